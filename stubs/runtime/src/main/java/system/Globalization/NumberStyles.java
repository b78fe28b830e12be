// Replacement for .NET System.Globalization.NumberStyles (flags of number parsing): the members this application calls.
package system.Globalization;

public class NumberStyles extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final NumberStyles None = new NumberStyles(0L);
    public static final NumberStyles AllowLeadingWhite = new NumberStyles(1L);
    public static final NumberStyles AllowTrailingWhite = new NumberStyles(2L);
    public static final NumberStyles AllowLeadingSign = new NumberStyles(4L);
    public static final NumberStyles AllowTrailingSign = new NumberStyles(8L);
    public static final NumberStyles AllowParentheses = new NumberStyles(16L);
    public static final NumberStyles AllowDecimalPoint = new NumberStyles(32L);
    public static final NumberStyles AllowThousands = new NumberStyles(64L);
    public static final NumberStyles AllowExponent = new NumberStyles(128L);
    public static final NumberStyles AllowCurrencySymbol = new NumberStyles(256L);
    public static final NumberStyles AllowHexSpecifier = new NumberStyles(512L);
    public static final NumberStyles Integer = new NumberStyles(7L);
    public static final NumberStyles HexNumber = new NumberStyles(515L);
    public static final NumberStyles Number = new NumberStyles(111L);
    public static final NumberStyles Float = new NumberStyles(167L);
    public static final NumberStyles Currency = new NumberStyles(383L);
    public static final NumberStyles Any = new NumberStyles(511L);

    public NumberStyles() {
    }

    public NumberStyles(long value) {
        super(value);
    }
}
