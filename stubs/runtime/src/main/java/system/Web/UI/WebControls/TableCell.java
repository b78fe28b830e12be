// Replacement for .NET System.Web.UI.WebControls.TableCell: a table cell showing text or its child controls, with span, alignment and wrapping.
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.LiteralControl;

public class TableCell extends WebControl
{
    public TableCell()
    {
        super("td");
    }

    protected TableCell(String tag)
    {
        super(tag);
    }

    protected Style CreateControlStyle()
    {
        return new TableItemStyle(get_ViewState());
    }

    private TableItemStyle itemStyle()
    {
        return (TableItemStyle) get_ControlStyle();
    }

    public String get_Text()
    {
        return viewStateString("Text", "");
    }

    /** Setting the text removes the child controls. */
    public void set_Text(String value)
    {
        if (HasControls())
            get_Controls().Clear();
        get_ViewState().set_Item("Text", value);
    }

    public int get_ColumnSpan() { return viewStateInt("ColumnSpan", 0); }

    public void set_ColumnSpan(int value)
    {
        if (value < 0)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("ColumnSpan", Integer.valueOf(value));
    }

    public int get_RowSpan() { return viewStateInt("RowSpan", 0); }

    public void set_RowSpan(int value)
    {
        if (value < 0)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("RowSpan", Integer.valueOf(value));
    }

    public HorizontalAlign get_HorizontalAlign() { return itemStyle().get_HorizontalAlign(); }
    public void set_HorizontalAlign(HorizontalAlign value) { itemStyle().set_HorizontalAlign(value); }
    public VerticalAlign get_VerticalAlign() { return itemStyle().get_VerticalAlign(); }
    public void set_VerticalAlign(VerticalAlign value) { itemStyle().set_VerticalAlign(value); }
    public boolean get_Wrap() { return itemStyle().get_Wrap(); }
    public void set_Wrap(boolean value) { itemStyle().set_Wrap(value); }

    public void AddParsedSubObject(Object obj)
    {
        if (HasControls())
        {
            super.AddParsedSubObject(obj);
            return;
        }
        if (obj instanceof LiteralControl)
        {
            set_Text(((LiteralControl) obj).get_Text());
            return;
        }
        String text = get_Text();
        if (text.length() > 0)
        {
            get_ViewState().set_Item("Text", null);
            super.AddParsedSubObject(new LiteralControl(text));
        }
        super.AddParsedSubObject(obj);
    }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        super.AddAttributesToRender(writer);
        int span = get_ColumnSpan();
        if (span > 0)
            writer.AddAttribute("colspan", Integer.toString(span));
        span = get_RowSpan();
        if (span > 0)
            writer.AddAttribute("rowspan", Integer.toString(span));
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        if (HasControls())
            super.RenderContents(writer);
        else
            writer.Write(get_Text());
    }

    public void Render(HtmlTextWriter writer)
    {
        super.Render(writer);
        writer.WriteLine();
    }
}
