// Replacement for .NET System.Web.UI.WebControls.ImageButton: an image that submits the form and raises Click (with the coordinates) and Command.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;
import system.Web.UI.IPostBackEventHandler;
import system.Web.UI.ImageClickEventArgs;
import system.Web.UI.ImageClickEventHandler;

public class ImageButton extends Image implements IPostBackDataHandler, IPostBackEventHandler
{
    private final List<ImageClickEventHandler> _click = new ArrayList<ImageClickEventHandler>();
    private final List<CommandEventHandler> _command = new ArrayList<CommandEventHandler>();
    private int _x;
    private int _y;

    public ImageButton()
    {
        super("input");
    }

    public String get_CommandName() { return viewStateString("CommandName", ""); }
    public void set_CommandName(String value) { get_ViewState().set_Item("CommandName", value); }
    public String get_CommandArgument() { return viewStateString("CommandArgument", ""); }
    public void set_CommandArgument(String value) { get_ViewState().set_Item("CommandArgument", value); }
    public boolean get_CausesValidation() { return viewStateBool("CausesValidation", true); }
    public void set_CausesValidation(boolean value) { get_ViewState().set_Item("CausesValidation", Boolean.valueOf(value)); }

    public void add_Click(ImageClickEventHandler h) { RenderUtil.Add(_click, h); }
    public void remove_Click(ImageClickEventHandler h) { RenderUtil.Remove(_click, h); }
    public void add_Command(CommandEventHandler h) { RenderUtil.Add(_command, h); }
    public void remove_Command(CommandEventHandler h) { RenderUtil.Remove(_command, h); }

    public void OnClick(ImageClickEventArgs e)
    {
        RenderUtil.Raise(_click, this, e);
    }

    public void OnCommand(CommandEventArgs e)
    {
        RenderUtil.Raise(_command, this, e);
        RaiseBubbleEvent(this, e);
    }

    /** The browser posts "name.x" and "name.y" for the clicked image: remember them and ask for the click event. */
    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        String x = postCollection.get_Item(get_UniqueID() + ".x");
        String y = postCollection.get_Item(get_UniqueID() + ".y");
        if (x != null && y != null)
        {
            _x = parse(x);
            _y = parse(y);
            if (get_Page() != null)
                get_Page().RegisterRequiresRaiseEvent(this);
        }
        return false;
    }

    private static int parse(String s)
    {
        try
        {
            return (int) Double.parseDouble(s.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public void RaisePostDataChangedEvent()
    {
    }

    public void RaisePostBackEvent(String eventArgument)
    {
        if (get_CausesValidation() && get_Page() != null)
            get_Page().Validate();
        OnClick(new ImageClickEventArgs(_x, _y));
        OnCommand(new CommandEventArgs(get_CommandName(), get_CommandArgument()));
    }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        writer.AddAttribute("type", "image");
        writer.AddAttribute("name", get_UniqueID());
        super.AddAttributesToRender(writer);
    }
}
