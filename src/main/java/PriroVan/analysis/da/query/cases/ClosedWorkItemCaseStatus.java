/*
 * Builds the SQL and bind values that list the work items of one task in closed cases solved
 * within a date range. Each item is classed by whether it was finished before or after its own
 * estimate. buildParameters supplies the task id and the two dates in the order their placeholders
 * appear in buildQuery.
 */
package PriroVan.analysis.da.query.cases;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.WorkItemCaseQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class ClosedWorkItemCaseStatus extends WorkItemCaseQuery {
	
	    private static final Logger log = LoggerFactory.getLogger(ClosedWorkItemCaseStatus.class);
	
	    public ClosedWorkItemCaseStatus(ParameterTO parameters) {
	        super(parameters);
	    }
	
	    @Override
	    protected Collection<QueryParameter> buildParameters() {
	    	log.logParameters("buildParameters");
	
	        Collection<QueryParameter> params = new ArrayList<QueryParameter>();
	
	        // The end date is bound as given and compared with <=, with no extra day added.
	        Date dateFrom = this.getParameters().getDateFrom();
	        Date dateTo = this.getParameters().getDateTo();
	
	        //1.- Ponemos la tarea y las fechas.
	        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdTask()));
	        params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
	        params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
	
	        return params;
	    }
	
	    @Override
	    protected String buildQuery() {
	    	log.logParameters("buildQuery");
	
	        StringBuilder query = new StringBuilder();
	        String joins = " inner join TASK t on t.idtask = wi.idtask "
	                + createJoins(true, true);
	        String conditions = createConditions();
	
	
	        // The correlated subquery returns one user name per work item, the largest among its
	        // non-deleted current assignees, so an item with several assignees still yields a
	        // single row.
	        query.append(" select  wi.idCase, wi.idWorkItem, t.idtask, t.idTaskType,")
	                .append(" t.tskDisplayName CurrentTask, wi.wientrydate,")
	                .append(" wi.wiEstimatedSolutionDate, wiExtEstimatedSolutionDate,")
	                .append(" ( SELECT MAX (curassUser.userName)")
	                .append(" FROM currentassignee curass INNER JOIN wfuser curassUser")
	                .append(" ON curassUser.idUser = curass.idUser")
	                .append(" WHERE curass.idWorkItem = wi.idWorkItem AND deleted = 0 ) as wassignees")
	                .append(" from VWBA_WFE_WORKITEMCL wi ")
	                .append(" inner join VWBA_WFE_WFCASECL c on c.idCase = wi.idCase ")
	                .append(joins).append(" Where idWorkitemState = 4 ")
	                .append(" and t.idTask = ? ")
	                .append(" and c.idcasestate = 5 ")
	                .append(" and casSolutionDate >= ? and casSolutionDate <= ? ")
	                .append(conditions);
	
	        // Only ONTIME and OVERDUE are accepted here. On time means the item's estimated
	        // solution date is not earlier than its actual solution date. Any other status, ONRISK
	        // included, throws.
	        switch (this.getParameters().getCaseStatus()) {
	            case ONTIME:
	                query.append(" and wi.wiEstimatedSolutionDate >= wi.wiSolutionDate ");
	                break;
	            case OVERDUE:
	                query.append(" and wi.wiEstimatedSolutionDate < wi.wiSolutionDate ");
	                break;
	            default:
	                throw new UnsupportedOperationException("Not supported");
	        }
	
	        query.append(conditions);
	
	        return query.toString();
	    }
	}
