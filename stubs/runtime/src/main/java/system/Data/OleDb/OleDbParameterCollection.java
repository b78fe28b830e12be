// Replacement for .NET System.Data.OleDb.OleDbParameterCollection: the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbParameterCollection extends DbParameterCollection<OleDbParameter>
{
    OleDbParameterCollection() { }

    /** Adds a parameter with that name and value. */
    public OleDbParameter Add(String name, Object value) { return Add(new OleDbParameter(name, value)); }

    public OleDbParameter Add(String name, OleDbType type) { return Add(new OleDbParameter(name, type, 0)); }

    public OleDbParameter Add(String name, OleDbType type, int size) { return Add(new OleDbParameter(name, type, size)); }

    public OleDbParameter Add(String name, OleDbType type, int size, String sourceColumn)
    {
        OleDbParameter p = new OleDbParameter(name, type, size);
        p.set_SourceColumn(sourceColumn);
        return Add(p);
    }

    /** Adds a parameter given as an object (a OleDbParameter). */
    public Object Add(Object value)
    {
        // Null also throws InvalidCastException here, where .NET throws ArgumentNullException.
        if (!(value instanceof OleDbParameter)) throw new system.InvalidCastException("The OleDbParameterCollection only accepts non-null OleDbParameter type objects.");
        return Add((OleDbParameter) value);
    }
}
