// Replacement for .NET System.Web.UI.WebControls.Button: a submit button that raises Click and Command (after validating the page) when it posted the form.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackEventHandler;

public class Button extends WebControl implements IPostBackEventHandler
{
    private final List<eventHandler> _click = new ArrayList<eventHandler>();
    private final List<CommandEventHandler> _command = new ArrayList<CommandEventHandler>();

    public Button()
    {
        super("input");
    }

    public String get_Text() { return viewStateString("Text", ""); }
    public void set_Text(String value) { get_ViewState().set_Item("Text", value); }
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

    /** Raises Command and passes it up to the containers (a data grid row turns it into its own command). */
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

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        // No onclick that runs client validation is written here; .NET adds one when
        // CausesValidation is set and client validation applies.
        writer.AddAttribute("type", "submit");
        writer.AddAttribute("name", get_UniqueID());
        writer.AddAttribute("value", get_Text());
        super.AddAttributesToRender(writer);
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
    }
}
