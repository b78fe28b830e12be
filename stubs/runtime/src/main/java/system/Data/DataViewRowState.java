// Replacement for .NET System.Data.DataViewRowState (enumeration): the members this application calls.
package system.Data;

public class DataViewRowState extends system.Enum
{
    public DataViewRowState() { }
    public DataViewRowState(long value) { super(value); }
    public static final DataViewRowState None = new DataViewRowState(0L);
    public static final DataViewRowState Unchanged = new DataViewRowState(2L);
    public static final DataViewRowState Added = new DataViewRowState(4L);
    public static final DataViewRowState Deleted = new DataViewRowState(8L);
    public static final DataViewRowState ModifiedCurrent = new DataViewRowState(16L);
    public static final DataViewRowState ModifiedOriginal = new DataViewRowState(32L);
    public static final DataViewRowState OriginalRows = new DataViewRowState(42L);
    public static final DataViewRowState CurrentRows = new DataViewRowState(22L);
}
