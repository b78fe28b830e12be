// Replacement for .NET System.Web.UI.WebControls.TableStyle: the style of a table (a Style plus cell padding/spacing, grid lines, alignment).
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.StateBag;

public class TableStyle extends Style
{
    private static final String[] KEYS = { "BackColor", "ForeColor", "BorderColor", "BorderWidth", "BorderStyle", "CssClass",
        "Height", "Width", "CellPadding", "CellSpacing", "GridLines", "HorizontalAlign", "BackImageUrl" };

    private int _defaultCellSpacing = -1;
    private GridLines _defaultGridLines = GridLines.None;

    public TableStyle()
    {
        super();
    }

    public TableStyle(StateBag bag)
    {
        super(bag);
    }

    /** The values used when CellSpacing and GridLines are not set (a data grid differs from a plain table). */
    void setDefaults(int cellSpacing, GridLines gridLines)
    {
        _defaultCellSpacing = cellSpacing;
        _defaultGridLines = gridLines;
    }

    protected String[] keys()
    {
        return KEYS;
    }

    public int get_CellPadding()
    {
        Object o = get("CellPadding");
        return o == null ? -1 : ((Integer) o).intValue();
    }

    public void set_CellPadding(int value)
    {
        if (value < -1)
            throw new system.ArgumentOutOfRangeException("value");
        set("CellPadding", Integer.valueOf(value));
    }

    public int get_CellSpacing()
    {
        Object o = get("CellSpacing");
        return o == null ? _defaultCellSpacing : ((Integer) o).intValue();
    }

    public void set_CellSpacing(int value)
    {
        if (value < -1)
            throw new system.ArgumentOutOfRangeException("value");
        set("CellSpacing", Integer.valueOf(value));
    }

    public GridLines get_GridLines()
    {
        Object o = get("GridLines");
        return o == null ? _defaultGridLines : (GridLines) o;
    }

    public void set_GridLines(GridLines value)
    {
        set("GridLines", value);
    }

    public HorizontalAlign get_HorizontalAlign()
    {
        Object o = get("HorizontalAlign");
        return o == null ? HorizontalAlign.NotSet : (HorizontalAlign) o;
    }

    public void set_HorizontalAlign(HorizontalAlign value)
    {
        set("HorizontalAlign", value == null || value == HorizontalAlign.NotSet ? null : value);
    }

    public String get_BackImageUrl()
    {
        Object o = get("BackImageUrl");
        return o == null ? "" : (String) o;
    }

    public void set_BackImageUrl(String value)
    {
        set("BackImageUrl", value == null || value.length() == 0 ? null : value);
    }

    public void AddAttributesToRender(HtmlTextWriter writer, WebControl owner)
    {
        super.AddAttributesToRender(writer, owner);
        String img = get_BackImageUrl();
        if (img.length() > 0)
            writer.AddStyleAttribute("background-image", "url(" + (owner == null ? img : owner.ResolveUrl(img)) + ")");
        int spacing = get_CellSpacing();
        if (spacing >= 0)
        {
            writer.AddAttribute("cellspacing", Integer.toString(spacing));
            if (spacing == 0)
                writer.AddStyleAttribute("border-collapse", "collapse");
        }
        int padding = get_CellPadding();
        if (padding >= 0)
            writer.AddAttribute("cellpadding", Integer.toString(padding));
        HorizontalAlign h = get_HorizontalAlign();
        if (h != HorizontalAlign.NotSet)
            writer.AddAttribute("align", h.name().toLowerCase());
        String rules = null;
        switch (get_GridLines())
        {
            case Horizontal: rules = "rows"; break;
            case Vertical: rules = "cols"; break;
            case Both: rules = "all"; break;
            default: break;
        }
        if (rules != null)
        {
            writer.AddAttribute("rules", rules);
            Unit bw = get_BorderWidth();
            int border = 1;
            if (!bw.get_IsEmpty() && bw.get_Type() == UnitType.Pixel)
                border = (int) bw.get_Value();
            writer.AddAttribute("border", Integer.toString(border));
        }
    }
}
