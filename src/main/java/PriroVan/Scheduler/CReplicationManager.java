/*
 * Wraps CReplicationAdapter. New replications go through one adapter held for the manager's
 * lifetime, while each lookup by id builds a separate adapter.
 */
package PriroVan.Scheduler;

import PriroVan.Scheduler.Replication.CReplicationAdapter;

import system.IDisposable;
import system.Objectpeer;

	/// <summary>
	/// Crea y consulta replicadores a traves del adaptador de replicacion.
	/// </summary>
	///
public class CReplicationManager extends Objectpeer implements IDisposable
{
		@Override
		public void Dispose_IDisposable() { Dispose(); } // Explicit IDisposable Implementation

		public static final String AN_iNET = "prirovan.scheduler";

		public CReplicationAdapter m_RepAdapter = new CReplicationAdapter();

		public boolean m_bDisposed;

		/**
		 * Repeat calls return early through m_bDisposed, so m_RepAdapter is disposed at most once.
		 */
		public void Dispose()
		{
			if (m_bDisposed) 
				return;
			m_RepAdapter.Dispose();
			m_bDisposed = true;	
		}

		public CReplication CreateReplication(String srepName, String srepDisplayName, String srepDescription, int idSrcSystem, int idSrcProvider, int idSrcClass, int repType, int repInterval, int repSubDayType, int repSubDayInterval, int repRelativeInterval, int repRecurrenceFactor, int repStartTime, int repEndTime, int repStartDate)
		{
			return m_RepAdapter.AddReplication(srepName, srepDisplayName, srepDescription, idSrcSystem, idSrcProvider, idSrcClass, repType, repInterval, repSubDayType, repSubDayInterval, repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate);
		}

		/**
		 * Builds a fresh CReplicationAdapter from the id instead of using m_RepAdapter. Dispose
		 * here never releases the returned object, so the caller has to dispose it.
		 */
		public CReplication GetReplication(int idReplication)
		{
			CReplicationAdapter CResp = null;

			CResp = new CReplicationAdapter(idReplication);
			return CResp;
		}
}
