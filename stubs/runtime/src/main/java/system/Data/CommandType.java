// Replacement for .NET System.Data.CommandType (enumeration): the members this application calls.
package system.Data;

public class CommandType extends system.Enum
{
    public CommandType() { }
    public CommandType(long value) { super(value); }
    public static final CommandType Text = new CommandType(1L);
    public static final CommandType StoredProcedure = new CommandType(4L);
    public static final CommandType TableDirect = new CommandType(512L);
}
