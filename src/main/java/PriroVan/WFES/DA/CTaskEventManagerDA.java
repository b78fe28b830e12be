package PriroVan.WFES.DA;

import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;

/**
 * This class encapsulates access to the taskEvent table.
 */
public class CTaskEventManagerDA extends Objectpeer implements IDisposable {

	final public static String AN_iNET = "prirovan.wfes";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void Dispose_IDisposable() {
		// Forwards to Dispose, so both disposal entry points behave the same.
		this.Dispose();
	}

	public void Dispose() {
	}


    /**
     * Get the enabled task events for a task.
     * @param iTaskId Identifier of the task.
     * @return Collection of task event for an specific task.
     */
   public DataTable getTaskEvents(final int iTaskId){
	   // A new provider is created per call and always disposed in the finally block, even when
	   // the query fails.
	   IDataProvider _oDataProvider = null;
	   system.Text.StringBuilder sSQL = null;
	   ProviderException ex = null;		
	   DataTable dataTable = null;
	    try {		    	 
			_oDataProvider =CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			final String TABLE_NAME = "TASKEVENT";
			sSQL = new system.Text.StringBuilder(" SELECT * ");
			sSQL.Append(" FROM ").Append(TABLE_NAME);

			// The task id is an int, so appending it directly can only add digits to the query
			// text.
			sSQL.Append(" WHERE idTask = ").Append(iTaskId);
			// Disabled events are excluded; the order groups rows by event type, then by their
			// order within the type.
			sSQL.Append(" AND tskEvEnabled = 1 ");
			sSQL.Append(" ORDER BY idTaskEventType, tskEvOrder");

			dataTable = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), TABLE_NAME).get_Tables().get_Item(TABLE_NAME);						
		} 
	    catch (ProviderException e) {
			ex = e;
			// Provider errors are rethrown as DataAccessException, keeping the original as cause.
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally {
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
		return dataTable;
   }

   /**
    * Get the enabled task events of a given type for an specific task.
    * 
    * @param iTaskId Identifier for the process's task. 
	* @param iTaskEventTypeId Type of the event that will be returned.
	* @return Collection of task event for an specific task.
    */

   public DataTable getTaskEvents(final int iTaskId, final int iTaskEventTypeId){
	   IDataProvider _oDataProvider = null;
	   system.Text.StringBuilder sSQL = null;
	   ProviderException ex = null;		
	   DataTable dataTable = null;
	   _oDataProvider = null;
	    try {		    	 
			_oDataProvider =CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
			final String TABLE_NAME = "TASKEVENT";
			sSQL = new system.Text.StringBuilder(" SELECT * ");
			sSQL.Append(" FROM ").Append(TABLE_NAME);
			sSQL.Append(" WHERE idTask = ").Append(iTaskId);
			sSQL.Append(" AND tskEvEnabled = 1 ");
			// No ORDER BY here, so unlike the one-argument overload the row order is up to the
			// database.
			sSQL.Append(" AND idTaskEventType = ").Append(iTaskEventTypeId);
			

			dataTable = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), TABLE_NAME).get_Tables().get_Item(TABLE_NAME);						
		} 
	    catch (ProviderException e) {
			ex = e;
			throw new DataAccessException(ex.get_Message(), ex);
		}
		finally {
			if (_oDataProvider != null)
				_oDataProvider.Dispose_IDisposable();
		}
		return dataTable;
   }

}
