// Replacement for .NET System.Web.UI.HtmlControls.HtmlImage: an img element (source, alternate text, alignment, border, size).
package system.Web.UI.HtmlControls;

import system.Web.UI.HtmlTextWriter;

public class HtmlImage extends HtmlControl
{
    public HtmlImage()
    {
        super("img");
    }

    public String get_Src() { String v = attr("src"); return v == null ? "" : v; }
    public void set_Src(String value) { setAttr("src", value); }
    public String get_Alt() { String v = attr("alt"); return v == null ? "" : v; }
    public void set_Alt(String value) { setAttr("alt", value); }
    public String get_Align() { String v = attr("align"); return v == null ? "" : v; }
    public void set_Align(String value) { setAttr("align", value); }
    public int get_Border() { return intAttr("border"); }
    public void set_Border(int value) { setIntAttr("border", value); }
    public int get_Height() { return intAttr("height"); }
    public void set_Height(int value) { setIntAttr("height", value); }
    public int get_Width() { return intAttr("width"); }
    public void set_Width(int value) { setIntAttr("width", value); }

    /** The src is resolved against the page's folder. */
    protected void RenderAttributes(HtmlTextWriter writer)
    {
        String src = attr("src");
        if (src != null)
            get_Attributes().Remove("src");
        try
        {
            if (src != null)
                writer.WriteAttribute("src", ResolveUrl(src), true);
            super.RenderAttributes(writer);
        }
        finally
        {
            if (src != null)
                get_Attributes().set_Item("src", src);
        }
    }

    public void Render(HtmlTextWriter writer)
    {
        writer.WriteBeginTag("img");
        RenderAttributes(writer);
        writer.Write(" />");
    }
}
