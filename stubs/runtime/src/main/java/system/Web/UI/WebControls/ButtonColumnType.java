// Replacement for .NET System.Web.UI.WebControls.ButtonColumnType: link or push buttons in a button column.
package system.Web.UI.WebControls;

public enum ButtonColumnType
{
    LinkButton, PushButton;

    public final int value__ = ordinal();
}
