// Replacement for .NET DateTime.ParseExact format matching (System.DateTime): the members this application calls.
package system;

/** Matches text against a .NET custom date and time format. */
final class DateParser {

    private DateParser() {
    }

    static DateTime parseExact(String s, String f, NetCulture c, int styles) {
        int year = -1, month = -1, day = -1, hour = 0, minute = 0, second = 0;
        long frac = 0;
        int ampm = 0;
        boolean hour12 = false;
        String zone = null;
        int[] pos = {0};
        // Any of the three white-space flags trims both ends here, while .NET trims only the side
        // or sides each flag names.
        String text = (styles & 7) != 0 ? s.trim() : s;
        int i = 0, n = f.length();
        try {
            while (i < n) {
                char ch = f.charAt(i);
                int j = i;
                while (j < n && f.charAt(j) == ch) j++;
                int len = j - i;
                switch (ch) {
                    case 'd':
                        if (len <= 2) day = number(text, pos, len, 2);
                        else name(text, pos, len == 3 ? c.abbreviatedDayNames : c.dayNames);
                        break;
                    case 'M':
                        if (len <= 2) month = number(text, pos, len, 2);
                        else month = name(text, pos, len == 3 ? c.abbreviatedMonthNames : c.monthNames) + 1;
                        break;
                    case 'y':
                        if (len <= 2) {
                            year = number(text, pos, len, 2);
                            year = year < 30 ? 2000 + year : 1900 + year;
                        } else {
                            year = number(text, pos, len, Math.max(4, len));
                        }
                        break;
                    case 'h':
                        hour = number(text, pos, len, 2);
                        hour12 = true;
                        break;
                    case 'H':
                        hour = number(text, pos, len, 2);
                        break;
                    case 'm':
                        minute = number(text, pos, len, 2);
                        break;
                    case 's':
                        second = number(text, pos, len, 2);
                        break;
                    case 'f':
                    case 'F': {
                        int start = pos[0];
                        int k = start;
                        while (k < text.length() && k - start < len && Character.isDigit(text.charAt(k))) k++;
                        if (ch == 'f' && k - start != len) return null;
                        StringBuilder sb = new StringBuilder(text.substring(start, k));
                        while (sb.length() < 7) sb.append('0');
                        frac = Long.parseLong(sb.substring(0, 7));
                        pos[0] = k;
                        break;
                    }
                    case 't': {
                        String rest = text.substring(pos[0]);
                        String am = len == 1 && !c.amDesignator.isEmpty() ? c.amDesignator.substring(0, 1) : c.amDesignator;
                        String pm = len == 1 && !c.pmDesignator.isEmpty() ? c.pmDesignator.substring(0, 1) : c.pmDesignator;
                        if (!am.isEmpty() && rest.regionMatches(true, 0, am, 0, am.length())) {
                            ampm = 1;
                            pos[0] += am.length();
                        } else if (!pm.isEmpty() && rest.regionMatches(true, 0, pm, 0, pm.length())) {
                            ampm = 2;
                            pos[0] += pm.length();
                        } else if (rest.regionMatches(true, 0, "AM", 0, 2)) {
                            ampm = 1;
                            pos[0] += 2;
                        } else if (rest.regionMatches(true, 0, "PM", 0, 2)) {
                            ampm = 2;
                            pos[0] += 2;
                        } else {
                            return null;
                        }
                        break;
                    }
                    case 'z':
                    case 'K': {
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Z|[+-]\\d{1,2}(:?\\d{2})?").matcher(text);
                        m.region(pos[0], text.length());
                        if (m.lookingAt()) {
                            zone = m.group();
                            pos[0] = m.end();
                        } else if (ch == 'z') {
                            return null;
                        }
                        break;
                    }
                    case ':':
                        for (int k = 0; k < len; k++) if (!literal(text, pos, c.timeSeparator)) return null;
                        break;
                    case '/':
                        for (int k = 0; k < len; k++) if (!literal(text, pos, c.dateSeparator)) return null;
                        break;
                    case '\'':
                    case '"': {
                        int end = f.indexOf(ch, i + 1);
                        if (end < 0) return null;
                        if (!literal(text, pos, f.substring(i + 1, end))) return null;
                        j = end + 1;
                        break;
                    }
                    case '\\':
                        if (i + 1 >= n || !literal(text, pos, String.valueOf(f.charAt(i + 1)))) return null;
                        j = i + 2;
                        break;
                    case '%':
                        j = i + 1;
                        break;
                    default:
                        for (int k = 0; k < len; k++) {
                            if (ch == ' ' && (styles & 4) != 0) {
                                while (pos[0] < text.length() && text.charAt(pos[0]) == ' ') pos[0]++;
                                continue;
                            }
                            if (!literal(text, pos, String.valueOf(ch))) return null;
                        }
                }
                i = j;
            }
            if (pos[0] != text.length()) return null;
            if (hour12) {
                if (hour < 1 || hour > 12) return null;
                if (ampm == 2 && hour < 12) hour += 12;
                if (ampm == 1 && hour == 12) hour = 0;
            } else if (ampm == 2 && hour < 12) {
                hour += 12;
            }
            if (year < 0 && month < 0 && day < 0) {
                DateTime base = (styles & DateTime.NoCurrentDateDefault) != 0 ? DateTime.MinValue : DateTime.get_Today();
                year = base.get_Year();
                month = base.get_Month();
                day = base.get_Day();
            } else {
                if (year < 0) year = DateTime.get_Today().get_Year();
                if (month < 0) month = 1;
                if (day < 0) day = 1;
            }
            DateTime r = new DateTime(year, month, day, hour, minute, second).AddTicks(frac);
            // Without a zone in the text, AssumeUniversal and AssumeLocal are ignored and the kind
            // stays Unspecified, while .NET applies them and sets the kind.
            if (zone != null) {
                int off = 0;
                if (!zone.equals("Z")) {
                    String z = zone.replace(":", "");
                    int hh = Integer.parseInt(z.substring(1, Math.min(3, z.length())));
                    int mm = z.length() >= 5 ? Integer.parseInt(z.substring(3, 5)) : 0;
                    off = (hh * 3600 + mm * 60) * (z.charAt(0) == '-' ? -1 : 1);
                }
                r = new DateTime(r.get_Ticks() - off * DateTime.TicksPerSecond, DateTimeKind.Utc);
                if ((styles & DateTime.AdjustToUniversal) == 0) r = r.ToLocalTime();
            }
            return r;
        } catch (ArgumentOutOfRangeException | NumberFormatException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    private static int number(String s, int[] pos, int minDigits, int maxDigits) {
        int start = pos[0];
        int k = start;
        while (k < s.length() && k - start < maxDigits && Character.isDigit(s.charAt(k))) k++;
        if (k - start < Math.min(minDigits, 1) || k == start) throw new NumberFormatException("digits expected");
        if (minDigits >= 2 && k - start < minDigits) throw new NumberFormatException("digits expected");
        pos[0] = k;
        return Integer.parseInt(s.substring(start, k));
    }

    private static int name(String s, int[] pos, String[] names) {
        int best = -1, bestLen = 0;
        for (int i = 0; i < names.length; i++) {
            String nm = names[i];
            if (nm == null || nm.isEmpty()) continue;
            if (s.regionMatches(true, pos[0], nm, 0, nm.length()) && nm.length() > bestLen) {
                best = i;
                bestLen = nm.length();
            }
        }
        if (best < 0) throw new NumberFormatException("name expected");
        pos[0] += bestLen;
        return best;
    }

    private static boolean literal(String s, int[] pos, String lit) {
        if (s.startsWith(lit, pos[0])) {
            pos[0] += lit.length();
            return true;
        }
        return false;
    }
}
