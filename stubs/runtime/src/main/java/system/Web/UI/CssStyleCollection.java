// Replacement for .NET System.Web.UI.CssStyleCollection: the inline style properties of a control, as this code and the controls use them.
package system.Web.UI;

import java.util.LinkedHashMap;
import java.util.Map;

public class CssStyleCollection
{
    private final LinkedHashMap<String, String> _styles = new LinkedHashMap<String, String>();

    public CssStyleCollection()
    {
    }

    private String key(String k)
    {
        for (String existing : _styles.keySet())
            if (existing.equalsIgnoreCase(k))
                return existing;
        return k.trim();
    }

    public String get_Item(String key)
    {
        return _styles.get(key(key));
    }

    public void set_Item(String key, String value)
    {
        Add(key, value);
    }

    public void Add(String key, String value)
    {
        if (value == null)
            _styles.remove(key(key));
        else
            _styles.put(key(key), value);
    }

    public void Add(HtmlTextWriterStyle key, String value)
    {
        Add(key.getCssName(), value);
    }

    public void Remove(String key)
    {
        _styles.remove(key(key));
    }

    public void Clear()
    {
        _styles.clear();
    }

    public int get_Count()
    {
        return _styles.size();
    }

    public String[] GetKeys()
    {
        return _styles.keySet().toArray(new String[0]);
    }

    /** The whole style as "name:value;..." text. */
    public String get_Value()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : _styles.entrySet())
            sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
        return sb.toString();
    }

    /** Replaces the properties by those parsed from "name:value;..." text. */
    public void set_Value(String value)
    {
        _styles.clear();
        if (value == null)
            return;
        for (String part : value.split(";"))
        {
            int c = part.indexOf(':');
            if (c > 0)
                _styles.put(part.substring(0, c).trim(), part.substring(c + 1).trim());
        }
    }

    /** Adds every property to the writer's pending style attributes. */
    public void AddAttributesToRender(HtmlTextWriter writer)
    {
        for (Map.Entry<String, String> e : _styles.entrySet())
            writer.AddStyleAttribute(e.getKey(), e.getValue());
    }

    public String toString()
    {
        return get_Value();
    }
}
