// Replacement for .NET System.Data.SqlClient.SqlInfoMessageEventHandler (delegate): the members this application calls.
package system.Data.SqlClient;

import system.Reflection.MethodInfo;

public class SqlInfoMessageEventHandler extends system.MulticastDelegate
{
    public SqlInfoMessageEventHandler(Object target, MethodInfo method) { super(target, method); }

    public void Invoke(Object sender, SqlInfoMessageEventArgs e) { DynamicInvoke(new Object[] { sender, e }); }
}
