// Replacement for .NET System.Web.UI.BuildTemplateMethod: the delegate a generated page gives to build a template's controls.
package system.Web.UI;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class BuildTemplateMethod extends MulticastDelegate
{
    public BuildTemplateMethod(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Control control)
    {
        DynamicInvoke(new Object[] { control });
    }
}
