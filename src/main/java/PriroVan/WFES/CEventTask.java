package PriroVan.WFES;

/**
 * 
 *  EventTask is used to say that the task is of type Receive Task
 */
public class CEventTask extends CUserInteractionTask
{
	/**
	 * Adds no behaviour; the type itself marks a receive task.
	 */
	public static final String AN_iNET = "prirovan.wfes";
}
