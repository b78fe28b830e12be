/*
 * Reads and writes the workflow engine's log tables: transitions, work-item and case state
 * history, a per-case work-item stack, entity, fact and attribute change logs, assignation and
 * reassignment logs, job execution logs and replication logs. Each public method opens its own
 * IDataProvider from CDataServiceFactory, using the provider type and connection string held by
 * CConfiguration. It then runs either a stored procedure with bound parameters or an SQL string,
 * and disposes the provider in a finally block, so no connection outlives a call and no state is
 * shared between calls. ProviderException is rethrown as DataAccessException, except by the job
 * and replication log writers, which throw LogException. The _ILoggerDA methods only forward to
 * the public methods of the same base name.
 */
package PriroVan.Log.DA;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAssignationLogType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.EntityLogType;
import PriroVan.Defs.FactLogType;
import PriroVan.Log.ExceptionManagement.DA.DataAccessException;
import PriroVan.Log.ExceptionManagement.LogException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.StringBuilder;
import system.exception;
import system.string;

/**
 * Implements ILoggerDA by delegation. Its only field is a constant, so an instance can be reused
 * from any caller without setup or call order.
 */
public class CLoggerDASP extends Objectpeer implements ILoggerDA
{
	public static final String AN_iNET = "prirovan.log";

	/**
	 * Every method from here to Dispose_IDisposable satisfies the ILoggerDA or IDisposable
	 * contract by passing its arguments unchanged to the public method of the same base name.
	 * Results, defaults and exceptions therefore come from that method, and changing behaviour
	 * means changing the target, not the adapter.
	 */
	@Override
	public void deleteFromTransitionLog_ILoggerDA(int iTransitionId)
	{
		deleteFromTransitionLog(iTransitionId);
	}

	@Override
	public void updateTransitionLog_ILoggerDA(int iTransitionId, int idWorkItemTo)
	{
		updateTransitionLog(iTransitionId, idWorkItemTo);
	}

	@Override
	public void addToTransitionLog_ILoggerDA(int iProcId, int iTransitionId, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		addToTransitionLog(iProcId, iTransitionId, iWorkItemFromId, iWorkItemToId, iUserId, dtEntryDate);
	}

	/**
	 * Overload that lets the caller choose the transition type; the shorter overload above fixes
	 * it to Normal.
	 */
	@Override
	public void addToTransitionLog_ILoggerDA(int iProcId, int iTransitionId, ETransitionType transitionType, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
		addToTransitionLog(iProcId, iTransitionId, transitionType, iWorkItemFromId, iWorkItemToId, iUserId, dtEntryDate);
	}    

	@Override
	public DataTable getWorkItemsFromLogAfter_ILoggerDA(int iWorkItemId, int iProcId)
	{        
		return getWorkItemsFromLogAfter(iWorkItemId, iProcId);
	}

	@Override
	public DataTable getTransitionLog_ILoggerDA(int idCase)
	{
		return getTransitionLog(idCase);
	}

	@Override
	public void addToWorkItemStateLog_ILoggerDA(int iWorkItemId, 
							   EWorkItemState wiState,
							   int iUserId,
							   DateTime dtEntryDate,
							   int iDuration)
	{
		addToWorkItemStateLog(iWorkItemId, wiState, iUserId, dtEntryDate, iDuration);
	}

	@Override
	public DateTime getLastWorkItemStateLogEntry_ILoggerDA(int iWorkItemId)
	{
		return getLastWorkItemStateLogEntry(iWorkItemId);
	}

	@Override
	public EWorkItemState getLastWorkItemEntryState_ILoggerDA(int iWorkItemId)
	{
		return getLastWorkItemEntryState(iWorkItemId);
	}

	@Override
	public DataTable getCaseUsers_ILoggerDA(String sRadNumber)
	{
		return getCaseUsers(sRadNumber);
	}

	@Override
	public DataTable getLastEntryInWorkItemStack_ILoggerDA(int iProcId)
	{
		return getLastEntryInWorkItemStack(iProcId);
	}

	@Override
	public void addToWorkItemStack_ILoggerDA(int iProcId, int iWorkItemId, DateTime dtEntryDate, int iCounter)
	{
		addToWorkItemStack(iProcId, iWorkItemId, dtEntryDate, iCounter);
	}

	@Override
	public void removeFromWorkItemStack_ILoggerDA(int iProcId, int iCounter)
	{
		removeFromWorkItemStack(iProcId, iCounter);
	}

	@Override
	public void removeProcessFromWorkItemStack_ILoggerDA(int iProcId)
	{
		removeProcessFromWorkItemStack(iProcId);
	}

	@Override
	public int getStackEntriesCount_ILoggerDA(int iProcId)
	{
		return getStackEntriesCount(iProcId);
	}

	@Override
	public void addToProcessStateLog_ILoggerDA(int iProcId, 
									EProcessState procState,
									int iUserId,
									DateTime dtEntryDate,
									int iDuration)
	{
		addToProcessStateLog(iProcId,procState, iUserId, dtEntryDate, iDuration);
	}

	@Override
	public DateTime getLastProcessStateLogEntry_ILoggerDA(int iProcId)
	{
		return getLastProcessStateLogEntry(iProcId);
	}

	@Override
	public EProcessState getLastProcessEntryState_ILoggerDA(int iProcId)
	{
		return getLastProcessEntryState(iProcId);
	}

	@Override
	public int addToEntityLog_ILoggerDA(   
                                        int idEnt,
                                        Object oKeyValue, 
                                        int idWorkItem,
                                        int idUser,
                                        EntityLogType eEntLogType, 
                                        boolean bDisabledChange,
                                        boolean bNewDisabled)
	{
		return addToEntityLog(idEnt,oKeyValue,idWorkItem,idUser, eEntLogType,bDisabledChange, bNewDisabled);
	}

	@Override
	public int addToFactLog_ILoggerDA(
							int idFact,
							Object oKeyValue,
							int idUser,
							FactLogType eFactLogType,
							Object idLeftEntityKey
								)
	{
		return addToFactLog(idFact, oKeyValue, idUser, eFactLogType, idLeftEntityKey);
	}

	@Override
	public void addToAssignationLog_ILoggerDA(int iProcDefId,
											  int iProcId,
											  int iTaskId,
											  int iWorkItemId,
											  int iUserId,
											  DateTime dtEntryDate,
											  EAssignationLogType assignationLogType)
	{
		addToAssignationLog(iProcDefId, iProcId, iTaskId, iWorkItemId, iUserId, dtEntryDate, assignationLogType);
	}

    @Override
    public void addToAssignationLog_multiUser_ILoggerDA(int iProcDefId,
                                                int iProcId,
                                                int iTaskId,
                                                int iWorkItemId,
                                                String sUsersClause,
                                                DateTime dtEntryDate,
                                                EAssignationLogType assignationLogType)
    {
        addToAssignationLog_multiUser(iProcDefId, iProcId, iTaskId, iWorkItemId, sUsersClause, dtEntryDate, assignationLogType);
    }

	@Override
	public void addToReassignLog_ILoggerDA(int iWorkItemId,
											  int iOldUserId,
											  int iNewUserId,
											  DateTime dtEntryDate,
													int iAdmonUserId, 
													int iWorkflowId, 
													int iCaseId, 
													int iTaskId)
	{
		addToReassignLog(iWorkItemId, iOldUserId, iNewUserId, dtEntryDate, iAdmonUserId, iWorkflowId, iCaseId, iTaskId);
	}

	@Override
	public void addToAttribLog_ILoggerDA(int idAttrib,
										Object oKeyValue,
										int idEntityLog
											)
	{
		addToAttribLog(idAttrib,oKeyValue,idEntityLog);
	}

	@Override
	public DataTable getAssigneeIdsFromLog_ILoggerDA(int iProcId, int iTaskId)
	{
		return getAssigneeIdsFromLog(iProcId, iTaskId);
	}

	@Override
	public int getAssignationCount_ILoggerDA(int iUserId, int iProcDefId)
	{
		return getAssignationCount(iUserId, iProcDefId);
	}

	@Override
	public int getProcessAssignationCount_ILoggerDA(int iUserId, int iProcId)
	{
		return getProcessAssignationCount(iUserId, iProcId);
	}

	@Override
	public void removeAssigneesFromLog_ILoggerDA(int iUserId, int iProcId, int iTaskId, int iWorkItemId)
	{
			removeAssigneesFromLog(iUserId, iProcId, iTaskId, iWorkItemId);
	}

	@Override
	public int getAssigneeFromLog_ILoggerDA(int iWorkItemId)
	{
		return getAssigneeFromLog(iWorkItemId);
	}

	@Override
	public DataTable getUsersProcessAssignationCount_ILoggerDA(arrayList arUsersNonCached, int iProcId)
	{
			return getUsersProcessAssignationCount(arUsersNonCached, iProcId);
	}

	@Override
	public DataTable getProcessFamilyIds_ILoggerDA(int iProcId)
	{
			return getProcessFamilyIds(iProcId);
	}

	/**
	 * Forwards to the deprecated getAssignationLog, so it carries the same annotation.
	 */
	@Override
	@Deprecated
	public DataTable getAssignationLog_ILoggerDA(int iCaseId, int iWorkItemId, int iTaskId)
	{
			return getAssignationLog(iCaseId, iWorkItemId, iTaskId);
	}

	@Override
	public void addToExecutionLog_ILoggerDA(int iJobId, exception ex, boolean bIsInternalJob)
	{
			addToExecutionLog(iJobId, ex, bIsInternalJob);
	}

	@Override
	public void addToExecutionLog_ILoggerDA(int iJobId, int iProcessId, int iWorkItemId, boolean bIsInternalJob)
	{
			addToExecutionLog(iJobId,iProcessId,iWorkItemId, bIsInternalJob);
	}

	@Override
	public void removeJobFromLog_ILoggerDA(int idJob, 
											   boolean bIsInternalJob)
	{
			removeJobFromLog(idJob,bIsInternalJob);
	}

	@Override
	public DataTable getExtendedLog_ILoggerDA(int iCaseId)
	{
			return getExtendedLog(iCaseId);
	}

	@Override
	public void addToReplicationLog_ILoggerDA(int idReplication, exception ex)
	{
			addToReplicationLog(idReplication , ex);
	}

	@Override
	public void addToReplicationLog_ILoggerDA(int idReplication)
	{
			addToReplicationLog(idReplication);
	}

	@Override
	public void removeReplicationFromLog_ILoggerDA(int idReplication)
	{
			removeReplicationFromLog(idReplication);
	}

	/**
	 * Dispose does nothing, because every data method creates and disposes its own provider before
	 * returning.
	 */
	@Override
	public void Dispose_IDisposable()
	{
			Dispose();
	}
	/**
	 * Convenience overload for ordinary transitions: it supplies ETransitionType.Normal and hands
	 * the rest to the full overload below, so both paths reach the same stored procedure.
	 */
	public void addToTransitionLog(int iProcId, int iTransitionId, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)
	{
        addToTransitionLog(iProcId, iTransitionId, ETransitionType.Normal, iWorkItemFromId, iWorkItemToId, iUserId, (DateTime)dtEntryDate.MemberwiseClone());
	}

	public void addToTransitionLog(int iProcId, int iTransitionId, ETransitionType transitionType, int iWorkItemFromId, int iWorkItemToId, int iUserId, DateTime dtEntryDate)    
	{
        IDataProvider oDataProvider = null;
        ProviderException ex = null;

        oDataProvider = null;
        try
        {    
            oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
            oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 4,  new Int32(iProcId));
            oDataProvider.AddParameter_IDataProvider("@idTransition", EDataType.Int, 4,  new Int32(iTransitionId));
            oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 4,  new Int32(iUserId));
            oDataProvider.AddParameter_IDataProvider("@idWorkItemFrom", EDataType.Int, 4,  new Int32(iWorkItemFromId));
            oDataProvider.AddParameter_IDataProvider("@idWorkItemTo", EDataType.Int, 4,  new Int32(iWorkItemToId));
            // The enum is sent as its underlying integer taken from value__, so the stored value
            // follows the enum's numbering, not its name.
            oDataProvider.AddParameter_IDataProvider("@idTransitionType", EDataType.Int, 4,  new Int32((int) transitionType.value__));
            
            oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_transitionlog");
        }
        catch (ProviderException pex)
        {
            // The provider failure is wrapped with its message and cause. The finally block below
            // still disposes the provider, so a failed insert leaves no open connection.
            ex = pex;
            throw new DataAccessException(ex.get_Message(), ex);

        }
        finally
        {
            if (oDataProvider != null)
            {
                oDataProvider.Dispose_IDisposable();
            }

        }


	}
	/**
	 * Returns the case's transitions logged at or after the moment the given work item was first
	 * left in this case.
	 */
	public DataTable getWorkItemsFromLogAfter(int iWorkItemId, int iProcId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		DataTable dtResult = null;
				
		oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			// Only the from, to and entry date columns are returned. The table is named WORKITEM
			// inside the result DataSet, and the first table is taken.
			sSQL = new StringBuilder(" SELECT idWorkItemFrom, idWorkItemTo, tlEntryDate "); 
			sSQL.Append(" FROM TRANSITIONLOG ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			// The subquery finds the earliest time this work item appears as a source in the case.
			// If it never does, MIN yields NULL, the >= comparison matches nothing and an empty
			// table is returned. Example: the item left at 10:00 and 12:00; rows of the case dated
			// 10:00 or later are returned.
			sSQL.AppendFormat(" AND tlEntryDate >= (SELECT MIN(TL.tlEntryDate) FROM TRANSITIONLOG TL WHERE TL.idWorkItemFrom = {0} AND TL.idCase = {1}) ",  new Int32(iWorkItemId), new Int32(iProcId));			
			
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WORKITEM").get_Tables().get_Item(0);
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return dtResult;
	}


	/**
	 * Returns every transition log row of one case with all of its key columns. There is no ORDER
	 * BY, so callers that need chronological order must sort on tlEntryDate themselves.
	 */
	public DataTable getTransitionLog(int idCase)
	{
			IDataProvider oDataProvider = null;
			StringBuilder sSQL = null;
			ProviderException ex = null;
			DataTable dtResult = null;
			oDataProvider = null;

			try
			{
				oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
				
				sSQL = new StringBuilder("SELECT idTransitionLog, idCase, idTransition, idUser, tlEntryDate, idWorkItemFrom, idWorkItemTo, idTransitionType ");
				sSQL.Append(" FROM TRANSITIONLOG  ");
				sSQL.AppendFormat(" WHERE idCase = {0}", new Int32(idCase));
				
				dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WORKITEM").get_Tables().get_Item(0);
		
			}
			catch (ProviderException pex)
			{
				ex = pex;
				throw new DataAccessException(ex.get_Message(), ex);
			}
			finally
			{
				if (oDataProvider != null)
				{
					oDataProvider.Dispose_IDisposable();
				}

			}

			return dtResult;
	}

	/**
	 * Deletes a single log row. The argument is matched against idTransitionLog, the log row's own
	 * key, not against idTransition.
	 */
	public void deleteFromTransitionLog(int iTransitionId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
				
		oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			sSQL = new StringBuilder(" DELETE TRANSITIONLOG ");
			sSQL.AppendFormat("WHERE idTransitionLog = {0}", new Int32(iTransitionId));
			
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	/**
	 * Redirects the log entries that pointed at the work item a given transition left from. The
	 * transition row is looked up by idTransitionLog. Every row of the same case whose
	 * idWorkItemTo equals that row's idWorkItemFrom gets idWorkItemTo replaced by the new value.
	 * Example: log row 50 has idCase 7 and idWorkItemFrom 12; calling with 30 sets idWorkItemTo =
	 * 30 on all case-7 rows that pointed to 12.
	 */
	public void updateTransitionLog(int iTransitionId, int idWorkItemTo)
	{
		IDataProvider oDataProvider = null;
		DataTable dtTransition = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
				
		oDataProvider = null;
		dtTransition = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			sSQL = new StringBuilder ("SELECT idCase, idWorkItemFrom FROM TRANSITIONLOG ");
			sSQL.AppendFormat(" WHERE idTransitionLog = {0}", new Int32(iTransitionId)  );
			
			// The lookup runs on the same provider that the update uses later, so both statements
			// share one connection.
			dtTransition = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "TRANSITION").get_Tables().get_Item(0);
			
			// When no row has that idTransitionLog, nothing is updated and the method returns
			// normally without signalling it.
			if (dtTransition.get_Rows().get_Count() > 0)
			{
				// The builder is emptied and reused, so the UPDATE text does not carry any of the
				// SELECT that was built before.
				sSQL.Remove(0, sSQL.get_Length());

				sSQL.AppendFormat(" UPDATE TRANSITIONLOG ", new Object[0]);
				sSQL.AppendFormat(" SET idWorkItemTo = {0}", new Int32(idWorkItemTo));
				// The case id and source work item come from the first row found, turned into
				// strings and placed straight into the WHERE clause.
				sSQL.AppendFormat(" WHERE idCase = {0} AND idWorkItemTo = {1}", Objectpeer.ToString(dtTransition.get_Rows().get_Item(0).get_Item("idCase")), Objectpeer.ToString(dtTransition.get_Rows().get_Item(0).get_Item("idWorkItemFrom"))  );

				oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	/**
	 * Appends one state change for a work item through spBA_WFE_addtoworkitemstatelog. The state
	 * enum is sent as its integer value, and iDuration is passed as given.
	 */
	public void addToWorkItemStateLog(int iWorkItemId, 
											   EWorkItemState wiState,
											   int iUserId,
											   DateTime dtEntryDate,
											   int iDuration)
	{
		IDataProvider oDataProvider = null;
		ProviderException ex = null;
		
		oDataProvider = null;
		
		try
		{    
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
            
			oDataProvider.AddParameter_IDataProvider("@idWorkItem", EDataType.Int, 4, new Int32(iWorkItemId) );
			oDataProvider.AddParameter_IDataProvider("@idState", EDataType.Int, 4, new Int32((int) wiState.value__));
			oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new Int32(iUserId) );
			oDataProvider.AddParameter_IDataProvider("@duration", EDataType.Int, 4, new Int32(iDuration) );
				        
			oDataProvider.RunProc_IDataProvider("spBA_WFE_addtoworkitemstatelog");
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);

		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	/**
	 * Returns the most recent wislEntryDate logged for a work item. DateTime.MinValue means the
	 * item has no state log rows, so callers can test against MinValue instead of catching an
	 * exception.
	 */
	public DateTime getLastWorkItemStateLogEntry(int iWorkItemId)
	{
		Object oLastEntry = null;
		DateTime dtLastEntry = new DateTime();
		DateTime dtResult = new DateTime();
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;

        oLastEntry = null;
        dtLastEntry = (DateTime)DateTime.MinValue.MemberwiseClone(); oDataProvider = null;
		oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

                sSQL = new StringBuilder(" SELECT MAX(wislEntryDate) ");
	            sSQL.Append(" FROM WISTATELOG ");
            	sSQL.AppendFormat(" WHERE idWorkItem = {0} ", new Int32(iWorkItemId) );

            oLastEntry = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

            // MAX over no rows gives one NULL cell, which arrives as DBNull, and a missing result
            // arrives as null. Both cases fall back to DateTime.MinValue.
            if ((oLastEntry == null) || (Objectpeer.op_Equals(oLastEntry, DBNull.Value)))
            {
                dtLastEntry = (DateTime) DateTime.MinValue.MemberwiseClone();
            }
            else
            {
                dtLastEntry = (DateTime) Convert.ToDateTime(oLastEntry).MemberwiseClone();
            }
            dtResult = (DateTime)dtLastEntry.MemberwiseClone();
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}

            return dtResult;

	}
	/**
	 * Returns the state of the latest work-item state log row whose idState is not 2. The outer
	 * query keeps rows at or after the newest such entry date, and the scalar call takes the first
	 * column of the first row. When several rows share that date, the row picked depends on the
	 * database. With no qualifying row the result is EWorkItemState.Active.
	 */
	public EWorkItemState getLastWorkItemEntryState(int iWorkItemId)
	{
		Object oWis = null;
		EWorkItemState wis = new EWorkItemState();
		EWorkItemState result = new EWorkItemState();
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
        
        oWis = null ; oDataProvider = null;
		oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
			
			sSQL = new StringBuilder(" SELECT idState ");
            sSQL.Append(" FROM WISTATELOG ");
            sSQL.AppendFormat(" WHERE idWorkItem = {0} ", new Int32(iWorkItemId) );
			sSQL.AppendFormat(" AND idState <> {0} ", new Int32(2) );
			// The subquery applies the same idState filter as the outer query. Rows with state 2
			// therefore neither set the cutoff date nor appear in the result.
			sSQL.AppendFormat(" AND wislEntryDate >= (SELECT MAX(W.wislEntryDate) FROM WISTATELOG W WHERE W.idWorkItem = {0} AND W.idState <> {1}) ",  new Int32(iWorkItemId), new Int32(2) );			

            oWis = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

            if ((oWis == null) || (Objectpeer.op_Equals(oWis, DBNull.Value)))
            {
                wis = (EWorkItemState)EWorkItemState.Active.MemberwiseClone();
            }
            else
            {
                // The raw idState value is converted to the enum type by SysInfo.unbox using the
                // enum's fully qualified name, so that name must match the class in PriroVan.Defs.
                wis = (EWorkItemState) ((EWorkItemState) SysInfo.unbox("PriroVan.Defs.EWorkItemState",oWis)).MemberwiseClone();
            }
            result = (EWorkItemState) wis.MemberwiseClone();
        }
            catch (ProviderException pex)
            {
                ex = pex;
                throw new DataAccessException(ex.get_Message(), ex);
        }
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

            return result;

	}
	public DataTable getCaseUsers(String sRadNumber)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		DataTable dtResult = null;
				
		oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
			
			sSQL = new StringBuilder("SELECT DISTINCT WISTATELOG.idUser ");              
			sSQL.Append("FROM WFCASECL WFCASECL_WORKITEMCL RIGHT OUTER JOIN ");
			sSQL.Append("WORKITEMCL ON WFCASECL_WORKITEMCL.idCase = WORKITEMCL.idCase LEFT OUTER JOIN ");
            sSQL.Append("WFCASE WFCASE_WORKITEMCL ON WORKITEMCL.idCase = WFCASE_WORKITEMCL.idCase RIGHT OUTER JOIN ");
            sSQL.Append("WFCASE WFCASE_WORKITEM INNER JOIN ");
            sSQL.Append("WORKITEM ON WFCASE_WORKITEM.idCase = WORKITEM.idCase RIGHT OUTER JOIN ");
            sSQL.Append("WISTATELOG ON WORKITEM.idWorkItem = WISTATELOG.idWorkItem ON WORKITEMCL.idWorkItem = WISTATELOG.idWorkItem ");
			sSQL.Append("WHERE     (WFCASE_WORKITEMCL.radNumber = @radNumber) OR ");
			sSQL.Append("(WFCASE_WORKITEM.radNumber = @radNumber) OR ");
			sSQL.Append("(WFCASECL_WORKITEMCL.radNumber = @radNumber) ");
			oDataProvider.AddParameter_IDataProvider("@radNumber", EDataType.VarChar, 0, sRadNumber);
		
			// The table is fetched by the name WISTATELOG given to RunQuery, so the two strings
			// must stay the same.
			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WISTATELOG").get_Tables().get_Item("WISTATELOG");
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return dtResult; 
	}


	/**
	 * Returns the counter of the top of a case's work-item stack: the rows whose counter equals
	 * the highest counter stored for that case. A case with no stack rows gives an empty table,
	 * because MAX is NULL and nothing passes the comparison.
	 */
	public DataTable getLastEntryInWorkItemStack(int iProcId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		DataTable dtResult = null;
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
            
			sSQL = new StringBuilder(" SELECT counter FROM WORKITEMSTACK ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			sSQL.AppendFormat(" AND counter >= (SELECT MAX(S.counter) FROM WORKITEMSTACK S WHERE S.idCase = {0}) ", new Int32(iProcId));

			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WORKITEMSTACK").get_Tables().get_Item("WORKITEMSTACK");
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return dtResult;
	}

	/**
	 * Pushes one entry onto a case's work-item stack. The counter is stored as given, and it is
	 * what getLastEntryInWorkItemStack and removeFromWorkItemStack use to find and remove entries.
	 */
	public void addToWorkItemStack(int iProcId,int iWorkItemId,DateTime dtEntryDate,int iCounter)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		Object[] oValues = null;  
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
            
			sSQL = new StringBuilder(" INSERT INTO WORKITEMSTACK (idCase, idWorkItem, wisEntryDate, counter) ");
			oValues = new Object[4];
			oValues[0] = new Int32(iProcId);
			oValues[1] = new Int32(iWorkItemId);
			// The date is turned into a quoted literal by the provider, because the values are
			// formatted into the INSERT text rather than bound as parameters.
			oValues[2] = oDataProvider.GetQuotedValue_IDataProvider(dtEntryDate);
			oValues[3] = new Int32(iCounter);
			// The four values fill the placeholders in array order: case, work item, quoted date,
			// counter.
			sSQL.AppendFormat(" VALUES ({0}, {1}, {2}, {3}) ", oValues);

		    oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);

		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

	}

	/**
	 * Removes the stack entry of a case that has the given counter. Other entries of the case stay
	 * in place.
	 */
	public void removeFromWorkItemStack(int iProcId, int iCounter)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
            
			sSQL = new StringBuilder(" DELETE WORKITEMSTACK ");
			// This text has no {0} placeholder, so the value passed to AppendFormat leaves it
			// unchanged. The case id and counter reach the database only through the @idCase and
			// @iCounter parameters added below.
			sSQL.AppendFormat(" WHERE idCase = @idCase", new Int32(iProcId));
			sSQL.AppendFormat(" AND counter = @iCounter", new Int32(iCounter));
            oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(iProcId));
            oDataProvider.AddParameter_IDataProvider("@iCounter", EDataType.Int, 0, new Int32(iCounter));

            oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	/**
	 * Clears the whole work-item stack of a case, whatever the counters.
	 */
	public void removeProcessFromWorkItemStack(int iProcId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;

		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			sSQL = new StringBuilder(" DELETE WORKITEMSTACK ");
			sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));

		    oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	/**
	 * Counts the stack rows of a case. COUNT(*) returns 0 for a case with no rows, so the scalar
	 * is never empty here.
	 */
	public int getStackEntriesCount(int iProcId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		int iResult = 0;		
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
	
			sSQL = new StringBuilder (" SELECT COUNT(*) ");
			sSQL.Append(" FROM WORKITEMSTACK ");
			sSQL.AppendFormat(" WHERE WORKITEMSTACK.idCase = {0} ", new Int32(iProcId));

	        
			iResult = Convert.ToInt32(oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()));
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return iResult;
	}    
	/**
	 * Appends one case state change through spBA_WFE_add_to_casestatelog. The state enum is sent
	 * as its integer value, together with the user and duration.
	 */
	public void addToProcessStateLog(int iProcId,EProcessState procState, int iUserId, DateTime dtEntryDate, int iDuration)
	{
		IDataProvider oDataProvider = null;
		ProviderException ex = null;
		
		oDataProvider = null;
		
		try
		{    
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(iProcId) );
			oDataProvider.AddParameter_IDataProvider("@idState", EDataType.Int, 0, new Int32((int) procState.value__));
			oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(iUserId) );
			oDataProvider.AddParameter_IDataProvider("@duration", EDataType.Int, 0, new Int32(iDuration));

			oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_casestatelog");
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);

		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}

	public DateTime getLastProcessStateLogEntry(int iProcId)
	{
		Object oLastEntry = null;
		DateTime dtLastEntry = new DateTime();
		DateTime dtResult = new DateTime();
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;

        oLastEntry = null;
        dtLastEntry = (DateTime)DateTime.MinValue.MemberwiseClone(); oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			sSQL = new StringBuilder(" SELECT MAX(cslEntryDate) ");
	        sSQL.Append(" FROM CASESTATELOG ");
        	sSQL.Append(" WHERE idCase = @idCase");

            oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(iProcId) );

            oLastEntry = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

            // A NULL aggregate arrives as DBNull and a missing result as null; both give MinValue.
            if ((oLastEntry == null) || (Objectpeer.op_Equals(oLastEntry, DBNull.Value)))
            {
                dtLastEntry = (DateTime) DateTime.MinValue.MemberwiseClone();
            }
            else
            {
                dtLastEntry = (DateTime) Convert.ToDateTime(oLastEntry).MemberwiseClone();
            }
            dtResult = (DateTime)dtLastEntry.MemberwiseClone();
        }
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
            return dtResult;
	}

	/**
	 * Returns the state of the latest CASESTATELOG row of the case whose idState is not 3, picked
	 * the same way as getLastWorkItemEntryState. With no such row it returns
	 * EProcessState.Running.
	 */
	public EProcessState getLastProcessEntryState(int iProcId)
	{
		Object oPs = null;
		EProcessState ps = new EProcessState();
		EProcessState result = new EProcessState();
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
  
        oPs = null;
    	oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			sSQL = new StringBuilder(" SELECT idState ");
	        sSQL.Append(" FROM CASESTATELOG ");
        	sSQL.AppendFormat(" WHERE idCase = {0} ", new Int32(iProcId));
			sSQL.AppendFormat(" AND idState <> {0} ", new Int32(3));
			sSQL.AppendFormat(" AND cslEntryDate >= (SELECT MAX(C.cslEntryDate) FROM CASESTATELOG C WHERE C.idCase = {0} AND C.idState <> {1}) ",  new Int32(iProcId), new Int32(3));			

	        oPs = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

            if ((oPs == null) || (Objectpeer.op_Equals(oPs, DBNull.Value)))
            {
                ps = (EProcessState)EProcessState.Running.MemberwiseClone();
            }
            else
            {
                // Converts the stored integer to EProcessState by its fully qualified name.
                ps = (EProcessState) ((EProcessState)SysInfo.unbox("PriroVan.Defs.EProcessState", oPs)).MemberwiseClone();
            }
            result = (EProcessState)ps.MemberwiseClone();
        }
            catch (ProviderException pex)
            {
                ex = pex;
                throw new DataAccessException(ex.get_Message(), ex);
        }
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

            return result;
	}

	 /**
	  * Writes one entity change through spBA_WFE_add_to_entitylog and returns the integer the
	  * procedure puts in its RetVal output parameter, or 0 when it is null or DBNull. That value
	  * is what addToAttribLog takes as idEntityLog for the attribute values of this change.
	  */
	 public int addToEntityLog(int idEnt, Object oKeyValue, int idWorkItem, int idUser, EntityLogType eEntLogType, boolean bDisabledChange, boolean bNewDisabled)
	{
		IDataProvider oDataProvider = null;
		ProviderException ex = null;

		oDataProvider = null;

		try
		{

			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 0, new Int32(idEnt));
			// The key is passed as the caller's object without conversion, even though it is
			// declared as an Int parameter.
			oDataProvider.AddParameter_IDataProvider("@idSurrogateKey", EDataType.Int, 0, oKeyValue);
			oDataProvider.AddParameter_IDataProvider("@idWorkitem", EDataType.Int, 0, new Int32(idWorkItem));
			oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(idUser));
			oDataProvider.AddParameter_IDataProvider("@idEntLogOpType", EDataType.TinyInt, 0, new Int32((int) eEntLogType.value__));
			// The negated bDisabledChange goes in the same argument position where addToAttribLog
			// passes its CUtil.isNull test. @elNewDisabled therefore carries bNewDisabled only
			// when a disabled-state change is being logged.
			oDataProvider.AddParameter_IDataProvider("@elNewDisabled", EDataType.Boolean, 0, !bDisabledChange, new BOolean(bNewDisabled));
			// The output parameter must be registered before RunProc so that its value can be read
			// from get_ldOutParams afterwards.
			oDataProvider.AddParameter_IDataProvider("RetVal", EDataType.Int, 4, 0, EParamDirection.Out);

			oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_entitylog");
			// The output value is read after the procedure has run, then converted through its
			// string form.
			Object o = oDataProvider.get_ldOutParams_IDataProvider().get_Item("RetVal");
			if (o == null || o == DBNull.Value)
				return 0;
			else {
				return Convert.ToInt32(o.toString());
			}

		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);

		}
		finally
		{

			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}

	/**
	 * Writes one fact change through spBA_WFE_add_to_factlog and returns the procedure's RetVal
	 * output, or 0 when it comes back null or DBNull. Both the fact key and the left entity key
	 * are bound as the objects the caller gave.
	 */
	public int addToFactLog(int idFact, Object oKeyValue, int idUser, FactLogType eFactLogType, Object idLeftEntityKey)
	{
		IDataProvider oDataProvider = null;
		ProviderException ex = null;		
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

            oDataProvider.AddParameter_IDataProvider("@idFact", EDataType.Int, 0, new Int32(idFact));
			oDataProvider.AddParameter_IDataProvider("@idSurrogateKey", EDataType.Int, 0, oKeyValue);
			oDataProvider.AddParameter_IDataProvider("@idUser",EDataType.Int, 0, new Int32(idUser));
			oDataProvider.AddParameter_IDataProvider("@idFactLogOpType", EDataType.TinyInt, 0, new Int32((int)eFactLogType.value__) );			
			oDataProvider.AddParameter_IDataProvider("@idLeftEntityKey", EDataType.Int, 0, idLeftEntityKey);
            oDataProvider.AddParameter_IDataProvider("RetVal", EDataType.Int, 4, 0, EParamDirection.Out);
            oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_factlog");
            // Read only after RunProc, because output values are filled in by the execution.
            Object o = oDataProvider.get_ldOutParams_IDataProvider().get_Item("RetVal");
            if (o == null || o == DBNull.Value)
                return 0;
            else
                return Convert.ToInt32(o.toString());
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);

		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}



	/**
	 * Logs an assignation of a work item of a task in a case to one user through
	 * spBA_WFE_add_to_assignationlog.
	 */
	public void addToAssignationLog(int idWorkflow,
			                        int idCase,
			                        int idTask,
			                        int idWorkItem,
			                        int idUser,
			                        DateTime dtEntryDate,
			                        EAssignationLogType assignationLogType)
	{
		IDataProvider oDataProvider = null;
		ProviderException ex = null;

		oDataProvider = null;

		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			oDataProvider.AddParameter_IDataProvider("@idWorkflow", EDataType.Int, 4, new Int32(idWorkflow));
			oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 4, new Int32(idCase));
			oDataProvider.AddParameter_IDataProvider("@idTask", EDataType.Int, 4, new Int32(idTask));
			oDataProvider.AddParameter_IDataProvider("@idWorkItem", EDataType.Int, 4, new Int32(idWorkItem));
			oDataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new Int32(idUser));
			// The log type is bound as a new EAssignationLogType built from the caller's value__,
			// while the other parameters are bound as Int32.
			oDataProvider.AddParameter_IDataProvider("@idAssignationLogType", EDataType.Int, 4, new EAssignationLogType(assignationLogType.value__));

			oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_assignationlog");

		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);

		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	
    /**
     * Logs an assignation for several users in one call through spBA_WFE_add_to_assiglog_mu. The
     * users are passed as the single string sUsersClause, bound as a VarChar of size 1000. The
     * other ids and the log type are bound the same way as in addToAssignationLog.
     */
    public void addToAssignationLog_multiUser(int iProcDefId,
                                            int iProcId,
                                            int iTaskId,
                                            int iWorkItemId,
                                            String sUsersClause,
                                            DateTime dtEntryDate,
                                            EAssignationLogType assignationLogType)
    {
        IDataProvider oDataProvider = null;
        ProviderException ex = null;

        oDataProvider = null;

        try
        {
            oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

            oDataProvider.AddParameter_IDataProvider("@idWorkflow", EDataType.Int, 4, new Int32(iProcDefId));
            oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 4, new Int32(iProcId));
            oDataProvider.AddParameter_IDataProvider("@idTask", EDataType.Int, 4, new Int32(iTaskId));
            oDataProvider.AddParameter_IDataProvider("@idWorkItem", EDataType.Int, 4, new Int32(iWorkItemId));
            oDataProvider.AddParameter_IDataProvider("@idUsersClause", EDataType.VarChar, 1000, sUsersClause);
           oDataProvider.AddParameter_IDataProvider("@idAssignationLogType", EDataType.Int, 4, new EAssignationLogType(assignationLogType.value__));

            oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_assiglog_mu");

        }
        catch (ProviderException pex)
        {
            ex = pex;
            throw new DataAccessException(ex.get_Message(), ex);

        }
        finally
        {
            if (oDataProvider != null)
            {
                oDataProvider.Dispose_IDisposable();
            }

        }
    }
    
	/**
	 * Logs the move of a work item from one user to another, together with the administrating user
	 * and the workflow, case and task ids. All seven values are bound as integer parameters of
	 * spBA_WFE_add_to_reassignlog.
	 */
	public void addToReassignLog(int iWorkItemId,
										int iOldUserId,
										int iNewUserId,
										DateTime dtEntryDate,
											int iAdmonUserId, 
											int iWorkflowId, 
											int iCaseId, 
											int iTaskId)
	{
		IDataProvider oDataProvider = null;
		ProviderException ex = null;		
				
		oDataProvider = null;		
		
		try
		{     
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
	
			oDataProvider.AddParameter_IDataProvider("@idWorkItem", EDataType.Int, 4, new Int32(iWorkItemId) );
			oDataProvider.AddParameter_IDataProvider("@idOldUser", EDataType.Int, 4, new Int32(iOldUserId));
			oDataProvider.AddParameter_IDataProvider("@idNewUser",EDataType.Int, 4, new Int32(iNewUserId));
			oDataProvider.AddParameter_IDataProvider("@idAdmonUser", EDataType.Int, 4, new Int32(iAdmonUserId));
			oDataProvider.AddParameter_IDataProvider("@idWorkflow",EDataType.Int, 4, new Int32(iWorkflowId));
			oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 4, new Int32(iCaseId) );
			oDataProvider.AddParameter_IDataProvider("@idTask", EDataType.Int, 4, new Int32(iTaskId) );
			
			oDataProvider.RunProc_IDataProvider("spBA_WFE_add_to_reassignlog");
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}
	}

	/**
	 * Logs a new attribute value. Values of up to 32 characters go to ATTRIBLOG,
	 * longer ones are stored in ATTRIBCHARLOG in chunks of 500 characters.
	 */	
	public void addToAttribLog(int idAttrib, Object oKeyValue, int idEntityLog)
	{  
		int iChunkLength = 0;
		String sKeyValue = "";
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		StringBuilder sbChunk = null;
		int iPartBegin = 0;
		int iPartLength = 0;
		ProviderException ex = null;
        
        // The value is turned into a string once; its length picks the table and drives the chunk
        // loop.
        sKeyValue = Objectpeer.ToString(oKeyValue);
		oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			// The cutoff of 32 matches the VarChar size of @alNewValue below. An empty string also
			// takes this branch.
			if (string.get_Length(sKeyValue) <= 32) 
			{
			   sSQL = new StringBuilder("INSERT INTO ATTRIBLOG (idEntityLog, idAttrib, alNewValue) ");
				sSQL.Append("VALUES(@idEntityLog, @idAttrib, @alNewValue) ");
				
				oDataProvider.AddParameter_IDataProvider("@idEntityLog", EDataType.Int, 0, new Int32(idEntityLog));
				oDataProvider.AddParameter_IDataProvider("@idAttrib", EDataType.Int, 0,  new Int32(idAttrib));
				// The null flag comes from the original object, so a null key value is stored as
				// null and not as the text it was converted to.
				oDataProvider.AddParameter_IDataProvider("@alNewValue", EDataType.VarChar, 32, CUtil.isNull(oKeyValue), sKeyValue);
				
				oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			else
			{
				
				iPartBegin = 0;
				iPartLength = 0;
		
				// Splits the text into 500-character pieces, one INSERT per piece. Example: 1200
				// characters give pieces at 0 (500), 500 (500) and 1000 (200). At 1000 the test
				// 1000+500 >= 1200 holds, so the last piece takes the remaining 200.
				while (iPartBegin < string.get_Length(sKeyValue) )
		        {
		           
		            // The >= makes a remainder of exactly 500 the final piece: at 1000 characters,
		            // the second pass has 500+500 >= 1000, takes 500 and the loop ends.
		            if (((iPartBegin + 500) >= string.get_Length(sKeyValue)) )
		            {
		                iChunkLength = (string.get_Length(sKeyValue) - iPartBegin);
		            }
		            else
		            {
		                iChunkLength = 500;
		            }

		            iPartLength = iChunkLength;
		            
		            sbChunk = new StringBuilder("INSERT INTO ATTRIBCHARLOG (idEntityLog, idAttrib, aclNewValue) ");
		            sbChunk.Append("VALUES(@idEntityLog, @idAttrib, @aclNewValue) ");
		            
		            // Every piece carries the same idEntityLog and idAttrib, so the pieces of one
		            // value are grouped by those two columns.
		            oDataProvider.AddParameter_IDataProvider("@idEntityLog", EDataType.Int, 0,  new Int32(idEntityLog));
					oDataProvider.AddParameter_IDataProvider("@idAttrib", EDataType.Int, 0,  new Int32(idAttrib));
					oDataProvider.AddParameter_IDataProvider("@aclNewValue", EDataType.VarChar, 500, string.Substring(sKeyValue, iPartBegin, iPartLength));
		            
					oDataProvider.RunQuery_IDataProvider(sbChunk.ToString());

		            // Advancing by the piece length moves iPartBegin to the string length after
		            // the last piece, which ends the loop.
		            iPartBegin += iPartLength;
		        }				
				
			}
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);

		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

	
	}

	
	/**
	 * Returns the idUser of every assignation log row of one task in one case. There is no
	 * DISTINCT, so a user assigned twice appears twice.
	 */
	public DataTable getAssigneeIdsFromLog(int iProcId, int iTaskId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		DataTable dtResult = null;
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
			
			sSQL = new StringBuilder(" SELECT idUser ");
			sSQL.Append(" FROM ASSIGNATIONLOG ");
			sSQL.AppendFormat(" WHERE idTask = {0} ", new Int32(iTaskId));
			sSQL.AppendFormat(" AND idCase = {0} ", new Int32(iProcId));

			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ASSIGNATIONLOG").get_Tables().get_Item("ASSIGNATIONLOG");
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return dtResult;
	}
	/**
	 * Counts a user's assignation log rows across all tasks of one workflow (TASK.idWorkflow =
	 * iProcDefId), skipping tasks whose idTaskType is 12. A null or DBNull scalar counts as 0.
	 */
	public int getAssignationCount(int iUserId, int iProcDefId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		Object o = null;
		ProviderException ex = null;
		int iResult = 0;
        
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
			
			sSQL = new StringBuilder (" SELECT COUNT(idAssigLog) ");
			sSQL.Append(" FROM ASSIGNATIONLOG, TASK ");
            sSQL.Append(" WHERE ASSIGNATIONLOG.idTask = TASK.idTask ");
            sSQL.AppendFormat(" AND TASK.idTaskType <> {0} ", new Int32(12));
			sSQL.AppendFormat(" AND ASSIGNATIONLOG.idUser = {0} ", new Int32(iUserId));
			sSQL.AppendFormat(" AND TASK.idWorkflow = {0} ", new Int32(iProcDefId));
            
			o = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
	        
			if (o == null || Objectpeer.op_Equals(o, DBNull.Value))
			{
				iResult = 0;
			}
			else
			{
				// The count is parsed from its string form, so any numeric type the provider
				// returns is accepted.
				iResult = Int32.Parse(Objectpeer.ToString(o));
			}
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return iResult;
	}
	/**
	 * Counts a user's assignations, excluding task type 12, across a case's family: the case
	 * itself, its parent and its direct children. The list of case ids comes from
	 * getProcessFamilyIds and is written into an IN clause.
	 */
	public int getProcessAssignationCount(int iUserId, int iProcId)
	{
		String sParentClause = null ;
		Object oAppendResult = null;
		IDataProvider oDataProvider = null;
		StringBuilder sCasesId = null;
		StringBuilder sSQL = null;
		DataTable dtProcFamily = null;
		DataRow dr = null;
		Object o = null;
		ProviderException ex = null;
		int iResult = 0;		
		
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
       
			sCasesId = new StringBuilder();			
			sSQL = new StringBuilder();
	
			// getProcessFamilyIds opens a second provider of its own while this one is open, so
			// the call uses two connections at once.
			dtProcFamily = getProcessFamilyIds(iProcId);
	
			if (dtProcFamily.get_Rows().get_Count() > 0)
			{
	
				IEnumerator rows = dtProcFamily.get_Rows().GetEnumerator();
				try
				{
					while(rows.MoveNext_IEnumerator())
					{
						dr = (DataRow)rows.get_Current_IEnumerator();
	
						// The case's own row adds "id,parent," (or "id," when it has no parent),
						// and child rows add "id,". Example: rows (10,4) and (15,10) for case 10
						// build "10,4,15,".
						if (string.op_Equality_Boolean(Objectpeer.ToString(dr.get_Item("idCase")), Int32.ToString(iProcId)))
						{
							if((dr.get_Item("idParentCase") != null) && !Objectpeer.op_Equals(dr.get_Item("idParentCase"),DBNull.Value) )
								sParentClause = string.Concat(Objectpeer.ToString(dr.get_Item("idParentCase")), ",");
							else
								sParentClause = "";
							oAppendResult = sCasesId.AppendFormat("{0},{1}", Objectpeer.ToString(dr.get_Item("idCase")), sParentClause);
						}
	                    else
	                    {
	                        sCasesId.AppendFormat("{0},", Objectpeer.ToString(dr.get_Item("idCase")));
	                    }
	
					}
				}
	            finally{
	            	// The enumerator is disposed only when it implements IDisposable, whether or
	            	// not the loop completed.
	            	IDisposable disposableRows = rows instanceof IDisposable ? (IDisposable)rows : null; 
	            	if (disposableRows != null) disposableRows.Dispose_IDisposable();
	            }
	            
	            // Drops the trailing comma, turning "10,4,15," into "10,4,15". Each row appended a
	            // comma, so at least one is present here.
	            sCasesId.Remove(sCasesId.get_Length() - 1, 1);
			}
			else
			{
				// When the case is not found in WFCASE, the list is just the case id, so the query
				// still has a valid IN list.
				sCasesId.Append(Int32.ToString(iProcId));
			}
	
			sSQL = new StringBuilder();
	    	sSQL.Append(" SELECT COUNT(idAssigLog) ");
			sSQL.Append(" FROM ASSIGNATIONLOG, TASK ");
	        sSQL.Append(" WHERE ASSIGNATIONLOG.idTask = TASK.idTask ");
			sSQL.AppendFormat(" AND TASK.idTaskType <> {0} ", new Int32(12));
			sSQL.AppendFormat(" AND idUser = {0} ", new Int32(iUserId));
			sSQL.AppendFormat(" AND idCase IN ({0}) ", sCasesId.ToString());
	
			o = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
	
			if (o == null || Objectpeer.op_Equals(o, DBNull.Value))
			{
				iResult = 0;
			}
			else
			{
				iResult = Int32.Parse(Objectpeer.ToString(o));
			}
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
	
		}
	
		return iResult;
	}
    
	/**
	 * Deletes the assignation log rows of a work item of a task in a case for every user other
	 * than iUserId. Only the given user's rows remain, for example after one of several candidates
	 * takes the work item.
	 */
	public void removeAssigneesFromLog(int iUserId,int iProcId,int iTaskId,int iWorkItemId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
	
			sSQL = new StringBuilder(" DELETE ASSIGNATIONLOG ");
			sSQL.AppendFormat(" WHERE idUser <> {0} ", new Int32(iUserId));
			sSQL.AppendFormat(" AND idCase = {0} ", new Int32(iProcId));
			sSQL.AppendFormat(" AND idTask = {0} ", new Int32(iTaskId));
			sSQL.AppendFormat(" AND idWorkItem = {0} ", new Int32(iWorkItemId));
            
		    oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

	}
	
	/**
	 * Returns the idUser of a WISTATELOG row of the work item with idState 4, or 0 when there is
	 * none. If several rows qualify, the first returned is used; the query has no ordering.
	 */
	public int getAssigneeFromLog(int iWorkItemId)
	{
		Object oAssigneeId = null;
		int iAssigneeId = 0;
		int iResult = 0;
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		
		oAssigneeId = null;
		iAssigneeId = 0;
		oDataProvider = null;
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
			
			sSQL = new StringBuilder(" SELECT idUser ");
			sSQL.Append(" FROM WISTATELOG ");
			sSQL.AppendFormat(" WHERE idWorkItem = {0} ",  new Int32(iWorkItemId));
			sSQL.Append(" AND idState = 4 ");

	        oAssigneeId = oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
	        
			if (oAssigneeId != null && !Objectpeer.op_Equals(oAssigneeId, DBNull.Value))
			{
				iAssigneeId = Convert.ToInt32(oAssigneeId);
			}
		
			iResult = iAssigneeId;	
	
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
	
		}
	
		return iResult;
	}
	/**
	 * Returns one row per requested user, with the number of assignations that user has across the
	 * case family, excluding task type 12. The LEFT OUTER JOIN from WFUSER keeps users with no
	 * matching assignations, and COUNT(idAssigLog) gives them 0. Requested ids that are not in
	 * WFUSER produce no row.
	 */
	public DataTable getUsersProcessAssignationCount(arrayList arUsersNonCached, int iProcId)
	{
		String sParentClause = null;
		StringBuilder sbIdUsersClause = null;
		StringBuilder sCasesId = null;
		StringBuilder sSQL = null;
		IDataProvider oDataProvider = null;
		DataTable dtProcFamily = null;
		DataTable dtResult = null;
		DataRow dr = null;
		int iMaxItemsInSentence = 0;
		int iItemCounter = 0;
		IEnumerator myEnumerator = null;
		IEnumerator rows = null;
		ProviderException ex = null;
		
		sbIdUsersClause = null;
		sCasesId = new StringBuilder();
		sSQL = null;
		oDataProvider = null;
		
		// The family lookup runs before this method's provider is opened and outside its try
		// block. A DataAccessException from getProcessFamilyIds therefore reaches the caller
		// directly.
		dtProcFamily = getProcessFamilyIds(iProcId);
		
		if (dtProcFamily.get_Rows().get_Count() > 0)
		{
		
		   rows = dtProcFamily.get_Rows().GetEnumerator();
			try {
			   while(rows.MoveNext_IEnumerator())
			   { 
			 		   dr = (DataRow)rows.get_Current_IEnumerator();
			 		  // Builds the same comma-separated list of case ids as
			 		  // getProcessAssignationCount: the case and its parent first, then each
			 		  // child.
			 		  if (string.op_Equality_Boolean(Objectpeer.ToString(dr.get_Item("idCase")), Int32.ToString(iProcId)))
			 		  {
					  if( (dr.get_Item("idParentCase") != null) && !Objectpeer.op_Equals(dr.get_Item("idParentCase"),DBNull.Value) )
						  sParentClause = string.Concat(Objectpeer.ToString(dr.get_Item("idParentCase")), ",");
					  else
						  sParentClause = "";
							   sCasesId.AppendFormat("{0},{1}", Objectpeer.ToString(dr.get_Item("idCase")),sParentClause);
							  }
							  else
							  {
								sCasesId.AppendFormat("{0},", Objectpeer.ToString(dr.get_Item("idCase")));
							  }
			   }
			}
			finally{
				IDisposable disposableRows = rows instanceof IDisposable ? (IDisposable)rows : null; 
            	if (disposableRows != null) disposableRows.Dispose_IDisposable();
			}
		         
		   sCasesId.Remove(sCasesId.get_Length() - 1, 1);
			}
		   else
			{
			   sCasesId.Append(Int32.ToString(iProcId));
			}
		try
		{
			   oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			   sbIdUsersClause = new StringBuilder(); 
			   sSQL = new StringBuilder();

		   //Limit of in operator
		   iMaxItemsInSentence = 1000;
		   iItemCounter = 0;
		   myEnumerator = arUsersNonCached.GetEnumerator(); 
	
		   // Splits the user ids into IN groups joined by ") OR WFUSER.idUser IN (". The first
		   // group holds 1000 ids. Because the counter restarts at 1, each later group holds 999.
		   // Example: 3 users build "5,8,9,", trimmed to "5,8,9".
		   while (myEnumerator.MoveNext_IEnumerator())
		   {
			sbIdUsersClause.Append(Objectpeer.ToString(myEnumerator.get_Current_IEnumerator()));
			if (++iItemCounter < iMaxItemsInSentence)
			{
				sbIdUsersClause.Append(",");
	         }
	         else
			{
				iItemCounter = 1; //reset item counter var.          
				sbIdUsersClause.Append(") OR WFUSER.idUser IN (");
			}
		}
	         
		   // Removes the last character: the trailing comma, or the "(" of a separator when the
		   // last id closed a group.
		   sbIdUsersClause.Remove(sbIdUsersClause.get_Length() - 1, 1);
		   // drop a trailing ") OR WFUSER.idUser IN " left when the list ends on a block boundary
		   if(sbIdUsersClause.toString().endsWith("OR WFUSER.idUser IN ")) {
			   // The removed 22 characters are exactly ") OR WFUSER.idUser IN ". With exactly 1000
			   // users, the text ends that way after the previous trim and returns to a plain list
			   // of 1000 ids.
			   sbIdUsersClause.Remove(sbIdUsersClause.get_Length() - 22, 22);
		   }
		           
		   sSQL.Append(" SELECT WFUSER.idUser,COUNT(idAssigLog) "); 
		   sSQL.Append(" FROM\tWFUSER LEFT OUTER JOIN ");   
		   sSQL.AppendFormat("\t(SELECT idUser, idAssigLog FROM ASSIGNATIONLOG INNER JOIN  TASK ", new Object[0]); 
		   sSQL.Append("\t\tON ASSIGNATIONLOG.idTask = TASK.idTask "); 
			// The case list is placed inside the derived table AL, so the task type filter and the
			// case filter apply before the join to WFUSER.
			sSQL.AppendFormat("\t WHERE idCase IN ({0}) AND idTaskType <> {1}) AL ", sCasesId.ToString(), new Int32(12)); 
		   sSQL.Append("  ON WFUSER.idUser = AL.idUser "); 
		   sSQL.AppendFormat(" WHERE WFUSER.idUser IN ({0}) ", sbIdUsersClause.ToString()); 
		   sSQL.Append(" GROUP BY WFUSER.idUser");
		   
		    dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "UsersProcessAssignation").get_Tables().get_Item(0);
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}
		return dtResult;
    }
        

	/**
	 * Returns idCase and idParentCase for the case itself and for the cases whose parent it is.
	 * Grandchildren are not included. A case missing from WFCASE gives an empty table, which both
	 * callers check for.
	 */
	public DataTable getProcessFamilyIds(int iProcId)
	{        
		StringBuilder sSQL = null;
		IDataProvider oDataProvider = null;
		ProviderException ex = null;
		DataTable dtResult = null;
		
		sSQL = new StringBuilder();
		oDataProvider = null;

		try
		{
			oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			sSQL.Append(" SELECT idCase, idParentCase ");
			sSQL.Append(" FROM WFCASE ");
			sSQL.Append(" WHERE idParentCase = @idCase ");
			sSQL.Append(" OR idCase = @idCase ");

			oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(iProcId));

			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "PROCFAMILY").get_Tables().get_Item(0);

		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return dtResult;
	}

	/**
	 * Returns assignation log rows joined to WFUSER for the users' full names. A zero id means "no
	 * filter" for that column, so all three at zero return the whole log. Rows are ordered by
	 * case, work item and log type.
	 */
	@Deprecated
	public DataTable getAssignationLog(int iCaseId, int iWorkItemId, int iTaskId)
	{
		StringBuilder sSQL = null;
		IDataProvider oDataProvider = null;
		ProviderException ex = null;
		DataTable dtResult = null;
				
		sSQL = new StringBuilder();
		oDataProvider = null;

		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());

			sSQL.Append("SELECT ASSIGNATIONLOG.*, WFUSER.fullName")
				.Append(" FROM ASSIGNATIONLOG, WFUSER WHERE ASSIGNATIONLOG.idUser = WFUSER.idUser ");
			
			if(iCaseId != 0)
				sSQL.AppendFormat(" AND idCase = {0} ", new Int32(iCaseId));

			if(iWorkItemId != 0)
				sSQL.AppendFormat(" AND idWorkItem = {0} ", new Int32(iWorkItemId));

			if(iTaskId != 0)
				sSQL.AppendFormat(" AND idTask = {0} ", new Int32(iTaskId));

			sSQL.Append(" ORDER BY ASSIGNATIONLOG.idCase, ASSIGNATIONLOG.idWorkItem, ASSIGNATIONLOG.idAssignationLogType");

			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ASSIGNATIONLOG").get_Tables().get_Item(0);
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}

		}

		return dtResult;
	}

	/**
	 * Records a failed job run. The message is built from the exception's message, source and
	 * stack trace joined by CRLF, cut to 4000 characters to fit the VarChar(4000) parameter, and
	 * stored with jobExecutionResult false. Internal jobs go to JOBLOG, others to CUSTOMJOBLOG.
	 */
	public void addToExecutionLog(int iJobId, exception ex, boolean bIsInternalJob)
	{
				
		String sTableName = null;
		IDataProvider oDataProvider = null;
		String sMessage = "";
		String sSQL = "";
		ProviderException pex = null;
		String [] sParts = null;
		
		
		oDataProvider = null;
		try
		{
			try
			{
				oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

				sParts = new String[]{ex.get_Message(), "\r\n", ex.get_Source(), "\r\n", ex.get_StackTrace()};
				sMessage = string.Copy(string.Concat(sParts));

				if (string.get_Length(sMessage) > 4000) {
					sMessage = string.Substring(sMessage, 0, 4000);
				}

				// Only the table name is formatted in; the data values are bound as parameters
				// below.
				sSQL = "INSERT INTO  {0} (idJob, jobExecutionDate, jobExecutionResult, jobExecutionMessage) "
						+ " VALUES (@idJob, @jobExecutionDate, @jobExecutionResult, @jobExecutionMessage)";

				if (!bIsInternalJob) {
					sTableName = "CUSTOMJOBLOG";
				}
				else {
					sTableName = "JOBLOG";
				}

				sSQL = string.Format(sSQL, sTableName);

				oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(iJobId));
				// The execution date is the current time when the row is written, not a time
				// supplied by the caller.
				oDataProvider.AddParameter_IDataProvider("@jobExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				oDataProvider.AddParameter_IDataProvider("@jobExecutionResult", EDataType.Boolean, 0, new BOolean(false));
				oDataProvider.AddParameter_IDataProvider("@jobExecutionMessage", EDataType.VarChar, 4000, sMessage);

				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
			catch (ProviderException p) {
				pex = p;
				// The provider failure becomes a LogException carrying only the message, without
				// the ProviderException as cause. The outer finally still disposes the provider.
				throw new LogException(pex.get_Message());
			}
		}
		finally
        {
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
			
        }
		
	}

	/**
	 * Records a successful job run for a case. The message is the display name of each of the
	 * case's current work items, read through VWBA_WFE_WORKITEM and TASK. It is stored with
	 * jobExecutionResult true, in JOBLOG or CUSTOMJOBLOG as in the failure overload.
	 */
	public void addToExecutionLog(int iJobId, int iProcessId, int iWorkItemId, boolean bIsInternalJob)
	{
		String sTableName = null;
		String sProcessState = "";
		String sSQL = "";
		IDataProvider oDataProvider = null;		
		DataTable dtCurrWorkItems = null;
		DataRow drWorkItem = null;
		ProviderException ex = null;
		
		sProcessState = "";
		oDataProvider = null;
		
		try
		{
			try
			{
				oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
		
				sSQL = string.Format(" SELECT WORKITEM.idWorkItem, WORKITEM.idTask, TASK.tskDisplayName " +
				" FROM VWBA_WFE_WORKITEM WORKITEM, TASK " +
				" WHERE WORKITEM.idTask = TASK.idTask " +
				" AND WORKITEM.idCase = {0} ", new Int32(iProcessId));
	    
				dtCurrWorkItems = oDataProvider.RunQuery_IDataProvider(sSQL, "WORKITEM").get_Tables().get_Item("WORKITEM");
	
				IEnumerator rows = dtCurrWorkItems.get_Rows().GetEnumerator();
				try
				{
					while(rows.MoveNext_IEnumerator())
					{
						drWorkItem = (DataRow)rows.get_Current_IEnumerator();
						// Each name is followed by CRLF. Example: work items "Review" and
						// "Approve" give "Review\r\nApprove\r\n". A case with no work items gives
						// an empty message.
						sProcessState = string.Concat(sProcessState ,Objectpeer.ToString(drWorkItem.get_Item("tskDisplayName")), "\r\n");
					}
				}
	            finally{
	            	IDisposable disposableRows = rows instanceof IDisposable ? (IDisposable)rows : null; 
	            	if (disposableRows != null) disposableRows.Dispose_IDisposable();
	            }
	            
				// Cut to 4000 characters so that a case with many work items still fits the
				// VarChar(4000) parameter.
				if (string.get_Length(sProcessState) > 4000) {
					sProcessState = string.Substring(sProcessState, 0, 4000);
				}
				
				sSQL = "INSERT INTO  {0} (idJob, jobExecutionDate, jobExecutionResult, jobExecutionMessage) "
					+ " VALUES (@idJob, @jobExecutionDate, @jobExecutionResult, @jobExecutionMessage) ";
				
				if (!bIsInternalJob) {
					sTableName = "CUSTOMJOBLOG";
				}
				else {
					sTableName = "JOBLOG";
				}
				sSQL = string.Format(sSQL, sTableName);
	    
				oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 0, new Int32(iJobId));
				oDataProvider.AddParameter_IDataProvider("@jobExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				oDataProvider.AddParameter_IDataProvider("@jobExecutionResult", EDataType.Boolean, 0, new BOolean(true));
				oDataProvider.AddParameter_IDataProvider("@jobExecutionMessage", EDataType.VarChar, 4000, sProcessState);
	    
				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
			catch (ProviderException p) {
				ex = p;
				throw new LogException(ex.get_Message());
			}
		}
		finally {
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		}

	}
	public void removeJobFromLog(int idJob,boolean bIsInternalJob)
	{
		String sTableName = null;
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
		
            sSQL = new StringBuilder();
			if (!bIsInternalJob) {
				sTableName = "CUSTOMJOBLOG";
			}
			else {
				sTableName = "JOBLOG";
			}
                
			sSQL.AppendFormat(" DELETE {0} WHERE idJob=@idJob " , sTableName);
            
			oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, 4, new Int32(idJob));
		    
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null) {
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	/**
	 * Returns every column of the case's BAEXTENDEDLOG rows, oldest first by elEntryDate. The
	 * table is fetched by the name BAEXTENDEDLOG given to RunQuery.
	 */
	public DataTable getExtendedLog(int iCaseId)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
		DataTable dtResult = null;
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
		
			sSQL = new StringBuilder(" SELECT BAEXTENDEDLOG.* FROM BAEXTENDEDLOG ");
            
			sSQL.AppendFormat(" WHERE BAEXTENDEDLOG.idCase = {0} " , new Int32(iCaseId));
			sSQL.Append("ORDER BY BAEXTENDEDLOG.elEntryDate");

			dtResult = oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "BAEXTENDEDLOG").get_Tables().get_Item("BAEXTENDEDLOG");
			
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null) {
				oDataProvider.Dispose_IDisposable();
			}

		}

		return dtResult;
	}
	/**
	 * Records a failed replication in BAREPLOG with repExecutionResult false. The message is built
	 * and cut to 4000 characters the same way as for failed jobs.
	 */
	public void addToReplicationLog(int idReplication, exception ex)
	{
				
		IDataProvider oDataProvider = null;		
		String sMessage = "";
		String sSQL = "";
		ProviderException pex = null;
		String [] sParts = null;
		
		oDataProvider = null;
		try
		{
			try
			{
				oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

				sParts = new String[]{ex.get_Message(), "\r\n", ex.get_Source(), "\r\n", ex.get_StackTrace()};
				sMessage = string.Copy(string.Concat(sParts));
				if (string.get_Length(sMessage) > 4000)
				{
				    sMessage = string.Substring(sMessage, 0, 4000);
				}
				
				sSQL = "INSERT INTO  BAREPLOG (idReplication, repExecutionDate, repExecutionResult, repExecutionMessage) "
						+ " VALUES (@idReplication, @repExecutionDate, @repExecutionResult, @repExecutionMessage)";
	
				oDataProvider.AddParameter_IDataProvider("@idReplication", EDataType.Int, 0, new Int32(idReplication));
				oDataProvider.AddParameter_IDataProvider("@repExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				oDataProvider.AddParameter_IDataProvider("@repExecutionResult", EDataType.Boolean, 0, new BOolean(false));
				oDataProvider.AddParameter_IDataProvider("@repExecutionMessage", EDataType.VarChar, 4000, sMessage);
	
				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
			catch(ProviderException p)
			{
				pex = p;
				// As in the job log writers, only the message of the provider failure is kept in
				// the LogException.
				throw new LogException(pex.get_Message());
			}
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		    
		}
	}
	/**
	 * Records a successful replication in BAREPLOG with the current time and repExecutionResult
	 * true. No message column is written.
	 */
	public void addToReplicationLog(int idReplication)
	{
				
		IDataProvider oDataProvider = null;		
		String sSQL = "";
		ProviderException ex = null;
		
		oDataProvider = null;
		
		try
		{
			try
			{
				oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
				
				sSQL = "INSERT INTO  BAREPLOG (idReplication, repExecutionDate, repExecutionResult) "
								+ " VALUES (@idReplication, @repExecutionDate, @repExecutionResult)";
	    
				oDataProvider.AddParameter_IDataProvider("@idReplication", EDataType.Int, 0, new Int32(idReplication));
				oDataProvider.AddParameter_IDataProvider("@repExecutionDate", EDataType.DateTime, 0, DateTime.get_Now());
				oDataProvider.AddParameter_IDataProvider("@repExecutionResult", EDataType.Boolean, 0, new BOolean(true));
				
		    
				oDataProvider.RunQuery_IDataProvider(sSQL);
			}
		    catch(ProviderException pex)
			{
		    	ex = pex;
				throw new LogException(ex.get_Message());
			}
		}
		finally
		{
			if (oDataProvider != null)
			{
				oDataProvider.Dispose_IDisposable();
			}
		    
		}

	}
	/**
	 * Deletes every BAREPLOG row of the replication, both successes and failures.
	 */
	public void removeReplicationFromLog(int idReplication)
	{
		IDataProvider oDataProvider = null;
		StringBuilder sSQL = null;
		ProviderException ex = null;
				
		oDataProvider = null;		
		
		try
		{
			oDataProvider =  CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),  CConfiguration.get_ConnString());
		
			sSQL = new StringBuilder();
	      
	        
			sSQL.AppendFormat(" DELETE BAREPLOG", new Object[0]);
			sSQL.AppendFormat(" WHERE idReplication={0} " , new Int32(idReplication));
			
			oDataProvider.RunQuery_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException pex)
		{
			ex = pex;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally
		{
			if (oDataProvider != null) {
				oDataProvider.Dispose_IDisposable();
			}

		}
	}
	/**
	 * Empty because no field holds a resource; providers are disposed inside each method.
	 */
	public void Dispose()
	{
	}
}
