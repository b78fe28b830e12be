/*
 * Lists the start dates of stored phase instances for one stopwatch within a date window. The
 * three parameters follow the order of the placeholders in buildQuery: the stopwatch id, then the
 * lower and the upper bound.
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

public class StopwatchActivationTrend
		extends
			GenericQuery
{
	private static final Logger log = LoggerFactory
			.getLogger(StopwatchActivationTrend.class);

	public StopwatchActivationTrend (ParameterTO parameters)
	{
		super(parameters);
	}

	/**
	 * Unlike the process activity queries, the end date is bound as given and compared with <=, so
	 * both bounds are inclusive.
	 */
	@Override
	protected Collection<QueryParameter> buildParameters ()
	{
		log.logParameters("buildParameters");
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();

		Date dateFrom = getParameters().getDateFrom();
		Date dateTo = getParameters().getDateTo();

		params.add(new QueryParameter(ParameterType.INT, getParameters().getIdStopwatch()));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
		
		return params;
	}

	@Override
	protected String buildQuery()
	{
		log.logParameters("buildQuery");
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		
		query.append(" SELECT dateFrom ");
		query.append(" FROM GRPhaseInstance c ");
		query.append(joins);
		query.append(" WHERE ");
		// The stopwatch id is matched against idCustomPhase of each phase instance; the
		// createConditions output follows this first test.
		query.append(" idCustomPhase = ? ");
		query.append(conditions);
		query.append(" AND dateFrom >= ? AND dateFrom <= ?");
		
		return query.toString();
	}

	/**
	 * Yields one timestamp per matching phase instance, in database order, or an empty list when
	 * none match.
	 */
	@Override
	protected List<Date> buildResult (ResultSet rs)
			throws SQLException
	{
		log.logParameters("buildResult");
		List<java.util.Date> activationDates = new ArrayList<java.util.Date>();
				
		while (rs.next())
		{
			activationDates.add (rs.getTimestamp(1));						
		}

		return activationDates;
	}
}
