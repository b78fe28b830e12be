// Replacement for .NET System.Web.UI.WebControls.DataGridColumn: the base of a data grid's columns (header/footer text, sort expression, visibility, styles) and how it fills its cells.
package system.Web.UI.WebControls;

import system.Web.UI.StateBag;

public abstract class DataGridColumn
{
    private DataGrid _owner;
    private final StateBag _bag = new StateBag();
    private TableItemStyle _headerStyle;
    private TableItemStyle _itemStyle;
    private TableItemStyle _footerStyle;

    protected DataGridColumn()
    {
    }

    protected StateBag get_ViewState()
    {
        return _bag;
    }

    protected String stateString(String key)
    {
        Object o = _bag.get_Item(key);
        return o == null ? "" : (String) o;
    }

    public DataGrid get_Owner()
    {
        return _owner;
    }

    void SetOwner(DataGrid owner)
    {
        _owner = owner;
    }

    public String get_HeaderText() { return stateString("HeaderText"); }
    public void set_HeaderText(String value) { _bag.set_Item("HeaderText", value); }
    public String get_FooterText() { return stateString("FooterText"); }
    public void set_FooterText(String value) { _bag.set_Item("FooterText", value); }
    public String get_HeaderImageUrl() { return stateString("HeaderImageUrl"); }
    public void set_HeaderImageUrl(String value) { _bag.set_Item("HeaderImageUrl", value); }
    public String get_SortExpression() { return stateString("SortExpression"); }
    public void set_SortExpression(String value) { _bag.set_Item("SortExpression", value); }

    public boolean get_Visible()
    {
        Object o = _bag.get_Item("Visible");
        return o == null || ((Boolean) o).booleanValue();
    }

    public void set_Visible(boolean value)
    {
        _bag.set_Item("Visible", Boolean.valueOf(value));
    }

    public TableItemStyle get_HeaderStyle()
    {
        if (_headerStyle == null)
        {
            _headerStyle = new TableItemStyle();
            if (_bag.get_IsTrackingViewState())
                _headerStyle.TrackViewState();
        }
        return _headerStyle;
    }

    public TableItemStyle get_ItemStyle()
    {
        if (_itemStyle == null)
        {
            _itemStyle = new TableItemStyle();
            if (_bag.get_IsTrackingViewState())
                _itemStyle.TrackViewState();
        }
        return _itemStyle;
    }

    public TableItemStyle get_FooterStyle()
    {
        if (_footerStyle == null)
        {
            _footerStyle = new TableItemStyle();
            if (_bag.get_IsTrackingViewState())
                _footerStyle.TrackViewState();
        }
        return _footerStyle;
    }

    TableItemStyle styleOrNull(ListItemType type)
    {
        switch (type)
        {
            case Header: return _headerStyle;
            case Footer: return _footerStyle;
            case Pager: return null;
            default: return _itemStyle;
        }
    }

    /** Called before the grid creates its rows. */
    public void Initialize()
    {
    }

    /** Fills a new cell of the given row kind (before the row is data-bound). */
    public void InitializeCell(TableCell cell, int columnIndex, ListItemType itemType)
    {
        switch (itemType)
        {
            case Header:
            {
                String text = get_HeaderText();
                String img = get_HeaderImageUrl();
                String sort = get_SortExpression();
                boolean sortable = _owner != null && _owner.get_AllowSorting() && sort.length() > 0;
                if (sortable)
                {
                    LinkButton link = new LinkButton();
                    link.set_CommandName("Sort");
                    link.set_CommandArgument(sort);
                    link.set_CausesValidation(false);
                    // In this stub a sortable header with an image gets an Image nested inside a
                    // LinkButton, unlike .NET, which uses a single ImageButton that carries the
                    // Sort command and its argument itself.
                    if (img.length() > 0)
                    {
                        Image i = new Image();
                        i.set_ImageUrl(img);
                        i.set_AlternateText(text);
                        link.get_Controls().Add(i);
                    }
                    else
                        link.set_Text(text);
                    cell.get_Controls().Add(link);
                }
                else if (img.length() > 0)
                {
                    Image i = new Image();
                    i.set_ImageUrl(img);
                    i.set_AlternateText(text);
                    cell.get_Controls().Add(i);
                }
                else
                    cell.set_Text(text.length() > 0 ? text : "&nbsp;");
                break;
            }
            case Footer:
            {
                String text = get_FooterText();
                cell.set_Text(text.length() > 0 ? text : "&nbsp;");
                break;
            }
            default:
                break;
        }
    }

    /** Puts the row's data into its cell (after the row was added to the grid and data-bound). */
    void BindCell(TableCell cell, DataGridItem item)
    {
    }

    // ------------------------------------------------------------ state

    public void TrackViewState()
    {
        _bag.TrackViewState();
        if (_headerStyle != null)
            _headerStyle.TrackViewState();
        if (_itemStyle != null)
            _itemStyle.TrackViewState();
        if (_footerStyle != null)
            _footerStyle.TrackViewState();
    }

    public Object SaveViewState()
    {
        Object own = _bag.SaveViewState();
        Object h = _headerStyle == null ? null : _headerStyle.SaveViewState();
        Object i = _itemStyle == null ? null : _itemStyle.SaveViewState();
        Object f = _footerStyle == null ? null : _footerStyle.SaveViewState();
        if (own == null && h == null && i == null && f == null)
            return null;
        return new Object[] { own, h, i, f };
    }

    public void LoadViewState(Object state)
    {
        if (state == null)
            return;
        Object[] s = (Object[]) state;
        if (s[0] != null)
            _bag.LoadViewState(s[0]);
        if (s[1] != null)
            get_HeaderStyle().LoadViewState(s[1]);
        if (s[2] != null)
            get_ItemStyle().LoadViewState(s[2]);
        if (s[3] != null)
            get_FooterStyle().LoadViewState(s[3]);
    }

    public String ToString()
    {
        return "";
    }
}
