// Replacement for .NET System.Web.UI.HtmlControls.HtmlInputHidden: a hidden field whose posted value becomes its Value and raises ServerChange.
package system.Web.UI.HtmlControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.IPostBackDataHandler;
import system.Web.UI.WebControls.RenderUtil;

public class HtmlInputHidden extends HtmlInputControl implements IPostBackDataHandler
{
    private final List<eventHandler> _serverChange = new ArrayList<eventHandler>();

    public HtmlInputHidden()
    {
        super("hidden");
    }

    public void add_ServerChange(eventHandler h) { RenderUtil.Add(_serverChange, h); }
    public void remove_ServerChange(eventHandler h) { RenderUtil.Remove(_serverChange, h); }

    public void OnServerChange(EventArgs e)
    {
        RenderUtil.Raise(_serverChange, this, e);
    }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        String posted = postCollection.get_Item(postDataKey);
        if (posted == null || posted.equals(get_Value()))
            return false;
        set_Value(posted);
        return true;
    }

    public void RaisePostDataChangedEvent()
    {
        OnServerChange(EventArgs.Empty);
    }
}
