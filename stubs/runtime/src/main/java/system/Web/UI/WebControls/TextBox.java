// Replacement for .NET System.Web.UI.WebControls.TextBox: a text input (single-line, password or textarea) whose posted value becomes its Text and raises TextChanged.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;

public class TextBox extends WebControl implements IPostBackDataHandler
{
    private final List<eventHandler> _textChanged = new ArrayList<eventHandler>();

    public TextBox()
    {
        super("input");
    }

    public String get_Text() { return viewStateString("Text", ""); }
    public void set_Text(String value) { get_ViewState().set_Item("Text", value); }

    public TextBoxMode get_TextMode()
    {
        Object o = get_ViewState().get_Item("TextMode");
        return o == null ? TextBoxMode.SingleLine : (TextBoxMode) o;
    }

    public void set_TextMode(TextBoxMode value) { get_ViewState().set_Item("TextMode", value); }
    public int get_MaxLength() { return viewStateInt("MaxLength", 0); }

    public void set_MaxLength(int value)
    {
        if (value < 0)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("MaxLength", Integer.valueOf(value));
    }

    public int get_Columns() { return viewStateInt("Columns", 0); }
    /**
     * A negative value is stored here, but .NET throws ArgumentOutOfRangeException.
     */
    public void set_Columns(int value) { get_ViewState().set_Item("Columns", Integer.valueOf(value)); }
    public int get_Rows() { return viewStateInt("Rows", 0); }
    /**
     * A negative value is stored here, but .NET throws ArgumentOutOfRangeException.
     */
    public void set_Rows(int value) { get_ViewState().set_Item("Rows", Integer.valueOf(value)); }
    public boolean get_ReadOnly() { return viewStateBool("ReadOnly", false); }
    public void set_ReadOnly(boolean value) { get_ViewState().set_Item("ReadOnly", Boolean.valueOf(value)); }
    public boolean get_Wrap() { return viewStateBool("Wrap", true); }
    public void set_Wrap(boolean value) { get_ViewState().set_Item("Wrap", Boolean.valueOf(value)); }
    public boolean get_AutoPostBack() { return viewStateBool("AutoPostBack", false); }
    public void set_AutoPostBack(boolean value) { get_ViewState().set_Item("AutoPostBack", Boolean.valueOf(value)); }

    public void add_TextChanged(eventHandler h) { RenderUtil.Add(_textChanged, h); }
    public void remove_TextChanged(eventHandler h) { RenderUtil.Remove(_textChanged, h); }

    public void OnTextChanged(EventArgs e)
    {
        RenderUtil.Raise(_textChanged, this, e);
    }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        String posted = postCollection.get_Item(postDataKey);
        if (posted == null)
            return false;
        if (!posted.equals(get_Text()))
        {
            set_Text(posted);
            return true;
        }
        return false;
    }

    public void RaisePostDataChangedEvent()
    {
        OnTextChanged(EventArgs.Empty);
    }

    public String get_TagName()
    {
        return get_TextMode() == TextBoxMode.MultiLine ? "textarea" : "input";
    }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        writer.AddAttribute("name", get_UniqueID());
        TextBoxMode mode = get_TextMode();
        if (mode == TextBoxMode.MultiLine)
        {
            int rows = get_Rows();
            if (rows > 0)
                writer.AddAttribute("rows", Integer.toString(rows));
            int cols = get_Columns();
            if (cols > 0)
                writer.AddAttribute("cols", Integer.toString(cols));
            if (!get_Wrap())
                writer.AddAttribute("wrap", "off");
        }
        else
        {
            writer.AddAttribute("type", mode == TextBoxMode.Password ? "password" : "text");
            int max = get_MaxLength();
            if (max > 0)
                writer.AddAttribute("maxlength", Integer.toString(max));
            int cols = get_Columns();
            if (cols > 0)
                writer.AddAttribute("size", Integer.toString(cols));
            if (mode == TextBoxMode.SingleLine)
            {
                String text = get_Text();
                if (text.length() > 0)
                    writer.AddAttribute("value", text);
            }
        }
        if (get_ReadOnly())
            writer.AddAttribute("readonly", "readonly");
        if (get_AutoPostBack() && get_Page() != null)
        {
            String existing = get_Attributes().get_Item("onchange");
            String script = get_Page().GetPostBackClientEvent(this, "");
            if (existing != null && existing.length() > 0)
            {
                script = existing + (existing.trim().endsWith(";") ? "" : ";") + script;
                get_Attributes().Remove("onchange");
                writer.AddAttribute("onchange", script);
                writer.AddAttribute("language", "javascript");
                super.AddAttributesToRender(writer);
                get_Attributes().set_Item("onchange", existing);
                return;
            }
            writer.AddAttribute("onchange", script);
            writer.AddAttribute("language", "javascript");
        }
        super.AddAttributesToRender(writer);
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        if (get_TextMode() == TextBoxMode.MultiLine)
            writer.Write(RenderUtil.Encode(get_Text()));
    }
}
