// Replacement for .NET System.Web.UI.WebControls.DataGridItemEventArgs: the row of a data grid's ItemCreated/ItemDataBound event.
package system.Web.UI.WebControls;

import system.EventArgs;

public class DataGridItemEventArgs extends EventArgs
{
    private final DataGridItem _item;

    public DataGridItemEventArgs(DataGridItem item)
    {
        _item = item;
    }

    public DataGridItem get_Item()
    {
        return _item;
    }
}
