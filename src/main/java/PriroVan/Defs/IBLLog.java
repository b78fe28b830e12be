package PriroVan.Defs;

import system.Collections.arrayList;
import system.Data.DataTable;
import system.DateTime;

/**
 * Prirovan Business Logic
 *
 * To manage process log
 */
public interface IBLLog
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
   * Retrieves the activity log for the case instance provided.
   *
   * @param   idCase          Case identifier
   * @return  DataTable       Contains the Log Data
   */
  DataTable GetActivityLog_IBLLog(int idCase);

  /**
   * Retrieves the activity detail log for the activity provided.
   *
   * @param   idActivityLog   Activity Log identifier
   * @return  DataTable       Contains the Log Data
   */
  DataTable GetActivityDetailLog_IBLLog(int idActivityLog);

  /**
   * Retrieves the user log for the specified user
   *
   * @param   idUser         User identifier
   * @return  DataTable      Contains the Log Data
   */
  DataTable GetUserLog_IBLLog(int idUser);

  /**
   * Retrieves the user detail log for the period set by dateFrom and dateTo
   *
   * @param   idLog          Log identifier
   * @param   userRecordId   User record identifier
   * @param   dateFrom       Starting date
   * @param   dateTo         Ending date
   * @return  DataTable      Contains the Log Data
   */
  DataTable GetUserDetailLog_IBLLog(int idLog, int userRecordId, String dateFrom, String dateTo);

  /**
   * Retrieves the entity log for the specified entity
   *
   * @param   idEntity       Entity identifier
   * @return  DataTable      Contains the Log Data
   */
  DataTable GetEntityLog_IBLLog(int idEntity);

  /**
   * Retrieves the administrative log for the specified entity
   *
   * @param   idEntity       Entity identifier
   * @return  DataTable      Contains the Log Data
   */
  DataTable GetAdminLog_IBLLog(int idEntity);

  /**
    * Obtains the entity audittrail information for one of the entity records
    */
  DataTable GetEntityDetailLog_IBLLog(int idEntity, int idRecord, String dateFrom, String dateTo);

  /**
    * Obtains the entity administrative audittrail information for one of the entity records
    */
  DataTable GetUserAdminLog_IBLLog(int idEntity);

  /**
  * Obtains disctinct periods in the counters table.
  */
  arrayList GetUserCounterPeriods_IBLLog();

  /**
    * Obtains users in counters based on a period date.
    */
  DataTable GetUserCounterPeriodUsersList_IBLLog(String period);

  /**
    * Counter encryption
    */
  String EncryptString_IBLLog(String text, String password);

  /**
    * Obtains all users in counters between two dates.
    */
  arrayList GetUserCounterPeriodUsersList_IBLLog(DateTime fromDate, DateTime toDate);

  /**
   * Lists the days in the counters table that fall between the two dates. It is the per-day
   * companion to GetUserCounterPeriodUsersList_IBLLog.
   */
  arrayList GetUserCounterPeriodDaysList_IBLLog(DateTime fromDate, DateTime toDate);
}
