// Replacement for .NET System.Web.UI.WebControls.UnitType: the measurement unit of a Unit.
package system.Web.UI.WebControls;

public enum UnitType
{
    Pixel, Point, Pica, Inch, Mm, Cm, Percentage, Em, Ex;

    /**
     * value__ here starts at 0, but .NET numbers Pixel 1 through Ex 9.
     */
    public final int value__ = ordinal();
}
