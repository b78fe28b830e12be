// Replacement for .NET System.Web.UI.WebControls.BoundColumn: a data grid column showing a field of each row as (formatted) text.
package system.Web.UI.WebControls;

public class BoundColumn extends DataGridColumn
{
    /** The DataField value that binds the data item itself. */
    public static final String thisExpr = "!";

    public BoundColumn()
    {
    }

    public String get_DataField() { return stateString("DataField"); }
    public void set_DataField(String value) { get_ViewState().set_Item("DataField", value); }
    public String get_DataFormatString() { return stateString("DataFormatString"); }
    public void set_DataFormatString(String value) { get_ViewState().set_Item("DataFormatString", value); }

    public boolean get_ReadOnly()
    {
        Object o = get_ViewState().get_Item("ReadOnly");
        return o != null && ((Boolean) o).booleanValue();
    }

    public void set_ReadOnly(boolean value) { get_ViewState().set_Item("ReadOnly", Boolean.valueOf(value)); }

    /** "" for null/DBNull, else the value (formatted with DataFormatString). */
    protected String FormatDataValue(Object dataValue)
    {
        return RenderUtil.FormatValue(dataValue, get_DataFormatString());
    }

    public void InitializeCell(TableCell cell, int columnIndex, ListItemType itemType)
    {
        super.InitializeCell(cell, columnIndex, itemType);
        if (itemType == ListItemType.EditItem && !get_ReadOnly())
            cell.get_Controls().Add(new TextBox());
    }

    void BindCell(TableCell cell, DataGridItem item)
    {
        ListItemType t = item.get_ItemType();
        if (t == ListItemType.Header || t == ListItemType.Footer || t == ListItemType.Pager)
            return;
        Object value = RenderUtil.Field(item.get_DataItem(), get_DataField());
        String text = FormatDataValue(value);
        if (t == ListItemType.EditItem && !get_ReadOnly() && cell.HasControls() && cell.get_Controls().get_Item(0) instanceof TextBox)
        {
            ((TextBox) cell.get_Controls().get_Item(0)).set_Text(text);
            return;
        }
        cell.set_Text(text.length() == 0 ? "&nbsp;" : text);
    }

    public String ToString()
    {
        return get_DataField();
    }
}
