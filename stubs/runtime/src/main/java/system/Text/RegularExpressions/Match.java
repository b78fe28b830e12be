// Replacement for .NET System.Text.RegularExpressions.Match (one match of a Regex): the members this application calls.
package system.Text.RegularExpressions;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;

public class Match extends Group {
    private final Regex regex;
    private final String input;
    private final GroupCollection groups;

    private Match(Regex regex, String input, Matcher m) {
        super(m == null ? "" : m.group(), m == null ? 0 : m.start(), m == null ? 0 : m.end() - m.start(), m != null);
        this.regex = regex;
        this.input = input;
        if (m == null) {
            groups = new GroupCollection(new Group[] { Group.unmatched() }, new LinkedHashMap<>());
        } else {
            Group[] g = new Group[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) {
                String v = m.group(i);
                g[i] = v == null ? Group.unmatched() : new Group(v, m.start(i), m.end(i) - m.start(i), true);
            }
            LinkedHashMap<String, Group> named = new LinkedHashMap<>();
            List<String> names = regex.groupNames();
            for (String n : names) {
                String v;
                try {
                    v = m.group(n);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                named.put(n, v == null ? Group.unmatched() : new Group(v, m.start(n), m.end(n) - m.start(n), true));
            }
            groups = new GroupCollection(g, named);
        }
    }

    static Match of(Regex regex, String input, Matcher m) {
        return new Match(regex, input, m);
    }

    static Match first(Regex regex, String input, int startat) {
        if (startat < 0 || startat > input.length()) throw new system.ArgumentOutOfRangeException("startat", "Start index cannot be less than 0 or greater than input length.");
        Matcher m = regex.compiled.matcher(input);
        return new Match(regex, input, m.find(startat) ? m : null);
    }

    /** The match that fails (Match.Empty). */
    public static Match get_Empty() {
        // A new object on each call; .NET returns one shared Match.Empty instance.
        return new Match(null, "", null);
    }

    public GroupCollection get_Groups() {
        return groups;
    }

    /** The next match after this one (after an empty match the search moves one character on). */
    public Match NextMatch() {
        if (!success || regex == null) return get_Empty();
        int start = index + length;
        if (length == 0) {
            if (start >= input.length()) return new Match(regex, input, null);
            start++;
        }
        return first(regex, input, start);
    }

    public String Result(String replacement) {
        if (!success) throw new system.NotSupportedException("Result cannot be called on a failed Match.");
        Matcher m = regex.compiled.matcher(input);
        m.find(index);
        StringBuilder sb = new StringBuilder();
        Regex.expand(replacement, m, input, sb);
        return sb.toString();
    }
}
