/*
 * Builds per-task statistics for the closed cases of one workflow: how many work items finished on
 * time or overdue, the number of distinct cases, the average work-item duration and the task's
 * expected duration. buildQuery writes five UNION ALL branches, each filling one metric per task
 * with zeros elsewhere, and an outer GROUP BY sums them into one row per task. buildParameters
 * must list its bind values in the exact order of the placeholders, and buildResult reads the six
 * columns by position into TaskStatus objects.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.StatusQuery;
import PriroVan.analysis.da.query.vo.ItemType;
import PriroVan.analysis.da.query.vo.Status;
import PriroVan.analysis.da.query.vo.TaskStatus;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Generate statistics for Tasks in Closed Cases
 *
 */
public class ClosedTaskStatus extends StatusQuery {
	
    private static final Logger log = LoggerFactory.getLogger(ClosedTaskStatus.class);
    
	public ClosedTaskStatus(ParameterTO parameters) {
		super(parameters);
		// The inherited itemType is set to WORKFLOW, matching the workflow id that filters every
		// branch.
		this.itemType = ItemType.WORKFLOW;
	}
		
	@Override
	protected Collection<QueryParameter> buildParameters() {
		log.logParameters("buildParameters");
	    
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();		
		Date dateFrom = getParameters().getDateFrom();
		Date dateTo = getParameters().getDateTo();
		
		// Thirteen values: four groups of workflow id, start date and end date for the four
		// work-item branches, then one workflow id for the final Task branch. The end date is
		// bound as given and compared with <=, unlike the day-after bound the other date queries
		// use.
		params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
		params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));		
		params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
		params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
		params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));		
		return params;
	}

	@Override
	protected String buildQuery() {
		log.logParameters("buildQuery");
	    
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		// The outer sum adds each task's single branch value to zeros, so it yields that value: on
		// Oracle truncated to six decimals, elsewhere cast to float before summing.
		String sAvgDurationText = getServerType().equals(ServerType.ORACLE)  ? "TRUNC(sum(duration), 6)" : "sum(cast(duration as float))";
		
		query.append("SELECT idTask, ");
		query.append("SUM(ontime) ontime, sum(overdue) overdue, sum (ncases) ncases, ");
		query.append(sAvgDurationText);
		query.append("duration, sum(expectedduration) as expectedduration ");
		query.append("FROM ");
		query.append("( ");
		query.append("( ");
		// On-time branch: counts work items whose estimated solution date is not earlier than
		// their solution date; rows where either date is NULL pass neither this test nor the
		// overdue one.
		query.append("    SELECT t.idTask, count(*) ontime, 0 overdue, 0 ncases, 0 as duration, 0 as expectedduration ");
		query.append("    FROM VWBA_WFE_WORKITEMCL wi ");
		query.append("    INNER JOIN VWBA_WFE_WFCASECL c ON c.idCase = wi.idcase ");
		query.append("    INNER JOIN TASK t ON t.idtask = wi.idtask ");
		query.append(joins);
		query.append("    WHERE t.idWorkflow = ? ");
		query.append("    AND wi.idworkitemstate = 4 ");
		query.append("    AND c.idcasestate = 5 ");
		query.append("    AND wi.wiEstimatedSolutionDate >= wi.wiSolutionDate ");
		query.append("    AND casSolutionDate >= ? AND casSolutionDate <= ? ");
		query.append(conditions);
		query.append("    GROUP BY t.idtask ");
		query.append(") ");
		query.append("UNION ALL ");
		query.append("( ");
		query.append("    SELECT t.idTask, 0 ontime, count(*) overdue, 0 as ncases, 0 as duration, 0 as expectedduration  ");
		query.append("    FROM VWBA_WFE_WORKITEMCL wi ");
		query.append("    INNER JOIN VWBA_WFE_WFCASECL c on c.idCase = wi.idcase ");
		query.append("    INNER JOIN TASK t on t.idtask = wi.idtask ");
		query.append(joins);
		query.append("    WHERE t.idWorkflow = ? ");
		query.append("    AND wi.idworkitemstate = 4 ");
		query.append("    AND c.idcasestate = 5 ");
		query.append("    AND wi.wiEstimatedSolutionDate < wi.wiSolutionDate ");
		query.append("    AND casSolutionDate >= ? AND casSolutionDate <= ? ");
		query.append(conditions);
		query.append("    GROUP BY t.idtask ");
		query.append(") ");
		query.append("UNION ALL ");
		query.append("( ");
		// avg(widuration) per task; since every other branch puts 0 in this column, the outer sum
		// returns this average unchanged.
		query.append("    SELECT t.idTask, 0 ontime, 0 overdue, 0 ncases, avg(widuration) duration, 0 as expectedduration  ");
		query.append("    FROM VWBA_WFE_WORKITEMCL wi ");
		query.append("    INNER JOIN VWBA_WFE_WFCASECL c on c.idCase = wi.idcase ");
		query.append("    INNER JOIN TASK t on t.idtask = wi.idtask ");
		query.append(joins);
		query.append("    WHERE t.idWorkflow = ? ");
		query.append("    AND wi.idworkitemstate = 4 ");
		query.append("    AND c.idcasestate = 5 ");
		query.append("    AND casSolutionDate >= ? AND casSolutionDate <= ? ");
		query.append(conditions);
		query.append("    GROUP BY t.idtask ");
		query.append(") ");
		query.append("UNION ALL ");
		query.append("( ");
		// Counts each case once per task even when the case holds several work items of that task.
		query.append("    SELECT t.idTask, 0 ontime, 0 overdue, Count (distinct wi.idcase) ncases, 0 duration, 0 as expectedduration  ");
		query.append("    FROM VWBA_WFE_WORKITEMCL wi ");
		query.append("    INNER JOIN VWBA_WFE_WFCASECL c on c.idCase = wi.idcase ");
		query.append("    INNER JOIN TASK t on t.idtask = wi.idtask ");
		query.append(joins);
		query.append("    WHERE t.idWorkflow = ? ");
		query.append("    AND wi.idworkitemstate = 4 ");
		query.append("    AND c.idcasestate = 5 ");
		query.append("    AND casSolutionDate >= ? AND casSolutionDate <= ? ");
		query.append(conditions);
		query.append("    GROUP BY t.idtask ");
		query.append(") ");
		query.append("UNION ALL ");
		query.append("( ");
		// Reads every task of the workflow without the extra joins or conditions, so each task
		// gets a row, with zero counts if it has no matching work items, and its tskduration as
		// the expected duration.
		query.append("    SELECT idTask, 0 ontime, 0 overdue, 0 ncases, 0 duration, tskduration as expectedduration FROM Task WHERE idWorkflow = ?");
		query.append(")");
		// Example for task 7: the branch rows (7,3,0,0,0,0), (7,0,1,0,0,0), (7,0,0,0,45.5,0),
		// (7,0,0,2,0,0) and (7,0,0,0,0,60) sum to (7,3,1,2,45.5,60).
		query.append(") SUBQUERY ");
		query.append("GROUP BY idtask ");
		
		return query.toString();
		
	}

	@Override
	protected Collection<Status> buildResult(ResultSet rs) throws SQLException {
		log.logParameters("buildResult");
	    
		Collection<Status> taskStatusList = new ArrayList<Status>();
		TaskStatus taskStatus = null;
		
		while (rs.next()) {
			taskStatus = new TaskStatus();
			// Columns are read by position, so the SELECT order in buildQuery must stay idTask,
			// ontime, overdue, ncases, duration, expectedduration.
			taskStatus.setId(rs.getInt(1));
			taskStatus.setOnTime(rs.getInt(2));
			taskStatus.setOverdue(rs.getInt(3));
			taskStatus.setTotalCases(rs.getInt(4));
			taskStatus.setDuration(rs.getDouble(5));
			taskStatus.setExpDuration(rs.getDouble(6));
			taskStatusList.add(taskStatus);
		}
		
		return taskStatusList;
	}	
}
