// Replacement for .NET System.Web.UI.WebControls.FontUnit: a font size, named (Medium, Smaller...) or as a unit (10pt), for the members this code calls.
package system.Web.UI.WebControls;

import java.io.Serializable;
import java.util.Locale;

import system.Globalization.CultureInfo;

public final class FontUnit implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final FontUnit Empty = new FontUnit(FontSize.NotSet);
    public static final FontUnit Smaller = new FontUnit(FontSize.Smaller);
    public static final FontUnit Larger = new FontUnit(FontSize.Larger);
    public static final FontUnit XXSmall = new FontUnit(FontSize.XXSmall);
    public static final FontUnit XSmall = new FontUnit(FontSize.XSmall);
    public static final FontUnit Small = new FontUnit(FontSize.Small);
    public static final FontUnit Medium = new FontUnit(FontSize.Medium);
    public static final FontUnit Large = new FontUnit(FontSize.Large);
    public static final FontUnit XLarge = new FontUnit(FontSize.XLarge);
    public static final FontUnit XXLarge = new FontUnit(FontSize.XXLarge);

    private final FontSize _type;
    private final Unit _value;

    public FontUnit(FontSize type)
    {
        _type = type;
        _value = Unit.Empty;
    }

    public FontUnit(Unit value)
    {
        _type = value == null || value.get_IsEmpty() ? FontSize.NotSet : FontSize.AsUnit;
        _value = value == null ? Unit.Empty : value;
    }

    public FontUnit(int pointSize)
    {
        this(Unit.Point(pointSize));
    }

    public FontUnit(String value)
    {
        FontUnit f = parse(value);
        _type = f._type;
        _value = f._value;
    }

    public static FontUnit Point(int n)
    {
        return new FontUnit(Unit.Point(n));
    }

    public static FontUnit Parse(String s)
    {
        return parse(s);
    }

    /**
     * The culture is ignored in this stub; .NET parses the number with it.
     */
    public static FontUnit Parse(String s, CultureInfo culture)
    {
        return parse(s);
    }

    private static FontUnit parse(String s)
    {
        if (s == null || s.trim().length() == 0)
            return Empty;
        String t = s.trim().toLowerCase(Locale.ROOT).replace("-", "");
        if (t.equals("smaller")) return Smaller;
        if (t.equals("larger")) return Larger;
        if (t.equals("xxsmall")) return XXSmall;
        if (t.equals("xsmall")) return XSmall;
        if (t.equals("small")) return Small;
        if (t.equals("medium")) return Medium;
        if (t.equals("large")) return Large;
        if (t.equals("xlarge")) return XLarge;
        if (t.equals("xxlarge")) return XXLarge;
        return new FontUnit(Unit.Parse(s.trim()));
    }

    public FontSize get_Type()
    {
        return _type;
    }

    public Unit get_Unit()
    {
        return _value;
    }

    public boolean get_IsEmpty()
    {
        return _type == FontSize.NotSet;
    }

    /** The CSS value: a keyword (x-small, medium, smaller...) or the unit (10pt). */
    public String ToCss()
    {
        switch (_type)
        {
            case NotSet: return "";
            case AsUnit: return _value.ToString();
            case XXSmall: return "xx-small";
            case XSmall: return "x-small";
            case XLarge: return "x-large";
            case XXLarge: return "xx-large";
            default: return _type.name().toLowerCase(Locale.ROOT);
        }
    }

    public String ToString()
    {
        switch (_type)
        {
            case NotSet: return "";
            case AsUnit: return _value.ToString();
            case XXSmall: return "XX-Small";
            case XSmall: return "X-Small";
            case XLarge: return "X-Large";
            case XXLarge: return "XX-Large";
            default: return _type.name();
        }
    }

    public String toString()
    {
        return ToString();
    }

    public boolean equals(Object o)
    {
        return o instanceof FontUnit && ((FontUnit) o)._type == _type && ((FontUnit) o)._value.equals(_value);
    }

    public int hashCode()
    {
        return _type.hashCode() * 31 + _value.hashCode();
    }
}
