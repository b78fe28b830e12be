// Replacement for .NET System.Data.DataRelation: the members this application calls.
package system.Data;

public class DataRelation implements java.io.Serializable
{
    String relationName = "";
    final DataColumn[] parentColumns;
    final DataColumn[] childColumns;
    boolean nested;
    boolean createConstraints;
    DataSet dataSet;
    PropertyCollection extendedProperties;

    public DataRelation(String relationName, DataColumn parentColumn, DataColumn childColumn)
    {
        this(relationName, new DataColumn[] { parentColumn }, new DataColumn[] { childColumn }, true);
    }

    public DataRelation(String relationName, DataColumn parentColumn, DataColumn childColumn, boolean createConstraints)
    {
        this(relationName, new DataColumn[] { parentColumn }, new DataColumn[] { childColumn }, createConstraints);
    }

    public DataRelation(String relationName, DataColumn[] parentColumns, DataColumn[] childColumns)
    {
        this(relationName, parentColumns, childColumns, true);
    }

    public DataRelation(String relationName, DataColumn[] parentColumns, DataColumn[] childColumns, boolean createConstraints)
    {
        if (parentColumns == null || childColumns == null || parentColumns.length == 0 || parentColumns.length != childColumns.length) {
            throw new system.ArgumentException("ParentColumns and ChildColumns should be the same length.");
        }
        for (int i = 0; i < parentColumns.length; i++) {
            if (parentColumns[i] == null || childColumns[i] == null) throw new system.ArgumentNullException("column");
            if (parentColumns[i].table == null || childColumns[i].table == null) {
                throw new system.ArgumentException("Column must belong to a table.");
            }
        }
        this.relationName = relationName == null ? "" : relationName;
        this.parentColumns = parentColumns.clone();
        this.childColumns = childColumns.clone();
        this.createConstraints = createConstraints;
    }

    public String get_RelationName() { return relationName; }

    public void set_RelationName(String value) { relationName = value == null ? "" : value; }

    public DataTable get_ParentTable() { return parentColumns[0].table; }

    public DataTable get_ChildTable() { return childColumns[0].table; }

    public DataColumn[] get_ParentColumns() { return parentColumns.clone(); }

    public DataColumn[] get_ChildColumns() { return childColumns.clone(); }

    public boolean get_Nested() { return nested; }

    /**
     * Only stores the flag here, whereas .NET's setter also throws when nesting would give a child
     * table more than one nested parent or form a loop.
     */
    public void set_Nested(boolean value) { nested = value; }

    public DataSet get_DataSet() { return dataSet; }

    public PropertyCollection get_ExtendedProperties()
    {
        if (extendedProperties == null) extendedProperties = new PropertyCollection();
        return extendedProperties;
    }

    @Override
    public String toString() { return relationName; }

    public String ToString() { return relationName; }
}
