// Replacement for .NET System.Web.UI.WebControls.ButtonColumn: a data grid column with a link or push button per row that raises the grid's command events.
package system.Web.UI.WebControls;

import system.Web.UI.WebControls.ButtonColumnType;

public class ButtonColumn extends DataGridColumn
{
    public ButtonColumn()
    {
    }

    public String get_Text() { return stateString("Text"); }
    public void set_Text(String value) { get_ViewState().set_Item("Text", value); }
    public String get_CommandName() { return stateString("CommandName"); }
    public void set_CommandName(String value) { get_ViewState().set_Item("CommandName", value); }
    public String get_DataTextField() { return stateString("DataTextField"); }
    public void set_DataTextField(String value) { get_ViewState().set_Item("DataTextField", value); }
    public String get_DataTextFormatString() { return stateString("DataTextFormatString"); }
    public void set_DataTextFormatString(String value) { get_ViewState().set_Item("DataTextFormatString", value); }

    public ButtonColumnType get_ButtonType()
    {
        Object o = get_ViewState().get_Item("ButtonType");
        return o == null ? ButtonColumnType.LinkButton : (ButtonColumnType) o;
    }

    public void set_ButtonType(ButtonColumnType value) { get_ViewState().set_Item("ButtonType", value); }

    public boolean get_CausesValidation()
    {
        Object o = get_ViewState().get_Item("CausesValidation");
        return o != null && ((Boolean) o).booleanValue();
    }

    public void set_CausesValidation(boolean value) { get_ViewState().set_Item("CausesValidation", Boolean.valueOf(value)); }

    public void InitializeCell(TableCell cell, int columnIndex, ListItemType itemType)
    {
        super.InitializeCell(cell, columnIndex, itemType);
        if (itemType == ListItemType.Header || itemType == ListItemType.Footer || itemType == ListItemType.Pager)
            return;
        String text = get_Text();
        if (get_ButtonType() == ButtonColumnType.LinkButton)
        {
            LinkButton b = new LinkButton();
            b.set_Text(text);
            b.set_CommandName(get_CommandName());
            b.set_CausesValidation(get_CausesValidation());
            cell.get_Controls().Add(b);
        }
        else
        {
            Button b = new Button();
            b.set_Text(text);
            b.set_CommandName(get_CommandName());
            b.set_CausesValidation(get_CausesValidation());
            cell.get_Controls().Add(b);
        }
    }

    void BindCell(TableCell cell, DataGridItem item)
    {
        String field = get_DataTextField();
        if (field.length() == 0 || !cell.HasControls())
            return;
        ListItemType t = item.get_ItemType();
        if (t == ListItemType.Header || t == ListItemType.Footer || t == ListItemType.Pager)
            return;
        String text = RenderUtil.FormatValue(RenderUtil.Field(item.get_DataItem(), field), get_DataTextFormatString());
        Object b = cell.get_Controls().get_Item(0);
        if (b instanceof LinkButton)
            ((LinkButton) b).set_Text(text);
        else if (b instanceof Button)
            ((Button) b).set_Text(text);
    }
}
