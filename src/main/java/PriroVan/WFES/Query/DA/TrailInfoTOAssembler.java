package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.vo.TrailEntries;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Maps trail query rows into TrailEntries; it reads columns by name, so the queries must keep
 * these aliases.
 */
class TrailInfoTOAssembler
{
	/**
	 * Builds the {@link TrailEntries} value object from the trail query
	 * result. When the trail query returns no rows, an entry is created for
	 * each row of the closed query, carrying only the case and task ids.
	 * 
	 * @param rs
	 *            {@link ResultSet} object with the trail query result
	 * @param closedRs
	 *            {@link ResultSet} object used when the trail query is empty
	 * @return {@link TrailEntries} collection of trail entries with the trail
	 *         data.
	 * @throws SQLException
	 */
	TrailEntries assemble(ResultSet rs, ResultSet closedRs) throws SQLException {
		TrailEntries trailEntries = new TrailEntries();
		TrailEntries.TrailEntry trailEntry = null;
		// Drains rs fully before closedRs is read; each row becomes one entry in result order.
		while (rs.next()) {
			trailEntry = new TrailEntries.TrailEntry();
			// getInt returns 0 for SQL NULL, so a missing id reads as 0 rather than failing.
			trailEntry.setId(rs.getInt("idTransitionLog"));
			trailEntry.setCaseId(rs.getInt("idCase"));
			trailEntry.setTransitionId(rs.getInt("idTransition"));
			trailEntry.setUserId(rs.getInt("idUser"));
			trailEntry.setEntryDate(rs.getTimestamp("tlEntryDate"));
			trailEntry.setTaskFromId(rs.getInt("idTaskFrom"));
			trailEntry.setTaskToId(rs.getInt("idTaskTo"));
			trailEntry.setWorkItemFromId(rs.getInt("idWorkItemFrom"));
			trailEntry.setWorkItemToId(rs.getInt("idWorkItemTo"));
			// Nullable text columns become empty strings so callers never see null names.
			trailEntry.setUserFullName(rs.getString("fullName") != null ? rs.getString("fullName") : "");
			trailEntry.setUserName(rs.getString("userName") != null ? rs.getString("userName") : "");
			trailEntry.setUserDomain(rs.getString("domain") != null ? rs.getString("domain") : "");
			trailEntry.setUserPositionId(rs.getInt("idPosition"));
			trailEntry.setUserAreaId(rs.getInt("idArea"));
			trailEntry.setUserLocationId(rs.getInt("idLocation"));
			trailEntry.setUserPositionName(rs.getString("posDisplayName") != null ? rs.getString("posDisplayName") : "");
			trailEntry
					.setUserLocationName(rs.getString("locDisplayName") != null ? rs.getString("locDisplayName") : "");
			trailEntry.setUserAreaName(rs.getString("areaDisplayName") != null ? rs.getString("areaDisplayName") : "");
			trailEntries.addTrailEntry(trailEntry);
		}
		// The closed query is only read when the trail query gave no rows; if both are empty an
		// empty collection is returned.
		if (trailEntries.getCount() <= 0) {
			while (closedRs.next()) {
				trailEntry = new TrailEntries.TrailEntry();
				trailEntry.setId(0);
				trailEntry.setCaseId(closedRs.getInt("idCase"));
				trailEntry.setTransitionId(0);
				trailEntry.setUserId(0);
				// These entries have no logged date, so the current time is used; two calls on the
				// same case yield different dates.
				trailEntry.setEntryDate(Calendar.getInstance().getTime());
				// Only the case and the task become known here; every other id is 0 and every name
				// empty.
				trailEntry.setTaskFromId(closedRs.getInt("idTask"));
				trailEntry.setTaskToId(0);
				trailEntry.setWorkItemFromId(0);
				trailEntry.setWorkItemToId(0);
				trailEntry.setUserFullName("");
				trailEntry.setUserName("");
				trailEntry.setUserDomain("");
				trailEntry.setUserPositionId(0);
				trailEntry.setUserAreaId(0);
				trailEntry.setUserLocationId(0);
				trailEntry.setUserPositionName("");
				trailEntry.setUserLocationName("");
				trailEntry.setUserAreaName("");
				trailEntries.addTrailEntry(trailEntry);
			}
		}
		return trailEntries;
	}
}
