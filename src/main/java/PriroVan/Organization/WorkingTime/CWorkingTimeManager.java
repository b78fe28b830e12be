/*
 * Shifts dates by a number of working minutes and counts the working minutes between two dates. A
 * working time schema supplies per-day data with numbered time ranges, and a holiday schema
 * supplies dates to skip. getSolutionDate moves forward and getEstimatedDate moves backward for
 * negative durations. Both first snap the start with getNextValidTime or getPreviousValidTime,
 * then walk the day's ranges, using up minutes until the remainder fits. getEffectiveDuration
 * snaps both ends forward and adds range lengths between them. Holiday tables are loaded once per
 * schema id into the global cache under "HOL", and every DateTime handed to another call is passed
 * as a MemberwiseClone copy.
 */
package PriroVan.Organization.WorkingTime;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.Organization.COrganizationManager;
import PriroVan.Organization.CTimeDataCollection;
import PriroVan.Organization.CWorkingTimeData;
import PriroVan.Organization.CWorkingTimeSchema;
import PriroVan.Organization.DA.CWorkingTimeManagerDA;

import system.Collections.hashtable;
import system.Convert;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.TimeSpan;
import system.math;

/// Class for manage application working time
public class CWorkingTimeManager extends Objectpeer
{
    
    public static final String AN_iNET = "prirovan.organization";


    /**
     * Convenience overload for a schema object with no user; it passes user id 0 to the
     * five-argument form.
     */
    public static DateTime getSolutionDate(DateTime dtFromDate, int iDuration, CWorkingTimeSchema wtSchema, int iHolidaySchemaId)
    {
        DateTime result = new DateTime();
        result = (DateTime)getSolutionDate((DateTime)dtFromDate.MemberwiseClone(), iDuration, wtSchema, iHolidaySchemaId, 0).MemberwiseClone();
        return result;
    }
    

    /**
     * Overload by schema id with no user; it delegates to the id-based five-argument form with
     * user id 0.
     */
    public static DateTime getSolutionDate(DateTime dtFromDate, int iDuration, int wtSchemaId, int iHolidaySchemaId)
    {
        DateTime result = new DateTime();
        result = (DateTime)getSolutionDate((DateTime)dtFromDate.MemberwiseClone(), iDuration, wtSchemaId, iHolidaySchemaId, 0).MemberwiseClone();
        return result;
    }
    
    
    /**
     * Resolves the schema id through the organization manager singleton, then runs the forward
     * calculation. If the lookup yields null, the called overload returns the start date
     * unchanged.
     */
    public static DateTime getSolutionDate(DateTime dtFromDate, int iDuration, int wtSchemaId, int iHolidaySchemaId, int iUserId)
    {			
        CWorkingTimeSchema wts = null;
        DateTime result = new DateTime();
        wts = COrganizationManager.GetInstance().getWorkingTimeSchema(wtSchemaId);
        result = (DateTime)getSolutionDate((DateTime)dtFromDate.MemberwiseClone(), iDuration, wts, iHolidaySchemaId, iUserId).MemberwiseClone();
        return result;
    }
    

    /**
     * Forward search: returns the moment reached after iDuration working minutes from dtFromDate,
     * skipping non-working days, holidays and gaps between ranges.
     */
    public static DateTime getSolutionDate(DateTime dtFromDate, int iDuration, CWorkingTimeSchema wtSchema, int iHolidaySchemaId, int iUserId)
    {
        DateTime dtCurrDate	= new DateTime();
        DateTime dtSolutionDate	= new DateTime();
        DateTime dtCurrTime	= new DateTime();
        DateTime result = new DateTime();        
        CTimeDataCollection timeDataColl = null;
        boolean bCalculated	= false;
        CWorkingTimeData oWorkingTimeData = null;
        int iRange = 0;
        int iAvailableMinutes = 0;
        TimeSpan timeRange = new TimeSpan();		
        dtCurrDate = (DateTime)dtFromDate.MemberwiseClone();
        dtSolutionDate = (DateTime)dtFromDate.MemberwiseClone();
        // Zero and negative durations return the start as is; backward shifts are handled by
        // getEstimatedDate.
        if (iDuration <= 0)
        {
            result = (DateTime)dtFromDate.MemberwiseClone();
            return result;
        }
        if (wtSchema == null)
        {
            result = (DateTime)dtFromDate.MemberwiseClone();
            return result;
        }
        timeDataColl = wtSchema.get_WorkingTimeDataCollection();
        // Snapping first makes the loop start inside a working range, so the range tests below see
        // a time that belongs to one.
        dtCurrDate = (DateTime)getNextValidTime((DateTime)dtCurrDate.MemberwiseClone(), wtSchema, iHolidaySchemaId).MemberwiseClone();
        bCalculated	= false;
        while (!bCalculated)
        {
            //will find the next valid time array according with the current time
            oWorkingTimeData = wtSchema.get_WorkingTimeDataCollection().get_Item((DateTime)dtCurrDate.MemberwiseClone());
            //It is working day?
            if (IsWorkingDay(oWorkingTimeData, iHolidaySchemaId, (DateTime)dtCurrDate.MemberwiseClone()))
            {
                //Valid working day
                for (iRange = 1; iRange <= 5; iRange++)
                {
                    timeRange = new TimeSpan();
                    // Minutes from the current time to the end of this range, or zero once the
                    // range end has passed.
                    timeRange = (TimeSpan)getAvailableMinutes(oWorkingTimeData, iRange, (DateTime)dtCurrDate.MemberwiseClone()).MemberwiseClone();
                    // The remainder fits in this range, so the answer is the current time plus the
                    // remainder. Example: at 10:00 in a 09:00–12:00 range with 90 minutes left,
                    // 120 minutes are available and the result is 11:30.
                    if (timeRange.get_TotalMinutes() >= iDuration)
                    {
                        //This must be in the range
                        dtSolutionDate = (DateTime)dtCurrDate.AddMinutes(iDuration).MemberwiseClone();
                        bCalculated = true;
                        break;
                    }
                    else if (isTimeInRange(oWorkingTimeData, iRange, (DateTime)dtCurrDate.MemberwiseClone()))
                    {
                        //The range has not enough minutes: consume them and move to the next range.
                        iAvailableMinutes = Convert.ToInt32(timeRange.get_TotalMinutes());

                        // When the following range is configured, the clock jumps to its start
                        // instead of the current range end, so the gap between ranges is not
                        // counted. Example: ranges 09:00–12:00 and 13:00–17:00, at 11:00 with 120
                        // minutes left: 60 are used, the clock jumps to 13:00 with 60 left, and
                        // the next pass gives 14:00.
                        if (isValidTimeRange(timeDataColl.get_Item((DateTime)dtCurrDate.MemberwiseClone()), iRange + 1))
                        {
                            dtCurrTime = (DateTime)timeDataColl.get_Item((DateTime)dtCurrDate.MemberwiseClone()).getWorkTimeRange(iRange + 1)[0].MemberwiseClone();
                            dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), dtCurrTime.get_Hour(), dtCurrTime.get_Minute(), dtCurrTime.get_Second());
                        }
                        else
                        {
                            // With no following range, the clock moves to the end of the current
                            // range by adding the minutes just used.
                            dtCurrDate = (DateTime)dtCurrDate.AddMinutes(iAvailableMinutes).MemberwiseClone();
                        }
                        // The remainder shrinks by the minutes taken from this range; the ranges
                        // still to be tested in this pass are checked against the moved clock.
                        iDuration -= iAvailableMinutes;
                    }
                }
            }
            if (!bCalculated)
            {
                // Ranges of this day are exhausted, so step one minute past the clock and snap
                // forward; the snap moves to a later range start or to the next day.
                dtCurrDate = (DateTime)getNextValidTime(dtCurrDate.AddMinutes(1), wtSchema, iHolidaySchemaId).MemberwiseClone();
            }
        }
        result = (DateTime)dtSolutionDate.MemberwiseClone();
        return result;
    }
    

    /**
     * Turns an "HHmm" string into a time on 1 Jan 1900, the base used for time-of-day comparisons
     * in this class. Null or empty input gives DateTime.MinValue.
     */
    public static DateTime convertIntToDate(String time, String type)
    {
        DateTime dateTimeConvert = DateTime.MinValue;
        int caso= 0;
        
        // The type suffix selects the case: "from" gives 1, "to" gives 2, anything else falls to
        // default. The type itself must not be null.
        if(type.endsWith("from"))
    	   caso = 1;
        else if(type.endsWith("to"))
    	   caso = 2;
                
	    // Cases 1 and default parse the same way; only case 2 treats "0000" specially.
	    switch(caso){        
                case 2:
                    if(time!=null && !time.isEmpty()){
                        //"0000" as an end time means midnight of the next day
                        if(time.equals("0000")){
                            // An end time of "0000" becomes 00:00 on 2 Jan 1900, so it sorts after
                            // every start time of 1 Jan. Example: an 1800–0000 range then spans
                            // six hours instead of ending before it begins.
                            dateTimeConvert = new DateTime(1900, 1, 2, Convert.ToInt32(time.substring(0,2)), Convert.ToInt32(time.substring(2,time.length())), 0);
                        }else{
                            // The first two characters are hours and the rest are minutes.
                            // Example: "1730" becomes 17:30 on 1 Jan 1900.
                            dateTimeConvert = new DateTime(1900, 1, 1, Convert.ToInt32(time.substring(0,2)), Convert.ToInt32(time.substring(2,time.length())), 0);
                        }
                        break;
                    }else{
                        dateTimeConvert = DateTime.MinValue;
                        break;
                    }
		case 1:				
			if(time	== null	|| time.isEmpty()){
				dateTimeConvert	= DateTime.MinValue;
				break;
			}else{
                            dateTimeConvert = new DateTime(1900, 1, 1, Convert.ToInt32(time.substring(0,2)), Convert.ToInt32(time.substring(2,time.length())), 0);
                            break;
			}
			
		default:
				if(time	== null	|| time.isEmpty()){
				dateTimeConvert	= DateTime.MinValue;
				break;
			}else{
                                dateTimeConvert = new DateTime(1900, 1, 1, Convert.ToInt32(time.substring(0,2)), Convert.ToInt32(time.substring(2,time.length())), 0);
                                break;
			}
		}
		 return dateTimeConvert;
    	}


    //************************************************************
    // Description:
    // This method calculate the end date or estimated date for
    // a process starting on dtFromDate, if the duration is
    // negative a past date is returned.
    // Parameters:
    // -dtFromDate: start date
    // -iDuration: duration in minutes
    // -wtSchema: working time schema
    // -iHolidaySchemaId: holiday schema
    public static DateTime getEstimatedDate(DateTime dtFromDate, int iDuration, CWorkingTimeSchema wtSchema, int iHolidaySchemaId)
    {
        // Delegates to the five-argument form with user id 0.
        DateTime result = new DateTime();
        result = (DateTime)getEstimatedDate((DateTime)dtFromDate.MemberwiseClone(), iDuration, wtSchema, iHolidaySchemaId, 0).MemberwiseClone();
        return result;
    }
    

    /**
     * Signed version of the calculation: a positive duration reuses getSolutionDate, and a
     * negative one walks backward through ranges from the latest down to the earliest.
     */
    public static DateTime getEstimatedDate(DateTime dtFromDate, int iDuration, CWorkingTimeSchema wtSchema, int iHolidaySchemaId, int iUserId)
    {
        Object candidate = null;
        DateTime dtCurrDate	 = new DateTime();
        DateTime dtSolutionDate= new DateTime();
        DateTime dtCurrTime	= new DateTime();
        DateTime result = new DateTime();
        CTimeDataCollection timeDataColl = null;
        boolean bCalculated	= false;
        CWorkingTimeData oWorkingTimeData = null;
        int iRange = 0;
        int iAvailableMinutes = 0;
        TimeSpan timeRange = new TimeSpan();
        //Zero duration: the start date is the answer
        if (iDuration == 0)
        {
            result = (DateTime)dtFromDate.MemberwiseClone();
            return result;
        }
        //Calculate standard solution date
        if (iDuration > 0)
        {
            result = (DateTime)getSolutionDate((DateTime)dtFromDate.MemberwiseClone(), iDuration, wtSchema, iHolidaySchemaId, iUserId).MemberwiseClone();
            return result;
        }
        //At exactly 0:00:00 step back one minute into the previous day
        if (!DateTime.op_Equality_Boolean((DateTime)dtFromDate.MemberwiseClone(), new DateTime(dtFromDate.get_Year(), dtFromDate.get_Month(), dtFromDate.get_Day(), 0, 0, 0)))
        {
            candidate = dtFromDate;
        }
        else
        {
            candidate = dtFromDate.AddMinutes(-1);
        }
        dtCurrDate = (DateTime)((DateTime)candidate).MemberwiseClone();
        dtSolutionDate = (DateTime)dtCurrDate.MemberwiseClone();
        // Without a schema the original start is returned, not the one-minute-shifted candidate.
        if (wtSchema == null)
        {
            result = (DateTime)dtFromDate.MemberwiseClone();
            return result;
        }
        timeDataColl = wtSchema.get_WorkingTimeDataCollection();
        // Snap backward so the clock sits after a range start and no later than its end.
        dtCurrDate = (DateTime)getPreviousValidTime((DateTime)dtCurrDate.MemberwiseClone(), wtSchema, iHolidaySchemaId).MemberwiseClone();
        bCalculated = false;
        while (!bCalculated)
        {
            //will find the previous valid time array according with the current time
            oWorkingTimeData = wtSchema.get_WorkingTimeDataCollection().get_Item((DateTime)dtCurrDate.MemberwiseClone());
            //It is working day?
            if (IsWorkingDay(oWorkingTimeData, iHolidaySchemaId, (DateTime)dtCurrDate.MemberwiseClone()))
            {
                //Valid working day
                for (iRange = 5; iRange >= 1; iRange--)
                {
                    timeRange = new TimeSpan();
                    // Minutes between the range start and the current time, non-zero only when
                    // start < time ≤ end.
                    timeRange = (TimeSpan)getBackAvailableMinutes(oWorkingTimeData, iRange, (DateTime)dtCurrDate.MemberwiseClone()).MemberwiseClone();
                    // The duration is negative here, so its absolute value is compared with the
                    // minutes available.
                    if (timeRange.get_TotalMinutes() >= math.Abs(iDuration))
                    {
                        //This must be in the range
                        dtSolutionDate = (DateTime)dtCurrDate.AddMinutes(iDuration).MemberwiseClone();
                        bCalculated = true;
                        break;
                    }
                    else if (isTimeInRange(oWorkingTimeData, iRange, (DateTime)dtCurrDate.MemberwiseClone()))
                    {
                        //The range has not enough minutes: consume them and move to the previous range.
                        iAvailableMinutes = Convert.ToInt32(timeRange.get_TotalMinutes()) * -1;

                        // The iRange > 1 guard keeps the lookup from asking for range 0. When the
                        // earlier range is configured, the clock jumps to its end, skipping the
                        // gap.
                        if (iRange > 1 && isValidTimeRange(timeDataColl.get_Item((DateTime)dtCurrDate.MemberwiseClone()), iRange - 1))
                        {
                            dtCurrTime = (DateTime)timeDataColl.get_Item((DateTime)dtCurrDate.MemberwiseClone()).getWorkTimeRange(iRange - 1)[1].MemberwiseClone();
                            dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), dtCurrTime.get_Hour(), dtCurrTime.get_Minute(), dtCurrTime.get_Second());
                        }
                        else
                        {
                            // Otherwise adding the negative used minutes moves the clock back to
                            // the current range start.
                            dtCurrDate = (DateTime)dtCurrDate.AddMinutes(iAvailableMinutes).MemberwiseClone();
                        }
                        // Subtracting a negative value moves the remainder toward zero. Example:
                        // −150 at 14:00 in 13:00–17:00 uses 60, leaving −90 at 12:00, and range
                        // 09:00–12:00 then gives 10:30.
                        iDuration -= iAvailableMinutes;
                    }
                }
            }
            if (!bCalculated)
            {
                // Step one minute back and snap to the previous valid time, which is an earlier
                // range end or 23:59:59 of an earlier day.
                dtCurrDate = (DateTime)getPreviousValidTime(dtCurrDate.AddMinutes(-1), wtSchema, iHolidaySchemaId).MemberwiseClone();
            }
        }
        result = (DateTime)dtSolutionDate.MemberwiseClone();
        return result;
    }
    

    /**
     * Delegates to the five-argument form with user id 0.
     */
    public static double getEffectiveDuration(DateTime dtFromDate, DateTime dtToDate, CWorkingTimeSchema wtSchema, int iHolidaySchemaId)
    {
        return getEffectiveDuration((DateTime)dtFromDate.MemberwiseClone(), (DateTime)dtToDate.MemberwiseClone(), wtSchema, iHolidaySchemaId, 0);
    }
    
    
    /**
     * Counts working minutes from dtFromDate to dtToDate. Both ends are first moved forward to
     * working time, then minutes are summed range by range and day by day until the end day's
     * range holding the end is reached.
     */
    public static double getEffectiveDuration(DateTime dtFromDate, DateTime dtToDate, CWorkingTimeSchema wtSchema, int iHolidaySchemaId, int iUserId)
    {
        boolean tempFlag = false;
        double dEffectiveDuration = 0;
        double dAvailableMinutes = 0;
        DateTime dtCurrDate	= new DateTime();
        DateTime dtMinRangeTime= new DateTime();
        DateTime dtMaxRangeTime= new DateTime();
        CTimeDataCollection timeDataColl = null;
        boolean bCalculated	= false;
        boolean bCurrDateIsStartDay = false;
        boolean bCurrDateIsEndDay = false;
        boolean bEndDateInRange = false;
        boolean bStartDateInRange = false;
        CWorkingTimeData oWorkingTimeData = null;
        int iRange = 0;
        TimeSpan t = new TimeSpan();
        TimeSpan tsDiff = new TimeSpan();
        TimeSpan span = new TimeSpan();
        TimeSpan rangeMinutes = new TimeSpan();
        // An end not after the start yields 0.0.
        if (dtToDate.CompareTo(dtFromDate) <= 0)
        {
            return 0.0;
        }
        dEffectiveDuration = 0.0;
        dtCurrDate = (DateTime)dtFromDate.MemberwiseClone();
        if (DateTime.op_LessThan_Boolean((DateTime)dtToDate.MemberwiseClone(), (DateTime)dtFromDate.MemberwiseClone()))
        {
            return 0.0;
        }
        if (wtSchema == null)
        {
            return 0.0;
        }
        timeDataColl = wtSchema.get_WorkingTimeDataCollection();
        // Both endpoints are snapped forward, so a start or end outside working hours counts from
        // the next range start. Example: an end at 12:30 between 09:00–12:00 and 13:00–17:00
        // becomes 13:00.
        dtFromDate = (DateTime)getNextValidTime((DateTime)dtCurrDate.MemberwiseClone(), wtSchema, iHolidaySchemaId).MemberwiseClone();
        dtToDate = (DateTime)getNextValidTime((DateTime)dtToDate.MemberwiseClone(), wtSchema, iHolidaySchemaId).MemberwiseClone();
        dtCurrDate = (DateTime)dtFromDate.MemberwiseClone();
        bCalculated = false;
        while (!bCalculated)
        {
            //will find the next valid time array according with the current time
            oWorkingTimeData = wtSchema.get_WorkingTimeDataCollection().get_Item((DateTime)dtCurrDate.MemberwiseClone());
            //It is working day?
            if (IsWorkingDay(oWorkingTimeData, iHolidaySchemaId, (DateTime)dtCurrDate.MemberwiseClone()))
            {
                //Valid working day
                bCurrDateIsStartDay = CUtil.isDateEqual((DateTime)dtCurrDate.MemberwiseClone(), (DateTime)dtFromDate.MemberwiseClone());
                bCurrDateIsEndDay = CUtil.isDateEqual((DateTime)dtCurrDate.MemberwiseClone(), (DateTime)dtToDate.MemberwiseClone());
                for (iRange = 1; iRange <= 5; iRange++)
                {
                    // The end is tested against this range using its time of day only; the end-day
                    // flag restricts it to the right date.
                    bEndDateInRange = isTimeInRange(oWorkingTimeData, iRange, (DateTime)dtToDate.MemberwiseClone());
                    // Full length of the range, used when a whole range lies between start and
                    // end.
                    rangeMinutes = (TimeSpan)getTimeRangeMinutes(oWorkingTimeData, iRange, (DateTime)dtCurrDate.MemberwiseClone()).MemberwiseClone();
                    dAvailableMinutes = rangeMinutes.get_TotalMinutes();
                    // The start counts as inside this range only on the start day and only when
                    // the clock is within the range.
                    if (isTimeInRange(oWorkingTimeData, iRange, (DateTime)dtCurrDate.MemberwiseClone()))
                    {
                        tempFlag = bCurrDateIsStartDay;
                    }
                    else
                    {
                        tempFlag = false;
                    }
                    bStartDateInRange = tempFlag;
                    // The end lies in this range on the end day, so this is the last piece and the
                    // loop stops.
                    if (bCurrDateIsEndDay && bEndDateInRange)
                    {
                        //If this is the end day
                        t = new TimeSpan();
                        if (bStartDateInRange)
                        {
                            // Start and end share the range, so only the span between their times
                            // counts.
                            t = (TimeSpan)TimeSpan.op_Subtraction_TimeSpan(dtToDate.get_TimeOfDay(), dtFromDate.get_TimeOfDay()).MemberwiseClone();
                        }
                        else
                        {
                            // Otherwise the piece runs from this range's start to the end time.
                            t = (TimeSpan)TimeSpan.op_Subtraction_TimeSpan(dtToDate.get_TimeOfDay(), oWorkingTimeData.getWorkTimeRange(iRange)[0].get_TimeOfDay()).MemberwiseClone();
                        }
                        dEffectiveDuration += t.get_TotalMinutes();
                        bCalculated = true;
                        break;
                    }
                    else if (isValidTimeRange(oWorkingTimeData, iRange))
                    {
                        //Valid range
                        dtMinRangeTime = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[0].MemberwiseClone();
                        dtMaxRangeTime = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
                        //Check for 24 hrs calculation
                        tsDiff = (TimeSpan)DateTime.op_Subtraction_TimeSpan((DateTime)dtMaxRangeTime.MemberwiseClone(), (DateTime)dtMinRangeTime.MemberwiseClone()).MemberwiseClone();
                        // A range spanning a day or more, or ending on a later date than it starts
                        // (such as an end stored as 00:00 on 2 Jan 1900), is capped at 23:59:59
                        // for the partial piece below.
                        if (tsDiff.get_TotalDays() >= 1 || DateTime.op_LessThan_Boolean(dtMinRangeTime.get_Date(), dtMaxRangeTime.get_Date()))
                        {
                            dtMaxRangeTime = new DateTime(dtMaxRangeTime.get_Year(), dtMaxRangeTime.get_Month(), dtMaxRangeTime.get_Day(), 23, 59, 59);
                        }
                        // Start day, start in range: count from the start to the range end and
                        // move the clock there. Example: from 10:00 to 15:00 with ranges
                        // 09:00–12:00 and 13:00–17:00 counts 120 here, then 120 from 13:00 to
                        // 15:00 in the end branch, for 240.
                        if (bStartDateInRange)
                        {
                            span = (TimeSpan)TimeSpan.op_Subtraction_TimeSpan(dtMaxRangeTime.get_TimeOfDay(), dtFromDate.get_TimeOfDay()).MemberwiseClone();
                            dEffectiveDuration += span.get_TotalMinutes();
                            dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), dtMaxRangeTime.get_Hour(), dtMaxRangeTime.get_Minute(), dtMaxRangeTime.get_Second());
                        }
                        else if (DateTime.op_GreaterThan_Boolean((DateTime)dtCurrDate.MemberwiseClone(), (DateTime)dtFromDate.MemberwiseClone()))
                        {
                            dEffectiveDuration += dAvailableMinutes;
                            dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), dtMaxRangeTime.get_Hour(), dtMaxRangeTime.get_Minute(), dtMaxRangeTime.get_Second());
                        }
                    }
                }
            }
            if (!bCalculated)
            {
                // Move past the current clock and snap to the next working time, possibly on a
                // later day.
                dtCurrDate = (DateTime)getNextValidTime(dtCurrDate.AddMinutes(1), wtSchema, iHolidaySchemaId).MemberwiseClone();
            }
        }
        return dEffectiveDuration;
    }
    

    /**
     * Minutes from the given time of day to the end of range iRange, or zero when the time is at
     * or past that end. Example: 16:15 against an end of 17:00 gives 45 minutes.
     */
    public static TimeSpan getAvailableMinutes(CWorkingTimeData oWorkingTimeData, int iRange, DateTime dtCurrDate)
    {
        TimeSpan time= new TimeSpan();
        TimeSpan result = new TimeSpan();        
        DateTime toDate = new DateTime();
        DateTime dtCurrTime = new DateTime();
        // Only hours, minutes and seconds are kept, rebuilt on 1 Jan 1900, so the comparison
        // ignores the calendar date.
        dtCurrTime = new DateTime(1900, 1, 1, dtCurrDate.get_Hour(), dtCurrDate.get_Minute(), dtCurrDate.get_Second());
        toDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
        if (DateTime.op_LessThan_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)toDate.MemberwiseClone()))
        {
            time = (TimeSpan)DateTime.op_Subtraction_TimeSpan((DateTime)toDate.MemberwiseClone(), (DateTime)dtCurrTime.MemberwiseClone()).MemberwiseClone();
        }
        else
        {
            time = (TimeSpan)TimeSpan.Zero.MemberwiseClone();
        }
        result = (TimeSpan)time.MemberwiseClone();
        return result;
    }
    

    /**
     * Minutes from the start of range iRange back to the given time of day, non-zero only when
     * start < time ≤ end. Example: 10:30 in 09:00–12:00 gives 90 minutes, and exactly 09:00 gives
     * zero.
     */
    public static TimeSpan getBackAvailableMinutes(CWorkingTimeData oWorkingTimeData, int iRange, DateTime dtCurrDate)
    {
        TimeSpan time= new TimeSpan();
        TimeSpan result = new TimeSpan();        
        DateTime fromDate = new DateTime();
        DateTime toDate = new DateTime();
        DateTime dtCurrTime = new DateTime();
        dtCurrTime = new DateTime(1900, 1, 1, dtCurrDate.get_Hour(), dtCurrDate.get_Minute(), dtCurrDate.get_Second());
        fromDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[0].MemberwiseClone();
        toDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
        if ((DateTime.op_LessThan_Boolean((DateTime)fromDate.MemberwiseClone(), (DateTime)dtCurrTime.MemberwiseClone())) && DateTime.op_LessThanOrEqual_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)toDate.MemberwiseClone()))
        {
            time = (TimeSpan)DateTime.op_Subtraction_TimeSpan((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)fromDate.MemberwiseClone()).MemberwiseClone();
        }
        else
        {
            time = (TimeSpan)TimeSpan.Zero.MemberwiseClone();
        }
        result = (TimeSpan)time.MemberwiseClone();
        return result;
    }
    

    /**
     * Full length of range iRange as end minus start, whatever the current time is. Example:
     * 09:00–12:00 gives 180 minutes, and 18:00 to 00:00 of 2 Jan 1900 gives 360.
     */
    public static TimeSpan getTimeRangeMinutes(CWorkingTimeData oWorkingTimeData, int iRange, DateTime dtCurrDate)
    {
        TimeSpan time = new TimeSpan();
        TimeSpan result = new TimeSpan();        
        DateTime toDate = new DateTime();
        DateTime fromDate = new DateTime();
        fromDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[0].MemberwiseClone();
        toDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
        time = (TimeSpan)DateTime.op_Subtraction_TimeSpan((DateTime)toDate.MemberwiseClone(), (DateTime)fromDate.MemberwiseClone()).MemberwiseClone();
        result = (TimeSpan)time.MemberwiseClone();
        return result;
    }
    

    /**
     * A range counts as configured unless both its start and its end equal DateTime.MinValue; a
     * range with only one bound set still counts.
     */
    public static boolean isValidTimeRange(CWorkingTimeData oWorkingTimeData, int iRange)
    {
        DateTime fromDate = new DateTime();
        DateTime toDate = new DateTime();
        fromDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[0].MemberwiseClone();
        toDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
        if (CUtil.isDateEqual((DateTime)fromDate.MemberwiseClone(), DateTime.MinValue) && CUtil.isDateEqual((DateTime)toDate.MemberwiseClone(), DateTime.MinValue))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    

    /**
     * True when the time of day lies within range iRange, both ends included, and the range is
     * configured.
     */
    public static boolean isTimeInRange(CWorkingTimeData oWorkingTimeData, int iRange, DateTime dtCurrDate)
    {
        DateTime fromDate = new DateTime();
        DateTime toDate = new DateTime();
        DateTime dtCurrTime = new DateTime();
        dtCurrTime = new DateTime(1900, 1, 1, dtCurrDate.get_Hour(), dtCurrDate.get_Minute(), dtCurrDate.get_Second());
        fromDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[0].MemberwiseClone();
        toDate = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
        if (DateTime.op_GreaterThanOrEqual_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)fromDate.MemberwiseClone()) && DateTime.op_LessThanOrEqual_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)toDate.MemberwiseClone()) && isValidTimeRange(oWorkingTimeData, iRange))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    

    /**
     * A day is working when its data says so and its date is not in the holiday table.
     */
    public static boolean IsWorkingDay(CWorkingTimeData oWorkingTimeData, int iHolidaySchemaId, DateTime dtCurrDate)
    {
        int holidayFlag = 0;
        hashtable htHolidays = null;
        boolean IsHoliday = false;
        DateTime dayStart = new DateTime();
        if (!oWorkingTimeData.get_IsWorkingDay())
        {
            return false;
        }
        // The holiday table for the whole schema comes from the cache; the start-date argument
        // does not narrow the lookup here.
        htHolidays = getHolidays(iHolidaySchemaId, DateTime.MinValue);
        dayStart = (DateTime)dtCurrDate.get_Date().MemberwiseClone();        
        // The key is the tick count of the day's midnight wrapped in Int64, the same form
        // getHolidays uses when it fills the table.
        if(htHolidays.get_Item(new Int64(dayStart.get_Ticks())) != null){
            holidayFlag = 1;
        }else{
            holidayFlag = 0;
        }
        IsHoliday = (holidayFlag == 0?false:true);
        return !IsHoliday;
    }
    

    /**
     * True on a working day when any configured range contains the time, both ends included. The
     * loop does not stop early, but the result is the same.
     */
    public static boolean IsWorkingMinute(CWorkingTimeData oWorkingTimeData, int iHolidaySchemaId, DateTime dtCurrDate)
    {
        boolean bIsWorkingMinute = false;
        int iRange = 0;
        if (!IsWorkingDay(oWorkingTimeData, iHolidaySchemaId, (DateTime)dtCurrDate.MemberwiseClone()))
        {
            return false;
        }
        //Valid Working day
        bIsWorkingMinute = false;
        for (iRange = 1; iRange <= 5; iRange++)
        {
            //Valid range
            if (isValidTimeRange(oWorkingTimeData, iRange) && isTimeInRange(oWorkingTimeData, iRange, (DateTime)dtCurrDate.MemberwiseClone()))
            {
                bIsWorkingMinute = true;
            }
        }
        return bIsWorkingMinute;
    }
    

    /**
     * Returns the holiday table for a schema, keyed by the ticks of each holiday's midnight, with
     * the parsed holiday date as the value. On a cache miss the rows are read through the
     * data-access object, and the filled table is stored in the global cache.
     */
    public static hashtable getHolidays(int iHolidaySchemaId, DateTime startDate)
    {
        hashtable htHolidays = null;
        CWorkingTimeManagerDA wtmDA = null;
        DataTable dtHolidays = null;
        int iCount = 0;
        int i = 0;
        DateTime dtHoliday = new DateTime();
        DateTime dayOnly = new DateTime();
        //Try to get holiday info from cache
        htHolidays = (hashtable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("HOL", Int32.ToString(iHolidaySchemaId));
        // A null cache result means this schema has not been loaded yet.
        if (htHolidays == null)
        {
            htHolidays = new hashtable();
            wtmDA = new CWorkingTimeManagerDA();
            dtHolidays = wtmDA.getHolidays(iHolidaySchemaId);            
            // The data table is already in hand, so the data-access object is disposed before the
            // rows are read.
            wtmDA.Dispose();
            iCount = dtHolidays.get_Rows().get_Count();
            for (i = 0; i < iCount; i++)
            {
                // The holidayDate column is converted through its string form and parsed back into
                // a DateTime.
                dtHoliday = (DateTime)DateTime.Parse(Objectpeer.ToString(dtHolidays.get_Rows().get_Item(i).get_Item("holidayDate"))).MemberwiseClone();
                dayOnly = (DateTime)dtHoliday.get_Date().MemberwiseClone();
                //Holidays are keyed by the ticks of the day start
                htHolidays.Add(new Int64(dayOnly.get_Ticks()), dtHoliday);                
            }            
            // Later calls for the same schema id get this same table from the cache instead of
            // reading the store again.
            CCacheManager.get_GlobalCache().Add("HOL",Int32.ToString(iHolidaySchemaId), htHolidays);
        }
        return htHolidays;
    }
    

    /**
     * Returns the first moment at or after dtCurrDate that falls inside a configured range of a
     * working, non-holiday day. Range starts are included and range ends are excluded.
     */
    public static DateTime getNextValidTime(DateTime dtCurrDate, CWorkingTimeSchema wtSchema, int iHolidaySchemaId)
    {
        CWorkingTimeData oWorkingTimeData = null;
        DateTime dtCurrTime = new DateTime();
        DateTime dtMin	= new DateTime();
        DateTime dtMax = new DateTime();
        DateTime rangeStart = new DateTime();
        DateTime dtFirstRange = new DateTime();
        DateTime result = new DateTime();        
        int iRange = 0;
        int rangeIndex = 0;
        boolean bAssigned = false;
        while (true)
        {
            //will find the next valid time array according with the current time
            oWorkingTimeData = wtSchema.get_WorkingTimeDataCollection().get_Item((DateTime)dtCurrDate.MemberwiseClone());
            // Range bounds are compared as times on 1 Jan 1900, the base convertIntToDate uses, so
            // only the time of day matters.
            dtCurrTime = new DateTime(1900, 1, 1, dtCurrDate.get_Hour(), dtCurrDate.get_Minute(), dtCurrDate.get_Second());

            if (IsWorkingDay(oWorkingTimeData, iHolidaySchemaId, (DateTime)dtCurrDate.MemberwiseClone()))
            {
                for (iRange = 1; iRange <= 5; iRange++)
                {
                    dtMin = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[0].MemberwiseClone();
                    dtMax = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
                    if (DateTime.op_GreaterThanOrEqual_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)dtMin.MemberwiseClone()) && DateTime.op_LessThan_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)dtMax.MemberwiseClone()) && isValidTimeRange(wtSchema.get_WorkingTimeDataCollection().get_Item((DateTime)dtCurrDate.MemberwiseClone()), iRange))
                    {                            
                        result = (DateTime)dtCurrDate.MemberwiseClone();
                        return result;
                    }
                }
            }
            //It is not a working day or this date was outside the ranges, so it must be moved to the next range start or to tomorrow.
            bAssigned = false;
            // Move to the earliest range start later than the current time on the same day.
            // Example: 12:30 with ranges 09:00–12:00 and 13:00–17:00 becomes 13:00, which the next
            // pass accepts. Unset starts are DateTime.MinValue and never come after a 1900 time.
            for (rangeIndex = 1; rangeIndex <= 5; rangeIndex++)
            {
                rangeStart = (DateTime)oWorkingTimeData.getWorkTimeRange(rangeIndex)[0].MemberwiseClone();
                if (DateTime.op_LessThan_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)rangeStart.MemberwiseClone()))
                {
                    dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), rangeStart.get_Hour(), rangeStart.get_Minute(), rangeStart.get_Second());
                    bAssigned = true;
                    break;
                }
            }
            if (!bAssigned)
            {
                // No later start exists today, so the clock moves to the next day at the start
                // time held by range 0 of the current day's data, and the next pass tests that
                // day.
                dtFirstRange = (DateTime)oWorkingTimeData.getWorkTimeRange(0)[0].MemberwiseClone();
                dtCurrDate = (DateTime)dtCurrDate.AddDays(1).MemberwiseClone();
                dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), dtFirstRange.get_Hour(), dtFirstRange.get_Minute(), dtFirstRange.get_Second());
            }
        }
    }
    

    /**
     * The backward form of getNextValidTime. It accepts a time after a range start and up to and
     * including its end. Otherwise it moves to the latest range end before the time, or to
     * 23:59:59 of the previous day.
     */
    public static DateTime getPreviousValidTime(DateTime dtCurrDate, CWorkingTimeSchema wtSchema, int iHolidaySchemaId)
    {
        CWorkingTimeData oWorkingTimeData = null;
        DateTime dtCurrTime = new DateTime();
        DateTime dtMin = new DateTime();
        DateTime dtMax = new DateTime();
        DateTime rangeEnd = new DateTime();
        DateTime result = new DateTime();
        int iRange = 0;
        int rangeIndex = 0;
        boolean bAssigned = false;
        while (true)
        {
            //will find the previous valid time array according with the current time
            oWorkingTimeData = wtSchema.get_WorkingTimeDataCollection().get_Item((DateTime)dtCurrDate.MemberwiseClone());
            dtCurrTime = new DateTime(1900, 1, 1, dtCurrDate.get_Hour(), dtCurrDate.get_Minute(), dtCurrDate.get_Second());
            if (IsWorkingDay(oWorkingTimeData, iHolidaySchemaId, (DateTime)dtCurrDate.MemberwiseClone()))
            {
                for (iRange = 5; iRange >= 1; iRange--)
                {
                    dtMin = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[0].MemberwiseClone();
                    dtMax = (DateTime)oWorkingTimeData.getWorkTimeRange(iRange)[1].MemberwiseClone();
                    // This mirrors the forward test with the bounds reversed: start excluded, end
                    // included. A range end is therefore a valid backward position, while a range
                    // start is not.
                    if (DateTime.op_GreaterThan_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)dtMin.MemberwiseClone()) && DateTime.op_LessThanOrEqual_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)dtMax.MemberwiseClone()) && isValidTimeRange(wtSchema.get_WorkingTimeDataCollection().get_Item((DateTime)dtCurrDate.MemberwiseClone()), iRange))
                    {
                        result = (DateTime)dtCurrDate.MemberwiseClone();
                        return result;
                    }
                }
            }
            //It is not a working day or this date was outside the ranges, so it must be moved to the previous range end or to yesterday.
            bAssigned = false;
            for (rangeIndex = 5; rangeIndex >= 1; rangeIndex--)
            {
                rangeEnd = (DateTime)oWorkingTimeData.getWorkTimeRange(rangeIndex)[1].MemberwiseClone();
                // Unset range ends, which equal DateTime.MinValue, are skipped; the latest
                // configured end before the current time becomes the new clock.
                if (!CUtil.isDateEqual((DateTime)rangeEnd.MemberwiseClone(), DateTime.MinValue) && DateTime.op_GreaterThan_Boolean((DateTime)dtCurrTime.MemberwiseClone(), (DateTime)rangeEnd.MemberwiseClone()))
                {
                    dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), rangeEnd.get_Hour(), rangeEnd.get_Minute(), rangeEnd.get_Second());
                    bAssigned = true;
                    break;
                }
            }
            if (!bAssigned)
            {
                dtCurrDate = (DateTime)dtCurrDate.AddDays(-1).MemberwiseClone();
                // No earlier end exists today, so the clock moves to 23:59:59 of the previous day,
                // and the next pass tests that day's ranges from the latest down.
                dtCurrDate = new DateTime(dtCurrDate.get_Year(), dtCurrDate.get_Month(), dtCurrDate.get_Day(), 23, 59, 59);
            }
        }
    }
    
}
