package PriroVan.Authentication.DA;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

public class CAuthenticationOptionsDA extends Objectpeer implements IDisposable
{
	public static final String	AN_iNET	= "prirovan.authentication";
	public IDataProvider dataProvider = null;
	
	//! Determines if the object was disposed before.
	public boolean disposed = false;
	
	public void Dispose_IDisposable() {
		Dispose();
	}
	
	public CAuthenticationOptionsDA()
	{
		dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(
				CConfiguration.get_ProviderType(),
				CConfiguration.get_ConnString()
				);
	}
	
        /**
         * Runs one unfiltered query over AUTHOPTION and returns only the first table of the result
         * set. A ProviderException goes back to the caller unchanged.
         */
        public DataTable getAuthenticationOptions()
        {
	    String sSQL = "";
	    ProviderException ex = null;
	    DataTable authOptions = null;
	
	    try
	    {
		    sSQL = "SELECT * FROM AUTHOPTION ";
		
		    authOptions = dataProvider.RunQuery_IDataProvider(sSQL, "AUTHOPTIONS").get_Tables().get_Item(0);
	    }
	    catch(ProviderException providerError)
	    {
          ex = providerError;
          throw ex;
	    }
	    return authOptions;
        }
	
	//! Releases all currently used resources.
	public void Dispose()
	{
		//! Check to see if Dispose has already been called.
		if (disposed)
			return;
		
		// The provider is kept open while a transaction is in progress, yet disposed is still set
		// to true. A later Dispose call will therefore never release that provider.
		if (dataProvider != null) {
			//! Verify if there is a transaction in course and, if it is not, dispose the dataProvider
			if (!dataProvider.get_InTransaction_IDataProvider()) {
				dataProvider.Dispose_IDisposable();
				dataProvider = null;

			}
		}
		
		disposed = true;
		//! This object will be cleaned up by the Dispose method. 
		//! Therefore, you should call GC.SupressFinalize to 
		//! take this object off the finalization queue 
		//! and prevent finalization code for this object 
		//! from executing a second time.		
		GC.SuppressFinalize(this);
	}
	
	//! Deallocation routine.
	public void Finalize() 
	{
		// Objectpeer.Finalize runs in the finally block so base finalization happens even if
		// Dispose throws.
		try
		{
			Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}    
}
