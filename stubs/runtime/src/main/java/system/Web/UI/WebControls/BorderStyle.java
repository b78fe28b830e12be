// Replacement for .NET System.Web.UI.WebControls.BorderStyle: the border styles of a web control (CSS border-style).
package system.Web.UI.WebControls;

public enum BorderStyle
{
    NotSet, None, Dotted, Dashed, Solid, Double, Groove, Ridge, Inset, Outset;

    public final int value__ = ordinal();
}
