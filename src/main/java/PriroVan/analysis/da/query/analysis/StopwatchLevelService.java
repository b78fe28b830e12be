/*
 * Counts a user's stopwatch instances per custom phase and per whole number of eight-hour working
 * days of duration, within a date range. buildQuery triggers PhaseInstancesDA for the user, then
 * groups instances by phase and by the integer day bucket. buildParameters binds the from and to
 * dates to the single date condition, and buildResult turns each row into a CountItem.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.PhaseInstancesDA;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.CountItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Query the number of stopwatch instances per duration level for a user
 */
public class StopwatchLevelService extends GenericQuery {
	private static final Logger log = LoggerFactory.getLogger(StopwatchLevelService.class);


	/**
	 * Multiplier from minutes to working days, set by the constructor to 1/480 (60 minutes times 8
	 * hours).
	 */
	private double TIME_CONVERSION_FACTOR = 0;
	
	public StopwatchLevelService(ParameterTO parameters) {
		super(parameters);

		// Converts minutes into working days
		int iDayWorkingHours = 8;
		TIME_CONVERSION_FACTOR = 1.0 / (60 * iDayWorkingHours); 
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
		log.logParameters("buildParameters");

		Collection<QueryParameter> alParameters = new ArrayList<QueryParameter>();

		// Converts the java dates to sql dates.
		Date dateFrom = getParameters().getDateFrom();
		Date dateTo = getParameters().getDateTo();

		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));

		return alParameters;
	}

	@Override
	protected String buildQuery() {
		log.logParameters("buildQuery");

		// Creates the instances to handle in the cases
		PhaseInstancesDA phaseInstancesDA = new PhaseInstancesDA();
		phaseInstancesDA.buildNewInstancesForUser(getParameters().getIdUser());
		
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		String dateCondition = " AND dateTo >= ? AND dateTo <= ? ";
		
		int idWorkflow = getParameters().getIdWorkFlow();
		int idCustomPhase = getParameters().getIdStopwatch();

		// A zero or negative stopwatch id means all phases; only a negative workflow id means all
		// workflows.
		String customPhaseCondition = idCustomPhase <= 0 ? "" : " AND cph.idCustomPhase = " + idCustomPhase;
		String wfCondition = idWorkflow < 0 ? "" : " AND t.idWorkflow = " + idWorkflow;
		
		// For example, 600 minutes times 1/480 gives 1.25, which the integer cast turns into
		// bucket 1. The same expression is repeated in the GROUP BY so rows are grouped by bucket,
		// not by raw minutes. The factor is written into the SQL text through String.format.
		String discreteDuration = String.format("cast((durationMinutes * %s) AS integer)", TIME_CONVERSION_FACTOR);

		query.append(" SELECT cph.idCustomPhase, ");
		query.append(discreteDuration);
		query.append(" AS duration , count(*) instanceCount ");
		query.append(" FROM GRPHASEINSTANCE c ");
		query.append(" INNER JOIN GRCUSTOMPHASE cph ON cph.idCustomPhase = c.idCustomPhase ");
		query.append(" INNER JOIN Task t ON t.idTask = cph.idTaskTo ");
		query.append(joins);
		query.append(String.format(" WHERE cph.idUser = %s ", getParameters().getIdUser()));
		query.append(conditions);
		query.append(dateCondition);
		query.append(customPhaseCondition);
		query.append(wfCondition);		
		query.append(" GROUP BY cph.idCustomPhase, ");
		query.append(discreteDuration);		
		query.append(" ORDER BY cph.idCustomPhase ");
		
		return query.toString();
	}

	@Override
	protected List<CountItem> buildResult(ResultSet rs) throws SQLException {
		log.logParameters("buildResult");

		List<CountItem> items = new ArrayList<CountItem>();
		CountItem item = null;
		
		while (rs.next()) {
			item = new CountItem();

			// Columns are read by position: idCustomPhase goes to the name as a string, the day
			// bucket to the id, and instanceCount to the value.
			item.setName(rs.getString(1));
			item.setId(rs.getInt(2));
			item.setValue(rs.getInt(3));
			
			items.add(item);							
		}

		return items;
	}
}
