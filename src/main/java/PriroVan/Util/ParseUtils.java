package PriroVan.Util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Converts a text value (e.g. an attribute read from a directory) to a value of a given Java type.
 */
public class ParseUtils {

    /**
     * Static helpers only; no instances.
     */
    private ParseUtils() {
    }

    /**
     * @param type the target type (String, the primitive wrappers and primitives, BigDecimal,
     *            BigInteger, java.util.Date, java.sql.Timestamp, enums)
     * @param value the text; null gives null (the primitive's default for a primitive type)
     * @return Object the parsed value
     * @throws IllegalArgumentException when the text does not parse or the type is not supported
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object parse(Class<?> type, String value) {
        // Returned as given: not trimmed, and null stays null.
        if (type == String.class || type == Object.class)
            return value;
        // A primitive target cannot hold null, so it gets zero, false or '\0' instead.
        if (value == null)
            return type.isPrimitive() ? primitiveDefault(type) : null;
        // Surrounding blanks are dropped, so " 42 " parses as 42 and " x " as the character 'x'.
        String v = value.trim();
        // Out-of-range or malformed numbers throw NumberFormatException, a subclass of
        // IllegalArgumentException, so "128" as a byte keeps the documented contract.
        if (type == Integer.class || type == int.class)
            return Integer.valueOf(v);
        if (type == Long.class || type == long.class)
            return Long.valueOf(v);
        if (type == Short.class || type == short.class)
            return Short.valueOf(v);
        if (type == Byte.class || type == byte.class)
            return Byte.valueOf(v);
        if (type == Double.class || type == double.class)
            return Double.valueOf(v);
        if (type == Float.class || type == float.class)
            return Float.valueOf(v);
        // Never throws: anything but "true", "yes" (any case) or "1" gives false.
        if (type == Boolean.class || type == boolean.class)
            return Boolean.valueOf(v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes"));
        if (type == Character.class || type == char.class) {
            if (v.length() != 1)
                throw new IllegalArgumentException("Cannot parse '" + value + "' as a character");
            return Character.valueOf(v.charAt(0));
        }
        if (type == BigDecimal.class)
            return new BigDecimal(v);
        if (type == BigInteger.class)
            return new BigInteger(v);
        if (type == java.util.Date.class)
            return parseDate(v);
        if (type == java.sql.Timestamp.class)
            return new java.sql.Timestamp(parseDate(v).getTime());
        if (type == java.sql.Date.class)
            return new java.sql.Date(parseDate(v).getTime());
        // The constant name must match exactly, case included; otherwise Enum.valueOf throws
        // IllegalArgumentException.
        if (type.isEnum())
            return Enum.valueOf((Class<? extends Enum>) type, v);
        throw new IllegalArgumentException("Type not supported for parsing: " + type.getName());
    }

    private static Object primitiveDefault(Class<?> type) {
        if (type == boolean.class)
            return Boolean.FALSE;
        if (type == char.class)
            return Character.valueOf('\0');
        if (type == double.class)
            return Double.valueOf(0);
        if (type == float.class)
            return Float.valueOf(0);
        if (type == long.class)
            return Long.valueOf(0);
        if (type == short.class)
            return Short.valueOf((short) 0);
        if (type == byte.class)
            return Byte.valueOf((byte) 0);
        return Integer.valueOf(0);
    }

    // Directory generalized time (yyyyMMddHHmmss[.f]Z), ISO date/date-time, or milliseconds since 1970.
    private static java.util.Date parseDate(String v) {
        // A pattern counts only if it consumes the whole text, so "yyyy-MM-dd" does not accept the
        // front of a date-time. The two quoted-Z patterns are read as UTC, "yyyyMMddHHmmssZ" takes
        // a numeric offset such as +0100, and the rest use the JVM default zone.
        String[][] patterns = {
                { "yyyyMMddHHmmss'Z'", "UTC" }, { "yyyyMMddHHmmss.S'Z'", "UTC" }, { "yyyyMMddHHmmssZ", null },
                { "yyyy-MM-dd'T'HH:mm:ss", null }, { "yyyy-MM-dd HH:mm:ss", null }, { "yyyy-MM-dd", null } };
        for (String[] p : patterns) {
            // SimpleDateFormat keeps state while parsing, so each call builds its own.
            SimpleDateFormat f = new SimpleDateFormat(p[0]);
            // Strict: month 13 or day 32 is rejected instead of rolled into the next month or
            // year.
            f.setLenient(false);
            if (p[1] != null)
                f.setTimeZone(TimeZone.getTimeZone(p[1]));
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            java.util.Date d = f.parse(v, pos);
            if (d != null && pos.getIndex() == v.length())
                return d;
        }
        try {
            // Digits-only text that no pattern consumes whole is taken as milliseconds since 1970,
            // so "0" is the epoch start.
            return new java.util.Date(Long.parseLong(v));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Cannot parse '" + v + "' as a date", new ParseException(v, 0));
        }
    }
}
