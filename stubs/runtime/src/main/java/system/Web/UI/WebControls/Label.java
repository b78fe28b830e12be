// Replacement for .NET System.Web.UI.WebControls.Label: a span showing text (or its child controls).
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.LiteralControl;

public class Label extends WebControl
{
    public Label()
    {
        super("span");
    }

    protected Label(String tag)
    {
        super(tag);
    }

    public String get_Text()
    {
        return viewStateString("Text", "");
    }

    /** Setting the text removes the child controls. */
    public void set_Text(String value)
    {
        if (HasControls())
            get_Controls().Clear();
        get_ViewState().set_Item("Text", value);
    }

    /** Literal markup inside the tag becomes the text; other children keep any text as a literal before them. */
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

    protected void RenderContents(HtmlTextWriter writer)
    {
        if (HasControls())
            super.RenderContents(writer);
        else
            writer.Write(get_Text());
    }
}
