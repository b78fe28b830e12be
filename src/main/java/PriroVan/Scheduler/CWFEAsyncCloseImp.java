package PriroVan.Scheduler;

import system.Objectpeer;

	/// <summary>
	/// Cierre asincrono de workitems, jobs, casos y registros auxiliares
	/// </summary>
	/// 
public class CWFEAsyncCloseImp extends Objectpeer implements IWFEAsyncCommand
{
		public static final String AN_iNET = "prirovan.scheduler";

		@Override
		public void Execute_IWFEAsyncCommand() { Execute(); }

		public CWFEAsyncCloseDA m_oDA = new CWFEAsyncCloseDA();

		public void Execute() 
		{
			WFEAsyncClose();
		}

		/**
		 * The steps run in a fixed order: workitems are handled first, then jobs and cases, then
		 * scope logs and the cache sync table.
		 */
		public void WFEAsyncClose()
		{	
			
			//#region WORKITEM_Section Closing
			m_oDA.deleteCancelWorkitemsByEventsBasedExc();
			// Workitems are closed before any cases are closed further down.
			m_oDA.closeWorkitems();
			// Rows are deleted from CURRENTASSIGNEE using the DELETED column and the value 1000,
			// passed straight to the data access layer.
			m_oDA.deleteTable("CURRENTASSIGNEE", "DELETED", 1000);
			m_oDA.deleteFileUpLog();
			m_oDA.deleteCancelledWorkitems();
			//#endregion

			//#region JOB_Section Closing
			m_oDA.cancelJobsForClosedCases();
			// Jobs for closed cases are cancelled first, then cases are closed, and only after
			// that are jobs deleted.
			m_oDA.closeCases();
			m_oDA.deleteJobs(true);
			m_oDA.deleteTable("JOB", "DELETED", 1000);
			//#endregion

			//#region BAScopeLog_Section Closing
			m_oDA.deleteTable("BAScopeLog", "disabled", 1000);
			//#endregion

			//#region BAScope_Section Closing
			m_oDA.deleteBAScope();
			m_oDA.deleteBAScopeLog();
			//#endregion

			//#region BACACHESYNC_Section Closing
			
			m_oDA.deleteTable("BACACHESYNC", 1000);
			//#endregion
		}
}
