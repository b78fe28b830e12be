package PriroVan.WFES.DA;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;

import system.Data.DataTable;
import system.Objectpeer;

/**
 * This class encapsulate timer operations that execute actions on the database.
 */
public class CTimerManagerDA  extends Objectpeer {
	
    private static final Logger log = LoggerFactory.getLogger(CTimerManagerDA.class);	
   
   /**
    * Retrieve all timer task events for the task.<br>
    * @param idTask Identifier of the task
    * @return DataTable with data about all timer task for the task.
    * <table>
    * <tr><th>Name</th></tr>
    * <tr><td>idTaskEvent</td></tr>
    * <tr><td>idRule</td></tr>
    * <tr><td>tskEvTime</td></tr>
    * </table>
    */
  public DataTable getAllTimers(int idTask) {

	    log.logParameters("getAllTimers", idTask);
	  
	    IDataProvider _oDataProvider = null;
	    system.Text.StringBuilder sSQL = null;
	    ProviderException ex = null;
	    DataTable dataTable = null;
	    _oDataProvider = null;

	    try {
	      _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
	          CConfiguration.get_ConnString());
	      final String TABLE_NAME = "Timer";
	      sSQL = new system.Text.StringBuilder(" select idtaskevent, idrule, tskEvTime from taskevent ");
	      // Type 4 selects timer events; rows come back in their configured order.
	      sSQL.Append("where idTaskEventType=4 and idTask = @idTask order by tskEvOrder asc");
	      // The task id is bound as a parameter rather than appended to the query text.
	      _oDataProvider.AddParameter_IDataProvider("@idTask", EDataType.Int, 0, Integer.valueOf(idTask)); 
	      // The result table is named "Timer", so it is fetched under that name even though the
	      // query reads taskevent.
	      dataTable = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), TABLE_NAME).get_Tables().get_Item(TABLE_NAME);

	    } catch (ProviderException e) {
	      ex = e;
	      throw new DataAccessException(ex.get_Message(), ex);
	    } finally {
	      // The provider is disposed whether the query succeeds or throws.
	      if (_oDataProvider != null)
	        _oDataProvider.Dispose_IDisposable();
	    }
	    
	    log.logReturnValue("getAllTimers", dataTable);

	    return dataTable;
	  }
    
public void Dispose() {
	 
}


}
