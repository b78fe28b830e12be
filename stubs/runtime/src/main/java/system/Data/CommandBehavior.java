// Replacement for .NET System.Data.CommandBehavior (enumeration): the members this application calls.
package system.Data;

public class CommandBehavior extends system.Enum
{
    public CommandBehavior() { }
    public CommandBehavior(long value) { super(value); }
    public static final CommandBehavior Default = new CommandBehavior(0L);
    public static final CommandBehavior SingleResult = new CommandBehavior(1L);
    public static final CommandBehavior SchemaOnly = new CommandBehavior(2L);
    public static final CommandBehavior KeyInfo = new CommandBehavior(4L);
    public static final CommandBehavior SingleRow = new CommandBehavior(8L);
    public static final CommandBehavior SequentialAccess = new CommandBehavior(16L);
    public static final CommandBehavior CloseConnection = new CommandBehavior(32L);
}
