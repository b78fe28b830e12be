// Replacement for .NET System.Web.UI.HtmlControls.HtmlInputControl: the base of the input elements (type, name, value).
package system.Web.UI.HtmlControls;

import system.Web.UI.HtmlTextWriter;

public abstract class HtmlInputControl extends HtmlControl
{
    protected HtmlInputControl(String type)
    {
        super("input");
        get_Attributes().set_Item("type", type);
    }

    public String get_Type() { String v = attr("type"); return v == null ? "" : v; }
    public String get_Value() { String v = attr("value"); return v == null ? "" : v; }
    public void set_Value(String value) { setAttr("value", value); }

    /** The field name is the UniqueID. */
    public String get_Name()
    {
        return get_UniqueID();
    }

    /** As in the framework, the posted name is always the UniqueID. */
    public void set_Name(String value)
    {
    }

    protected void RenderAttributes(HtmlTextWriter writer)
    {
        writer.WriteAttribute("name", get_UniqueID());
        String name = attr("name");
        if (name != null)
            get_Attributes().Remove("name");
        super.RenderAttributes(writer);
    }

    public void Render(HtmlTextWriter writer)
    {
        writer.WriteBeginTag("input");
        RenderAttributes(writer);
        writer.Write(" />");
    }
}
