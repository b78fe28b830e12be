// Replacement for .NET System.Web.UI.RenderMethod: the delegate a generated page sets to paint a control's children.
package system.Web.UI;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class RenderMethod extends MulticastDelegate
{
    public RenderMethod(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(HtmlTextWriter output, Control container)
    {
        DynamicInvoke(new Object[] { output, container });
    }
}
