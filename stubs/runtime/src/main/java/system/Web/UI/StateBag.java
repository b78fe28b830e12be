// Replacement for .NET System.Web.UI.StateBag: a control's view-state dictionary, with the dirty tracking that decides what is saved.
package system.Web.UI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StateBag
{
    private final boolean _ignoreCase;
    private final LinkedHashMap<String, Object> _items = new LinkedHashMap<String, Object>();
    private final java.util.HashSet<String> _dirty = new java.util.HashSet<String>();
    private boolean _tracking;

    public StateBag()
    {
        this(false);
    }

    public StateBag(boolean ignoreCase)
    {
        _ignoreCase = ignoreCase;
    }

    private String key(String k)
    {
        // Only a null key throws here. The .NET StateBag also rejects an empty key with an
        // ArgumentException.
        if (k == null)
            throw new IllegalArgumentException("key");
        if (!_ignoreCase)
            return k;
        for (String existing : _items.keySet())
            if (existing.equalsIgnoreCase(k))
                return existing;
        return k;
    }

    public Object get_Item(String key)
    {
        return _items.get(key(key));
    }

    public void set_Item(String key, Object value)
    {
        Add(key, value);
    }

    /** Sets the item (null removes it); once tracking, the item is marked changed so it is saved. */
    public void Add(String key, Object value)
    {
        String k = key(key);
        // A null value always drops the key, so SaveViewState never records the removal. While
        // tracking, the .NET StateBag keeps a dirty null entry and saves it.
        if (value == null)
        {
            _items.remove(k);
            if (_tracking)
                _dirty.add(k);
            return;
        }
        _items.put(k, value);
        if (_tracking)
            _dirty.add(k);
    }

    public void Remove(String key)
    {
        String k = key(key);
        _items.remove(k);
        _dirty.remove(k);
    }

    public void Clear()
    {
        _items.clear();
        _dirty.clear();
    }

    public int get_Count()
    {
        return _items.size();
    }

    public boolean ContainsKey(String key)
    {
        return _items.containsKey(key(key));
    }

    public String[] GetKeys()
    {
        return _items.keySet().toArray(new String[0]);
    }

    public boolean IsItemDirty(String key)
    {
        return _dirty.contains(key(key));
    }

    public void SetItemDirty(String key, boolean dirty)
    {
        String k = key(key);
        if (dirty)
            _dirty.add(k);
        else
            _dirty.remove(k);
    }

    public void SetDirty(boolean dirty)
    {
        _dirty.clear();
        if (dirty)
            _dirty.addAll(_items.keySet());
    }

    public boolean get_IsTrackingViewState()
    {
        return _tracking;
    }

    public void TrackViewState()
    {
        _tracking = true;
    }

    /** The changed items as {keys[], values[]}; values that cannot be serialized are left out. Null when nothing changed. */
    public Object SaveViewState()
    {
        List<Object> keys = new ArrayList<Object>();
        List<Object> values = new ArrayList<Object>();
        for (Map.Entry<String, Object> e : _items.entrySet())
        {
            if (!_dirty.contains(e.getKey()))
                continue;
            if (!(e.getValue() instanceof Serializable))
                continue;
            keys.add(e.getKey());
            values.add(e.getValue());
        }
        if (keys.isEmpty())
            return null;
        return new Object[] { keys.toArray(), values.toArray() };
    }

    /** Restores items saved by SaveViewState; restored items count as changed, so they are saved again. */
    public void LoadViewState(Object state)
    {
        if (state == null)
            return;
        Object[] pair = (Object[]) state;
        Object[] keys = (Object[]) pair[0];
        Object[] values = (Object[]) pair[1];
        for (int i = 0; i < keys.length; i++)
        {
            String k = key((String) keys[i]);
            _items.put(k, values[i]);
            _dirty.add(k);
        }
    }
}
