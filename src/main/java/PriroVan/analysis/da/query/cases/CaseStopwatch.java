/*
 * Builds a query that lists open and closed cases having an instance of a given custom phase that
 * ended within a date range. The instances are filtered either by duration in working days or by
 * whether they met the phase SLA. The halves over WFCASE and WFCASECL share one conditions string,
 * and buildParameters emits the matching values twice. Both methods read getDays() and must agree
 * on it: a value of zero or more adds a day-count ? to each half, and a negative value leaves the
 * choice of filter to the case status.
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

public class CaseStopwatch extends CaseQuery {

    private static final Logger log = LoggerFactory.getLogger(CaseStopwatch.class);
    
    // Minutes to days (8 hours of working per day; 1 working day = 480 minutes)
    private double TIME_CONVERSION_FACTOR;

    public CaseStopwatch (ParameterTO parameters) {
        super(parameters);
        final int iDayWorkingHours = 8;    
        TIME_CONVERSION_FACTOR = ( ((double)1) / (60.0*iDayWorkingHours) );
    }

    @Override
    protected Collection<QueryParameter> buildParameters () {
        log.logParameters("buildParameters");

        Collection<QueryParameter> params = new ArrayList<QueryParameter>();

        // Fechas
        Date dateFrom = getParameters().getDateFrom();
        Date dateTo = getParameters().getDateTo();

        // Each half gets the stopwatch id, dateFrom and dateTo, plus days only when days is zero
        // or more. That makes 3 or 4 values per half and 6 or 8 in all, and both dates are
        // inclusive bounds.
        for (int i = 0; i < 2; i++) {
            // Stopwatch
            params.add(new QueryParameter(ParameterType.INT, getParameters().getIdStopwatch()));
            // WfCase
            params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
            params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
            // Optional parameters
            int days = getParameters().getDays();
            if (days >= 0) {
                params.add(new QueryParameter(ParameterType.INT, getParameters().getDays()));
            }
        }

        return params;
    }

    @Override
    protected String buildQuery () {
        log.logParameters("buildQuery");

        StringBuilder query = new StringBuilder();

        String selectFields = " c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ";

        String joins = 
                " inner join WORKFLOW w on w.idworkflow = c.idworkflow" +
                " inner join WFCLASS wf on wf.idwfclass = w.idwfclass " + 
                createJoins(true, true);
        
        // The three leading ? are the custom phase id, then the inclusive range on the phase
        // instance's end date.
        StringBuilder conditions = new StringBuilder(" pi.idCustomPhase = ? AND pi.dateTo >= ? AND pi.dateTo <= ? ");
        int days = getParameters().getDays();
        if (days >= 0) {
            // The stopwatch has values
            conditions.append(" AND ");
            // String.format writes the factor into the SQL as decimal text, so the conversion
            // happens in the database and adds no parameter.
            conditions.append(String.format("cast((durationMinutes * %s) AS integer)", TIME_CONVERSION_FACTOR));
            // A day count of 7 matches seven working days or more; any other count matches that
            // exact number of days.
            if (days == 7) {
                conditions.append(" >= ? ");
            } else {
                conditions.append(" = ? ");
            }
        } else {
            // Determinar filtro según valor string en caso que sea necesario: ONRISK undefined
            switch (getParameters().getCaseStatus()) {
            case ALL:
                conditions.append(" ");
                break;
            case ONTIME:
                conditions.append(" AND pi.durationMinutes <= cp.cphSLA ");
                break;
            case OVERDUE:
                conditions.append(" AND pi.durationMinutes > cp.cphSLA ");
                break;
            default:
                throw new UnsupportedOperationException("OnRisk filter not supported.");
            }
        }
        conditions.append(createConditions());

        query.append(" SELECT ");
        query.append(selectFields);
        query.append(" FROM WFCASE c ");
        // There is no distinct, so a case appears once for each matching phase instance.
        query.append(" INNER JOIN GRPHASEINSTANCE pi ON c.idCase = pi.idCase ");
        query.append(" INNER JOIN GRCUSTOMPHASE cp ON pi.idCustomPhase = cp.idCustomPhase "); 
        query.append(joins);
        query.append(" WHERE ");
        query.append(conditions);

        query.append(" UNION ALL "); // Stopwatch on Closed Cases
        query.append(" SELECT ");
        query.append(selectFields);
        query.append(" FROM WFCASECL c ");
        query.append(" INNER JOIN GRPHASEINSTANCE pi ON c.idCase = pi.idCase ");
        query.append(" INNER JOIN GRCUSTOMPHASE cp ON pi.idCustomPhase = cp.idCustomPhase "); 
        query.append(joins);
        query.append(" WHERE ");
        query.append(conditions);
        
        return query.toString();
    }
}
