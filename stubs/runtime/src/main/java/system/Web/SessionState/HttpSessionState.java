// Replacement for .NET System.Web.SessionState.HttpSessionState over the servlet session (keys case-insensitive), for the members this code calls.
package system.Web.SessionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpSession;

public class HttpSessionState
{
    private final HttpSession _session;

    public HttpSessionState(HttpSession session)
    {
        _session = session;
    }

    public HttpSession getHttpSession()
    {
        return _session;
    }

    private String name(String key)
    {
        if (_session.getAttribute(key) != null)
            return key;
        for (String n : Collections.list(_session.getAttributeNames()))
            if (n.equalsIgnoreCase(key))
                return n;
        return key;
    }

    public Object get_Item(String name)
    {
        return _session.getAttribute(name(name));
    }

    public void set_Item(String name, Object value)
    {
        Add(name, value);
    }

    public void Add(String name, Object value)
    {
        String n = name(name);
        // Null removes the key, unlike .NET, which keeps it holding null.
        if (value == null)
            _session.removeAttribute(n);
        else
            _session.setAttribute(n, value);
    }

    public Object get_Item(int index)
    {
        return _session.getAttribute(keys().get(index));
    }

    public void Remove(String name)
    {
        _session.removeAttribute(name(name));
    }

    public void RemoveAt(int index)
    {
        _session.removeAttribute(keys().get(index));
    }

    public void RemoveAll()
    {
        for (String n : keys())
            _session.removeAttribute(n);
    }

    public void Clear()
    {
        RemoveAll();
    }

    /** Ends the session; Session_OnEnd runs through the session listener. */
    public void Abandon()
    {
        try
        {
            // Ends the session now, unlike .NET, which waits for the request's end.
            _session.invalidate();
        }
        catch (IllegalStateException e)
        {
            // already ended
        }
    }

    private List<String> keys()
    {
        return new ArrayList<String>(Collections.list(_session.getAttributeNames()));
    }

    public String[] get_Keys()
    {
        return keys().toArray(new String[0]);
    }

    public int get_Count()
    {
        return keys().size();
    }

    public String get_SessionID()
    {
        return _session.getId();
    }

    public boolean get_IsNewSession()
    {
        return _session.isNew();
    }

    /** Minutes of inactivity before the session ends. */
    public int get_Timeout()
    {
        return _session.getMaxInactiveInterval() / 60;
    }

    public void set_Timeout(int minutes)
    {
        _session.setMaxInactiveInterval(minutes * 60);
    }

    public boolean get_IsReadOnly()
    {
        return false;
    }
}
