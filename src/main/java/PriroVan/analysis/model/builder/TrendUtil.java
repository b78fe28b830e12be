package PriroVan.analysis.model.builder;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Groups dates into consecutive day, month or year buckets that cover the period given to the
 * constructor. getDateFormat stays null until build has run with a non-null date list.
 */
public class TrendUtil {
	
	private Calendar calendarFrom = Calendar.getInstance();
		
	private Calendar calendarTo;
	
	private DATE_RANGE dateRange;
	
	private String dateFormat;
		
    /**
     * The pattern matches the bucket unit chosen by findDateRange, so a caller can format bucket
     * dates the same way.
     */
    String getDateFormat() {
		return dateFormat;
	}

	private List<DateCountVO> dateCountList;
	
	private static final Logger log = LoggerFactory.getLogger(TrendUtil.class);
	
	private static long MILLSECS_PER_DAY = 24 * 60 * 60 * 1000;
	    
    private enum DATE_RANGE{
    	
    	DAYS,
    	
    	MONTHS,
    	
    	YEARS;
    	
    }
		
	/**
	 * Both calendars are set once here, and every later call to build reuses them.
	 */
	public TrendUtil(Date dateFrom, Date dateTo){
		calendarFrom.setTime(dateFrom);
		calendarTo = Calendar.getInstance();
		calendarTo.setTime(dateTo);
	}
	
    public List<DateCountVO> build(List<Date> dates){
		log.logParameters("build");
		return build(dates, null);
    }

    /**
     * With null dates nothing is rebuilt, and the list from an earlier call, or null, is returned.
     */
    public List<DateCountVO> build(List<Date> dates, List<Integer> durations){
		log.logParameters("build");
		if (dates != null){
			int range = findDateRange(calendarFrom, calendarTo);
			buildDateCountList(calendarFrom, range);
			populateDateCountList(dates, durations);
		}
		return dateCountList;
	}

	/**
	 * Chooses the grouping unit (days, months or years) from the length of the period
	 * and sets the matching date format.
	 * @param calendarFrom start of the period
	 * @param calendarTo end of the period
	 * @return number of buckets needed to cover the period
	 */
	private int findDateRange(Calendar calendarFrom, Calendar calendarTo) {
		log.logParameters("findDateRange", calendarFrom, calendarTo);
		int diff;
		// Inclusive day count: equal start and end instants give 1, and midnight on the 1st to
		// midnight on the 10th gives 10.
		long days = 1 + (calendarTo.getTimeInMillis() - calendarFrom.getTimeInMillis()) / MILLSECS_PER_DAY ;
		// Periods of up to 32 days get one bucket per day.
		if (days <= 32){
			dateRange = DATE_RANGE.DAYS;
			dateFormat = "yyyy/MM/dd";
			diff = Long.valueOf(days).intValue();
		} else if (days <= 366){
			dateRange = DATE_RANGE.MONTHS;
			dateFormat = "yyyy/MM";
			// 30-day months are assumed, so 100 days gives 100/30+1 = 4 month buckets.
			diff = Long.valueOf(days/30).intValue()+1;
		} else{
			dateRange = DATE_RANGE.YEARS;
			dateFormat = "yyyy";
			// Counts the calendar years touched, so a period ending two years after its start year
			// gives 3.
			diff = 1+calendarTo.get(Calendar.YEAR) - calendarFrom.get(Calendar.YEAR);
		}
		return diff;
	}

	/**
	 * Creates one empty bucket per unit, starting at the beginning of the first unit.
	 * @param calendarFrom start of the period
	 * @param range number of buckets
	 */
	private void buildDateCountList(Calendar calendarFrom, int range) {
		log.logParameters("buildDateCountList", calendarFrom, range);
		Calendar currentCalendar = Calendar.getInstance();
		switch (dateRange) {
	        case DAYS:
	        	// Each start is truncated to midnight of its unit boundary, so dates earlier in
	        	// the first unit still fall into the first bucket.
	        	currentCalendar.set(calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
	            break;
	        case MONTHS:
	        	currentCalendar.set(calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), 1, 0, 0, 0);
	            break;
	        case YEARS:
	        	currentCalendar.set(calendarFrom.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
	            break;
	        default:
	            throw new UnsupportedOperationException("Not supported");
        }
		// This replaces any list left by a previous build.
		dateCountList = new ArrayList<DateCountVO>();
		dateCountList.add(new DateCountVO(currentCalendar.getTime(), 0));
		// The first bucket is already added, so only range-1 more are appended.
		for (int i = 0 ; i<range - 1 ; i++){
			switch (dateRange) {
		        case DAYS:
		        	currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
		            break;
		        case MONTHS:
		        	currentCalendar.add(Calendar.MONTH, 1);
		            break;
		        case YEARS:
		        	currentCalendar.add(Calendar.YEAR, 1);
		            break;
		        default:
		            throw new UnsupportedOperationException("Not supported");
	        }
			dateCountList.add(new DateCountVO(currentCalendar.getTime(), 0));
		}
	}	

	/**
	 * Counts each date in its bucket and, when durations are given, stores the average duration per bucket.
	 * @param dates dates to count
	 * @param durations durations matching the dates by index, or null
	 */
	private void populateDateCountList(List<Date> dates, List<Integer> durations) {
		log.logParameters("populateDateCountList");
		Calendar calTo = Calendar.getInstance();
		Date date = null;
		for (int i=0 ; i < dates.size() ; i++){
			date = dates.get(i);
			// Buckets are half-open, from their start up to the next start. A date that matches no
			// bucket is not counted.
			for(DateCountVO dateCount : dateCountList){
				calTo.setTime(dateCount.getDate());
				switch (dateRange) {
			        case DAYS:
			        	calTo.add(Calendar.DAY_OF_MONTH, 1);
			            break;
			        case MONTHS:
			        	calTo.add(Calendar.MONTH, 1);
			            break;
			        case YEARS:
			        	calTo.add(Calendar.YEAR, 1);
			            break;
			        default:
			            throw new UnsupportedOperationException("Not supported");
		        }
				if (date.getTime() >= dateCount.getDate().getTime()
					&& date.getTime() < calTo.getTime().getTime()){
					dateCount.setCount(dateCount.getCount()+1);
					// durations must have at least as many entries as dates, and they are matched
					// by index.
					if (durations != null){
						dateCount.setTotalDuration(dateCount.getTotalDuration() + durations.get(i));
					}
					break;
				}
			}	
		}
		// After this pass totalDuration holds the integer average per bucket. Empty buckets keep
		// 0.
		if (durations != null){
			for(DateCountVO dateCount : dateCountList){
				if (dateCount.getCount() > 0){
					dateCount.setTotalDuration(dateCount.getTotalDuration()/dateCount.getCount());
				}
			}
		}
	}

}
