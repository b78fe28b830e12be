// Replacement for .NET System.Web.UI.WebControls.CommandEventHandler: the delegate of a button's Command event.
package system.Web.UI.WebControls;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class CommandEventHandler extends MulticastDelegate
{
    public CommandEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, CommandEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
