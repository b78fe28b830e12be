// Replacement for .NET System.Web.UI.WebControls.TableCellCollection: the cells of a table row (its child controls).
package system.Web.UI.WebControls;

import system.Collections.IEnumerator;

public class TableCellCollection
{
    private final TableRow _owner;

    TableCellCollection(TableRow owner)
    {
        _owner = owner;
    }

    public int Add(TableCell cell)
    {
        _owner.get_Controls().Add(cell);
        return _owner.get_Controls().get_Count() - 1;
    }

    public void AddAt(int index, TableCell cell)
    {
        _owner.get_Controls().AddAt(index, cell);
    }

    public void AddRange(TableCell[] cells)
    {
        // A null array gives a NullPointerException here; .NET throws ArgumentNullException.
        for (TableCell c : cells)
            Add(c);
    }

    public void Remove(TableCell cell)
    {
        _owner.get_Controls().Remove(cell);
    }

    public void RemoveAt(int index)
    {
        _owner.get_Controls().RemoveAt(index);
    }

    public void Clear()
    {
        _owner.get_Controls().Clear();
    }

    public int GetCellIndex(TableCell cell)
    {
        return _owner.get_Controls().IndexOf(cell);
    }

    public TableCell get_Item(int index)
    {
        return (TableCell) _owner.get_Controls().get_Item(index);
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
