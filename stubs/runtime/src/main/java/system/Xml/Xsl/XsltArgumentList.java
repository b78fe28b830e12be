// Replacement for .NET System.Xml.Xsl.XsltArgumentList: the members this application calls.
package system.Xml.Xsl;

import java.util.LinkedHashMap;
import java.util.Map;

/** Parameters passed to a transformation. */
public class XsltArgumentList
{
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public XsltArgumentList()
    {
    }

    private static String key(String name, String namespaceUri)
    {
        return namespaceUri == null || namespaceUri.isEmpty() ? name : "{" + namespaceUri + "}" + name;
    }

    public void AddParam(String name, String namespaceUri, Object parameter)
    {
        String k = key(name, namespaceUri);
        if (params.containsKey(k))
            throw new system.ArgumentException("Parameter '" + name + "' already exists.");
        params.put(k, parameter);
    }

    public Object GetParam(String name, String namespaceUri)
    {
        return params.get(key(name, namespaceUri));
    }

    public Object RemoveParam(String name, String namespaceUri)
    {
        return params.remove(key(name, namespaceUri));
    }

    public void Clear()
    {
        params.clear();
    }

    /** The parameters in the JDK's {namespace}name form. */
    public Map<String, Object> getParams()
    {
        return params;
    }
}
