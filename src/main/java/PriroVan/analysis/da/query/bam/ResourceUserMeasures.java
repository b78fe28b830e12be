/*
 * Counts the open work items of running cases for each assigned user, workflow class and task,
 * split into on time, at risk and overdue. It covers all tasks of the manual, subprocess and
 * module types rather than one task or workflow. buildQuery builds three UNION ALL branches, one
 * per state, each putting its count in its own column, and an outer query sums them into one row
 * per group. buildParameters supplies only the two cutoff dates, in the order of the on-time and
 * at-risk placeholders. buildResult reads columns by position, so the SELECT list and the mapping
 * must change together.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.ResourceUserMeasure;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * Realiza la consulta de las medidas de los recursos (usuarios) asociadas
 * a las tareas de los casos, agrupadas por usuario, clase de workflow y tarea.
 * Las tareas se clasifican como on time, en riesgo o vencidas.
 */
public class ResourceUserMeasures extends GenericQuery {
	
	private static final Logger log = LoggerFactory.getLogger(ResourceUserMeasures.class);
	
	public ResourceUserMeasures(ParameterTO parameters) {
		super(parameters);
	}
	
	/**
	 * Maps each row by position: 1 user name, 2 user id, 3 class display name, 4 task display
	 * name, 5 task id, and 6 to 8 the on-time, at-risk and overdue sums. An empty result set gives
	 * an empty list.
	 */
	@Override
	protected Collection<ResourceUserMeasure> buildResult(ResultSet rs) throws SQLException{
		log.logParameters("buildResult");

		Collection<ResourceUserMeasure> resourceMeasuresList = new ArrayList<ResourceUserMeasure>();
		
		while(rs.next()){
			ResourceUserMeasure resourceMeasure = new ResourceUserMeasure();
			
			resourceMeasure.setUserName(rs.getString(1));
			resourceMeasure.setIdUser(rs.getInt(2));
			
			resourceMeasure.setWfclsDisplayName(rs.getString(3));
			resourceMeasure.setTskDisplayName(rs.getString(4));
			
			resourceMeasure.setIdTask(rs.getInt(5));
			
			resourceMeasure.setOnTime(rs.getInt(6));
			resourceMeasure.setOnRisk(rs.getInt(7));
			resourceMeasure.setOverdue(rs.getInt(8));
			
			resourceMeasuresList.add(resourceMeasure);
		}
		return resourceMeasuresList;
	}
	
	/**
	 * The first date binds the on-time branch's lower bound and the second the at-risk branch's
	 * upper bound. The overdue branch uses only the database clock, so it needs no value.
	 */
	@Override
	protected Collection<QueryParameter> buildParameters(){
		
		// The cutoff is now plus one day at the same time of day. Run at 10:00 on day D, an item
		// due on D at 15:00 counts as at risk, one due on D+2 as on time, and one due on D-1 as
		// overdue.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		Date overdueFromDate = new java.sql.Date(calendar.getTimeInMillis());
		
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();
		
		// Parametro de fecha contra el cual se valida si un caso está delayed
		params.add(new QueryParameter(ParameterType.DATE, overdueFromDate));
		
		// Parametro de fecha contra el cual se valida si un caso está delayed
		params.add(new QueryParameter(ParameterType.DATE, overdueFromDate));
		
		return params;
	}
	
	@Override
	protected String buildQuery(){
		
		// Oracle gets SYSDATE and every other server type gets GETDATE(); the database clock, not
		// the JVM one, splits overdue items from the rest.
		String dbDateFunction = "ORACLE".equalsIgnoreCase(getServerType().name()) ?
				"SYSDATE" : "GETDATE()";
		
		// The same fragments go into all three branches, so any alias they reference must exist in
		// each.
		String userFilterJoins = this.createJoins(true, false);
		String userFilterConditions = this.createConditions();
		
		// Restricts classes only when the list is non-null and non-empty; otherwise every class
		// stays in. Ids 3 and 5 give " AND wfc.idWfClass in (3,5) ".
		String classesIds = getParameters().getAuthIdsWFClass() != null && getParameters().getAuthIdsWFClass().size() > 0
						? String.format(" AND wfc.idWfClass in (%s) ",StringUtils.join(getParameters().getAuthIdsWFClass(), ","))
								: "";

		StringBuilder query = new StringBuilder();
		
		// The outer sum leaves one row per user, class and task, with zeros for states that have
		// no items.
		query.append("SELECT username, iduser, wfclsDisplayName, tskDisplayName, idTask, ");
		query.append("SUM(ontime) ontime, sum(onrisk) onrisk, sum(overdue) overdue ");
		query.append("FROM ");
		query.append("(");
		
		//--ON TIME--
		query.append("     (/*---ON TIME---*/");
		query.append("         select u.username, u.iduser, wfc.wfClsDisplayName, t.tskDisplayName, t.idTask, count(*) ontime, 0 onrisk, 0 overdue ");
		query.append("         from VWBA_WFE_WORKITEM wi");
		query.append("         inner join VWBA_WFE_WFCASE c on c.idCase = wi.idcase");
		query.append("         inner join WORKFLOW w on w.idWorkflow = c.idworkflow");
		query.append("         inner join WFCLASS wfc on wfc.idWfClass = w.idWfClass");
		query.append("         inner join TASK t on t.idtask = wi.idtask ");
		query.append("         inner join CURRENTASSIGNEE ca on ca.idWorkItem = wi.idWorkItem");
		query.append("         inner join WFUSER u on u.idUser = ca.idUser");
		query.append(userFilterJoins);
		// Each branch repeats this task type filter, so work items of other task types never enter
		// any count.
		query.append("         where t.idTaskType IN (2 /*Manual*/, 7 /*Subprocess*/, 14 /*SubprocessMultiInstance*/, 10 /*Module*/) ");
		
		query.append("         and wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7");
		query.append("         and c.idcasestate IN (1, 2, 3, 6)  /*Running cases*/");
		query.append("         and c.radNumber is not null  /*Only cases with a rad number(after creation phase)*/");
		query.append("         and wi.wiEstimatedSolutionDate >= ").append(dbDateFunction); //Null values are not returned
				//ON TIME
		query.append("         and wi.wiEstimatedSolutionDate >= ? /*Overdue From*/ ");
		query.append("         and ca.deleted = 0");
		// Only items with exactly one live assignee pass, so each item is credited to a single
		// user; items shared by two live users drop out entirely.
		query.append("         and wi.idWorkItem IN (select idworkitem from CURRENTASSIGNEE c "); //ONLY WORKITEMS ASSIGNED TO ONE USER
		query.append(" where c.Deleted = 0 ");
		query.append(" group by idworkitem having COUNT(*) = 1 ) ");
				
		query.append(userFilterConditions);
		query.append(classesIds);
		query.append("         group by u.userName, u.iduser, wfc.wfClsDisplayName, t.tskDisplayName, t.idtask");
		query.append("     )");
		
		query.append("     UNION ALL");
		
		//--ON RISK--
		query.append("     (/*---ON RISK---*/");
		query.append("         select u.username, u.iduser, wfc.wfClsDisplayName, t.tskDisplayName, t.idTask, 0 ontime, count(*) onrisk , 0 overdue");
		query.append("         from VWBA_WFE_WORKITEM wi");
		query.append("         inner join VWBA_WFE_WFCASE c on c.idCase = wi.idcase");
		query.append("         inner join WORKFLOW w on w.idWorkflow = c.idworkflow");
		query.append("         inner join WFCLASS wfc on wfc.idWfClass = w.idWfClass");
		query.append("         inner join TASK t on t.idtask = wi.idtask ");
		query.append("         inner join CURRENTASSIGNEE ca on ca.idWorkItem = wi.idWorkItem");
		query.append("         inner join WFUSER u on u.idUser = ca.idUser");
		query.append(userFilterJoins);
		query.append("         where t.idTaskType IN (2 /*Manual*/, 7 /*Subprocess*/, 14 /*SubprocessMultiInstance*/, 10 /*Module*/) ");
		
		query.append("         and wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7 ");
		query.append("         and c.idcasestate IN (1, 2, 3, 6)  /*Running cases*/");
		query.append("         and c.radNumber is not null  /*Only cases with a rad number(after creation phase)*/");
		// Paired with the cutoff bound below, this branch takes items due from now up to, but not
		// including, the cutoff.
		query.append("         and wi.wiEstimatedSolutionDate >= ").append(dbDateFunction); //Null values are not returned
				//ON RISK
		query.append("         and wi.wiEstimatedSolutionDate < ? /*Overdue From*/ ");
		query.append("         and ca.deleted = 0");
		query.append("         and wi.idWorkItem IN (select idworkitem from CURRENTASSIGNEE c "); //ONLY WORKITEMS ASSIGNED TO ONE USER
		query.append(" where c.Deleted = 0 ");
		query.append(" group by idworkitem having COUNT(*) = 1 ) ");
				
		query.append(userFilterConditions);
		query.append(classesIds);
		query.append("         group by u.userName, u.iduser, wfc.wfClsDisplayName, t.tskDisplayName, t.idtask");
		query.append("     )");
		
		query.append("     UNION ALL");
		
		//--OVERDUE--
		query.append("     (/*---OVERDUE---*/");
		// The overdue branch takes items due before the database's now, the complement of the
		// lower bound in the other two branches, which is why it binds no date.
		query.append("         select u.username, u.iduser, wfc.wfClsDisplayName, t.tskDisplayName, t.idTask, 0 ontime, 0 onrisk, count(*) overdue ");
		query.append("         from VWBA_WFE_WORKITEM wi");
		query.append("         inner join VWBA_WFE_WFCASE c on c.idCase = wi.idcase");
		query.append("         inner join WORKFLOW w on w.idWorkflow = c.idworkflow");
		query.append("         inner join WFCLASS wfc on wfc.idWfClass = w.idWfClass");
		query.append("         inner join TASK t on t.idtask = wi.idtask ");
		query.append("         inner join CURRENTASSIGNEE ca on ca.idWorkItem = wi.idWorkItem");
		query.append("         inner join WFUSER u on u.idUser = ca.idUser");
		query.append(userFilterJoins);
		query.append("         where t.idTaskType IN (2 /*Manual*/, 7 /*Subprocess*/, 14 /*SubprocessMultiInstance*/, 10 /*Module*/) ");
		
		query.append("         and wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7");
		query.append("         and c.idcasestate IN (1, 2, 3, 6)  /*Running cases*/");
		query.append("         and c.radNumber is not null  /*Only cases with a rad number(after creation phase)*/");
		//OVERDUE
		query.append("         and wi.wiEstimatedSolutionDate < ").append(dbDateFunction);
		query.append("         and ca.deleted = 0");
		query.append("         and wi.idWorkItem IN (select idworkitem from CURRENTASSIGNEE c "); //ONLY WORKITEMS ASSIGNED TO ONE USER
		query.append(" where c.Deleted = 0 ");
		query.append(" group by idworkitem having COUNT(*) = 1 ) ");
				
		query.append(userFilterConditions);
		query.append(classesIds);
		query.append("         group by u.userName, u.iduser, wfc.wfClsDisplayName, t.tskDisplayName, t.idtask");
		query.append("     )");
		// SQL Server needs the derived table to be aliased; the outer GROUP BY folds the three
		// branch rows for each group together.
		query.append(") SUBQUERY ");
		
		query.append("GROUP BY username, iduser, wfclsDisplayName, tskDisplayName, idtask");
		
		return query.toString();
	}
	
	/**
	 * The unchecked cast relies on buildResult filling the collection with ResourceUserMeasure
	 * objects.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<ResourceUserMeasure> executeQuery(){
		
		log.logParameters("executeQuery");

		Collection<ResourceUserMeasure> result = (Collection<ResourceUserMeasure>)super.executeQuery();
				
		return result;
	}
}
