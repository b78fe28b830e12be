// Replacement for .NET System.Web.UI.WebControls.Panel: a div holding child controls, with alignment, wrapping and background image.
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;

public class Panel extends WebControl
{
    public Panel()
    {
        super("div");
    }

    public String get_BackImageUrl() { return viewStateString("BackImageUrl", ""); }
    public void set_BackImageUrl(String value) { get_ViewState().set_Item("BackImageUrl", value); }

    public HorizontalAlign get_HorizontalAlign()
    {
        Object o = get_ViewState().get_Item("HorizontalAlign");
        return o == null ? HorizontalAlign.NotSet : (HorizontalAlign) o;
    }

    public void set_HorizontalAlign(HorizontalAlign value) { get_ViewState().set_Item("HorizontalAlign", value); }
    public boolean get_Wrap() { return viewStateBool("Wrap", true); }
    public void set_Wrap(boolean value) { get_ViewState().set_Item("Wrap", Boolean.valueOf(value)); }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        super.AddAttributesToRender(writer);
        String img = get_BackImageUrl();
        if (img.length() > 0)
            writer.AddStyleAttribute("background-image", "url(" + ResolveUrl(img) + ")");
        HorizontalAlign h = get_HorizontalAlign();
        if (h != HorizontalAlign.NotSet)
            writer.AddAttribute("align", h.name().toLowerCase());
        if (!get_Wrap())
            writer.AddAttribute("nowrap", "nowrap");
    }
}
