package PriroVan.bpm.soa.response;

import java.util.ArrayList;

/**
 * One row of a query response table: its position and the values of its columns in column order.
 */
public class SOAQueryRowValue {

    private int id;
    /**
     * Starts empty. Values are added in the same order as the column definitions.
     */
    private ArrayList<SOAQueryColumnValue> columnValues = new ArrayList<SOAQueryColumnValue>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public ArrayList<SOAQueryColumnValue> getColumnValues() { return columnValues; }
    public void setColumnValues(ArrayList<SOAQueryColumnValue> columnValues) { this.columnValues = columnValues; }
}
