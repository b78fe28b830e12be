// Replacement for .NET System.Drawing.ColorTranslator (HTML colour texts): the members this application calls.
package system.Drawing;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ColorTranslator {
    private ColorTranslator() {
    }

    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        String[] n = { "Black", "000000", "White", "FFFFFF", "Red", "FF0000", "Lime", "00FF00", "Blue", "0000FF",
                "Yellow", "FFFF00", "Aqua", "00FFFF", "Fuchsia", "FF00FF", "Silver", "C0C0C0", "Gray", "808080",
                "Maroon", "800000", "Olive", "808000", "Green", "008000", "Purple", "800080", "Teal", "008080",
                "Navy", "000080", "Orange", "FFA500", "DarkGray", "A9A9A9", "LightGray", "D3D3D3",
                "DarkSlateBlue", "483D8B", "PaleGoldenrod", "EEE8AA", "Tan", "D2B48C", "WhiteSmoke", "F5F5F5",
                "Gainsboro", "DCDCDC", "Beige", "F5F5DC", "Brown", "A52A2A", "Gold", "FFD700", "Pink", "FFC0CB",
                "LightBlue", "ADD8E6", "DarkBlue", "00008B", "DarkGreen", "006400", "DarkRed", "8B0000" };
        for (int i = 0; i < n.length; i += 2) NAMES.put(n[i].toLowerCase(Locale.ROOT), Integer.parseInt(n[i + 1], 16));
    }

    private static String canonicalName(String lower) {
        for (String k : new String[] { "Black", "White", "Red", "Lime", "Blue", "Yellow", "Aqua", "Fuchsia", "Silver", "Gray",
                "Maroon", "Olive", "Green", "Purple", "Teal", "Navy", "Orange", "DarkGray", "LightGray", "DarkSlateBlue",
                "PaleGoldenrod", "Tan", "WhiteSmoke", "Gainsboro", "Beige", "Brown", "Gold", "Pink", "LightBlue",
                "DarkBlue", "DarkGreen", "DarkRed" })
            if (k.toLowerCase(Locale.ROOT).equals(lower)) return k;
        return lower;
    }

    /** "#RRGGBB", "#RGB", or a colour name ("" gives Color.Empty). */
    public static color FromHtml(String htmlColor) {
        if (htmlColor == null || htmlColor.isEmpty()) return new color();
        String s = htmlColor.trim();
        if (s.startsWith("#")) {
            String h = s.substring(1);
            try {
                if (h.length() == 3) {
                    int r = Integer.parseInt(h.substring(0, 1), 16), g = Integer.parseInt(h.substring(1, 2), 16), b = Integer.parseInt(h.substring(2, 3), 16);
                    return color.FromArgb(r * 17, g * 17, b * 17);
                }
                if (h.length() == 6) {
                    int v = Integer.parseInt(h, 16);
                    return color.FromArgb(v >> 16 & 0xFF, v >> 8 & 0xFF, v & 0xFF);
                }
            } catch (NumberFormatException e) {
                // invalid below
            }
            throw new system.ArgumentException(htmlColor + " is not a valid value for Int32.");
        }
        // Only the names listed above resolve, so other colour names throw here; .NET knows every
        // named and system colour.
        Integer rgb = NAMES.get(s.toLowerCase(Locale.ROOT));
        if (rgb == null) throw new system.ArgumentException(htmlColor + " is not a valid value for Int32.");
        return color.named(canonicalName(s.toLowerCase(Locale.ROOT)), rgb);
    }

    /** The colour's name for named colours, else "#RRGGBB"; "" for Color.Empty. */
    public static String ToHtml(color c) {
        if (c == null || c.get_IsEmpty()) return "";
        // LightGray comes out as "LightGray" here, whereas .NET writes it as "LightGrey".
        if (c.get_IsNamedColor()) return c.get_Name();
        return String.format("#%02X%02X%02X", c.get_R(), c.get_G(), c.get_B());
    }
}
