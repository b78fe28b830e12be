// Replacement for .NET System.Data.DataRelationCollection (of a DataSet, or a table's child/parent view of it): the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class DataRelationCollection implements system.Collections.ICollection, java.io.Serializable
{
    final DataSet dataSet;
    /** The table whose child (or parent) relations this is; null for a DataSet's own collection. */
    final DataTable table;
    final boolean childView;
    final List<DataRelation> list;
    private int autoName = 1;

    DataRelationCollection(DataSet dataSet)
    {
        this.dataSet = dataSet;
        this.table = null;
        this.childView = false;
        this.list = new ArrayList<DataRelation>();
    }

    DataRelationCollection(DataSet dataSet, DataTable table, boolean childView)
    {
        this.dataSet = dataSet;
        this.table = table;
        this.childView = childView;
        this.list = new ArrayList<DataRelation>();
    }

    /** The relations visible through this collection. */
    List<DataRelation> items()
    {
        if (table == null) return list;
        List<DataRelation> r = new ArrayList<DataRelation>();
        if (dataSet == null) return r;
        for (DataRelation rel : dataSet.relations.list) {
            if ((childView ? rel.get_ParentTable() : rel.get_ChildTable()) == table) r.add(rel);
        }
        return r;
    }

    private DataRelationCollection owner()
    {
        if (table == null) return this;
        if (dataSet == null) throw new system.ArgumentException("The table doesn't belong to a DataSet.");
        return dataSet.relations;
    }

    public int get_Count() { return items().size(); }

    public int get_Count_ICollection() { return get_Count(); }

    public DataRelation get_Item(int index)
    {
        List<DataRelation> l = items();
        if (index < 0 || index >= l.size()) throw new system.IndexOutOfRangeException("Cannot find relation " + index + ".");
        return l.get(index);
    }

    public DataRelation get_Item(String name)
    {
        if (name == null) return null;
        for (DataRelation r : items()) if (r.relationName.equals(name)) return r;
        for (DataRelation r : items()) if (r.relationName.equalsIgnoreCase(name)) return r;
        return null;
    }

    public boolean Contains(String name) { return get_Item(name) != null; }

    public void Add(DataRelation relation)
    {
        DataRelationCollection o = owner();
        if (relation == null) throw new system.ArgumentNullException("relation");
        if (relation.relationName.length() == 0) relation.relationName = "Relation" + o.autoName++;
        if (o.get_Item(relation.relationName) != null) {
            throw new DuplicateNameException("A Relation named '" + relation.relationName + "' already belongs to this DataSet.");
        }
        if (o.dataSet != null && (relation.get_ParentTable().dataSet != o.dataSet || relation.get_ChildTable().dataSet != o.dataSet)) {
            throw new system.ArgumentException("Cannot create a relation between tables in different DataSets.");
        }
        relation.dataSet = o.dataSet;
        o.list.add(relation);
    }

    public DataRelation Add(DataColumn parentColumn, DataColumn childColumn) { return Add(null, parentColumn, childColumn, true); }

    public DataRelation Add(String name, DataColumn parentColumn, DataColumn childColumn) { return Add(name, parentColumn, childColumn, true); }

    public DataRelation Add(String name, DataColumn parentColumn, DataColumn childColumn, boolean createConstraints)
    {
        DataRelation r = new DataRelation(name, parentColumn, childColumn, createConstraints);
        Add(r);
        return r;
    }

    public DataRelation Add(String name, DataColumn[] parentColumns, DataColumn[] childColumns)
    {
        DataRelation r = new DataRelation(name, parentColumns, childColumns, true);
        Add(r);
        return r;
    }

    public DataRelation Add(String name, DataColumn[] parentColumns, DataColumn[] childColumns, boolean createConstraints)
    {
        DataRelation r = new DataRelation(name, parentColumns, childColumns, createConstraints);
        Add(r);
        return r;
    }

    public void Remove(DataRelation relation)
    {
        DataRelationCollection o = owner();
        if (!o.list.remove(relation)) throw new system.ArgumentException("Relation doesn't belong to this collection.");
        relation.dataSet = null;
    }

    public void Remove(String name)
    {
        DataRelation r = get_Item(name);
        if (r == null) throw new system.ArgumentException("Relation " + name + " does not belong to this DataSet.");
        Remove(r);
    }

    public void Clear()
    {
        for (DataRelation r : new ArrayList<DataRelation>(items())) Remove(r);
    }

    public IEnumerator GetEnumerator() { return new ListEnumerator(new ArrayList<DataRelation>(items())); }

    public IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }
}
