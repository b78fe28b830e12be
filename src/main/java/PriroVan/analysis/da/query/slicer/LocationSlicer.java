/*
 * Filters by location, including every descendant of the chosen locations. completeMemberList
 * first grows the id set through LOCATION.idParentLocation, then the ids are matched against
 * users' idLocation: the case creator (alias BA_u from the creator join) or, for task report sets,
 * users of matching work items inside an EXISTS subquery.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocationSlicer extends BaseSlicer {

	public LocationSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}

	@Override
	public List<String> createJoinList(boolean useOpenCases, boolean useClosedCases, int aliasIndex) {
		List<String> alSQLParts = new ArrayList<String>();
		String sNewPart = getUserCreatorJoin();
		alSQLParts.add(sNewPart);
		return alSQLParts;
	}
	
	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		String condition = null;
		// The returned collection is the one passed in, with descendants added to it in place, so
		// it must accept add when children exist.
		value = completeMemberList(value, "LOCATION", "idLocation", "idParentLocation");
		switch (reportSetType) { 
		case PROCESS_BAM:
		case PROCESS_ANALYTICS:
			condition = createDisjuntiveClause("BA_u", "idLocation", value);
			break;
		case TASK_BAM:
		case RESOURCE_MONITOR_BAM:
			condition = createDisjuntiveClause("usr", "idLocation", value);
			condition = createExistsClause("CURRENTASSIGNEE", "cassig", "WFUSER", "usr", condition);
			break;
		case TASK_ANALYTICS:
			condition = createDisjuntiveClause("usr", "idLocation", value);
			condition = createExistsClause("WISTATELOG", "wisl", "WFUSER", "usr", condition);
			break;
		default:
			throw new UnsupportedOperationException("ReportSet Not Supported: " + reportSetType);
		}
		return "(" + condition + ")";
	}
	
}
