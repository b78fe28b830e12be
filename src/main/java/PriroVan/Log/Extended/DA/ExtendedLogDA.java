/*
 * Inserts one row into BAEXTENDEDLOG for a case, holding the given text and the current time. It
 * opens a data provider from the configured provider type and connection string, binds three named
 * parameters, runs the INSERT and disposes the provider in a finally block.
 */
package PriroVan.Log.Extended.DA;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.DateTime;
import system.Int32;

/**  Add a record to Extended Log*/
public class ExtendedLogDA 
{
    
    public void addToExtendedLog(int idCase, String contentLog) {
        
        // Starts as null so the finally block can tell whether the provider was created before it
        // disposes it.
        IDataProvider oDataProvider = null;	
        
        try{
           	
            
            oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
            
            StringBuffer sSQL = new StringBuffer(" INSERT INTO BAEXTENDEDLOG (idCase, elEntryDate, elEntry) ");
            sSQL.append("VALUES(@idCase, @elEntryDate, @elEntry) ");	
            
            oDataProvider.AddParameter_IDataProvider("@idCase", EDataType.Int, 0, new Int32(idCase));
            oDataProvider.AddParameter_IDataProvider("@elEntryDate", EDataType.DateTime, 0, DateTime.get_Now());	
            // contentLog must not be null, because its length is read to size the parameter; a
            // null entry throws NullPointerException before the insert runs.
            oDataProvider.AddParameter_IDataProvider("@elEntry", EDataType.Text, contentLog.length(), contentLog.toString());	
            
            oDataProvider.RunQuery_IDataProvider(sSQL.toString());
            
        } finally {	
            if (oDataProvider != null) {
                oDataProvider.Dispose_IDisposable();
            }
        
        }	
    }
}
