// Replacement for .NET System.Drawing.Color (an ARGB colour, optionally a named one; copied by value): the members this application calls.
package system.Drawing;

public class color implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final int argb;
    private final String name;
    private final boolean empty;

    /** Color.Empty (no colour). */
    public color() {
        this.argb = 0;
        this.name = "0";
        this.empty = true;
    }

    private color(int argb, String name) {
        this.argb = argb;
        this.name = name;
        this.empty = false;
    }

    static color named(String name, int rgb) {
        return new color(0xFF000000 | rgb, name);
    }

    private static int component(int v, String param) {
        if (v < 0 || v > 255) throw new system.ArgumentException("Value of '" + v + "' is not valid for '" + param + "'. '" + param + "' should be greater than or equal to 0 and less than or equal to 255.");
        return v;
    }

    public static color FromArgb(int red, int green, int blue) {
        return FromArgb(255, red, green, blue);
    }

    public static color FromArgb(int alpha, int red, int green, int blue) {
        int a = component(alpha, "alpha"), r = component(red, "red"), g = component(green, "green"), b = component(blue, "blue");
        int v = a << 24 | r << 16 | g << 8 | b;
        return new color(v, Integer.toHexString(v));
    }

    public static color FromArgb(int argb) {
        return new color(argb, Integer.toHexString(argb));
    }

    public static color get_Empty() {
        return new color();
    }

    public static color get_Black() { return named("Black", 0x000000); }
    public static color get_White() { return named("White", 0xFFFFFF); }
    public static color get_Red() { return named("Red", 0xFF0000); }
    public static color get_DarkGray() { return named("DarkGray", 0xA9A9A9); }
    public static color get_LightGray() { return named("LightGray", 0xD3D3D3); }
    public static color get_DarkSlateBlue() { return named("DarkSlateBlue", 0x483D8B); }
    public static color get_PaleGoldenrod() { return named("PaleGoldenrod", 0xEEE8AA); }
    public static color get_Tan() { return named("Tan", 0xD2B48C); }
    public static color get_WhiteSmoke() { return named("WhiteSmoke", 0xF5F5F5); }

    public int get_A() {
        return argb >>> 24;
    }

    public int get_R() {
        return argb >> 16 & 0xFF;
    }

    public int get_G() {
        return argb >> 8 & 0xFF;
    }

    public int get_B() {
        return argb & 0xFF;
    }

    public int ToArgb() {
        return argb;
    }

    /** The known colour's name ("White"), or the ARGB value in hex for others. */
    public String get_Name() {
        return name;
    }

    public boolean get_IsEmpty() {
        return empty;
    }

    public boolean get_IsNamedColor() {
        return !empty && !name.equals(Integer.toHexString(argb));
    }

    /** Value-type copy, as the converted code copies structs. */
    public Object MemberwiseClone() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof color)) return false;
        color c = (color) o;
        return c.argb == argb && c.empty == empty && c.name.equals(name);
    }

    @Override
    public int hashCode() {
        return argb ^ name.hashCode();
    }

    public String ToString() {
        if (empty) return "Color [Empty]";
        if (get_IsNamedColor()) return "Color [" + name + "]";
        return "Color [A=" + get_A() + ", R=" + get_R() + ", G=" + get_G() + ", B=" + get_B() + "]";
    }

    @Override
    public String toString() {
        return ToString();
    }
}
