/*
 * Reads, inserts, updates and deletes job step rows in a table whose name a subclass sets in
 * InitializeMembersInternal. The constructor calls that method after it creates the data provider.
 * Each query method formats the table name into its SQL, adds one parameter per ? in placeholder
 * order to the shared m_oDataProvider, and runs the statement. Dispose releases the provider
 * unless it is inside a transaction. The structure matches the schedule adapter, with step fields
 * in place of schedule fields.
 */
package PriroVan.Scheduler.Job.DA;

import PriroVan.Defs.EJobContentType;
import PriroVan.Scheduler.CSchedulerException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.BYte;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

// <summary>
//     Data access to manage JobStep information
// </summary>
public abstract class CJobStepAdapterDA extends Objectpeer implements IDisposable
{
    // Constants
    public static final String AN_iNET = "prirovan.scheduler";

    // Properties
    public EJobContentType get_ContentType()
    {
        EJobContentType oType = new EJobContentType();
        /* Return a copy of the content type */
        oType = (EJobContentType)m_eContentType.MemberwiseClone();
        return oType;
    }
    
    // Members
    /* BEGIN  jobstep declaration */
    public EJobContentType m_eContentType = new EJobContentType();
    /**
     * Set by InitializeMembersInternal, e.g. JOBSTEP for the internal variant; each query puts it
     * into {0}, so it has to be set before any query runs.
     */
    public String m_sDBJobStepTableName = null;
    /* END  jobstep declaration */
    /* BEGIN  general declaration */
    public IDataProvider m_oDataProvider = null;
    public boolean m_bDisposed = false;
    /* END  general declaration */

    public CJobStepAdapterDA()
    {
        /* Initialize some members */
        m_eContentType = (EJobContentType)EJobContentType.UNDEFINED.MemberwiseClone();
       
        // Created before InitializeMembersInternal runs; each adapter instance opens its own
        // provider from the configured provider type and connection string.
        m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
       
        /* Dynamic initialization */
        InitializeMembersInternal();
    }
    
    /**
     * Runs inside the base constructor before subclass field initializers, so it assigns only base
     * fields; m_eContentType stays UNDEFINED until this runs.
     */
    public abstract void InitializeMembersInternal();
    
    public void Dispose()
    {
        if (m_bDisposed)
            return ;
        /* Not already disposed */

        /* A provider inside a transaction is left open */
        if (m_oDataProvider != null && ! m_oDataProvider.get_InTransaction_IDataProvider())
        {
            // m_bDisposed is set below even when a provider in a transaction was kept, so a second
            // Dispose will not release it.
            m_oDataProvider.Dispose_IDisposable();
            m_oDataProvider = null;
        }
        
        m_bDisposed = true;
    }
    
    public void Dispose_IDisposable()
    {
        /* Delegated Implementation */
        Dispose();
    }
    
    /**
     * Returns the table named JOBSTEP from the query result, holding the rows whose idJobStep
     * equals Id.
     */
    public DataTable GetJobStep(int Id)
    {
        String sSQL = "";
        /* Define the query */
        sSQL = "SELECT idJobStep, idJob,  jsName, jsDescription,   " + "idRule, jsCode, idRunAsUser, jsOrder,  " + "OnStepSuccess, OnStepFailure  " + "FROM {0}  " + "WHERE idJobStep = ? ";
        sSQL = string.Format(sSQL, m_sDBJobStepTableName);
        
        /* Define the parameters for the Query */
        m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, (byte)0, new Int32(Id));
        
        /* Run the query */
        /* Return */
        return m_oDataProvider.RunQuery_IDataProvider(sSQL, "JOBSTEP").get_Tables().get_Item("JOBSTEP");
    }
    
    /**
     * Inserts one step and returns its new identity, which is always positive. The name is bound
     * with size 26, the description with 100 and the code with 2000.
     */
    public int AddJobStep_U78(int idJob, String sJSName, String sJSDescription, int idJSRule, String sJSCode, int iOrder, int idRunAsUser, byte iOnStepSuccess, byte iOnStepFailure)
    {
        String sSQL = "";
        int idJobStep = 0;
        int newId = 0;
        /* Define the Query */
        sSQL = "INSERT INTO {0} " + "( idJob, jsName, jsDescription,    idRule, jsCode, jsOrder, idRunAsUser,    OnStepSuccess, OnStepFailure ) " + " VALUES  ( ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";
        sSQL = string.Format(sSQL, m_sDBJobStepTableName);
        
        /* Set the parameters for adding the row; non-positive ids are stored as null. */
        m_oDataProvider.AddParameter_IDataProvider("@IdJob", EDataType.Int, (byte)0, new Int32(idJob));
        m_oDataProvider.AddParameter_IDataProvider("@JsName", EDataType.VarChar, 26, sJSName);
        m_oDataProvider.AddParameter_IDataProvider("@JsDescription", EDataType.VarChar, 100, sJSDescription);
        // The flag is true for idJSRule <= 0: 0 gives (0 > 0 ? 1 : 0) == 0, which is true. Only
        // idRule and idRunAsUser carry this flag; jsOrder and the two outcome bytes always pass
        // their value.
        m_oDataProvider.AddParameter_IDataProvider("@IdRule", EDataType.Int, (byte)0, (idJSRule > 0 ? 1 : 0) == (0), new Int32(idJSRule));
        m_oDataProvider.AddParameter_IDataProvider("@JsCode", EDataType.VarChar, 2000, sJSCode);
        m_oDataProvider.AddParameter_IDataProvider("@JsOrder", EDataType.TinyInt, (byte)0, new Int32(iOrder));
        m_oDataProvider.AddParameter_IDataProvider("@IdRunAsUser", EDataType.Int, (byte)0, (idRunAsUser > 0 ? 1 : 0) == (0), new Int32(idRunAsUser));
        m_oDataProvider.AddParameter_IDataProvider("@OnStepSuccess", EDataType.TinyInt, (byte)0, new BYte(iOnStepSuccess));
        m_oDataProvider.AddParameter_IDataProvider("@OnStepFailure", EDataType.TinyInt, (byte)0, new BYte(iOnStepFailure));
        
        /* Run the query and get the new key value */
        idJobStep = m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idJobStep");
        
        // A zero or negative identity becomes a CSchedulerException, so callers never receive a
        // non-positive id.
        if (! (idJobStep > 0))
        {
            throw new CSchedulerException(CResources.GetResourceString("CJobStepDA_NoIdentity", "CJobStepDA - Row Inserted, but identity value is unknown."));
        }
        else
        /* Return the id value*/
            newId = idJobStep;
        /* Return */
        return newId;
    }
    
    /**
     * Overwrites all nine step columns of the row matching idJobStep, using the same null rules as
     * AddJobStep_U78. Returns true whenever the query returns without throwing.
     */
    public boolean UpdateJobStepData_U89(int idJobStep, int idJob, String sJSName, String sJSDescription, int idJSRule, String sJSCode, int iOrder, int idRunAsUser, byte iOnStepSuccess, byte iOnStepFailure)
    {
        String sSQL = "";
        /* Define the query */
        sSQL = "UPDATE {0} SET   idJob = ?, jsName = ?, jsDescription = ?,    idRule = ?, jsCode = ?, jsOrder = ?, idRunAsUser = ?,    OnStepSuccess = ?, OnStepFailure = ? " + " WHERE idJobStep = ? ";
        sSQL = string.Format(sSQL, m_sDBJobStepTableName);
        
        /* Set the parameters for updating the row. */
        m_oDataProvider.AddParameter_IDataProvider("@IdJob", EDataType.Int, (byte)0, new Int32(idJob));
        m_oDataProvider.AddParameter_IDataProvider("@JsName", EDataType.VarChar, 26, sJSName);
        m_oDataProvider.AddParameter_IDataProvider("@JsDescription", EDataType.VarChar, 100, sJSDescription);
        m_oDataProvider.AddParameter_IDataProvider("@IdRule", EDataType.Int, (byte)0, (idJSRule > 0 ? 1 : 0) == (0), new Int32(idJSRule));
        m_oDataProvider.AddParameter_IDataProvider("@JsCode", EDataType.VarChar, 2000, sJSCode);
        m_oDataProvider.AddParameter_IDataProvider("@JsOrder", EDataType.TinyInt, (byte)0, new Int32(iOrder));
        m_oDataProvider.AddParameter_IDataProvider("@IdRunAsUser", EDataType.Int, (byte)0, (idRunAsUser > 0 ? 1 : 0) == (0), new Int32(idRunAsUser));
        m_oDataProvider.AddParameter_IDataProvider("@OnStepSuccess", EDataType.TinyInt, (byte)0, new BYte(iOnStepSuccess));
        m_oDataProvider.AddParameter_IDataProvider("@OnStepFailure", EDataType.TinyInt, (byte)0, new BYte(iOnStepFailure));
        // Added last because the WHERE clause's ? comes after the nine SET placeholders.
        m_oDataProvider.AddParameter_IDataProvider("@IdJobStep", EDataType.Int, (byte)0, new Int32(idJobStep));
        
        /* Run the query */
        m_oDataProvider.RunQuery_IDataProvider(sSQL);
        /* Return success */
        return true;
    }
    
    /**
     * Deletes by idJobStep and returns true once the query has run; it does not report whether any
     * row matched.
     */
    public boolean DeleteJobStep(int idJobStep)
    {
        String sSQL = "";
        /* Define and execute the query. */
        sSQL = "DELETE FROM {0} WHERE idJobStep = ? ";
        sSQL = string.Format(sSQL, m_sDBJobStepTableName);
        
        /* Set the parameters for deleting the row. */
        m_oDataProvider.AddParameter_IDataProvider("@idJob", EDataType.Int, (byte)0, new Int32(idJobStep));
        
        /* Run the query */
        m_oDataProvider.RunQuery_IDataProvider(sSQL);
        /* Return Success */
        return true;
    }
}
