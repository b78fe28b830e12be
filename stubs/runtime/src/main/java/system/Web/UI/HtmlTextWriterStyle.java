// Replacement for .NET System.Web.UI.HtmlTextWriterStyle: CSS property names for HtmlTextWriter.AddStyleAttribute.
package system.Web.UI;

public enum HtmlTextWriterStyle
{
    BackgroundColor, BackgroundImage, BorderCollapse, BorderColor, BorderStyle, BorderWidth, Color, FontFamily, FontSize,
    FontStyle, FontWeight, Height, TextDecoration, Width, ListStyleImage, ListStyleType, Cursor, Direction, Display,
    Filter, FontVariant, Left, Margin, MarginBottom, MarginLeft, MarginRight, MarginTop, Overflow, OverflowX, OverflowY,
    Padding, PaddingBottom, PaddingLeft, PaddingRight, PaddingTop, Position, TextAlign, VerticalAlign, TextOverflow, Top,
    Visibility, WhiteSpace, ZIndex;

    public final int value__ = ordinal();

    /** The CSS property name: BackgroundColor -> background-color. */
    public String getCssName()
    {
        if (this == OverflowX)
            return "overflow-x";
        if (this == OverflowY)
            return "overflow-y";
        if (this == ZIndex)
            return "z-index";
        StringBuilder sb = new StringBuilder();
        String n = name();
        for (int i = 0; i < n.length(); i++)
        {
            char c = n.charAt(i);
            if (Character.isUpperCase(c) && i > 0)
                sb.append('-');
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }
}
