// Replacement for .NET System.Web.UI.HtmlControls.HtmlInputCheckBox: a check box input; the posted form sets Checked and raises ServerChange.
package system.Web.UI.HtmlControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.IPostBackDataHandler;
import system.Web.UI.WebControls.RenderUtil;

public class HtmlInputCheckBox extends HtmlInputControl implements IPostBackDataHandler
{
    private final List<eventHandler> _serverChange = new ArrayList<eventHandler>();

    public HtmlInputCheckBox()
    {
        super("checkbox");
    }

    public boolean get_Checked()
    {
        String c = attr("checked");
        // Any non-empty value counts as checked in this stub; .NET counts only the value
        // "checked".
        return c != null && c.length() > 0;
    }

    public void set_Checked(boolean value)
    {
        setAttr("checked", value ? "checked" : null);
    }

    public void add_ServerChange(eventHandler h) { RenderUtil.Add(_serverChange, h); }
    public void remove_ServerChange(eventHandler h) { RenderUtil.Remove(_serverChange, h); }

    public void OnServerChange(EventArgs e)
    {
        RenderUtil.Raise(_serverChange, this, e);
    }

    /** An unchecked box posts nothing, so the page must call LoadPostData on the next postback anyway. */
    public void OnPreRender(EventArgs e)
    {
        super.OnPreRender(e);
        if (get_Page() != null && !get_Disabled())
            get_Page().RegisterRequiresPostBack(this);
    }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        boolean posted = postCollection != null && postCollection.get_Item(postDataKey) != null;
        boolean changed = posted != get_Checked();
        set_Checked(posted);
        return changed;
    }

    public void RaisePostDataChangedEvent()
    {
        OnServerChange(EventArgs.Empty);
    }
}
