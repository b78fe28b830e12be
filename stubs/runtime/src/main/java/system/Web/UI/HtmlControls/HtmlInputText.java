// Replacement for .NET System.Web.UI.HtmlControls.HtmlInputText: a text or password input whose posted value becomes its Value and raises ServerChange.
package system.Web.UI.HtmlControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;
import system.Web.UI.WebControls.RenderUtil;

public class HtmlInputText extends HtmlInputControl implements IPostBackDataHandler
{
    private final List<eventHandler> _serverChange = new ArrayList<eventHandler>();

    public HtmlInputText()
    {
        this("text");
    }

    public HtmlInputText(String type)
    {
        super(type);
    }

    public int get_MaxLength() { return intAttr("maxlength"); }
    public void set_MaxLength(int value) { setIntAttr("maxlength", value); }
    public int get_Size() { return intAttr("size"); }
    public void set_Size(int value) { setIntAttr("size", value); }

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

    /** A password's value is not written back to the browser. */
    protected void RenderAttributes(HtmlTextWriter writer)
    {
        String value = null;
        if ("password".equalsIgnoreCase(get_Type()))
        {
            value = attr("value");
            if (value != null)
                get_Attributes().Remove("value");
        }
        try
        {
            super.RenderAttributes(writer);
        }
        finally
        {
            if (value != null)
                get_Attributes().set_Item("value", value);
        }
    }
}
