/*
 * Lists phase instances that can be derived from closed work items but are not yet stored. For
 * each custom phase and case, it pairs the phase's start task with its end task within that same
 * case. No placeholders are used, so buildParameters returns an empty collection and the optional
 * stopwatch and user filters are written into the SQL as literals. buildResult turns each grouped
 * row into a PhaseInstance.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.PhaseInstance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PhaseInstances extends GenericQuery
{
	private static final Logger log = LoggerFactory
		.getLogger(PhaseInstances.class);
	
	public PhaseInstances (ParameterTO parameters)
	{
		super(parameters);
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
		// Optional filters, each applied only for ids of 0 or above; they start with AND because
		// they are appended after the NOT EXISTS clause. Stopwatch 3 with user -1 gives " AND
		// idCustomPhase = 3".
		String where="";
		
		// Unsynchronized Phase instances
		if (getParameters().getIdStopwatch() >= 0)
			where += " AND idCustomPhase = " + getParameters().getIdStopwatch();
		if (getParameters().getIdUser() >= 0)
			where += " AND idUser = " + getParameters().getIdUser();

		// The start date is the earliest entry of a start-task work item and the end date the
		// latest solution of an end-task work item in the same case; the duration is the literal
		// -1.
		query.append(" SELECT cph.idCustomPhase idCustomPhase, wiFrom.idCase idCase, min(wiFrom.wiEntryDate) dateFrom, max (wiTo.wiSolutionDate) dateTo, -1 durationMinutes");
		query.append(" FROM GRCUSTOMPHASE cph ");
		query.append(" INNER JOIN VWBA_WFE_WORKITEMCL wiFrom ON wiFrom.idTask = cph.idTaskFrom ");
		query.append(" INNER JOIN VWBA_WFE_WORKITEMCL wiTo ON (wiTo.idTask = cph.idTaskTo AND wiTo.idCase = wiFrom.idCase)");
		query.append(" WHERE ");
		// Skips any phase and case pair that already has a GRPHASEINSTANCE row.
		query.append("     NOT EXISTS (");
		query.append("         SELECT idPhaseInstance FROM GRPHASEINSTANCE pinst ");
		query.append("         WHERE (idCustomPhase = cph.idCustomPhase AND idCase = wiFrom.idCase)");
		query.append("     )");
		query.append(where);
		query.append(" GROUP BY cph.idCustomPhase, wiFrom.idCase ");
		
		return query.toString();
	}

	/**
	 * Reads the five columns by position and keeps the -1 duration as it comes from the query.
	 */
	@Override
	protected List<PhaseInstance> buildResult (ResultSet rs)
			throws SQLException
	{
		log.logParameters("buildResult");
		List<PhaseInstance> phaseInstanceList = new ArrayList<PhaseInstance>();
		PhaseInstance phaseInstance = null;
		
		while (rs.next())
		{
			phaseInstance = new PhaseInstance();
			phaseInstance.setIdCustomPhase(rs.getInt(1));
			phaseInstance.setIdCase (rs.getInt(2));			
			phaseInstance.setDateFrom(rs.getTimestamp(3));			
			phaseInstance.setDateTo(rs.getTimestamp(4));			
			phaseInstance.setDuration(rs.getInt(5));
			
			phaseInstanceList.add (phaseInstance);
		}

		return phaseInstanceList;
	}

}
