package PriroVan.ContextManager;

import PriroVan.Cache.CCacheManager;

/**
 * This class is in charge to obtain the scope definition for a workflow.
 */
public class ScopeDefinitionFacade
{

	/**
	 * Method that obtain a workflow scope definition
	 * @param idWorkflow
	 * @return
	 */
	public ScopeDefinition getScopeDefinition(int idWorkflow)
	{
		ScopeDA da = ScopeDAFactory.getScopeDA();
        // Cache keys are the workflow id as text under the SPEDEF token; a null from the data
        // access layer is cached too, but is then treated as a miss on the next call.
        Object cobj = CCacheManager.get_GlobalCache().GetData(CSPEDEF, idWorkflow+"");
        ScopeDefinition scopeDef = null;
        if (cobj == null){
        	scopeDef = da.getScopeDefinition(idWorkflow);
            CCacheManager.get_GlobalCache().Add(CSPEDEF, idWorkflow+"", scopeDef);
        }
        else{
        	return (ScopeDefinition)cobj;
        }
		return scopeDef;
	}
	
	/**
	 * Method to obtain the scope for a case
	 * @param idWorkflow
	 * @return
	 */
	public ScopeDefinition getCaseScopeDefinition(int idWorkflow){
        ScopeDA da = ScopeDAFactory.getScopeDA();
        ScopeDefinition scopeDef;
        // Case scope definitions use their own CSPEDEF token, so the same workflow id does not
        // collide with the plain scope definition.
        scopeDef = (ScopeDefinition) CCacheManager.get_GlobalCache().GetData(CCSPEDEF, idWorkflow+"");
        if (scopeDef==null){
	        scopeDef = da.getCaseScopeDefinition(idWorkflow);
	        CCacheManager.get_GlobalCache().Add(CCSPEDEF, idWorkflow+"", scopeDef);
        }
        return scopeDef;
    }
	
	/**
	 * Method to obtain a scope for a automatic task
	 * @param idWorkflow
	 * @param idTask
	 * @return
	 */
	public ScopeDefinition getAutomaticScopeDefinition(int idWorkflow, int idTask){
        ScopeDA da = ScopeDAFactory.getScopeDA();
        ScopeDefinition scopeDef;
        // Automatic task keys join workflow and task ids, e.g. workflow 12 and task 5 give "12-5".
        scopeDef = (ScopeDefinition) CCacheManager.get_GlobalCache().GetData(ASPEDEF, idWorkflow+"-"+idTask);
        if (scopeDef==null){
	        scopeDef = da.getAutomaticScopeDefinition(idWorkflow, idTask);
	        CCacheManager.get_GlobalCache().Add(ASPEDEF, idWorkflow+"-"+idTask, scopeDef);
        }
        return scopeDef;
    }
	
	// Tokens for the scope cache manager
	final private String CSPEDEF = "SPEDEF";
	final private String CCSPEDEF = "CSPEDEF";
	final private String ASPEDEF = "ASPEDEF";
}
