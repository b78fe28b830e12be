// Replacement for .NET composite, numeric and date/time formatting (String.Format, ToString(format)): the members this application calls.
package system;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * .NET formatting rules shared by the System types: composite formats ("{0,-5:N2}"), standard and
 * custom numeric formats, standard and custom date and time formats, and the .NET text of a value.
 */
public final class NetFormat {

    private NetFormat() {
    }

    // ================================================================ values

    /** The .NET ToString() text of a value (culture-sensitive where .NET is). */
    public static String toNetString(Object o, Object provider) {
        if (o == null) return "";
        if (o instanceof String) return (String) o;
        if (o instanceof Boolean) return ((Boolean) o) ? "True" : "False";
        if (o instanceof BOolean) return ((BOolean) o).value ? "True" : "False";
        if (o instanceof Character) return o.toString();
        // Doubles and floats use G15 and G7 here, as .NET Framework did. .NET Core 3.0 and later
        // print the shortest round-trippable text, so 0.1 + 0.2 gives "0.3" here but
        // "0.30000000000000004" there.
        if (o instanceof Double || o instanceof DOuble) return formatNumber(((Number) o).doubleValue(), "G", NetCulture.of(provider));
        if (o instanceof Float || o instanceof Single) return formatNumber(((Number) o).floatValue(), "G", NetCulture.of(provider));
        if (o instanceof BigDecimal || o instanceof Decimal) return formatNumber(o, "G", NetCulture.of(provider));
        if (o instanceof Number) {
            if (o instanceof BYte) return Integer.toString(((BYte) o).value & 0xff);
            return formatNumber(o, "G", NetCulture.of(provider));
        }
        if (o instanceof DateTime) return ((DateTime) o).ToString(null, provider);
        if (o instanceof java.util.Date) return DateTime.FromJavaDate((java.util.Date) o).ToString(null, provider);
        if (o instanceof java.util.UUID) return o.toString();
        if (o instanceof Class) return Type.FromClass((Class<?>) o).get_FullName();
        if (o.getClass().isArray()) return Type.FromClass(o.getClass()).get_FullName();
        if (o instanceof exception) return ((exception) o).ToString();
        return o.toString();
    }

    /** value.ToString(format, provider) for the formattable .NET types; others give ToString(). */
    public static String formatValue(Object o, String format, Object provider) {
        if (o == null) return "";
        if (format == null || format.isEmpty()) return toNetString(o, provider);
        NetCulture c = NetCulture.of(provider);
        if (o instanceof DateTime) return formatDate((DateTime) o, format, c);
        if (o instanceof java.util.Date) return formatDate(DateTime.FromJavaDate((java.util.Date) o), format, c);
        if (o instanceof TimeSpan) return ((TimeSpan) o).ToString(format);
        if (o instanceof Enum) return ((Enum) o).ToString(format);
        if (o instanceof Number || o instanceof Decimal) return formatNumber(o, format, c);
        return toNetString(o, provider);
    }

    // ================================================================ composite format

    /** String.Format(provider, format, args). */
    public static String format(Object provider, String format, Object[] args) {
        if (format == null) throw new ArgumentNullException("format");
        if (args == null) args = new Object[] {null};
        StringBuilder sb = new StringBuilder(format.length() + 16 * args.length);
        int n = format.length();
        int i = 0;
        while (i < n) {
            char ch = format.charAt(i);
            if (ch == '{') {
                if (i + 1 < n && format.charAt(i + 1) == '{') {
                    sb.append('{');
                    i += 2;
                    continue;
                }
                int close = format.indexOf('}', i);
                if (close < 0) throw badFormat();
                String item = format.substring(i + 1, close);
                i = close + 1;
                String fmt = null;
                int colon = item.indexOf(':');
                if (colon >= 0) {
                    fmt = item.substring(colon + 1);
                    item = item.substring(0, colon);
                }
                int align = 0;
                int comma = item.indexOf(',');
                if (comma >= 0) {
                    try {
                        align = Integer.parseInt(item.substring(comma + 1).trim());
                    } catch (NumberFormatException e) {
                        throw badFormat();
                    }
                    item = item.substring(0, comma);
                }
                int index;
                try {
                    index = Integer.parseInt(item.trim());
                } catch (NumberFormatException e) {
                    throw badFormat();
                }
                if (index < 0 || index >= args.length) {
                    throw new FormatException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
                }
                String text = formatValue(args[index], fmt, provider);
                if (align > 0 && text.length() < align) {
                    for (int k = text.length(); k < align; k++) sb.append(' ');
                    sb.append(text);
                } else if (align < 0 && text.length() < -align) {
                    sb.append(text);
                    for (int k = text.length(); k < -align; k++) sb.append(' ');
                } else {
                    sb.append(text);
                }
            } else if (ch == '}') {
                if (i + 1 < n && format.charAt(i + 1) == '}') {
                    sb.append('}');
                    i += 2;
                    continue;
                }
                throw badFormat();
            } else {
                sb.append(ch);
                i++;
            }
        }
        return sb.toString();
    }

    private static FormatException badFormat() {
        return new FormatException("Input string was not in a correct format.");
    }

    // ================================================================ numbers

    static boolean isIntegralValue(Object o) {
        return o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte
                || o instanceof BigInteger || o instanceof Int32 || o instanceof Int64 || o instanceof Int16
                || o instanceof BYte || o instanceof java.util.concurrent.atomic.AtomicInteger
                || o instanceof java.util.concurrent.atomic.AtomicLong;
    }

    static BigDecimal toBigDecimal(Object o) {
        if (o instanceof BigDecimal) return (BigDecimal) o;
        if (o instanceof Decimal) return ((Decimal) o).toBigDecimal();
        if (o instanceof BigInteger) return new BigDecimal((BigInteger) o);
        if (o instanceof BYte) return BigDecimal.valueOf(((BYte) o).value & 0xff);
        if (isIntegralValue(o)) return BigDecimal.valueOf(((Number) o).longValue());
        if (o instanceof Float || o instanceof Single) return new BigDecimal(Float.toString(((Number) o).floatValue()));
        return new BigDecimal(((Number) o).doubleValue());
    }

    /** number.ToString(format, culture) for an integral, floating or decimal number. */
    public static String formatNumber(Object number, String format, NetCulture c) {
        if (number instanceof Double || number instanceof DOuble || number instanceof Float || number instanceof Single) {
            double d = ((Number) number).doubleValue();
            // These texts are fixed here, whereas .NET takes the NaN and infinity symbols from the
            // culture's NumberFormatInfo.
            if (Double.isNaN(d)) return "NaN";
            if (Double.isInfinite(d)) return d > 0 ? "Infinity" : "-Infinity";
        }
        return formatNumber(number, toBigDecimal(number), format, c);
    }

    public static String formatNumber(double d, String format, NetCulture c) {
        return formatNumber((Object) d, format, c);
    }

    public static String formatNumber(float f, String format, NetCulture c) {
        return formatNumber((Object) f, format, c);
    }

    private static String formatNumber(Object original, BigDecimal v, String format, NetCulture c) {
        if (format == null || format.isEmpty()) format = "G";
        char f = format.charAt(0);
        boolean standard = Character.isLetter(f) && (format.length() == 1 || isDigits(format.substring(1)))
                && format.length() <= 3;
        if (!standard) return formatCustom(v, format, c);
        int prec = format.length() > 1 ? Integer.parseInt(format.substring(1)) : -1;
        boolean integral = isIntegralValue(original);
        switch (Character.toUpperCase(f)) {
            case 'G': {
                if (integral && prec <= 0) return withSign(v.toBigInteger().abs().toString(), v.signum() < 0, c);
                int digits = prec > 0 ? prec
                        : (original instanceof Double || original instanceof DOuble) ? 15
                        : (original instanceof Float || original instanceof Single) ? 7 : 0;
                return general(v, digits, f == 'g' ? "e" : "E", c, original instanceof BigDecimal || original instanceof Decimal);
            }
            case 'R': {
                if (original instanceof Double || original instanceof DOuble) {
                    double d = ((Number) original).doubleValue();
                    String g15 = general(v, 15, "E", c, false);
                    if (Double.parseDouble(g15.replace(c.decimalSeparator, ".").replace(c.negativeSign, "-")) == d) return g15;
                    return general(v, 17, "E", c, false);
                }
                return formatNumber(original, v, "G", c);
            }
            case 'N': {
                int d = prec >= 0 ? prec : c.numberDecimalDigits;
                BigDecimal r = v.setScale(d, RoundingMode.HALF_UP);
                return withSign(fixed(r.abs(), d, true, c), r.signum() < 0, c);
            }
            case 'F': {
                int d = prec >= 0 ? prec : c.numberDecimalDigits;
                BigDecimal r = v.setScale(d, RoundingMode.HALF_UP);
                return withSign(fixed(r.abs(), d, false, c), r.signum() < 0, c);
            }
            case 'D': {
                if (!integral) throw new FormatException("Format specifier was invalid.");
                String s = v.toBigInteger().abs().toString();
                while (prec > s.length()) s = "0" + s;
                return withSign(s, v.signum() < 0, c);
            }
            case 'X': {
                if (!integral) throw new FormatException("Format specifier was invalid.");
                long l = v.longValue();
                String s;
                if (original instanceof Integer || original instanceof Int32) s = Integer.toHexString((int) l);
                else if (original instanceof Short || original instanceof Int16) s = Integer.toHexString(((int) l) & 0xffff);
                else if (original instanceof Byte || original instanceof BYte) s = Integer.toHexString(((int) l) & 0xff);
                else s = Long.toHexString(l);
                if (f == 'X') s = s.toUpperCase();
                while (prec > s.length()) s = "0" + s;
                return s;
            }
            case 'C': {
                int d = prec >= 0 ? prec : c.currencyDecimalDigits;
                BigDecimal r = v.setScale(d, RoundingMode.HALF_UP);
                String n = fixed(r.abs(), d, true, c);
                String sym = c.currencySymbol;
                if (r.signum() >= 0) {
                    switch (c.currencyPositivePattern) {
                        case 1: return n + sym;
                        case 2: return sym + " " + n;
                        case 3: return n + " " + sym;
                        default: return sym + n;
                    }
                }
                // The minus is a literal "-" here, not the culture's NegativeSign as in .NET.
                switch (c.currencyNegativePattern) {
                    case 1: return "-" + sym + n;
                    case 2: return sym + "-" + n;
                    case 3: return sym + n + "-";
                    case 4: return "(" + n + sym + ")";
                    case 5: return "-" + n + sym;
                    case 8: return "-" + n + " " + sym;
                    case 9: return "-" + sym + " " + n;
                    case 12: return sym + " -" + n;
                    case 14: return "(" + sym + " " + n + ")";
                    case 16: return sym + " " + n + "-";
                    default: return "(" + sym + n + ")";
                }
            }
            case 'P': {
                int d = prec >= 0 ? prec : c.percentDecimalDigits;
                BigDecimal r = v.movePointRight(2).setScale(d, RoundingMode.HALF_UP);
                String n = fixed(r.abs(), d, true, c);
                String p;
                // percentNegativePattern is never read. A negative value gets NegativeSign in
                // front of the positive form, whereas .NET applies the culture's
                // PercentNegativePattern.
                switch (c.percentPositivePattern) {
                    case 1: p = n + c.percentSymbol; break;
                    case 2: p = c.percentSymbol + n; break;
                    default: p = n + " " + c.percentSymbol;
                }
                return r.signum() < 0 ? c.negativeSign + p : p;
            }
            case 'E': {
                int d = prec >= 0 ? prec : 6;
                return scientific(v, d, String.valueOf(f), 3, true, c);
            }
            default:
                throw new FormatException("Format specifier was invalid.");
        }
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) if (!Character.isDigit(s.charAt(i))) return false;
        return !s.isEmpty();
    }

    private static String withSign(String s, boolean negative, NetCulture c) {
        return negative ? c.negativeSign + s : s;
    }

    /** Digits of |v| with d decimals, optionally grouped, in the culture's separators. */
    private static String fixed(BigDecimal abs, int d, boolean group, NetCulture c) {
        String plain = abs.setScale(d, RoundingMode.HALF_UP).toPlainString();
        String ip = plain, fp = "";
        int dot = plain.indexOf('.');
        if (dot >= 0) {
            ip = plain.substring(0, dot);
            fp = plain.substring(dot + 1);
        }
        if (group) ip = group(ip, c.groupSeparator);
        return fp.isEmpty() ? ip : ip + c.decimalSeparator + fp;
    }

    /**
     * This always groups by three, while .NET follows the culture's NumberGroupSizes, which are
     * not three for every culture (en-IN groups 3 and then 2).
     */
    private static String group(String digits, String sep) {
        if (digits.length() <= 3) return digits;
        StringBuilder sb = new StringBuilder();
        int first = digits.length() % 3;
        if (first > 0) sb.append(digits, 0, first);
        for (int i = first; i < digits.length(); i += 3) {
            if (sb.length() > 0) sb.append(sep);
            sb.append(digits, i, i + 3);
        }
        return sb.toString();
    }

    /** The "G" format: fixed or scientific notation with the given significant digits (0 = all). */
    private static String general(BigDecimal v, int digits, String e, NetCulture c, boolean keepScale) {
        if (v.signum() == 0) return keepScale && v.scale() > 0 ? fixed(v.abs(), v.scale(), false, c) : "0";
        BigDecimal r = digits > 0 ? v.round(new MathContext(digits, RoundingMode.HALF_UP)) : v;
        if (!keepScale || digits > 0) r = r.stripTrailingZeros();
        int exponent = r.precision() - r.scale() - 1;
        int limit = digits > 0 ? digits : Integer.MAX_VALUE;
        if (exponent > -5 && exponent < limit) {
            String plain = r.abs().toPlainString().replace(".", c.decimalSeparator);
            return withSign(plain, r.signum() < 0, c);
        }
        BigDecimal mant = r.abs().movePointLeft(exponent).stripTrailingZeros();
        String m = mant.toPlainString().replace(".", c.decimalSeparator);
        String exp = Integer.toString(Math.abs(exponent));
        if (exp.length() < 2) exp = "0" + exp;
        return withSign(m + e + (exponent < 0 ? "-" : "+") + exp, r.signum() < 0, c);
    }

    private static String scientific(BigDecimal v, int decimals, String e, int expDigits, boolean plusSign, NetCulture c) {
        if (v.signum() == 0) {
            StringBuilder z = new StringBuilder("0");
            if (decimals > 0) {
                z.append(c.decimalSeparator);
                for (int i = 0; i < decimals; i++) z.append('0');
            }
            z.append(e).append(plusSign ? "+" : "");
            for (int i = 0; i < expDigits; i++) z.append('0');
            return z.toString();
        }
        BigDecimal r = v.abs().round(new MathContext(decimals + 1, RoundingMode.HALF_UP));
        int exponent = r.precision() - r.scale() - 1;
        BigDecimal mant = r.movePointLeft(exponent).setScale(decimals, RoundingMode.HALF_UP);
        StringBuilder exp = new StringBuilder(Integer.toString(Math.abs(exponent)));
        while (exp.length() < expDigits) exp.insert(0, '0');
        String s = mant.toPlainString().replace(".", c.decimalSeparator) + e
                + (exponent < 0 ? "-" : (plusSign ? "+" : "")) + exp;
        return withSign(s, v.signum() < 0, c);
    }

    // ---------------------------------------------------------------- custom numeric formats

    private static List<String> splitSections(String format) {
        List<String> sections = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        for (int i = 0; i < format.length(); i++) {
            char ch = format.charAt(i);
            if (quote != 0) {
                cur.append(ch);
                if (ch == quote) quote = 0;
            } else if (ch == '\\' && i + 1 < format.length()) {
                cur.append(ch).append(format.charAt(++i));
            } else if (ch == '\'' || ch == '"') {
                quote = ch;
                cur.append(ch);
            } else if (ch == ';') {
                sections.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(ch);
            }
        }
        sections.add(cur.toString());
        return sections;
    }

    /** A custom numeric format such as "#,##0.00", "0%", "000", "#,###.00;(#,###.00)". */
    private static String formatCustom(BigDecimal v, String format, NetCulture c) {
        List<String> sections = splitSections(format);
        String section = sections.get(0);
        boolean addMinus = v.signum() < 0;
        if (v.signum() < 0 && sections.size() > 1 && !sections.get(1).isEmpty()) {
            section = sections.get(1);
            addMinus = false;
        } else if (v.signum() == 0 && sections.size() > 2 && !sections.get(2).isEmpty()) {
            section = sections.get(2);
        }
        // tokens: placeholders '0' '#', '.', ',', literal text
        List<Object> tokens = new ArrayList<>(); // Character for specials, String for literals
        for (int i = 0; i < section.length(); i++) {
            char ch = section.charAt(i);
            if (ch == '\'' || ch == '"') {
                int end = section.indexOf(ch, i + 1);
                if (end < 0) end = section.length();
                tokens.add(section.substring(i + 1, end));
                i = end;
            } else if (ch == '\\' && i + 1 < section.length()) {
                tokens.add(String.valueOf(section.charAt(++i)));
            } else if (ch == '0' || ch == '#' || ch == '.' || ch == ',' || ch == '%' || ch == '\u2030') {
                tokens.add(ch);
            } else if ((ch == 'E' || ch == 'e') && i + 1 < section.length()
                    && (section.charAt(i + 1) == '0' || ((section.charAt(i + 1) == '+' || section.charAt(i + 1) == '-')
                    && i + 2 < section.length() && section.charAt(i + 2) == '0'))) {
                int j = i + 1;
                boolean plus = section.charAt(j) == '+';
                if (section.charAt(j) == '+' || section.charAt(j) == '-') j++;
                int k = j;
                while (k < section.length() && section.charAt(k) == '0') k++;
                tokens.add(new int[] {ch, plus ? 1 : 0, k - j});
                i = k - 1;
            } else {
                tokens.add(String.valueOf(ch));
            }
        }
        int firstPh = -1, lastPh = -1, dotIdx = -1;
        for (int i = 0; i < tokens.size(); i++) {
            Object t = tokens.get(i);
            if (t instanceof Character) {
                char ch = (Character) t;
                if (ch == '0' || ch == '#') {
                    if (firstPh < 0) firstPh = i;
                    lastPh = i;
                } else if (ch == '.' && dotIdx < 0) {
                    dotIdx = i;
                }
            }
        }
        if (firstPh < 0) {
            // no digit placeholder: the section is literal text
            StringBuilder sb = new StringBuilder();
            for (Object t : tokens) sb.append(t instanceof int[] ? "" : t.toString());
            return sb.toString();
        }
        int intEnd = dotIdx >= 0 ? dotIdx : lastPh + 1;
        boolean grouping = false;
        int scale = 0, minInt = 0, minFrac = 0, maxFrac = 0;
        boolean seenZeroInt = false;
        int[] expSpec = null;
        for (int i = 0; i < tokens.size(); i++) {
            Object t = tokens.get(i);
            if (t instanceof int[]) {
                expSpec = (int[]) t;
                continue;
            }
            if (!(t instanceof Character)) continue;
            char ch = (Character) t;
            if (i < intEnd) {
                if (ch == '0') seenZeroInt = true;
                if (ch == '0' || ch == '#') {
                    if (seenZeroInt) minInt++;
                } else if (ch == ',') {
                    // commas right before the decimal point (or the end of the number) scale by 1000
                    boolean trailing = true;
                    for (int j = i + 1; j < intEnd; j++) {
                        Object u = tokens.get(j);
                        if (u instanceof Character && ((Character) u == '0' || (Character) u == '#')) {
                            trailing = false;
                            break;
                        }
                    }
                    if (trailing) scale++;
                    else if (i > firstPh) grouping = true;
                }
            } else if (i > intEnd || (i == intEnd && dotIdx < 0)) {
                if (ch == '0') {
                    maxFrac++;
                    minFrac = maxFrac;
                } else if (ch == '#') {
                    maxFrac++;
                }
            }
            if (ch == '%') v = v.movePointRight(2);
            if (ch == '\u2030') v = v.movePointRight(3);
        }
        if (scale > 0) v = v.movePointLeft(3 * scale);
        String expText = "";
        if (expSpec != null) {
            BigDecimal a = v.abs();
            int exponent = a.signum() == 0 ? 0 : a.precision() - a.scale() - Math.max(1, minInt);
            v = v.movePointLeft(exponent);
            StringBuilder e = new StringBuilder(Integer.toString(Math.abs(exponent)));
            while (e.length() < expSpec[2]) e.insert(0, '0');
            expText = (char) expSpec[0] + (exponent < 0 ? "-" : (expSpec[1] == 1 ? "+" : "")) + e;
        }
        BigDecimal r = v.abs().setScale(maxFrac, RoundingMode.HALF_UP);
        if (r.signum() == 0) addMinus = false;
        String plain = r.toPlainString();
        String intDigits = plain, fracDigits = "";
        int dot = plain.indexOf('.');
        if (dot >= 0) {
            intDigits = plain.substring(0, dot);
            fracDigits = plain.substring(dot + 1);
        }
        if (intDigits.equals("0")) intDigits = "";
        while (intDigits.length() < minInt) intDigits = "0" + intDigits;
        while (fracDigits.length() > minFrac && fracDigits.endsWith("0")) {
            fracDigits = fracDigits.substring(0, fracDigits.length() - 1);
        }
        StringBuilder out = new StringBuilder();
        if (addMinus) out.append(c.negativeSign);
        // integer part
        if (grouping) {
            for (int i = 0; i < firstPh; i++) appendLiteral(out, tokens.get(i), c);
            out.append(group(intDigits, c.groupSeparator));
            for (int i = firstPh; i < intEnd; i++) {
                Object t = tokens.get(i);
                if (!(t instanceof Character) || (Character) t == '%' || (Character) t == '\u2030') appendLiteral(out, t, c);
            }
        } else {
            // positional: digits fill placeholders from the right, extra digits go to the first one
            int intPh = 0;
            for (int i = 0; i < intEnd; i++) {
                Object t = tokens.get(i);
                if (t instanceof Character && ((Character) t == '0' || (Character) t == '#')) intPh++;
            }
            int extra = Math.max(0, intDigits.length() - intPh);
            int pos = 0;
            int phSeen = 0;
            for (int i = 0; i < intEnd; i++) {
                Object t = tokens.get(i);
                if (t instanceof Character && ((Character) t == '0' || (Character) t == '#')) {
                    phSeen++;
                    if (phSeen == 1) {
                        out.append(intDigits, 0, Math.min(extra, intDigits.length()));
                        pos = extra;
                    }
                    int remainingPh = intPh - phSeen + 1;
                    if (intDigits.length() - pos >= remainingPh && pos < intDigits.length()) {
                        out.append(intDigits.charAt(pos++));
                    }
                } else if (!(t instanceof Character) || (Character) t != ',') {
                    appendLiteral(out, t, c);
                }
            }
        }
        // fraction part
        if (dotIdx >= 0) {
            if (!fracDigits.isEmpty()) out.append(c.decimalSeparator);
            int fpos = 0;
            for (int i = dotIdx + 1; i < tokens.size(); i++) {
                Object t = tokens.get(i);
                if (t instanceof Character && ((Character) t == '0' || (Character) t == '#')) {
                    if (fpos < fracDigits.length()) out.append(fracDigits.charAt(fpos++));
                } else if (t instanceof int[]) {
                    out.append(expText);
                } else if (!(t instanceof Character) || (Character) t != ',') {
                    appendLiteral(out, t, c);
                }
            }
        } else {
            for (int i = intEnd; i < tokens.size(); i++) {
                Object t = tokens.get(i);
                if (t instanceof int[]) out.append(expText);
                else if (!(t instanceof Character) || ((Character) t != ',' && (Character) t != '0' && (Character) t != '#')) appendLiteral(out, t, c);
            }
        }
        return out.toString();
    }

    private static void appendLiteral(StringBuilder out, Object t, NetCulture c) {
        if (t instanceof String) {
            out.append((String) t);
        } else if (t instanceof Character) {
            char ch = (Character) t;
            if (ch == '%') out.append(c.percentSymbol);
            else if (ch == '\u2030') out.append('\u2030');
            else if (ch == '.') out.append(c.decimalSeparator);
            else if (ch == ',') out.append(c.groupSeparator);
        }
    }

    // ================================================================ dates

    /** dateTime.ToString(format, culture) with .NET standard and custom date and time formats. */
    public static String formatDate(DateTime dt, String format, NetCulture c) {
        if (format == null || format.isEmpty()) format = "G";
        if (format.length() == 1) {
            switch (format.charAt(0)) {
                case 'd': return formatDateCustom(dt, c.shortDatePattern, c);
                case 'D': return formatDateCustom(dt, c.longDatePattern, c);
                case 'f': return formatDateCustom(dt, c.longDatePattern + " " + c.shortTimePattern, c);
                case 'F': return formatDateCustom(dt, c.fullDateTimePattern(), c);
                case 'g': return formatDateCustom(dt, c.shortDatePattern + " " + c.shortTimePattern, c);
                case 'G': return formatDateCustom(dt, c.shortDatePattern + " " + c.longTimePattern, c);
                case 'm': case 'M': return formatDateCustom(dt, c.monthDayPattern, c);
                case 'o': case 'O': return formatDateCustom(dt, "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK", NetCulture.Invariant);
                case 'r': case 'R': return formatDateCustom(dt, "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'", NetCulture.Invariant);
                case 's': return formatDateCustom(dt, "yyyy'-'MM'-'dd'T'HH':'mm':'ss", NetCulture.Invariant);
                case 't': return formatDateCustom(dt, c.shortTimePattern, c);
                case 'T': return formatDateCustom(dt, c.longTimePattern, c);
                case 'u': return formatDateCustom(dt, "yyyy'-'MM'-'dd HH':'mm':'ss'Z'", NetCulture.Invariant);
                case 'U': return formatDateCustom(dt.ToUniversalTime(), c.fullDateTimePattern(), c);
                case 'y': case 'Y': return formatDateCustom(dt, c.yearMonthPattern, c);
                default: throw new FormatException("Input string was not in a correct format.");
            }
        }
        return formatDateCustom(dt, format, c);
    }

    private static String formatDateCustom(DateTime dt, String f, NetCulture c) {
        StringBuilder sb = new StringBuilder();
        int n = f.length();
        int i = 0;
        while (i < n) {
            char ch = f.charAt(i);
            int j = i;
            while (j < n && f.charAt(j) == ch) j++;
            int len = j - i;
            switch (ch) {
                case 'd':
                    if (len == 1) sb.append(dt.get_Day());
                    else if (len == 2) pad(sb, dt.get_Day(), 2);
                    else if (len == 3) sb.append(c.abbreviatedDayNames[(int) dt.get_DayOfWeek().value__]);
                    else sb.append(c.dayNames[(int) dt.get_DayOfWeek().value__]);
                    break;
                case 'M':
                    if (len == 1) sb.append(dt.get_Month());
                    else if (len == 2) pad(sb, dt.get_Month(), 2);
                    else if (len == 3) sb.append(c.abbreviatedMonthNames[dt.get_Month() - 1]);
                    else sb.append(genitiveMonth(c, dt.get_Month() - 1, f));
                    break;
                case 'y': {
                    int y = dt.get_Year();
                    if (len == 1) sb.append(y % 100);
                    else if (len == 2) pad(sb, y % 100, 2);
                    else pad(sb, y, len);
                    break;
                }
                case 'h': {
                    int h = dt.get_Hour() % 12;
                    if (h == 0) h = 12;
                    if (len == 1) sb.append(h);
                    else pad(sb, h, 2);
                    break;
                }
                case 'H':
                    if (len == 1) sb.append(dt.get_Hour());
                    else pad(sb, dt.get_Hour(), 2);
                    break;
                case 'm':
                    if (len == 1) sb.append(dt.get_Minute());
                    else pad(sb, dt.get_Minute(), 2);
                    break;
                case 's':
                    if (len == 1) sb.append(dt.get_Second());
                    else pad(sb, dt.get_Second(), 2);
                    break;
                case 'f':
                case 'F': {
                    if (len > 7) throw new FormatException("Input string was not in a correct format.");
                    long frac = dt.get_Ticks() % 10000000L;
                    StringBuilder fs = new StringBuilder(Long.toString(frac));
                    while (fs.length() < 7) fs.insert(0, '0');
                    String part = fs.substring(0, len);
                    if (ch == 'F') {
                        int k = part.length();
                        while (k > 0 && part.charAt(k - 1) == '0') k--;
                        part = part.substring(0, k);
                        if (part.isEmpty() && sb.length() > 0 && sb.charAt(sb.length() - 1) == '.') {
                            sb.setLength(sb.length() - 1);
                        }
                    }
                    sb.append(part);
                    break;
                }
                case 't': {
                    String des = dt.get_Hour() < 12 ? c.amDesignator : c.pmDesignator;
                    if (len == 1) sb.append(des.isEmpty() ? "" : des.substring(0, 1));
                    else sb.append(des);
                    break;
                }
                case 'g':
                    sb.append(dt.get_Year() > 0 ? "A.D." : "B.C.");
                    break;
                case 'K':
                    if (dt.kindValue() == DateTime.KIND_UTC) {
                        sb.append('Z');
                    } else if (dt.kindValue() == DateTime.KIND_LOCAL) {
                        sb.append(offsetText(dt, 3));
                    }
                    break;
                case 'z':
                    sb.append(offsetText(dt, Math.min(len, 3)));
                    break;
                case ':':
                    for (int k = 0; k < len; k++) sb.append(c.timeSeparator);
                    break;
                case '/':
                    for (int k = 0; k < len; k++) sb.append(c.dateSeparator);
                    break;
                case '\'':
                case '"': {
                    // quoted literal: one quote char at a time
                    int end = f.indexOf(ch, i + 1);
                    if (end < 0) throw new FormatException("Cannot find a matching quote character for the character '" + ch + "'.");
                    sb.append(f, i + 1, end);
                    j = end + 1;
                    break;
                }
                case '\\':
                    if (i + 1 < n) sb.append(f.charAt(i + 1));
                    j = i + 2;
                    break;
                case '%':
                    j = i + 1;
                    break;
                default:
                    sb.append(f, i, j);
            }
            i = j;
        }
        return sb.toString();
    }

    /**
     * The format argument is ignored, so this always returns the plain month name. .NET switches
     * to genitive month names when the pattern also holds a day.
     */
    private static String genitiveMonth(NetCulture c, int month, String format) {
        return c.monthNames[month];
    }

    private static String offsetText(DateTime dt, int len) {
        java.time.ZoneOffset off = java.time.ZoneId.systemDefault().getRules().getOffset(dt.toLocalDateTime());
        int secs = off.getTotalSeconds();
        String sign = secs < 0 ? "-" : "+";
        secs = Math.abs(secs);
        int h = secs / 3600, m = (secs % 3600) / 60;
        if (len == 1) return sign + h;
        if (len == 2) return sign + (h < 10 ? "0" : "") + h;
        return sign + (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
    }

    private static void pad(StringBuilder sb, int v, int width) {
        String s = Integer.toString(v);
        for (int k = s.length(); k < width; k++) sb.append('0');
        sb.append(s);
    }
}
