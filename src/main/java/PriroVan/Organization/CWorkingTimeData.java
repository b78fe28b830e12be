/*
 * Holds one working-time entry: an id, a week day number, a working-day flag, a fromDate/toDate
 * span and five time ranges, each kept as a from/to DateTime pair. The long constructor clones the
 * two dates with MemberwiseClone. It builds the ten range bounds by passing each time string to
 * CWorkingTimeManager.convertIntToDate, tagged "from" or "to". Every DateTime getter and
 * getWorkTimeRange hand out MemberwiseClone copies, so a caller receives a separate DateTime
 * object rather than the stored field. The public fields themselves can still be assigned
 * directly.
 */
package PriroVan.Organization;

import PriroVan.Organization.WorkingTime.CWorkingTimeManager;

import system.DateTime;
import system.Objectpeer;

public class CWorkingTimeData extends Objectpeer 
	{
	public static final String AN_iNET = "prirovan.organization";
	public int iId;
	/**
	 * Week day of the entry. CWorkingTimeDataCollection treats 0 as a date-specific exception, and
	 * 1 to 7 as regular days matched against the date's DayOfWeek value plus one.
	 */
	public int iWeekDay;
	public boolean bIsWorkingDay;
	/**
	 * Set to a new DateTime so a default-constructed instance never holds null dates; the long
	 * constructor replaces every one of these.
	 */
	public DateTime fromDate = new DateTime();
	public DateTime toDate = new DateTime();
	/**
	 * Bounds of range 1. Ranges 2 to 5 follow the same pattern, and getWorkTimeRange reads each
	 * from/to pair together.
	 */
	public DateTime fromDate1 = new DateTime();
	public DateTime toDate1 = new DateTime();
	public DateTime fromDate2 = new DateTime();
	public DateTime toDate2 = new DateTime();
	public DateTime fromDate3 = new DateTime();
	public DateTime toDate3 = new DateTime();
	public DateTime fromDate4 = new DateTime();
	public DateTime toDate4 = new DateTime();
	public DateTime fromDate5 = new DateTime();
	public DateTime toDate5 = new DateTime();

	public CWorkingTimeData()
		{
		}

	public int get_Id()
		{
		return iId;
		}

	public int get_WeekDay()
		{
		return iWeekDay;
		}

	public boolean get_IsWorkingDay()
		{
		return bIsWorkingDay;
		}

	/**
	 * Returns a shallow clone so the caller gets a distinct DateTime object; the new DateTime
	 * created first is discarded. Every other DateTime getter here works the same way.
	 */
	public DateTime get_FromDate()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.fromDate.MemberwiseClone();

		return value;
		}

	public DateTime get_ToDate()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.toDate.MemberwiseClone();

		return value;
		}

	public DateTime get_FromDate1()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.fromDate1.MemberwiseClone();

		return value;
		}

	public DateTime get_ToDate1()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.toDate1.MemberwiseClone();

		return value;
		}

	public DateTime get_FromDate2()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.fromDate2.MemberwiseClone();

		return value;
		}

	public DateTime get_ToDate2()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.toDate2.MemberwiseClone();

		return value;
		}

	public DateTime get_FromDate3()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.fromDate3.MemberwiseClone();

		return value;
		}

	public DateTime get_ToDate3()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.toDate3.MemberwiseClone();

		return value;
		}

	public DateTime get_FromDate4()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.fromDate4.MemberwiseClone();

		return value;
		}

	public DateTime get_ToDate4()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.toDate4.MemberwiseClone();

		return value;
		}

	public DateTime get_FromDate5()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.fromDate5.MemberwiseClone();

		return value;
		}

	public DateTime get_ToDate5()
		{
		DateTime value = new DateTime();

		value = (DateTime)this.toDate5.MemberwiseClone();

		return value;
		}

	/**
	 * fromDate and toDate must be non-null because they are cloned directly. The time strings may
	 * be null, since CWorkingTimeSchema passes null for empty columns; converting them, including
	 * null handling, is left to convertIntToDate.
	 */
	public CWorkingTimeData(int iId, int iWeekDay, boolean bIsWorkingDay, DateTime fromDate, DateTime toDate, String fromTime1, String toTime1, String fromTime2, String toTime2, String fromTime3, String toTime3, String fromTime4, String toTime4, String fromTime5, String toTime5)
		{
		this.iId = iId;
		this.iWeekDay = iWeekDay;
		this.bIsWorkingDay = bIsWorkingDay;
		this.fromDate = (DateTime)fromDate.MemberwiseClone();
		this.toDate = (DateTime)toDate.MemberwiseClone();
		this.fromDate1 = CWorkingTimeManager.convertIntToDate(fromTime1, "from");
		this.toDate1 = CWorkingTimeManager.convertIntToDate(toTime1, "to");
		this.fromDate2 = CWorkingTimeManager.convertIntToDate(fromTime2, "from");
		this.toDate2 = CWorkingTimeManager.convertIntToDate(toTime2, "to");
		this.fromDate3 = CWorkingTimeManager.convertIntToDate(fromTime3, "from");
		this.toDate3 = CWorkingTimeManager.convertIntToDate(toTime3, "to");
		this.fromDate4 = CWorkingTimeManager.convertIntToDate(fromTime4, "from");
		this.toDate4 = CWorkingTimeManager.convertIntToDate(toTime4, "to");
		this.fromDate5 = CWorkingTimeManager.convertIntToDate(fromTime5, "from");
		this.toDate5 = CWorkingTimeManager.convertIntToDate(toTime5, "to");
		}

	// Returns a copy of the [from, to] pair of the given range; any other value yields range 1
	public DateTime[] getWorkTimeRange(int iRange)
		{
		DateTime[] oRange = null;
		DateTime[] defaultRange = null;
		DateTime[] range2 = null;
		DateTime[] range3 = null;
		DateTime[] range4 = null;
		DateTime[] range5 = null;

		int range = 0;

		oRange = null;
		range = iRange;

		// Range 1 has no case of its own and is served by default, so 0, 1, 6 or a negative number
		// all return the first pair. For example, iRange 3 yields clones of fromDate3 and toDate3.
		switch (range)
		{
		case 2:
			range2 = new DateTime[2];
			// The placeholder DateTime objects created by this loop are overwritten on the next
			// two lines by the clones.
			for (int index = 0; index < range2.length; index++)
			{
			range2[index] = new DateTime();
			}
			range2[0] = (DateTime)fromDate2.MemberwiseClone();
			range2[1] = (DateTime)toDate2.MemberwiseClone();
			oRange = range2;
			break;
		case 3:
			range3 = new DateTime[2];
			for (int index = 0; index < range3.length; index++)
			{
			range3[index] = new DateTime();
			}
			range3[0] = (DateTime)fromDate3.MemberwiseClone();
			range3[1] = (DateTime)toDate3.MemberwiseClone();
			oRange = range3;
			break;
		case 4:
			range4 = new DateTime[2];
			for (int index = 0; index < range4.length; index++)
			{
			range4[index] = new DateTime();
			}
			range4[0] = (DateTime)fromDate4.MemberwiseClone();
			range4[1] = (DateTime)toDate4.MemberwiseClone();
			oRange = range4;
			break;
		case 5:
			range5 = new DateTime[2];
			for (int index = 0; index < range5.length; index++)
			{
			range5[index] = new DateTime();
			}
			range5[0] = (DateTime)fromDate5.MemberwiseClone();
			range5[1] = (DateTime)toDate5.MemberwiseClone();
			oRange = range5;
			break;
		default:
			defaultRange = new DateTime[2];
			for (int index = 0; index < defaultRange.length; index++)
			{
			defaultRange[index] = new DateTime();
			}
			defaultRange[0] = (DateTime)fromDate1.MemberwiseClone();
			defaultRange[1] = (DateTime)toDate1.MemberwiseClone();
			oRange = defaultRange;
			break;
		}

		return oRange;
		}

	}
