// Replacement for .NET System.Web.UI.WebControls.Style: colours, borders, font, size and CSS class of a web control, kept in view state and rendered as class/style attributes.
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.StateBag;

public class Style
{
    private final StateBag _bag;
    private FontInfo _font;

    /** A style with its own state (as the sub-styles of a data grid). */
    public Style()
    {
        this(new StateBag());
    }

    /** A style that keeps its settings in the given state (a control's ViewState). */
    public Style(StateBag bag)
    {
        _bag = bag == null ? new StateBag() : bag;
    }

    public StateBag get_ViewState()
    {
        return _bag;
    }

    protected Object get(String key)
    {
        return _bag.get_Item(key);
    }

    protected void set(String key, Object value)
    {
        _bag.set_Item(key, value);
    }

    public Object get_BackColor() { return get("BackColor"); }
    public void set_BackColor(Object value) { set("BackColor", value); }
    public Object get_ForeColor() { return get("ForeColor"); }
    public void set_ForeColor(Object value) { set("ForeColor", value); }
    public Object get_BorderColor() { return get("BorderColor"); }
    public void set_BorderColor(Object value) { set("BorderColor", value); }

    public Unit get_BorderWidth()
    {
        Object o = get("BorderWidth");
        return o == null ? Unit.Empty : (Unit) o;
    }

    /**
     * This stub stores any unit, negative or percentage; .NET throws ArgumentOutOfRangeException
     * for either.
     */
    public void set_BorderWidth(Unit value)
    {
        set("BorderWidth", value == null || value.get_IsEmpty() ? null : value);
    }

    public BorderStyle get_BorderStyle()
    {
        Object o = get("BorderStyle");
        return o == null ? BorderStyle.NotSet : (BorderStyle) o;
    }

    public void set_BorderStyle(BorderStyle value)
    {
        set("BorderStyle", value == null || value == BorderStyle.NotSet ? null : value);
    }

    public String get_CssClass()
    {
        Object o = get("CssClass");
        return o == null ? "" : (String) o;
    }

    public void set_CssClass(String value)
    {
        set("CssClass", value == null || value.length() == 0 ? null : value);
    }

    public Unit get_Height()
    {
        Object o = get("Height");
        return o == null ? Unit.Empty : (Unit) o;
    }

    /**
     * This stub stores a negative height; .NET throws ArgumentOutOfRangeException.
     */
    public void set_Height(Unit value)
    {
        set("Height", value == null || value.get_IsEmpty() ? null : value);
    }

    public Unit get_Width()
    {
        Object o = get("Width");
        return o == null ? Unit.Empty : (Unit) o;
    }

    /**
     * This stub stores a negative width; .NET throws ArgumentOutOfRangeException.
     */
    public void set_Width(Unit value)
    {
        set("Width", value == null || value.get_IsEmpty() ? null : value);
    }

    public FontInfo get_Font()
    {
        if (_font == null)
            _font = new FontInfo(this);
        return _font;
    }

    private static final String[] KEYS = { "BackColor", "ForeColor", "BorderColor", "BorderWidth", "BorderStyle", "CssClass",
        "Height", "Width" };

    /** The state keys of this kind of style (subclasses add theirs). */
    protected String[] keys()
    {
        return KEYS;
    }

    public boolean get_IsEmpty()
    {
        for (String k : keys())
            if (get(k) != null)
                return false;
        return get_Font().IsEmpty();
    }

    /** Copies every setting that s has set (overwriting this style's). */
    public void CopyFrom(Style s)
    {
        if (s == null || s == this)
            return;
        for (String k : s.keys())
        {
            Object v = s.get(k);
            if (v != null)
                set(k, v);
        }
        get_Font().CopyFrom(s.get_Font());
    }

    /** Takes the settings that s has set and this style has not. */
    public void MergeWith(Style s)
    {
        if (s == null || s == this)
            return;
        for (String k : s.keys())
        {
            Object v = s.get(k);
            if (v != null && get(k) == null)
                set(k, v);
        }
        get_Font().MergeWith(s.get_Font());
    }

    public void Reset()
    {
        for (String k : keys())
            _bag.Remove(k);
        for (String k : new String[] { "Font_Bold", "Font_Italic", "Font_Underline", "Font_Overline", "Font_Strikeout", "Font_Names", "Font_Size" })
            _bag.Remove(k);
    }

    // ------------------------------------------------------------ state of a standalone style

    public void TrackViewState()
    {
        _bag.TrackViewState();
    }

    public Object SaveViewState()
    {
        return _bag.SaveViewState();
    }

    public void LoadViewState(Object state)
    {
        if (state != null)
            _bag.LoadViewState(state);
    }

    // ------------------------------------------------------------ rendering

    public void AddAttributesToRender(HtmlTextWriter writer)
    {
        AddAttributesToRender(writer, null);
    }

    /** Adds the class attribute and the style properties this style sets to the writer's next tag. */
    public void AddAttributesToRender(HtmlTextWriter writer, WebControl owner)
    {
        String css = get_CssClass();
        if (css.length() > 0)
            writer.AddAttribute("class", css);
        String c = RenderUtil.ColorToHtml(get_ForeColor());
        if (c != null)
            writer.AddStyleAttribute("color", c);
        c = RenderUtil.ColorToHtml(get_BackColor());
        if (c != null)
            writer.AddStyleAttribute("background-color", c);
        c = RenderUtil.ColorToHtml(get_BorderColor());
        if (c != null)
            writer.AddStyleAttribute("border-color", c);
        Unit bw = get_BorderWidth();
        if (!bw.get_IsEmpty())
            writer.AddStyleAttribute("border-width", bw.ToString());
        BorderStyle bs = get_BorderStyle();
        if (bs != BorderStyle.NotSet)
            writer.AddStyleAttribute("border-style", bs.name().toLowerCase());
        FontInfo f = get_Font();
        String[] names = f.get_Names();
        if (names.length > 0)
            writer.AddStyleAttribute("font-family", String.join(",", names));
        FontUnit size = f.get_Size();
        if (!size.get_IsEmpty())
            writer.AddStyleAttribute("font-size", size.ToCss());
        if (f.get_Bold())
            writer.AddStyleAttribute("font-weight", "bold");
        if (f.get_Italic())
            writer.AddStyleAttribute("font-style", "italic");
        String deco = "";
        if (f.get_Underline())
            deco += "underline";
        if (f.get_Overline())
            deco += (deco.length() > 0 ? " " : "") + "overline";
        if (f.get_Strikeout())
            deco += (deco.length() > 0 ? " " : "") + "line-through";
        if (deco.length() > 0)
            writer.AddStyleAttribute("text-decoration", deco);
        else if (f.isSet("Font_Underline") || f.isSet("Font_Overline") || f.isSet("Font_Strikeout"))
            writer.AddStyleAttribute("text-decoration", "none");
        Unit h = get_Height();
        if (!h.get_IsEmpty())
            writer.AddStyleAttribute("height", h.ToString());
        Unit w = get_Width();
        if (!w.get_IsEmpty())
            writer.AddStyleAttribute("width", w.ToString());
    }
}
