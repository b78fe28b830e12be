/*
 * Runs the scheduled replications whose next run time has come, replicating each one's entities so
 * that referenced entities go first. RunCurrentReplications first calls CheckRunTimes, which calls
 * UpdateNextRunTime on rows stored with no next run time. It then reads the candidate set through
 * GetRepsForRunning, tests each with IsPastDate and passes due ones to RunReplication. Both
 * reading methods turn a BAREPCONFIGURATION row into a CReplicationAdapter the same way: -1 for a
 * null numeric column and DateTime.MinValue for a null next run time. RunReplication sets a global
 * cache entry while it works and removes it in a finally block.
 */
package PriroVan.Scheduler.Replication;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEMReplication;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Log.CLogManager;
import PriroVan.Scheduler.CHelperTrace;
import PriroVan.Scheduler.CReplication;
import PriroVan.Scheduler.Replication.DA.CReplicationAdapterDA;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.Int32;

/**
 * Has no instance fields; every method works from rows fetched through CReplicationAdapterDA or
 * from static services, so the object carries nothing from one call to the next.
 */
public class CRepRunner extends system.Objectpeer
{
    public static final String AN_iNET = "prirovan.scheduler";

    public CRepRunner()
    {
    }

    /**
     * Processes one scheduler tick. CheckRunTimes must come first: a row stored with no next run
     * time reaches IsPastDate as MinValue and is always rejected, so it needs UpdateNextRunTime
     * called on it before the due list is read. Exceptions from the reading steps or the loop are
     * rethrown through system.exception.GetException, and the finally block commits a pending
     * CLogManager transaction whether the tick succeeds or fails.
     */
    public void RunCurrentReplications()
    {
        CReplication arrReps[] = null;
        int iRepProcessedCount = 0;
        int i = 0;
        CReplication oRep = null;
        system.exception ex = null;
        system.exception ex0 = null;
        system.exception ex1 = null;
        String sLogMessage;
        try
        {
            CheckRunTimes();
            // The current time goes to the data adapter, which selects the rows; each row is still
            // checked against the clock by IsPastDate below.
            arrReps = GetRepsForRunning(system.DateTime.get_Now());
            iRepProcessedCount = 0;
            sLogMessage = system.string.Concat(new Object[] {
                "Schema Replication count: ", Integer.valueOf(arrReps.length)
            });
            // File logging happens only when the Logging setting exists and equals "1"; the trace
            // helper on the next line receives the message in every case.
            if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null  && system.string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("Logging"), "1")) Log(sLogMessage);
            CHelperTrace.setSchedulerLogInfo(sLogMessage);
            for (i = 0; i < arrReps.length; i++)
            {
                oRep = arrReps[i];
                try
                {
                    // A replication whose next run time is later than now, or is MinValue, is
                    // skipped but still counted.
                    if (IsPastDate(oRep.get_NextRunTime_CReplication()))
                    {
                        // iRepProcessedCount is the number of array entries already looped over,
                        // due or not; for the third entry it is 2 even if the first two were
                        // skipped.
                        sLogMessage = system.string.Concat(new Object[] {
                            "Schema Replication Id: ", Integer.valueOf(oRep.get_Id_CReplication()), " - Replication Processed Count: ", Integer.valueOf(iRepProcessedCount)
                        });
                        if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null && system.string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("Logging"), "1")) Log(sLogMessage);
                        CHelperTrace.setSchedulerLogInfo(sLogMessage);
                        try
                        {
                            // The next run time and the execution log are updated only after
                            // RunReplication returns, so the success entry is written only for a
                            // completed run.
                            RunReplication(oRep);
                            oRep.UpdateNextRunTime_CReplication();
                            oRep.addToExecutionLog_CReplication();
                            if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null && system.string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("Logging"), "1")) Log(system.string.Concat("Replication succefully: ", oRep.get_repName_CReplication()));
                            CHelperTrace.setSchedulerLogInfo(system.string.Concat("Replication succefully: ", oRep.get_repName_CReplication()));
                        }
                        catch(Exception wf)
                        {
						    // A failed run still advances the next run time and writes the
						    // exception to the execution log, so the failure is recorded and the
						    // loop moves on to the next replication instead of stopping.
						    ex = system.exception.GetException(wf);
						    oRep.UpdateNextRunTime_CReplication();
						    oRep.addToExecutionLog_CReplication(ex);
						    CHelperTrace.setSchedulerLogError(ex.get_Message());
                        }
                    }
                    // Incremented for every array entry, so it counts visited replications, not
                    // only those that ran.
                    iRepProcessedCount++;
                }
                catch(Exception err)
                {
                	ex0 = system.exception.GetException(err);
                    // Only errors outside RunReplication's own failure handling reach here,
                    // including one thrown while recording a failure above; they end the whole
                    // loop.
                    throw ex0;
                }
            }
        }
        catch(Exception err)
        {
        	ex1 = system.exception.GetException(err);
            throw ex1;
        }
        finally
        {
            // Commits only when a log transaction is open, so a tick that opened none leaves
            // CLogManager as it was.
            if(CLogManager.getInstance().get_inTransaction())
                CLogManager.getInstance().commitLogTransaction();
        }
    }

    /**
     * Returns one CReplication per row that the data adapter selects for dFromDate, in table
     * order. The array length equals the row count, so a zero-row result gives an empty array
     * rather than null.
     */
    public CReplication[] GetRepsForRunning(system.DateTime dFromDate)
    {
        int idSrcSystem = 0;
        int idSrcProvider = 0;
        int idSrcClass = 0;
        Object startTime = null;
        int repType = 0;
        int repInterval = 0;
        int repSubDayType = 0;
        int repSubDayInterval = 0;
        int repRelativeInterval = 0;
        int repRecurrenceFactor = 0;
        int repStartTime = 0;
        int repEndTime = 0;
        int repStartDate = 0;
        CReplicationAdapterDA oRepDA = null;
        CReplication arrReps[] = null;
        CReplication aoReps[] = null;
        system.Data.DataSet dsReps = null;
        int iRepIndex = 0;
        system.Data.DataRow drRep = null;
        system.Collections.IEnumerator tableReader = null;
        system.IDisposable _tableReader = null;
        oRepDA = new CReplicationAdapterDA();
        arrReps = null;
        try
        {
            dsReps = oRepDA.GetRepsForRunning((system.DateTime) dFromDate.MemberwiseClone());
            // The array is sized from the row count before reading, so iRepIndex fills each slot
            // exactly once as the rows are enumerated.
            arrReps = new CReplication[dsReps.get_Tables().get_Item("BAREPCONFIGURATION").get_Rows().get_Count()];
            iRepIndex = 0;
            tableReader = dsReps.get_Tables().get_Item("BAREPCONFIGURATION").get_Rows().GetEnumerator();
            try {
            while (tableReader.MoveNext_IEnumerator())
            {
                drRep = (system.Data.DataRow) tableReader.get_Current_IEnumerator();
                // Each nullable numeric column maps to -1 when it holds DBNull, so -1 is the "not
                // set" value CReplicationAdapter receives for all of these fields.
                if (system.Objectpeer.op_Equals(drRep.get_Item("idSrcSystem"), system.DBNull.Value))
                    idSrcSystem = -1;
                else
                    idSrcSystem = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("idSrcSystem")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("idSrcProvider"), system.DBNull.Value))
                    idSrcProvider = -1;
                else
                    idSrcProvider = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("idSrcProvider")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("idSrcClass"), system.DBNull.Value))
                    idSrcClass = -1;
                else
                    idSrcClass = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("idSrcClass")));
                // A null next run time becomes DateTime.MinValue, the value CheckRunTimes looks
                // for and IsPastDate treats as never due.
                if (system.Objectpeer.op_Equals(drRep.get_Item("repNextRunTime"), system.DBNull.Value))
                    startTime = system.DateTime.MinValue;
                else
                    startTime = (system.DateTime) SysInfo.unbox("System.DateTime", drRep.get_Item("repNextRunTime"));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repType"), system.DBNull.Value))
                    repType = -1;
                else
                    repType = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repType")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repInterval"), system.DBNull.Value))
                    repInterval = -1;
                else
                    repInterval = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repInterval")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repSubDayType"), system.DBNull.Value))
                    repSubDayType = -1;
                else
                    repSubDayType = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repSubDayType")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repSubDayInterval"), system.DBNull.Value))
                    repSubDayInterval = -1;
                else
                    repSubDayInterval = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repSubDayInterval")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repRelativeInterval"), system.DBNull.Value))
                    repRelativeInterval = -1;
                else
                    repRelativeInterval = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repRelativeInterval")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repRecurrenceFactor"), system.DBNull.Value))
                    repRecurrenceFactor = -1;
                else
                    repRecurrenceFactor = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repRecurrenceFactor")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repStartTime"), system.DBNull.Value))
                    repStartTime = -1;
                else
                    repStartTime = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repStartTime")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repEndTime"), system.DBNull.Value))
                    repEndTime = -1;
                else
                    repEndTime = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repEndTime")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repStartDate"), system.DBNull.Value))
                    repStartDate = -1;
                else
                    repStartDate = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repStartDate")));
                // Only the numeric and date columns are null-checked; idReplication, the three
                // text columns and repEnable are converted directly. The constructor takes source
                // system, provider, then class in that order.
                arrReps[iRepIndex] = new CReplicationAdapter(system.Convert.ToInt32(drRep.get_Item("idReplication")), system.Objectpeer.ToString(drRep.get_Item("repName")), system.Objectpeer.ToString(drRep.get_Item("repDisplayName")), system.Objectpeer.ToString(drRep.get_Item("repDescription")), system.Convert.ToBoolean(drRep.get_Item("repEnable")), idSrcSystem, idSrcProvider, idSrcClass, (system.DateTime) ((system.Objectpeer) startTime).MemberwiseClone(), repType, repInterval, repSubDayType, repSubDayInterval, repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate);
                iRepIndex++;
            }
            } finally
            {
                // The enumerator is disposed only if it implements IDisposable; the cast-or-null
                // form lets a plain enumerator pass through without a cast failure.
                _tableReader = (system.IDisposable) (tableReader instanceof system.IDisposable ? tableReader : null);
                if (_tableReader != null)
                    _tableReader.Dispose_IDisposable();
            }
        }
        finally
        {
            // The data adapter is disposed even when reading or conversion throws; the exception
            // then reaches the caller and no partial array is returned.
            oRepDA.Dispose();
        }
        aoReps = arrReps;
        return aoReps;
    }

    /**
     * Reads every configured replication, not only due ones, and calls UpdateNextRunTime on each
     * whose stored next run time was null and so read as MinValue. The array built here is local
     * and is not returned; the method's only effect lies in those UpdateNextRunTime calls.
     */
    public void CheckRunTimes()
    {
        int idSrcSystem = 0;
        int idSrcClass = 0;
        int idSrcProvider = 0;
        Object startTime = null;
        int repType = 0;
        int repInterval = 0;
        int repSubDayType = 0;
        int repSubDayInterval = 0;
        int repRelativeInterval = 0;
        int repRecurrenceFactor = 0;
        int repStartTime = 0;
        int repEndTime = 0;
        int repStartDate = 0;
        CReplicationAdapterDA oRepDA = null;
        CReplication arrReps[] = null;
        CReplication aoReps[] = null;
        system.Data.DataSet dsReps = null;
        int iRepIndex = 0;
        int i = 0;
        system.Data.DataRow drRep = null;
        CReplication oRep = null;
        system.Collections.IEnumerator tableReader = null;
        system.IDisposable _tableReader = null;
        oRepDA = new CReplicationAdapterDA();
        arrReps = null;
        try
        {
            // GetAllReps takes no date, so every configured row is checked here, whatever its
            // stored next run time.
            dsReps = oRepDA.GetAllReps();
            arrReps = new CReplication[dsReps.get_Tables().get_Item("BAREPCONFIGURATION").get_Rows().get_Count()];
            iRepIndex = 0;
            tableReader = dsReps.get_Tables().get_Item("BAREPCONFIGURATION").get_Rows().GetEnumerator();
            try {
            while (tableReader.MoveNext_IEnumerator())
            {
                drRep = (system.Data.DataRow) tableReader.get_Current_IEnumerator();
                if (system.Objectpeer.op_Equals(drRep.get_Item("idSrcSystem"), system.DBNull.Value))
                    idSrcSystem = -1;
                else
                    idSrcSystem = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("idSrcSystem")));
                // Class is read before provider here, but both are passed in the same constructor
                // positions as in GetRepsForRunning.
                if (system.Objectpeer.op_Equals(drRep.get_Item("idSrcClass"), system.DBNull.Value))
                    idSrcClass = -1;
                else
                    idSrcClass = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("idSrcClass")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("idSrcProvider"), system.DBNull.Value))
                    idSrcProvider = -1;
                else
                    idSrcProvider = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("idSrcProvider")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repNextRunTime"), system.DBNull.Value))
                    startTime = system.DateTime.MinValue;
                else
                    startTime = (system.DateTime) SysInfo.unbox("System.DateTime", drRep.get_Item("repNextRunTime"));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repType"), system.DBNull.Value))
                    repType = -1;
                else
                    repType = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repType")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repInterval"), system.DBNull.Value))
                    repInterval = -1;
                else
                    repInterval = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repInterval")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repSubDayType"), system.DBNull.Value))
                    repSubDayType = -1;
                else
                    repSubDayType = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repSubDayType")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repSubDayInterval"), system.DBNull.Value))
                    repSubDayInterval = -1;
                else
                    repSubDayInterval = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repSubDayInterval")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repRelativeInterval"), system.DBNull.Value))
                    repRelativeInterval = -1;
                else
                    repRelativeInterval = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repRelativeInterval")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repRecurrenceFactor"), system.DBNull.Value))
                    repRecurrenceFactor = -1;
                else
                    repRecurrenceFactor = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repRecurrenceFactor")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repStartTime"), system.DBNull.Value))
                    repStartTime = -1;
                else
                    repStartTime = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repStartTime")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repEndTime"), system.DBNull.Value))
                    repEndTime = -1;
                else
                    repEndTime = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repEndTime")));
                if (system.Objectpeer.op_Equals(drRep.get_Item("repStartDate"), system.DBNull.Value))
                    repStartDate = -1;
                else
                    repStartDate = Integer.valueOf(system.Convert.ToInt32(drRep.get_Item("repStartDate")));
                arrReps[iRepIndex] = new CReplicationAdapter(system.Convert.ToInt32(drRep.get_Item("idReplication")), system.Objectpeer.ToString(drRep.get_Item("repName")), system.Objectpeer.ToString(drRep.get_Item("repDisplayName")), system.Objectpeer.ToString(drRep.get_Item("repDescription")), system.Convert.ToBoolean(drRep.get_Item("repEnable")), idSrcSystem, idSrcProvider, idSrcClass, (system.DateTime) ((system.Objectpeer) startTime).MemberwiseClone(), repType, repInterval, repSubDayType, repSubDayInterval, repRelativeInterval, repRecurrenceFactor, repStartTime, repEndTime, repStartDate);
                iRepIndex++;
            }
            } finally
            {
                _tableReader = (system.IDisposable) (tableReader instanceof system.IDisposable ? tableReader : null);
                if (_tableReader != null)
                    _tableReader.Dispose_IDisposable();
            }
            aoReps = arrReps;
            // Example: with three rows where only the second has a null repNextRunTime, only that
            // entry gets UpdateNextRunTime.
            for (i = 0; i < aoReps.length; i++)
            {
                oRep = aoReps[i];
                if (system.DateTime.op_Equality_Boolean(oRep.get_NextRunTime_CReplication(), system.DateTime.MinValue))
                    oRep.UpdateNextRunTime_CReplication();
            }

        }
        finally
        {
            oRepDA.Dispose();
            // Clearing the local array has no effect outside the method.
            arrReps = null;
        }
    }

    /**
     * Treats MinValue as never due; otherwise returns true when dCheck is at or before the current
     * time. Example: a check time equal to now gives Compare 0, which is not greater than 0, so
     * the result is true; a time one second later gives a positive result and false.
     */
    public boolean IsPastDate(system.DateTime dCheck)
    {
        if (system.DateTime.op_Inequality_Boolean((system.DateTime) dCheck.MemberwiseClone(), system.DateTime.MinValue))
        {
            if (system.DateTime.Compare((system.DateTime) dCheck.MemberwiseClone(), system.DateTime.get_Now()) > 0)
                return false;
            else
                return true;
        } else
        {
            return false;
        }
    }

    /**
     * Replicates the entities configured for oRep, ordered so that referenced entities go first,
     * using the provider and class details of the replication's source. Errors are traced and
     * rethrown to RunCurrentReplications, which records them.
     */
    public void RunReplication(CReplication oRep)
    {
        CReplicationAdapterDA oRepDA = null;
        system.Data.DataTable dtRepEnts = null;
        system.Data.DataTable dtProvInfo = null;
        system.Data.DataTable dtClassInfo = null;
        system.Collections.arrayList arrRepEntsOrder = null;
        system.Collections.arrayList arrRepEnts = null;
        int iEntCount = 0;
        int iEntRep = 0;
        boolean bEntAdd = false;
        int iEntPlaced = 0;
        boolean bEntStalled = false;
        system.Data.DataRow drEnt = null;
        CEntity oEntRep = null;
        CAttribute oAttribRep = null;
        CEMReplication oEMRep = null;
        system.exception ex = null;
        system.Collections.IEnumerator tableReader = null;
        system.Collections.IEnumerator entityIdEnumerator = null;
        system.Collections.IEnumerator attributeEnumerator = null;
        system.Collections.IEnumerator values = null;
        system.IDisposable _tableReader = null;
        system.IDisposable disposableEnumerator = null;
        system.IDisposable disposableAttributeEnumerator = null;
        system.IDisposable _values = null;
        try
        {
            // Sets the "RePl" entry in the global cache to "1" for the duration of the run; the
            // finally block removes it even when the run throws.
            CCacheManager.get_GlobalCache().Add("RePl", "RePl", "1");
            oRepDA = new CReplicationAdapterDA();
            dtRepEnts = oRepDA.GetRepEntities(oRep.get_Id_CReplication());
            // Both lists get the entity row count as initial capacity; arrRepEnts keeps table
            // order and arrRepEntsOrder receives the dependency order.
            arrRepEntsOrder = new system.Collections.arrayList(dtRepEnts.get_Rows().get_Count());
            arrRepEnts = new system.Collections.arrayList(dtRepEnts.get_Rows().get_Count());
            iEntCount = 0;
            bEntAdd = true;
          
             tableReader = dtRepEnts.get_Rows().GetEnumerator();
            try {
            do
            {
                if (!tableReader.MoveNext_IEnumerator())
                    break;
                drEnt = (system.Data.DataRow) tableReader.get_Current_IEnumerator();
                // idEnt is converted through its string form, so a value whose text is not an
                // integer fails here, before any ordering or replication.
                arrRepEnts.Add(new Int32(system.Convert.ToInt32(system.Objectpeer.ToString(drEnt.get_Item("idEnt")))));
            } while (true);
            } finally
            {
                _tableReader = (system.IDisposable) (tableReader instanceof system.IDisposable ? tableReader : null);
                if (_tableReader != null)
                    _tableReader.Dispose_IDisposable();
            }
            // Order entities so that each one comes after the replicated entities it references
            do
            {
                // iEntCount counts placed entities. With zero rows the test is 0 > -1, so ordering
                // ends at once and nothing is replicated, though provider and class info are still
                // read. With duplicate idEnt rows the count never reaches the row count, and the
                // stall check ends the loop instead. Example: rows 5, 7, 5 place 5 and 7, then two
                // empty passes break out with two entries ordered.
                if (iEntCount > dtRepEnts.get_Rows().get_Count() - 1)
                    break;
                // Records the count before the pass so the end of the pass can tell whether
                // anything was placed.
                iEntPlaced = iEntCount;
                entityIdEnumerator = arrRepEnts.GetEnumerator();
                try {
                while (entityIdEnumerator.MoveNext_IEnumerator())
                {
                    iEntRep = ((Int32) SysInfo.unbox("System.Int32", entityIdEnumerator.get_Current_IEnumerator())).value;
                    // Each pass scans from the start of table order and places at most one entity
                    // before breaking out, so the earliest placeable entity always goes next.
                    if (!arrRepEntsOrder.Contains(new Int32(iEntRep)))
                    {
                        // Reset for each candidate so that a blocking attribute found on one
                        // entity does not carry over to the next.
                        bEntAdd = true;
                        oEntRep = CEntityManager.GetEntity(iEntRep);
                        attributeEnumerator = oEntRep.get_Attributes().get_Values().GetEnumerator_IEnumerable();
                        try {
                        do
                        {
                            if (!attributeEnumerator.MoveNext_IEnumerator())
                                break;
                            oAttribRep = (CAttribute) attributeEnumerator.get_Current_IEnumerator();
                            // An attribute blocks placement only when it points at another entity
                            // in this replication that is not yet placed and is not excluded from
                            // the external source. Self references, entities outside the
                            // replication and ids of zero or below never block. Example: entity 1
                            // has an attribute pointing to entity 2, and both are replicated; 1
                            // waits until 2 is in arrRepEntsOrder, giving the order 2, 1.
                            if (oAttribRep.get_IdRelatedEntity() <= 0 || !arrRepEnts.Contains(new Int32(oAttribRep.get_IdRelatedEntity())) || arrRepEntsOrder.Contains(new Int32(oAttribRep.get_IdRelatedEntity())) || oAttribRep.get_ExcludeFromExternalSource() || oAttribRep.get_IdRelatedEntity() == iEntRep)
                                continue;
                            bEntAdd = false;
                            break;
                        } while (true);
                        } finally
                        {
                            disposableAttributeEnumerator = (system.IDisposable) (attributeEnumerator instanceof system.IDisposable ? attributeEnumerator : null);
                            if (disposableAttributeEnumerator != null)
                                disposableAttributeEnumerator.Dispose_IDisposable();
                        }
                        // bEntStalled forces in the first unplaced entity after a pass that placed
                        // nothing. This breaks a cycle such as 1 referencing 2 and 2 referencing
                        // 1: 1 is placed anyway and 2 follows on the next pass.
                        if (bEntAdd || bEntStalled)
                        {
                            arrRepEntsOrder.Add(new Int32(iEntRep));
                            iEntCount++;
                            bEntStalled = false;
                            break;
                        }
                    }
                }
                } finally
                {
                    disposableEnumerator = (system.IDisposable) (entityIdEnumerator instanceof system.IDisposable ? entityIdEnumerator : null);
                    if (disposableEnumerator != null)
                        disposableEnumerator.Dispose_IDisposable();
                }
                // When a pass places nothing, the next pass places the first unplaced entity
                // regardless of its references. If that pass also places nothing, none is left.
                if (iEntCount == iEntPlaced)
                {
                    if (bEntStalled)
                        break;
                    bEntStalled = true;
                }
            } while (true);
   
            // Provider and class info are looked up once per run from the replication's source
            // ids; only the first row of each table is used, and it is read again for each entity.
            oEMRep = new CEMReplication();
            dtProvInfo = oRepDA.GetProviderInfo(oRep.get_idSrcProvider_CReplication());
            dtClassInfo = oRepDA.GetClassInfo(oRep.get_idSrcClass_CReplication());
            CHelperTrace.setSchedulerLogInfo(system.string.Concat(new Object[] {
                "Count Replicate Entities: ", Integer.valueOf(arrRepEntsOrder.get_Count())
            }));
            values = arrRepEntsOrder.GetEnumerator();
            try {
            while (values.MoveNext_IEnumerator())
            {
                iEntRep = ((Int32) SysInfo.unbox("System.Int32", values.get_Current_IEnumerator())).value;
                CHelperTrace.setSchedulerLogInfo(system.string.Concat(new Object[] {
                    "Start Replicating entity: ", Integer.valueOf(iEntRep)
                }));
                // Entities are replicated one at a time in the computed order; an exception from
                // any entity skips the remaining ones and goes to the catch below.
                oEMRep.ReplicateEntity(iEntRep, system.Objectpeer.ToString(dtProvInfo.get_Rows().get_Item(0).get_Item("ProviderName")), system.Objectpeer.ToString(dtProvInfo.get_Rows().get_Item(0).get_Item("AssemblyName")), system.Objectpeer.ToString(dtProvInfo.get_Rows().get_Item(0).get_Item("FullClassName")), system.Objectpeer.ToString(dtProvInfo.get_Rows().get_Item(0).get_Item("MetadataXML")), system.Objectpeer.ToString(dtClassInfo.get_Rows().get_Item(0).get_Item("AssemblyName")), system.Objectpeer.ToString(dtClassInfo.get_Rows().get_Item(0).get_Item("ClassName")), system.Objectpeer.ToString(dtClassInfo.get_Rows().get_Item(0).get_Item("FullClassName")));
                CHelperTrace.setSchedulerLogInfo(system.string.Concat(new Object[] {
                    "End Replicating entity: ", Integer.valueOf(iEntRep)
                }));
            }
            } finally
            {
                _values = (system.IDisposable) (values instanceof system.IDisposable ? values : null);
                if (_values != null)
                    _values.Dispose_IDisposable();
            }
        }
        catch(Exception err)
        {
			ex = system.exception.GetException(err);
            CHelperTrace.setSchedulerLogError(system.string.Concat(new Object[] {
                "Run Replication Error: ", ex.get_Message()
            }));
            // Rethrown so that RunCurrentReplications can write the error to the replication's
            // execution log after this trace entry.
            throw ex;
		}
        finally
        {
            CCacheManager.get_GlobalCache().Remove("RePl", "RePl");
        }

    }

    /**
     * Appends one line to a file named after the scheduler service in the system temp folder: the
     * current time, then the entry in brackets, ending in CRLF. The file is opened on each call in
     * append mode with ReadWrite sharing, so other handles may keep it open. Any exception is
     * converted and discarded, so a logging failure never interrupts a replication run.
     */
    public static void Log(Object sEntry)
    {
        system.IO.FileStream fs = null;
        system.IO.StreamWriter w = null;
        try
        {
            fs = new system.IO.FileStream(system.string.Concat(system.IO.Path.GetTempPath(), CUtil.GetSchedulerServiceName(), ".log"), system.IO.FileMode.Append, system.IO.FileAccess.Write, system.IO.FileShare.ReadWrite);
            w = new system.IO.StreamWriter(fs);
            w.Write(system.string.Concat(new Object[] {
                system.DateTime.get_Now(), ": [", system.Objectpeer.ToString(sEntry), "]\r\n"
            }));
            // The writer is closed before the stream so that its buffered text reaches the file.
            w.Close();
            fs.Close();
        }
        
        catch(Exception err)
        {
			system.exception.GetException(err);
        }

    }

}
