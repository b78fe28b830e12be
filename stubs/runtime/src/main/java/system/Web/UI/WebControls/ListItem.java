// Replacement for .NET System.Web.UI.WebControls.ListItem: one entry (text, value, selected) of a list control.
package system.Web.UI.WebControls;

import system.Web.UI.AttributeCollection;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;

public class ListItem implements IParserAccessor
{
    private String _text;
    private String _value;
    private boolean _selected;
    private boolean _enabled = true;
    private AttributeCollection _attributes;

    public ListItem()
    {
        this(null, null);
    }

    public ListItem(String text)
    {
        this(text, null);
    }

    public ListItem(String text, String value)
    {
        _text = text;
        _value = value;
    }

    public static ListItem FromString(String s)
    {
        return new ListItem(s);
    }

    /** The text, or the value when no text was given. */
    public String get_Text()
    {
        return _text != null ? _text : (_value != null ? _value : "");
    }

    public void set_Text(String value)
    {
        _text = value;
    }

    /** The value, or the text when no value was given. */
    public String get_Value()
    {
        return _value != null ? _value : (_text != null ? _text : "");
    }

    public void set_Value(String value)
    {
        _value = value;
    }

    String rawText()
    {
        return _text;
    }

    String rawValue()
    {
        return _value;
    }

    public boolean get_Selected()
    {
        return _selected;
    }

    public void set_Selected(boolean value)
    {
        _selected = value;
    }

    public boolean get_Enabled()
    {
        return _enabled;
    }

    public void set_Enabled(boolean value)
    {
        _enabled = value;
    }

    public AttributeCollection get_Attributes()
    {
        if (_attributes == null)
            _attributes = new AttributeCollection();
        return _attributes;
    }

    /** Literal markup inside the item becomes its text. */
    public void AddParsedSubObject_IParserAccessor(Object obj)
    {
        if (obj instanceof LiteralControl)
            set_Text(((LiteralControl) obj).get_Text());
        else
            throw new system.Web.HttpException("ListItem cannot have children of type " + (obj == null ? "null" : obj.getClass().getSimpleName()) + ".");
    }

    /** Equal when text and value are equal. */
    public boolean equals(Object o)
    {
        if (!(o instanceof ListItem))
            return false;
        ListItem i = (ListItem) o;
        return get_Value().equals(i.get_Value()) && get_Text().equals(i.get_Text());
    }

    public int hashCode()
    {
        return get_Value().hashCode() * 31 + get_Text().hashCode();
    }

    public boolean Equals(Object o)
    {
        return equals(o);
    }

    public String ToString()
    {
        return get_Text();
    }

    public String toString()
    {
        return get_Text();
    }
}
