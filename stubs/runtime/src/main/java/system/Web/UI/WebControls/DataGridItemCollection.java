// Replacement for .NET System.Web.UI.WebControls.DataGridItemCollection: the data rows (not header, footer or pager) of a data grid.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import system.Collections.IEnumerator;

public class DataGridItemCollection implements Iterable<DataGridItem>
{
    private final List<DataGridItem> _items;

    public DataGridItemCollection(List<DataGridItem> items)
    {
        _items = items;
    }

    public DataGridItem get_Item(int index)
    {
        return _items.get(index);
    }

    public int get_Count()
    {
        return _items.size();
    }

    public void CopyTo(Object[] array, int index)
    {
        for (int i = 0; i < _items.size(); i++)
            array[index + i] = _items.get(i);
    }

    public IEnumerator GetEnumerator()
    {
        // Enumerates a copy; .NET's enumerator over the live list throws when the list changes.
        return new system.Collections.ListEnumerator(new ArrayList<Object>(_items));
    }

    public Iterator<DataGridItem> iterator()
    {
        return new ArrayList<DataGridItem>(_items).iterator();
    }
}
