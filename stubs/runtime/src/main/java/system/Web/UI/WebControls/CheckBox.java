// Replacement for .NET System.Web.UI.WebControls.CheckBox: a check box with its label; the posted form sets Checked and raises CheckedChanged.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;

public class CheckBox extends WebControl implements IPostBackDataHandler
{
    private final List<eventHandler> _checkedChanged = new ArrayList<eventHandler>();

    public CheckBox()
    {
        super("input");
    }

    public boolean get_Checked() { return viewStateBool("Checked", false); }
    public void set_Checked(boolean value) { get_ViewState().set_Item("Checked", Boolean.valueOf(value)); }
    public String get_Text() { return viewStateString("Text", ""); }
    public void set_Text(String value) { get_ViewState().set_Item("Text", value); }
    public boolean get_AutoPostBack() { return viewStateBool("AutoPostBack", false); }
    public void set_AutoPostBack(boolean value) { get_ViewState().set_Item("AutoPostBack", Boolean.valueOf(value)); }

    public TextAlign get_TextAlign()
    {
        Object o = get_ViewState().get_Item("TextAlign");
        return o == null ? TextAlign.Right : (TextAlign) o;
    }

    public void set_TextAlign(TextAlign value) { get_ViewState().set_Item("TextAlign", value); }

    public void add_CheckedChanged(eventHandler h) { RenderUtil.Add(_checkedChanged, h); }
    public void remove_CheckedChanged(eventHandler h) { RenderUtil.Remove(_checkedChanged, h); }

    public void OnCheckedChanged(EventArgs e)
    {
        RenderUtil.Raise(_checkedChanged, this, e);
    }

    /** An unchecked box posts nothing, so the page must call LoadPostData on the next postback anyway. */
    public void OnPreRender(EventArgs e)
    {
        super.OnPreRender(e);
        if (get_Page() != null && get_Enabled())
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
        OnCheckedChanged(EventArgs.Empty);
    }

    protected String InputType()
    {
        return "checkbox";
    }

    protected String InputName()
    {
        return get_UniqueID();
    }

    protected String InputValue()
    {
        return null;
    }

    /** [span with the control's style] input [label] (the label on the side TextAlign says). */
    public void Render(HtmlTextWriter writer)
    {
        String clientId = get_ClientID();
        boolean wrap = (get_ControlStyleCreated() && !get_ControlStyle().get_IsEmpty()) || get_Attributes().get_Count() > 0
            || get_ToolTip().length() > 0;
        if (wrap)
        {
            if (get_ControlStyleCreated())
                get_ControlStyle().AddAttributesToRender(writer, this);
            get_Attributes().AddAttributes(writer);
            String tt = get_ToolTip();
            if (tt.length() > 0)
                writer.AddAttribute("title", tt);
            writer.RenderBeginTag("span");
        }
        String text = get_Text();
        if (text.length() > 0 && get_TextAlign() == TextAlign.Left)
            renderLabel(writer, clientId, text);
        writer.AddAttribute("id", clientId);
        writer.AddAttribute("type", InputType());
        writer.AddAttribute("name", InputName());
        String value = InputValue();
        if (value != null)
            writer.AddAttribute("value", value);
        if (get_Checked())
            writer.AddAttribute("checked", "checked");
        if (!get_Enabled())
            writer.AddAttribute("disabled", "disabled");
        String ak = get_AccessKey();
        if (ak.length() > 0)
            writer.AddAttribute("accesskey", ak);
        if (get_TabIndex() != 0)
            writer.AddAttribute("tabindex", Short.toString(get_TabIndex()));
        if (get_AutoPostBack() && get_Page() != null)
        {
            writer.AddAttribute("onclick", get_Page().GetPostBackClientEvent(this, ""));
            writer.AddAttribute("language", "javascript");
        }
        writer.RenderBeginTag("input");
        writer.RenderEndTag();
        if (text.length() > 0 && get_TextAlign() == TextAlign.Right)
            renderLabel(writer, clientId, text);
        if (wrap)
            writer.RenderEndTag();
    }

    private static void renderLabel(HtmlTextWriter writer, String clientId, String text)
    {
        writer.AddAttribute("for", clientId);
        writer.RenderBeginTag("label");
        writer.Write(text);
        writer.RenderEndTag();
    }
}
