/*
 * Returns the end dates and durations of stored phase instances for one stopwatch that ended
 * within a date window, as a DateSerie. Parameters bind in placeholder order: the stopwatch id,
 * then the lower and upper bound on dateTo, both inclusive.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.DateSerie;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class StopwatchClosingTrend
		extends
			GenericQuery
{
	private static final Logger log = LoggerFactory
			.getLogger(StopwatchClosingTrend.class);

	public StopwatchClosingTrend (ParameterTO parameters)
	{
		super(parameters);
	}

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
		// Same shape as the activation trend, but both the window and the first column use dateTo,
		// and the duration in minutes is fetched as well.
		String joins = createJoins(true, true);
		String conditions = createConditions();
		
		query.append(" SELECT dateTo, durationMinutes ");
		query.append(" FROM GRPhaseInstance c ");
		query.append(joins);
		query.append(" WHERE ");
		query.append(" idCustomPhase = ? ");
		query.append(conditions);
		query.append(" AND dateTo >= ? AND dateTo <= ?");
		
		return query.toString();
	}

	/**
	 * Adds each row's end timestamp with its duration to the serie; a NULL duration reads as 0
	 * through getInt.
	 */
	@Override
	protected DateSerie buildResult (ResultSet rs)
			throws SQLException
	{
		log.logParameters("buildResult");
		DateSerie serie = new DateSerie();
				
		while (rs.next())
		{
			serie.add (rs.getTimestamp(1), rs.getInt(2));						
		}

		return serie;
	}
}
