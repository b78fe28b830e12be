// Replacement for .NET System.Web.UI.WebControls.HorizontalAlign: horizontal alignment of a table, cell or panel.
package system.Web.UI.WebControls;

public enum HorizontalAlign
{
    NotSet, Left, Center, Right, Justify;

    public final int value__ = ordinal();
}
