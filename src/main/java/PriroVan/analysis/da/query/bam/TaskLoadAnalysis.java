/*
 * Builds one SQL statement that counts a workflow's open work items for each task in three
 * due-date bands: on time, at risk and overdue. The result is one row per task holding the three
 * sums. Four UNION ALL branches each emit rows with two of the three counts fixed at zero, and the
 * outer GROUP BY adds those rows up per task. buildParameters supplies the bind values in the same
 * order as the ? placeholders written by buildQuery, so the two methods must change together. The
 * server type picks the current-time function that is spliced into the SQL.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.StatusQuery;
import PriroVan.analysis.da.query.vo.ItemType;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class TaskLoadAnalysis extends StatusQuery {
    private static final Logger log = LoggerFactory.getLogger(TaskLoadAnalysis.class);

    public TaskLoadAnalysis(ParameterTO parameters) {
        super(parameters);
        // Rows returned by this query describe tasks, so the inherited item type is set to TASK
        // rather than WORKFLOW.
        itemType = ItemType.TASK;
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
    	log.logParameters("buildParameters");
        // Six values in placeholder order: the workflow id and tomorrow for the on-time branch,
        // the same pair for the at-risk branch, then the workflow id alone for the overdue branch
        // and again for the task-list branch.
        Collection<QueryParameter> params = new ArrayList<QueryParameter>();
        Calendar calendar = Calendar.getInstance();
        // Tomorrow is the current moment plus one day. At 10:00 on day D, an item due at 18:00 on
        // D is at risk, one due on D+3 is on time and one due on D-1 is overdue.
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = new Date(calendar.getTimeInMillis());

        // On time
        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdWorkFlow()));
        params.add(new QueryParameter(ParameterType.DATE, tomorrow));
        // At risk
        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdWorkFlow()));
        params.add(new QueryParameter(ParameterType.DATE, tomorrow));
        // Overdue
        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdWorkFlow()));
        // Tasks
        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdWorkFlow()));
        return params;
    }

    @Override
    protected String buildQuery() {
    	log.logParameters("buildQuery");
        StringBuilder query = new StringBuilder();
        // The same joins and extra conditions are pasted into each of the three counting branches,
        // so every band is filtered the same way.
        String joins = createJoins(true, true);
        String conditions = createConditions();
        // Oracle uses SYSDATE and any other server gets SQL Server's GETDATE(). The keyword is
        // written into the SQL text, not bound as a parameter.
        String sGetDateOp = getServerType().equals(ServerType.ORACLE) ? "SYSDATE" : "GETDATE()";

        query.append("SELECT idTask, idTaskType, ");
        query.append("SUM(ontime) ontime, sum(onrisk) onrisk, sum(overdue) overdue ");
        query.append("FROM ");
        query.append("(");
        // On time
        query.append("(");
        query.append("    SELECT t.idTask, t.idTaskType, count(*) ontime, 0 onrisk, 0 overdue ");
        query.append("    FROM VWBA_WFE_WORKITEM wi");
        query.append("    INNER JOIN VWBA_WFE_WFCASE c ON c.idCase = wi.idcase");
        query.append("    INNER JOIN TASK t ON t.idtask = wi.idtask ");
        query.append(joins);
        query.append("    WHERE t.idWorkflow = ? ");
        query.append("    AND t.idTaskType IN (2, 7, 14, 10) ");
        query.append("    AND wi.idworkitemstate <> 4 AND wi.idworkitemstate <> 7");  // Not finished or finished with no effort
        query.append("    AND c.idcasestate IN (1, 2, 3, 6) ");                       // Running cases
        // Combined with the next line, an on-time item must be due no earlier than both now and
        // tomorrow, which in effect means from tomorrow on.
        query.append("    AND wi.wiEstimatedSolutionDate >= " + sGetDateOp);			// Estimated solution date is in the future
        query.append("    AND wi.wiEstimatedSolutionDate >= ? ");     
        query.append(conditions);
        query.append("    GROUP BY t.idtask, t.idTaskType ");
        query.append(")");
        // At risk
        query.append("UNION ALL");
        query.append("(");
        query.append("    SELECT t.idTask, t.idTaskType, 0 ontime, count(*) onrisk , 0 overdue");
        query.append("    FROM VWBA_WFE_WORKITEM wi");
        query.append("    INNER JOIN VWBA_WFE_WFCASE c ON c.idCase = wi.idcase");
        query.append("    INNER JOIN TASK t ON t.idtask = wi.idtask ");
        query.append(joins);
        query.append("    WHERE t.idWorkflow = ? ");
        query.append("    AND t.idTaskType IN (2, 7, 14, 10) ");
        query.append("    AND wi.idworkitemstate <> 4 AND wi.idworkitemstate <> 7 ");  // Not finished or finished with no effort
        query.append("    AND c.idcasestate IN (1, 2, 3, 6) ");                       // Running cases
        // The at-risk band is the half-open range from now up to tomorrow, so it does not overlap
        // the on-time band that starts at tomorrow.
        query.append("    AND wi.wiEstimatedSolutionDate >= " + sGetDateOp);
        query.append("    AND wi.wiEstimatedSolutionDate < ? ");      // Estimated solution date <= today
        query.append(conditions);
        query.append("    GROUP BY t.idtask, t.idTaskType ");
        query.append(")");
        // Overdue
        query.append("UNION ALL");
        query.append("(");
        query.append("    SELECT t.idTask, t.idTaskType, 0 ontime, 0 onrisk, count(*) overdue ");
        query.append("    FROM VWBA_WFE_WORKITEM wi");
        query.append("    INNER JOIN VWBA_WFE_WFCASE c ON c.idCase = wi.idcase");
        query.append("    INNER JOIN TASK t ON t.idtask = wi.idtask ");
        query.append(joins);
        query.append("    WHERE t.idWorkflow = ? ");
        query.append("    AND t.idTaskType IN (2, 7, 14, 10) ");
        query.append("    AND wi.idworkitemstate <> 4 AND wi.idworkitemstate <> 7");  // Not finished or finished with no effort
        query.append("    AND c.idcasestate IN (1, 2, 3, 6) ");                       // Running cases
        // Overdue is anything due before now. This branch has no date placeholder, which is why
        // buildParameters adds only the workflow id for it.
        query.append("    AND wi.wiEstimatedSolutionDate < " + sGetDateOp);
        query.append(conditions);
        query.append("    GROUP BY t.idtask, t.idTaskType ");
        query.append(")");
        // Tasks
        query.append("UNION ALL ");
        query.append("(");
        // This branch gives every task of the workflow a row of zeros, so tasks with no open work
        // items still appear. It is not limited by task type, joins or conditions.
        query.append("    SELECT idTask, idTaskType, 0 ontime, 0 onrisk, 0 overdue ");
        query.append("    FROM Task Where idWorkflow = ? ");
        query.append(")");

        // The outer query sums each task's partial rows. For example, branch rows of 3 on time, 1
        // at risk and 2 overdue plus the zero row collapse into one row of 3, 1, 2.
        query.append(") SUBQUERY ");
        query.append("GROUP BY idtask, idTaskType ");
        
        return query.toString();
    }

}
