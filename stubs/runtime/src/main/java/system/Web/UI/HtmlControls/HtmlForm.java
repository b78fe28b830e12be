// Replacement for .NET System.Web.UI.HtmlControls.HtmlForm: the page's form; it posts back to the page and carries the page's hidden state fields and scripts.
package system.Web.UI.HtmlControls;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.Page;

public class HtmlForm extends HtmlContainerControl
{
    public HtmlForm()
    {
        super("form");
    }

    public String get_Method() { String v = attr("method"); return v == null ? "post" : v; }
    public void set_Method(String value) { setAttr("method", value); }
    public String get_Enctype() { String v = attr("enctype"); return v == null ? "" : v; }
    public void set_Enctype(String value) { setAttr("enctype", value); }
    public String get_Target() { String v = attr("target"); return v == null ? "" : v; }
    public void set_Target(String value) { setAttr("target", value); }

    /** The form's name is its UniqueID. */
    public String get_Name()
    {
        return get_UniqueID();
    }

    /** As in the framework, the name cannot be changed: it is always the UniqueID. */
    public void set_Name(String value)
    {
    }

    /** The page's file name and query string. */
    private String action()
    {
        try
        {
            system.Web.HttpRequest req = get_Request();
            if (req == null)
                return "";
            String path = req.get_CurrentExecutionFilePath();
            if (path == null)
                path = req.get_Path();
            String action = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
            String raw = req.get_RawUrl();
            int q = raw == null ? -1 : raw.indexOf('?');
            if (q >= 0 && q < raw.length() - 1)
                action += raw.substring(q);
            return action;
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    protected void RenderAttributes(HtmlTextWriter writer)
    {
        writer.WriteAttribute("name", get_Name());
        get_Attributes().Remove("name");
        writer.WriteAttribute("method", get_Method());
        get_Attributes().Remove("method");
        writer.WriteAttribute("action", action(), true);
        get_Attributes().Remove("action");
        Page page = get_Page();
        String submit = page == null ? "" : page.GetOnSubmitStatements();
        if (submit.length() > 0)
        {
            String existing = attr("onsubmit");
            if (existing != null)
            {
                submit = submit + existing;
                get_Attributes().Remove("onsubmit");
            }
            writer.WriteAttribute("language", "javascript");
            writer.WriteAttribute("onsubmit", submit);
        }
        if (get_RenderedID() == null)
            set_ID(get_UniqueID());
        super.RenderAttributes(writer);
    }

    /** The page's hidden fields and scripts go right inside the form, the startup scripts at its end. */
    public void RenderChildren(HtmlTextWriter writer)
    {
        Page page = get_Page();
        if (page != null)
            page.BeginFormRender(writer, get_UniqueID());
        super.RenderChildren(writer);
        if (page != null)
            page.EndFormRender(writer);
    }
}
