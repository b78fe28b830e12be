// Replacement for .NET System.Web.HttpUtility: the HTML and URL encoding members this code calls.
package system.Web;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class HttpUtility
{
    private HttpUtility()
    {
    }

    /** Encodes &lt; &gt; &amp; " and the characters 160-255 as entities. */
    public static String HtmlEncode(String s)
    {
        if (s == null)
            return null;
        StringBuilder sb = null;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            String rep = null;
            // The apostrophe passes unchanged here, unlike .NET 4 and later, which encode it as
            // &#39;.
            switch (c)
            {
                case '<': rep = "&lt;"; break;
                case '>': rep = "&gt;"; break;
                case '&': rep = "&amp;"; break;
                case '"': rep = "&quot;"; break;
                default:
                    if (c >= 160 && c < 256)
                        rep = "&#" + (int) c + ";";
            }
            if (rep != null)
            {
                if (sb == null)
                    sb = new StringBuilder(s.length() + 16).append(s, 0, i);
                sb.append(rep);
            }
            else if (sb != null)
                sb.append(c);
        }
        return sb == null ? s : sb.toString();
    }

    public static String HtmlEncode(Object o)
    {
        return o == null ? null : HtmlEncode(o.toString());
    }

    /** Encodes &amp; " &lt; and ' for use inside a double-quoted attribute value. */
    public static String HtmlAttributeEncode(String s)
    {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '<': sb.append("&lt;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Only these names decode; .NET decodes every HTML 4 entity name, so any other named entity
     * stays as text here.
     */
    private static final String[][] NAMED = {
        { "lt", "<" }, { "gt", ">" }, { "amp", "&" }, { "quot", "\"" }, { "apos", "'" }, { "nbsp", "\u00a0" },
        { "copy", "\u00a9" }, { "reg", "\u00ae" }, { "aacute", "\u00e1" }, { "eacute", "\u00e9" }, { "iacute", "\u00ed" },
        { "oacute", "\u00f3" }, { "uacute", "\u00fa" }, { "Aacute", "\u00c1" }, { "Eacute", "\u00c9" }, { "Iacute", "\u00cd" },
        { "Oacute", "\u00d3" }, { "Uacute", "\u00da" }, { "ntilde", "\u00f1" }, { "Ntilde", "\u00d1" }, { "uuml", "\u00fc" },
        { "Uuml", "\u00dc" }, { "ccedil", "\u00e7" }, { "Ccedil", "\u00c7" }, { "atilde", "\u00e3" }, { "otilde", "\u00f5" },
        { "acirc", "\u00e2" }, { "ecirc", "\u00ea" }, { "ocirc", "\u00f4" }, { "agrave", "\u00e0" }, { "iexcl", "\u00a1" },
        { "iquest", "\u00bf" }, { "ordf", "\u00aa" }, { "ordm", "\u00ba" }, { "euro", "\u20ac" } };

    /** Turns entities (named and &amp;#NNN; / &amp;#xHH;) back into characters. */
    public static String HtmlDecode(String s)
    {
        if (s == null || s.indexOf('&') < 0)
            return s;
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length())
        {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i + 1) : -1;
            if (semi > i + 1 && semi - i <= 10)
            {
                String ent = s.substring(i + 1, semi);
                String rep = null;
                if (ent.startsWith("#"))
                {
                    try
                    {
                        int code = (ent.length() > 1 && (ent.charAt(1) == 'x' || ent.charAt(1) == 'X'))
                            ? Integer.parseInt(ent.substring(2), 16) : Integer.parseInt(ent.substring(1));
                        rep = new String(Character.toChars(code));
                    }
                    catch (RuntimeException e)
                    {
                        rep = null;
                    }
                }
                else
                    for (String[] n : NAMED)
                        if (n[0].equals(ent))
                        {
                            rep = n[1];
                            break;
                        }
                if (rep != null)
                {
                    sb.append(rep);
                    i = semi + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static boolean isSafe(char c)
    {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_'
            || c == '.' || c == '!' || c == '*' || c == '\'' || c == '(' || c == ')';
    }

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** UTF-8 URL encoding: space as '+', the unreserved characters kept, the rest as %xx. */
    public static String UrlEncode(String s)
    {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length() + 16);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (byte b : bytes)
        {
            char c = (char) (b & 0xff);
            if (c == ' ')
                sb.append('+');
            else if (c < 128 && isSafe(c))
                sb.append(c);
            else
                sb.append('%').append(HEX[(c >> 4) & 0xf]).append(HEX[c & 0xf]);
        }
        return sb.toString();
    }

    /** Encodes the path part of a URL: spaces and non-ASCII as %xx; the query string is kept as it is. */
    public static String UrlPathEncode(String s)
    {
        if (s == null)
            return null;
        int q = s.indexOf('?');
        String path = q >= 0 ? s.substring(0, q) : s;
        StringBuilder sb = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8))
        {
            int c = b & 0xff;
            if (c <= 32 || c >= 127)
                sb.append('%').append(HEX[(c >> 4) & 0xf]).append(HEX[c & 0xf]);
            else
                sb.append((char) c);
        }
        if (q >= 0)
            sb.append(s.substring(q));
        return sb.toString();
    }

    /** Decodes %xx (UTF-8), %uXXXX and '+' (space). */
    public static String UrlDecode(String s)
    {
        if (s == null)
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '%' && i + 5 < s.length() && (s.charAt(i + 1) == 'u' || s.charAt(i + 1) == 'U'))
            {
                try
                {
                    int code = Integer.parseInt(s.substring(i + 2, i + 6), 16);
                    flush(bytes, sb);
                    sb.append((char) code);
                    i += 5;
                    continue;
                }
                catch (RuntimeException e)
                {
                    // not an escape: keep the text
                }
            }
            if (c == '%' && i + 2 < s.length())
            {
                int hi = Character.digit(s.charAt(i + 1), 16), lo = Character.digit(s.charAt(i + 2), 16);
                if (hi >= 0 && lo >= 0)
                {
                    bytes.write(hi * 16 + lo);
                    i += 2;
                    continue;
                }
            }
            flush(bytes, sb);
            sb.append(c == '+' ? ' ' : c);
        }
        flush(bytes, sb);
        return sb.toString();
    }

    private static void flush(ByteArrayOutputStream bytes, StringBuilder sb)
    {
        if (bytes.size() > 0)
        {
            sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            bytes.reset();
        }
    }

    /** Number text as .NET writes it: integral values without ".0". */
    public static String FormatNumber(double d)
    {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        // From 1e15 upward this gives Java's text, e.g. "1.0E20" where .NET writes "1E+20".
        return Double.toString(d);
    }

    /** Composite formatting of "{0}", "{1}" ... items (format specifiers after ':' applied to numbers and dates). */
    public static String FormatComposite(String format, Object[] args)
    {
        if (format == null)
            return null;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < format.length())
        {
            char c = format.charAt(i);
            if (c == '{')
            {
                if (i + 1 < format.length() && format.charAt(i + 1) == '{')
                {
                    sb.append('{');
                    i += 2;
                    continue;
                }
                int end = format.indexOf('}', i);
                if (end < 0)
                    throw new IllegalArgumentException("Input string was not in a correct format.");
                String item = format.substring(i + 1, end);
                String spec = null;
                int colon = item.indexOf(':');
                if (colon >= 0)
                {
                    spec = item.substring(colon + 1);
                    item = item.substring(0, colon);
                }
                int comma = item.indexOf(',');
                int width = 0;
                if (comma >= 0)
                {
                    width = Integer.parseInt(item.substring(comma + 1).trim());
                    item = item.substring(0, comma);
                }
                int idx = Integer.parseInt(item.trim());
                if (args == null || idx >= args.length)
                    throw new IllegalArgumentException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
                String text = formatValue(args[idx], spec);
                if (width > 0)
                    while (text.length() < width)
                        text = " " + text;
                else if (width < 0)
                    while (text.length() < -width)
                        text = text + " ";
                sb.append(text);
                i = end + 1;
                continue;
            }
            if (c == '}' && i + 1 < format.length() && format.charAt(i + 1) == '}')
            {
                sb.append('}');
                i += 2;
                continue;
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static String formatValue(Object v, String spec)
    {
        if (v == null)
            return "";
        if (spec == null || spec.length() == 0)
        {
            if (v instanceof Boolean)
                return ((Boolean) v).booleanValue() ? "True" : "False";
            if (v instanceof Double || v instanceof Float)
                return FormatNumber(((Number) v).doubleValue());
            return v.toString();
        }
        if (v instanceof Number)
        {
            char f = Character.toUpperCase(spec.charAt(0));
            int prec = -1;
            if (spec.length() > 1)
            {
                try
                {
                    prec = Integer.parseInt(spec.substring(1));
                }
                catch (NumberFormatException e)
                {
                    prec = -1;
                }
            }
            double d = ((Number) v).doubleValue();
            switch (f)
            {
                case 'N':
                    return String.format("%,." + (prec < 0 ? 2 : prec) + "f", d);
                case 'F':
                    return String.format("%." + (prec < 0 ? 2 : prec) + "f", d);
                // A fractional number is truncated by longValue, unlike .NET, whose "D" format
                // throws FormatException for a non-integral type.
                case 'D':
                    return String.format("%0" + (prec < 0 ? 1 : prec) + "d", ((Number) v).longValue());
                case 'P':
                    return String.format("%." + (prec < 0 ? 2 : prec) + "f %%", d * 100);
                case 'C':
                    return java.text.NumberFormat.getCurrencyInstance().format(d);
                default:
                    return new java.text.DecimalFormat(spec).format(d);
            }
        }
        if (v instanceof java.util.Date)
            return new java.text.SimpleDateFormat(spec.replace("tt", "a").replace('f', 'S')).format((java.util.Date) v);
        return v.toString();
    }
}
