/*
 * Holds static name fields for the cache performance counter category and its counters: entries,
 * hits and misses per second and as ratios with their bases, turnover and operations. This class
 * assigns no value, so each field is null until other code sets it.
 */
package PriroVan.Cache;

import system.ValueType;

//-----------------------------------------------------------------------------------------------
// Names of the cache performance counters
//-----------------------------------------------------------------------------------------------

public class PriroVanCacheCounter extends ValueType
{
	public static final String AN_iNET = "prirovan.cache";

	public static String CategoryName;

	public static String entriesCounterName;

	public static String hitsPerSecondCounterName;

	public static String missesPerSecondCounterName;

	public static String hitsRatioCounterName;

	public static String hitsRatioBaseCounterName;

	public static String missesRatioCounterName;

	public static String missesRatioBaseCounterName;

	public static String turnoverCounterName;

	public static String operationsName;

	public static String operationsTurnoverName;
}
