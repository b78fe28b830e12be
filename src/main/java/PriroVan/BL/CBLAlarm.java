/*
 * Builds and runs the SQL behind a task's alarm screens. It covers reading a task's workflow
 * context and its alarms, filling lookup lists for the alarm form, adding and removing recipients,
 * and adding, editing and deleting alarms. It also flips the task's sendAlarms flag. Each
 * _IBLAlarm method forwards to the public method of the same name. Each public method concatenates
 * its integer ids into one statement and runs it through the data provider from the inherited
 * get_oDB(). Queries hand back the first table of the result; count and flag reads hand back the
 * raw scalar Object. Deleting an alarm removes its recipients first, and toggling alarms evicts
 * cached entries after the update.
 */
package PriroVan.BL;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.IBLAlarm;

import system.Data.DataTable;
import system.Int32;
import system.string;

public class CBLAlarm extends CBLBase
        implements IBLAlarm
{

      public static final String AN_iNET = "prirovan.bl";
      
      
      //IBLAlarm-----------------------------------------------------------------------------
      public DataTable UpdateTaskData_IBLAlarm(int idTask)
      {
            // Every _IBLAlarm method below passes its arguments unchanged to the same-named
            // method, so any change in behaviour belongs in that target method.
            return UpdateTaskData(idTask);
      }
      public DataTable UpdateTaskAlarmsList_IBLAlarm(int idTask)
      {
            return UpdateTaskAlarmsList(idTask);
      }
      public DataTable CreateLapseModeList_IBLAlarm(boolean ExtendedDurationEnabled)
      {
            return CreateLapseModeList(ExtendedDurationEnabled);
      }
      public DataTable CreateRecurModeList_IBLAlarm()
      {
            return CreateRecurModeList();
      }
      public DataTable CreateTimeIntervalLists_IBLAlarm()
      {
            return CreateTimeIntervalLists();
      }
      public DataTable UpdateAlarmFormFields_IBLAlarm(int idAlarm)
      {
            return UpdateAlarmFormFields(idAlarm);
      }
      public DataTable CreateBossLevelList_IBLAlarm()
      {
            return CreateBossLevelList();
      }
      public DataTable UpdateRecipientsList_IBLAlarm(int idAlarm)
      {
            return UpdateRecipientsList(idAlarm);
      }
      public Object GetRecipientCount_IBLAlarm(int idAlarm, int idRule)
      {
            return GetRecipientCount(idAlarm, idRule);
      }
      public void AddRecipient_IBLAlarm(int idAlarm, int idRule)
      {
            AddRecipient(idAlarm, idRule);
      }
      public void DeleteRecipients_IBLAlarm(int idAlarmRecipient)
      {
            DeleteRecipients(idAlarmRecipient);
      }
      public int AddAlarm_IBLAlarm(int idTask, int idAlarmRecurMode, int idLapseMode, int alarmTime, int recurrTime, boolean sendToCurrAssignee, int idRecurrSchType)
      {
            return AddAlarm(idTask, idAlarmRecurMode, idLapseMode, alarmTime, recurrTime, sendToCurrAssignee, idRecurrSchType);
      }
      public void DeleteAlarm_IBLAlarm(int idAlarm)
      {
            DeleteAlarm(idAlarm);
      }
      public void EditAlarm_IBLAlarm(int idTask, int idAlarmRecurMode, int idLapseMode, int alarmTime, int recurrTime, boolean sendToCurrAssignee, int idRecurrSchType, int idAlarm)
      {
            EditAlarm(idTask, idAlarmRecurMode, idLapseMode, alarmTime, recurrTime, sendToCurrAssignee, idRecurrSchType, idAlarm);
      }
      public void EnableAlarms_IBLAlarm(int idTask)
      {
            EnableAlarms(idTask);
      }
      public Object AlarmsEnabled_IBLAlarm(int idTask)
      {
            return AlarmsEnabled(idTask);
      }
      //------------------------------------------------------------------------------------

      public void Dispose_IDisposable()
      {
            // Dispose has an empty body, so this call and Dispose itself have no effect in this
            // class.
            Dispose();
      }

      public void Dispose()
      {
      }



      public DataTable UpdateTaskData(int idTask)
      {
            String sSQL = "";

            // The where-clause equalities act as inner joins from TASK up to APPLICATION through
            // WORKFLOW, WFCLASS and CATEGORY. For idTask 42 you get one row with the task name,
            // workflow version, class and application. If the id is unknown or any link in that
            // chain is missing, the table is empty.
            sSQL = string.Concat("select TASK.tskDisplayName, WORKFLOW.wfVersion, WFCLASS.idWfClass, WFCLASS.wfClsDisplayName, APPLICATION.appDisplayName, APPLICATION.idApplication from TASK, WORKFLOW, WFCLASS, APPLICATION, CATEGORY where idTask = ", new Int32(idTask), " \tand TASK.idWorkflow = WORKFLOW.idWorkflow \tand WORKFLOW.idWFClass = WFCLASS.idWfClass \tand\tWFCLASS.idCategory = CATEGORY.idCategory \tand CATEGORY.idApplication = APPLICATION.idApplication");

            // The second argument names the table in the returned set, but the table is read back
            // by index 0.
            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }
      public DataTable UpdateTaskAlarmsList(int idTask)
      {

            String sSQL = "";

            // Because every join is inner, an alarm whose recur mode, lapse mode, task or schedule
            // type has no matching row is left out of the list. TASK.sendAlarms is repeated on
            // every row, so the flag can be read from any row.
            sSQL = string.Concat(new Object[] { "select ALARM.idAlarm, ALARMLAPSEMODE.lmName, ALARM.alarmTime, ", "\tALARMRECURMODE.armName, ALARM.recurrTime, SCHTYPE.idSchType, TASK.sendAlarms from ALARM ", "\tinner join ALARMRECURMODE on ALARM.idAlarmRecurMode = ALARMRECURMODE.idAlarmRecurMode ", "\tinner join ALARMLAPSEMODE on ALARM.idLapseMode = ALARMLAPSEMODE.idLapseMode ", "\tinner join TASK on ALARM.idTask = TASK.idTask ", "\tinner join SCHTYPE on ALARM.idRecurrSchType = SCHTYPE.idSchType where ALARM.idTask = ", new Int32(idTask), " order by ALARM.idAlarm" });

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }

      public DataTable CreateLapseModeList(boolean ExtendedDurationEnabled)
      {
            String sSQL = "";
            String whereClause = null;

            //Change the where clause depending upon if Extended duration is available
            if ((!ExtendedDurationEnabled))
            {
                  // With extended duration off, lapse modes 4, 5 and 6 are filtered out. The
                  // clause ends in a space so that it does not run into the following "order by".
                  whereClause = " WHERE (idLapseMode <> 4 AND idLapseMode <> 5 AND idLapseMode <> 6) ";
            }
            else
            {
                  // With the empty clause the statement reads "... from ALARMLAPSEMODE order by
                  // idLapseMode" and lists every mode.
                  whereClause = "";
            }

            //Get all the existing LapseModes
            sSQL = string.Concat("select idLapseMode, lmName from ALARMLAPSEMODE ", whereClause, "order by idLapseMode");

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }

      public DataTable CreateRecurModeList()
      {
            String sSQL = "";

            sSQL = "select idAlarmRecurMode, armName from ALARMRECURMODE order by idAlarmRecurMode";

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);

      }

      public DataTable CreateTimeIntervalLists()
      {
            String sSQL = "";

            // There is no order by, so row order is whatever the database returns.
            sSQL = "select idSchType, schtName from SCHTYPE";

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }

      public DataTable UpdateAlarmFormFields(int idAlarm)
      {
            String sSQL = "";

            // Returns the stored values of one alarm, in the same field order that EditAlarm
            // writes back. An unknown id gives an empty table.
            sSQL = string.Concat("select idAlarm, idTask, idAlarmRecurMode, idLapseMode, alarmTime, recurrTime, ", "\tsendToCurrAssignee, idRecurrSchType from ALARM where idAlarm = ", new Int32(idAlarm));

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }
      public DataTable CreateBossLevelList()
      {
            String sSQL = "";

            // The trailing space keeps this clause apart from the appended "or" condition. The
            // combined filter picks every rule whose ruleName starts with CurrentAssigneeBoss,
            // plus the rule named exactly 'Radicator'.
            sSQL = "select idRule, ruleDisplayName from BIZRULE where ruleName like 'CurrentAssigneeBoss%' ";
            sSQL = sSQL + "\tor ruleName = 'Radicator'";

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }

      public DataTable UpdateRecipientsList(int idAlarm)
      {
            String sSQL = "";

            // Each row carries idAlarmRecipient, which is the key that DeleteRecipients expects.
            sSQL = string.Concat("select ALARMRECIPIENT.idAlarmRecipient, BIZRULE.ruleDisplayName from ALARMRECIPIENT ", "\tinner join BIZRULE on ALARMRECIPIENT.idRule = BIZRULE.idrule where idAlarm = ", new Int32(idAlarm));

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }
      public Object GetRecipientCount(int idAlarm, int idRule)
      {
            String sSQL = "";

            // AddRecipient inserts without checking for an existing row. A count above zero here
            // therefore means the alarm and rule pair is already present, so a caller can use it
            // before adding.
            sSQL = string.Concat(new Object[] { "select count(*) from ALARMRECIPIENT where idAlarm = ", new Int32(idAlarm), " ", "\tand idRule = ", new Int32(idRule) });

            return super.get_oDB().RunQueryScalar_IDataProvider(sSQL);
      }

      public void AddRecipient(int idAlarm, int idRule)
      {
            String sSQL = "";

            // The include column is always written as 1.
            sSQL = string.Concat(new Object[] { "insert into ALARMRECIPIENT ", "\t(idAlarm, idRule, include) values (", new Int32(idAlarm), ", ", new Int32(idRule), ", 1)" });

            super.get_oDB().RunQuery_IDataProvider(sSQL);
      }
      public void DeleteRecipients(int idAlarmRecipient)
      {
            String sSQL = "";

            sSQL = string.Concat("delete from ALARMRECIPIENT where idAlarmRecipient = ", new Int32(idAlarmRecipient));

            super.get_oDB().RunQuery_IDataProvider(sSQL);
      }

      public int AddAlarm(int idTask, int idAlarmRecurMode, int idLapseMode, int alarmTime, int recurrTime, boolean sendToCurrAssignee, int idRecurrSchType)
      {
            String sSQL = "";

            // The boolean is written as 0 or 1. Each value must stay in the same position as its
            // column in the list above, e.g. the recurrTime value must stay fifth.
            sSQL = string.Concat(new Object[] { "insert into ALARM ", "\t(idTask, idAlarmRecurMode, idLapseMode, alarmTime, recurrTime, sendToCurrAssignee, ", "\t\tidRecurrSchType) values (", new Int32(idTask), ", ", new Int32(idAlarmRecurMode), ", ", new Int32(idLapseMode), ", ", new Int32(alarmTime), ", ", new Int32(recurrTime), ", ", (sendToCurrAssignee == false ? "0" : "1"), ", ", new Int32(idRecurrSchType), ")" });

            // The int returned for the key column idAlarm is handed back as the new alarm's id,
            // the value later passed to AddRecipient, EditAlarm and DeleteAlarm.
            return super.get_oDB().RunInsertIdentity_IDataProvider(sSQL, "idAlarm");
      }
      public void DeleteAlarm(int idAlarm)
      {
            String sSQL = "";

            // Recipient rows refer to the alarm through idAlarm, so they are removed before the
            // ALARM row itself.
            sSQL = string.Concat("delete from ALARMRECIPIENT where idAlarm = ", new Int32(idAlarm));

            super.get_oDB().RunQuery_IDataProvider(sSQL);

            sSQL = string.Concat("delete from ALARM where idAlarm = ", new Int32(idAlarm));

            super.get_oDB().RunQuery_IDataProvider(sSQL);
      }
      public void EditAlarm(int idTask, int idAlarmRecurMode, int idLapseMode, int alarmTime, int recurrTime, boolean sendToCurrAssignee, int idRecurrSchType, int idAlarm)
      {
            String sSQL = "";

            // Every column is overwritten, idTask included, so the caller must pass all current
            // values, for example those read by UpdateAlarmFormFields, even when only one of them
            // changes.
            sSQL = string.Concat(new Object[] { "update ALARM set ", "\tidTask = ", new Int32(idTask), ", ", "\tidAlarmRecurMode = ", new Int32(idAlarmRecurMode), ", ", "\tidLapseMode = ", new Int32(idLapseMode), ", ", "\talarmTime = ", new Int32(alarmTime), ", ", "\trecurrTime = ", new Int32(recurrTime), ", ", "\tsendToCurrAssignee = ", (sendToCurrAssignee == false ? "0" : "1"), ", ", "\tidRecurrSchType = ", new Int32(idRecurrSchType), " where idAlarm = ", new Int32(idAlarm) });

            super.get_oDB().RunQuery_IDataProvider(sSQL);
      }

      public void EnableAlarms(int idTask)
      {
            String sSQL = "";

            // This is a toggle rather than a setter: 1 becomes 0 and any other value becomes 1, so
            // calling it twice restores the original state.
            sSQL = string.Concat("update TASK set ", "\tsendAlarms = case when sendAlarms = 1 then 0 else 1 end where idTask = ", new Int32(idTask));

            super.get_oDB().RunQuery_IDataProvider(sSQL);

            //-- Actualiza los caches con la actividad
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("TSK", String.valueOf(idTask));
            // The cache is cleared only after the update has run, so the next read reloads the
            // task. The TSK entry is keyed by the task id in decimal text, e.g. "42", while the
            // PCN entry is removed with the key "*".
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("PCN", "*");
      }
      public Object AlarmsEnabled(int idTask)
      {
            String sSQL = "";

            sSQL = string.Concat("select sendAlarms from TASK where idTask = ", new Int32(idTask));

            // Returns the same sendAlarms value that EnableAlarms flips, as an untyped scalar.
            return super.get_oDB().RunQueryScalar_IDataProvider(sSQL);
      }

}
