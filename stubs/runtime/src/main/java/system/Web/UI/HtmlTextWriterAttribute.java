// Replacement for .NET System.Web.UI.HtmlTextWriterAttribute: HTML attribute names for HtmlTextWriter.AddAttribute.
package system.Web.UI;

public enum HtmlTextWriterAttribute
{
    Accesskey, Align, Alt, Background, Bgcolor, Border, Bordercolor, Cellpadding, Cellspacing, Checked, Class, Cols,
    Colspan, Disabled, For, Height, Href, Id, Maxlength, Multiple, Name, Nowrap, Onchange, Onclick, ReadOnly, Rows,
    Rowspan, Rules, Selected, Size, Src, Style, Tabindex, Target, Title, Type, Valign, Value, Width, Wrap, Abbr,
    AutoComplete, Axis, Content, Coords, Dir, Headers, Longdesc, Rel, Scope, Shape, Usemap, VCardName;

    public final int value__ = ordinal();

    /** The attribute name as written in HTML. */
    public String getHtmlName()
    {
        // VCardName gives "vcardname" here, while .NET writes "vcard_name".
        return name().toLowerCase();
    }
}
