// Replacement for .NET System.Web.UI.WebControls.RadioButton: a radio button of a named group; the posted group value checks or unchecks it.
package system.Web.UI.WebControls;

import system.Collections.Specialized.NameValueCollection;

public class RadioButton extends CheckBox
{
    public RadioButton()
    {
    }

    public String get_GroupName() { return viewStateString("GroupName", ""); }
    public void set_GroupName(String value) { get_ViewState().set_Item("GroupName", value); }

    /** The form field name the group shares: the naming container's prefix plus GroupName (UniqueID without a group). */
    public String get_UniqueGroupName()
    {
        String uid = get_UniqueID();
        String group = get_GroupName();
        if (group.length() == 0)
            return uid;
        int colon = uid == null ? -1 : uid.lastIndexOf(':');
        return colon >= 0 ? uid.substring(0, colon + 1) + group : group;
    }

    /** The value this button posts: its "value" attribute, else its ID. */
    public String get_ValueAttribute()
    {
        String v = get_Attributes().get_Item("value");
        if (v != null && v.length() > 0)
            return v;
        return get_RenderedID() != null ? get_RenderedID() : get_UniqueID();
    }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        String posted = postCollection == null ? null : postCollection.get_Item(get_UniqueGroupName());
        if (posted != null && posted.equals(get_ValueAttribute()))
        {
            if (!get_Checked())
            {
                set_Checked(true);
                return true;
            }
            return false;
        }
        if (get_Checked())
            set_Checked(false);
        return false;
    }

    protected String InputType()
    {
        return "radio";
    }

    protected String InputName()
    {
        return get_UniqueGroupName();
    }

    private transient String _renderValue;

    protected String InputValue()
    {
        return _renderValue != null ? _renderValue : get_ValueAttribute();
    }

    /** The "value" attribute goes on the input, not on the wrapping span. */
    public void Render(system.Web.UI.HtmlTextWriter writer)
    {
        _renderValue = get_ValueAttribute();
        String v = get_Attributes().get_Item("value");
        if (v != null)
            get_Attributes().Remove("value");
        try
        {
            super.Render(writer);
        }
        finally
        {
            _renderValue = null;
            if (v != null)
                get_Attributes().set_Item("value", v);
        }
    }
}
