// Replacement for .NET System.Data.DataColumnCollection: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;
import system.Type;

public class DataColumnCollection implements system.Collections.ICollection, java.io.Serializable
{
    final DataTable table;
    final List<DataColumn> list = new ArrayList<DataColumn>();
    private int autoName = 1;

    DataColumnCollection(DataTable table) { this.table = table; }

    public int get_Count() { return list.size(); }

    public int get_Count_ICollection() { return list.size(); }

    public DataColumn get_Item(int index)
    {
        if (index < 0 || index >= list.size()) throw new system.IndexOutOfRangeException("Cannot find column " + index + ".");
        return list.get(index);
    }

    /** The column of that name (exact case first, then ignoring case), or null. */
    public DataColumn get_Item(String name) { return find(name); }

    private transient java.util.Map<String, DataColumn> byName;
    private transient java.util.Map<String, Object> byLowerName;
    private static final Object AMBIGUOUS = new Object();

    /** Forgets the name index and renumbers the columns (after a column was added, removed or renamed). */
    void reindex()
    {
        byName = null;
        byLowerName = null;
        for (int i = 0; i < list.size(); i++) list.get(i).ordinal = i;
    }

    DataColumn find(String name)
    {
        if (name == null) return null;
        if (byName == null) {
            java.util.Map<String, DataColumn> exact = new java.util.HashMap<String, DataColumn>();
            java.util.Map<String, Object> lower = new java.util.HashMap<String, Object>();
            for (DataColumn c : list) {
                exact.put(c.columnName, c);
                String k = c.columnName.toLowerCase(java.util.Locale.ROOT);
                lower.put(k, lower.containsKey(k) ? AMBIGUOUS : c);
            }
            byName = exact;
            byLowerName = lower;
        }
        DataColumn c = byName.get(name);
        if (c != null) return c;
        Object o = byLowerName.get(name.toLowerCase(java.util.Locale.ROOT));
        if (o == AMBIGUOUS) throw new system.ArgumentException("Column name '" + name + "' is ambiguous by case.");
        return (DataColumn) o;
    }

    /** The column of that name, or ArgumentException as a row indexer throws. */
    DataColumn require(String name)
    {
        DataColumn c = find(name);
        if (c == null) throw new system.ArgumentException("Column '" + name + "' does not belong to table " + table.get_TableName() + ".");
        return c;
    }

    public DataColumn Add()
    {
        DataColumn c = new DataColumn(nextName());
        Add(c);
        return c;
    }

    public DataColumn Add(String columnName)
    {
        DataColumn c = new DataColumn(columnName == null || columnName.length() == 0 ? nextName() : columnName);
        Add(c);
        return c;
    }

    public DataColumn Add(String columnName, Type type)
    {
        DataColumn c = new DataColumn(columnName == null || columnName.length() == 0 ? nextName() : columnName, type);
        Add(c);
        return c;
    }

    public DataColumn Add(String columnName, Type type, String expression)
    {
        DataColumn c = new DataColumn(columnName == null || columnName.length() == 0 ? nextName() : columnName, type, expression);
        Add(c);
        return c;
    }

    public void Add(DataColumn column)
    {
        if (column == null) throw new system.ArgumentNullException("column");
        if (column.table != null) {
            throw new system.ArgumentException("Column '" + column.columnName + "' already belongs to " + (column.table == table ? "this" : "another") + " DataTable.");
        }
        if (column.columnName.length() == 0) column.columnName = nextName();
        if (find(column.columnName) != null) {
            throw new DuplicateNameException("A column named '" + column.columnName + "' already belongs to this DataTable.");
        }
        column.table = table;
        list.add(column);
        reindex();
        table.columnAdded(column);
    }

    public void AddRange(DataColumn[] columns)
    {
        if (columns == null) return;
        for (DataColumn c : columns) if (c != null) Add(c);
    }

    private String nextName()
    {
        while (find("Column" + autoName) != null) autoName++;
        return "Column" + autoName++;
    }

    public boolean Contains(String name) { return find(name) != null; }

    public int IndexOf(String name)
    {
        DataColumn c = find(name);
        return c == null ? -1 : list.indexOf(c);
    }

    /**
     * A null column throws NullPointerException here, unlike .NET, which returns -1.
     */
    public int IndexOf(DataColumn column) { return indexOfColumn(column); }

    int indexOfColumn(DataColumn column)
    {
        if (column.table == table && column.ordinal >= 0 && column.ordinal < list.size() && list.get(column.ordinal) == column) return column.ordinal;
        for (int i = 0; i < list.size(); i++) if (list.get(i) == column) return i;
        return -1;
    }

    /**
     * Expression columns that refer to this column are not checked here, unlike .NET, which
     * refuses to remove a column an expression depends on.
     */
    public boolean CanRemove(DataColumn column)
    {
        if (column == null || column.table != table) return false;
        for (DataColumn k : table.get_PrimaryKey()) if (k == column) return false;
        if (table.dataSet != null) {
            for (DataRelation r : table.dataSet.relations.list) {
                for (DataColumn c : r.parentColumns) if (c == column) return false;
                for (DataColumn c : r.childColumns) if (c == column) return false;
            }
        }
        return true;
    }

    public void Remove(String name)
    {
        DataColumn c = find(name);
        if (c == null) throw new system.ArgumentException("Column '" + name + "' does not belong to table " + table.get_TableName() + ".");
        Remove(c);
    }

    public void Remove(DataColumn column)
    {
        if (column == null) throw new system.ArgumentNullException("column");
        int idx = indexOfColumn(column);
        if (idx < 0) throw new system.ArgumentException("Cannot remove a column that doesn't belong to this table.");
        if (!CanRemove(column)) throw new system.ArgumentException("Cannot remove column '" + column.columnName + "': it is part of a key or relation.");
        list.remove(idx);
        column.table = null;
        column.ordinal = -1;
        reindex();
        table.columnRemoved(idx);
    }

    public void RemoveAt(int index) { Remove(get_Item(index)); }

    public void Clear()
    {
        while (!list.isEmpty()) Remove(list.get(list.size() - 1));
    }

    public IEnumerator GetEnumerator() { return new ListEnumerator(new ArrayList<DataColumn>(list)); }

    public IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }

    public void CopyTo(DataColumn[] array, int index)
    {
        for (int i = 0; i < list.size(); i++) array[index + i] = list.get(i);
    }
}
