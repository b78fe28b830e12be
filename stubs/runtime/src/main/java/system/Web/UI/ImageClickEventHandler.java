// Replacement for .NET System.Web.UI.ImageClickEventHandler: the delegate of an image button's Click.
package system.Web.UI;

import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class ImageClickEventHandler extends MulticastDelegate
{
    public ImageClickEventHandler(Object target, MethodInfo method)
    {
        super(target, method);
    }

    public void Invoke(Object sender, ImageClickEventArgs e)
    {
        DynamicInvoke(new Object[] { sender, e });
    }
}
