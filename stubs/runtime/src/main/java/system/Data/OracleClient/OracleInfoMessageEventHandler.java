// Replacement for .NET System.Data.OracleClient.OracleInfoMessageEventHandler (delegate): the members this application calls.
package system.Data.OracleClient;

import system.Reflection.MethodInfo;

public class OracleInfoMessageEventHandler extends system.MulticastDelegate
{
    public OracleInfoMessageEventHandler(Object target, MethodInfo method) { super(target, method); }

    public void Invoke(Object sender, OracleInfoMessageEventArgs e) { DynamicInvoke(new Object[] { sender, e }); }
}
