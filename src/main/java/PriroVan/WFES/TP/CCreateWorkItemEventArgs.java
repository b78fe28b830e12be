/*
 * Carries the work item, process, task, entry date, duration and parent work item id for the
 * create-work-item events. After the handlers run, the listener persists the work item and process
 * if they are non-null.
 */
package PriroVan.WFES.TP;

import PriroVan.WFES.CProcess;
import PriroVan.WFES.CTask;
import PriroVan.WFES.CWorkItem;

import system.DateTime;
import system.EventArgs;

public class CCreateWorkItemEventArgs extends EventArgs
{
	public static final String AN_iNET = "prirovan.wfes";
public CWorkItem workItem = null;
public CProcess process = null;
public CTask task = null;
public DateTime dtEntryDate = new DateTime();
	public int iDuration = 0;
	public int iParentWorkItemId = 0;
	
	public CCreateWorkItemEventArgs()
	{
		this.workItem = null;
		this.process = null;
		this.task = null;
		// The field initializer's new DateTime() is replaced here, so the default entry date is
		// DateTime.MinValue.
		this.dtEntryDate = (DateTime)DateTime.MinValue.MemberwiseClone();
		this.iDuration = 0;
		this.iParentWorkItemId = 0;
	}
	
	public CCreateWorkItemEventArgs(CWorkItem workItem, CProcess process, CTask task, 
		DateTime dtEntryDate, int iDuration, int iParentWorkItemId)
	{
		this.workItem = workItem;
		this.process = process;
		this.task = task;
		this.dtEntryDate = (DateTime)dtEntryDate.MemberwiseClone();
		this.iDuration = iDuration;
		this.iParentWorkItemId = iParentWorkItemId;
	}
} //-- END CCreateWorkItemEventArgs
