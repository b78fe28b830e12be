// Replacement for .NET System.Web.UI.WebControls.Table: a table whose rows are its child controls, with cell padding/spacing, grid lines and alignment.
package system.Web.UI.WebControls;

import system.Web.UI.Control;
import system.Web.UI.ControlCollection;
import system.Web.UI.HtmlTextWriter;

public class Table extends WebControl
{
    private TableRowCollection _rows;

    public Table()
    {
        super("table");
    }

    protected Style CreateControlStyle()
    {
        return new TableStyle(get_ViewState());
    }

    private TableStyle tableStyle()
    {
        return (TableStyle) get_ControlStyle();
    }

    public TableRowCollection get_Rows()
    {
        if (_rows == null)
            _rows = new TableRowCollection(this);
        return _rows;
    }

    public ControlCollection CreateControlCollection()
    {
        return new ControlCollection(this)
        {
            public void Add(Control child)
            {
                checkRow(child);
                super.Add(child);
            }

            public void AddAt(int index, Control child)
            {
                checkRow(child);
                super.AddAt(index, child);
            }
        };
    }

    private static void checkRow(Control child)
    {
        if (child != null && !(child instanceof TableRow))
            throw new system.ArgumentException("Table cannot have children of type '" + child.getClass().getSimpleName() + "'.");
    }

    public int get_CellPadding() { return get_ControlStyleCreated() ? tableStyle().get_CellPadding() : -1; }
    public void set_CellPadding(int value) { tableStyle().set_CellPadding(value); }
    /**
     * Unlike get_CellPadding, these getters create the control style when it does not exist yet;
     * .NET returns the default value without creating it.
     */
    public int get_CellSpacing() { return tableStyle().get_CellSpacing(); }
    public void set_CellSpacing(int value) { tableStyle().set_CellSpacing(value); }
    public GridLines get_GridLines() { return tableStyle().get_GridLines(); }
    public void set_GridLines(GridLines value) { tableStyle().set_GridLines(value); }
    public HorizontalAlign get_HorizontalAlign() { return tableStyle().get_HorizontalAlign(); }
    public void set_HorizontalAlign(HorizontalAlign value) { tableStyle().set_HorizontalAlign(value); }
    public String get_BackImageUrl() { return tableStyle().get_BackImageUrl(); }
    public void set_BackImageUrl(String value) { tableStyle().set_BackImageUrl(value); }

    /** A table always writes a border attribute ("0" unless grid lines are shown). */
    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        super.AddAttributesToRender(writer);
        if (!get_ControlStyleCreated() || tableStyle().get_GridLines() == GridLines.None)
            writer.AddAttribute("border", "0");
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        if (HasControls())
        {
            writer.WriteLine();
            super.RenderContents(writer);
        }
    }
}
