// Replacement for .NET System.Web.UI.WebControls.Unit: a length with its unit (px, pt, %, ...), as this code builds and the controls render it.
package system.Web.UI.WebControls;

import java.io.Serializable;
import java.util.Locale;

import system.Globalization.CultureInfo;

public final class Unit implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final Unit Empty = new Unit();

    private final double _value;
    private final UnitType _type;
    private final boolean _empty;

    private Unit()
    {
        _value = 0;
        _type = UnitType.Pixel;
        _empty = true;
    }

    public Unit(int value)
    {
        // This stub has no range check, but .NET throws ArgumentOutOfRangeException outside -32768
        // to 32767.
        this((double) value, UnitType.Pixel);
    }

    public Unit(double value)
    {
        this(value, UnitType.Pixel);
    }

    public Unit(double value, UnitType type)
    {
        if (type == UnitType.Pixel)
            value = (int) value;
        _value = value;
        _type = type == null ? UnitType.Pixel : type;
        _empty = false;
    }

    public Unit(String value)
    {
        this(value, CultureInfo.get_CurrentCulture());
    }

    public Unit(String value, CultureInfo culture)
    {
        // The culture is ignored, so a comma always reads as a decimal point, unlike .NET, which
        // parses with the given culture.
        Unit u = parse(value);
        _value = u._value;
        _type = u._type;
        _empty = u._empty;
    }

    public static Unit Pixel(int n)
    {
        return new Unit(n, UnitType.Pixel);
    }

    public static Unit Point(int n)
    {
        return new Unit(n, UnitType.Point);
    }

    public static Unit Percentage(double n)
    {
        return new Unit(n, UnitType.Percentage);
    }

    public static Unit Parse(String s)
    {
        return parse(s);
    }

    public static Unit Parse(String s, CultureInfo culture)
    {
        // The culture is ignored here, unlike .NET.
        return parse(s);
    }

    private static Unit parse(String s)
    {
        if (s == null)
            return Empty;
        String t = s.trim().toLowerCase(Locale.ROOT);
        if (t.length() == 0)
            return Empty;
        int i = 0;
        while (i < t.length() && (Character.isDigit(t.charAt(i)) || t.charAt(i) == '.' || t.charAt(i) == '-' || t.charAt(i) == '+' || t.charAt(i) == ','))
            i++;
        String num = t.substring(0, i).replace(',', '.');
        String suffix = t.substring(i).trim();
        UnitType type = typeOf(suffix);
        if (type == null || num.length() == 0)
            throw new system.FormatException("'" + s + "' cannot be parsed as a unit.");
        double v;
        try
        {
            v = Double.parseDouble(num);
        }
        catch (NumberFormatException e)
        {
            throw new system.FormatException("'" + s + "' cannot be parsed as a unit.");
        }
        if (type == UnitType.Pixel && v != Math.floor(v))
            throw new system.FormatException("'" + s + "' cannot be parsed as a unit: pixels must be whole numbers.");
        return new Unit(v, type);
    }

    private static UnitType typeOf(String suffix)
    {
        if (suffix.length() == 0 || suffix.equals("px"))
            return UnitType.Pixel;
        if (suffix.equals("pt"))
            return UnitType.Point;
        if (suffix.equals("pc"))
            return UnitType.Pica;
        if (suffix.equals("in"))
            return UnitType.Inch;
        if (suffix.equals("mm"))
            return UnitType.Mm;
        if (suffix.equals("cm"))
            return UnitType.Cm;
        if (suffix.equals("%"))
            return UnitType.Percentage;
        if (suffix.equals("em"))
            return UnitType.Em;
        if (suffix.equals("ex"))
            return UnitType.Ex;
        return null;
    }

    private static String suffixOf(UnitType type)
    {
        switch (type)
        {
            case Point: return "pt";
            case Pica: return "pc";
            case Inch: return "in";
            case Mm: return "mm";
            case Cm: return "cm";
            case Percentage: return "%";
            case Em: return "em";
            case Ex: return "ex";
            default: return "px";
        }
    }

    public boolean get_IsEmpty()
    {
        return _empty;
    }

    public double get_Value()
    {
        return _value;
    }

    public UnitType get_Type()
    {
        return _type;
    }

    /** "170px", "100%", "" for the empty unit. */
    public String ToString()
    {
        if (_empty)
            return "";
        String n = _value == Math.rint(_value) ? Long.toString((long) _value) : Double.toString(_value);
        return n + suffixOf(_type);
    }

    public String ToString(CultureInfo culture)
    {
        return ToString();
    }

    public String toString()
    {
        return ToString();
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Unit))
            return false;
        Unit u = (Unit) o;
        return u._empty == _empty && u._type == _type && u._value == _value;
    }

    public int hashCode()
    {
        return _empty ? 0 : Double.hashCode(_value) * 31 + _type.hashCode();
    }

    public static boolean op_Equality(Unit a, Unit b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean op_Inequality(Unit a, Unit b)
    {
        return !op_Equality(a, b);
    }
}
