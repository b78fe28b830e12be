/*
 * Runs SQL directly through a data provider built from the provider type and connection string in
 * CConfiguration, without the entity facades. One method reads an information table, and a static
 * method deletes every stored record of a case, but only when that case is registered in the test
 * case table. Each method opens its own provider and disposes it in a finally block, and provider
 * failures are rethrown as DataAccessException with the provider's message. Dispose is empty, so
 * instances hold nothing that needs releasing.
 */
package PriroVan.WFES.DA;

import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.DBNull;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.string;

/// <summary>
/// Data Access for the WorkflowManager.
/// </summary>
public class CWorkflowManagerDA extends system.Objectpeer
{

    /// <summary>
    /// The Assembly Name.
    /// </summary>
    public static final String AN_iNET = "prirovan.wfes";

    /// <summary>
    /// GetPriroVanVersion.
    /// </summary>
    /// <returns></returns>
    public DataTable getPriroVanVersion()
    {
    	// Declared outside the try so the finally block can dispose it; it stays null if creation
    	// fails, which the null check there handles.
    	IDataProvider dataProvider = null;

        try
        {
        	
        	dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(
                        CConfiguration.get_ProviderType(),
                        CConfiguration.get_ConnString());

            // The query fills a dataset, and the table stored under the name given as the second
            // argument is returned with every column and row.
            return dataProvider.RunQuery_IDataProvider("SELECT * FROM BIZAGIINFO", "BIZAGIINFO").get_Tables().get_Item("BIZAGIINFO");
        }
        catch (ProviderException ex)
        {
            
        	// Provider errors are rethrown as DataAccessException with the same message and the
        	// original exception.
        	throw new DataAccessException(ex.get_Message(), ex);
        }
        finally
        {
            if (dataProvider != null)
			{
				dataProvider.Dispose_IDisposable();
			}
        }
    }

    /// <summary>
    /// Cleans testing info
    /// </summary>
    /// <param name="iCaseId">CaseId to clean</param>
    /// <returns>True if cleaned; false if the case is not a test case</returns>
    public static boolean cleanTestData(int iCaseId)
    {
        boolean bCleaned = false;

        IDataProvider dataProvider = null;

        Object oTestCaseId;

        try
        {
            // The case counts as a test case only when the scalar query on BATESTWFCASE returns a
            // value that is neither null nor DBNull; otherwise nothing is deleted and false is
            // returned.
            dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

            // Check if the case belongs to a test case
            oTestCaseId = dataProvider.RunQueryScalar_IDataProvider(string.Format("SELECT DISTINCT idTestCase FROM BATESTWFCASE WHERE idCase = {0}", new Int32(iCaseId)));

            // Clean only if return test case Id
            if (oTestCaseId != null && !Objectpeer.op_Equals(oTestCaseId, DBNull.Value))
            {
                // Delete all the data of the case
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM ASSIGNATIONLOG WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM ASYNCHWORKITEM WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM CASESTATELOG WHERE idCase = {0}", new Int32(iCaseId)));
                // Tables keyed only by workitem id are cleared through a subquery on WORKITEM, so
                // these statements must run before the WORKITEM rows are deleted below; run later,
                // the subquery would match nothing and their rows would stay.
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM CURRENTASSIGNEE WHERE idWorkItem IN (SELECT WORKITEM.idWorkItem FROM WORKITEM WHERE WORKITEM.idCase = {0})", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM BAEXTENDEDLOG WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM ROLLBACKSTACK WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM SPLITEXITCOUNTER WHERE idWorkItem IN (SELECT WORKITEM.idWorkItem FROM WORKITEM WHERE WORKITEM.idCase = {0})", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM SUBPROCMULTIINSTCOUNT WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM TRANSITIONLOG WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WFCASEABORTREASON WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WISTATELOG WHERE idWorkItem IN (SELECT WORKITEM.idWorkItem FROM WORKITEM WHERE WORKITEM.idCase = {0})", new Int32(iCaseId)));
                // This second WISTATELOG pass reaches workitems listed in WORKITEMCL, which is why
                // it runs before the WORKITEMCL delete.
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WISTATELOG WHERE idWorkItem IN (SELECT WORKITEMCL.idWorkItem FROM WORKITEMCL WHERE WORKITEMCL.idCase = {0})", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WORKITEMSTACK WHERE idCase = {0}", new Int32(iCaseId)));
                // WORKITEM, WORKITEMCL, WFCASECL and finally WFCASE are deleted last, after the
                // tables that refer to the case or its workitems.
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WORKITEM WHERE idCase = {0}", new Int32(iCaseId)));

                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WORKITEMCL WHERE idCase = {0}", new Int32(iCaseId)));
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WFCASECL WHERE idCase = {0}", new Int32(iCaseId)));
                
                dataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM WFCASE WHERE idCase = {0}", new Int32(iCaseId)));
                
                // True is reached only after every delete has run without a ProviderException.
                bCleaned = true;
            }
            else
            {
                bCleaned = false;
            }

            return bCleaned;
        }
        catch (ProviderException ex)
        {
            
        	throw new DataAccessException(ex.get_Message(), ex);
        }
        finally
        {
            // Disposal runs whether the method returns or throws.
            if (dataProvider != null)
			{
				dataProvider.Dispose_IDisposable();
			}
        }
    }

	/**
	 * Empty because each method creates and disposes its own provider.
	 */
	public void Dispose()
	{
	}
}
