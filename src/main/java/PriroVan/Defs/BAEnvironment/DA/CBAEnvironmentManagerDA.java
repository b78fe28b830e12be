package PriroVan.Defs.BAEnvironment.DA;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;

/**
 * PriroVan Environments DA class
 */
public class CBAEnvironmentManagerDA extends Objectpeer
{
	/**
	 * Get Environment details
	 * 
	 * @param iId: Environment unique identifier
	 * @return Environment info
	 */
	public DataTable GetEnvironment(int iId)
	{
		IDataProvider _oDB = null;
		String _sSQL = "";
		DataTable dtEnvironment = null;
		
		_oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

		try 
		{
			// The id is bound as a 4-byte Int parameter rather than concatenated into the SQL
			// text.
			_sSQL = "SELECT * FROM BAENVIRONMENT WHERE idBAEnvironment = @iIdBAEnv ";	
			_oDB.AddParameter_IDataProvider("@iIdBAEnv", EDataType.Int, 4, new Int32(iId));
	    	dtEnvironment = _oDB.RunQuery_IDataProvider(_sSQL, "BAENVIRONMENT").get_Tables().get_Item("BAENVIRONMENT");
		} finally {
			// Disposing in finally releases the provider even when the query throws; the exception
			// still reaches the caller.
			_oDB.Dispose_IDisposable();
			_oDB = null;
		}
		
		return dtEnvironment;
	}

	/**
	 * Get Current Environment details
	 * 
	 * @return Environment info
	 */
	public DataTable GetCurrentEnvironment()
	{
		IDataProvider _oDB = null;
		DataTable _dtResp = null;
		String _sSQL = "";
		
		_oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();
		
		try 
		{
			// Every row flagged isCurrentEnv = 1 is returned, so the table may hold zero, one or
			// several rows.
			_sSQL = "SELECT * FROM BAENVIRONMENT WHERE isCurrentEnv = 1 ";
	    	try {
				// A failed query is printed and then rethrown, so callers see the real error.
				_dtResp = _oDB.RunQuery_IDataProvider(_sSQL, "BAENVIRONMENT").get_Tables().get_Item("BAENVIRONMENT");
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}
		} finally {
			_oDB.Dispose_IDisposable();
			_oDB = null;
		}
	
		return _dtResp;
	}	

    /**
     * Get all environments list
     * 
     * @return Table with environment list
     */
	public DataTable GetAllEnvironments() 
	{
        IDataProvider _oDB = null;
        String _sSQL = "";
        DataTable dtEnvironments = null;

        _oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        try 
        {
            // Unfiltered and unordered: row order is whatever the database returns.
            _sSQL = "SELECT * FROM BAENVIRONMENT";

            dtEnvironments = _oDB.RunQuery_IDataProvider(_sSQL, "BAENVIRONMENT").get_Tables().get_Item("BAENVIRONMENT");
        } finally {
            _oDB.Dispose_IDisposable();
            _oDB = null;
        }

        return dtEnvironments;
	}    

    /**
     * Get the applications whose deployment type is 2, 4 or 64
     * 
     * @return Table with found applications 
     */
	public DataTable ExistsAppInProdEnvironments()
	{
		IDataProvider _oDB = null;
		String _sSQL = "";
		DataTable dtApplications = null;
		 
		_oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();
		
		try 
		{
			// Only the IDAPPLICATION column is read; an empty table means no application has
			// deployment type 2, 4 or 64.
			_sSQL = "SELECT IDAPPLICATION FROM APPLICATION WHERE DPLYAPPLICATION IN (2, 4, 64)";
			dtApplications = _oDB.RunQuery_IDataProvider(_sSQL, "APPLICATION").get_Tables().get_Item("APPLICATION");
		} finally {
			_oDB.Dispose_IDisposable();
			_oDB = null;
		}

		return dtApplications;
	}
	
	public static final String AN_iNET = "prirovan.defs";
	public static String EnvTable;
}
