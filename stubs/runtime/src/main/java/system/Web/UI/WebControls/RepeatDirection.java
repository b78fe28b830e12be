// Replacement for .NET System.Web.UI.WebControls.RepeatDirection: the direction in which a list control lays out its items.
package system.Web.UI.WebControls;

public enum RepeatDirection
{
    Horizontal, Vertical;

    public final int value__ = ordinal();
}
