// Replacement for .NET System.Web.UI.WebControls.TableItemStyle: the style of a table row or cell (a Style plus alignment and wrapping).
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.StateBag;

public class TableItemStyle extends Style
{
    private static final String[] KEYS = { "BackColor", "ForeColor", "BorderColor", "BorderWidth", "BorderStyle", "CssClass",
        "Height", "Width", "HorizontalAlign", "VerticalAlign", "Wrap" };

    public TableItemStyle()
    {
        super();
    }

    public TableItemStyle(StateBag bag)
    {
        super(bag);
    }

    protected String[] keys()
    {
        return KEYS;
    }

    public HorizontalAlign get_HorizontalAlign()
    {
        Object o = get("HorizontalAlign");
        return o == null ? HorizontalAlign.NotSet : (HorizontalAlign) o;
    }

    public void set_HorizontalAlign(HorizontalAlign value)
    {
        set("HorizontalAlign", value == null || value == HorizontalAlign.NotSet ? null : value);
    }

    public VerticalAlign get_VerticalAlign()
    {
        Object o = get("VerticalAlign");
        return o == null ? VerticalAlign.NotSet : (VerticalAlign) o;
    }

    public void set_VerticalAlign(VerticalAlign value)
    {
        set("VerticalAlign", value == null || value == VerticalAlign.NotSet ? null : value);
    }

    public boolean get_Wrap()
    {
        Object o = get("Wrap");
        return o == null || ((Boolean) o).booleanValue();
    }

    public void set_Wrap(boolean value)
    {
        set("Wrap", Boolean.valueOf(value));
    }

    public void AddAttributesToRender(HtmlTextWriter writer, WebControl owner)
    {
        super.AddAttributesToRender(writer, owner);
        if (!get_Wrap())
            writer.AddAttribute("nowrap", "nowrap");
        HorizontalAlign h = get_HorizontalAlign();
        if (h != HorizontalAlign.NotSet)
            writer.AddAttribute("align", h.name().toLowerCase());
        VerticalAlign v = get_VerticalAlign();
        if (v != VerticalAlign.NotSet)
            writer.AddAttribute("valign", v.name().toLowerCase());
    }
}
