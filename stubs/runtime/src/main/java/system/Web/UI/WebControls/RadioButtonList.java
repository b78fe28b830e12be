// Replacement for .NET System.Web.UI.WebControls.RadioButtonList: a group of radio buttons, one per item, laid out in a table; the posted value selects the item.
package system.Web.UI.WebControls;

import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;

public class RadioButtonList extends ListControl implements IPostBackDataHandler
{
    public RadioButtonList()
    {
        super("table");
    }

    public RepeatDirection get_RepeatDirection()
    {
        Object o = get_ViewState().get_Item("RepeatDirection");
        return o == null ? RepeatDirection.Vertical : (RepeatDirection) o;
    }

    public void set_RepeatDirection(RepeatDirection value) { get_ViewState().set_Item("RepeatDirection", value); }

    public RepeatLayout get_RepeatLayout()
    {
        Object o = get_ViewState().get_Item("RepeatLayout");
        return o == null ? RepeatLayout.Table : (RepeatLayout) o;
    }

    public void set_RepeatLayout(RepeatLayout value) { get_ViewState().set_Item("RepeatLayout", value); }

    public TextAlign get_TextAlign()
    {
        Object o = get_ViewState().get_Item("TextAlign");
        return o == null ? TextAlign.Right : (TextAlign) o;
    }

    public void set_TextAlign(TextAlign value) { get_ViewState().set_Item("TextAlign", value); }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        // postDataKey is ignored here and the field named by UniqueID is read, where .NET reads
        // the field named by postDataKey.
        String posted = postCollection.get_Item(get_UniqueID());
        if (posted == null)
            return false;
        int n = get_Items().FindByValueInternal(posted);
        if (n >= 0 && get_SelectedIndex() != n)
        {
            SelectInternal(new int[] { n });
            return true;
        }
        return false;
    }

    public String get_TagName()
    {
        return get_RepeatLayout() == RepeatLayout.Table ? "table" : "span";
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        RepeatListRenderer.Render(this, writer, get_RepeatDirection(), get_RepeatLayout(), get_TextAlign(), "radio");
    }
}
