// Replacement for .NET System.Web.UI.WebControls.Literal: text written to the page as it is, without a tag.
package system.Web.UI.WebControls;

import system.Web.UI.Control;
import system.Web.UI.ControlCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.LiteralControl;

public class Literal extends Control
{
    public Literal()
    {
    }

    public String get_Text()
    {
        Object o = get_ViewState().get_Item("Text");
        return o == null ? "" : (String) o;
    }

    public void set_Text(String value)
    {
        get_ViewState().set_Item("Text", value);
    }

    public void AddParsedSubObject(Object obj)
    {
        if (obj instanceof LiteralControl)
            set_Text(((LiteralControl) obj).get_Text());
        else
            throw new system.Web.HttpException("Literal cannot have children of type " + (obj == null ? "null" : obj.getClass().getSimpleName()) + ".");
    }

    public ControlCollection CreateControlCollection()
    {
        return new ControlCollection(this)
        {
            public void Add(Control child)
            {
                throw new system.Web.HttpException("Literal does not allow child controls.");
            }

            public void AddAt(int index, Control child)
            {
                throw new system.Web.HttpException("Literal does not allow child controls.");
            }
        };
    }

    public void Render(HtmlTextWriter writer)
    {
        writer.Write(get_Text());
    }
}
