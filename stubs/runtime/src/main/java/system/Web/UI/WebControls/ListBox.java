// Replacement for .NET System.Web.UI.WebControls.ListBox: a select list of several rows (single or multiple selection); posted values select its items.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;

public class ListBox extends ListControl implements IPostBackDataHandler
{
    public ListBox()
    {
        super("select");
    }

    public int get_Rows() { return viewStateInt("Rows", 4); }

    public void set_Rows(int value)
    {
        if (value < 1 || value > 2000)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("Rows", Integer.valueOf(value));
    }

    public ListSelectionMode get_SelectionMode()
    {
        Object o = get_ViewState().get_Item("SelectionMode");
        return o == null ? ListSelectionMode.Single : (ListSelectionMode) o;
    }

    public void set_SelectionMode(ListSelectionMode value) { get_ViewState().set_Item("SelectionMode", value); }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        String[] values = postCollection.GetValues(postDataKey);
        List<Integer> selected = new ArrayList<Integer>();
        if (values != null)
            for (String v : values)
            {
                int n = get_Items().FindByValueInternal(v);
                if (n >= 0 && !selected.contains(n))
                {
                    selected.add(n);
                    if (get_SelectionMode() == ListSelectionMode.Single)
                        break;
                }
            }
        List<Integer> current = new ArrayList<Integer>();
        for (int i = 0; i < get_Items().get_Count(); i++)
            if (get_Items().get_Item(i).get_Selected())
                current.add(i);
        java.util.Collections.sort(selected);
        if (current.equals(selected))
            return false;
        int[] idx = new int[selected.size()];
        for (int i = 0; i < idx.length; i++)
            idx[i] = selected.get(i);
        SelectInternal(idx);
        return true;
    }

    protected void AddAttributesToRender(HtmlTextWriter writer)
    {
        writer.AddAttribute("name", get_UniqueID());
        writer.AddAttribute("size", Integer.toString(get_Rows()));
        if (get_SelectionMode() == ListSelectionMode.Multiple)
            writer.AddAttribute("multiple", "multiple");
        AddAutoPostBackAttribute(writer, "onchange");
        super.AddAttributesToRender(writer);
        RestoreAttribute();
    }

    /** A list box posts nothing when no row is selected, so the page must still call LoadPostData. */
    public void OnPreRender(system.EventArgs e)
    {
        super.OnPreRender(e);
        if (get_Page() != null && get_Enabled())
            get_Page().RegisterRequiresPostBack(this);
    }

    protected void RenderContents(HtmlTextWriter writer)
    {
        writer.WriteLine();
        RenderOptions(writer, get_SelectionMode() == ListSelectionMode.Single);
    }
}
