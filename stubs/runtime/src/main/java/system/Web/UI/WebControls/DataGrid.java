// Replacement for .NET System.Web.UI.WebControls.DataGrid: binds a data source (DataTable, DataView, list) into a table of rows with bound, button and template columns, paging, sorting, selection and command events; rows are rebuilt from view state on postback.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.eventHandler;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.INamingContainer;
import system.Web.UI.LiteralControl;

public class DataGrid extends WebControl implements INamingContainer
{
    /** The table that holds the rows (the grid renders it under its own id and style). */
    public static class ChildTable extends Table
    {
    }

    private Object _dataSource;
    private DataGridColumnCollection _columns;
    private final ArrayList<DataGridItem> _items = new ArrayList<DataGridItem>();
    private DataGridItemCollection _itemsCollection;
    private ArrayList<DataGridColumn> _autoColumns = new ArrayList<DataGridColumn>();
    private boolean _tracking;

    private TableItemStyle _alternatingItemStyle;
    private TableItemStyle _itemStyle;
    private TableItemStyle _selectedItemStyle;
    private TableItemStyle _editItemStyle;
    private TableItemStyle _headerStyle;
    private TableItemStyle _footerStyle;
    private DataGridPagerStyle _pagerStyle;

    private final List<DataGridCommandEventHandler> _itemCommand = new ArrayList<DataGridCommandEventHandler>();
    private final List<DataGridCommandEventHandler> _deleteCommand = new ArrayList<DataGridCommandEventHandler>();
    private final List<DataGridCommandEventHandler> _editCommand = new ArrayList<DataGridCommandEventHandler>();
    private final List<DataGridCommandEventHandler> _updateCommand = new ArrayList<DataGridCommandEventHandler>();
    private final List<DataGridCommandEventHandler> _cancelCommand = new ArrayList<DataGridCommandEventHandler>();
    private final List<DataGridSortCommandEventHandler> _sortCommand = new ArrayList<DataGridSortCommandEventHandler>();
    private final List<DataGridPageChangedEventHandler> _pageIndexChanged = new ArrayList<DataGridPageChangedEventHandler>();
    private final List<DataGridItemEventHandler> _itemCreated = new ArrayList<DataGridItemEventHandler>();
    private final List<DataGridItemEventHandler> _itemDataBound = new ArrayList<DataGridItemEventHandler>();
    private final List<eventHandler> _selectedIndexChanged = new ArrayList<eventHandler>();

    public DataGrid()
    {
        super("table");
    }

    protected Style CreateControlStyle()
    {
        TableStyle s = new TableStyle(get_ViewState());
        s.setDefaults(0, GridLines.Both);
        return s;
    }

    private TableStyle tableStyle()
    {
        return (TableStyle) get_ControlStyle();
    }

    // ------------------------------------------------------------ properties

    public Object get_DataSource() { return _dataSource; }
    public void set_DataSource(Object value) { _dataSource = value; }

    public boolean get_AllowPaging() { return viewStateBool("AllowPaging", false); }
    public void set_AllowPaging(boolean value) { get_ViewState().set_Item("AllowPaging", Boolean.valueOf(value)); }
    public boolean get_AllowCustomPaging() { return viewStateBool("AllowCustomPaging", false); }
    public void set_AllowCustomPaging(boolean value) { get_ViewState().set_Item("AllowCustomPaging", Boolean.valueOf(value)); }
    public boolean get_AllowSorting() { return viewStateBool("AllowSorting", false); }
    public void set_AllowSorting(boolean value) { get_ViewState().set_Item("AllowSorting", Boolean.valueOf(value)); }
    public boolean get_AutoGenerateColumns() { return viewStateBool("AutoGenerateColumns", true); }
    public void set_AutoGenerateColumns(boolean value) { get_ViewState().set_Item("AutoGenerateColumns", Boolean.valueOf(value)); }
    public boolean get_ShowHeader() { return viewStateBool("ShowHeader", true); }
    public void set_ShowHeader(boolean value) { get_ViewState().set_Item("ShowHeader", Boolean.valueOf(value)); }
    public boolean get_ShowFooter() { return viewStateBool("ShowFooter", false); }
    public void set_ShowFooter(boolean value) { get_ViewState().set_Item("ShowFooter", Boolean.valueOf(value)); }
    public String get_DataKeyField() { return viewStateString("DataKeyField", ""); }
    public void set_DataKeyField(String value) { get_ViewState().set_Item("DataKeyField", value); }
    public String get_DataMember() { return viewStateString("DataMember", ""); }
    public void set_DataMember(String value) { get_ViewState().set_Item("DataMember", value); }
    public int get_CurrentPageIndex() { return viewStateInt("CurrentPageIndex", 0); }

    public void set_CurrentPageIndex(int value)
    {
        if (value < 0)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("CurrentPageIndex", Integer.valueOf(value));
    }

    public int get_PageSize() { return viewStateInt("PageSize", 10); }

    public void set_PageSize(int value)
    {
        if (value < 1)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("PageSize", Integer.valueOf(value));
    }

    public int get_VirtualItemCount() { return viewStateInt("VirtualItemCount", 0); }

    public void set_VirtualItemCount(int value)
    {
        if (value < 0)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("VirtualItemCount", Integer.valueOf(value));
    }

    public int get_EditItemIndex() { return viewStateInt("EditItemIndex", -1); }

    public void set_EditItemIndex(int value)
    {
        if (value < -1)
            throw new system.ArgumentOutOfRangeException("value");
        get_ViewState().set_Item("EditItemIndex", Integer.valueOf(value));
    }

    /** The number of pages of the last binding (1 without paging). */
    public int get_PageCount()
    {
        int total = viewStateInt("_!DataSourceItemCount", -1);
        if (total < 0)
            return 0;
        return pageCount(total);
    }

    private int pageCount(int total)
    {
        if (!get_AllowPaging())
            return 1;
        int size = get_PageSize();
        return total <= 0 ? 1 : (total + size - 1) / size;
    }

    public int get_CellPadding() { return tableStyle().get_CellPadding(); }
    public void set_CellPadding(int value) { tableStyle().set_CellPadding(value); }
    public int get_CellSpacing() { return tableStyle().get_CellSpacing(); }
    public void set_CellSpacing(int value) { tableStyle().set_CellSpacing(value); }
    public GridLines get_GridLines() { return tableStyle().get_GridLines(); }
    public void set_GridLines(GridLines value) { tableStyle().set_GridLines(value); }
    public HorizontalAlign get_HorizontalAlign() { return tableStyle().get_HorizontalAlign(); }
    public void set_HorizontalAlign(HorizontalAlign value) { tableStyle().set_HorizontalAlign(value); }
    public String get_BackImageUrl() { return tableStyle().get_BackImageUrl(); }
    public void set_BackImageUrl(String value) { tableStyle().set_BackImageUrl(value); }

    // ------------------------------------------------------------ styles

    private <T extends Style> T tracked(T s)
    {
        if (_tracking)
            s.TrackViewState();
        return s;
    }

    public TableItemStyle get_AlternatingItemStyle()
    {
        if (_alternatingItemStyle == null)
            _alternatingItemStyle = tracked(new TableItemStyle());
        return _alternatingItemStyle;
    }

    public TableItemStyle get_ItemStyle()
    {
        if (_itemStyle == null)
            _itemStyle = tracked(new TableItemStyle());
        return _itemStyle;
    }

    public TableItemStyle get_SelectedItemStyle()
    {
        if (_selectedItemStyle == null)
            _selectedItemStyle = tracked(new TableItemStyle());
        return _selectedItemStyle;
    }

    public TableItemStyle get_EditItemStyle()
    {
        if (_editItemStyle == null)
            _editItemStyle = tracked(new TableItemStyle());
        return _editItemStyle;
    }

    public TableItemStyle get_HeaderStyle()
    {
        if (_headerStyle == null)
            _headerStyle = tracked(new TableItemStyle());
        return _headerStyle;
    }

    public TableItemStyle get_FooterStyle()
    {
        if (_footerStyle == null)
            _footerStyle = tracked(new TableItemStyle());
        return _footerStyle;
    }

    public DataGridPagerStyle get_PagerStyle()
    {
        if (_pagerStyle == null)
            _pagerStyle = tracked(new DataGridPagerStyle());
        return _pagerStyle;
    }

    // ------------------------------------------------------------ columns and items

    public DataGridColumnCollection get_Columns()
    {
        if (_columns == null)
        {
            _columns = new DataGridColumnCollection(this, null);
            if (_tracking)
                _columns.TrackViewState();
        }
        return _columns;
    }

    public DataGridItemCollection get_Items()
    {
        EnsureChildControls();
        if (_itemsCollection == null)
            _itemsCollection = new DataGridItemCollection(_items);
        return _itemsCollection;
    }

    public int get_SelectedIndex() { return viewStateInt("SelectedIndex", -1); }

    /** Changes the selected row; the kinds of the old and new rows change with it. */
    public void set_SelectedIndex(int value)
    {
        if (value < -1)
            throw new system.ArgumentOutOfRangeException("value");
        int old = get_SelectedIndex();
        get_ViewState().set_Item("SelectedIndex", Integer.valueOf(value));
        if (old >= 0 && old < _items.size())
        {
            DataGridItem item = _items.get(old);
            if (item.get_ItemType() != ListItemType.EditItem)
                item.SetItemType(old % 2 == 1 ? ListItemType.AlternatingItem : ListItemType.Item);
        }
        if (value >= 0 && value < _items.size())
        {
            DataGridItem item = _items.get(value);
            if (item.get_ItemType() != ListItemType.EditItem)
                item.SetItemType(ListItemType.SelectedItem);
        }
    }

    public DataGridItem get_SelectedItem()
    {
        int i = get_SelectedIndex();
        DataGridItemCollection items = get_Items();
        return i >= 0 && i < items.get_Count() ? items.get_Item(i) : null;
    }

    // ------------------------------------------------------------ events

    public void add_ItemCommand(DataGridCommandEventHandler h) { RenderUtil.Add(_itemCommand, h); }
    public void remove_ItemCommand(DataGridCommandEventHandler h) { RenderUtil.Remove(_itemCommand, h); }
    public void add_DeleteCommand(DataGridCommandEventHandler h) { RenderUtil.Add(_deleteCommand, h); }
    public void remove_DeleteCommand(DataGridCommandEventHandler h) { RenderUtil.Remove(_deleteCommand, h); }
    public void add_EditCommand(DataGridCommandEventHandler h) { RenderUtil.Add(_editCommand, h); }
    public void remove_EditCommand(DataGridCommandEventHandler h) { RenderUtil.Remove(_editCommand, h); }
    public void add_UpdateCommand(DataGridCommandEventHandler h) { RenderUtil.Add(_updateCommand, h); }
    public void remove_UpdateCommand(DataGridCommandEventHandler h) { RenderUtil.Remove(_updateCommand, h); }
    public void add_CancelCommand(DataGridCommandEventHandler h) { RenderUtil.Add(_cancelCommand, h); }
    public void remove_CancelCommand(DataGridCommandEventHandler h) { RenderUtil.Remove(_cancelCommand, h); }
    public void add_SortCommand(DataGridSortCommandEventHandler h) { RenderUtil.Add(_sortCommand, h); }
    public void remove_SortCommand(DataGridSortCommandEventHandler h) { RenderUtil.Remove(_sortCommand, h); }
    public void add_PageIndexChanged(DataGridPageChangedEventHandler h) { RenderUtil.Add(_pageIndexChanged, h); }
    public void remove_PageIndexChanged(DataGridPageChangedEventHandler h) { RenderUtil.Remove(_pageIndexChanged, h); }
    public void add_ItemCreated(DataGridItemEventHandler h) { RenderUtil.Add(_itemCreated, h); }
    public void remove_ItemCreated(DataGridItemEventHandler h) { RenderUtil.Remove(_itemCreated, h); }
    public void add_ItemDataBound(DataGridItemEventHandler h) { RenderUtil.Add(_itemDataBound, h); }
    public void remove_ItemDataBound(DataGridItemEventHandler h) { RenderUtil.Remove(_itemDataBound, h); }
    public void add_SelectedIndexChanged(eventHandler h) { RenderUtil.Add(_selectedIndexChanged, h); }
    public void remove_SelectedIndexChanged(eventHandler h) { RenderUtil.Remove(_selectedIndexChanged, h); }

    public void OnItemCommand(DataGridCommandEventArgs e) { RenderUtil.Raise(_itemCommand, this, e); }
    public void OnDeleteCommand(DataGridCommandEventArgs e) { RenderUtil.Raise(_deleteCommand, this, e); }
    public void OnEditCommand(DataGridCommandEventArgs e) { RenderUtil.Raise(_editCommand, this, e); }
    public void OnUpdateCommand(DataGridCommandEventArgs e) { RenderUtil.Raise(_updateCommand, this, e); }
    public void OnCancelCommand(DataGridCommandEventArgs e) { RenderUtil.Raise(_cancelCommand, this, e); }
    public void OnSortCommand(DataGridSortCommandEventArgs e) { RenderUtil.Raise(_sortCommand, this, e); }
    public void OnPageIndexChanged(DataGridPageChangedEventArgs e) { RenderUtil.Raise(_pageIndexChanged, this, e); }
    public void OnItemCreated(DataGridItemEventArgs e) { RenderUtil.Raise(_itemCreated, this, e); }
    public void OnItemDataBound(DataGridItemEventArgs e) { RenderUtil.Raise(_itemDataBound, this, e); }
    public void OnSelectedIndexChanged(EventArgs e) { RenderUtil.Raise(_selectedIndexChanged, this, e); }

    /** A row's command: ItemCommand, then the event its name stands for (Select, Page, Sort, Edit, Update, Cancel, Delete). */
    public boolean OnBubbleEvent(Object source, EventArgs e)
    {
        if (!(e instanceof DataGridCommandEventArgs))
            return false;
        DataGridCommandEventArgs dce = (DataGridCommandEventArgs) e;
        OnItemCommand(dce);
        String cmd = dce.get_CommandName() == null ? "" : dce.get_CommandName();
        if (cmd.equalsIgnoreCase("Select"))
        {
            set_SelectedIndex(dce.get_Item().get_ItemIndex());
            OnSelectedIndexChanged(EventArgs.Empty);
        }
        else if (cmd.equalsIgnoreCase("Page"))
        {
            Object arg = dce.get_CommandArgument();
            String a = arg == null ? "" : arg.toString();
            int newIndex = get_CurrentPageIndex();
            if (a.equalsIgnoreCase("Next"))
                newIndex++;
            else if (a.equalsIgnoreCase("Prev"))
                newIndex--;
            else
                newIndex = Integer.parseInt(a.trim()) - 1;
            OnPageIndexChanged(new DataGridPageChangedEventArgs(dce.get_CommandSource(), newIndex));
        }
        else if (cmd.equalsIgnoreCase("Sort"))
            OnSortCommand(new DataGridSortCommandEventArgs(dce.get_CommandSource(), dce));
        else if (cmd.equalsIgnoreCase("Edit"))
            OnEditCommand(dce);
        else if (cmd.equalsIgnoreCase("Update"))
            OnUpdateCommand(dce);
        else if (cmd.equalsIgnoreCase("Cancel"))
            OnCancelCommand(dce);
        else if (cmd.equalsIgnoreCase("Delete"))
            OnDeleteCommand(dce);
        return true;
    }

    // ------------------------------------------------------------ building the rows

    /** Raises DataBinding and builds the rows from the data source (the rows of the last request, and their state, are dropped). */
    public void DataBind()
    {
        EnsureChildControls();
        OnDataBinding(EventArgs.Empty);
        CreateControlHierarchy(true);
        set_ChildControlsCreated(true);
    }

    /** Rebuilds the rows of the last binding (from view state) when the grid was bound before; their controls then get back their own state. */
    public void CreateChildControls()
    {
        if (!HasControls() && get_ViewState().get_Item("_!ItemCount") != null)
            CreateControlHierarchy(false);
    }

    /** The rows are built on demand, so a posted row control can be found. */
    public Control FindControl(String id)
    {
        EnsureChildControls();
        return super.FindControl(id);
    }

    private List<DataGridColumn> CreateColumnSet(List<Object> data, boolean useDataSource)
    {
        List<DataGridColumn> set = new ArrayList<DataGridColumn>(get_Columns().list());
        if (get_AutoGenerateColumns())
        {
            String[] fields;
            if (useDataSource)
            {
                fields = AutoFields(data);
                get_ViewState().set_Item("_!AutoGenFields", fields);
            }
            else
            {
                Object o = get_ViewState().get_Item("_!AutoGenFields");
                fields = o == null ? new String[0] : (String[]) o;
            }
            _autoColumns = new ArrayList<DataGridColumn>();
            for (String f : fields)
            {
                BoundColumn c = new BoundColumn();
                c.set_DataField(f);
                c.set_HeaderText(f.equals(BoundColumn.thisExpr) ? "Item" : f);
                c.set_SortExpression(f.equals(BoundColumn.thisExpr) ? "" : f);
                c.SetOwner(this);
                _autoColumns.add(c);
                set.add(c);
            }
        }
        for (DataGridColumn c : set)
            c.Initialize();
        return set;
    }

    /** The fields of an automatically generated column set: a table's columns, else the items themselves. */
    private String[] AutoFields(List<Object> data)
    {
        Object src = RenderUtil.ResolveList(_dataSource);
        system.Data.DataTable table = null;
        if (src instanceof system.Data.DataView)
            table = ((system.Data.DataView) src).get_Table();
        else if (!data.isEmpty() && data.get(0) instanceof system.Data.DataRowView)
            table = ((system.Data.DataRowView) data.get(0)).get_Row().get_Table();
        if (table != null)
        {
            int n = table.get_Columns().get_Count();
            String[] f = new String[n];
            for (int i = 0; i < n; i++)
                f[i] = table.get_Columns().get_Item(i).get_ColumnName();
            return f;
        }
        if (data.isEmpty())
            return new String[0];
        // Items that are not DataRowViews always get one "!" column here; .NET makes a column per
        // bindable property of the first item and uses "!" only for simple types.
        return new String[] { BoundColumn.thisExpr };
    }

    /** Builds pager, header, data rows and footer, from the data source (bind) or from the counts kept in view state. */
    protected void CreateControlHierarchy(boolean useDataSource)
    {
        get_Controls().Clear();
        _items.clear();
        // without a data source the grid is an empty table (no header, rows or footer)
        if ((useDataSource && _dataSource == null) || (!useDataSource && viewStateInt("_!ItemCount", 0) < 0))
        {
            ChildTable empty = new ChildTable();
            empty.set_ID("_ctl0");
            get_Controls().Add(empty);
            if (useDataSource)
            {
                get_ViewState().set_Item("_!ItemCount", Integer.valueOf(-1));
                get_ViewState().set_Item("_!DataSourceItemCount", Integer.valueOf(0));
            }
            return;
        }
        List<Object> data = useDataSource ? RenderUtil.Enumerate(_dataSource) : null;
        List<DataGridColumn> columns = CreateColumnSet(data, useDataSource);
        boolean paging = get_AllowPaging();
        boolean custom = get_AllowCustomPaging();
        int total;
        int count;
        int first = 0;
        if (useDataSource)
        {
            total = paging && custom ? get_VirtualItemCount() : data.size();
            int pages = pageCount(total);
            int current = get_CurrentPageIndex();
            if (paging && (current < 0 || current >= pages))
                throw new system.Web.HttpException("Invalid CurrentPageIndex value. It must be >= 0 and < the PageCount.");
            if (paging && !custom)
            {
                first = current * get_PageSize();
                count = Math.max(0, Math.min(get_PageSize(), total - first));
            }
            else
                count = paging ? Math.min(data.size(), get_PageSize()) : data.size();
        }
        else
        {
            total = viewStateInt("_!DataSourceItemCount", 0);
            count = viewStateInt("_!ItemCount", 0);
            if (paging && !custom)
                first = get_CurrentPageIndex() * get_PageSize();
        }
        int pages = pageCount(total);

        ChildTable table = new ChildTable();
        table.set_ID("_ctl0");
        get_Controls().Add(table);
        TableRowCollection rows = table.get_Rows();
        if (paging)
            CreateItem(-1, -1, ListItemType.Pager, false, null, columns, rows, pages);
        CreateItem(-1, -1, ListItemType.Header, useDataSource, null, columns, rows, pages);
        int edit = get_EditItemIndex();
        int selected = get_SelectedIndex();
        for (int i = 0; i < count; i++)
        {
            ListItemType type = i == edit ? ListItemType.EditItem
                : i == selected ? ListItemType.SelectedItem
                : i % 2 == 1 ? ListItemType.AlternatingItem : ListItemType.Item;
            Object dataItem = useDataSource ? data.get(paging && !custom ? first + i : i) : null;
            DataGridItem item = CreateItem(i, first + i, type, useDataSource, dataItem, columns, rows, pages);
            _items.add(item);
        }
        CreateItem(-1, -1, ListItemType.Footer, useDataSource, null, columns, rows, pages);
        if (paging)
            CreateItem(-1, -1, ListItemType.Pager, false, null, columns, rows, pages);
        if (useDataSource)
        {
            get_ViewState().set_Item("_!ItemCount", Integer.valueOf(count));
            get_ViewState().set_Item("_!DataSourceItemCount", Integer.valueOf(total));
        }
    }

    private DataGridItem CreateItem(int itemIndex, int dataSourceIndex, ListItemType type, boolean dataBind, Object dataItem,
        List<DataGridColumn> columns, TableRowCollection rows, int pages)
    {
        DataGridItem item = new DataGridItem(itemIndex, dataSourceIndex, type);
        // fixed ids, so a row has the same name on every request however often the grid is rebuilt
        item.set_ID("_ctl" + (rows.get_Count() + 1));
        DataGridItemEventArgs e = new DataGridItemEventArgs(item);
        if (type == ListItemType.Pager)
            InitializePager(item, pages);
        else
            for (int i = 0; i < columns.size(); i++)
            {
                TableCell cell = new TableCell();
                columns.get(i).InitializeCell(cell, i, type);
                item.get_Cells().Add(cell);
            }
        if (dataBind)
            item.set_DataItem(dataItem);
        OnItemCreated(e);
        rows.Add(item);
        if (dataBind)
        {
            item.DataBind();
            if (type != ListItemType.Pager)
                for (int i = 0; i < columns.size() && i < item.get_Cells().get_Count(); i++)
                    columns.get(i).BindCell(item.get_Cells().get_Item(i), item);
            OnItemDataBound(e);
        }
        return item;
    }

    /** The pager cell: "<" ">" links, or page numbers (groups of PageButtonCount with "..." links). */
    protected void InitializePager(DataGridItem item, int pages)
    {
        TableCell cell = new TableCell();
        item.get_Cells().Add(cell);
        DataGridPagerStyle ps = get_PagerStyle();
        int current = get_CurrentPageIndex();
        if (ps.get_Mode() == PagerMode.NextPrev)
        {
            cell.get_Controls().Add(current > 0 ? pageLink(ps.get_PrevPageText(), "Prev") : pageLabel(ps.get_PrevPageText()));
            cell.get_Controls().Add(new LiteralControl("&nbsp;"));
            cell.get_Controls().Add(current < pages - 1 ? pageLink(ps.get_NextPageText(), "Next") : pageLabel(ps.get_NextPageText()));
            return;
        }
        int buttons = ps.get_PageButtonCount();
        int firstPage = (current / buttons) * buttons + 1;
        int lastPage = Math.min(firstPage + buttons - 1, pages);
        if (firstPage > 1)
        {
            cell.get_Controls().Add(pageLink("...", Integer.toString(firstPage - 1)));
            cell.get_Controls().Add(new LiteralControl("&nbsp;"));
        }
        for (int p = firstPage; p <= lastPage; p++)
        {
            String n = Integer.toString(p);
            cell.get_Controls().Add(p == current + 1 ? pageLabel(n) : pageLink(n, n));
            if (p < lastPage)
                cell.get_Controls().Add(new LiteralControl("&nbsp;"));
        }
        if (lastPage < pages)
        {
            cell.get_Controls().Add(new LiteralControl("&nbsp;"));
            cell.get_Controls().Add(pageLink("...", Integer.toString(lastPage + 1)));
        }
    }

    private static LinkButton pageLink(String text, String argument)
    {
        LinkButton b = new LinkButton();
        b.set_Text(text);
        b.set_CommandName("Page");
        b.set_CommandArgument(argument);
        b.set_CausesValidation(false);
        return b;
    }

    private static Label pageLabel(String text)
    {
        Label l = new Label();
        l.set_Text(text);
        return l;
    }

    // ------------------------------------------------------------ view state

    public void TrackViewState()
    {
        super.TrackViewState();
        _tracking = true;
        Style[] styles = { _alternatingItemStyle, _itemStyle, _selectedItemStyle, _editItemStyle, _headerStyle, _footerStyle, _pagerStyle };
        for (Style s : styles)
            if (s != null)
                s.TrackViewState();
        if (_columns != null)
            _columns.TrackViewState();
    }

    public Object SaveViewState()
    {
        Object own = super.SaveViewState();
        Style[] styles = { _alternatingItemStyle, _itemStyle, _selectedItemStyle, _editItemStyle, _headerStyle, _footerStyle, _pagerStyle };
        Object[] styleStates = new Object[styles.length];
        boolean any = false;
        for (int i = 0; i < styles.length; i++)
            if (styles[i] != null)
            {
                styleStates[i] = styles[i].SaveViewState();
                any |= styleStates[i] != null;
            }
        Object cols = _columns == null ? null : _columns.SaveViewState();
        if (own == null && !any && cols == null)
            return null;
        return new Object[] { own, any ? styleStates : null, cols };
    }

    /** Restores the settings; the rows of the last binding are rebuilt on demand (CreateChildControls). */
    public void LoadViewState(Object savedState)
    {
        if (savedState == null)
            return;
        Object[] s = (Object[]) savedState;
        super.LoadViewState(s[0]);
        if (s[1] != null)
        {
            Object[] st = (Object[]) s[1];
            if (st[0] != null) get_AlternatingItemStyle().LoadViewState(st[0]);
            if (st[1] != null) get_ItemStyle().LoadViewState(st[1]);
            if (st[2] != null) get_SelectedItemStyle().LoadViewState(st[2]);
            if (st[3] != null) get_EditItemStyle().LoadViewState(st[3]);
            if (st[4] != null) get_HeaderStyle().LoadViewState(st[4]);
            if (st[5] != null) get_FooterStyle().LoadViewState(st[5]);
            if (st[6] != null) get_PagerStyle().LoadViewState(st[6]);
        }
        if (s[2] != null)
            get_Columns().LoadViewState(s[2]);
    }

    // ------------------------------------------------------------ rendering

    private ChildTable childTable()
    {
        if (!HasControls())
            return null;
        Control c = get_Controls().get_Item(0);
        return c instanceof ChildTable ? (ChildTable) c : null;
    }

    /** Applies the grid's row, column and pager styles and the column visibility to the rows before rendering. */
    protected void PrepareControlHierarchy()
    {
        ChildTable table = childTable();
        if (table == null)
            return;
        List<DataGridColumn> columns = new ArrayList<DataGridColumn>(get_Columns().list());
        columns.addAll(_autoColumns);
        int visibleColumns = 0;
        for (DataGridColumn c : columns)
            if (c.get_Visible())
                visibleColumns++;
        int rowCount = table.get_Rows().get_Count();
        for (int r = 0; r < rowCount; r++)
        {
            DataGridItem item = (DataGridItem) table.get_Rows().get_Item(r);
            ListItemType type = item.get_ItemType();
            if (type == ListItemType.Pager)
            {
                DataGridPagerStyle ps = get_PagerStyle();
                boolean top = r == 0;
                PagerPosition pos = ps.get_Position();
                boolean visible = ps.get_Visible() && (pos == PagerPosition.TopAndBottom || (top ? pos == PagerPosition.Top : pos == PagerPosition.Bottom));
                item.set_Visible(visible);
                if (visible)
                {
                    item.MergeStyle(ps);
                    if (item.get_Cells().get_Count() > 0)
                        item.get_Cells().get_Item(0).set_ColumnSpan(Math.max(1, visibleColumns));
                }
                continue;
            }
            if (type == ListItemType.Header)
            {
                item.set_Visible(get_ShowHeader());
                if (_headerStyle != null)
                    item.MergeStyle(_headerStyle);
            }
            else if (type == ListItemType.Footer)
            {
                item.set_Visible(get_ShowFooter());
                if (_footerStyle != null)
                    item.MergeStyle(_footerStyle);
            }
            else
            {
                Style s = new TableItemStyle();
                if (type == ListItemType.EditItem && _editItemStyle != null)
                    s.CopyFrom(_editItemStyle);
                if ((type == ListItemType.SelectedItem || type == ListItemType.EditItem) && _selectedItemStyle != null)
                    s.MergeWith(_selectedItemStyle);
                if (item.get_ItemIndex() % 2 == 1 && _alternatingItemStyle != null)
                    s.MergeWith(_alternatingItemStyle);
                if (_itemStyle != null)
                    s.MergeWith(_itemStyle);
                item.MergeStyle(s);
            }
            int cells = item.get_Cells().get_Count();
            for (int i = 0; i < cells && i < columns.size(); i++)
            {
                DataGridColumn c = columns.get(i);
                TableCell cell = item.get_Cells().get_Item(i);
                cell.set_Visible(c.get_Visible());
                TableItemStyle cs = c.styleOrNull(type);
                if (cs != null)
                    cell.MergeStyle(cs);
            }
        }
    }

    /** Nothing before the first binding; else the rows inside one table tag carrying the grid's id and style. */
    public void Render(HtmlTextWriter writer)
    {
        ChildTable table = childTable();
        if (table == null)
            return;
        PrepareControlHierarchy();
        get_ControlStyle();
        RenderBeginTag(writer);
        writer.WriteLine();
        for (int r = 0; r < table.get_Rows().get_Count(); r++)
            table.get_Rows().get_Item(r).RenderControl(writer);
        RenderEndTag(writer);
    }
}
