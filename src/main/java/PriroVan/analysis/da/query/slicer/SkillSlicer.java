/*
 * Filters by skill through USERSKILL, matching idSkill for the case creator in process report sets
 * or for users tied to work items in task report sets.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.Collection;

public class SkillSlicer extends BaseSlicer {
	
	public SkillSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}

	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		String condition = null;
		switch (reportSetType) {
		case PROCESS_BAM:
		case PROCESS_ANALYTICS:
			// An empty value collection adds no idSkill test, so any creator with at least one
			// skill row passes.
			condition = createUserExistCondition("USERSKILL", "usrSkill", "idSkill", value);
			break;
		case TASK_BAM:
		case RESOURCE_MONITOR_BAM:
			condition = createWorkitemExistCondition("CURRENTASSIGNEE", "cassig", "USERSKILL", "usrSkill", "idSkill", value);
			break;
		case TASK_ANALYTICS:
			condition = createWorkitemExistCondition("WISTATELOG", "wisl", "USERSKILL", "usrSkill", "idSkill", value);
			break;
		default:
			throw new UnsupportedOperationException("ReportSet Not Supported: " + reportSetType);
		}
		return "(" + condition + ")";
	}

}
