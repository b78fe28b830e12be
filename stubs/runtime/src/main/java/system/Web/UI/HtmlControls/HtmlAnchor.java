// Replacement for .NET System.Web.UI.HtmlControls.HtmlAnchor: an a element; with ServerClick handlers it posts the form back and raises ServerClick.
package system.Web.UI.HtmlControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackEventHandler;
import system.Web.UI.WebControls.RenderUtil;

public class HtmlAnchor extends HtmlContainerControl implements IPostBackEventHandler
{
    private final List<eventHandler> _serverClick = new ArrayList<eventHandler>();

    public HtmlAnchor()
    {
        super("a");
    }

    public String get_HRef() { String v = attr("href"); return v == null ? "" : v; }
    public void set_HRef(String value) { setAttr("href", value); }
    public String get_Target() { String v = attr("target"); return v == null ? "" : v; }
    public void set_Target(String value) { setAttr("target", value); }
    public String get_Title() { String v = attr("title"); return v == null ? "" : v; }
    public void set_Title(String value) { setAttr("title", value); }
    public String get_Name() { String v = attr("name"); return v == null ? "" : v; }
    public void set_Name(String value) { setAttr("name", value); }

    public void add_ServerClick(eventHandler h) { RenderUtil.Add(_serverClick, h); }
    public void remove_ServerClick(eventHandler h) { RenderUtil.Remove(_serverClick, h); }

    public void OnServerClick(EventArgs e)
    {
        RenderUtil.Raise(_serverClick, this, e);
    }

    public void RaisePostBackEvent(String eventArgument)
    {
        // The page is not validated here; .NET validates it first when CausesValidation is true,
        // its default.
        OnServerClick(EventArgs.Empty);
    }

    /** The href is resolved against the page's folder; with ServerClick handlers it is the postback script. */
    protected void RenderAttributes(HtmlTextWriter writer)
    {
        String href = attr("href");
        if (href != null)
            get_Attributes().Remove("href");
        try
        {
            super.RenderAttributes(writer);
        }
        finally
        {
            if (href != null)
                get_Attributes().set_Item("href", href);
        }
        if (!_serverClick.isEmpty() && get_Page() != null)
            writer.WriteAttribute("href", get_Page().GetPostBackClientHyperlink(this, ""), true);
        else if (href != null)
            writer.WriteAttribute("href", ResolveUrl(href), true);
    }
}
