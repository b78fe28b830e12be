// Replacement for .NET System.Data.Common.DbParameterCollection (base of the provider parameter collections): the members this application calls.
package system.Data.Common;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public abstract class DbParameterCollection<P extends DbParameter> implements system.Collections.ICollection
{
    final List<P> list = new ArrayList<P>();

    protected DbParameterCollection() { }

    public int get_Count() { return list.size(); }

    public int get_Count_ICollection() { return list.size(); }

    public P get_Item(int index)
    {
        if (index < 0 || index >= list.size()) throw new system.IndexOutOfRangeException("Invalid index " + index + " for this parameter collection with Count=" + list.size() + ".");
        return list.get(index);
    }

    public P get_Item(String parameterName)
    {
        int i = IndexOf(parameterName);
        if (i < 0) throw new system.IndexOutOfRangeException("A parameter with ParameterName '" + parameterName + "' is not contained by this collection.");
        return list.get(i);
    }

    public void set_Item(int index, P value) { list.set(index, value); }

    /** Adds the parameter and returns it. */
    public P Add(P parameter)
    {
        if (parameter == null) throw new system.ArgumentNullException("value");
        if (list.contains(parameter)) throw new system.ArgumentException("The parameter is already contained by this collection.");
        list.add(parameter);
        return parameter;
    }

    public boolean Contains(String parameterName) { return IndexOf(parameterName) >= 0; }

    public boolean Contains(Object parameter) { return list.contains(parameter); }

    public int IndexOf(String parameterName)
    {
        if (parameterName == null) return -1;
        for (int i = 0; i < list.size(); i++) if (list.get(i).parameterName.equals(parameterName)) return i;
        String n = stripPrefix(parameterName);
        for (int i = 0; i < list.size(); i++) if (stripPrefix(list.get(i).parameterName).equalsIgnoreCase(n)) return i;
        return -1;
    }

    public int IndexOf(Object parameter) { return list.indexOf(parameter); }

    static String stripPrefix(String n)
    {
        return n.length() > 0 && (n.charAt(0) == '@' || n.charAt(0) == ':' || n.charAt(0) == '?') ? n.substring(1) : n;
    }

    public void Insert(int index, P parameter) { list.add(index, parameter); }

    /**
     * A parameter not in the collection is ignored here, while .NET throws ArgumentException.
     */
    public void Remove(Object parameter) { list.remove(parameter); }

    public void RemoveAt(int index) { list.remove(index); }

    /**
     * A name that matches no parameter is ignored here, while .NET throws
     * IndexOutOfRangeException.
     */
    public void RemoveAt(String parameterName)
    {
        int i = IndexOf(parameterName);
        if (i >= 0) list.remove(i);
    }

    public void Clear() { list.clear(); }

    public IEnumerator GetEnumerator() { return new ListEnumerator(new ArrayList<P>(list)); }

    public IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }

    List<P> items() { return list; }
}
