// Replacement for .NET System.Data.DataTable: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import system.DBNull;

public class DataTable implements system.IDisposable, java.io.Serializable
{
    String tableName = "";
    String namespace = "";
    DataSet dataSet;
    final DataColumnCollection columns = new DataColumnCollection(this);
    final DataRowCollection rows = new DataRowCollection(this);
    DataColumn[] primaryKey = new DataColumn[0];
    ConstraintCollection constraints;
    PropertyCollection extendedProperties;
    Boolean caseSensitive;
    transient DataView defaultView;
    long nextRowId;
    /** Changes whenever rows, values or columns change; views recompute when it moves. */
    long version;
    private transient Map<List<Object>, DataRow> keyIndex;

    public DataTable() { }

    public DataTable(String tableName) { this.tableName = tableName == null ? "" : tableName; }

    public DataTable(String tableName, String tableNamespace)
    {
        this(tableName);
        namespace = tableNamespace == null ? "" : tableNamespace;
    }

    // ---------------------------------------------------------------- properties

    public String get_TableName() { return tableName; }

    public void set_TableName(String value)
    {
        String v = value == null ? "" : value;
        if (dataSet != null && !v.equalsIgnoreCase(tableName) && dataSet.tables.find(v) != null) {
            throw new DuplicateNameException("A DataTable named '" + v + "' already belongs to this DataSet.");
        }
        tableName = v;
    }

    public String get_Namespace() { return namespace; }

    public void set_Namespace(String value) { namespace = value == null ? "" : value; }

    public DataSet get_DataSet() { return dataSet; }

    public DataColumnCollection get_Columns() { return columns; }

    public DataRowCollection get_Rows() { return rows; }

    public boolean get_CaseSensitive()
    {
        if (caseSensitive != null) return caseSensitive;
        return dataSet != null && dataSet.caseSensitive;
    }

    public void set_CaseSensitive(boolean value)
    {
        caseSensitive = value;
        keysChanged();
    }

    public PropertyCollection get_ExtendedProperties()
    {
        if (extendedProperties == null) extendedProperties = new PropertyCollection();
        return extendedProperties;
    }

    public ConstraintCollection get_Constraints()
    {
        if (constraints == null) constraints = new ConstraintCollection(this);
        return constraints;
    }

    public DataRelationCollection get_ChildRelations() { return new DataRelationCollection(dataSet, this, true); }

    public DataRelationCollection get_ParentRelations() { return new DataRelationCollection(dataSet, this, false); }

    public DataView get_DefaultView()
    {
        if (defaultView == null) defaultView = new DataView(this);
        return defaultView;
    }

    public DataColumn[] get_PrimaryKey() { return primaryKey.clone(); }

    public void set_PrimaryKey(DataColumn[] value)
    {
        if (value == null) value = new DataColumn[0];
        for (DataColumn c : value) {
            if (c == null || c.table != this) throw new system.ArgumentException("Column must belong to the table to be part of the PrimaryKey.");
        }
        primaryKey = value.clone();
        for (DataColumn c : primaryKey) c.allowDBNull = false;
        if (primaryKey.length == 1) primaryKey[0].unique = true;
        keysChanged();
        if (primaryKey.length > 0) {
            buildKeyIndex(true);
        }
        get_Constraints().primaryKeyChanged(primaryKey);
    }

    // ---------------------------------------------------------------- rows

    public DataRow NewRow()
    {
        DataRow r = new DataRow(this);
        for (DataColumn c : columns.list) {
            int i = c.get_Ordinal();
            if (c.autoIncrement) r.current[i] = c.nextAutoIncrement();
            else r.current[i] = c.defaultValue;
        }
        return r;
    }

    /** A new detached row whose columns all hold DBNull (no defaults, no auto-increment values). */
    public DataRow NewEmptyRow() { return new DataRow(this); }

    /** Adds a row created by NewRow/NewEmptyRow (Rows.Add). */
    public void AddRow(DataRow row) { rows.Add(row); }

    public void ImportRow(DataRow row)
    {
        if (row == null || row.state == DataRow.DETACHED) return;
        DataRow r = new DataRow(this);
        copyValues(row, r);
        r.state = row.state;
        checkUnique(r, null);
        rows.list.add(r);
        rowAdded(r);
    }

    /** Copies values, versions and state from a row of a table with the same (or compatible) columns. */
    void copyValues(DataRow src, DataRow dst)
    {
        DataTable st = src.table;
        int n = columns.list.size();
        Object[] cur = src.current == null ? null : new Object[n];
        Object[] org = src.original == null ? null : (src.original == src.current ? cur : new Object[n]);
        for (DataColumn c : columns.list) {
            DataColumn sc = st == this ? c : st.columns.find(c.columnName);
            int i = c.get_Ordinal();
            if (sc == null || sc.parsedExpression != null) continue;
            int si = sc.get_Ordinal();
            if (cur != null) cur[i] = convertFor(c, DataRow.at(src.current, si));
            if (org != null && org != cur) org[i] = convertFor(c, DataRow.at(src.original, si));
            c.noteValue(cur != null ? cur[i] : null);
        }
        dst.current = cur;
        dst.original = org;
    }

    private static Object convertFor(DataColumn c, Object v)
    {
        return v == null || v == DBNull.Value ? DBNull.Value : DataValues.coerce(v, c.dataType);
    }

    public DataRow LoadDataRow(Object[] values, boolean fAcceptChanges)
    {
        DataRow existing = null;
        if (primaryKey.length > 0 && values != null) {
            Object[] k = new Object[primaryKey.length];
            boolean complete = true;
            for (int i = 0; i < primaryKey.length; i++) {
                int o = primaryKey[i].get_Ordinal();
                Object v = o < values.length ? values[o] : null;
                if (v == null || v instanceof DBNull) complete = false;
                else k[i] = DataValues.unwrap(DataValues.coerce(v, primaryKey[i].dataType));
            }
            if (complete) existing = findByKey(k);
        }
        if (existing != null) {
            existing.set_ItemArray(values);
            if (fAcceptChanges) existing.AcceptChanges();
            return existing;
        }
        DataRow r = rows.Add(values);
        if (fAcceptChanges) r.AcceptChanges();
        return r;
    }

    /**
     * Empty in this stub, unlike .NET, where BeginLoadData suspends notifications, index upkeep
     * and constraint checks until EndLoadData; here ImportRow still runs checkUnique for every
     * row, even between the two calls.
     */
    public void BeginLoadData() { }

    /**
     * Empty in this stub; in .NET EndLoadData restores what BeginLoadData suspended and then
     * validates constraints, throwing ConstraintException on a violation.
     */
    public void EndLoadData() { }

    public void Clear()
    {
        rows.Clear();
        changed();
    }

    public void AcceptChanges()
    {
        for (DataRow r : new ArrayList<DataRow>(rows.list)) r.AcceptChanges();
        changed();
    }

    public void RejectChanges()
    {
        for (DataRow r : new ArrayList<DataRow>(rows.list)) r.RejectChanges();
        changed();
    }

    public DataTable GetChanges()
    {
        return GetChanges(new DataRowState(DataRow.ADDED | DataRow.MODIFIED | DataRow.DELETED));
    }

    public DataTable GetChanges(DataRowState rowStates)
    {
        DataTable t = Clone();
        boolean any = false;
        for (DataRow r : rows.list) {
            if ((r.state & rowStates.value__) != 0) {
                t.ImportRow(r);
                any = true;
            }
        }
        return any ? t : null;
    }

    // ---------------------------------------------------------------- select and compute

    public DataRow[] Select() { return Select(null, null, DataViewRowState.CurrentRows); }

    public DataRow[] Select(String filterExpression) { return Select(filterExpression, null, DataViewRowState.CurrentRows); }

    public DataRow[] Select(String filterExpression, String sort) { return Select(filterExpression, sort, DataViewRowState.CurrentRows); }

    public DataRow[] Select(String filterExpression, String sort, DataViewRowState recordStates)
    {
        long states = recordStates == null ? DataViewRowState.CurrentRows.value__ : recordStates.value__;
        DataExpression filter = DataExpression.parse(filterExpression);
        List<DataRow> result = new ArrayList<DataRow>();
        for (DataRow r : rows.list) {
            long v = versionForState(r, states);
            if (v == 0) continue;
            if (filter == null || filter.matches(r, v)) result.add(r);
        }
        List<DataExpression.SortKey> keys = DataExpression.parseSort(sort, this);
        if (keys.isEmpty() && primaryKey.length > 0) {
            for (DataColumn c : primaryKey) keys.add(new DataExpression.SortKey(c, false));
        }
        if (!keys.isEmpty()) {
            final long st = states;
            final List<DataExpression.SortKey> k = keys;
            final boolean cs = get_CaseSensitive();
            java.util.Collections.sort(result, new java.util.Comparator<DataRow>() {
                public int compare(DataRow a, DataRow b) {
                    for (DataExpression.SortKey key : k) {
                        Object va = DataValues.unwrap(a.valueFor(key.column, versionForState(a, st)));
                        Object vb = DataValues.unwrap(b.valueFor(key.column, versionForState(b, st)));
                        int c = DataValues.compareForSort(va, vb, cs);
                        if (c != 0) return key.descending ? -c : c;
                    }
                    return 0;
                }
            });
        }
        return result.toArray(new DataRow[0]);
    }

    /** The row version a DataViewRowState filter shows for the row, or 0 when it hides it. */
    static long versionForState(DataRow r, long states)
    {
        if (r.state == DataRow.UNCHANGED) return (states & 2) != 0 ? DataRow.DEFAULT : 0;
        if (r.state == DataRow.ADDED) return (states & 4) != 0 ? DataRow.DEFAULT : 0;
        if (r.state == DataRow.DELETED) return (states & 8) != 0 ? DataRow.ORIGINAL : 0;
        if (r.state == DataRow.MODIFIED) {
            if ((states & 16) != 0) return DataRow.DEFAULT;
            if ((states & 32) != 0) return DataRow.ORIGINAL;
        }
        return 0;
    }

    public Object Compute(String expression, String filter)
    {
        DataExpression expr = DataExpression.parse(expression);
        if (expr == null) throw new system.ArgumentException("Expression cannot be empty.");
        DataRow[] sel = Select(filter, null, DataViewRowState.CurrentRows);
        Object v = expr.evaluateAggregate(Arrays.asList(sel), this);
        return DataValues.box(v);
    }

    // ---------------------------------------------------------------- copies

    public DataTable Clone()
    {
        DataTable t;
        try {
            t = getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            t = new DataTable();
        }
        copySchemaTo(t);
        return t;
    }

    void copySchemaTo(DataTable t)
    {
        t.tableName = tableName;
        t.namespace = namespace;
        t.caseSensitive = caseSensitive;
        for (DataColumn c : columns.list) t.columns.Add(c.cloneColumn());
        if (primaryKey.length > 0) {
            DataColumn[] pk = new DataColumn[primaryKey.length];
            for (int i = 0; i < pk.length; i++) pk[i] = t.columns.get_Item(primaryKey[i].get_Ordinal());
            t.set_PrimaryKey(pk);
        }
        if (extendedProperties != null) t.extendedProperties = extendedProperties.copy();
    }

    public DataTable Copy()
    {
        DataTable t = Clone();
        for (DataRow r : rows.list) t.ImportRow(r);
        return t;
    }

    public void Merge(DataTable table) { Merge(table, false); }

    public void Merge(DataTable table, boolean preserveChanges)
    {
        if (table == null || table == this) return;
        DataSet.mergeTable(this, table, preserveChanges);
    }

    public void Dispose() { }

    public void Dispose_IDisposable() { Dispose(); }

    @Override
    public String toString() { return tableName; }

    public String ToString() { return tableName; }

    // ---------------------------------------------------------------- internal bookkeeping

    void changed() { version++; }

    void valueChanged(DataColumn column)
    {
        version++;
        for (DataColumn k : primaryKey) if (k == column) { keyIndex = null; break; }
    }

    void keysChanged()
    {
        version++;
        keyIndex = null;
    }

    void rowAdded(DataRow row)
    {
        version++;
        if (keyIndex != null && primaryKey.length > 0) {
            List<Object> k = indexKey(row);
            if (k != null) keyIndex.put(k, row);
        }
    }

    void columnAdded(DataColumn column)
    {
        int ord = column.get_Ordinal();
        for (DataRow r : rows.list) {
            Object v = column.autoIncrement ? column.nextAutoIncrement() : column.defaultValue;
            if (r.current != null) {
                r.current = DataRow.ensure(r.current, ord);
                r.current[ord] = v;
            }
            if (r.original != null) {
                r.original = DataRow.ensure(r.original, ord);
                r.original[ord] = v;
            }
        }
        version++;
    }

    void columnRemoved(int ord)
    {
        for (DataRow r : rows.list) {
            boolean shared = r.original == r.current;
            r.current = removeAt(r.current, ord);
            r.original = shared ? r.current : removeAt(r.original, ord);
            if (r.proposed != null) r.proposed = removeAt(r.proposed, ord);
        }
        keysChanged();
    }

    private static Object[] removeAt(Object[] a, int ord)
    {
        if (a == null || ord >= a.length) return a;
        Object[] n = new Object[a.length - 1];
        System.arraycopy(a, 0, n, 0, ord);
        System.arraycopy(a, ord + 1, n, ord, a.length - ord - 1);
        return n;
    }

    private List<Object> indexKey(DataRow r)
    {
        if (r.state == DataRow.DELETED || r.current == null) return null;
        boolean cs = get_CaseSensitive();
        List<Object> k = new ArrayList<Object>(primaryKey.length);
        for (DataColumn c : primaryKey) {
            Object v = DataRow.at(r.current, c.get_Ordinal());
            if (v == DBNull.Value) return null;
            k.add(DataValues.keyPart(DataValues.unwrap(v), cs));
        }
        return k;
    }

    private void buildKeyIndex(boolean check)
    {
        Map<List<Object>, DataRow> idx = new HashMap<List<Object>, DataRow>();
        for (DataRow r : rows.list) {
            List<Object> k = indexKey(r);
            if (k == null) continue;
            if (check && idx.containsKey(k) && enforce()) {
                throw new system.ArgumentException("These columns don't currently have unique values.");
            }
            idx.put(k, r);
        }
        keyIndex = idx;
    }

    private boolean enforce() { return dataSet == null || dataSet.enforceConstraints; }

    DataRow findByKey(Object[] key)
    {
        if (keyIndex == null) buildKeyIndex(false);
        boolean cs = get_CaseSensitive();
        List<Object> k = new ArrayList<Object>(key.length);
        for (Object o : key) {
            if (o == null) return null;
            k.add(DataValues.keyPart(o, cs));
        }
        return keyIndex.get(k);
    }

    /** Throws ConstraintException when the row's primary key is already present in another row. */
    void checkUnique(DataRow row, DataRow except)
    {
        if (primaryKey.length == 0 || !enforce()) return;
        List<Object> k = indexKey(row);
        if (k == null) {
            if (row.state != DataRow.DELETED) {
                throw new NoNullAllowedException("Column '" + primaryKey[0].columnName + "' does not allow nulls.");
            }
            return;
        }
        if (keyIndex == null) buildKeyIndex(false);
        DataRow other = keyIndex.get(k);
        if (other != null && other != row && other != except && other.state != DataRow.DELETED) {
            StringBuilder cols = new StringBuilder();
            StringBuilder vals = new StringBuilder();
            for (int i = 0; i < primaryKey.length; i++) {
                if (i > 0) { cols.append(", "); vals.append(", "); }
                cols.append(primaryKey[i].columnName);
                vals.append(DataValues.toText(DataValues.unwrap(DataRow.at(row.current, primaryKey[i].get_Ordinal()))));
            }
            throw new ConstraintException("Column '" + cols + "' is constrained to be unique.  Value '" + vals + "' is already present.");
        }
    }
}
