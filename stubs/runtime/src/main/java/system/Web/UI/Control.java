// Replacement for .NET System.Web.UI.Control: the control tree, life cycle, view state and rendering members this code and the controls call.
package system.Web.UI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import system.EventArgs;
import system.eventHandler;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.Web.HttpServerUtility;
import system.Web.SessionState.HttpSessionState;

public class Control implements IParserAccessor
{
    /** Separator of the parts of a UniqueID (as the 1.x runtime wrote it). */
    public static final char ID_SEPARATOR = ':';
    /** Separator of the parts of a ClientID. */
    public static final char CLIENT_ID_SEPARATOR = '_';

    // life-cycle stages reached by this control
    static final int STAGE_NONE = 0, STAGE_INIT = 1, STAGE_VIEWSTATE = 2, STAGE_LOAD = 3, STAGE_PRERENDER = 4;

    private String _id;
    private boolean _autoId;
    private Control _parent;
    private Page _page;
    private ControlCollection _controls;
    private boolean _visible = true;
    private boolean _enableViewState = true;
    private StateBag _viewState;
    private RenderMethod _renderMethod;
    private boolean _childControlsCreated;
    private int _autoIdCounter;
    int _stage = STAGE_NONE;
    private Object _pendingOwnState;
    private boolean _hasPendingOwnState;
    private Map<Integer, Object> _pendingChildState;

    private final List<eventHandler> _init = new ArrayList<eventHandler>();
    private final List<eventHandler> _load = new ArrayList<eventHandler>();
    private final List<eventHandler> _preRender = new ArrayList<eventHandler>();
    private final List<eventHandler> _unload = new ArrayList<eventHandler>();
    private final List<eventHandler> _dataBinding = new ArrayList<eventHandler>();
    private final List<eventHandler> _disposed = new ArrayList<eventHandler>();

    public Control()
    {
    }

    // ---------------------------------------------------------------- identity

    /** The ID set on the control; null while it only has an automatic one (_ctlN), as in .NET. */
    public String get_ID()
    {
        return _autoId ? null : _id;
    }

    /** The ID its HTML element carries: the one set, else the automatic one. */
    protected String get_RenderedID()
    {
        return _id;
    }

    public void set_ID(String value)
    {
        _id = (value == null || value.length() == 0) ? null : value;
        _autoId = false;
    }

    public Control get_Parent()
    {
        return _parent;
    }

    public Page get_Page()
    {
        if (_page == null && _parent != null)
            _page = _parent.get_Page();
        return _page;
    }

    public void set_Page(Page value)
    {
        _page = value;
    }

    /** The nearest ancestor that is an INamingContainer (or the page). */
    public Control get_NamingContainer()
    {
        Control c = _parent;
        while (c != null && !(c instanceof INamingContainer) && c._parent != null)
            c = c._parent;
        return c;
    }

    /** The control whose data item a data-binding expression in this control reads. */
    public Control get_BindingContainer()
    {
        return get_NamingContainer();
    }

    public Control get_TemplateControl()
    {
        Control c = this;
        while (c != null && !(c instanceof TemplateControl))
            c = c._parent;
        return c;
    }

    String EnsureID()
    {
        if (_id == null)
        {
            Control nc = get_NamingContainer();
            if (nc != null)
            {
                nc.numberChildren(nc);
                if (_id == null)
                {
                    _id = "_ctl" + (nc._autoIdCounter++);
                    _autoId = true;
                }
            }
        }
        return _id;
    }

    /** Page-wide unique name: the IDs of the naming containers and this control, joined by ':'. */
    public String get_UniqueID()
    {
        Control nc = get_NamingContainer();
        if (nc == null)
            return _id;
        String id = EnsureID();
        if (nc instanceof Page || nc._parent == null)
            return id;
        String prefix = nc.get_UniqueID();
        return prefix == null ? id : prefix + ID_SEPARATOR + id;
    }

    /** The id the control's HTML element carries: the UniqueID with '_' for ':'. */
    public String get_ClientID()
    {
        String u = get_UniqueID();
        return u == null ? null : u.replace(ID_SEPARATOR, CLIENT_ID_SEPARATOR).replace('$', CLIENT_ID_SEPARATOR);
    }

    // ---------------------------------------------------------------- tree

    public ControlCollection get_Controls()
    {
        if (_controls == null)
            _controls = CreateControlCollection();
        return _controls;
    }

    public ControlCollection CreateControlCollection()
    {
        return new ControlCollection(this);
    }

    public boolean HasControls()
    {
        return _controls != null && _controls.get_Count() > 0;
    }

    public void AddParsedSubObject(Object obj)
    {
        if (obj == null)
            return;
        if (obj instanceof Control)
            get_Controls().Add((Control) obj);
        else
            get_Controls().Add(new LiteralControl(obj.toString()));
    }

    public void AddParsedSubObject_IParserAccessor(Object obj)
    {
        AddParsedSubObject(obj);
    }

    /** Called by ControlCollection when a child is added: links it and lets it catch up with this control's stage. */
    public void AddedControl(Control control, int index)
    {
        if (control._parent != null && control._parent != this && control._parent._controls != null)
            control._parent._controls.Remove(control);
        control._parent = this;
        control._page = get_Page();
        if (control._autoId)
        {
            control._id = null;
            control._autoId = false;
        }
        if (_stage >= STAGE_INIT)
        {
            control.InitRecursive();
            if (_stage >= STAGE_VIEWSTATE)
            {
                Object pending = _pendingChildState == null ? null : _pendingChildState.remove(index);
                if (pending != null)
                    control.LoadViewStateRecursive(pending);
            }
            if (_stage >= STAGE_LOAD)
                control.LoadRecursive();
            if (_stage >= STAGE_PRERENDER)
                control.PreRenderRecursive();
        }
    }

    public void RemovedControl(Control control)
    {
        if (control._parent == this)
        {
            control._parent = null;
            control._page = null;
        }
    }

    /** Finds a control by ID in this control's naming scope; "a:b" paths go through nested naming containers. */
    public Control FindControl(String id)
    {
        if (id == null || id.length() == 0)
            return null;
        Control scope = (this instanceof INamingContainer || _parent == null) ? this : get_NamingContainer();
        if (scope == null)
            scope = this;
        int sep = indexOfSeparator(id);
        if (sep >= 0)
        {
            Control first = scope.FindInScope(id.substring(0, sep));
            return first == null ? null : first.FindControl(id.substring(sep + 1));
        }
        return scope.FindInScope(id);
    }

    private static int indexOfSeparator(String id)
    {
        for (int i = 0; i < id.length(); i++)
        {
            char c = id.charAt(i);
            if (c == ':' || c == '$')
                return i;
        }
        return -1;
    }

    private Control FindInScope(String id)
    {
        if (_controls == null)
            return null;
        EnsureScopeIds();
        for (Control c : _controls.list())
        {
            if (id.equals(c._id))
                return c;
            if (!(c instanceof INamingContainer) && c.HasControls())
            {
                Control r = c.FindInScope(id);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    /** Numbers the ID-less controls of this naming scope in tree order, so automatic IDs are the same on every request. */
    void EnsureScopeIds()
    {
        Control scope = (this instanceof INamingContainer || _parent == null) ? this : get_NamingContainer();
        if (scope != null)
            scope.numberChildren(scope);
    }

    private void numberChildren(Control scope)
    {
        if (_controls == null)
            return;
        for (Control c : _controls.list())
        {
            if (c._id == null && !(c instanceof LiteralControl) && !(c instanceof DataBoundLiteralControl))
            {
                c._id = "_ctl" + (scope._autoIdCounter++);
                c._autoId = true;
            }
            if (!(c instanceof INamingContainer))
                c.numberChildren(scope);
        }
    }

    // ---------------------------------------------------------------- state

    public boolean get_Visible()
    {
        if (!_visible)
            return false;
        return _parent == null || _parent.get_Visible();
    }

    public void set_Visible(boolean value)
    {
        _visible = value;
    }

    public boolean get_EnableViewState()
    {
        return _enableViewState;
    }

    public void set_EnableViewState(boolean value)
    {
        _enableViewState = value;
    }

    public StateBag get_ViewState()
    {
        if (_viewState == null)
        {
            _viewState = new StateBag(false);
            if (get_IsTrackingViewState())
                _viewState.TrackViewState();
        }
        return _viewState;
    }

    public boolean get_IsTrackingViewState()
    {
        return _stage >= STAGE_INIT;
    }

    public void TrackViewState()
    {
        if (_viewState != null)
            _viewState.TrackViewState();
    }

    /** The state this control keeps across a postback: by default the changed items of its ViewState. */
    public Object SaveViewState()
    {
        return _viewState == null ? null : _viewState.SaveViewState();
    }

    public void LoadViewState(Object savedState)
    {
        if (savedState != null)
            get_ViewState().LoadViewState(savedState);
    }

    /** Saves this control's state and that of its children: {own, childIndexes[], childStates[]} or null. */
    Object SaveViewStateRecursive()
    {
        if (!_enableViewState)
            return null;
        Object own = SaveViewState();
        List<Object> kids = null;
        if (_controls != null)
        {
            List<Control> list = _controls.list();
            for (int i = 0; i < list.size(); i++)
            {
                Object cs = list.get(i).SaveViewStateRecursive();
                if (cs != null)
                {
                    if (kids == null)
                        kids = new ArrayList<Object>();
                    kids.add(Integer.valueOf(i));
                    kids.add(cs);
                }
            }
        }
        if (_pendingChildState != null)
        {
            for (Map.Entry<Integer, Object> e : _pendingChildState.entrySet())
            {
                if (kids == null)
                    kids = new ArrayList<Object>();
                kids.add(e.getKey());
                kids.add(e.getValue());
            }
        }
        if (own == null && kids == null)
            return null;
        return new Object[] { own, kids == null ? null : kids.toArray() };
    }

    void LoadViewStateRecursive(Object state)
    {
        if (state == null || !_enableViewState)
            return;
        Object[] pair = (Object[]) state;
        if (pair[0] != null)
            LoadViewState(pair[0]);
        Object[] kids = (Object[]) pair[1];
        if (kids != null)
        {
            List<Control> list = _controls == null ? new ArrayList<Control>() : _controls.list();
            for (int i = 0; i + 1 < kids.length; i += 2)
            {
                int index = ((Integer) kids[i]).intValue();
                if (index < list.size())
                    list.get(index).LoadViewStateRecursive(kids[i + 1]);
                else
                {
                    if (_pendingChildState == null)
                        _pendingChildState = new HashMap<Integer, Object>();
                    _pendingChildState.put(Integer.valueOf(index), kids[i + 1]);
                }
            }
        }
        if (_stage < STAGE_VIEWSTATE)
            _stage = STAGE_VIEWSTATE;
    }

    // ---------------------------------------------------------------- context

    public HttpContext get_Context()
    {
        Page p = get_Page();
        if (p != null && p != this)
            return p.get_Context();
        return HttpContext.get_Current();
    }

    public HttpRequest get_Request()
    {
        HttpContext c = get_Context();
        return c == null ? null : c.get_Request();
    }

    public HttpResponse get_Response()
    {
        HttpContext c = get_Context();
        return c == null ? null : c.get_Response();
    }

    public HttpServerUtility get_Server()
    {
        HttpContext c = get_Context();
        return c == null ? null : c.get_Server();
    }

    public HttpSessionState get_Session()
    {
        HttpContext c = get_Context();
        return c == null ? null : c.get_Session();
    }

    public String get_TemplateSourceDirectory()
    {
        return _parent == null ? "" : _parent.get_TemplateSourceDirectory();
    }

    /**
     * Makes a URL relative to this control's directory usable by the browser ("~/" = application root). The
     * directory ("/root/App/Admin") names the application root the page was built under: the running
     * application's path (Request.ApplicationPath) takes that root's place.
     */
    public String ResolveUrl(String relativeUrl)
    {
        if (relativeUrl == null)
            return null;
        HttpContext c = get_Context();
        String app = c == null ? "" : c.get_Request().get_ApplicationPath();
        if (app.endsWith("/"))
            app = app.substring(0, app.length() - 1);
        if (relativeUrl.startsWith("~"))
            return app + relativeUrl.substring(1);
        if (relativeUrl.startsWith("/") || relativeUrl.indexOf(':') > 0)
            return relativeUrl;
        String dir = get_TemplateSourceDirectory();
        if (dir == null || dir.length() == 0)
            return relativeUrl;
        if (dir.startsWith("/") && c != null)
            dir = app + (dir.indexOf('/', 1) < 0 ? "" : dir.substring(dir.indexOf('/', 1)));
        return dir.endsWith("/") ? dir + relativeUrl : dir + "/" + relativeUrl;
    }

    // ---------------------------------------------------------------- events

    public void add_Init(eventHandler h) { if (h != null) _init.add(h); }
    public void remove_Init(eventHandler h) { _init.remove(h); }
    public void add_Load(eventHandler h) { if (h != null) _load.add(h); }
    public void remove_Load(eventHandler h) { _load.remove(h); }
    public void add_PreRender(eventHandler h) { if (h != null) _preRender.add(h); }
    public void remove_PreRender(eventHandler h) { _preRender.remove(h); }
    public void add_Unload(eventHandler h) { if (h != null) _unload.add(h); }
    public void remove_Unload(eventHandler h) { _unload.remove(h); }
    public void add_DataBinding(eventHandler h) { if (h != null) _dataBinding.add(h); }
    public void remove_DataBinding(eventHandler h) { _dataBinding.remove(h); }
    public void add_Disposed(eventHandler h) { if (h != null) _disposed.add(h); }
    public void remove_Disposed(eventHandler h) { _disposed.remove(h); }

    /** Calls each handler of an event list with (sender, e). */
    public static void RaiseEvent(List<eventHandler> handlers, Object sender, EventArgs e)
    {
        for (eventHandler h : new ArrayList<eventHandler>(handlers))
            h.DynamicInvoke(new Object[] { sender, e });
    }

    public void OnInit(EventArgs e) { RaiseEvent(_init, this, e); }
    public void OnLoad(EventArgs e) { RaiseEvent(_load, this, e); }
    public void OnPreRender(EventArgs e) { RaiseEvent(_preRender, this, e); }
    public void OnUnload(EventArgs e) { RaiseEvent(_unload, this, e); }
    public void OnDataBinding(EventArgs e) { RaiseEvent(_dataBinding, this, e); }

    /** Passes an event up the parents until one handles it (returns true). */
    public void RaiseBubbleEvent(Object source, EventArgs args)
    {
        Control c = _parent;
        while (c != null)
        {
            if (c.OnBubbleEvent(source, args))
                return;
            c = c._parent;
        }
    }

    public boolean OnBubbleEvent(Object source, EventArgs args)
    {
        return false;
    }

    // ---------------------------------------------------------------- life cycle

    void InitRecursive()
    {
        if (_stage >= STAGE_INIT)
            return;
        if (_controls != null)
            for (Control c : new ArrayList<Control>(_controls.list()))
            {
                c._page = get_Page();
                c.InitRecursive();
            }
        OnInit(EventArgs.Empty);
        _stage = STAGE_INIT;
        TrackViewState();
        // children that OnInit itself added (a user control builds its tree there)
        if (_controls != null)
            for (Control c : new ArrayList<Control>(_controls.list()))
                c.InitRecursive();
    }

    void LoadRecursive()
    {
        if (_stage >= STAGE_LOAD)
            return;
        OnLoad(EventArgs.Empty);
        _stage = STAGE_LOAD;
        if (_controls != null)
            for (Control c : new ArrayList<Control>(_controls.list()))
                c.LoadRecursive();
    }

    void PreRenderRecursive()
    {
        if (_stage >= STAGE_PRERENDER)
            return;
        // Unlike .NET, which skips an invisible control's EnsureChildControls and its children,
        // this stub creates and walks them anyway and only skips OnPreRender.
        EnsureChildControls();
        if (get_Visible())
            OnPreRender(EventArgs.Empty);
        _stage = STAGE_PRERENDER;
        if (_controls != null)
            for (Control c : new ArrayList<Control>(_controls.list()))
                c.PreRenderRecursive();
    }

    void UnloadRecursive()
    {
        if (_controls != null)
            for (Control c : new ArrayList<Control>(_controls.list()))
                c.UnloadRecursive();
        OnUnload(EventArgs.Empty);
        Dispose();
    }

    public void EnsureChildControls()
    {
        if (!_childControlsCreated)
        {
            _childControlsCreated = true;
            CreateChildControls();
        }
    }

    public void CreateChildControls()
    {
    }

    public boolean get_ChildControlsCreated()
    {
        return _childControlsCreated;
    }

    public void set_ChildControlsCreated(boolean value)
    {
        if (!value && _childControlsCreated && _controls != null)
            _controls.Clear();
        _childControlsCreated = value;
    }

    public void DataBind()
    {
        OnDataBinding(EventArgs.Empty);
        if (_controls != null)
            for (Control c : new ArrayList<Control>(_controls.list()))
                c.DataBind();
    }

    public void Dispose()
    {
        RaiseEvent(_disposed, this, EventArgs.Empty);
    }

    // ---------------------------------------------------------------- rendering

    public void SetRenderMethodDelegate(RenderMethod renderMethod)
    {
        _renderMethod = renderMethod;
    }

    public void RenderControl(HtmlTextWriter writer)
    {
        if (_visible)
            Render(writer);
    }

    public void Render(HtmlTextWriter writer)
    {
        RenderChildren(writer);
    }

    public void RenderChildren(HtmlTextWriter writer)
    {
        if (_renderMethod != null)
        {
            _renderMethod.Invoke(writer, this);
            return;
        }
        if (_controls != null)
            for (Control c : new ArrayList<Control>(_controls.list()))
                c.RenderControl(writer);
    }
}
