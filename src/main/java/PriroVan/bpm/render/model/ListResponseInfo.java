/*
 * Holds the ListEntity control returned by a list operation, with one getter and one setter.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.ListEntity;

public class ListResponseInfo {
	
	
	private ListEntity listEntity;

	
	public ListEntity getListEntity() {
		return listEntity;
	}

	public void setListEntity(ListEntity listEntity) {
		this.listEntity = listEntity;
	}

}
