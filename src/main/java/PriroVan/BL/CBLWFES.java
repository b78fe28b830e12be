/*
 * Exposes workflow-engine operations to callers through the IBLWFES interface. Every method with
 * the _IBLWFES suffix forwards to the public method of the same name without the suffix. Most of
 * those delegate to the shared CWorkflowManager.WfManager instance, while GetRadNumber queries the
 * database through the base class's data provider. Credentials arrive as Object and are cast to
 * CCredential before they reach the workflow manager. Work item and abort calls are wrapped
 * between registering and unregistering the operation cache, and GetWorkItemsInfo builds an HTML
 * fragment whose layout depends on whether the organization manager reports multiple
 * organizations.
 */
package PriroVan.BL;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CAsynchExecutionDTO;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.IBLWFES;
import PriroVan.Organization.COrganizationManager;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkflowManager;

import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * PriroVan.PriroVan.BL Workflow engine adapter
 */

/**
 * PriroVan.PriroVan.BL for workflow business rules
 */
public class CBLWFES extends CBLBase implements IBLWFES {
    
    public static final String AN_iNET="prirovan.bl";
    
    /** 
     Get information about the case for the radicate number
    */
    @Override
    public String GetRadNumber_IBLWFES(int idCase) {
        return this.GetRadNumber(idCase);
    }

    /** 
     Get information about the case for the work items ids
    */
    @Override
    public String GetWorkItemsInfo_IBLWFES(String sWorkItemsIDs, Object cred) {
        return this.GetWorkItemsInfo(sWorkItemsIDs, cred);
    }

    
    /** 
    Assigns the work item to a new user
    */
    @Override
    public void assignWorkItemById_IBLWFES(Object credential, int iProcId, int iWorkItemId, int iNewUserId, boolean bReplace) {
        this.assignWorkItemById(credential, iProcId, iWorkItemId, iNewUserId, bReplace);
    }

/**
Abort current process instance
*/
    @Override
    public void abortProcessInstance_IBLWFES(Object credential, int iProcId, String sReasonText) {
        this.abortProcessInstance(credential, iProcId, sReasonText);
    }
    
    /** 
    Sets an event on the process instance by its name
    */
    @Override
    public void setEventFromRule_IBLWFES(Object credential, int iProcId, String sEventName) {
        this.setEventFromRule(credential, iProcId, sEventName);
    }

    /** 
    Sets an event on the process instance by its event task id
    */
    @Override
    public void setEventFromRule_IBLWFES(Object credential, int iProcId, int iEventTaskId) {
        this.setEventFromRule(credential, iProcId, iEventTaskId);
    }
    
    /** 
       Get the process instance state
    */
    @Override
    public EProcessState getProcessInstanceState_IBLWFES(Object credential, int iProcId) {
        return this.getProcessInstanceState(credential, iProcId);
    }
    

    /**
     * The asynchronous-execution members of the interface take no credential, and they reach
     * WfManager without the operation-cache wrapping that assignment and abort use.
     */
    @Override
	public DataTable getPendingAsynchExecutions_IBLWFES() {
		return this.getPendingAsynchExecutions();
	}
    
    @Override
	public DataTable getDisabledAsynchExecutions_IBLWFES() {
		return this.getDisabledAsynchExecutions();
	}
    
    @Override
	public DataTable getAsynchExecutionLog_IBLWFES(int idCase, int idWorkitem) {
		return this.getAsynchExecutionLog(idCase, idWorkitem);
	}

	@Override
	public CAsynchExecutionDTO getAsynchExecution_IBLWFES(int idCase, int idWorkitem) {
		return this.getAsynchExecution(idCase, idWorkitem);
	}

	@Override
	public void enableAsynchExecution_IBLWFES(int idCase, int idWorkitem) {
		this.enableAsynchExecution(idCase, idWorkitem);
	}

	@Override
	public void processAsynchExecution_IBLWFES(int idCase, int idWorkitem, String sSAMAccount) {
		this.processAsynchExecution(idCase, idWorkitem, sSAMAccount);
	}

	@Override
	public void fixLostAsynchExecutions_IBLWFES() {
		this.fixLostAsynchExecutions();
	}
	
	@Override
	public void deleteAsynchExecutions_IBLWFES(int idCase) {
		this.deleteAsynchExecutions(idCase);
	}
	
	@Override
	public int getProcessWfClassFromSubProcessCaseId_IBLWFES(int idCase) {
		return this.getProcessWfClassFromSubProcessCaseId(idCase);
	}

    /** 
    Dispose function
    */
    public void Dispose_IDisposable() {
        // Dispose has an empty body, so this call releases nothing.
        this.Dispose();
    }

    /** 
    Current instance Dispose
    */
    public void Dispose() {
    }

    /** 
    Get information about the case for the radicate number
    */
    public String GetRadNumber(int idCase) {
        // The case table is looked up first; only a null or database-null result falls through to
        // the second table with the same id, and the final value goes through Objectpeer.ToString
        // whichever branch supplied it.
        Object oRadNumber = null;
            //Obtener información del caso
            oRadNumber = super.get_oDB().RunQueryScalar_IDataProvider(string.Concat("SELECT radNumber FROM WFCASE WHERE idCase = ", new Int32(idCase)));
            //Verificar que se tenga información
            if ((oRadNumber == null) || (Objectpeer.op_Equals(oRadNumber, DBNull.Value))) {
                oRadNumber = super.get_oDB().RunQueryScalar_IDataProvider(string.Concat("SELECT radNumber FROM WFCASECL WHERE idCase = ", new Int32(idCase)));
            }
            //Convertir la información al tipo correcto de dato
            return Objectpeer.ToString(oRadNumber);
    }

    /** 
     Get information about the case for the work items ids
    */
    public String GetWorkItemsInfo(String sWorkItemsIDs, Object cred) {
        // Input is a comma-separated list of entries, each split on '|' where field 0 is the case
        // id and field 2 is the task display name, while field 1 is read by neither branch. For
        // example, "12|a|Review,15|b|Approve" in single-organization mode gives "R12:
        // Review<br>R15: Approve<br>", where R12 and R15 are the radication numbers of cases 12
        // and 15.
        String[] arrWorkItemsIDs = null;
        String[] arrWICase = null;
        String[] arrConcat = null;
        String sWIInfo = "";
        String sTaskDisplayName = "";
        String sRadNumber = "";
        String sOrganization = "";
        String sPrevWIInfo = "";
        int iWIIndex = 0;
        int iCaseId = 0;
        CProcess processInstance = null;
        char[] commaSeparator = null;
        char[] pipeSeparator = null;
            
            
            sWIInfo = "";
            // An empty input string returns "" without consulting the organization manager or the
            // workflow manager.
            if (string.get_Length(sWorkItemsIDs) > 0) {
                commaSeparator = new char[1];
                commaSeparator[0] = ',';
                arrWorkItemsIDs = string.Split(sWorkItemsIDs, commaSeparator);
                // In multi-organization mode the output is a table with one row per entry, and the
                // organization name is added so that items from different organizations can be
                // told apart.
                if (COrganizationManager.GetInstance().isMultiOrganization()) {
                    // The opening and closing table tags are emitted only when the split produced
                    // entries, so the tags stay paired.
                    if (arrWorkItemsIDs.length > 0) {
                        sWIInfo = string.Concat(sWIInfo, "<table border=\"0\" width=\"60%\">");
                    }
                    for (iWIIndex = 0; iWIIndex < arrWorkItemsIDs.length; iWIIndex++) {
                        pipeSeparator = new char[1];
                        pipeSeparator[0] = '|';
                        arrWICase = string.Split(arrWorkItemsIDs[iWIIndex], pipeSeparator);
                        iCaseId = Convert.ToInt32(arrWICase[0]);
                        sTaskDisplayName = arrWICase[2];
                        // The process instance is loaded once per entry with the caller's
                        // credential, and both the radication number and the organization come
                        // from that same instance.
                        processInstance = CWorkflowManager.WfManager.getProcessInstance((CCredential) cred, iCaseId);
                        sRadNumber = processInstance.get_RadicationNumber();
                        sOrganization = processInstance.get_Organization().get_Name();
                        // Placeholders {0}, {1} and {2} take the organization, the radication
                        // number and the task name, with a literal colon cell between the last
                        // two.
                        sWIInfo = string.Concat(sWIInfo, string.Format("<tr><td>{0}</td><td>{1}</td><td>:</td><td>{2}</td></tr>", 
                                                                       sOrganization, sRadNumber, sTaskDisplayName));
                    }
                    if (arrWorkItemsIDs.length > 0) {
                        sWIInfo = string.Concat(sWIInfo, "</table>");
                    }
                }
                else {
                    // In single-organization mode each entry becomes one line of "radNumber: task"
                    // ending in a <br>, with no table markup.
                    for (iWIIndex = 0; iWIIndex < arrWorkItemsIDs.length; iWIIndex++) {
                        pipeSeparator = new char[1];
                        pipeSeparator[0] = '|';
                        arrWICase = string.Split(arrWorkItemsIDs[iWIIndex], pipeSeparator);
                        iCaseId = Convert.ToInt32(arrWICase[0]);
                        sTaskDisplayName = arrWICase[2];
                        sRadNumber = CWorkflowManager.WfManager.getProcessInstance((CCredential) cred, iCaseId).get_RadicationNumber();
                        // The accumulated text is placed first in the five-part array, so each
                        // entry is appended after the earlier ones.
                        sPrevWIInfo = sWIInfo;
                        arrConcat = new String[5];
                        arrConcat[0] = sPrevWIInfo; arrConcat[1] = sRadNumber; arrConcat[2] = ": "; arrConcat[3] = sTaskDisplayName; arrConcat[4] = "<br>";
                        sWIInfo = string.Concat(arrConcat);
                    }
                }
            }
            return sWIInfo;
    }
    
    /** 
    Assigns the work item to a new user
    */
    public void assignWorkItemById(Object credential, int iProcId, int iWorkItemId, int iNewUserId, boolean bReplace) {
        try
        {
        	// The operation cache is registered before the manager call, and the finally block
        	// unregisters it even when the assignment throws, so the registration never outlives
        	// this call.
        	CCacheManager.RegisterOperationCache();
        	CWorkflowManager.WfManager.assignWorkItemById((CCredential) credential, iProcId, iWorkItemId, iNewUserId, bReplace);
        }
        finally
        {
        	CCacheManager.UnregisterOperationCache();
        }
        
    }
    
    /** 
    Abort current process instance
    */
    public void abortProcessInstance(Object credential, int iProcId, String sReasonText) {
        try
        {
	    	// The same register and unregister pairing as in assignment surrounds the abort, so a
	    	// failed abort still unregisters the operation cache.
	    	CCacheManager.RegisterOperationCache();
	
	        CWorkflowManager.WfManager.abortProcessInstance((CCredential) credential, iProcId, sReasonText);
        }
        finally
        {
        	CCacheManager.UnregisterOperationCache();
        }
    }
    
    /**
     * The event is identified by name, and a new empty hashtable is passed as its property set, so
     * no extra properties reach the workflow manager.
     */
    public void setEventFromRule(Object credential, int iProcId, String sEventName){
    	hashtable htProperties = null;
    	htProperties = new hashtable();
    	CWorkflowManager.WfManager.setEventFromRule((CCredential) credential, iProcId, sEventName, htProperties);
    }
    /**
     * This overload identifies the event by its event task id and otherwise matches the name-based
     * overload, including the empty property table.
     */
    public void setEventFromRule(Object credential, int iProcId, int iEventTaskId){
    	hashtable htProperties = null;
    	htProperties = new hashtable();
    	CWorkflowManager.WfManager.setEventFromRule((CCredential) credential, iProcId, iEventTaskId, htProperties);
    }
    
    /**
     * The EProcessState created at declaration is discarded. The method returns a MemberwiseClone
     * of the instance's state, a shallow copy rather than the object held by the process instance.
     */
    public EProcessState getProcessInstanceState(Object credential, int iProcId) {
    	EProcessState processState = new EProcessState();
    	processState = (EProcessState) CWorkflowManager.WfManager
    			.getProcessInstance((CCredential) credential, iProcId).get_ProcessState().MemberwiseClone();
    	return processState;
    }

	/**
	 * This method and the asynchronous-execution methods below pass their arguments unchanged to
	 * WfManager and return its result directly.
	 */
	public DataTable getPendingAsynchExecutions() {
		return CWorkflowManager.WfManager.getPendingAsynchExecutions();
	}
	
	public DataTable getDisabledAsynchExecutions() {
		return CWorkflowManager.WfManager.getDisabledAsynchExecutions();
	}

	public void enableAsynchExecution(int idCase, int idWorkitem) {
		CWorkflowManager.WfManager.enableAsynchExecution(idCase, idWorkitem);
	}
	
	/**
	 * The account name sSAMAccount is forwarded as given, and no credential object is involved.
	 */
	public void processAsynchExecution(int idCase, int idWorkitem, String sSAMAccount) {
		CWorkflowManager.WfManager.processAsynchExecution(idCase, idWorkitem, sSAMAccount);
	}
	
	public void fixLostAsynchExecutions() {
		CWorkflowManager.WfManager.fixLostAsynchExecutions();
	}
	
	public CAsynchExecutionDTO getAsynchExecution(int idCase, int idWorkitem) {
		return CWorkflowManager.WfManager.getAsynchExecution(idCase, idWorkitem);
		
	}
	public DataTable getAsynchExecutionLog(int idCase, int idWorkitem) {
		return CWorkflowManager.WfManager.getAsynchExecutionLog(idCase, idWorkitem);
		
	}
	
	/**
	 * Removal is keyed only by case id, so it applies to that case's asynchronous executions
	 * without selecting a work item.
	 */
	public void deleteAsynchExecutions(int idCase) {
		CWorkflowManager.WfManager.deleteAsynchExecutions(idCase);
	}
	
	/**
	 * Takes a sub-process case id and returns the integer the workflow manager reports for it.
	 */
	public int getProcessWfClassFromSubProcessCaseId(int idCase) {
		return CWorkflowManager.WfManager.getProcessWfClassFromSubProcessCaseId(idCase);
	}
}
