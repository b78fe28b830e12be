/*
 * Loads the recipient rows for one alarm from ALARMRECIPIENT. getRecipients creates a provider
 * from CConfiguration and appends the alarm id to the SQL as an int literal. It returns the table
 * named RECIPIENT, rethrows a ProviderException as a DataAccessException, and disposes the
 * provider in finally whether or not the query succeeded.
 */
package PriroVan.WFES.DA;

import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.Objectpeer;

/**
*
*		Workflow Alarm Data Access
*/
public class CAlarmDA extends Objectpeer
{

  /* iNet application name */
  public static final String AN_iNET = "prirovan.wfes";

  /**
  * Returns the recipient list
  * @return DataTable
  */

  public DataTable getRecipients(int iAlarmId)
  {
    IDataProvider _oDataProvider;
    system.Text.StringBuilder sSQL;
    ProviderException ex;
    DataTable recipients;

    // Initialize variables
    _oDataProvider = null;
    sSQL = null;
    ex = null;
    recipients = null;

    try
    {
      // Build the query
      _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
        CConfiguration.get_ConnString());
      sSQL = new system.Text.StringBuilder(" SELECT * FROM ALARMRECIPIENT WHERE idAlarm = ");
      sSQL.Append(iAlarmId);

      // Execute the query
      recipients = _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "RECIPIENT").get_Tables().get_Item("RECIPIENT");

      // Return
      return recipients;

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

  }

  /**
  * Destroys the object
  */
  public void Dispose()
  {
  }


}
