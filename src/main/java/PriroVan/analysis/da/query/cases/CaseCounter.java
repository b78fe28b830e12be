/*
 * Builds a query that lists the distinct cases in which a task tied to a given counter ran within
 * a date range. It covers the four mixes of open or closed cases (WFCASE, WFCASECL) with open or
 * closed work items (WORKITEM, WORKITEMCL), joined by UNION ALL. The counter type decides whether
 * the range applies to the case's creation date or to the work item's entry date. buildParameters
 * repeats the counter id and both dates once for each of the four SELECTs, matching the ? that the
 * one conditions string carries each time it is appended.
 */
package PriroVan.analysis.da.query.cases;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.CaseQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class CaseCounter extends CaseQuery {

    private static final Logger log = LoggerFactory.getLogger(CaseCounter.class);

    public CaseCounter (ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters () {
        log.logParameters("buildParameters");

        Collection<QueryParameter> params = new ArrayList<QueryParameter>();

        // Fechas
        Date dateFrom = getParameters().getDateFrom();
        Date dateTo = getParameters().getDateTo();

        // Three values per SELECT, in the order counter id, dateFrom, dateTo, so the list ends
        // with 12 entries for the 4 SELECTs. dateTo is used as given, because the text compares it
        // with <=.
        for (int i = 0; i < 4; i++) {
            // Counter
            params.add(new QueryParameter(ParameterType.INT, getParameters().getIdCounter()));
            // WfCase
            params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
            params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
        }

        return params;
    }

    @Override
    protected String buildQuery () {
        log.logParameters("buildQuery");

        StringBuilder query = new StringBuilder();

        // distinct acts within each SELECT only, so UNION ALL can still repeat a case across the
        // four SELECTs.
        String selectFields = " distinct(c.idCase), c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ";
        String joins =
                " inner join WORKFLOW w on w.idworkflow = c.idworkflow" +
                        " inner join WFCLASS wf on wf.idwfclass = w.idwfclass " +
                        createJoins(true, true);
        // co.idCounter = ? comes first, which is why the counter id leads each triple of values.
        StringBuilder conditions = new StringBuilder(" co.idCounter = ? ");

        // CREATED_CASES puts the range on the case's creation date and ABSOLUTE_COUNTER on the
        // work item's entry date. Both add two ? after the counter id.
        switch (getParameters().getCounterType()) {
            case CREATED_CASES:
                conditions.append(" AND c.casCreationDate >= ? AND c.casCreationDate <= ? ");
                break;
            case ABSOLUTE_COUNTER:
                conditions.append(" AND wi.wiEntryDate >= ? AND wi.wiEntryDate <= ? ");
                break;
        }

        conditions.append(createConditions());

        query.append(" SELECT "); // Open Activity on Active Cases
        query.append(selectFields);
        query.append(" FROM WFCASE c ");
        query.append(joins);
        // Each case is repeated once per work item and again per counter on that item's task;
        // distinct reduces these rows to one per case within this SELECT.
        query.append(" inner join WORKITEM wi on wi.idCase = c.idCase ");
        query.append(" inner join TASK t on t.idTask = wi.idTask ");
        query.append(" inner join GRCounter co on co.idTask = t.idTask ");
        query.append(" WHERE ");
        query.append(conditions);

        query.append(" UNION ALL "); // Closed Activity on Active Cases
        query.append(" SELECT ");
        query.append(selectFields);
        query.append(" FROM WFCASE c ");
        query.append(joins);
        query.append(" inner join WORKITEMCL wi on wi.idCase = c.idCase ");
        query.append(" inner join TASK t on t.idTask = wi.idTask ");
        query.append(" inner join GRCounter co on co.idTask = t.idTask ");
        query.append(" WHERE ");
        query.append(conditions);

        query.append(" UNION ALL "); // Open Activity on Closed Cases
        query.append(" SELECT ");
        query.append(selectFields);
        query.append(" FROM WFCASECL c ");
        query.append(joins);
        query.append(" inner join WORKITEM wi on wi.idCase = c.idCase ");
        query.append(" inner join TASK t on t.idTask = wi.idTask ");
        query.append(" inner join GRCounter co on co.idTask = t.idTask ");
        query.append(" WHERE ");
        query.append(conditions);

        query.append(" UNION ALL "); // Closed Activity on Closed Cases
        query.append(" SELECT ");
        query.append(selectFields);
        query.append(" FROM WFCASECL c ");
        query.append(joins);
        query.append(" inner join WORKITEMCL wi on wi.idCase = c.idCase ");
        query.append(" inner join TASK t on t.idTask = wi.idTask ");
        query.append(" inner join GRCounter co on co.idTask = t.idTask ");
        query.append(" WHERE ");
        query.append(conditions);

        return query.toString();
    }
}
