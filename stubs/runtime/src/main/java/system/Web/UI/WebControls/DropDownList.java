// Replacement for .NET System.Web.UI.WebControls.DropDownList: a single-selection select box; the posted value selects its item and raises SelectedIndexChanged.
package system.Web.UI.WebControls;

import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;

public class DropDownList extends ListControl implements IPostBackDataHandler
{
    public DropDownList()
    {
        super("select");
    }

    /** A non-empty drop-down always has a selection: the first item when none is selected. */
    public int get_SelectedIndex()
    {
        int i = super.get_SelectedIndex();
        if (i < 0 && get_Items().get_Count() > 0)
        {
            get_Items().get_Item(0).set_Selected(true);
            i = 0;
        }
        return i;
    }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        String[] values = postCollection.GetValues(postDataKey);
        if (values == null || values.length == 0)
            return false;
        int n = get_Items().FindByValueInternal(values[0]);
        if (n >= 0 && super.get_SelectedIndex() != n)
        {
            SelectInternal(new int[] { n });
            return true;
        }
        return false;
    }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        writer.AddAttribute("name", get_UniqueID());
        AddAutoPostBackAttribute(writer, "onchange");
        super.AddAttributesToRender(writer);
        RestoreAttribute();
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        get_SelectedIndex();
        writer.WriteLine();
        RenderOptions(writer, true);
    }
}
