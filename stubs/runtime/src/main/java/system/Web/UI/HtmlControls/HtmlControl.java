// Replacement for .NET System.Web.UI.HtmlControls.HtmlControl: the base of the HTML server controls (a tag with free attributes, kept in view state), for the members this code calls.
package system.Web.UI.HtmlControls;

import system.Web.UI.AttributeCollection;
import system.Web.UI.Control;
import system.Web.UI.CssStyleCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IAttributeAccessor;

public abstract class HtmlControl extends Control implements IAttributeAccessor
{
    private String _tagName;
    private AttributeCollection _attributes;

    protected HtmlControl()
    {
        this("span");
    }

    protected HtmlControl(String tag)
    {
        _tagName = tag;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    protected void setTagName(String tag)
    {
        _tagName = tag;
    }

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

    /** An attribute's value, null when absent. */
    protected String attr(String name)
    {
        return _attributes == null ? null : _attributes.get_Item(name);
    }

    protected void setAttr(String name, String value)
    {
        if (value == null || value.length() == 0)
        {
            if (_attributes != null)
                _attributes.Remove(name);
        }
        else
            get_Attributes().set_Item(name, value);
    }

    protected int intAttr(String name)
    {
        String v = attr(name);
        if (v == null)
            return -1;
        try
        {
            return Integer.parseInt(v.trim());
        }
        catch (NumberFormatException e)
        {
            // An unparsable number gives -1 in this stub; .NET parses it with Int32.Parse and
            // throws FormatException.
            return -1;
        }
    }

    protected void setIntAttr(String name, int value)
    {
        setAttr(name, value == -1 ? null : Integer.toString(value));
    }

    public String GetAttribute_IAttributeAccessor(String key)
    {
        return attr(key);
    }

    public void SetAttribute_IAttributeAccessor(String key, String value)
    {
        get_Attributes().set_Item(key, value);
    }

    public boolean get_Disabled()
    {
        String d = attr("disabled");
        // Any non-empty value counts as disabled in this stub; .NET counts only the value
        // "disabled".
        return d != null && d.length() > 0;
    }

    public void set_Disabled(boolean value)
    {
        setAttr("disabled", value ? "disabled" : null);
    }

    /** Visibility is kept across postbacks, as the framework did. */
    public void set_Visible(boolean value)
    {
        super.set_Visible(value);
        if (get_IsTrackingViewState())
            get_ViewState().set_Item("_!Visible", Boolean.valueOf(value));
    }

    // ------------------------------------------------------------ view state

    /** The attributes are kept in view state with the rest of the control's state. */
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

    /** id (when the control has one) and the free attributes. */
    protected void RenderAttributes(HtmlTextWriter writer)
    {
        if (get_RenderedID() != null)
            writer.WriteAttribute("id", get_ClientID());
        if (_attributes != null)
            _attributes.Render(writer);
    }

    protected void RenderBeginTag(HtmlTextWriter writer)
    {
        writer.WriteBeginTag(get_TagName());
        RenderAttributes(writer);
        writer.Write(">");
    }

    public void Render(HtmlTextWriter writer)
    {
        RenderBeginTag(writer);
    }
}
