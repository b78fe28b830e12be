/*
 * Finds the working exception day that covers a given moment in this collection of
 * CWorkingTimeData items. get_Item scans the items in enumeration order and returns the first
 * working day whose from date is not after dt and whose to date plus 23 hours is not before dt. It
 * disposes the enumerator when that enumerator is disposable, and returns null when no working day
 * matches.
 */
package PriroVan.Organization;

import system.Collections.IEnumerator;
import system.DateTime;
import system.IDisposable;

/**  Represents a collection of CWorkingTimeData objects */
public class CExceptionDataCollection extends CTimeDataCollection
{

  /**  Returns the first working exception day whose range (extended by 23 hours past its end date) contains the given date, or null.
   */
  public CWorkingTimeData get_Item(DateTime dt)
{
  CWorkingTimeData retWtd = null;
  CWorkingTimeData wtd = null;
  CWorkingTimeData result = null;
  IEnumerator enumerator = null;
  DateTime fromDate = new DateTime();
  DateTime toDate = new DateTime();
  DateTime endDate = new DateTime();
  IDisposable disposable = null;


  retWtd = null;	
  enumerator = GetEnumerator();
  try
  {
    while (enumerator.MoveNext_IEnumerator())
    {
      wtd = (CWorkingTimeData) enumerator.get_Current_IEnumerator();
      fromDate = (DateTime) wtd.get_FromDate().MemberwiseClone();
      if (fromDate.CompareTo(dt) > 0)
      {
        continue;
      }
      toDate = (DateTime) wtd.get_ToDate().MemberwiseClone();
      // The 23-hour extension lets a to date at midnight cover moments up to 23:00 of that day.
      endDate = (DateTime) toDate.AddHours(23.0).MemberwiseClone();

      if (endDate.CompareTo(dt) >= 0)
      {
        // A matching non-working day does not stop the scan; later items are still checked.
        if (wtd.get_IsWorkingDay())
        {
          retWtd = wtd;
          break;
        }

      }
    }
  }
  finally
  {

    // Runs in finally, so a disposable enumerator is released even when a cast inside the loop
    // throws.
    disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
    if (disposable != null)
    {
      disposable.Dispose_IDisposable();
    }
  }

	result = retWtd;

  return result;
}



}
