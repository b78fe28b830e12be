package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.EntitiesCollectionRender;
import PriroVan.bpm.render.model.ItemValueTO;

import java.util.ArrayList;

/**
 * A control that shows records of a related entity to choose from: the attribute displayed, the
 * columns, the order and filter of the records and the values loaded for it.
 */
public class BaseList extends Control implements EntitiesCollectionRender {

	private String displayAttrib;
	/**
	 * displayDataType and idRelatedEntity are primitive ints and read 0 until set.
	 */
	private int displayDataType;
	private String orderAttrib;
	private String filter;
	private int idRelatedEntity;
	/**
	 * Both lists start empty rather than null; the setters store whatever list they are given,
	 * null included.
	 */
	private ArrayList<ListColumn> listColumns = new ArrayList<ListColumn>();
	private ArrayList<ItemValueTO> listValues = new ArrayList<ItemValueTO>();

	public String getDisplayAttrib() { return displayAttrib; }
	public void setDisplayAttrib(String displayAttrib) { this.displayAttrib = displayAttrib; }
	public int getDisplayDataType() { return displayDataType; }
	public void setDisplayDataType(int displayDataType) { this.displayDataType = displayDataType; }
	public String getOrderAttrib() { return orderAttrib; }
	public void setOrderAttrib(String orderAttrib) { this.orderAttrib = orderAttrib; }
	public String getFilter() { return filter; }
	public void setFilter(String filter) { this.filter = filter; }
	public int getIdRelatedEntity() { return idRelatedEntity; }
	public void setIdRelatedEntity(int idRelatedEntity) { this.idRelatedEntity = idRelatedEntity; }
	public ArrayList<ListColumn> getListColumns() { return listColumns; }
	public void setListColumns(ArrayList<ListColumn> listColumns) { this.listColumns = listColumns; }
	public ArrayList<ItemValueTO> getListValues() { return listValues; }
	public void setListValues(ArrayList<ItemValueTO> listValues) { this.listValues = listValues; }

	/** Whether choosing a value searches over all the records rather than a loaded list. */
	public boolean useFullSearch() {
		// Fixed at false for a plain list; a subclass has to override this to search all records.
		return false;
	}
}
