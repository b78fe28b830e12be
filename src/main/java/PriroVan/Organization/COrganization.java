package PriroVan.Organization;

import PriroVan.Defs.Organization.COrganizationVO;
import PriroVan.Organization.DA.COrganizationDA;

import system.DateTime;

/**  Business object for an organization. */
public class COrganization extends COrganizationVO
{
    
  /**  The working time schema which this organization have. */
  public  CWorkingTimeSchema workingTimeSchema ;

  public boolean disposed;

  /**  Retrieves the working time schema for this organization */
  public CWorkingTimeSchema get_WorkingTimeSchema()
  {
    // The schema is loaded on first use and cached, so later changes in the database are not seen
    // by this instance.
    CWorkingTimeSchema value = null;

    if (workingTimeSchema == null)
    {
      // Can still return null when no schema row exists, in which case the lookup runs again on
      // the next call.
      workingTimeSchema = COrganizationManager.GetInstance().getWorkingTimeSchema(iWorkingTimeSchemaId);
    }
    value = workingTimeSchema;

    return value;
  }


  public static final String AN_iNET = "prirovan.organization";


  public COrganization()
  {
  }

  public COrganization(int iId,String sName,DateTime dtCreationDate,int iHolidaySchemaId,int iWorkingTimeSchemaId, int iTimeZoneId)
  {
      super(
          iId,
          sName,
          (DateTime) dtCreationDate.MemberwiseClone(),
          iHolidaySchemaId,
          iWorkingTimeSchemaId,
          iTimeZoneId,
          ""); 

    workingTimeSchema = null;
    disposed = false;
    // Runs a database lookup on every construction and relies on iTimeZoneId set by the super
    // call.
    sTimeZoneName = getTimeZoneName();
  }


  /**  Marks this Organization as disposed. */
  public void Dispose()
  {
    // Check to see if Dispose has already been called.
    if(disposed)
        return ;
    // Set a flag so that this method may not be re-executed.
    disposed = true;


  }


    
  /**
   * Queries the database on each call and disposes the data access object afterwards, except when
   * the lookup throws.
   */
  public String getTimeZoneName(){
    COrganizationDA orgDA=null;
    String timeZoneName="";
    orgDA=new COrganizationDA();
    timeZoneName=orgDA.getTimeZoneName(iTimeZoneId);
    orgDA.Dispose();
    return timeZoneName;
  }




}
