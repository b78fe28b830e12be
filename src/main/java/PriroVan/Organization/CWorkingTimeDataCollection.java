/*
 * Finds the working-time entry that applies to a given date. A date-specific entry, one with week
 * day 0 whose fromDate equals the date according to CUtil.isDateEqual, takes priority. Otherwise
 * the search picks the first entry whose week day equals the date's DayOfWeek value plus one.
 */
package PriroVan.Organization;

import PriroVan.Defs.CUtil;

import system.DateTime;
import system.DayOfWeek;

public class CWorkingTimeDataCollection extends CTimeDataCollection {
	public static final String AN_iNET = "prirovan.organization";
	
	// An exception entry (week day 0) for the date wins over the regular week day entry
	@Override
	public CWorkingTimeData get_Item(DateTime dt){
		CWorkingTimeData oWorkingTimeData = null;
		boolean bIsException = false;
		int iIndex = 0;
		int iCount = 0;
		int i = 0;
		int j = 0;
		DayOfWeek dayOfWeek = new DayOfWeek();


		oWorkingTimeData = null;
		bIsException = false;
		iIndex = 0;
		iCount = this.get_Count();

		for (i = 0; i < iCount; i++)
			{
			oWorkingTimeData = this.get_Item_CTimeDataCollection(i);
			// Stops at the first matching exception entry and leaves it in oWorkingTimeData, so
			// the week-day search below is skipped and that entry is returned.
			if (oWorkingTimeData.get_WeekDay() == 0 && CUtil.isDateEqual(oWorkingTimeData.get_FromDate(), (DateTime)dt.MemberwiseClone())){
			bIsException = true;
			break;
			}
			}

		if (!bIsException)
			{
			dayOfWeek = (DayOfWeek)dt.get_DayOfWeek().MemberwiseClone();

			switch ((int)dayOfWeek.value__)
			{
			case 0:
				iIndex = 0;
				break;
			case 1:
				iIndex = 1;
				break;
			case 2:
				iIndex = 2;
				break;
			case 3:
				iIndex = 3;
				break;
			case 4:
				iIndex = 4;
				break;
			case 5:
				iIndex = 5;
				break;
			case 6:
				iIndex = 6;
				break;
			default:
				break;
			}

			iCount = this.get_Count();
			for (j = 0; j < iCount; j++)
				{
				oWorkingTimeData = this.get_Item_CTimeDataCollection(j);
				// DayOfWeek values 0 to 6 map to week days 1 to 7; for example, DayOfWeek value 3
				// matches an entry with week day 4.
				if (oWorkingTimeData.get_WeekDay() == iIndex +1)
					{
					break;
					}
				}
			}

		return oWorkingTimeData;
		}
}
