/*
 * Filters by position held through USERPOSITION: process report sets test whether the case creator
 * holds a selected position, and task report sets test whether a user on a matching work item
 * does.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.Collection;

public class PositionSlicer extends BaseSlicer {

	public PositionSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}

	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		String condition = null;
		switch (reportSetType) {
		case PROCESS_BAM:
		case PROCESS_ANALYTICS:
			// With {"5","NULL"} the result is EXISTS for idPosition IN (5) OR NOT EXISTS any
			// position row; "NULL" alone yields only the NOT EXISTS part.
			condition = createUserExistCondition("USERPOSITION", "usrPosition", "idPosition", value);
			break;
		case TASK_BAM:
		case RESOURCE_MONITOR_BAM:
			condition = createWorkitemExistCondition("CURRENTASSIGNEE", "cassig", "USERPOSITION", "usrPosition", "idPosition", value);
			break;
		case TASK_ANALYTICS:
			condition = createWorkitemExistCondition("WISTATELOG", "wisl", "USERPOSITION", "usrPosition", "idPosition", value);
			break;
		default:
			throw new UnsupportedOperationException("ReportSet Not Supported: " + reportSetType);
		}
		return "(" + condition + ")";
	}
	
}
