package PriroVan.bpm.wfe;

import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.Query.ETaskState;

import java.util.Calendar;
import java.util.Date;

/**
 * Workflow helpers on work item entities.
 */
public class WFEUtil {

    /**
     * The urgency of an open work item, by the same rules as the work item query: an extended
     * solution date that has passed gives ExtendedExpired; otherwise a solution date before now
     * gives Expired, one before the coming midnight ExpiresToday, and a later or missing one
     * ExpiresInTheFuture.
     */
    public ETaskState getTaskState(Workitem workitem) {
        return getTaskState(workitem.getWiEstimatedSolutionDate(), workitem.getWiExtEstimatedSolutionDate(), new Date());
    }

    /**
     * Takes now as a parameter so the result can be checked against a fixed clock. The extended
     * date is tested first, so it wins over an ordinary date that has also passed.
     */
    static ETaskState getTaskState(Date solutionDate, Date extendedSolutionDate, Date now) {
        Calendar midnight = Calendar.getInstance();
        midnight.setTime(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // This is the start of tomorrow. For example, if now is 14:30 on the 5th, this gives 00:00
        // on the 6th, so a solution date of 23:00 on the 5th is ExpiresToday.
        midnight.add(Calendar.DAY_OF_MONTH, 1);

        ETaskState state;
        if (extendedSolutionDate != null && extendedSolutionDate.before(now)) {
            state = ETaskState.ExtendedExpired;
        } else if (solutionDate != null && solutionDate.before(now)) {
            state = ETaskState.Expired;
        } else if (solutionDate != null && solutionDate.before(midnight.getTime())) {
            state = ETaskState.ExpiresToday;
        } else {
            state = ETaskState.ExpiresInTheFuture;
        }
        return new ETaskState(state.value__);
    }
}
