/*
 * Lists the creation timestamps of the cases of a workflow or workflow class that were created
 * within a date window, for building a trend. It uses the same scope selection as the activity
 * summary. Two sub-selects over the open and closed case tables are joined with UNION ALL, giving
 * one row per matching case row. buildParameters binds one window pair per sub-select, in order.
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

public class ProcessActivityTrend
		extends
			GenericQuery
{
	private static final Logger log = LoggerFactory
			.getLogger(ProcessActivityTrend.class);

	public ProcessActivityTrend (ParameterTO parameters)
	{
		super(parameters);
	}

	/**
	 * Two from/to pairs, one for each UNION ALL branch. The end bound is exclusive and set one day
	 * past the chosen end date.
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

		return params;
	}

	@Override
	protected String buildQuery()
	{
		log.logParameters("buildQuery");
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		// A workflow id of 0 or below filters by class through a join to WORKFLOW; otherwise the
		// filter is on the workflow itself. The filter leads because conditions sits straight
		// after WHERE.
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
		query.append(" SELECT cascreationdate ");
		query.append(" FROM ");
		query.append(" ( ");
		//Open cases in open case
		query.append(" ( ");
		query.append("    SELECT cascreationdate ");
		query.append("    FROM WFCASE c ");
		query.append(joins);
		query.append("    WHERE ");
		query.append(conditions);
		query.append("    AND casCreationDate >= ? AND casCreationDate < ?");		
		query.append(" ) UNION ALL ( ");
		//Open instances on a closed case.
		query.append("    SELECT cascreationdate ");
		query.append("    FROM WFCASECL c ");
		query.append(joins);
		query.append("    WHERE ");
		query.append(conditions);
		query.append("    AND casCreationDate >= ? AND casCreationDate < ?");		
		query.append(" ) ");
		query.append(" ) SUBQUERY");		
		
		return query.toString();
	}

	/**
	 * Collects the first column as timestamps in the order the database returns them, since the
	 * query has no ORDER BY. No matches give an empty list.
	 */
	@Override
	protected List<Date> buildResult (ResultSet rs)
			throws SQLException
	{
		log.logParameters("buildResult");
		List<java.util.Date> creationDates = new ArrayList<java.util.Date>();
				
		while (rs.next())
		{
			creationDates.add (rs.getTimestamp(1));						
		}

		return creationDates;
	}
}
