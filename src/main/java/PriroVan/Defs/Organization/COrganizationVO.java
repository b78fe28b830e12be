package PriroVan.Defs.Organization;

import system.DateTime;
import system.Objectpeer;

/**
 * Organization value object; dates are copied on the way in and out so callers cannot change the
 * stored creation date through a returned reference.
 */
public class COrganizationVO extends Objectpeer
{
    public static final String AN_iNET = "prirovan.defs";
    /**Gets the organization's identifier
    
    @return The organization's identifier*/
    public int get_Id() 
    {
        return iId;
    }
    /**Gets the organization's name
    
    @return The organization's name*/
    public String get_Name() 
    {
        return sName;
    }
    /**Gets the organization's creation date/time
    
    @return The organization's creation date/time*/
    public DateTime get_CreationDate() 
    {
        // The fresh DateTime is discarded; the clone keeps the caller from mutating
        // dtCreationDate.
        DateTime result = new DateTime();
        result = (DateTime)dtCreationDate.MemberwiseClone();
        return result;
    }
    /**Gets the Working Time Schema Identifier
    
    @return The Working Time schema identifier*/
    public int get_WorkingTimeSchemaId() 
    {
        return iWorkingTimeSchemaId;
    }
    /**Gets the Holiday Schema Identifier
    
    @return The Holiday schema identifier*/
    public int get_HolidaySchemaId() 
    {
        return iHolidaySchemaId;
    }
    /**Gets the time zone name
    
    @return The time zone name, or an empty string if no time zone is set*/
    public String get_TimeZoneName() 
    {
        String result = "";
        // A time zone id of zero or less means no zone is set, so the stored name is ignored even
        // when it is not null.
        if (iTimeZoneId > 0)
        {
            result = sTimeZoneName;
        }
        else
        {
            result = "";
        }
        return result;
    }
    /**Default empty constructor
    */
    public COrganizationVO()
    {
    
    }
    /**Constructor with justified values
    @param iId The organization's identifier
    @param sName The organization's name
    @param dtCreationDate The organization's creation date/time
    @param iHolidaySchemaId The identifier of the holiday schema
    @param iWorkingTimeSchemaId The identifier of the working time schema
    @param iTimeZoneId The identifier of the time zone
    @param sTimeZoneName The String of the time zone*/
    public COrganizationVO(int iId, String sName, DateTime dtCreationDate, int iHolidaySchemaId, int iWorkingTimeSchemaId, int iTimeZoneId, String sTimeZoneName)
    {
        this.iId = iId;
        this.sName = sName;
        // Throws if dtCreationDate is null, because the clone is taken before assignment.
        this.dtCreationDate = (DateTime)dtCreationDate.MemberwiseClone();
        this.iHolidaySchemaId = iHolidaySchemaId;
        this.iWorkingTimeSchemaId = iWorkingTimeSchemaId;
        this.iTimeZoneId = iTimeZoneId;
        this.sTimeZoneName = sTimeZoneName;
    }
    /**Identifier of the organization*/
    public int iId;
    /**Name of the organization*/
    public String sName;
    /**Creation Date/time of the organization*/
    public DateTime dtCreationDate = new DateTime();
    /**Identifier of the Holiday Schema*/
    public int iHolidaySchemaId;
    /**Identifier of the Working Time Schema*/
    public int iWorkingTimeSchemaId;
    /**Identifier of the Timezone*/
    public int iTimeZoneId;
    /**String of the time zone*/
    public String sTimeZoneName;
}
