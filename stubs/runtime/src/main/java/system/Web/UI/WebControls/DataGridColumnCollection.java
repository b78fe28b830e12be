// Replacement for .NET System.Web.UI.WebControls.DataGridColumnCollection: the declared columns of a data grid.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;

public class DataGridColumnCollection
{
    private final DataGrid _owner;
    private final ArrayList<DataGridColumn> _columns = new ArrayList<DataGridColumn>();
    private boolean _tracking;

    public DataGridColumnCollection(DataGrid owner, ArrayList<DataGridColumn> columns)
    {
        _owner = owner;
        if (columns != null)
            for (DataGridColumn c : columns)
                Add(c);
    }

    List<DataGridColumn> list()
    {
        return _columns;
    }

    public void Add(DataGridColumn column)
    {
        AddAt(-1, column);
    }

    public void AddAt(int index, DataGridColumn column)
    {
        if (column == null)
            throw new system.ArgumentNullException("column");
        if (index == -1)
            _columns.add(column);
        else
            _columns.add(index, column);
        column.SetOwner(_owner);
        if (_tracking)
            column.TrackViewState();
    }

    public void Remove(DataGridColumn column)
    {
        int i = IndexOf(column);
        if (i >= 0)
            RemoveAt(i);
    }

    public void RemoveAt(int index)
    {
        _columns.remove(index).SetOwner(null);
    }

    public void Clear()
    {
        for (DataGridColumn c : _columns)
            c.SetOwner(null);
        _columns.clear();
    }

    public int IndexOf(DataGridColumn column)
    {
        return column == null ? -1 : _columns.indexOf(column);
    }

    public DataGridColumn get_Item(int index)
    {
        return _columns.get(index);
    }

    public int get_Count()
    {
        return _columns.size();
    }

    public void CopyTo(Object[] array, int index)
    {
        for (int i = 0; i < _columns.size(); i++)
            array[index + i] = _columns.get(i);
    }

    public IEnumerator GetEnumerator()
    {
        // Enumerates a copy, so changing the collection during enumeration does not throw in this
        // stub, unlike .NET, whose enumerator over the live list throws.
        return new system.Collections.ListEnumerator(new ArrayList<Object>(_columns));
    }

    // ------------------------------------------------------------ state

    void TrackViewState()
    {
        _tracking = true;
        for (DataGridColumn c : _columns)
            c.TrackViewState();
    }

    Object SaveViewState()
    {
        Object[] states = new Object[_columns.size()];
        boolean any = false;
        for (int i = 0; i < states.length; i++)
        {
            states[i] = _columns.get(i).SaveViewState();
            any |= states[i] != null;
        }
        return any ? states : null;
    }

    void LoadViewState(Object state)
    {
        if (state == null)
            return;
        Object[] states = (Object[]) state;
        for (int i = 0; i < states.length && i < _columns.size(); i++)
            if (states[i] != null)
                _columns.get(i).LoadViewState(states[i]);
    }
}
