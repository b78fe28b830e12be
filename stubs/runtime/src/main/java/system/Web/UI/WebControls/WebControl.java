// Replacement for .NET System.Web.UI.WebControls.WebControl: the base of the web controls (tag, id, style, attributes, enabled state), rendering and view state for the members this code calls.
package system.Web.UI.WebControls;

import system.Web.UI.AttributeCollection;
import system.Web.UI.Control;
import system.Web.UI.CssStyleCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.HtmlTextWriterTag;
import system.Web.UI.IAttributeAccessor;

public class WebControl extends Control implements IAttributeAccessor
{
    private final String _tagName;
    private AttributeCollection _attributes;
    private Style _controlStyle;
    private boolean _renderId = true;

    public WebControl()
    {
        this("span");
    }

    public WebControl(HtmlTextWriterTag tag)
    {
        this(tag.getTagName());
    }

    public WebControl(String tag)
    {
        _tagName = tag;
    }

    // ------------------------------------------------------------ tag

    public String get_TagName()
    {
        return _tagName;
    }

    // ------------------------------------------------------------ attributes and style

    public AttributeCollection get_Attributes()
    {
        if (_attributes == null)
            _attributes = new AttributeCollection();
        return _attributes;
    }

    public CssStyleCollection get_Style()
    {
        return get_Attributes().get_CssStyle();
    }

    public String GetAttribute_IAttributeAccessor(String key)
    {
        return _attributes == null ? null : _attributes.get_Item(key);
    }

    public void SetAttribute_IAttributeAccessor(String key, String value)
    {
        get_Attributes().set_Item(key, value);
    }

    public boolean get_ControlStyleCreated()
    {
        return _controlStyle != null;
    }

    public Style get_ControlStyle()
    {
        if (_controlStyle == null)
            _controlStyle = CreateControlStyle();
        return _controlStyle;
    }

    /** The style object of this control; it keeps its settings in the control's view state. */
    protected Style CreateControlStyle()
    {
        return new Style(get_ViewState());
    }

    public void ApplyStyle(Style s)
    {
        if (s != null && !s.get_IsEmpty())
            get_ControlStyle().CopyFrom(s);
    }

    public void MergeStyle(Style s)
    {
        if (s != null && !s.get_IsEmpty())
            get_ControlStyle().MergeWith(s);
    }

    public void CopyBaseAttributes(WebControl control)
    {
        if (control == null)
            return;
        set_AccessKey(control.get_AccessKey());
        set_Enabled(control.get_Enabled());
        set_ToolTip(control.get_ToolTip());
        set_TabIndex(control.get_TabIndex());
        if (control._attributes != null)
            for (String k : control._attributes.GetKeys())
                get_Attributes().set_Item(k, control._attributes.get_Item(k));
    }

    public Object get_BackColor() { return get_ControlStyle().get_BackColor(); }
    public void set_BackColor(Object value) { get_ControlStyle().set_BackColor(value); }
    public Object get_ForeColor() { return get_ControlStyle().get_ForeColor(); }
    public void set_ForeColor(Object value) { get_ControlStyle().set_ForeColor(value); }
    public Object get_BorderColor() { return get_ControlStyle().get_BorderColor(); }
    public void set_BorderColor(Object value) { get_ControlStyle().set_BorderColor(value); }
    public Unit get_BorderWidth() { return get_ControlStyle().get_BorderWidth(); }
    public void set_BorderWidth(Unit value) { get_ControlStyle().set_BorderWidth(value); }
    public void set_BorderWidth(int value) { get_ControlStyle().set_BorderWidth(Unit.Pixel(value)); }
    public BorderStyle get_BorderStyle() { return get_ControlStyle().get_BorderStyle(); }
    public void set_BorderStyle(BorderStyle value) { get_ControlStyle().set_BorderStyle(value); }
    public String get_CssClass() { return get_ControlStyle().get_CssClass(); }
    public void set_CssClass(String value) { get_ControlStyle().set_CssClass(value); }
    public FontInfo get_Font() { return get_ControlStyle().get_Font(); }
    public Unit get_Height() { return get_ControlStyle().get_Height(); }
    public void set_Height(Unit value) { get_ControlStyle().set_Height(value); }
    public void set_Height(int value) { get_ControlStyle().set_Height(Unit.Pixel(value)); }
    public Unit get_Width() { return get_ControlStyle().get_Width(); }
    public void set_Width(Unit value) { get_ControlStyle().set_Width(value); }
    public void set_Width(int value) { get_ControlStyle().set_Width(Unit.Pixel(value)); }

    // ------------------------------------------------------------ other properties

    protected String viewStateString(String key, String dflt)
    {
        Object o = get_ViewState().get_Item(key);
        return o == null ? dflt : (String) o;
    }

    protected boolean viewStateBool(String key, boolean dflt)
    {
        Object o = get_ViewState().get_Item(key);
        return o == null ? dflt : ((Boolean) o).booleanValue();
    }

    protected int viewStateInt(String key, int dflt)
    {
        Object o = get_ViewState().get_Item(key);
        return o == null ? dflt : ((Integer) o).intValue();
    }

    public String get_AccessKey() { return viewStateString("AccessKey", ""); }
    /**
     * A key longer than one character is stored here, but .NET throws ArgumentOutOfRangeException.
     */
    public void set_AccessKey(String value) { get_ViewState().set_Item("AccessKey", value == null || value.length() == 0 ? null : value); }
    public String get_ToolTip() { return viewStateString("ToolTip", ""); }
    public void set_ToolTip(String value) { get_ViewState().set_Item("ToolTip", value == null || value.length() == 0 ? null : value); }
    public boolean get_Enabled() { return viewStateBool("Enabled", true); }
    public void set_Enabled(boolean value) { get_ViewState().set_Item("Enabled", Boolean.valueOf(value)); }

    public short get_TabIndex()
    {
        Object o = get_ViewState().get_Item("TabIndex");
        return o == null ? 0 : ((Short) o).shortValue();
    }

    public void set_TabIndex(short value)
    {
        get_ViewState().set_Item("TabIndex", value == 0 ? null : Short.valueOf(value));
    }

    /** Visibility is kept across postbacks, as the framework did. */
    public void set_Visible(boolean value)
    {
        super.set_Visible(value);
        if (get_IsTrackingViewState())
            get_ViewState().set_Item("_!Visible", Boolean.valueOf(value));
    }

    /** True when this control and every enclosing web control are enabled. */
    protected boolean IsEnabledInTree()
    {
        for (Control c = this; c != null; c = c.get_Parent())
            if (c instanceof WebControl && !((WebControl) c).get_Enabled())
                return false;
        return true;
    }

    // ------------------------------------------------------------ view state

    public Object SaveViewState()
    {
        Object own = super.SaveViewState();
        String[] attrs = _attributes == null ? null : _attributes.SaveState();
        if (own == null && attrs == null)
            return null;
        return new Object[] { own, attrs };
    }

    public void LoadViewState(Object savedState)
    {
        if (savedState == null)
            return;
        Object[] pair = (Object[]) savedState;
        super.LoadViewState(pair[0]);
        if (pair[1] != null)
            get_Attributes().LoadState((String[]) pair[1]);
        Object vis = get_ViewState().get_Item("_!Visible");
        if (vis != null)
            super.set_Visible(((Boolean) vis).booleanValue());
    }

    // ------------------------------------------------------------ rendering

    /** Whether the id attribute is written (rows a grid names itself leave it out). */
    protected void SetRenderId(boolean value)
    {
        _renderId = value;
    }

    /** id, accesskey, disabled, tabindex, title, class/style and the free attributes. */
    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        if (_renderId && get_RenderedID() != null)
            writer.AddAttribute("id", get_ClientID());
        String ak = get_AccessKey();
        if (ak.length() > 0)
            writer.AddAttribute("accesskey", ak);
        if (!get_Enabled())
            writer.AddAttribute("disabled", "disabled");
        short ti = get_TabIndex();
        if (ti != 0)
            writer.AddAttribute("tabindex", Short.toString(ti));
        String tt = get_ToolTip();
        if (tt.length() > 0)
            writer.AddAttribute("title", tt);
        if (_controlStyle != null)
            _controlStyle.AddAttributesToRender(writer, this);
        if (_attributes != null)
            _attributes.AddAttributes(writer);
    }

    public void RenderBeginTag(HtmlTextWriter writer)
    {
        AddAttributesToRender(writer);
        writer.RenderBeginTag(get_TagName());
    }

    public void RenderEndTag(HtmlTextWriter writer)
    {
        writer.RenderEndTag();
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        super.Render(writer);
    }

    public void Render(HtmlTextWriter writer)
    {
        RenderBeginTag(writer);
        RenderContents(writer);
        RenderEndTag(writer);
    }
}
