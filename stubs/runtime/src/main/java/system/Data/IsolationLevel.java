// Replacement for .NET System.Data.IsolationLevel (enumeration): the members this application calls.
package system.Data;

public class IsolationLevel extends system.Enum
{
    public IsolationLevel() { }
    public IsolationLevel(long value) { super(value); }
    public static final IsolationLevel Unspecified = new IsolationLevel(-1L);
    public static final IsolationLevel Chaos = new IsolationLevel(16L);
    public static final IsolationLevel ReadUncommitted = new IsolationLevel(256L);
    public static final IsolationLevel ReadCommitted = new IsolationLevel(4096L);
    public static final IsolationLevel RepeatableRead = new IsolationLevel(65536L);
    public static final IsolationLevel Serializable = new IsolationLevel(1048576L);
    public static final IsolationLevel Snapshot = new IsolationLevel(16777216L);
}
