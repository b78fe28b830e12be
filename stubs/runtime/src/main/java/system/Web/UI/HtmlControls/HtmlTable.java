// Replacement for .NET System.Web.UI.HtmlControls.HtmlTable: a table element whose rows are its children, with border, padding, spacing and size attributes.
package system.Web.UI.HtmlControls;

import system.Web.UI.HtmlTextWriter;

public class HtmlTable extends HtmlContainerControl
{
    private HtmlTableRowCollection _rows;

    public HtmlTable()
    {
        super("table");
    }

    public HtmlTableRowCollection get_Rows()
    {
        if (_rows == null)
            _rows = new HtmlTableRowCollection(this);
        return _rows;
    }

    public String get_Align() { String v = attr("align"); return v == null ? "" : v; }
    public void set_Align(String value) { setAttr("align", value); }
    public String get_BgColor() { String v = attr("bgcolor"); return v == null ? "" : v; }
    public void set_BgColor(String value) { setAttr("bgcolor", value); }
    public int get_Border() { return intAttr("border"); }
    public void set_Border(int value) { setIntAttr("border", value); }
    public String get_BorderColor() { String v = attr("bordercolor"); return v == null ? "" : v; }
    public void set_BorderColor(String value) { setAttr("bordercolor", value); }
    public int get_CellPadding() { return intAttr("cellpadding"); }
    public void set_CellPadding(int value) { setIntAttr("cellpadding", value); }
    public int get_CellSpacing() { return intAttr("cellspacing"); }
    public void set_CellSpacing(int value) { setIntAttr("cellspacing", value); }
    public String get_Height() { String v = attr("height"); return v == null ? "" : v; }
    public void set_Height(String value) { setAttr("height", value); }
    public String get_Width() { String v = attr("width"); return v == null ? "" : v; }
    public void set_Width(String value) { setAttr("width", value); }

    public String get_InnerHtml()
    {
        throw new system.NotSupportedException("HtmlTable does not support the InnerHtml property.");
    }

    public void set_InnerHtml(String value)
    {
        throw new system.NotSupportedException("HtmlTable does not support the InnerHtml property.");
    }

    public void RenderChildren(HtmlTextWriter writer)
    {
        // Unlike .NET, which raises writer.Indent around the rows, this leaves the indent level as
        // it is.
        writer.WriteLine();
        super.RenderChildren(writer);
    }

    protected void RenderEndTag(HtmlTextWriter writer)
    {
        super.RenderEndTag(writer);
        writer.WriteLine();
    }
}
