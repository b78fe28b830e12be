/*
 * Writes HTML table rows that list workflow events, either for a single task through
 * CEventMagicForm or for all events of the current user. The user listing sorts the events by
 * application, workflow class and task and walks them once, writing a header row whenever the
 * application or class changes. The last task seen is held as pending state (id, names and
 * counter). RenderTaskEvent writes it as one link row each time a group changes, and once more
 * after the loop.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EMetadataType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.bpm.render.localization.ResourceManager;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRowView;
import system.Data.DataTable;
import system.Data.DataView;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CEvent extends CSite 
{
	public static final String AN_iNET = "prirovan.ui";

    public void RenderTaskEvent(int idTask, String sTaskName, String sTaskDisplayName, int iCount)
    {	    		   		
    	Object[] parts = (Object[])null;
	    // A task id of zero or less means no task is pending, so callers can flush without
	    // checking first.
	    if (idTask <= 0) return;	    
	    get_H().W("<tr><td>&nbsp;&nbsp;");	    
	    // The link points at the event page for this task and carries the URL-encoded task name
	    // and the current URL to return to. It shows the event count in brackets.
	    parts = new Object[]{/*NOI18N*/"<a href=\"Event.aspx?idTask=",new Int32(idTask),/*NOI18N*/"&tskName=",get_Server_CSite().UrlEncode_IHttpServerUtility(sTaskName),/*NOI18N*/"&ReturnURL=",get_URLEncoded(),/*NOI18N*/"\">",sTaskDisplayName,/*NOI18N*/" (",new Int32(iCount),/*NOI18N*/")</a>"};
	    get_H().W(string.Concat(parts));
	    get_H().W(/*NOI18N*/"</td></tr>");

    }        
    
    /**
     *	Shows the events of the task given in the query string, or all events of the user.
     */
    public void RenderEvent() 
    {
	    // The single-task view is used only when the query gives both a positive task id and a
	    // non-empty task name.
	    if (get_A().ReadQFInt("idTask") > 0 && string.get_Length(get_A().ReadQFString("tskName")) > 0)
	    {
		    ListUserEvents(get_A().ReadQFInt("idTask"));
	    }
	    else
	    {
		    ListUserEvents();
	    }
	    
    }
    
    
    /**
     *	Call this method to show events
     */
    public void ListUserEvents(int idTask) 
    {
	    CEventMagicForm oEMF = (CEventMagicForm)null;
	    
	    oEMF = new CEventMagicForm(this);
	    oEMF.RenderUserEvents(idTask);
	    
    }
        
    /**
     *	Call this method to show events
     */
    public void ListUserEvents() 
    {	    
	    CWorkflowManager wfm = null;
	    DataTable dtEvent = (DataTable)null;
	    int idAppPrev = 0;
	    int idWFClassPrev = 0;
	    int idTaskPrev = 0;
	    int iTaskPrevCount = 0;
	    String sTaskNamePrev = /*NOI18N*/"";
	    String sTaskDisplayNamePrev = /*NOI18N*/"";
	    DataView dvEvent = (DataView)null;
	    DataRowView drEvent = (DataRowView)null;
	    IEnumerator enumerator = null;
	    Object[] headerParts = (Object[])null;
        IDisposable disposable = null;
	    
	    Ballon(CResourceManager.get_RM().GetString(/*NOI18N*/"Events"), /*NOI18N*/"", /*NOI18N*/"merlin1.gif", 2);
	    
	    wfm = CWorkflowManager.WfManager;
	    dtEvent = wfm.getEvents(get_oUser().get_Credential());
	    
	    idAppPrev = 0;
	    idWFClassPrev = 0;
	    idTaskPrev = 0;
	    iTaskPrevCount = 0;
	    sTaskNamePrev = /*NOI18N*/"";
	    sTaskDisplayNamePrev = /*NOI18N*/"";	    
	    
	    dvEvent = dtEvent.get_DefaultView();
	    // The grouping below needs this order: the rows of one task must be adjacent, and each
	    // task must sit under its class and application.
	    dvEvent.set_Sort(/*NOI18N*/"idApplication, idWfClass, idTask");
	    enumerator = dvEvent.GetEnumerator();
	    try
	    {
		    ResourceManager resourceManager = new ResourceManager(getUserLocale()); 
		    while (enumerator.MoveNext_IEnumerator())
		    {
		    	drEvent = (DataRowView)enumerator.get_Current_IEnumerator();
			
		    	int idApplication= Convert.ToInt32(drEvent.get_Item(/*NOI18N*/"idApplication"));
		    	if (idAppPrev != idApplication)
			    {			    	
		    		// Flushes the pending task of the previous application before the new header
		    		// is written. Resetting idTaskPrev makes the class-change flush below a no-op
		    		// and forces the next row to start a new task.
		    		RenderTaskEvent(idTaskPrev, sTaskNamePrev, sTaskDisplayNamePrev, iTaskPrevCount + 1);
		    		idTaskPrev = 0;
		    		headerParts = new Object[]{/*NOI18N*/"<tr><td class=\"header\">",
												CResourceManager.get_RM().GetString(/*NOI18N*/"Events"),
												/*NOI18N*/" ",
												resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION,
																						/*NOI18N*/"appDisplayName",
																						idApplication,
																						Objectpeer.ToString(drEvent.get_Item(/*NOI18N*/"appDisplayName"))),
												/*NOI18N*/"</td></tr>"};
		    		get_H().W(string.Concat(headerParts));
				    idAppPrev = Convert.ToInt32(drEvent.get_Item(/*NOI18N*/"idApplication"));
			    }
			    
			    if (idWFClassPrev != Convert.ToInt32(drEvent.get_Item(/*NOI18N*/"idWfClass")))
			    {
		    		// Does the same flush and reset when the workflow class changes.
		    		RenderTaskEvent(idTaskPrev, sTaskNamePrev, sTaskDisplayNamePrev, iTaskPrevCount + 1);
		    		idTaskPrev = 0;
		    		get_H().W(string.Concat(/*NOI18N*/"<tr><td><b>",drEvent.get_Item(/*NOI18N*/"wfClsDisplayName"),/*NOI18N*/"</b></td></tr>"));
				    idWFClassPrev = Convert.ToInt32(drEvent.get_Item(/*NOI18N*/"idWfClass"));
			    }
			    
				if (idTaskPrev != Convert.ToInt32(drEvent.get_Item(/*NOI18N*/"idTask")))
				{
					// the counter holds the events after the first one of the task
					RenderTaskEvent(idTaskPrev, sTaskNamePrev, sTaskDisplayNamePrev, iTaskPrevCount + 1);
					idTaskPrev = Convert.ToInt32(drEvent.get_Item(/*NOI18N*/"idTask"));
					sTaskNamePrev = Objectpeer.ToString(drEvent.get_Item(/*NOI18N*/"tskName"));
					sTaskDisplayNamePrev = Objectpeer.ToString(drEvent.get_Item(/*NOI18N*/"tskDisplayName"));
					sTaskDisplayNamePrev = resourceManager.getMetadataResourceValue(EMetadataType.TASK,
																					/*NOI18N*/"tskDisplayName",
																					idTaskPrev,
																					sTaskDisplayNamePrev);
					// For example, a task with three rows sets the counter to 0 on its first row
					// and to 2 after the next two, so its flush passes 3.
					iTaskPrevCount = 0;
				}
				else
				{
					iTaskPrevCount++;
				}
		    }
	    }
	    finally
	    {
		    // Disposes the enumerator only when it implements IDisposable, and does so even if
		    // rendering throws.
		    disposable = (IDisposable)((enumerator instanceof IDisposable) ? enumerator : null);
		    if (disposable != null) 
		    {
		        disposable.Dispose_IDisposable();
		    }
	    }
	    // Adding one here matches the +1 of the flushes inside the loop. With no events,
	    // idTaskPrev stays 0 and nothing is written.
	    iTaskPrevCount++;
	    RenderTaskEvent(idTaskPrev, sTaskNamePrev, sTaskDisplayNamePrev, iTaskPrevCount); 	    
    }
    
}
