// Replacement helper for the SQL Server providers: rewrites the T-SQL forms the application sends that PostgreSQL does not parse.
package system.Data.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What SQL Server accepts and PostgreSQL does not, for the forms the application's SQL uses:
 * {@code DELETE t [WHERE ...]} without FROM, {@code DELETE TOP (n) FROM t ...}, {@code SELECT TOP n} (a LIMIT at
 * the end of that SELECT; a UNION branch is put in parentheses), {@code [name]} quoting (a lower-case quoted name),
 * {@code CONVERT(type, x)} (a CAST), {@code DATEDIFF(unit, a, b)} (the schema's datediff with the unit as text),
 * {@code SET IDENTITY_INSERT t ON|OFF} (ON: nothing to do; OFF: the schema's identity_insert_off moves the identity on),
 * {@code INSERT ... SELECT SCOPE_IDENTITY()} without a separator, a number glued to a keyword ({@code =1UNION}) and
 * {@code EXEC proc a, b} (a SELECT of the schema's function {@code proc(a, b)}). String literals, quoted names and comments
 * are left as they are; a text without any of these forms comes back unchanged.
 */
public final class TSqlText
{
    private static final char OPEN = '\uE000', CLOSE = '\uE001';

    private static final Pattern IDENTITY_INSERT_ON = Pattern.compile("(?i)\\bSET\\s+IDENTITY_INSERT\\s+[\\w.\\uE000\\uE001]+\\s+ON\\b\\s*;?");
    private static final Pattern IDENTITY_INSERT_OFF = Pattern.compile("(?i)(;?\\s*)\\bSET\\s+IDENTITY_INSERT\\s+([\\w.\\uE000\\uE001]+)\\s+OFF\\b");
    private static final Pattern DELETE_TOP = Pattern.compile("(?i)\\bDELETE\\s+TOP\\s*\\(\\s*(\\d+)\\s*\\)\\s+FROM\\s+([\\w.\\uE000\\uE001]+)");
    private static final Pattern DELETE = Pattern.compile("(?i)\\bDELETE\\s+(?!FROM\\b)(?=[\\w#\\uE000])");
    private static final Pattern SELECT_TOP = Pattern.compile("(?i)\\bSELECT\\s+TOP\\s+(\\d+)\\s*");
    private static final Pattern SCOPE_IDENTITY = Pattern.compile("(?i)(?<=[^;\\s])(\\s*)(SELECT\\s+SCOPE_IDENTITY\\s*\\(\\s*\\))");
    private static final Pattern CALL = Pattern.compile("(?i)\\b(CONVERT|DATEDIFF)\\s*\\(");
    private static final Pattern GLUED = Pattern.compile("(?<![\\w$#@.\\uE000])(\\d+(?:\\.\\d+)?)(?=[A-Za-z_])(?![eE][+-]?\\d)");
    private static final Pattern EXEC = Pattern.compile("(?i)\\bEXEC(?:UTE)?\\s+([\\w.]+)");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)\\b(UNION|EXCEPT|INTERSECT|ORDER\\s+BY)\\b|[();]");

    private TSqlText() { }

    /** The text PostgreSQL runs for a T-SQL command text. */
    public static String rewrite(String text)
    {
        if (text == null || text.length() == 0) return text;
        List<String> kept = new ArrayList<String>();
        String r = mask(text, kept);
        r = IDENTITY_INSERT_ON.matcher(r).replaceAll("");
        r = identityInsertOff(r, kept);
        r = deleteTop(r);
        r = deleteFrom(r);
        r = selectTop(r);
        r = SCOPE_IDENTITY.matcher(r).replaceAll(";$1$2");
        r = calls(r);
        r = GLUED.matcher(r).replaceAll("$1 ");
        r = exec(r);
        return unmask(r, kept);
    }

    /** Puts literals, quoted names and comments aside (each as a numbered marker); [name] becomes a quoted PostgreSQL name. */
    private static String mask(String text, List<String> kept)
    {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0, n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            int j;
            String piece;
            if (c == '\'' || c == '"') {
                j = i + 1;
                while (j < n) {
                    if (text.charAt(j) == c) {
                        if (j + 1 < n && text.charAt(j + 1) == c) { j += 2; continue; }
                        break;
                    }
                    j++;
                }
                j = Math.min(n, j + 1);
                piece = text.substring(i, j);
            } else if (c == '[' && (j = text.indexOf(']', i + 1)) > i + 1 && text.substring(i + 1, j).matches("[\\w $#@.-]+")) {
                // The name is lower-cased and then quoted, so it matches only a lower-case
                // PostgreSQL name. SQL Server compares names by its collation.
                piece = "\"" + text.substring(i + 1, j).toLowerCase(Locale.ROOT) + "\"";
                j++;
            } else if (c == '-' && i + 1 < n && text.charAt(i + 1) == '-') {
                j = text.indexOf('\n', i);
                if (j < 0) j = n;
                piece = text.substring(i, j);
            } else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '*') {
                j = text.indexOf("*/", i + 2);
                j = j < 0 ? n : j + 2;
                piece = text.substring(i, j);
            } else {
                out.append(c);
                i++;
                continue;
            }
            out.append(OPEN).append(kept.size()).append(CLOSE);
            kept.add(piece);
            i = j;
        }
        return out.toString();
    }

    private static String unmask(String s, List<String> kept)
    {
        StringBuilder out = new StringBuilder(s.length() + 64);
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (c == OPEN) {
                int j = s.indexOf(CLOSE, i);
                out.append(kept.get(Integer.parseInt(s.substring(i + 1, j))));
                i = j + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /** SET IDENTITY_INSERT t OFF -> ; SELECT identity_insert_off('t') (the schema's function moves the identity on past explicit keys). */
    private static String identityInsertOff(String s, List<String> kept)
    {
        Matcher m = IDENTITY_INSERT_OFF.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            kept.add("'" + unmask(m.group(2), kept).replace("'", "''") + "'");
            m.appendReplacement(out, Matcher.quoteReplacement("; SELECT identity_insert_off(" + OPEN + (kept.size() - 1) + CLOSE + ")"));
        }
        return m.appendTail(out).toString();
    }

    /** DELETE t ... -> DELETE FROM t ... where DELETE starts a statement (not ON DELETE, FOR DELETE, GRANT DELETE, ...). */
    private static String deleteFrom(String s)
    {
        Matcher m = DELETE.matcher(s);
        StringBuilder out = new StringBuilder(s.length() + 16);
        int last = 0;
        while (m.find()) {
            int k = m.start();
            while (k > 0 && Character.isWhitespace(s.charAt(k - 1))) k--;
            int w = k;
            while (w > 0 && Character.isLetter(s.charAt(w - 1))) w--;
            if (k > 0 && s.charAt(k - 1) == ',' || s.substring(w, k).toUpperCase(Locale.ROOT).matches("ON|AFTER|FOR|OF|GRANT|REVOKE")) continue;
            out.append(s, last, m.start()).append("DELETE FROM ");
            last = m.end();
        }
        return out.append(s.substring(last)).toString();
    }

    /** DELETE TOP (n) FROM t [WHERE ...] -> DELETE FROM t WHERE ctid IN (SELECT ctid FROM t [WHERE ...] LIMIT n). */
    private static String deleteTop(String s)
    {
        Matcher m = DELETE_TOP.matcher(s);
        if (!m.find()) return s;
        int end = statementEnd(s, m.end());
        String n = m.group(1);
        String rest = s.substring(m.end(), end);
        return s.substring(0, m.start()) + "DELETE FROM " + m.group(2) + " WHERE ctid IN (SELECT ctid FROM " + m.group(2)
                + rest + " LIMIT " + n + ")" + deleteTop(s.substring(end));
    }

    /** The end of the statement or subquery that goes on at {@code from}: a closing parenthesis of an outer level, ';' or the end. */
    private static int statementEnd(String s, int from)
    {
        int depth = 0;
        for (int k = from; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '(') depth++;
            else if (c == ')' && depth-- == 0) return k;
            else if (c == ';' && depth == 0) return k;
        }
        return s.length();
    }

    /** SELECT TOP n ... -> SELECT ... LIMIT n, the LIMIT at the end of that SELECT (a UNION branch in parentheses). */
    private static String selectTop(String s)
    {
        Matcher m = SELECT_TOP.matcher(s);
        while (m.find()) {
            String n = m.group(1);
            int start = m.start(), body = m.end();
            // the end of this SELECT: ')' of an outer level, ';', a set operator at its level, or the end
            int end = s.length(), orderBy = -1;
            boolean setOpAfter = false;
            Matcher b = BOUNDARY.matcher(s);
            int depth = 0;
            int k = body;
            while (b.find(k)) {
                k = b.end();
                String t = b.group();
                if (t.equals("(")) { depth++; continue; }
                if (t.equals(")")) { if (depth-- == 0) { end = b.start(); break; } continue; }
                if (depth > 0) continue;
                if (t.equals(";")) { end = b.start(); break; }
                if (b.group(1).toUpperCase(Locale.ROOT).startsWith("ORDER")) { orderBy = b.start(); continue; }
                setOpAfter = true;
                end = b.start();
                break;
            }
            boolean setOpBefore = setOperatorBefore(s, start);
            if (!setOpAfter && setOpBefore && orderBy >= 0) end = orderBy;
            String head = s.substring(0, start), sel = "SELECT " + s.substring(body, end);
            String tail = s.substring(end);
            String trimmed = sel.replaceAll("\\s+$", "");
            String gap = sel.substring(trimmed.length());
            sel = trimmed + " LIMIT " + n;
            if (setOpAfter || setOpBefore) sel = "(" + sel + ")";
            s = head + sel + gap + tail;
            m = SELECT_TOP.matcher(s);
        }
        return s;
    }

    /** Whether a set operator (UNION, EXCEPT, INTERSECT) comes before {@code pos} at its level of parentheses. */
    private static boolean setOperatorBefore(String s, int pos)
    {
        int depth = 0;
        for (int k = pos - 1; k >= 0; k--) {
            char c = s.charAt(k);
            if (c == ')') depth++;
            else if (c == '(') { if (depth-- == 0) return false; }
            else if (c == ';' && depth == 0) return false;
            else if (depth == 0 && Character.isLetter(c) && (k == 0 || !Character.isLetterOrDigit(s.charAt(k - 1)))) {
                int e = k;
                while (e < pos && Character.isLetterOrDigit(s.charAt(e))) e++;
                String w = s.substring(k, e).toUpperCase(Locale.ROOT);
                if (w.equals("UNION") || w.equals("EXCEPT") || w.equals("INTERSECT")) return true;
            }
        }
        return false;
    }

    /** EXEC proc a, b -> SELECT proc(a, b), up to the end of the statement (';' or the end). */
    private static String exec(String s)
    {
        Matcher m = EXEC.matcher(s);
        if (!m.find()) return s;
        int end = statementEnd(s, m.end());
        String args = s.substring(m.end(), end).trim();
        return s.substring(0, m.start()) + "SELECT " + m.group(1) + "(" + args + ") " + exec(s.substring(end));
    }

    /** CONVERT(type, x) -> CAST(x AS type); DATEDIFF(unit, a, b) -> DATEDIFF('unit', a, b). */
    private static String calls(String s)
    {
        Matcher m = CALL.matcher(s);
        int from = 0;
        while (m.find(from)) {
            List<String> args = new ArrayList<String>();
            int close = arguments(s, m.end(), args);
            if (close < 0 || args.size() < 2) { from = m.end(); continue; }
            String rep;
            if (m.group(1).equalsIgnoreCase("CONVERT")) {
                // A third, style argument of CONVERT is dropped here, so the cast applies none of
                // the formatting SQL Server would.
                rep = "CAST(" + args.get(1).trim() + " AS " + args.get(0).trim() + ")";
            } else {
                if (args.size() != 3 || !args.get(0).trim().matches("\\w+")) { from = m.end(); continue; }
                rep = m.group(1) + "('" + args.get(0).trim().toLowerCase(Locale.ROOT) + "'," + args.get(1) + "," + args.get(2) + ")";
            }
            int start = m.start();
            s = s.substring(0, start) + rep + s.substring(close + 1);
            m = CALL.matcher(s);
            from = start + 1;
        }
        return s;
    }

    /** Splits the arguments of a call at its top-level commas; returns the index of its closing parenthesis (-1 if none). */
    private static int arguments(String s, int from, List<String> args)
    {
        int depth = 0, start = from;
        for (int k = from; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '(') depth++;
            else if (c == ')') {
                if (depth-- == 0) { args.add(s.substring(start, k)); return k; }
            } else if (c == ',' && depth == 0) {
                args.add(s.substring(start, k));
                start = k + 1;
            }
        }
        return -1;
    }
}
