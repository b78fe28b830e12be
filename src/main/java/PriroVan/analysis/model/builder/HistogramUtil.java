package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.query.vo.CountItem;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.SerieData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Utility class used to build Histograms from data in a collection of CountItems.
 * 
 *
 */
public class HistogramUtil {
	
	private int totalRows = -1;
	
    private static final Logger log = LoggerFactory.getLogger(HistogramUtil.class);
	
	/**
	 * Creates a new instance of a <code>HistogramUtil</code>
	 * 
	 * @param totalRows  Total rows into the histogram series
	 */
	public HistogramUtil(int totalRows) {
		this.totalRows = totalRows;
	}
	
	/**
	 * Build the histogram data
	 * 
	 * @param items
	 * 		The count items to process
	 * 
	 * @return
	 * 		The histogram column
	 */
    public Column buildHistogram(Collection<CountItem> items) {
	    log.logParameters("buildHistogram");
		
		Column column = new Column();
		List<Integer> totals = new ArrayList<Integer>(); 
		// Rows start at zero so that indexes with no item still appear as 0.
		for (int i = 0; i < totalRows; i++) {
			totals.add(0);
		}
		int index = -1;
		boolean later = false;
		for (CountItem countItem : items) {
			// Item names must be integer row indexes; a name that is not numeric throws
			// NumberFormatException.
			index = Integer.parseInt(countItem.getName());
			// Indexes at or past the last row are added into the last row, which is then labeled
			// "later". Smaller indexes overwrite their row, so duplicate names keep only the last
			// value. A negative index throws.
			if (index >= totalRows)
			{
				totals.set(totalRows - 1, totals.get(totalRows - 1).intValue() + countItem.getValue());
				later = true;
			}
			else
				totals.set(index, countItem.getValue());
		}

		Calendar calendar = Calendar.getInstance();
		// Starting one day back means the first increment makes row 0 today, row 1 tomorrow, and
		// so on.
		calendar.add(Calendar.DATE, -1);
		
		SerieData serieData = new SerieData();
		for (int i=0; i < totalRows; i++)
		{
			serieData.addValue(totals.get(i));
			calendar.add(Calendar.DATE, 1);
			SimpleDateFormat sdf = new SimpleDateFormat("d/MMM");
			column.addCategory(new Category(i, sdf.format(calendar.getTime())));
		}
		
		column.addSerie(serieData);	
		
		// Only the last category is renamed, and only when something overflowed into it.
		if (later)
		{
			column.getCategories().get(totalRows - 1).setName(CResourceManager.get_RM().GetString("BAM_lbl_Later"));
		}
		
		return column;
	}
}
