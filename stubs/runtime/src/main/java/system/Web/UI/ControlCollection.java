// Replacement for .NET System.Web.UI.ControlCollection: the ordered children of a control, as this code and the controls use them.
package system.Web.UI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ControlCollection implements Iterable<Control>
{
    private final Control _owner;
    private final boolean _readOnly;
    private final ArrayList<Control> _list = new ArrayList<Control>();

    public ControlCollection(Control owner)
    {
        this(owner, false);
    }

    ControlCollection(Control owner, boolean readOnly)
    {
        _owner = owner;
        _readOnly = readOnly;
    }

    protected Control get_Owner()
    {
        return _owner;
    }

    /** The live list of children, for the runtime. */
    List<Control> list()
    {
        return _list;
    }

    private void check(Control child)
    {
        // A null child throws IllegalArgumentException here, where .NET throws
        // ArgumentNullException.
        if (child == null)
            throw new IllegalArgumentException("child");
        // .NET throws HttpException for a read-only collection; this stub throws
        // IllegalStateException.
        if (_readOnly)
            throw new IllegalStateException(_owner.getClass().getSimpleName() + " does not allow child controls.");
    }

    public void Add(Control child)
    {
        check(child);
        _list.add(child);
        _owner.AddedControl(child, _list.size() - 1);
    }

    public void AddAt(int index, Control child)
    {
        check(child);
        if (index < 0 || index > _list.size())
            throw new IndexOutOfBoundsException("index");
        _list.add(index, child);
        _owner.AddedControl(child, index);
    }

    public void Remove(Control value)
    {
        int i = IndexOf(value);
        if (i >= 0)
            RemoveAt(i);
    }

    public void RemoveAt(int index)
    {
        Control c = _list.remove(index);
        _owner.RemovedControl(c);
    }

    public void Clear()
    {
        while (!_list.isEmpty())
            RemoveAt(_list.size() - 1);
    }

    public boolean Contains(Control c)
    {
        return IndexOf(c) >= 0;
    }

    public int IndexOf(Control c)
    {
        for (int i = 0; i < _list.size(); i++)
            if (_list.get(i) == c)
                return i;
        return -1;
    }

    public Control get_Item(int index)
    {
        return _list.get(index);
    }

    public int get_Count()
    {
        return _list.size();
    }

    public boolean get_IsReadOnly()
    {
        return _readOnly;
    }

    public void CopyTo(Object[] array, int index)
    {
        for (int i = 0; i < _list.size(); i++)
            array[index + i] = _list.get(i);
    }

    public system.Collections.IEnumerator GetEnumerator()
    {
        return new system.Collections.ListEnumerator(_list);
    }

    public Iterator<Control> iterator()
    {
        return Collections.unmodifiableList(new ArrayList<Control>(_list)).iterator();
    }
}
