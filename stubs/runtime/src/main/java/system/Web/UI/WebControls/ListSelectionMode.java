// Replacement for .NET System.Web.UI.WebControls.ListSelectionMode: single or multiple selection in a list box.
package system.Web.UI.WebControls;

public enum ListSelectionMode
{
    Single, Multiple;

    public final int value__ = ordinal();
}
