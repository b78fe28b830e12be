// Replacement for .NET System.Web.UI.WebControls.FontSize: the named font sizes of a FontUnit.
package system.Web.UI.WebControls;

public enum FontSize
{
    NotSet, AsUnit, Smaller, Larger, XXSmall, XSmall, Small, Medium, Large, XLarge, XXLarge;

    public final int value__ = ordinal();
}
