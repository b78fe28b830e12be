// Replacement for .NET System.Web.UI.WebControls.ListItemCollection: the ordered items of a list control.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import system.Collections.ICollection;
import system.Collections.IEnumerator;

public class ListItemCollection implements ICollection, Iterable<ListItem>
{
    private final ArrayList<ListItem> _items = new ArrayList<ListItem>();

    public ListItemCollection()
    {
    }

    List<ListItem> list()
    {
        return _items;
    }

    public void Add(ListItem item)
    {
        _items.add(item);
    }

    public void Add(String item)
    {
        _items.add(new ListItem(item));
    }

    public void AddRange(ListItem[] items)
    {
        if (items == null)
            throw new system.ArgumentNullException("items");
        for (ListItem i : items)
            Add(i);
    }

    public void Insert(int index, ListItem item)
    {
        _items.add(index, item);
    }

    public void Insert(int index, String item)
    {
        _items.add(index, new ListItem(item));
    }

    public void Remove(ListItem item)
    {
        int i = IndexOf(item);
        if (i >= 0)
            _items.remove(i);
    }

    public void Remove(String item)
    {
        Remove(new ListItem(item));
    }

    public void RemoveAt(int index)
    {
        _items.remove(index);
    }

    public void Clear()
    {
        _items.clear();
    }

    public boolean Contains(ListItem item)
    {
        return IndexOf(item) >= 0;
    }

    public int IndexOf(ListItem item)
    {
        return _items.indexOf(item);
    }

    public ListItem FindByValue(String value)
    {
        int i = FindByValueInternal(value);
        return i < 0 ? null : _items.get(i);
    }

    public ListItem FindByText(String text)
    {
        for (ListItem i : _items)
            if (i.get_Text().equals(text))
                return i;
        return null;
    }

    public int FindByValueInternal(String value)
    {
        for (int i = 0; i < _items.size(); i++)
            if (_items.get(i).get_Value().equals(value))
                return i;
        return -1;
    }

    public ListItem get_Item(int index)
    {
        return _items.get(index);
    }

    public int get_Count()
    {
        return _items.size();
    }

    public int get_Count_ICollection()
    {
        return _items.size();
    }

    public boolean get_IsReadOnly()
    {
        return false;
    }

    public void CopyTo(Object[] array, int index)
    {
        for (int i = 0; i < _items.size(); i++)
            array[index + i] = _items.get(i);
    }

    public IEnumerator GetEnumerator()
    {
        return new system.Collections.ListEnumerator(new ArrayList<Object>(_items));
    }

    public IEnumerator GetEnumerator_IEnumerable()
    {
        return GetEnumerator();
    }

    public Iterator<ListItem> iterator()
    {
        return new ArrayList<ListItem>(_items).iterator();
    }

    // ------------------------------------------------------------ state

    /** {texts[], values[], selected[]} of every item. */
    public Object SaveState()
    {
        int n = _items.size();
        String[] texts = new String[n];
        String[] values = new String[n];
        boolean[] selected = new boolean[n];
        for (int i = 0; i < n; i++)
        {
            ListItem it = _items.get(i);
            texts[i] = it.rawText();
            values[i] = it.rawValue();
            selected[i] = it.get_Selected();
        }
        return new Object[] { texts, values, selected };
    }

    public void LoadState(Object state)
    {
        Object[] s = (Object[]) state;
        String[] texts = (String[]) s[0];
        String[] values = (String[]) s[1];
        boolean[] selected = (boolean[]) s[2];
        _items.clear();
        for (int i = 0; i < texts.length; i++)
        {
            ListItem it = new ListItem(texts[i], values[i]);
            it.set_Selected(selected[i]);
            _items.add(it);
        }
    }
}
