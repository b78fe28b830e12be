/*
 * Stateless bean that picks which case query to run for a report type. On each call it obtains the
 * report-set facade from the service locator and switches on the query type to choose a finder and
 * its flags. It logs the parameters, returns that finder's list and logs it as the return value.
 * Several query types share one finder, so the switch groups them with fall-through labels.
 */
package PriroVan.analysis.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.defs.ReportQueryType;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless(name = "CaseListModelFacadeBean")
@EJBs({@EJB(name = "ejb/ReportSetModelFacade", beanInterface = ReportSetModelFacade.class)})
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
public class CaseListModelFacadeBean implements CaseListModelFacade {

	private static final Logger log = LoggerFactory.getLogger(CaseListModelFacadeBean.class);

	@Override
	public List<Case> getCaseList(ReportQueryType queryTye, ParameterTO params) {

		log.logParameters("getCaseList", queryTye, params);

		List<Case> caseList = null;

		ReportSetModelFacade facade = AnalysisServiceLocator.getInstance().getReportSetModelFacade();

		// A null queryTye makes this switch throw NullPointerException before any case runs. In
		// the findCasesByStatus calls, the second flag is true for every Onl_ type and false for
		// every His_ type. The first flag is true for Tsk and Res types and false for Wfl types,
		// and the findCasesByOverdue flag is likewise true only for Tsk.
		switch (queryTye) {
		case Onl_Wfl_GeneralAccomplishment:
			caseList = (List) facade.findCasesByStatus(params, false, true);
			break;
		case Onl_Wfl_AccompPie:
			caseList = (List) facade.findCasesByStatus(params, false, true);
			break;
		case Onl_Wfl_OverdueHistogram:
			caseList = (List) facade.findCasesByOverdue(params, false);
			break;
		case Onl_Tsk_AccompPie:
			caseList = (List) facade.findCasesByStatus(params, true, true);
			break;
		case Onl_Tsk_OverdueHistogram:
			caseList = (List) facade.findCasesByOverdue(params, true);
			break;
		case His_Wfl_AccompPie:
			caseList = (List) facade.findCasesByStatus(params, false, false);
			break;
		case His_Wfl_Activity:
			caseList = (List) facade.findCasesByActivity(params);
			break;
		case His_Wfl_ActivationRank:
			caseList = (List) facade.findCasesByActivationRanking(params);
			break;
		case Onl_Tsk_BasicMeasures:
		case Onl_Res_WorkInProgress:
		case Onl_Res_WorkInProgressByUser:
		case Onl_Res_WorkInProgressByUserMyTeam:
			caseList = (List) facade.findCasesByStatus(params, true, true);
			break;
		case His_Tsk_BasicMeasures:
			// With a case status set, this uses the status finder like the other Tsk types;
			// without one it falls back to the usage finder.
			if (params.getCaseStatus() != null) {
				caseList = (List) facade.findCasesByStatus(params, true, false);
			} else {
				caseList = (List) facade.findCasesByUsage(params);
			}
			break;
		case His_Tsk_ActivationPaths:
			caseList = (List) facade.findCasesByFrequentPath(params);
			break;
		case His_Sw_CycleTimeSummary:
		case His_Sw_LevelOfService:
		case His_Sw_CycleTimeSummary_Single:
		case His_Sw_LevelOfService_Single:
			caseList = (List) facade.findCasesByStopwatch(params);
			break;
		case His_Count_Summary:
		case His_Count_Summary_Single:
		case His_Count_Instances:
		case His_Count_Absolute_Instances:
			caseList = (List) facade.findCasesByCounter(params);
			break;
		default:
			// Reached by any enum constant not listed above, so no return value is logged.
			throw new RuntimeException("Invalid ReportQueryType:" + queryTye);
		}

		log.logReturnValue("getCaseList", caseList);
		return caseList;
	}

}
