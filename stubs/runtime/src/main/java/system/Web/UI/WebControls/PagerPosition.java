// Replacement for .NET System.Web.UI.WebControls.PagerPosition: where a data grid shows its pager.
package system.Web.UI.WebControls;

public enum PagerPosition
{
    Bottom, Top, TopAndBottom;

    public final int value__ = ordinal();
}
