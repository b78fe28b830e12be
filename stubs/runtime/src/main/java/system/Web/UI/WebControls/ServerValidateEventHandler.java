// Replacement for .NET System.Web.UI.WebControls.ServerValidateEventHandler: the delegate of a custom validator's ServerValidate event.
package system.Web.UI.WebControls;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class ServerValidateEventHandler extends MulticastDelegate
{
    public ServerValidateEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, ServerValidateEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
