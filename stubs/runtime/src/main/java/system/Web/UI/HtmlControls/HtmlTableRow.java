// Replacement for .NET System.Web.UI.HtmlControls.HtmlTableRow: a tr element whose cells are its children.
package system.Web.UI.HtmlControls;

import system.Web.UI.HtmlTextWriter;

public class HtmlTableRow extends HtmlContainerControl
{
    private HtmlTableCellCollection _cells;

    public HtmlTableRow()
    {
        super("tr");
    }

    public HtmlTableCellCollection get_Cells()
    {
        if (_cells == null)
            _cells = new HtmlTableCellCollection(this);
        return _cells;
    }

    public String get_Align() { String v = attr("align"); return v == null ? "" : v; }
    public void set_Align(String value) { setAttr("align", value); }
    public String get_BgColor() { String v = attr("bgcolor"); return v == null ? "" : v; }
    public void set_BgColor(String value) { setAttr("bgcolor", value); }
    public String get_BorderColor() { String v = attr("bordercolor"); return v == null ? "" : v; }
    public void set_BorderColor(String value) { setAttr("bordercolor", value); }
    public String get_Height() { String v = attr("height"); return v == null ? "" : v; }
    public void set_Height(String value) { setAttr("height", value); }
    public String get_VAlign() { String v = attr("valign"); return v == null ? "" : v; }
    public void set_VAlign(String value) { setAttr("valign", value); }

    public String get_InnerHtml()
    {
        throw new system.NotSupportedException("HtmlTableRow does not support the InnerHtml property.");
    }

    public void set_InnerHtml(String value)
    {
        throw new system.NotSupportedException("HtmlTableRow does not support the InnerHtml property.");
    }

    public void RenderChildren(HtmlTextWriter writer)
    {
        // Unlike .NET, which raises writer.Indent around the cells, this leaves the indent level
        // as it is.
        writer.WriteLine();
        super.RenderChildren(writer);
    }

    protected void RenderEndTag(HtmlTextWriter writer)
    {
        super.RenderEndTag(writer);
        writer.WriteLine();
    }
}
