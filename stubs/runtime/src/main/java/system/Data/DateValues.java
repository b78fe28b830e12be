// Replacement helper for .NET System.Data value storage: DateTime and Guid values between JDBC, expressions and the system.* types.
package system.Data;

import system.DateTime;

final class DateValues
{
    private DateValues() { }

    /** The Java value (java.sql.Timestamp for DateTime, UUID for Guid) of a stored value, or null if it is neither. */
    static Object toJava(Object v)
    {
        if (v instanceof DateTime) return ((DateTime) v).toTimestamp();
        if (v instanceof system.Guid) return java.util.UUID.fromString(v.toString());
        return null;
    }

    /** A system.DateTime for a java.util.Date / java.time value / DateTime. */
    static Object toDateTime(Object v)
    {
        if (v instanceof DateTime) return v;
        if (v instanceof java.util.Date) return DateTime.FromJavaDate((java.util.Date) v);
        if (v instanceof java.time.LocalDateTime) return DateTime.FromLocalDateTime((java.time.LocalDateTime) v);
        if (v instanceof java.time.LocalDate) return DateTime.FromLocalDateTime(((java.time.LocalDate) v).atStartOfDay());
        if (v instanceof java.time.OffsetDateTime) {
            return DateTime.FromJavaDate(java.util.Date.from(((java.time.OffsetDateTime) v).toInstant()));
        }
        if (v instanceof java.time.Instant) return DateTime.FromJavaDate(java.util.Date.from((java.time.Instant) v));
        if (v instanceof java.time.LocalTime) {
            return DateTime.FromLocalDateTime(java.time.LocalDate.of(1970, 1, 1).atTime((java.time.LocalTime) v));
        }
        if (v instanceof String) return DateTime.FromJavaDate(parse((String) v));
        throw new system.InvalidCastException("Cannot convert " + v.getClass().getName() + " to DateTime.");
    }

    static Object toGuid(java.util.UUID u)
    {
        return new system.Guid(u.toString());
    }

    /** Parses a date text (ISO forms or the current culture's, as DateTime.Parse does). */
    static java.util.Date parse(String s)
    {
        String t = s.trim();
        try {
            return java.sql.Timestamp.valueOf(java.time.LocalDateTime.parse(t));
        } catch (RuntimeException e) {
            // not ISO: use the culture rules of DateTime.Parse
        }
        return DateTime.Parse(t).toTimestamp();
    }
}
