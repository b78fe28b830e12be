/*
 * Builds the activation trend line chart for a parameter set. It fetches the raw activation dates
 * from ReportQueryFacade and lets TrendUtil group them into date buckets spanning the parameters'
 * from and to dates. It then emits one category label and one value per bucket. The caption and
 * Y-axis labels come from the resource manager.
 */
package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.Line;
import PriroVan.analysis.model.reports.SerieData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p><b>ActivationTrendBuilder</b> class, builder class for activation trend report.</p>
 *
 */
public class ActivationTrendBuilder {

    /** The parameters. */
    private ParameterTO parameters = null;

    private static final Logger log = LoggerFactory.getLogger(ActivationTrendBuilder.class);

    /**
     * Instantiates a new activation trend builder.
     *
     * @param parameters The parameter set
     */
    public ActivationTrendBuilder(ParameterTO parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds the activation trend report. 
     *
     * @return the built activation trend report
     */
    public Line build() {
        log.logParameters("build");
        Line lines = new Line();

        ////////////////////////////////////////////////////////////////////
        /// Get data from DA
        ReportQueryFacade rqf = new ReportQueryFacade();
        // Each returned Date is one activation; counting is left to TrendUtil.
        List<Date> dates = rqf.findProcessActivityTrend(parameters);

        TrendUtil trendUtil = new TrendUtil(parameters.getDateFrom(), parameters.getDateTo());
        // Each DateCountVO pairs a bucket date with the number of activations that fall into it.
        List<DateCountVO> dateCountList = trendUtil.build(dates);

        // The label pattern comes from the same TrendUtil that chose the buckets, so labels match
        // the bucket size.
        SimpleDateFormat sdf = new SimpleDateFormat(trendUtil.getDateFormat());

        ///Building serie data data
        SerieData serieData = new SerieData();
        for (DateCountVO dateCount : dateCountList) {
            serieData.addValue(dateCount.getCount());
            // Values and categories are appended together, so value i in the serie belongs to
            // category i.
            lines.addCategory(new Category(sdf.format(dateCount.getDate())));
        }
        lines.addSerie(serieData);

        // Special fields
        lines.setCaption(CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_ActTrend"));
        // The alias is the enum constant's name, not its id.
        lines.setAlias(ReportQueryType.His_Wfl_ActivationTrend.name());
        lines.setYAxisName(CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_Activations"));
        return lines;
    }
}
