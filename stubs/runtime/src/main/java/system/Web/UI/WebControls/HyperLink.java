// Replacement for .NET System.Web.UI.WebControls.HyperLink: a link (a tag) showing text, an image or its child controls.
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.LiteralControl;

public class HyperLink extends WebControl
{
    public HyperLink()
    {
        super("a");
    }

    public String get_NavigateUrl() { return viewStateString("NavigateUrl", ""); }
    public void set_NavigateUrl(String value) { get_ViewState().set_Item("NavigateUrl", value); }
    public String get_Target() { return viewStateString("Target", ""); }
    public void set_Target(String value) { get_ViewState().set_Item("Target", value); }
    public String get_ImageUrl() { return viewStateString("ImageUrl", ""); }
    public void set_ImageUrl(String value) { get_ViewState().set_Item("ImageUrl", value); }

    public String get_Text()
    {
        return viewStateString("Text", "");
    }

    public void set_Text(String value)
    {
        if (HasControls())
            get_Controls().Clear();
        get_ViewState().set_Item("Text", value);
    }

    public void AddParsedSubObject(Object obj)
    {
        if (HasControls())
        {
            super.AddParsedSubObject(obj);
            return;
        }
        if (obj instanceof LiteralControl)
        {
            set_Text(((LiteralControl) obj).get_Text());
            return;
        }
        String text = get_Text();
        if (text.length() > 0)
        {
            get_ViewState().set_Item("Text", null);
            super.AddParsedSubObject(new LiteralControl(text));
        }
        super.AddParsedSubObject(obj);
    }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        super.AddAttributesToRender(writer);
        String url = get_NavigateUrl();
        if (get_Enabled() && url != null && url.length() > 0)
            writer.AddAttribute("href", ResolveUrl(url));
        String target = get_Target();
        if (target != null && target.length() > 0)
            writer.AddAttribute("target", target);
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        String img = get_ImageUrl();
        if (img != null && img.length() > 0)
        {
            writer.AddAttribute("src", ResolveUrl(img));
            String text = get_Text();
            if (text.length() > 0)
                writer.AddAttribute("alt", text);
            writer.AddAttribute("border", "0");
            writer.RenderBeginTag("img");
            writer.RenderEndTag();
        }
        else if (HasControls())
            super.RenderContents(writer);
        else
            writer.Write(get_Text());
    }
}
