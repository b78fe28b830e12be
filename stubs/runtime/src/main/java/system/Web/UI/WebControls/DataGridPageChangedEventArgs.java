// Replacement for .NET System.Web.UI.WebControls.DataGridPageChangedEventArgs: the page a data grid's pager asked for.
package system.Web.UI.WebControls;

import system.EventArgs;

public class DataGridPageChangedEventArgs extends EventArgs
{
    private final Object _commandSource;
    private final int _newPageIndex;

    public DataGridPageChangedEventArgs(Object commandSource, int newPageIndex)
    {
        _commandSource = commandSource;
        _newPageIndex = newPageIndex;
    }

    public Object get_CommandSource()
    {
        return _commandSource;
    }

    public int get_NewPageIndex()
    {
        return _newPageIndex;
    }
}
