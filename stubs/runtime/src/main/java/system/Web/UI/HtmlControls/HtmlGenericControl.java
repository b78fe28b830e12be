// Replacement for .NET System.Web.UI.HtmlControls.HtmlGenericControl: any HTML element (span, div, td...) run at the server.
package system.Web.UI.HtmlControls;

public class HtmlGenericControl extends HtmlContainerControl
{
    public HtmlGenericControl()
    {
        this("span");
    }

    public HtmlGenericControl(String tag)
    {
        super(tag == null ? "" : tag);
    }

    public void set_TagName(String value)
    {
        setTagName(value);
    }
}
