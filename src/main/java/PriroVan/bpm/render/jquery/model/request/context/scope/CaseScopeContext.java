package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.defs.ProcessState;

import java.io.Serializable;

/**
 * Stores the Case and WorkItem contexts to a request
 * 
 */
public class CaseScopeContext extends ScopeContext implements Serializable{
	
	private Integer idCase;
	private Integer idProcess;
	private Integer idWorkItem;
	/**
	 * Transient: after deserialization these are null and are reloaded lazily from idCase and
	 * idWorkItem.
	 */
	private transient CProcess cProcess;
	private transient CWorkItem cWorkItem;
	/**
	 * Not set by CaseScopeContextBuilder; stays null unless a caller sets it.
	 */
	private ProcessState processState;

	/**
	 * @return the idCase
	 */
	public Integer getIdCase() {
		return idCase;
	}
	/**
	 * @param idCase the idCase to set
	 */
	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}
	/**
	 * @return the idProcess
	 */
	public Integer getIdProcess() {
		return idProcess;
	}
	/**
	 * @param idProcess the idProcess to set
	 */
	public void setIdProcess(Integer idProcess) {
		this.idProcess = idProcess;
	}
	/**
	 * @return the idWorkItem
	 */
	public Integer getIdWorkItem() {
		return idWorkItem;
	}
	/**
	 * @param idWorkItem the idWorkItem to set
	 */
	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}
	
	/**
	 * @deprecated NEVER use this, use instead Procxy Classes using the idCase and idWorkitem values.
	 * @return the cProcess
	 */
    @Deprecated
	public CProcess getcProcess() {
		// Lazy load by idCase, cached for later calls; a null idCase is passed through to the
		// manager unchanged.
		if (cProcess == null){
			cProcess = CProcessManager.getProcessInstance(null, idCase);
		}
			
		return cProcess;
	}
	/**
	 * @param cProcess the cProcess to set
	 */
    @Deprecated
	public void setcProcess(CProcess cProcess) {
		this.cProcess = cProcess;
	}
	/**
	 * @deprecated NEVER use this, use instead Procxy Classes using the idCase and idWorkitem values.
	 * @return the cWorkItem
	 */
    @Deprecated
	public CWorkItem getcWorkItem() {
		if(cWorkItem == null){
            // Loading the work item first forces the process load, so both caches are filled after
            // this call.
            cWorkItem = CWorkItemManager.getWorkItemById( getcProcess(), idWorkItem);            
        }
			
		return cWorkItem;
	}
    
	/**
	 * @deprecated NEVER use this, use instead Procxy Classes using the idCase and idWorkitem values.
	 * @param cWorkItem the cWorkItem to set
	 */
    @Deprecated
	public void setcWorkItem(CWorkItem cWorkItem) {
		this.cWorkItem = cWorkItem;
	}
	/**
	 * @return the processState
	 */
	public ProcessState getProcessState() {
		return processState;
	}
	/**
	 * @param processState the processState to set
	 */
	public void setProcessState(ProcessState processState) {
		this.processState = processState;
	}
	
}
