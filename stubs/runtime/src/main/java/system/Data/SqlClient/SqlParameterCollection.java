// Replacement for .NET System.Data.SqlClient.SqlParameterCollection: the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlParameterCollection extends DbParameterCollection<SqlParameter>
{
    SqlParameterCollection() { }

    /** Adds a parameter with that name and value. */
    public SqlParameter Add(String name, Object value) { return Add(new SqlParameter(name, value)); }

    public SqlParameter Add(String name, system.Data.SqlDbType type) { return Add(new SqlParameter(name, type, 0)); }

    public SqlParameter Add(String name, system.Data.SqlDbType type, int size) { return Add(new SqlParameter(name, type, size)); }

    public SqlParameter Add(String name, system.Data.SqlDbType type, int size, String sourceColumn)
    {
        SqlParameter p = new SqlParameter(name, type, size);
        p.set_SourceColumn(sourceColumn);
        return Add(p);
    }

    /** Adds a parameter given as an object (a SqlParameter). */
    public Object Add(Object value)
    {
        if (!(value instanceof SqlParameter)) throw new system.InvalidCastException("The SqlParameterCollection only accepts non-null SqlParameter type objects.");
        return Add((SqlParameter) value);
    }
}
