/*
 * Renders an HTML add or edit form for one entity row and handles the postback from that form.
 * RenderEntity first reads its identifiers from the request, either from parameters or from
 * same-named query and form fields. It then resolves or creates the row, through the process scope
 * when scopes are enabled or through the entity manager otherwise, and handles the Delete and
 * RollBack actions by redirecting. On a postback it hands the pressed button to ProcessButton,
 * which saves, runs rules, validates and redirects. Otherwise it writes the header, caption,
 * fields (RenderForm, RenderPropertyDescEdit, RenderField), hidden identifiers, buttons, client
 * validation script and footer. The fields m_idSurrogateKey, m_sFactName and m_sEntityContext are
 * shared by every step: they decide the Add or Edit mode and the XPath prefixes used to read and
 * write values. External transactions are committed after a full render or a redirect and rolled
 * back on any other failure.
 */
package PriroVan.Render;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.AutomaticScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ERenderMode;
import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.IEntityMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.ejb.BaseEntity;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.Log.Extended.XPathLog;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.ManagedRedirectException;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.Rules.CRule;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.DA.Exceptions.IntegrityConstraintException;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.BOolean;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.Specialized.StringCollection;
import system.Collections.Specialized.StringEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Threading.ThreadAbortException;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CEntityMagicForm extends CMagicForm implements IEntityMagicForm
{
    public static final String AN_iNET = "prirovan.render";
    
    /**
     * Holds a script snippet that ProcessButton builds after a validation failure; Footer writes
     * it verbatim inside the page's script block, so it must be empty or valid script text.
     */
    public String m_sShowValidationExceptionMessage;
    
    /**
     * Key of the row being edited. Zero or less means a new row (see get_RenderMode). RenderEntity
     * may overwrite it with the id of a row it inserts or resolves through the scope, and
     * FillItemInfo treats exactly -1 as "add" and any other value as "update".
     */
    public int m_idSurrogateKey;
    
    /**
     * String form of the key, used by the string overload of RenderEntity; get_RenderMode consults
     * it only when the numeric key is 0, and an empty value or "-1" means Add.
     */
    public String m_sidSurrogateKey;
    
    /**
     * Id of the fact on the left (parent) entity that links it to this entity; it is the lookup
     * key into oLeftEntFact.get_FactsID() wherever the relation type or source attribute is
     * needed.
     */
    public int m_idFact;
    
    /**
     * Key value of the parent row; it is written into this entity's linking attribute when a new
     * child row is created, and rewritten into redirect URLs by ProcessButton.
     */
    public int m_idLeftEntityFactKey;
    
    /**
     * Parent entity loaded when a left-entity fact id is given. The relation type of its fact
     * decides whether the linking attribute is hidden from the form and whether a saved row is
     * also added as a child (Multiple_Multiple).
     */
    public CEntity oLeftEntFact;
    
    /**
     * Defaults to true in the page constructor; combined with an entity of type Parameter it makes
     * RenderEntity retrieve the disabled column and RenderPropertyDescEdit render the Disabled
     * checkbox.
     */
    private boolean m_bShowDisabledFlag;
    
    /**
     * Collects hidden "filter_" fields seen by ProcessInputField; ProcessButton copies every entry
     * into the query string when it redirects back to the same page, so grid filters survive a
     * save.
     */
    public hashtable m_htGridParams;
    
    /**
     * When non-empty, RenderEntity writes it in red, clears it and skips button processing for
     * that request.
     */
    public String m_sErrorMessage;
    
    /**
     * Relation name of this entity inside its context; it is the middle part of both XPath
     * prefixes and the relation name passed to the scope's addRelation.
     */
    public String m_sFactName;
    
    /**
     * Caption written by the int overload of RenderEntity. It is assigned before Buttons and
     * VerifyForm run, because both embed it (escaped) in BARemoveLocationFromMain calls.
     */
    public String m_sCaption;
    
    /**
     * Set to true only by RenderEntity when the disabled flag applies and a form id is given;
     * RenderAditionalInfo renders nothing while it is false.
     */
    public boolean renderDisableFild; //para determinar si el campo DisabledFlag es visible o no
    
    /**
     * Defaults to true in the page constructor. When true, the no-scope path inserts a new row as
     * soon as the form is first rendered. When false, the insert waits until the form is posted,
     * and VerifyForm emits the business-keys script instead of a direct submit.
     */
    public boolean m_bInsertRowOnRender;
    
	/**
	 * Marks that a row was inserted during the current request; the IntegrityConstraintException
	 * handler deletes that row again instead of just reporting the key.
	 */
	public boolean m_bEntAdded;
    
    /**
     * Leaves every field at its Java default: ints 0, strings and m_htGridParams null, and both
     * m_bShowDisabledFlag and m_bInsertRowOnRender false, unlike the page-context constructor
     * below.
     */
    public CEntityMagicForm()
    {
    }
    
    /**
     * The interface members below only forward to the public members of the same name, so the
     * behaviour lives in those members.
     */
    public boolean get_ShowDisabledFlag_IEntityMagicForm()
    {
        return get_ShowDisabledFlag();
    }

    public void set_ShowDisabledFlag_IEntityMagicForm(boolean value)
    {
        set_ShowDisabledFlag(value);
    }

    public String get_ErrorMessage_IEntityMagicForm()
    {
        return get_ErrorMessage();
    }

    public void set_ErrorMessage_IEntityMagicForm(String value)
    {
        set_ErrorMessage(value);
    }

    public void RenderEntity_IEntityMagicForm(int idEntity, int idSurrogateKey, int idFact, int idLeftEntityFact)
            throws ManagedRedirectException
    {
        RenderEntity(idEntity, idSurrogateKey, idFact, idLeftEntityFact);
    }

    public void RenderEntity_IEntityMagicForm(int idEntity, String sidSurrogateKey, int idFact, int idLeftEntityFact)
            throws ManagedRedirectException
    {
        RenderEntity(idEntity, sidSurrogateKey, idFact, idLeftEntityFact);
    }

    public boolean get_InsertRowOnRender_IEntityMagicForm()
    {
        return get_InsertRowOnRender();
    }

    public void set_InsertRowOnRender_IEntityMagicForm(boolean value)
    {
        set_InsertRowOnRender(value);
    }

    /**
     * Forwards the interface call; with no layout rows the override below renders every attribute
     * of the entity itself.
     */
    public void RenderPropertyDescEdit_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext) {
        RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
    }

    public void RenderPropertyDescAdd_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext) {
        RenderPropertyDescAdd(dtPD, bEditable, sEntityContext);
    }
    
    /**
     * Page-context constructor; sets defaults that the rendering methods depend on, notably
     * disabled-flag display on, insert-on-render on and an empty grid-parameter table.
     */
    public CEntityMagicForm(ISite PageContext)
    {
    	super(PageContext);
        m_sShowValidationExceptionMessage = "";
        m_idSurrogateKey = 0;
        m_sidSurrogateKey = "";
        m_idFact = 0;
        m_idLeftEntityFactKey = 0;
        oLeftEntFact = null;
        m_bShowDisabledFlag = true;
        m_htGridParams = new hashtable();
        m_sErrorMessage = "";
        m_sFactName = "";
        m_sCaption = "";
        renderDisableFild = false;
        m_bInsertRowOnRender = true;
        m_bEntAdded = false;
        
        // The submit button label is taken from the save label, so a submit is recognised by
        // ProcessButton's comparisons with sBtnSave.
        sBtnSubmit = sBtnSave;
    }

    /**
     * Derives the mode from the keys and returns a copy of the shared enum constant. Traced cases:
     * numeric key 5 gives Edit; key -1 gives Add; key 0 with string key "" or "-1" gives Add; key
     * 0 with string key "ABC" gives Edit.
     */
    public ERenderMode get_RenderMode()
    {
        if (m_idSurrogateKey == 0)
        {
	        if (string.get_Length(m_sidSurrogateKey) == 0)
	        {
	            return ((ERenderMode) ERenderMode.Add.MemberwiseClone());
	        }
	        else
	        {
	            if (string.op_Equality_Boolean(m_sidSurrogateKey, "-1"))
	            {
	                return ((ERenderMode) ERenderMode.Add.MemberwiseClone());
	            }
	            else
	            {
	                return ((ERenderMode) ERenderMode.Edit.MemberwiseClone());
	            }
	        }
        }
        else if (m_idSurrogateKey > 0)
        {
            return ((ERenderMode) ERenderMode.Edit.MemberwiseClone());
        }
        else
        {
            return ((ERenderMode) ERenderMode.Add.MemberwiseClone());
        }
        
    }

    public boolean get_ShowDisabledFlag()
    {
        boolean showDisabledFlag;
        showDisabledFlag = false;
        showDisabledFlag = m_bShowDisabledFlag;
        return showDisabledFlag;
    }

    public void set_ShowDisabledFlag(boolean value)
    {
        m_bShowDisabledFlag = value;
    }

    public String get_ErrorMessage()
    {
        String errorMessage;
        errorMessage = "";
        errorMessage = m_sErrorMessage;
        return errorMessage;
    }

    public void set_ErrorMessage(String value)
    {
        m_sErrorMessage = value;
    }

    /**
     * Reads the key straight from the request fields (h_idSurrogateKey or idSurrogateKey, default
     * 0) rather than from m_idSurrogateKey, so it still reports a new entity after RenderEntity
     * inserted a row for a request that posted key 0.
     */
    public boolean get_IsNewEntity()
    {
        return A.ReadQFInt("h_idSurrogateKey", 0, "idSurrogateKey") <= 0;
    }
     
    /**
     * Builds the metadata prefix, without any row key. Example: fact "Address" and context
     * "Customer" give "Customer__Address__"; a context already ending in "__", such as
     * "Customer__", gives the same result; with no fact name the result is just the context plus
     * "__".
     */
    public String get_sXpathMetadataPrefix()
    {
        String _sXpathMetadataPrefix = "";
        if ((m_sFactName != null && string.get_Length(m_sFactName) > 0))
        {
            _sXpathMetadataPrefix = string.Concat(m_sFactName, "__");
        }
        
        if (m_sEntityContext != null && string.get_Length(m_sEntityContext) > 0)
        {
	    	if (!string.EndsWith(m_sEntityContext,"__"))
	        	_sXpathMetadataPrefix = string.Concat(m_sEntityContext, "__", _sXpathMetadataPrefix);
	        else
	        	_sXpathMetadataPrefix = string.Concat(m_sEntityContext, _sXpathMetadataPrefix);
        }
        
        return _sXpathMetadataPrefix;
    }

    
    /**
     * Same shape as the metadata prefix but with the row key inserted after the fact name.
     * Example: context "Customer", fact "Address", key 12 give "Customer__Address__12__"; with an
     * empty fact name only the context part is returned.
     */
    public String get_sXpathPrefix()
    {
    	String _sXpathPrefix = "";
        Object[] parts = null;
        _sXpathPrefix = "";
        
        if (!CMagicForm.IsEmpty(m_sFactName)) 
        {
            parts = new Object[4];
            parts[0] = m_sFactName;
            parts[1] = "__";
            parts[2] = new Int32(m_idSurrogateKey);
            parts[3] = "__";
            _sXpathPrefix = string.Concat(parts);
        }    	
        
        if (m_sEntityContext != null && !CMagicForm.IsEmpty(m_sEntityContext))
        {
	    	if (!string.EndsWith(m_sEntityContext,"__"))
	        	_sXpathPrefix = string.Concat(m_sEntityContext, "__", _sXpathPrefix);
	        else
	        	_sXpathPrefix = string.Concat(m_sEntityContext,_sXpathPrefix);
        }
               
        return _sXpathPrefix;
    }
    
    
    public boolean get_InsertRowOnRender()
    {
        boolean insertRowOnRender;
        insertRowOnRender = false;
        insertRowOnRender = m_bInsertRowOnRender;
        return insertRowOnRender;
    }

    public void set_InsertRowOnRender(boolean value)
    {
        m_bInsertRowOnRender = value;
    }

    /**
     * Main render for numeric keys; see the file overview for the full sequence. Any parameter
     * passed as 0 is taken from the request instead. A new row under a scope ends in a redirect,
     * never in a render.
     */
    public void RenderEntity(int idEntity, int idSurrogateKey, int idFact, int idLeftEntityFact)
            throws ManagedRedirectException
    {
        String scopeFlag = null;
        int idForm = 0;
        int idRender = 0;

        int removedId = 0;
        
        int keyIndex = 0;
       
        ERenderMode renderMode = new ERenderMode();
        
        CEntity oEnt = null;
        CEntity oEntToDelete  = null;
        CFact oFact  = null;
        
        String pathToRemove = "";
        String sButton = "";
        String sCaption = "";
        String sResource  = "";
        String sEntityContext  = "";
        DataTable dtEnt  = null;
        DataTable dtRender = null;
        system.Text.StringBuilder sbBusinessKeys = null;
        CAttribute att = null;
    	CAttribute [] bizKeys = null;
    	
        IntegrityConstraintException e = null;
        try
        {
            // Paired with UnregisterOperationCache in the finally block, so the operation cache is
            // released on every exit, including redirects and early returns.
            CCacheManager.RegisterOperationCache();
            if (idEntity == 0)
            {
                idEntity = A.ReadQFInt("idEntity", 0, "h_idEntity");
            }
            
            if (idSurrogateKey == 0)
            {
                idSurrogateKey = A.ReadQFInt("h_idSurrogateKey", 0, "idSurrogateKey");
            }
            
            if (idFact == 0)
            {
                idFact = A.ReadQFInt("idFact", 0, "h_idFact");
            }
            
            if (idLeftEntityFact == 0)
            {
                idLeftEntityFact = A.ReadQFInt("idLeftEntityFact", 0, "h_idLeftEntityFact");
            }
            
            // The work item is read before the scope is resolved, because the scope is taken from
            // that work item when its id is above 0.
            m_idWorkItem = A.ReadQFInt("idWorkItem", 0, "h_idWorkItem");            
            XPathLog.startWorkItem(m_idWorkItem);
            
            idCase = A.ReadQFInt("idCase", 0, "h_idCase");
            m_sEntityContext = A.ReadQFString("sEntityContext", "", "h_sEntityContext");
            m_sFactName = A.ReadQFString("h_sFactName", "", "sFactName");
            m_idLeftEntityFactKey = A.ReadQFInt("idLeftEntityFactKey", 0, "h_idLeftEntityFactKey");
            m_idFact = idFact;
            idForm = A.ReadQFInt("idForm", 0, "h_idForm");
            idRender = A.ReadQFInt("idRender", 0);
            // Editable defaults to 1, so the form is editable unless the request explicitly sends
            // 0.
            m_bEditable = Convert.ToBoolean(A.ReadQFInt("Editable", 1));
            // Reset for every request, so only a row inserted in this call is deleted by the
            // integrity-error handler.
            m_bEntAdded = false; 
            ExtendedLog.Start(string.Concat("ProcessForm-CEntityMagicForm factName = \"", m_sFactName, "\""), "");
            
            // Loads the specific parent row; when scopes are enabled the next statement replaces
            // it with the parent entity definition loaded without a key.
            if (idLeftEntityFact > 0 && m_idLeftEntityFactKey > 0)
            {
                oLeftEntFact = CEntityManager.GetEntity(idLeftEntityFact, new Int32(m_idLeftEntityFactKey));
            }

            if (super.GetScopeEnabled() && idLeftEntityFact > 0)
            {
                oLeftEntFact = CEntityManager.GetEntity(idLeftEntityFact);
            }
            
            // The mode is computed from the incoming key before any insert below, so a row created
            // during this request still gets the "AddEntity" caption.
            m_idSurrogateKey = idSurrogateKey;
            renderMode = ((ERenderMode) get_RenderMode().MemberwiseClone());
            
            m_pInfo = m_oItem.GetProcessInfo(m_oUser, idCase);
            
            // Scope path: the scope comes from the work item when one is given, otherwise from the
            // case.
            if (super.GetScopeEnabled() && m_pInfo != null)
            {
            	if (m_idWorkItem > 0)
                    m_Scope = m_pInfo.getWorkItemById(m_idWorkItem).get_Scope();
                else
                    m_Scope = m_pInfo.get_caseScope();
                
                // A new row under a scope is added as a relation (at the fact name, or at
                // "context.fact"), the scope is persisted, and the page redirects to itself with
                // the new id. The form is therefore always rendered for an existing row under a
                // scope.
                if (m_idSurrogateKey <= 0)
                {
                	if (m_sEntityContext == null || string.get_Length(m_sEntityContext) == 0)
                	{
                		m_BaseEntity = (BaseEntity) m_Scope.addRelation(m_sFactName);
                		
						//add the new entity to the xpath log
						XPathLog.startFormParentEntity(m_Scope.getBaseEntity(),string.Concat("New ",m_sFactName));
                	}
                	else
                	{               		
                		m_BaseEntity = (BaseEntity) m_Scope.addRelation(string.Concat(m_sEntityContext, ".", m_sFactName));
                		
						//add the new entity to the xpath log
						XPathLog.startFormParentEntity(m_Scope.getXPath(m_sEntityContext),string.Concat("New ",m_sFactName));
                	}
                	
            		ScopeManager.getScopeManager().persist(m_Scope);
            		
            		//Redirect http             		
            		String queryString = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().ToString();
            		// Removes every idSurrogateKey or h_idSurrogateKey parameter,
            		// case-insensitively, together with its leading "&". Example:
            		// "a=1&idSurrogateKey=-1&b=2" with new id 57 becomes
            		// "a=1&b=2&idSurrogateKey=57".
            		queryString = queryString.replaceAll("(?i)(^|&)(h_)?idSurrogateKey=[^&]*", "");
            		queryString = new StringBuilder(queryString).append("&idSurrogateKey=").append(m_BaseEntity.getId()).toString();
            		// The redirect exception is caught by the generic handler below, which
            		// serializes history and commits external transactions before rethrowing it.
            		throw new ManagedRedirectException(new StringBuilder("../Admin/Entity.aspx?").append(queryString).toString());
                }
                else
                {
                	// Existing row under a scope: with a context, the persistent object is
                	// resolved from the keyed XPath prefix, and its id then replaces the key.
                	if (string.get_Length(m_sEntityContext) > 0)
                    {
						m_BaseEntity = (BaseEntity) m_Scope.getXPath(BAUtil.BuildXPath(get_sXpathPrefix(),false));
                    }
                    
                    if (!CMagicForm.IsNull(m_BaseEntity))
                    {
                        m_idSurrogateKey = m_BaseEntity.getId();
                    }
                }
                
            }// fin scope.enabled
            else
            {
            	 // No-scope new row: the entity definition is loaded and, when a parent is given,
            	 // the linking attribute (the fact's source) is set to the parent key. The row is
            	 // inserted immediately only when insert-on-render is on.
            	 if (m_idSurrogateKey <= 0)
                 {
                     oEnt = CEntityManager.GetEntity(idEntity);
                     if (idLeftEntityFact > 0 && m_idLeftEntityFactKey > 0)
                     {
                         oFact = oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(m_idFact));
                         oEnt.get_Attributes().get_Item_CAttributesHashTable(oFact.get_Source()).set_Value(new Int32(m_idLeftEntityFactKey));
                     }
                     
                     if (m_bInsertRowOnRender)
                     {
                    	m_idSurrogateKey = Convert.ToInt32(oEnt.Add());
                    	m_bEntAdded = true;
                     }
                 }

                 // The entity is loaded here only when there is no case; with a case, get_oEntity
                 // lazily loads the case's own entity on first use.
                 if (idCase == 0)
                 {
                	 // With a deferred insert and no key, the bare definition is used; the row is
                	 // inserted later, when the form is posted.
                	 if (!m_bInsertRowOnRender && m_idSurrogateKey <= 0)
                     {
                         this.set_oEntity(CEntityManager.GetEntity(idEntity));
                     }
                     else
                     {
                    	 this.set_oEntity(CEntityManager.GetEntity(idEntity, new Int32(m_idSurrogateKey)));
                     }
                     
                 }
            }
            get_oEntity().set_IdUser(m_oUser.get_idUser());
            
            get_oEntity().set_IdWorkitem(m_idWorkItem);
            // Delete needs an existing key. Under a scope the relation at sRowXPath is removed
            // between checkPoint and commit. Otherwise the row found at that XPath is deleted and
            // its "ET" cache entry is evicted. Both paths end in a redirect to the return URL.
            if (string.op_Equality_Boolean(A.ReadQFString("Action"), "Delete") && m_idSurrogateKey > 0)
            {
                pathToRemove = A.ReadQFString("sRowXPath");
                if (super.GetScopeEnabled())
                {
                    m_Scope.checkPoint();
                    m_Scope.removeRelation(pathToRemove, true);
                    if (CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("TST", Int32.ToString(idCase)) != null)
                    {
                        throw new ApplicationException("Not implemented yet");
                    }   
                    
                    m_Scope.commit();
                }
                else
                {
                    oEntToDelete = super.GetEMEntityXPath(pathToRemove);
                    oEntToDelete.Delete();                    
                    removedId = (oEntToDelete.get_Id());
                    CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(removedId));
                    // For a join-search caller with a deferred insert, the method returns right
                    // after the delete, without redirecting or rendering; the finally block still
                    // runs.
                    if (!m_bInsertRowOnRender && string.Compare(A.ReadQFString("referer"), "joinsearch", true) == 0)
                    {
                        return;
                    }
                }
                throw new ManagedRedirectException(get_ReturnURL());
            }
            else
            {
                // RollBack applies only with scopes enabled and an existing key. Only an automatic
                // scope is rolled back, and every case then redirects to the return URL; the
                // Return button builds links with this action.
                if (super.GetScopeEnabled() && string.op_Equality_Boolean(A.ReadQFString("Action"), "RollBack") && m_idSurrogateKey > 0)
                {
                    if ((((m_Scope instanceof AutomaticScope)) ? (AutomaticScope) m_Scope : null) != null)
                    {
                        ((AutomaticScope) m_Scope).rollback();
                    }
                    throw new ManagedRedirectException(get_ReturnURL());
                }
                else
                {
                    // Parameter entities always retrieve the disabled column, but the extra
                    // Disabled field for RenderAditionalInfo is enabled only when a form layout is
                    // used.
                    if ((m_bShowDisabledFlag) && (get_oEntity().get_Type().value__ == EntityType.Parameter.value__))                    	
                    {
                    	if (idForm != 0)
                    	{
                    		this.renderDisableFild = true;
                    	}
                        get_oEntity().set_RetrieveDisabledColumn(true);
                    }

                    // A pending error message takes precedence over the posted data: it is shown
                    // and the button is not processed.
                    if (string.op_Inequality_Boolean(get_ErrorMessage(), ""))
                    {
                        H.W(string.Format("<font color=red>{0}</font>", get_ErrorMessage()));
                        set_ErrorMessage("");
                    }
                    else if (m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Count() > 0)
                    {
                    	if (!m_bInsertRowOnRender && m_idSurrogateKey <= 0)
                    	{
                    		m_idSurrogateKey = Convert.ToInt32(get_oEntity().Add());
                    		set_oEntity(CEntityManager.GetEntity(idEntity, new Int32(m_idSurrogateKey)));
                    		m_bEntAdded = true;
                        }
                        // This is the hidden Button field written by Buttons and filled by the
                        // VerifyForm script with the pressed button's value.
                        sButton = A.ReadQFString("h_Button");
                        if (string.get_Length(sButton) > 0)
                        {
							//get current business object entity   
                        	m_BaseEntity = PersistenceServiceLocator.getInstance().getPersistenceManager().find(get_oEntity().get_Name(),Integer.valueOf(m_idSurrogateKey));

                            if (m_Scope == null)
                            {
                            	RefreshScopeData();
                            }
                            ProcessButton(sButton);
                            
                        }
                    }
                    
                    // Without a form id, the dataset holds only an empty "PD" table; with one, it
                    // holds the form layout plus the entity's data as table "CASE".
                    if (idForm == 0)
                    {
                        dsCase = new DataSet();
                        dsCase.get_Tables().Add("PD");
                    }
                    else
                    {
                    	dsCase = m_oItem.GetFormInfo(idForm,null);
                        get_oEntity().set_FillSchema(true);
                        dtEnt = get_oEntity().GetDataTable();
                        dtEnt.set_TableName("CASE");
                        dsCase.get_Tables().Add(dtEnt);
                    }
                    Header();
                    H.W("<tr><td class=\"header\" colspan=2>");
                    sCaption = "";
                    ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
                    
                    // Caption priority: the localized display name of the render, then the Caption
                    // request field, then the "EditEntity" or "AddEntity" resource formatted with
                    // the localized entity display name.
                    if (idRender > 0)
                    {
                        dtRender = m_oItem.GetRender(idRender, "Render");
                        sCaption = Objectpeer.ToString(dtRender.get_Rows().get_Item(0).get_Item("rdrDisplayName"));
                        sCaption = resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", idRender, sCaption);
                    }
                    else
                    {
                        sCaption = A.ReadQFString("Caption");
                    }
                    
                    if (string.get_Length(sCaption) > 0)
                    {
                        H.WEnc(sCaption);
                    }
                    else
                    {
                        if (renderMode.value__ != ERenderMode.Add.value__)
                        {
                        	sResource = CResourceManager.get_RM().GetString("EditEntity");
                        }
                        else
                        {
                            sResource = CResourceManager.get_RM().GetString("AddEntity");
                            }
                        
                        String sLocalizedEntityDisplayName = "";
                        
                        // With process info, the caption is not written into the header cell. It
                        // is passed to BAAddLocationFromMain in a script instead, and the entity
                        // name is taken from idEntity when given, otherwise from the loaded
                        // entity.
                        if (this.m_pInfo != null)
                        {
                            H.W("<script language='javascript'>\n");
                            if (idEntity > 0)
                            {
                                String entityDisplayName = CEntityManager.GetEntity(idEntity).get_DisplayName();
                                sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue( EMetadataType.ENTITY, "entDisplayName",idEntity, entityDisplayName);
                            }
                            else
                            {
                                sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue( EMetadataType.ENTITY, "entDisplayName",get_oEntity().get_Id(), get_oEntity().get_DisplayName());
                            }
                            
                            sCaption = string.Format(sResource, sLocalizedEntityDisplayName);
                            H.W(string.Format("BAAddLocationFromMain(\"{0}\");\n", sCaption));
                            H.W("</script>");
                        }
                        else
                        {
                        	sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue( EMetadataType.ENTITY, "entDisplayName",get_oEntity().get_Id(), get_oEntity().get_DisplayName());
                            H.WEnc( string.Format(sResource,sLocalizedEntityDisplayName));
                            
                        }
                    }

                    // Stored here because Buttons and VerifyForm, called below, embed this caption
                    // in their scripts.
                    m_sCaption = sCaption;
                    H.W("</td></tr>");
                    H.W("</table>");
                    H.W("<table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">\r");
                    // The hidden fields after the form body carry the identifiers into the next
                    // post, where the ReadQF calls at the top of this method read them back.
                    RenderForm();
                    sEntityContext = this.m_sEntityContext;
                    
                    dHidden("sEntityContext", sEntityContext);
                    dHidden("sFactName", this.m_sFactName);
                    dHidden("idEntity", new Int32(idEntity));

                    if (!super.GetScopeEnabled())
                    {
                    	scopeFlag = "0";
                    }
                    else
                    {
                    	scopeFlag = "1";
                    }
                   
                    dHidden("isScopeEnabled", scopeFlag);
                    
                    if (super.GetScopeEnabled())
                    {
                        dHidden("idScope", new Int32(super.getScope().getId()));
                    }
                    
                    // Business keys are sent as a comma list of attribute names. Example: keys
                    // Code and Branch give "Code,Branch", after the trailing comma is removed.
                    if(get_oEntity().get_BizKeyAttributes() != null && get_oEntity().get_BizKeyAttributes().length> 0)
                    {
                    	sbBusinessKeys = new system.Text.StringBuilder();
                    	bizKeys = get_oEntity().get_BizKeyAttributes();
                    	for(keyIndex = 0; keyIndex < bizKeys.length; keyIndex++)
                    	{
                    		att = bizKeys[keyIndex];
                    		sbBusinessKeys.Append(att.get_Name());
                    		sbBusinessKeys.Append(",");
                    	}
                    	if(sbBusinessKeys.get_Length() > 0)sbBusinessKeys.Remove((sbBusinessKeys.get_Length() - 1), 1);
                    	dHidden("BusinessKeys", sbBusinessKeys.ToString());
                    }
                    dHidden("idSurrogateKey", new Int32(m_idSurrogateKey));
                    dHidden("idFact", new Int32(idFact));
                    dHidden("idFactLeftEntity", new Int32(idLeftEntityFact));
                    dHidden("idLeftEntityFactKey", new Int32(m_idLeftEntityFactKey));
                    dHidden("ReturnURL", BuildReturnURL(0, GetHashReturnURL()));
                    dHidden("idForm", new Int32(idForm));
                    dHidden("idWorkItem", new Int32(m_idWorkItem));                    
                    dHidden("idRuleToExecute", "");
                    Buttons(false);
                    VerifyForm();
                    UserScript();
                    Footer();                    
                    
                    // Commits only after the whole page has been written; failures below roll back
                    // instead.
                    CEntityManager.CommitExternalTransactions();
                }
            }
        }
        catch (IntegrityConstraintException ire)
        {
            e = ire;
            CEntityManager.RollbackExternalTransactions();

            if (m_idSurrogateKey > 0)
            {
            	if (this.m_bEntAdded)
        		{
        			get_oEntity().Delete();
        			throw e;
        		}
        		else
        		{
                	throw new IntegrityConstraintException(string.Concat(e.get_Message(), " idSurrogateKey=", new Int32(m_idSurrogateKey)), e);
        		}
            }
            else
            {
                throw e;
            }
        }
        catch (Exception ex)
        {
        	if(ex instanceof ManagedRedirectException)
		    {
				HistoryLogManager.serialize();
				CEntityManager.CommitExternalTransactions();
				throw (ManagedRedirectException)ex;	
		    }
        	else{
        		CEntityManager.RollbackExternalTransactions();
        		throw exception.GetException(ex);
        	}

        }
        finally
        {
        	// Runs on every exit: history serialization, closing the extended log for the case,
        	// and releasing the operation cache.
        	HistoryLogManager.serialize();
            ExtendedLog.End("ProcessForm-CEntityMagicForm", idCase);
            CCacheManager.UnregisterOperationCache();
        }
    }

 
    /**
     * Renders only the Disabled checkbox, using the entity's current disabled state as its value.
     * Rendering failures are rethrown as an ApplicationException with a localized prefix.
     */
    public void RenderAditionalInfo()
    {
    	SPropertyForm sPF = new SPropertyForm();
    	 
        exception e = null;
        
        //Si no se requiere los campos ocultos
        if(!renderDisableFild)
        	return;        
    	
        //renderiza campo Disabled
        sPF = ((SPropertyForm) FillDisabledPropertyVars(get_oEntity()).MemberwiseClone());
        try
        {
            this.RenderField(((SPropertyForm) sPF.MemberwiseClone()), sPF.iType, new BOolean(this.get_oEntity().get_Disabled()), null, null, null, this.m_bEditable, "");
        }
        catch (Exception caught)
        {
			e = exception.GetException(caught);
            {
                throw new ApplicationException(string.Concat(CResources.GetResourceString("CEntityMagicForm_ErrorRenderingFieldDisabled", "Error Rendering Field Disabled;\r"), e.get_Message()));
            }
        }
    }
    
    
    /**
     * Builds the parameter table for return and self-redirect URLs: context, fact name, key, scope
     * flag and, when scopes are on, the scope id. Posted association fields whose names start with
     * the hidden prefix plus "st_Asscn_" or "fl_Asscn_" are passed through unchanged.
     */
    public hashtable GetHashReturnURL()
    {
        String scopeFlag = null;
    	hashtable ret  = null;
        String name = "";

        IEnumerator keyEnum = null;
        
        IDisposable disposable = null;
        ret  = new hashtable();
        ret.Add("sEntityContext", m_sEntityContext);
        ret.Add("sFactName", m_sFactName);
        ret.Add("idSurrogateKey", new Int32(m_idSurrogateKey));
        if (!super.GetScopeEnabled())
        {
        	scopeFlag = "0";
        }
        else
        {
        	scopeFlag = "1";
        }
        ret.Add("isScopeEnabled", scopeFlag);
			
        keyEnum = m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Keys().GetEnumerator();
        try
        {
            while (keyEnum.MoveNext_IEnumerator())
            {
            	name = (String) keyEnum.get_Current_IEnumerator();
                if (string.StartsWith(name, string.Concat(MagicFormDefs.pfxHidden, "st_Asscn_")) || string.StartsWith(name, string.Concat(MagicFormDefs.pfxHidden, "fl_Asscn_")))
                {
                    ret.Add(name, m_PageContext.get_Request_ISite().get_Form_IHttpRequest().Get(name));
                }
            }
        }
        finally
        {
        	// Disposes the enumerator only when it implements IDisposable, whether the loop ends
        	// normally or throws.
        	disposable = ((keyEnum instanceof IDisposable)) ? (IDisposable) keyEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        if (super.GetScopeEnabled())
        {
            ret.Add("idScope", new Int32(super.getScope().getId()));            
        }
        
        return ret;
    }
    
    
    /**
     * Render for string keys. It has no scope relation handling; a new row is loaded from the
     * definition, and the work item is always set to 0. A new row with a parent is inserted at
     * once and the page redirects to itself with the generated key.
     */
    public void RenderEntity(int idEntity, String sidSurrogateKey, int idFact, int idLeftEntityFact)
            throws ManagedRedirectException
    {    
        String scopeFlag = null;	
        int idForm = 0;
        int i = 0;
        int entityId = 0;
        
        CFact oFact = null;
        system.Text.StringBuilder sbURL = null;
        NameValueCollection oQueryString = null;
        String sButton = "";
        String sResource = "";
        DataTable dtEnt = null;
        exception e = null;
        
        try
        {
            CCacheManager.RegisterOperationCache();
            if (idEntity == 0)
            {
                idEntity = A.ReadQFInt("idEntity", 0, "h_idEntity");
            }
            
            if (string.get_Length(sidSurrogateKey) == 0)
            {
                sidSurrogateKey = A.ReadQFString("h_idSurrogateKey", "", "idSurrogateKey");
            }
            
            if (idFact == 0)
            {
                idFact = A.ReadQFInt("idFact", 0, "h_idFact");
            }
            
            if (idLeftEntityFact == 0)
            {
                idLeftEntityFact = A.ReadQFInt("idLeftEntityFact", 0, "h_idLeftEntityFact");
            }
            
            m_idLeftEntityFactKey = A.ReadQFInt("idLeftEntityFactKey", 0, "h_idLeftEntityFactKey");
            m_idFact = idFact;
            idForm = A.ReadQFInt("idForm", 0, "h_idForm");
            m_bEditable = Convert.ToBoolean(A.ReadQFInt("Editable", 1));
            if (idLeftEntityFact > 0 && m_idLeftEntityFactKey > 0)
            {
                oLeftEntFact = CEntityManager.GetEntity(idLeftEntityFact, new Int32(m_idLeftEntityFactKey));
            }

            if (super.GetScopeEnabled() && idLeftEntityFact > 0)
            {
                oLeftEntFact = CEntityManager.GetEntity(idLeftEntityFact);
            }
            
            m_sidSurrogateKey = sidSurrogateKey;
            // A non-empty key other than "-1" loads that row; anything else starts from the entity
            // definition.
            if (string.get_Length(sidSurrogateKey) > 0 && string.op_Inequality_Boolean(sidSurrogateKey, "-1"))
            {
                this.set_oEntity(CEntityManager.GetEntity(idEntity, sidSurrogateKey));                
            }
            else
            {
            	this.set_oEntity(CEntityManager.GetEntity(idEntity));
                if (idLeftEntityFact > 0 && m_idLeftEntityFactKey > 0)
                {
                    oFact = oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(m_idFact));
                    get_oEntity().get_Attributes().get_Item_CAttributesHashTable(oFact.get_Source()).set_Value(new Int32(m_idLeftEntityFactKey));
                    get_oEntity().Add();
                    m_idSurrogateKey = Convert.ToInt32(get_oEntity().get_SurrogateKeyValue());
                    // Keeps the URL up to and including the "?"; when there is no "?", IndexOf
                    // returns -1, so the prefix is empty.
                    sbURL = new system.Text.StringBuilder(string.Substring(m_PageContext.get_URL_ISite(), 0, string.IndexOf(m_PageContext.get_URL_ISite(), '?') + 1));
                    oQueryString = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest();
                    // Rebuilds the query string, with every other key and value URL-encoded, and
                    // both key names rewritten as "idSurrogateKey". Example:
                    // "Entity.aspx?idEntity=3&h_idSurrogateKey=-1" with new key 88 gives
                    // "Entity.aspx?idEntity=3&idSurrogateKey=88".
                    for (i = 0; i < m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Count(); i++)
                    {
                        if ((string.Equals(oQueryString.get_Keys().get_Item(i), "h_idSurrogateKey")) || (string.Equals(oQueryString.get_Keys().get_Item(i), "idSurrogateKey")))
                        {
                            sbURL.Append("idSurrogateKey=");
                            sbURL.Append(string.Concat(new Int32(m_idSurrogateKey), "&"));
                        }
                        else
                        {
                            sbURL.Append(string.Concat(m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Keys().get_Item(i)), "="));
                            sbURL.Append(string.Concat(m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item(i)), "&"));
                        }
                    }
                    // Drops the trailing "&" appended after the last parameter.
                    sbURL.Remove(sbURL.get_Length() - 1, 1);
                    throw new ManagedRedirectException(sbURL.ToString());
                }
            }
            
            get_oEntity().set_IdUser(m_oUser.get_idUser());

            get_oEntity().set_IdWorkitem(0);

            // Delete applies only to an existing string key; the "ET" cache entry is evicted
            // before the row is deleted, then the page redirects to the return URL.
            if (string.op_Equality_Boolean(A.ReadQFString("Action"), "Delete") && string.get_Length(sidSurrogateKey) > 0 && string.op_Inequality_Boolean(sidSurrogateKey, "-1"))
            {
                entityId = get_oEntity().get_Id();                
                CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entityId));
                get_oEntity().Delete();
                throw new ManagedRedirectException(get_ReturnURL());
            }
            else
            {
                // An error message suppresses button processing, as in the numeric overload;
                // otherwise a posted form with a Button value is processed.
                if (string.op_Inequality_Boolean(get_ErrorMessage(), ""))
                {
                    H.W(string.Format("<font color=red>{0}</font>", get_ErrorMessage()));
                    set_ErrorMessage("");
                }
                else
                {
                    if (m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Count() > 0)
                    {
                        sButton = A.ReadQFString("h_Button");
                        if (string.get_Length(sButton) > 0)
                        {
                            ProcessButton(sButton);
                        }
                    }
                }
                
                if (idForm == 0)
                {
                    dsCase = new DataSet();
                    dsCase.get_Tables().Add("PD");
                }
                else
                {
                    dsCase = this.m_oItem.GetFormInfo(idForm, null);
                    get_oEntity().set_FillSchema(true);
                    dtEnt = get_oEntity().GetDataTable();
                    dtEnt.set_TableName("CASE");
                    dsCase.get_Tables().Add(dtEnt);
                }
                Header();
                H.W("<tr><td class=\"header\" colspan=2>");
                ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
                //Caption
                if (string.get_Length(A.ReadQFString("Caption")) > 0)
                {
                    H.WEnc(A.ReadQFString("Caption"));
                }
                else
                {
                    if (get_RenderMode().value__ != ERenderMode.Add.value__)
                    {
                        sResource = CResourceManager.get_RM().GetString("EditEntity");
                    }
                    else
                    {                        
                    	sResource = CResourceManager.get_RM().GetString("AddEntity");
                    }
                    
                    String sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue( EMetadataType.ENTITY, "entDisplayName",get_oEntity().get_Id(), get_oEntity().get_DisplayName());
                    H.WEnc(string.Format(sResource, sLocalizedEntityDisplayName));
                }

                H.W("</td></tr>");
                RenderForm();

                dHidden("idEntity", new Int32(idEntity));
                dHidden("idSurrogateKey", sidSurrogateKey);
                dHidden("idFact", new Int32(idFact));
                dHidden("idFactLeftEntity", new Int32(idLeftEntityFact));
                dHidden("idLeftEntityFactKey", new Int32(m_idLeftEntityFactKey));
                // This overload sends the return URL URL-encoded, while the numeric overload sends
                // the value built by BuildReturnURL.
                dHidden("ReturnURL", m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(get_ReturnURL()));
                dHidden("idForm", new Int32(idForm));

                if (!super.GetScopeEnabled())
                {
                	scopeFlag = "0";
                }
                else
                {
                	scopeFlag = "1";
                }
                dHidden("isScopeEnabled", scopeFlag);
                
                if (super.GetScopeEnabled())
                {
                    dHidden("idScope", new Int32(super.getScope().getId()));
                }
                
                Buttons(false);
                UserScript();
                VerifyForm();
                Footer();
                CEntityManager.CommitExternalTransactions();
            }
        }
        catch(Exception caught)
        {
			e = exception.GetException(caught);
        	if((((Object) e instanceof ThreadAbortException)?(ThreadAbortException) (Object) e :null)!= null)
            {
                CEntityManager.CommitExternalTransactions();

            }
            else
            {
                
                CEntityManager.RollbackExternalTransactions();
            }
            throw e;
        }
        finally
        {
            CCacheManager.UnregisterOperationCache();
        }
    }



    /**
     * Closes the field table, adds the hidden loader frame only when bCDRendered is set, then
     * writes one script block. The block holds the collected validation functions (sbJSValCode)
     * followed by any validation message snippet, and the form and outer cell are closed after it.
     */
    public void Footer()
    {
        Object[] parts = null;
        if (bCDRendered)
        {
            H.W("<tr><td>");
            H.W("<nolayer><iframe id=\"frcdload\" width=\"1\" height=\"1\" z-index=\"0\" src=\"../ListaDetalle/Forms/CDLoad.htm\" frameborder=\"1\"></iframe></nolayer>");
            H.W("<noframe><ILAYER id=\"lycdload\" style=\"position:relative\" src=\"../ListaDetalle/Forms/CDLoad.htm\"></ILAYER></noframe>");
            H.W("</td></tr>");
        }

        H.W("</table>");
        parts = new Object[5];
        parts[0] = "\r<script language=\"javascript\">\r<!--\r";
        parts[1] = sbJSValCode;
        parts[2] = "\r";
        parts[3] = m_sShowValidationExceptionMessage;
        parts[4] = "\r-->\r</script>";
        H.W(string.Concat(parts));
        H.W("</form>");
        H.W("</td></tr>");
    }

    /**
     * Copies posted fields into the entity and saves it; it returns a map from field name to the
     * formatted value. Fields with the hidden prefix and __VIEWSTATE are skipped. A posted
     * h_isDefaultForm of "1" returns an empty map at once, without saving.
     */
    public hashtable FillItemInfo()
    {
        hashtable htItem = null;
        CEntity oEnt = null;
        NameValueCollection formData = null;
        int i = 0;
        int entId = 0;
        String sAllKey = "";
        String sKeyPref = "";
        String sValue = "";
        Object oVal = null;
        
        htItem = new hashtable();
        oEnt = this.get_oEntity();
        formData = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
        for (i = 0; i < formData.get_Count(); i++)
        {
            sAllKey = A.CleanString(formData.GetKey(i));
            sKeyPref = string.Substring(sAllKey, 0, 2);
            sValue = A.CleanString(formData.get_Item(i));
            
            if (string.op_Equality_Boolean(sAllKey, "h_isDefaultForm") && string.op_Equality_Boolean(sValue, "1"))
            {
                return new hashtable();
            }
            
            if (!string.op_Equality_Boolean(sKeyPref, MagicFormDefs.pfxHidden) && !string.op_Equality_Boolean(sAllKey, "__VIEWSTATE"))
            {
                try
                {
                    oVal = null;
                    // The disabled column is parsed as a boolean and stored through set_Disabled;
                    // every other field is formatted by its attribute type and written at the
                    // XPath built from its name.
                    if (string.op_Equality_Boolean(sAllKey, oEnt.get_DisabledColumnName()))
                    {
                        oVal = super.FormatValue(sValue, EDataType.Boolean);
                        oEnt.set_Disabled(((BOolean)SysInfo.<BOolean>unbox("System.Boolean",oVal)).value);
                    }
                    else
                    {
                        BAUtil.BuildXPath(sAllKey);                        
                        oVal = super.FormatValue(sValue,super.GetAttType(sAllKey));
                        super.SetEMValueXPath(BAUtil.BuildXPath(sAllKey),oVal);
                    }
                    htItem.Add(sAllKey, oVal);                    
                }
                catch (Exception caught)
                {
                	// Any failure on one field is passed to Run.run and then reported as "Error
                	// adding <field name>", which stops the loop; nothing is saved.
                	Exception wrapped = exception.GetException(caught);
                    {
                        Run.run((exception) wrapped);
                        throw new ApplicationException(string.Concat("Error adding ", sAllKey));
                    }
                }
            }
        }
        
        // Exactly -1 inserts the row; any other key, including 0, updates it. The entity's "ET"
        // cache entry is then evicted.
        if (m_idSurrogateKey == -1)
        	oEnt.Add();
        else
        	oEnt.Update();


        entId = get_oEntity().get_Id();
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entId));
        return htItem;
    }

    /**
     * Handles a posted button. For save it persists the row, runs rules, serializes scope data,
     * evicts the cache, follows any h_URL redirect and validates the form. Every button except
     * join search then ends with a redirect to the return URL. A validation failure stores a
     * message script and returns, so the form is rendered again.
     */
    public void ProcessButton(String sButton) throws ManagedRedirectException
    {
        CValidationException ve = null;
        CValidationException vex = null;
        String sRedirectURL = "";
        String sXPath = "";

        int iReturnURLPos = 0;
        int iSurrogateKeyPos = 0;
        int entityId = 0;
        
        hashtable htQS = null;
        IEnumerator oEnum = null;
        
        String[] messageParts = null;
        String[] messageParts2 = null;
        Object sXpathBase = null;
        Object[] xpathParts = null;
        

        BaseEntityManager bem= 
        	PersistenceServiceLocator.getInstance().getPersistenceManager();           
        
        
        // Marks XPath log entries as coming from form data for the rest of this method.
        XPathLog.setDataFromForm(true);     
        XPathLog.startWorkItem(this.m_idWorkItem);
        super.RefreshScopeData(sButton);

        if (A.HasValue(sButton))
        {
            if (string.op_Equality_Boolean(sButton, sBtnSave))
            {
                if (m_Scope == null)
                {
                    // Without a scope, an existing row is saved by merging the persistent object
                    // loaded in RenderEntity.
                    if (m_idSurrogateKey > 0)
                    {
                    	bem.merge(m_BaseEntity);
                    }
                    else
                    {
                        // For a Single_Multiple parent, the new row's linking attribute gets the
                        // parent key. A composite-key parent whose key values are not all filled
                        // stops the save with a red message.
                        if (oLeftEntFact != null && oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(m_idFact)).get_RelationType().value__ == FactRelationType.Single_Multiple.value__) 
                        {
                            get_oEntity().get_Attributes().get_Item_CAttributesHashTable(oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(m_idFact)).get_Source()).set_Value(new Int32(m_idLeftEntityFactKey));
                            if (oLeftEntFact.get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)
                            {
                                try
                                {
                                    if (oLeftEntFact.get_KeyAttributeValuesFilled() == false)
                                        throw new CEntityManagerException();
                                }
                                catch (CEntityManagerException cmEx)
                                {
                                    Run.run(cmEx);

                                    H.W(string.Format("<font color=red>Entity could not be added, please fill all values: {0}</font>", oLeftEntFact.get_Name()));
                                    return;
                                }
                            }
                        }
                        // A row without a key value is inserted; for key types other than
                        // Identity, a non-empty posted field named after the surrogate key
                        // supplies that key first. A row that already has a key value is updated.
                        if (CMagicForm.IsNull(get_oEntity().get_SurrogateKeyValue()))
                        {
                            if (get_oEntity().get_SurrogateKeyType().value__ != EntityKeyType.Identity.value__ && string.op_Inequality_Boolean(A.ReadQFString(get_oEntity().get_SurrogateKey()), ""))
                            {
                                get_oEntity().set_SurrogateKeyValue(A.ReadQFString(get_oEntity().get_SurrogateKey()));
                            }
                            get_oEntity().Add();
                        }
                        else
                        {
                            get_oEntity().Update();
                        }
                        // For a Multiple_Multiple relation, the saved row is also added to the
                        // parent fact's child entities under the current user.
                        if (oLeftEntFact != null && oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(m_idFact)).get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
                        {
                            Run.run((oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(m_idFact)).get_ChildEntities().Add(get_oEntity(), m_oUser.get_idUser())));
                        }
                    }
                }
            }
            if (string.op_Equality_Boolean(sButton, sBtnSave))
            {
                try
                {
                    ExecuteRule();
                    serializeScopeData(false);
                }
                catch (CValidationException caught)
                {
                    ve = caught;
                    // Turns the message into a deferred help call. Example: after the standard
                    // prefix is removed, "A\r\nB" becomes setTimeout(setMessage, 500); function
                    // setMessage(){setHelp("A<br>B", "A<br>B", 3);}, which Footer writes into the
                    // page.
                    m_sShowValidationExceptionMessage = string.Replace(string.Replace(ve.get_Message(), CValidationException.get_ValidationExceptionMessage(), ""),"\r\n","<br>");
                    messageParts = new String[5];
                    messageParts[0] = "setTimeout(setMessage, 500); function setMessage(){setHelp(\"";
                    messageParts[1] = m_sShowValidationExceptionMessage;
                    messageParts[2] = "\", \"";
                    messageParts[3] = m_sShowValidationExceptionMessage;
                    messageParts[4] = "\", 3);}";
                    m_sShowValidationExceptionMessage = string.Concat(messageParts);
                    return;
                }
                entityId = get_oEntity().get_Id();                
                CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entityId));
                
                // An empty h_URL falls through to validation and the return-URL redirect. "self"
                // and "noredirect" redirect back to this script with the current state. Any other
                // value is a target URL, opened after an automatic scope checkpoint.
                if (string.get_Length(A.ReadQFString("h_URL")) > 0)
                {
                    if (string.op_Inequality_Boolean(A.ReadQFString("h_URL"), "self") && string.op_Inequality_Boolean(A.ReadQFString("h_URL"), "noredirect"))
                    {
                        if (super.GetScopeEnabled() && m_idWorkItem > 0 && (((m_Scope instanceof AutomaticScope)) ? (AutomaticScope) m_Scope : null) != null)
                        {
                            ((AutomaticScope) m_Scope).checkPoint();
                        }

                        sRedirectURL = A.ReadQFString("h_URL");
                        iReturnURLPos = string.IndexOf(sRedirectURL, "ReturnURL");
                        // When the target carries a ReturnURL and "SurrogateKey=-1" follows it,
                        // the new keys are filled in. Example with key 42:
                        // "a.aspx?idLeftEntityFactKey=&ReturnURL=b.aspx%3FidSurrogateKey=-1"
                        // becomes
                        // "a.aspx?idLeftEntityFactKey=42&ReturnURL=b.aspx%3FidSurrogateKey=42".
                        if (iReturnURLPos > 0)
                        {
                            iSurrogateKeyPos = string.IndexOf(sRedirectURL, "SurrogateKey=-1", iReturnURLPos);
                            if (iSurrogateKeyPos > 0)
                            {
                                sRedirectURL = string.Concat(string.Replace(string.Substring(sRedirectURL, 0, iSurrogateKeyPos), "idLeftEntityFactKey=&", string.Concat("idLeftEntityFactKey=", Objectpeer.ToString(get_oEntity().get_SurrogateKeyValue()), "&")), string.Replace(string.Substring(sRedirectURL, iSurrogateKeyPos), "SurrogateKey=-1", string.Concat("SurrogateKey=", new Int32(m_idSurrogateKey))));
                            }
                        }
                        // The target is opened only when isLocalUrl accepts it; otherwise no
                        // redirect happens at this point.
                        if (isLocalUrl(sRedirectURL))
                        {
                            this.m_PageContext.get_Response_ISite().Redirect_IHttpResponse(sRedirectURL);
                        }
                    }
                    else
                    {
                        // A self-redirect rebuilds the query from GetHashReturnURL, the work item,
                        // the focused control when set, and every grid filter collected by
                        // ProcessInputField.
                        htQS = this.GetHashReturnURL();
                        htQS.set_Item("idWorkItem", new Int32(m_idWorkItem));
                        
                        if (!CMagicForm.IsNull(new Int32(get_ControlFocus())))
                        {
                        	htQS.set_Item("Focus", new Int32(get_ControlFocus()));
                        }
                        if (m_htGridParams.get_Count() > 0)
                        {
                            oEnum = m_htGridParams.get_Keys().GetEnumerator_IEnumerable();
                            while (oEnum.MoveNext_IEnumerator())
                            {
                            	htQS.set_Item(Objectpeer.ToString(oEnum.get_Current_IEnumerator()), m_htGridParams.get_Item(oEnum.get_Current_IEnumerator()));
                            }
                        }
                        this.m_PageContext.get_Response_ISite().Redirect_IHttpResponse(string.Concat(this.m_PageContext.get_Request_ISite().get_ServerVariables_IHttpRequest().get_Item("SCRIPT_NAME"), A.BuildQueryString(htQS)));
                    }
                }
                
                // Validation uses the metadata prefix without its trailing "__" and with the row
                // key appended. Example: "Customer__Address__" with key 12 becomes
                // "Customer__Address[id=12]"; an empty prefix validates with "".
                try
                {
                	// Verificamos  si tenemos que agregar  el  surrogate  key
                	sXPath = get_sXpathMetadataPrefix();
                	if(string.get_Length(sXPath)>0)
                	{
                		if(string.EndsWith(sXPath,"__"))
                			sXPath = string.Substring(sXPath,0,string.get_Length(sXPath) -2);
                		
                		sXpathBase = sXPath;
                		xpathParts = new Object[4];
                		xpathParts[0] = sXpathBase;
                		xpathParts[1] = "[id=";
                		xpathParts[2] = new Int32(this.m_idSurrogateKey);
                		xpathParts[3] = "]";
                		sXPath = string.Concat(xpathParts);
                	}
                	super.ValidateForm(sXPath);
                }
                catch (CValidationException caught)
                {
                	vex = caught;
                    m_sShowValidationExceptionMessage = string.Replace(string.Replace(vex.get_Message(), CValidationException.get_ValidationExceptionMessage(), ""),"\r\n","<br>");
                    messageParts2 = new String[5];
                    messageParts2[0] = "setTimeout(setMessage, 500); function setMessage(){setHelp(\"";
                    messageParts2[1] = m_sShowValidationExceptionMessage;
                    messageParts2[2] = "\", \"";
                    messageParts2[3] = m_sShowValidationExceptionMessage;
                    messageParts2[4] = "\", 3);}";
                    m_sShowValidationExceptionMessage = string.Concat(messageParts2);
                    
                    return;
                }
            }

            // Every button except join search ends here with a redirect to the return URL; join
            // search continues and resets the XPath log flag.
            if (string.op_Inequality_Boolean(sButton, sBtnJoinSearch))
            {
                throw new ManagedRedirectException(get_ReturnURL());
            }
        }
        
        
		XPathLog.setDataFromForm(false);        
    }
    
    public static boolean isLocalUrl(String url)
    {
        if (url == null)
            return false;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++)
        {
            char c = url.charAt(i);
            if (c > ' ')
                sb.append(c);
        }
        String u = sb.toString();
        if (u.length() == 0)
            return false;
        if (u.length() > 1 && (u.charAt(0) == '/' || u.charAt(0) == '\\') && (u.charAt(1) == '/' || u.charAt(1) == '\\'))
            return false;
        for (int i = 0; i < u.length(); i++)
        {
            char c = u.charAt(i);
            if (c == '/' || c == '?' || c == '#')
                break;
            if (c == ':')
                return false;
        }
        return true;
    }

    /**
     * "true" and "false" match in any case after trimming; any other text is parsed as an integer
     * and counts as yes only when it equals 1, so "2" reads as no.
     */
    private static boolean isYesValue(Object value)
    {
        String s = Objectpeer.ToString(value).trim();
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        return Int32.Parse(s) == 1;
    }

    protected static String escapeJs(String s)
    {
        if (s == null)
            return s;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < ' ' || c == 0x2028 || c == 0x2029)
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Records hidden fields whose key starts with "filter_" for the self-redirect in
     * ProcessButton, then leaves normal processing to the base class.
     */
    public boolean ProcessInputField(boolean bButtonJoinSearchDialog, boolean bIsScopeEnabled, String sJoinSearchPath, String sAllKey, String sKeyPref, String sKey, String sValue, boolean bNewAssociation)
    {
        if (string.op_Equality_Boolean(sKeyPref, "h_") && string.StartsWith(sKey, "filter_"))
        {
            m_htGridParams.Add(sAllKey, sValue);
        }
        return super.ProcessInputField(bButtonJoinSearchDialog, bIsScopeEnabled, sJoinSearchPath, sAllKey, sKeyPref, sKey, sValue, bNewAssociation);
    }
    
    /**
     * Maps a data type code to a field type when the attribute sets no display type. Codes 1 to 4
     * become Combo when a related entity id is above 0, otherwise Numeric. Code 5 becomes YesNo;
     * 6, 7, 10 and 11 become Numeric; 8 becomes Money; 12 and 13 become Date. Every other code
     * becomes Text. Example: code 3 with related entity 7 gives Combo.
     */
    public static EFieldType MapRenderType(EDataType dataType, int idEntRelated)
    {
        EDataType dataTypeCopy = new EDataType();
        dataTypeCopy = ((EDataType) dataType.MemberwiseClone());
        switch ((int) dataTypeCopy.value__)
        {
            case 1:
            case 2:
            case 3:
            case 4:
                if (idEntRelated > 0)
                {
                    return ((EFieldType) EFieldType.Combo.MemberwiseClone());
                }
                else
                {
                    return ((EFieldType) EFieldType.Numeric.MemberwiseClone());
                }
            case 5:
                return ((EFieldType) EFieldType.YesNo.MemberwiseClone());
            case 6:
            case 7:
                return ((EFieldType) EFieldType.Numeric.MemberwiseClone());
            case 8:
                return ((EFieldType) EFieldType.Money.MemberwiseClone());
            case 10:
            case 11:
                return ((EFieldType) EFieldType.Numeric.MemberwiseClone());
            case 12:
            case 13:
                return ((EFieldType) EFieldType.Date.MemberwiseClone());
            case 14:
            case 15:
            case 16:
                return ((EFieldType) EFieldType.Text.MemberwiseClone());
            case 17:
            case 18:
            case 19:
                return ((EFieldType) EFieldType.Text.MemberwiseClone());
            default: 
                break;
        }
        return ((EFieldType) EFieldType.Text.MemberwiseClone());
    }
    
    /**
     * Builds the field descriptor for an attribute from its metadata, using localized texts with
     * the attribute name as fallback for an empty display name. Required and editable both follow
     * m_bEditable. Visibility, layout and alignment are fixed at 1, and a copy is returned.
     */
    public SPropertyForm FillPropertyVars(CAttribute oAtt)
    {
        system.Enum displayType = null;
        int requiredFlag = 0;
        int editableFlag = 0;
        ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());

        String sLocalizedAttribName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", oAtt.get_Id(),
                oAtt.get_DisplayName());
        
        SPropertyForm sPF = new SPropertyForm();
        SPropertyForm copy = new SPropertyForm();
        sPF = new SPropertyForm();
        sPF.idAttrib = oAtt.get_Id();
        sPF.sName = oAtt.get_Name();
        sPF.sNamePrefix = "";
        if(CMagicForm.IsEmpty(sLocalizedAttribName))
        	sPF.sDisplayName = oAtt.get_Name();
        else
        	sPF.sDisplayName = sLocalizedAttribName;
        
        sPF.sDescription = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDescription", oAtt.get_Id(),
                oAtt.get_Description());
        sPF.sHelpText = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribHelpText", oAtt.get_Id(),
                oAtt.get_HelpText());
        
        // A display type of 0 or Text is derived from the data type instead. Example: display type
        // 0 with data type code 5 yields YesNo.
        if (oAtt.get_DisplayType().value__ == 0L || oAtt.get_DisplayType().value__ == EFieldType.Text.value__)
        {
            displayType = MapRenderType(oAtt.get_Type(), oAtt.get_IdRelatedEntity());
        }
        else
        {
            displayType = oAtt.get_DisplayType();
        }

        sPF.iType = ((int) displayType.value__);

        // No related entity is stored as DBNull; GetAttValue tests this field with IsEmpty to
        // decide whether to show a display attribute.
        if (oAtt.get_IdRelatedEntity() != 0)
        {
            sPF.idEntRelated = new Int32(oAtt.get_IdRelatedEntity());
        }
        else
        {
            sPF.idEntRelated = DBNull.Value;
        }
        
        
        if (!m_bEditable)
        {
            requiredFlag = 0;
        }
        else
        {
            requiredFlag = 1;
        }
        
        sPF.iRequired = requiredFlag;
        
        if (!m_bEditable)
        {
            editableFlag = 0;
        }
        else
        {
            editableFlag = 1;
        }
        
        sPF.iEditable = editableFlag;
        sPF.iVisible = 1;
        sPF.iTypeDisplayField = 1;
        sPF.iLineBreak = 1;
        sPF.iMaxLength = oAtt.get_MaxLength();
        sPF.iLabelAlign = 1;
        sPF.iValueAlign = 1;
        sPF.oRenderEx = super.ReadExtendedProp(null);
        // Both validation script collections are made non-null, so later code can append scripts
        // without checking.
        if (CMagicForm.IsNull(sPF.get_arrSysValScript()))
        {
        	sPF.oarrSysValScript = new StringCollection();
        }
        if (CMagicForm.IsNull(sPF.get_arrUserValScript()))
        {
        	sPF.oarrUserValScript = new StringCollection();
        }

        copy = (SPropertyForm) sPF.MemberwiseClone();
        return copy;
    }

    //member of use in the selection of the properties for Disabled field
    public SPropertyForm FillDisabledPropertyVars(CEntity oEnt)
    {
    	SPropertyForm copy = new SPropertyForm();
        int requiredFlag = 0;
        int editableFlag = 0;
        SPropertyForm sPF = new SPropertyForm();
        sPF = new SPropertyForm();
        sPF.sName = oEnt.get_DisabledColumnName();
        
        sPF.sNamePrefix = "";
        sPF.sDisplayName = CResourceManager.get_RM().GetString("DisabledEntityColumnName");
        sPF.sDescription = sPF.sDisplayName;
        sPF.sHelpText = sPF.sDisplayName;
        sPF.iType = 5;
        sPF.idEntRelated = null;
                
        if (!m_bEditable)
        {
            requiredFlag = 0;
        }
        else
        {
            requiredFlag = 1;
        }
        
        sPF.iRequired = requiredFlag;
        
        if (!m_bEditable)
        {
            editableFlag = 0;
        }
        else
        {
            editableFlag = 1;
        }
        
        sPF.iEditable = editableFlag;
        sPF.iVisible = 1;
        sPF.iTypeDisplayField = 1;
        sPF.iLineBreak = 1;
        sPF.iMaxLength = 0;
        sPF.iLabelAlign = 1;
        sPF.iValueAlign = 1;
        sPF.oRenderEx = super.ReadExtendedProp(null);
        if (CMagicForm.IsNull(sPF.get_arrSysValScript()))
        {
        	sPF.oarrSysValScript = new StringCollection();
        }
        if (CMagicForm.IsNull(sPF.get_arrUserValScript()))
        {
        	sPF.oarrUserValScript = new StringCollection();
        }

        copy = (SPropertyForm) sPF.MemberwiseClone();
        return copy;
    }

    
    /**
     * With layout rows, the base class renders the form. Otherwise every attribute of the entity
     * at the metadata path is rendered in enumeration order, except the attribute linking to a
     * Single_Multiple parent. The Disabled field follows for Parameter entities.
     */
    public void RenderPropertyDescEdit(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
    	String sLeftEntFact = "";
    	String path = "";
    	String sXpathMetadata = "";
    	String sXPath = "";
    	
    	DictionaryEntry dEntry = new DictionaryEntry();
    	
    	CAttribute oAtt = null;		
    	
    	SPropertyForm sPF = new SPropertyForm();
        SPropertyForm disabledPF = new SPropertyForm();
        Object attribValue = null;
        
        exception e = null;
        exception disabledEx = null;
        IDictionaryEnumerator attribEnum = null;
        Object[] errorArgs = null;
        
        IDisposable disposable = null;
        
        if (dtPD.get_Rows().get_Count() > 0)
        {
            super.RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
            return;
        }
        
		sLeftEntFact = "";
        if (oLeftEntFact != null && oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(this.m_idFact)).get_RelationType().value__ == FactRelationType.Single_Multiple.value__)
        {
            sLeftEntFact = oLeftEntFact.get_FactsID().get_Item_CFactsHashTable(new Int32(this.m_idFact)).get_Source();
        }
                		
		// getting xpath  for the attributes		
		path = get_sXpathMetadataPrefix();
		if (string.EndsWith(path, "__"))
			path = string.Substring(path, 0, string.get_Length(path) - 2);
				
		sXpathMetadata = BACEntityManagerUtil.convertXPathToMetadata(BAUtil.BuildXPath(path,false));
				
		attribEnum = this.GetEMEntityXPath(sXpathMetadata).get_Attributes().GetEnumerator();        
        try
        {
            while (attribEnum.MoveNext_IEnumerator())
            {
            	// The enumerator yields boxed DictionaryEntry values; each value is the CAttribute
            	// to render.
            	dEntry = ((DictionaryEntry) ((DictionaryEntry)SysInfo.<DictionaryEntry>unbox("System.Collections.DictionaryEntry",attribEnum.get_Current_IEnumerator())).MemberwiseClone());
                oAtt = ((CAttribute) (dEntry.get_Value()));
                // the attribute that links to the left entity is not rendered
                if (string.op_Equality_Boolean(oAtt.get_Source(), sLeftEntFact))
                {
                    continue;
                }
                sPF = ((SPropertyForm) FillPropertyVars(oAtt).MemberwiseClone());
                
                try
                {
                	sXPath = BAUtil.BuildXPath(string.Concat(get_sXpathPrefix(), oAtt.get_Name()));
                	// Values come from the scope when the process definition supports scopes,
                	// otherwise from the entity manager at the keyed XPath.
                	if (this.m_pInfo != null && this.m_pInfo.get_ProcessDefinition().get_SupportsScopes())
                        attribValue = this.m_Scope.getXPath(sXPath);
                    else
                        attribValue = this.GetEMValueXPath(sXPath);
                       
                    this.RenderField(((SPropertyForm) sPF.MemberwiseClone()), sPF.iType, attribValue, null, null, null, bEditable, sEntityContext);
                    
                    // ByrefPtr emulates a by-reference argument: AppendVerifyScript may replace
                    // the descriptor, and the replacement is read back from pfRef.obj.
                    ByrefPtr pfRef = new ByrefPtr(sPF);
                    AppendVerifyScript(sPF, pfRef);
                    sPF = (SPropertyForm) pfRef.obj;
                }
                catch (Exception caught)
                {
					// A field failure stops the whole form with an ApplicationException naming the
					// field, its type, related entity, render id and the original message.
					e = exception.GetException(caught);
                    
                    {
                        errorArgs = new Object[5];
                        errorArgs[0] = sPF.sName;
                        errorArgs[1] = new EFieldType(sPF.iType).ToString();
                        errorArgs[2] = sPF.idEntRelated;
                        errorArgs[3] = new Int32(sPF.idRender);
                        errorArgs[4] = e.get_Message();
                        throw new ApplicationException(string.Format(CResources.GetResourceString("CEntityMagicForm_ErrorRenderingField", "Error Rendering Field={0}, Type={1}, idEntRelated={2}, idRender={3};\r{4}"), errorArgs));
                    }
                }
            }
        }
        finally
        {
        	disposable = ((attribEnum instanceof IDisposable)) ? (IDisposable) attribEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }

        //Mostramos el campo Disabled-Flag
        if ((this.m_bShowDisabledFlag) && (get_oEntity().get_Type().value__ == EntityType.Parameter.value__))        	
        {
        	disabledPF = ((SPropertyForm) FillDisabledPropertyVars(get_oEntity()).MemberwiseClone());
            try
            {
                this.RenderField(((SPropertyForm) disabledPF.MemberwiseClone()), disabledPF.iType, new BOolean(this.get_oEntity().get_Disabled()), null, null, null, bEditable, sEntityContext);
            }
            catch(Exception caught)
            {
				disabledEx = exception.GetException(caught);
                
                {
                    throw new ApplicationException(string.Concat(CResources.GetResourceString("CEntityMagicForm_ErrorRenderingFieldDisabled", "Error Rendering Field Disabled;\r"), disabledEx.get_Message()));
                }
            }
        }
    }
        
    /**
     * With no layout rows, Add renders exactly like Edit; only layout-driven forms take the base
     * class's add rendering.
     */
    public void RenderPropertyDescAdd(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
    	
    	if (dtPD.get_Rows().get_Count() > 0)
        {
            super.RenderPropertyDescAdd(dtPD, bEditable, sEntityContext);
            return;
        }
        else
        {
        	RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
            return;
        }

        
    }

    /**
     * Without scopes, oContextEnt is set to the entity at the keyed prefix plus the field's name
     * prefix before the base class renders the field. The possibly replaced descriptor is then
     * handed back through refPF.
     */
    public void RenderField(SPropertyForm sPF, ByrefPtr refPF, DataRow drPD, DataRow drItem, DataColumn dcItem, Object oItemVal, String sEntityContext)
    {
    	String pathContextEnt = "";
    	String xpath = "";
    	
        if (!super.GetScopeEnabled())
        {
        	pathContextEnt = get_sXpathPrefix();
        	pathContextEnt = string.Concat(pathContextEnt, sPF.sNamePrefix);  
        	
        	xpath = BAUtil.BuildXPath(pathContextEnt,false);            		   
            oContextEnt = super.GetEMEntityXPath(xpath); 
        }
        
        ByrefPtr pfRef = new ByrefPtr(sPF);
        super.RenderField(sPF, pfRef, drPD, drItem, dcItem, oItemVal, sEntityContext);
        sPF = (SPropertyForm) pfRef.obj;
        refPF.obj = sPF;
    	        
    }

    /**
     * Writes one field row. Layout rows first open or close tab and group containers. Read-only
     * fields show a formatted value, while editable ones dispatch to the control writer for the
     * type. The combo filter comes from the workflow class for render mode value 1, or from the
     * field's filter expression for value 2.
     */
    public void RenderField(SPropertyForm sPF, int iType, Object oCurrentValue, DataRow drPD, DataRow drItem, DataColumn dcItem, boolean bEditable, String sEntityContext)
    {
        
    	String yesNoLabel = null;
    	String yesNoLabel2 = null;
    	
        Object oItemVal = null;
        String sFilterValueCombo = "";
        String sValue = "";
        
        boolean bShowZero = false;
        boolean bShowVal = false;
        
        ERenderMode renderMode = new ERenderMode();
        EFieldType valueFieldType = new EFieldType();
        EFieldType fieldTypeCheck = new EFieldType();
        EFieldType editFieldType = new EFieldType();
        Object[] linkParts = null;
        
        if(!CMagicForm.IsNull(drPD))
        {
            if(!CMagicForm.IsNull(drPD.get_Item("IdRenderTab")))
            {
                // throw an exception if not in tab form
                if (this.m_alPrpTab.get_Count() == 0)
                    throw new ApplicationException(string.Format(CResources.GetResourceString("CEntityMagicForm_TabInForm", "TAB found in a Nested Form field='{0}', feature not supported"), string.ToString(sPF.sName)));
                
                // A new tab closes any open group and the current table, and also the previous
                // tab's div when one was open. The counter then increments, so with m_iTabCount at
                // 0 the first tab opens as id "t1Contents".
                if (this.m_iLastIdRenderTab != Convert.ToInt32(drPD.get_Item("IdRenderTab")))
                {            
                    // close group
                    if (m_iLastIdRenderGroup > 0)
                    {
                        H.W(string.Concat("</table></div><!--G", Int32.ToString(m_iLastIdRenderGroup), "-->"));
                        m_iLastIdRenderGroup = -1;
                    }
                    H.W("</table>");
                    
                    // close page
                    if (m_iLastIdRenderTab > 0) 
                    	H.W("</div>");
                    
                    // open page   
                    m_iTabCount = m_iTabCount +1;
                    m_iLastIdRenderTab = Convert.ToInt32(drPD.get_Item("IdRenderTab"));
                    H.W(string.Concat("<div class=tabHidden id=\"t", Int32.ToString(m_iTabCount), "Contents\">"));
                    H.W("<table width='100%'>");
                }                
            }
            
            // A change of group closes the table and any open group div, then writes the localized
            // group separator and opens a div whose id is the group id plus "Content".
            if (!CMagicForm.IsNull(drPD.get_Item("IdRenderGroup")) && m_iLastIdRenderGroup != Convert.ToInt32(drPD.get_Item("IdRenderGroup")))
            {   
            	ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
                H.W("</table>");
                if (m_iLastIdRenderGroup > 0)
                {
                    H.W(string.Concat("</div><!--G", Int32.ToString(m_iLastIdRenderGroup), "-->"));
                }
                m_iLastIdRenderGroup = Convert.ToInt32(drPD.get_Item("IdRenderGroup"));
                
                String sLocalizedGroupDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.RENDERGROUP, 
                		"rdrGrpDisplayName", m_iLastIdRenderGroup, 
                		Objectpeer.ToString(drPD.get_Item("rdrGrpdisplayName")));		
                H.W(this.GetItemSeparator(Int32.ToString(m_iLastIdRenderGroup), sLocalizedGroupDisplayName));
                H.W(string.Concat("<div id=\"", Int32.ToString(m_iLastIdRenderGroup), "Content\">"));
                H.W("<table width='100%'>");
            }
        }

        oItemVal = null;
        sFilterValueCombo = "";
        
        renderMode = ((ERenderMode) get_RenderMode().MemberwiseClone());
        // For modes other than values 1 and 2, oItemVal stays null, so a read-only field shows no
        // value.
        switch ((int) renderMode.value__)
        {
            case 1: 
                if (!CMagicForm.IsNull(oCurrentValue))
                {
                    oItemVal = oCurrentValue;
                }
                if (!CMagicForm.IsNull(new Int32(this.idWFClass)))
                {
                	sFilterValueCombo = Int32.ToString(this.idWFClass);
                }
                else
                {
                	sFilterValueCombo = "";
                }
                break;
            case 2: 
                oItemVal = oCurrentValue;
                if (!CMagicForm.IsNull(sPF.sFilterAttrib))
                {
                    sFilterValueCombo = CRule.replaceExpression(Objectpeer.ToString(sPF.sFilterAttrib), this.dsCase.get_Tables().get_Item("Case"));
                }
                else
                {
                    sFilterValueCombo = "";
                }
                break;
            default: 
                break;
        }
        // The field is editable only when both the descriptor and the caller allow it. Codes 12,
        // 15, 21, 22 and 25 throw an ApplicationException. Code 18 renders the nested form from
        // dataset table "PF" plus idDisplayForm, and unknown codes go to RenderUserField.
        if (Convert.ToInt32(sPF.iEditable) != 0 && bEditable)
        {
            H.W("<tr>");
            editFieldType = ((EFieldType) new EFieldType(iType).MemberwiseClone());
            switch ((int)editFieldType.value__)
            {
                case 1: 
                    dText(((SPropertyForm) sPF.MemberwiseClone()));
                    break;
                case 2: 
                	dTextEx(((SPropertyForm) sPF.MemberwiseClone()));
                    break;
                case 3: 
                	dCombo(((SPropertyForm) sPF.MemberwiseClone()), sFilterValueCombo);
                    break;
                case 4: 
                	dRadio(((SPropertyForm) sPF.MemberwiseClone()), sFilterValueCombo);
                    break;
                case 5: 
                	dCheck(((SPropertyForm) sPF.MemberwiseClone()));
                    break;
                case 6: 
                    dDateTime(sPF, new ByrefPtr( sPF), false);
                    break;
                case 7: 
                    this.dHidden(((SPropertyForm) sPF.MemberwiseClone()), oItemVal);
                    break;
                case 8: 
                    this.dNumeric(sPF, new ByrefPtr( sPF));
                    break;
                case 9: 
                    this.dMoney(sPF, new ByrefPtr( sPF));
                    break;
                case 10: 
                    this.dYesNo(((SPropertyForm) sPF.MemberwiseClone()));
                    break;
                case 11: 
                    this.dComboInput(((SPropertyForm) sPF.MemberwiseClone()), sFilterValueCombo);
                    break;
                case 12: 
                    throw new ApplicationException(CResources.GetResourceString("CEntityMagicForm_Uploads", "CEntityMagicForm - Uploads in entity forms not implemented yet."));
                case 13: 
                    this.dDateTime(sPF, new ByrefPtr( sPF), true);
                    break;
                case 14: 
                    this.dLink(((SPropertyForm) sPF.MemberwiseClone()), "");
                    break;
                case 15: 
                    throw new ApplicationException(CResources.GetResourceString("CEntityMagicForm_Letters", "CEntityMagicForm - Letters in entity forms not implemented yet."));
                case 16: 
                    this.dComboFavorites(drPD.get_Item("idRender"), ((SPropertyForm) sPF.MemberwiseClone()), sFilterValueCombo);
                    break;
                case 17: 
                    this.dComboDynamic(((SPropertyForm) sPF.MemberwiseClone()), sFilterValueCombo);
                    break;
                case 18: 
                    RenderPropertyDesc(this.dsCase.get_Tables().get_Item(string.Concat("PF", drPD.get_Item("idDisplayForm"))), Convert.ToBoolean(sPF.iEditable), sEntityContext);
                    break;
                case 19: 
                    this.dJoinSearchText(((SPropertyForm) sPF.MemberwiseClone()));
                    break;
                case 21: 
                    throw new ApplicationException(CResources.GetResourceString("CEntityMagicForm_Labels", "CEntityMagicForm - Labels in entity forms not implemented yet."));
                case 22: 
                    throw new ApplicationException(CResources.GetResourceString("CEntityMagicForm_Join", "CEntityMagicForm - Join search dialogs in entity forms not implemented yet."));
                case 25: 
                    throw new ApplicationException(CResources.GetResourceString("CEntityMagicForm_Buttons", "CEntityMagicForm - Butons in entity forms not implemented yet."));
                default: 
                    RenderUserField(((SPropertyForm) sPF.MemberwiseClone()), drPD, drItem, dcItem);
                    break;
            }
            H.W("</tr>");
        }
        else
        {
            bShowZero = false;
            sValue = "";
            // The descriptor is marked read-only before any writer below uses it.
            sPF.iEditable = 0;
            bShowVal = true;
            // Text-like codes are HTML-encoded. Codes 5 and 10 become localized Yes/No via
            // isYesValue, while dates and money are written as is. Code 14 becomes an encoded
            // link, and code 12 is written by dUpload in place of a value.
            if (!CMagicForm.IsNull(oItemVal))
            {
                valueFieldType = ((EFieldType) new EFieldType(Convert.ToInt32(sPF.iType)).MemberwiseClone());
                switch ((int) valueFieldType.value__)
                {
                	case 1: // Text
                    case 2: // Text-Ex
                    case 8: // Numeric
                    case 19: // Search Dialog.
                        sValue = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(oItemVal));
                        break;
	                case 5: // Yes/No
		                if (!isYesValue(oItemVal))
		                {
		                	yesNoLabel = CResourceManager.get_RM().GetString("NoOption");
		                }
		                else
		                {
		                	yesNoLabel = CResourceManager.get_RM().GetString("YesOption");
		                }
		                sValue = yesNoLabel;
		                break;
		                
	                case 6: // Date
	                case 13: // Date time
	                    sValue = Objectpeer.ToString(oItemVal);
	                    break;
	                case 9: // money
	                    sValue = Objectpeer.ToString(oItemVal);
	                    bShowZero = true;
	                    break;
	                case 10: // yes/no radio
		                if (!isYesValue(oItemVal))
		                {
		                	yesNoLabel2 = CResourceManager.get_RM().GetString("NoOption");
		                }
		                else
		                {
		                	yesNoLabel2 = CResourceManager.get_RM().GetString("YesOption");
		                }
		                sValue = yesNoLabel2;
		                bShowZero = true;
		                break;
	                case 12: // attachment
		                dUpload(((SPropertyForm) sPF.MemberwiseClone()));
		                bShowVal = false;
		                break;
		            case 14: // link
		                linkParts = new Object[5];
		                linkParts[0] = "<a href=\"";
		                linkParts[1] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(oItemVal));
		                linkParts[2] = "\" target=\"_blank\">";
		                linkParts[3] = CResourceManager.get_RM().GetString("WatchDocument");
		                linkParts[4] = "</a>";
		                sValue = string.Concat(linkParts);
		                break;
	                default:
	                	break;
                }
            }
            fieldTypeCheck = ((EFieldType) new EFieldType(Convert.ToInt32(sPF.iType)).MemberwiseClone());
            // A nested form field renders its sub-form read-only and suppresses the label row.
            if (fieldTypeCheck.value__ == EFieldType.Form.value__)
            {
                RenderPropertyDesc(this.dsCase.get_Tables().get_Item(string.Concat("PF", drPD.get_Item("idDisplayForm"))), false, sEntityContext);
                bShowVal = false;
            }
            if (bShowVal)
            {
                H.W(string.Concat("<tr><td width=\"40%\">", sPF.sDisplayName, "<br></td><td width=\"60%\" valign=\"bottom\">"));
                if (!CMagicForm.IsNull(oItemVal))
                {
                    // A value of "0" is hidden except for money and yes/no radio fields. Example:
                    // numeric 0 shows an empty value cell, while money 0 shows "0".
                    if (string.op_Inequality_Boolean(Objectpeer.ToString(oItemVal), "0") || bShowZero)
                    {
                        H.W(sValue);
                    }
                }
                H.W("<br></td></tr>");
            }
        }
        

    }

    /**
     * Writes the hidden Button, JoinSearchData, JoinSearchRenderex, URL and Focus fields that the
     * scripts fill. It then writes the Return button, when a return URL exists, and the Save
     * button, when the form is editable.
     */
    public void Buttons(boolean bDefaultForm)
    {
        String sNewReturn = "";
        String sLinkScope = "";
        Object[] newParts = null;
        Object[] scopeParts = null;
        String[] returnParts = null;
        
        H.W("<tr><td colspan=\"2\">");
        dHidden("Button", "");
        dHidden("JoinSearchData", "");
        dHidden("JoinSearchRenderex", "");
        dHidden("URL", "");
        dHidden("Focus", "");
        H.W("&nbsp;</td></tr>");
        H.W(string.Concat("<tr><td colspan=\"2\" align='", m_PageContext.get_ButtonsAlignment_ISite(), "'>"));
        H.W("<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
        H.W("<tr>");
        if ((!CMagicForm.IsNull(new Int32(idCase)) && string.op_Inequality_Boolean(Int32.ToString(idCase), "")))
        {
            if (string.op_Inequality_Boolean(get_ReturnURL(), ""))
            {
                sNewReturn = "";
                sLinkScope = "&isScopeEnabled=";
                if (super.GetScopeEnabled())
                {
                    sLinkScope = string.Concat(sLinkScope, "1&idScope=", new Int32(super.getScope().getId()));
                }
                else
                {
                    sLinkScope = string.Concat(sLinkScope, "0");
                }
                // An existing row reached with Action=New, and every scope-enabled form, return
                // through Entity.aspx with Action=RollBack so the scope changes are rolled back
                // first. Otherwise the Return button goes straight to the return URL.
                if ((m_idSurrogateKey != -1 && string.op_Equality_Boolean(A.ReadQFString("Action"), "New")))
                {
                    newParts = new Object[18];
                    newParts[0] = "../Admin/Entity.aspx?idEntity=";
                    newParts[1] = new Int32(get_oEntity().get_Id());
                    newParts[2] = "&idSurrogateKey=";
                    newParts[3] = new Int32(m_idSurrogateKey);
                    newParts[4] = "&sEntityContext=";
                    newParts[5] = m_sEntityContext;
                    newParts[6] = "&sRowXPath=";
                    newParts[7] = BAUtil.BuildXPath(get_sXpathPrefix(),false);
                    newParts[8] = "&Action=RollBack";
                    newParts[9] = sLinkScope;
                    newParts[10] = "&sFactName=";
                    newParts[11] = m_sFactName;
                    newParts[12] = "&idWorkItem=";
                    newParts[13] = new Int32(m_idWorkItem);
                    newParts[14] = "&idCase=";
                    newParts[15] = new Int32(idCase);
                    newParts[16] = "&ReturnURL=";
                    newParts[17] = m_PageContext.BuildBAURLEncoded_ISite(get_ReturnURL());
                    sNewReturn = string.Concat(newParts);
                }
                else
                {                                        
                    if (super.GetScopeEnabled())
                    {
                    	scopeParts = new Object[18];
                    	scopeParts[0] = "../Admin/Entity.aspx?idEntity=";
                    	scopeParts[1] = new Int32(get_oEntity().get_Id());
                    	scopeParts[2] = "&idSurrogateKey=";
                    	scopeParts[3] = new Int32(m_idSurrogateKey);
                    	scopeParts[4] = "&sEntityContext=";
                    	scopeParts[5] = m_sEntityContext;
                    	scopeParts[6] = "&sRowXPath=";
                    	scopeParts[7] = BAUtil.BuildXPath(get_sXpathPrefix(),false);
                    	scopeParts[8] = "&Action=RollBack";
                    	scopeParts[9] = sLinkScope;
                    	scopeParts[10] = "&sFactName=";
                    	scopeParts[11] = m_sFactName;
                    	scopeParts[12] = "&idWorkItem=";
                    	scopeParts[13] = new Int32(m_idWorkItem);
                    	scopeParts[14] = "&idCase=";
                    	scopeParts[15] = new Int32(idCase);
                    	scopeParts[16] = "&ReturnURL=";
                    	scopeParts[17] = m_PageContext.BuildBAURLEncoded_ISite(get_ReturnURL());
                    	sNewReturn = string.Concat(scopeParts);
                    }
                    else
                    {
                        sNewReturn = get_ReturnURL();
                    }
                }
                
            	// The onclick handler refuses a second click while bOnSubmit is set. Otherwise it
            	// removes the caption from the main window's location list and navigates; both
            	// values are script-escaped.
            	returnParts = new String[7];
            	returnParts[0] = "onclick=\"if (bOnSubmit) { alert('";
            	returnParts[1] = CResourceManager.get_RM().GetString("ProcessingPleaseWait");
            	returnParts[2] = "'); } else { bOnSubmit = true; BARemoveLocationFromMain('";
            	returnParts[3] = escapeJs(m_sCaption);
            	returnParts[4] = "'); location.href='";
            	returnParts[5] = escapeJs(sNewReturn);
            	returnParts[6] = "'; }\"";
            	H.WPButtonCell("button", "btnReturn", m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnReturn), "", "sbttn", string.Concat(returnParts));
            }
         
            if (m_bEditable)
            {
                H.W("<span style=\"float:left\">&nbsp;&nbsp;</span>");
                // Save calls the VerifyForm script, which stores this button's value in the hidden
                // Button field that ProcessButton reads.
                H.WPButtonCell("button", "btnSave", m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnSave), "", "sbttn", "onclick='VerifyForm(this);'");
            }
            
        }
        H.W("</tr></table>");
        H.W("</td></tr>");
    }

    // Verify functions
    public void VerifyForm()
    {
    	String sRenderCommand  = "";
        String[] initParts = null;
    	String[] buttonParts = null;
    	

        StringEnumerator cmdEnum = null;
        IDisposable disposable = null;

        // caption escaped for use inside a single-quoted script string
        String sCaptionJs = escapeJs(m_sCaption);

        // Including js logic file for Non popup case - business keys.
        if(!m_bInsertRowOnRender)
        {
        	// The business-keys library is included only for deferred inserts, matching the
        	// VerifyBusinessKeys call emitted below.
        	H.W("\r\r<script language=\"JavaScript\" src=\"../../js/businesskeys.js\"></script>\r");
        }
               
        
        H.W("\r\r<script language=\"JavaScript\">\r");
             
        // Cache defined
        H.W( "var cache = new PageCache();\r");

        initParts = new String[5];
        initParts[0] = "var dtToday = new Date(); if (document.frm.";
        initParts[1] = MagicFormDefs.pfxHidden;
        initParts[2] = "CreationDate) { var dtCreacion = new Date(GetValue(\"";
        initParts[3] = MagicFormDefs.pfxHidden;
        initParts[4] = "CreationDate\")); }var bOnSubmit = false;\r";
        H.W(string.Concat(initParts));
   
        H.W("function VerifyForm(sBtn) { \r");
            
        H.W("    BAonUnload();\r"); 
        
        H.W(string.Concat("\tif (bOnSubmit) { alert(\"", CResourceManager.get_RM().GetString("ProcessingPleaseWait"), "\"); return false; } bValidar = false;\r"));        	
        
        buttonParts = new String[5];
        buttonParts[0] = "\tif (sBtn!=null && document.frm.";
        buttonParts[1] = MagicFormDefs.pfxHidden;
        buttonParts[2] = "Button) { SetValue(\"";
        buttonParts[3] = MagicFormDefs.pfxHidden;
        buttonParts[4] = "Button\", sBtn.value); if (sBtn.name==\"btnSave\")bValidar = true; } \r";
        H.W(string.Concat(buttonParts));
        // Runs vf0 through vf(n-1), where n is iValFunctionIdx; with n = 3, vf0, vf1 and vf2 run,
        // and the first that returns false cancels the submit.
        H.W( string.Concat("\tif (bValidar) { var bOK; for (i=0;i<", new Int32(this.iValFunctionIdx), ";i++) { bOK = false; eval(\"bOK = vf\" + i + \"();\".toString()); if (!bOK) { return false; } } SetValue(\"h_Focus\", 0); }"));
        
        if(get_bPromptUserConfirmation())
        {
        	H.W( string.Concat("\tif (bValidar && !confirm(\"", CResourceManager.get_RM().GetString("ConfirmMessage"), "\")) { return false; }\r"));        
        }
       
        // Business keys validation    
        if(!m_bInsertRowOnRender)
        {
        	// With a deferred insert and business keys defined, submission is handed to
        	// VerifyBusinessKeys(false); in every other case the script submits the form itself
        	// and shows a wait cursor.
        	if(get_oEntity().get_BizKeyAttributes() != null && get_oEntity().get_BizKeyAttributes().length> 0)
        	{            	          
        		H.W(string.Concat("\tbOnSubmit = true;BARemoveLocationFromMain('",sCaptionJs,"');"));
        		
        		H.W("\tVerifyBusinessKeys(false);\r");
        	}
        	else
        	{
        		H.W("\tEnableWizzard(false);\r");
        		H.W( string.Concat("\tbOnSubmit = true; BARemoveLocationFromMain('",sCaptionJs,"'); document.frm.submit(); document.body.style.cursor=\"wait\"; return true;\r"));
        	}
        }
        else
        {
        	H.W("\tEnableWizzard(false);\r");
            H.W( string.Concat("\tbOnSubmit = true; BARemoveLocationFromMain('",sCaptionJs,"'); document.frm.submit(); document.body.style.cursor=\"wait\"; return true;\r"));
        }            
        
        H.W( "}\r");    

        
        H.W( "function BASubmitOnChance(idRender) { \r");    
        
        // Posts a save with URL "noredirect" and the changed render id as focus, which makes
        // ProcessButton redirect back to this page instead of leaving it.
        H.W( string.Format("\tSetValue(\"{0}URL\", \"noredirect\"); SetValue(\"{0}Focus\", idRender); SetValue(\"{0}Button\", \"{1}\"); VerifyForm(null);\r", MagicFormDefs.pfxHidden,sBtnSave ));    
        H.W( "}\r");    
              
        H.W( "function BAExecuteBehavioursAndActions() { \r");    
        
        // Every collected render command script is written as the body of
        // BAExecuteBehavioursAndActions, in collection order.
        cmdEnum = m_arrsRenderCommandScripts.GetEnumerator();             
        try
        {
            while (cmdEnum.MoveNext())
            {
                sRenderCommand  =(  cmdEnum.get_Current());
                H.W( sRenderCommand);
            }
        }
        finally
        {
        	disposable = ( ((cmdEnum instanceof IDisposable)) ? (IDisposable) cmdEnum : null);
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        H.W( "}\r");    
             
        H.W( "</script>\r");
    }
    
    /**
     * Returns the posted fields whose names contain "h_filter" but not "VIEWSTATE"; a repeated
     * name keeps its first value.
     */
    public hashtable ExtendedQueryString()
    {
        hashtable htFilter = null;
        String sKey = "";
        String sValue = "";
        String[] allKeys = null;
        int i = 0;
        
        htFilter = new hashtable();
        allKeys = m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_AllKeys();
        for (i = 0; i < allKeys.length; i++)
        {
            sKey = allKeys[i];
            if (string.IndexOf(sKey, "VIEWSTATE") < 0 && string.IndexOf(sKey, "h_filter") >= 0 && htFilter.get_Item(sKey) == null)
            {
                sValue = m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(sKey);
                htFilter.Add(sKey, sValue);
            }
        }
        return htFilter;
    }

	/**
	 * Convenience overload that discards the "value came from default" flag and returns the
	 * possibly updated descriptor through refPF.
	 */
	public Object GetAttId(SPropertyForm sPF, ByrefPtr refPF)
    {
        boolean bDummy = false;
        Object returned = null;
        
        bDummy = false;

        {
            {
            	ByrefPtr pfRef = new ByrefPtr(sPF);
            	ByrefPtr flagRef = new ByrefPtr((bDummy? 1 :0));
                returned = GetAttId(sPF, pfRef, bDummy, flagRef);
                sPF = (SPropertyForm) pfRef.obj;
                bDummy = flagRef.value == 1;
            }
        }
        
        refPF.obj = sPF;
        return returned;
    }

    /**
     * Returns the stored id for a field: a fixed value as is, otherwise the value at the keyed
     * XPath. The render default is used when that value is null, and refValueFromDefault receives
     * 1 only in that case. The incoming boolean is ignored and reset.
     */
    public Object GetAttId(SPropertyForm sPF, ByrefPtr refPF, boolean bValueFromRenderDefault, ByrefPtr refValueFromDefault)
    {
        String sNamePrefix = "";
        String sAttPath = "";
        
        Object result = null;
        Object returned = null;
        
        bValueFromRenderDefault = false;
        if (sPF.get_isFixedValue())
        {
            returned = sPF.get_oValue();
            refPF.obj = sPF;
            refValueFromDefault.value = (bValueFromRenderDefault? 1 :0);
            return returned;
        }

        
        if (sPF.sNamePrefix != null)
        {
            sNamePrefix = sPF.sNamePrefix;
        }
        else
        {
        	sNamePrefix = "";
        }
        
        
        sAttPath = string.Concat(sNamePrefix, sPF.sName);
        
        // Max length is looked up with the metadata prefix, which has no row key, while the value
        // below is read with the keyed prefix.
        sPF.iMaxLength = super.GetAttMaxLength(string.Concat(this.get_sXpathMetadataPrefix(), sAttPath));

        result = null;

        sAttPath = BAUtil.BuildXPath(string.Concat(this.get_sXpathPrefix(), sAttPath));    
        
        // In a scope the XPath yields an object whose "id" property is returned, so related
        // entities give their key rather than the object.
        if (super.get_isInScope())
        {
			result = super.getScope().getXPath(sAttPath);
			if(!CMagicForm.IsNull(result))
			{
				result = BAPropertyUtils.getProperty(result,"id");
			}
        }
        else
        {
            result = super.GetEMValueXPath(sAttPath);
        }
        
        if (CUtil.isNull(result))
        {
            ByrefPtr defaultRef = new ByrefPtr(sPF);
            result = super.GetDefaultValue(sPF, defaultRef);
            sPF = (SPropertyForm) defaultRef.obj;
            if ((result != null))
            {
                bValueFromRenderDefault = true;
            }
        }
        returned = result;
        refPF.obj = sPF;
        refValueFromDefault.value = (bValueFromRenderDefault? 1 :0);
        return returned;
    }

    /**
     * Convenience overload that discards the "value came from default" flag and returns the
     * possibly updated descriptor through refPF.
     */
    public Object GetAttValue(SPropertyForm sPF, ByrefPtr refPF)
    {
        boolean bDummy = false;
        Object returned = null;
        
        bDummy = false;
        {
			ByrefPtr pfRef = new ByrefPtr(sPF);
			ByrefPtr flagRef = new ByrefPtr((bDummy? 1 :0));
            returned = GetAttValue(sPF, pfRef, bDummy, flagRef);
            sPF = (SPropertyForm) pfRef.obj;
            bDummy = flagRef.value == 1;
        }
        refPF.obj = sPF;
        return returned;
    }

    /**
     * Returns the value to display for a field. Fixed values go through GetFixedValue; new rows
     * inserted on render get their render default. Existing rows are read from the scope or the
     * entity manager, falling back to the default, and DBNull if the default lookup fails.
     */
    public Object GetAttValue(SPropertyForm sPF, ByrefPtr refPF, boolean bValueFromRenderDefault, ByrefPtr refValueFromDefault)
    {
    	String sNamePrefix = "";
        String sName = "";
        String sAttPath = "";
        Object returnValue  = null;
        
        Object returned = null;
        
        bValueFromRenderDefault = false;

        if (sPF.get_isFixedValue())
        {
            returned = GetFixedValue(((SPropertyForm) sPF.MemberwiseClone()), sPF.get_oValue());
            refPF.obj = sPF;
            refValueFromDefault.value = (bValueFromRenderDefault? 1 :0);
            return returned;
        }
        
        // For a related entity, the display attribute is shown. Example: field "Customer" with
        // display attribute "FullName" and an empty prefix reads path "Customer__FullName".
        if (!CMagicForm.IsEmpty(sPF.idEntRelated))
        {
            if (sPF.sNamePrefix != null)
            {
                sNamePrefix = sPF.sNamePrefix;
            }
            else
            {
            	sNamePrefix = "";
            }
            
            sName = super.GetDisplayAttribute(((SPropertyForm) sPF.MemberwiseClone()), sPF.idDisplayAttrib);
            sPF.sNamePrefix = string.Concat(sNamePrefix, sPF.sName, "__");
            sPF.sName = sName;
        }
        sAttPath = string.Concat(sPF.sNamePrefix, sPF.sName);

        if (this.m_idSurrogateKey <= 0 && this.m_bInsertRowOnRender)
        {
        	sPF.iMaxLength = super.GetAttMaxLength(string.Concat(sPF.sNamePrefix, sPF.sName));

            ByrefPtr defaultRef = new ByrefPtr(sPF);
            returned = super.GetDefaultValue(sPF, defaultRef);
            sPF = (SPropertyForm) defaultRef.obj;
            
            refPF.obj = sPF;
            refValueFromDefault.value = (bValueFromRenderDefault? 1 :0);
            return returned;
        }
    
        else
        {
        	if (string.op_Inequality_Boolean(get_oEntity().get_DisabledColumnName(), sAttPath))
        	{
        		sPF.iMaxLength = super.GetAttMaxLength(string.Concat(this.get_sXpathPrefix(), sAttPath));
        	}
        	
        	sAttPath = BAUtil.BuildXPath(string.Concat(this.get_sXpathPrefix(), sAttPath));  
        	
            returnValue = null;
            if (super.get_isInScope())
            {
              returnValue = super.getScope().getXPath(sAttPath);
            }
            else
            {
                // Outside a scope, the disabled column is answered from the entity's Disabled flag
                // instead of an XPath lookup.
                if (string.op_Equality_Boolean(get_oEntity().get_DisabledColumnName(), sAttPath))
                {
                    returned = new BOolean(get_oEntity().get_Disabled());
                    refPF.obj = sPF;
                    refValueFromDefault.value = (bValueFromRenderDefault? 1 :0);
                    return returned;
                }
                
                returnValue = super.GetEMValueXPath(sAttPath);
           }    
            if (CMagicForm.IsNull(returnValue))
            {
                try
                {
                	ByrefPtr defaultRef = new ByrefPtr(sPF);
                	returnValue = super.GetDefaultValue(sPF, defaultRef);
                	sPF = (SPropertyForm) defaultRef.obj;
                    if (returnValue != null)
                    {
                        bValueFromRenderDefault = true;
                    }
                }
                catch (Exception caught)
                {
                    // A failing default lookup is converted and discarded; the value becomes
                    // DBNull so rendering continues.
                    exception.GetException(caught);
                	returnValue = DBNull.Value;
                }
            }
        }
        returned = returnValue;
        refPF.obj = sPF;
        refValueFromDefault.value = (bValueFromRenderDefault? 1 :0);
        return returned;
    }

    /**
     * Lazily loads the case's own entity on first use, by application name (from the process
     * definition, or via the item when there is no process info) and case id. set_oEntity replaces
     * it, which RenderEntity does on most paths.
     */
    public CEntity get_oEntity()
    {
        if (m_oEntity == null)
        {
        	if (this.m_pInfo != null)
            {
                m_oEntity = CEntityManager.GetEntity((this.m_pInfo.get_ProcessDefinition().get_Category().get_Application().get_Name()), new Int32(this.idCase));
              
            }
            else
            {
                m_oEntity = CEntityManager.GetEntity(m_oItem.GetCaseAppName(idCase), new Int32(idCase));
           }
        }
        return m_oEntity;

    }

    public void set_oEntity(CEntity value)
    {
        m_oEntity = value;
    }
    
    /**
     * Builds a link to Entity.aspx for the related row of an attribute, or for the current row
     * when idAttrib is 0 or less. Clicking stores the target in the hidden URL field and submits
     * as Save, so the current form is saved before ProcessButton redirects there.
     */
    public String getLinkHTML(SPropertyForm sPF, int idWorkItem, String sEntityContext)
    {
    	String scopeFlag = null;
    	String idEnt = "";
    	String idKey = "";
        String hRef = "";
        
        Object oValue = null;
        CAttribute oAtt = null;
        int idEntAtt = 0;
        int idEntCurrent =0;
        Object[] hrefParts = null;
        String[] linkParts = null;
        
        idKey = "";
        
        if (sPF.idAttrib > 0)
        {
        	ByrefPtr pfRef = new ByrefPtr(sPF);
            oValue = GetAttId(sPF, pfRef);
            sPF = (SPropertyForm) pfRef.obj;
            
            // fetch the attribute recursively
            oAtt = super.GetEMAttXPath(string.Concat(get_sXpathMetadataPrefix(), sPF.sNamePrefix, sPF.sName), true);
            idEntAtt = oAtt.get_IdEnt();
            idEnt = Int32.ToString(idEntAtt);
            if (!CMagicForm.IsNull(oValue))
            {
                idKey = Objectpeer.ToString(oValue);
            }
        }
        else
        {
            idEntCurrent = get_oEntity().get_Id();
            idEnt = Int32.ToString(idEntCurrent);
            idKey = Int32.ToString(m_idSurrogateKey);
        }
        // An empty key, meaning no related row yet, yields the bold display name followed by the
        // "LinkEmptyEntity" text instead of a link.
        if (string.get_Length(idKey) > 0)
        {
        	hrefParts = new Object[23];
        	hrefParts[0] = "../Admin/Entity.aspx?idEntity=";
        	hrefParts[1] = idEnt;
        	hrefParts[2] = "&idSurrogateKey=";
        	hrefParts[3] = idKey;
        	hrefParts[4] = "&idForm=";
        	hrefParts[5] = sPF.idDisplayForm;
        	hrefParts[6] = "&Editable=";
        	hrefParts[7] = new Int32(sPF.iEditable);
        	hrefParts[8] = "&Caption=";
        	hrefParts[9] = sPF.sDisplayName;
        	hrefParts[10] = "&idRender=";
        	hrefParts[11] = new Int32(sPF.idRender);
        	hrefParts[12] = "&sFactName=&isScopeEnabled=";
        	if (!super.GetScopeEnabled())
        	{
        		scopeFlag = "0";
        	}
        	else
        	{
        		scopeFlag = "1";
        	}
        	hrefParts[13] = scopeFlag;
        	hrefParts[14] = "&idCase=";
        	hrefParts[15] = new Int32(idCase);
        	hrefParts[16] = "&idWorkItem=";
        	hrefParts[17] = new Int32(idWorkItem);
        	hrefParts[18] = "&sEntityContext=";
        	hrefParts[19] = m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(get_sXpathPrefix());
        	// The encoded keyed prefix is immediately followed by the encoded caller context, both
        	// as the single sEntityContext value.
        	hrefParts[20] = (sEntityContext != null) ? m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(sEntityContext) : sEntityContext;
        	hrefParts[21] = "&ReturnURL=";
        	hrefParts[22] = BuildReturnURL(sPF.idRender);
        	hRef = string.Concat(hrefParts);
        	// A validation rule id from the field's extended properties is appended as "&vr=".
        	if (sPF.get_RenderEx().Contains("idValidationRule"))
        	{
        		hRef = string.Concat(hRef, "&vr=", Objectpeer.ToString(sPF.get_RenderEx().get_Item("idValidationRule")));
        	}

        	linkParts = new String[11];
        	linkParts[0] = "<a href=\"javascript:SetValue('";
        	linkParts[1] = MagicFormDefs.pfxHidden;
        	linkParts[2] = "URL', '";
        	linkParts[3] = escapeJs(hRef);
        	linkParts[4] = "');SetValue('";
        	linkParts[5] = MagicFormDefs.pfxHidden;
        	linkParts[6] = "Button', '";
        	linkParts[7] = sBtnSave;
        	linkParts[8] = "');document.frm.submit();\"><b>";
        	linkParts[9] = sPF.sDisplayName;
        	linkParts[10] = "</b></a>";
        	return string.Concat(linkParts);
        }
        
        return string.Concat("<b>", sPF.sDisplayName, "</b> ", CResourceManager.get_RM().GetString("LinkEmptyEntity"));
    }
}
