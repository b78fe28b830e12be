// Replacement for .NET System.Web.UI.WebControls.DataGridItemEventHandler: the delegate of a data grid's ItemCreated and ItemDataBound events.
package system.Web.UI.WebControls;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class DataGridItemEventHandler extends MulticastDelegate
{
    public DataGridItemEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, DataGridItemEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
