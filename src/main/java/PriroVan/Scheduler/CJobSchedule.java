package PriroVan.Scheduler;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.SchType;

import system.DateTime;
import system.IDisposable;

/// <summary>
/// Interface that represents the functionality over a Job Schedule
/// </summary>
public interface CJobSchedule extends IDisposable 
{
    /// <summary>
    /// Assembly name
    /// </summary>
    public static final String AN_iNET = "prirovan.scheduler";

    /// <summary>
    /// Property that holds the Job Schedule Id
    /// </summary>
    public int get_Id_CJobSchedule();

    /// <summary>
    /// Property that holds the id of the job to which this schedule belongs
    /// </summary>
    public int get_idJob_CJobSchedule();

    /// <summary>
    /// Property that holds the Job Schedule name
    /// </summary>
    public String get_Name_CJobSchedule();
    /**
     * Setters change the object only; the change reaches storage through Update_CJobSchedule.
     */
    public void set_Name_CJobSchedule(String value);

    /// <summary>
    /// Property that holds if recurrence will be enabled or not
    /// </summary>
    public boolean get_Recurring_CJobSchedule();
    public void set_Recurring_CJobSchedule(boolean value);

    /// <summary>
    /// Property that holds the Job Schedule start date
    /// </summary>
    public DateTime get_StartDate_CJobSchedule();
    public void set_StartDate_CJobSchedule(DateTime value);

    /// <summary>
    /// Property that holds the amount of times this schedule occurs
    /// </summary>
    public int get_Occurs_CJobSchedule();
    /**
     * The runner passes -1 here when the stored occurrence count is null.
     */
    public void set_Occurs_CJobSchedule(int value);

    /// <summary>
    /// Property that holds the Schedule type
    /// </summary>
    public SchType get_ScheduleType_CJobSchedule();
    /**
     * The runner supplies the raw schedule type id, and -1 when it is null.
     */
    public void set_ScheduleType_CJobSchedule(SchType value);

    /// <summary>
    /// Property that holds the content type of the job to which this schedule belongs
    /// </summary>
    public EJobContentType get_ContentType_CJobSchedule();

    /// <summary>
    /// This method updates the changes made in a Job Schedule
    /// </summary>
    /// <returns>True if everything went Ok, False otherwise</returns>
    public boolean Update_CJobSchedule();

    /// <summary>
    /// This method deletes the job schedule from database. The object is now invalid
    /// </summary>
    /// <returns>True if everything went Ok, False otherwise</returns>
    public boolean Delete_CJobSchedule();
}
