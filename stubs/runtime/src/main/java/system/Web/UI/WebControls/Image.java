// Replacement for .NET System.Web.UI.WebControls.Image: an img tag with its URL, alternate text and alignment.
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;

public class Image extends WebControl
{
    public Image()
    {
        super("img");
    }

    protected Image(String tag)
    {
        super(tag);
    }

    public String get_ImageUrl() { return viewStateString("ImageUrl", ""); }
    public void set_ImageUrl(String value) { get_ViewState().set_Item("ImageUrl", value); }
    public String get_AlternateText() { return viewStateString("AlternateText", ""); }
    public void set_AlternateText(String value) { get_ViewState().set_Item("AlternateText", value); }
    public String get_ImageAlign() { return viewStateString("ImageAlign", ""); }
    public void set_ImageAlign(String value) { get_ViewState().set_Item("ImageAlign", value); }

    /** The img attributes (src, alt, align, border 0 unless a border width is set) before the common ones. */
    protected void AddImageAttributes(HtmlTextWriter writer)
    {
        String url = get_ImageUrl();
        if (url != null && url.length() > 0)
            writer.AddAttribute("src", ResolveUrl(url));
        String alt = get_AlternateText();
        if (alt != null && alt.length() > 0)
            writer.AddAttribute("alt", alt);
        String align = get_ImageAlign();
        if (align != null && align.length() > 0 && !align.equalsIgnoreCase("NotSet"))
            writer.AddAttribute("align", align.toLowerCase());
        if (get_BorderWidth().get_IsEmpty())
            writer.AddAttribute("border", "0");
    }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        AddImageAttributes(writer);
        super.AddAttributesToRender(writer);
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
    }
}
