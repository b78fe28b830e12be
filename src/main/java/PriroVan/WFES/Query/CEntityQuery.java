package PriroVan.WFES.Query;

import PriroVan.WFES.Query.DA.CEntityQueryDA;
import PriroVan.WFES.Query.DA.CWorkItemQueryDA;

import Vision.Defs.EDataType;

import system.BYte;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Data.DataColumn;
import system.Data.DataSet;
import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.string;

public class CEntityQuery extends CBaseQuery 
{
	public static final String AN_iNET="prirovan.wfes.query";

	public CEntityQueryDA m_oQueryDA;

    /// <summary>
    /// Variable que dice si se desborda la consulta
    /// </summary>
    protected boolean m_bTooMuchResults = false;
	
	protected boolean m_bAllowAllResults = false;
	
	protected boolean m_bAllowAllResultsSearch = true;

    /// <summary>
    /// Retorna si la consulta se desbordo
    /// </summary>
	@Override
    public boolean get_TooMuchResults()
    {
        return m_bTooMuchResults;
    }
    
	@Override
    public boolean get_AllowAllResults() {
		return m_bAllowAllResults;
	}

	@Override
	public void set_AllowAllResults(boolean allowAllResults) {
		this.m_bAllowAllResults = allowAllResults;
	}
	
	@Override
    public boolean get_AllowAllResultsSearch() {
		return m_bAllowAllResultsSearch;
	}
    
    /// <summary>
	/// Creation of a new instance of CEntityQuery query.
    /// </summary>
    public CEntityQuery()
    {
        m_oQueryDA = GetQueryDAInstance();
    }


    /// <summary>
    /// Executes the query.
    /// </summary>
    /// <returns>DataSet with query results</returns>
	@Override
	public DataSet Query()
    {
        SetRootEntity();
    
        DataSet dsCases = new DataSet(QueryConsts.QueryDataSet);
        DataTable dtQuery = null;
      
		// Each run disposes the previous data-access object and creates a new one, so no state is
		// carried over from an earlier query.
		m_oQueryDA = GetQueryDAInstance(m_oQueryDA);
		m_oQueryDA.set_AllowAllResults(get_AllowAllResults());
		this.m_bTooMuchResults = false;
        
        // A null table is not added to the dataset. BuildQueryDataSet still runs and returns
        // at once when the dataset has no QueryConsts.CaseTable.
        dtQuery = m_oQueryDA.Query(m_idRootEntity, m_htEntityParam);
        if (dtQuery != null)
        {
            dsCases.get_Tables().Add(dtQuery);          

            //Si la consulta se desbordo
            if (m_oQueryDA.get_TooMuchResults())
            {
                // The overflow flag is put on the table's extended properties for consumers of the
                // dataset, and is also kept on this object.
                dtQuery.get_ExtendedProperties().Add("TooMuchResults", true);
                this.m_bTooMuchResults = true;
            }
       }

        // Build a dataset with additional information from the attributes. This information
        // will be used to build the query results control.
        BuildQueryDataSet(dsCases);

        return dsCases;
    }


    /// <summary>
    /// Find the current 'root entity' for the query, based on the query form to which it belongs.
    /// </summary>
    /// <remarks>
    /// <P class=Remarks>Remarks</p>
    /// <UL>
    ///    <LI>If the root entity was previously set, no action is made.</LI>
    ///    <LI>If there is no query form associated to the query, the root entity is set to null object (-1).</LI>
    /// </UL>
    /// </remarks>
	@Override
    public void SetRootEntity()
    {
        // Root is already set
        if (this.m_idRootEntity > 0)
        {
            return;
        }

        int rootEntity = 0;
        // Without a query form, the root is set to -1 and no database lookup is made.
        if (this.m_idQueryForm <= 0)
        {
            // Root is null object
            rootEntity = -1;
        }
        else
        {
            // If no root yet is defined, read it from database
            rootEntity = m_oQueryDA.GetEntityFromQueryForm(this.m_idQueryForm);
        }

        // Set root entity
        this.m_idRootEntity = rootEntity;
    }



    /// <summary>
    /// Build a dataset with additional information for the query results data table. This information
    /// will be used by routines that will build the results user control.
    /// </summary>
    /// <param name="dsCases">DataSet that contains the query results tables.</param>
    /// <remarks>
    /// <P class=Remarks>Remarks</p>
    /// <UL>
    ///    <LI>Entity/attributes labels (or modified labels when defined by queries) are included to the dataset
    ///    in an extended properties for the columns.</LI>
    /// </UL>
    /// </remarks>
	@Override
    public void BuildQueryDataSet(DataSet dsCases)
    {
        DataTable dtCases = null;
        DataColumn oOutputCol;
        DataColumn oOutputCaseCol;
        DataColumn oOutputTaskCol;
        DataColumn oNoOutputCol;

        Object[] arrQueryCollection;
        Object[] collectionsArray = null;
        Object[] collections;
        ICollection arrParam = null;
        CQueryParam oParam = null;

        boolean bIsTaskParam;
        int i = 0;

        dtCases = dsCases.get_Tables().get_Item(QueryConsts.CaseTable);
        if (dtCases == null)
        {
            return;
        }
        // There is a single collection, the values of m_htEntityParam, wrapped in an array so the
        // loop below can handle more than one collection.
        collectionsArray = new Object[1];
        collectionsArray[0] = m_htEntityParam.get_Values();
        arrQueryCollection = collectionsArray;
    
    
        // Add information to extended properties for every column, including the query parameter
        // output order
        collections = arrQueryCollection;
        
        for (i = 0; i < collections.length; i++)
        {
            arrParam = (ICollection) collections[i];
        	IEnumerator paramEnumerator = arrParam.GetEnumerator_IEnumerable();
        	try
        	{
	            while(paramEnumerator.MoveNext_IEnumerator())
	            {
	                oParam = (CQueryParam)paramEnumerator.get_Current_IEnumerator();
	
	                // Retrieve column from result table. If found, just add the additional information
	                // but before must verify that it is not CASE/TASK both
	                oOutputCaseCol=null;
	                oOutputTaskCol=null;
	                oOutputCol = null;
	                oNoOutputCol = null;
	
	                // Columns are matched by the parameter's DisplayAttribAlias. Parameters with
	                // no matching result column are skipped.
	                oOutputCaseCol = dtCases.get_Columns().get_Item(oParam.get_DisplayAttribAlias());
	            
	                	// oOutputTaskCol is never assigned, so this branch does not run, and the
	                	// output column is always the case column.
	                	if ((oOutputCaseCol != null) && (oOutputTaskCol != null))
	            		{
	            		bIsTaskParam=false;
	    
	                    oNoOutputCol=bIsTaskParam?oOutputCaseCol:oOutputTaskCol;
	                    oOutputCol = bIsTaskParam ? oOutputTaskCol : oOutputCaseCol;
	                    oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, new BYte( (byte) 0));
	                    oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributePathProperty, string.Concat("I_", oParam.get_DisplayAttrib()));
	                    if (oParam.get_ColumnHeader()!=null && !oParam.get_ColumnHeader().isEmpty())
	                    oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, oParam.get_ColumnHeader());
	                    else if (oParam.getDisplayName()!=null && !oParam.getDisplayName().isEmpty())
	                    oNoOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, oParam.getDisplayName());
	            	}
	                else
	                {
	                        oOutputCol = oOutputCaseCol == null ? oOutputTaskCol : oOutputCaseCol;
	                }
	                
	                if (oOutputCol == null)
	                    {
	                        continue;
	                    }
	
	                // Add the output order, attribute path and column header when missing
	                if (!oOutputCol.get_ExtendedProperties().Contains(QueryConsts.OutputOrderProperty))
	                {
	                        oOutputCol.get_ExtendedProperties().Add(QueryConsts.OutputOrderProperty, new BYte(oParam.get_OutputOrder()));
	                }
	
	                    if (!oOutputCol.get_ExtendedProperties().Contains(QueryConsts.AttributePathProperty))
	                {
	                        oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributePathProperty, oParam.get_AttributePath());
	                }
	
	                    if (!oOutputCol.get_ExtendedProperties().Contains(QueryConsts.ColumnHeaderProperty))
	                {
	                    // The header comes from ColumnHeader if it is non-empty, else from
	                    // DisplayName. If both are empty, no header property is added.
	                    if (oParam.get_ColumnHeader()!=null && !oParam.get_ColumnHeader().isEmpty())
	                        oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, oParam.get_ColumnHeader());
	                    else if (oParam.getDisplayName()!=null && !oParam.getDisplayName().isEmpty())
	                        oOutputCol.get_ExtendedProperties().Add(QueryConsts.ColumnHeaderProperty, oParam.getDisplayName());
	                }
	                //Add the DataType
	                 if (!oOutputCol.get_ExtendedProperties().Contains(QueryConsts.AttributeDataTypeProperty))
	                {
	                        oOutputCol.get_ExtendedProperties().Add(QueryConsts.AttributeDataTypeProperty, new EDataType(oParam.get_DataType().value__));
	                }      
	
	           }
        	}
			finally
			{
				IDisposable disposable = (paramEnumerator instanceof IDisposable) ? (IDisposable) (paramEnumerator) : null;
				if (disposable != null)
		        {
		            disposable.Dispose_IDisposable();
		        }
		    }
        }
    }


    /// <summary>
    /// Free resources.
    /// </summary>
	@Override
    public void Dispose()
    {
    	// This guard makes Dispose safe to call again, for example from Finalize after an explicit
    	// call.
    	if (m_bDisposed)
    		return;
    	
        m_oQueryDA.Dispose();

        // Release the query parameters
        if (this.m_htEntityParam != null)
        {
            m_htEntityParam.Clear();
        }

        m_bDisposed = true;
    	// Finalization is suppressed once the resources are released, so Finalize does not run
    	// Dispose again.
    	GC.SuppressFinalize(this);
    }
    
	@Override
	public void Finalize()
	{
		try
		{
			Dispose();
		}
		finally
		{
			super.Finalize();
		}
	}
	
	public CEntityQueryDA GetQueryDAInstance()
	{
		return new CEntityQueryDA();
	}
	
	public CEntityQueryDA GetQueryDAInstance(CWorkItemQueryDA _oQueryDA)
	{
		// The given data-access object is always disposed. Callers must not use it after this
		// call.
		if( _oQueryDA != null ) {
			_oQueryDA.Dispose();
			_oQueryDA = null;
		}
		
		return new CEntityQueryDA();
	}
}
