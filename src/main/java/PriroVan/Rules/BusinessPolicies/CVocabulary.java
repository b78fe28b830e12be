/*
 * Resolves named vocabulary entries against a workflow scope: Get entries read their current
 * value, and Set entries write a formatted value, both through XPath. The constructor keeps the
 * caller's key-to-data map, clears the set flag on Get entries and registers each entry's
 * vocabulary context in htContexts. getValue and setValue rebuild the definition for a key, built
 * locally for virtual data and fetched from the policy manager otherwise, then branch on constant,
 * plain scope XPath or context entity. Context-based reads and writes use the entity bound to the
 * context in htContexts through setContext, while evalContext lists a context's candidate values
 * and first creates a missing related entity on the path.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.BusinessPolicies.EDefinitionType;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyException;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.ExceptionManagement.RuleException;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.xpath.XPathable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import system.BOolean;
import system.BYte;
import system.Convert;
import system.DOuble;
import system.Int16;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 *
 * Vocabulary used to get and set definition values on a scope
 */
public class CVocabulary extends system.Objectpeer
{
    /**
     * Entries keyed by vocabulary key; this is the very map passed to the constructor, not a copy,
     * so values and flags stored by getValue and setValue are visible to the caller.
     */
    private java.util.HashMap<String, VocabularyData> htValues ;
    /**
     * Contexts registered by the constructor and setContext, looked up by xPath string, by UUID or
     * by a VocabularyContext, each holding the value it is currently bound to.
     */
    private VocabularyContextHashtable htContexts = new VocabularyContextHashtable();
    /**
     * Kept exactly as passed in and only handed back by get_Parameters.
     */
    private java.util.HashMap<String, Object> htParameters ;
    /**
     * Root for XPath reads and writes of definitions without a context, and the fallback root in
     * getContextValue and evalContext.
     */
    private XPathable scope;
    private Object apiWorkitem;

    /**
     * Only htContexts is initialized here; htValues, htParameters and scope stay null.
     */
    public CVocabulary()
    {
    }
    
    public Object get_APIWorkitem()
    {
    	return this.apiWorkitem;
    }
    
    public void set_APIWorkitem( Object apiWorkitem)
    {
		this.apiWorkitem = apiWorkitem;
    }


    public java.util.HashMap<String, Object> get_Parameters() {
        return htParameters;
    }

    public CVocabulary(Object apiWorkitem, XPathable scope, java.util.HashMap<String, VocabularyData> htValues, java.util.HashMap<String, Object> htParameters)
    {
        VocabularyData vData = null;
        this.apiWorkitem = apiWorkitem;
        this.htValues = htValues;
        this.htParameters = htParameters;
        this.scope = scope;
        

        for (Map.Entry<java.lang.String, VocabularyData> vEntry : htValues.entrySet())
        {
            vData = vEntry.getValue();
            // Get definitions start without a value set
            if (vData.getUse().equals(EDestinationUse.Get))
            {
                vData.setValueSetted(false);
            }
            VocabularyContext vocabularyContext = null;

            // Stored definitions (non-empty id) take the context named by the definition's context
            // UUID from the policy manager; if the definition is missing or names none, the
            // context already on the data is used; virtual data without an id brings its own
            // context.
            if (!UtilMapper.isUUIDNullOrEmpty(vData.getId()))
            {
                IWebAppPolicyManager policyManager = WFEServiceLocator.getInstance().getPolicyManagerFacade();
                VocabularyDefinition vd = policyManager.getVocabularyDefinition(vData.getId());
                
                if (vd != null && !UtilMapper.isUUIDNullOrEmpty(vd.getUuidVocabularyContext()))
                {
                    vocabularyContext = policyManager.getVocabularyContext(vd.getUuidVocabularyContext());
                }
                else if (vData.getVocabularyContext() != null)
                {
                    vocabularyContext = vData.getVocabularyContext();
                }
            }
            else if (vData instanceof VirtualVocabularyData)
            {
                vocabularyContext = vData.getVocabularyContext();                
            }

            // Entries whose context cannot be resolved are simply not registered.
            if (vocabularyContext != null)
            	htContexts.add(vocabularyContext);
        }
    }

    /**
     * Resolves the value of a Get key and puts the updated data back under that key; an unknown
     * key throws before any lookup. createVocabularyDefinition runs outside the try, so its
     * RuleException reaches the caller unwrapped, while later failures become a
     * BusinessPolicyException naming the display name, or the XPath expression when the display
     * name is empty.
     */
    public VocabularyData getValue(String key)
    {

        if (!htValues.containsKey(key))
        {
            throw new exception(string.Concat("The key ", key, " is not in the vocabulary"));
        }

        VocabularyData vData = htValues.get(key);
        VocabularyDefinition vDefinition = createVocabularyDefinition(vData);

        try
        {
            if (vData.getUse().equals(EDestinationUse.Set))
            {
                throw new exception(string.Concat("Cannot get the definition value for \"", vDefinition.getDisplayName(), "\" because is a Set definition"));
            }

            // Constants take the definition's fixed value without touching the scope; definitions
            // without a context read their XPath from the scope root; all others read relative to
            // their bound context entity.
            if (vDefinition.getDefinitionType().equals(EDefinitionType.CONSTANT))
            {
                vData.setValue(vDefinition.getConstantValue());
                htValues.put(key, vData);
            }
            else if (vDefinition.getVocabularyContext() == null)
            {                
                vData.setValue(scope.getXPath(vDefinition.getxPathExpression()));
                vData.setValueSetted(true);
                htValues.put(key, vData);
            }
            else
            {                
                vData = getContextValue(vData, vDefinition);
                htValues.put(key, vData);
            }


            return vData;
        }
        catch (Exception ex)
        {
            if (vDefinition.getDisplayName().length() == 0)
                throw new BusinessPolicyException(string.Concat("Cannot load xpath value : ", vDefinition.getxPathExpression(), ", Message: ", ex.getMessage()));
            else
                throw new BusinessPolicyException(string.Concat("Cannot load definition value : ", vDefinition.getDisplayName(), ", Message: ", ex.getMessage()));
        }

    }

    /**
     * Writes only for Set definitions of XPATH type; any other use or type returns without
     * changes. The value is stored on the data, converted by formatDefinitionValue to the
     * definition's data type, then written at the XPath either on the scope or on the bound
     * context entity; an unknown key throws.
     */
    public void setValue(String key, Object value)
    {
        VocabularyData vData = null;
        VocabularyDefinition vDefinition = null;
        Object oValue = null;

        if (!htValues.containsKey(key))
        {
            throw new exception(string.Concat("The key ", key, " is not in the vocabulary"));
        }

        vData = htValues.get(key);
        vDefinition =createVocabularyDefinition(vData);

        if (vDefinition.getVocabularyContext() == null)
        {
            if (vData.getUse().equals(EDestinationUse.Set) && vDefinition.getDefinitionType().equals(EDefinitionType.XPATH))
            {
                vData.setValue(value);
                    oValue = CVocabulary.formatDefinitionValue(vDefinition, vData);
                    scope.setXPath(vDefinition.getxPathExpression(), oValue);
                vData.setValueSetted(true);
                htValues.put(key, vData);                                              
            }
        }
        else if (vData.getUse().equals(EDestinationUse.Set) && vDefinition.getDefinitionType().equals(EDefinitionType.XPATH))
        {
            vData = setContextValue(vData, vDefinition, value);
            htValues.put(key, vData);
        }

    }

    /**
     * Set the context of the vocabulary
     *
     */
    public void setContext(VocabularyContext vocabularyContext, Object oValue)
    {
        // Contexts are matched by xPath: a new xPath registers the given object, an existing one
        // reuses the stored instance, so binding the same xPath twice rebinds the first registered
        // object instead of adding a second entry.
        if (!htContexts.contains(vocabularyContext.getxPath()))
        	htContexts.add(vocabularyContext);
        else
            vocabularyContext = htContexts.getVocabularyContext(vocabularyContext.getxPath());

        // The bound value is what getContext, getContextValue and evalContext later read back and
        // cast to BaseEntity.
        vocabularyContext.setxPathContext(oValue);
        htContexts.setVocabularyContext(vocabularyContext.getxPath(), vocabularyContext);
    }

    /**
     * Return the context saved in the vocabulary
     *
     */
    public BaseEntity getContext(VocabularyContext vocabularyContext)
    {
        // The cast means a context bound to a value that is not a BaseEntity throws
        // ClassCastException here.
        return (BaseEntity) htContexts.getVocabularyContext(vocabularyContext).getxPathContext();
    }


    /**
     * Evaluates a context's XPath to a list. The root is chosen in order: the entity bound to the
     * parent context named by UUID, then the entity bound to the parent context object, then the
     * vocabulary's scope. A null related entity on the path is created first so the read finds it,
     * and any failure becomes a BusinessPolicyException naming the context.
     */
    public java.util.ArrayList evalContext(VocabularyContext vc)
    {
        try {
            if (!UtilMapper.isUUIDNullOrEmpty(vc.getUuidParentVocabularyContext())) {
                BaseEntity parentContext = (BaseEntity) htContexts.getVocabularyContext(vc.getUuidParentVocabularyContext()).getxPathContext();
                fixXPathPath(vc.getxPath(), parentContext);
                return (java.util.ArrayList) BAPropertyUtils.getValueAsCollection(parentContext.getXPath(vc.getxPath()));
            } else if (!(vc.getParentContext() == null)) {
                BaseEntity parentContext = (BaseEntity) htContexts.getVocabularyContext(vc.getParentContext()).getxPathContext();
                fixXPathPath(vc.getxPath(), parentContext);
                return (java.util.ArrayList) BAPropertyUtils.getValueAsCollection(parentContext.getXPath(vc.getxPath()));
            } else {
                // A CaseScope goes to the overload that reads through the scope and copies an
                // attribute; any other scope is cast to BaseEntity.
                CaseScope scopeCase = (this.scope instanceof CaseScope) ? (CaseScope) this.scope : null;
                if (scopeCase != null) {
                    fixXPathPath(vc.getxPath(), scopeCase);
                } else {
                    fixXPathPath(vc.getxPath(), (BaseEntity) this.scope);
                }
                return (java.util.ArrayList) BAPropertyUtils.getValueAsCollection(this.scope.getXPath(vc.getxPath()));
            }
        } catch (Exception ex) {
            throw new BusinessPolicyException(string.Concat("Cannot eval vocabulary context : ", vc.getDisplayName(), ", Message: ", ex.getMessage()));
        }
    }

    /**
     * Acts only when the entity manager resolves path as an XPath attribute of the parent's entity
     * type and the value there is null; it then builds an instance of the related entity by name,
     * gives it the parent's persistence manager and history log, and assigns it at path.
     */
    private void fixXPathPath(String path, BaseEntity parentContext){

        int idEnt = parentContext.getIdEnt();
        if (!this.isFactContext(idEnt, path)){
            CEntity oEnt = CEntityManager.GetEntity(idEnt);
			Object oValue = BACEntityManagerUtil.GetEMValueXPath(oEnt, path);
                        if (CUtil.isNull(oValue))
                        {
							CEntity oNewEntity = BACEntityManagerUtil.GetEMEntityXPath(oEnt, path);
                            // Create the missing related entity
                            BaseEntity baseEnt = (BaseEntity) BAPropertyUtils.createEntityInstance(oNewEntity.get_Name());
                            baseEnt.setPersistenceManager(parentContext.getPersistenceManager());
                            baseEnt.setHistoryLog(parentContext.getHistoryLog());

                            parentContext.setXPath(path, baseEnt);
                        }
        }

    }

    /**
     * Same as the BaseEntity overload but for a CaseScope: the current value is read through the
     * scope, the path is converted to metadata form before the related entity is resolved, and
     * after the new instance is attached the first attribute enumerated from that entity's
     * metadata is copied onto it by name and value.
     */
    private void fixXPathPath(String path, CaseScope parentContext){

        BaseEntity parentEntContext = parentContext.getBaseEntity();
        int idEnt = parentEntContext.getIdEnt();

        if (!this.isFactContext(idEnt, path)){
            CEntity oEnt = CEntityManager.GetEntity(idEnt);
                        Object oValue = parentContext.getXPath(path);
                        if (CUtil.isNull(oValue))
                        {
							CEntity oNewEntity = BACEntityManagerUtil.GetEMEntityXPath(oEnt, BACEntityManagerUtil.convertXPathToMetadata(path));
                            // Create the missing related entity
                            BaseEntity baseEnt = (BaseEntity) BAPropertyUtils.createEntityInstance(oNewEntity.get_Name());
                            baseEnt.setPersistenceManager(parentEntContext.getPersistenceManager());
                            baseEnt.setHistoryLog(parentEntContext.getHistoryLog());

                            parentContext.setXPath(path, baseEnt);

                            // Copy the first attribute value onto the new entity
                            CAttribute oAtt = null;                            
                            system.Collections.IEnumerator IEnum= null;
                            system.IDisposable disposable=null;
                            
                            IEnum =  oNewEntity.get_Attributes().GetEnumerator();
                        try {
                            if (IEnum.MoveNext_IEnumerator()) {
                                system.Collections.DictionaryEntry pair = (system.Collections.DictionaryEntry) IEnum.get_Current_IEnumerator();
                                oAtt = (CAttribute) pair.get_Value();                                           
                            }
                            baseEnt.setXPath(oAtt.get_Name(), oAtt.get_Value());


                        } finally {
                            // The finally disposes the enumerator, when it implements IDisposable,
                            // even if the copy throws.
                            disposable = (IEnum instanceof system.IDisposable) ? (system.IDisposable) IEnum : null;
                            if (disposable != null) {
                                disposable.Dispose_IDisposable();
                            }
                        }
                            
                                
                        }

        }

    }

    /**
     * Set the Vocabulary Context value
     *
     */

        public VocabularyData setContextValue(VocabularyData vData, VocabularyDefinition vDefinition, Object value)
    {
        // Writes into the entity bound to the definition's context, which
        // createVocabularyDefinition takes from htContexts for stored definitions and from the
        // data itself for virtual ones; the value is formatted to the definition's data type first
        // and the returned data is flagged as set.
        BaseEntity baseEntity = null;
        Object oValue = null;
                
        baseEntity = (BaseEntity) vDefinition.getVocabularyContext().getxPathContext();        
        vData.setValue(value);
        oValue = CVocabulary.formatDefinitionValue(vDefinition, vData);
        
        baseEntity.setXPath(vDefinition.getxPathExpression(), oValue);

        vData.setValueSetted(true);
        return vData;
    }


    /**
     * Get the value of the definition from its vocabulary context
     *
     */

        public VocabularyData getContextValue(VocabularyData vData, VocabularyDefinition vDefinition)
    {
        BaseEntity baseEntity = null;
        Object oValue = null;
        java.util.ArrayList alResult = null;
        system.exception e = null;

        try
        {
            // Finds the registered context matching the definition's context and takes its bound
            // entity as the read root.
            baseEntity = (BaseEntity) htContexts.getVocabularyContext(vDefinition.getVocabularyContext()).getxPathContext();
        try {
            oValue = baseEntity.getXPath(vDefinition.getxPathExpression());
            }
            catch (RuntimeException ex){
            // If the relative read throws a RuntimeException, the same expression is retried from
            // the scope root.
            oValue = this.scope.getXPath(vDefinition.getxPathExpression());
            }

            // A list result must hold exactly one element, which becomes the value: a one-item
            // list [x] yields x, while lists of size 0 or 2 raise BusinessPolicyException.
            if ((ArrayList) ((oValue instanceof ArrayList) ? oValue : null) != null)
            {
                alResult = (ArrayList) oValue;
                if (alResult.size() != 1)
                    throw new BusinessPolicyException(system.string.Format("Error retrieving definition {0} from scope, it returned more than one value, please check the definition expression", vDefinition.getDisplayName()));
                    oValue = alResult.get(0);
                }

            vData.setValue(oValue);
            vData.setValueSetted(true);
            return vData;

        }
        
        
        catch (Exception ex)
        {
            e = system.exception.GetException(ex);
            throw new BusinessPolicyException(string.Concat("Cannot load definition value from context : ", vDefinition.getDisplayName(), ", Message: ", e.get_Message()));
        }
    }


    /**
     * Create the vocabulary definition for the VocabularyData
     * 
     */
    private VocabularyDefinition createVocabularyDefinition(VocabularyData vData)
    {
        // Builds the definition anew on each call: virtual data gets a new definition from its key
        // and data type plus its own context; other data is fetched from the policy manager by id,
        // throwing RuleException when none exists, and is given the context registered in
        // htContexts under its context UUID.
        VocabularyDefinition vDefinition = null;

        if (vData instanceof VirtualVocabularyData)
        {
            vDefinition = new VocabularyDefinition(vData.getKey(), vData.getDataType());
            vDefinition.setVocabularyContext(((VirtualVocabularyData) vData).getVocabularyContext());
        }
        else
        {
            IWebAppPolicyManager policyManager = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            vDefinition = policyManager.getVocabularyDefinition(vData.getId());
            
            if (vDefinition == null)
            {
                throw new RuleException("The definition " + vData.getId() + " does not exists in Prirovan");
            }

            vDefinition.setVocabularyContext(htContexts.getVocabularyContext(vDefinition.getUuidVocabularyContext()));
        }

        return vDefinition;
    }

    /**
     * Format the data of the definition to the correct format that the are stored in Entity Manager
     *
     */
        public static Object formatDefinitionValue(VocabularyDefinition vDefinition, VocabularyData vData)
    {
        // Converts the stored value to the wrapper type for the definition's data type. For
        // example an INT definition holding the string "42" goes through Convert.ToInt32 and is
        // wrapped in Int32; a DATETIME holding a Date goes through java2net, other DATETIME values
        // through Convert.ToDateTime. The five decimal-like types all become DOuble, and any
        // unlisted type is stored as its string form.
        Object oValue = null;

        switch (vDefinition.getDataType())
        {
            
            case DATETIME:
            case SMALLDATETIME:
                oValue = (vData.getValue() instanceof Date)?BAPropertyUtils.java2net(vData.getValue()):Convert.ToDateTime(vData.getValue());
                break;
                
            case INT:
                oValue = new Int32(Convert.ToInt32(vData.getValue()));
                break;
            case BIGINT:
                oValue = new Int64(Convert.ToInt64(vData.getValue()));
                break;
            case SMALLINT:
                oValue = new Int16(Convert.ToInt16(vData.getValue()));
                break;
            case TINYINT:
                oValue = new BYte(Convert.ToByte(vData.getValue()));
                break;
            case BOOLEAN:
                oValue = new BOolean(Convert.ToBoolean(vData.getValue()));
                break;
            case REAL:
            case FLOAT:
            case MONEY:
            case NUMERIC:
            case DECIMAL:
                
                oValue = new DOuble(Convert.ToDouble(vData.getValue()));
                break;
                
            default:
                oValue = Objectpeer.ToString(vData.getValue());
                break;
        }

        return oValue;

    }


    /**
     * True when path is not an XPath attribute of entity type idEnt, which makes both fixXPathPath
     * overloads skip creating a related entity.
     */
    private boolean isFactContext(int idEnt, String path){
    CEntity oEnt = CEntityManager.GetEntity(idEnt);
	return !BACEntityManagerUtil.IsEMXPathAttribute(oEnt, path);
}
}
