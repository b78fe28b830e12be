package PriroVan.Organization;

import PriroVan.Organization.DA.COrganizationDA;

import system.IDisposable;
import system.Objectpeer;

/**  Business object for a loaction. */
public class CLocation extends Objectpeer implements IDisposable
{

  /**  Identifier for this location. */
  public int iId ;

  /**  Name of this location. */
  public String sName ;

  /**  Identifier of this location's parent location. */

  public int iParentLocationId ;

  /**  Identifier of this location's working time schema object. */

  public int iWorkingTimeSchemaId ;

  /**  Identifier of this location's time zone. */

  public int iTimeZoneId ;

  /**
   * Disposable objects called this method during a Dispose call.
   */
  public void Dispose_IDisposable()
  {
	  // Dispose only sets the disposed flag, so calling it repeatedly is harmless.
	  Dispose ();
  }


  /**  Gets the idenifier for this Location. */

  public int get_Id()
  {
	  return iId;
  }


  /**  Gets the name for this Location. */

  public String get_Name()
  {
	  return this.sName;
  }


  /**  Gets the parent location identifier for this Location. */
  /**  @return Integer that refers to the identifier of the parent location. */

  public int get_ParentLocationId()
  {
	  return iParentLocationId;
  }


  public int get_WorkingTimeSchemaId()
  {
	  return iWorkingTimeSchemaId;
  }


  /**  Gets the time zone name, or an empty string when no time zone is set. */
  public String get_TimeZoneName()
  {
	  String result = "";

    // Ids of 0 or less mean no time zone and skip the database lookup entirely.
    if(iTimeZoneId>0)
    {
        result = getTimeZoneName(iTimeZoneId);
    }
    else
    {
        result = "";
    }
    return result;
  }


  public boolean disposed;

  public static final String AN_iNET = "prirovan.organization";


  /**
   * Leaves every id at 0, so get_TimeZoneName returns an empty string without a query.
   */
  public CLocation()
  {
  }

  /**  Constructs a Location given its name.
  *	@param iId identifier for this Location.
  *	@param sName name for this Location.
  *	@param iParentLocationId identifier of this Location's parent Location.
  */
  public CLocation(int iId, String sName, int iParentLocationId)
  {
      super();
      disposed = false;
      this.iId  = iId ;
      this.sName = sName ;
      this.iParentLocationId = iParentLocationId ;
      // The working time schema id is left at 0 by this constructor.
      iTimeZoneId = 0;

  }



  /**  Constructs a Location given its name, parent location, working time schema id and time zone id.
  *	@param iId identifier for this Location.
  *	@param sName name for this Location.
  *	@param iParentLocationId identifier of this Location's parent Location.
  *	@param iWorkingTimeSchema location working time schema identifier.
  *	@param iTimeZoneId timre zone identifier for this Location.
  */
  public CLocation(int iId,String sName,int iParentLocationId,int iWorkingTimeSchema,int iTimeZoneId)
  {
      super();
      disposed = false;
      this.iId  = iId ;
      this.sName = sName ;
      this.iParentLocationId = iParentLocationId ;
      this.iWorkingTimeSchemaId = iWorkingTimeSchema;
      this.iTimeZoneId = iTimeZoneId;
  }


  /**
   * Get Database Time Zone Name
   */

  public String getTimeZoneName(int iTimeZoneId)
  {
    COrganizationDA orgDA=null;
    String sTimeZoneName="";
    orgDA=new COrganizationDA();
    sTimeZoneName=orgDA.getTimeZoneName(iTimeZoneId);
    // Disposal is skipped if the lookup throws.
    orgDA.Dispose();
    return sTimeZoneName;

  }
  
  /**  Marks this Location as disposed. */
  public void Dispose()
  {
    // Check to see if Dispose has already been called.
    if(disposed)
        return ;
    // Set a flag so that this method may not be re-executed.
    disposed = true;
  }

}
