package PriroVan.WFES;

import PriroVan.Defs.CAsynchExecutionDTO;
import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.WFES.DA.CAsynchExecutionDA;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.bpm.wfe.AsynchFacade;

import system.BOolean;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Objectpeer;

/**
 * This abstract class represents an Asynchronous workitem execution.
 * Each implementation should override the abstract methods
 */

public abstract class CAsynchExecution extends Objectpeer
{
	public static final String AN_iNET="prirovan.wfes";
    /**
     * Set only by the persisted-data constructor; it stays null when the no-argument constructor
     * is used.
     */
    public String SUCESSFUL_MESSAGE;

    /**
     * Asynchronous workitem Id
     */
    public int iId = 0;
    /**
     * Related process
     */
    public CProcess process = null;
    /**
     * Related workitem
     */
    public CWorkItem workitem = null;
    /**
     * Related task
     */
    public CTask asynchTask = null;
    /**
     * Current retries of executing the asynch workitem.
     */
    public int iCurrentRetries = 0;
    /**
     * Whether the asynch workitem is enabled
     */
    public boolean bEnabled = false;
    /**
     * Creation date
     */
    public DateTime dtCreationDate = new DateTime();
    /**
     * Last Process Date
     */
    public DateTime dtLastProcessDate = new DateTime();
    /**
      * State of the asynch workitem execution.
      */
    public EAsynchWorkitemState eState = new EAsynchWorkitemState();
    /**
     * This property indicates if the workitem is being processed
     */
    public boolean bProcessing = false;

    /**
     * Asynch workitem execution DA
     */
    public CAsynchExecutionDA asynchExecutionDA = null;

    /**
     * DTO used to represent this asynch workitem execution information
     */
    public CAsynchExecutionDTO oDTO = null;

    public CAsynchExecution() {}

    //
    // -- Properties
    //

    /**
    * Asynch workitem Id
    */
    public int get_Id() { 
    	return iId;
    }

    
    /**
    * Asynch workitem Id
    */
    public void set_Id(int value) { 
    	iId = value;

    }
    
    
    /**
    * Related workitem
    */
    public CWorkItem get_Workitem() { 
    	return workitem;
    }

    
    /**
    * Related workitem
    */
    public void set_Workitem(CWorkItem value) { 
    	
    	workitem = value;
    	
    }

    
    /**
    * Current retries of executing the asynch workitem.
    */
    public int get_CurrentRetries() { 
    	return iCurrentRetries;
    }

    
    /**
    * Current retries of executing the asynch workitem.
    */
    public void set_CurrentRetries(int value) { 
    	iCurrentRetries = value;
    }

    
    /**
    * Whether the asynch workitem is enabled
    */
    public boolean get_Enabled() { 
    	return bEnabled;
    }

    
    /**
    * Whether the asynch workitem is enabled
    */
    public void set_Enabled(boolean value) { 
    	bEnabled = value;
    }

    
    /**
    * Creation date
    */
    public DateTime get_CreationDate() { 
    	DateTime result = new DateTime();
    	
    	// Date, state and operator values are handed out and taken in as copies, so outside code
    	// cannot change this object's fields.
    	result = (DateTime)this.dtCreationDate.MemberwiseClone();

    	return result;
    }

    
    /**
    * Creation date
    */
    public void set_CreationDate(DateTime value) { 
    	
    	dtCreationDate = (DateTime)value.MemberwiseClone();
    }

    
    /**
    * Last Process Date
    */
    public DateTime get_LastProcessDate() { 
    	DateTime result = new DateTime();
    	
    	result = (DateTime)this.dtLastProcessDate.MemberwiseClone();

    	return result;
    }

    
    /**
    * Last Process Date
    */
    public void set_LastProcessDate(DateTime value) { 
    	
    	dtLastProcessDate = (DateTime)value.MemberwiseClone();
  
    }

    
    /**
    * State of the asynch workitem execution.
    */
    public EAsynchWorkitemState get_State() { 
    	EAsynchWorkitemState result = new EAsynchWorkitemState();
    	
    	result = (EAsynchWorkitemState)this.eState.MemberwiseClone();

    	return result;
    }

    
    /**
    * State of the asynch workitem execution.
    */
    public void set_State(EAsynchWorkitemState value) { 
    	
    	eState = (EAsynchWorkitemState)value.MemberwiseClone();
    }

    
    /**
    * True if the workitem is being processed
    */
    public boolean get_Processing() { 
    	return bProcessing;
    }

    
    /**
    * True if the workitem is being processed
    */
    public void set_Processing(boolean value) { 
    	bProcessing = value;
    }

    
    /**
    * Related task of the asynch workitem
    */
    public CTask get_AsynchTask() { 
    	return asynchTask;
    }

    
    //
    // -- Constructors
    //
    /**
     * Creates an object from a persisted asynch workitem
     * @param asynchWorkItem asynch workitem DTO
     * @param process process of the asynch execution
     * @param bLoadWorkitem whether the related workitem is loaded
     */
    public CAsynchExecution(Asynchworkitem asynchWorkItem, CProcess process, boolean bLoadWorkitem){
    	// Loads the state from the persisted row. With bLoadWorkitem false, workitem stays null
    	// and callers must not rely on it.
    	Object workItemValue = null;
    	Object lastProcessDateValue = null;
        int idWorkitem = 0;
        int idTask = 0;
        CTask task = null;
    	
        SUCESSFUL_MESSAGE = "Process sucessful";
        asynchExecutionDA = new CAsynchExecutionDA();
        this.process = process;
        idWorkitem = asynchWorkItem.getIdWorkitem();
        idTask = asynchWorkItem.getIdTask().getIdTask();
        // The task is looked up in the process definition by the stored id. The DTO below reads
        // its display name, so it needs a matching task.
        task = process.get_ProcessDefinition().getTask(idTask);
        iId = asynchWorkItem.getIdAsynchWorkitem();

        // Populate related workitem
        
        
        if(!bLoadWorkitem) workItemValue = null;
        else workItemValue = process.getWorkItemById(idWorkitem);
        workitem = (CWorkItem)workItemValue;
        
        // Populate related task
        this.asynchTask = task;

        // Populate current retries
        this.iCurrentRetries = asynchWorkItem.getAwCurrentRetries();

        // Populate enabled state
        this.bEnabled = asynchWorkItem.getAwEnabled();

        // Populate creation date
        this.dtCreationDate = (DateTime)(BAPropertyUtils.java2net(asynchWorkItem.getAwCreationDate()));

        // Populate last process date
        if (asynchWorkItem.getAwLastProcessDate() == null) lastProcessDateValue = DateTime.MinValue;
        else lastProcessDateValue = (DateTime)(BAPropertyUtils.java2net(asynchWorkItem.getAwLastProcessDate()));
        this.dtLastProcessDate = (DateTime)((DateTime)lastProcessDateValue).MemberwiseClone();

        // Populate state
        this.eState = new EAsynchWorkitemState(asynchWorkItem.getAwState());

        // Populate processing flag
        this.bProcessing = asynchWorkItem.getAwProcessing();

        // Initialize the dto
        this.oDTO = new CAsynchExecutionDTO();
        // The DTO is filled once, here. Later changes such as setProcessingState retries do not
        // update it.
        this.oDTO.set_IdCase(process.get_Id());
        this.oDTO.set_RadicationNumber(process.get_RadicationNumber());
        this.oDTO.set_IdWorkitem(idWorkitem);
        this.oDTO.set_IdTask(idTask);
        this.oDTO.set_TaskDisplayName(this.asynchTask.get_DisplayName());
        this.oDTO.set_WfClassDisplayName(process.get_ProcessDefinition().get_DisplayName());
        this.oDTO.set_CurrentRetries(this.iCurrentRetries);

    }

    /**
     * Executes the asynch workitem logic.
     */
    public abstract void execute(AsynchFacade asynchFacade);

    //
    // -- Public methods
    //

    /**
     * Enables the asynch workitem execution.
     */
    public void enableAsynchWorkitem(){
    	// Sets the flag in memory and persists enabled=true with state BatchProcessing and
    	// processing=false, which re-queues the item.
    	this.bEnabled = true;
    	asynchExecutionDA.modifyAsynchExecution(this.get_Id(),null,null,new BOolean(true),EAsynchWorkitemState.BatchProcessing,new BOolean(false));
    }

    /**
     * Sets the enabled state of the asynch workitem execution.
     */
    public void setEnabledState(){
    	this.bEnabled = true;
    	// Unlike enableAsynchWorkitem, this persists only the enabled flag; state and processing
    	// are passed as null.
    	asynchExecutionDA.modifyAsynchExecution(this.get_Id(),null,null,new BOolean(true),null,null);
    }

    /**
     * Disables the asynch workitem
     */
    public void disableAsynchExecution(){
    	this.bEnabled = false;
        // Disabling also persists state BatchProcessing and processing=false; only the enabled
        // flag differs from enabling.
        asynchExecutionDA.modifyAsynchExecution(this.get_Id(),null,null,new BOolean(false),EAsynchWorkitemState.BatchProcessing,new BOolean(false));
    }

    /**
     * Sets the asynch execution state.
     */
    public void setAsynchExecutionState(EAsynchWorkitemState eNewState)
    {
        this.eState = (EAsynchWorkitemState)eNewState.MemberwiseClone();
        // The state passed to the DA is a new object built from the value, not the caller's
        // instance.
        asynchExecutionDA.modifyAsynchExecution(this.get_Id(),null,null,null,new EAsynchWorkitemState(eNewState.value__),null);
    }

    /**
     * Marks the asynch workitem as being processed.
     */
    public void setProcessingState(boolean bNewProcessing)
    {
    	this.bProcessing = bNewProcessing;
        // Retries are counted when processing starts, not when it ends. The current time is sent
        // as the last process date on both transitions.
        if(this.bProcessing) this.iCurrentRetries++;
        asynchExecutionDA.modifyAsynchExecution(
                this.get_Id(),
                new Int32(this.iCurrentRetries),
                DateTime.get_Now(),
                null,
                null,
                new BOolean(this.bProcessing));
    }

    /**
     * Gets the DTO representing this asynch workitem execution.
     * @return DTO.
     */
    public CAsynchExecutionDTO getDTO(){
    	return this.oDTO;
    }

    /**
     * Logs a retry of this asynch execution with the passed in message.
     * @param sMessage the message to be logged.
     */
    public void addAsynchExecutionRetry(String sMessage){
        // Only the retry log is written; the retry counter here is not changed.
        asynchExecutionDA.addAsynchExecutionRetry(this.get_Id(),sMessage);
    }

    /**
     * Gets the list of retries logged for this asynch workitem.
     * @return A DataTable containing the asynch execution retries.
     */
    public DataTable getRetriesLog(){    	
    	return asynchExecutionDA.getAsynchExecutionRetriesLog(this.get_Id());
    }

    /**
     * Gets the last retry log
     */
    public DataRow getLastRetryLog(){    	
        return asynchExecutionDA.getLastRetryLog(this.get_Id());
    }

}
