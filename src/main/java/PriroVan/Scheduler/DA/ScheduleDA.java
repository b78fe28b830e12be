/*
 * Reads and writes scheduler rows through one data provider, keyed everywhere by the pair of
 * object id and object type. Schedule settings live in BASCHEDULE, the next run time lives in
 * BASCHEDULEDATA and execution history lives in BASCHEDULELOG. The two list queries join the first
 * two tables and turn each enabled row into a Schedule through BuildScheduleObject. Write methods
 * add parameters to the shared provider and then execute, and the update paths fall back to an
 * insert when the BASCHEDULEDATA row is missing. Provider failures surface as CSchedulerException,
 * and Dispose releases the provider only when it is outside a transaction.
 */
package PriroVan.Scheduler.DA;

import PriroVan.Defs.EScheduleObjectType;
import PriroVan.Defs.EScheduleType;
import PriroVan.Defs.ESubdayType;
import PriroVan.Scheduler.CSchedulerException;
import PriroVan.Scheduler.Schedule;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;

import java.util.ArrayList;
import java.util.List;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;

public class ScheduleDA {
    /**
     * Created in the constructor and used by every method; each statement receives its parameters
     * through AddParameter calls on this provider made right before the matching run or execute
     * call.
     */
    private IDataProvider m_oDataProvider = null;
    /**
     * Guards Dispose so its release logic runs at most once per instance.
     */
    private boolean m_bDisposed;
	/**
	 * Constructor
	 */
	public ScheduleDA() {
		m_bDisposed  = false;
		// Provider type and connection string both come from CConfiguration, so each ScheduleDA
		// opens its own provider against the configured database.
		m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	}
	/**
	 * Freeing resources
	 */
	public void Dispose() {
		if (!m_bDisposed) {
			if (m_oDataProvider != null) {
				//The DA only releases he dispose if it doesn't belongs to a transaction
				if (!m_oDataProvider.get_InTransaction_IDataProvider()) {
                    m_oDataProvider.Dispose_IDisposable();
                    // Clearing the field after release means a later query on this instance fails
                    // on a null provider instead of using a disposed one.
                    m_oDataProvider = null;
				}
			}

			// Set even when the provider was kept because a transaction is open, so every later
			// Dispose call on this instance does nothing.
			m_bDisposed = true;
		}
	}
	/**
	 * Get all schedules in the entire system
	 * @return list of schedules
	 */
	public List<Schedule> GetAllSchedules() {
        List<Schedule> schedules = new ArrayList<Schedule>();

        try {
            StringBuilder sSQL = new StringBuilder();
            Schedule sched = null;
            String sTableName = "BASchedule";
            sSQL.append("SELECT "); //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedule, "); //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedObjectId, "); //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedObjType, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schEnabled, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schType, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schInterval, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schSubDayType, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schSubDayInterval, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schRelativeInterval, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schRecurrenceFactor, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schStartDate, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schStartTime, "); //$NON-NLS-1$
            sSQL.append("BASchedule.schEndTime, "); //$NON-NLS-1$
            sSQL.append("BASCHEDULEDATA.idSchedData, "); //$NON-NLS-1$
            sSQL.append(" BASCHEDULEDATA.schedNextRunTime"); //$NON-NLS-1$
            sSQL.append(" FROM BASchedule "); //$NON-NLS-1$
            // The LEFT OUTER JOIN keeps enabled schedules that have no BASCHEDULEDATA row yet; for
            // those rows idSchedData and schedNextRunTime come back NULL, and BuildScheduleObject
            // fills in defaults.
            sSQL.append(" LEFT OUTER JOIN BASCHEDULEDATA ON (BASchedule.idSchedObjectId = BASCHEDULEDATA.idSchedObjectId"); //$NON-NLS-1$
            sSQL.append(" AND BASchedule.idSchedObjType = BASCHEDULEDATA.idSchedObjType)"); //$NON-NLS-1$
            sSQL.append(" WHERE BASchedule.schEnabled = 1 "); //$NON-NLS-1$
            // Rows are ordered by next run time and then by object id, and the list keeps that
            // order because rows are appended as they are read.
            sSQL.append(" ORDER BY BASCHEDULEDATA.schedNextRunTime, BASchedule.idSchedObjectId "); //$NON-NLS-1$
            // The same name is given to the result table and used to fetch it back from the
            // returned set.
            DataTable dt = m_oDataProvider.RunQuery_IDataProvider(sSQL.toString(), sTableName).get_Tables().get_Item(sTableName);
            IEnumerator enumerator = dt.get_Rows().GetEnumerator();
            // Every row is mapped, and an empty result gives an empty list rather than null.
            while (enumerator.MoveNext_IEnumerator()) {
                 DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
                 sched = BuildScheduleObject(dr);
                 schedules.add(sched);
            }
            return schedules;
        } catch (ProviderException ex) {
            // Only the provider error's message is carried into the CSchedulerException.
            throw new CSchedulerException(ex.getMessage());
        }
	}
	/**
	 * Get schedules that need to be run
	 * @param dFromDate process schedules that are behind this date
	 * @return list of schedules that need to be run
	 */
	public List<Schedule> GetSchedulesForRunning(DateTime dFromDate) {
       List<Schedule> schedules = new ArrayList<Schedule>();
        StringBuilder sSQL = new StringBuilder();
        Schedule sched;
        String sTableName = "BASchedule";

        try {
            sSQL.append("SELECT ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedule, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedObjectId, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedObjType, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schEnabled, ");	 //$NON-NLS-1$
            sSQL.append("BASCHEDULE.schType, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schInterval, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schSubDayType, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schSubDayInterval, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schRelativeInterval, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schRecurrenceFactor, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schStartDate, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schStartTime, ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schEndTime, ");	 //$NON-NLS-1$
            sSQL.append("BASCHEDULEDATA.idSchedData, ");	 //$NON-NLS-1$
            sSQL.append("BASCHEDULEDATA.schedNextRunTime ");	 //$NON-NLS-1$
            sSQL.append("FROM BASchedule LEFT OUTER JOIN BASCHEDULEDATA ON (");	 //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedObjectId = BASCHEDULEDATA.idSchedObjectId AND ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.idSchedObjType = BASCHEDULEDATA.idSchedObjType) WHERE ");	 //$NON-NLS-1$
            sSQL.append("BASchedule.schEnabled = 1 AND ");	 //$NON-NLS-1$
            // Named parameter bound by the AddParameter call below. The comparison is on a joined
            // column, so a schedule without a BASCHEDULEDATA row has a NULL next run time and
            // never passes it. For example, with dFromDate at 10:00, rows due at 09:30 and 10:00
            // are returned and a row due at 10:05 is not.
            sSQL.append("BASCHEDULEDATA.schedNextRunTime <= @schedNextRunTime ");	 //$NON-NLS-1$
            sSQL.append("ORDER BY BASCHEDULEDATA.schedNextRunTime, BASchedule.idSchedObjectId ");	 //$NON-NLS-1$

            m_oDataProvider.AddParameter_IDataProvider("@schedNextRunTime", EDataType.DateTime, 0, dFromDate);
            DataTable dt = m_oDataProvider.RunQuery_IDataProvider(sSQL.toString(), sTableName).get_Tables().get_Item(sTableName);
            IEnumerator enumerator = dt.get_Rows().GetEnumerator();
            while (enumerator.MoveNext_IEnumerator()) {
                 DataRow dr = (DataRow) enumerator.get_Current_IEnumerator();
                 sched = BuildScheduleObject(dr);
                 schedules.add(sched);
            }
            // Same ordering and mapping as GetAllSchedules; no match gives an empty list.
            return schedules;
        } catch (ProviderException ex) {
            throw new CSchedulerException(ex.getMessage());
        }
	}
	/**
	 * Add a new schedule into database
	 * @param sched Schedule class to create
	 */
	public void AddSchedule(Schedule sched) {
        int iRowsAffected = 0;
        StringBuilder sSQL = new StringBuilder();

        // The data row is written first with only the key pair, so no next run time is supplied
        // until UpdateNextRunTime or UpdateSchedule writes one.
        sSQL.append("INSERT INTO BASCHEDULEDATA (idSchedObjectId, idSchedObjType) "); //$NON-NLS-1$
        sSQL.append("VALUES (?, ?)"); //$NON-NLS-1$

        // Parameters are added in the same order as the ? placeholders in the statement.
        m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId()));
        m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue()));
        iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL.toString());
        // A row count of zero or less is treated as failure, so the BASCHEDULE insert is only
        // attempted after the data insert reports at least one row.
        if (iRowsAffected <= 0) {
            throw new CSchedulerException("ScheduleDA - Schedule Row Inserted, but data did not."); //$NON-NLS-1$
        }

        // The builder is reused for the second insert. The key pair is supplied again, followed by
        // the remaining columns in column-list order.
        sSQL.setLength(0);
        sSQL.append("INSERT INTO BASCHEDULE (idSchedObjectId, idSchedObjType, schEnabled, schType, schInterval, schSubDayType, schSubDayInterval, schRelativeInterval, schRecurrenceFactor, schStartDate, schStartTime, schEndTime) "); //$NON-NLS-1$
        sSQL.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"); //$NON-NLS-1$

        m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId()));
        m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue()));
        m_oDataProvider.AddParameter_IDataProvider("@schEnabled", EDataType.Boolean, 0, new BOolean(sched.get_Enabled()));
        m_oDataProvider.AddParameter_IDataProvider("@schType", EDataType.Int, 0, new Int32(sched.get_ScheduleType().getValue()));
        m_oDataProvider.AddParameter_IDataProvider("@schInterval", EDataType.Int, 0, new Int32(sched.get_Interval()));
        m_oDataProvider.AddParameter_IDataProvider("@schSubDayType", EDataType.Int, 0, new Int32(sched.get_SubDayType().getValue()));
        m_oDataProvider.AddParameter_IDataProvider("@schSubDayInterval", EDataType.Int, 0, new Int32(sched.get_SubDayInterval()));
        m_oDataProvider.AddParameter_IDataProvider("@schRelativeInterval", EDataType.Int, 0, new Int32(sched.get_RelativeInterval()));
        m_oDataProvider.AddParameter_IDataProvider("@schRecurrenceFactor", EDataType.Int, 0, new Int32(sched.get_RecurrenceFactor()));
        // Start date, start time and end time are stored as integers, not as DateTime values.
        m_oDataProvider.AddParameter_IDataProvider("@schStartDate", EDataType.Int, 0, new Int32(sched.get_StartDate()));
        m_oDataProvider.AddParameter_IDataProvider("@schStartTime", EDataType.Int, 0, new Int32(sched.get_StartTime()));
        m_oDataProvider.AddParameter_IDataProvider("@schEndTime", EDataType.Int, 0, new Int32(sched.get_EndTime()));
        iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL.toString());
        if (iRowsAffected <= 0) {
            // Raised when the provider reports no row for the schedule insert, after the data row
            // insert has already succeeded.
            throw new CSchedulerException("ScheduleDA - Schedule Row Inserted, but Schedule did not."); //$NON-NLS-1$
        }
	}
	/**
	 * Update the schedule data in database
	 * @param sched Requires Schedule to update
	 * @return specifies if update was succesful
	 */
	public boolean UpdateSchedule(Schedule sched) {
            StringBuilder sSQL = new StringBuilder();

             try {

                // The next-run row is handled first, then the schedule settings, both matched by
                // the object id and object type pair.
                sSQL.append("UPDATE BASCHEDULEDATA SET schedNextRunTime = ? WHERE idSchedObjectId = ? AND idSchedObjType = ?"); //$NON-NLS-1$

                // The boolean argument is true when the next run time equals DateTime.MinValue,
                // the value BuildScheduleObject assigns when schedNextRunTime is NULL.
                m_oDataProvider.AddParameter_IDataProvider("@schedNextRunTime", EDataType.DateTime, 0, DateTime.op_Equality_Boolean(sched.get_ScheduleData().get_NextRunTime(), DateTime.MinValue), sched.get_ScheduleData().get_NextRunTime()); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$

                int iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL.toString());

                // A zero row count means no BASCHEDULEDATA row exists for the pair yet, so one is
                // inserted instead. For example, a schedule whose data row was never created gets
                // one here with its current next run time.
                if (iRowsAffected <= 0) {
                    sSQL.setLength(0);
                    sSQL.append("INSERT INTO BASCHEDULEDATA (idSchedObjectId, idSchedObjType, schedNextRunTime) VALUES (?, ?, ?)"); //$NON-NLS-1$

                    m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
                    m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
                    // In this insert the time is the third parameter, matching its place in the
                    // column list.
                    m_oDataProvider.AddParameter_IDataProvider("@schedNextRunTime", EDataType.DateTime, 0, DateTime.op_Equality_Boolean(sched.get_ScheduleData().get_NextRunTime(), DateTime.MinValue), sched.get_ScheduleData().get_NextRunTime()); //$NON-NLS-1$
                    iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL.toString());
                    if (iRowsAffected <= 0) {
                        // A failed fallback insert stops the method before the BASCHEDULE update
                        // runs.
                        throw new CSchedulerException("ScheduleDA - Schedule Row Inserted, but data did not."); //$NON-NLS-1$
                    }
                }

                sSQL.setLength(0);
                // The key columns sit at the end in the WHERE clause, so the two key parameters
                // are added after the ten setting columns.
                sSQL.append("UPDATE BASCHEDULE SET schEnabled = ?, schType = ?, schInterval = ?, schSubDayType = ?, schSubDayInterval = ?, schRelativeInterval = ?, schRecurrenceFactor = ?, schStartDate = ?, schStartTime = ?, schEndTime = ? WHERE idSchedObjectId = ? AND idSchedObjType = ?"); //$NON-NLS-1$

                m_oDataProvider.AddParameter_IDataProvider("@schEnabled", EDataType.Boolean, 0, new BOolean(sched.get_Enabled())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schType", EDataType.Int, 0, new Int32(sched.get_ScheduleType().getValue())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schInterval", EDataType.Int, 0, new Int32(sched.get_Interval())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schSubDayType", EDataType.Int, 0, new Int32(sched.get_SubDayType().getValue())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schSubDayInterval", EDataType.Int, 0, new Int32(sched.get_SubDayInterval())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schRelativeInterval", EDataType.Int, 0, new Int32(sched.get_RelativeInterval())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schRecurrenceFactor", EDataType.Int, 0, new Int32(sched.get_RecurrenceFactor())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schStartDate", EDataType.Int, 0, new Int32(sched.get_StartDate())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schStartTime", EDataType.Int, 0, new Int32(sched.get_StartTime())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@schEndTime", EDataType.Int, 0, new Int32(sched.get_EndTime())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
                // No row count is checked for this statement; the method returns true once both
                // steps run without a ProviderException.
                m_oDataProvider.RunQuery_IDataProvider(sSQL.toString());
                return true;
             } catch (ProviderException ex) {
                 throw new CSchedulerException(ex.getMessage());
             }
	}
	/**
	 * Delete a schedule's data and the actual schedule
	 * @param sched the requires Schedule to delete
	 */
	public void DeleteSchedule(Schedule sched) {
		StringBuilder sSQL = new StringBuilder();

        try {
            // Rows are deleted from the log, then the data table, then the schedule table. All are
            // matched by the object id and type pair, so every row for that object is removed, not
            // a single schedule id.
            sSQL.append("DELETE FROM BASCHEDULELOG WHERE idSchedObjectId = ? AND idSchedObjType = ?"); //$NON-NLS-1$
            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
            // RunQuery is used rather than ExecuteQuery, so no affected-row count is checked and
            // an object with no log rows raises nothing from this code.
            m_oDataProvider.RunQuery_IDataProvider(sSQL.toString());

            sSQL.setLength(0);
            sSQL.append("DELETE FROM BASCHEDULEDATA WHERE idSchedObjectId = ? AND idSchedObjType = ?"); //$NON-NLS-1$

            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
            m_oDataProvider.RunQuery_IDataProvider(sSQL.toString());

            sSQL.setLength(0);
            sSQL.append("DELETE FROM BASCHEDULE WHERE idSchedObjectId = ? AND idSchedObjType = ?"); //$NON-NLS-1$

            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
            m_oDataProvider.RunQuery_IDataProvider(sSQL.toString());
        } catch (ProviderException ex) {
            throw new CSchedulerException(ex.getMessage());
        } 

	}
	/**
	 * Mark the schedule as deleted so no execution will occur
	 * @param sched Schedule to mark for deletion
	 */
	public void MarkScheduleAsDeleted(Schedule sched) {
        StringBuilder sSQL = new StringBuilder();

        try {
            // Only the enabled flag is cleared and the rows stay. Because GetAllSchedules and
            // GetSchedulesForRunning both filter on schEnabled = 1, the schedule drops out of both
            // lists.
            sSQL.append("UPDATE BASCHEDULE SET schEnabled = 0 "); //$NON-NLS-1$
            sSQL.append("WHERE idSchedObjectId = ? AND idSchedObjType = ? "); //$NON-NLS-1$

            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
            m_oDataProvider.RunQuery_IDataProvider(sSQL.toString());
        } catch (ProviderException ex) {
            throw new CSchedulerException(ex.getMessage());
        }
	}
	/**
	 * Update the Next Run Time for this schedule
	 * @param sched Schedule in process
	 * @param dNextRunTime calculated date for next run
	 */
	public void UpdateNextRunTime(Schedule sched, DateTime dNextRunTime) {
        StringBuilder sSQL = new StringBuilder();

        try {
            sSQL.append("UPDATE BASCHEDULEDATA SET schedNextRunTime = ? WHERE idSchedObjectId = ? AND idSchedObjType = ?"); //$NON-NLS-1$

            // The update binds the time as SmallDateTime with size 4, and the flag is true when
            // dNextRunTime equals DateTime.MinValue.
            m_oDataProvider.AddParameter_IDataProvider("@schedNextRunTime", EDataType.SmallDateTime, 4, DateTime.op_Equality_Boolean(dNextRunTime, DateTime.MinValue), dNextRunTime); //$NON-NLS-1$
            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
            m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
            int iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL.toString());
            // Same update-else-insert pattern as UpdateSchedule: when no data row matches the
            // pair, one is inserted carrying the new time.
            if (iRowsAffected <= 0) {
                sSQL.setLength(0);
                sSQL.append("INSERT INTO BASCHEDULEDATA (idSchedObjectId, idSchedObjType, schedNextRunTime) VALUES (?, ?, ?)"); //$NON-NLS-1$

                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$
                // The insert binds the time as DateTime with size 0, unlike the SmallDateTime used
                // by the update above.
                m_oDataProvider.AddParameter_IDataProvider("@repNextRunTime", EDataType.DateTime, 0, DateTime.op_Equality_Boolean(dNextRunTime, DateTime.MinValue), dNextRunTime); //$NON-NLS-1$

                iRowsAffected = m_oDataProvider.ExecuteQuery_IDataProvider(sSQL.toString());
                if (iRowsAffected <= 0) {
                   // A fallback insert that reports no row raises CSchedulerException with the
                   // same message as AddSchedule's first check.
                   throw new CSchedulerException("ScheduleDA - Schedule Row Inserted, but data did not."); //$NON-NLS-1$
                }
            }
        } catch (ProviderException ex) {
            throw new CSchedulerException(ex.getMessage());
        } 

	}
	/**
	 * Retrieve the execution log of a schedule
	 * @param sched Schedule whose log is read
	 */
	public DataTable GetExecutionLog(Schedule sched) {
        StringBuilder sSQL = new StringBuilder();

        try {
            sSQL.append("SELECT "); //$NON-NLS-1$
            sSQL.append("BASCHEDULELOG.idSchedLog, "); //$NON-NLS-1$
            sSQL.append("BASCHEDULELOG.idSchedObjectId, "); //$NON-NLS-1$
            sSQL.append("BASCHEDULELOG.idSchedObjType, "); //$NON-NLS-1$
            sSQL.append("BASCHEDULELOG.schedExecutionDate, "); //$NON-NLS-1$
            sSQL.append("BASCHEDULELOG.schedExecutionResult, "); //$NON-NLS-1$
            sSQL.append("BASCHEDULELOG.schedExecutionMessage "); //$NON-NLS-1$
            sSQL.append("FROM BASCHEDULELOG "); //$NON-NLS-1$
            // Object id and type are appended into the SQL text as integer values, so this query
            // adds no provider parameters.
            sSQL.append("WHERE BASCHEDULELOG.idSchedObjectId = "); //$NON-NLS-1$
            sSQL.append(sched.get_ObjectId());
            sSQL.append(" AND BASCHEDULELOG.idSchedObjType = "); //$NON-NLS-1$
            sSQL.append(sched.get_ScheduleObjectType().getValue());
            // Entries come back oldest execution first.
            sSQL.append(" ORDER BY BASCHEDULELOG.schedExecutionDate"); //$NON-NLS-1$

            // The raw table is returned unmapped, holding the six columns selected above.
            return m_oDataProvider.RunQuery_IDataProvider(sSQL.toString(), "SCHEDULELOG").get_Tables().get_Item("SCHEDULELOG");
        } catch (ProviderException ex) {
            throw new CSchedulerException(ex.getMessage());
        } 
	}
	/**
	 * Retrieve all schedules for a single object
	 * @param sched Schedule whose object is looked up
	 */
	public DataTable GetSchedule(Schedule sched) {
        StringBuilder sSQL = new StringBuilder();

        try {
                // This query reads BASCHEDULE alone and adds guidSchedule. It returns every row
                // for the object pair, so the table can hold zero, one or several schedules.
                sSQL.append("SELECT "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.idSchedule, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.idSchedObjectId, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.idSchedObjType, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schEnabled, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schType, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schInterval, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schSubDayType, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schSubDayInterval, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schRelativeInterval, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schRecurrenceFactor, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schStartDate, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schStartTime, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.schEndTime, "); //$NON-NLS-1$
                sSQL.append("BASCHEDULE.guidSchedule"); //$NON-NLS-1$
                sSQL.append(" FROM BASCHEDULE"); //$NON-NLS-1$
                sSQL.append(" WHERE BASCHEDULE.idSchedObjectId = ? AND"); //$NON-NLS-1$
                sSQL.append(" BASCHEDULE.idSchedObjType = ?"); //$NON-NLS-1$

                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjectId", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$
                m_oDataProvider.AddParameter_IDataProvider("@idSchedObjType", EDataType.Int, 0, new Int32(sched.get_ScheduleObjectType().getValue())); //$NON-NLS-1$

                // These rows lack idSchedData and schedNextRunTime, so they cannot be fed to
                // BuildScheduleObject.
                return m_oDataProvider.RunQuery_IDataProvider(sSQL.toString(), "SCHEDULE").get_Tables().get_Item("SCHEDULE");
        } catch (ProviderException ex) {
            throw new CSchedulerException(ex.getMessage());
        }
	}
	/**
	 * Extract a Process Definition ID for an object ID
	 * @param sched schedule needed to extract the data from
	 * @return ProcessDef ID
	 */
	public int GetProcessId(Schedule sched) {
        StringBuilder sSQL = new StringBuilder();
        int processId = 0;
        try {

                sSQL.append("SELECT "); //$NON-NLS-1$
                sSQL.append("WORKFLOW.idWFClass "); //$NON-NLS-1$
                // The schedule's object id is used as a task id, and that task's workflow supplies
                // idWFClass.
                sSQL.append("FROM TASK INNER JOIN WORKFLOW ON TASK.idWorkflow = WORKFLOW.idWorkflow "); //$NON-NLS-1$
                sSQL.append("WHERE TASK.idTask = ?"); //$NON-NLS-1$


                // Only the object id is bound; the object type plays no part in this lookup.
                m_oDataProvider.AddParameter_IDataProvider("@idTask", EDataType.Int, 0, new Int32(sched.get_ObjectId())); //$NON-NLS-1$

                Object oId = m_oDataProvider.RunQueryScalar_IDataProvider(sSQL.toString());

                // When no row matches or idWFClass is NULL, processId stays 0, so callers get 0
                // for an unknown task instead of an exception.
                if (oId != null && oId != DBNull.Value) {
                    processId = Convert.ToInt32(oId);
                }
            return processId;
        } catch (ProviderException ex) {
			throw new CSchedulerException(ex.getMessage());
		} 

	}

	/**
	 * Maps one joined row to a Schedule, reading columns by name. Any query passed here must
	 * select every column used below, including idSchedData and schedNextRunTime from
	 * BASCHEDULEDATA.
	 */
	private Schedule BuildScheduleObject(DataRow dr) {

		Schedule sched = new Schedule();
		// Each BASCHEDULE column goes through Convert.ToInt32 without a DBNull check, so these
		// columns are expected to hold values.
		sched.set_Id(Convert.ToInt32(dr.get_Item("idSchedule")));
		sched.set_ObjectId(Convert.ToInt32(dr.get_Item("idSchedObjectId")));
		// Stored integer codes are turned back into enums through each enum's convert method, the
		// reverse of the getValue calls used when writing.
		sched.set_ScheduleObjectType(EScheduleObjectType.convert(Convert.ToInt32(dr.get_Item("idSchedObjType"))));
		sched.set_Enabled(Convert.ToBoolean(dr.get_Item("schEnabled")));
		sched.set_ScheduleType(EScheduleType.convert(Convert.ToInt32(dr.get_Item("schType"))));
		sched.set_Interval(Convert.ToInt32(dr.get_Item("schInterval")));
		sched.set_SubDayType(ESubdayType.convert(Convert.ToInt32(dr.get_Item("schSubDayType"))));
		sched.set_SubDayInterval(Convert.ToInt32(dr.get_Item("schSubDayInterval")));
		sched.set_RelativeInterval(Convert.ToInt32(dr.get_Item("schRelativeInterval")));
		sched.set_RecurrenceFactor(Convert.ToInt32(dr.get_Item("schRecurrenceFactor")));
		sched.set_StartDate(Convert.ToInt32(dr.get_Item("schStartDate")));
		sched.set_StartTime(Convert.ToInt32(dr.get_Item("schStartTime")));
		sched.set_EndTime(Convert.ToInt32(dr.get_Item("schEndTime")));

		// idSchedData is NULL when the outer join found no data row; the ScheduleData id is then
		// left as the new Schedule set it.
		if (!dr.get_Item("idSchedData").equals(DBNull.Value)) {
			sched.get_ScheduleData().set_Id(Convert.ToInt32(dr.get_Item("idSchedData")));
		}
		// The key fields come from the BASCHEDULE columns, so ScheduleData carries the pair even
		// without a data row. That pair is what UpdateNextRunTime and UpdateSchedule later match
		// or insert by.
		sched.get_ScheduleData().set_ObjectId(Convert.ToInt32(dr.get_Item("idSchedObjectId")));
		sched.get_ScheduleData().set_ScheduleObjectType(EScheduleObjectType.convert(Convert.ToInt32(dr.get_Item("idSchedObjType"))));

		// A NULL next run time becomes DateTime.MinValue, the same value for which the write
		// methods pass a true flag.
		sched.get_ScheduleData().set_NextRunTime(dr.get_Item("schedNextRunTime").equals(DBNull.Value) ? DateTime.MinValue : Convert.ToDateTime(dr.get_Item("schedNextRunTime")));

		return sched;
	}
}
