// Replacement for .NET System.Web.UI.WebControls.TableRowCollection: the rows of a table (its child controls).
package system.Web.UI.WebControls;

import system.Collections.IEnumerator;

public class TableRowCollection
{
    private final Table _owner;

    TableRowCollection(Table owner)
    {
        _owner = owner;
    }

    public int Add(TableRow row)
    {
        _owner.get_Controls().Add(row);
        return _owner.get_Controls().get_Count() - 1;
    }

    public void AddAt(int index, TableRow row)
    {
        _owner.get_Controls().AddAt(index, row);
    }

    public void AddRange(TableRow[] rows)
    {
        for (TableRow r : rows)
            Add(r);
    }

    public void Remove(TableRow row)
    {
        _owner.get_Controls().Remove(row);
    }

    public void RemoveAt(int index)
    {
        _owner.get_Controls().RemoveAt(index);
    }

    public void Clear()
    {
        _owner.get_Controls().Clear();
    }

    public int GetRowIndex(TableRow row)
    {
        return _owner.get_Controls().IndexOf(row);
    }

    public TableRow get_Item(int index)
    {
        return (TableRow) _owner.get_Controls().get_Item(index);
    }

    public int get_Count()
    {
        return _owner.HasControls() ? _owner.get_Controls().get_Count() : 0;
    }

    public IEnumerator GetEnumerator()
    {
        return _owner.get_Controls().GetEnumerator();
    }
}
