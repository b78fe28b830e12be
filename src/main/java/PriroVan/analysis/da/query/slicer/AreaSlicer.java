/*
 * Builds the area filter for a report query: the join list carries only the creator-user join from
 * BaseSlicer, and the condition matches users' idArea against the selected ids. Process report
 * sets test the case creator through alias BA_u, while task report sets test the users of matching
 * work items inside an EXISTS subquery.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AreaSlicer extends BaseSlicer {
	
	public AreaSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}

	@Override
	public List<String> createJoinList(boolean useOpenCases, boolean useClosedCases, int aliasIndex) {
		List<String> alSQLParts = new ArrayList<String>();
		// For task report sets this is an empty string, which is still added to the list.
		String sNewPart = getUserCreatorJoin();
		alSQLParts.add(sNewPart);
		return alSQLParts;
	}

	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		String condition = null;
		switch (reportSetType) {
		case PROCESS_BAM:
		case PROCESS_ANALYTICS:
			condition = createDisjuntiveClause("BA_u", "idArea", value);
			break;
		case TASK_BAM:
		case RESOURCE_MONITOR_BAM:
			condition = createDisjuntiveClause("usr", "idArea", value);
			condition = createExistsClause("CURRENTASSIGNEE", "cassig", "WFUSER", "usr", condition);
			break;
		case TASK_ANALYTICS:
			condition = createDisjuntiveClause("usr", "idArea", value);
			condition = createExistsClause("WISTATELOG", "wisl", "WFUSER", "usr", condition);
			break;
		default:
			throw new UnsupportedOperationException("ReportSet Not Supported: " + reportSetType);
		}
		return "(" + condition + ")";
	}
	
}
