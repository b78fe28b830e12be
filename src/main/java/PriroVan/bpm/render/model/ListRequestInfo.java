/*
 * Request data for a list operation: it adds a ListEntity control and an untyped value to
 * RequestInfo, each read and written through plain accessors.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.ListEntity;

public class ListRequestInfo extends RequestInfo {
	
	private ListEntity listEntity;
	private Object value;

	

	public ListEntity getListEntity() {
		return listEntity;
	}

	public void setListEntity(ListEntity listEntity) {
		this.listEntity = listEntity;
	}
	
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
