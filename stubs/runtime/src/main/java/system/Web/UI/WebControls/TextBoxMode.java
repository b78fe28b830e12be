// Replacement for .NET System.Web.UI.WebControls.TextBoxMode: single-line, multi-line or password text box.
package system.Web.UI.WebControls;

public enum TextBoxMode
{
    SingleLine, MultiLine, Password;

    public final int value__ = ordinal();
}
