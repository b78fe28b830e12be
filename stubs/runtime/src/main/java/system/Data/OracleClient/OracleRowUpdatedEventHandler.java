// Replacement for .NET System.Data.OracleClient.OracleRowUpdatedEventHandler (delegate): the members this application calls.
package system.Data.OracleClient;

import system.Reflection.MethodInfo;

public class OracleRowUpdatedEventHandler extends system.MulticastDelegate
{
    public OracleRowUpdatedEventHandler(Object target, MethodInfo method) { super(target, method); }

    public void Invoke(Object sender, OracleRowUpdatedEventArgs e) { DynamicInvoke(new Object[] { sender, e }); }
}
