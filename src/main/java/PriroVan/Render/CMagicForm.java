package PriroVan.Render;

import PriroVan.Authentication.CCredential;
import PriroVan.BL.Item.CItem;
import PriroVan.BL.User.CUser;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.ERenderMode;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CFact;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.Render.Util.CASP;
import PriroVan.Render.Util.CCalendar;
import PriroVan.Render.Util.CFormatUtil;
import PriroVan.Render.Util.CHTML;
import PriroVan.UI.WFBase.CPrintGrid;
import PriroVan.Util.DataTableConverter;
import PriroVan.WFES.Query.QueryParamInfo;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.CProcess;
import PriroVan.UI.WFBiz.CLetter;

import Vision.Defs.EDataType;

import system.Collections.Specialized.NameValueCollection;
import system.Collections.Specialized.StringCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.ValueType;

import utils.ByrefPtr;

/**
 * The form engine every magic form derives from: it renders the fields described by a property
 * description table (one row per field, see {@link #FillPropertyVars}) as an HTML form, each field
 * type by its d* renderer, writes the validation script and reads posted values back into the case
 * entity or its scope through XPath.
 */
public abstract class CMagicForm extends Objectpeer implements IMagicForm, IDisposable
{
    public static final String AN_iNET = "prirovan.render";

    /** A field shown as a column of a join grid. */
    public static class JoinGridFieldInfo extends ValueType
    {
        public SPropertyForm sPF;
        public DataRow drPD;
    }

    /** What a join grid (the rows related to an entity through a fact) needs to render. */
    public static class JoinGridParam extends ValueType
    {
        /**
         * FieldRenderGrid reads oRightEntity (its id and surrogate key column) and idEditForm;
         * oRightEntity must be set before a grid renders Edit or Delete links.
         */
        public int idRender;
        public CFact oFact;
        public CEntity oRightEntity;
        public int idAddForm;
        public int idEditForm;
        public boolean bAllowDelete;
        public DataTable dtMultipleMultiple;
        public String sEntityContext;
        public SPropertyForm sPFJoinGrid;
    }

    /** A tab of the form: its display name and order. */
    public static class PropertyTab extends ValueType
    {
        /**
         * The order is kept as text: comparing these values as strings puts "10" before "9".
         */
        public String srdrTabDisplayName;
        public String srdrTabDisplayOrder;
    }

    // Page and business objects
    public ISite m_PageContext;
    public CHTML H;
    public CASP A;
    public CItem m_oItem;
    public CUser m_oUser;
    public CProcess m_pInfo;
    public CEntity m_oEntity;
    public CEntity oContextEnt;
    public CaseScope m_Scope;
    public PriroVan.EntityManager.Entities.ejb.BaseEntity m_BaseEntity;
    public PriroVan.BL.CBLAuthorization m_oBLAuthorization;

    // Form data
    public String sPagUp = "";
    public int idWFClass;
    /**
     * -1 (and any value up to 0) means a new case: get_RenderMode switches to Edit only above 0.
     */
    public int idCase = -1;
    public int m_idWorkItem;
    public int m_idTask;
    public DataSet dsCase;
    public String sHelpText = "";
    public String m_sEntityContext = "";
    public boolean m_bEditable = true;
    public boolean m_bPrinterFriendly;
    public boolean m_isQueryForm;
    public boolean bAllowDuplicatedFields;
    public boolean bCDRendered;
    public int m_iGridSize = 10;
    public int m_iLastIdRenderGroup = -1;
    public int m_iLastIdRenderTab = -1;
    public int m_iTabCount;
    public arrayList m_alPrpTab;
    /**
     * Null until ProcessForm reads a post. Once set, add-mode rendering also looks up values, so a
     * rejected post shows what the user typed.
     */
    public hashtable m_htPosted;
    /** The value of the field being rendered (a field with a fixed value keeps its own). */
    public Object m_oFieldValue;
    public java.util.List<String> m_alMessages;

    // Client script
    public StringBuilder sbJSValCode = new StringBuilder();
    /**
     * The number of vfN functions written so far, and the index of the next one; VerifyForm loops
     * up to it.
     */
    public int iValFunctionIdx;
    public StringCollection m_arrsRenderCommandScripts = new StringCollection();
    /**
     * 0 means not yet read; get_ControlFocus fills it on first use.
     */
    public int m_iControlFocus;

    // Button captions
    public String sBtnNext = "";
    public String sBtnBack = "";
    public String sBtnSave = "";
    public String sBtnReturn = "";
    public String sBtnJoinSearch = "";
    public String sBtnSubmit = "";
    public String sBtnFinish = "";
    public String sBtnSearch = "";

    public boolean m_bDisposed;

    public CMagicForm()
    {
    }

    public CMagicForm(ISite PageContext)
    {
        m_PageContext = PageContext;
        H = new CHTML(PageContext);
        A = new CASP(PageContext);
        // The instanceof tests leave the item and user null when the site returns another type. A
        // foreign authorization is replaced by a new CBLAuthorization, so with a page it is never
        // null.
        if (PageContext != null)
        {
            Object item = PageContext.GetItemObject_ISite();
            m_oItem = item instanceof CItem ? (CItem) item : null;
            Object user = PageContext.GetUserObject_ISite();
            m_oUser = user instanceof CUser ? (CUser) user : null;
            IBLAuthorization authorization = PageContext.get_oBLAuthorization_ISite();
            m_oBLAuthorization = authorization instanceof PriroVan.BL.CBLAuthorization
                    ? (PriroVan.BL.CBLAuthorization) authorization : new PriroVan.BL.CBLAuthorization();
        }
        // Without a page the ids keep their defaults: idCase -1, the others 0.
        if (PageContext != null)
            ReadRequestIds();
        // resource() falls back to the key itself, so a missing entry shows e.g. "BtnSave" rather
        // than null.
        sBtnNext = resource("BtnNext");
        sBtnBack = resource("BtnBack");
        sBtnSave = resource("BtnSave");
        sBtnReturn = resource("BtnReturn");
        sBtnJoinSearch = resource("BtnJoinSearch");
        // Submit uses the Next caption, so both captions are the same text and ProcessButton sends
        // either to the Next branch. Captions must stay distinct from Save and Back, since buttons
        // are told apart only by caption.
        sBtnSubmit = resource("BtnNext");
        sBtnFinish = resource("BtnFinish");
        sBtnSearch = resource("BtnSearch");
    }

    /** idCase, idTask, idWorkitem and the process class of a new case (I_IDCATEGORY1) from the request or the form's hidden fields. */
    public void ReadRequestIds()
    {
        // Each id can also come from its h_ hidden field, which ProcessForm writes back, so the
        // ids survive a post-back.
        idCase = A.ReadQFInt("idCase", -1, MagicFormDefs.pfxHidden + "idCase");
        m_idTask = A.ReadQFInt("idTask", 0, MagicFormDefs.pfxHidden + "idTask");
        m_idWorkItem = A.ReadQFInt("idWorkitem", 0, MagicFormDefs.pfxHidden + "idWorkitem");
        idWFClass = A.ReadQFInt(MagicFormDefs.pfxInternal + "IDCATEGORY1", 0, MagicFormDefs.pfxHidden + "idWFClass");
    }

    private static String resource(String key)
    {
        // A missing resource yields its key, so callers never receive null text.
        String value = CResourceManager.get_RM().GetString(key);
        return value == null ? key : value;
    }

    /** Writes text to the page. */
    protected void W(String text)
    {
        // Writes straight to the response; it still works after Dispose, which keeps
        // m_PageContext.
        m_PageContext.RespWrite_ISite(text);
    }

    //---------------------------------------------------------------------------------------------
    // Value tests
    //---------------------------------------------------------------------------------------------

    /** True for null and for the database null. */
    public static boolean IsNull(Object oValue)
    {
        // Checks both identity and type, so any DBNull instance counts as null, not just
        // DBNull.Value.
        return oValue == null || oValue == DBNull.Value || oValue instanceof DBNull;
    }

    /** True for null, the database null and text that is empty or blank. */
    public static boolean IsEmpty(Object sValue)
    {
        // Text is trimmed first: "  " is empty, but "0" is not.
        return IsNull(sValue) || Objectpeer.ToString(sValue).trim().length() == 0;
    }

    private static String str(Object value)
    {
        // Null and DBNull both become "", so callers can concatenate and call length() without a
        // null check.
        return IsNull(value) ? "" : Objectpeer.ToString(value);
    }

    private static int toInt(Object value, int def)
    {
        // Blank or unconvertible input gives the default: toInt("abc", 1) is 1 and toInt(" ", 0)
        // is 0.
        if (IsEmpty(value))
            return def;
        try
        {
            return Convert.ToInt32(value);
        } catch (RuntimeException e)
        {
            return def;
        }
    }

    /** Escapes the characters that are significant in HTML text and quoted attributes. */
    public String HtmlEncode(String text)
    {
        // Null becomes "". Both quote kinds are escaped, so the output fits either single- or
        // double-quoted attributes: a<b "c" becomes a&lt;b &quot;c&quot;.
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private String enc(Object value)
    {
        return HtmlEncode(str(value));
    }

    //---------------------------------------------------------------------------------------------
    // Life cycle and modes
    //---------------------------------------------------------------------------------------------

    public ERenderMode get_RenderMode()
    {
        // A copy of the constant is returned. RenderPropertyDesc compares by value__, not by
        // identity.
        if (idCase > 0)
            return (ERenderMode) ERenderMode.Edit.MemberwiseClone();
        return (ERenderMode) ERenderMode.Add.MemberwiseClone();
    }

    public void Dispose_IDisposable()
    {
        Dispose();
    }

    public void Dispose()
    {
        // Safe to call twice. Afterwards A is null, so any method that reads the request through A
        // throws NullPointerException; the page, user and scope are kept.
        if (m_bDisposed)
            return;
        m_oItem = null;
        m_oEntity = null;
        dsCase = null;
        A = null;
        H = null;
        m_bDisposed = true;
    }

    /** Writes what the page buffered so far and returns it (empty when nothing is buffered). */
    public String flushOutputCache()
    {
        return "";
    }

    /** Index of the field that gets the focus when the form loads. */
    public int get_ControlFocus()
    {
        // Only 0 counts as unread, so a focus of 0 is read from the request again on every call.
        if (m_iControlFocus == 0)
            m_iControlFocus = A.ReadQFInt("Focus", 0, MagicFormDefs.pfxHidden + "Focus");
        return m_iControlFocus;
    }

    /** Whether the form asks the user to confirm before submitting. */
    public boolean get_bPromptUserConfirmation()
    {
        String setting = m_PageContext.ReadAppSettings_ISite("PromptUserConfirmation", "1");
        // Any setting other than "0" prompts, including the default "1" and text such as "false".
        return !"0".equals(setting);
    }

    //---------------------------------------------------------------------------------------------
    // Return URL
    //---------------------------------------------------------------------------------------------

    /** Where the form returns to: the posted ReturnURL, else the referring page. */
    public String get_ReturnURL()
    {
        String sReturnURL = A.ReadQFString("ReturnURL", "", MagicFormDefs.pfxHidden + "ReturnURL");
        // A posted ReturnURL wins and goes through GetBAURL_ISite. Otherwise the Referer header is
        // used, and "" when there is none; ProcessButton turns "" into the running-cases list.
        if (sReturnURL != null && sReturnURL.length() > 0)
            return m_PageContext.GetBAURL_ISite(sReturnURL);
        String referer = m_PageContext.get_Request_ISite().get_ServerVariables_IHttpRequest().get_Item("HTTP_REFERER");
        return referer == null ? "" : referer;
    }

    /** The query values that bring the user back to this form: those of the current request. */
    public hashtable GetHashReturnURL()
    {
        hashtable ret = new hashtable();
        NameValueCollection qs = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest();
        for (int i = 0; i < qs.get_Count(); i++)
        {
            String key = qs.GetKey(i);
            // Keys are compared ignoring case. ReturnURL is dropped so return URLs do not nest,
            // and idRender is dropped so BuildReturnURL can set its own. A value without a key is
            // skipped.
            if (key != null && !key.equalsIgnoreCase("ReturnURL") && !key.equalsIgnoreCase("idRender"))
                ret.set_Item(key, qs.get_Item(i));
        }
        return ret;
    }

    public String BuildReturnURL(int idRender)
    {
        // For a request Detalle.aspx?idCase=5&ReturnURL=x and idRender 12, idCase is kept,
        // ReturnURL is dropped and idRender=12 is added.
        return BuildReturnURL(idRender, GetHashReturnURL());
    }

    /**
     * The URL of this page with the given query values (and the field to focus, when idRender is
     * set), encoded to travel as a ReturnURL parameter.
     */
    public String BuildReturnURL(int idRender, hashtable htQueryString)
    {
        String url = m_PageContext.get_URL_ISite();
        if (url == null)
            url = "";
        // The current query string is cut off and rebuilt only from the given values.
        int q = url.indexOf('?');
        if (q >= 0)
            url = url.substring(0, q);
        // idRender is written into the caller's own table, not a copy; with no table a new one is
        // used.
        hashtable values = htQueryString == null ? new hashtable() : htQueryString;
        if (idRender > 0)
            values.set_Item("idRender", Integer.toString(idRender));
        String qs = A.BuildQueryString(values);
        // Handles a query string built with or without its leading "?".
        if (qs != null && qs.length() > 0)
            url = url + (qs.startsWith("?") ? qs : "?" + qs);
        return m_PageContext.BuildBAURLEncoded_ISite(url);
    }

    //---------------------------------------------------------------------------------------------
    // Entity and scope access
    //---------------------------------------------------------------------------------------------

    /** The entity (case) the form edits; loaded by the subclass that knows which one it is. */
    public CEntity get_oEntity()
    {
        return m_oEntity;
    }

    public void set_oEntity(CEntity value)
    {
        m_oEntity = value;
    }

    public ISite getCurrentPageContext()
    {
        return m_PageContext;
    }

    /** The XPath of the edited entity inside the case, ending with a dot when not empty. */
    public String get_sXpathPrefix()
    {
        // Callers append a field name directly (prefix + name), relying on the trailing dot that
        // BuildXPath adds with true.
        return BAUtil.BuildXPath(m_sEntityContext == null ? "" : m_sEntityContext, true);
    }

    /** The metadata form of {@link #get_sXpathPrefix()} (filters removed). */
    public String get_sXpathMetadataPrefix()
    {
        return BACEntityManagerUtil.convertXPathToMetadata(get_sXpathPrefix());
    }

    /** Whether values are read and written through a scope rather than directly on the entity. */
    public boolean GetScopeEnabled()
    {
        if (m_Scope != null)
            return true;
        // A posted flag of 0 or 1 overrides the process definition; any other value from 0 up
        // means off, e.g. 2. Absent (-1) falls back to the process, and with no process the result
        // is false.
        int flag = A.ReadQFInt("isScopeEnabled", -1, MagicFormDefs.pfxHidden + "isScopeEnabled");
        if (flag >= 0)
            return flag == 1;
        return m_pInfo != null && m_pInfo.get_ProcessDefinition().get_SupportsScopes();
    }

    /** The scope of the form: the one set by the subclass, else the one named by idScope. */
    public CaseScope getScope()
    {
        if (m_Scope == null)
        {
            // Once found, the scope is cached. A missing id, an id up to 0, or a scope that is not
            // a CaseScope leaves null, and the request is read again on the next call.
            int idScope = A.ReadQFInt("idScope", 0, MagicFormDefs.pfxHidden + "idScope");
            if (idScope > 0)
            {
                try
                {
                    Object scope = ScopeManager.getScopeManager().getScope(idScope);
                    if (scope instanceof CaseScope)
                        m_Scope = (CaseScope) scope;
                } catch (Exception e)
                {
                    // getScope may throw checked exceptions; they leave here unchecked, wrapped in
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
        return m_Scope;
    }

    public boolean get_isInScope()
    {
        // Scopes enabled but none found falls back to reading and writing the entity directly.
        return GetScopeEnabled() && getScope() != null;
    }

    public CEntity GetEMEntityXPath(String sXPath)
    {
        return BACEntityManagerUtil.GetEMEntityXPath(get_oEntity(), sXPath);
    }

    public CAttribute GetEMAttXPath(String sXPath)
    {
        return BACEntityManagerUtil.GetEMAttXPath(get_oEntity(), sXPath);
    }

    public CAttribute GetEMAttXPath(String sXPath, boolean bRemoveFilters)
    {
        return BACEntityManagerUtil.GetEMAttXPath(get_oEntity(), sXPath, bRemoveFilters);
    }

    /** The value at the XPath: from the scope when there is one, else from the entity. */
    public Object GetEMValueXPath(String sXPath)
    {
        if (get_isInScope())
        {
            try
            {
                return getScope().getXPath(sXPath);
            } catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
        return BACEntityManagerUtil.GetEMValueXPath(get_oEntity(), sXPath);
    }

    /** Writes the value at the XPath: into the scope when there is one, else into the entity. */
    public void SetEMValueXPath(String sXPath, Object oValue)
    {
        try
        {
            // The same scope-or-entity choice as GetEMValueXPath, so reads and writes always go to
            // the same place.
            if (get_isInScope())
                getScope().setXPath(sXPath, oValue);
            else
                BACEntityManagerUtil.SetEMValueXPath(get_oEntity(), sXPath, oValue);
        } catch (RuntimeException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    // The attribute path of a field: the entity prefix (E_) of its name taken off.
    private static String attPath(String sXPath)
    {
        // "E_Customer.E_Name" becomes "Customer.Name": the leading prefix is dropped, then the
        // last segment's prefix. Middle segments keep theirs ("E_A.E_B.E_C" becomes "A.E_B.C").
        // With no dot, only the leading prefix goes.
        String path = sXPath.startsWith(MagicFormDefs.pfxEntity) ? sXPath.substring(MagicFormDefs.pfxEntity.length()) : sXPath;
        int dot = path.lastIndexOf('.') + 1;
        return dot > 0 && path.startsWith(MagicFormDefs.pfxEntity, dot) ? path.substring(0, dot) + path.substring(dot + MagicFormDefs.pfxEntity.length()) : path;
    }

    /** The data type of the attribute at the XPath (or field name). */
    public EDataType GetAttType(String sXPath)
    {
        CAttribute att = GetEMAttXPath(BACEntityManagerUtil.convertXPathToMetadata(attPath(sXPath)), true);
        // An unknown attribute is treated as VarChar, so its posted text is stored as text.
        return att == null ? EDataType.VarChar : att.get_Type();
    }

    /** The maximum length of the attribute at the XPath (0 when it has none). */
    public int GetAttMaxLength(String sXPath)
    {
        CAttribute att = GetEMAttXPath(BACEntityManagerUtil.convertXPathToMetadata(attPath(sXPath)), true);
        return att == null ? 0 : att.get_MaxLength();
    }

    /** Converts posted text to a value of the data type, in the page's cultures. */
    public Object FormatValue(String sValue, EDataType eDataType)
    {
        // A new formatter on every call, built from the page's currency and UI cultures, so the
        // same text can convert differently per user.
        CFormatUtil format = new CFormatUtil(m_PageContext.get_CurrencyCulture_ISite(), m_PageContext.get_CurrentUICulture_ISite());
        return format.FormatValue(sValue, eDataType);
    }

    /** The instance of the entity at the XPath, optionally creating the related instance. */
    public CEntity GetEntityInstance(String sAttribPath, boolean bAddEntity)
    {
        CEntity entity = GetEMEntityXPath(sAttribPath);
        // Only a missing entity falls back to GetEntityRelInstance, which returns the edited
        // entity itself for an empty path.
        if (entity == null && bAddEntity)
            entity = GetEntityRelInstance(sAttribPath);
        return entity;
    }

    /** The entity related to the edited one through the XPath of a relation. */
    public CEntity GetEntityRelInstance(String sAttribPath)
    {
        // An empty or null context means the edited entity, not a related one.
        if (sAttribPath == null || sAttribPath.length() == 0)
            return get_oEntity();
        return GetEMEntityXPath(BAUtil.BuildXPath(sAttribPath, false));
    }

    /** The name of the attribute shown for a related entity (its display attribute). */
    public String GetDisplayAttribute(SPropertyForm sPF, Object idDisplayAttrib)
    {
        CEntity related = GetEntityRelInstance(sPF.sEntityContext);
        if (related != null && !IsEmpty(idDisplayAttrib))
        {
            Object att = related.get_AttributesID().get_Item(new system.Int32(Convert.ToInt32(idDisplayAttrib)));
            if (att instanceof CAttribute)
                return ((CAttribute) att).get_Name();
        }
        // With no related entity, an empty id, or an id that is not an attribute, the field's own
        // name is used.
        return sPF.sName;
    }

    /** Reads the extended render properties of a field (RENDEREX.rdrXML: one child element of the root per property). */
    public hashtable ReadExtendedProp(Object oRenderEx)
    {
        hashtable ht = new hashtable();
        // Null or blank XML gives an empty table, so callers can test keys without a null check.
        if (IsEmpty(oRenderEx))
            return ht;
        try
        {
            for (java.util.Map.Entry<String, String> e : PriroVan.bpm.render.metadata.RenderexUtil.getRenderExMap(Objectpeer.ToString(oRenderEx)).entrySet())
                ht.set_Item(e.getKey(), e.getValue());
        }
        catch (PriroVan.bpm.render.metadata.RenderExException ex)
        {
            // Only the message is carried over; the RenderExException is not attached as cause.
            throw new system.ApplicationException(ex.getMessage());
        }
        return ht;
    }

    /** Puts a posted field into the entity (or scope). */
    public boolean ProcessInputField(boolean bButtonJoinSearchDialog, boolean bIsScopeEnabled, String sJoinSearchPath,
            String sAllKey, String sKeyPref, String sKey, String sValue, boolean bNewAssociation)
    {
        // Hidden (h_) fields and __VIEWSTATE are never written to the case; for them the method
        // returns false.
        if (MagicFormDefs.pfxHidden.equals(sKeyPref) || "__VIEWSTATE".equals(sAllKey))
            return false;
        String xpath = BAUtil.BuildXPath(bButtonJoinSearchDialog && sJoinSearchPath != null && sJoinSearchPath.length() > 0
                ? sJoinSearchPath : sAllKey);
        // The data type comes from the posted name, even when the value goes to the join-search
        // path.
        Object oVal = FormatValue(sValue, GetAttType(sAllKey));
        SetEMValueXPath(xpath, oVal);
        return true;
    }

    public void RefreshScopeData()
    {
        RefreshScopeData(A.ReadQFString(MagicFormDefs.pfxHidden + "Button", ""));
    }

    /** Copies the posted fields of the form into the entity (or scope). */
    public void RefreshScopeData(String sButton)
    {
        NameValueCollection form = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
        boolean scope = GetScopeEnabled();
        for (int i = 0; i < form.get_Count(); i++)
        {
            String sAllKey = A.CleanString(form.GetKey(i));
            // The first two characters are the prefix, so shorter keys cannot carry one and are
            // skipped.
            if (sAllKey == null || sAllKey.length() < 2)
                continue;
            String sKeyPref = sAllKey.substring(0, 2);
            String sValue = A.CleanString(form.get_Item(i));
            ProcessInputField(false, scope, "", sAllKey, sKeyPref, sAllKey.substring(2), sValue, false);
        }
    }

    /** Saves the scope's values (committing them when bCommit). */
    public void serializeScopeData(boolean bCommit)
    {
        CaseScope scope = getScope();
        if (scope == null)
            return;
        // Persist runs before commit, so a commit always follows a save. Without bCommit the
        // values are saved but not committed.
        ScopeManager.getScopeManager().persist(scope);
        if (bCommit)
            scope.commit();
    }

    /** Runs the rule posted with the form (h_idRuleToExecute), if any. */
    public void ExecuteRule()
    {
        int idRule = A.ReadQFInt("idRuleToExecute", 0, MagicFormDefs.pfxHidden + "idRuleToExecute");
        // An absent id or one up to 0 runs nothing. The rule's context is the entity prefix
        // without its trailing dot.
        if (idRule > 0)
            PriroVan.Rules.CRuleEngine.evalRule(idRule, getScope(), BAUtil.BuildXPath(get_sXpathPrefix(), false),
                    m_oUser == null ? null : m_oUser.get_Credential(), null);
    }

    /**
     * Checks that every required, visible and editable field of the form has a value under the
     * XPath; throws CValidationException naming the missing ones.
     */
    public boolean ValidateForm(String sXPath)
    {
        // No description table means nothing to check, and the form is valid.
        if (dsCase == null || !dsCase.get_Tables().Contains("PD"))
            return true;
        DataTable dtPD = dsCase.get_Tables().get_Item("PD");
        java.util.List<String> missing = new java.util.ArrayList<String>();
        for (int i = 0; i < dtPD.get_Rows().get_Count(); i++)
        {
            // Built as editable, so only rdrEditable decides whether a field is checked; the
            // form's m_bEditable is not consulted.
            SPropertyForm sPF = FillPropertyVars(dtPD.get_Rows().get_Item(i), dtPD, true);
            if (sPF.iRequired != 1 || sPF.iVisible == 0 || sPF.iEditable == 0 || sPF.sName.length() == 0)
                continue;
            // sXPath gets a trailing dot before the name, e.g. "Customer" and "Name" give
            // "Customer.Name"; an empty sXPath leaves just the name.
            Object value = GetEMValueXPath(BAUtil.BuildXPath(BAUtil.BuildXPath(sXPath, true) + sPF.sName));
            if (IsEmpty(value))
                missing.add(system.string.Format(resource("RequiredField"), new Object[] { sPF.sDisplayName }));
        }
        // Every missing field is collected before throwing, so the user sees them all at once.
        if (!missing.isEmpty())
            throw new CValidationException(missing);
        return true;
    }

    //---------------------------------------------------------------------------------------------
    // Property description
    //---------------------------------------------------------------------------------------------

    /** Reads one field of the property description table into an SPropertyForm. */
    public SPropertyForm FillPropertyVars(DataRow drPD, DataTable dtPD, boolean bEditable)
    {
        SPropertyForm sPF = new SPropertyForm();
        // A column the table lacks yields null and so the default: type 1 (text), editable 1,
        // visible 1, required 0, other numbers 0.
        sPF.idRender = toInt(col(drPD, dtPD, "idRender"), 0);
        sPF.idAttrib = toInt(col(drPD, dtPD, "idAttrib"), 0);
        sPF.idFact = toInt(col(drPD, dtPD, "idFact"), 0);
        // The attribute name wins; rdrName is used only for fields with no attribute.
        sPF.sName = str(col(drPD, dtPD, "attribName"));
        if (sPF.sName.length() == 0)
            sPF.sName = str(col(drPD, dtPD, "rdrName"));
        sPF.sDisplayName = str(col(drPD, dtPD, "rdrDisplayName"));
        // Set before the type-24 override below, so an internal field keeps the caption taken from
        // its original name.
        if (sPF.sDisplayName.length() == 0)
            sPF.sDisplayName = sPF.sName;
        sPF.sDescription = str(col(drPD, dtPD, "rdrDescription"));
        sPF.sHelpText = str(col(drPD, dtPD, "rdrHelpText"));
        sPF.iType = toInt(col(drPD, dtPD, "rdrType"), 1);
        sPF.idDisplayForm = col(drPD, dtPD, "idDisplayForm");
        sPF.iMaxLength = toInt(col(drPD, dtPD, "rdrMaxLength"), 0);
        sPF.idEntRelated = col(drPD, dtPD, "idEntRelated");
        sPF.idDisplayAttrib = col(drPD, dtPD, "idDisplayAttrib");
        sPF.idOrderByAttrib = col(drPD, dtPD, "idOrderByAttrib");
        sPF.sFilterAttrib = col(drPD, dtPD, "filterAttrib");
        sPF.sDependsOnField = col(drPD, dtPD, "rdrDependsOn");
        sPF.sNamePrefix = MagicFormDefs.pfxEntity;
        sPF.sEntityContext = m_sEntityContext;
        sPF.iRequired = toInt(col(drPD, dtPD, "rdrRequired"), 0);
        // A read-only form forces every field to 0, whatever rdrEditable says.
        sPF.iEditable = bEditable ? toInt(col(drPD, dtPD, "rdrEditable"), 1) : 0;
        sPF.iVisible = toInt(col(drPD, dtPD, "rdrVisible"), 1);
        sPF.iTypeDisplayField = toInt(col(drPD, dtPD, "rdrTypeDisplayField"), 0);
        sPF.iLineBreak = toInt(col(drPD, dtPD, "rdrLineBreak"), 0);
        sPF.iSubmitOnChange = toInt(col(drPD, dtPD, "rdrSubmitOnChange"), 0);
        sPF.idRenderTab = toInt(col(drPD, dtPD, "IdRenderTab"), 0);
        sPF.idButtonRule = col(drPD, dtPD, "idButtonRule");
        sPF.idUserField = col(drPD, dtPD, "idUserField");
        sPF.bHasRequiredBehaviour = sPF.iRequired == 1;
        sPF.oRenderEx = ReadExtendedProp(col(drPD, dtPD, "rdrXML"));
        // Must come after oRenderEx is filled, because the internal name is read from it.
        if (sPF.iType == 24)
        {
            // an internal (case) field posts as I_ and its internal name, as the query reads it
            sPF.sNamePrefix = MagicFormDefs.pfxInternal;
            sPF.sName = str(sPF.get_RenderEx().get_Item("InternalName")).toUpperCase();
        }
        return sPF;
    }

    // The column of the row, or null when the table has no such column.
    private static Object col(DataRow dr, DataTable dt, String name)
    {
        // With no table given, the row's own table is used. A table lacking the column gives null,
        // so the field takes its default rather than failing.
        DataTable table = dt != null ? dt : dr.get_Table();
        if (table != null && !table.get_Columns().Contains(name))
            return null;
        return dr.get_Item(name);
    }

    /** The tabs of the form, in the order of the description table. */
    public arrayList GetPropertyTab(DataTable dtPD)
    {
        arrayList tabs = new arrayList();
        java.util.Set<Object> seen = new java.util.HashSet<Object>();
        for (int i = 0; i < dtPD.get_Rows().get_Count(); i++)
        {
            DataRow dr = dtPD.get_Rows().get_Item(i);
            Object id = col(dr, dtPD, "IdRenderTab");
            // Rows without a tab are skipped. Each tab is kept once, keyed by the text of its id,
            // and its first row supplies the name and order. Tabs come in row order;
            // rdrTabDisplayOrder is read but not used to sort them.
            if (IsNull(id) || !seen.add(Objectpeer.ToString(id)))
                continue;
            PropertyTab tab = new PropertyTab();
            tab.srdrTabDisplayName = str(col(dr, dtPD, "rdrTabDisplayName"));
            tab.srdrTabDisplayOrder = str(col(dr, dtPD, "rdrTabDisplayOrder"));
            tabs.Add(tab);
        }
        return tabs;
    }

    public void RenderPropertyDesc()
    {
        RenderPropertyDesc(null, m_bEditable, m_sEntityContext);
    }

    /** Renders the fields for adding or editing, by the render mode. */
    public void RenderPropertyDesc(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        // With no table given, the PD table of dsCase is used, so LoadCase must have filled dsCase
        // first.
        if (dtPD == null)
            dtPD = dsCase.get_Tables().get_Item("PD");
        if (get_RenderMode().value__ == ERenderMode.Edit.value__)
            RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
        else
            RenderPropertyDescAdd(dtPD, bEditable, sEntityContext);
    }

    public void RenderPropertyDescAdd(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        renderRows(dtPD, bEditable, sEntityContext, false);
    }

    public void RenderPropertyDescEdit(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        renderRows(dtPD, bEditable, sEntityContext, true);
    }

    // Renders every described field, then appends its validation script.
    private void renderRows(DataTable dtPD, boolean bEditable, String sEntityContext, boolean bWithValues)
    {
        for (int i = 0; i < dtPD.get_Rows().get_Count(); i++)
        {
            DataRow drPD = dtPD.get_Rows().get_Item(i);
            // Each field is rendered from its own copy, so hooks that change it do not touch the
            // form built from the row.
            SPropertyForm sPF = (SPropertyForm) FillPropertyVars(drPD, dtPD, bEditable).MemberwiseClone();
            try
            {
                ByrefPtr ref = new ByrefPtr(sPF);
                // Values are read in edit mode, and in add mode only after a post, so a rejected
                // new case shows what was typed.
                Object oValue = bWithValues || m_htPosted != null ? GetAttValue(sPF, ref) : null;
                // A hook may replace the field through ref; each later step must use the
                // replacement, so sPF is reread after every call.
                sPF = (SPropertyForm) ref.obj;
                RenderField(sPF, ref, drPD, null, null, oValue, sEntityContext);
                sPF = (SPropertyForm) ref.obj;
                AppendVerifyScript(sPF, ref);
            } catch (RuntimeException e)
            {
                // Wraps the failure with the field's name, type, related entity and idRender. The
                // names are taken from the field as the hooks last left it.
                throw new RuntimeException(system.string.Format(Vision.Util.String.CResources.GetResourceString("CMagicForm_RenderField",
                        "Error Rendering Field={0}, Type={1}, idEntRelated={2}, idRender={3};\r\n{4}"),
                        new Object[] { sPF.sName, Integer.toString(sPF.iType), sPF.idEntRelated, Integer.toString(sPF.idRender), e.getMessage() }), e);
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // Field values
    //---------------------------------------------------------------------------------------------

    public Object GetAttId(SPropertyForm sPF, ByrefPtr refPF)
    {
        return GetAttId(sPF, refPF, false, new ByrefPtr(Boolean.FALSE));
    }

    /** The stored value of a field that relates to another entity: the related key. */
    public Object GetAttId(SPropertyForm sPF, ByrefPtr refPF, boolean bValueFromRenderDefault, ByrefPtr refValueFromDefault)
    {
        return GetAttValue(sPF, refPF, bValueFromRenderDefault, refValueFromDefault);
    }

    public Object GetAttValue(SPropertyForm sPF, ByrefPtr refPF)
    {
        return GetAttValue(sPF, refPF, false, new ByrefPtr(Boolean.FALSE));
    }

    /**
     * The value of the field: the fixed value when it has one, the stored one, else (when asked)
     * its default value; refValueFromDefault tells whether the default was used.
     */
    public Object GetAttValue(SPropertyForm sPF, ByrefPtr refPF, boolean bValueFromRenderDefault, ByrefPtr refValueFromDefault)
    {
        // Both out-values are set on every path, fixed value included.
        refPF.obj = sPF;
        refValueFromDefault.obj = Boolean.FALSE;
        if (sPF.get_isFixedValue())
            return sPF.get_oValue();
        Object value = null;
        // Order of sources: fixed value, then posted value, then the entity or scope by XPath,
        // then column sName of the first Case row. Blank posts never reach m_htPosted, so a field
        // the user cleared shows its stored value again.
        if (m_htPosted != null && m_htPosted.Contains(sPF.sName))
            value = m_htPosted.get_Item(sPF.sName);
        else if (sPF.sName != null && sPF.sName.length() > 0 && get_oEntity() != null)
            value = GetEMValueXPath(BAUtil.BuildXPath(get_sXpathPrefix() + sPF.sName));
        else if (dsCase != null && dsCase.get_Tables().Contains("Case") && dsCase.get_Tables().get_Item("Case").get_Rows().get_Count() > 0
                && dsCase.get_Tables().get_Item("Case").get_Columns().Contains(str(sPF.sName)))
            value = dsCase.get_Tables().get_Item("Case").get_Rows().get_Item(0).get_Item(sPF.sName);
        // Only null or DBNull falls back to the default; "" counts as a value. refValueFromDefault
        // becomes true only when a non-null default was found.
        if (IsNull(value) && bValueFromRenderDefault)
        {
            value = GetDefaultValue(sPF, refPF);
            refValueFromDefault.obj = Boolean.valueOf(!IsNull(value));
        }
        return value;
    }

    /** The default value of the field from its extended properties (Default=...). */
    public Object GetDefaultValue(SPropertyForm sPF, ByrefPtr refPF)
    {
        refPF.obj = sPF;
        hashtable ex = sPF.get_RenderEx();
        // The default is returned as stored in the extended properties, as text, not converted to
        // the field's data type.
        if (ex != null && ex.Contains("Default"))
            return ex.get_Item("Default");
        return null;
    }

    /** The value of a field with a fixed value: that value, else the given one. */
    public Object GetFixedValue(SPropertyForm sPF, Object oValue)
    {
        return sPF.get_isFixedValue() ? sPF.get_oValue() : oValue;
    }

    /** Whether the field's value is shown: the field is visible by its display setting and rule. */
    public boolean DisplayValue(SPropertyForm sPF)
    {
        // Both must allow it: a visible setting of 0 hides the field whatever its rule says.
        return sPF.iVisible != 0 && EvalRule(sPF, sPF.iVisible) != 0;
    }

    /**
     * The display setting of a field: 0 hidden, 1 shown, 2 shown when its display rule (the
     * DisplayRule extended property) holds.
     */
    public int EvalRule(SPropertyForm sPF, int iDisplayTristate)
    {
        // Anything other than 2 is returned unchanged, e.g. 3 stays 3, which DisplayValue treats
        // as shown.
        if (iDisplayTristate != 2)
            return iDisplayTristate;
        hashtable ex = sPF.get_RenderEx();
        if (ex == null || !ex.Contains("DisplayRule"))
            return 1;
        Object result = EvalRule(Objectpeer.ToString(ex.get_Item("DisplayRule")));
        // Only "true" (any case) or "1" shows the field; any other result, null included, hides
        // it.
        return "true".equalsIgnoreCase(str(result)) || "1".equals(str(result)) ? 1 : 0;
    }

    /** Evaluates a rule expression against the form's scope. */
    public Object EvalRule(String sRuleExp)
    {
        return PriroVan.Rules.CRuleEngine.evalRule(sRuleExp, getScope(), BAUtil.BuildXPath(get_sXpathPrefix(), false),
                m_oUser == null ? null : m_oUser.get_Credential());
    }

    /** A date value as a DateTime (MinValue for no value). */
    public system.DateTime GetDateTimeFromObject(Object dateTime)
    {
        if (IsNull(dateTime))
            return system.DateTime.MinValue;
        if (dateTime instanceof system.DateTime)
            return (system.DateTime) dateTime;
        return Convert.ToDateTime(dateTime);
    }

    /** How a query form field searches: the XPath it filters and its search and range types. */
    public QueryParamInfo GetRenderQueryParamInfo(SPropertyForm sPF, boolean bIsRange)
    {
        QueryParamInfo info = new QueryParamInfo();
        hashtable ex = sPF.get_RenderEx();
        // The entity context and the name are joined with a dot when a context is set, e.g.
        // "Customer" and "Name" give "Customer.Name".
        info.sPath = BAUtil.BuildXPath(str(sPF.sEntityContext).length() > 0 ? sPF.sEntityContext + "." + sPF.sName : sPF.sName);
        // SearchType defaults to EXACT. RangeType is read only for range fields and is otherwise
        // NONE.
        info.sSearchType = ex != null && ex.Contains("SearchType") ? str(ex.get_Item("SearchType")) : "EXACT";
        info.sRangeType = bIsRange && ex != null && ex.Contains("RangeType") ? str(ex.get_Item("RangeType")) : "NONE";
        return info;
    }

    /** Whether the field is one of the case's basic internal fields (I_ prefix). */
    public boolean IsInternalBasicField(SPropertyForm sPF)
    {
        // Decided by prefix only, so every type-24 field counts: FillPropertyVars gives it the I_
        // prefix.
        return MagicFormDefs.pfxInternal.equals(sPF.sNamePrefix);
    }

    //---------------------------------------------------------------------------------------------
    // Field rendering
    //---------------------------------------------------------------------------------------------

    public void RenderField(SPropertyForm sPF, ByrefPtr refPF, DataRow drPD, DataRow drItem, DataColumn dcItem, String sEntityContext)
    {
        // Without both an item row and a column, the field renders with a null value.
        Object oValue = (drItem != null && dcItem != null) ? drItem.get_Item(dcItem) : null;
        RenderField(sPF, refPF, drPD, drItem, dcItem, oValue, sEntityContext);
    }

    /** Hook run before a field is rendered; the value may be changed through refItemVal. */
    public void PreRenderField(SPropertyForm sPF, ByrefPtr refPF, Object oItemVal, ByrefPtr refItemVal, String sEntityContext)
    {
        // The base passes both through unchanged; subclasses override it to replace the field or
        // its value.
        refPF.obj = sPF;
        refItemVal.obj = oItemVal;
    }

    /** Hook run after a field is rendered. */
    public void PostRenderField(SPropertyForm sPF, ByrefPtr refPF, Object oItemVal, String sEntityContext)
    {
        refPF.obj = sPF;
    }

    /** Renders one field by its type (EFieldType codes). */
    public void RenderField(SPropertyForm sPF, ByrefPtr refPF, DataRow drPD, DataRow drItem, DataColumn dcItem, Object oValue, String sEntityContext)
    {
        refPF.obj = sPF;
        // Only iVisible 0 skips the field, before any hook runs; the display rule is not evaluated
        // on this path.
        if (sPF.iVisible == 0)
            return;
        ByrefPtr refVal = new ByrefPtr(oValue);
        PreRenderField(sPF, refPF, oValue, refVal, sEntityContext);
        sPF = (SPropertyForm) refPF.obj;
        oValue = refVal.obj;
        // Must be set before the d* renderers run, because FieldValue reads it. It keeps the last
        // field's value after rendering.
        m_oFieldValue = oValue;
        String filter = str(sPF.sFilterAttrib);
        switch (sPF.iType)
        {
            case 1: dText(sPF); break;
            case 2: dTextEx(sPF); break;
            case 3: dCombo(sPF, filter); break;
            case 4: dRadio(sPF, filter); break;
            case 5: dCheck(sPF); break;
            case 6: dDateTime(sPF, refPF, false); break;
            // Writes the value as the hooks left it, not the field's fixed value.
            case 7: dHidden(sPF, oValue); break;
            case 8: dNumeric(sPF, refPF); break;
            case 9: dMoney(sPF, refPF); break;
            case 10: dYesNo(sPF); break;
            case 11: dComboInput(sPF, filter); break;
            case 12: dUpload(sPF); break;
            case 13: dDateTime(sPF, refPF, true); break;
            case 14: dLink(sPF, sEntityContext); break;
            case 16: dComboFavorites(new system.Int32(sPF.idRender), sPF, filter); break;
            case 17: dComboDynamic(sPF, filter); break;
            case 18: dNestedForm(sPF, sEntityContext); break;
            case 19: dJoinSearchText(sPF); break;
            case 21: RenderLabelAndControl(sPF, new system.Text.StringBuilder(enc(oValue)), oValue, true); break;
            case 24: dInternalField(sPF, refPF, drPD, drItem, dcItem, oValue); break;
            case 25: dButton(sPF); break;
            // Types with no case (15, 20, 22, 23 and above 25) render as text. Negative types go
            // to the page's user-field hook, but only when a description row is given.
            default:
                if (sPF.iType < 0 && drPD != null)
                    RenderUserField(sPF, drPD, drItem, dcItem);
                else
                    dText(sPF);
                break;
        }
        // The renderers may replace the field through refPF, so PostRenderField gets the final
        // one.
        sPF = (SPropertyForm) refPF.obj;
        PostRenderField(sPF, refPF, oValue, sEntityContext);
    }

    /** Renders a user field (custom control) through the page's render hook. */
    public void RenderUserField(SPropertyForm sPF, DataRow drPD, DataRow drItem, DataColumn dcItem)
    {
        CFieldRenderHookArgs args = new CFieldRenderHookArgs();
        args.m_oUserParam = sPF;
        // The page picks the control by idUserField; the field itself travels as the user
        // parameter.
        m_PageContext.FieldRenderCase_ISite(sPF.idUserField, args);
    }

    /** The value the field shows: its fixed value, else the value being rendered. */
    public Object FieldValue(SPropertyForm sPF)
    {
        return sPF.get_isFixedValue() ? sPF.get_oValue() : m_oFieldValue;
    }

    public void RenderFieldLabel(SPropertyForm sPF, String sLabelClass)
    {
        // The asterisk follows iRequired alone, not visibility or editability.
        String required = sPF.iRequired == 1 ? "<span class=\"required\">*</span>" : "";
        W("<td class=\"" + str(sLabelClass) + "\"><b>" + enc(sPF.sDisplayName) + required + ":</b>" + GetJSHelpCtrl(sPF) + "</td>");
    }

    private void renderLabelAndControl(SPropertyForm sPF, String html)
    {
        RenderLabelAndControl(sPF, new system.Text.StringBuilder(html));
    }

    public void RenderLabelAndControl(SPropertyForm sPF, system.Text.StringBuilder sbHTMLValue)
    {
        RenderLabelAndControl(sPF, sbHTMLValue, FieldValue(sPF));
    }

    public void RenderLabelAndControl(SPropertyForm sPF, system.Text.StringBuilder sbHTMLValue, Object oValue)
    {
        RenderLabelAndControl(sPF, sbHTMLValue, oValue, false);
    }

    /** A table row with the field's label and its control (or, read only, its value). */
    public void RenderLabelAndControl(SPropertyForm sPF, system.Text.StringBuilder sbHTMLValue, Object oValue, boolean bReadOnly)
    {
        W("<tr>");
        RenderFieldLabel(sPF, "label");
        // Read-only output is the encoded value, and the markup is ignored. Otherwise the markup
        // is written as given, so callers must encode values inside it.
        String html = bReadOnly ? enc(oValue) : (sbHTMLValue == null ? "" : sbHTMLValue.ToString());
        W("<td class=\"value\">" + html + "</td></tr>\r");
    }

    public String GetJSHelpCtrl(SPropertyForm sPF)
    {
        // Blank help text shows no icon at all.
        if (IsEmpty(sPF.sHelpText))
            return "";
        return " <img src=\"../../img/help.gif\" title=\"" + enc(sPF.sHelpText) + "\">";
    }

    /** The onchange script of a field: submits the form when the field asks for it. */
    public String GetJSPropChangeCtrl(SPropertyForm sPF)
    {
        // Stores idRender in h_Focus before submitting, so get_ControlFocus and UserScript return
        // focus to this field on the reloaded page.
        return sPF.iSubmitOnChange == 1 ? " onchange=\"SetValue('h_Focus', " + sPF.idRender + "); document.frm.submit();\"" : "";
    }

    private String ctrlName(SPropertyForm sPF)
    {
        // Prefix plus name, e.g. E_Amount. This is the key ReadFormFields reads back after
        // stripping the prefix.
        return enc(str(sPF.sNamePrefix) + sPF.sName);
    }

    private String disabled(SPropertyForm sPF)
    {
        // Disabled controls are not submitted by the browser, so such fields are absent from the
        // post and left unchanged.
        return (sPF.iEditable == 0 || !m_bEditable) ? " disabled" : "";
    }

    public void dText(SPropertyForm sPF)
    {
        String max = sPF.iMaxLength > 0 ? " maxlength=\"" + sPF.iMaxLength + "\"" : "";
        renderLabelAndControl(sPF, "<input type=\"text\" name=\"" + ctrlName(sPF) + "\" id=\"" + ctrlName(sPF) + "\" value=\"" + enc(FieldValue(sPF))
                + "\"" + max + disabled(sPF) + GetJSPropChangeCtrl(sPF) + ">");
    }

    public void dTextEx(SPropertyForm sPF)
    {
        renderLabelAndControl(sPF, "<textarea name=\"" + ctrlName(sPF) + "\" id=\"" + ctrlName(sPF) + "\" rows=\"4\"" + disabled(sPF)
                + GetJSPropChangeCtrl(sPF) + ">" + enc(FieldValue(sPF)) + "</textarea>");
    }

    /** A drop-down of the related entity's values; filter restricts them. */
    public void dCombo(SPropertyForm sPF, String sFilterValueCombo)
    {
        StringBuilder sb = new StringBuilder("<select name=\"" + ctrlName(sPF) + "\" id=\"" + ctrlName(sPF) + "\"" + disabled(sPF) + GetJSPropChangeCtrl(sPF) + ">");
        // The empty first option is what the required check relies on: RequiredJS fails while
        // selectedIndex is 0.
        sb.append("<option value=\"\"></option>");
        appendOptions(sb, sPF, sFilterValueCombo, false);
        sb.append("</select>");
        renderLabelAndControl(sPF, sb.toString());
    }

    public void dComboInput(SPropertyForm sPF, String sFilterValueCombo)
    {
        dCombo(sPF, sFilterValueCombo);
    }

    public void dComboDynamic(SPropertyForm sPF, String sFilterValueCombo)
    {
        dCombo(sPF, sFilterValueCombo);
    }

    public void dComboDynamicPrevious(SPropertyForm sPF, String sFilterValueCombo)
    {
        dCombo(sPF, sFilterValueCombo);
    }

    public void dComboFavorites(Object idRender, SPropertyForm sPF, String sFilterValueCombo)
    {
        dCombo(sPF, sFilterValueCombo);
    }

    public void dRadio(SPropertyForm sPF, String sFilterValueCombo)
    {
        StringBuilder sb = new StringBuilder();
        appendOptions(sb, sPF, sFilterValueCombo, true);
        renderLabelAndControl(sPF, sb.toString());
    }

    // Options (or radio buttons) for the values of the related entity.
    private void appendOptions(StringBuilder sb, SPropertyForm sPF, String sFilter, boolean radio)
    {
        // No related entity means no options, leaving a combo with only its empty entry.
        if (IsEmpty(sPF.idEntRelated))
            return;
        DataTable values = m_PageContext.get_oBLEntity_ISite().GetDataTable_IBLEntity(Convert.ToInt32(sPF.idEntRelated),
                sFilter == null ? "" : sFilter, "");
        if (values == null)
            return;
        String selected = str(FieldValue(sPF));
        for (int i = 0; i < values.get_Rows().get_Count(); i++)
        {
            DataRow row = values.get_Rows().get_Item(i);
            String key = str(row.get_Item(0));
            // Column 0 is the key and column 1 the caption; with a single column the key is shown.
            String text = values.get_Columns().get_Count() > 1 ? str(row.get_Item(1)) : key;
            // Matched as text, so a stored 5 selects key "5" but not "05".
            boolean sel = key.equals(selected);
            if (radio)
                sb.append("<input type=\"radio\" name=\"").append(ctrlName(sPF)).append("\" value=\"").append(HtmlEncode(key)).append("\"")
                        .append(sel ? " checked" : "").append(disabled(sPF)).append(">").append(HtmlEncode(text)).append("&nbsp;");
            else
                sb.append("<option value=\"").append(HtmlEncode(key)).append("\"").append(sel ? " selected" : "").append(">")
                        .append(HtmlEncode(text)).append("</option>");
        }
    }

    public void dCheck(SPropertyForm sPF)
    {
        // Checked only for 1 or "true" in any case. An unchecked box is not posted at all, so the
        // post cannot clear the value.
        boolean checked = !IsEmpty(FieldValue(sPF)) && toInt(booleanAsInt(FieldValue(sPF)), 0) == 1;
        renderLabelAndControl(sPF, "<input type=\"checkbox\" name=\"" + ctrlName(sPF) + "\" value=\"1\"" + (checked ? " checked" : "") + disabled(sPF) + ">");
    }

    private static Object booleanAsInt(Object value)
    {
        // Only "true" and "false", in any case, are mapped, to "1" and "0"; other values pass
        // unchanged.
        String text = str(value);
        if ("true".equalsIgnoreCase(text))
            return "1";
        if ("false".equalsIgnoreCase(text))
            return "0";
        return value;
    }

    /** Yes / No radio buttons; an empty value checks neither. */
    public void dYesNo(SPropertyForm sPF)
    {
        Object value = booleanAsInt(FieldValue(sPF));
        // -1 for a blank or non-numeric value, so neither radio is checked; "True" checks Yes.
        int v = IsEmpty(value) ? -1 : toInt(value, -1);
        String name = ctrlName(sPF);
        renderLabelAndControl(sPF, resource("YesOption") + " <input type=\"radio\" name=\"" + name + "\" value=\"1\"" + (v == 1 ? " checked" : "") + disabled(sPF) + ">"
                + "&nbsp;" + resource("NoOption") + " <input type=\"radio\" name=\"" + name + "\" value=\"0\"" + (v == 0 ? " checked" : "") + disabled(sPF) + ">");
    }

    public void dDateTime(SPropertyForm sPF, ByrefPtr refPF, boolean bHour)
    {
        dDateTime(sPF, refPF, bHour, false);
    }

    public void dDateTime(SPropertyForm sPF, ByrefPtr refPF, boolean bHour, boolean bReadOnly)
    {
        refPF.obj = sPF;
        String value = IsNull(FieldValue(sPF)) ? "" : m_PageContext.ShortDate_ISite(FieldValue(sPF), bHour);
        // Only bReadOnly and the field's own editability switch to plain text; a read-only form
        // still gets the calendar control.
        if (bReadOnly || sPF.iEditable == 0)
            renderLabelAndControl(sPF, HtmlEncode(value));
        else
            CCalendar.dCal(sPF.sDisplayName, str(sPF.sNamePrefix) + sPF.sName, value, bHour, m_PageContext);
    }

    public void dDateTime(Object sDisplay, Object sName, Object sValue, boolean bHour)
    {
        CCalendar.dCal(str(sDisplay), str(sName), str(sValue), bHour, m_PageContext);
    }

    public void dNumeric(SPropertyForm sPF, ByrefPtr refPF)
    {
        refPF.obj = sPF;
        dText(sPF);
    }

    public void dMoney(SPropertyForm sPF, ByrefPtr refPF)
    {
        refPF.obj = sPF;
        dText(sPF);
    }

    public void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc)
    {
        dText(sDisplay, sName, sValue, iLong, sDesc, "");
    }

    public void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc, Object sNamePrefix)
    {
        // The prefix defaults to "", so these fields post under their bare name, which
        // ReadFormFields does not read.
        String name = enc(str(sNamePrefix) + str(sName));
        int max = toInt(iLong, 0);
        W("<tr><td width=\"40%\"><b>" + enc(sDisplay) + ":</b></td><td width=\"60%\"><input type=\"text\" name=\"" + name + "\" id=\"" + name
                + "\" value=\"" + enc(sValue) + "\"" + (max > 0 ? " maxlength=\"" + max + "\"" : "") + "> " + enc(sDesc) + "</td></tr>\r");
    }

    public void dNumeric(Object sDisplay, Object sName, Object sValue)
    {
        dNumeric(sDisplay, sName, sValue, "");
    }

    public void dNumeric(Object sDisplay, Object sName, Object sValue, Object sNamePrefix)
    {
        dText(sDisplay, sName, sValue, 0, "", sNamePrefix);
    }

    public void dMoney(Object sDisplay, Object sName, Object sValue)
    {
        dNumeric(sDisplay, sName, sValue);
    }

    /** A hidden input named h_ + name. */
    public void dHidden(Object sName, Object sValue)
    {
        // dHidden("idCase", "42") writes h_idCase="42", the name ReadRequestIds reads back.
        W("<input type=\"hidden\" name=\"" + MagicFormDefs.pfxHidden + enc(sName) + "\" id=\"" + MagicFormDefs.pfxHidden + enc(sName)
                + "\" value=\"" + enc(sValue) + "\">");
    }

    public void dHidden(SPropertyForm sPF, Object oValue)
    {
        // Posts under the field's own name, not h_, so ReadFormFields and RefreshScopeData pick it
        // up like a visible field.
        W("<input type=\"hidden\" name=\"" + ctrlName(sPF) + "\" id=\"" + ctrlName(sPF) + "\" value=\"" + enc(oValue) + "\">");
    }

    /** A file upload control with the link to the stored file, when there is one. */
    /**
     * An upload field: the files already attached, each a link to GetFile.aspx, and the link that opens
     * FormaUpload.aspx for this case and attribute; its answer adds the new file to the holder upl&lt;field&gt;
     * and counts it in h_BAC_&lt;field&gt; (h_BAM_ empty: no limit).
     */
    public void dUpload(SPropertyForm sPF)
    {
        String field = ctrlName(sPF);
        // The form's scope if there is one, else the process's case scope. The upload page is told
        // which one through isScopeEnabled and idScope.
        CaseScope scope = getScope() != null ? getScope() : (m_pInfo == null ? null : m_pInfo.get_caseScope());
        String query = "idCase=" + idCase + "&idWorkitem=" + m_idWorkItem + "&xPath=" + system.Web.HttpUtility.UrlEncode(get_sXpathPrefix() + sPF.sName)
                + "&field=" + field + "&isScopeEnabled=" + (scope == null ? "0" : "1&idScope=" + scope.getId()) + "&idEnt=0&key=0";
        StringBuilder files = new StringBuilder();
        int count = 0;
        Object value = FieldValue(sPF);
        if (!(value instanceof java.util.Collection) && scope != null)
        {
            // the files attached to the case, as its scope holds them (those uploaded since its last commit included)
            try
            {
                value = scope.getXPath(get_sXpathPrefix() + sPF.sName);
            } catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
        if (value instanceof java.util.Collection)
        {
            // Every element must be a FileUploadRecord; any other type fails the cast.
            for (Object file : (java.util.Collection) value)
            {
                String name = ((PriroVan.EntityManager.Entities.FileUploadRecord) file).getFileName();
                files.append("<table><tr><td><a href=\"../Upload/GetFile.aspx?" + enc(query + "&FileName=" + system.Web.HttpUtility.UrlEncode(name))
                        + "\" target=\"_blank\">" + enc(name) + "</a></td></tr></table>");
                count++;
            }
        }
        // The upload link appears only when both the field and the form are editable; otherwise
        // only existing files are listed.
        String open = sPF.iEditable != 0 && m_bEditable ? "<a id=\"h_BAUC_" + field + "\" href=\"javascript:void(0)\" onclick=\"window.open('../Upload/FormaUpload.aspx?"
                + enc(query) + "', '_blank');\">" + enc(sPF.sDisplayName) + "</a>" : "";
        renderLabelAndControl(sPF, "<span id=\"upl" + field + "\">" + files + "</span><span id=\"uplDel" + field + "\" style=\"display:none\"></span>"
                + "<input type=\"hidden\" id=\"h_BAC_" + field + "\" value=\"" + count + "\"><input type=\"hidden\" id=\"h_BAM_" + field + "\" value=\"\">" + open);
    }

    public void dLink(SPropertyForm sPF, String sEntityContext)
    {
        renderLabelAndControl(sPF, "<a href=\"" + enc(FieldValue(sPF)) + "\" target=\"_blank\">" + enc(FieldValue(sPF)) + "</a>");
    }

    public void dButton(SPropertyForm sPF)
    {
        // Stores the button's rule id in h_idRuleToExecute before submitting; ExecuteRule reads it
        // on the next request.
        W("<tr><td colspan=\"2\"><input type=\"button\" class=\"sbttn\" name=\"" + MagicFormDefs.pfxButton + enc(sPF.sName) + "\" value=\""
                + enc(sPF.sDisplayName) + "\" onclick=\"SetValue('h_idRuleToExecute', '" + enc(sPF.idButtonRule) + "'); document.frm.submit();\""
                + disabled(sPF) + "></td></tr>\r");
    }

    /** A text box with a search button that looks the value up in the related entity. */
    public void dJoinSearchText(SPropertyForm sPF)
    {
        // Named with the join-search prefix, not E_, so ReadFormFields ignores the text box.
        renderLabelAndControl(sPF, "<input type=\"text\" name=\"" + MagicFormDefs.pfxJoinSrch + enc(sPF.sName) + "\" value=\"" + enc(FieldValue(sPF))
                + "\"" + disabled(sPF) + "> <input type=\"submit\" class=\"sbttn\" name=\"btn" + enc(sPF.sName) + "\" value=\"" + HtmlEncode(sBtnJoinSearch) + "\">");
    }

    /** A letter field: the button that opens the letter editor for this case and attribute. */
    public void dLetter(SPropertyForm sPF, int idAttrib, String sEntityContext)
    {
        // The letter is editable only when both the field and the form are.
        dLetter(sPF, idAttrib, sEntityContext, sPF.iEditable != 0 && m_bEditable);
    }

    public void dLetter(SPropertyForm sPF, int idAttrib, String sEntityContext, boolean bLetterEditable)
    {
        renderLabelAndControl(sPF, "<input type=\"button\" class=\"sbttn\" name=\"btn" + enc(sPF.sName) + "\" value=\"" + enc(sPF.sDisplayName)
                + "\" onclick=\"window.open('../cartas/EditarCarta.aspx?idCase=" + idCase + "&idWFClass=" + idWFClass + "&idAttrib=" + idAttrib
                + "&editable=" + (bLetterEditable ? 1 : 0) + "', '_blank');\">");
    }

    /** A join grid: the entities related through the field's fact, one row each. */
    public void dJoinGrid(SPropertyForm sPF, String sEntityContext)
    {
        W("<tr><td colspan=\"2\"><b>" + enc(sPF.sDisplayName) + "</b></td></tr>\r");
        // A missing order attribute becomes -1, and GetDataTable then leaves the rows unsorted.
        DataTable data = GetDataTable(BAUtil.BuildXPath(get_sXpathPrefix() + str(sEntityContext), false), sPF.sName, str(sPF.sFilterAttrib),
                toInt(sPF.idOrderByAttrib, -1));
        if (data == null)
            return;
        StringBuilder sb = new StringBuilder("<tr><td colspan=\"2\"><table class=\"grid\"><tr>");
        for (int c = 0; c < data.get_Columns().get_Count(); c++)
            sb.append("<th>").append(HtmlEncode(data.get_Columns().get_Item(c).get_ColumnName())).append("</th>");
        sb.append("</tr>");
        for (int r = 0; r < data.get_Rows().get_Count(); r++)
        {
            sb.append("<tr>");
            for (int c = 0; c < data.get_Columns().get_Count(); c++)
                sb.append("<td>").append(enc(data.get_Rows().get_Item(r).get_Item(c))).append("</td>");
            sb.append("</tr>");
        }
        sb.append("</table></td></tr>\r");
        W(sb.toString());
    }

    public void dJoinSearchDialog(SPropertyForm sPF)
    {
        dJoinSearchText(sPF);
    }

    public void dJoinSearchNumber(SPropertyForm sPF)
    {
        dJoinSearchText(sPF);
    }

    /**
     * An internal (case) field: the process state as a list of the states a query takes (all, pending, closed,
     * aborted; pending when the field has no value, as the pending cases links ask); any other shown read only.
     */
    public void dInternalField(SPropertyForm sPF, ByrefPtr refPF, DataRow drPD, DataRow drItem, DataColumn dcItem, Object oItemVal)
    {
        refPF.obj = sPF;
        if (!PriroVan.Defs.InternalField.ProcessState.equals(sPF.sName))
        {
            RenderLabelAndControl(sPF, new system.Text.StringBuilder(enc(oItemVal)), oItemVal, true);
            return;
        }
        // Option values are "ALL" and the state names; the second entry of each pair is a resource
        // key for the caption.
        String[][] states = { { "ALL", "All" }, { PriroVan.Defs.EProcessState.Running.ToString(), "Pending" },
                { PriroVan.Defs.EProcessState.Completed.ToString(), "Closed" }, { PriroVan.Defs.EProcessState.Aborted.ToString(), "AbortedCase" } };
        // With no value, the running state (Pending) is selected.
        String value = IsEmpty(oItemVal) ? states[1][0] : str(oItemVal);
        StringBuilder sb = new StringBuilder("<select name=\"" + ctrlName(sPF) + "\" id=\"" + ctrlName(sPF) + "\"" + disabled(sPF) + ">");
        for (String[] state : states)
            sb.append("<option value=\"").append(state[0]).append(state[0].equals(value) ? "\" selected>" : "\">")
                .append(enc(resource(state[1]))).append("</option>");
        sb.append("</select>");
        renderLabelAndControl(sPF, sb.toString());
    }

    /**
     * The entities related through a fact under the XPath (filtered, ordered by the attribute
     * with the given id when it is positive), as a table of their properties.
     */
    public DataTable GetDataTable(String sXPathContext, String sFactName, String sFilter, int idOrderAttrib)
    {
        // A filter is appended in brackets after the fact, e.g. Orders[<filter>].
        String path = BAUtil.BuildXPath(str(sXPathContext).length() > 0 ? sXPathContext + "." + sFactName : sFactName, false);
        if (sFilter != null && sFilter.length() > 0)
            path = path + "[" + sFilter + "]";
        Object value = GetEMValueXPath(path);
        java.util.List<Object> items = new java.util.ArrayList<Object>();
        // A single value becomes a one-row table, and null an empty one.
        if (value instanceof java.util.Collection)
            items.addAll((java.util.Collection<?>) value);
        else if (value != null)
            items.add(value);
        if (idOrderAttrib > 0 && !items.isEmpty())
        {
            // The ordering attribute is looked up on the metadata form of the path, without the
            // filter.
            CEntity related = GetEMEntityXPath(BACEntityManagerUtil.convertXPathToMetadata(path));
            Object att = related == null ? null : related.get_AttributesID().get_Item(new system.Int32(idOrderAttrib));
            if (att instanceof CAttribute)
            {
                final String name = ((CAttribute) att).get_Name();
                java.util.Collections.sort(items, new java.util.Comparator<Object>() {
                    @SuppressWarnings({ "unchecked", "rawtypes" })
                    public int compare(Object a, Object b)
                    {
                        Object va = propertyOf(a, name);
                        Object vb = propertyOf(b, name);
                        // Null values sort first; two nulls compare equal.
                        if (va == null || vb == null)
                            return va == null ? (vb == null ? 0 : -1) : 1;
                        // Comparable values use their own order, and others their text.
                        return va instanceof Comparable ? ((Comparable) va).compareTo(vb) : va.toString().compareTo(vb.toString());
                    }
                });
            }
        }
        return new DataTableConverter().getDataTable(items);
    }

    private static Object propertyOf(Object bean, String name)
    {
        try
        {
            return PriroVan.PAL.BeanUtils.BAPropertyUtils.getPropertyXPath(bean, name);
        } catch (Exception e)
        {
            // Any failure reads as null, which sorts the row first.
            return null;
        }
    }

    /** Adds to the table a column (attribName) with each row's value at the nested XPath attribSrc. */
    public void AddNestedData(String sPrefix, DataTable dtData, SPropertyForm sPF, String sAttribSrc, String sAttribName, CEntity oEnt, hashtable htAttributeColumns)
    {
        // The column is added even when the rows cannot be filled.
        if (!dtData.get_Columns().Contains(sAttribName))
            dtData.get_Columns().Add(sAttribName);
        // Without an id column no row can be matched, so the new column stays empty.
        if (dtData.get_Columns().Contains("id"))
        {
            for (int r = 0; r < dtData.get_Rows().get_Count(); r++)
            {
                DataRow row = dtData.get_Rows().get_Item(r);
                // Double underscores in the prefix become dots, e.g.
                // "Customer__Orders[id=7].Total" reads Customer.Orders[id=7].Total.
                Object value = GetEMValueXPath(BAUtil.BuildXPath(sPrefix.replace("__", ".") + "[id=" + str(row.get_Item("id")) + "]." + sAttribSrc, false));
                row.set_Item(sAttribName, IsNull(value) ? DBNull.Value : value);
            }
        }
        htAttributeColumns.set_Item(sAttribName, sAttribSrc);
    }

    /** Adds to the grid the column that shows the nested value added by AddNestedData. */
    public void AddNestedColumns(String sPrefix, CPrintGrid oGrid, SPropertyForm sPF, String sAttribName, String sAttribSrc, DataTable dtData, CEntity oEnt, hashtable htAttributeColumns)
    {
        JoinGridFieldInfo info = new JoinGridFieldInfo();
        info.sPF = sPF;
        // The column must already exist in dtData, so AddNestedData has to run first.
        oGrid.AddColumn(new CGridColumn(sPF.idRender, sAttribName, sPF.sDisplayName, dtData.get_Columns().get_Item(sAttribName), info));
    }

    /** A nested form: the related entity's own fields, rendered under its context. */
    public void dNestedForm(SPropertyForm sPF, String sEntityContext)
    {
        W("<tr><td colspan=\"2\" class=\"nestedForm\"><b>" + enc(sPF.sDisplayName) + "</b></td></tr>\r");
    }

    public void dApplicationInternal(int idOrg, ISite PageContext)
    {
        W("<input type=\"hidden\" name=\"h_idOrg\" value=\"" + idOrg + "\">");
    }

    public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
    {
        dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext, EProcessType.AllProcessTypes);
    }

    public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
    {
        W("<input type=\"hidden\" name=\"h_idApplication\" value=\"" + idApplication + "\">");
    }

    /**
     * The applications of the data set that the user is allowed to open (the others are removed
     * from its first table).
     */
    public static DataSet GetAllowedApplicationsData(DataSet dsApps, int idOrg, Object pageContext, CCredential credential, IBLAuthorization authorization)
    {
        if (dsApps == null || dsApps.get_Tables().get_Count() == 0 || authorization == null)
            return dsApps;
        DataTable table = dsApps.get_Tables().get_Item(0);
        java.util.List<Integer> allowed = authorization.GetAuthorizedApplications(credential);
        // Runs backwards so RemoveAt does not shift rows that have not been checked yet.
        for (int i = table.get_Rows().get_Count() - 1; i >= 0; i--)
        {
            DataRow row = table.get_Rows().get_Item(i);
            int idApp = toInt(row.get_Item("idApplication"), 0);
            // A null list from the authorization removes nothing. A row without idApplication
            // counts as 0.
            if (allowed != null && !allowed.contains(idApp))
                table.get_Rows().RemoveAt(i);
        }
        // The same data set is changed in place and returned.
        return dsApps;
    }

    public Object GetLetterInstance(int idCase, int idWFClass, int idAttrib, int idLetter, int idEntity, int idKey)
    {
        return new CLetter(idCase, idWFClass, idAttrib, idLetter, idEntity, idKey);
    }

    //---------------------------------------------------------------------------------------------
    // Form frame and script
    //---------------------------------------------------------------------------------------------

    /** The form's fields; its callers write the frame (Header, Buttons, VerifyForm, Footer) around them. */
    public void RenderForm()
    {
        RenderPropertyDesc();
    }

    public void Header()
    {
        // The form is named frm because the scripts address document.frm. The table opened here is
        // closed by Footer.
        W("<form action=\"" + enc(sPagUp) + "\" method=\"post\" name=\"frm\" id=\"frm\"><table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">\r");
    }

    public void Buttons(boolean bEditable)
    {
        if (!bEditable)
            return;
        W("<tr><td colspan=\"2\" align=\"" + enc(m_PageContext.get_ButtonsAlignment_ISite()) + "\">");
        // Save is offered only for an existing case.
        if (idCase > 0)
            W("<input type=\"button\" class=\"sbttn\" name=\"btnSave\" value=\"" + HtmlEncode(sBtnSave) + "\" onclick=\"return VerifyForm(this);\"> ");
        // Both buttons go through VerifyForm, which copies the caption into h_Button; that caption
        // is how ProcessButton picks the action.
        W("<input type=\"button\" class=\"sbttn\" name=\"btnNext\" value=\"" + HtmlEncode(sBtnSubmit) + "\" onclick=\"return VerifyForm(this);\">");
        W("</td></tr>\r");
    }

    public void Footer()
    {
        W("</table>");
        // sbJSValCode holds the vfN functions, so this must run after every field is rendered.
        W("<script language=\"javascript\">\r<!--\r" + sbJSValCode + "\r-->\r</script>");
        W("</form>");
    }

    /** Script of the rendered fields' commands, run once the page has loaded. */
    public void UserScript()
    {
        StringBuilder sb = new StringBuilder("<script language=\"javascript\">\r");
        for (int i = 0; i < m_arrsRenderCommandScripts.get_Count(); i++)
            sb.append(m_arrsRenderCommandScripts.get_Item(i)).append("\r");
        int focus = get_ControlFocus();
        if (focus > 0)
            sb.append("BASetFocusRender(").append(focus).append(");\r");
        sb.append("</script>\r");
        W(sb.toString());
    }

    /** The VerifyForm script: runs the field validation functions vf0..vfN, then submits. */
    public void VerifyForm()
    {
        StringBuilder sb = new StringBuilder("<script language=\"javascript\">\r");
        sb.append("function VerifyForm(sBtn)\r{\r\tvar bValidar = true;\r");
        // Save skips the client checks, as ProcessForm skips ValidateItem for it. Double quotes
        // are escaped to keep the JavaScript string intact.
        sb.append("\tif (document.frm.h_Button) { SetValue(\"h_Button\", sBtn.value); if (GetValue(\"h_Button\") == \"")
                .append(sBtnSave.replace("\"", "\\\"")).append("\") { bValidar = false; } }\r");
        // Calls vf0 to vf(N-1) and stops at the first failure. N is read now, so this must run
        // after all fields are rendered: with 3 required fields the loop runs while i<3.
        sb.append("\tif (bValidar) { var bOK; for (i=0;i<").append(iValFunctionIdx)
                .append(";i++) { bOK = false; eval(\"bOK = vf\" + i + \"();\"); if (!bOK) { return false; } } }\r");
        if (get_bPromptUserConfirmation())
            sb.append("\tif (!confirm(\"").append(resource("ConfirmMessage").replace("\"", "\\\"")).append("\")) { return false; }\r");
        sb.append("\tdocument.frm.submit();\r\treturn true;\r}\r</script>\r");
        W(sb.toString());
    }

    /** Adds the validation function of a required field (vfN) to the form's script. */
    public void AppendVerifyScript(SPropertyForm sPF, ByrefPtr refPF)
    {
        refPF.obj = sPF;
        // The same conditions as the server checks in ValidateItem and ValidateForm.
        if (sPF.iRequired != 1 || sPF.iVisible == 0 || sPF.iEditable == 0)
            return;
        String js = RequiredJS(sPF);
        // The index grows only when a function is written, keeping vf0..vfN contiguous for the
        // VerifyForm loop.
        if (js.length() == 0)
            return;
        sbJSValCode.append("function vf").append(iValFunctionIdx).append("() { ").append(js).append(" return true; }\r");
        iValFunctionIdx++;
    }

    /** The client check that a required field has a value, by field type. */
    public String RequiredJS(SPropertyForm sPF)
    {
        String name = str(sPF.sNamePrefix) + sPF.sName;
        String msg = system.string.Format(resource("RequiredField"), new Object[] { sPF.sDisplayName }).replace("\"", "\\\"");
        switch (sPF.iType)
        {
            // Selects (3, 11, 16, 17) fail while index 0, the empty option, is selected.
            case 3: case 11: case 16: case 17:
                return "if (GetObject(\"" + name + "\").selectedIndex <= 0) { SetErrorMsg(\"" + msg + "\"); BASetFocus(\"" + name + "\"); return false; }";
            // Radio lists (4) and Yes/No (10) need one checked button.
            case 4: case 10:
                return "bChecked = false; var o = document.getElementsByName(\"" + name + "\"); for (j=0;j<o.length;j++) { if (o[j].checked) bChecked = true; }"
                        + " if (!bChecked) { SetErrorMsg(\"" + msg + "\"); return false; }";
            // Check boxes, hidden fields, links, nested forms, labels and buttons get no client
            // check.
            case 5: case 7: case 14: case 18: case 21: case 25:
                return "";
            default:
                // A value of spaces passes here, but ReadFormFields trims it away, so ValidateItem
                // still rejects it.
                return "if (GetValue(\"" + name + "\").length == 0) { SetErrorMsg(\"" + msg + "\"); BASetFocus(\"" + name + "\"); return false; }";
        }
    }

    /** A group header of the form, with its caption. */
    public String GetItemSeparator(String sTagContent, String sCaption)
    {
        // sTagContent is written as raw attribute text; only the caption is encoded.
        return "<tr><td colspan=\"2\" class=\"separator\"" + (sTagContent == null ? "" : " " + sTagContent) + ">" + HtmlEncode(sCaption) + "</td></tr>";
    }

    public void Ballon(String sBallonTitle, String sBallonText)
    {
        m_PageContext.Ballon_ISite(sBallonTitle, sBallonText);
    }

    /** The users who may see the case, as shown on the printable form. */
    public void UsersWithAccess()
    {
        if (idCase <= 0 || m_oItem == null)
            return;
        // Only an empty placeholder is written, and only for an existing case with an item.
        W("<div id=\"UsersWithAccess\" class=\"usersWithAccess\"></div>");
    }

    public void ProcessForm()
    {
        ProcessForm(false);
    }

    /**
     * The form of the request: loads the case (or, for a new case, the start form of the process
     * named by I_IDCATEGORY1), runs the pressed button of a post-back and renders the form; a post
     * that fails validation renders the form again with the messages and changes nothing.
     */
    public void ProcessForm(boolean bDefaultForm)
    {
        // LoadCase comes first, because validation, ReadFormFields and rendering all read dsCase.
        LoadCase(bDefaultForm);
        String sButton = A.ReadQFString(MagicFormDefs.pfxHidden + "Button", "");
        // Actions run only on a post that carries a button caption.
        if (sButton.length() > 0 && m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Count() > 0)
        {
            // Kept after the post, so a rejected post re-renders the typed values (GetAttValue
            // reads m_htPosted first).
            m_htPosted = ReadFormFields();
            try
            {
                // Save and Back are not validated, matching the client script.
                if (!sButton.equals(sBtnSave) && !sButton.equals(sBtnBack))
                    ValidateItem(m_htPosted);
                ProcessButton(sButton, m_htPosted, m_idTask);
            } catch (CValidationException e)
            {
                // A rejected post changes nothing; the messages are shown above the fields
                // instead.
                m_alMessages = e.getMessages();
            }
        }
        Header();
        // h_Button starts empty, and VerifyForm's script fills it on submit.
        dHidden("Button", "");
        dHidden("idCase", Integer.toString(idCase));
        dHidden("idTask", Integer.toString(m_idTask));
        dHidden("idWorkitem", Integer.toString(m_idWorkItem));
        dHidden("idWFClass", Integer.toString(idWFClass));
        if (m_alMessages != null)
            for (String message : m_alMessages)
                W("<tr><td colspan=\"2\" class=\"error\">" + HtmlEncode(message) + "</td></tr>\r");
        if (dsCase != null && dsCase.get_Tables().Contains("PD"))
            RenderPropertyDesc();
        Buttons(m_bEditable);
        VerifyForm();
        UserScript();
        FooterCase(true);
    }

    /** Closes the form of a case. */
    public void FooterCase(boolean bDisplayForm)
    {
        Footer();
    }

    /**
     * The form description (PD, ...) and the values of the case: for an open case the form of its
     * task, for a new case the start form of the process class idWFClass.
     */
    public void LoadCase(boolean bDefaultForm)
    {
        // Without an item or user, dsCase stays null and ProcessForm renders no fields.
        if (m_oItem == null || m_oUser == null)
            return;
        if (idCase > 0)
        {
            m_pInfo = m_oItem.GetProcessInfo(m_oUser, idCase);
            // The case's own process class replaces any posted idWFClass.
            idWFClass = m_oItem.GetWFClass(idCase);
            // without a task (the case number's link) the case shows through its workflow's global form, read only
            dsCase = m_oItem.GetCase(m_oUser, "", Integer.toString(idCase), m_idTask, bDefaultForm || m_idTask <= 0, 0);
            boolean bOpen = m_oItem.IsCaseOpen(idCase);
            // A closed case or a missing task makes the whole form read only.
            if (!bOpen || m_idTask <= 0)
                m_bEditable = false;
            Vision.DA.IDataProvider oDB = Vision.DA.CDataServiceFactory.getDatabaseFactory().createDataProvider();
            oDB.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new system.Int32(idCase));
            // An open case is read from its PV table and a closed one from PVCL, each followed by
            // the application name. The case id is passed as a parameter.
            DataTable dtCase = oDB.RunQuery_IDataProvider("SELECT * FROM " + (bOpen ? "PV" : "PVCL") + m_oItem.GetCaseAppName(idCase) + " WHERE idCase = @idCase", "Case").get_Tables().get_Item(0);
            // Added as a table named Case, which GetAttValue falls back to when no entity is
            // loaded.
            dsCase.get_Tables().Add(dtCase.Copy());
        }
        else if (idWFClass > 0)
        {
            PriroVan.WFES.CProcessDefinition procDef = PriroVan.WFES.CProcessDefinitionManager.getProcessDefinition(m_oUser.get_Credential(), idWFClass);
            java.util.UUID idForm = null;
            // The first initial task that exists supplies the form. If none does, dsCase stays
            // null and nothing renders.
            for (Integer idStart : procDef.getInitialTaskId())
                if (idForm == null && procDef.getTask(idStart.intValue()) != null)
                    idForm = procDef.getTask(idStart.intValue()).get_Form();
            if (idForm != null)
                dsCase = m_oItem.GetFormInfo(idForm, null);
        }
    }

    /** The posted entity fields (E_ prefix) by attribute name, as values of their data types. */
    public hashtable ReadFormFields()
    {
        hashtable htItem = new hashtable();
        NameValueCollection form = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
        for (int i = 0; i < form.get_Count(); i++)
        {
            String sAllKey = A.CleanString(form.GetKey(i));
            if (sAllKey == null || !sAllKey.startsWith(MagicFormDefs.pfxEntity))
                continue;
            // Stored without the prefix: "E_Amount" with " 12 " becomes key Amount, value "12",
            // converted by the attribute's type.
            String sKey = sAllKey.substring(MagicFormDefs.pfxEntity.length());
            String sValue = A.CleanString(form.get_Item(i)).trim();
            DataRow drPD = GetRenderRow(sKey);
            // Blank values and names with no description row are left out, so ValidateItem reports
            // required ones as missing.
            if (sValue.length() == 0 || drPD == null)
                continue;
            // With no attribType column the type defaults to 15.
            int iDataType = toInt(col(drPD, null, "attribType"), 15);
            // A field with a related entity posts the related key, which is converted to an
            // integer.
            htItem.set_Item(sKey, IsEmpty(col(drPD, null, "idEntRelated")) ? FormatValue(sValue, new EDataType(iDataType)) : new system.Int32(Convert.ToInt32(sValue)));
        }
        return htItem;
    }

    // The PD row of the attribute, or null.
    private DataRow GetRenderRow(String sName)
    {
        if (dsCase == null || !dsCase.get_Tables().Contains("PD"))
            return null;
        DataTable dtPD = dsCase.get_Tables().get_Item("PD");
        for (int i = 0; i < dtPD.get_Rows().get_Count(); i++)
            if (sName.equalsIgnoreCase(str(col(dtPD.get_Rows().get_Item(i), dtPD, "attribName"))))
                return dtPD.get_Rows().get_Item(i);
        return null;
    }

    /** Throws CValidationException naming each required, visible and editable field the post leaves empty. */
    public void ValidateItem(hashtable htItem)
    {
        if (dsCase == null || !dsCase.get_Tables().Contains("PD"))
            return;
        DataTable dtPD = dsCase.get_Tables().get_Item("PD");
        java.util.List<String> missing = new java.util.ArrayList<String>();
        for (int i = 0; i < dtPD.get_Rows().get_Count(); i++)
        {
            SPropertyForm sPF = FillPropertyVars(dtPD.get_Rows().get_Item(i), dtPD, true);
            // Only presence in the posted table is checked; ReadFormFields has already dropped
            // blank values.
            if (sPF.iRequired == 1 && sPF.iVisible != 0 && sPF.iEditable != 0 && sPF.sName.length() > 0 && !htItem.Contains(sPF.sName))
                missing.add(system.string.Format(resource("RequiredField"), new Object[] { sPF.sDisplayName }));
        }
        if (!missing.isEmpty())
            throw new CValidationException(missing);
    }

    /**
     * Runs the pressed button: Next creates the case (then opens its first work item) or performs
     * the activity, Save keeps the values, Back returns the case to the previous task.
     */
    public void ProcessButton(String sButton, hashtable htItem, int idTask)
    {
        String sURL = null;
        if (sButton.equals(sBtnSave))
        {
            // The scope is saved but not committed before SaveCase. Save does not redirect, so the
            // form renders again.
            if (GetScopeEnabled())
                serializeScopeData(false);
            m_oItem.SaveCase(m_oUser, htItem, idCase, m_idWorkItem);
        }
        else if (sButton.equals(sBtnBack))
        {
            m_oItem.BackCase(m_oUser, idCase, idTask);
            sURL = get_ReturnURL();
        }
        else if (sButton.equals(sBtnNext) || sButton.equals(sBtnSubmit) || sButton.equals(sBtnFinish))
        {
            // No case yet: Next creates one and opens it instead of returning.
            if (idCase <= 0)
            {
                CProcess process = m_oItem.NewCase(m_oUser, htItem, idWFClass);
                sURL = "../ListaDetalle/ListaItems.aspx?I_processState=Running";
                arrayList workItems = process.get_CurrentWorkItems();
                if (workItems != null && workItems.get_Count() > 0)
                {
                    // The first activity of the case, else its first work item of any kind.
                    PriroVan.WFES.CWorkItem workItem = (PriroVan.WFES.CWorkItem) workItems.get_Item(0);
                    // Runs backwards so the lowest-indexed user activity wins: for [system, user
                    // A, user B] it picks A. Item 0 is kept when none is one.
                    for (int i = workItems.get_Count() - 1; i >= 0; i--)
                        if (((PriroVan.WFES.CWorkItem) workItems.get_Item(i)).get_Task().get_TaskType().value__ == PriroVan.Defs.ETaskType.UserInteraction.value__)
                            workItem = (PriroVan.WFES.CWorkItem) workItems.get_Item(i);
                    sURL = "../ListaDetalle/Detalle.aspx?idCase=" + process.get_Id() + "&idWorkitem=" + workItem.get_Id() + "&idTask=" + workItem.get_Task().get_Id();
                }
            }
            else
            {
                m_oItem.ProcessCase(m_oUser, htItem, idCase, idTask);
                sURL = get_ReturnURL();
            }
        }
        if (sURL != null)
            m_PageContext.get_Response_ISite().Redirect_IHttpResponse(sURL.length() > 0 ? sURL : "../ListaDetalle/ListaItems.aspx?I_processState=Running");
    }

    /**
     * Grid render hook: in a grid of an entity's rows (JoinGridParam) the row's Edit (-1) and Delete (-2) links,
     * through Entity.aspx with the row's key; any other cell the page may render.
     */
    public void FieldRenderGrid(Object sender, CFieldRenderHookArgs e)
    {
        int id = e.get_GridColumn() == null ? 0 : e.get_GridColumn().get_ID();
        // -1 is the Edit link and -2 the Delete link, and only in a grid that carries a
        // JoinGridParam and a data row.
        if ((id == -1 || id == -2) && e.get_oUserParam() instanceof JoinGridParam && e.get_drData() != null)
        {
            JoinGridParam jgp = (JoinGridParam) e.get_oUserParam();
            String href = "../Admin/Entity.aspx?idEntity=" + jgp.oRightEntity.get_Id() + "&idSurrogateKey="
                    + str(e.get_drData().get_Item(jgp.oRightEntity.get_SurrogateKey())) + (id == -1 ? "&idForm=" + jgp.idEditForm : "&Action=Delete");
            W("<a href=\"" + enc(href + "&ReturnURL=" + m_PageContext.get_URLEncoded_ISite()) + "\">" + enc(resource(id == -1 ? "LnkEdit" : "LnkDelete")) + "</a>");
            // Marks the cell as rendered so the page does not render it again.
            e.set_bFieldRendered(true);
            return;
        }
        // Every other cell is left to the page's own hook.
        m_PageContext.FieldRenderCase_ISite(sender, e);
    }

    //---------------------------------------------------------------------------------------------
    // IMagicForm
    //---------------------------------------------------------------------------------------------

    public void RenderForm_IMagicForm() { RenderForm(); }
    /**
     * These methods only forward, so overriding the plain method in a subclass also changes what
     * callers through IMagicForm get.
     */
    public SPropertyForm FillPropertyVars_IMagicForm(DataRow drPD, DataTable dtPD, boolean bEditable) { return FillPropertyVars(drPD, dtPD, bEditable); }
    public void AppendVerifyScript_IMagicForm(SPropertyForm sPF, ByrefPtr refPF) { AppendVerifyScript(sPF, refPF); }
    public void RenderPropertyDescEdit_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext) { RenderPropertyDescEdit(dtPD, bEditable, sEntityContext); }
    public void RenderPropertyDescAdd_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext) { RenderPropertyDescAdd(dtPD, bEditable, sEntityContext); }
    public void RenderPropertyDesc_IMagicForm() { RenderPropertyDesc(); }
    public void RenderPropertyDesc_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext) { RenderPropertyDesc(dtPD, bEditable, sEntityContext); }
    public void ProcessForm_IMagicForm() { ProcessForm(); }
    public void ProcessForm_IMagicForm(boolean bDefaultForm) { ProcessForm(bDefaultForm); }
    public void dApplicationInternal_IMagicForm(int idOrg, ISite current) { dApplicationInternal(idOrg, current); }
    public void dCategoryInternal_IMagicForm(int idCategory, boolean bRedirect, ISite current) { dCategoryInternal(idCategory, bRedirect, current); }
    public void dCategoryInternal_IMagicForm(int idCategory, boolean bRedirect, ISite current, EProcessType type) { dCategoryInternal(idCategory, bRedirect, current, type); }
    public void dDateTime_IMagicForm(Object sDisplay, Object sName, Object sValue, boolean bHour) { dDateTime(sDisplay, sName, sValue, bHour); }
    public void dText_IMagicForm(Object a, Object b, Object c, Object d, Object e) { dText(a, b, c, d, e); }
    public void dText_IMagicForm(Object a, Object b, Object c, Object d, Object e, Object f) { dText(a, b, c, d, e, f); }
    public void dNumeric_IMagicForm(Object a, Object b, Object c) { dNumeric(a, b, c); }
    public void dNumeric_IMagicForm(Object a, Object b, Object c, Object d) { dNumeric(a, b, c, d); }
    public void dMoney_IMagicForm(Object a, Object b, Object c) { dMoney(a, b, c); }
    public String RequiredJS_IMagicForm(SPropertyForm sPF) { return RequiredJS(sPF); }
    public String GetItemSeparator_IMagicForm(String sTagContent, String sCaption) { return GetItemSeparator(sTagContent, sCaption); }
}
