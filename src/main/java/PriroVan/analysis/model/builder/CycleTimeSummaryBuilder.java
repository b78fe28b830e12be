package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.CycleTimeSummary;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Build cycletime summary report.
 *  In business analytics, this report is used for closed case reports
 *
 */
public class CycleTimeSummaryBuilder {

    /** The set of parameters. */
    private ParameterTO parameters = null;

    /** The Decimal Format for doubles. */
    private DecimalFormat dFormat = new DecimalFormat("#.####");

    private static final Logger log = LoggerFactory.getLogger(CycleTimeSummaryBuilder.class);

    /**
     * Instantiates a new cycle time summary builder.
     *
     * @param parameters The parameter set 
     */
    public CycleTimeSummaryBuilder(ParameterTO parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds the cycle time summary report.
     *
     * @return the built cycle time summary report
     */
    public CycleTimeSummary build() {
        //Find all closed cases into the range of dates and the
        //work flow if it was specified into the parameters
        ReportQueryFacade rqf = new ReportQueryFacade();
        Collection<Case> caseList = rqf.findClosedCaseMeasures(parameters);
        // Callers that already hold the case list can use the overload and skip the query.
        return build(caseList);
    }

    /**
     * Build the report with the case list 
     * @param caseList The closed cases to build the report
     * @return The CycleTimeSummaryReport
     */
    public CycleTimeSummary build(Collection<Case> caseList) {
    	
    log.logParameters("build");
    	
        CycleTimeSummary cycleTimeSummary = new CycleTimeSummary();
        // Set basic measures:
        // - Total Cases
        // - On time Cases
        // - Average Duration
        // - Std Deviation
        setBasicMeasures(cycleTimeSummary, caseList);
        // Set the expected duration
        double estDuration = findEstimatedDuration();
        // Both the averages and the expected duration are in days, so they can be compared
        // directly.
        cycleTimeSummary.setExpDuration(estDuration);
        
        // Special fields
        cycleTimeSummary.setCaption(CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_CycleTimeSummary"));
        cycleTimeSummary.setAlias(ReportQueryType.His_Wfl_CycleTimeSummary.name());
        return cycleTimeSummary;
    }

    /**
     * Sets the basic measures to the report
     *
     * @param cycleTimeSummary The cycle time summary
     * @param caseList the collection of closed cases
     */
    private void setBasicMeasures(CycleTimeSummary cycleTimeSummary, Collection<Case> caseList)
    {
        log.logParameters("setBasicMeasures");

        int onTimeCases = 0;
        double duration = 0;
        Date solDate = null;
        Date estSolDate = null;
        for (Case itemCase : caseList) {
            solDate = itemCase.getSolutionDate();
            estSolDate = itemCase.getEstimatedSolutionDate();
            duration += itemCase.getDuration();

            // A case counts as on time only when it was solved strictly before its estimated date.
            // Either date being null throws a NullPointerException.
            if (solDate.getTime() < estSolDate.getTime()) {
                onTimeCases++;
            }
        }

        //Get the total cases
        //Get the total on time cases
        //Get the avg duration
        int totalCases = caseList.size();
        double avgDuration = (totalCases == 0) ? 0d : (duration / totalCases);
        // Durations are stored in units of 480 per day, so a 960 average becomes 2 days.
        avgDuration = avgDuration / 480d;   //Change to days
        //Get the operation (x - y)^2
        double sqDurationSum = 0d;
        for (Case itemCase : caseList) {
            // The squared deviations are taken in days so they match avgDuration.
            duration = (itemCase.getDuration() * 1d)/ 480d;
            sqDurationSum += Math.pow(duration - avgDuration, 2d);
        }

        // This is the sample variance with n-1 in the divisor. With fewer than two cases it is set
        // to 0 to avoid dividing by zero.
        double variance = (totalCases < 2) ? 0d : sqDurationSum / (totalCases - 1);
        double stDeviation = (totalCases == 0) ? 0d : Math.sqrt(variance);

        cycleTimeSummary.setClosedCases(totalCases);
        cycleTimeSummary.setOnTimeCases(onTimeCases);

        try {
            // Formatting and reparsing rounds to at most four decimals, for example 2.123456
            // becomes 2.1235.
            cycleTimeSummary.setAvgDuration(dFormat.parse(dFormat.format(avgDuration)).doubleValue());
        	cycleTimeSummary.setStdDeviation(dFormat.parse(dFormat.format(stDeviation)).doubleValue());
        } catch (ParseException ex) {
        	throw new RuntimeException(ex);            
        }
    }

    /**
     * Find the expected duration in days of the workflow
     *
     * @return the double that contains the expected duration
     */
    private double findEstimatedDuration() {
        log.logParameters("findEstimatedDuration");

        //Search the maximum estimated duration for the cases
        //We need to use a Workflow facade to solve this problem
        double estDuration = 0d;
        WorkflowFacade wf = AnalysisServiceLocator.getInstance().getWorkFlowFacade();
        //If there is no selected process in the wizard, we must scan
        //the processes for each class and find what is the maximum measure
        //for each of the processes and return the maximum for all of them
        List<Workflow> workflows = null;
        // An id of zero or less means no single workflow was chosen, so the largest estimate among
        // the class's active workflows is used.
        if (parameters.getIdWorkFlow() <= 0) {
            workflows = wf.findActiveByWFClass(parameters.getIdWFClass());
            for (Workflow w : workflows) {
                // Workflows with no estimate are skipped. If none has one, the result stays 0.
                if ((w.getWfEstimatedDuration() != null) && (w.getWfEstimatedDuration().intValue() > estDuration)) {
                    estDuration = w.getWfEstimatedDuration().intValue();
                }
            }

        } else { //Searching a single workflow measure
            // A missing estimate on the chosen workflow gives 0.
            Workflow w = wf.find(parameters.getIdWorkFlow());
            estDuration = (w.getWfEstimatedDuration() != null) ? w.getWfEstimatedDuration().intValue() : 0d;
        }

        // Converted to days in the same 480-per-day unit as the case durations.
        estDuration = estDuration / 480d;   //Change to days
        log.logReturnValue("findEstimatedDuration", estDuration);
        try {
            return dFormat.parse(dFormat.format(estDuration)).doubleValue();
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }
    }
}
