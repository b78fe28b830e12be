// Replacement for .NET System.Web.UI.WebControls.PlaceHolder: a container that renders only its child controls.
package system.Web.UI.WebControls;

import system.Web.UI.Control;

public class PlaceHolder extends Control
{
    public PlaceHolder()
    {
    }
}
