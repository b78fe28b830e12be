// Replacement for .NET System.Web.UI.WebControls.LinkButton: a link that posts the form back and raises Click and Command (after validating the page).
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackEventHandler;
import system.Web.UI.LiteralControl;

public class LinkButton extends WebControl implements IPostBackEventHandler
{
    private final List<eventHandler> _click = new ArrayList<eventHandler>();
    private final List<CommandEventHandler> _command = new ArrayList<CommandEventHandler>();

    public LinkButton()
    {
        super("a");
    }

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

    public String get_CommandName() { return viewStateString("CommandName", ""); }
    public void set_CommandName(String value) { get_ViewState().set_Item("CommandName", value); }
    public String get_CommandArgument() { return viewStateString("CommandArgument", ""); }
    public void set_CommandArgument(String value) { get_ViewState().set_Item("CommandArgument", value); }
    public boolean get_CausesValidation() { return viewStateBool("CausesValidation", true); }
    public void set_CausesValidation(boolean value) { get_ViewState().set_Item("CausesValidation", Boolean.valueOf(value)); }

    public void add_Click(eventHandler h) { RenderUtil.Add(_click, h); }
    public void remove_Click(eventHandler h) { RenderUtil.Remove(_click, h); }
    public void add_Command(CommandEventHandler h) { RenderUtil.Add(_command, h); }
    public void remove_Command(CommandEventHandler h) { RenderUtil.Remove(_command, h); }

    public void OnClick(EventArgs e)
    {
        RenderUtil.Raise(_click, this, e);
    }

    public void OnCommand(CommandEventArgs e)
    {
        RenderUtil.Raise(_command, this, e);
        RaiseBubbleEvent(this, e);
    }

    public void RaisePostBackEvent(String eventArgument)
    {
        if (get_CausesValidation() && get_Page() != null)
            get_Page().Validate();
        OnClick(EventArgs.Empty);
        OnCommand(new CommandEventArgs(get_CommandName(), get_CommandArgument()));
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
        if (get_Enabled() && get_Page() != null)
            writer.AddAttribute("href", get_Page().GetPostBackClientHyperlink(this, ""));
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        if (HasControls())
            super.RenderContents(writer);
        else
            writer.Write(get_Text());
    }
}
