// Replacement for .NET System.Web.UI.HtmlControls.HtmlSelect: a select element with list items (kept in view state); the posted value selects its items and raises ServerChange.
package system.Web.UI.HtmlControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Collections.Specialized.NameValueCollection;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackDataHandler;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.ListItemCollection;
import system.Web.UI.WebControls.RenderUtil;

public class HtmlSelect extends HtmlContainerControl implements IPostBackDataHandler
{
    private final ListItemCollection _items = new ListItemCollection();
    private final List<eventHandler> _serverChange = new ArrayList<eventHandler>();
    private Object _dataSource;

    public HtmlSelect()
    {
        super("select");
    }

    public ListItemCollection get_Items()
    {
        return _items;
    }

    public boolean get_Multiple() { return attr("multiple") != null; }
    public void set_Multiple(boolean value) { setAttr("multiple", value ? "multiple" : null); }
    public int get_Size() { return intAttr("size"); }
    public void set_Size(int value) { setIntAttr("size", value); }
    public String get_Name() { return get_UniqueID(); }
    public void set_Name(String value) { }
    public Object get_DataSource() { return _dataSource; }
    public void set_DataSource(Object value) { _dataSource = value; }
    public String get_DataTextField() { Object o = get_ViewState().get_Item("DataTextField"); return o == null ? "" : (String) o; }
    public void set_DataTextField(String value) { get_ViewState().set_Item("DataTextField", value); }
    public String get_DataValueField() { Object o = get_ViewState().get_Item("DataValueField"); return o == null ? "" : (String) o; }
    public void set_DataValueField(String value) { get_ViewState().set_Item("DataValueField", value); }

    /** The first selected index; a single-row, single-selection list with items always has one (the first). */
    public int get_SelectedIndex()
    {
        for (int i = 0; i < _items.get_Count(); i++)
            if (_items.get_Item(i).get_Selected())
                return i;
        if (_items.get_Count() > 0 && !get_Multiple() && get_Size() <= 1)
        {
            _items.get_Item(0).set_Selected(true);
            return 0;
        }
        return -1;
    }

    public void set_SelectedIndex(int value)
    {
        // An index outside the items clears every selection in this stub, where .NET throws
        // ArgumentOutOfRangeException. With no items yet, .NET keeps the index until items are
        // added; this stub drops it.
        for (int i = 0; i < _items.get_Count(); i++)
            _items.get_Item(i).set_Selected(i == value);
    }

    public String get_Value()
    {
        int i = get_SelectedIndex();
        return i < 0 ? "" : _items.get_Item(i).get_Value();
    }

    public void set_Value(String value)
    {
        int i = _items.FindByValueInternal(value);
        if (i >= 0)
            set_SelectedIndex(i);
    }

    public void add_ServerChange(eventHandler h) { RenderUtil.Add(_serverChange, h); }
    public void remove_ServerChange(eventHandler h) { RenderUtil.Remove(_serverChange, h); }

    public void OnServerChange(EventArgs e)
    {
        RenderUtil.Raise(_serverChange, this, e);
    }

    /** Replaces the items by one per data source entry. */
    public void OnDataBinding(EventArgs e)
    {
        super.OnDataBinding(e);
        if (_dataSource == null)
            return;
        String textField = get_DataTextField();
        String valueField = get_DataValueField();
        _items.Clear();
        for (Object o : RenderUtil.Enumerate(_dataSource))
        {
            String text = RenderUtil.ValueToString(textField.length() > 0 ? RenderUtil.Field(o, textField) : o);
            String value = RenderUtil.ValueToString(valueField.length() > 0 ? RenderUtil.Field(o, valueField) : o);
            _items.Add(new ListItem(text, value));
        }
    }

    public boolean LoadPostData(String postDataKey, NameValueCollection postCollection)
    {
        String[] values = postCollection.GetValues(postDataKey);
        boolean changed = false;
        if (values == null)
        {
            for (int i = 0; i < _items.get_Count(); i++)
                if (_items.get_Item(i).get_Selected())
                {
                    _items.get_Item(i).set_Selected(false);
                    changed = true;
                }
            return changed;
        }
        java.util.Set<Integer> posted = new java.util.HashSet<Integer>();
        for (String v : values)
        {
            int n = _items.FindByValueInternal(v);
            if (n >= 0)
            {
                posted.add(n);
                if (!get_Multiple())
                    break;
            }
        }
        for (int i = 0; i < _items.get_Count(); i++)
        {
            boolean sel = posted.contains(i);
            if (_items.get_Item(i).get_Selected() != sel)
            {
                _items.get_Item(i).set_Selected(sel);
                changed = true;
            }
        }
        return changed;
    }

    public void RaisePostDataChangedEvent()
    {
        OnServerChange(EventArgs.Empty);
    }

    /** A multiple-selection list posts nothing when no row is selected, so the page must still call LoadPostData. */
    public void OnPreRender(EventArgs e)
    {
        super.OnPreRender(e);
        if (get_Page() != null && get_Multiple() && !get_Disabled())
            get_Page().RegisterRequiresPostBack(this);
    }

    public Object SaveViewState()
    {
        Object own = super.SaveViewState();
        return new Object[] { own, _items.SaveState() };
    }

    public void LoadViewState(Object savedState)
    {
        if (savedState == null)
            return;
        Object[] pair = (Object[]) savedState;
        super.LoadViewState(pair[0]);
        if (pair[1] != null)
            _items.LoadState(pair[1]);
    }

    protected void RenderAttributes(HtmlTextWriter writer)
    {
        writer.WriteAttribute("name", get_UniqueID());
        if (attr("name") != null)
            get_Attributes().Remove("name");
        super.RenderAttributes(writer);
    }

    public void RenderChildren(HtmlTextWriter writer)
    {
        writer.WriteLine();
        boolean single = !get_Multiple();
        if (single)
            get_SelectedIndex();
        boolean selectedOne = false;
        for (int i = 0; i < _items.get_Count(); i++)
        {
            ListItem item = _items.get_Item(i);
            writer.WriteBeginTag("option");
            if (item.get_Selected() && (!single || !selectedOne))
            {
                writer.WriteAttribute("selected", "selected");
                selectedOne = true;
            }
            writer.WriteAttribute("value", item.get_Value(), true);
            writer.Write(">");
            writer.Write(RenderUtil.Encode(item.get_Text()));
            writer.WriteEndTag("option");
            writer.WriteLine();
        }
    }
}
