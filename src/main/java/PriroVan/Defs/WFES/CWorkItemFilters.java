package PriroVan.Defs.WFES;

import system.DateTime;
import system.Objectpeer;

/**
	Used by clients to filter WorkItems
	@see CWorkItem
*/

public class CWorkItemFilters extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";
	/**
	 * Domain to which the resource belongs.
	*/
	public String sDomain;


	/**
	 * Returns the field as it is, so an unset filter gives null and not an empty string.
	 */
	public String get_Domain()
	{
		return sDomain;
	}
	public void set_Domain(String value)
	{
		sDomain = value;
	}
	/**
	 * User Name.
	*/
	public String sUserName;


	public String get_UserName()
	{
		return sUserName;
	}
	public void set_UserName(String value)
	{
		sUserName = value;
	}
	/**
	 * Case Identification.
	*/
	public String sIdCase;


	public String get_IdCase()
	{
		return sIdCase;
	}
	public void set_IdCase(String value)
	{
		sIdCase = value;
	}
	/**
	 * Radication Number.
	*/
	public String sRadNumber;


	public String get_RadNumber()
	{
		return sRadNumber;
	}
	public void set_RadNumber(String value)
	{
		sRadNumber = value;
	}
	/**
	 * Application Name.
	*/
	public String sApplicationName;


	public String get_ApplicationName()
	{
		return sApplicationName;
	}
	public void set_ApplicationName(String value)
	{
		sApplicationName = value;
	}
	/**
	 * CategoryName of the process.
	*/
	public String sCategoryName;


	public String get_CategoryName()
	{
		return sCategoryName;
	}
	public void set_CategoryName(String value)
	{
		sCategoryName = value;
	}
	/**
	 * Process Name.
	*/
	public String sProcessName;


	public String get_ProcessName()
	{
		return sProcessName;
	}
	public void set_ProcessName(String value)
	{
		sProcessName = value;
	}
	/**
	 * Min creation date to filter.
	*/
	public DateTime dtCreationFrom = new DateTime();


	public DateTime get_CreationFrom()
	{
		DateTime result = new DateTime();

		result = (DateTime)dtCreationFrom.MemberwiseClone();

		return result;
	}
	/**
	 * A null argument throws; these date filters cannot be cleared to null through their setters.
	 */
	public void set_CreationFrom(DateTime value)
	{
		dtCreationFrom = (DateTime)value.MemberwiseClone();
	}
	/**
	 * Max creation date to filter.
	*/
	public DateTime dtCreationTo = new DateTime();


	public DateTime get_CreationTo()
	{
		DateTime result = new DateTime();

		result = (DateTime)dtCreationTo.MemberwiseClone();

		return result;
	}
	public void set_CreationTo(DateTime value)
	{
		dtCreationTo = (DateTime)value.MemberwiseClone();
	}
	/**
	 * Min expiration date to filter.
	*/
	public DateTime dtExpirationFrom = new DateTime();


	public DateTime get_ExpirationFrom()
	{
		DateTime result = new DateTime();

		result = (DateTime)dtExpirationFrom.MemberwiseClone();

		return result;
	}
	public void set_ExpirationFrom(DateTime value)
	{
		dtExpirationFrom = (DateTime)value.MemberwiseClone();
	}
	/**
	 * Max expiration date to filter.
	*/
	public DateTime dtExpirationTo = new DateTime();


	public DateTime get_ExpirationTo()
	{
		DateTime result = new DateTime();

		result = (DateTime)dtExpirationTo.MemberwiseClone();

		return result;
	}
	public void set_ExpirationTo(DateTime value)
	{
		dtExpirationTo = (DateTime)value.MemberwiseClone();
	}



	/**
	 * Constructor by default
	*/
	public CWorkItemFilters()
	{

	}

	/**
	 * Constructor with the filters of the work item list
	 * @param sDomain String
	 * @param sUserName String
	 * @param sIdCase String
	 * @param sRadNumber String
	 * @param sApplicationName String
	 * @param sCategoryName String
	 * @param sProcessName String
	 * @param dtCreationFrom DateTime
	 * @param dtCreationTo DateTime
	 * @param dtExpirationFrom DateTime
	 * @param dtExpirationTo DateTime
	*/
	public CWorkItemFilters(String sDomain,  String sUserName,  String sIdCase,  String sRadNumber,  String sApplicationName,  String sCategoryName,  String sProcessName,  DateTime dtCreationFrom,  DateTime dtCreationTo,  DateTime dtExpirationFrom,  DateTime dtExpirationTo)
	{

		this.sDomain = sDomain;
		this.sUserName = sUserName;
		this.sIdCase = sIdCase;
		this.sRadNumber = sRadNumber;
		this.sApplicationName = sApplicationName;
		this.sCategoryName = sCategoryName;
		this.sProcessName = sProcessName;
		this.dtCreationFrom = (DateTime)dtCreationFrom.MemberwiseClone();
		this.dtCreationTo = (DateTime)dtCreationTo.MemberwiseClone();
		this.dtExpirationFrom = (DateTime)dtExpirationFrom.MemberwiseClone();
		this.dtExpirationTo = (DateTime)dtExpirationTo.MemberwiseClone();

	}
	/**
	 * String with the levels of sub process to search for, separated by comma.
	 * Defaults to "1" when null or empty.
	 */
        private String sSubprocLevel;
	/**
	 * Fills in "1" on first read when unset or empty, so this getter also changes the field and
	 * later reads never see null.
	 */
	public String getSubprocessLevel() {
		     if (sSubprocLevel == null || sSubprocLevel.length() == 0){
		         sSubprocLevel = "1";
		     }
		     return sSubprocLevel;
		 }

	/**
	 * Null or "" is accepted here and turns into "1" on the next getSubprocessLevel call.
	 */
	public void setSubprocessLevel(String sSubprocLevel) {
		this.sSubprocLevel = sSubprocLevel;
	}
}
