// Replacement for .NET System.Web.UI.HtmlControls.HtmlTableCell: a td (or th) element with alignment, colour, span and size attributes.
package system.Web.UI.HtmlControls;

import system.Web.UI.HtmlTextWriter;

public class HtmlTableCell extends HtmlContainerControl
{
    public HtmlTableCell()
    {
        this("td");
    }

    public HtmlTableCell(String tagName)
    {
        super(tagName == null ? "td" : tagName);
    }

    public String get_Align() { String v = attr("align"); return v == null ? "" : v; }
    public void set_Align(String value) { setAttr("align", value); }
    public String get_BgColor() { String v = attr("bgcolor"); return v == null ? "" : v; }
    public void set_BgColor(String value) { setAttr("bgcolor", value); }
    public String get_BorderColor() { String v = attr("bordercolor"); return v == null ? "" : v; }
    public void set_BorderColor(String value) { setAttr("bordercolor", value); }
    public int get_ColSpan() { return intAttr("colspan"); }
    public void set_ColSpan(int value) { setIntAttr("colspan", value); }
    public int get_RowSpan() { return intAttr("rowspan"); }
    public void set_RowSpan(int value) { setIntAttr("rowspan", value); }
    public String get_Height() { String v = attr("height"); return v == null ? "" : v; }
    public void set_Height(String value) { setAttr("height", value); }
    public String get_Width() { String v = attr("width"); return v == null ? "" : v; }
    public void set_Width(String value) { setAttr("width", value); }
    public String get_VAlign() { String v = attr("valign"); return v == null ? "" : v; }
    public void set_VAlign(String value) { setAttr("valign", value); }
    /**
     * Any nowrap value reads as true here, while .NET counts only the value "nowrap".
     */
    public boolean get_NoWrap() { return attr("nowrap") != null; }
    public void set_NoWrap(boolean value) { setAttr("nowrap", value ? "nowrap" : null); }

    protected void RenderEndTag(HtmlTextWriter writer)
    {
        super.RenderEndTag(writer);
        writer.WriteLine();
    }
}
