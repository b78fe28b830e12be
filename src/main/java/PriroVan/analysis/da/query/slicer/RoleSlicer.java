/*
 * Filters by role through USERROLE, built like PositionSlicer: the case creator's roles for
 * process report sets, and the roles of users on current assignments or on WISTATELOG entries in
 * state 4 or 7 for task report sets.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.Collection;

public class RoleSlicer extends BaseSlicer {
	
	public RoleSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}

	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		String condition = null;
		switch (reportSetType) {
		case PROCESS_BAM:
		case PROCESS_ANALYTICS:
			condition = createUserExistCondition("USERROLE", "usrRole", "idRole", value);
			break;
		case TASK_BAM:
		case RESOURCE_MONITOR_BAM:
			// CURRENTASSIGNEE rows count only when deleted = 0.
			condition = createWorkitemExistCondition("CURRENTASSIGNEE", "cassig", "USERROLE", "usrRole", "idRole", value);
			break;
		case TASK_ANALYTICS:
			condition = createWorkitemExistCondition("WISTATELOG", "wisl", "USERROLE", "usrRole", "idRole", value);
			break;
		default:
			throw new UnsupportedOperationException("ReportSet Not Supported: " + reportSetType);
		}
		return "(" + condition + ")";
	}
	
}
