// Replacement for .NET System.Data.DataRow: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.List;

import system.DBNull;

public class DataRow implements java.io.Serializable
{
    static final long DETACHED = 1, UNCHANGED = 2, ADDED = 4, DELETED = 8, MODIFIED = 16;
    static final long ORIGINAL = 256, CURRENT = 512, PROPOSED = 1024, DEFAULT = 1536;

    DataTable table;
    Object[] current;
    Object[] original;
    Object[] proposed;
    long state = DETACHED;
    boolean inEdit;
    boolean editTouched;
    String rowError = "";
    /** Position in the order rows were created, used to keep unsorted views in insertion order. */
    long rowId;

    protected DataRow(DataTable table)
    {
        this.table = table;
        this.current = new Object[table.get_Columns().get_Count()];
        this.rowId = table.nextRowId++;
    }

    public DataTable get_Table() { return table; }

    public DataRowState get_RowState() { return new DataRowState(state); }

    // ---------------------------------------------------------------- values

    static Object at(Object[] values, int ordinal)
    {
        if (values == null || ordinal >= values.length) return DBNull.Value;
        Object v = values[ordinal];
        return v == null ? DBNull.Value : v;
    }

    /** The stored value of a column in the given DataRowVersion (boxed value or DBNull.Value). */
    Object valueFor(DataColumn column, long version)
    {
        if (column == null) throw new system.ArgumentNullException("column");
        if (column.table != table) {
            throw new system.ArgumentException("Column '" + column.columnName + "' does not belong to table " + table.get_TableName() + ".");
        }
        Object[] values = valuesFor(version);
        if (column.parsedExpression != null) {
            long v = version == DEFAULT ? (inEdit ? PROPOSED : CURRENT) : version;
            Object r = column.parsedExpression.evaluate(this, v == PROPOSED ? DEFAULT : v);
            return r == null ? DBNull.Value : DataValues.coerce(r, column.dataType);
        }
        return at(values, column.get_Ordinal());
    }

    Object[] valuesFor(long version)
    {
        if (version == DEFAULT) {
            if (inEdit && proposed != null) return proposed;
            version = CURRENT;
        }
        if (version == CURRENT) {
            if (state == DELETED) {
                throw new DeletedRowInaccessibleException("Deleted row information cannot be accessed through the row.");
            }
            if (current == null) throw new RowNotInTableException("This row has been removed from a table and does not have any data.");
            return current;
        }
        if (version == ORIGINAL) {
            if (original == null) throw new VersionNotFoundException("There is no Original data to access.");
            return original;
        }
        if (version == PROPOSED) {
            if (!inEdit || proposed == null) throw new VersionNotFoundException("There is no Proposed data to access.");
            return proposed;
        }
        throw new system.ArgumentException("Invalid DataRowVersion " + version + ".");
    }

    public Object get_Item(String columnName) { return valueFor(table.get_Columns().require(columnName), DEFAULT); }

    public Object get_Item(int index) { return valueFor(table.get_Columns().get_Item(index), DEFAULT); }

    public Object get_Item(DataColumn column) { return valueFor(column, DEFAULT); }

    public Object get_Item(String columnName, DataRowVersion version)
    {
        return valueFor(table.get_Columns().require(columnName), version.value__);
    }

    public Object get_Item(int index, DataRowVersion version) { return valueFor(table.get_Columns().get_Item(index), version.value__); }

    public Object get_Item(DataColumn column, DataRowVersion version) { return valueFor(column, version.value__); }

    public void set_Item(String columnName, Object value) { setValue(table.get_Columns().require(columnName), value); }

    public void set_Item(int index, Object value) { setValue(table.get_Columns().get_Item(index), value); }

    public void set_Item(DataColumn column, Object value) { setValue(column, value); }

    void setValue(DataColumn column, Object value)
    {
        if (column == null) throw new system.ArgumentNullException("column");
        if (column.table != table) {
            throw new system.ArgumentException("Column '" + column.columnName + "' does not belong to table " + table.get_TableName() + ".");
        }
        if (state == DELETED) throw new DeletedRowInaccessibleException("Deleted row information cannot be accessed through the row.");
        if (column.parsedExpression != null) throw new ReadOnlyException("Column '" + column.columnName + "' is read only.");
        if (column.readOnly && state != DETACHED) throw new ReadOnlyException("Column '" + column.columnName + "' is read only.");
        Object v = value == null || value instanceof DBNull ? DBNull.Value : DataValues.coerce(value, column.dataType);
        if (v != DBNull.Value && column.maxLength > 0 && v instanceof String && ((String) v).length() > column.maxLength) {
            throw new system.ArgumentException("Cannot set column '" + column.columnName + "'. The value violates the MaxLength limit of this column.");
        }
        int ord = column.get_Ordinal();
        if (inEdit) {
            proposed = ensure(proposed, ord);
            proposed[ord] = v;
            editTouched = true;
        } else {
            if (state != DETACHED && !column.allowDBNull && v == DBNull.Value) {
                throw new NoNullAllowedException("Column '" + column.columnName + "' does not allow nulls.");
            }
            beginModify();
            current = ensure(current, ord);
            current[ord] = v;
        }
        column.noteValue(v);
        table.valueChanged(column);
    }

    /** Keeps the original values apart before the first change of an unchanged row. */
    private void beginModify()
    {
        if (state == UNCHANGED) {
            original = current;
            current = current.clone();
            state = MODIFIED;
        } else if (state == MODIFIED && original == current) {
            current = current.clone();
        }
    }

    static Object[] ensure(Object[] values, int ordinal)
    {
        if (values == null) return new Object[ordinal + 1];
        if (ordinal < values.length) return values;
        Object[] n = new Object[ordinal + 1];
        System.arraycopy(values, 0, n, 0, values.length);
        return n;
    }

    public Object[] get_ItemArray()
    {
        int n = table.get_Columns().get_Count();
        Object[] r = new Object[n];
        for (int i = 0; i < n; i++) r[i] = valueFor(table.get_Columns().get_Item(i), DEFAULT);
        return r;
    }

    public void set_ItemArray(Object[] values)
    {
        if (values == null) throw new system.ArgumentNullException("ItemArray");
        if (values.length > table.get_Columns().get_Count()) {
            throw new system.ArgumentException("Input array is longer than the number of columns in this table.");
        }
        boolean wasEditing = inEdit;
        if (!wasEditing) BeginEdit();
        for (int i = 0; i < values.length; i++) {
            DataColumn c = table.get_Columns().get_Item(i);
            if (values[i] == null) {
                if (c.autoIncrement) continue;
                setValue(c, c.defaultValue);
            } else if (!(c.parsedExpression != null)) {
                setValue(c, values[i]);
            }
        }
        if (!wasEditing) EndEdit();
    }

    public boolean IsNull(String columnName) { return valueFor(table.get_Columns().require(columnName), DEFAULT) == DBNull.Value; }

    public boolean IsNull(int index) { return valueFor(table.get_Columns().get_Item(index), DEFAULT) == DBNull.Value; }

    public boolean IsNull(DataColumn column) { return valueFor(column, DEFAULT) == DBNull.Value; }

    public boolean IsNull(DataColumn column, DataRowVersion version) { return valueFor(column, version.value__) == DBNull.Value; }

    public boolean HasVersion(DataRowVersion version)
    {
        long v = version.value__;
        if (v == ORIGINAL) return original != null;
        if (v == CURRENT) return state != DELETED && current != null;
        if (v == PROPOSED) return inEdit && proposed != null;
        if (v == DEFAULT) return (inEdit && proposed != null) || (state != DELETED && current != null);
        return false;
    }

    // ---------------------------------------------------------------- editing and states

    public void BeginEdit()
    {
        if (state == DELETED) throw new DeletedRowInaccessibleException("Deleted row information cannot be accessed through the row.");
        if (inEdit) return;
        inEdit = true;
        editTouched = false;
        proposed = current == null ? new Object[table.get_Columns().get_Count()] : current.clone();
    }

    public void EndEdit()
    {
        if (!inEdit) return;
        Object[] p = proposed;
        boolean touched = editTouched;
        inEdit = false;
        proposed = null;
        editTouched = false;
        if (touched) {
            beginModify();
            current = p;
            for (DataColumn c : table.get_Columns().list) {
                if (state != DETACHED && !c.allowDBNull && c.parsedExpression == null && at(current, c.get_Ordinal()) == DBNull.Value) {
                    throw new NoNullAllowedException("Column '" + c.columnName + "' does not allow nulls.");
                }
            }
            table.changed();
        }
    }

    public void CancelEdit()
    {
        inEdit = false;
        proposed = null;
        editTouched = false;
    }

    public void Delete()
    {
        if (state == DETACHED) throw new RowNotInTableException("Cannot perform this operation on a row not in the table.");
        if (state == DELETED) return;
        if (inEdit) CancelEdit();
        if (state == ADDED) {
            table.get_Rows().detach(this);
            return;
        }
        if (original == null) original = current;
        current = null;
        state = DELETED;
        table.keysChanged();
    }

    public void AcceptChanges()
    {
        if (inEdit) EndEdit();
        if (state == DELETED) {
            table.get_Rows().detach(this);
            return;
        }
        if (state == ADDED || state == MODIFIED) {
            original = current;
            state = UNCHANGED;
            table.changed();
        }
    }

    public void RejectChanges()
    {
        if (inEdit) CancelEdit();
        if (state == ADDED) {
            table.get_Rows().detach(this);
            return;
        }
        if (state == MODIFIED || state == DELETED) {
            current = original;
            state = UNCHANGED;
            table.keysChanged();
        }
    }

    public void SetAdded()
    {
        if (state != UNCHANGED) throw new system.InvalidOperationException("SetAdded and SetModified can only be called on DataRows with Unchanged DataRowState.");
        original = null;
        state = ADDED;
        table.changed();
    }

    public void SetModified()
    {
        if (state != UNCHANGED) throw new system.InvalidOperationException("SetAdded and SetModified can only be called on DataRows with Unchanged DataRowState.");
        current = current.clone();
        state = MODIFIED;
        table.changed();
    }

    public String get_RowError() { return rowError; }

    public void set_RowError(String value) { rowError = value == null ? "" : value; }

    /**
     * HasErrors looks only at RowError here; in .NET it is also true when a column error was set
     * with SetColumnError.
     */
    public boolean get_HasErrors() { return rowError.length() > 0; }

    public void ClearErrors() { rowError = ""; }

    // ---------------------------------------------------------------- relations

    public DataRow[] GetChildRows(DataRelation relation) { return GetChildRows(relation, new DataRowVersion(DEFAULT)); }

    public DataRow[] GetChildRows(String relationName) { return GetChildRows(findRelation(relationName, true)); }

    public DataRow[] GetChildRows(DataRelation relation, DataRowVersion version)
    {
        if (relation == null) return new DataRow[0];
        if (relation.get_ParentTable() != table) {
            throw new system.ArgumentException("The relation " + relation.get_RelationName() + " does not belong to table " + table.get_TableName() + ".");
        }
        long v = version.value__;
        Object[] key = keyOf(relation.parentColumns, this, v);
        List<DataRow> result = new ArrayList<DataRow>();
        if (key == null) return new DataRow[0];
        DataTable child = relation.get_ChildTable();
        for (DataRow r : child.get_Rows().list) {
            long rv = v;
            if (r.state == DELETED) {
                if (v != ORIGINAL) continue;
            } else if (v == ORIGINAL && r.original == null) {
                continue;
            }
            Object[] ck = keyOf(relation.childColumns, r, rv);
            if (ck != null && keysEqual(key, ck, child.get_CaseSensitive())) result.add(r);
        }
        return result.toArray(new DataRow[0]);
    }

    public DataRow GetParentRow(DataRelation relation)
    {
        DataRow[] rows = GetParentRows(relation);
        return rows.length == 0 ? null : rows[0];
    }

    public DataRow GetParentRow(String relationName) { return GetParentRow(findRelation(relationName, false)); }

    public DataRow[] GetParentRows(DataRelation relation)
    {
        if (relation == null) return new DataRow[0];
        if (relation.get_ChildTable() != table) {
            throw new system.ArgumentException("The relation " + relation.get_RelationName() + " does not belong to table " + table.get_TableName() + ".");
        }
        if (state == DELETED) return new DataRow[0];
        Object[] key = keyOf(relation.childColumns, this, DEFAULT);
        if (key == null) return new DataRow[0];
        List<DataRow> result = new ArrayList<DataRow>();
        DataTable parent = relation.get_ParentTable();
        for (DataRow r : parent.get_Rows().list) {
            if (r.state == DELETED) continue;
            Object[] pk = keyOf(relation.parentColumns, r, DEFAULT);
            if (pk != null && keysEqual(key, pk, parent.get_CaseSensitive())) result.add(r);
        }
        return result.toArray(new DataRow[0]);
    }

    private DataRelation findRelation(String name, boolean asParent)
    {
        DataRelationCollection rels = asParent ? table.get_ChildRelations() : table.get_ParentRelations();
        DataRelation r = rels.get_Item(name);
        if (r == null) throw new system.ArgumentException("A relation named '" + name + "' does not belong to this table.");
        return r;
    }

    /** The values of the given columns, or null when one of them is DBNull. */
    static Object[] keyOf(DataColumn[] cols, DataRow row, long version)
    {
        Object[] k = new Object[cols.length];
        for (int i = 0; i < cols.length; i++) {
            Object v = row.valueFor(cols[i], version);
            if (v == DBNull.Value) return null;
            k[i] = DataValues.unwrap(v);
        }
        return k;
    }

    static boolean keysEqual(Object[] a, Object[] b, boolean caseSensitive)
    {
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) if (DataValues.compare(a[i], b[i], caseSensitive) != 0) return false;
        return true;
    }

    @Override
    public String toString() { return "System.Data.DataRow"; }

    public String ToString() { return "System.Data.DataRow"; }
}
