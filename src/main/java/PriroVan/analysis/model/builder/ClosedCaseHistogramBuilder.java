/*
 * Turns a collection of closed cases into an area chart of how many cases took each whole number
 * of days. Durations are first bucketed and counted in a hashtable, tracking the smallest and
 * largest bucket. Every bucket in that range then becomes a category, including empty ones. It
 * also sets a vertical marker from the expected duration.
 */
package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.Area;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.SerieData;

import java.util.Collection;
import java.util.Hashtable;

/**
 * Builder for Closed Case Histogram report objects.
 *  
 */
public class ClosedCaseHistogramBuilder {

    private static final Logger log = LoggerFactory.getLogger(ClosedCaseHistogramBuilder.class);

    public Area build(Collection<Case> caseList, double expDuration) {
        log.logParameters("build");
        Area area = new Area();
        int duration = 0;
        int minDuration  = Integer.MAX_VALUE;
        int maxDuration  = Integer.MIN_VALUE;
        Hashtable<Integer, Integer> caseCount = new Hashtable<Integer, Integer>();
        for (Case itemCase : caseList){
            duration = itemCase.getDuration();
            //Get the duration days
            duration = (int) Math.rint((duration * 1.0)/ 480d);
            if (duration < minDuration){
                minDuration = duration;
            }
            if (duration > maxDuration){
                maxDuration = duration;
            }
            if (caseCount.containsKey(duration)){
                // A repeated bucket adds one to its stored count; the first case in a bucket
                // stores 1.
                caseCount.put(duration, caseCount.get(duration).intValue() + 1);
            }
            else {
                caseCount.put(duration, 1);
            }
        }
        SerieData serieData = new SerieData();
        int lineArea = 0;
        // Gaps between buckets are filled with zero. Buckets {1, 3} give categories 1, 2 and 3
        // with counts 1, 0 and 1. With no cases the minimum stays above the maximum, so the chart
        // has no categories and the marker is 0.
        for (int i = minDuration; i <= maxDuration; i++){
            int count = caseCount.containsKey(i) ? caseCount.get(i) : 0;
            area.addCategory(new Category(String.format("%d",i)));
            serieData.addValue(count);
            // lineArea counts the buckets at or below expDuration, so it is a category count, not
            // a duration. With buckets 1 to 5 and expDuration 2.5, buckets 1 and 2 count, which
            // gives 2.
            if (i <= expDuration){
                lineArea++;
            }
        }
        area.addSerie(serieData);
        area.setVLine(lineArea);
        area.setCaption(CResourceManager.get_RM().GetString("Analytics_chart_Workflow_CaseDurationByDay"));
        area.setAlias(ReportQueryType.His_Wfl_DurationHistogram.name());
        area.setXAxisName(CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_DurationDays"));
        area.setYAxisName(CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_CaseCount"));
        return area;
    }
}
