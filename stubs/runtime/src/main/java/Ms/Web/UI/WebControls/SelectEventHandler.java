// Replacement for the outside tree view control's SelectEventHandler (Ms.Web.UI.WebControls): the delegate of the tree view's SelectedIndexChange event.
package Ms.Web.UI.WebControls;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class SelectEventHandler extends MulticastDelegate
{
    public SelectEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, TreeViewSelectEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
