package PriroVan.Defs;

/**
* Represents the day (or day pattern) for the every day recurrence pattern of a recurring appointment or task.
**/
public enum ESubdayType
{
   /**
   * Hour and minute from the appointment time.
   **/
   Once(1),
   /**
   * Starting at midnight on each day that matches the pattern, minutes in each hour of that day.
   **/
   EveryNMinutes(4),
   /**
   * Starting at midnight on each day that matches the pattern, hours in that day.
   **/
   EveryNHours(8);

	/**
	 * Codes are 1, 4 and 8 rather than consecutive, so code that stores or compares values must
	 * use getValue, not ordinal().
	 */
	private int value;

	ESubdayType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Maps a stored code back to its constant; any code other than 1, 4 or 8, including 0, throws
	 * IllegalArgumentException.
	 */
	public static ESubdayType convert(int value) {
		switch(value) {
			case 1:
				return Once;
			case 4:
				return EveryNMinutes;
			case 8:
				return EveryNHours;
			default:
				throw new IllegalArgumentException("Unknown ESubdayType value: " + value);
		}
	}
}
