/*
 * Filters by user id: process report sets compare the case's idCreatorUser directly, while task
 * report sets require a current assignment or state-log entry whose idUser is selected.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.Collection;

public class UserSlicer extends BaseSlicer {
	
	public UserSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}
	
	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		String condition = null;
		switch (reportSetType) {
		case PROCESS_BAM:
		case PROCESS_ANALYTICS:
			condition = createDisjuntiveClause("c", "idCreatorUser", value);
			break;
		case TASK_BAM:
		case RESOURCE_MONITOR_BAM:
			// "NULL" is dropped here; if it is the only value the clause is empty, and the EXISTS
			// then accepts any non-deleted assignment of the work item.
			condition = createDisjuntiveClause("cassig", "idUser", value, /*addNullClause*/false);
			condition = createExistsClause("CURRENTASSIGNEE", "cassig", condition);
			break;
		case TASK_ANALYTICS:
			condition = createDisjuntiveClause("wisl", "idUser", value, /*addNullClause*/false);
			condition = createExistsClause("WISTATELOG", "wisl", condition);
			break;
		default:
			throw new UnsupportedOperationException("ReportSet Not Supported: " + reportSetType);
		}
		return "(" + condition + ")";
	}
	
}
