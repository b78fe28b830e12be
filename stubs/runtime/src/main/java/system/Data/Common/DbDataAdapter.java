// Replacement for .NET System.Data.Common.DbDataAdapter (Fill, FillSchema and Update over JDBC): the members this application calls.
package system.Data.Common;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import system.DBNull;
import system.Data.DBConcurrencyException;
import system.Data.DataColumn;
import system.Data.DataLoader;
import system.Data.DataRow;
import system.Data.DataRowState;
import system.Data.DataRowVersion;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataValues;
import system.Data.MissingSchemaAction;
import system.Data.SchemaType;
import system.Data.StatementType;

public abstract class DbDataAdapter implements system.IDisposable
{
    DbCommand selectCommand, insertCommand, updateCommand, deleteCommand;
    DbCommandBuilder builder;
    MissingSchemaAction missingSchemaAction = MissingSchemaAction.Add;
    boolean acceptChangesDuringFill = true;
    boolean acceptChangesDuringUpdate = true;
    boolean continueUpdateOnError;
    final List<system.Delegate> rowUpdatedHandlers = new ArrayList<system.Delegate>();

    protected DbDataAdapter() { }

    protected DbCommand selectCommand() { return selectCommand; }

    protected DbCommand insertCommand() { return insertCommand; }

    protected DbCommand updateCommand() { return updateCommand; }

    protected DbCommand deleteCommand() { return deleteCommand; }

    protected void setSelectCommand(DbCommand c) { selectCommand = c; }

    protected void setInsertCommand(DbCommand c) { insertCommand = c; }

    protected void setUpdateCommand(DbCommand c) { updateCommand = c; }

    protected void setDeleteCommand(DbCommand c) { deleteCommand = c; }

    public MissingSchemaAction get_MissingSchemaAction() { return missingSchemaAction; }

    public void set_MissingSchemaAction(MissingSchemaAction value) { missingSchemaAction = value == null ? MissingSchemaAction.Add : value; }

    public boolean get_AcceptChangesDuringFill() { return acceptChangesDuringFill; }

    public void set_AcceptChangesDuringFill(boolean value) { acceptChangesDuringFill = value; }

    public boolean get_AcceptChangesDuringUpdate() { return acceptChangesDuringUpdate; }

    public void set_AcceptChangesDuringUpdate(boolean value) { acceptChangesDuringUpdate = value; }

    public boolean get_ContinueUpdateOnError() { return continueUpdateOnError; }

    public void set_ContinueUpdateOnError(boolean value) { continueUpdateOnError = value; }

    protected void addRowUpdated(system.Delegate d) { if (d != null) rowUpdatedHandlers.add(d); }

    protected void removeRowUpdated(system.Delegate d)
    {
        for (int i = rowUpdatedHandlers.size() - 1; i >= 0; i--) {
            if (rowUpdatedHandlers.get(i).equals(d)) {
                rowUpdatedHandlers.remove(i);
                return;
            }
        }
    }

    /** The provider's RowUpdated event arguments. */
    protected abstract RowUpdatedEventArgs rowUpdatedArgs(DataRow row, DbCommand command, StatementType statementType, int recordsAffected, system.exception errors);

    public void Dispose() { }

    public void Dispose_IDisposable() { }

    // ---------------------------------------------------------------- Fill

    public int Fill(DataSet dataSet) { return Fill(dataSet, "Table"); }

    public int Fill(DataSet dataSet, String srcTable) { return fill(dataSet, null, srcTable, 0, 0); }

    /**
     * A negative startRecord or maxRecords is accepted here: a negative start skips nothing and a
     * negative max reads every row, where .NET throws ArgumentException.
     */
    public int Fill(DataSet dataSet, int startRecord, int maxRecords, String srcTable)
    {
        return fill(dataSet, null, srcTable, startRecord, maxRecords);
    }

    public int Fill(DataTable dataTable) { return fill(null, dataTable, dataTable.get_TableName(), 0, 0); }

    private DbConnection openConnection(DbCommand cmd, String method)
    {
        if (cmd == null) throw new system.InvalidOperationException("The SelectCommand property has not been initialized before calling '" + method + "'.");
        DbConnection c = cmd.connection;
        if (c == null) throw new system.InvalidOperationException(method + ": SelectCommand.Connection property has not been initialized.");
        return c;
    }

    private int fill(DataSet ds, DataTable single, String srcTable, int start, int max)
    {
        DbCommand cmd = selectCommand;
        DbConnection conn = openConnection(cmd, "Fill");
        boolean wasClosed = conn.dbConn == null;
        if (wasClosed) conn.Open();
        SqlBinding b = cmd.binding();
        PreparedStatement ps = null;
        int total = 0;
        try {
            ps = cmd.prepare(b, "Fill");
            boolean isResult = ps.execute();
            int index = 0;
            while (true) {
                if (isResult) {
                    ResultSet rs = ps.getResultSet();
                    DataTable t;
                    if (single != null) {
                        t = index == 0 ? single : null;
                    } else {
                        String name = index == 0 ? srcTable : srcTable + index;
                        t = ds.get_Tables().get_Item(name);
                        if (t == null && missingSchemaAction.value__ != MissingSchemaAction.Ignore.value__) {
                            if (missingSchemaAction.value__ == MissingSchemaAction.Error.value__) {
                                throw new system.InvalidOperationException("Missing the DataTable '" + name + "' for the SourceTable '" + name + "'.");
                            }
                            t = new DataTable(name);
                            ds.get_Tables().Add(t);
                        }
                    }
                    if (t != null) {
                        if (missingSchemaAction.value__ == MissingSchemaAction.AddWithKey.value__) applySchema(t, rs.getMetaData(), conn);
                        total += load(t, rs, index == 0 ? start : 0, index == 0 ? max : 0);
                    }
                    rs.close();
                    index++;
                } else if (ps.getUpdateCount() == -1) {
                    break;
                }
                isResult = ps.getMoreResults();
            }
            if (b.callable) b.readOutputs((java.sql.CallableStatement) ps);
            conn.raiseWarnings(ps.getWarnings());
        } catch (SQLException e) {
            throw conn.wrap(e);
        } finally {
            DbCommand.close(ps);
            if (wasClosed) conn.Close();
        }
        return total;
    }

    private int load(DataTable t, ResultSet rs, int start, int max) throws SQLException
    {
        ResultSetMetaData md = rs.getMetaData();
        String[] names = JdbcValues.columnNames(md);
        int n = names.length;
        DataColumn[] cols = new DataColumn[n];
        int[] types = new int[n];
        for (int i = 0; i < n; i++) {
            types[i] = md.getColumnType(i + 1);
            DataColumn c = t.get_Columns().get_Item(names[i]);
            if (c == null && missingSchemaAction.value__ != MissingSchemaAction.Ignore.value__) {
                if (missingSchemaAction.value__ == MissingSchemaAction.Error.value__) {
                    throw new system.InvalidOperationException("Missing the DataColumn '" + names[i] + "' in the DataTable '" + t.get_TableName() + "'.");
                }
                c = t.get_Columns().Add(names[i], JdbcValues.typeOf(types[i], md.getColumnTypeName(i + 1)));
            }
            cols[i] = c;
        }
        int width = t.get_Columns().get_Count();
        int count = 0, skipped = 0;
        while (rs.next()) {
            if (skipped < start) {
                skipped++;
                continue;
            }
            if (max > 0 && count >= max) break;
            Object[] values = new Object[width];
            for (int i = 0; i < n; i++) {
                if (cols[i] == null || cols[i].get_Expression().length() > 0) continue;
                Object v = JdbcValues.read(rs, i + 1, types[i]);
                values[cols[i].get_Ordinal()] = v == DBNull.Value ? DBNull.Value : DataValues.coerce(v, cols[i].get_DataType());
            }
            DataLoader.load(t, values, acceptChangesDuringFill);
            count++;
        }
        return count;
    }

    // ---------------------------------------------------------------- FillSchema

    public DataTable[] FillSchema(DataSet dataSet, SchemaType schemaType) { return FillSchema(dataSet, schemaType, "Table"); }

    public DataTable[] FillSchema(DataSet dataSet, SchemaType schemaType, String srcTable)
    {
        DataTable t = dataSet.get_Tables().get_Item(srcTable);
        if (t == null) {
            t = new DataTable(srcTable);
            dataSet.get_Tables().Add(t);
        }
        fillSchema(t);
        return new DataTable[] { t };
    }

    public DataTable FillSchema(DataTable dataTable, SchemaType schemaType)
    {
        fillSchema(dataTable);
        return dataTable;
    }

    private void fillSchema(DataTable t)
    {
        DbCommand cmd = selectCommand;
        DbConnection conn = openConnection(cmd, "FillSchema");
        boolean wasClosed = conn.dbConn == null;
        if (wasClosed) conn.Open();
        PreparedStatement ps = null;
        try {
            ps = cmd.prepare(cmd.binding(), "FillSchema");
            ResultSetMetaData md = null;
            try {
                md = ps.getMetaData();
            } catch (SQLException e) {
                md = null;
            }
            ResultSet rs = null;
            if (md == null) {
                ps.setMaxRows(1);
                if (ps.execute()) {
                    rs = ps.getResultSet();
                    md = rs.getMetaData();
                }
            }
            if (md != null) applySchema(t, md, conn);
            if (rs != null) rs.close();
        } catch (SQLException e) {
            throw conn.wrap(e);
        } finally {
            DbCommand.close(ps);
            if (wasClosed) conn.Close();
        }
    }

    /** Adds the result's columns with their types, nullability, lengths, identity flags and the base table's primary key. */
    static void applySchema(DataTable t, ResultSetMetaData md, DbConnection conn) throws SQLException
    {
        String[] names = JdbcValues.columnNames(md);
        List<DataColumn> cols = new ArrayList<DataColumn>();
        for (int i = 0; i < names.length; i++) {
            int type = md.getColumnType(i + 1);
            DataColumn c = t.get_Columns().get_Item(names[i]);
            if (c == null) c = t.get_Columns().Add(names[i], JdbcValues.typeOf(type, md.getColumnTypeName(i + 1)));
            boolean auto = md.isAutoIncrement(i + 1);
            boolean nullable = md.isNullable(i + 1) != ResultSetMetaData.columnNoNulls;
            int maxLength = -1;
            if ("System.String".equals(c.get_DataType().get_FullName())) {
                int p = md.getPrecision(i + 1);
                if (p > 0 && p < 1073741823) maxLength = p;
            }
            DataLoader.setColumnSchema(c, nullable, auto, auto, maxLength);
            cols.add(c);
        }
        if (t.get_PrimaryKey().length > 0) return;
        BaseColumns base = BaseColumns.of(md, names.length);
        if (base.table == null) return;
        List<String> pkCols = primaryKeyColumns(conn, base.schema, base.table);
        if (pkCols.isEmpty()) return;
        DataColumn[] pk = new DataColumn[pkCols.size()];
        for (int k = 0; k < pk.length; k++) {
            int found = -1;
            for (int i = 0; i < names.length; i++) if (pkCols.get(k).equalsIgnoreCase(base.columns[i])) found = i;
            if (found < 0) return;
            pk[k] = cols.get(found);
        }
        t.set_PrimaryKey(pk);
    }

    static List<String> primaryKeyColumns(DbConnection conn, String schema, String table) throws SQLException
    {
        List<String> r = new ArrayList<String>();
        DatabaseMetaData dm = conn.dbConn.getMetaData();
        String[] variants = { table, table.toLowerCase(java.util.Locale.ROOT), table.toUpperCase(java.util.Locale.ROOT) };
        for (String v : variants) {
            ResultSet rs = dm.getPrimaryKeys(null, schema == null || schema.length() == 0 ? null : schema, v);
            java.util.TreeMap<Integer, String> seq = new java.util.TreeMap<Integer, String>();
            while (rs.next()) seq.put(rs.getInt("KEY_SEQ"), rs.getString("COLUMN_NAME"));
            rs.close();
            if (!seq.isEmpty()) {
                r.addAll(seq.values());
                return r;
            }
        }
        return r;
    }

    /** The base table and column names of a result (one base table only). */
    static final class BaseColumns
    {
        String schema;
        String table;
        String[] columns;

        static BaseColumns of(ResultSetMetaData md, int n) throws SQLException
        {
            BaseColumns b = new BaseColumns();
            b.columns = new String[n];
            for (int i = 0; i < n; i++) {
                String tbl = call(md, "getBaseTableName", i + 1);
                if (tbl == null || tbl.length() == 0) tbl = md.getTableName(i + 1);
                String col = call(md, "getBaseColumnName", i + 1);
                if (col == null || col.length() == 0) col = md.getColumnName(i + 1);
                String sch = call(md, "getBaseSchemaName", i + 1);
                if (sch == null || sch.length() == 0) sch = md.getSchemaName(i + 1);
                b.columns[i] = col;
                if (tbl == null || tbl.length() == 0) continue;
                if (b.table == null) {
                    b.table = tbl;
                    b.schema = sch;
                } else if (!b.table.equalsIgnoreCase(tbl)) {
                    b.table = null;
                    return b;
                }
            }
            return b;
        }

        private static String call(ResultSetMetaData md, String method, int i)
        {
            try {
                java.lang.reflect.Method m = md.getClass().getMethod(method, int.class);
                m.setAccessible(true);
                Object o = m.invoke(md, i);
                return o == null ? null : o.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }

    // ---------------------------------------------------------------- Update

    public int Update(DataSet dataSet) { return Update(dataSet, "Table"); }

    public int Update(DataSet dataSet, String srcTable)
    {
        DataTable t = dataSet.get_Tables().get_Item(srcTable);
        if (t == null) throw new system.InvalidOperationException("Update unable to find TableMapping['" + srcTable + "'] or DataTable '" + srcTable + "'.");
        return Update(t);
    }

    public int Update(DataTable dataTable)
    {
        List<DataRow> rows = new ArrayList<DataRow>();
        for (int i = 0; i < dataTable.get_Rows().get_Count(); i++) rows.add(dataTable.get_Rows().get_Item(i));
        return Update(rows.toArray(new DataRow[0]));
    }

    public int Update(DataRow[] dataRows)
    {
        int count = 0;
        // A null array returns 0 here, unlike .NET, which throws ArgumentNullException.
        if (dataRows == null) return 0;
        for (DataRow row : dataRows) {
            long state = DataLoader.state(row);
            StatementType st;
            DbCommand cmd;
            if (state == DataRowState.Added.value__) {
                st = StatementType.Insert;
                cmd = insertCommand;
            } else if (state == DataRowState.Modified.value__) {
                st = StatementType.Update;
                cmd = updateCommand;
            } else if (state == DataRowState.Deleted.value__) {
                st = StatementType.Delete;
                cmd = deleteCommand;
            } else {
                continue;
            }
            if (cmd == null && builder != null) cmd = builder.commandFor(st, row);
            if (cmd == null) {
                String what = st == StatementType.Insert ? "Insert" : st == StatementType.Update ? "Update" : "Delete";
                String rows = st == StatementType.Insert ? "new" : st == StatementType.Update ? "modified" : "deleted";
                throw new system.InvalidOperationException("Update requires a valid " + what + "Command when passed DataRow collection with " + rows + " rows.");
            }
            // A command without a connection takes the SelectCommand's connection and transaction
            // here, where .NET throws InvalidOperationException when the Insert, Update or Delete
            // command has no connection.
            if (cmd.connection == null && selectCommand != null) {
                cmd.connection = selectCommand.connection;
                cmd.transaction = selectCommand.transaction;
            }
            bindRow(cmd, row, st);
            DbConnection conn = cmd.connection;
            boolean wasClosed = conn != null && conn.dbConn == null;
            if (wasClosed) conn.Open();
            int affected = 0;
            system.exception error = null;
            try {
                affected = cmd.ExecuteNonQuery();
                if (st != StatementType.Insert && affected == 0) {
                    error = new DBConcurrencyException("Concurrency violation: the " + (st == StatementType.Update ? "UpdateCommand" : "DeleteCommand")
                            + " affected 0 of the expected 1 records.");
                }
            } catch (RuntimeException e) {
                error = system.exception.GetException(e);
            } finally {
                if (wasClosed) conn.Close();
            }
            RowUpdatedEventArgs args = rowUpdatedArgs(row, cmd, st, affected, error);
            for (system.Delegate d : new ArrayList<system.Delegate>(rowUpdatedHandlers)) d.DynamicInvoke(new Object[] { this, args });
            error = args.errors;
            if (error != null) {
                if (continueUpdateOnError) {
                    row.set_RowError(error.get_Message());
                    continue;
                }
                throw error;
            }
            // Only output parameters flow back into the row and returned rows are never mapped,
            // while in .NET a command's UpdatedRowSource defaults to Both, which also copies the
            // first returned row.
            if (st != StatementType.Delete) {
                for (DbParameter p : cmd.parameters().items()) {
                    if (!p.isOutput() || p.sourceColumn.length() == 0) continue;
                    DataColumn c = row.get_Table().get_Columns().get_Item(p.sourceColumn);
                    if (c != null) DataLoader.setFromSource(row, c, p.value);
                }
            }
            if (acceptChangesDuringUpdate) row.AcceptChanges();
            count++;
        }
        return count;
    }

    /** Sets the parameters that name a SourceColumn from the row (Original values for deleted rows). */
    static void bindRow(DbCommand cmd, DataRow row, StatementType st)
    {
        for (DbParameter p : cmd.parameters().items()) {
            if (p.sourceColumn.length() == 0 || !p.isInput()) continue;
            DataColumn c = row.get_Table().get_Columns().get_Item(p.sourceColumn);
            if (c == null) continue;
            DataRowVersion v = p.sourceVersion;
            if (st == StatementType.Delete) v = DataRowVersion.Original;
            if (v.value__ == DataRowVersion.Original.value__ && !DataLoader.hasOriginal(row)) v = DataRowVersion.Current;
            p.value = row.get_Item(c, v);
        }
    }
}
