// Replacement for .NET System.Web.UI.WebControls.ListItemType: the kind of a row of a data grid.
package system.Web.UI.WebControls;

public enum ListItemType
{
    Header, Footer, Item, AlternatingItem, SelectedItem, EditItem, Separator, Pager;

    public final int value__ = ordinal();
}
