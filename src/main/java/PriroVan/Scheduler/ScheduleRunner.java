package PriroVan.Scheduler;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.ESubdayType;
import PriroVan.Defs.LogType;
import PriroVan.Log.CLogManager;
import PriroVan.Log.ScheduleLog;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Scheduler.DA.ScheduleDA;

import Vision.Settings.CSettingsFactory;

import java.util.ArrayList;
import java.util.List;

import system.Convert;
import system.DateTime;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.Path;
import system.IO.StreamWriter;
import system.Objectpeer;
import system.string;

/// <summary>
/// Handles all schedule running
/// </summary>
public class ScheduleRunner {
	
	/**
	 * Runs every schedule whose next run time has come. A failing schedule is disabled and logged
	 * as a failure (a deleted one only disabled), and the loop goes on with the rest. Any open log
	 * transaction is committed on the way out, even when an exception escapes.
	 */
	public void RunCurrentJobs() {
		
		try {
			// Check for schedules with no next run time.  
			// If there is none, set next run time to 
			// what the schedule says is next.
			
			CheckRunTimes();

			// Get a list of schedule's which are 
			// currently ready to run.
			List<Schedule> schedules = GetSchedulesForRunning(DateTime.get_Now());

			// Counts every schedule in the list, including ones skipped as not yet due, so the
			// count shown in each log line is the position in the list.
			int iSchedProcessedCount = 0;
			String sLog = string.Format("Schedule count: {0}",schedules.size());
			
			if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null && CSettingsFactory.getSettings().get_Item_CAppSettings("Logging").equals("1")) { 
				Log(sLog);
			}

			CHelperTrace.setSchedulerLogInfo(sLog);

			for(Schedule sched : schedules){
				
				if ((IsPastDate(sched.get_ScheduleData().get_NextRunTime()))) {
					
					String ScheduleId = string.Format("Schedule Object Id: {0} - Object Type: {1} - Processed Count = {2}", sched.get_ObjectId(), sched.get_ScheduleObjectType(), iSchedProcessedCount);
					
					if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null && CSettingsFactory.getSettings().get_Item_CAppSettings("Logging").equals("1")) { 
						Log(ScheduleId);
					}
					
					CHelperTrace.setSchedulerLogInfo(ScheduleId);

					try {
						// Run the schedule
						RunSchedule(sched);
						
						// Update the schedule for next run
						UpdateNextRunTime(sched);
						
						// Update the execution log
						AddToExecutionLog(sched);
						
						String ScheduleObjectId = string.Format("Schedule successfully executed: Object Id: {0} - Object Type: {1}", sched.get_ObjectId(), sched.get_ScheduleObjectType());
						
						if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null && CSettingsFactory.getSettings().get_Item_CAppSettings("Logging").equals("1")) { 
							Log(ScheduleObjectId);
						}
						
						CHelperTrace.setSchedulerLogInfo(ScheduleObjectId);
					}
					catch (Exception ex) {
						// Disabling the schedule keeps it from failing again on every later pass
						// until someone re-enables it.
						sched.set_Enabled(false);
						UpdateSchedule(sched);
						// A deleted schedule gets no log entry (the logger refuses it), so the loop
						// goes on with the remaining schedules.
						if (!sched.get_Deleted())
							AddToExecutionLog(sched, ex);
						CHelperTrace.setSchedulerLogError(ex.getMessage());
					}
				}
				
				iSchedProcessedCount++;
			}

		} finally {
			// Only commits when a log transaction is actually open, so a pass that wrote no
			// execution log commits nothing.
			if(CLogManager.getInstance().get_inTransaction()){
				CLogManager.getInstance().commitLogTransaction();
			}
		}
	}
	
	/// <summary>
	/// Get all the schedule's which are ready to run at this point
	/// </summary>
	/// <returns>List with all schedule's ready for 
	/// run</returns>
	private List<Schedule> GetSchedulesForRunning(DateTime dFromDate){
		ScheduleDA da = new ScheduleDA();
		try {
			return da.GetSchedulesForRunning(dFromDate);
		} finally {
			da.Dispose();
		}
	}

	/// <summary>
	/// If the schedule's next run time is not set, then 
	/// set it to the value defined by the schedule.
	/// </summary>
	private void CheckRunTimes() {

		// Get all schedule's
		ScheduleDA da = new ScheduleDA();

		List<Schedule> schedules = null;
		try{
			schedules = da.GetAllSchedules();
			
			// Loop through and check each one
			for(Schedule sched : schedules){
				
				// check for unset next run time
				if (DateTime.op_Equality_Boolean(sched.get_ScheduleData().get_NextRunTime(),DateTime.MinValue)) {
					// A next run time equal to DateTime.MinValue counts as unset, so each schedule
					// gets a real time before the due check runs.
					UpdateNextRunTime(sched);
				}
			}
		} finally{
			schedules = null;
			da.Dispose();
		}
	}

	/// <summary>
	/// Helper method to determine if a date is in the past.
	/// </summary>
	/// <param name="dCheck">Date that we want to check if its in the past.</param>
	/// <returns>True if date is in the past, else false.</returns>
	private boolean IsPastDate(DateTime dCheck) {
		// MinValue marks an unset time and is never due. A time equal to now counts as due.
		return (dCheck != DateTime.MinValue &&
				DateTime.Compare(dCheck,DateTime.get_Now()) <= 0);
	}

	/// <summary>
	/// This method is called to actually perform the schedule.
	/// Check object type. If it is a start timer, create a new case
	/// for the process associated to it.
	/// </summary>
	/// <param name="schedule">Scheduler object to run.</param>
	private void RunSchedule(Schedule sched){
		// Execute based on the Schedule Object's Type
		switch (sched.get_ScheduleObjectType()) {
		// StartTimer is the only object type that does work. Every other type is still rescheduled
		// and logged as a success by the caller.
		case StartTimer:
			// Get Process ID associate to Start Timer Schedule
			int processId = GetProcessId(sched);
			// Run Process associate to this Start Timer schedule
			CreateCase(processId);
			break;
		default:
			break;
		}
	}

	private void Log(Object sEntry)
	{
		try{
			// The file is opened for append with ReadWrite sharing, so other writers can keep the
			// same log file open at the same time.
			FileStream fs = new FileStream(string.Format("{0}{1}.log", Path.GetTempPath(), CUtil.GetSchedulerServiceName()),FileMode.Append, FileAccess.Write, FileShare.ReadWrite);
			StreamWriter w = new StreamWriter(fs);
			w.WriteLine(string.Format("{0}: [{1}]",DateTime.get_Now(),Objectpeer.ToString(sEntry)));
			w.Close();
			fs.Close();
		}
		catch (Exception e)
		{
			// Logging failures are ignored
		}
	}

	/// <summary>
	/// This method is called after the schedule has been run
	/// to update it with the time for the next run, calculated
	/// according to the schedule type.
	/// </summary>
	/// <param name="schedule">Scheduler object we currently handled.</param>
	private void UpdateNextRunTime(Schedule sched) {
		
		DateTime dNextRunDate = DateTime.get_Now();

		// Execute based on the Schedule objects type.
		// Prepare date according to information scheduled. 
		switch(sched.get_ScheduleType()){
		case Daily:
			dNextRunDate = GetDaily(sched);
			break;
		case Weekly:
			dNextRunDate = GetWeekly(sched);
			break;
		case Monthly:
			dNextRunDate = GetMonthlyDay(sched,dNextRunDate);
			break;
		default:
			break;
		}

		ScheduleDA da = new ScheduleDA();
		// Only a time strictly in the future is stored. MaxValue or a past time is saved as
		// MinValue, which CheckRunTimes recomputes on the next pass. The in-memory schedule keeps
		// the uncapped value.
		da.UpdateNextRunTime(sched, ((dNextRunDate != DateTime.MaxValue) && (DateTime.op_GreaterThan_Boolean(dNextRunDate,DateTime.get_Now())))?dNextRunDate:DateTime.MinValue);

		sched.get_ScheduleData().set_NextRunTime(dNextRunDate);
	}

	/// <summary>
	/// This method is called to create an entry for the 
	/// current schedule which was successful.
	/// </summary>
	/// <param name="sched">Schedule to log</param>
	private void AddToExecutionLog(Schedule sched) {

		// A deleted schedule raises CSchedulerException instead of writing a log entry. In
		// RunCurrentJobs this moves the schedule into the failure path.
		if (sched.get_Deleted())
		{
			throw new CSchedulerException("ScheduleRunner - Schedule has been deleted.");
		}

		CLogManager logManager =  CLogManager.getInstance();
		ScheduleLog log = (ScheduleLog) logManager.getLogger(LogType.SCHEDULE_LOG);

		log.set_ExecutionResult(true);
		log.set_ObjectId(sched.get_ObjectId());
		log.set_ScheduleObjectType(sched.get_ScheduleObjectType());

		logManager.write(log);
	}

	/// <summary>
	/// This method is called to create an entry for the 
	/// current schedule which failed.
	/// </summary>
	/// <param name="sched">Schedule being logged</param>
	/// <param name="ex">Exception that caused failure</param>
	private void AddToExecutionLog(Schedule sched, Exception ex) {

		if (sched.get_Deleted()) {
			throw new CSchedulerException("ScheduleRunner - Schedule has been deleted.");
		}

		CLogManager logManager =  CLogManager.getInstance();
		ScheduleLog log = (ScheduleLog) logManager.getLogger(LogType.SCHEDULE_LOG);

		log.set_ExecutionResult(false);
		log.set_Ex(ex);
		log.set_ObjectId(sched.get_ObjectId());
		log.set_ScheduleObjectType(sched.get_ScheduleObjectType());

		logManager.write(log);
	}

	/**
	 * Dates are packed as yyyymmdd and times as hhmmss, for example 2024-03-05 14:30:00 becomes
	 * 20240305 and 143000, so plain integer comparison orders them. The interval is added straight
	 * to the packed date, so a day count can run past the month end, for example 20240130 + 5 =
	 * 20240135.
	 */
	private DateTime GetDaily(Schedule sched)
	{
		int iNextDate,iNextTime, iActualDate, iActualTime;
		DateTime dNextRunDate;

		iActualDate = DateTime.get_Now().get_Year() * 10000 + DateTime.get_Now().get_Month() * 100 + DateTime.get_Now().get_Day();
		iActualTime = DateTime.get_Now().get_Hour() * 10000 + DateTime.get_Now().get_Minute() * 100 + DateTime.get_Now().get_Second();
		if ((iActualDate < sched.get_StartDate()) || ((iActualDate == sched.get_StartDate()) && (iActualTime < sched.get_StartTime()))){
			dNextRunDate = SetDateTime(sched.get_StartDate(),sched.get_StartTime());
		}
		else
		{
			iNextDate = sched.get_StartDate();
			iNextTime = sched.get_StartTime();
			if (sched.get_SubDayType().equals(ESubdayType.Once)){
				// Advances to the first interval step that falls after today, since a once-a-day
				// run for today is taken as done.
				while (iActualDate + 1 > iNextDate) {
					iNextDate  = iNextDate + sched.get_Interval();
				}

				dNextRunDate = SetDateTime(iNextDate,sched.get_StartTime());
			}
			else
			{
				while (iActualDate > iNextDate) {
					iNextDate  = iNextDate + sched.get_Interval();
				}

				// Sub-day repeats apply only while today is a scheduled day and the end time has
				// not passed. Otherwise the next run is the start time on the next scheduled day.
				if ((iActualTime < sched.get_EndTime()) && (iNextDate == iActualDate))
				{
					while (iActualTime > iNextTime && iNextTime < sched.get_EndTime()){
						switch (sched.get_SubDayType()){
						case EveryNMinutes:
							// Minutes are added to the packed hhmmss form, each 60 carried into the
							// hours. For example, 145000 + 15 minutes gives 150500.
							iNextTime  = AddMinutes(iNextTime, sched.get_SubDayInterval());
							break;

						case EveryNHours:
							iNextTime  = iNextTime + (sched.get_SubDayInterval() * 10000);
							break;
						}
					}

					if (iNextTime <= sched.get_EndTime()) {
						dNextRunDate = SetDateTime(iActualDate,iNextTime);
					} else {
						while (iActualDate + 1 > iNextDate) {
							iNextDate  = iNextDate  +sched.get_Interval();
						}
						dNextRunDate = SetDateTime(iNextDate,sched.get_StartTime());
					}
				}
				else
				{
					iNextDate = sched.get_StartDate();
					while (iActualDate + 1 > iNextDate) {
						iNextDate  = iNextDate + sched.get_Interval();
					}
					dNextRunDate = SetDateTime(iNextDate,sched.get_StartTime());
				}
			}
		}

		return dNextRunDate;
	}

	private DateTime GetWeekly(Schedule sched)
	{
		int iNDate,iNDay, iNextTime, iActualDate, iActualTime, iFreqMult, iFreqRes, iDay, iAddWeek;
		DateTime dNextRunDate;
		DateTime dNDate;
		List<Integer> arrDays = new ArrayList<Integer>();

		// The Interval is a day-of-week bitmask. Bit 1 is Sunday and bits 2 through 64 are Monday
		// to Saturday. Days are numbered 1 to 7 with Sunday as 7, so the list holds Monday to
		// Saturday in order and then Sunday.
		iFreqRes = 1;
		iActualDate = DateTime.get_Now().get_Year() * 10000 + DateTime.get_Now().get_Month() * 100 + DateTime.get_Now().get_Day();
		iActualTime = DateTime.get_Now().get_Hour() * 10000 + DateTime.get_Now().get_Minute() * 100 + DateTime.get_Now().get_Second();		

		//calculation of the start date and time as the closest to the actual date and time
		//determine all the days of weeks to be executed   		
		iFreqMult = 2;
		while (iFreqMult <= 64) {
			iFreqRes = (sched.get_Interval() & iFreqMult);
			if (iFreqRes == iFreqMult) {
				switch (iFreqRes){
				case 2:
					//Monday
					arrDays.add(1);
					break;
				case 4:
					//Tuesday
					arrDays.add(2);
					break;
				case 8:
					//Wednesday
					arrDays.add(3);
					break;
				case 16:
					//Thursday
					arrDays.add(4);
					break;
				case 32:
					//Friday
					arrDays.add(5);
					break;
				case 64:
					//Saturday
					arrDays.add(6);
					break;
				}
			}
			iFreqMult = (iFreqMult * 2);
		}
		//process Sunday		
		if ((sched.get_Interval() & 1) == 1){
			//Sunday
			arrDays.add(7);
		}
		//End process of the days

		if ((iActualDate < sched.get_StartDate()) || ((iActualDate == sched.get_StartDate()) && (iActualTime < sched.get_StartTime()))) {
			dNextRunDate = SetDateTime(sched.get_StartDate(),sched.get_StartTime());
			// The loop below treats 7 as Sunday, so DayOfWeek's 0 for Sunday is counted as 7.
			iNDay = ((int) dNextRunDate.get_DayOfWeek().value__ + 6) % 7 + 1;
			//verifies if the actual day is the correct day		
			iDay = iNDay;
			iAddWeek = 0;
			// If no bits are set, this loop never ends once it has wrapped to day 1, because 1 to
			// 7 keep cycling.
			while (iDay <= 7 && !arrDays.contains(iDay))
			{
				if (iDay == 7)
				{
					iDay = 1; // Wrap around to the start of the week
					iAddWeek = 7; // Add one week
				}
				else
				{
					iDay = iDay + 1;
				}
			}
			//add to start date the necessary day/s to adjust to the correct day
			dNextRunDate = dNextRunDate.AddDays((iDay - iNDay) + iAddWeek);
			iNDate =dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();
		}
		else
		{
			iNextTime = sched.get_StartTime();
			if (sched.get_SubDayType().equals(ESubdayType.Once)){
				dNextRunDate  = SetDateForWeekly(sched, arrDays, 1);
			}
			else
			{
				dNDate = SetDateForWeekly(sched, arrDays, 0);
				iNDate = dNDate.get_Year() * 10000 + dNDate.get_Month() * 100 + dNDate.get_Day();
				if ((iActualTime < sched.get_EndTime()) && (iNDate == iActualDate)) {
					while (iActualTime > iNextTime && iNextTime < sched.get_EndTime()){
						switch (sched.get_SubDayType()){
						case EveryNMinutes:
							iNextTime  = AddMinutes(iNextTime, sched.get_SubDayInterval());
							break;

						case  EveryNHours:
							iNextTime  = iNextTime + (sched.get_SubDayInterval() * 10000);
							break;
						}
					}

					if (iNextTime <= sched.get_EndTime()){
						dNextRunDate = SetDateTime(iActualDate,iNextTime);
					}
					else
					{
						dNextRunDate = SetDateForWeekly(sched,arrDays,1);
					}
				}
				else
				{
					dNextRunDate = SetDateForWeekly(sched,arrDays,1);
				}
			}
		}

		return dNextRunDate;
	}

	private DateTime GetMonthlyDay(Schedule sched,DateTime dNextRunTime)
	{           
		int iNextTime, iActualDate, iActualTime,iNextDate;

		DateTime dNextRunDate,dNDate;

		iActualDate = DateTime.get_Now().get_Year() * 10000 + DateTime.get_Now().get_Month() * 100 + DateTime.get_Now().get_Day();
		iActualTime = DateTime.get_Now().get_Hour() * 10000 + DateTime.get_Now().get_Minute() * 100 + DateTime.get_Now().get_Second();

		iNextDate = sched.get_StartDate();
		iNextTime = sched.get_StartTime();

		if ((iActualDate < sched.get_StartDate()) || ((iActualDate == sched.get_StartDate()) && (iActualTime < sched.get_StartTime()))) {
			dNextRunDate = SetDateForMonthly(sched,1,1);
		}
		else{     
			if (sched.get_SubDayType().equals(ESubdayType.Once)){
				dNextRunDate = SetDateForMonthly(sched,sched.get_RecurrenceFactor(),1);
			}
			else
			{
				dNDate = SetDateForMonthly(sched, sched.get_RecurrenceFactor(), 0);
				int iNDate = dNDate.get_Year() * 10000 + dNDate.get_Month() * 100 + dNDate.get_Day();

				if ((iActualTime < sched.get_EndTime()) && (iNDate == iActualDate)) {
					while (iActualTime > iNextTime && iNextTime < sched.get_EndTime()){
						switch (sched.get_SubDayType()){
						case EveryNMinutes:
							iNextTime  = AddMinutes(iNextTime, sched.get_SubDayInterval());
							break;

						case EveryNHours:
							iNextTime  = iNextTime + (sched.get_SubDayInterval() * 10000);
							break;
						}
					}

					if (iNextTime <= sched.get_EndTime()){
						dNextRunDate = SetDateTime(iActualDate,iNextTime);
					}
					else
					{
						dNextRunDate = SetDateForMonthly(sched,sched.get_RecurrenceFactor(),1);
					}
				}
				else
				{
					dNextRunDate = SetDateForMonthly(sched,sched.get_RecurrenceFactor(),1);
				}
			}                
		}

		return dNextRunDate;
	}

	/**
	 * Adds minutes to a packed hhmmss time, carrying each 60 minutes into the hours.
	 */
	private static int AddMinutes(int iTime, int iMinutes)
	{
		int iMinute = iTime / 10000 * 60 + iTime % 10000 / 100 + iMinutes;
		return iMinute / 60 * 10000 + iMinute % 60 * 100 + iTime % 100;
	}

	/**
	 * Builds a DateTime from packed yyyymmdd and hhmmss values by shifting each field of the
	 * current time, then clears the milliseconds.
	 */
	private DateTime SetDateTime(int iDate,int iTime)
	{
		DateTime dNextRunDate;

		dNextRunDate = DateTime.get_Now();                          
		dNextRunDate = dNextRunDate.AddYears(0 - dNextRunDate.get_Year() + Convert.ToInt32(iDate / 10000));
		dNextRunDate = dNextRunDate.AddMonths(0 - dNextRunDate.get_Month() + Convert.ToInt32((iDate % 10000) / 100));
		// Changing the year and month first can clamp the day, for example 31 becomes 30. That is
		// why the day is corrected against the day of the clamped date.
		dNextRunDate = dNextRunDate.AddDays(0 - dNextRunDate.get_Day() + Convert.ToInt32(iDate % 100));
		dNextRunDate = dNextRunDate.AddHours(0 - dNextRunDate.get_Hour() + Convert.ToInt32(iTime / 10000));
		dNextRunDate = dNextRunDate.AddMinutes(0- dNextRunDate.get_Minute() + Convert.ToInt32((iTime % 10000)/ 100));
		dNextRunDate = dNextRunDate.AddSeconds(0 - dNextRunDate.get_Second() + Convert.ToInt32(iTime % 100));
		dNextRunDate = dNextRunDate.AddMilliseconds(0 - dNextRunDate.get_Millisecond() + 0);

		return dNextRunDate;
	}

	/**
	 * When iCheck is 1, the result must fall after today. When it is 0, today itself qualifies.
	 * The date steps from one selected weekday to the next, moving ahead RecurrenceFactor weeks
	 * after the last selected day.
	 */
	private DateTime SetDateForWeekly(Schedule sched, List<Integer> arrDays, int iCheck)
	{            
		DateTime dNextRunDate;
		int iActualDate, iActualTime, iNextTime, iNextDate, iDaysToAdd;
		int iDayInit,iDay;
		boolean bAddWeeks;

		dNextRunDate = SetDateTime(sched.get_StartDate(),sched.get_StartTime());

		iActualDate = DateTime.get_Now().get_Year() * 10000 + DateTime.get_Now().get_Month() * 100 + DateTime.get_Now().get_Day();
		iActualTime = DateTime.get_Now().get_Hour() * 10000 + DateTime.get_Now().get_Minute() * 100 + DateTime.get_Now().get_Second();
		iNextDate = sched.get_StartDate();
		iNextTime = sched.get_StartTime();

		while (iActualDate + iCheck > iNextDate){
			iDayInit = (int) dNextRunDate.get_DayOfWeek().value__;
			bAddWeeks = false;
			iDay = (int) dNextRunDate.get_DayOfWeek().value__ + 1; //Check next day do execute		

			while (iDay <= 7 && !arrDays.contains(iDay)){
				if (iDay == 7){
					iDay = 1; // Wrap around to the start of the week
					bAddWeeks = true;
					break;
				}
				else
				{
					iDay = iDay + 1;
				}
			}

			if (bAddWeeks){
				// When the week wraps, the step goes from the last selected day back to the first
				// one, RecurrenceFactor weeks later. For example, with Monday and Friday and a
				// factor of 2: 14 - (5 - 1) = 10 days from Friday to Monday.
				iDaysToAdd = (7 * sched.get_RecurrenceFactor()) - (arrDays.get(arrDays.size() - 1) - arrDays.get(0));
			}
			else
			{
				iDaysToAdd = iDay - iDayInit;  
			}

			dNextRunDate = dNextRunDate.AddDays(iDaysToAdd);
			iNextDate = dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();
		}    

		return dNextRunDate;
	}

	/**
	 * Interval is the day of the month to run on, and the result steps forward iMonthsFreq months
	 * at a time. A zero or negative iMonthsFreq can keep the loop from ever ending.
	 */
	private DateTime SetDateForMonthly(Schedule sched, int iMonthsFreq, int iCheck)
	{            
		DateTime dNextRunDate;
		int iActualDate, iActualTime, iNextDate;
		int iDaysToAdd, iDateToRun, iRunDayInMonth, iDaysToMonth;
		int tempnumber;

		iDaysToAdd = 0;                
		iActualDate = DateTime.get_Now().get_Year() * 10000 + DateTime.get_Now().get_Month() * 100 + DateTime.get_Now().get_Day();
		iActualTime = DateTime.get_Now().get_Hour() * 10000 + DateTime.get_Now().get_Minute() * 100 + DateTime.get_Now().get_Second();
		iNextDate = sched.get_StartDate();
		tempnumber = sched.get_StartTime();

		//calculate the date that needs to be running 
		dNextRunDate = SetDateTime(sched.get_StartDate(),sched.get_StartTime());
		iDateToRun = Convert.ToInt32(iActualDate % 100);
		iRunDayInMonth = Convert.ToInt32(iNextDate % 100);
		iDaysToMonth = DateTime.DaysInMonth(dNextRunDate.get_Year(), dNextRunDate.get_Month());
		iDaysToAdd = sched.get_Interval() - iRunDayInMonth;

		// If the requested day lies beyond the month, the date moves forward a full month's length
		// instead.
		if (iDaysToAdd > iDaysToMonth){
			dNextRunDate = dNextRunDate.AddDays(iDaysToMonth);
		}
		else
		{
			dNextRunDate = dNextRunDate.AddDays(iDaysToAdd);
		}

		//advance by the month frequency until the date is not before the actual date and the start date              
		iNextDate = dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();

		// Also skips dates before the schedule's start date, not only dates that are today or
		// earlier.
		while (iActualDate + iCheck > iNextDate || iNextDate < sched.get_StartDate() ){ 
			dNextRunDate = dNextRunDate.AddMonths(iMonthsFreq);                            
			iNextDate = dNextRunDate.get_Year() * 10000 + dNextRunDate.get_Month() * 100 + dNextRunDate.get_Day();
		}

		return dNextRunDate;
	}

	private void UpdateSchedule(Schedule sched) {
		ScheduleDA da = new ScheduleDA();
		da.UpdateSchedule(sched);
	}

	private int GetProcessId(Schedule sched) {
		ScheduleDA da = new ScheduleDA();
		return da.GetProcessId(sched);
	}

	/**
	 * Starts the case by running a rule-engine expression, with the process id placed into the
	 * text.
	 */
	private void CreateCase(int processId){
		CRuleEngine.processCode(string.Format("CHelper.NewCase(1, {0})", processId));
	}
}
