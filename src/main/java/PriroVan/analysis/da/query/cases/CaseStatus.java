/*
 * Builds a query that lists the active cases of one workflow that are overdue, on risk or on time,
 * found by comparing the solution date with the database clock and with a bound one day ahead.
 * buildParameters and buildQuery switch on the same case status, which keeps the values and the ?
 * in step. OVERDUE binds only the workflow id, while ONRISK and ONTIME also bind the bound one day
 * ahead.
 */
package PriroVan.analysis.da.query.cases;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.CaseQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class CaseStatus extends CaseQuery {

	private static final Logger log = LoggerFactory.getLogger(CaseStatus.class);

	public CaseStatus (ParameterTO parameters) {
		super(parameters);
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
		log.logParameters("buildParameters");

		Collection<QueryParameter> params = new ArrayList<QueryParameter>();
		// WfCase
		params.add(new QueryParameter(ParameterType.INT,
				getParameters().getIdWorkFlow()));

		
		switch (getParameters().getCaseStatus()) {
        case OVERDUE:
			break;
		case ONRISK:
		case ONTIME:
			// calendar.add moves the current moment one day forward on the JVM clock, time of day
			// included. The "now" it is compared against in the query comes from the database
			// clock instead.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, 1);
			java.sql.Date tomorrow=new java.sql.Date(calendar.getTimeInMillis());
			params.add(new QueryParameter(ParameterType.DATE, tomorrow));
			break;

		default:
            throw new UnsupportedOperationException("Not supported");
		}

		return params;
	}

	@Override
	protected String buildQuery() {
		log.logParameters("buildQuery");

		StringBuilder query = new StringBuilder();
		String joins = " inner join WORKFLOW w on w.idworkflow = c.idworkflow" +
				" inner join WFCLASS wf on wf.idwfclass = w.idwfclass " + createJoins(true, true);
		String conditions = createConditions();
        // Oracle reads the current time with SYSDATE; every other server type uses GETDATE().
        String sGetDateOp = getServerType().equals(ServerType.ORACLE) ? "SYSDATE" : "GETDATE()";

		query.append(" select  c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");
		query.append(" from VWBA_WFE_WFCASE c ");
		query.append(joins);
		query.append(" where c.idWorkflow = ? ");
		query.append(" and c.idcasestate IN (1, 2, 3, 6) ");
		// The bands divide the solution date: OVERDUE is before now, ONRISK is from now up to
		// before the bound one day ahead, and ONTIME is at or after that bound, whose second test
		// already implies the first.
		switch (getParameters().getCaseStatus()) {
        case OVERDUE:
        	query.append(" and c.casSolutionDate < " + sGetDateOp);
        	break;
		case ONRISK:
			query.append(" and c.casSolutionDate >= " + sGetDateOp);
			query.append(" and c.casSolutionDate < ? ");
			break;
		case ONTIME:
			query.append(" and c.casSolutionDate >= " + sGetDateOp);
			query.append(" and c.casSolutionDate >= ? ");
			break;

		default:
            throw new UnsupportedOperationException("Not supported");
		}
		query.append(conditions);

		return query.toString();
	}
}
