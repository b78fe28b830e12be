/*
 * Declares operations on a task's alarms: reading task data, alarm data and option lists as
 * DataTable results, adding, editing, deleting and enabling alarms, and managing each alarm's
 * recipients.
 */
package PriroVan.Defs;

import system.Data.DataTable;

public interface IBLAlarm
{
   String AN_iNET = "prirovan.defs";

   DataTable UpdateTaskData_IBLAlarm(int taskId);

   DataTable UpdateTaskAlarmsList_IBLAlarm(int intaskId);

   DataTable CreateLapseModeList_IBLAlarm(boolean bIsAlert);
   DataTable CreateRecurModeList_IBLAlarm();
   DataTable CreateTimeIntervalLists_IBLAlarm();
   DataTable UpdateAlarmFormFields_IBLAlarm(int intAlarmId);
   DataTable CreateBossLevelList_IBLAlarm();
   DataTable UpdateRecipientsList_IBLAlarm(int intalarmId);
   /**
    * Returns Object rather than a number, so callers must cast or convert the count.
    */
   Object GetRecipientCount_IBLAlarm(int intalarmId, int recipientType);
   void AddRecipient_IBLAlarm(int intalarmId, int recipientId);
   void DeleteRecipients_IBLAlarm(int intalarmId);
   int AddAlarm_IBLAlarm(int intTaskId,
                            int TimeMeasurement,
                            int SubdayType,
                            int FrequencyInterval,
                            int BossLevel,
                            boolean Enabled,
                            int intTypeId);
   void DeleteAlarm_IBLAlarm(int intalarmId);
   /**
    * Unlike AddAlarm, this takes Enabled before BossLevel and names the type TypeId; since both
    * are plain ints or booleans in different order, callers must match each signature exactly.
    */
   void EditAlarm_IBLAlarm(int intalarmId,
                              int intTaskId,
                              int TimeMeasurement,
                              int SubdayType,
                              int FrequencyInterval,
                              boolean Enabled,
                              int BossLevel,
                              int TypeId);

   void EnableAlarms_IBLAlarm(int intTaskId);

   Object AlarmsEnabled_IBLAlarm(int intTaskId);
};
