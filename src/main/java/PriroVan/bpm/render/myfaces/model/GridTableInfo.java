package PriroVan.bpm.render.myfaces.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows shown by a grid.
 */
public class GridTableInfo implements Serializable {

	/**
	 * Starts as an empty list; setRows may replace it with any list, or null.
	 */
	private List<?> rows = new ArrayList<Object>();

	public List<?> getRows() {
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}
}
