// Replacement for .NET System.Data.PropertyCollection (a hashtable of extended properties): the members this application calls.
package system.Data;

public class PropertyCollection extends system.Collections.hashtable
{
    private static final long serialVersionUID = 1L;

    public PropertyCollection() { }

    /** A shallow copy holding the same keys and values. */
    PropertyCollection copy()
    {
        PropertyCollection p = new PropertyCollection();
        system.Collections.IDictionaryEnumerator e = GetEnumerator();
        while (e.MoveNext_IEnumerator()) p.set_Item(e.get_Key_IDictionaryEnumerator(), e.get_Value_IDictionaryEnumerator());
        return p;
    }
}
