package PriroVan.WFES.DA;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.SecuentialAssig;
import PriroVan.WFES.DA.entities.SecuentialAssigFacade;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import java.util.List;

/**
 * Keeps the last assignee per task for sequential assignation and reports skipped assignations for
 * an instance.
 */
public class CAssignationManagerDA {
    private static final Logger log = LoggerFactory
            .getLogger(CAssignationManagerDA.class);

    /**
     * Gets the user id of the last assignee for a specific task.
     * @param iTaskId Task id.
     * @return User id of the last assignee for a specific task.
     */
    public int getTaskLastAssignee(int iTaskId) {
        log.logParameters("getTaskLastAssignee", iTaskId);

        SecuentialAssigFacade secuentialAssigFacade = WorkFlowServiceLocator.getInstance().getSecuentialAssigFacade();
        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();

        Task task = taskFacade.find(iTaskId);
        List<SecuentialAssig> secuential = secuentialAssigFacade.findBy(task);

        int ret = 0;

        // Only the first row found is used; with no row the result is 0, and that early return
        // skips the return-value log.
        if (secuential.size() != 0)
            return secuential.iterator().next().getIdLastUser();

        log.logReturnValue("getTaskLastAssignee", ret);

        return ret;    
    }

    /**
     * Sets the last assignation for this task. Used to implement secuential rules.
     * @param iTaskId Task unique id.
     * @param iAssigneeId Id of the assignee.
     */
    public void setTaskLastAssignee(int iTaskId, int iAssigneeId) {
        log.logParameters("setTaskLastAssignee", iTaskId, iAssigneeId);

        SecuentialAssigFacade secuentialAssigFacade = WorkFlowServiceLocator.getInstance().getSecuentialAssigFacade();
        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();

        Task task = taskFacade.find(iTaskId);
        
        // Unlike the getter, a missing task here is an error, since the new row must point at a
        // task.
        if (task == null)
            throw new DataAccessException(String.format("Task %1$d not found", iTaskId));

        List<SecuentialAssig> secuential = secuentialAssigFacade.findBy(task);

        // At most one row per task is expected: an existing one is updated in place, otherwise a
        // new one is created with a generated key.
        if (secuential.size() > 0) {
            SecuentialAssig seqAssig = secuential.iterator().next();
            seqAssig.setIdLastUser(iAssigneeId);
            secuentialAssigFacade.edit(seqAssig);
        } else {	
            SecuentialAssig seqAssig = new SecuentialAssig();
            seqAssig.setIdSecuentialAssig(BAKeyGenerator.getKey("SECUENTIALASSIG"));
            seqAssig.setIdTask(task);
            seqAssig.setIdLastUser(iAssigneeId);

            secuentialAssigFacade.create(seqAssig);
        }
    }
    
    /**
     * Gets the assignations skipped flag. If it is true there exist some assignations that have a rule that was not fullfilled, meaning that the assignee was not stored.
     * @param iProcessId Instance id.
     * @return Assignations skipped flag, that says if there exist some assignations that have a rule that was not fullfilled.
     */
    public boolean getSkippedAssignationsFlag(int iProcessId) {
        log.logParameters("getSkippedAssignationsFlag", iProcessId);

    	AssignationlogFacade assigFacade = WorkFlowServiceLocator.getInstance().getAssignationlogFacade();
        // The count is unboxed for the comparison, so a null count would throw instead of yielding
        // false.
        Integer numberOfLogs = assigFacade.countByProcess(iProcessId);
        
        // Any assignation log row for the instance counts as a skipped assignation; zero rows
        // means none were skipped.
        boolean ret = numberOfLogs > 0;

        log.logReturnValue("getSkippedAssignationsFlag", ret);

        return ret;
    }
}
