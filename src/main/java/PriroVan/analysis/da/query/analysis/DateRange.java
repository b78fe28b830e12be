/*
 * Finds the span of dates covered by the workflow data, from the earliest recorded start date up
 * to today. The query takes no parameters and returns one row per source view of open and closed
 * work items and cases. buildResult folds the first column of those rows into a two-element array
 * holding the start and end of the range.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.QueryParameter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class DateRange
		extends
			GenericQuery
{
	private static final Logger log = LoggerFactory
			.getLogger(DateRange.class);

	public DateRange ()
	{
		super();
	}

	@Override
	protected Collection<QueryParameter> buildParameters ()
	{
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();

		return params;
	}

	@Override
	protected String buildQuery ()
	{
		log.logParameters("buildQuery");
		StringBuilder query = new StringBuilder();

		//Open instances
		query.append("SELECT min (wientrydate), null, max (wientrydate), null ");
		query.append("FROM VWBA_WFE_WORKITEM ");
		query.append("UNION ALL ");
		// Closed instances in an open case and closed instances in a closed case.
		query
				.append("SELECT min (wientrydate), min(wisolutionDate), max (wientrydate), max(wisolutionDate) ");
		query.append("FROM VWBA_WFE_WORKITEMCL ");
		query.append("UNION ALL ");
		//Cases without archiving
		query
				.append("SELECT min(cascreationdate), null, max(cascreationdate), null ");
		query.append("FROM VWBA_WFE_WFCASE ");
		query.append("UNION ALL ");
		//Cases archiving
		query
				.append("SELECT min(cascreationdate), min(cassolutiondate), max(cascreationdate), max(cassolutiondate) ");
		query.append("FROM VWBA_WFE_WFCASECL ");

		return query.toString();
	}

	/**
	 * Both bounds start at the current time, so the range always contains today. Each row's first
	 * column, the earliest entry or creation date of that view, lowers from when earlier and
	 * raises to when later. A null, as from an empty view, counts as today and changes nothing.
	 * Example: minima of one year ago and one month ago give from one year ago and to today.
	 */
	@Override
	protected Date[] buildResult (ResultSet rs)
			throws SQLException
	{
		log.logParameters("buildResult");
		Date dateRange[] = new Date[2];
		Date today = Calendar.getInstance().getTime();
		Date from = today;
		Date to = today;
		Date current = null;

		while (rs.next())
		{
			current = rs.getTimestamp(1);
			current = current == null ? today : current;
			if (current.getTime() < from.getTime())
				from = current;
			if (current.getTime() > to.getTime())
				to = current;
		}

		dateRange[0] = from;
		dateRange[1] = to;

		return dateRange;
	}
}
