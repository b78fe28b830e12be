/*
 * Builds and maps a per-stopwatch cycle-time summary for one user over a date range. buildQuery
 * first has PhaseInstancesDA generate instances for the user, then assembles SQL that unions a
 * statistics subquery with an on-time count subquery and sums the two per custom phase.
 * buildParameters supplies the date values for the query's placeholders, and buildResult turns
 * each row into a StopwatchSummary. The parameter order must follow the placeholder order in the
 * query text.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.PhaseInstancesDA;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.StopwatchSummary;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Query the cycle time summary for a user
 */
public class StopwatchCycleTimeSummary extends GenericQuery {
	private static final Logger log = LoggerFactory.getLogger(StopwatchCycleTimeSummary.class);

	public StopwatchCycleTimeSummary(ParameterTO parameters) {
		super(parameters);
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
		log.logParameters("buildParameters");

		Collection<QueryParameter> alParameters = new ArrayList<QueryParameter>();

		// Converts the java dates to sql dates.
		Date dateFrom = getParameters().getDateFrom();
		Date dateTo = getParameters().getDateTo();

		// The four dates bind in placeholder order: one from/to pair for the date condition of the
		// instances subquery, then a second pair for the onTime subquery, because dateCondition is
		// appended to both.
		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));
		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));

		return alParameters;
	}

	@Override
	protected String buildQuery() {
		log.logParameters("buildQuery");

		// Creates the instances to handle in the cases
		PhaseInstancesDA phaseInstancesDA = new PhaseInstancesDA();
		// This runs as a side effect of composing the SQL, so every call to buildQuery triggers it
		// for the user before any rows are read.
		phaseInstancesDA.buildNewInstancesForUser(getParameters().getIdUser());
		
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		String dateCondition = " AND dateTo >= ? AND dateTo <= ? ";
		
		int idWorkflow = getParameters().getIdWorkFlow();
		int idCustomPhase = getParameters().getIdStopwatch();

		// A stopwatch id of zero or less drops the phase filter, but the workflow filter is
		// dropped only for negative ids, so workflow 0 still filters. Both ids are concatenated
		// into the SQL text rather than bound as parameters.
		String customPhaseCondition = idCustomPhase <= 0 ? "" : " AND cph.idCustomPhase = " + idCustomPhase;
		String wfCondition = idWorkflow < 0 ? "" : " AND t.idWorkflow = " + idWorkflow;
		
		//we cast to float to avoid truncation in agregated operations
		String sAvgExp = String.format(getServerType().equals(ServerType.ORACLE) ? "TRUNC(avg(%s), 6)" : "avg(cast(%s as float))", "durationMinutes");
		String sSDevExp = String.format(getServerType().equals(ServerType.ORACLE) ? "TRUNC(stddev(%s), 6)" : "stdev(cast (%s as float))", "durationMinutes");

		// Each phase gets one row from each subquery, and the outer SUM merges them. The onTime
		// subquery supplies zeros for every statistic, and the instances subquery supplies a zero
		// onTime. With 10 instances and 7 on time, the row reads instances 10, onTime 7, overdue
		// 3, while SLA, min, max, average and deviation keep the instances subquery's values.
		query.append(" SELECT idCustomPhase, cphName, cphDisplayName, SUM(instances) instances, SUM(onTime) onTime, SUM(instances)-SUM(onTime) overdue, SUM(cphSLA) SLA, SUM(minDuration) minDuration, SUM(maxDuration) maxDuration, SUM(average) average, SUM(stdevDuration) stdevDuration ");
		query.append(" FROM ");
		query.append("   ( ");	
		query.append("   ( ");	

		// Instances SubQuery
		query.append("    SELECT cph.idCustomPhase, cphName, cphDisplayName, COUNT(*) instances, 0 onTime, cphSLA, ");
		query.append(String.format("min(durationMinutes) minDuration, max(durationMinutes) maxDuration, %s average, %s stdevDuration ", sAvgExp, sSDevExp));
		query.append("    FROM GRPHASEINSTANCE c ");
		query.append("    INNER JOIN GRCUSTOMPHASE cph ON cph.idCustomPhase = c.idCustomPhase ");
		query.append("    INNER JOIN Task t ON t.idTask = cph.idTaskTo ");
		query.append(joins);
		query.append(String.format(" WHERE cph.idUser = %s ", getParameters().getIdUser()));
		query.append(conditions);
		query.append(dateCondition);
		query.append(customPhaseCondition);
		query.append(wfCondition);
		query.append("    GROUP BY cph.idCustomPhase, cphName, cphDisplayName, cphSLA ");
		
		query.append("   )  UNION ALL  ( ");
		
		// onTime SubQuery
		query.append("    SELECT cph.idCustomPhase, cphName, cphDisplayName, 0, COUNT(*) onTime, 0, 0, 0, 0, 0 ");
		query.append("    FROM GRPhaseinstance c ");
		query.append("    INNER JOIN GRCUSTOMPHASE cph ON cph.idCustomPhase = c.idCustomPhase ");
		query.append("    INNER JOIN Task t ON t.idTask = cph.idTaskTo ");
		query.append(joins);
		query.append(String.format(" WHERE cph.idUser = %s ", getParameters().getIdUser()));
		query.append(conditions);
		query.append(dateCondition);
		query.append(customPhaseCondition);
		query.append(wfCondition);
		// A phase with no instance within its SLA yields no onTime row, so its SUM(onTime) comes
		// only from the zero in the instances subquery.
		query.append("    AND c.durationMinutes <= cph.cphSLA "); //Duration not greater than SLA
		query.append("    GROUP BY cph.idCustomPhase, cphName, cphDisplayName ");
		query.append("    ) ");
		query.append("    ) SUBQUERY  ");
		query.append(" GROUP BY cphName, idCustomPhase, cphDisplayName ");
		query.append(" ORDER BY cphName ");

		return query.toString();
	}

	@Override
	protected List<StopwatchSummary> buildResult(ResultSet rs) throws SQLException {
		log.logParameters("buildResult");

		List<StopwatchSummary> swSummaryList = new ArrayList<StopwatchSummary>();
		StopwatchSummary stopwatchSummary = null;
		
		while (rs.next()) {
			//Creates the class containing the values found
			stopwatchSummary = new StopwatchSummary();
			
			// Columns are read by position in the outer SELECT order, so adding or reordering
			// selected columns means changing these indexes. A result with no rows leaves the list
			// empty.
			stopwatchSummary.setId(rs.getInt(1));
			stopwatchSummary.setName(rs.getString(2));
			stopwatchSummary.setDisplayName(rs.getString(3));
			stopwatchSummary.setTotalInstances(rs.getInt(4));
			stopwatchSummary.setOnTime(rs.getInt(5));
			stopwatchSummary.setOverdue(rs.getInt(6));
			stopwatchSummary.setSla(rs.getInt(7));
			stopwatchSummary.setMinDuration(rs.getDouble(8));
			stopwatchSummary.setMaxDuration(rs.getDouble(9));
			stopwatchSummary.setAvgDuration(rs.getDouble(10));
			stopwatchSummary.setStDev(rs.getDouble(11));
			
			swSummaryList.add(stopwatchSummary);							
		}

		return swSummaryList;
	}
}
