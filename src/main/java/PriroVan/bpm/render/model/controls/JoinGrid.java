/*
 * Base model for grids: an ordered list of GridColumn, hidden columns, paging, filter and ordering
 * settings. The constructor fixes the page size from the GRIDROWS application setting or a default
 * of 10, and setPageSize rejects values of zero or below. refreshState prunes columns whose
 * Control is not visible and, for a read-only JoinGridSM, makes every Control column non-editable;
 * subclasses override it and call it last.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.Util.PriroVanRuntimeException;

import Vision.Settings.CSettingsFactory;

import java.util.ArrayList;

/**
 * Clase base para las grillas del BPM
 */
public abstract class JoinGrid extends Control implements ValidationContainer, FilteredControl {
	/**
	 * getColumns hands out this live list, and addColumn and refreshState change it in place;
	 * setColumns swaps the reference, so a null passed there makes addColumn throw
	 * NullPointerException.
	 */
	private ArrayList<GridColumn> columns = new ArrayList<GridColumn>();
	private ArrayList<Hidden> hiddenColumns = new ArrayList<Hidden>();
	private int pageSize = 0;
	private Integer idDisplayForm;
	private String filter = "";
	private String orderAttrib = "";
	private int orderDirection = 0;
	private String relationDisplayName = "";
	private boolean allowFilter = false;
	private int idRightEntity;
	

	/**
	 * A non-empty GRIDROWS value must parse as an int: "25" gives page size 25, "abc" throws
	 * NumberFormatException, and "0" reaches setPageSize and throws PriroVanRuntimeException. A
	 * missing or empty value gives 10.
	 */
	public JoinGrid() {
		super();

		//If overrided then get its value from engine
		if(CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS") != null && 
				CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS").length() > 0) {			
			setPageSize(Integer.parseInt(CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS")));
		}
		else
			setPageSize(10); //Sets default value
	}

	public ArrayList<GridColumn> getColumns() {
		return this.columns;
	}

	public void setColumns(ArrayList<GridColumn> val) {
		this.columns = val;
	}

	public void addColumn(GridColumn column) {
		this.getColumns().add(column);
	}

	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * Page size must be positive; 0 or below throws PriroVanRuntimeException.
	 */
	public void setPageSize(int val) {
		if (val <= 0)
			throw new PriroVanRuntimeException("Invalid grid page size:" + val);
		this.pageSize = val;
	}

	public Integer getIdDisplayForm() {
		return this.idDisplayForm;
	}

	public void setIdDisplayForm(Integer val) {
		this.idDisplayForm = val;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getOrderAttrib() {
		return orderAttrib;
	}

	public void setOrderAttrib(String orderAttrib) {
		this.orderAttrib = orderAttrib;
	}

	public String getRelationDisplayName() {
		return relationDisplayName;
	}

	public void setRelationDisplayName(String relationName) {
		this.relationDisplayName = relationName;
	}

	/**
	 * Invisible columns are gathered first and removed after the loop, because removing from the
	 * list inside the for-each would throw ConcurrentModificationException. Columns whose control
	 * is not a Control are always kept. Removal is permanent: a later call cannot bring a column
	 * back.
	 */
	public void refreshState() {
		ArrayList<GridColumn> invisibleColumns = new ArrayList<GridColumn>();
		for (GridColumn column : this.getColumns()) {
			if (column.getControl() instanceof Control) {
				Control control = (Control) column.getControl();

				if (!control.getVisible())
					invisibleColumns.add(column);

				// If is in read only mode set all columns in read only mode
				if (this instanceof JoinGridSM && ((JoinGridSM) this).getReadOnly())
					control.setEditable(false);
			}
		}

		// Removes invisible columns from the grid
		for (GridColumn invisibleColumn : invisibleColumns) {
			// GridColumn does not override equals, so this removes the exact column instance
			// collected above.
			this.getColumns().remove(invisibleColumn);
		}
	}


	public boolean getAllowFilter() {
		return allowFilter;
	}

	public void setAllowFilter(boolean allowFilter) {
		this.allowFilter = allowFilter;
	}

	public ArrayList<Hidden> getHiddenColumns() {
		return hiddenColumns;
	}


	public void setHiddenColumns(ArrayList<Hidden> hiddenColumns) {
		this.hiddenColumns = hiddenColumns;
	}

	public int getOrderDirection() {
	    return orderDirection;
    }

	public void setOrderDirection(int orderDirection) {
	    this.orderDirection = orderDirection;
    }

	public int getIdRightEntity() {
		return idRightEntity;
	}

	public void setIdRightEntity(int idRightEntity) {
		this.idRightEntity = idRightEntity;
	}
}
