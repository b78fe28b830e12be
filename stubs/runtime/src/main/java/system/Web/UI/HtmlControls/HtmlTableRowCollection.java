// Replacement for .NET System.Web.UI.HtmlControls.HtmlTableRowCollection: the rows of an HTML table (its children).
package system.Web.UI.HtmlControls;

import system.Collections.IEnumerator;

public class HtmlTableRowCollection
{
    private final HtmlTable _owner;

    HtmlTableRowCollection(HtmlTable owner)
    {
        _owner = owner;
    }

    public void Add(HtmlTableRow row)
    {
        _owner.get_Controls().Add(row);
    }

    public void Insert(int index, HtmlTableRow row)
    {
        _owner.get_Controls().AddAt(index, row);
    }

    public void Remove(HtmlTableRow row)
    {
        _owner.get_Controls().Remove(row);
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

    public HtmlTableRow get_Item(int index)
    {
        return (HtmlTableRow) _owner.get_Controls().get_Item(index);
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
