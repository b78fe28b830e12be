// Replacement for .NET System.Data.UpdateStatus (enumeration): the members this application calls.
package system.Data;

public class UpdateStatus extends system.Enum
{
    public UpdateStatus() { }
    public UpdateStatus(long value) { super(value); }
    public static final UpdateStatus Continue = new UpdateStatus(0L);
    public static final UpdateStatus ErrorsOccurred = new UpdateStatus(1L);
    public static final UpdateStatus SkipCurrentRow = new UpdateStatus(2L);
    public static final UpdateStatus SkipAllRemainingRows = new UpdateStatus(3L);
}
