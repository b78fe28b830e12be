// Replacement for .NET System.Data.OleDb.OleDbInfoMessageEventHandler (delegate): the members this application calls.
package system.Data.OleDb;

import system.Reflection.MethodInfo;

public class OleDbInfoMessageEventHandler extends system.MulticastDelegate
{
    public OleDbInfoMessageEventHandler(Object target, MethodInfo method) { super(target, method); }

    public void Invoke(Object sender, OleDbInfoMessageEventArgs e) { DynamicInvoke(new Object[] { sender, e }); }
}
