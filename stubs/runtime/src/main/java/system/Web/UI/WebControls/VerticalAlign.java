// Replacement for .NET System.Web.UI.WebControls.VerticalAlign: vertical alignment of a row or cell.
package system.Web.UI.WebControls;

public enum VerticalAlign
{
    NotSet, Top, Middle, Bottom;

    public final int value__ = ordinal();
}
