// Replacement for .NET System.Data.UniqueConstraint: the members this application calls.
package system.Data;

public class UniqueConstraint extends Constraint
{
    final DataColumn[] columns;
    boolean isPrimaryKey;

    public UniqueConstraint(String name, DataColumn column, boolean isPrimaryKey) { this(name, new DataColumn[] { column }, isPrimaryKey); }

    public UniqueConstraint(String name, DataColumn[] columns, boolean isPrimaryKey)
    {
        this.constraintName = name == null ? "" : name;
        this.columns = columns.clone();
        this.isPrimaryKey = isPrimaryKey;
        // An empty column array is accepted here and leaves the table unset, while .NET throws.
        if (columns.length > 0) table = columns[0].table;
    }

    public UniqueConstraint(DataColumn column) { this(null, new DataColumn[] { column }, false); }

    public DataColumn[] get_Columns() { return columns.clone(); }

    public boolean get_IsPrimaryKey() { return isPrimaryKey; }
}
