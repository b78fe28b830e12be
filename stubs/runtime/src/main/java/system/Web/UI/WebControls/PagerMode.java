// Replacement for .NET System.Web.UI.WebControls.PagerMode: the kind of pager a data grid shows.
package system.Web.UI.WebControls;

public enum PagerMode
{
    NextPrev, NumericPages;

    public final int value__ = ordinal();
}
