/*
 * Grid table info extended with a list of dynamic column definitions; the setter keeps the given
 * list itself, so later changes to it show through the getter.
 */
package PriroVan.bpm.render.myfaces.model;

import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnDefinition;

import java.util.List;

public class DynamicTableInfo extends GridTableInfo{

	private List<DynamicColumnDefinition> dynamicColumns;

	public List<DynamicColumnDefinition> getDynamicColumns() {
		return dynamicColumns;
	}

	public void setDynamicColumns(List<DynamicColumnDefinition> dynamicColumns) {		
		this.dynamicColumns = dynamicColumns;
	}
	
}
