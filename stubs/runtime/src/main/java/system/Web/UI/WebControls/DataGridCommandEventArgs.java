// Replacement for .NET System.Web.UI.WebControls.DataGridCommandEventArgs: a command raised in a data grid row (the row, the button, name and argument).
package system.Web.UI.WebControls;

public class DataGridCommandEventArgs extends CommandEventArgs
{
    private final DataGridItem _item;
    private final Object _commandSource;

    public DataGridCommandEventArgs(DataGridItem item, Object commandSource, CommandEventArgs originalArgs)
    {
        super(originalArgs);
        _item = item;
        _commandSource = commandSource;
    }

    public DataGridItem get_Item()
    {
        return _item;
    }

    public Object get_CommandSource()
    {
        return _commandSource;
    }
}
