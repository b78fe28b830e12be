package PriroVan.WFES.Query.DA;

import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.BusinessPolicies.IWebAppPolicyManager;
import PriroVan.bpm.catalog.objects.policies.Definition;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import java.util.UUID;

import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 *  Class For get customized columns 
 *  
 */
public class CCustomizedColumnsDA extends Objectpeer
{
    public static final  String AN_iNET = "prirovan.wfes.query";
    /// <summary>
    /// Data Access Object
    /// </summary>
    public IDataProvider  m_oDataProvider = CDataServiceFactory.getDatabaseFactory()
            .createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
    
    /// <summary>
    /// Get the customized result for prirovan inbox
    /// </summary>
    /// <returns>A DataSet with the result</returns>
    public DataSet GetPrirovanCustomizedResultData() 
    {
        DataSet dtsPrirovanCustomizedResult = null;

        // Declare a DataSet to hold the result
        Object idCustomizedResult = null;
        dtsPrirovanCustomizedResult = null;

        // A failed lookup is not rethrown to the caller: the exception is wrapped and handed to
        // Run.run, and the method then returns whatever the result holds, which is null unless the
        // second query completed.
        try
        {
            // Get the customized result for prirovan inbox
            idCustomizedResult = m_oDataProvider.RunQueryScalar_IDataProvider( "SELECT idCustomizedResult FROM CUSTOMIZEDRESULT WHERE custResultIsPrirovan = 1") ;

            // Veriffy if its null
            if(!Objectpeer.op_Equals(idCustomizedResult,DBNull.Value) )
            {
                // Get the customized result dataset
                dtsPrirovanCustomizedResult = GetCustomizedResultData(Convert.ToInt32(idCustomizedResult));
            }
        }
        catch( Exception ex)
        {

             exception.GetException(ex);
        }

        // Return result dataset
        return dtsPrirovanCustomizedResult;
    }
    
        
    /// <summary>
    /// Get an application's customized result
    /// </summary>
    /// <returns>A DataSet with the result</returns>
    public DataSet GetApplicationCustomizedResultData(int idApplication) 
    {
        DataSet dtsApplicationCustomizedResult = null;

        // Declare a DataSet to hold the result
        Object idCustomizedResult = null;
      dtsApplicationCustomizedResult = null;

        // The id is formatted straight into the SQL text, so only the int parameter type limits
        // what reaches the statement.
        try
        {
            // Get the customized result id of the application
            idCustomizedResult = m_oDataProvider.RunQueryScalar_IDataProvider(
                string.Format("SELECT idCustomizedResult FROM APPLICATION WHERE idApplication = {0}", Int32.ToString(idApplication))) ;

            // Veriffy if its null
            if(!Objectpeer.op_Equals(idCustomizedResult, DBNull.Value) )
            {
                // Get the customized result dataset
                   dtsApplicationCustomizedResult = GetCustomizedResultData(Convert.ToInt32(idCustomizedResult));
            }
        }
        catch( Exception ex)
        {
             exception.GetException(ex);
        }

        // Return result dataset
        return dtsApplicationCustomizedResult;
    }

    /// <summary>
    /// Get a Process customized result
    /// </summary>
    /// <returns>A DataSet with the result</returns>
    public DataSet GetProcessCustomizedResultData(int idWFClass) 
    {
        DataSet dtsProcessCustomizedResult = null;

        // Declare a DataSet to hold the result
        Object idCustomizedResult = null;
        dtsProcessCustomizedResult = null;

        try
        {
            // Get the process for customized result
            idCustomizedResult = m_oDataProvider.RunQueryScalar_IDataProvider(
                string.Format("SELECT idCustomizedResult FROM WFCLASS WHERE idWfClass = {0}", Int32.ToString(idWFClass)));

            // Veriffy if its null
            if(!Objectpeer.op_Equals(idCustomizedResult, DBNull.Value) )
            {
                // Get the customized result dataset
                   dtsProcessCustomizedResult = GetCustomizedResultData(Convert.ToInt32(idCustomizedResult));
            }
        }
        catch( Exception ex)
        {
            exception.GetException(ex);
        }

        // Return result dataset
        return dtsProcessCustomizedResult;
    }
    
    /// <summary>
    /// Gets a SubProcess customized result
    /// </summary>
    /// <returns>A DataSet with the result</returns>
    public DataSet GetSubProcessCustomizedResultData(int idWFClass) 
    {
        DataSet dtsProcessCustomizedResult = null;

        // Declare a DataSet to hold the result
        Object idCustomizedResult = null;
        dtsProcessCustomizedResult = null;

        try
        {
            // Get the process for customized result
            idCustomizedResult = m_oDataProvider.RunQueryScalar_IDataProvider(
                string.Format("SELECT idSubProcessCustomizedResult FROM WFCLASS WHERE idWfClass = {0}", Int32.ToString(idWFClass)));

            // Veriffy if its null
            if(!Objectpeer.op_Equals(idCustomizedResult, DBNull.Value) )
            {
                // Get the customized result dataset
                   dtsProcessCustomizedResult = GetCustomizedResultData(Convert.ToInt32(idCustomizedResult));
            }
        }
        catch( Exception ex)
        {
            exception.GetException(ex);
        }

        // Return result dataset
        return dtsProcessCustomizedResult;
    }
    
       
    /// <summary>
    /// Gets a Customized Result and its columns
    /// </summary>
    /// <param name="idCustomizedResult">CustomizedResult ID</param>
    /// <returns>A DataSet with the resultset</returns>
    public DataSet GetCustomizedResultData(int idCustomizedResult) 
    {
        DataSet dtsCustomizedResult = null;
        system.Text.StringBuilder  sb = null;

        // Declare a DataSet to hold the result
         dtsCustomizedResult = null;

        dtsCustomizedResult = m_oDataProvider.RunQuery_IDataProvider(
            string.Format("SELECT idCustomizedResult,custResultUseDefault FROM CUSTOMIZEDRESULT WHERE idCustomizedResult={0}", Int32.ToString(idCustomizedResult)), "CUSTOMIZEDRESULT");


        // When no CUSTOMIZEDRESULT row matches, the whole method returns null (see the else
        // branch), so callers must treat null as "no customized result", the same as the DBNull
        // case in the callers above.
        if (dtsCustomizedResult.get_Tables().get_Item(0).get_Rows().get_Count() > 0)
        {
            sb = new system.Text.StringBuilder ();

            // The first half of the UNION returns attribute-based columns and takes idAttrib from
            // idAttribute, or from idInternalColumn when idAttribute is null; ATTRIBTYPE comes
            // from the LEFT JOIN, so columns with no ATTRIB row still appear, with a null type.
            sb.Append("SELECT (case when idAttribute is not null then idAttribute else idInternalColumn end) idAttrib, ");
            sb.Append("custResultColumnOrder,custResultColumnDisplayName,custResultColumnPath, idCustomizedResultColumn,ATTRIB.ATTRIBTYPE,idBADefinition ");
            sb.Append("FROM CUSTOMIZEDRESULTCOLUMN  ");
            sb.Append(" LEFT JOIN  ATTRIB ");
            sb.Append("\tON ATTRIB.IDATTRIB = CUSTOMIZEDRESULTCOLUMN.IDATTRIBUTE ");
            sb.AppendFormat("WHERE idCustomizedResult = {0} ",new Int32(idCustomizedResult));
            sb.Append("AND idBADefinition IS NULL ");
            sb.Append("UNION ");
            // The second half returns business-policy columns and leaves the path null here; the
            // path is filled in below from the policy definition. Both halves must keep the same
            // column count and order for the UNION to work.
            sb.Append("SELECT null idAttrib, ");
            sb.Append("custResultColumnOrder, custResultColumnDisplayName, null custResultColumnPath, idCustomizedResultColumn, null ATTRIBTYPE, idBADefinition ");
            sb.Append("FROM CUSTOMIZEDRESULTCOLUMN  ");
            sb.AppendFormat("WHERE idCustomizedResult =  {0} " ,Integer.valueOf(idCustomizedResult));
            sb.Append("AND CUSTOMIZEDRESULTCOLUMN.idBADefinition IS NOT NULL ");

            //Get the data and set the name
            m_oDataProvider.RunQuery_IDataProvider(
                    string.Format(sb.ToString(),new Int32(idCustomizedResult)), "CUSTOMIZEDRESULTCOLUMN",false,dtsCustomizedResult);

            //Get definitions of column
            DataRow[] definitions = dtsCustomizedResult.get_Tables().get_Item("CUSTOMIZEDRESULTCOLUMN").Select("idBADefinition IS NOT NULL");
            // Each definition row gets its path from the policy manager's xPath expression, so a
            // definition id with no matching definition would stop the whole load.
            for(DataRow row: definitions)
            {
                //Set the ID 
                UUID idDefinition = UUID.fromString (row.get_Item("idBADefinition").toString());

                //Get Facade
                IWebAppPolicyManager policyManager =  WFEServiceLocator.getInstance().getPolicyManagerFacade();

                //Get definition
                Definition definition =  policyManager.getDefinition(idDefinition);

                //Edit the rows
                row.BeginEdit();
                  row.set_Item("custResultColumnPath", definition.getxPathExpression().getxPathValue());
                row.EndEdit();
            }
           
            //Remove last Column
            dtsCustomizedResult.get_Tables().get_Item("CUSTOMIZEDRESULTCOLUMN").get_Columns().Remove("idBADefinition");
        }
        else
        {
            dtsCustomizedResult = null;
        }

        // Return result dataset
        return dtsCustomizedResult;
    }
    
        
    /// <summary>
    /// Get the application ID for a Process
    /// </summary>
    /// <returns>An integer with the ID</returns>
    public  int GetProcessApplication(int idProcess) 
    {
        // With no matching process, the scalar is null or DBNull and Convert decides the outcome;
        // a process with no category produces no row at all.
        // Return result
        return Convert.ToInt32(
            m_oDataProvider.RunQueryScalar_IDataProvider(
            string.Format("SELECT C.idApplication FROM WFCLASS WF INNER JOIN CATEGORY C ON C.idCategory = WF.idCategory WHERE WF.idWfClass = {0}", new Int32(idProcess))));
    }

}
