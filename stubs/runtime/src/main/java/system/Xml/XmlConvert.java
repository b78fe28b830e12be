// Replacement for .NET System.Xml.XmlConvert: the members this application calls.
package system.Xml;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import system.DateTime;
import system.DateTimeKind;

public final class XmlConvert
{
    private XmlConvert()
    {
    }

    /** Turns each _xHHHH_ escape back into its character. */
    public static String DecodeName(String name)
    {
        if (name == null || name.indexOf("_x") < 0)
            return name;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < name.length())
        {
            if (name.startsWith("_x", i))
            {
                int end = name.indexOf('_', i + 2);
                String hex = end < 0 ? "" : name.substring(i + 2, end);
                if ((hex.length() == 4 || hex.length() == 8) && hex.matches("[0-9A-Fa-f]+"))
                {
                    sb.appendCodePoint(Integer.parseInt(hex, 16));
                    i = end + 1;
                    continue;
                }
            }
            sb.append(name.charAt(i));
            i++;
        }
        return sb.toString();
    }

    /** Escapes the characters not allowed in an XML name as _xHHHH_. */
    public static String EncodeName(String name)
    {
        if (name == null || name.isEmpty())
            return name;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            boolean ok = i == 0 ? (Character.isLetter(c) || c == '_') : (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.');
            if (c == '_' && name.startsWith("_x", i) && i + 6 < name.length() && name.charAt(i + 6) == '_')
                ok = false;
            if (ok)
                sb.append(c);
            else
                sb.append(String.format("_x%04X_", (int) c));
        }
        return sb.toString();
    }

    /** The local time with seven fraction digits and the local offset (yyyy-MM-ddTHH:mm:ss.fffffffzzzzzz). */
    public static String ToString(DateTime value)
    {
        LocalDateTime ldt = value.toLocalDateTime();
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime z;
        if (value.get_Kind() == DateTimeKind.Utc)
            z = ldt.atOffset(ZoneOffset.UTC).atZoneSameInstant(zone);
        else
            z = ldt.atZone(zone);
        long fraction = value.get_Ticks() % 10000000L;
        String off = z.getOffset().getId();
        if (off.equals("Z"))
            off = "+00:00";
        return String.format("%04d-%02d-%02dT%02d:%02d:%02d.%07d%s", z.getYear(), z.getMonthValue(), z.getDayOfMonth(),
                z.getHour(), z.getMinute(), z.getSecond(), fraction, off);
    }

    public static String ToString(boolean value)
    {
        return value ? "true" : "false";
    }

    public static String ToString(int value)
    {
        return Integer.toString(value);
    }
}
