// Replacement for .NET System.Data.DataRowState (enumeration): the members this application calls.
package system.Data;

public class DataRowState extends system.Enum
{
    public DataRowState() { }
    public DataRowState(long value) { super(value); }
    public static final DataRowState Detached = new DataRowState(1L);
    public static final DataRowState Unchanged = new DataRowState(2L);
    public static final DataRowState Added = new DataRowState(4L);
    public static final DataRowState Deleted = new DataRowState(8L);
    public static final DataRowState Modified = new DataRowState(16L);
}
