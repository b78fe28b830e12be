/*
 * Reads every column and row of BAAUTHCONFIGURATION into a DataTable through a data provider
 * created per call. It uses the same flag-based dispose and finalize pattern as the other
 * data-access classes in this package.
 */
package PriroVan.Authorization.DA;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

public class CAuthorizationManagerDA extends Objectpeer implements IDisposable
{
   public static final String AN_iNET= "prirovan.authorization";
   
   public DataTable GetAllAuthorizationConfiguration()
   {
       /** IDataProvider */   
      IDataProvider dataProvider = null;
      
      /** Query string */   
      String sQuery = "";
      
      /** System.Data.DataTable */   
      
      
      dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
      
      sQuery = "SELECT * FROM BAAUTHCONFIGURATION";
      
      // The table name given to the query is the key used to fetch the table back from the
      // returned DataSet.
      return dataProvider.RunQuery_IDataProvider(sQuery,"BAAUTHCONFIGURATION").get_Tables().get_Item("BAAUTHCONFIGURATION");
   }
   
	public CAuthorizationManagerDA()
	{
	}
	
	@Override
	public void Dispose_IDisposable()
	{
		this.Dispose();
	}
	
	public boolean disposed= false;
	
	public void Dispose()
	{
		if (this.disposed)
		{
			return ;
		}
		
		// Setting the flag before suppressing finalization makes later calls, including the one
		// from Finalize, return early.
		this.disposed = true;
		GC.SuppressFinalize(this);
	}
	
	public void Finalize()
	{
		try
		{
			this.Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}
}
