/*
 * Builds a query that lists closed cases (state 5, from VWBA_WFE_WFCASECL) solved within a date
 * range in which a given task has a closed work item in state 4. buildParameters returns the two
 * dates and then the task id. That is the order of their ?: the dates sit in the outer WHERE and
 * the task id sits in the EXISTS subquery.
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

public class CaseUsage extends CaseQuery {

	private static final Logger log = LoggerFactory.getLogger(CaseUsage.class);

	public CaseUsage (ParameterTO parameters) {
		super(parameters);
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
		log.logParameters("buildParameters");

		Collection<QueryParameter> params = new ArrayList<QueryParameter>();

		// Fechas
		Date dateFrom = getParameters().getDateFrom();
		// dateTo is used as given, because the text compares solution dates with an inclusive <=
		// bound.
		Date dateTo = getParameters().getDateTo();

		// WfCase
		params.add(new QueryParameter(ParameterType.DATE,
				new java.sql.Date(dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE,
				new java.sql.Date(dateTo.getTime())));

		params.add(new QueryParameter(ParameterType.INT,
				getParameters().getIdTask()));

		return params;
	}

	@Override
	protected String buildQuery() {
		log.logParameters("buildQuery");

		StringBuilder query = new StringBuilder();
		String joins = " inner join WORKFLOW w on w.idworkflow = c.idworkflow" +
				" inner join WFCLASS wf on wf.idwfclass = w.idwfclass " + createJoins(true, true);
		String conditions = createConditions();

		query.append(" select  c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");
		query.append(" from VWBA_WFE_WFCASECL c ");
		query.append(joins);
		query.append(" where c.idcasestate = 5 ");
		query.append(" and casSolutionDate >= ? and casSolutionDate <= ? ");
		// EXISTS keeps each case once, however many matching work items it has.
		query.append(" and exists ");
		query.append(" ( ");
		query.append("   select idCase from VWBA_WFE_WORKITEMCL wi ");
		query.append("   where wi.idTask = ? ");
		query.append("   and wi.idworkitemstate = 4");
		query.append("   and wi.idCase = c.idCase");
		// The createConditions text is appended inside the subquery, after the wi.idCase
		// correlation, so it becomes part of the subquery's WHERE rather than the outer one.
		query.append(conditions);
		query.append(" ) ");

		return query.toString();
	}
}
