// Replacement for .NET System.Web.UI.Page: the page life cycle (init, view state, posted data, load, postback events, pre-render, save, render) and the members this code calls.
package system.Web.UI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.Writer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import system.EventArgs;
import system.Collections.Specialized.NameValueCollection;
import system.Web.HttpApplication;
import system.Web.HttpContext;
import system.Web.HttpException;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.Web.HttpServerUtility;
import system.Web.HttpUtility;
import system.Web.SessionState.HttpSessionState;

public class Page extends TemplateControl implements system.Web.IHttpHandler
{
    public static final String VIEWSTATE_FIELD = "__VIEWSTATE";
    public static final String EVENTTARGET_FIELD = "__EVENTTARGET";
    public static final String EVENTARGUMENT_FIELD = "__EVENTARGUMENT";

    /**
     * The key is drawn anew each time this class loads, so view state signed before a restart or
     * by another process fails the check. .NET signs with the configured machine key.
     */
    private static final byte[] MAC_KEY = new byte[32];
    static
    {
        new SecureRandom().nextBytes(MAC_KEY);
    }
    private static final int MAC_LENGTH = 32;

    private HttpContext _context;
    /** The response of the request being served (kept as a field, as some code-behind reads it). */
    public HttpResponse response;
    private NameValueCollection _postData;
    private boolean _isPostBack;
    /**
     * This defaults to false, so view state is unsigned unless it is set, while .NET defaults
     * EnableViewStateMac to true.
     */
    private boolean _enableViewStateMac;
    private Object _fileDependencies;
    private final ValidatorCollection _validators = new ValidatorCollection();
    private boolean _validated;
    private final Map<String, String> _clientScriptBlocks = new LinkedHashMap<String, String>();
    private final Map<String, String> _startupScripts = new LinkedHashMap<String, String>();
    private final Map<String, String> _hiddenFields = new LinkedHashMap<String, String>();
    private final List<String> _onSubmitStatements = new ArrayList<String>();
    private final Set<String> _requiresPostBack = new LinkedHashSet<String>();
    private Set<String> _requiresPostBackFromLastRequest = new LinkedHashSet<String>();
    private final List<Control> _changedPostDataConsumers = new ArrayList<Control>();
    private final Set<Control> _processedPostData = new java.util.HashSet<Control>();
    private NameValueCollection _leftoverPostData;
    private IPostBackEventHandler _registeredRaiseEvent;
    private String _viewStateString;
    private boolean _formEnded;
    /**
     * This starts true, so the postback fields and script are always written. .NET writes them
     * only once a postback reference is asked for.
     */
    private boolean _postBackScriptNeeded = true;
    private String _formId = "Form1";
    private Object _pageStateToLoad;

    public Page()
    {
        set_Page(this);
    }

    // ------------------------------------------------------------ context

    public HttpContext get_Context()
    {
        return _context != null ? _context : HttpContext.get_Current();
    }

    public HttpApplication get_ApplicationInstance()
    {
        HttpContext c = get_Context();
        return c == null ? null : c.get_ApplicationInstance();
    }

    public HttpRequest get_Request()
    {
        HttpContext c = get_Context();
        if (c == null)
            throw new HttpException("Request is not available in this context.");
        return c.get_Request();
    }

    public HttpResponse get_Response()
    {
        HttpContext c = get_Context();
        if (c == null)
            throw new HttpException("Response is not available in this context.");
        return c.get_Response();
    }

    public HttpServerUtility get_Server()
    {
        HttpContext c = get_Context();
        return c == null ? new HttpServerUtility(null) : c.get_Server();
    }

    public HttpSessionState get_Session()
    {
        HttpContext c = get_Context();
        if (c == null || c.get_Session() == null)
            throw new HttpException("Session state can only be used when enableSessionState is set to true.");
        return c.get_Session();
    }

    public Page get_Page()
    {
        return this;
    }

    public boolean get_IsPostBack()
    {
        return _isPostBack;
    }

    public boolean get_EnableViewStateMac()
    {
        return _enableViewStateMac;
    }

    public void set_EnableViewStateMac(boolean value)
    {
        _enableViewStateMac = value;
    }

    public Object get_FileDependencies()
    {
        return _fileDependencies;
    }

    public void set_FileDependencies(Object value)
    {
        _fileDependencies = value;
    }

    /** Identifies the page type in its signed view state. */
    public int GetTypeHashCode()
    {
        // The base .NET Page returns 0 here. This gives the hash of the class name, which mac()
        // mixes into the signature.
        return getClass().getName().hashCode();
    }

    /** Physical path of a path relative to this page. */
    public String MapPath(String virtualPath)
    {
        HttpContext c = get_Context();
        if (c == null)
            return virtualPath;
        if (virtualPath != null && !virtualPath.startsWith("/") && !virtualPath.startsWith("~"))
        {
            String dir = c.get_Request().get_FilePath();
            int slash = dir.lastIndexOf('/');
            virtualPath = (slash >= 0 ? dir.substring(0, slash + 1) : "/") + virtualPath;
        }
        return c.get_Server().MapPath(virtualPath);
    }

    // ------------------------------------------------------------ validation

    public ValidatorCollection get_Validators()
    {
        return _validators;
    }

    /** Runs every validator of the page. */
    public void Validate()
    {
        _validated = true;
        for (int i = 0; i < _validators.get_Count(); i++)
            _validators.get_Item(i).Validate();
    }

    /** True when every validator passed; asking before Validate() ran is an error, as in .NET. */
    public boolean get_IsValid()
    {
        if (!_validated)
            throw new HttpException("Page.IsValid cannot be called before validation has taken place. It should be queried in the event handler for a control with CausesValidation=True.");
        for (int i = 0; i < _validators.get_Count(); i++)
            if (!_validators.get_Item(i).get_IsValid())
                return false;
        return true;
    }

    // ------------------------------------------------------------ client script and postback references

    public void RegisterClientScriptBlock(String key, String script)
    {
        if (!_clientScriptBlocks.containsKey(key))
            _clientScriptBlocks.put(key, script);
    }

    public boolean IsClientScriptBlockRegistered(String key)
    {
        return _clientScriptBlocks.containsKey(key);
    }

    public void RegisterStartupScript(String key, String script)
    {
        if (!_startupScripts.containsKey(key))
            _startupScripts.put(key, script);
    }

    public boolean IsStartupScriptRegistered(String key)
    {
        return _startupScripts.containsKey(key);
    }

    public void RegisterHiddenField(String hiddenFieldName, String hiddenFieldInitialValue)
    {
        if (!_hiddenFields.containsKey(hiddenFieldName))
            _hiddenFields.put(hiddenFieldName, hiddenFieldInitialValue);
    }

    public void RegisterOnSubmitStatement(String key, String script)
    {
        // The key is ignored, so a repeated key adds its script again, while .NET keeps one
        // statement per key.
        _onSubmitStatements.add(script);
    }

    /** Script that posts the form back with the control as event target. */
    public String GetPostBackEventReference(Control control)
    {
        return GetPostBackEventReference(control, "");
    }

    public String GetPostBackEventReference(Control control, String argument)
    {
        _postBackScriptNeeded = true;
        return "__doPostBack('" + jsEscape(control.get_UniqueID()) + "','" + jsEscape(argument == null ? "" : argument) + "')";
    }

    public String GetPostBackClientEvent(Control control, String argument)
    {
        return GetPostBackEventReference(control, argument);
    }

    public String GetPostBackClientHyperlink(Control control, String argument)
    {
        return "javascript:" + GetPostBackEventReference(control, argument);
    }

    private static String jsEscape(String s)
    {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** Makes the page call LoadPostData of the control on the next postback even when the form has no value under its name. */
    public void RegisterRequiresPostBack(Control control)
    {
        if (!(control instanceof IPostBackDataHandler))
            throw new HttpException("The control '" + control.get_ID() + "' must implement IPostBackDataHandler.");
        _requiresPostBack.add(control.get_UniqueID());
    }

    /** Makes the control the one whose RaisePostBackEvent is called in this postback. */
    public void RegisterRequiresRaiseEvent(IPostBackEventHandler control)
    {
        _registeredRaiseEvent = control;
    }

    // ------------------------------------------------------------ form rendering (called by the form control)

    /** Writes the hidden state fields, the postback script and the registered script blocks right after the form's opening tag. */
    public void BeginFormRender(HtmlTextWriter writer, String formUniqueID)
    {
        if (formUniqueID != null)
            _formId = formUniqueID;
        writer.Write(BuildFormStart());
    }

    /** Writes the startup scripts right before the form's closing tag. */
    public void EndFormRender(HtmlTextWriter writer)
    {
        _formEnded = true;
        writer.Write(BuildFormEnd());
    }

    /** The statements registered to run on submit, joined (for the form's onsubmit). */
    public String GetOnSubmitStatements()
    {
        StringBuilder sb = new StringBuilder();
        for (String s : _onSubmitStatements)
            sb.append(s);
        return sb.toString();
    }

    private String BuildFormStart()
    {
        StringBuilder sb = new StringBuilder("\r\n");
        if (_postBackScriptNeeded)
        {
            sb.append("<input type=\"hidden\" name=\"").append(EVENTTARGET_FIELD).append("\" value=\"\" />\r\n");
            sb.append("<input type=\"hidden\" name=\"").append(EVENTARGUMENT_FIELD).append("\" value=\"\" />\r\n");
        }
        sb.append("<input type=\"hidden\" name=\"").append(VIEWSTATE_FIELD).append("\" value=\"")
            .append(HttpUtility.HtmlAttributeEncode(_viewStateString == null ? "" : _viewStateString)).append("\" />\r\n");
        for (Map.Entry<String, String> e : _hiddenFields.entrySet())
            sb.append("<input type=\"hidden\" name=\"").append(HttpUtility.HtmlAttributeEncode(e.getKey())).append("\" id=\"")
                .append(HttpUtility.HtmlAttributeEncode(e.getKey())).append("\" value=\"")
                .append(HttpUtility.HtmlAttributeEncode(e.getValue())).append("\" />\r\n");
        if (_postBackScriptNeeded)
        {
            sb.append("\r\n<script language=\"javascript\" type=\"text/javascript\">\r\n<!--\r\n");
            sb.append("function __doPostBack(eventTarget, eventArgument) {\r\n");
            sb.append("\tvar theform = document.forms['").append(jsEscape(_formId)).append("'] || document.forms[0];\r\n");
            sb.append("\tif (theform.onsubmit && theform.onsubmit() == false) return;\r\n");
            sb.append("\ttheform.").append(EVENTTARGET_FIELD).append(".value = eventTarget.split('$').join(':');\r\n");
            sb.append("\ttheform.").append(EVENTARGUMENT_FIELD).append(".value = eventArgument;\r\n");
            sb.append("\ttheform.submit();\r\n}\r\n// -->\r\n</script>\r\n");
        }
        for (String script : _clientScriptBlocks.values())
            sb.append(script).append("\r\n");
        return sb.toString();
    }

    private String BuildFormEnd()
    {
        StringBuilder sb = new StringBuilder();
        for (String script : _startupScripts.values())
            sb.append("\r\n").append(script);
        sb.append("\r\n");
        return sb.toString();
    }

    // ------------------------------------------------------------ the request

    /** The postback data: the form of a POST (or the query string of a GET) that carries the page's state fields; null on a first request. */
    public NameValueCollection DeterminePostBackMode()
    {
        // a page run by Server.Execute / Transfer does not take the form posted to the first page as its own postback
        if (get_Context().get_ExecuteDepth() > 0)
            return null;
        HttpRequest req = get_Request();
        NameValueCollection c = "POST".equalsIgnoreCase(req.get_HttpMethod()) ? req.get_Form() : req.get_QueryString();
        if (c == null)
            return null;
        if (c.get_Item(VIEWSTATE_FIELD) == null && c.get_Item(EVENTTARGET_FIELD) == null)
            return null;
        return c;
    }

    public void ProcessRequest_IHttpHandler(HttpContext context)
    {
        ProcessRequest(context);
    }

    public boolean get_IsReusable_IHttpHandler()
    {
        return false;
    }

    /** Runs the page life cycle for the request and renders the page into the response. */
    public void ProcessRequest(HttpContext context)
    {
        _context = context;
        response = context.get_Response();
        context.set_Handler(this);
        try
        {
            FrameworkInitialize();
            HookUpAutomaticHandlers();
            _postData = DeterminePostBackMode();
            _isPostBack = _postData != null;
            InitRecursive();
            if (_isPostBack)
            {
                LoadPageViewState();
                ProcessPostData(_postData, true);
            }
            _stage = STAGE_VIEWSTATE;
            LoadRecursive();
            if (_isPostBack)
            {
                ProcessPostData(_leftoverPostData, false);
                RaiseChangedEvents();
                RaisePostBackEvent(_postData);
            }
            PreRenderRecursive();
            SavePageViewState();
            // renders into the buffered response (.NET's writer over Response.Output), so what the page writes through
            // Response meanwhile keeps its place; on an error the runtime clears the buffer for the error page
            final HttpResponse out = context.get_Response();
            HtmlTextWriter writer = new HtmlTextWriter(new Writer()
            {
                public void write(char[] cbuf, int off, int len) { out.Write(cbuf, off, len); }
                public void flush() { }
                public void close() { }
            });
            RenderControl(writer);
            writer.Flush();
        }
        finally
        {
            try
            {
                UnloadRecursive();
            }
            catch (RuntimeException e)
            {
                // an Unload failure must not hide the request's own outcome
                context.AddError(e);
            }
        }
    }

    // ------------------------------------------------------------ posted data and events

    private Control FindPostedControl(String key)
    {
        if (key == null || key.length() == 0 || key.startsWith("__"))
            return null;
        Control c = FindControl(key);
        if (c == null && (key.endsWith(".x") || key.endsWith(".y")))
            c = FindControl(key.substring(0, key.length() - 2));
        return c;
    }

    /** Hands the posted values to the controls they belong to (fBeforeLoad: the first pass; unknown names are retried after Load). */
    void ProcessPostData(NameValueCollection postData, boolean fBeforeLoad)
    {
        if (postData != null)
        {
            NameValueCollection leftover = null;
            String[] keys = postData.get_AllKeys();
            for (String key : keys)
            {
                if (key == null || key.startsWith("__"))
                    continue;
                Control c = FindPostedControl(key);
                if (c == null)
                {
                    if (fBeforeLoad)
                    {
                        if (leftover == null)
                            leftover = new NameValueCollection();
                        leftover.Add(key, postData.get_Item(key));
                    }
                    continue;
                }
                if (c instanceof IPostBackDataHandler)
                {
                    if (_processedPostData.add(c) && ((IPostBackDataHandler) c).LoadPostData(c.get_UniqueID(), _postData))
                        _changedPostDataConsumers.add(c);
                    _requiresPostBackFromLastRequest.remove(c.get_UniqueID());
                }
                else if (c instanceof IPostBackEventHandler)
                    RegisterRequiresRaiseEvent((IPostBackEventHandler) c);
            }
            if (fBeforeLoad)
                _leftoverPostData = leftover;
        }
        // controls that asked for their LoadPostData though the form has nothing under their name
        for (String id : new ArrayList<String>(_requiresPostBackFromLastRequest))
        {
            Control c = FindControl(id);
            if (c instanceof IPostBackDataHandler)
            {
                _requiresPostBackFromLastRequest.remove(id);
                if (_processedPostData.add(c) && ((IPostBackDataHandler) c).LoadPostData(id, _postData))
                    _changedPostDataConsumers.add(c);
            }
        }
    }

    /** Raises the change events of the controls whose posted value changed. */
    void RaiseChangedEvents()
    {
        for (Control c : new ArrayList<Control>(_changedPostDataConsumers))
            if (c.get_Page() == this)
                ((IPostBackDataHandler) c).RaisePostDataChangedEvent();
    }

    /** Raises the click/command of the control that posted the form back (__EVENTTARGET or a submit button). */
    void RaisePostBackEvent(NameValueCollection postData)
    {
        if (_registeredRaiseEvent != null)
        {
            RaisePostBackEvent(_registeredRaiseEvent, null);
            return;
        }
        String target = postData.get_Item(EVENTTARGET_FIELD);
        if (target != null && target.length() > 0)
        {
            Control c = FindControl(target);
            if (c instanceof IPostBackEventHandler)
            {
                RaisePostBackEvent((IPostBackEventHandler) c, postData.get_Item(EVENTARGUMENT_FIELD));
                return;
            }
        }
        Validate();
    }

    public void RaisePostBackEvent(IPostBackEventHandler sourceControl, String eventArgument)
    {
        sourceControl.RaisePostBackEvent(eventArgument);
    }

    // ------------------------------------------------------------ view state

    private void LoadPageViewState()
    {
        Object state = LoadPageStateFromPersistenceMedium();
        if (state == null)
            return;
        Object[] all = (Object[]) state;
        if (all[1] instanceof String[])
            for (String s : (String[]) all[1])
                _requiresPostBackFromLastRequest.add(s);
        _pageStateToLoad = all[0];
        LoadViewStateRecursive(_pageStateToLoad);
    }

    private void SavePageViewState()
    {
        Object tree = SaveViewStateRecursive();
        Set<String> ids = new LinkedHashSet<String>(_requiresPostBack);
        Object state = new Object[] { tree, ids.isEmpty() ? null : ids.toArray(new String[0]) };
        SavePageStateToPersistenceMedium(state);
    }

    /** Reads and checks the posted __VIEWSTATE field. */
    public Object LoadPageStateFromPersistenceMedium()
    {
        String s = _postData == null ? null : _postData.get_Item(VIEWSTATE_FIELD);
        if (s == null || s.length() == 0)
            return null;
        return DecodeViewState(s);
    }

    /** Keeps the encoded state for the form's __VIEWSTATE field. */
    public void SavePageStateToPersistenceMedium(Object viewState)
    {
        _viewStateString = EncodeViewState(viewState);
    }

    String EncodeViewState(Object state)
    {
        // The state goes through Java serialization over gzip, then Base64. State written by
        // .NET's own formatter cannot be read here, nor the reverse.
        byte[] data = serialize(state);
        if (_enableViewStateMac)
        {
            byte[] mac = mac(data);
            byte[] both = new byte[data.length + mac.length];
            System.arraycopy(data, 0, both, 0, data.length);
            System.arraycopy(mac, 0, both, data.length, mac.length);
            data = both;
        }
        return Base64.getEncoder().encodeToString(data);
    }

    Object DecodeViewState(String s)
    {
        byte[] data;
        try
        {
            data = Base64.getDecoder().decode(s.trim());
        }
        catch (IllegalArgumentException e)
        {
            throw new HttpException("The View State is invalid for this page and might be corrupted.", e);
        }
        if (_enableViewStateMac)
        {
            if (data.length < MAC_LENGTH)
                throw new HttpException("Validation of viewstate MAC failed.");
            byte[] payload = java.util.Arrays.copyOf(data, data.length - MAC_LENGTH);
            byte[] given = java.util.Arrays.copyOfRange(data, data.length - MAC_LENGTH, data.length);
            if (!MessageDigest.isEqual(given, mac(payload)))
                throw new HttpException("Validation of viewstate MAC failed.");
            data = payload;
        }
        try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(data))))
        {
            return in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new HttpException("The View State is invalid for this page and might be corrupted.", e);
        }
    }

    private byte[] mac(byte[] data)
    {
        try
        {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(MAC_KEY, "HmacSHA256"));
            m.update(data);
            int h = GetTypeHashCode();
            m.update(new byte[] { (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h });
            return m.doFinal();
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] serialize(Object state)
    {
        try
        {
            return gzipSerialize(state);
        }
        catch (IOException e)
        {
            // some value deep in the state cannot be written: leave those values out
            try
            {
                // Unlike .NET, which fails on a value it cannot serialize, this writes null for
                // it. Only plain Object[] nesting is searched, so any other container holding such
                // a value becomes null as a whole.
                return gzipSerialize(sanitize(state));
            }
            catch (IOException e2)
            {
                throw new HttpException("The view state could not be serialized.", e2);
            }
        }
    }

    private static byte[] gzipSerialize(Object state) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes)))
        {
            out.writeObject(state);
        }
        return bytes.toByteArray();
    }

    private static Object sanitize(Object o)
    {
        if (o instanceof Object[] && o.getClass() == Object[].class)
        {
            Object[] a = (Object[]) o;
            Object[] r = new Object[a.length];
            for (int i = 0; i < a.length; i++)
                r[i] = sanitize(a[i]);
            return r;
        }
        return isSerializable(o) ? o : null;
    }

    private static boolean isSerializable(Object o)
    {
        if (o == null)
            return true;
        if (!(o instanceof Serializable))
            return false;
        try (ObjectOutputStream out = new ObjectOutputStream(OutputStream.nullOutputStream()))
        {
            out.writeObject(o);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * The body is empty, so no Error handlers run, whereas .NET raises the Error event here.
     */
    public void OnError(EventArgs e)
    {
    }
}
