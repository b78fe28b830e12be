package PriroVan.Defs;

import system.DateTime;

/**
 * Prirovan Business Logic
 *
 * To manage globalization capabilities
 */
public interface IBLGlobalization
{
  // Assembly name
   static final String AN_iNET = "prirovan.defs";

  /**
   * ClientDateToServerDate Summary.
   *
   * @return DateTime
   */
  DateTime ClientDateToServerDate_IBLGlobalization(DateTime date);

  /**
   * UserDateToServerDate Summary.
   *
   * @return DateTime
   */
  DateTime UserDateToServerDate_IBLGlobalization(DateTime date);

  /**
   * ServerDateToClientDate Summary.
   *
   * @return DateTime
   */
  DateTime ServerDateToClientDate_IBLGlobalization(DateTime date);

  /**
   * UserDateToClientDate Summary.
   *
   * @return DateTime
   */
  DateTime UserDateToClientDate_IBLGlobalization(DateTime date);

  /**
   * ClientDateToUserDate Summary.
   *
   * @return DateTime
   */
  DateTime ClientDateToUserDate_IBLGlobalization(DateTime vFechaCliente);

   /**
   * ServerDateToUserDate Summary.
   *
   * @return DateTime
   */
  DateTime ServerDateToUserDate_IBLGlobalization(DateTime vFechaServer);


   /**
   * ToTimeZone Summary.
   *
   * @return DateTime
   */
  DateTime ToTimeZone_IBLGlobalization(DateTime date, String timeZoneFrom, String timeZoneTo);
}
