package PriroVan.WFES.ExceptionManagement.WFE;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * Unlike its siblings, this exception has no AN_iNET constant but can carry the name of the
 * failing process.
 */
public class WorkflowException extends BaseApplicationException{

	/**
	 * The name of the process the exception belongs to.
	 */
	private String processName = null;
	
	/**
	 * Create class
	 */
	public WorkflowException() {
		super();
	}
	
	/**
	 * Create exception
	 * @param sMessage
	 */
	public WorkflowException(String sMessage) {
		super(sMessage);
	}

	/**
	 * Create exception
	 * @param sMessage
	 * @param inner
	 */
	public WorkflowException(String sMessage, exception inner) {
		super(sMessage, inner);
	}

	
	/**
	 * Create exception
	 */
	public WorkflowException(String processName, String message, exception inner)
	{
		super(message, inner);
		this.processName = processName;
	}
	
	/**
	 * Create a new WorkflowException with serialized data.
	 * @param info The SerializationInfo that holds the serialized object data about the exception being thrown.
	 * @param context The StreamingContext that contains contextual information about the source or destination.
	 */
	public WorkflowException(SerializationInfo info, StreamingContext context) {
		// The process name is not restored from the serialized data and stays null.
		super(info, (StreamingContext)context.MemberwiseClone());
	}

	/**
	 * @return the processName
	 */
	public String getProcessName() {
		return processName;
	}

	/**
	 * @param processName the processName to set
	 */
	public void setProcessName(String processName) {
		// Can be set after construction, so a handler may attach the process name later.
		this.processName = processName;
	}

}
