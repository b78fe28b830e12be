/*
 * Reads and updates the queue of asynchronous workitems and their retry log through two data
 * paths. Some methods build SQL or call a stored procedure through an IDataProvider that is
 * created per call from CConfiguration. Others load and edit entities through facades obtained
 * from WorkFlowServiceLocator. Provider failures are rethrown as DataAccessException with the
 * original message and cause. getPendingAsynchExecutions selects enabled items in state 2, capped
 * by m_NumJobsToRetrieve, and fixLostAsynchExecutions writes stale items back to that same state
 * 2; getLastRetryLog builds directly on getAsynchExecutionRetriesLog.
 */
package PriroVan.WFES.DA;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.Asynchwiretry;
import PriroVan.WFES.DA.entities.AsynchwiretryFacade;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;

import java.util.Date;
import java.util.List;

import system.BOolean;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 *         Responsabilidades:
 *         -Provee operaciones con la lista de espera de ejecuciones asincronas
 */
public class CAsynchExecutionDA {

    /** Logger. */
    private static final Logger log = LoggerFactory.getLogger(CAsynchExecutionDA.class);

    /**
     * Metodo que trae la lista de items asincronos pendientes de ejecucion.
     * 
     * @return DataTable con los workitems, o null si no hay pendientes
     * 
     */
    public DataTable getPendingAsynchExecutions() {
        system.Text.StringBuilder sSQL = null;
        IDataProvider _oDataProvider;
        ProviderException ex;
        DataTable pendingTable = null;
        _oDataProvider = null;
        try {
            String sJobIDsList = "";
            // A new provider is built for each call from the configured provider type and
            // connection string, and that same provider then runs both the stored procedure and
            // the follow-up SELECT.
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
            		CConfiguration.get_ConnString());
            
            // Get the list of AWI ids that can be retried.
            _oDataProvider.AddParameter_IDataProvider("iAwEnabled", EDataType.Boolean, 0, new BOolean(true));
            // The procedure is asked only for items in state 2, which is also the state
            // fixLostAsynchExecutions writes back for stale items.
            _oDataProvider.AddParameter_IDataProvider("iAwState", EDataType.Int, 0, new Int32(2));
            // Caps the batch at m_NumJobsToRetrieve, which is 10 unless a caller changes the
            // public field.
            _oDataProvider.AddParameter_IDataProvider("nNumWIsToRetrive", EDataType.Int, 0, new Int32(m_NumJobsToRetrieve));
            // Output parameter of up to 4000 characters; after the call its value is read back
            // from the provider's out-parameter map, not from the local sJobIDsList variable
            // passed in here.
            _oDataProvider.AddParameter_IDataProvider("sIdsList", EDataType.VarChar, 4000, sJobIDsList, EParamDirection.Out);
            
            _oDataProvider.RunProc_IDataProvider("spBA_WFE_GetNextAsyncWIForRun");
            sJobIDsList = Objectpeer.ToString(_oDataProvider.get_ldOutParams_IDataProvider().get_Item("sIdsList"));
            // An empty id list means nothing is ready, so the SELECT is skipped and the method
            // returns null instead of an empty table.
            if (string.get_Length(sJobIDsList) != 0) {
	
	            // Select all the IDs
	            sSQL = new system.Text.StringBuilder("SELECT * ");
	            sSQL.Append(" FROM\tASYNCHWORKITEM ");
	            // The returned ids are spliced straight into the IN clause, so the procedure's
	            // output must already be in IN-list form, for example 5,8,13.
	            sSQL.Append(string.Concat(" WHERE idAsynchWorkitem IN (",  sJobIDsList,")"));
	
	            // The result set is named ASYNCHPENDING and fetched back from the returned data
	            // set by that same name.
	            pendingTable = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ASYNCHPENDING").get_Tables().get_Item("ASYNCHPENDING");
            }
            
            return pendingTable;
            
        } catch (ProviderException providerEx) {
            ex = providerEx;

            // Only ProviderException is translated; the message and the original exception are
            // both kept.
            throw new DataAccessException(ex.get_Message(), ex);
        }
    }

    /**
     * Metodo que actualiza el estado de un workitem asincrono.
     * 
     * @param idAsynchWorkitem
     *            id de la instancia del workitm asincrono
     */
    public void updatePendingAsynchExecution(int idAsynchWorkitem) {

        IDataProvider _oDataProvider;
        ProviderException ex;
        _oDataProvider = null;
        String sSQL = "";
        try {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
            		CConfiguration.get_ConnString());

            // Removes the item's row from ASYNCHWORKITEMRUNNING; the ASYNCHWORKITEM row itself is
            // not changed by this method.
            sSQL = "DELETE ASYNCHWORKITEMRUNNING WHERE idAsynchWorkitem = ? ";
            // This single parameter is bound to the one positional ? placeholder in the DELETE.
            _oDataProvider.AddParameter_IDataProvider("@idAsynchWorkitem", EDataType.Int, 0, new Int32(idAsynchWorkitem));

            _oDataProvider.RunQuery_IDataProvider(sSQL);

        } catch (ProviderException providerEx) {
            ex = providerEx;

            throw new DataAccessException(ex.get_Message(), ex);
        }

    }

    /**
     * Metodo que trae la lista de items asincronos deshabilitados.
     * 
     * @return DataTable con los workitems
     * 
     */
    public DataTable getDisabledAsynchExecutions() {
        system.Text.StringBuilder sSQL = null;
        IDataProvider _oDataProvider;
        ProviderException ex;

        _oDataProvider = null;
        try {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
            		CConfiguration.get_ConnString());

            // Lists enabled-false items joined to their task, case, workflow, process class,
            // category and workitem views, so an item missing from any joined table does not
            // appear.
            sSQL = new system.Text.StringBuilder("SELECT AWI.idAsynchWorkitem, ");
            sSQL.Append(" WF.radNumber, AWI.idCase, AWI.idWorkitem, TASK.tskDisplayName, ");
            sSQL.Append(" WFC.wfClsDisplayName, awCurrentRetries, awCreationDate, awLastProcessDate,WFC.idWfClass, CATEGORY.idApplication ");
            sSQL.Append(" FROM ASYNCHWORKITEM AWI ");
            sSQL.Append(" INNER JOIN TASK ON AWI.idTask = TASK.idTask ");
            sSQL.Append(" INNER JOIN VWBA_WFE_WFCASE WF ON AWI.idCase = WF.idCase ");
            sSQL.Append(" INNER JOIN WORKFLOW WFW ON WFW.idWorkflow = WF.idWorkflow ");
            sSQL.Append(" INNER JOIN WFCLASS WFC ON WFC.idWfClass = WFW.idWfClass ");
            sSQL.Append(" INNER JOIN CATEGORY ON CATEGORY.idCategory = WFC.idCategory ");
            sSQL.Append(" INNER JOIN VWBA_WFE_WORKITEM WI ON AWI.idWorkItem = WI.idWorkItem ");
            // Together with the parameters bound below, this keeps rows with awEnabled false and
            // awState other than 0.
            sSQL.Append(" WHERE awEnabled = @awEnabled AND ");
            sSQL.Append(" awState <> @awState ");
            // Most recently processed items come first.
            sSQL.Append(" ORDER BY AWI.awLastProcessDate DESC");

            _oDataProvider.AddParameter_IDataProvider("@awEnabled", EDataType.Boolean, 0, new BOolean(false));
            _oDataProvider.AddParameter_IDataProvider("@awState", EDataType.Int, 0, new Int32(0));
            return _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ASYNCHDISABLED").get_Tables().get_Item("ASYNCHDISABLED");
        } catch (ProviderException providerEx) {
            ex = providerEx;

            throw new DataAccessException(ex.get_Message(), ex);
        }
    }

    /**
     * Metodo para corregir Asynchworkitems que se quedaron en estado perdido.
     * 
     */
    public void fixLostAsynchExecutions() {
        system.Text.StringBuilder sSQL = null;
        IDataProvider _oDataProvider;
        ProviderException ex;
        String sFnPrefix = "";

        _oDataProvider = null;
        try {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
            		CConfiguration.get_ConnString());

            // The prefix comes from the provider's database properties and is placed before
            // fnBA_DB_DateDifference in both conditions of the WHERE clause.
            sFnPrefix = _oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("FunctionPrefix");

            sSQL = new system.Text.StringBuilder("UPDATE ASYNCHWORKITEM ");
            sSQL.Append(" SET awState = @awStateNew, ");
            sSQL.Append(" awProcessing = @awProcessingNew ");
            // The first branch matches items still flagged as processing whose last processing
            // date is older than @dtHour; the second matches items left in state 1 for longer than
            // @dtHour since creation. Both kinds are set to state 2 with processing false.
            sSQL.AppendFormat(" WHERE ({0}fnBA_DB_DateDifference(@currDate, awLastProcessDate) > @dtHour AND awProcessing = @awProcessing) OR ", sFnPrefix);
            sSQL.AppendFormat(" ({0}fnBA_DB_DateDifference(@currDate, awCreationDate) > @dtHour AND awState = @awState)", sFnPrefix);

            _oDataProvider.AddParameter_IDataProvider("@awStateNew", EDataType.Int, 0, new Int32(2));
            _oDataProvider.AddParameter_IDataProvider("@awProcessingNew", EDataType.Boolean, 0, new BOolean(false));
            // The current time is taken here on the application side and compared against the
            // stored dates.
            _oDataProvider.AddParameter_IDataProvider("@currDate", EDataType.DateTime, 0, DateTime.get_Now());
            // One hour, expressed as an offset from the base date
            _oDataProvider.AddParameter_IDataProvider("@dtHour", EDataType.DateTime, 0, new DateTime(1900, 1, 1, 1, 0, 0));
            _oDataProvider.AddParameter_IDataProvider("@awState", EDataType.Int, 0, new Int32(1));
            _oDataProvider.AddParameter_IDataProvider("@awProcessing", EDataType.Boolean, 0, new BOolean(true));
            // The UPDATE is run through the scalar call and its return value is ignored.
            _oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
        } catch (ProviderException providerEx) {
            ex = providerEx;

            throw new DataAccessException(ex.get_Message(), ex);
        }
    }

    /**
     * Metodo que resetea el error de ejecucion asincrona y lo pone a disponible
     * en cola.
     * 
     * @param idWfClass
     *            Proceso al cual se habilitaran los workitems
     * @param idTask
     *            Actividad a la cual se le habilitaran las ejecuciones
     */
    public void enableAsynchExecutions(int idWfClass, int idTask) {
        log.logParameters("enableAsynchExecutions", idWfClass, idTask);
        AsynchWorkitemFacade asynchWorkitemFacade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        List<Asynchworkitem> asyncWorkItems = null;
        
        // A positive idTask narrows the search to that task; zero or a negative value enables
        // every disabled item of the process class.
        if (idTask > 0) {
	        asyncWorkItems = asynchWorkitemFacade.findDisabled(idWfClass, idTask);
        } else {
            asyncWorkItems = asynchWorkitemFacade.findDisabled(idWfClass);
        }        

        if (log.isDebugEnabled()) {       
        	log.debug("Se habilitaran: " + asyncWorkItems.size() + " workitems asincronos");
        }
    
        // Each item is set enabled, in BatchProcessing state and flagged as processing, then saved
        // individually with edit.
        for (Asynchworkitem awi : asyncWorkItems) {
        	awi.setAwEnabled(true);
        	awi.setAwState((short) (int) EAsynchWorkitemState.BatchProcessing.value__);
        	awi.setAwProcessing(true);
        	asynchWorkitemFacade.edit(awi);
		}
        
    }

    /**
     * Es un metodo para encontrar el proceso del caso padre o abuelo.
     * 
     * @param idCase
     *            Id del caso del cual se buscara el padre.
     */
    public int getProcessWfClassFromSubProcessCaseId(int idCase) {
        system.Text.StringBuilder sSQL = null;
        IDataProvider _oDataProvider;
        ProviderException ex;
        Object oParentCaseId = null;

        // Starting from a non-null 0 makes the loop body run at least once.
        oParentCaseId = new Int32(0);
        _oDataProvider = null;
        try {
            sSQL = new system.Text.StringBuilder("SELECT idParentCase FROM WFCASE WHERE idCase = ? ");
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
            		CConfiguration.get_ConnString());

            // Search for the top level parent case
            while (!CUtil.isNull(oParentCaseId)) {
                _oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(idCase));
                // Each pass fetches the parent of the current case and moves up to it; a null
                // result ends the walk. Example: case 30 with parent 20, whose parent 10 has no
                // parent, ends with idCase 10.
                oParentCaseId = _oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

                if (!CUtil.isNull(oParentCaseId)) {
                    idCase = Convert.ToInt32(oParentCaseId);
                }
            }

            // Search for the process id of top level parent case
            sSQL = new system.Text.StringBuilder("SELECT WORKFLOW.idWFClass ");
            sSQL.Append(" FROM WFCASE INNER JOIN ");
            sSQL.Append(" WORKFLOW ON WFCASE.idWorkflow = WORKFLOW.idWorkflow ");
            sSQL.Append(" WHERE (WFCASE.idCase = ?)");

            // The process class is looked up for the topmost case found above, which is the input
            // case only when it had no parent.
            _oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(idCase));
            // The scalar result is converted to int and returned as the process class id.
            return Convert.ToInt32(_oDataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()));
        } catch (ProviderException providerEx) {
            ex = providerEx;

            throw new DataAccessException(ex.get_Message(), ex);
        }
    }

    /**
     * Metodo para modificar un AsynchWorkitem.
     * Los valores nulos no se modifican.
     */
    public void modifyAsynchExecution(int idAsynchExecution, Object iCurrentRetries, Object dtLastProcessDate,
            Object bEnabled, Object eState, Object bProcessing) {
    	log.logParameters("modifyAsynchWorkitem", idAsynchExecution, iCurrentRetries, dtLastProcessDate, bEnabled,
                eState, bProcessing);
    	AsynchWorkitemFacade asynchWorkitemFacade = WorkFlowServiceLocator.getInstance().getAsynchWorkItemFacade();
        // Only non-null arguments change the entity; each is converted from the platform type with
        // BAPropertyUtils.net2java and then cast, so a value of another type fails with a
        // ClassCastException.
        Asynchworkitem asyncWorkItem = asynchWorkitemFacade.find(idAsynchExecution);    
        
        if (iCurrentRetries != null) {
        	asyncWorkItem.setAwCurrentRetries((Integer) BAPropertyUtils.net2java(iCurrentRetries));
        }
        if (dtLastProcessDate != null) {
        	asyncWorkItem.setAwLastProcessDate((Date)BAPropertyUtils.net2java(dtLastProcessDate));
        }
        if (bEnabled != null) {
        	asyncWorkItem.setAwEnabled((Boolean) BAPropertyUtils.net2java(bEnabled));
        }
        // An EAsynchWorkitemState is first replaced by its value__; the resulting value is then
        // cast to Long and narrowed to short.
        if (eState instanceof EAsynchWorkitemState) {
        	eState = ((EAsynchWorkitemState) eState).value__;
        }
        if (eState != null) {
        	asyncWorkItem.setAwState(((Long) eState).shortValue());
        }
        if (bProcessing != null) {
        	asyncWorkItem.setAwProcessing((Boolean) BAPropertyUtils.net2java(bProcessing));
        }
        
        // All changes are saved with one edit call, which happens even when every optional
        // argument was null.
        asynchWorkitemFacade.edit(asyncWorkItem);
        
    }

    
    /**
     * Metodo para agregar Mensaje de error
     * 
     * @param idAsynchWorkitem
     * @param sMessage
     */
    public void addAsynchExecutionRetry(int idAsynchWorkitem, String sMessage) {
        log.logParameters("addAsynchWorkitemRetry", idAsynchWorkitem, sMessage);
        AsynchwiretryFacade asynchwiretryFacade = WorkFlowServiceLocator.getInstance().getAsynchwiretryFacade();        
        Asynchwiretry asyncRetry = new Asynchwiretry();
        
        // The primary key comes from BAKeyGenerator under the name Asynchwiretry rather than from
        // the database.
        asyncRetry.setIdAsynchWIRetry(BAKeyGenerator.getKey("Asynchwiretry"));
        asyncRetry.setAwrMessage(sMessage);
        asyncRetry.setIdAsynchWorkitem(idAsynchWorkitem);
        
        // Only the message and owning item id are set on the new retry row before it is created.
        asynchwiretryFacade.create(asyncRetry);        
    }

    /**
     * Metodo para obtener el log de mensajes de error de un workitem asincrono.
     * 
     * @param idAsynchWorkitem
     * @return DataTable con los reintentos
     */
    @SuppressWarnings("unchecked")
    public DataTable getAsynchExecutionRetriesLog(int idAsynchWorkitem) {
    	 log.logParameters("getAsynchWorkitemRetriesLog", idAsynchWorkitem);
         AsynchwiretryFacade asynchwiretryFacade = WorkFlowServiceLocator.getInstance().getAsynchwiretryFacade();
         // Retries are fetched through the facade in the order it returns them, and
         // WFEDataTableConverter turns the entity list into a DataTable.
         List<Asynchwiretry> retries = asynchwiretryFacade.findByIdAsynchWorkitem(idAsynchWorkitem);
      
         DataTable ret = new WFEDataTableConverter().getDataTable(retries);
         log.logReturnValue("getAsynchWorkitemRetriesLog", ret);
         return ret;
    }

    /**
     * Metodo para obtener el ultimo registro de reintento.
     * 
     * @param idAsynchWorkitem
     * @return la primera fila del log de reintentos, o null si no hay
     */
    public DataRow getLastRetryLog(int idAsynchWorkitem) {
        DataTable dt = getAsynchExecutionRetriesLog(idAsynchWorkitem);
        // Returns the first row in the order the log comes back from getAsynchExecutionRetriesLog,
        // with no sorting here; an empty log yields null.
        if (dt.get_Rows().get_Count() > 0) {
            return dt.get_Rows().get_Item(0);
        } else {
            return null;
        }
    }

    
    /**
     * Metodo que busca si hay AsynchWorkitem pendientes.
     * 
     * @param iWorkItemId
     *            id de workitem del subproceso
     * @return true si hay subprocesos en ejecucion o en lista de espera.
     */
    static public boolean areTherePendingSubProcessByWorkitem(int iWorkItemId) {
        system.Text.StringBuilder sSQL = null;
        IDataProvider _oDataProvider;
        ProviderException ex;
        DataTable awiPending = null;

        _oDataProvider = null;
        try {
            _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
            		CConfiguration.get_ConnString());

            // TOP 1 limits the result to one row because only existence matters; any state other
            // than 0 counts as pending.
            sSQL = new system.Text.StringBuilder("SELECT TOP 1 idAsynchWorkitem ");
            sSQL.Append(" FROM\tASYNCHWORKITEM ");
            sSQL.Append(" WHERE idWorkitem = @idWorkitem AND awState != 0");

            _oDataProvider.AddParameter_IDataProvider("@idWorkitem", EDataType.Int, 0, new Int32(iWorkItemId));
            // The table is taken by index 0, so the COUNT name given to the result set is not
            // relied on.
            awiPending = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "COUNT").get_Tables().get_Item(0);

            return (awiPending.get_Rows().get_Count() > 0);
        } catch (ProviderException providerEx) {
            ex = providerEx;

            throw new DataAccessException(ex.get_Message(), ex);
        }
    }
    
    /**
     * Metodo que devuelve si un caso hijo, tiene padre.
     * 
     * @param idCase
     *            id del caso
     * @return true si el caso tiene caso padre.
     */
    static public boolean hasParentCase(int idCase) {

        log.logParameters("hasParentCase", idCase);
        boolean bParentCase = false;
        WfcaseFacade wfCaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        // The answer is true only when the loaded case has a non-null parent case id.
        Wfcase wfCase = wfCaseFacade.find(idCase);        
        if (wfCase.getIdParentCase() != null) {
        	bParentCase = true;
        }
        log.logReturnValue("hasParentCase", bParentCase);
        return bParentCase;

        
    }

    // **************************************************************************
    // ATRIBUTOS

    /** sets the number of jobs to retrieve by Pull. */
    public int m_NumJobsToRetrieve = 10;

    
}
