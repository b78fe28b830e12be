// Replacement for .NET System.Data.OleDb.OleDbTransaction: the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbTransaction extends DbTransaction
{
    OleDbTransaction(OleDbConnection connection, IsolationLevel level) { super(connection, level); }

    @Override
    public OleDbConnection get_Connection() { return (OleDbConnection) super.get_Connection(); }
}
