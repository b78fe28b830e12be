/*
 * Counts the cases of a workflow, or of a whole workflow class, that were created, closed and
 * aborted within a date window. Four sub-selects each fill one of three count columns; they are
 * combined with UNION ALL, and the outer SUM folds them into a single row. The window runs from
 * the start date up to, but not including, the day after the end date. buildParameters binds one
 * pair of bounds per sub-select, in the order the sub-selects appear.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.ProcessActivity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class ProcessActivitySummary
		extends
			GenericQuery
{
	private static final Logger log = LoggerFactory
			.getLogger(ProcessActivitySummary.class);

	public ProcessActivitySummary (ParameterTO parameters)
	{
		super(parameters);
	}

	/**
	 * Emits the same from/to pair four times, in branch order (created in WFCASE, created in
	 * WFCASECL, closed, aborted), for eight values in all.
	 */
	@Override
	protected Collection<QueryParameter> buildParameters ()
	{
		log.logParameters("buildParameters");
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();

		Date dateFrom = getParameters().getDateFrom();
		// The end day is included: the bound is the day after it, compared exclusively.
		Date dateTo = getDayAfterDateTo();

		//Open cases in a open case
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateTo.getTime())));
		
		//Open cases in a closed case
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateTo.getTime())));

		//Closed cases
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateTo.getTime())));

		//Aborted cases
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
				dateTo.getTime())));

		return params;
	}

	@Override
	protected String buildQuery()
	{
		log.logParameters("buildQuery");
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		// A workflow id of 0 or below widens the scope to the whole class, joining WORKFLOW to
		// reach idWfClass; otherwise only the chosen workflow is kept. Either way this filter
		// leads because conditions is placed straight after WHERE. Workflow 0 with class 2 gives "
		// idWfClass = 2 " followed by the createConditions output.
		if (getParameters().getIdWorkFlow() <= 0)
		{
			joins=" INNER JOIN WORKFLOW w ON w.idWorkflow = c.idWorkflow " + joins;
			conditions = " idWfClass = " + getParameters().getIdWFClass() + " " + conditions;
		}
		else
		{
			conditions = " idWorkflow = " + getParameters().getIdWorkFlow() + " " + conditions;
		}
		//Open instances
		query.append(" SELECT sum(open1) open1, sum(closed) closed, sum(aborted) aborted ");
		query.append(" FROM ");
		query.append(" ( ");
		//Open cases in open case
		query.append(" ( ");
		// Creation counts come from both WFCASE and WFCASECL, so a case created in the window
		// counts as opened whichever table it now sits in.
		query.append("    SELECT count(*) open1, 0 closed, 0 aborted  ");
		query.append("    FROM WFCASE c ");
		query.append(joins);
		query.append("    WHERE ");
		query.append(conditions);
		query.append("    AND casCreationDate >= ? AND casCreationDate < ?");		
		query.append(" ) UNION ALL ( ");
		//Open instances on a closed case.
		query.append("    SELECT count(*) open1, 0 closed, 0 aborted  ");
		query.append("    FROM WFCASECL c ");
		query.append(joins);
		query.append("    WHERE ");
		query.append(conditions);
		query.append("    AND casCreationDate >= ? AND casCreationDate < ?");		
		query.append(" ) UNION ALL ( ");	
		//Closed cases
		query.append("    SELECT 0 open1, count(*) closed, 0 aborted  ");
		query.append("    FROM VWBA_WFE_WFCASECL c ");
		query.append(joins);
		query.append("    WHERE ");		
		query.append(conditions);
		// Rows in the closed-case view with state 5 are counted as closed and those with state 4
		// as aborted, each selected by solution date within the window.
		query.append("    AND idCaseState = 5 ");		
		query.append("    AND casSolutionDate >= ? AND casSolutionDate < ?");		
		query.append(" ) UNION ALL ( ");	
		//Aborted cases
		query.append("    SELECT 0 open1, 0 closed, count(*) aborted  ");
		query.append("    FROM VWBA_WFE_WFCASECL c ");
		query.append(joins);		
		query.append("    WHERE ");
		query.append(conditions);
		query.append("    AND idCaseState = 4 ");	
		query.append("    AND casSolutionDate >= ? AND casSolutionDate < ?");		
		query.append(" ) ");
		query.append(" ) SUBQUERY ");		
		
		return query.toString();
	}

	/**
	 * Reads the single row the outer aggregate returns. Each branch always yields one count row,
	 * so the sums are never null.
	 */
	@Override
	protected ProcessActivity buildResult (ResultSet rs)
			throws SQLException
	{
		log.logParameters("buildResult");

		ProcessActivity processActivity = new ProcessActivity();

		rs.next();
		processActivity.setTotalOpen(rs.getInt(1));
		processActivity.setTotalClosed(rs.getInt(2));
		processActivity.setTotalAborted(rs.getInt(3));

		return processActivity;
	}
}
