package PriroVan.WFES.Query.DA;

import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.WFES.Query.CEntityQueryParamHashTable;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.CWIQueryTooComplexException;
import PriroVan.WFES.Query.EAddToClauses;
import PriroVan.WFES.Query.QueryConsts;

import Vision.DA.ProviderException;
import Vision.Defs.EProviderType;
import Vision.Util.String.CResources;

import java.util.HashSet;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.OleDb.OleDbException;
import system.IDisposable;
import system.exception;
import system.string;

/**
 * Data access specific to dealing with entity queries
 *  
 * 
 */
public class CEntityQueryDA extends CWorkItemQueryDA
{
    public static final String  AN_iNET = "prirovan.wfes.query";

    
    /**
     * Dispose is always called before the base finalizer, even when Dispose throws.
     */
    @Override
    public void Finalize() 
    {
        try
        {
            super.Dispose();
        }
        finally
        {
            super.Finalize();
        }
    }

    
    /// <summary>
    /// Gets query about entities
    /// </summary>
    /// <param name="idRootEntity">ID of root entity</param>
    /// <param name="htEntityQueryParam">Information about filtering and sorting</param>
    /// <returns>A DataTable with result data</returns>
    public DataTable Query(int idRootEntity, CEntityQueryParamHashTable htEntityQueryParam) 
    {
        // FROM must already be in m_sbOpenFromJoin before BuildEntityClauses appends the root
        // source and the joins after it.
        m_sbOpenFromJoin.Append("FROM ");
       
        // Builds clauses
        BuildEntityClauses(htEntityQueryParam, idRootEntity, null);

        DataSet dsQuery = new DataSet(QueryConsts.QueryDataSet);

        // check if case order columns are needed
        CheckSortByEntityParams(htEntityQueryParam);

        // run the query
        return RunQuery();
    }

    /// <summary>
    /// Adds the  <c>App</c> clause to the SQL.  The returned <c>NameValueCollection</c> holds a list of 
    /// columns disambuated from each other by giving them an alias.
    /// </summary>
    /// <param name="sbSQL">Builder the clauses are appended to</param>
    /// <returns>The column aliases used in the select clause</returns>
    public NameValueCollection AddAppClause(system.Text.StringBuilder sbSQL)
    {

        NameValueCollection nvcNames = null;

        nvcNames = new NameValueCollection();
        sbSQL.Append(super.ReplaceSelectColumnAliases(m_sbOpenSelect, nvcNames));

        sbSQL.Append(m_sbOpenFromJoin);

        system.Text.StringBuilder sbToAdd = null;
        sbToAdd = m_sbOpenWhere;

        // The WHERE buffer is stored without the keyword and ends with a trailing connector; this
        // block adds "WHERE " and removes the last connector, unless the buffer already starts
        // with WHERE.
        if (sbToAdd.get_Length() > 0)
        {
            // If there are Where conditions, append them

            // Add the WHERE keyword and drop the trailing connector
            Object whereText = null;

            // Substring(0, 6) assumes the buffer holds at least 6 characters whenever it is not
            // empty.
            if (string.op_Inequality_Boolean(string.Substring(sbToAdd.ToString(), 0, 6), "WHERE "))
            {
                // The Remove runs after the Insert, so the length already counts the six added
                // characters. The cut takes 4 characters starting 5 from the end. For example, for
                // "WHERE a=1 AND " (length 14), Remove(9, 4) deletes " AND" and leaves "WHERE a=1
                // ".
                whereText = sbToAdd.Insert(0, "WHERE ").Remove(sbToAdd.get_Length() - 5, 4);
            }
            else
            {
                whereText = sbToAdd;
            }

            sbSQL.Append(whereText);
            
        }

        NameValueCollection result = nvcNames;

        return result;
    }

    /// <summary>
    /// Runs the query and returns the results.
    /// </summary>
    /// <returns>A DataTable with the query results</returns>
    public DataTable RunQuery()
    {
        NameValueCollection nvcAliases = null;

        // Holds the SQL statement
        String sQuery = "";

        // Name of the table with the results
        String sTableQuery = "";

        // Holds the SQL statements
        String sSQL = "";

        // Maximum number of rows
        int iMaxCount = 0;

        // Holds the dataset to be returned as result
        DataSet dsQuery = null;

        DataTable dtQuery = null;


        exception e = null;

        //
        // Initialize variables
        // 

        //  Add a Select, Where and Order By clause to the sb sentence
        system.Text.StringBuilder sbSQL = new system.Text.StringBuilder();

        // No grouping needed.  And we don't expect any errorrs.

        BuildSelectGroupOrderClauses(false, false, null);
  
        // AddAppClause must run after BuildSelectGroupOrderClauses, because it reads the select,
        // from and where buffers that call fills; its alias map is then used again for ORDER BY
        // and for renaming the result columns.
        nvcAliases = AddAppClause(sbSQL);

        sbSQL.Append(super.ReplaceOrderByColumnAliases(m_sbOrder,  nvcAliases));

        // Make a copy of the query string
        sQuery = sbSQL.ToString();

        //
        // Add query parameters if needed
        //
        
        super.AddQueryParams(sQuery);

        // Define the name of the output table
        sTableQuery = QueryConsts.CaseTable;

        try 
        {
            // Add the ROWCOUNT to the query
            sSQL = AddRowCountToQuery(sbSQL.ToString());

            // Get the maximum number of rows
            iMaxCount = super.GetMaxCount();

            dsQuery = super.get_oDataProvider().RunQuery_IDataProvider(sSQL, sTableQuery);

            // Check whether the maximum number of rows was reached
            if (dsQuery.get_Tables().get_Item(sTableQuery).get_Rows().get_Count() >= iMaxCount)
            {
                // Mark that the query has too much results
                m_bTooMuchResults = true;
            }

            // Take the result table out of the dataset
            dtQuery = dsQuery.get_Tables().get_Item(sTableQuery);

            // The table is detached from its DataSet so it can be returned on its own; a DataTable
            // can belong to only one DataSet.
            dsQuery.get_Tables().Remove(dtQuery);

            // Replace column aliases in result with pretty names.
            super.ReplaceSelectColumnAliases(dtQuery, nvcAliases);

            return dtQuery;

        }
        catch( ProviderException ex)
        {
            // Initialize the error code
            int iErrorCode = 0;

            // If the inner exception of the provider exception is an 
            // OleDbException, get its error code
            int result2 = 0;

            if (ex.get_InnerException() instanceof OleDbException)
            {
                OleDbException oleEx = (OleDbException) ex.get_InnerException();

                result2 = oleEx.get_ErrorCode();
            }

            iErrorCode = result2;

            // Check for an SQL syntax error thrown by Oracle
            // If it via odbc, it comes like Query is too compleca
            // and with oledb, comes with the next value in
            // error_code: -2147217871 and message: Syntax error or  violation of JOIN rules.
            if (super.get_oDataProvider().get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__ || iErrorCode == -2147217871)
            {
                // It has, throw the ProviderException as it is, since it is clearer than
                // a CWIQueryTooComplexException
                throw ex;
            }
            
            // SQL syntax error thrown by another database provider, throw a CWIQueryTooComplexException                    
            throw new CWIQueryTooComplexException(ex.get_Message(), ex.get_InnerException(), sbSQL.ToString());
        }
        catch( Exception ex)
        {
            e = exception.GetException(ex);
            throw e;
        }



    }
    
    /// <summary>
    /// Adds inner joins and select clause, correctly handling all
    /// </summary>
    /// <param name="htEntityQueryParam">Parameters of where clause</param>
    /// <param name="idRootEntity">Id of root entity</param>
    /// <param name="oRequestedApps">Requested applications, passed on to the select conditions</param>
    public void BuildEntityClauses(CEntityQueryParamHashTable  htEntityQueryParam, int idRootEntity, CQueryParam  oRequestedApps) 
    {
        String parentSource = null;
        String parentKey = null;
        String joinAlias = null;
        CEntity oRootEntity = null;
        CEntity oEntity = null;
        CEntity oFormerEntity = null;
        CQueryParam oParam = null;
        String sAlias = "";
        String sPart = "";
        String sIntermediateAlias = "";
        String[] arrPath = null;
        String[] pathParts = null;
        CFact oFact = null;
        IEnumerator entityIterator = null;
        char[] pathSeparator = null;
        int i = 0;
        FactRelationType relationType = new FactRelationType();
        IDisposable disposable = null;
        
        //
        // Start clause with root
        //
        oRootEntity = null;
        oRootEntity = CEntityManager.GetEntity(idRootEntity);
        m_sbOpenFromJoin.AppendFormat("{0} ", oRootEntity.get_Source());

        //
        // Inner joins and select conditions for other parameters
        //
        HashSet<String> htAliases = new HashSet<String>();
        
        // Over parameters
        entityIterator = htEntityQueryParam.get_Values().GetEnumerator_IEnumerable();

        try
        {
            // Each parameter's dotted AttributePath is walked from the root entity; every segment
            // except the last adds a join, and the last segment names the attribute that is
            // filtered or selected.
            while (entityIterator.MoveNext_IEnumerator()) 
            {
               oParam = (CQueryParam) entityIterator.get_Current_IEnumerator();

                sAlias = "";
                pathSeparator = new char[1];
                pathSeparator[0] = '.';
                arrPath = string.Split(oParam.get_AttributePath(), pathSeparator);

                // Run over intermediate entities
                oEntity = null; 
                oFormerEntity = oRootEntity;
                if( arrPath.length > 1) 
                {
                    pathParts = arrPath;
                    for ( i = 0; i < pathParts.length; i++ ) 
                    {
                        sPart = pathParts[i];

                        //for root attribute, we don't need to join entity
                        if (string.op_Inequality_Boolean(sPart,arrPath[arrPath.length - 1])) 
                        {
                            // Is entity fact or regular property?
                            if (oFormerEntity.get_Attributes().ContainsKey(sPart)) 
                            {
                                oEntity = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_RelatedEntity();

                                // Type value 0 marks a process-variable entity, and its parent
                                // source is given as "<PV>" plus the entity name rather than a
                                // table source.
                                if (oFormerEntity.get_Type().value__ == EntityType.Application.value__) 
                                {
                                    // if it is a process variable, returns the entity name with the '<PV>' prefix.
                                    parentSource = string.Concat("<PV>", oFormerEntity.get_Name());
                                } 
                                else
                                {
                                    // if it isn't a process variable, it gets the entity source
                                    parentSource = oFormerEntity.get_Source();
                                }

                                // if the attribute isn't included into entity's attributesList 
                                if (!oFormerEntity.get_Attributes().Contains(sPart)) 
                                {
                                    // use the surrogate key
                                    parentKey = oFormerEntity.get_SurrogateKey();
                                } 
                                else 
                                {
                                    parentKey = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_Source();
                                }

                                // Add related entity join clause
                                joinAlias = this.addJoinClause(oEntity.get_Source(),
                                        oEntity.getEntityKeySource(),
                                        oEntity.get_SurrogateKey(),
                                        oEntity.get_SurrogateKeyType(),
                                        oEntity.get_KeyAttributeColumns(),
                                        parentSource,
                                        parentKey,
                                        oParam.get_Values().get_Count() > 0 || 
                                        oEntity.get_Type().value__ == EntityType.Application .value__,
                                        EAddToClauses.Both);

                                sAlias = joinAlias;
                                oFormerEntity = oEntity;
                            } 
                            else if (oFormerEntity.get_Facts().ContainsKey(sPart))
                            {
                                // Get fact
                                oFact =  oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPart);

                                // Get fact directionality
                                relationType = (FactRelationType) oFact.get_RelationType().MemberwiseClone();

                                // Add fact join clause
                                switch ((int) relationType.value__)
                                {
                                case 1:
                                    // One to many: join the related entity directly

                                    // Get related entity
                                    oEntity = oFact.get_RightEntity();

                                    sAlias = this.addJoinClause(oEntity.get_Source(),
                                        oEntity.getEntityKeySource(),
                                        oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPart).get_Source(),
                                        EntityKeyType.Identity,
                                        (String[]) null,
                                        GetFactLeftEntitySource(oFormerEntity,(String) null),
                                        oFormerEntity.get_SurrogateKey(),
                                        oParam.get_Values().get_Count() > 0,
                                        EAddToClauses.Both);

                                    break;
                                case 2:
                                    // Many to many: join through the intermediate table

                                    // Get related entity
                                    oEntity = oFact.get_RightEntity();

                                    // Add join with intermediate table
                                    sIntermediateAlias = addJoinClause(oFact.get_Source(),
                                        oEntity.getEntityKeySource(),
                                        oFormerEntity.get_SurrogateKey(),
                                        EntityKeyType.Identity,
                                        (String[]) null,
                                        GetFactLeftEntitySource(oFormerEntity,(String) null),
                                        oFormerEntity.get_SurrogateKey(),
                                        oParam.get_Values().get_Count() > 0,
                                        EAddToClauses.Both);

                                    // Add join with the destination table
                                    sAlias = addJoinClause(oEntity.get_Source(),
                                        oEntity.getEntityKeySource(),
                                        oEntity.get_SurrogateKey(),
                                        oEntity.get_SurrogateKeyType(),
                                        oEntity.get_KeyAttributeColumns(),
                                        sIntermediateAlias,
                                        oEntity.get_SurrogateKey(),
                                        oParam.get_Values().get_Count() > 0,
                                        EAddToClauses.Both);

                                    break;
                                case 3:
                                    // Single-sided 1-1 facts cannot be searched
                                   throw new ApplicationException( string.Format(
                                        CResources.GetResourceString("CWorkItemQueryDA_CannotSearchSSFact", "Cannot Search 1-1 Facts"),
                                        oParam.get_AttributePath()));
                                }
                                // After crossing a fact, sort order and output order are reset to
                                // 0, so parameters reached through facts are not sorted or output.
                                oParam.set_SortOrder_U0((byte) 0);
                                oParam.set_OutputOrder_U0((byte) 0);

                                oFormerEntity = oEntity;
                            } 
                            else 
                            {
                                throw new ApplicationException(string.Format(
                                    CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath", "Invalid Entity Path"),
                                    oFormerEntity.get_Name(), oParam.get_AttributePath()));
                            }
                        }
                    }
                }

                // Paramerer attribute inside intermediate entity, or root entity if no intermediates
                if (oEntity == null) 
                {
                    oEntity = oRootEntity;
                }

                // Add select conditions
                addSelectConditionClauses(oEntity, sAlias, arrPath[arrPath.length - 1], oParam, false, htAliases, oRequestedApps);
     
            }
            
         }
        finally
        {
	         // The enumerator is disposed in finally, so the dispose also happens when an invalid
	         // path or a 1-1 fact throws an exception part way through.
	         disposable = entityIterator instanceof IDisposable ? (IDisposable) entityIterator : null;
	         if(disposable != null)
	         {
	        	 disposable.Dispose_IDisposable();
	         }
        }
        
    }

    
    

}
