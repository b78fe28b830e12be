// Replacement for the expression language of .NET System.Data (RowFilter, Select, Compute, Sort, expression columns): the forms this application writes.
package system.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Parses and evaluates DataColumn expressions: comparisons (= <> != < > <= >=), AND / OR / NOT,
 * IN (...), IS [NOT] NULL, [NOT] LIKE with * and % wildcards, + - * / %, literals ('text',
 * numbers, #dates#, true, false, null), column names (plain, [bracketed] or `quoted`), the
 * functions Len, Trim, Substring, IsNull, Iif, Convert, and the aggregates Sum, Avg, Min, Max,
 * Count, StDev, Var (over the rows handed to Compute, or over Child[(relation)].column).
 * Values are evaluated as plain Java values (null for DBNull), see DataValues.
 */
final class DataExpression {

    private final Node root;
    final String text;

    private DataExpression(String text, Node root) {
        this.text = text;
        this.root = root;
    }

    /** Parses the expression; a null or blank text gives null (no filter). */
    static DataExpression parse(String text) {
        if (text == null || text.trim().length() == 0) return null;
        Parser p = new Parser(text);
        Node n = p.parseExpression();
        if (p.peek().kind != TokKind.END) {
            throw new SyntaxErrorException("Syntax error: unexpected '" + p.peek().text + "' in the expression '" + text + "'.");
        }
        return new DataExpression(text, n);
    }

    /** Evaluates against one row (row version given as DataRowVersion value) to a Java value. */
    Object evaluate(DataRow row, long version) {
        return root.eval(new Ctx(row, version, null));
    }

    /** Evaluates an aggregate expression over the given rows (Compute). */
    Object evaluateAggregate(List<DataRow> rows, DataTable table) {
        Ctx c = new Ctx(rows.isEmpty() ? null : rows.get(0), DataRowVersion.Default.value__, rows);
        c.table = table;
        return root.eval(c);
    }

    /** True when the row satisfies the filter (unknown counts as false). */
    boolean matches(DataRow row, long version) {
        Object v = evaluate(row, version);
        if (v == null) return false;
        if (v instanceof Boolean) return (Boolean) v;
        throw new EvaluateException("Filter expression '" + text + "' does not evaluate to a Boolean term.");
    }

    // ------------------------------------------------------------------ sort

    /** A parsed Sort text: columns with direction. */
    static final class SortKey {
        final DataColumn column;
        final boolean descending;

        SortKey(DataColumn column, boolean descending) {
            this.column = column;
            this.descending = descending;
        }
    }

    static List<SortKey> parseSort(String sort, DataTable table) {
        List<SortKey> keys = new ArrayList<SortKey>();
        if (sort == null || sort.trim().length() == 0) return keys;
        for (String part : splitTopLevel(sort)) {
            String s = part.trim();
            if (s.length() == 0) continue;
            boolean desc = false;
            String upper = s.toUpperCase(Locale.ROOT);
            if (upper.endsWith(" DESC")) {
                desc = true;
                s = s.substring(0, s.length() - 5).trim();
            } else if (upper.endsWith(" ASC")) {
                s = s.substring(0, s.length() - 4).trim();
            }
            if (s.startsWith("[") && s.endsWith("]")) s = s.substring(1, s.length() - 1).replace("\\]", "]");
            else if (s.startsWith("`") && s.endsWith("`")) s = s.substring(1, s.length() - 1);
            DataColumn col = table.get_Columns().find(s);
            if (col == null) throw new system.IndexOutOfRangeException("Cannot find column " + s + ".");
            keys.add(new SortKey(col, desc));
        }
        return keys;
    }

    private static List<String> splitTopLevel(String s) {
        List<String> parts = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        boolean inBracket = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '[') inBracket = true;
            else if (c == ']') inBracket = false;
            if (c == ',' && !inBracket) {
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        parts.add(cur.toString());
        return parts;
    }

    static Comparator<DataRow> comparator(final List<SortKey> keys, final long version, final boolean caseSensitive) {
        return new Comparator<DataRow>() {
            public int compare(DataRow a, DataRow b) {
                for (SortKey k : keys) {
                    Object va = DataValues.unwrap(a.valueFor(k.column, version));
                    Object vb = DataValues.unwrap(b.valueFor(k.column, version));
                    int c = DataValues.compareForSort(va, vb, caseSensitive);
                    if (c != 0) return k.descending ? -c : c;
                }
                return 0;
            }
        };
    }

    // ------------------------------------------------------------------ evaluation context

    private static final class Ctx {
        final DataRow row;
        final long version;
        final List<DataRow> rows;
        DataTable table;

        Ctx(DataRow row, long version, List<DataRow> rows) {
            this.row = row;
            this.version = version;
            this.rows = rows;
            this.table = row != null ? row.get_Table() : null;
        }

        boolean caseSensitive() {
            return table != null && table.get_CaseSensitive();
        }
    }

    private abstract static class Node {
        abstract Object eval(Ctx c);
    }

    private static final class Const extends Node {
        final Object value;

        Const(Object value) {
            this.value = value;
        }

        Object eval(Ctx c) {
            return value;
        }
    }

    private static final class ColumnRef extends Node {
        final String name;

        ColumnRef(String name) {
            this.name = name;
        }

        Object eval(Ctx c) {
            if (c.row == null) {
                if (c.table != null && c.table.get_Columns().find(name) == null) {
                    throw new EvaluateException("Cannot find column [" + name + "].");
                }
                return null;
            }
            DataColumn col = c.row.get_Table().get_Columns().find(name);
            if (col == null) throw new EvaluateException("Cannot find column [" + name + "].");
            return DataValues.unwrap(c.row.valueFor(col, c.version));
        }
    }

    private static final class Unary extends Node {
        final String op;
        final Node operand;

        Unary(String op, Node operand) {
            this.op = op;
            this.operand = operand;
        }

        Object eval(Ctx c) {
            Object v = operand.eval(c);
            if ("NOT".equals(op)) {
                if (v == null) return null;
                return !DataValues.toBoolean(v);
            }
            if (v == null) return null;
            if ("-".equals(op)) return DataValues.negate(v);
            return v;
        }
    }

    private static final class Binary extends Node {
        final String op;
        final Node left, right;

        Binary(String op, Node left, Node right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        Object eval(Ctx c) {
            if ("AND".equals(op)) {
                Object l = left.eval(c);
                if (l != null && !DataValues.toBoolean(l)) return Boolean.FALSE;
                Object r = right.eval(c);
                if (r != null && !DataValues.toBoolean(r)) return Boolean.FALSE;
                if (l == null || r == null) return null;
                return Boolean.TRUE;
            }
            if ("OR".equals(op)) {
                Object l = left.eval(c);
                if (l != null && DataValues.toBoolean(l)) return Boolean.TRUE;
                Object r = right.eval(c);
                if (r != null && DataValues.toBoolean(r)) return Boolean.TRUE;
                if (l == null || r == null) return null;
                return Boolean.FALSE;
            }
            Object l = left.eval(c);
            Object r = right.eval(c);
            if (l == null || r == null) return null;
            boolean cs = c.caseSensitive();
            if ("=".equals(op)) return DataValues.compare(l, r, cs) == 0;
            if ("<>".equals(op)) return DataValues.compare(l, r, cs) != 0;
            if ("<".equals(op)) return DataValues.compare(l, r, cs) < 0;
            if (">".equals(op)) return DataValues.compare(l, r, cs) > 0;
            if ("<=".equals(op)) return DataValues.compare(l, r, cs) <= 0;
            if (">=".equals(op)) return DataValues.compare(l, r, cs) >= 0;
            if ("LIKE".equals(op)) return like(DataValues.toText(l), DataValues.toText(r), cs);
            return DataValues.arithmetic(op, l, r);
        }
    }

    private static boolean like(String value, String pattern, boolean cs) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            // A wildcard is allowed anywhere in the pattern here, unlike .NET, which accepts * and
            // % only at the start or end and throws otherwise.
            if (ch == '*' || ch == '%') {
                re.append(".*");
            } else if (ch == '[') {
                int end = pattern.indexOf(']', i + 1);
                if (end < 0) throw new EvaluateException("Error in Like operator: the string pattern '" + pattern + "' is invalid.");
                re.append(Pattern.quote(pattern.substring(i + 1, end)));
                i = end;
            } else {
                re.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        int flags = Pattern.DOTALL | (cs ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return Pattern.compile(re.toString(), flags).matcher(rtrim(value)).matches();
    }

    static String rtrim(String s) {
        int n = s.length();
        while (n > 0 && s.charAt(n - 1) == ' ') n--;
        return s.substring(0, n);
    }

    private static final class In extends Node {
        final Node operand;
        final List<Node> items;
        final boolean negate;

        In(Node operand, List<Node> items, boolean negate) {
            this.operand = operand;
            this.items = items;
            this.negate = negate;
        }

        Object eval(Ctx c) {
            Object v = operand.eval(c);
            if (v == null) return null;
            for (Node n : items) {
                Object item = n.eval(c);
                if (item != null && DataValues.compare(v, item, c.caseSensitive()) == 0) return !negate;
            }
            return negate;
        }
    }

    private static final class IsNull extends Node {
        final Node operand;
        final boolean negate;

        IsNull(Node operand, boolean negate) {
            this.operand = operand;
            this.negate = negate;
        }

        Object eval(Ctx c) {
            boolean isNull = operand.eval(c) == null;
            return negate ? !isNull : isNull;
        }
    }

    private static final class Func extends Node {
        final String name;
        final List<Node> args;

        Func(String name, List<Node> args) {
            this.name = name;
            this.args = args;
        }

        Object eval(Ctx c) {
            String n = name.toUpperCase(Locale.ROOT);
            if (n.equals("ISNULL")) {
                need(2);
                Object v = args.get(0).eval(c);
                return v != null ? v : args.get(1).eval(c);
            }
            if (n.equals("IIF")) {
                need(3);
                Object cond = args.get(0).eval(c);
                return cond != null && DataValues.toBoolean(cond) ? args.get(1).eval(c) : args.get(2).eval(c);
            }
            if (n.equals("LEN")) {
                need(1);
                Object v = args.get(0).eval(c);
                return v == null ? null : Integer.valueOf(rtrim(DataValues.toText(v)).length());
            }
            if (n.equals("TRIM")) {
                need(1);
                Object v = args.get(0).eval(c);
                return v == null ? null : DataValues.toText(v).trim();
            }
            if (n.equals("SUBSTRING")) {
                need(3);
                Object v = args.get(0).eval(c);
                if (v == null) return null;
                String s = DataValues.toText(v);
                int start = ((Number) DataValues.toNumber(args.get(1).eval(c))).intValue() - 1;
                int len = ((Number) DataValues.toNumber(args.get(2).eval(c))).intValue();
                if (start < 0 || start > s.length()) throw new EvaluateException("Substring: invalid start " + (start + 1) + ".");
                return s.substring(start, Math.min(s.length(), start + Math.max(0, len)));
            }
            if (n.equals("CONVERT")) {
                need(2);
                Object v = args.get(0).eval(c);
                Object t = args.get(1).eval(c);
                return DataValues.convertTo(v, DataValues.toText(t));
            }
            if (isAggregate(n)) return aggregate(n, c);
            throw new EvaluateException("The expression contains undefined function call " + name + "().");
        }

        private void need(int k) {
            if (args.size() != k) throw new EvaluateException("Invalid number of arguments: function " + name + "().");
        }

        private Object aggregate(String n, Ctx c) {
            need(1);
            Node arg = args.get(0);
            List<Object> values = new ArrayList<Object>();
            DataColumn column = null;
            if (arg instanceof ChildRef) {
                ChildRef cr = (ChildRef) arg;
                if (c.row == null) return n.equals("COUNT") ? Integer.valueOf(0) : null;
                DataRow[] children = cr.children(c.row);
                for (DataRow ch : children) {
                    column = ch.get_Table().get_Columns().find(cr.column);
                    if (column == null) throw new EvaluateException("Cannot find column [" + cr.column + "].");
                    values.add(DataValues.unwrap(ch.valueFor(column, DataRowVersion.Default.value__)));
                }
            } else if (arg instanceof ColumnRef) {
                String colName = ((ColumnRef) arg).name;
                List<DataRow> rows = c.rows;
                // An aggregate outside Compute covers only the current row here, unlike .NET,
                // where an expression column such as Sum(x) covers every row of the table.
                if (rows == null) {
                    rows = new ArrayList<DataRow>();
                    if (c.row != null) rows.add(c.row);
                }
                DataTable t = c.table;
                if (t != null) column = t.get_Columns().find(colName);
                if (column == null && t != null) throw new EvaluateException("Cannot find column [" + colName + "].");
                for (DataRow r : rows) {
                    values.add(DataValues.unwrap(r.valueFor(column, DataRowVersion.Default.value__)));
                }
            } else {
                throw new EvaluateException("Syntax error in aggregate argument: expecting a single column argument with possible 'Child' qualifier.");
            }
            List<Object> present = new ArrayList<Object>();
            for (Object v : values) if (v != null) present.add(v);
            if (n.equals("COUNT")) return Integer.valueOf(present.size());
            if (present.isEmpty()) return null;
            if (n.equals("MIN") || n.equals("MAX")) {
                Object best = present.get(0);
                for (Object v : present) {
                    int cmp = DataValues.compareForSort(v, best, c.caseSensitive());
                    if (n.equals("MIN") ? cmp < 0 : cmp > 0) best = v;
                }
                return best;
            }
            boolean integral = true, decimal = false;
            for (Object v : present) {
                Object num = DataValues.toNumber(v);
                if (num instanceof BigDecimal) decimal = true;
                else if (!(num instanceof Long || num instanceof Integer || num instanceof Short || num instanceof Byte)) integral = false;
            }
            if (n.equals("SUM") || n.equals("AVG")) {
                if (decimal && integral) {
                    BigDecimal sum = BigDecimal.ZERO;
                    for (Object v : present) sum = sum.add(DataValues.toBigDecimal(v));
                    if (n.equals("SUM")) return sum;
                    return sum.divide(BigDecimal.valueOf(present.size()), java.math.MathContext.DECIMAL128);
                }
                if (integral) {
                    long sum = 0;
                    for (Object v : present) sum += ((Number) DataValues.toNumber(v)).longValue();
                    if (n.equals("SUM")) return Long.valueOf(sum);
                    long avg = sum / present.size();
                    Object first = DataValues.toNumber(present.get(0));
                    return first instanceof Long ? (Object) Long.valueOf(avg) : (Object) Integer.valueOf((int) avg);
                }
                double sum = 0;
                for (Object v : present) sum += ((Number) DataValues.toNumber(v)).doubleValue();
                return n.equals("SUM") ? Double.valueOf(sum) : Double.valueOf(sum / present.size());
            }
            // STDEV / VAR: sample variance as .NET computes it
            if (present.size() < 2) return null;
            double mean = 0;
            for (Object v : present) mean += ((Number) DataValues.toNumber(v)).doubleValue();
            mean /= present.size();
            double ss = 0;
            for (Object v : present) {
                double d = ((Number) DataValues.toNumber(v)).doubleValue() - mean;
                ss += d * d;
            }
            double var = ss / (present.size() - 1);
            return n.equals("VAR") ? Double.valueOf(var) : Double.valueOf(Math.sqrt(var));
        }
    }

    static boolean isAggregate(String upperName) {
        return upperName.equals("SUM") || upperName.equals("AVG") || upperName.equals("MIN") || upperName.equals("MAX")
                || upperName.equals("COUNT") || upperName.equals("STDEV") || upperName.equals("VAR");
    }

    /** Child[(relation)].column inside an aggregate, or Parent[(relation)].column as a value. */
    private static final class ChildRef extends Node {
        final boolean parent;
        final String relation;
        final String column;

        ChildRef(boolean parent, String relation, String column) {
            this.parent = parent;
            this.relation = relation;
            this.column = column;
        }

        DataRelation findRelation(DataRow row) {
            DataTable t = row.get_Table();
            DataRelationCollection rels = parent ? t.get_ParentRelations() : t.get_ChildRelations();
            if (relation != null) {
                DataRelation r = rels.get_Item(relation);
                if (r == null) throw new EvaluateException("Cannot find relation " + relation + ".");
                return r;
            }
            if (rels.get_Count() != 1) {
                throw new EvaluateException("Cannot interpret token '" + (parent ? "Parent" : "Child") + "': the table has " + rels.get_Count() + " relations.");
            }
            return rels.get_Item(0);
        }

        DataRow[] children(DataRow row) {
            return row.GetChildRows(findRelation(row));
        }

        Object eval(Ctx c) {
            if (!parent) throw new EvaluateException("Child column references are only allowed in aggregates.");
            if (c.row == null) return null;
            DataRow p = c.row.GetParentRow(findRelation(c.row));
            if (p == null) return null;
            DataColumn col = p.get_Table().get_Columns().find(column);
            if (col == null) throw new EvaluateException("Cannot find column [" + column + "].");
            return DataValues.unwrap(p.valueFor(col, DataRowVersion.Default.value__));
        }
    }

    // ------------------------------------------------------------------ lexer and parser

    private enum TokKind { NUMBER, STRING, DATE, IDENT, NAME, OP, LPAREN, RPAREN, COMMA, DOT, END }

    private static final class Tok {
        final TokKind kind;
        final String text;

        Tok(TokKind kind, String text) {
            this.kind = kind;
            this.text = text;
        }

        boolean isWord(String w) {
            return kind == TokKind.IDENT && text.equalsIgnoreCase(w);
        }

        boolean isOp(String o) {
            return kind == TokKind.OP && text.equals(o);
        }
    }

    private static final class Parser {
        final String src;
        final List<Tok> toks = new ArrayList<Tok>();
        int pos;

        Parser(String src) {
            this.src = src;
            lex();
        }

        private void lex() {
            int i = 0, n = src.length();
            while (i < n) {
                char c = src.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '\'') {
                    StringBuilder sb = new StringBuilder();
                    i++;
                    while (true) {
                        if (i >= n) throw new SyntaxErrorException("The expression contains an unbalanced quote: " + src);
                        char d = src.charAt(i);
                        if (d == '\'') {
                            if (i + 1 < n && src.charAt(i + 1) == '\'') {
                                sb.append('\'');
                                i += 2;
                                continue;
                            }
                            i++;
                            break;
                        }
                        sb.append(d);
                        i++;
                    }
                    toks.add(new Tok(TokKind.STRING, sb.toString()));
                } else if (c == '#') {
                    int end = src.indexOf('#', i + 1);
                    if (end < 0) throw new SyntaxErrorException("The expression contains an unbalanced date literal: " + src);
                    toks.add(new Tok(TokKind.DATE, src.substring(i + 1, end)));
                    i = end + 1;
                } else if (c == '[') {
                    StringBuilder sb = new StringBuilder();
                    i++;
                    while (i < n && src.charAt(i) != ']') {
                        if (src.charAt(i) == '\\' && i + 1 < n) i++;
                        sb.append(src.charAt(i));
                        i++;
                    }
                    if (i >= n) throw new SyntaxErrorException("The expression contains a missing ']': " + src);
                    i++;
                    toks.add(new Tok(TokKind.NAME, sb.toString()));
                } else if (c == '`') {
                    int end = src.indexOf('`', i + 1);
                    if (end < 0) throw new SyntaxErrorException("The expression contains a missing '`': " + src);
                    toks.add(new Tok(TokKind.NAME, src.substring(i + 1, end)));
                    i = end + 1;
                } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(src.charAt(i + 1)))) {
                    int s = i;
                    while (i < n && (Character.isDigit(src.charAt(i)) || src.charAt(i) == '.')) i++;
                    if (i < n && (src.charAt(i) == 'e' || src.charAt(i) == 'E')) {
                        int save = i;
                        i++;
                        if (i < n && (src.charAt(i) == '+' || src.charAt(i) == '-')) i++;
                        if (i < n && Character.isDigit(src.charAt(i))) {
                            while (i < n && Character.isDigit(src.charAt(i))) i++;
                        } else {
                            i = save;
                        }
                    }
                    toks.add(new Tok(TokKind.NUMBER, src.substring(s, i)));
                } else if (Character.isLetter(c) || c == '_') {
                    int s = i;
                    while (i < n && (Character.isLetterOrDigit(src.charAt(i)) || src.charAt(i) == '_')) i++;
                    toks.add(new Tok(TokKind.IDENT, src.substring(s, i)));
                } else if (c == '(') {
                    toks.add(new Tok(TokKind.LPAREN, "("));
                    i++;
                } else if (c == ')') {
                    toks.add(new Tok(TokKind.RPAREN, ")"));
                    i++;
                } else if (c == ',') {
                    toks.add(new Tok(TokKind.COMMA, ","));
                    i++;
                } else if (c == '.') {
                    toks.add(new Tok(TokKind.DOT, "."));
                    i++;
                } else if (c == '<' || c == '>' || c == '!' || c == '=') {
                    String two = i + 1 < n ? src.substring(i, i + 2) : "";
                    if (two.equals("<>") || two.equals("<=") || two.equals(">=") || two.equals("!=")) {
                        toks.add(new Tok(TokKind.OP, two.equals("!=") ? "<>" : two));
                        i += 2;
                    } else if (c == '!') {
                        throw new SyntaxErrorException("Cannot interpret token '!' in the expression: " + src);
                    } else {
                        toks.add(new Tok(TokKind.OP, String.valueOf(c)));
                        i++;
                    }
                } else if (c == '+' || c == '-' || c == '*' || c == '/' || c == '%') {
                    toks.add(new Tok(TokKind.OP, String.valueOf(c)));
                    i++;
                } else {
                    throw new SyntaxErrorException("Cannot interpret token '" + c + "' at position " + (i + 1) + " in the expression: " + src);
                }
            }
            toks.add(new Tok(TokKind.END, "<end>"));
        }

        Tok peek() {
            return toks.get(pos);
        }

        Tok peek(int k) {
            return toks.get(Math.min(pos + k, toks.size() - 1));
        }

        Tok next() {
            return toks.get(pos++);
        }

        void expect(TokKind k, String what) {
            if (peek().kind != k) throw new SyntaxErrorException("Syntax error: expected " + what + " in the expression: " + src);
            pos++;
        }

        Node parseExpression() {
            return parseOr();
        }

        Node parseOr() {
            Node l = parseAnd();
            while (peek().isWord("OR")) {
                next();
                l = new Binary("OR", l, parseAnd());
            }
            return l;
        }

        Node parseAnd() {
            Node l = parseNot();
            while (peek().isWord("AND")) {
                next();
                l = new Binary("AND", l, parseNot());
            }
            return l;
        }

        Node parseNot() {
            if (peek().isWord("NOT")) {
                next();
                return new Unary("NOT", parseNot());
            }
            return parseComparison();
        }

        Node parseComparison() {
            Node l = parseAdditive();
            Tok t = peek();
            if (t.kind == TokKind.OP && (t.text.equals("=") || t.text.equals("<>") || t.text.equals("<") || t.text.equals(">")
                    || t.text.equals("<=") || t.text.equals(">="))) {
                next();
                return new Binary(t.text, l, parseAdditive());
            }
            boolean negate = false;
            if (t.isWord("NOT") && (peek(1).isWord("LIKE") || peek(1).isWord("IN"))) {
                next();
                negate = true;
                t = peek();
            }
            if (t.isWord("LIKE")) {
                next();
                Node like = new Binary("LIKE", l, parseAdditive());
                return negate ? new Unary("NOT", like) : like;
            }
            if (t.isWord("IN")) {
                next();
                expect(TokKind.LPAREN, "'('");
                List<Node> items = new ArrayList<Node>();
                if (peek().kind != TokKind.RPAREN) {
                    items.add(parseAdditive());
                    while (peek().kind == TokKind.COMMA) {
                        next();
                        items.add(parseAdditive());
                    }
                }
                expect(TokKind.RPAREN, "')'");
                return new In(l, items, negate);
            }
            if (t.isWord("IS")) {
                next();
                boolean not = false;
                if (peek().isWord("NOT")) {
                    next();
                    not = true;
                }
                if (!peek().isWord("NULL")) throw new SyntaxErrorException("Syntax error: expected NULL after IS in the expression: " + src);
                next();
                return new IsNull(l, not);
            }
            return l;
        }

        Node parseAdditive() {
            Node l = parseMultiplicative();
            while (peek().isOp("+") || peek().isOp("-")) {
                String op = next().text;
                l = new Binary(op, l, parseMultiplicative());
            }
            return l;
        }

        Node parseMultiplicative() {
            Node l = parseUnary();
            while (peek().isOp("*") || peek().isOp("/") || peek().isOp("%") || peek().isWord("MOD")) {
                String op = next().text;
                if (op.equalsIgnoreCase("MOD")) op = "%";
                l = new Binary(op, l, parseUnary());
            }
            return l;
        }

        Node parseUnary() {
            if (peek().isOp("-")) {
                next();
                Node operand = parseUnary();
                if (operand instanceof Const && ((Const) operand).value instanceof Number) {
                    return new Const(DataValues.negate(((Const) operand).value));
                }
                return new Unary("-", operand);
            }
            if (peek().isOp("+")) {
                next();
                return parseUnary();
            }
            return parsePrimary();
        }

        Node parsePrimary() {
            Tok t = next();
            switch (t.kind) {
                case NUMBER:
                    return new Const(parseNumber(t.text));
                case STRING:
                    return new Const(t.text);
                case DATE:
                    return new Const(DataValues.parseDateLiteral(t.text));
                case LPAREN: {
                    Node n = parseExpression();
                    expect(TokKind.RPAREN, "')'");
                    return n;
                }
                case NAME:
                    return new ColumnRef(t.text);
                case IDENT: {
                    if (t.text.equalsIgnoreCase("TRUE")) return new Const(Boolean.TRUE);
                    if (t.text.equalsIgnoreCase("FALSE")) return new Const(Boolean.FALSE);
                    if (t.text.equalsIgnoreCase("NULL")) return new Const(null);
                    if ((t.text.equalsIgnoreCase("Child") || t.text.equalsIgnoreCase("Parent"))
                            && (peek().kind == TokKind.DOT || (peek().kind == TokKind.LPAREN && peek(2).kind == TokKind.RPAREN && peek(3).kind == TokKind.DOT))) {
                        String rel = null;
                        if (peek().kind == TokKind.LPAREN) {
                            next();
                            rel = next().text;
                            expect(TokKind.RPAREN, "')'");
                        }
                        expect(TokKind.DOT, "'.'");
                        Tok col = next();
                        if (col.kind != TokKind.IDENT && col.kind != TokKind.NAME) {
                            throw new SyntaxErrorException("Syntax error: expected a column name after '.' in the expression: " + src);
                        }
                        return new ChildRef(t.text.equalsIgnoreCase("Parent"), rel, col.text);
                    }
                    if (peek().kind == TokKind.LPAREN) {
                        next();
                        List<Node> args = new ArrayList<Node>();
                        if (peek().kind != TokKind.RPAREN) {
                            args.add(parseExpression());
                            while (peek().kind == TokKind.COMMA) {
                                next();
                                args.add(parseExpression());
                            }
                        }
                        expect(TokKind.RPAREN, "')'");
                        return new Func(t.text, args);
                    }
                    // dotted names (a.b) are one column name
                    StringBuilder name = new StringBuilder(t.text);
                    while (peek().kind == TokKind.DOT && (peek(1).kind == TokKind.IDENT)) {
                        next();
                        name.append('.').append(next().text);
                    }
                    return new ColumnRef(name.toString());
                }
                default:
                    throw new SyntaxErrorException("Syntax error: missing operand before '" + t.text + "' in the expression: " + src);
            }
        }

        private Object parseNumber(String s) {
            if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
                try {
                    long l = Long.parseLong(s);
                    if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) return Integer.valueOf((int) l);
                    return Long.valueOf(l);
                } catch (NumberFormatException e) {
                    return new BigDecimal(s);
                }
            }
            if (s.indexOf('e') >= 0 || s.indexOf('E') >= 0) return Double.valueOf(s);
            return new BigDecimal(s);
        }
    }

    static List<DataRow> sorted(List<DataRow> rows, List<SortKey> keys, long version, boolean cs) {
        if (keys.isEmpty()) return rows;
        List<DataRow> copy = new ArrayList<DataRow>(rows);
        Collections.sort(copy, comparator(keys, version, cs));
        return copy;
    }
}
