// Replacement for .NET System.Web.UI.WebControls.TableRow: a table row whose cells are its child controls.
package system.Web.UI.WebControls;

import system.Web.UI.Control;
import system.Web.UI.ControlCollection;
import system.Web.UI.HtmlTextWriter;

public class TableRow extends WebControl
{
    private TableCellCollection _cells;

    public TableRow()
    {
        super("tr");
    }

    protected Style CreateControlStyle()
    {
        return new TableItemStyle(get_ViewState());
    }

    private TableItemStyle itemStyle()
    {
        return (TableItemStyle) get_ControlStyle();
    }

    public TableCellCollection get_Cells()
    {
        if (_cells == null)
            _cells = new TableCellCollection(this);
        return _cells;
    }

    public ControlCollection CreateControlCollection()
    {
        return new ControlCollection(this)
        {
            public void Add(Control child)
            {
                checkCell(child);
                super.Add(child);
            }

            public void AddAt(int index, Control child)
            {
                checkCell(child);
                super.AddAt(index, child);
            }
        };
    }

    private static void checkCell(Control child)
    {
        if (child != null && !(child instanceof TableCell))
            throw new system.ArgumentException("TableRow cannot have children of type '" + child.getClass().getSimpleName() + "'.");
    }

    public HorizontalAlign get_HorizontalAlign() { return itemStyle().get_HorizontalAlign(); }
    public void set_HorizontalAlign(HorizontalAlign value) { itemStyle().set_HorizontalAlign(value); }
    public VerticalAlign get_VerticalAlign() { return itemStyle().get_VerticalAlign(); }
    public void set_VerticalAlign(VerticalAlign value) { itemStyle().set_VerticalAlign(value); }

    protected void RenderContents(HtmlTextWriter writer)
    {
        if (HasControls())
        {
            writer.WriteLine();
            super.RenderContents(writer);
        }
    }

    public void Render(HtmlTextWriter writer)
    {
        super.Render(writer);
        writer.WriteLine();
    }
}
