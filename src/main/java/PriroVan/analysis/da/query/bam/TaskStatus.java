/*
 * Produces one overall status for a workflow's tasks. It runs TaskLoadAnalysis, which returns one
 * Status per task, and adds the on-time, at-risk and overdue counts into a single Status tagged as
 * TASK.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.ItemType;
import PriroVan.analysis.da.query.vo.Status;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class TaskStatus extends GenericQuery{
    private static final Logger log = LoggerFactory.getLogger(TaskStatus.class);

    public TaskStatus(ParameterTO parameters) {
        super(parameters);
    }

    @Override
    public Status executeQuery() {
        log.logParameters("executeQuery");
        // The same parameters object is handed on, so the per-task query runs for the same
        // workflow.
        TaskLoadAnalysis tla = new TaskLoadAnalysis(this.getParameters());
        Collection<Status> statusList = tla.executeQuery();
        Status status = new Status();
        // If the per-task query returns no rows, the totals stay zero.
        int onTime = 0;
        int atRisk = 0;
        int overdue = 0;

        // Add up the counts of every task
        for(Status s : statusList) {
            onTime += s.getOnTime();
            atRisk += s.getAtRisk();
            overdue += s.getOverdue();
        }
        // Update the global status
        status.setOnTime(onTime);
        status.setAtRisk(atRisk);
        status.setOverdue(overdue);
        status.setItemType(ItemType.TASK);        
        
        return status;
    }

    /**
     * executeQuery here never calls these query-building hooks. The overrides only satisfy the
     * base class and throw if invoked.
     */
    @Override
    protected Collection<QueryParameter> buildParameters() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected String buildQuery() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Object buildResult(ResultSet rs) throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
