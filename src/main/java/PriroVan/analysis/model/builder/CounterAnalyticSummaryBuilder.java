/*
 * Wraps a list of counters in a CounterAnalyticSummary. When a positive total of created cases is
 * given, it fills each counter's share of that total. It then picks the alias, id and caption from
 * the parameters' counter type and from whether one counter or all counters were requested. The
 * counters passed in are updated in place and stored on the summary.
 */
package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.Counter;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.CounterAnalyticSummary;

import java.util.List;

/**
 * Builder for Counter Analytic Summary Report objects.
 *
 */
public class CounterAnalyticSummaryBuilder {

    private static final Logger log = LoggerFactory.getLogger(CounterAnalyticSummaryBuilder.class);

    public CounterAnalyticSummary build(ParameterTO parameters, List<Counter> counterList) {
        // -1 marks the total as unknown, so the percentage step is skipped and -1 is stored as the
        // total.
        return build(parameters, counterList, -1);
    }

    public CounterAnalyticSummary build(ParameterTO parameters, List<Counter> counterList, int totalCreatedCases) {
        log.logParameters("build", parameters);
        CounterAnalyticSummary summary = new CounterAnalyticSummary();
        summary.setTotalCreatedCases(totalCreatedCases);
        // This guard avoids dividing by zero or by a negative total. When it fails, each counter
        // keeps whatever percentage it already had.
        if (totalCreatedCases > 0) {
            for (Counter c : counterList) {
                // The value is a fraction, not a percent. For example, 25 cases out of 200 gives
                // 0.125.
                c.setPercentage(c.getCases() * 1.0d / totalCreatedCases);
            }
        }
        summary.setCounterList(counterList);
        // Special fields
        switch (parameters.getCounterType()) {
            // A positive idCounter selects the single-counter variant; zero or a negative id
            // selects the summary over all counters.
            case CREATED_CASES:
                if (parameters.getIdCounter() > 0) {
                    summary.setAlias(ReportQueryType.His_Count_Summary_Single.name());
                    summary.setId(ReportQueryType.His_Count_Summary_Single.getId());
                } else {
                    summary.setAlias(ReportQueryType.His_Count_Summary.name());
                    summary.setId(ReportQueryType.His_Count_Summary.getId());
                }
                summary.setCaption(CResourceManager.get_RM().GetString("Analytics_lbl_CycleTimeSummary"));
                break;
            // This follows the same single-or-all choice, using the absolute counter report types.
            // The caption key is the same one used for created cases.
            case ABSOLUTE_COUNTER:
                if (parameters.getIdCounter() > 0) {
                    summary.setAlias(ReportQueryType.His_Count_Absolute_Summary_Single.name());
                    summary.setId(ReportQueryType.His_Count_Absolute_Summary_Single.getId());
                } else {
                    summary.setAlias(ReportQueryType.His_Count_Absolute_Summary.name());
                    summary.setId(ReportQueryType.His_Count_Absolute_Summary.getId());
                }
                summary.setCaption(CResourceManager.get_RM().GetString("Analytics_lbl_CycleTimeSummary"));
                break;
            default:
                // Any other counter type stops the build with an exception, and nothing is
                // returned.
                throw new UnsupportedOperationException("Counter Type not supported." + parameters.getCounterType());
        }
        return summary;
    }
}
