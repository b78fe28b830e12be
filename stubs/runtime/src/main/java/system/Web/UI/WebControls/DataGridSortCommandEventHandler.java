// Replacement for .NET System.Web.UI.WebControls.DataGridSortCommandEventHandler: the delegate of a data grid's SortCommand event.
package system.Web.UI.WebControls;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class DataGridSortCommandEventHandler extends MulticastDelegate
{
    public DataGridSortCommandEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, DataGridSortCommandEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
