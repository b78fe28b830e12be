// Replacement for .NET System.Web.UI.WebControls.DataGridPagerStyle: the look and kind (numeric or next/prev) of a data grid's pager.
package system.Web.UI.WebControls;

public class DataGridPagerStyle extends TableItemStyle
{
    private static final String[] KEYS = { "BackColor", "ForeColor", "BorderColor", "BorderWidth", "BorderStyle", "CssClass",
        "Height", "Width", "HorizontalAlign", "VerticalAlign", "Wrap", "Mode", "PageButtonCount", "NextPageText",
        "PrevPageText", "Position", "PagerVisible" };

    public DataGridPagerStyle()
    {
        super();
    }

    protected String[] keys()
    {
        return KEYS;
    }

    public PagerMode get_Mode()
    {
        Object o = get("Mode");
        return o == null ? PagerMode.NextPrev : (PagerMode) o;
    }

    public void set_Mode(PagerMode value)
    {
        set("Mode", value);
    }

    public int get_PageButtonCount()
    {
        Object o = get("PageButtonCount");
        return o == null ? 10 : ((Integer) o).intValue();
    }

    public void set_PageButtonCount(int value)
    {
        if (value < 1)
            throw new system.ArgumentOutOfRangeException("value");
        set("PageButtonCount", Integer.valueOf(value));
    }

    public String get_NextPageText()
    {
        Object o = get("NextPageText");
        return o == null ? "&gt;" : (String) o;
    }

    public void set_NextPageText(String value)
    {
        set("NextPageText", value);
    }

    public String get_PrevPageText()
    {
        Object o = get("PrevPageText");
        return o == null ? "&lt;" : (String) o;
    }

    public void set_PrevPageText(String value)
    {
        set("PrevPageText", value);
    }

    public PagerPosition get_Position()
    {
        Object o = get("Position");
        return o == null ? PagerPosition.Bottom : (PagerPosition) o;
    }

    public void set_Position(PagerPosition value)
    {
        set("Position", value);
    }

    public boolean get_Visible()
    {
        Object o = get("PagerVisible");
        return o == null || ((Boolean) o).booleanValue();
    }

    public void set_Visible(boolean value)
    {
        set("PagerVisible", Boolean.valueOf(value));
    }
}
