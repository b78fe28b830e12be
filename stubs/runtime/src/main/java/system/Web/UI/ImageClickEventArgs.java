// Replacement for .NET System.Web.UI.ImageClickEventArgs: the click coordinates of an image button.
package system.Web.UI;

import system.EventArgs;

public class ImageClickEventArgs extends EventArgs
{
    public int X;
    public int Y;

    public ImageClickEventArgs(int x, int y)
    {
        X = x;
        Y = y;
    }
}
