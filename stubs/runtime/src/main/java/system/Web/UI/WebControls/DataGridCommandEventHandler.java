// Replacement for .NET System.Web.UI.WebControls.DataGridCommandEventHandler: the delegate of a data grid's command events (ItemCommand, DeleteCommand, EditCommand...).
package system.Web.UI.WebControls;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class DataGridCommandEventHandler extends MulticastDelegate
{
    public DataGridCommandEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, DataGridCommandEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
