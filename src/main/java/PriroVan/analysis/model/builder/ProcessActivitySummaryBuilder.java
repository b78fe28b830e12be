package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.vo.ProcessActivity;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.PActivitySummary;

/**
 * Builds process activity summary for business analytics
 * 
 *
 */
public class ProcessActivitySummaryBuilder {

	/** Parameters selected for the report. */
	private ParameterTO parameters = null;
	
	private static final Logger log = LoggerFactory.getLogger(ProcessActivitySummaryBuilder.class);
	
	/**
	 * Instantiates a new process activity summary builder.
	 * 
	 * @param parameters The set of parameters
	 */
	public ProcessActivitySummaryBuilder(ParameterTO parameters) {
		this.parameters = parameters;
	}

	/**
	 * Builds the process activity report.
	 * 
	 * @return the built process activity report
	 */
	public PActivitySummary build() {
		
		ReportQueryFacade rqf = new ReportQueryFacade();
		ProcessActivity processActivity = rqf.findProcessActivitySummary(parameters);
		return build(processActivity);
	}
	
	/**
	 * Builds the process activity report for a given ProcessActivity
	 * 
	 * @param processActivity ProcessActivity
	 * @return The built Process Activity report
	 */
	public PActivitySummary build(ProcessActivity processActivity) {
	    log.logParameters("build");
		PActivitySummary summary = new PActivitySummary();
		int totalOpen = processActivity.getTotalOpen();
		int totalClosed = processActivity.getTotalClosed();
		int totalAborted = processActivity.getTotalAborted();
		summary.setNewCases(totalOpen);
		summary.setClosedCases(totalClosed);
		summary.setAbortedCases(totalAborted);
		// Effectiveness is the number of closed cases as a percentage of the open count, for
		// example 30 closed of 40 open gives 75. It is 0 when nothing is open, which avoids
		// dividing by zero. It can go above 100.
		double effectiveness = (totalOpen > 0) ? (totalClosed * 1d / totalOpen) * 100d : 0d;
		
		summary.setEffectiveness(effectiveness);
		
		// Special fields
        summary.setCaption(CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_PActivitySummary"));
        summary.setAlias(ReportQueryType.His_Wfl_ActivitySummary.name());
		
		return summary;
	}	
}
