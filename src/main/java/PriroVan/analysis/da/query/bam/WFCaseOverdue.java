/*
 * Builds a query that counts a workflow's running cases whose solution date is now or later.
 * Results are grouped and ordered ascending by the whole number of days left until that date. The
 * workflow id is the only bind value, and the date test and the day difference are chosen per
 * server type.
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

public class WFCaseOverdue extends PropertyQuery {
    private static final Logger log = LoggerFactory.getLogger(WFCaseOverdue.class);

    public WFCaseOverdue(ParameterTO parameters) {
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
        
        String sFutureDatesText = null;
        String sDateDiffText = null;
        if ( this.getServerType().equals(ServerType.ORACLE) ){
        	// Comparing fixed-width year-to-second strings gives the same order as comparing the
        	// dates themselves.
        	sFutureDatesText = "to_char(cassolutiondate, 'YYYY.MM.DD HH24:MI:SS') >= to_char(SYSDATE, 'YYYY.MM.DD HH24:MI:SS')";
        	// TRUNC on both sides yields whole calendar days: seen at 23:00 on day D, a case due
        	// at 09:00 on D+2 gives 2. DATEDIFF with Day counts the same day boundaries.
        	sDateDiffText = "TRUNC(cassolutiondate) - TRUNC(SYSDATE)";
        } else {
        	sFutureDatesText = "GETDATE() <= cassolutiondate";
        	sDateDiffText = "DATEDIFF ( Day, GETDATE(), cassolutiondate )";
        }

        query.append(" SELECT " + sDateDiffText);
        query.append(" AS daysLeft, count(*) cases ");
        query.append(" FROM VWBA_WFE_WFCASE c ");
        query.append(joins);
        query.append(" WHERE idcasestate IN (1, 2, 3, 6) ");    // Running cases
        query.append(" AND idWorkflow = ? ");
        query.append(" AND " + sFutureDatesText);
        query.append(conditions);
        // The expression is repeated in GROUP BY and ORDER BY instead of referring to the daysLeft
        // alias.
        query.append(" GROUP BY " + sDateDiffText);
        query.append(" ORDER BY " + sDateDiffText);

        return query.toString();
    }

}
