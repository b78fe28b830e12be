/*
 * Counts the open work items of running cases for each assigned user and task, split into on time,
 * at risk and overdue, and limited to one task or one workflow. buildQuery builds three UNION ALL
 * branches, one per state. Each branch puts its count in its own column and zeros in the other
 * two, and an outer query sums them into one row per user and task. buildParameters must give bind
 * values in the exact order the placeholders appear in that SQL. buildResult reads columns by
 * position, so the SELECT list, the parameter list and the mapping must change together.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.ResourceTaskMeasure;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * Realiza la consulta de las medidas de los recursos (usuarios) asociadas
 * a las tareas de los casos, filtrando por tarea o por workflow.
 * Las tareas se clasifican como on time, en riesgo o vencidas.
 */
public class ResourceTaskMeasures extends GenericQuery {
	
	private static final Logger log = LoggerFactory.getLogger(ResourceTaskMeasures.class);
	
	public ResourceTaskMeasures(ParameterTO parameters) {
		super(parameters);
	}
	
	/**
	 * Maps each row by position, following the outer SELECT: 1 user name, 2 user id, 3 task id, 4
	 * task display name, and 5 to 7 the on-time, at-risk and overdue sums. An empty result set
	 * gives an empty list.
	 */
	@Override
	protected Collection<ResourceTaskMeasure> buildResult(ResultSet rs) throws SQLException{
		log.logParameters("buildResult");

		Collection<ResourceTaskMeasure> resourceMeasuresList = new ArrayList<ResourceTaskMeasure>();
		
		while(rs.next()){
			ResourceTaskMeasure resourceMeasure = new ResourceTaskMeasure();
			
			resourceMeasure.setUserName(rs.getString(1));
			resourceMeasure.setIdUser(rs.getInt(2));
			
			resourceMeasure.setIdTask(rs.getInt(3));
			resourceMeasure.setTskDisplayName(rs.getString(4));
			
			resourceMeasure.setOnTime(rs.getInt(5));
			resourceMeasure.setOnRisk(rs.getInt(6));
			resourceMeasure.setOverdue(rs.getInt(7));
			
			resourceMeasuresList.add(resourceMeasure);
		}
		return resourceMeasuresList;
	}
	
	/**
	 * Gives five bind values in placeholder order: a cutoff date and filter id for the on-time
	 * branch, the same pair for the at-risk branch, then a lone filter id for the overdue branch,
	 * which compares only with the database clock.
	 */
	@Override
	protected Collection<QueryParameter> buildParameters(){
		log.logParameters("buildParameters");

		// The cutoff is now plus one day at the same time of day, and Calendar rolls over month
		// ends. Run at 10:00 on day D, an item due on D at 15:00 is at risk and one due on D+2 is
		// on time.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		Date overdueFromDate = new java.sql.Date(calendar.getTimeInMillis());
		
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();
		
		// Parametro de fecha contra el cual se valida si un caso está delayed
		params.add(new QueryParameter(ParameterType.DATE, overdueFromDate));
		
		// Parametro del filtro por tarea o workflow
		if (isTask()) {
			params.add(new QueryParameter(ParameterType.INT, getParameters().getIdTask()));			
		} else {
			params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		}
		
		// Parametro de fecha contra el cual se valida si un caso está delayed
		params.add(new QueryParameter(ParameterType.DATE, overdueFromDate));
		
		// Parametro del filtro por tarea o workflow
		if (isTask()) {
			params.add(new QueryParameter(ParameterType.INT, getParameters().getIdTask()));			
		} else {
			params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		}
		
		// Parametro del filtro por tarea o workflow
		if (isTask()) {
			// Third filter id, bound to the overdue branch; dropping any copy shifts every later
			// value onto the wrong placeholder.
			params.add(new QueryParameter(ParameterType.INT, getParameters().getIdTask()));			
		} else {
			params.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		}
		
		return params;
	}
	
	@Override
	protected String buildQuery(){
		
		// Oracle uses SYSDATE and every other server type gets GETDATE(), so the database clock
		// decides what is overdue.
		String dbDateFunction = "ORACLE".equalsIgnoreCase(getServerType().name()) ?
				"SYSDATE" : "GETDATE()";
		
		// These fragments are pasted into all three branches, so any alias they use must exist in
		// each one.
		String userFilterJoins = this.createJoins(true, false);
		String userFilterConditions = this.createConditions();
		
		// Adds a class restriction only for a non-null, non-empty list; a null or empty list
		// leaves all classes in. Ids 3 and 5 give " AND wfc.idWfClass in (3,5) ".
		String classesIds = getParameters().getAuthIdsWFClass() != null && getParameters().getAuthIdsWFClass().size() > 0
				? String.format(" AND wfc.idWfClass in (%s) ",StringUtils.join(getParameters().getAuthIdsWFClass(), ","))
						: "";
		// Picks the filter column to match isTask, either the work item's task or the task's
		// workflow; each of the three copies adds one placeholder.
		String whereAdd = isTask() ?  " and wi.idtask = ?" :  " and t.idWorkflow = ?";
						
		StringBuilder query = new StringBuilder();
		
		// Summing the three branches gives one row per user and task, with zeros for states that
		// have no items.
		query.append("SELECT username, idUser, idTask, tskDisplayName, ");
		query.append("SUM(ontime) ontime, sum(onrisk) onrisk, sum(overdue) overdue ");
		query.append("FROM ");
		query.append("(");
		
		//--ON TIME--
		query.append("     (/*---ON TIME---*/");
		query.append("         select u.username, u.idUser, wi.idTask, t.tskDisplayName, count(*) ontime, 0 onrisk, 0 overdue ");
		query.append("         from VWBA_WFE_WORKITEM wi");
		query.append("         inner join VWBA_WFE_WFCASE c on c.idCase = wi.idcase");
		query.append("         inner join WORKFLOW w on w.idWorkflow = c.idworkflow");
		query.append("         inner join WFCLASS wfc on wfc.idWfClass = w.idWfClass ");
		
		//*JOINS de filtrado por usuario o rol*
		query.append("         inner join CURRENTASSIGNEE ca on ca.idWorkItem = wi.idWorkItem");
		query.append("         inner join WFUSER u on u.idUser = ca.idUser");
		query.append("         inner join TASK t on t.idtask = wi.idtask");
		query.append(userFilterJoins);
		
		query.append("         where wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7");
		query.append("         and c.idcasestate IN (1, 2, 3, 6)  /*Running cases*/");
		query.append("         and c.radNumber is not null  /*Only cases with a rad number(after creation phase)*/");
		query.append("         and wi.wiEstimatedSolutionDate >= ").append(dbDateFunction); //Null values are not returned
		//ON TIME
		query.append("         and wi.wiEstimatedSolutionDate >= ? /*Overdue From*/ ");
		query.append("         and ca.deleted = 0");
		// The nested count uses the same deleted filter, so an item with one live and one deleted
		// assignee still counts for the live user. Items shared by two live users count for
		// nobody.
		query.append("         and wi.idWorkItem IN (select idworkitem from CURRENTASSIGNEE c "); //ONLY WORKITEMS ASSIGNED TO ONE USER
		query.append(" where c.Deleted = 0 ");
		query.append(" group by idworkitem having COUNT(*) = 1 ) ");
		//Aplicar un where task o workflow
		query.append(whereAdd);
		query.append(userFilterConditions);
		query.append(classesIds);
		query.append("         group by u.userName, u.idUser, wi.idtask, t.tskDisplayName");
		query.append("     )");
		
		query.append("     UNION ALL");
		
		//--ON RISK--
		query.append("     (/*---ON RISK---*/");
		query.append("         select u.username, u.idUser, wi.idTask, t.tskDisplayName, 0 ontime, count(*) onrisk , 0 overdue");
		query.append("         from VWBA_WFE_WORKITEM wi");
		query.append("         inner join VWBA_WFE_WFCASE c on c.idCase = wi.idcase");
		query.append("         inner join WORKFLOW w on w.idWorkflow = c.idworkflow");
		query.append("         inner join WFCLASS wfc on wfc.idWfClass = w.idWfClass ");
		
		//*JOINS de filtrado por usuario o rol*
		query.append("         inner join CURRENTASSIGNEE ca on ca.idWorkItem = wi.idWorkItem");
		query.append("         inner join WFUSER u on u.idUser = ca.idUser");
		query.append("         inner join TASK t on t.idtask = wi.idtask");
		query.append(userFilterJoins);
		
		query.append("         where wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7 ");
		query.append("         and c.idcasestate IN (1, 2, 3, 6)  /*Running cases*/");
		query.append("         and c.radNumber is not null  /*Only cases with a rad number(after creation phase)*/");
		// Together with the upper bound below, this branch takes items due from now up to, but not
		// including, the cutoff.
		query.append("         and wi.wiEstimatedSolutionDate >= ").append(dbDateFunction); //Null values are not returned
		//ON RISK
		query.append("         and wi.wiEstimatedSolutionDate < ? /*Overdue From*/ ");
		query.append("         and ca.deleted = 0");
		query.append("         and wi.idWorkItem IN (select idworkitem from CURRENTASSIGNEE c "); //ONLY WORKITEMS ASSIGNED TO ONE USER
		query.append(" where c.Deleted = 0 ");
		query.append(" group by idworkitem having COUNT(*) = 1 ) ");
		//Aplicar un where task o workflow
		query.append(whereAdd);
		query.append(userFilterConditions);
		query.append(classesIds);
		query.append("         group by u.userName, u.idUser, wi.idtask, t.tskDisplayName");
		query.append("     )");
		
		query.append("     UNION ALL");
		
		//--OVERDUE--
		query.append("     (/*---OVERDUE---*/");
		// The overdue branch takes items due before the database's now, the complement of the
		// other branches' lower bound, so it binds no cutoff date.
		query.append("         select u.username, u.idUser, wi.idTask, t.tskDisplayName, 0 ontime, 0 onrisk, count(*) overdue ");
		query.append("         from VWBA_WFE_WORKITEM wi");
		query.append("         inner join VWBA_WFE_WFCASE c on c.idCase = wi.idcase");
		query.append("         inner join WORKFLOW w on w.idWorkflow = c.idworkflow");
		query.append("         inner join WFCLASS wfc on wfc.idWfClass = w.idWfClass ");
		
		//*JOINS de filtrado por usuario o rol*
		query.append("         inner join CURRENTASSIGNEE ca on ca.idWorkItem = wi.idWorkItem");
		query.append("         inner join WFUSER u on u.idUser = ca.idUser");
		query.append("         inner join TASK t on t.idtask = wi.idtask");
		query.append(userFilterJoins);
		
		query.append("         where wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7");
		query.append("         and c.idcasestate IN (1, 2, 3, 6)  /*Running cases*/");
		query.append("         and c.radNumber is not null  /*Only cases with a rad number(after creation phase)*/");
		//OVERDUE
		query.append("         and wi.wiEstimatedSolutionDate < ").append(dbDateFunction);
		query.append("         and ca.deleted = 0");
		query.append("         and wi.idWorkItem IN (select idworkitem from CURRENTASSIGNEE c "); //ONLY WORKITEMS ASSIGNED TO ONE USER
		query.append(" where c.Deleted = 0 ");
		query.append(" group by idworkitem having COUNT(*) = 1 ) ");
		//Aplicar un where task o workflow
		query.append(whereAdd);
		query.append(userFilterConditions);
		query.append(classesIds);
		query.append("         group by u.userName, u.idUser, wi.idtask, t.tskDisplayName");
		query.append("     )");
		
		// The derived table is aliased because SQL Server rejects an unnamed one; the outer GROUP
		// BY folds the branch rows together.
		query.append(") SUBQUERY ");
		query.append("GROUP BY username, idUser, idtask, tskDisplayName");
		
		return query.toString();
	}
	
	/**
	 * The unchecked cast relies on buildResult filling the collection with ResourceTaskMeasure
	 * objects.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<ResourceTaskMeasure> executeQuery(){
		
		log.logParameters("executeQuery");

		Collection<ResourceTaskMeasure> result = (Collection<ResourceTaskMeasure>)super.executeQuery();
				
		return result;
	}
	
	/**
	 * A task id of -1 means no task was chosen, so the workflow id filters instead. buildQuery and
	 * buildParameters both call this, which keeps the SQL column and the bound id in step.
	 */
	private boolean isTask() {
		return getParameters().getIdTask() != -1;
	}
}
