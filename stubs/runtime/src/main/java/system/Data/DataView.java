// Replacement for .NET System.Data.DataView: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class DataView implements system.Collections.ICollection, system.IDisposable
{
    DataTable table;
    String rowFilter = "";
    DataExpression filter;
    String sort = "";
    long rowStateFilter = DataViewRowState.CurrentRows.value__;
    boolean allowNew = true, allowEdit = true, allowDelete = true;
    /** For child views (DataRowView.CreateChildView): the parent row and relation restricting the rows. */
    DataRow restrictParent;
    DataRelation restrictRelation;
    /** Rows added through AddNew that are not yet in the table. */
    final List<DataRow> pendingNew = new ArrayList<DataRow>();

    private List<DataRow> cache;
    private long cacheVersion = -1;
    private DataTable cacheTable;

    public DataView() { }

    public DataView(DataTable table) { this.table = table; }

    public DataView(DataTable table, String rowFilter, String sort, DataViewRowState rowState)
    {
        this.table = table;
        set_RowFilter(rowFilter);
        set_Sort(sort);
        if (rowState != null) rowStateFilter = rowState.value__;
    }

    public DataTable get_Table() { return table; }

    public void set_Table(DataTable value)
    {
        table = value;
        invalidate();
    }

    public String get_RowFilter() { return rowFilter; }

    public void set_RowFilter(String value)
    {
        String v = value == null ? "" : value;
        DataExpression parsed = DataExpression.parse(v);
        rowFilter = v;
        filter = parsed;
        invalidate();
    }

    public String get_Sort() { return sort; }

    public void set_Sort(String value)
    {
        sort = value == null ? "" : value;
        if (table != null) DataExpression.parseSort(sort, table);
        invalidate();
    }

    public DataViewRowState get_RowStateFilter() { return new DataViewRowState(rowStateFilter); }

    public void set_RowStateFilter(DataViewRowState value)
    {
        rowStateFilter = value == null ? DataViewRowState.CurrentRows.value__ : value.value__;
        invalidate();
    }

    public boolean get_AllowNew() { return allowNew; }

    public void set_AllowNew(boolean value) { allowNew = value; }

    public boolean get_AllowEdit() { return allowEdit; }

    public void set_AllowEdit(boolean value) { allowEdit = value; }

    public boolean get_AllowDelete() { return allowDelete; }

    public void set_AllowDelete(boolean value) { allowDelete = value; }

    private void invalidate() { cache = null; }

    /** The rows the view shows, filtered and sorted, recomputed when the table changed. */
    List<DataRow> rows()
    {
        if (table == null) return Collections.emptyList();
        if (cache != null && cacheVersion == table.version && cacheTable == table) return cache;
        List<DataRow> source = table.rows.list;
        if (restrictParent != null) {
            source = new ArrayList<DataRow>();
            if (restrictParent.state != DataRow.DELETED && restrictParent.state != DataRow.DETACHED) {
                Collections.addAll(source, restrictParent.GetChildRows(restrictRelation));
            }
        }
        final long states = rowStateFilter;
        List<DataRow> result = new ArrayList<DataRow>();
        for (DataRow r : source) {
            long v = DataTable.versionForState(r, states);
            if (v == 0) continue;
            if (filter == null || filter.matches(r, v)) result.add(r);
        }
        final List<DataExpression.SortKey> keys = DataExpression.parseSort(sort, table);
        if (!keys.isEmpty()) {
            final boolean cs = table.get_CaseSensitive();
            Collections.sort(result, new Comparator<DataRow>() {
                public int compare(DataRow a, DataRow b) {
                    for (DataExpression.SortKey key : keys) {
                        Object va = DataValues.unwrap(a.valueFor(key.column, DataTable.versionForState(a, states)));
                        Object vb = DataValues.unwrap(b.valueFor(key.column, DataTable.versionForState(b, states)));
                        int c = DataValues.compareForSort(va, vb, cs);
                        if (c != 0) return key.descending ? -c : c;
                    }
                    return 0;
                }
            });
        }
        cache = result;
        cacheVersion = table.version;
        cacheTable = table;
        return result;
    }

    List<DataRow> allRows()
    {
        List<DataRow> r = rows();
        if (pendingNew.isEmpty()) return r;
        List<DataRow> all = new ArrayList<DataRow>(r);
        for (DataRow p : pendingNew) if (p.state == DataRow.DETACHED) all.add(p);
        return all;
    }

    public int get_Count() { return allRows().size(); }

    public int get_Count_ICollection() { return get_Count(); }

    public DataRowView get_Item(int index)
    {
        List<DataRow> r = allRows();
        if (index < 0 || index >= r.size()) throw new system.IndexOutOfRangeException("Index " + index + " is either negative or above rows count.");
        return new DataRowView(this, r.get(index));
    }

    /** The DataRow at a position of the view. */
    public DataRow GetRow(int index) { return get_Item(index).get_Row(); }

    public IEnumerator GetEnumerator()
    {
        List<DataRow> r = allRows();
        List<DataRowView> views = new ArrayList<DataRowView>(r.size());
        for (DataRow row : r) views.add(new DataRowView(this, row));
        return new ListEnumerator(views);
    }

    public IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }

    public DataRowView AddNew()
    {
        if (table == null) throw new DataException("Cannot add new rows to a DataView without a table.");
        if (!allowNew) throw new DataException("Cannot add new rows since AllowNew is set to false.");
        DataRow r = table.NewRow();
        if (restrictParent != null) {
            for (int i = 0; i < restrictRelation.childColumns.length; i++) {
                r.set_Item(restrictRelation.childColumns[i], restrictParent.get_Item(restrictRelation.parentColumns[i]));
            }
        }
        // Several AddNew rows can be pending at once here, whereas .NET keeps only one and ends
        // the edit of the previous new row when AddNew is called again.
        pendingNew.add(r);
        return new DataRowView(this, r);
    }

    /** Adds a row created by AddNew to the table (DataRowView.EndEdit). */
    void commitNew(DataRow r)
    {
        if (pendingNew.remove(r) && r.state == DataRow.DETACHED) table.get_Rows().Add(r);
    }

    void cancelNew(DataRow r) { pendingNew.remove(r); }

    public void Delete(int index)
    {
        if (!allowDelete) throw new DataException("Cannot delete rows since AllowDelete is set to false.");
        get_Item(index).Delete();
    }

    public int Find(Object key) { return Find(new Object[] { key }); }

    public int Find(Object[] key)
    {
        List<DataExpression.SortKey> keys = DataExpression.parseSort(sort, table);
        if (keys.isEmpty()) throw new system.ArgumentException("Find finds a row based on a Sort order, and no Sort order is specified.");
        if (key.length != keys.size()) throw new system.ArgumentException("Expecting " + keys.size() + " value(s) for the key being indexed, but received " + key.length + " value(s).");
        List<DataRow> r = rows();
        boolean cs = table.get_CaseSensitive();
        for (int i = 0; i < r.size(); i++) {
            boolean eq = true;
            for (int k = 0; k < keys.size() && eq; k++) {
                Object v = DataValues.unwrap(r.get(i).valueFor(keys.get(k).column, DataTable.versionForState(r.get(i), rowStateFilter)));
                Object want = DataValues.unwrap(key[k]);
                eq = v == null ? want == null : want != null && DataValues.compare(v, want, cs) == 0;
            }
            if (eq) return i;
        }
        return -1;
    }

    public DataTable ToTable()
    {
        DataTable t = table.Clone();
        for (DataRow r : rows()) {
            DataRow n = t.NewRow();
            for (DataColumn c : t.get_Columns().list) {
                if (c.parsedExpression == null) n.current[c.get_Ordinal()] = r.valueFor(table.get_Columns().get_Item(c.get_Ordinal()), DataTable.versionForState(r, rowStateFilter));
            }
            t.get_Rows().Add(n);
        }
        t.AcceptChanges();
        return t;
    }

    /**
     * Does nothing here, whereas .NET Dispose closes the view and unhooks it from its table's
     * change events.
     */
    public void Dispose() { }

    public void Dispose_IDisposable() { }
}
