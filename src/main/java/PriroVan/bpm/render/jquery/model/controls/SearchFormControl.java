/*
 * Describes a search form page: its own identifier, a flag marking it as the default form, and the
 * controls that show its results. Guice builds it with an assisted render id and definition that
 * both go to PageControl. clone gives the copy a new results list holding the same control objects
 * as the original.
 */
package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.bpm.render.jquery.metadata.ControlDefinition;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents for complete a new search form definition
 */
public class SearchFormControl extends PageControl  implements Serializable{
	/**
	 * Identifier of the search form
	 */
	private String guidSearchForm;
	
	/**
	 * Whether this is the default search form
	 */
	private boolean defaultSearchForm;
	
	/**
	 *  Search (show results) definition
	 */
	private List<BasicControl> results = new ArrayList<BasicControl>();

	/**
	 * idRender and the definition go straight to PageControl; the search form identifier and
	 * default flag start unset until their setters run.
	 */
	@Inject
    public SearchFormControl(@Assisted String idRender, @Assisted ControlDefinition controlDefinition)
    {
        super(idRender, controlDefinition);
        
    }

	public boolean isDefaultSearchForm() {
		return defaultSearchForm;
	}

	public void setDefaultSearchForm(boolean defaultSearchForm) {
		this.defaultSearchForm = defaultSearchForm;
	}

	public String getGuidSearchForm() {
		return guidSearchForm;
	}

	public void setGuidSearchForm(String guidSearchForm) {
		this.guidSearchForm = guidSearchForm;
	}

	public List<BasicControl> getResults() {
		return results;
	}

	public void setResults(List<BasicControl> results) {
		this.results = results;
	}
	
	/**
	 * Only the list is new: adding or removing results on the copy leaves the original alone, but
	 * both lists point to the same BasicControl objects.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		SearchFormControl searchFormControl = (SearchFormControl)super.clone();
		List<BasicControl> basicControls = new LinkedList<BasicControl>(this.getResults());
		searchFormControl.setResults(basicControls);
		
		return searchFormControl;
	}
}
