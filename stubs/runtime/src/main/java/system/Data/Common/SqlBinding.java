// Replacement helper for the .NET ADO.NET providers: maps named and positional parameters of a command text to JDBC '?' parameters and binds their values.
package system.Data.Common;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import system.Data.DataValues;
import system.Data.DbType;

/**
 * The command text is passed on unchanged except for its parameter markers: every {@code @name}
 * (SqlClient style) or {@code :name} (OracleClient style) that names a parameter of the command
 * becomes a JDBC {@code ?} bound to that parameter (a name used twice is bound twice), and every
 * {@code ?} (OleDb style) takes the next parameter in the order of the collection. Markers inside
 * string literals, quoted identifiers and comments, {@code @@names} and {@code ::} casts are left
 * alone, and so is an {@code @name} that no parameter has (a variable of the SQL text).
 * A stored procedure runs as {@code {call name(?, ...)}} (with {@code {? = call ...}} when a
 * ReturnValue parameter exists) through a CallableStatement, its parameters in collection order;
 * the PostgreSQL driver runs that as {@code SELECT * FROM name(...)}, which serves functions
 * returning a value, a row or a set alike.
 */
public final class SqlBinding
{
    final String sql;
    final List<DbParameter> bindings;
    final boolean callable;

    private SqlBinding(String sql, List<DbParameter> bindings, boolean callable)
    {
        this.sql = sql;
        this.bindings = bindings;
        this.callable = callable;
    }

    public String get_Sql() { return sql; }

    public List<DbParameter> get_Bindings() { return bindings; }

    /** The JDBC text and parameter order for a command text. */
    public static SqlBinding forText(String text, List<? extends DbParameter> params)
    {
        StringBuilder out = new StringBuilder(text.length());
        List<DbParameter> binds = new ArrayList<DbParameter>();
        int positional = 0;
        int i = 0, n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (c == '\'' || c == '"') {
                int j = i + 1;
                while (j < n) {
                    if (text.charAt(j) == c) {
                        if (j + 1 < n && text.charAt(j + 1) == c) { j += 2; continue; }
                        break;
                    }
                    j++;
                }
                out.append(text, i, Math.min(n, j + 1));
                i = j + 1;
            } else if (c == '-' && i + 1 < n && text.charAt(i + 1) == '-') {
                int j = text.indexOf('\n', i);
                if (j < 0) j = n;
                out.append(text, i, j);
                i = j;
            } else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '*') {
                int j = text.indexOf("*/", i + 2);
                j = j < 0 ? n : j + 2;
                out.append(text, i, j);
                i = j;
            } else if (c == '?') {
                DbParameter p = nextPositional(params, positional);
                if (p != null) {
                    positional = params.indexOf(p) + 1;
                    binds.add(p);
                }
                out.append('?');
                i++;
            } else if ((c == '@' || c == ':') && i + 1 < n && isNameStart(text.charAt(i + 1))
                    && (i == 0 || (text.charAt(i - 1) != c && !isNamePart(text.charAt(i - 1))))) {
                int j = i + 1;
                while (j < n && isNamePart(text.charAt(j))) j++;
                String name = text.substring(i + 1, j);
                DbParameter p = byName(params, name);
                if (p != null) {
                    binds.add(p);
                    out.append('?');
                } else {
                    out.append(text, i, j);
                }
                i = j;
            } else if (c == '@' && i + 1 < n && text.charAt(i + 1) == '@') {
                int j = i + 2;
                while (j < n && isNamePart(text.charAt(j))) j++;
                out.append(text, i, j);
                i = j;
            } else {
                out.append(c);
                i++;
            }
        }
        return new SqlBinding(out.toString(), binds, false);
    }

    /** The JDBC call escape for a stored procedure and its parameters. */
    public static SqlBinding forProcedure(String name, List<? extends DbParameter> params)
    {
        String proc = name.trim();
        if (proc.startsWith("{") || proc.indexOf('(') >= 0) {
            SqlBinding b = forText(proc.startsWith("{") ? proc : "{call " + proc + "}", params);
            return new SqlBinding(b.sql, b.bindings, true);
        }
        List<DbParameter> binds = new ArrayList<DbParameter>();
        DbParameter ret = null;
        // The call takes parameters by position, in collection order. SqlClient passes them to a
        // procedure by name, so their order does not matter there.
        for (DbParameter p : params) {
            if (p.isReturnValue()) {
                if (ret == null) ret = p;
            } else {
                binds.add(p);
            }
        }
        StringBuilder sb = new StringBuilder("{");
        if (ret != null) {
            sb.append("? = ");
            binds.add(0, ret);
        }
        sb.append("call ").append(proc).append('(');
        for (int k = 0; k < binds.size() - (ret != null ? 1 : 0); k++) sb.append(k == 0 ? "?" : ", ?");
        sb.append(")}");
        return new SqlBinding(sb.toString(), binds, true);
    }

    private static boolean isNameStart(char c) { return Character.isLetter(c) || c == '_'; }

    private static boolean isNamePart(char c) { return Character.isLetterOrDigit(c) || c == '_' || c == '#' || c == '$'; }

    private static DbParameter nextPositional(List<? extends DbParameter> params, int from)
    {
        for (int k = from; k < params.size(); k++) if (!params.get(k).isReturnValue()) return params.get(k);
        return null;
    }

    private static DbParameter byName(List<? extends DbParameter> params, String name)
    {
        for (DbParameter p : params) {
            if (DbParameterCollection.stripPrefix(p.parameterName).equals(name)) return p;
        }
        for (DbParameter p : params) {
            if (DbParameterCollection.stripPrefix(p.parameterName).equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** Binds the input values (and registers the output parameters of a call). */
    void bind(PreparedStatement ps, boolean postgres) throws SQLException
    {
        for (int k = 0; k < bindings.size(); k++) {
            DbParameter p = bindings.get(k);
            int idx = k + 1;
            if (callable && p.isOutput()) {
                ((CallableStatement) ps).registerOutParameter(idx, outType(p.jdbcType()));
            }
            if (!callable || p.isInput()) setValue(ps, idx, p, postgres);
        }
    }

    private static int outType(int t)
    {
        return t == Types.OTHER ? Types.VARCHAR : t;
    }

    static void setValue(PreparedStatement ps, int idx, DbParameter p, boolean postgres) throws SQLException
    {
        Object j = DataValues.unwrap(p.value);
        if (j == null) {
            ps.setNull(idx, postgres ? Types.OTHER : nullType(p.jdbcType()));
            return;
        }
        if (j instanceof java.util.Date && !(j instanceof java.sql.Timestamp)) j = new java.sql.Timestamp(((java.util.Date) j).getTime());
        if (j instanceof Character) j = j.toString();
        if (j instanceof java.util.UUID) j = postgres ? j : j.toString();
        if (j instanceof system.Enum) j = Long.valueOf(((system.Enum) j).value__);
        int t = p.jdbcType();
        if (j instanceof String && (t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY || t == Types.BLOB)) {
            ps.setBytes(idx, ((String) j).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return;
        }
        if (j instanceof Boolean && postgres && (t == Types.INTEGER || t == Types.SMALLINT || t == Types.TINYINT || t == Types.BIGINT)) {
            ps.setInt(idx, ((Boolean) j) ? 1 : 0);
            return;
        }
        if (j instanceof Integer && postgres && t == Types.BOOLEAN) {
            ps.setBoolean(idx, ((Integer) j) != 0);
            return;
        }
        if (j instanceof String) {
            ps.setString(idx, (String) j);
            return;
        }
        if (j instanceof byte[]) {
            ps.setBytes(idx, (byte[]) j);
            return;
        }
        ps.setObject(idx, j);
    }

    private static int nullType(int t) { return t == Types.OTHER ? Types.VARCHAR : t; }

    /** Reads the output parameter values back after a call. */
    void readOutputs(CallableStatement cs) throws SQLException
    {
        for (int k = 0; k < bindings.size(); k++) {
            DbParameter p = bindings.get(k);
            if (p.isOutput()) p.value = DataValues.box(JdbcValues.normalize(cs.getObject(k + 1)));
        }
    }

    static int jdbcTypeOfDbType(DbType t)
    {
        switch ((int) t.value__) {
            case 0: case 16: return Types.VARCHAR;
            case 22: case 23: return Types.CHAR;
            case 1: return Types.VARBINARY;
            case 2: return Types.SMALLINT;
            case 3: return Types.BOOLEAN;
            case 4: case 7: case 21: return Types.DECIMAL;
            case 5: return Types.DATE;
            case 6: case 26: return Types.TIMESTAMP;
            case 27: return Types.TIMESTAMP_WITH_TIMEZONE;
            case 8: return Types.DOUBLE;
            case 9: return Types.OTHER;
            case 10: return Types.SMALLINT;
            case 11: return Types.INTEGER;
            case 12: return Types.BIGINT;
            case 14: return Types.SMALLINT;
            case 15: return Types.REAL;
            case 17: return Types.TIME;
            case 18: return Types.INTEGER;
            case 19: return Types.BIGINT;
            case 20: return Types.NUMERIC;
            case 25: return Types.SQLXML;
            default: return Types.OTHER;
        }
    }
}
