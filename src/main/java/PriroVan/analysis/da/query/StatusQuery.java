/*
 * Maps rows of id, name and on-time, at-risk and overdue counts into Status objects. It tags each
 * row with the subclass's itemType. The subclass must set that field before the query runs, or
 * every Status carries null.
 */
package PriroVan.analysis.da.query;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.ItemType;
import PriroVan.analysis.da.query.vo.Status;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements the default behavior for queries that return PriroVan.analysis.da.query.vo.Status.
 * 
 */
public abstract class StatusQuery extends GenericQuery {
	
	private static final Logger log = LoggerFactory.getLogger(StatusQuery.class);

	/** The ItemType of all the items in the result set. */
	protected ItemType itemType = null;
		
	public StatusQuery(ParameterTO parameters) {
		super(parameters);
	}

	/** @see PriroVan.analysis.da.query.GenericQuery#executeQuery() */
	public Collection<Status> executeQuery() {
		// The cast holds because buildResult returns only Status elements.
		log.logParameters("executeQuery");
		Collection<Status> statusList = (Collection<Status>) super.executeQuery();
		return statusList;
	}

	/** @see PriroVan.analysis.da.query.GenericQuery#buildResult(java.sql.ResultSet) */
	protected Collection<Status> buildResult(ResultSet rs)
			throws SQLException {
		log.logParameters("buildResult");
		// Rows are added in result-set order, so the SQL's ORDER BY sets the list order.
		Collection<Status> statusList = new ArrayList<Status>();
		Status status = null;
		while (rs.next()) {
			status = new Status();
			// Columns are read by position: 1 id, 2 name, 3 on time, 4 at risk, 5 overdue.
			status.setId(rs.getInt(1));
			status.setName(rs.getString(2));
			// A NULL count reads as 0 under JDBC getInt.
			status.setOnTime(rs.getInt(3));
			status.setAtRisk(rs.getInt(4));
			status.setOverdue(rs.getInt(5));
			// The same itemType reference is stored on every row; it is read at this moment, not
			// when the query is built.
			status.setItemType(itemType);
			statusList.add(status);
		}	 
		return statusList;
	}

}
