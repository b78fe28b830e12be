// Replacement for .NET System.Web.UI.AttributeCollection: the free-form HTML attributes of a control ("style" goes to its CssStyle).
package system.Web.UI;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeCollection
{
    private final LinkedHashMap<String, String> _attrs = new LinkedHashMap<String, String>();
    private final CssStyleCollection _style = new CssStyleCollection();

    public AttributeCollection()
    {
    }

    private String key(String k)
    {
        for (String existing : _attrs.keySet())
            if (existing.equalsIgnoreCase(k))
                return existing;
        return k;
    }

    public String get_Item(String key)
    {
        if ("style".equalsIgnoreCase(key))
            return _style.get_Count() == 0 ? null : _style.get_Value();
        return _attrs.get(key(key));
    }

    public void set_Item(String key, String value)
    {
        Add(key, value);
    }

    public void Add(String key, String value)
    {
        if ("style".equalsIgnoreCase(key))
        {
            _style.set_Value(value);
            return;
        }
        if (value == null)
            _attrs.remove(key(key));
        else
            _attrs.put(key(key), value);
    }

    public void Remove(String key)
    {
        if ("style".equalsIgnoreCase(key))
            _style.Clear();
        else
            _attrs.remove(key(key));
    }

    public void Clear()
    {
        _attrs.clear();
        _style.Clear();
    }

    public int get_Count()
    {
        return _attrs.size() + (_style.get_Count() > 0 ? 1 : 0);
    }

    public String[] GetKeys()
    {
        String[] keys = _attrs.keySet().toArray(new String[0]);
        if (_style.get_Count() == 0)
            return keys;
        String[] all = new String[keys.length + 1];
        System.arraycopy(keys, 0, all, 0, keys.length);
        all[keys.length] = "style";
        return all;
    }

    public CssStyleCollection get_CssStyle()
    {
        return _style;
    }

    /** Adds every attribute (and the style properties) to the writer's pending attributes. */
    public void AddAttributes(HtmlTextWriter writer)
    {
        for (Map.Entry<String, String> e : _attrs.entrySet())
            writer.AddAttribute(e.getKey(), e.getValue(), true);
        _style.AddAttributesToRender(writer);
    }

    /** Writes every attribute as name="value" directly. */
    public void Render(HtmlTextWriter writer)
    {
        for (Map.Entry<String, String> e : _attrs.entrySet())
            writer.WriteAttribute(e.getKey(), e.getValue(), true);
        if (_style.get_Count() > 0)
            writer.WriteAttribute("style", _style.get_Value(), true);
    }

    /** The attributes as key, value, key, value ... for a control's view state. */
    public String[] SaveState()
    {
        String[] keys = GetKeys();
        String[] state = new String[keys.length * 2];
        for (int i = 0; i < keys.length; i++)
        {
            state[2 * i] = keys[i];
            state[2 * i + 1] = get_Item(keys[i]);
        }
        return state;
    }

    /** Replaces the attributes with those SaveState wrote. */
    public void LoadState(String[] state)
    {
        Clear();
        for (int i = 0; i + 1 < state.length; i += 2)
            Add(state[i], state[i + 1]);
    }
}
