/*
 * Form model for a query form that holds two search flags, an entity id and an EntType; each is a
 * plain field with a getter and a setter.
 */
package PriroVan.bpm.render.model.controls.queryform;

import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.render.model.controls.Form;

public class QueryForm extends Form {
	
	//Attributes
	private boolean qfSearchAllUsers;
	private boolean qfAllAppsSearch;
	private int idEntity;
	private EntType entType;
	
	//Getters/Setters
	public boolean isQfSearchAllUsers() {
		return qfSearchAllUsers;
	}

	public void setQfSearchAllUsers(boolean qfSearchAllUsers) {
		this.qfSearchAllUsers = qfSearchAllUsers;
	}

	public boolean isQfAllAppsSearch() {
		return qfAllAppsSearch;
	}

	public void setQfAllAppsSearch(boolean qfAllAppsSearch) {
		this.qfAllAppsSearch = qfAllAppsSearch;
	}

	/**
	 * Overrides Form's accessor to read this class's own idEntity field, which starts at zero.
	 */
	@Override
	public int getIdEntity() {
		return idEntity;
	}

	@Override
	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public EntType getEntType() {
		return entType;
	}

	public void setEntType(EntType entType) {
		this.entType = entType;
	}
	
	

}
