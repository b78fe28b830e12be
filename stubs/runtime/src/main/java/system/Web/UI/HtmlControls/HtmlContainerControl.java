// Replacement for .NET System.Web.UI.HtmlControls.HtmlContainerControl: an HTML control with content (children, or markup set through InnerHtml/InnerText).
package system.Web.UI.HtmlControls;

import system.Web.HttpUtility;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.LiteralControl;

public abstract class HtmlContainerControl extends HtmlControl
{
    protected HtmlContainerControl()
    {
        this("span");
    }

    protected HtmlContainerControl(String tag)
    {
        super(tag);
    }

    /** The content as markup: the single literal child's text ("" without children). */
    public String get_InnerHtml()
    {
        if (!HasControls())
            return "";
        if (get_Controls().get_Count() == 1 && get_Controls().get_Item(0) instanceof LiteralControl)
            return ((LiteralControl) get_Controls().get_Item(0)).get_Text();
        Object kept = get_ViewState().get_Item("innerhtml");
        if (kept != null)
            return (String) kept;
        throw new system.Web.HttpException("Cannot get inner content of " + get_ID() + " because the contents are not literal.");
    }

    /** Replaces the children by the given markup. */
    public void set_InnerHtml(String value)
    {
        get_Controls().Clear();
        get_Controls().Add(new LiteralControl(value == null ? "" : value));
        get_ViewState().set_Item("innerhtml", value);
    }

    public String get_InnerText()
    {
        return HttpUtility.HtmlDecode(get_InnerHtml());
    }

    public void set_InnerText(String value)
    {
        set_InnerHtml(HttpUtility.HtmlEncode(value));
    }

    public void LoadViewState(Object savedState)
    {
        super.LoadViewState(savedState);
        Object kept = get_ViewState().get_Item("innerhtml");
        if (kept != null)
        {
            get_Controls().Clear();
            get_Controls().Add(new LiteralControl((String) kept));
        }
    }

    public void Render(HtmlTextWriter writer)
    {
        RenderBeginTag(writer);
        RenderChildren(writer);
        RenderEndTag(writer);
    }

    protected void RenderEndTag(HtmlTextWriter writer)
    {
        writer.WriteEndTag(get_TagName());
    }

    /** Children added after InnerHtml was set make the kept markup stale. */
    public void AddedControl(Control control, int index)
    {
        super.AddedControl(control, index);
        if (!(control instanceof LiteralControl) && get_ViewState().get_Item("innerhtml") != null)
            get_ViewState().Remove("innerhtml");
    }
}
