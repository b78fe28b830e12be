/*
 * Counts the rows of the APPLICATION table with one scalar query. getApplicationCount opens a
 * provider from CConfiguration and converts the scalar result to an int. It rethrows a
 * ProviderException as a DataAccessException and disposes the provider in finally on both paths.
 */
package PriroVan.WFES.DA;

import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Convert;
import system.Objectpeer;

/** 
* 
*	Workflow Application Data Access Layer
*/ 
public class CApplicationDA extends Objectpeer
{

  /** 
  * iNet application name
  */
  public static final String AN_iNET = "prirovan.wfes";
	
  /** 
  * Returns iNet Application count
  * @return int
  */
  public int getApplicationCount()
  {
    int result = 0;
    IDataProvider _oDataProvider;
    String sSQL;
    ProviderException ex;

    _oDataProvider = null;
    sSQL = "";
    try
    {
      // Initialize data provider
      _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
        CConfiguration.get_ConnString());

      // Count all applications
      sSQL = "SELECT COUNT(*) FROM APPLICATION";

      result = Convert.ToInt32(_oDataProvider.RunQueryScalar_IDataProvider(sSQL));
    }
    catch(ProviderException e)
    {
      ex = e;
      throw new DataAccessException(ex.get_Message(),ex);
    }
    finally
    {
      if (_oDataProvider != null)
        _oDataProvider.Dispose_IDisposable();
    }

    // Reached only when the query succeeds, because the catch block always throws.
    return result;
  }

  /** 
  * Destroys the object
  */
  public void Dispose()
  {
  }

}
