// Replacement for .NET System.Web.UI.WebControls.CheckBoxList: a check box per item laid out in a table; the posted boxes set the items' selection.
package system.Web.UI.WebControls;

import system.EventArgs;
import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;

public class CheckBoxList extends ListControl implements IPostBackDataHandler
{
    public CheckBoxList()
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

    /** Unchecked boxes post nothing, so the page must call LoadPostData on the next postback anyway. */
    public void OnPreRender(EventArgs e)
    {
        super.OnPreRender(e);
        if (get_Page() != null && get_Enabled())
            get_Page().RegisterRequiresPostBack(this);
    }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        boolean changed = false;
        String uid = get_UniqueID();
        for (int i = 0; i < get_Items().get_Count(); i++)
        {
            ListItem item = get_Items().get_Item(i);
            if (!item.get_Enabled())
                continue;
            boolean posted = postCollection != null && postCollection.get_Item(uid + ":" + i) != null;
            if (posted != item.get_Selected())
            {
                item.set_Selected(posted);
                changed = true;
            }
        }
        return changed;
    }

    public String get_TagName()
    {
        return get_RepeatLayout() == RepeatLayout.Table ? "table" : "span";
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        RepeatListRenderer.Render(this, writer, get_RepeatDirection(), get_RepeatLayout(), get_TextAlign(), "checkbox");
    }
}
