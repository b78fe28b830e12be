// Replacement for .NET System.Web.HttpFileCollection: the files uploaded with a request, by field name.
package system.Web;

import java.util.ArrayList;
import java.util.List;

public class HttpFileCollection
{
    private final List<String> _names = new ArrayList<String>();
    private final List<HttpPostedFile> _files = new ArrayList<HttpPostedFile>();

    void Add(String name, HttpPostedFile file)
    {
        _names.add(name);
        _files.add(file);
    }

    public HttpPostedFile get_Item(String name)
    {
        for (int i = 0; i < _names.size(); i++)
            if (_names.get(i).equalsIgnoreCase(name))
                return _files.get(i);
        return null;
    }

    public HttpPostedFile get_Item(int index)
    {
        return _files.get(index);
    }

    public HttpPostedFile Get(String name)
    {
        return get_Item(name);
    }

    public String GetKey(int index)
    {
        return _names.get(index);
    }

    public String[] get_AllKeys()
    {
        return _names.toArray(new String[0]);
    }

    public int get_Count()
    {
        return _files.size();
    }
}
