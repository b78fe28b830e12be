package PriroVan.ContextManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.util.PrirovanIDUtil;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Creates scopes from cached definitions and registers them with HashScope; every create method
 * registers the scope before returning it.
 */
public class ScopeManager {
	private final static Logger log = LoggerFactory.getLogger(ScopeManager.class);

	private static ScopeManager instance = null;

	private ScopeManager(){
		
	}
    
	/**
	 * Lazily created on first call; destroyInstance resets it so the next call builds a new
	 * manager.
	 */
	public static ScopeManager getScopeManager()
    {
		if (instance == null){
			instance = new ScopeManager();
		}
		return instance;
    }

	public GenericScope getScope(int id) throws ScopeDAException {
		return HashScope.getHashScope().getScope(id);
	}
	
	/**
	 * Method to obtaina an scope from case number
	 * 
	 * @param idCase
	 * @return
	 * @throws ScopeNotFoundException
	 */
	public CaseScope getCaseScope(int idCase) throws ScopeNotFoundException
	{
		return HashScope.getHashScope().getCaseScope(idCase);
	}
	
    /**
     * Sees if there is a case scope for the case id
     * @param idCase current case number
     * @return true if there is a scope, false if there isn't
     */
	public boolean hasCaseScope(int idCase){
		return HashScope.getHashScope().hasCaseScope(idCase);
	}
    /**
     * Sees if the scope with the id is loaded in memory
     * @param idScope 
     * @return 
     */
	public boolean containsScope(int idScope){
		return HashScope.getHashScope().containsScope(idScope);
	}
	
	/**
	 * Method for the creation of an scope for a case
	 * @param idCase
	 * @param idWorkflow
	 * @return
	 * @throws LogExtendedException 
	 * @throws BABeanUtilsException 
	 * @throws AttributeException 
	 */
	public CaseScope createCaseScope(int idCase, int idWorkflow) throws LogExtendedException, AttributeException, BABeanUtilsException{
        // Draws a new scope id from the BASCOPE key sequence before delegating.
        int idScope = BAKeyGenerator.getKey("BASCOPE");
		return createCaseScope(idScope, idCase, idWorkflow);
	}
	
	/**
	 * Method to create and a scope with an specific id for a workflow
	 * @param idScope
	 * @param idCase
	 * @param idWorkflow
	 * @return
	 * @throws LogExtendedException 
	 * @throws AttributeException 
	 * @throws BABeanUtilsException 
	 */
	public CaseScope createCaseScope(int idScope, int idCase, int idWorkflow) throws LogExtendedException, AttributeException, BABeanUtilsException{
        ScopeDefinitionFacade facade = new ScopeDefinitionFacade();
        // The definition comes from the cache, so scopes created for the same workflow may share
        // one ScopeDefinition object.
        ScopeDefinition def = facade.getCaseScopeDefinition(idWorkflow);     
        CaseScope scope = new CaseScope(idScope, idCase, def);
		HashScope.getHashScope().putScope(scope);
        return scope;
	}
	
	/**
	 * Method for the creation of the scope
	 * @param idWorkflow
	 * @param parent
	 * @return
	 * @throws BABeanUtilsException 
	 * @throws AttributeException 
	 * @throws LogExtendedException 
	 * @throws AttributeNotFoundException 
	 */
	public Scope createScope(int idWorkflow, GenericScope parent) throws AttributeNotFoundException, LogExtendedException, AttributeException, BABeanUtilsException{
        int idScope = BAKeyGenerator.getKey("BASCOPE");
		return createScope(idScope, idWorkflow, parent);
	}
	
	/**
	 * Method to create a scope with an specific id
	 * @param idScope
	 * @param idWorkflow
	 * @param parent
	 * @return
	 * @throws LogExtendedException 
	 * @throws AttributeException 
	 * @throws BABeanUtilsException 
	 * @throws AttributeNotFoundException 
	 */
	public Scope createScope(int idScope, int idWorkflow, GenericScope parent) throws AttributeNotFoundException, LogExtendedException, AttributeException, BABeanUtilsException{	
        ScopeDefinitionFacade facade = new ScopeDefinitionFacade();
        ScopeDefinition def = facade.getScopeDefinition(idWorkflow);     
        Scope scope = new Scope(idScope, def, parent);
		HashScope.getHashScope().putScope(scope);
        return scope;
	}
	
	/**
	 * Method to create a scope for an automatic task
	 * @param idWorkflow
	 * @param idTask
	 * @return
	 */
	public Scope createAutomaticScope(int idWorkflow, int idTask, GenericScope parent) throws AttributeNotFoundException, LogExtendedException, AttributeException, BABeanUtilsException{
        int idScope = BAKeyGenerator.getKey("BASCOPE");
        return createAutomaticScope(idScope,idWorkflow,idTask,parent);
	}

	public Scope createAutomaticScope(int idScope, int idWorkflow, int idTask, GenericScope parent) throws AttributeNotFoundException, LogExtendedException, AttributeException, BABeanUtilsException{
        ScopeDefinitionFacade facade = new ScopeDefinitionFacade();
        ScopeDefinition def = facade.getAutomaticScopeDefinition(idWorkflow, idTask);     
        Scope scope = new AutomaticScope(idScope, def, parent, idTask);
		HashScope.getHashScope().putScope(scope);
        return scope;

	}
	
	/**
	 * Method for the creation of an administration scope
	 * @param idEntity
	 * @param surrogateKey
	 * @return
	 */
	public AdminScope createAdminScope(UUID idEntity, Object surrogateKey) {
		log.logParameters("createAdminScope",idEntity, surrogateKey);
		
        // Admin scopes take their id from the same BASCOPE sequence as the other scopes.
        int idScope = BAKeyGenerator.getKey("BASCOPE");
        AdminScope scope = new AdminScope(idScope, idEntity, surrogateKey);
		HashScope.getHashScope().putScope(scope);
        
        log.logReturnValue("createAdminScope", scope);
        
        return scope;
	}
        
    /**
     * Commits the scope unless it is marked rollback-only, then drops it
     * from the memory scope manager.
     * @param scope
     */
    public void removeScope(GenericScope scope) throws AttributeNotFoundException, BASerializationException, AttributeException, ScopeDAException, BABeanUtilsException, LogExtendedException{
        // A rollback-only scope is dropped without commit, so its changes are not committed.
        if (scope.isRollBackOnly()==false){
        	scope.commit();
        }
        dropScope(scope);
    } 
    
    /**
     * Remove the scope object from the memory scope manager when 
     * the object is removed. This method does not commit or rollback the scope.
     * This method assumes that the scope is already commited or rollback
     * @param scope
     */
    public void dropScope(GenericScope scope) throws AttributeNotFoundException, BASerializationException, AttributeException, ScopeDAException, BABeanUtilsException, LogExtendedException{
		// Order matters: the scope is disabled and persisted before it leaves HashScope and its
		// history log is removed.
		scope.disable();
        scope.persist();
        HashScope.getHashScope().removeScope(scope);
        //removes the history log object of this scope
        HistoryLogManager.removeHistoryLog(scope.getId());
    }
    
    public void cleanHashScope(){
    	HashScope.getHashScope().cleanAll();
    }
    
    public void destroyInstance() {
    	instance = null;
    }

	void addToOperationalCache(GenericScope scope) {        
        // The in-use map is read, updated and stored again as a whole under "SPE"/"SCOPESINUSE".
        HashMap hash = (HashMap) CCacheManager.get_OperationCache().GetData("SPE", "SCOPESINUSE");
        if (hash==null){
            hash = new HashMap();
        }
        hash.put(new Integer(scope.getId()), scope);
        CCacheManager.get_OperationCache().Add("SPE", "SCOPESINUSE", hash);
    }
    
	/**
	 * Persists the given scope; a serialization failure is rethrown unchecked.
	 */
	public void persist(GenericScope scope) {
		try {
			scope.persist();
		} catch (BASerializationException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Persists every scope in the in-use map; a missing map means nothing to do, and a
	 * serialization failure is rethrown unchecked.
	 */
	public void persistScopesInUse(){
        try {
            HashMap hash = (HashMap) CCacheManager.get_OperationCache().GetData(
                    "SPE", "SCOPESINUSE");
            if (hash==null){
                return;
            }
            Set keys = hash.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()){
                Object key = iter.next();
                GenericScope scope = (GenericScope)hash.get(key);
                scope.persist();
            }
        } catch (BASerializationException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

	public AdminScope getUserAdminScope(int idUser){
		//Considering that the user entity is the firt entity of the metadatamodel
		UUID guidEnt = PrirovanIDUtil.getUUIDByID("Entity", "guidEnt", "idEnt", 1);
		return createAdminScope(guidEnt, idUser);
	}

	public MetadataScope createMetadaScope(UUID entity) {
		// Unlike the other create methods, this id is not from the BASCOPE sequence and the scope
		// is not registered with HashScope.
		int idScope = BAKeyGenerator.getKey();
		MetadataScope scope = new MetadataScope(idScope,entity);
		return scope;
	}
	
}
