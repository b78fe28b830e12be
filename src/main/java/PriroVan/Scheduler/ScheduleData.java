/*
 * Holds the run results of one schedule: its id, the owning object's id and kind, and the next run
 * time, each behind a plain getter and setter.
 */
package PriroVan.Scheduler;

import PriroVan.Defs.EScheduleObjectType;

import system.DateTime;

	/// <summary>
	/// Describe los datos asociados a la ejecucion de un schedule
	/// </summary>
	/// 
public class ScheduleData
{
		private int id;
		private int objectId;
		private EScheduleObjectType scheduleObjectType;
		/**
		 * Stays null until set, because this class creates no default, unlike
		 * Schedule.get_ScheduleData.
		 */
		private DateTime nextRunTime;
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
		public DateTime get_NextRunTime() 
		{
			return nextRunTime;
		}
		public void set_NextRunTime(DateTime value) 
		{
			nextRunTime = value;
		}
}
