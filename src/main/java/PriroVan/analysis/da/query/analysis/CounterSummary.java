/*
 * Builds and reads a per-counter summary of work items for one user: how many work items each
 * counter's tasks have, and across how many distinct cases. The SQL unions four sub-selects, one
 * for each pairing of the open and closed work item tables with the open and closed case tables.
 * Each sub-select is filtered by user, by an optional counter and workflow, and by a date window
 * chosen by the counter type. buildParameters must supply values in the same order as the ?
 * placeholders that buildQuery emits, and buildResult reads the columns by position.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.Counter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CounterSummary extends GenericQuery
{   
	private static final Logger log = LoggerFactory
		.getLogger(CounterSummary.class);
	
	public CounterSummary (ParameterTO parameters)
	{
		super(parameters);
	}

	/**
	 * Emits user id, start date and end date once per sub-select, matching each branch's three
	 * placeholders (co.idUser, then the two date bounds), so twelve values in all. Both dates are
	 * bound as java.sql.Date built from their millisecond value.
	 */
	@Override
	protected Collection<QueryParameter> buildParameters()
	{
		log.logParameters("buildParameters");
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();

		Date dateFrom = getParameters().getDateFrom();
		Date dateTo = getParameters().getDateTo();

		// Four iterations because buildQuery repeats the same filter block in four UNION ALL
		// branches; changing the number of branches means changing this bound too.
		for (int i = 0; i < 4;i++)
		{
			params.add(new QueryParameter(ParameterType.INT, getParameters()
					.getIdUser()));
			params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
					dateFrom.getTime())));
			params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(
					dateTo.getTime())));			
		}

		return params;
	}

	@Override
	protected String buildQuery()
	{
		log.logParameters("buildQuery");
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();

		int idCounter = getParameters().getIdCounter();
		int idWorkflow = getParameters().getIdWorkFlow();
		// A counter id of 0 or below drops the counter filter, while 7 yields " AND co.idCounter =
		// 7". The workflow filter is dropped only for negative ids, so a workflow id of 0 is still
		// applied.
		String counterCondition = idCounter<=0 ? "" :" AND co.idCounter = " + idCounter;
		String wfCondition = idWorkflow<0 ? "" :" AND t.idWorkflow = " + idWorkflow;
		String dateCondition = null;
		
		// The counter type decides which date the two placeholders compare: case creation for
		// CREATED_CASES, work item entry for ABSOLUTE_COUNTER. Both bounds are inclusive.
		switch (getParameters().getCounterType()){
		case CREATED_CASES :			
			dateCondition = " AND c.casCreationDate >= ? AND c.casCreationDate <= ? ";
			 break;
		case ABSOLUTE_COUNTER :			
			dateCondition = " AND wi.wiEntryDate >= ? AND wi.wiEntryDate <= ? ";
			break;
		}
		
		//Open instances
		query.append(" SELECT idCounter, counterDisplayName, SUM(instances) instances, count(distinct(idCase)) cases ");
		query.append(" FROM ");
		query.append(" ( ( ");
		query.append("     SELECT co.idCounter, co.counterDisplayName, count(*) instances, wi.idCase ");
		query.append("     FROM WORKITEM wi ");		
		query.append("     INNER JOIN WFCASE c on wi.idCase = c.idCase ");
		query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
		query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
		query.append(joins);
		query.append("     WHERE co.idUser = ? ");
		query.append(conditions);
		query.append(wfCondition);
		query.append(counterCondition);
		query.append(dateCondition);	
		// Grouping by case inside each branch makes count(*) the number of work items per counter
		// and case, which lets the outer query count cases separately.
		query.append("     GROUP BY co.idCounter, co.counterDisplayName, wi.idCase ");
		query.append("   ) UNION ALL ( ");
		//Open instances on a closed case.
		query.append("     SELECT co.idCounter, co.counterDisplayName, count(*) instances, wi.idCase ");
		query.append("     FROM WORKITEM wi ");
		query.append("     INNER JOIN WFCASECL c on wi.idCase = c.idCase  ");
		query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
		query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
		query.append(joins);
		query.append("     WHERE co.idUser = ? ");
		query.append(conditions);
		query.append(wfCondition);
		query.append(counterCondition);
		query.append(dateCondition);
		query.append("     GROUP BY co.idCounter, co.counterDisplayName, wi.idCase ");
		query.append("   ) UNION ALL ( ");
		//Closed instances on an open case.
		query.append("     SELECT co.idCounter, co.counterDisplayName, count(*) instances, wi.idCase ");
		query.append("     FROM WORKITEMCL wi ");
		query.append("     INNER JOIN WFCASE c on wi.idCase = c.idCase  ");		
		query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
		query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
		query.append(joins);
		query.append("     WHERE co.idUser = ? ");
		query.append(conditions);
		query.append(wfCondition);
		query.append(counterCondition);
		query.append(dateCondition);	
		query.append("     GROUP BY co.idCounter, co.counterDisplayName, wi.idCase ");
		query.append("   ) UNION ALL ( ");
		//Closed instances on a case closed.
		query.append("     SELECT co.idCounter, co.counterDisplayName, count(*) instances, wi.idCase ");
		query.append("     FROM WORKITEMCL wi ");
		query.append("     INNER JOIN WFCASECL c on wi.idCase = c.idCase  ");
		query.append("     INNER JOIN TASK t ON wi.idTask = t.idTask ");
		query.append("     INNER JOIN GRCOUNTER co ON t.idTask = co.idTask ");
		query.append(joins);
		query.append("     WHERE co.idUser = ? ");
		query.append(conditions);
		query.append(wfCondition);
		query.append(counterCondition);
		query.append(dateCondition);
		query.append("     GROUP BY co.idCounter, co.counterDisplayName, wi.idCase ");
		query.append("   ) ) SUBQUERY ");
		// The outer grouping adds the per-case item counts into total instances and counts each
		// case once, even when it appears in more than one branch, such as a case with both open
		// and closed work items.
		query.append(" GROUP BY idCounter, counterDisplayName ");
				
		return query.toString();
	}	

	/**
	 * Maps each row by column position: counter id, display name, summed instances and distinct
	 * case count. An empty result gives an empty list.
	 */
	@Override
	protected List<Counter> buildResult(ResultSet rs) throws SQLException
	{
		log.logParameters("buildResult");
		Counter counter = null;
		List<Counter> counters = new ArrayList<Counter>();

		while (rs.next())
		{
			counter = new Counter();
			counter.setIdCounter(rs.getInt(1));
			counter.setDisplayName(rs.getString(2));
			counter.setTotalInstances(rs.getInt(3));
			counter.setCases(rs.getInt(4));
			counters.add(counter);
		}

		return counters;
	}
}
