// Replacement for .NET System.Web.UI.WebControls.DataGridSortCommandEventArgs: the sort expression of a clicked data grid column header.
package system.Web.UI.WebControls;

import system.EventArgs;

public class DataGridSortCommandEventArgs extends EventArgs
{
    private final Object _commandSource;
    private final String _sortExpression;

    public DataGridSortCommandEventArgs(Object commandSource, DataGridCommandEventArgs dce)
    {
        _commandSource = commandSource;
        // A null command argument gives "" in this stub, where .NET's cast keeps null.
        Object arg = dce == null ? null : dce.get_CommandArgument();
        _sortExpression = arg == null ? "" : arg.toString();
    }

    public Object get_CommandSource()
    {
        return _commandSource;
    }

    public String get_SortExpression()
    {
        return _sortExpression;
    }
}
