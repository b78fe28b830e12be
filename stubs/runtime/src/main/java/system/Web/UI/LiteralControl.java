// Replacement for .NET System.Web.UI.LiteralControl: static markup that renders as given.
package system.Web.UI;

public class LiteralControl extends Control
{
    private String _text;

    public LiteralControl()
    {
        this("");
    }

    public LiteralControl(String text)
    {
        _text = text == null ? "" : text;
        set_EnableViewState(false);
    }

    public String get_Text()
    {
        return _text;
    }

    public void set_Text(String value)
    {
        _text = value == null ? "" : value;
    }

    public ControlCollection CreateControlCollection()
    {
        return new ControlCollection(this, true);
    }

    public void Render(HtmlTextWriter output)
    {
        output.Write(_text);
    }
}
