// Replacement for .NET System.Web.UI.WebControls.ListControl: the base of the list controls (items, data binding, selection, SelectedIndexChanged), with items kept in view state.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Web.UI.HtmlTextWriter;

public abstract class ListControl extends WebControl
{
    private final ListItemCollection _items = new ListItemCollection();
    private final List<eventHandler> _selectedIndexChanged = new ArrayList<eventHandler>();
    private Object _dataSource;
    private int _cachedSelectedIndex = -1;
    private String _cachedSelectedValue;

    protected ListControl(String tag)
    {
        super(tag);
    }

    public ListItemCollection get_Items()
    {
        return _items;
    }

    public Object get_DataSource() { return _dataSource; }
    public void set_DataSource(Object value) { _dataSource = value; }
    public String get_DataTextField() { return viewStateString("DataTextField", ""); }
    public void set_DataTextField(String value) { get_ViewState().set_Item("DataTextField", value); }
    public String get_DataValueField() { return viewStateString("DataValueField", ""); }
    public void set_DataValueField(String value) { get_ViewState().set_Item("DataValueField", value); }
    public String get_DataTextFormatString() { return viewStateString("DataTextFormatString", ""); }
    public void set_DataTextFormatString(String value) { get_ViewState().set_Item("DataTextFormatString", value); }
    public String get_DataMember() { return viewStateString("DataMember", ""); }
    public void set_DataMember(String value) { get_ViewState().set_Item("DataMember", value); }
    public boolean get_AutoPostBack() { return viewStateBool("AutoPostBack", false); }
    public void set_AutoPostBack(boolean value) { get_ViewState().set_Item("AutoPostBack", Boolean.valueOf(value)); }

    // ------------------------------------------------------------ selection

    /** Index of the first selected item, -1 when none. */
    public int get_SelectedIndex()
    {
        List<ListItem> l = _items.list();
        for (int i = 0; i < l.size(); i++)
            if (l.get(i).get_Selected())
                return i;
        return -1;
    }

    public void set_SelectedIndex(int value)
    {
        if (value < -1)
            throw new system.ArgumentOutOfRangeException("value");
        int n = _items.get_Count();
        if (n == 0 || value < n)
        {
            ClearSelection();
            if (value >= 0)
                _items.get_Item(value).set_Selected(true);
        }
        else
            throw new system.ArgumentOutOfRangeException("value", "'" + get_ID() + "' has a SelectedIndex which is invalid because it does not exist in the list of items.");
        _cachedSelectedIndex = value;
    }

    public ListItem get_SelectedItem()
    {
        int i = get_SelectedIndex();
        return i < 0 ? null : _items.get_Item(i);
    }

    public String get_SelectedValue()
    {
        ListItem i = get_SelectedItem();
        return i == null ? "" : i.get_Value();
    }

    public void set_SelectedValue(String value)
    {
        if (_items.get_Count() != 0)
        {
            if (value == null)
            {
                ClearSelection();
                return;
            }
            ListItem item = _items.FindByValue(value);
            if (item == null)
                throw new system.ArgumentOutOfRangeException("value", "'" + get_ID() + "' has a SelectedValue which is invalid because it does not exist in the list of items.");
            ClearSelection();
            item.set_Selected(true);
        }
        _cachedSelectedValue = value;
    }

    public void ClearSelection()
    {
        for (ListItem i : _items.list())
            i.set_Selected(false);
    }

    /** Selects exactly the items at the given indexes. */
    void SelectInternal(int[] indexes)
    {
        ClearSelection();
        for (int i : indexes)
            if (i >= 0 && i < _items.get_Count())
                _items.get_Item(i).set_Selected(true);
    }

    // ------------------------------------------------------------ events

    public void add_SelectedIndexChanged(eventHandler h) { RenderUtil.Add(_selectedIndexChanged, h); }
    public void remove_SelectedIndexChanged(eventHandler h) { RenderUtil.Remove(_selectedIndexChanged, h); }

    public void OnSelectedIndexChanged(EventArgs e)
    {
        RenderUtil.Raise(_selectedIndexChanged, this, e);
    }

    public void RaisePostDataChangedEvent()
    {
        OnSelectedIndexChanged(EventArgs.Empty);
    }

    // ------------------------------------------------------------ data binding

    /** Replaces the items by one per data source entry (DataTextField/DataValueField, or the entry itself). */
    public void OnDataBinding(EventArgs e)
    {
        super.OnDataBinding(e);
        if (_dataSource == null)
            return;
        String textField = get_DataTextField();
        String valueField = get_DataValueField();
        String format = get_DataTextFormatString();
        _items.Clear();
        for (Object dataItem : RenderUtil.Enumerate(_dataSource))
        {
            ListItem item = new ListItem();
            if (textField.length() > 0 || valueField.length() > 0)
            {
                if (textField.length() > 0)
                    item.set_Text(RenderUtil.FormatValue(RenderUtil.Field(dataItem, textField), format));
                if (valueField.length() > 0)
                    item.set_Value(RenderUtil.ValueToString(RenderUtil.Field(dataItem, valueField)));
            }
            else
            {
                item.set_Text(RenderUtil.FormatValue(dataItem, format));
                item.set_Value(RenderUtil.ValueToString(dataItem));
            }
            _items.Add(item);
        }
        if (_cachedSelectedValue != null)
        {
            int i = _items.FindByValueInternal(_cachedSelectedValue);
            if (i < 0)
                throw new system.ArgumentOutOfRangeException("value", "'" + get_ID() + "' has a SelectedValue which is invalid because it does not exist in the list of items.");
            if (_cachedSelectedIndex != -1 && _cachedSelectedIndex != i)
                throw new system.ArgumentException("SelectedIndex and SelectedValue are mutually exclusive.");
            set_SelectedIndex(i);
            _cachedSelectedValue = null;
            _cachedSelectedIndex = -1;
        }
        else if (_cachedSelectedIndex != -1)
        {
            set_SelectedIndex(_cachedSelectedIndex);
            _cachedSelectedIndex = -1;
        }
    }

    // ------------------------------------------------------------ view state

    public Object SaveViewState()
    {
        Object own = super.SaveViewState();
        Object items = get_IsTrackingViewState() || _items.get_Count() > 0 ? _items.SaveState() : null;
        if (own == null && items == null)
            return null;
        return new Object[] { own, items };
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

    // ------------------------------------------------------------ rendering helpers

    /** The postback script for AutoPostBack, joined after any script already in the given attribute. */
    protected void AddAutoPostBackAttribute(HtmlTextWriter writer, String eventAttribute)
    {
        if (!get_AutoPostBack() || get_Page() == null)
            return;
        String script = get_Page().GetPostBackClientEvent(this, "");
        String existing = get_Attributes().get_Item(eventAttribute);
        if (existing != null && existing.length() > 0)
        {
            script = existing + (existing.trim().endsWith(";") ? "" : ";") + script;
            get_Attributes().Remove(eventAttribute);
            _restoreAttribute = eventAttribute;
            _restoreValue = existing;
        }
        writer.AddAttribute(eventAttribute, script);
        writer.AddAttribute("language", "javascript");
    }

    private String _restoreAttribute;
    private String _restoreValue;

    /** Puts back an attribute that AddAutoPostBackAttribute merged into the rendered script. */
    protected void RestoreAttribute()
    {
        if (_restoreAttribute != null)
        {
            get_Attributes().set_Item(_restoreAttribute, _restoreValue);
            _restoreAttribute = null;
            _restoreValue = null;
        }
    }

    /** option tags for the items (selected ones marked). */
    protected void RenderOptions(HtmlTextWriter writer, boolean single)
    {
        boolean selectedOne = false;
        for (ListItem item : _items.list())
        {
            writer.WriteBeginTag("option");
            // With single true only the first selected item gets the selected attribute and later
            // selected items are rendered without it; .NET instead throws an HttpException when a
            // second item is selected in a single-selection list.
            if (item.get_Selected() && (!single || !selectedOne))
            {
                writer.WriteAttribute("selected", "selected");
                selectedOne = true;
            }
            // The item's Enabled flag and Attributes are not rendered in this stub; .NET writes
            // disabled="disabled" on a disabled item's option and renders the item's attributes on
            // it.
            writer.WriteAttribute("value", item.get_Value(), true);
            writer.Write(">");
            writer.Write(RenderUtil.Encode(item.get_Text()));
            writer.WriteEndTag("option");
            writer.WriteLine();
        }
    }
}
