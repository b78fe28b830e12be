/*
 * Plain holder for one schedule: an id, the object it belongs to and that object's kind, an
 * enabled flag, the recurrence definition, and its run results in a ScheduleData. Each field has a
 * matching getter and setter with no checks, so any value, including a null enum, is stored as
 * given.
 */
package PriroVan.Scheduler;

import PriroVan.Defs.EScheduleObjectType;
import PriroVan.Defs.EScheduleType;
import PriroVan.Defs.ESubdayType;

	/// <summary>
	/// Encapsula los datos de un Schedule
	/// </summary>
	/// 
public class Schedule
{
		//base identifiers
		private int id;
		/**
		 * ScheduleData carries the same pair of fields, objectId and scheduleObjectType.
		 */
		private int objectId;
		private EScheduleObjectType scheduleObjectType;

		private boolean enabled;

		//schedule definition
		private EScheduleType scheduleType;
		/**
		 * interval, subDayInterval, relativeInterval and recurrenceFactor carry no unit or range
		 * check in this class.
		 */
		private int interval;
		private ESubdayType subDayType;
		private int subDayInterval;
		private int relativeInterval;
		private int recurrenceFactor;
		/**
		 * Start date and the start and end times are stored as ints, unlike the DateTime next run
		 * time in ScheduleData.
		 */
		private int startDate;
		private int startTime;
		private int endTime;

		//schedule results information
		private ScheduleData scheduleData;

		/**
		 * A new Schedule starts not deleted; only set_Deleted changes this.
		 */
		private boolean deleted = false;
		public int get_Id() 
		{
			return id;
		}
		public void set_Id(int value) 
		{
			id = value;
		}
		public int get_ObjectId() 
		{
			return objectId;
		}
		public void set_ObjectId(int value) 
		{
			objectId = value;
		}
		public EScheduleObjectType get_ScheduleObjectType() 
		{
			return scheduleObjectType;
		}
		public void set_ScheduleObjectType(EScheduleObjectType value) 
		{
			scheduleObjectType = value;
		}
		public boolean get_Enabled() 
		{
			return enabled;
		}
		public void set_Enabled(boolean value) 
		{
			enabled = value;
		}
		public EScheduleType get_ScheduleType() 
		{
			return scheduleType;
		}
		public void set_ScheduleType(EScheduleType value) 
		{
			scheduleType = value;
		}
		public int get_Interval() 
		{
			return interval;
		}
		public void set_Interval(int value) 
		{
			interval = value;
		}
		public ESubdayType get_SubDayType() 
		{
			return subDayType;
		}
		public void set_SubDayType(ESubdayType value) 
		{
			subDayType = value;
		}
		public int get_SubDayInterval() 
		{
			return subDayInterval;
		}
		public void set_SubDayInterval(int value) 
		{
			subDayInterval = value;
		}
		public int get_RelativeInterval() 
		{
			return relativeInterval;
		}
		public void set_RelativeInterval(int value) 
		{
			relativeInterval = value;
		}
		public int get_RecurrenceFactor() 
		{
			return recurrenceFactor;
		}
		public void set_RecurrenceFactor(int value) 
		{
			recurrenceFactor = value;
		}
		public int get_StartDate() 
		{
			return startDate;
		}
		public void set_StartDate(int value) 
		{
			startDate = value;
		}
		public int get_StartTime() 
		{
			return startTime;
		}
		public void set_StartTime(int value) 
		{
			startTime = value;
		}
		public int get_EndTime() 
		{
			return endTime;
		}
		public void set_EndTime(int value) 
		{
			endTime = value;
		}
		/**
		 * Never returns null. An empty ScheduleData is created on the first read, and again on the
		 * next read after set_ScheduleData(null).
		 */
		public ScheduleData get_ScheduleData() 
		{
			if(scheduleData == null)
				scheduleData = new ScheduleData();
			return scheduleData;
		}
		public void set_ScheduleData(ScheduleData value) 
		{
			scheduleData = value;
		}
		public boolean get_Deleted() 
		{
			return deleted;
		}
		public void set_Deleted(boolean value) 
		{
			deleted = value;
		}
}
