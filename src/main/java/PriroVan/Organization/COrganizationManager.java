/*
 * Loads organizations and working time schemas from the database and builds COrganization objects
 * from the rows. GetInstance creates one shared instance lazily. Static fields cache that
 * instance, the default organization and the organization count, and static_inet sets them to
 * null, -1 and null when the class loads. Each organization lookup opens a COrganizationManagerDA,
 * reads a DataTable, disposes the DA and maps the columns idOrg, orgName, orgCreationDate,
 * idHolidaySchema, idWorkingTimeSchema and idTimeZone. Schema lookups use this instance's
 * COrganizationDA, and the _IOrganizationManager methods delegate to the plain ones.
 */
package PriroVan.Organization;

import PriroVan.Defs.CUtil;
import PriroVan.Organization.DA.COrganizationDA;
import PriroVan.Organization.DA.COrganizationManagerDA;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * Provides access to the organizations and their working time schemas
 * stored in the database.
 */
public class COrganizationManager extends Objectpeer implements IOrganizationManager
{


    public static final String AN_iNET = "prirovan.organization";


    /**
     * Used only by getWorkingTimeSchema; organization lookups create their own
     * COrganizationManagerDA each time.
     */
    public COrganizationDA organizationDA = new COrganizationDA();


    public static COrganizationManager m_OrganizationManagerInstance;
    /**
     * -1 means not yet counted; getOrganizationsCount stores the real count on its first call.
     */
    public static int m_iOrganizationsCount;


    /**
     * Filled by the parameterless getOrganizationEx on its first success and returned from then on
     * without a database query.
     */
    public static COrganization m_DefaultOrganization    ;

    /**
     * Runs static_inet once, when the class is initialized.
     */
    static
    {
        static_inet();
    }


    public COrganizationManager()
    {
        super();
    }


    public COrganization getOrganization_IOrganizationManager(int iOrganizationId) {
        return getOrganization(iOrganizationId);
    }


    public arrayList getOrganizations_IOrganizationManager() {
        return getOrganizations();
    }


    public COrganization getOrganizationEx_IOrganizationManager(int iOrganizationId)
    {
        return getOrganizationEx(iOrganizationId);
    }


    public COrganization getOrganizationEx_IOrganizationManager() {
        return getOrganizationEx();
    }


    public int getOrganizationsCount_IOrganizationManager() {
        return getOrganizationsCount();
    }


    public boolean isMultiOrganization_IOrganizationManager() {
        return isMultiOrganization();
    }


    public COrganization getOrganizationByProcess_IOrganizationManager(int idProcess) {
        return getOrganizationByProcess(idProcess);
    }


    /**  Returns the singleton instance, creating it on first use. */
    public static COrganizationManager GetInstance()
    {
        if (m_OrganizationManagerInstance==null)
            m_OrganizationManagerInstance = new COrganizationManager();
        return m_OrganizationManagerInstance;
    }


    /**  Gets the organization with the given identifier. */
    public COrganization getOrganization(int iOrganizationId)
    {
        // Goes through the shared instance; the result is the same as calling this object, because
        // getOrganizationEx uses no instance fields.
        return GetInstance().getOrganizationEx(iOrganizationId);
    }


    /**  Gets the organization with the given identifier from the database. */
    public COrganization getOrganizationEx(int iOrganizationId)
    {
    	COrganization org=null;
    	COrganizationManagerDA OrgManDA=null;
    	DataTable dtOrg=null;
    	org=null;
    	OrgManDA=new COrganizationManagerDA();
    	dtOrg=OrgManDA.getOrganization(iOrganizationId);
    	OrgManDA.Dispose();
        // Only the first row is used. An empty result throws with the id in the message, such as
        // "Organization (id:7) does not exist".
        if(dtOrg.get_Rows().get_Count() > 0)
        {
        	// The creation date is turned into a string and parsed back with DateTime.Parse. Null
        	// holiday, schema and time-zone ids pass through CUtil.nullToInt. The COrganization
        	// constructor also queries the time-zone name, so each organization built here costs
        	// one more database call.
        	org=new COrganization(
        			Convert.ToInt32(dtOrg.get_Rows().get_Item(0).get_Item("idOrg")),
        			Objectpeer.ToString(dtOrg.get_Rows().get_Item(0).get_Item("orgName")),
        			DateTime.Parse(Objectpeer.ToString(dtOrg.get_Rows().get_Item(0).get_Item("orgCreationDate"))),
        			CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idHolidaySchema")),
        			CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idWorkingTimeSchema")),
        			CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idTimeZone")));
        	return org;

        }
        else
        {
            throw new exception(string.Format("Organization (id:{0}) does not exist",new Int32(iOrganizationId)));

        }

    }


    /**  Gets the default organization (the first one returned), loaded once and cached. */
    public COrganization getOrganizationEx()
    {
    	COrganization org=null;
    	COrganizationManagerDA OrgManDA=null;
    	DataTable dtOrg=null;
    	org=m_DefaultOrganization;
    	// The database is queried only while the cache is empty.
    	if(org==null){
    		OrgManDA=new COrganizationManagerDA();
    		dtOrg=OrgManDA.getOrganization();
    		OrgManDA.Dispose();
	    	if(dtOrg.get_Rows().get_Count() > 0)
	    	{
	    		org=new COrganization(
	    				Convert.ToInt32(dtOrg.get_Rows().get_Item(0).get_Item("idOrg")),
	    				Objectpeer.ToString(dtOrg.get_Rows().get_Item(0).get_Item("orgName")),
	    				DateTime.Parse(Objectpeer.ToString(dtOrg.get_Rows().get_Item(0).get_Item("orgCreationDate"))),
	    				CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idHolidaySchema")),
	    				CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idWorkingTimeSchema")),
	    				CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idTimeZone")));
	    		// The result is cached only on success. An empty table throws and leaves the cache
	    		// null, so the next call queries again.
	    		m_DefaultOrganization = org;
	    	}else{
	    		throw new exception(string.Format("Organization does not exist", new Object[0]));
	    	}

    	}
    	return org;

    }


    /**
     * Returns the first organization listed for the user, or throws if there is none; the result
     * is not cached and there is no interface wrapper for it.
     */
    public COrganization getUserOrganization(int idUser)
    {
    	COrganization org=null;
    	COrganizationManagerDA OrgManDA=null;
    	DataTable dtOrg=null;
    	org=null;
    	OrgManDA=new COrganizationManagerDA();
    	dtOrg=OrgManDA.getUserOrganizations(idUser);
    	OrgManDA.Dispose();
        if(dtOrg.get_Rows().get_Count() > 0)
        {
        	org=new COrganization(
        			Convert.ToInt32(dtOrg.get_Rows().get_Item(0).get_Item("idOrg")),
        			Objectpeer.ToString(dtOrg.get_Rows().get_Item(0).get_Item("orgName")),
        			DateTime.Parse(Objectpeer.ToString(dtOrg.get_Rows().get_Item(0).get_Item("orgCreationDate"))),
        			CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idHolidaySchema")),
        			CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idWorkingTimeSchema")),
        			CUtil.nullToInt (dtOrg.get_Rows().get_Item(0).get_Item("idTimeZone")));
        	return org;

        }
        else
        {
            throw new exception(string.Format("Organization does not exist", new Object[0]));

        }

    }


    /**  Gets the number of organizations, counted once and cached. */
    public int getOrganizationsCount()
    {
    	// The count is cached even when it is zero, so an empty table stores 0 and later calls
    	// return 0 without querying.
    	if (m_iOrganizationsCount == -1)
        {
	    	COrganizationManagerDA OrgManDA=null;
	    	DataTable dtOrg=null;
	    	OrgManDA=new COrganizationManagerDA();
	    	dtOrg=OrgManDA.getOrganization();
	    	OrgManDA.Dispose();
	    	m_iOrganizationsCount= dtOrg.get_Rows().get_Count();
        }
        return m_iOrganizationsCount;
    }


    /**  Gets whether there is more than one organization. */
    public boolean isMultiOrganization()
    {
        // True only for two or more organizations; zero and one both give false.
        return getOrganizationsCount()>1;
    }


    /**  Gets the organization given the process id. */

    public COrganization getOrganizationByProcess(int idProcess)
    {
    	COrganizationManagerDA OrgManDA=null;
    	int idOrg=0;
    	OrgManDA=new COrganizationManagerDA();
    	idOrg=OrgManDA.getOrganizationProcess(idProcess);
    	OrgManDA.Dispose();
        // The id from the process lookup goes straight to getOrganizationEx, which throws if no
        // organization has that id.
        return getOrganizationEx(idOrg);
    }


    /**  Retrieves a reference to a working time scheme object. */
    public CWorkingTimeSchema getWorkingTimeSchema(int iWorkingTimeSchema)
    {
    	CWorkingTimeSchema workingTimeSchema=null;
    	DataTable dtWorkingTimeSchema=null;
    	workingTimeSchema=null;
    	dtWorkingTimeSchema=organizationDA.getWorkingTimeSchema(iWorkingTimeSchema);
        // Returns null when the schema id has no row, unlike the organization lookups, which
        // throw. COrganization.get_WorkingTimeSchema keeps a null result and so queries again on
        // its next call.
        if(dtWorkingTimeSchema.get_Rows().get_Count() > 0){

        	workingTimeSchema=new CWorkingTimeSchema(
    			Convert.ToInt32(dtWorkingTimeSchema.get_Rows().get_Item(0).get_Item("idWorkingTimeSchema")),
    			CUtil.nullToStr( dtWorkingTimeSchema.get_Rows().get_Item(0).get_Item("wtsName")));
        }
		return workingTimeSchema;
    }


    /**  Gets all the organizations which exists on this database. */
    public arrayList getOrganizations()
    {
    	COrganizationManagerDA OrgManDA=null;
        DataTable dtOrg=null;
        arrayList alOrganizations = null;
        DataRow drOrganization=null;
        exception ex = null;
        IEnumerator enumerator =null;
        IDisposable disposable = null;
        try
        {

        	OrgManDA=new COrganizationManagerDA();
            dtOrg=OrgManDA.getOrganization();
            OrgManDA.Dispose();
            // A new list is built on each call; unlike the default organization, the full list is
            // never cached.
            alOrganizations=new arrayList  ( ) ;
            /* Fill the collection */
            enumerator = dtOrg.get_Rows().GetEnumerator();
          try{
              while ( enumerator.MoveNext_IEnumerator() ){
            	 drOrganization = (DataRow) enumerator.get_Current_IEnumerator ( );

                 alOrganizations.Add(
                		  new COrganization(
                				  Convert.ToInt32(drOrganization.get_Item("idOrg")),
                				  Objectpeer.ToString(drOrganization.get_Item("orgName")),
                				  Convert.ToDateTime(drOrganization.get_Item("orgCreationDate")),
                				  CUtil.nullToInt (drOrganization.get_Item("idHolidaySchema")),
                				  CUtil.nullToInt (drOrganization.get_Item("idWorkingTimeSchema")),
                	        	  CUtil.nullToInt (drOrganization.get_Item("idTimeZone"))));
             }
          }
          finally
          {

              // Disposes the row enumerator in finally, even when building an organization from a
              // row throws.
              disposable = enumerator instanceof IDisposable?(IDisposable)enumerator:null;
            if( disposable != null)
              disposable.Dispose_IDisposable();
          }
        }
        catch( Exception e) {
        	// Any failure, including one from the DA, is converted by exception.GetException and
        	// rethrown as an exception.
        	e = exception.GetException(e);
       	  	ex = (exception) e;
           throw ex ;

        }
       	// An empty table gives an empty list, not null.
       	return alOrganizations;

    }



    /**
     * Resets every static cache: no shared instance, a count of -1 meaning not yet counted, and no
     * default organization.
     */
    static void static_inet ( ) {

      m_OrganizationManagerInstance = (COrganizationManager ) null;

      m_iOrganizationsCount = -1;

      m_DefaultOrganization = (COrganization ) null;

    }


}
