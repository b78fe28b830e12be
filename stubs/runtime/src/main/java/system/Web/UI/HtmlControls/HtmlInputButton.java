// Replacement for .NET System.Web.UI.HtmlControls.HtmlInputButton: a button/submit/reset input; with ServerClick handlers it posts back and raises ServerClick (after validating the page).
package system.Web.UI.HtmlControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackEventHandler;
import system.Web.UI.WebControls.RenderUtil;

public class HtmlInputButton extends HtmlInputControl implements IPostBackEventHandler
{
    private final List<eventHandler> _serverClick = new ArrayList<eventHandler>();

    public HtmlInputButton()
    {
        this("button");
    }

    public HtmlInputButton(String type)
    {
        super(type);
    }

    public boolean get_CausesValidation() { Object o = get_ViewState().get_Item("CausesValidation"); return o == null || ((Boolean) o).booleanValue(); }
    public void set_CausesValidation(boolean value) { get_ViewState().set_Item("CausesValidation", Boolean.valueOf(value)); }

    public void add_ServerClick(eventHandler h) { RenderUtil.Add(_serverClick, h); }
    public void remove_ServerClick(eventHandler h) { RenderUtil.Remove(_serverClick, h); }

    public void OnServerClick(EventArgs e)
    {
        RenderUtil.Raise(_serverClick, this, e);
    }

    public void RaisePostBackEvent(String eventArgument)
    {
        if (get_CausesValidation() && get_Page() != null)
            get_Page().Validate();
        OnServerClick(EventArgs.Empty);
    }

    /** A plain button with ServerClick handlers posts back from its onclick (after any script of its own). */
    protected void RenderAttributes(HtmlTextWriter writer)
    {
        String onclick = null;
        boolean postback = !_serverClick.isEmpty() && get_Page() != null && "button".equalsIgnoreCase(get_Type());
        if (postback)
        {
            onclick = attr("onclick");
            if (onclick != null)
                get_Attributes().Remove("onclick");
        }
        try
        {
            super.RenderAttributes(writer);
        }
        finally
        {
            if (onclick != null)
                get_Attributes().set_Item("onclick", onclick);
        }
        if (postback)
        {
            String script = get_Page().GetPostBackClientEvent(this, "");
            if (onclick != null && onclick.length() > 0)
                script = onclick + (onclick.trim().endsWith(";") ? "" : ";") + script;
            writer.WriteAttribute("language", "javascript");
            writer.WriteAttribute("onclick", script, true);
        }
    }
}
