/*
 * Package-private holder for the SearchControl settings, which SearchList delegates its filter and
 * display form id to. useFullSearch and isFullLike both read the same fullLike flag. getId logs
 * its call and the value it returns.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.Serializable;

@SuppressWarnings("serial")
class SearchControlImpl implements SearchControl, Serializable{
	
	private String filter;
	private int id;
	private int idDisplayForm;
	private boolean fullLike;
	/**
	 * Not transient, so it is part of the serialized state along with the settings.
	 */
	private Logger log = LoggerFactory.getLogger(SearchControlImpl.class);
	
	public SearchControlImpl(){}
	
	@Override
    public int getId() {
		log.logParameters("getId");
		log.logReturnValue("getId", id);
		return id;
	}

	@Override
	public int getIdDisplayForm(){
		return this.idDisplayForm;
	}
	
	@Override
	public void setIdDisplayForm(int idDisplayForm){
		this.idDisplayForm = idDisplayForm;
	}


	@Override
	public boolean useFullSearch() {
		return fullLike;
	}

	public boolean isFullLike() {
		return fullLike;
	}

	public void setFullLike(boolean fullLike) {
		this.fullLike = fullLike;
	}


	@Override
	public String getFilter() {
		return this.filter;
	}

	@Override
	public void setFilter(String filter) {
		this.filter = filter;
	}

}
