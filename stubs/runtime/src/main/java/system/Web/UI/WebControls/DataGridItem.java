// Replacement for .NET System.Web.UI.WebControls.DataGridItem: a row of a data grid (its index, kind and data item); it turns the commands of its buttons into grid commands.
package system.Web.UI.WebControls;

import system.EventArgs;
import system.Web.UI.INamingContainer;

public class DataGridItem extends TableRow implements INamingContainer
{
    private final int _itemIndex;
    private final int _dataSetIndex;
    private ListItemType _itemType;
    private Object _dataItem;

    public DataGridItem(int itemIndex, int dataSetIndex, ListItemType itemType)
    {
        _itemIndex = itemIndex;
        _dataSetIndex = dataSetIndex;
        _itemType = itemType;
        SetRenderId(false);
    }

    public int get_ItemIndex()
    {
        return _itemIndex;
    }

    public int get_DataSetIndex()
    {
        return _dataSetIndex;
    }

    public ListItemType get_ItemType()
    {
        return _itemType;
    }

    public void SetItemType(ListItemType itemType)
    {
        _itemType = itemType;
    }

    public Object get_DataItem()
    {
        return _dataItem;
    }

    public void set_DataItem(Object value)
    {
        _dataItem = value;
    }

    /** A button's command in this row goes on to the grid as a DataGridCommandEventArgs naming this row. */
    public boolean OnBubbleEvent(Object source, EventArgs e)
    {
        if (e instanceof CommandEventArgs && !(e instanceof DataGridCommandEventArgs))
        {
            RaiseBubbleEvent(this, new DataGridCommandEventArgs(this, source, (CommandEventArgs) e));
            return true;
        }
        return false;
    }
}
