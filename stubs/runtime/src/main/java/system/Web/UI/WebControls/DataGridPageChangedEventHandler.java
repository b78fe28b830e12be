// Replacement for .NET System.Web.UI.WebControls.DataGridPageChangedEventHandler: the delegate of a data grid's PageIndexChanged event.
package system.Web.UI.WebControls;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class DataGridPageChangedEventHandler extends MulticastDelegate
{
    public DataGridPageChangedEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, DataGridPageChangedEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
