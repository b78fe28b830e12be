/*
 * Returns the entry dates of work items whose tasks carry counters owned by one user, filtered by
 * an optional counter and a date range. buildQuery unions four branches with identical
 * placeholders, buildParameters repeats the user id and date pair once per branch, and buildResult
 * returns the entry dates as a list.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CounterActivationTrend extends GenericQuery {
    
    private static final Logger log = LoggerFactory.getLogger(CounterActivationTrend.class);
    
    public CounterActivationTrend(ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
        log.logParameters("buildParameters");
        
        Collection<QueryParameter> params = new ArrayList<QueryParameter>();
        
        Date dateFrom = getParameters().getDateFrom();
        Date dateTo = getParameters().getDateTo();
        
        // Four iterations give twelve values, one user id and two dates per branch, matching
        // co.idUser = ? followed by the two placeholders of the date condition; changing the
        // number of branches in buildQuery requires changing this count.
        for (int i = 0; i < 4; i++) {
            //Parameters in the order of the placeholders in each union part of the query
            params.add(new QueryParameter(ParameterType.INT, getParameters().getIdUser()));
            params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
            params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
        }
        return params;
    }

    @Override
    protected String buildQuery() {
        log.logParameters("buildQuery");
        
        StringBuilder query = new StringBuilder();
        String joins = createJoins(true, true);
        String conditions = createConditions();
        int idCounter = getParameters().getIdCounter();
        // An id of zero or less adds no counter filter; e.g. 3 adds AND co.idCounter = 3, written
        // into the text rather than bound.
        String counterCondition = idCounter <= 0 ? "" : " AND co.idCounter = " + idCounter;
        String dateCondition = null;
        
        // The counter type decides which date the range applies to: CREATED_CASES uses the case's
        // creation date, ABSOLUTE_COUNTER the work item's entry date; both compare inclusively
        // against dateTo as given.
        switch (getParameters().getCounterType()) {
            case CREATED_CASES:
                dateCondition = " AND c.casCreationDate >= ? AND c.casCreationDate <= ? ";
                break;
            case ABSOLUTE_COUNTER:
                dateCondition = " AND wi.wiEntryDate >= ? AND wi.wiEntryDate <= ? ";
                break;
            default:
                break;
        }
        
        query.append(" SELECT wiEntryDate ");
        query.append(" FROM ");
        // The four branches cover each pairing of the open or closed work-item table (WORKITEM,
        // WORKITEMCL) with the open or closed case table (WFCASE, WFCASECL).
        query.append(" ( ( ");
        query.append("     SELECT wi.wiEntryDate ");
        query.append("     FROM WORKITEM wi ");
        query.append("     INNER JOIN WFCASE c on wi.idCase = c.idCase ");
        query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
        // Joining GRCOUNTER per task means that, without a counter filter, a work item whose task
        // has two counters for this user is returned twice; UNION ALL keeps such duplicates.
        query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
        query.append(joins);
        query.append("     WHERE co.idUser = ? ");
        query.append(conditions);
        query.append(counterCondition);
        query.append(dateCondition);
        query.append("   ) UNION ALL ( ");
        query.append("     SELECT wi.wiEntryDate ");
        query.append("     FROM WORKITEM wi ");
        query.append("     INNER JOIN WFCASECL c on wi.idCase = c.idCase ");
        query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
        query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
        query.append(joins);
        query.append("     WHERE co.idUser = ? ");
        query.append(conditions);
        query.append(counterCondition);
        query.append(dateCondition);
        query.append("   ) UNION ALL ( ");
        query.append("     SELECT wiEntryDate ");
        query.append("     FROM WORKITEMCL wi ");
        query.append("     INNER JOIN WFCASE c on wi.idCase = c.idCase ");
        query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
        query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
        query.append(joins);
        query.append("     WHERE co.idUser = ? ");
        query.append(conditions);
        query.append(counterCondition);
        query.append(dateCondition);
        query.append("   ) UNION ALL ( ");
        query.append("     SELECT wiEntryDate ");
        query.append("     FROM WORKITEMCL wi ");
        query.append("     INNER JOIN WFCASECL c on wi.idCase = c.idCase ");
        query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
        query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
        query.append(joins);
        query.append("     WHERE co.idUser = ? ");
        query.append(conditions);
        query.append(counterCondition);
        query.append(dateCondition);
        query.append("   ) ) SUBQUERY ");
        
        return query.toString();
    }

    @Override
    protected List<Date> buildResult(ResultSet rs) throws SQLException {
        log.logParameters("buildResult");
        
        // Timestamps are added in the order the database returns them, as the query sets no ORDER
        // BY.
        List<Date> activationDates = new ArrayList<Date>();
        while (rs.next()) {
            activationDates.add(rs.getTimestamp(1));
        }
        return activationDates;
    }    
}
