/*
 * Builds the SQL text and its date values for listing the cases of one workflow class created
 * within a date range, taking rows from both WFCASE and WFCASECL joined by UNION ALL. buildQuery
 * writes the text and buildParameters supplies the values. The list holds one value per ? in that
 * text, in the same order, so the two methods must change together.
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

public class CaseActivationRanking extends CaseQuery {

    private static final Logger log = LoggerFactory.getLogger(CaseActivationRanking.class);

    public CaseActivationRanking (ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
        log.logParameters("buildParameters");

        // Four values for four placeholders: dateFrom and the end bound for the WFCASE half, then
        // the same pair again for the WFCASECL half, because one conditions string is appended to
        // both halves.
        Collection<QueryParameter> params = new ArrayList<QueryParameter>();

        // Fechas
        Date dateFrom = getParameters().getDateFrom();
        // The end day is included: the bound is the day after it, compared exclusively.
        Date dateTo = getDayAfterDateTo();

        // WfCase
        params.add(new QueryParameter(ParameterType.DATE,
                new java.sql.Date(dateFrom.getTime())));
        params.add(new QueryParameter(ParameterType.DATE,
                new java.sql.Date(dateTo.getTime())));
        params.add(new QueryParameter(ParameterType.DATE,
                new java.sql.Date(dateFrom.getTime())));
        params.add(new QueryParameter(ParameterType.DATE,
                new java.sql.Date(dateTo.getTime())));

        return params;
    }

    @Override
    protected String buildQuery() {
        log.logParameters("buildQuery");

        StringBuilder query = new StringBuilder();

        String joins = " inner join WORKFLOW w on w.idworkflow = c.idworkflow" +
                " inner join WFCLASS wf on wf.idwfclass = w.idwfclass " + createJoins(true, true);
        // The range is half-open: creation date at or after dateFrom and before the day after
        // dateTo. The class id is written into the text itself, so it takes no parameter.
        String conditions = " c.casCreationDate >= ? and c.casCreationDate < ? and wf.idWFClass = " + getParameters().getIdWFClass();

        // Conditions
        conditions += createConditions();

        query.append(" SELECT  c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");

        query.append(" FROM WFCASE c ");
        query.append(joins);
        query.append(" WHERE ");
        query.append(conditions);

        // UNION ALL keeps rows from both tables without removing duplicates, and both SELECTs list
        // the same columns in the same order.
        query.append(" UNION ALL ");

        query.append(" SELECT  c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");

        query.append(" FROM WFCASECL c ");
        query.append(joins);
        query.append(" WHERE ");
        query.append(conditions);

        return query.toString();
    }
}
