package PriroVan.bpm.soa.response;

import java.util.ArrayList;

/**
 * Class to manage the query table response which contains a list of Columns and Rows.
 */
public class SOAQueryTable {

	/**
	 * These lists start empty and the getters return the live lists, so the assembler adds columns
	 * and rows in place.
	 */
	private ArrayList<SOAQueryColumnDefinition> columns = new ArrayList<SOAQueryColumnDefinition>();
	private ArrayList<SOAQueryRowValue> rows = new ArrayList<SOAQueryRowValue>();

	public ArrayList<SOAQueryColumnDefinition> getColumns() {
		return columns;
	}

	public void setColumns(ArrayList<SOAQueryColumnDefinition> columns) {
		this.columns = columns;
	}

	public ArrayList<SOAQueryRowValue> getRows() {
		return rows;
	}

	public void setRows(ArrayList<SOAQueryRowValue> rows) {
		this.rows = rows;
	}

}
