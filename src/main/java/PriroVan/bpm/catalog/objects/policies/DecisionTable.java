package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A decision table of a policy version: its condition/action columns, the rows of cells, the
 * vocabulary contexts it uses and its display size.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DecisionTable")
public class DecisionTable extends PolicyItem {

	@XmlElementWrapper(name = "Contexts")
	@XmlElement(name = "Context")
	private List<Context> contexts;

	@XmlElementWrapper(name = "Columns")
	@XmlElement(name = "Column")
	private List<Column> columns;

	@XmlElementWrapper(name = "Rows")
	@XmlElement(name = "Row")
	private List<Row> rows;

	@XmlElement(name = "Item")
	private Item item;

	/**
	 * Width and Height are the display size. Both read as 0 when not set.
	 */
	@XmlElement(name = "Width")
	private int width;

	@XmlElement(name = "Height")
	private int height;

	/**
	 * Leaves deployOnParent false. JAXB uses this constructor and then sets the flag from the XML.
	 */
	public DecisionTable() {
		super();
	}

	public DecisionTable(UUID uuid, String name) {
		super(uuid, name);
		// Tables built in code deploy with their parent.
		deployOnParent = true;
	}

	public List<Context> getContexts() {
		// Each list getter creates its list on first read, so callers may add directly. A null
		// given to a setter is replaced by an empty list on the next get.
		if (contexts == null)
			contexts = new ArrayList<Context>();
		return contexts;
	}

	public void setContexts(List<Context> contexts) { this.contexts = contexts; }

	public List<Column> getColumns() {
		if (columns == null)
			columns = new ArrayList<Column>();
		return columns;
	}

	public void setColumns(List<Column> columns) { this.columns = columns; }

	public List<Row> getRows() {
		if (rows == null)
			rows = new ArrayList<Row>();
		return rows;
	}

	public void setRows(List<Row> rows) { this.rows = rows; }
	public Item getItem() { return item; }
	public void setItem(Item item) { this.item = item; }
	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }
	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }

	@Override
	public ObjectType getType() {
		return ObjectType.DecisionTable;
	}
}
