/*
 * Builds a query that counts a workflow's open work items of the listed task types whose estimated
 * solution date is now or later. The counts are grouped and ordered by the whole number of days
 * left until that date. The workflow id is the only bind value, and the date test and the day
 * difference are written in the dialect of the configured server.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.PropertyQuery;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.ArrayList;
import java.util.Collection;

public class TaskOverdue extends PropertyQuery {
    private static final Logger log = LoggerFactory.getLogger(TaskOverdue.class);

    public TaskOverdue(ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
    	log.logParameters("buildParameters");
        Collection<QueryParameter> params = new ArrayList<QueryParameter>();
        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdWorkFlow()));
        return params;
    }

    @Override
    protected String buildQuery() {
    	log.logParameters("buildQuery");
        StringBuilder query = new StringBuilder();
        String joins = createJoins(true, true);
        String conditions = createConditions();
        // Both fragments are chosen per server type and appended as SQL text.
        String sFutureDatesText = null;
        String sDateDiffText = null;
        if ( this.getServerType().equals(ServerType.ORACLE) ){
        	// Oracle compares formatted strings here. The fixed-width year-to-second layout makes
        	// string order match date order.
        	sFutureDatesText = "to_char(wi.wiestimatedsolutiondate, 'YYYY.MM.DD HH24:MI:SS') >= to_char(SYSDATE, 'YYYY.MM.DD HH24:MI:SS')";
        	// TRUNC drops the time, so the difference counts calendar days. At 22:00 on day D, an
        	// item due at 01:00 on D+1 gives 1, and DATEDIFF with Day below gives the same 1 by
        	// counting day boundaries crossed.
        	sDateDiffText = "TRUNC(wiestimatedsolutiondate) - TRUNC(SYSDATE)";
        } else {
        	sFutureDatesText = "GETDATE() <= wi.wiestimatedsolutiondate ";
        	sDateDiffText = "DATEDIFF(Day, GETDATE(), wiestimatedsolutiondate)";
        }

        query.append(" SELECT " + sDateDiffText + " As daysLeft, count(*) wis ");
        query.append(" FROM VWBA_WFE_WORKITEM wi ");
        query.append(" INNER JOIN TASK t ON t.idtask = wi.idtask ");
        query.append(" INNER JOIN VWBA_WFE_WFCASE c ON c.idCase = wi.idCase ");
        query.append(joins);
        query.append(" WHERE wi.idworkitemstate <> 4 AND wi.idworkitemstate <> 7 ");            // Not finished or finished with no effort
        query.append(" AND t.idWorkflow = ? ");
        query.append(" AND t.idTaskType IN (2, 7, 14, 10) ");
        query.append(" AND c.idcasestate IN (1, 2, 3, 6) ");                         // Running cases
        query.append(" AND " + sFutureDatesText);
        query.append(conditions);
        // The full expression is repeated because neither Oracle nor SQL Server accepts a
        // select-list alias in GROUP BY.
        query.append(" GROUP BY  " + sDateDiffText);
        query.append(" ORDER BY  " + sDateDiffText);

        return query.toString();
    }

}
