// Replacement for .NET number parsing (Int32.Parse, Double.Parse, NumberStyles rules): the members this application calls.
package system;

import java.math.BigDecimal;

/** .NET number parsing with NumberStyles flags and culture separators. */
public final class NetNumber {

    private NetNumber() {
    }

    public static final int AllowLeadingWhite = 1, AllowTrailingWhite = 2, AllowLeadingSign = 4,
            AllowTrailingSign = 8, AllowParentheses = 16, AllowDecimalPoint = 32, AllowThousands = 64,
            AllowExponent = 128, AllowCurrencySymbol = 256, AllowHexSpecifier = 512;
    public static final int Integer = 7, Number = 111, Float = 167, Currency = 383, Any = 511, HexNumber = 515;

    /** The NumberStyles value of a styles argument (an enumeration value or a number). */
    public static int styles(Object styles, int dflt) {
        if (styles == null) return dflt;
        if (styles instanceof Enum) return (int) ((Enum) styles).value__;
        if (styles instanceof Number) return ((Number) styles).intValue();
        return dflt;
    }

    private static boolean isWhite(char c) {
        return c == ' ' || (c >= '\t' && c <= '\r');
    }

    /**
     * Parses text under the given NumberStyles and culture; returns null when the text is not a
     * number in that style.
     */
    public static BigDecimal tryParse(String s, int style, NetCulture c) {
        if (s == null) return null;
        int i = 0, n = s.length();
        if ((style & AllowLeadingWhite) != 0) while (i < n && isWhite(s.charAt(i))) i++;
        if ((style & AllowTrailingWhite) != 0) while (n > i && isWhite(s.charAt(n - 1))) n--;
        if (i >= n) return null;
        String t = s.substring(i, n);
        if ((style & AllowHexSpecifier) != 0) {
            if (!t.matches("[0-9a-fA-F]+")) return null;
            // Hex digits give an unsigned value here, so parseIntegral throws OverflowException
            // for "FFFFFFFF" as an Int32, unlike .NET, which reads the digits as two's complement
            // and returns -1.
            return new BigDecimal(new java.math.BigInteger(t, 16));
        }
        boolean negative = false;
        if ((style & AllowParentheses) != 0 && t.startsWith("(") && t.endsWith(")")) {
            negative = true;
            t = t.substring(1, t.length() - 1);
        }
        if ((style & AllowCurrencySymbol) != 0 && !c.currencySymbol.isEmpty()) {
            t = t.replace(c.currencySymbol, "").trim();
        }
        if ((style & AllowLeadingSign) != 0) {
            if (t.startsWith(c.negativeSign)) {
                negative = !negative;
                t = t.substring(c.negativeSign.length());
            } else if (t.startsWith(c.positiveSign)) {
                t = t.substring(c.positiveSign.length());
            }
        }
        if ((style & AllowTrailingSign) != 0) {
            if (t.endsWith(c.negativeSign)) {
                negative = !negative;
                t = t.substring(0, t.length() - c.negativeSign.length());
            } else if (t.endsWith(c.positiveSign)) {
                t = t.substring(0, t.length() - c.positiveSign.length());
            }
        }
        StringBuilder digits = new StringBuilder();
        boolean seenDigit = false, seenDot = false;
        int k = 0;
        while (k < t.length()) {
            char ch = t.charAt(k);
            if (ch >= '0' && ch <= '9') {
                digits.append(ch);
                seenDigit = true;
                k++;
            } else if ((style & AllowDecimalPoint) != 0 && !seenDot && t.startsWith(c.decimalSeparator, k)) {
                digits.append('.');
                seenDot = true;
                k += c.decimalSeparator.length();
            } else if ((style & AllowThousands) != 0 && !seenDot && seenDigit && t.startsWith(c.groupSeparator, k)) {
                k += c.groupSeparator.length();
            } else if ((style & AllowThousands) != 0 && !seenDot && seenDigit && c.groupSeparator.equals("\u00a0") && ch == ' ') {
                k++;
            } else if ((style & AllowExponent) != 0 && (ch == 'e' || ch == 'E') && seenDigit) {
                String exp = t.substring(k + 1);
                if (!exp.matches("[+-]?[0-9]+")) return null;
                digits.append('E').append(exp.startsWith("+") ? exp.substring(1) : exp);
                k = t.length();
            } else {
                return null;
            }
        }
        if (!seenDigit) return null;
        BigDecimal v = new BigDecimal(digits.toString());
        return negative ? v.negate() : v;
    }

    /** Parse for the integral types: FormatException or OverflowException as .NET throws them. */
    public static long parseIntegral(String s, Object styles, Object provider, long min, long max, String typeName) {
        if (s == null) throw new ArgumentNullException("String");
        BigDecimal v = tryParse(s, styles(styles, Integer), NetCulture.of(provider));
        if (v == null) throw new FormatException("Input string was not in a correct format.");
        if (v.stripTrailingZeros().scale() > 0) throw new OverflowException("Value was either too large or too small for an " + typeName + ".");
        if (v.compareTo(BigDecimal.valueOf(min)) < 0 || v.compareTo(BigDecimal.valueOf(max)) > 0) {
            throw new OverflowException("Value was either too large or too small for an " + typeName + ".");
        }
        return v.longValueExact();
    }

    /** Double.Parse with the given styles (default Float | AllowThousands) and culture. */
    public static double parseDouble(String s, Object styles, Object provider) {
        if (s == null) throw new ArgumentNullException("s");
        NetCulture c = NetCulture.of(provider);
        String t = s.trim();
        if (t.equals("NaN")) return Double.NaN;
        if (t.equals("Infinity")) return Double.POSITIVE_INFINITY;
        if (t.equals("-Infinity")) return Double.NEGATIVE_INFINITY;
        BigDecimal v = tryParse(s, styles(styles, Float | AllowThousands), c);
        if (v == null) throw new FormatException("Input string was not in a correct format.");
        return v.doubleValue();
    }

    /** Decimal.Parse (default style Number). */
    public static BigDecimal parseDecimal(String s, Object styles, Object provider) {
        if (s == null) throw new ArgumentNullException("s");
        BigDecimal v = tryParse(s, styles(styles, Number), NetCulture.of(provider));
        if (v == null) throw new FormatException("Input string was not in a correct format.");
        return v;
    }
}
