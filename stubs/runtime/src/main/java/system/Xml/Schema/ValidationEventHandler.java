// Replacement for .NET System.Xml.Schema.ValidationEventHandler (delegate): the members this application calls.
package system.Xml.Schema;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class ValidationEventHandler extends MulticastDelegate
{
    public ValidationEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, ValidationEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
