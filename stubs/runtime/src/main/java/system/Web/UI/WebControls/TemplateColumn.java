// Replacement for .NET System.Web.UI.WebControls.TemplateColumn: a data grid column whose cells are built from templates.
package system.Web.UI.WebControls;

import system.Web.UI.ITemplate;

public class TemplateColumn extends DataGridColumn
{
    private ITemplate _itemTemplate;
    private ITemplate _editItemTemplate;
    private ITemplate _headerTemplate;
    private ITemplate _footerTemplate;

    public TemplateColumn()
    {
    }

    public ITemplate get_ItemTemplate() { return _itemTemplate; }
    public void set_ItemTemplate(ITemplate value) { _itemTemplate = value; }
    public ITemplate get_EditItemTemplate() { return _editItemTemplate; }
    public void set_EditItemTemplate(ITemplate value) { _editItemTemplate = value; }
    public ITemplate get_HeaderTemplate() { return _headerTemplate; }
    public void set_HeaderTemplate(ITemplate value) { _headerTemplate = value; }
    public ITemplate get_FooterTemplate() { return _footerTemplate; }
    public void set_FooterTemplate(ITemplate value) { _footerTemplate = value; }

    public void InitializeCell(TableCell cell, int columnIndex, ListItemType itemType)
    {
        ITemplate template = null;
        switch (itemType)
        {
            case Header:
                template = _headerTemplate;
                break;
            case Footer:
                template = _footerTemplate;
                break;
            case EditItem:
                template = _editItemTemplate != null ? _editItemTemplate : _itemTemplate;
                break;
            case Item:
            case AlternatingItem:
            case SelectedItem:
                template = _itemTemplate;
                break;
            default:
                break;
        }
        if (template != null)
        {
            template.InstantiateIn(cell);
            return;
        }
        if (itemType == ListItemType.Header || itemType == ListItemType.Footer)
            super.InitializeCell(cell, columnIndex, itemType);
        else if (itemType != ListItemType.Pager)
            cell.set_Text("&nbsp;");
    }
}
