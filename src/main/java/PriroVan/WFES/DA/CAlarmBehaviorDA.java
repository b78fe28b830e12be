/*
 * Reads alarm definitions and writes the alarm job log and its recipient log through a data
 * provider built from CConfiguration. Each public method opens its own provider and runs one or
 * more SQL statements. It turns any ProviderException into a DataAccessException and disposes the
 * provider in a finally block, so no connection state is shared between calls. getAlarmJobEntry
 * returns the job id of an existing log entry, and addToAlarmJobLog inserts an entry and returns
 * its generated id. The recipient methods fill ALARMJOBRECIPIENTLOG for a log id. In these methods
 * a task or work item id of zero stands for no value.
 */
package PriroVan.WFES.DA;

import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;

import system.Convert;
import system.DBNull;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/** 
*
*		Workflow Alarm Behavior Data Access
*/
public class CAlarmBehaviorDA extends Objectpeer implements IDisposable
{

	/* iNet application name */
	public static final String AN_iNET = "prirovan.wfes";

  
	/**
	* IDisposable.Dispose implementation
	**/
	@Override
	public void Dispose_IDisposable()
	{
		// Delegates to Dispose, which has nothing to release because each method creates and
		// disposes its own provider.
		Dispose();
	}
	
	/**
	* Returns the task alarms
	* @return DataTable
	*/
	
	public DataTable getTaskAlarms(int iTaskId)
	{
		IDataProvider _oDataProvider;
		system.Text.StringBuilder sSQL;
		ProviderException ex;
		DataTable alarms;
		
			// Initialize variables
		_oDataProvider = null;
		sSQL = null;
		ex = null;
		alarms = null;
		
		// The task id is bound as a parameter instead of being written into the SQL text. The
		// result set is named ALARM, and that same name selects the table from the returned data
		// set.
		try
		{			
			// Build the query
			_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
				CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" SELECT * ");
			sSQL.Append(" FROM ALARM ");
			sSQL.Append(" WHERE idTask = @idTask");
						
			// Add Parameters
			_oDataProvider.AddParameter_IDataProvider("@idTask", EDataType.Int, 0, new Int32(iTaskId));
			
			// Execute the query
			alarms = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ALARM").get_Tables().get_Item("ALARM");
			
			// Return
			return alarms;
			
		}
		catch(ProviderException e)
		{
			ex = e;
			throw new DataAccessException(ex.get_Message(),ex);
		}
		finally
		{
			// Runs on success and on failure. The null check covers a failure inside
			// createDataProvider, before any provider exists.
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
		
	}
	
	
	/**
	* Returns the process scope alarms
	* @return DataTable
	*/
	
	public DataTable getProcessAlarms(int iProcDefId)
	{
		IDataProvider _oDataProvider;
		system.Text.StringBuilder sSQL;
		ProviderException ex;
		DataTable alarms;
		
		// Initialize variables
		_oDataProvider = null;
		sSQL = null;
		ex = null;
		alarms = null;
		
		try
		{			
			// Build the query
			_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
				CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(" SELECT * ");
			sSQL.Append(" FROM ALARM ");
			sSQL.Append(" WHERE idWorkflow = @idWorkflow");
			// Keeps only alarms set on the whole process, so rows tied to a task are left to
			// getTaskAlarms.
			sSQL.Append(" AND idTask IS NULL ");
						
			// Add Parameters
			_oDataProvider.AddParameter_IDataProvider("@idWorkflow", EDataType.Int, 0, new Int32(iProcDefId));
			
			// Execute the query
			alarms = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ALARM").get_Tables().get_Item("ALARM");
			
			// Return
			return alarms;
			
		}
		catch(ProviderException e)
		{
			ex = e;
			throw new DataAccessException(ex.get_Message(),ex);
		}
		finally
		{
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
		
	}

	
	/**
	* Adds the entry to the alarm job log
	* @return the id of the new log entry
	*/
	
	public int addToAlarmJobLog(int iJobId, int iAlarmId, DateTime dtRegisterDate,int iProcDefId, int iTaskId, int iProcId, int iWorkItemId)
	{
		IDataProvider _oDataProvider;
		system.Text.StringBuilder sSQL;
		int iAlarmJobLogId;
		ProviderException ex;
		
		// Initialize variables
		_oDataProvider = null;
		sSQL = null;
		iAlarmJobLogId = 0;
		ex = null;
		
		try
		{			
			
			// Build the query
			_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
				CConfiguration.get_ConnString());
		
		
			sSQL = new system.Text.StringBuilder(" INSERT INTO ALARMJOBLOG ");
			sSQL.Append(" (idJob, idAlarm, registerDate, idWorkflow, idTask, idCase, idWorkItem) ");
			
			// Build parameters
			_oDataProvider.AddParameter_IDataProvider("@idJob",EDataType.Int, 0, new Int32(iJobId));
			_oDataProvider.AddParameter_IDataProvider("@idAlarm",EDataType.Int, 0, new Int32(iAlarmId));
			_oDataProvider.AddParameter_IDataProvider("@registerDate",EDataType.DateTime, 0, dtRegisterDate);
			_oDataProvider.AddParameter_IDataProvider("@idWorkflow",EDataType.Int, 0, new Int32(iProcDefId));
			// The extra argument is true when the task id is zero, the value getAlarmJobEntry
			// matches with IS NULL. The work item parameter gets the same kind of flag.
			_oDataProvider.AddParameter_IDataProvider("@idTask",EDataType.Int, 0, iTaskId == 0, new Int32(iTaskId));
			_oDataProvider.AddParameter_IDataProvider("@idCase",EDataType.Int, 0, new Int32(iProcId));
			_oDataProvider.AddParameter_IDataProvider("@idWorkItem",EDataType.Int, 0, iWorkItemId == 0,new Int32(iWorkItemId));
			sSQL.Append(" VALUES ( ?, ?, ?, ?, ?, ?, ? )");
			

			// Returns the identity value generated for idAlarmJobLog, which is the log id that
			// addToAlarmJobRecipientLog expects.
			iAlarmJobLogId = _oDataProvider.RunInsertIdentity_IDataProvider(sSQL.ToString(),"idAlarmJobLog");
			// Return
			return iAlarmJobLogId;
			
		}
		catch(ProviderException e)
		{
			ex = e;
			throw new DataAccessException(ex.get_Message(),ex);
		}
		finally
		{
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
		
	}


	/** 
	* Add recipients to the alarm job recipients log
	**/
	public void addToAlarmJobRecipientLog(int iAlarmJobLog, String sRecipientIds)
	{	
		IDataProvider _oDataProvider;
		system.Text.StringBuilder sSQL;
		ProviderException ex;
		
		// Initialize variables
		_oDataProvider = null;
		sSQL = null;
		ex = null;
		
		try
		{			
			
			// Build the query
			_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
				CConfiguration.get_ConnString());
			
			// INSERT ... SELECT copies only ids that exist in WFUSER, so a recipient id with no
			// user row is dropped instead of failing the insert. The log id is written as a
			// literal, and the user ids go through toIdList first.
			sSQL = new system.Text.StringBuilder(" INSERT INTO ALARMJOBRECIPIENTLOG ");
			sSQL.Append(" (idAlarmJobLog, idUser) ");
			sSQL.Append(" SELECT ");
			sSQL.Append(iAlarmJobLog);
			sSQL.Append(", WFUSER.idUser ");
			sSQL.Append(" FROM WFUSER ");
			sSQL.Append(" WHERE WFUSER.idUser IN (");
			// toIdList parses every id as an int, so a non-numeric token stops the method before
			// any SQL runs.
			sSQL.Append(toIdList(sRecipientIds));
			sSQL.Append(") ");
			
			// Execute the query
			_oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
			
		}
		catch(ProviderException e)
		{
			ex = e;
			throw new DataAccessException(ex.get_Message(),ex);
		}
		finally
		{
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
	}
	

	/**
	* Rebuilds a comma separated list of numeric ids
	**/
	private static String toIdList(String sIds)
	{
		// Splits on commas, trims each token, skips empty ones and re-renders each as an int, e.g.
		// " 3, 7,,12" becomes "3, 7, 12". sIds must not be null. Integer.parseInt throws
		// NumberFormatException for a non-numeric token; that is not a ProviderException, so
		// callers let it pass unwrapped.
		StringBuilder list = new StringBuilder();
		for (String token : sIds.split(","))
		{
			String id = token.trim();
			if (id.length() == 0)
				continue;
			// The separator goes before every id but the first, so the list has no leading or
			// trailing comma.
			if (list.length() > 0)
				list.append(", ");
			list.append(Integer.parseInt(id));
		}
		return list.toString();
	}


	/** 
	* Modifies the recipients added to an alarm job entry
	**/
	public void updateAlarmJobRecipientLog(int iAlarmId, int iAlarmJobId, String sRecipientIds)
	{	
		IDataProvider _oDataProvider;
		system.Text.StringBuilder sSQL;
		int iAlarmJobLog;
		ProviderException ex;
		
		// Initialize variables
		_oDataProvider = null;
		sSQL = null;
		iAlarmJobLog = 0;
		ex = null;
		
		try
		{			
			
			// Build the query
			_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
				CConfiguration.get_ConnString());
			
			// Obtain the ID of the current job's log entry
			sSQL = new system.Text.StringBuilder(" SELECT ALARMJOBLOG.idAlarmJobLog ");
			// The inner join means only log entries for this job and alarm that already have at
			// least one recipient row can match.
			sSQL.Append(" FROM ALARMJOBRECIPIENTLOG INNER JOIN ");
			sSQL.Append(" ALARMJOBLOG ON ALARMJOBRECIPIENTLOG.idAlarmJobLog = ALARMJOBLOG.idAlarmJobLog ");
			sSQL.Append(" WHERE (ALARMJOBLOG.idJob =  ");
			sSQL.Append(iAlarmJobId);
			sSQL.Append(" ) AND ");
			sSQL.Append(" (ALARMJOBLOG.idAlarm = ");
			sSQL.Append(iAlarmId);
			sSQL.Append(" ) ");
			
			// Execute the query
			iAlarmJobLog = Convert.ToInt32(_oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()));
			
			// Delete the current recipients for the job entry
			sSQL = new system.Text.StringBuilder(" DELETE FROM ALARMJOBRECIPIENTLOG ");
			// The old recipients are deleted before the new list is inserted, so the entry ends up
			// with exactly the new recipient set rather than a union of old and new.
			sSQL.Append(" WHERE idAlarmJobLog = ");
			sSQL.Append(iAlarmJobLog);
			
			// Execute the query
			_oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
			
			// Add the new recipients
			addToAlarmJobRecipientLog(iAlarmJobLog, sRecipientIds);
			
		}
		catch(ProviderException e)
		{
			ex = e;
			throw new DataAccessException(ex.get_Message(),ex);
		}
		finally
		{
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
	}
	

	/** 
	* Locates a log entry for a specific job
	**/
	public int getAlarmJobEntry(int iAlarmId, int iProcDefId, int iTaskId, int iProcId, int iWorkItemId)
	{	
		String taskClause;
		String workItemClause;
		IDataProvider _oDataProvider;
		system.Text.StringBuilder sSQL;
		Object o;
		ProviderException ex;
		int result;
		
		// Initialize variables
		_oDataProvider = null;
		sSQL = null;
		o = null;
		ex = null;
		result = 0;
		taskClause = null;
		workItemClause = null;
		
		try
		{			
			
			// Build the query
			_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
				CConfiguration.get_ConnString());

			sSQL = new system.Text.StringBuilder(" SELECT idJob ");
			sSQL.Append(" FROM ALARMJOBLOG ");
			sSQL.Append(" WHERE idAlarm = ");
			sSQL.Append(iAlarmId);
			sSQL.Append(" AND idWorkflow = ");
			sSQL.Append(iProcDefId);
			sSQL.Append(" AND idTask ");
			// Zero means no task. For example, iTaskId 0 produces " AND idTask  IS NULL", while 42
			// produces " AND idTask  = 42". The work item clause below follows the same rule.
			if(iTaskId != 0)
				taskClause = string.Concat( " = " , Int32.ToString(iTaskId));
			else
				taskClause = " IS NULL";
			sSQL.Append(taskClause);
			sSQL.Append(" AND idCase = ");
			sSQL.Append(iProcId);
			sSQL.Append(" AND idWorkItem ");
			if(iWorkItemId != 0)
				workItemClause = string.Concat(" = " , Int32.ToString(iWorkItemId));
			else
				workItemClause = " IS NULL ";
			sSQL.Append(workItemClause);
			
			
			o = _oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			
			// An empty result and a database null both map to 0, so a return of 0 means no
			// matching entry.
			if(o == null || Objectpeer.op_Equals(o, DBNull.Value))
				result = 0;
			else
				result = Convert.ToInt32(_oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()));
			
			// Return
			return result;
			
		}
		catch(ProviderException e)
		{
			ex = e;
			throw new DataAccessException(ex.get_Message(),ex);
		}
		finally
		{
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
	}

	/** 
	* Message templates are not loaded here
	* @return always null
	**/
	public DataTable getMessageTemplate(int iMessageTemplateId)
	{	
		return null;
	}
	
	
	
	/** 
	* Destroys the object
	*/
	public void Dispose()
	{
	}
	
}
