package PriroVan.bpm.wfe;

import PriroVan.WFES.CAsynchExecution;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CSubProcessContext;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;

import java.util.Locale;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Local

public interface AsynchFacade
{
    /**
     * No transaction attribute is declared here, so the container default applies to this method.
     */
    public void doAsynchWorkItem(final CWorkflowManager objWfManager,
        final CProcess oProcess, final CAsynchExecution objAsynchExecution,
        final boolean isTimerAutomaticActivity)
        throws AsynchWorkitemException;

    /**
     * Runs in its own transaction, so a failure here rolls back only the subprocess step and not
     * the caller's work.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public void doAsynchSubProcess(int idCaseToSend, int idWorkitemToSend,
        CSubProcessContext subProcessContext)
        throws AsynchronousProcessingException;

    /**
     * Also a new transaction per call: each workitem executed by id commits or fails on its own.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public void doAsynchWorkItemById(int idWorkitem, int idWfClass_Cases)
        throws AsynchronousProcessingException;

    public AsynchTaskInfo containsAsynchActivities(int idParentActivity,
        Locale locale);

    /**
     * Sends a message to a message queue, so that a asynchronous activity is faced up after the commit of a transaction.
     * @param workflow
     * @param parentWorkItem
     */
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void startAsynchWorkitem(final CWorkflowManager workflow,
        final CAsynchExecution parentWorkItem);

    /**
     * Send an information about asynchronous activity to a queue or a list to be executes after the current transaction ends
     * @param asynchExecution 
     */
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void executeAsynchWorkitem(final CAsynchExecution asynchExecution);

    /**
     * With no transaction, this call is never rolled back with the caller's failed transaction.
     */
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void rollbackAsynchWorkitem(
        final CAsynchExecution parentWorkItemRolledback,
        final String errorMessage);
}
