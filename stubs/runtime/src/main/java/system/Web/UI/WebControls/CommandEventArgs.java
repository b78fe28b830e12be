// Replacement for .NET System.Web.UI.WebControls.CommandEventArgs: the command name and argument of a button's Command event.
package system.Web.UI.WebControls;

import system.EventArgs;

public class CommandEventArgs extends EventArgs
{
    private final String _commandName;
    private final Object _commandArgument;

    public CommandEventArgs(String commandName, Object argument)
    {
        _commandName = commandName;
        _commandArgument = argument;
    }

    public CommandEventArgs(CommandEventArgs e)
    {
        this(e.get_CommandName(), e.get_CommandArgument());
    }

    public String get_CommandName()
    {
        return _commandName;
    }

    public Object get_CommandArgument()
    {
        return _commandArgument;
    }
}
