package PriroVan.documenttemplates.docx;

import com.aspose.words.IMailMergeDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps mail merge data in memory as columns: each column name maps to a list of values, one per
 * row. A cursor that starts before the first row is moved forward by moveNext, and getValue reads
 * the current row. Rows are filled by addValue and padded by normalizeRow. The source offers no
 * child sources.
 */
public class PrirovanMailMergeDataSource implements IMailMergeDataSource {

    /**
     * Holds the longest column length seen by addValue, or the value last passed to normalizeRow,
     * whichever was set most recently.
     */
    private int totalRows;
    private int index;
    private String tableName;
    private Map<String, List<Object>> table;

    public PrirovanMailMergeDataSource(String tableName) {
        this.tableName = tableName;
        // Starting at -1 means the first moveNext moves to row 0.
        this.index = -1;
        this.totalRows = 0;
        this.table = new HashMap<String, List<Object>>();
    }

    // ---------------------------------------------
    //              Manipulate table
    // ---------------------------------------------

    public void addColumn(String column) {
        // Will create the column
        if (!this.table.containsKey(column))
            this.table.put(column, new ArrayList<Object>());
    }

    /**
     * The column must already exist through addColumn; otherwise an IllegalArgumentException is
     * thrown.
     */
    public void addValue(String column, Object value) {
        // Will add a value to the column
        List<Object> valueList = this.table.get(column);
        if (valueList == null)
            throw new IllegalArgumentException("The column " + column + " doesn't exists");

        valueList.add(value);
        this.totalRows = this.totalRows < valueList.size() ? valueList.size() : this.totalRows;
    }

    /**
     * Only pads, never truncates, yet totalRows is still overwritten. If a column holds 3 values
     * and this receives 2, the merge visits only 2 rows.
     */
    public void normalizeRow(int totalRows) {
        // Will fill the row with null

        for (List<Object> valueList : this.table.values()) {
            while (valueList.size() < totalRows)
                valueList.add(null);
        }
        this.totalRows = totalRows;
    }

    // ---------------------------------------------
    //           IMailMergeDataSource methods
    // ---------------------------------------------

    @Override
    public String getTableName() throws Exception {
        return this.tableName;
    }

    @Override
    public boolean moveNext() throws Exception {

        this.index++;
        return this.index < this.totalRows;
    }

    @Override
    public boolean getValue(String fieldName, Object[] fieldValue) throws Exception {

        Object value = null;
        List<Object> valueList = this.table.get(fieldName);
        // Every listed column must hold at least index+1 values, which normalizeRow ensures for
        // the tabled sources. An unknown field name reads as null.
        if (valueList != null)
            value = valueList.get(this.index);

        fieldValue[0] = value;

        // A stored null, such as padding, is reported as no value, just like a missing column.
        return value != null;
    }

    @Override
    public IMailMergeDataSource getChildDataSource(String childName) throws Exception {
        return null;
    }
}
