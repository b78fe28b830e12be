// Replacement for .NET System.Data.DataRowCollection: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class DataRowCollection implements system.Collections.ICollection, java.io.Serializable
{
    final DataTable table;
    final List<DataRow> list = new ArrayList<DataRow>();

    DataRowCollection(DataTable table) { this.table = table; }

    public int get_Count() { return list.size(); }

    public int get_Count_ICollection() { return list.size(); }

    public DataRow get_Item(int index)
    {
        if (index < 0 || index >= list.size()) throw new system.IndexOutOfRangeException("There is no row at position " + index + ".");
        return list.get(index);
    }

    public void Add(DataRow row) { InsertAt(row, list.size()); }

    public DataRow Add(Object[] values)
    {
        DataRow row = table.NewRow();
        if (values != null) row.set_ItemArray(values);
        Add(row);
        return row;
    }

    public void InsertAt(DataRow row, int pos)
    {
        if (row == null) throw new system.ArgumentNullException("row");
        if (row.table != table) throw new system.ArgumentException("This row already belongs to another table.");
        if (row.state != DataRow.DETACHED) throw new system.ArgumentException("This row already belongs to this table.");
        if (row.inEdit) row.EndEdit();
        for (DataColumn c : table.get_Columns().list) {
            if (!c.allowDBNull && c.parsedExpression == null && DataRow.at(row.current, c.get_Ordinal()) == system.DBNull.Value) {
                throw new NoNullAllowedException("Column '" + c.columnName + "' does not allow nulls.");
            }
        }
        table.checkUnique(row, null);
        row.state = DataRow.ADDED;
        row.original = null;
        // A negative pos appends the row here, the same as a pos past the end; .NET's InsertAt
        // throws IndexOutOfRangeException for a negative position.
        if (pos < 0 || pos > list.size()) pos = list.size();
        list.add(pos, row);
        table.rowAdded(row);
    }

    /** Adds a row loaded from a data source: Unchanged, without constraint checks beyond the key. */
    void addLoaded(DataRow row)
    {
        row.state = DataRow.UNCHANGED;
        row.original = row.current;
        list.add(row);
        table.rowAdded(row);
    }

    /** Takes the row out of the collection; it becomes Detached. */
    void detach(DataRow row)
    {
        int idx = indexOfRow(row);
        if (idx >= 0) list.remove(idx);
        row.state = DataRow.DETACHED;
        row.original = null;
        if (row.current == null) row.current = new Object[table.get_Columns().get_Count()];
        table.keysChanged();
    }

    int indexOfRow(DataRow row)
    {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == row) return i;
        return -1;
    }

    public int IndexOf(DataRow row) { return indexOfRow(row); }

    public void Remove(DataRow row)
    {
        if (row == null || row.table != table || indexOfRow(row) < 0) {
            throw new system.IndexOutOfRangeException("The given DataRow is not in the current DataRowCollection.");
        }
        detach(row);
    }

    public void RemoveAt(int index) { Remove(get_Item(index)); }

    public void Clear()
    {
        for (DataRow r : list) {
            r.state = DataRow.DETACHED;
            r.original = null;
        }
        list.clear();
        table.keysChanged();
    }

    public boolean Contains(Object key) { return Find(key) != null; }

    public boolean Contains(Object[] keys) { return Find(keys) != null; }

    public DataRow Find(Object key) { return Find(new Object[] { key }); }

    public DataRow Find(Object[] keys)
    {
        DataColumn[] pk = table.get_PrimaryKey();
        if (pk.length == 0) throw new MissingPrimaryKeyException("Table doesn't have a primary key.");
        if (keys == null || keys.length != pk.length) {
            throw new system.ArgumentException("Expecting " + pk.length + " value(s) for the key being indexed, but received " + (keys == null ? 0 : keys.length) + " value(s).");
        }
        Object[] k = new Object[keys.length];
        for (int i = 0; i < keys.length; i++) {
            Object v = keys[i] == null || keys[i] instanceof system.DBNull ? system.DBNull.Value : DataValues.coerce(keys[i], pk[i].dataType);
            k[i] = DataValues.unwrap(v);
        }
        return table.findByKey(k);
    }

    public IEnumerator GetEnumerator() { return new ListEnumerator(new ArrayList<DataRow>(list)); }

    public IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }

    /** The rows as a list (InternalDataCollectionBase.List). */
    public Object get_List()
    {
        system.Collections.arrayList a = new system.Collections.arrayList();
        for (DataRow r : list) a.Add(r);
        return a;
    }

    public void CopyTo(DataRow[] array, int index)
    {
        for (int i = 0; i < list.size(); i++) array[index + i] = list.get(i);
    }
}
