// Replacement for .NET System.Web.UI.ValidatorCollection: the validators registered with a page.
package system.Web.UI;

import java.util.ArrayList;

public class ValidatorCollection
{
    private final ArrayList<IValidator> _list = new ArrayList<IValidator>();

    public void Add(IValidator validator)
    {
        // Null and duplicates are skipped; .NET adds them.
        if (validator != null && !_list.contains(validator))
            _list.add(validator);
    }

    public void Remove(IValidator validator)
    {
        _list.remove(validator);
    }

    public boolean Contains(IValidator validator)
    {
        return _list.contains(validator);
    }

    public IValidator get_Item(int index)
    {
        return _list.get(index);
    }

    public int get_Count()
    {
        return _list.size();
    }

    public system.Collections.IEnumerator GetEnumerator()
    {
        return new system.Collections.ListEnumerator(_list);
    }
}
