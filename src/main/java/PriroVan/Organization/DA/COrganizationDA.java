/*
 * Reads organization scheduling and time zone data through a data provider that the constructor
 * builds from the configured provider type and connection string. getWorkingTimeSchema runs a
 * SELECT on WORKINGTIMESCHEMA for one id and returns the result table of that name.
 * getTimeZoneName reads a single tzName value from BATIMEZONE. Dispose releases the provider only
 * when it is not inside a transaction, and the disposed flag turns later calls into no-ops.
 */
package PriroVan.Organization.DA;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;

public  class COrganizationDA extends Objectpeer{

public static final String AN_iNET = "prirovan.organization";

public IDataProvider dataProvider = null;

/**
* Load working time schema
* @param iWorkingTimeSchema int
* @return DataTable
*/
public DataTable getWorkingTimeSchema (int iWorkingTimeSchema)
{
    DataTable dtRet = null;
    system.Text.StringBuilder sSQL = null;
    
    try  {
    
    sSQL = new system.Text.StringBuilder("SELECT * ");
    sSQL.Append(" FROM WORKINGTIMESCHEMA ");
    // The id fills placeholder {0} as an Int32, so an id of 5 produces "WHERE idWorkingTimeSchema
    // = 5".
    sSQL.AppendFormat(" WHERE idWorkingTimeSchema = {0} ", new Int32(iWorkingTimeSchema));

    // The second argument names the result table, and the same name pulls that table back out of
    // the returned set, so the two strings must match.
    dtRet = dataProvider.RunQuery_IDataProvider(sSQL.ToString(),"WORKINGTIMESCHEMA").get_Tables().get_Item("WORKINGTIMESCHEMA");

 }
    catch(ProviderException ex)
    {
        throw ex;
    }
    
return dtRet;

}

/**
* Load timezone name
* @param iTimeZoneId int
* @return string
*/
public String getTimeZoneName (int iTimeZoneId)
{
    String sTimeZoneName = "";
    system.Text.StringBuilder sSQL = null;
    
    sTimeZoneName = "";
    try  {
    
    // An id of 0 skips the query and returns the empty string set above.
    if(iTimeZoneId != 0)
    {
        sSQL = new system.Text.StringBuilder("SELECT tzName ");
        sSQL.Append(" FROM BATIMEZONE ");
        sSQL.AppendFormat(" WHERE idBATimeZone = {0} ",new Int32(iTimeZoneId));
        sTimeZoneName = Objectpeer.ToString(dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()));

    }
 }
    catch(ProviderException ex)
    {
        throw ex;
    }
    
return sTimeZoneName;

}



public  void Dispose ()
    {
        if (disposed)
            return;

        // Cierra el dataProvider si no se está en transacción
        if (dataProvider != null && !dataProvider.get_InTransaction_IDataProvider())
        {
            dataProvider.Dispose_IDisposable();
            dataProvider = null;
        }

        // The flag is set even when an active transaction kept the provider open, so a later
        // Dispose call will not release it.
        disposed = true;
    }

public boolean disposed = false;

    public COrganizationDA()
    {
        dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider (
            CConfiguration.get_ProviderType(),
            CConfiguration.get_ConnString() );
}

}
