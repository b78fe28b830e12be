// Replacement for .NET System.Data.DataTableCollection: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class DataTableCollection implements system.Collections.ICollection, java.io.Serializable
{
    final DataSet dataSet;
    final List<DataTable> list = new ArrayList<DataTable>();
    private int autoName = 1;

    DataTableCollection(DataSet dataSet) { this.dataSet = dataSet; }

    public int get_Count() { return list.size(); }

    public int get_Count_ICollection() { return list.size(); }

    public DataTable get_Item(int index)
    {
        if (index < 0 || index >= list.size()) throw new system.IndexOutOfRangeException("Cannot find table " + index + ".");
        return list.get(index);
    }

    /** The table of that name (exact case first, then ignoring case), or null. */
    public DataTable get_Item(String name) { return find(name); }

    DataTable find(String name)
    {
        if (name == null) return null;
        for (DataTable t : list) if (t.tableName.equals(name)) return t;
        for (DataTable t : list) if (t.tableName.equalsIgnoreCase(name)) return t;
        return null;
    }

    public boolean Contains(String name) { return find(name) != null; }

    public int IndexOf(String name)
    {
        DataTable t = find(name);
        return t == null ? -1 : list.indexOf(t);
    }

    public int IndexOf(DataTable table) { return list.indexOf(table); }

    public DataTable Add()
    {
        DataTable t = new DataTable();
        Add(t);
        return t;
    }

    public DataTable Add(String name)
    {
        DataTable t = new DataTable(name);
        Add(t);
        return t;
    }

    public void Add(DataTable table)
    {
        if (table == null) throw new system.ArgumentNullException("table");
        if (table.dataSet == dataSet && list.contains(table)) throw new system.ArgumentException("DataTable already belongs to this DataSet.");
        if (table.dataSet != null) throw new system.ArgumentException("DataTable already belongs to another DataSet.");
        if (table.tableName.length() == 0) {
            while (find("Table" + autoName) != null) autoName++;
            table.tableName = "Table" + autoName++;
        }
        for (DataTable t : list) {
            if (t.tableName.equals(table.tableName)) {
                throw new DuplicateNameException("A DataTable named '" + table.tableName + "' already belongs to this DataSet.");
            }
        }
        table.dataSet = dataSet;
        list.add(table);
    }

    public void AddRange(DataTable[] tables)
    {
        if (tables == null) return;
        for (DataTable t : tables) if (t != null) Add(t);
    }

    public boolean CanRemove(DataTable table)
    {
        if (table == null || table.dataSet != dataSet) return false;
        for (DataRelation r : dataSet.relations.list) {
            if (r.get_ParentTable() == table || r.get_ChildTable() == table) return false;
        }
        return true;
    }

    public void Remove(DataTable table)
    {
        if (table == null || !list.contains(table)) throw new system.ArgumentException("Table doesn't belong to this DataSet.");
        for (DataRelation r : new ArrayList<DataRelation>(dataSet.relations.list)) {
            if (r.get_ParentTable() == table || r.get_ChildTable() == table) {
                throw new system.ArgumentException("Cannot remove a table that has existing relations.  Remove relations first.");
            }
        }
        list.remove(table);
        table.dataSet = null;
    }

    public void Remove(String name)
    {
        DataTable t = find(name);
        if (t == null) throw new system.ArgumentException("Table " + name + " does not belong to this DataSet.");
        Remove(t);
    }

    public void RemoveAt(int index) { Remove(get_Item(index)); }

    public void Clear()
    {
        dataSet.relations.list.clear();
        for (DataTable t : list) t.dataSet = null;
        list.clear();
    }

    public IEnumerator GetEnumerator() { return new ListEnumerator(new ArrayList<DataTable>(list)); }

    public IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }

    public void CopyTo(DataTable[] array, int index)
    {
        // No argument checks in this stub, unlike .NET, which rejects a null array, a negative
        // index or too little room; here these fail with NullPointerException or
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < list.size(); i++) array[index + i] = list.get(i);
    }
}
