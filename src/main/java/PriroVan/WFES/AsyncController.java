/*
 * Local EJB view for running a queued work item, queuing one and awaiting its reply, and recording
 * its state.
 */
package PriroVan.WFES;

import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;
import PriroVan.bpm.wfe.AsyncWorkitemMessage;

import javax.ejb.Local;

@Local
public interface AsyncController extends IAsyncController {
    void doAsyncWorkitem(AsyncWorkitemMessage asyncWorkitemMessage) throws AsynchWorkitemException;
    void doQueueAsync(int idCase, int idWorkitem);
    void setAsyncState(int idWorkitem, int state);
}
