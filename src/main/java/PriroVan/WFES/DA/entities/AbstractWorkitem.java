/*
 * Declares a read-only view of a work item with getters only, so code holding this type can
 * inspect an item but never change it.
 */
package PriroVan.WFES.DA.entities;

import java.util.Date;

public interface AbstractWorkitem
{
	public Integer getIdWorkItem();
	
	public Task getIdTask();
	
	public Date getWiEntryDate();
	
	/**
	 * Duration and state come back as primitive int, so implementations cannot report them as
	 * null.
	 */
	public int getWiDuration();
	
	public Date getWiEstimatedSolutionDate();
	
	public Integer getIdParentWorkItem();
	
	public int getIdWorkItemState();
	
	public Date getWiSolutionDate();
	
	public Integer getWiSubProcMICountToWaitFor();
	
	public Integer getWiSubProcMICurrCount();
	
	public Integer getIdDeferredByWorkItem();
	
	public int getWiExtDuration();
	
	public Date getWiExtEstimatedSolutionDate();
	
	public Short getWiClosed();	
	
	public Integer getIdWorkItemScope();
}
