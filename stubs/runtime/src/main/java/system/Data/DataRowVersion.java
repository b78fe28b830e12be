// Replacement for .NET System.Data.DataRowVersion (enumeration): the members this application calls.
package system.Data;

public class DataRowVersion extends system.Enum
{
    public DataRowVersion() { }
    public DataRowVersion(long value) { super(value); }
    public static final DataRowVersion Original = new DataRowVersion(256L);
    public static final DataRowVersion Current = new DataRowVersion(512L);
    public static final DataRowVersion Proposed = new DataRowVersion(1024L);
    public static final DataRowVersion Default = new DataRowVersion(1536L);
}
