// Replacement for .NET System.Data.OracleClient.OracleParameterCollection: the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

public class OracleParameterCollection extends DbParameterCollection<OracleParameter>
{
    OracleParameterCollection() { }

    /** Adds a parameter with that name and value. */
    public OracleParameter Add(String name, Object value) { return Add(new OracleParameter(name, value)); }

    public OracleParameter Add(String name, OracleType type) { return Add(new OracleParameter(name, type, 0)); }

    public OracleParameter Add(String name, OracleType type, int size) { return Add(new OracleParameter(name, type, size)); }

    public OracleParameter Add(String name, OracleType type, int size, String sourceColumn)
    {
        OracleParameter p = new OracleParameter(name, type, size);
        p.set_SourceColumn(sourceColumn);
        return Add(p);
    }

    /** Adds a parameter given as an object (a OracleParameter). */
    public Object Add(Object value)
    {
        // Returns the parameter, not its index as the .NET Add(Object) does.
        if (!(value instanceof OracleParameter)) throw new system.InvalidCastException("The OracleParameterCollection only accepts non-null OracleParameter type objects.");
        return Add((OracleParameter) value);
    }
}
