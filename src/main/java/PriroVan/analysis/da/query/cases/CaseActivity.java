/*
 * Builds a query over VWBA_WFE_WFCASE and VWBA_WFE_WFCASECL, joined by UNION ALL, that lists the
 * cases of one workflow, or of a whole workflow class, that were opened, closed or aborted within
 * a date range. buildQuery picks the scope and the state filter. buildParameters supplies dateFrom
 * and the day after dateTo once for each half, matching the two ? that each copy of the conditions
 * carries.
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

public class CaseActivity extends CaseQuery {

	private static final Logger log = LoggerFactory.getLogger(CaseActivity.class);

	public CaseActivity (ParameterTO parameters) {
		super(parameters);
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
		log.logParameters("buildParameters");

		// Four values: whichever state is chosen, each of the two SELECTs gets one pair of ? from
		// the state switch, so the order is from, to, from, to.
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
		String conditions = createConditions();

		// A workflow id of zero or less selects no single workflow, so the filter widens to every
		// workflow of the class. The chosen scope is put in front of the createConditions text.
		if (getParameters().getIdWorkFlow() <= 0) {
			conditions = " w.idWfClass = " + getParameters().getIdWFClass() + " " + conditions;
		} else {
			conditions = " w.idWorkflow = " + getParameters().getIdWorkFlow() + " " + conditions;
		}

		// Each state adds the same two date placeholders, but on a different column. OPEN filters
		// on creation date with idCaseState >= 0, while CLOSED (state 5) and ABORTED (state 4)
		// filter on solution date. Any other state throws before any text is returned.
		switch (getParameters().getCaseState()) {
		case OPEN:
			conditions += " and idCaseState >= 0 and casCreationDate >= ? and casCreationDate < ? ";
			break;
		case CLOSED:
			conditions += " and idCaseState = 5 and casSolutionDate >= ? and casSolutionDate < ? ";
			break;
		case ABORTED:
			conditions += " and idCaseState = 4 and casSolutionDate >= ? and casSolutionDate < ? ";
			break;
		default:
			throw new UnsupportedOperationException("Not supported");
		}

		query.append(" (SELECT c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");

		query.append(" from VWBA_WFE_WFCASE c ");
		query.append(joins);
		query.append(" where ");
		query.append(conditions);

		// Each SELECT is wrapped in its own parentheses, so the union joins the two bracketed
		// halves.
		query.append(" ) UNION ALL ( ");

		query.append(" SELECT c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");

		query.append(" from VWBA_WFE_WFCASECL c ");
		query.append(joins);
		query.append(" where ");
		query.append(conditions);
		query.append(" ) ");

		return query.toString();
	}

}
