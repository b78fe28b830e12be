// Replacement for .NET System.Data.SqlClient.SqlErrorCollection: the members this application calls.
package system.Data.SqlClient;

import java.util.ArrayList;
import java.util.List;

public class SqlErrorCollection implements system.Collections.ICollection
{
    final List<SqlError> list = new ArrayList<SqlError>();

    SqlErrorCollection() { }

    public int get_Count() { return list.size(); }

    public int get_Count_ICollection() { return list.size(); }

    public SqlError get_Item(int index) { return list.get(index); }

    public system.Collections.IEnumerator GetEnumerator() { return new system.Collections.ListEnumerator(new ArrayList<SqlError>(list)); }

    public system.Collections.IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }
}
