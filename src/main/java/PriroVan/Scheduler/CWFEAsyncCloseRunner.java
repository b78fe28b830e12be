/*
 * Decides on each RunCurrentJobs call which scheduled actions are due and runs them. For each of
 * today's jobs it reads a time-range id from the column named after the current weekday and loads
 * those ranges. When the current time of day lies inside a range and the job is named
 * WFEAsyncClose, a new CWFEAsyncCloseImp performs the close.
 */
package PriroVan.Scheduler;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.DayOfWeek;
import system.IDisposable;
import system.Objectpeer;
import system.TimeSpan;
import system.string;

	/// <summary>
	/// Determina cuando correr una accion, depende del schedule
	/// </summary>
	/// 
public class CWFEAsyncCloseRunner extends Objectpeer
{
		public static final String AN_iNET = "prirovan.scheduler";

		/**
		 * Shared by GetTodayJobs and GetTimeRange; CWFEAsyncCloseImp creates its own separate
		 * data-access instance.
		 */
		public CWFEAsyncCloseDA m_oDA = new CWFEAsyncCloseDA();

		public void RunCurrentJobs()
		{
			DateTime dtNow = new DateTime();
			DataTable dtTodayJobs = null;
			DataTable dtTimeRange = null;
			DataRow drTodayJob = null;
			DataRow drRange = null;
			String sName = "";
			IWFEAsyncCommand imp = null;

			IEnumerator jobsEnumerator = null;
			IEnumerator rangeEnumerator = null;
			IDisposable disposableRange = null;
			IDisposable disposableJobs = null;

			// The clock is read once, so every job and range in this pass is compared against the
			// same instant.
			dtNow = (DateTime)(DateTime.get_Now().MemberwiseClone());
			dtTodayJobs = GetTodayJobs((DateTime)(dtNow.MemberwiseClone()));
			//validates if there is work for today

			if(dtTodayJobs.get_Rows().get_Count() <= 0)
				return;
			
            // Both enumerators are disposed in finally blocks, and only when they implement
            // IDisposable, so an exception from a job still releases them.
            jobsEnumerator = dtTodayJobs.get_Rows().GetEnumerator();
            try
            {
                while(jobsEnumerator.MoveNext_IEnumerator())
                {
                    drTodayJob = (DataRow)jobsEnumerator.get_Current_IEnumerator();
                    // The weekday name from DayOfWeek serves as the column name, and its value,
                    // converted to int, is the range id passed to GetTimeRange.
                    dtTimeRange = GetTimeRange(Convert.ToInt32(drTodayJob.get_Item(new DayOfWeek(dtNow.get_DayOfWeek().value__).ToString())));
                    rangeEnumerator = dtTimeRange.get_Rows().GetEnumerator();
                    try
                    {
                        while(rangeEnumerator.MoveNext_IEnumerator())
                        {
                            drRange = (DataRow)rangeEnumerator.get_Current_IEnumerator();
                            if (!isActiveTimeRange(dtNow.get_TimeOfDay(), drRange))
                                continue;
                            sName = Objectpeer.ToString(drTodayJob.get_Item("name"));
                            // The name match ignores case; a job with any other name finds its
                            // active range but runs nothing.
                            if (string.Compare(sName, "WFEAsyncClose", true) == 0)
                            {
                                 imp = (IWFEAsyncCommand)new CWFEAsyncCloseImp();
								 imp.Execute_IWFEAsyncCommand();
                            }
                            // Leaving after the first active range means a job runs at most once
                            // per call, even when several ranges cover the current time.
                            break;
                        }
                    }
                    finally
                    {
                        disposableRange = rangeEnumerator instanceof IDisposable ? (IDisposable)rangeEnumerator : null;
						if( disposableRange != null )
							disposableRange. Dispose_IDisposable();
						
                    } 
                }
            }
            finally
            {
                disposableJobs = jobsEnumerator instanceof IDisposable ? (IDisposable)jobsEnumerator : null;
				if( disposableJobs != null )
					disposableJobs.Dispose_IDisposable();	 
            } 
		}

		public DataTable GetTodayJobs(DateTime dtTime)
		{
			return m_oDA.GetTodayJobs((DateTime)(dtTime.MemberwiseClone()));
		}

		public DataTable GetTimeRange(int idRange)
		{
			return m_oDA.GetTimeRange(idRange);
		}

		/**
		 * Both bounds are inclusive. With STARTTIME 08:00 and ENDTIME 18:00, both 08:00:00 and
		 * 18:00:00 are active, but 18:00:01 is not.
		 */
		public boolean isActiveTimeRange(TimeSpan tsNow, DataRow drJob)
		{
			boolean active = false;
			TimeSpan tsStart = new TimeSpan();
			TimeSpan tsEnd = new TimeSpan();
			tsStart = (TimeSpan)(getTime(Objectpeer.ToString(drJob.get_Item("STARTTIME"))).MemberwiseClone());
			tsEnd = (TimeSpan)(getTime(Objectpeer.ToString(drJob.get_Item("ENDTIME"))).MemberwiseClone());
			if(TimeSpan.op_LessThanOrEqual_Boolean((TimeSpan)(tsStart.MemberwiseClone()),(TimeSpan)(tsNow.MemberwiseClone())))
			{
				active = TimeSpan.op_LessThanOrEqual_Boolean((TimeSpan)(tsNow.MemberwiseClone()),(TimeSpan)(tsEnd.MemberwiseClone()));
			}
			else
			{
				active = false;
			}
			return active;
		}

		public TimeSpan getTime(String sTime)
		{
			int hour = 0;
			int minute = 0;
			int second = 0;
			String[] sTimeParts = null;
			TimeSpan time = new TimeSpan();
			char[] separators = null;
			hour = 0;
			minute = 0;
			second = 0;
			separators = new char[1];
			separators[0] = ':';
			// Splits on ':' only. "7:30" gives hour 7, minute 30 and second 0, and "7" gives
			// 07:00:00, with missing parts staying at 0.
			sTimeParts = string.Split(sTime,separators);
			if(sTimeParts.length == 3)
			{
				hour = Convert.ToInt32(sTimeParts[0]);
				minute = Convert.ToInt32(sTimeParts[1]);
				second = Convert.ToInt32(sTimeParts[2]);
			}
			else if(sTimeParts.length == 2)
			{
				hour = Convert.ToInt32(sTimeParts[0]);
				minute = Convert.ToInt32(sTimeParts[1]);
			}
			else if(sTimeParts.length == 1)
			{
				hour = Convert.ToInt32(sTimeParts[0]);
			}
			else
			{
				// Reached when the split yields more than three parts, such as "1:2:3:4".
				throw new CSchedulerException("Unknown format setted for time range");
			}
			time = (TimeSpan)( new TimeSpan(hour,minute,second).MemberwiseClone());
			return time;
		}
}
