package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.EntitiesCollectionRender;
import PriroVan.bpm.render.model.ItemValueTO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One side of an association: the fact (name, xpath, label), the attribute displayed for it and an
 * additional attribute, with their data types, the columns listed and the rows loaded for them.
 */
public class AssociationFact implements EntitiesCollectionRender, Serializable {

	private String name;
	private String xpath;
	private String label;
	private String displayAttribXpath;
	/**
	 * The data types are Integer, so an unknown type stays null, unlike the int displayDataType of
	 * BaseList.
	 */
	private Integer displayAttribDataType;
	private String additionalDisplayAttribXpath;
	private Integer additionalDisplayAttribDataType;
	/**
	 * Both lists start empty rather than null; the setters store whatever list they are given,
	 * null included.
	 */
	private ArrayList<ListColumn> listColumns = new ArrayList<ListColumn>();
	private ArrayList<ItemValueTO> listValues = new ArrayList<ItemValueTO>();
	/**
	 * id and idRelatedEntity are primitive ints and read 0 until set.
	 */
	private int id;
	/**
	 * orderAttrib and filter are held as text and stay null until set.
	 */
	private String orderAttrib;
	private int idRelatedEntity;
	private String filter;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getXpath() { return xpath; }
	public void setXpath(String xpath) { this.xpath = xpath; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getDisplayAttribXpath() { return displayAttribXpath; }
	public void setDisplayAttribXpath(String displayAttribXpath) { this.displayAttribXpath = displayAttribXpath; }
	public Integer getDisplayAttribDataType() { return displayAttribDataType; }
	public void setDisplayAttribDataType(Integer displayAttribDataType) { this.displayAttribDataType = displayAttribDataType; }
	public String getAdditionalDisplayAttribXpath() { return additionalDisplayAttribXpath; }
	public void setAdditionalDisplayAttribXpath(String additionalDisplayAttribXpath) { this.additionalDisplayAttribXpath = additionalDisplayAttribXpath; }
	public Integer getAdditionalDisplayAttribDataType() { return additionalDisplayAttribDataType; }
	public void setAdditionalDisplayAttribDataType(Integer additionalDisplayAttribDataType) { this.additionalDisplayAttribDataType = additionalDisplayAttribDataType; }
	public ArrayList<ListColumn> getListColumns() { return listColumns; }
	public void setListColumns(ArrayList<ListColumn> listColumns) { this.listColumns = listColumns; }
	public ArrayList<ItemValueTO> getListValues() { return listValues; }
	public void setListValues(ArrayList<ItemValueTO> listValues) { this.listValues = listValues; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getOrderAttrib() { return orderAttrib; }
	public void setOrderAttrib(String orderAttrib) { this.orderAttrib = orderAttrib; }
	public int getIdRelatedEntity() { return idRelatedEntity; }
	public void setIdRelatedEntity(int idRelatedEntity) { this.idRelatedEntity = idRelatedEntity; }
	public String getFilter() { return filter; }
	public void setFilter(String filter) { this.filter = filter; }
}
