// Replacement for .NET System.Data.OracleClient.OracleTransaction: the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

public class OracleTransaction extends DbTransaction
{
    OracleTransaction(OracleConnection connection, IsolationLevel level) { super(connection, level); }

    @Override
    public OracleConnection get_Connection() { return (OracleConnection) super.get_Connection(); }
}
