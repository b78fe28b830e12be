/*
 * Builds the SQL and bind values that select closed cases of one workflow, or of every workflow of
 * a class, whose solution date falls in the requested day range. buildQuery assembles the joins,
 * the workflow or class filter, the status comparison and two date placeholders. buildParameters
 * supplies the two dates in that same order, so the two methods must change together.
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

/**
 * Obtiene los casos con estado Closed.
 *
 */
public class ClosedCaseStatus extends CaseQuery {

    private static final Logger log = LoggerFactory.getLogger(ClosedCaseStatus.class);

    public ClosedCaseStatus(ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
    	log.logParameters("buildParameters");

        Collection<QueryParameter> params = new ArrayList<QueryParameter>();

        // The two dates bind, in order, to casSolutionDate >= ? and casSolutionDate < ? at the end
        // of the query.
        Date dateFrom = this.getParameters().getDateFrom();
        // The end day is included: the bound is the day after it, compared exclusively.
        Date dateTo = getDayAfterDateTo();

        //1.- Ponemos las fechas.
        params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
        params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));

        return params;
    }

    @Override
    protected String buildQuery() {
    	log.logParameters("buildQuery");

        StringBuilder query = new StringBuilder();
        String joins = " inner join WORKFLOW w on w.idworkflow = c.idworkflow"
                + " inner join WFCLASS wf on wf.idwfclass = w.idwfclass "
                + createJoins(true, true);
        String conditions = createConditions();

        //saco el query de solamente la clase o el numero de proceso.
        if (this.getParameters().getIdWorkFlow() <= 0) {
            // A workflow id of zero or less selects the whole class instead of one workflow. For
            // example, id 0 with class 12 gives w.idWfClass = 12 followed by the shared
            // conditions.
            conditions = " w.idWfClass = " + this.getParameters().getIdWFClass() + " " + conditions;
        } else {
            conditions = " w.idWorkflow = " + this.getParameters().getIdWorkFlow() + " " + conditions;
        }


        // ONTIME keeps cases solved on or before their estimated date, while ONRISK and OVERDUE
        // both keep cases solved after it. Any other status throws before any SQL is built.
        switch (this.getParameters().getCaseStatus()) {
            case ONTIME:
                conditions += " AND casSolutionDate <= casEstimatedSolutionDate ";
                break;
            case ONRISK:
                conditions += " AND casSolutionDate > casEstimatedSolutionDate ";
                break;
            case OVERDUE:
                conditions += " AND casSolutionDate > casEstimatedSolutionDate ";
                break;
            default:
                throw new UnsupportedOperationException("Not supported");
        }

        // The case state is fixed at 5. The upper date bound is exclusive because it already
        // points at the day after the end date.
        query.append(" select  c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed,")
                .append(" radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ")
                .append(" from VWBA_WFE_WFCASECL c ")
                .append(joins).append(" where ").append(conditions).append(" And idcasestate = 5")
                .append(" and casSolutionDate >= ? and casSolutionDate < ?");

        return query.toString();
    }
}
