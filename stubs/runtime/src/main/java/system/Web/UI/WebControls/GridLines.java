// Replacement for .NET System.Web.UI.WebControls.GridLines: which cell borders a table shows.
package system.Web.UI.WebControls;

public enum GridLines
{
    None, Horizontal, Vertical, Both;

    public final int value__ = ordinal();
}
