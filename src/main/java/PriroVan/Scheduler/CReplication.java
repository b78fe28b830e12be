/*
 * Declares a replication definition that extends IDisposable. Paired getters and setters expose
 * its name, display text, enabled flag, and the source system, provider and class ids. They also
 * expose integer schedule fields and a DateTime next run time. Update, delete and disable return
 * booleans, and AddReplication_CReplication returns a new CReplication. Log and entity queries
 * come back as DataTable. AddReplication_CReplication takes repStartTime and repEndTime before
 * repStartDate, which differs from the getter order, so positional calls must follow its parameter
 * list.
 */
package PriroVan.Scheduler;

import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.exception;

public interface CReplication extends IDisposable 
{
	/**
	 * Same value as the AN_iNET constants of the other scheduler types here, so they all report
	 * one shared string.
	 */
	public final static String AN_iNET = "prirovan.scheduler";

	/**
	 * Id has a getter but no setter, so callers cannot change the identity through this interface.
	 */
	public int get_Id_CReplication();
	public String get_repName_CReplication();
	public void set_repName_CReplication(String value);
	public String get_repDisplayName_CReplication();
	public void set_repDisplayName_CReplication(String value);
	public String get_repDescription_CReplication();
	public void set_repDescription_CReplication(String value);
	public boolean get_Enabled_CReplication();
	public void set_Enabled_CReplication(boolean value);
	public int get_idSrcSystem_CReplication();
	public void set_idSrcSystem_CReplication(int value);
	public int get_idSrcProvider_CReplication();
	public void set_idSrcProvider_CReplication(int value);
	public int get_idSrcClass_CReplication();
	public void set_idSrcClass_CReplication(int value);
	/**
	 * These schedule fields are plain ints, whereas Schedule keeps its similarly named type and
	 * subday fields as EScheduleType and ESubdayType enums.
	 */
	public int get_repType_CReplication();
	public void set_repType_CReplication(int value);
	public int get_repInterval_CReplication();
	public void set_repInterval_CReplication(int value);
	public int get_repSubDayType_CReplication();
	public void set_repSubDayType_CReplication(int value);
	public int get_repSubDayInterval_CReplication();
	public void set_repSubDayInterval_CReplication(int value);
	public int get_repRelativeInterval_CReplication();
	public void set_repRelativeInterval_CReplication(int value);
	public int get_repRecurrenceFactor_CReplication();
	public void set_repRecurrenceFactor_CReplication(int value);
	/**
	 * Start date, start time and end time are ints rather than DateTime; only NextRunTime uses
	 * DateTime.
	 */
	public int get_repStartDate_CReplication();
	public void set_repStartDate_CReplication(int value);
	public int get_repStartTime_CReplication();
	public void set_repStartTime_CReplication(int value);
	public int get_repEndTime_CReplication();
	public void set_repEndTime_CReplication(int value);
	public DateTime get_NextRunTime_CReplication();
	public void set_NextRunTime_CReplication(DateTime value);

	public boolean Update_CReplication();

	public boolean Delete_CReplication();

	public boolean Disabled_CReplication();

	/// <summary>
	/// Crea un replicador
	/// </summary>
	/// <param name="srepName">string repName</param>
	/// <param name="srepDisplayName">string repDisplayName</param>
	/// <param name="srepDescription">string repDescription</param>
	/// <param name="idSrcSystem">int idSrcSystem</param>
	/// <param name="idSrcProvider">int idSrcProvider</param>
	/// <param name="idSrcClass">int idSrcClass</param>
	/// <param name="repType">int repType</param>
	/// <param name="repInterval">int repInterval</param>
	/// <param name="repSubDayType">int repSubDayType</param>
	/// <param name="repSubDayInterval">int repSubDayInterval</param>
	/// <param name="repRelativeInterval">int repRelativeInterval</param>
	/// <param name="repRecurrenceFactor">int repRecurrenceFactor</param>
	/// <param name="repStartTime">int repStartTime</param>
	/// <param name="repEndTime">int repEndTime</param>
	/// <param name="repStartDate">int repStartDate</param>
	public CReplication AddReplication_CReplication(String srepName, String srepDisplayName, String srepDescription, int idSrcSystem, int idSrcProvider, int idSrcClass, int repType, int repInterval, int repSubDayType, int repSubDayInterval, int repRelativeInterval, int repRecurrenceFactor, int repStartTime, int repEndTime, int repStartDate);

	public void UpdateNextRunTime_CReplication();

	public void addToExecutionLog_CReplication();

	/**
	 * Overload of the one above that also receives an exception object to record.
	 */
	public void addToExecutionLog_CReplication(exception ex);

	public DataTable getExecutionLog_CReplication();

	public DataTable getReplicationEntities_CReplication();
}
