// Replacement for .NET System.Web.UI.HtmlControls.HtmlTableCellCollection: the cells of an HTML table row (its children).
package system.Web.UI.HtmlControls;

import system.Collections.IEnumerator;

public class HtmlTableCellCollection
{
    private final HtmlTableRow _owner;

    HtmlTableCellCollection(HtmlTableRow owner)
    {
        _owner = owner;
    }

    public void Add(HtmlTableCell cell)
    {
        _owner.get_Controls().Add(cell);
    }

    public void Insert(int index, HtmlTableCell cell)
    {
        _owner.get_Controls().AddAt(index, cell);
    }

    public void Remove(HtmlTableCell cell)
    {
        _owner.get_Controls().Remove(cell);
    }

    public void RemoveAt(int index)
    {
        _owner.get_Controls().RemoveAt(index);
    }

    public void Clear()
    {
        if (_owner.HasControls())
            _owner.get_Controls().Clear();
    }

    public HtmlTableCell get_Item(int index)
    {
        return (HtmlTableCell) _owner.get_Controls().get_Item(index);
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
