// Replacement for .NET System.Web.UI.WebControls.TextAlign: on which side of a check box its text is shown.
package system.Web.UI.WebControls;

public enum TextAlign
{
    Left, Right;

    /**
     * value__ here is 0 and 1, but .NET numbers Left 1 and Right 2.
     */
    public final int value__ = ordinal();
}
