// Replacement for .NET System.Data.Constraint: the members this application calls.
package system.Data;

public abstract class Constraint implements java.io.Serializable
{
    String constraintName = "";
    DataTable table;

    public String get_ConstraintName() { return constraintName; }

    public void set_ConstraintName(String value) { constraintName = value == null ? "" : value; }

    public DataTable get_Table() { return table; }

    @Override
    public String toString() { return constraintName; }
}
