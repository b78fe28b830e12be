// Replacement for .NET System.Data.Common.DbCommandBuilder (generates the INSERT, UPDATE and DELETE of a single-table SELECT): the members this application calls.
package system.Data.Common;

import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataRowVersion;
import system.Data.StatementType;

/**
 * Works from the adapter's SelectCommand: its single base table (after FROM), the columns of its
 * result and the table's primary key (from the database, else the DataTable's). INSERT takes the
 * non-identity columns, UPDATE sets the changed columns, and UPDATE/DELETE find the row by its key
 * columns' original values (by all original values when there is no key, NULL-safe).
 */
public abstract class DbCommandBuilder implements system.IDisposable
{
    DbDataAdapter adapter;
    private String selectText;
    private String baseTable;
    private List<String> columns;
    private List<Boolean> identity;
    private List<String> keyColumns;

    protected DbCommandBuilder() { }

    protected DbDataAdapter adapter() { return adapter; }

    protected void setAdapter(DbDataAdapter a)
    {
        if (adapter != null && adapter.builder == this) adapter.builder = null;
        adapter = a;
        if (a != null) a.builder = this;
        selectText = null;
    }

    /** A new command of the provider. */
    protected abstract DbCommand newCommand();

    /** A new parameter of the provider. */
    protected abstract DbParameter newParameter();

    public void RefreshSchema() { selectText = null; }

    public void Dispose() { setAdapter(null); }

    public void Dispose_IDisposable() { Dispose(); }

    private static final Pattern FROM = Pattern.compile("(?is)\\bfrom\\s+((?:\"[^\"]+\"|\\[[^\\]]+\\]|[\\w$#]+)(?:\\s*\\.\\s*(?:\"[^\"]+\"|\\[[^\\]]+\\]|[\\w$#]+))*)(\\s*(,|\\bjoin\\b|\\binner\\b|\\bleft\\b|\\bright\\b|\\bcross\\b|\\bfull\\b))?");

    private void loadSchema(DbCommand select)
    {
        if (select == null) throw new system.InvalidOperationException("The DataAdapter.SelectCommand property needs to be initialized.");
        if (select.commandText.equals(selectText) && columns != null) return;
        Matcher m = FROM.matcher(select.commandText);
        if (!m.find()) throw new system.InvalidOperationException("Dynamic SQL generation is not supported against a SelectCommand that does not return any base table information.");
        if (m.group(3) != null) throw new system.InvalidOperationException("Dynamic SQL generation is not supported against multiple base tables.");
        baseTable = m.group(1).replaceAll("\\s+", "");
        DbConnection conn = select.connection;
        if (conn == null) throw new system.InvalidOperationException("The SelectCommand.Connection property has not been initialized.");
        boolean wasClosed = conn.dbConn == null;
        if (wasClosed) conn.Open();
        PreparedStatement ps = null;
        try {
            ps = select.prepare(select.binding(), "DbCommandBuilder");
            ResultSetMetaData md = ps.getMetaData();
            if (md == null) {
                ps.setMaxRows(1);
                if (ps.execute()) md = ps.getResultSet().getMetaData();
            }
            if (md == null) throw new system.InvalidOperationException("Dynamic SQL generation failed. No key information found.");
            int n = md.getColumnCount();
            DbDataAdapter.BaseColumns base = DbDataAdapter.BaseColumns.of(md, n);
            String[] labels = JdbcValues.columnNames(md);
            columns = new ArrayList<String>();
            identity = new ArrayList<Boolean>();
            List<String> dbColumns = new ArrayList<String>();
            for (int i = 0; i < n; i++) {
                columns.add(labels[i]);
                dbColumns.add(base.columns[i] != null && base.columns[i].length() > 0 ? base.columns[i] : labels[i]);
                identity.add(md.isAutoIncrement(i + 1));
            }
            dbColumnNames = dbColumns;
            String plainTable = unquote(baseTable.contains(".") ? baseTable.substring(baseTable.lastIndexOf('.') + 1) : baseTable);
            String schema = baseTable.contains(".") ? unquote(baseTable.substring(0, baseTable.lastIndexOf('.'))) : null;
            keyColumns = DbDataAdapter.primaryKeyColumns(conn, schema, plainTable);
            selectText = select.commandText;
        } catch (SQLException e) {
            throw conn.wrap(e);
        } finally {
            DbCommand.close(ps);
            if (wasClosed) conn.Close();
        }
    }

    private List<String> dbColumnNames;

    private static String unquote(String s)
    {
        if ((s.startsWith("\"") && s.endsWith("\"")) || (s.startsWith("[") && s.endsWith("]"))) return s.substring(1, s.length() - 1);
        return s;
    }

    private static String quote(String name)
    {
        return name.matches("[A-Za-z_][A-Za-z0-9_]*") ? name : "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private String tableText()
    {
        return baseTable.replace('[', '"').replace(']', '"');
    }

    /** The generated command for one row (values bound from the row). */
    DbCommand commandFor(StatementType st, DataRow row)
    {
        DbCommand select = adapter.selectCommand;
        loadSchema(select);
        DbCommand cmd = newCommand();
        cmd.connection = select.connection;
        cmd.transaction = select.transaction;
        StringBuilder sql = new StringBuilder();
        List<DbParameter> ps = new ArrayList<DbParameter>();
        if (st == StatementType.Insert) {
            StringBuilder cols = new StringBuilder(), vals = new StringBuilder();
            for (int i = 0; i < columns.size(); i++) {
                DataColumn c = row.get_Table().get_Columns().get_Item(columns.get(i));
                if (c == null || identity.get(i) || c.get_Expression().length() > 0) continue;
                if (cols.length() > 0) { cols.append(", "); vals.append(", "); }
                cols.append(quote(dbColumnNames.get(i)));
                vals.append('?');
                ps.add(param("p" + (ps.size() + 1), row.get_Item(c, DataRowVersion.Current)));
            }
            sql.append("INSERT INTO ").append(tableText());
            if (cols.length() == 0) sql.append(" DEFAULT VALUES");
            else sql.append(" (").append(cols).append(") VALUES (").append(vals).append(')');
        } else if (st == StatementType.Update) {
            sql.append("UPDATE ").append(tableText()).append(" SET ");
            boolean any = false;
            for (int i = 0; i < columns.size(); i++) {
                DataColumn c = row.get_Table().get_Columns().get_Item(columns.get(i));
                if (c == null || identity.get(i) || c.get_Expression().length() > 0) continue;
                Object cur = row.get_Item(c, DataRowVersion.Current);
                Object org = row.get_Item(c, DataRowVersion.Original);
                if (sameValue(cur, org)) continue;
                if (any) sql.append(", ");
                sql.append(quote(dbColumnNames.get(i))).append(" = ?");
                ps.add(param("p" + (ps.size() + 1), cur));
                any = true;
            }
            if (!any) {
                // nothing changed: still verify the row exists, as the generated .NET command does
                int k = firstKeyIndex(row);
                if (k < 0) return null;
                sql.append(quote(dbColumnNames.get(k))).append(" = ").append(quote(dbColumnNames.get(k)));
            }
            where(sql, ps, row);
        } else {
            sql.append("DELETE FROM ").append(tableText());
            where(sql, ps, row);
        }
        cmd.commandText = sql.toString();
        cmd.commandType = system.Data.CommandType.Text;
        for (DbParameter p : ps) addParameter(cmd, p);
        return cmd;
    }

    /** Adds a parameter to the provider command's collection. */
    protected abstract void addParameter(DbCommand cmd, DbParameter p);

    private int firstKeyIndex(DataRow row)
    {
        for (int i = 0; i < columns.size(); i++) {
            if (row.get_Table().get_Columns().get_Item(columns.get(i)) != null) return i;
        }
        return -1;
    }

    private void where(StringBuilder sql, List<DbParameter> ps, DataRow row)
    {
        List<Integer> keys = new ArrayList<Integer>();
        // When a key is found, only its columns go into the WHERE. By default, the .NET builder
        // compares all searchable original values (ConflictOption.CompareAllSearchableValues).
        for (String k : keyColumns) {
            for (int i = 0; i < columns.size(); i++) if (dbColumnNames.get(i).equalsIgnoreCase(k)) keys.add(i);
        }
        if (keys.size() != keyColumns.size() || keys.isEmpty()) {
            keys.clear();
            DataColumn[] pk = row.get_Table().get_PrimaryKey();
            for (DataColumn c : pk) {
                for (int i = 0; i < columns.size(); i++) if (columns.get(i).equalsIgnoreCase(c.get_ColumnName())) keys.add(i);
            }
            if (keys.size() != pk.length || keys.isEmpty()) {
                keys.clear();
                // With no key at all, this stub matches on every non-binary column. The .NET
                // builder instead throws for UPDATE and DELETE when there is no key column
                // information.
                for (int i = 0; i < columns.size(); i++) {
                    DataColumn c = row.get_Table().get_Columns().get_Item(columns.get(i));
                    if (c != null && c.get_Expression().length() == 0 && !isLarge(c)) keys.add(i);
                }
            }
        }
        if (keys.isEmpty()) throw new system.InvalidOperationException("Dynamic SQL generation for the " + "command is not supported against a SelectCommand that does not return any key column information.");
        sql.append(" WHERE ");
        boolean first = true;
        for (int i : keys) {
            DataColumn c = row.get_Table().get_Columns().get_Item(columns.get(i));
            if (c == null) throw new system.InvalidOperationException("Dynamic SQL generation failed: the key column '" + columns.get(i) + "' is not in the DataTable.");
            Object org = row.get_Item(c, DataLoader_hasOriginal(row) ? DataRowVersion.Original : DataRowVersion.Current);
            if (!first) sql.append(" AND ");
            first = false;
            if (org == DBNull.Value || org == null) {
                sql.append(quote(dbColumnNames.get(i))).append(" IS NULL");
            } else {
                sql.append(quote(dbColumnNames.get(i))).append(" = ?");
                ps.add(param("p" + (ps.size() + 1), org));
            }
        }
    }

    private static boolean DataLoader_hasOriginal(DataRow row) { return system.Data.DataLoader.hasOriginal(row); }

    private static boolean isLarge(DataColumn c)
    {
        String n = c.get_DataType() == null ? "" : c.get_DataType().get_FullName();
        return n.equals("System.Byte[]");
    }

    private static boolean sameValue(Object a, Object b)
    {
        if (a == b) return true;
        if (a == null || b == null || a == DBNull.Value || b == DBNull.Value) return false;
        Object x = system.Data.DataValues.unwrap(a), y = system.Data.DataValues.unwrap(b);
        if (x instanceof byte[] && y instanceof byte[]) return java.util.Arrays.equals((byte[]) x, (byte[]) y);
        return x.equals(y);
    }

    private DbParameter param(String name, Object value)
    {
        DbParameter p = newParameter();
        p.parameterName = name;
        p.value = value;
        return p;
    }
}
