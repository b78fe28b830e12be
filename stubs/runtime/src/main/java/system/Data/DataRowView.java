// Replacement for .NET System.Data.DataRowView: the members this application calls.
package system.Data;

public class DataRowView
{
    final DataView view;
    final DataRow row;

    DataRowView(DataView view, DataRow row)
    {
        this.view = view;
        this.row = row;
    }

    public DataView get_DataView() { return view; }

    public DataRow get_Row() { return row; }

    public DataRowVersion get_RowVersion() { return new DataRowVersion(version()); }

    private long version()
    {
        long v = DataTable.versionForState(row, view.rowStateFilter);
        return v == 0 ? (row.state == DataRow.DELETED ? DataRow.ORIGINAL : DataRow.DEFAULT) : v;
    }

    public Object get_Item(String property) { return row.valueFor(row.table.get_Columns().require(property), version()); }

    public Object get_Item(int index) { return row.valueFor(row.table.get_Columns().get_Item(index), version()); }

    public void set_Item(String property, Object value)
    {
        if (!view.allowEdit && row.state != DataRow.DETACHED) throw new DataException("Cannot edit on a DataSource where AllowEdit is false.");
        row.set_Item(property, value);
    }

    public void set_Item(int index, Object value)
    {
        if (!view.allowEdit && row.state != DataRow.DETACHED) throw new DataException("Cannot edit on a DataSource where AllowEdit is false.");
        row.set_Item(index, value);
    }

    public boolean get_IsNew() { return row.state == DataRow.DETACHED; }

    public boolean get_IsEdit() { return row.inEdit; }

    public void BeginEdit() { row.BeginEdit(); }

    public void EndEdit()
    {
        row.EndEdit();
        view.commitNew(row);
    }

    public void CancelEdit()
    {
        row.CancelEdit();
        view.cancelNew(row);
    }

    public void Delete()
    {
        // The view's AllowDelete is never checked here; in .NET, deleting through a view whose
        // AllowDelete is false throws a DataException.
        if (row.state == DataRow.DETACHED) view.cancelNew(row);
        else row.Delete();
    }

    public DataView CreateChildView(DataRelation relation)
    {
        if (relation == null || relation.get_ParentTable() != row.table) {
            throw new system.ArgumentException("The relation is not parented to the table to which this DataView points.");
        }
        DataView v = new DataView(relation.get_ChildTable());
        v.restrictParent = row;
        v.restrictRelation = relation;
        return v;
    }

    public DataView CreateChildView(String relationName)
    {
        DataRelation r = row.table.get_ChildRelations().get_Item(relationName);
        if (r == null) throw new system.ArgumentException("The relation '" + relationName + "' does not belong to table " + row.table.get_TableName() + ".");
        return CreateChildView(r);
    }

    @Override
    public boolean equals(Object o) { return o instanceof DataRowView && ((DataRowView) o).row == row && ((DataRowView) o).view == view; }

    @Override
    public int hashCode() { return row.hashCode(); }
}
