// Replacement for .NET System.Text.RegularExpressions.Regex: the members this application calls; hands on to java.util.regex.
package system.Text.RegularExpressions;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A .NET pattern compiled with java.util.regex. \w, \d, \s and \b are Unicode-aware as in .NET;
 * the options map to the Java flags (IgnoreCase, Multiline, Singleline, IgnorePatternWhitespace;
 * Compiled and CultureInvariant change nothing). Replacement strings use the .NET syntax
 * ($1, ${name}, $0, $&, $$).
 */
public class Regex {
    private final String pattern;
    private final RegexOptions options;
    final Pattern compiled;

    public Regex(String pattern) {
        this(pattern, RegexOptions.None);
    }

    public Regex(String pattern, RegexOptions options) {
        if (pattern == null) throw new system.ArgumentNullException("pattern");
        this.pattern = pattern;
        this.options = options == null ? RegexOptions.None : options;
        // RightToLeft throws here; .NET supports right-to-left matching.
        if (this.options.has(RegexOptions.RightToLeft))
            throw new system.NotSupportedException("RegexOptions.RightToLeft is not supported.");
        // ExplicitCapture is never read, so unnamed groups still capture, unlike .NET, where only
        // named groups would.
        int flags = Pattern.UNICODE_CHARACTER_CLASS;
        if (this.options.has(RegexOptions.IgnoreCase)) flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        if (this.options.has(RegexOptions.Multiline)) flags |= Pattern.MULTILINE;
        if (this.options.has(RegexOptions.Singleline)) flags |= Pattern.DOTALL;
        if (this.options.has(RegexOptions.IgnorePatternWhitespace)) flags |= Pattern.COMMENTS;
        if (this.options.has(RegexOptions.ECMAScript)) flags &= ~Pattern.UNICODE_CHARACTER_CLASS;
        try {
            this.compiled = Pattern.compile(translate(pattern), flags);
        } catch (PatternSyntaxException e) {
            throw new system.ArgumentException("parsing \"" + pattern + "\" - " + e.getDescription(), e);
        }
    }

    /** .NET-only syntax rewritten for java.util.regex: (?'name'...) groups. */
    static String translate(String p) {
        // Only (?'name' groups are rewritten; other .NET-only syntax, such as balancing groups,
        // fails to compile here.
        if (p.indexOf("(?'") < 0) return p;
        return p.replaceAll("\\(\\?'([A-Za-z][A-Za-z0-9]*)'", "(?<$1>");
    }

    /** Names of the named groups of the pattern, in order. */
    java.util.List<String> groupNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        java.util.regex.Matcher m = Pattern.compile("(?<!\\\\)\\(\\?<([A-Za-z][A-Za-z0-9]*)>").matcher(compiled.pattern());
        while (m.find()) names.add(m.group(1));
        return names;
    }

    @Override
    public String toString() {
        return pattern;
    }

    public String ToString() {
        return pattern;
    }

    // ---------------------------------------------------------------- instance

    public boolean IsMatch(String input) {
        if (input == null) throw new system.ArgumentNullException("input");
        return compiled.matcher(input).find();
    }

    public boolean IsMatch(String input, int startat) {
        if (input == null) throw new system.ArgumentNullException("input");
        // A startat outside the input gives Java's IndexOutOfBoundsException here, not .NET's
        // ArgumentOutOfRangeException.
        return compiled.matcher(input).find(startat);
    }

    /** The first match (a Match whose get_Success is false when there is none). */
    public Match Match(String input) {
        return Match(input, 0);
    }

    public Match Match(String input, int startat) {
        if (input == null) throw new system.ArgumentNullException("input");
        return system.Text.RegularExpressions.Match.first(this, input, startat);
    }

    public MatchCollection Matches(String input) {
        return Matches(input, 0);
    }

    public MatchCollection Matches(String input, int startat) {
        if (input == null) throw new system.ArgumentNullException("input");
        return new MatchCollection(this, input, startat);
    }

    public String Replace(String input, String replacement) {
        return Replace(input, replacement, -1);
    }

    public String Replace(String input, String replacement, int count) {
        if (input == null) throw new system.ArgumentNullException("input");
        if (replacement == null) throw new system.ArgumentNullException("replacement");
        java.util.regex.Matcher m = compiled.matcher(input);
        StringBuilder sb = new StringBuilder(input.length() + 16);
        int last = 0, n = 0;
        // A count below -1 replaces every match here; .NET throws ArgumentOutOfRangeException.
        while ((count < 0 || n < count) && m.find()) {
            sb.append(input, last, m.start());
            expand(replacement, m, input, sb);
            last = m.end();
            n++;
        }
        sb.append(input, last, input.length());
        return sb.toString();
    }

    /**
     * Appends the .NET replacement text for the current match: $N (the longest digit run that names
     * a group), ${name}, $$, $&, $`, $', $+, $_; anything else, and backslashes, is literal.
     */
    static void expand(String r, java.util.regex.Matcher m, String input, StringBuilder out) {
        int gc = m.groupCount();
        for (int i = 0; i < r.length(); i++) {
            char c = r.charAt(i);
            if (c != '$' || i + 1 >= r.length()) {
                out.append(c);
                continue;
            }
            char d = r.charAt(i + 1);
            if (d == '$') {
                out.append('$');
                i++;
            } else if (d == '&') {
                out.append(m.group());
                i++;
            } else if (d == '`') {
                out.append(input, 0, m.start());
                i++;
            } else if (d == '\'') {
                out.append(input, m.end(), input.length());
                i++;
            } else if (d == '_') {
                out.append(input);
                i++;
            } else if (d == '+') {
                if (gc > 0 && m.group(gc) != null) out.append(m.group(gc));
                i++;
            } else if (Character.isDigit(d)) {
                int j = i + 1, best = -1, bestEnd = -1, num = 0;
                while (j < r.length() && Character.isDigit(r.charAt(j)) && num <= gc) {
                    num = num * 10 + (r.charAt(j) - '0');
                    j++;
                    if (num <= gc) {
                        best = num;
                        bestEnd = j;
                    }
                }
                if (best < 0) {
                    out.append(c);
                } else {
                    String g = m.group(best);
                    if (g != null) out.append(g);
                    i = bestEnd - 1;
                }
            } else if (d == '{') {
                int close = r.indexOf('}', i + 2);
                String name = close < 0 ? null : r.substring(i + 2, close);
                String g = null;
                boolean valid = false;
                if (name != null && !name.isEmpty()) {
                    try {
                        if (name.chars().allMatch(Character::isDigit)) {
                            int num = Integer.parseInt(name);
                            valid = num <= gc;
                            if (valid) g = m.group(num);
                        } else {
                            g = m.group(name);
                            valid = true;
                        }
                    } catch (IllegalArgumentException e) {
                        valid = false;
                    }
                }
                if (valid) {
                    if (g != null) out.append(g);
                    i = close;
                } else {
                    out.append(c);
                }
            } else {
                out.append(c);
            }
        }
    }

    // ---------------------------------------------------------------- static

    public static boolean IsMatch(String input, String pattern) {
        return new Regex(pattern).IsMatch(input);
    }

    public static boolean IsMatch(String input, String pattern, RegexOptions options) {
        return new Regex(pattern, options).IsMatch(input);
    }

    public static Match Match(String input, String pattern) {
        return new Regex(pattern).Match(input);
    }

    public static Match Match(String input, String pattern, RegexOptions options) {
        return new Regex(pattern, options).Match(input);
    }

    public static MatchCollection Matches(String input, String pattern) {
        return new Regex(pattern).Matches(input);
    }

    public static MatchCollection Matches(String input, String pattern, RegexOptions options) {
        return new Regex(pattern, options).Matches(input);
    }

    public static String Replace(String input, String pattern, String replacement) {
        return new Regex(pattern).Replace(input, replacement);
    }

    public static String Replace(String input, String pattern, String replacement, RegexOptions options) {
        return new Regex(pattern, options).Replace(input, replacement);
    }

    /** Escapes the regex metacharacters of a literal text. */
    public static String Escape(String str) {
        if (str == null) throw new system.ArgumentNullException("str");
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if ("\\*+?|{[()^$.# ".indexOf(c) >= 0) sb.append('\\').append(c);
            else if (c == '\t') sb.append("\\t");
            else if (c == '\n') sb.append("\\n");
            else if (c == '\r') sb.append("\\r");
            else if (c == '\f') sb.append("\\f");
            else sb.append(c);
        }
        return sb.toString();
    }
}
