/*
 * Builds DataTables and entity-object arrays for the instances of a single entity, whose metadata
 * is held in m_oEntity. The public GetDataTable and GetDataTableFromList overloads check their
 * arguments and pass everything to InternalGetDataTable. That method turns attribute names or ids
 * into quoted source columns and checks any free filter text. It then either filters the full
 * table kept in the global cache or queries the data layer through GetEntityInstancesTable. For
 * external-source entities, that query may first refresh the local rows from a provider class. The
 * GetEntityList overloads use the same path with a placeholder display attribute and turn each row
 * into an entity in BuildEntityListFromTable.
 */
package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CEntityManagerParsingException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;
import java.util.ArrayList;

import system.Collections.CaseInsensitiveComparer;
import system.Collections.DictionaryEntry;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.Data.DataViewRowState;
import system.IDisposable;
import system.IO.MemoryStream;
import system.Objectpeer;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.exception;

/**
 * Holds one entity and two read flags, and answers every query against that entity. Dispose
 * releases the entity once.
 */
public class CEntityTableManager extends Objectpeer implements IDisposable, Serializable
{
    public static final String AN_iNET = "prirovan.entitymanager";
    /**
     * Entity whose attributes, source, surrogate key and type drive every query here. The
     * no-argument constructor leaves it null, so it must be assigned before any other member is
     * used.
     */
    public CEntity m_oEntity;
    /**
     * Set by Dispose so that a second call does not dispose the entity again.
     */
    public boolean m_bDisposed;
    /**
     * Passed unchanged as the fill-schema argument to every data-layer query, and also to external
     * provider calls.
     */
    public boolean m_bFillSchema;
    /**
     * When true, GetEntityInstancesTable always queries the data layer first and skips the
     * external-source timeout check.
     */
    public boolean m_bForceDataTableFromDB;

    public CEntityTableManager()
    {
    }

    public CEntityTableManager(int idEntity)
    {
	// Looks up the entity by id once; every later call works on this single instance.
	m_oEntity = CEntityManager.GetEntity(idEntity);
    }

    // -------------------------------------------
    // Implement IDisposable
    // -------------------------------------------
    @Override
    public void Dispose_IDisposable()
    {
        // Forwards to Dispose so that both disposal paths share the same guard flag.
        this.Dispose();
    }

    // ---------------------------------------------------------------------
    // Class methods
    // ---------------------------------------------------------------------
    
    public void Dispose()
    {
	if (m_bDisposed)
	    return;
	
	// Disposes the entity obtained in the constructor before the flag is set, so a throw here
	// leaves the manager not marked as disposed.
	m_oEntity.Dispose();
	m_bDisposed = true;
    }

    /// <summary>
    /// All information of the schema table is returned
    /// </summary>
    public boolean get_FillSchema()
    {
	return m_bFillSchema;
    }

    /// <summary>
    /// All information of the schema table is returned
    /// </summary>
    public void set_FillSchema(boolean value)
    {
	m_bFillSchema = value;
    }

    /// <summary>
    /// Property for retrieve disabled instances (only for parameter entities).
    /// </summary>
    public boolean get_RetrieveDisabledInstances()
    {
	// Depends only on the entity type, because the setter stores nothing. The result is true
	// exactly for parameter entities.
	return m_oEntity.get_Type().value__ == EntityType.Parameter.value__;
    }

    /// <summary>
    /// Property for retrieve disabled instances or not
    /// </summary>
    public void set_RetrieveDisabledInstances(boolean value)
    {
    }

    /// <summary>
    /// Property for retrieve disabled column (only for parameter entities).
    /// </summary>
    public boolean get_RetrieveDisabledColumn()
    {
	// Like the instances getter, this is true only for parameter entities, whatever was passed to
	// the setter.
	return m_oEntity.get_Type().value__ == EntityType.Parameter.value__;
    }

    /// <summary>
    /// Property for retrieve disabled column or not
    /// </summary>
    public void set_RetrieveDisabledColumn(boolean value)
    {
    }
    
    /// <summary>
    /// Property for retrieve data table object involved instances directly from DB or retrieve from a cached DataTable.
    /// </summary>
    public boolean get_ForceDataTableFromDB()
    {
	return m_bForceDataTableFromDB;
    }

    /// <summary>
    /// Property for retrieve data table object involved instances directly from DB or retrieve from a cached DataTable.
    /// </summary>
    public void set_ForceDataTableFromDB(boolean value)
    {
	m_bForceDataTableFromDB = value;
    }

    /// <summary>
    /// Retrieve a object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute.
    /// </summary>
    public system.Data.DataTable GetDataTable(String sDisplayAttrib)
    {
	// A null or empty name is rejected before any attribute lookup. The name "*" passes and later
	// selects all columns.
	if (CUtil.isNull(sDisplayAttrib) || system.string.get_Length(sDisplayAttrib) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "sDisplayAttrib")));
	}
	
	// Unused string arguments are passed as empty strings and unused ids as -1, which
	// InternalGetDataTable treats as absent. The top-rows count is -1 as well.
	return this.InternalGetDataTable(sDisplayAttrib, -1, "", -1, (Object) null, "", -1, "", "", -1);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute.
    /// </summary>
    public system.Data.DataTable GetDataTable(int idDisplayAttrib)
    {
	// Only negative ids are rejected here. An id of 0 passes, and InternalGetDataTable turns any
	// id of 0 or below into "*", meaning all columns.
	if (idDisplayAttrib < 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "idDisplayAttrib")));
	}
	
	return this.InternalGetDataTable("", idDisplayAttrib, "", -1, (Object) null, "", -1, "", "", -1);
    }

    /// <summary>
    /// Retrieve a object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute.
    /// </summary>
    public system.Data.DataTable GetDataTable(String sDisplayAttrib, String sOrderAttrib)
    {
	if (CUtil.isNull(sDisplayAttrib) || system.string.get_Length(sDisplayAttrib) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "idDisplayAttrib")));
	}
	
	return this.InternalGetDataTable(sDisplayAttrib, -1, "", -1, (Object) null, sOrderAttrib, -1, "", "", -1);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute.
    /// </summary>
    public system.Data.DataTable GetDataTable(int idDisplayAttrib, int idOrderAttrib)
    {
	// Applies the same id rule as the single-id overload. idOrderAttrib is not checked and is used
	// only when it is above 0.
	if (idDisplayAttrib < 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "idDisplayAttrib")));
	}
	
	return this.InternalGetDataTable("", idDisplayAttrib, "", -1, (Object) null, "", idOrderAttrib, "", "", -1);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and condition(filter) with a value.
    /// </summary>
    public system.Data.DataTable GetDataTable(String sDisplayAttrib, String sFilterAttrib, Object oFilterValue, String sOrderAttrib, String sFilterText)
    {
	if (CUtil.isNull(sDisplayAttrib) || system.string.get_Length(sDisplayAttrib) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "sDisplayAttrib")));
	}
	
	// A filter value requires a filter attribute. The opposite case, an attribute with an empty
	// value, is not rejected here.
	if ((CUtil.isEmpty(sFilterAttrib) && !CUtil.isEmpty(oFilterValue)))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity \"{0}\" - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((system.string.get_Length(sFilterAttrib) <= 0) ? "sFilterAttrib" : "oFilterValue"))));
	}
	
	return this.InternalGetDataTable(sDisplayAttrib, -1, sFilterAttrib, -1, oFilterValue, sOrderAttrib, -1, sFilterText, "", -1);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and condition(filter) with a value.
    /// </summary>
    public system.Data.DataTable GetDataTable(int idDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText)
    {
	if (idDisplayAttrib < 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "idDisplayAttrib")));
	}
	
	// An id of 0 or below counts as no filter attribute, matching the idFilterAttrib > 0 test in
	// InternalGetDataTable.
	if (idFilterAttrib <= 0 && !CUtil.isEmpty(oFilterValue))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity \"{0}\" - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((idFilterAttrib <= 0) ? "idFilterAttrib" : "oFilterValue"))));
	}
	
	return this.InternalGetDataTable("", idDisplayAttrib, "", idFilterAttrib, oFilterValue, "", idOrderAttrib, sFilterText, "", -1);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and condition(filter) with a value.
    /// </summary>
    public system.Data.DataTable GetDataTable(String sDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText)
    {
	// Mixed form: the display attribute is given by name, while the filter and order attributes
	// are given by id.
	if (CUtil.isNull(sDisplayAttrib) || system.string.get_Length(sDisplayAttrib) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "sDisplayAttrib")));
	}
	
	if (idFilterAttrib <= 0 && !CUtil.isEmpty(oFilterValue))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity \"{0}\" - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((idFilterAttrib <= 0) ? "idFilterAttrib" : "oFilterValue"))));
	}
	
	return this.InternalGetDataTable(sDisplayAttrib, -1, "", idFilterAttrib, oFilterValue, "", idOrderAttrib, sFilterText, "", -1);
    }
    
    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and condition(filter) with a value.
    /// </summary>
    public system.Data.DataTable GetDataTable(String sDisplayAttrib, String sFilterAttrib, Object oFilterValue, String sOrderAttrib, String sFilterText, int iTopReturnRows)
    {
	if (CUtil.isNull(sDisplayAttrib) || system.string.get_Length(sDisplayAttrib) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "sDisplayAttrib")));
	}
	
	if ((CUtil.isEmpty(sFilterAttrib) && !CUtil.isEmpty(oFilterValue)))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity \"{0}\" - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((system.string.get_Length(sFilterAttrib) <= 0) ? "sFilterAttrib" : "oFilterValue"))));
	}
	
	// The only difference from the overload without iTopReturnRows is that the row limit is passed
	// on, to both the cache loader and the data layer.
	return this.InternalGetDataTable(sDisplayAttrib, -1, sFilterAttrib, -1, oFilterValue, sOrderAttrib, -1, sFilterText, "", iTopReturnRows);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and condition(filter) with a value.
    /// </summary>
    public system.Data.DataTable GetDataTable(int idDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText, int iTopReturnRows)
    {
	if (idDisplayAttrib < 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "idDisplayAttrib")));
	}
	
	if (idFilterAttrib <= 0 && !CUtil.isEmpty(oFilterValue))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity \"{0}\" - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((idFilterAttrib <= 0) ? "idFilterAttrib" : "oFilterValue"))));
	}
	
	return this.InternalGetDataTable("", idDisplayAttrib, "", idFilterAttrib, oFilterValue, "", idOrderAttrib, sFilterText, "", iTopReturnRows);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and condition(filter) with a value.
    /// </summary>
    public system.Data.DataTable GetDataTable(String sDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText, int iTopReturnRows)
    {
	if (CUtil.isNull(sDisplayAttrib) || system.string.get_Length(sDisplayAttrib) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "sDisplayAttrib")));
	}
	
	if (idFilterAttrib <= 0 && !CUtil.isEmpty(oFilterValue))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity \"{0}\" - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((idFilterAttrib <= 0) ? "idFilterAttrib" : "oFilterValue"))));
	}
	
	return this.InternalGetDataTable(sDisplayAttrib, -1, "", idFilterAttrib, oFilterValue, "", idOrderAttrib, sFilterText, "", iTopReturnRows);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and forced result set to a list of values of surrogate key.
    /// </summary>
    public system.Data.DataTable GetDataTableFromList(String sDisplayAttrib, String sIDsList, String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib)
    {
	if (CUtil.isNull(sDisplayAttrib) || system.string.get_Length(sDisplayAttrib) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity {0} - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "sDisplayAttrib")));
	}
	
	if ((CUtil.isEmpty(sFilterAttrib) && !CUtil.isEmpty(oFilterValue)))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity {0} - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((system.string.get_Length(sFilterAttrib) <= 0) ? "sFilterAttrib" : "oFilterValue"))));
	}
	
	// sIDsList is a comma-separated list of surrogate key values. On the cached path, spaces are
	// stripped and only rows whose key appears in the list are kept.
	return this.InternalGetDataTable(sDisplayAttrib, -1, sFilterAttrib, -1, oFilterValue, sOrderAttrib, -1, sFilterText, sIDsList, -1);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and forced result set to a list of values of surrogate key.
    /// </summary>
    public system.Data.DataTable GetDataTableFromList(int idDisplayAttrib, String sIDsList, int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib)
    {
	// Runs the same checks as the id overloads of GetDataTable; the id list is passed on
	// unchanged.
	if (idDisplayAttrib < 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "idDisplayAttrib")));
	}
	
	if (idFilterAttrib <= 0 && !CUtil.isEmpty(oFilterValue))
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable2", "Entity \"{0}\" - Invalid GetDataTable() call, filter value without filter attribute"), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), ((idFilterAttrib <= 0) ? "idFilterAttrib" : "oFilterValue"))));
	}
	
	return this.InternalGetDataTable("", idDisplayAttrib, "", idFilterAttrib, oFilterValue, "", idOrderAttrib, sFilterText, sIDsList, -1);
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and filtered by entities as relationated.
    /// </summary>
    public system.Data.DataTable GetRelatedDataTable(String sDisplayText, String sFilterText, String sOrderText)
    {
	// Only the display text is required here; the filter text and order text may be empty.
	if (CUtil.isNull(sDisplayText) || system.string.get_Length(sDisplayText) == 0)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_GetDataTable", "Entity \"{0}\" - Invalid GetDataTable() call, no display attribute specified."), m_oEntity.get_Name()), new system.ArgumentException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_InvalidPram", "Invalid parameter: {0}."), "sDisplayAttrib")));
	}
	
	// The display and order texts reach the data layer as given, and the filter text is parsed
	// with the join map. The cache is not consulted.
	return this.InternalGetRelatedDataTable(sDisplayText, sFilterText, sOrderText);
    }

    /// <summary>
    /// Retrieve a list of entity objects of a specific entity.
    /// </summary>
    public CEntity[] GetEntityList(boolean bFilterDisabled)
    {
	// bFilterDisabled is applied to each entity object after the table has been read, in
	// BuildEntityListFromTable.
	return this.InternalGetEntityList("", null, "", "", bFilterDisabled);
    }

    /// <summary>
    /// Retrieve a list of entity objects of a specific entity.
    /// </summary>
    public CEntity[] GetEntityList(String sOrderAttrib, boolean bFilterDisabled)
    {
	return this.InternalGetEntityList("", null, "", sOrderAttrib, bFilterDisabled);
    }

    /// <summary>
    /// Retrieve a list of entity objects of a specific entity.
    /// </summary>
    public CEntity[] GetEntityList(int idOrderAttrib, boolean bFilterDisabled)
    {
	// The id overload passes -1 as the filter attribute, which the id branch of
	// InternalGetDataTable treats as no filter.
	return this.InternalGetEntityList(-1, null, "", idOrderAttrib, bFilterDisabled);
    }

    /// <summary>
    /// Retrieve a list of entity objects of a specific entity.
    /// </summary>
    public CEntity[] GetEntityList(String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib, boolean bFilterDisabled)
    {
	// The filter and order attributes are given by name and resolved in InternalGetDataTable, as
	// for GetDataTable.
	return this.InternalGetEntityList(sFilterAttrib, oFilterValue, sFilterText, sOrderAttrib, bFilterDisabled);
    }

    /// <summary>
    /// Retrieve a list of entity objects of a specific entity.
    /// </summary>
    public CEntity[] GetEntityList(int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib, boolean bFilterDisabled)
    {
	return this.InternalGetEntityList(idFilterAttrib, oFilterValue, sFilterText, idOrderAttrib, bFilterDisabled);
    }
    
    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute, is managed filter and cache of objects involved as data source.
    /// </summary>
    public system.Data.DataTable InternalGetDataTable(String sDisplayAttrib, int idDisplayAttrib, String sFilterAttrib, int idFilterAttrib, Object oFilterValue, String sOrderAttrib, int idOrderAttrib, String sFilterText, String sIDsList, int iTopReturnRows)
    {
	String sDisplayColumn = null;
	String sFilterColumn = null;
	String sOrderColumn = null;
	String sAttributeName = null;
	String[] sAttributes = null;
	String[] attributeArray = null;
	char[] separators = null;
	system.Data.DataTable _oReturn = null;
	int i = 0;
	CEntityManagerParsingException e = null;
	CEntityManagerException entityException = null;
	exception rethrow = null;

	// The three column strings start empty, so an absent filter or order stays empty rather than
	// null. Later code tests them by length.
	sDisplayColumn = "";
	sFilterColumn = "";
	sOrderColumn = "";
	try
	{
	    //Format display column
	    if (system.string.get_Length(sDisplayAttrib) > 0)
	    {
		// A single name other than "*" is mapped to its quoted source column, and "*" is kept
		// unchanged. All later steps, cached or not, work with quoted source names rather than
		// attribute names.
		if (system.string.IndexOf(sDisplayAttrib, ",") == -1)
		{
		    sDisplayColumn = ((system.string.op_Inequality_Boolean(sDisplayAttrib, "*")) ? m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sDisplayAttrib).get_QuotedSource() : "*");
		}
		else
		{
		    separators = new char[1];
		    separators[0] = ',';
		    // Example: "Code,Name" splits into two names, and the loop joins their quoted sources
		    // with a comma between them. The names are used exactly as split, without trimming.
		    sAttributes = system.string.Split(sDisplayAttrib, separators);
		 
		    attributeArray = sAttributes;
		    for (i = 0; i < attributeArray.length; i++)
		    {
			sAttributeName = attributeArray[i];
			// A comma is added only between entries, never before the first one.
			if (system.string.get_Length(sDisplayColumn) != 0)
			{
			    sDisplayColumn = system.string.Concat(sDisplayColumn, ",");
			}
			sDisplayColumn = system.string.Concat(sDisplayColumn, m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sAttributeName).get_QuotedSource());
		    }
		}
	    }
	    else
	    {
		// In the id form, a display id of 0 or below means every column.
		sDisplayColumn = ((idDisplayAttrib <= 0) ? "*" : m_oEntity.get_AttributesID().get_Item_CAttributesHashTable(new system.Int32(idDisplayAttrib)).get_QuotedSource());
	    }
	    //Format filter column
	    if (system.string.get_Length(sFilterAttrib) > 0)
	    {
		// The name takes precedence: the id is consulted only when the name is empty. The order
		// column below follows the same rule.
		sFilterColumn = m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sFilterAttrib).get_QuotedSource();
	    }
	    else 
	    {
		if (idFilterAttrib > 0)
		{
		    sFilterColumn = m_oEntity.get_AttributesID().get_Item_CAttributesHashTable(new system.Int32(idFilterAttrib)).get_QuotedSource();
		}
	    }
	    //Format order column
	    if (system.string.get_Length(sOrderAttrib) > 0)
	    {
		sOrderColumn = m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sOrderAttrib).get_QuotedSource();
	    }
	    else
	    {
		if (idOrderAttrib > 0)
		{
		    sOrderColumn = m_oEntity.get_AttributesID().get_Item_CAttributesHashTable(new system.Int32(idOrderAttrib)).get_QuotedSource();
		}
	    }
	    // Validates the filter text 
	    if(sFilterText.trim().length() > 0)
	    {
		// Text that closes a parenthesis it never opened is refused before being wrapped below,
		// because such text could close the wrapper.
		if(!validFilter(sFilterText))
		{
		    // This exception is caught by the general handler at the end, which prints its stack
		    // trace and rethrows it.
		    throw new Exception("Invalid Filter Text");
		}

		// Example: "A=1 OR B=2" becomes "(A=1 OR B=2) AND (1=1)". Any condition later joined with
		// AND then applies to the whole user expression, not only to its last term.
		sFilterText = "(" + sFilterText + ") AND (1=1)";
	    }
	    //get general result data table
	    // Don't use cache in case that the sFilterText contains one or more SQL functions
	    boolean issFilterSQL = false;
	    
	    if(sFilterText.trim().length() > 0)
	    {
		// The test runs on the upper-cased text, so UPPER( or LOWER( in any letter case forces the
		// data-layer path. The in-memory DataView filter is never used for such text.
		issFilterSQL = (sFilterText.toUpperCase().contains("UPPER(") || sFilterText.toUpperCase().contains("LOWER(")); 
	    }

	    // The cache is used only when UseCacheToGetTable allows it for this entity's type and
	    // instance count; that branch returns at once.
	    if (!issFilterSQL && this.UseCacheToGetTable())
	    {
		_oReturn = this.FilterDataTableFromCache(sDisplayColumn, sFilterColumn, oFilterValue, sFilterText, sOrderColumn, sIDsList, iTopReturnRows);
		return _oReturn;
	    }
	    else
	    {
		// Otherwise the quoted columns and the wrapped filter text go directly to the data layer.
		_oReturn = this.GetEntityInstancesTable(sDisplayColumn, sFilterColumn, oFilterValue, sFilterText, sOrderColumn, sIDsList, iTopReturnRows);
	    }
		
	    return _oReturn;
	}
	catch (CEntityManagerParsingException parsingException)
	{
	    // Parsing failures are wrapped again, keeping their own message.
	    e = parsingException;
	    throw new CEntityManagerException(e.get_Message(), e);
	}
	catch (CEntityManagerException managerException)
	{
	    entityException = managerException;
	    // Any other entity-manager failure is replaced by a message that names the entity, with
	    // the original kept as the inner exception.
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_NotFound", "Entity \"{0}\" - Display, filter or order attribute not found."), m_oEntity.get_Name()), entityException);
	}
	catch (Exception ex)
	{
	    // All remaining exceptions are converted through exception.GetException; their stack trace
	    // is printed and they are rethrown as that type.
	    Exception innerException = exception.GetException(ex);
	    innerException.printStackTrace();
	    rethrow = (exception) innerException;
	    throw rethrow;
	}
    }
    
    
    /**
     * Validates a SQL filter
     * 
     * @param sFilterText filter text
     * @return boolean if the filter is valid
     */
    private static boolean validFilter(String sFilterText)
    {
	// Character codes of the apostrophe, the opening parenthesis and the closing parenthesis.
	final int STRING_LITERAL = 39;
	final int OPEN_PARENTHESIS = 40;
	final int CLOSE_PARENTHESIS = 41;
	
	// isString flips on every apostrophe, so parentheses inside a quoted literal are not counted.
	// A doubled apostrophe flips it twice and leaves the state unchanged.
	boolean isString = false;
	int iParenthesisCounter = 0;
	
	char[] expChars = sFilterText.toCharArray();
	
	// Example: "(a) OR b)" reaches -1 at the last ')' and returns false. "x = ')'" returns true,
	// because that ')' is inside quotes.
	for(int i = 0; i < expChars.length; i++)
	{
	    char currentChar = expChars[i];
	    
	    if (currentChar == STRING_LITERAL)
	    {
		isString = !isString;
	    } 
	    if (!isString)
	    {
		if (currentChar == OPEN_PARENTHESIS)
		{
		    iParenthesisCounter++;
		}
		else if (currentChar == CLOSE_PARENTHESIS)
		{
		    iParenthesisCounter--;
		    
		    if (iParenthesisCounter < 0)
		    {
			return false;
		    }
		}
	    }
	}
	// The result is false only when a closing parenthesis appears before a matching opening one.
	// Opening parentheses left unclosed still give true.
	return true;
    }
    
    /**
     * Returns the same value as UseCacheToGetTable.
     */
    private boolean isCacheEnabled()
    {
	if (this.UseCacheToGetTable())
	{
	    return true;
	}
	else
	{
	    return false;
	}
    }

    /**
     * Decides, from the numeric entity type, whether InternalGetDataTable may filter the cached
     * full table instead of querying.
     */
    public boolean UseCacheToGetTable()
    {
	boolean result = false;
	EntityType type = new EntityType();
	
	// The switch works on a copy of the type value.
	type = (EntityType) m_oEntity.get_Type().MemberwiseClone();
	switch ((int)type.value__)
	{
	    // Values 0 and 1 fall through the empty block into default, so they give false, as does
	    // any value not listed.
	    case 0:
	    case 1:
	    {
	    }
	    default:
	    {
		result = false;
                break;
	    }
	    case 2:
	    {
		// Value 2 uses the cache only while the instance count is strictly below the threshold.
		// Example: with a threshold of 500, an entity with 499 instances uses the cache, and one
		// with 500 goes through GetEntityInstancesTable.
		result = m_oEntity.get_InstanceCount() < CEMUtil.ParamEntityInstancesThreshold;
		break;
	    }
	    case 3:
	    {
		// Value 3 always uses the cache, whatever the instance count.
		result = true;
		break;
	    }
	}
	
	return result;
    }

    /// <summary>
    /// Retrieve an object of a DataTable Class with Surrogate Keys values and values of the attribute specificated on display
    /// attribute and filtered by entities as relationated.
    /// </summary>
    public system.Data.DataTable InternalGetRelatedDataTable(String sDisplayText, String sFilterText, String sOrderText)
    {
	hashtable htEntitiesJoin = null;
	hashtable htFilterTextParams = null;
	IEnumerator oEnum = null;
	DictionaryEntry oEntry = new DictionaryEntry();
	CAttribute oAtt = null;
	htEntitiesJoin = new hashtable();

	// Only DBTable source type is supported
	if (m_oEntity.get_SourceType().value__ != EntitySourceType.DBTable.value__)
	{
	    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_NotSupportedGetRelatedDataTable", "This operation is only supported with Entities and Related Entities with SourceType equals to DBTable, Entity = {0}"), m_oEntity.get_Name()));
	}
	// Walks every attribute. Each attribute that points to a related entity adds one join
	// condition, keyed by the related entity's name.
	oEnum = m_oEntity.get_Attributes().GetEnumerator();
	while (oEnum.MoveNext_IEnumerator())
	{
	    // Each entry is unboxed and copied before its value is read.
	    oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", oEnum.get_Current_IEnumerator())).MemberwiseClone();
	    oAtt = ((CAttribute) oEntry.get_Value());
	    // Avoid simple attributes
	    if (oAtt.get_RelatedEntity() == null)
	    {
		continue;
	    }
	    // A related entity with any other source type aborts the whole call. The message names
	    // this entity, not the related one.
	    if (oAtt.get_RelatedEntity().get_SourceType().value__ != EntitySourceType.DBTable.value__)
	    {
		throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_NotSupportedGetRelatedDataTable", "This operation is only supported with Entities and Related Entities with SourceType equals to DBTable, Entity = {0}"), m_oEntity.get_Name()));
	    }
	    // Example: entity source Orders, attribute source CustomerId, and related source Customers
	    // with key IdCustomer produce "Orders.CustomerId = Customers.IdCustomer".
	    htEntitiesJoin.Add(oAtt.get_RelatedEntity().get_Name(), system.string.Format("{0}.{1} = {2}.{3}",(new java.lang.Object[] { m_oEntity.get_Source(), oAtt.get_Source(), oAtt.get_RelatedEntity().get_Source(), oAtt.get_RelatedEntity().get_SurrogateKey() })));
	}
	htFilterTextParams = new hashtable();
	if (system.string.get_Length(sFilterText) > 0)
	{
	    // parseWhereClause receives htFilterTextParams to fill and the join map, and its result
	    // replaces the raw filter text.
	    sFilterText = CEMUtil.parseWhereClause(sFilterText, htFilterTextParams, m_oEntity, htEntitiesJoin);
	}
	// An empty filter skips parsing; it reaches the data layer still empty, together with an empty
	// parameter table.
	return CEntityDA.GetRelatedDataTable(m_oEntity.get_Source(), m_oEntity.get_Type(), sDisplayText, sFilterText, sOrderText, htEntitiesJoin, htFilterTextParams);
    }

    /**
     * Returns a copy of dtData holding only rows whose disabled column equals 0, in sOrderColumn
     * order. It does so only when the display column is not "*", the entity is a parameter entity
     * and get_RetrieveDisabledInstances is false. In every other case it returns dtData itself.
     */
    public system.Data.DataTable FilterDisabledInstances(system.Data.DataTable dtData, String sDisplayColumn, String sOrderColumn)
    {
	system.Data.DataTable dtNewEntities = null;
	system.Data.DataTable _oReturn = null;
	// instances table result
	String sFilterExpression = "";
	DataView dvEntities = null;
	DataRowView drvEntity = null;
	DataRow drNewEntity = null;
	DataColumn dcEntityCol = null;
	
	IEnumerator rowEnum = null;
	IEnumerator colEnum = null;
	system.IDisposable colDisposable = null;
	system.IDisposable rowDisposable = null;
	
	// filter disabled instances
	if (system.string.op_Inequality_Boolean(sDisplayColumn, "*") && ((m_oEntity.get_Type().value__ == EntityType.Parameter.value__) && !this.get_RetrieveDisabledInstances()))
	{
	    // Clone copies the structure but not the rows, so the matching rows are added one at a
	    // time below.
	    dtNewEntities = dtData.Clone();
	    // Example: a disabled column named IsDisabled gives the row filter "IsDisabled = 0".
	    sFilterExpression = system.string.Format("{0} = 0", m_oEntity.get_DisabledColumnName());
	    dvEntities = new DataView(dtData, sFilterExpression, sOrderColumn, DataViewRowState.CurrentRows);
	    rowEnum = dvEntities.GetEnumerator();
	    try
	    {
		while (rowEnum.MoveNext_IEnumerator())
		{
		    drvEntity = (DataRowView) rowEnum.get_Current_IEnumerator();
		    drNewEntity = dtNewEntities.NewRow();
		    colEnum = dtNewEntities.get_Columns().GetEnumerator();
		    try
		    {
			while (colEnum.MoveNext_IEnumerator())
			{
			    dcEntityCol = (DataColumn) colEnum.get_Current_IEnumerator();
			    // Values are copied by column name, so the clone and the view must share the same
			    // column names.
			    drNewEntity.set_Item(dcEntityCol.get_ColumnName(), drvEntity.get_Item(dcEntityCol.get_ColumnName()));
			}
		    }
		    finally
		    {
			// The column enumerator is disposed in the finally block when it supports IDisposable,
			// even if a copy throws.
			colDisposable = ((colEnum instanceof system.IDisposable) ? (system.IDisposable) colEnum : null);
			if (colDisposable != null)
			{
			    colDisposable.Dispose_IDisposable();
			}
		    }
		    dtNewEntities.get_Rows().Add(drNewEntity);
		}
	    }
	    finally
	    {
		rowDisposable = ((rowEnum instanceof system.IDisposable) ? (system.IDisposable) rowEnum : null);
		if (rowDisposable != null)
		{
		    rowDisposable.Dispose_IDisposable();
		}
	    }
	    // AcceptChanges marks the added rows as unchanged, so the returned table carries no
	    // pending inserts.
	    dtNewEntities.AcceptChanges();
	    _oReturn = dtNewEntities;
	}
	else
	{
	    _oReturn = dtData;
	}
	return _oReturn;
    }

    /**
     * Applies the display, filter, order, id-list and disabled-instance rules in memory to the
     * full cached table. The matching rows are copied into a new table, which is returned.
     */
    public system.Data.DataTable FilterDataTableFromCache(String sDisplayColumn, String sFilterColumn, Object oFilterValue, String sFilterText, String sOrderColumn, String sIDsList, int iTopReturnRows)
    {
	system.Data.DataTable dtEntities = null;
	system.Data.DataTable dtNewEntities = null;
	// instances table result
	String[] sDisplayColumns = null;
	String[] arrsDisplayCols = null;
	String sFilterExpression = "";
	String[] arrsIDs = null;
	system.Data.DataView dvEntities = null;
	DataRowView drvEntity = null;
	DataRow drNewEntity = null;
	DataColumn dcEntityCol = null;
	DataColumn column = null;
	IEnumerator columnEnum = null;
	IEnumerator rowEnum = null;
	IEnumerator newColumnEnum = null;
	system.IDisposable columnDisposable = null;
	system.IDisposable newColumnDisposable = null;
	system.IDisposable rowDisposable = null;
	
	char[] separator = null;
	int i = 0;
	int j = 0;
	boolean bDisplayCol = false;
	String sDisplayCol = "";
	char[] idSeparator = null;
	// get general result data table
	dtEntities = this.GetDataTableFromCache(iTopReturnRows);
	// return general data table if required.
	if (!system.string.op_Inequality_Boolean(sDisplayColumn, "*") && system.string.get_Length(sFilterColumn) <= 0 && system.string.get_Length(sFilterText) <= 0 && system.string.get_Length(sOrderColumn) <= 0 && system.string.get_Length(sIDsList) <= 0 && this.get_RetrieveDisabledInstances())
	{
	    // The full table is returned unchanged only when all columns are wanted, no filter, order
	    // or id list is given, and disabled instances are kept. Any other combination builds a new
	    // table.
	    return dtEntities;
	}
	//Clear extra columns not displays.
	dtNewEntities = dtEntities.Clone();
	// For a column subset, every column not named in the keep list is removed from the clone. For
	// "*", at most the disabled column is removed.
	if (system.string.op_Inequality_Boolean(sDisplayColumn, "*"))
	{
	    separator = new char[1];
	    
	    separator[0] = ',';
	    sDisplayColumns = system.string.Split(sDisplayColumn, separator);
	    if (sDisplayColumns.length == 1)
	    {
		// The keep list always includes the surrogate key and the filter and order columns, so
		// filtering and sorting still work after trimming. Empty slots match no column.
		arrsDisplayCols = new String[] {
			m_oEntity.get_SurrogateKey(), sDisplayColumn, ((system.string.get_Length(sFilterColumn) <= 0) ? "" : sFilterColumn), ((system.string.get_Length(sOrderColumn) <= 0) ? "" : sOrderColumn), ((!this.get_RetrieveDisabledColumn()) ? "" : m_oEntity.get_DisabledColumnName())
		    };
	    }
	    else
	    {
		// Example: three display columns give 4 + 3 = 7 slots. They hold the key, the first
		// display column, the filter, the order and the disabled column, then display columns two
		// and three in slots 5 and 6.
		arrsDisplayCols = new String[4 + sDisplayColumns.length];
		arrsDisplayCols[0] = m_oEntity.get_SurrogateKey();
		arrsDisplayCols[1] = sDisplayColumns[0];
		arrsDisplayCols[2] = ((system.string.get_Length(sFilterColumn) <= 0) ? "" : sFilterColumn);
		arrsDisplayCols[3] = ((system.string.get_Length(sOrderColumn) <= 0) ? "" : sOrderColumn);
		arrsDisplayCols[4] = ((!this.get_RetrieveDisabledColumn()) ? "" : m_oEntity.get_DisabledColumnName());
		for (i = 1; i < sDisplayColumns.length; i++)
		{
		    arrsDisplayCols[4 + i] = sDisplayColumns[i];
		}
	    }
	    //remove undisplayed columns
	    columnEnum = dtEntities.get_Columns().GetEnumerator();
	    try
	    {
		while (columnEnum.MoveNext_IEnumerator())
		{
		    // Columns are enumerated from the cached table but removed from the clone; both start
		    // with the same columns, so the names line up. Matching is case-insensitive.
		    dcEntityCol = (DataColumn) columnEnum.get_Current_IEnumerator();
		    bDisplayCol = false;
		    for (j = 0; j < arrsDisplayCols.length; j++)
		    {
			sDisplayCol = arrsDisplayCols[j];
			// match either the plain or the quoted column name
			if (system.string.get_Length(dcEntityCol.get_ColumnName()) > 0 && system.string.get_Length(sDisplayCol) > 0 && (system.string.Compare(dcEntityCol.get_ColumnName(), sDisplayCol, true) == 0 || system.string.Compare(CDAUtil.get_DefaultDP().GetQuotedName_IDataProvider(dcEntityCol.get_ColumnName()), sDisplayCol, true) == 0))
			{
			    bDisplayCol = true;
			    break;
			}
		    }
		    if (!bDisplayCol)
		    {
			dtNewEntities.get_Columns().Remove(dcEntityCol.get_ColumnName());
		    }
		}
	    }
	    finally
	    {
		columnDisposable = ((columnEnum instanceof system.IDisposable) ? (system.IDisposable) columnEnum : null);
		if (columnDisposable != null)
		{
		    columnDisposable.Dispose_IDisposable();
		}
	    }
	}
	else
	{
	    if ((m_oEntity.get_Type().value__ == EntityType.Parameter.value__) && !this.get_RetrieveDisabledColumn())
	    {
		// With "*" on a parameter entity, the disabled column is dropped unless
		// get_RetrieveDisabledColumn is true.
		dtNewEntities.get_Columns().Remove(m_oEntity.get_DisabledColumnName());
	    }
	}
	// filter and disable instances pass cached table.
	sFilterExpression = ((system.string.get_Length(sFilterColumn) <= 0) ? "" : system.string.Format("({0} = {1})", sFilterColumn, CEMUtil.GetQuotedValue(oFilterValue, m_oEntity.GetAttributeFromSource(sFilterColumn).get_Type())));
	sFilterExpression = system.string.Concat(sFilterExpression, ((system.string.get_Length(sFilterText) <= 0) ? "" : system.string.Format("{0}({1})", ((system.string.get_Length(sFilterExpression) <= 0) ? "" : " AND "), sFilterText)));
	// Entities of the System type never receive the disabled-column test.
	if (m_oEntity.get_Type().value__ != EntityType.System.value__)
	{
	    sFilterExpression = system.string.Concat(sFilterExpression, ((!this.get_RetrieveDisabledInstances()) ? system.string.Format("{0}({1} = 0)", ((system.string.get_Length(sFilterExpression) <= 0) ? "" : " AND "), m_oEntity.get_DisabledColumnName()) : ""));
	}
	
	if(sFilterExpression != null && !sFilterExpression.isEmpty())
	{
	    // parseDataViewFilter adapts the expression to the cached table. Double quotes are then
	    // turned into single quotes, the string-literal delimiter used by DataView filter
	    // expressions.
	    sFilterExpression = CEMUtil.parseDataViewFilter(dtEntities, sFilterExpression, m_oEntity);
	    sFilterExpression = system.string.Replace(sFilterExpression, "\"", "'");
	}
	// Build dataview
	dvEntities = new DataView(dtEntities, sFilterExpression, sOrderColumn, DataViewRowState.CurrentRows);
	// filter ids.
	arrsIDs = null;
	// Id filtering applies only when a non-empty list is given. The view's row filter and sort
	// have already been applied by this point.
	if (!CUtil.isNull(sIDsList) && system.string.get_Length(sIDsList) > 0)
	{
	    idSeparator = new char[1];
	    idSeparator[0] = ',';
	    // Example: "3, 10, 7" becomes {"3","10","7"} once spaces are removed. Sorted as strings
	    // for the binary search, the order is "10", "3", "7".
	    arrsIDs = system.string.Split(system.string.Replace(sIDsList, " ", ""), idSeparator);
	    // sort keys to improve BinarySearch.
	    system.array.Sort(new system.array(arrsIDs), new CaseInsensitiveComparer());
	}
	rowEnum = dvEntities.GetEnumerator();
	try
	{
	    while (rowEnum.MoveNext_IEnumerator())
	    {
		drvEntity = (DataRowView) rowEnum.get_Current_IEnumerator();
		// filter ids if exist.
		if (arrsIDs != null && (arrsIDs == null || system.array.BinarySearch(new system.array(arrsIDs), system.Objectpeer.ToString(drvEntity.get_Item(m_oEntity.get_SurrogateKey()))) < 0))
		{
		    // A row is skipped when its surrogate key, converted to a string, is not found by
		    // binary search in the sorted id list.
		    continue;
		}
		// Rows are copied in view order, so the result follows sOrderColumn.
		drNewEntity = dtNewEntities.NewRow();
		newColumnEnum = dtNewEntities.get_Columns().GetEnumerator();
		try
		{
		    while (newColumnEnum.MoveNext_IEnumerator())
		    {
			column = (DataColumn) newColumnEnum.get_Current_IEnumerator();
			drNewEntity.set_Item(column.get_ColumnName(), drvEntity.get_Item(column.get_ColumnName()));
		    }
		}
		finally
		{
		    newColumnDisposable = ((newColumnEnum instanceof system.IDisposable) ? (system.IDisposable) newColumnEnum : null);
		    if (newColumnDisposable != null)
		    {
			newColumnDisposable.Dispose_IDisposable();
		    }
		}
		dtNewEntities.get_Rows().Add(drNewEntity);
	    }
	}
	finally
	{
	    rowDisposable = ((rowEnum instanceof system.IDisposable) ? (system.IDisposable) rowEnum : null);
	    if (rowDisposable != null)
	    {
		rowDisposable.Dispose_IDisposable();
	    }
	}
	dtNewEntities.AcceptChanges();
	// The final row count is also stored in the RealRowCount extended property of the returned
	// table.
	dtNewEntities.get_ExtendedProperties().Add("RealRowCount", new system.Int32(dtNewEntities.get_Rows().get_Count()));
	return dtNewEntities;
    }

    /**
     * Returns the full entity table kept in the global cache under region "ET", keyed by the
     * entity id. On a miss it loads all columns with no filter through GetEntityInstancesTable and
     * stores the result.
     */
    public system.Data.DataTable GetDataTableFromCache(int iTopReturnRows)
    {
	system.Data.DataTable dtEntities = null;
	int entityId = 0;
	entityId = m_oEntity.get_Id();
	dtEntities = (system.Data.DataTable) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("ET", system.Int32.ToString(entityId));
	if (dtEntities == null)
	{
	    if (m_oEntity.get_Replicated() == true)
	    {
		// The row limit of the call that misses also applies to the table stored for every later
		// caller.
		dtEntities = GetEntityInstancesTable("*", "", (Object) null, "", "", "", iTopReturnRows);
	    }
	    else
	    {
		dtEntities = GetEntityInstancesTable("*", "", (Object) null, "", "", "", iTopReturnRows);
	    }
	    
	    entityId = m_oEntity.get_Id();
	    // The entry uses CEMUtil.EntityTableCacheExpiration and normal priority; the key is
	    // rebuilt from the entity id.
	    CCacheManager.get_GlobalCache().Add("ET", system.Int32.ToString(entityId), dtEntities, (CEMUtil.EntityTableCacheExpiration), CacheItemPriority.Normal);
	}
	return dtEntities;
    }

    /**
     * Returns a table for a single surrogate key value, read from cache region "EI". On a miss, or
     * when the cached table is empty, it falls back to GetDataTable with all columns and a filter
     * text of the form key = value.
     */
    public system.Data.DataTable GetEntityInstanceFromCache(Object surrogateKeyValue)
    {
	system.Data.DataTable dtCachedRow = null;
	dtCachedRow = (system.Data.DataTable) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("EI", CEMUtil.GetEntityInstanceCacheKey(m_oEntity.get_Id(), surrogateKeyValue));
	if (dtCachedRow == null || dtCachedRow.get_Rows().get_Count() == 0)
	{
	    // Example: key IdItem with value 42 gives the filter text "IdItem = 42", which then
	    // follows the normal InternalGetDataTable path.
	    dtCachedRow = GetDataTable("*", "", "", "", system.string.Concat(m_oEntity.get_SurrogateKey(), " = ", surrogateKeyValue));
	    // Only non-empty results are cached, so a key with no row is looked up again on every
	    // call.
	    if (dtCachedRow.get_Rows().get_Count() > 0)
	    {
		CCacheManager.get_GlobalCache().Add("EI", CEMUtil.GetEntityInstanceCacheKey(m_oEntity.get_Id(), surrogateKeyValue), dtCachedRow, (CEMUtil.EntityTableCacheExpiration), CacheItemPriority.Normal);
	    }
	}
	return dtCachedRow;
    }

    /// <summary>
    /// Retrieve an object of a datatable class to entity instances from db and return it pass entity properties.
    /// </summary>
    public system.Data.DataTable GetEntityInstancesTable(String sDisplayColumn, String sFilterColumn, Object oFilterValue, String sFilterText, String sOrderColumn, String sIDsList, int iTopReturnRows)
    {
	IEntityVirtualDA oEntityDAClass = null;
	IProviderVirtualDA oProviderDAClass = null;
	system.Data.DataSet dsInterface = null;
	system.Data.DataTable dtInstances = null;
	system.Data.DataTable dtClassInstances = null;
	system.Data.DataTable _oReturn = null;
	CAttribData attDataFilterColumn = null;
	CAttribData attDataOrderColumn = null;
	hashtable htFilterTextParams = null;
	String sFilterTextWithParams = "";
	String sInterface = "";
	boolean bQueryExternalSource = false;
	byte[] buf = null;
	MemoryStream ms = null;
	EntitySourceType sourceType = new EntitySourceType();
		
	oEntityDAClass = null;
	oProviderDAClass = null;
	dsInterface = null;
	try
	{
	    dtInstances = null;
	    // Both helper results describe a column together with its value. The order column gets
	    // DBNull, since no value applies to it.
	    attDataFilterColumn = CEMUtil.getAttribData(sFilterColumn, oFilterValue, m_oEntity);
	    attDataOrderColumn = CEMUtil.getAttribData(sOrderColumn, DBNull.Value, m_oEntity);
	    htFilterTextParams = new hashtable();
	    // Filter text, when present, is parsed into parameterised text plus htFilterTextParams.
	    // The two always travel together to the data layer.
	    sFilterTextWithParams = ((system.string.get_Length(sFilterText) <= 0) ? "" : CEMUtil.parseWhereClause(sFilterText, htFilterTextParams, m_oEntity));
	    //Get dataTable from cache in case that all instances are not required and list of surrogate key values not exist
	    if (m_oEntity.get_SourceType().value__ == EntitySourceType.DBTable.value__ || m_oEntity.get_InstanceCacheTimeOut() > 0 || m_oEntity.get_GlobalCacheTimeOut() > 0 || system.string.get_Length(sIDsList) > 0 || this.m_bForceDataTableFromDB || m_oEntity.get_Replicated())
	    {
		dtInstances = CEntityDA.GetEntityInstancesTable(m_oEntity.get_Source(), m_oEntity.get_SurrogateKey(), m_oEntity.getEntityKeySource(), m_oEntity.get_KeyAttributeColumns(), sDisplayColumn, sFilterColumn, oFilterValue, sOrderColumn, sFilterTextWithParams, sIDsList, m_bFillSchema, m_oEntity.get_Type(), m_oEntity.get_SurrogateKeyType(), m_oEntity.get_SourceType(), m_oEntity.get_ClosedInstancesTable(), htFilterTextParams, attDataFilterColumn, attDataOrderColumn, iTopReturnRows);
	    }
	    // The switch works on a copy of the source type value.
	    sourceType = (EntitySourceType) m_oEntity.get_SourceType().MemberwiseClone();
	    switch ((int)sourceType.value__)
	    {
		// DBTable
		case 1:
		{
		    break;
		}
		case 2:
		{
		    // Source type 2 is refused with an exception that names the entity id.
		    throw new CEntityManagerException(system.string.Format(CResources.GetResourceString("CEntityTableMgr_TypeNotSupported", "CEntityManager (Id {0}) - Entity source type not supported."), new system.Int32(m_oEntity.get_Id())));
		}
		// external source
		case 3:
		{
		    // Validate if the external table is updated or not pass surrogate key and cache time out.
		    if (system.string.get_Length(sIDsList) > 0 || m_bForceDataTableFromDB || m_oEntity.get_Replicated())
		    {
			bQueryExternalSource = false;
		    }
		    else
		    {
			// Otherwise CheckEntityCacheTimeouts examines the entity and the rows read above to
			// decide whether the provider must be called.
			bQueryExternalSource = CEMUtil.CheckEntityCacheTimeouts(m_oEntity, dtInstances);
		    }
		    
		    //get new data from external table.
		    if (bQueryExternalSource)
		    {
			// The provider class and the entity class are resolved from the names and metadata
			// stored on the entity. All objects created here are disposed in the finally block.
			oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(m_oEntity.get_ProviderName(), m_oEntity.get_AssemblyProviderName(), m_oEntity.get_ClassProviderName(), m_oEntity.get_ProviderMetadata());
			oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, m_oEntity.get_AssemblyEntityName(), m_oEntity.get_ClassEntityName(), m_oEntity.get_FullClassEntityName(), m_oEntity.get_EntityMetadata());
			dsInterface = new DataSet();
			// The provider receives the filter rewritten to external source names by
			// ParseFilterForClassInterface, plus the same fill-schema flag and row limit. Only the
			// first table of its result is used.
			dsInterface = oEntityDAClass.GetEntityInstancesTable_IEntityVirtualDA(m_oEntity.get_ExternalSource(), m_oEntity.get_KeyAttributeExternalSources(), m_oEntity.get_AttributeExternalSources(), ParseFilterForClassInterface(sFilterColumn, oFilterValue, sFilterText), m_bFillSchema, iTopReturnRows);
			dtClassInstances = dsInterface.get_Tables().get_Item(0);
			// update instances cache and global cache date
			CEMUtil.UpdateInstancesCache(m_oEntity, dtClassInstances);
			// The global cache date is set to the current time right after the instances cache is
			// updated from the provider rows.
			CEMUtil.SetGlobalCacheDate(m_oEntity, system.DateTime.get_Now());
			// Line breaks are removed before the data layer is queried again, so the returned
			// table reflects the refreshed local rows.
			sFilterTextWithParams = system.string.Replace(sFilterTextWithParams, "\r\n", "");
			dtInstances = CEntityDA.GetEntityInstancesTable(m_oEntity.get_Source(), m_oEntity.get_SurrogateKey(), m_oEntity.getEntityKeySource(), m_oEntity.get_KeyAttributeColumns(), sDisplayColumn, sFilterColumn, oFilterValue, sOrderColumn, sFilterTextWithParams, sIDsList, m_bFillSchema, m_oEntity.get_Type(), m_oEntity.get_SurrogateKeyType(), m_oEntity.get_SourceType(), m_oEntity.get_ClosedInstancesTable(), htFilterTextParams, attDataFilterColumn, attDataOrderColumn, iTopReturnRows);
			// The provider rows are then compared with the rows just read, through
			// CheckDeletedInstancesInExtSrc.
			CEMUtil.CheckDeletedInstancesInExtSrc(m_oEntity, dtClassInstances, dtInstances);
		    }
		    // BAInstanceCacheDate is dropped from every external-source result, so callers never
		    // see that column.
		    dtInstances.get_Columns().Remove("BAInstanceCacheDate");
		    break;
		}
		default:
		{
		    // Source types not listed return null, without the key constraint added below.
		    _oReturn = null;
		    return _oReturn;
		}
	    }
	    // Existing constraints are replaced by a single primary key on the surrogate key column,
	    // named "PK_" plus the entity source. The true argument marks it as the primary key.
	    dtInstances.get_Constraints().Clear();
	    dtInstances.get_Constraints().Add(system.string.Concat("PK_", m_oEntity.get_Source()), dtInstances.get_Columns().get_Item(m_oEntity.get_SurrogateKey()), true);
	    _oReturn = dtInstances;
	}
	finally
	{
	    // This cleanup also runs when any step above throws.
	    if (dsInterface != null)
	    {
		dsInterface.Dispose();
	    }
	    if (oEntityDAClass != null)
	    {
		oEntityDAClass.Dispose_IDisposable();
	    }

	    if (oProviderDAClass != null)
	    {
		oProviderDAClass.Dispose_IDisposable();
	    }
	}
	return _oReturn;
    }

    /// <summary>
    /// This method remove aliases from filter and convert filter like to a filter supported with entity type classes.
    /// </summary>
    public String ParseFilterForClassInterface(String sFilterColumn, Object oFilterValue, String sFilterText)
    {
	String joiner = null;
	CAttribute attrib = null;
	String sColumnFilterText = "";
	String sFullFilterText = "";
	String sAttribSrc = "";
	String sAttribOper = "";
	String sAttribValue = "";
	String sNewLikeExpression = "";
	system.Text.StringBuilder sbExternalFilterText = null;
	system.Text.RegularExpressions.Regex oRegExp = null;
	Match oMatch = null;
	char cFirstValueChar = '\0';
	IEnumerator matchEnum = null;
	
	char[] quoteSeparator = null;
	Object[] likeArgs = null;
	system.IDisposable matchDisposable = null;
	sColumnFilterText = "";
	// The single-column condition is added only when a filter column is given and its attribute is
	// not excluded from the external source. A value produces "col = quoted value", and an empty
	// value produces "col IS NULL".
	if (!CUtil.isEmpty(sFilterColumn) && !m_oEntity.GetAttributeFromSource(sFilterColumn).get_ExcludeFromExternalSource())
	{
	    if (!CUtil.isEmpty(oFilterValue))
	    {
		sColumnFilterText = system.string.Concat(sColumnFilterText, system.string.Format("{0} = {1} ", sFilterColumn, CDAUtil.GetQuotedValue(oFilterValue)));
	    }
	    else
	    {
		sColumnFilterText = system.string.Concat(sColumnFilterText, system.string.Format("{0} IS NULL ", sFilterColumn));
	    }
	}
	// AND joins the two parts only when both are present, and Trim removes the outer spaces left
	// by empty parts. Example: "[Code] = 'A' " and "Qty > 2" give "[Code] = 'A'  AND Qty > 2".
	joiner = ((system.string.get_Length(sColumnFilterText) > 0 && system.string.get_Length(sFilterText) > 0) ? "AND" : "");
	sFullFilterText = system.string.Trim(system.string.Format("{0} {1} {2}", sColumnFilterText, joiner, sFilterText));
	//purge line breaks (avoid regex issues)
	sFullFilterText = system.string.Replace(sFullFilterText, "\r\n", "");
	
	// Replacements are made in a copy, while matches are taken from the unchanged text, so match
	// positions stay valid.
	sbExternalFilterText = new system.Text.StringBuilder(sFullFilterText);
	// '[]' and '"' around the column name are optional
	oRegExp = new Regex("(\\[?\"?(\\w+)\\]?\"?) ?(=|<>|!=|<|<=|>|>=| LIKE | is not ) ?(''|[0-9.,]+\\d+(?:\\.\\d+)?|'(?:[\\w\u00E1\u00E9\u00ED\u00F3\u00FA\u00C1\u00C9\u00CD\u00D3\u00DA\u00F1\u00D1@\\\"\u00BF?\u00A1!$%&\\(\\)\\+\\-\\*/\\.\\:;,=<> ]|'{2})+'|null)", new RegexOptions(25L));
	matchEnum = oRegExp.Matches(sFullFilterText).GetEnumerator();
	try
	{
	    while (matchEnum.MoveNext_IEnumerator())
	    {
		oMatch = (Match) matchEnum.get_Current_IEnumerator();
		// Skip matches that are inside a string literal
		quoteSeparator = new char[1];
		quoteSeparator[0] = '\'';
		// Example: the prefix "Name = 'a b" splits on apostrophes into 2 pieces, an even count, so
		// the match starts inside an open literal and is skipped. A count of 1 or 3 means the
		// quotes before the match are balanced.
		if ((system.string.Split(system.string.Substring(sFullFilterText, 0, oMatch.get_Index()), quoteSeparator).length % 2) != 1)
		{
		    continue;
		}
		// We have a keyword
		sAttribSrc = oMatch.get_Groups().get_Item(2).get_Captures().get_Item(0).get_Value();
		sAttribOper = system.string.Trim(oMatch.get_Groups().get_Item(3).get_Captures().get_Item(0).get_Value());
		sAttribValue = system.string.Trim(oMatch.get_Groups().get_Item(4).get_Captures().get_Item(0).get_Value());
		// The attribute is resolved by its source name, and it decides which of the three rewrites
		// below applies.
		attrib = m_oEntity.GetAttributeFromSource(sAttribSrc);
		//we better evaluate related entities
		if (attrib.get_IdRelatedEntity() > 0 && attrib.get_RelatedEntity().get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
		{
		    // When the attribute's related entity has a class-interface source, only = and <> with
		    // an integer value are accepted. The match is replaced by the key-attribute filter for
		    // that related instance, and the boolean tells equality from inequality.
		    if (system.string.op_Inequality_Boolean(sAttribOper, "=") && system.string.op_Inequality_Boolean(sAttribOper, "<>"))
		    {
			throw new CEntityManagerException(system.string.Format("Cannot use operand {0} when using filter in attributes with virtual related entity - filter text: {1}", sAttribOper, oMatch.get_Value()));
		    }
		    if (!CUtil.CanConvertToType(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("system.Int32")), sAttribValue))
		    {
			throw new CEntityManagerException(system.string.Format("Cannot use non integer values when using filter in attributes with virtual related entity - filter text: {0}", oMatch.get_Value()));
		    }
		    sbExternalFilterText.Replace(system.string.Trim(oMatch.get_Value()), CEMUtil.GetRelatedEntityKeyAttribFilterText(attrib, new system.Int32(system.Convert.ToInt32(sAttribValue)), system.string.op_Equality_Boolean(sAttribOper, "=")));
		}
		else
		{
		    // Make LIKE case-insensitive on case-sensitive databases
		    if (system.string.Compare(sAttribOper, "LIKE", true) == 0 && system.string.Equals(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("CaseSensitive"), "true"))
		    {
			// Take account sAttribValue starts with the separator '
			cFirstValueChar = system.string.get_Chars(sAttribValue, 1);
			// Example: for the value 'abc%' the checked character is a, giving ((Col LIKE 'A%' OR
			// Col LIKE 'a%') AND UPPER(Col) LIKE UPPER('abc%')), where Col is the external source
			// name.
			if (system.Char.IsLetter(cFirstValueChar))
			{
			    likeArgs = new Object[] {
				    attrib.get_ExternalSource(), new system.Char(system.Char.ToUpper(cFirstValueChar)), new system.Char(system.Char.ToLower(cFirstValueChar)), sAttribValue
				};
			    sNewLikeExpression = system.string.Trim(system.string.Format("(({0} LIKE '{1}%' OR {0} LIKE '{2}%') AND UPPER({0}) LIKE UPPER({3}))", likeArgs));
			}
			else
			{
			    likeArgs = new Object[] {
				    attrib.get_ExternalSource(), sAttribValue
				};
			    // When the value does not start with a letter, only the UPPER comparison is used.
			    sNewLikeExpression = system.string.Trim(system.string.Format("(UPPER({0}) LIKE UPPER({1}))", likeArgs));
			}
			sbExternalFilterText.Replace(system.string.Trim(oMatch.get_Value()), sNewLikeExpression);
		    }
		    else
		    {
			    // For an attribute excluded from the external source, the matched condition is
			    // removed from the text. Otherwise it is rewritten with the external source name,
			    // the operator and the value.
			    if(attrib.get_ExcludeFromExternalSource())
			    {
				sbExternalFilterText.Replace(system.string.Trim(oMatch.get_Value()), "");
			    }
			    else
			    {
				sbExternalFilterText.Replace(system.string.Trim(oMatch.get_Value()), system.string.Trim(system.string.Format("{0} {1} {2}", attrib.get_ExternalSource(), sAttribOper, sAttribValue)));
			    }
		    }
		}
	    }
	}
	finally
	{
	    matchDisposable = ((matchEnum instanceof system.IDisposable) ? (system.IDisposable) matchEnum : null);
	    if (matchDisposable != null)
	    {
		matchDisposable.Dispose_IDisposable();
	    }
	}
	// Matches that were skipped stay in the text exactly as written.
	return sbExternalFilterText.ToString();
    }

    /// <summary>
    /// Retrieve a list of entity objects of a specific entity.
    /// </summary>
    public CEntity[] InternalGetEntityList(String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib, boolean bFilterDisabled)
    {
	String sDummyDisplayAttrib = "";
	system.Data.DataTable dtEntities = null;
	CAttribute oAttribute = null;
	IEnumerator valueEnum = null;
	system.IDisposable valueDisposable = null;
	//It's neccesary to spec an display attribute (we use the first attribute as dummy display attribute)
	sDummyDisplayAttrib = "";
	// The first value in the attribute table serves as a placeholder display attribute, because
	// InternalGetDataTable requires one. With no attributes the name stays empty, and the id
	// branch then selects all columns.
	valueEnum = m_oEntity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
	try
	{
	    if (valueEnum.MoveNext_IEnumerator())
	    {
		oAttribute = (CAttribute) valueEnum.get_Current_IEnumerator();
		sDummyDisplayAttrib = oAttribute.get_Name();
	    }
	}
	finally
	{
	    valueDisposable = ((valueEnum instanceof system.IDisposable) ? (system.IDisposable) valueEnum : null);
	    if (valueDisposable != null)
	    {
		valueDisposable.Dispose_IDisposable();
	    }
	}
	// Only the surrogate key column of each row is used afterwards, inside
	// BuildEntityListFromTable.
	dtEntities = this.InternalGetDataTable(sDummyDisplayAttrib, -1, sFilterAttrib, -1, oFilterValue, sOrderAttrib, -1, sFilterText, "", -1);
	//Return an object list of entity type from DataTable
	return BuildEntityListFromTable(dtEntities, bFilterDisabled);
    }

    /// <summary>
    /// Retrieve a list of entity objects of a specific entity.
    /// </summary>
    public CEntity[] InternalGetEntityList(int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib, boolean bFilterDisabled)
    {
	int iDummyDisplayAttrib = 0;
	system.Data.DataTable dtEntities = null;
	CAttribute oAttribute = null;
	IEnumerator valueEnum = null;
	system.IDisposable valueDisposable = null;
	// -1 remains when the entity has no attributes, and InternalGetDataTable treats it as all
	// columns.
	iDummyDisplayAttrib = -1;
	valueEnum = m_oEntity.get_AttributesID().get_Values().GetEnumerator_IEnumerable();
	try
	{
	    if (valueEnum.MoveNext_IEnumerator())
	    {
		oAttribute = (CAttribute) valueEnum.get_Current_IEnumerator();
		iDummyDisplayAttrib = oAttribute.get_Id();
	    }
	}
	finally
	{
	    valueDisposable = ((valueEnum instanceof system.IDisposable) ? (system.IDisposable) valueEnum : null);
	    if (valueDisposable != null)
	    {
		valueDisposable.Dispose_IDisposable();
	    }
	}
	dtEntities = this.InternalGetDataTable("", iDummyDisplayAttrib, "", idFilterAttrib, oFilterValue, "", idOrderAttrib, sFilterText, "", -1);
	//Return an object list of entity type from DataTable
	return BuildEntityListFromTable(dtEntities, bFilterDisabled);
    }

    /// <summary>
    /// Build an entity list pass parameter of entities table.
    /// </summary>
    public CEntity[] BuildEntityListFromTable(system.Data.DataTable dtEntities, boolean bFilterDisabled)
    {
	CEntity[] _oReturn = null;
	CEntity[] arrFilteredEntity = null;
	CEntity[] arrEntity = null;
	int iEntityIdx = 0;
	DataRow drEntity = null;
	CEntity entityToAdd = null;
	IEnumerator rowEnum = null;
	system.IDisposable rowDisposable = null;
	// A null table gives an empty array rather than null.
	_oReturn = new CEntity[0];
	if (dtEntities != null)
	{
	    int n = (dtEntities.get_Rows().get_Count());
	    // The array is sized for every row, then trimmed below if some entities were filtered out.
	    arrEntity = new CEntity[n];
	    iEntityIdx = 0;
	    rowEnum = dtEntities.get_Rows().GetEnumerator();
	    try
	    {
		while (rowEnum.MoveNext_IEnumerator())
		{
		    drEntity = (DataRow) rowEnum.get_Current_IEnumerator();

		    // Each row becomes a full entity, loaded by the entity id and that row's surrogate key
		    // value, so there is one lookup per row.
		    entityToAdd = CEntityManager.GetEntity(m_oEntity.get_Id(), drEntity.get_Item(m_oEntity.get_SurrogateKey()));

		    // With bFilterDisabled false every entity is kept; with true, only entities whose
		    // get_Disabled is false are kept.
		    boolean bAddEntity = (!bFilterDisabled || (bFilterDisabled && !entityToAdd.get_Disabled()));

		    if (bAddEntity)
		    {
			arrEntity[iEntityIdx++] = entityToAdd;
		    }
		}

		// Example: 5 rows with 2 disabled entities and bFilterDisabled true leave iEntityIdx at 3,
		// so a new array of length 3 is returned. When nothing is filtered, the full array is
		// returned.
		if (n > iEntityIdx)
		{
		    arrFilteredEntity = new CEntity[iEntityIdx];
		    for (int i = 0; i < iEntityIdx; i++)
		    {
			arrFilteredEntity[i] = arrEntity[i];
		    }
		    _oReturn = arrFilteredEntity;
		}
		else
		{
		    _oReturn = arrEntity;
		}
	    }
	    finally
	    {
		rowDisposable = ((rowEnum instanceof system.IDisposable) ? (system.IDisposable) rowEnum : null);
		if (rowDisposable != null)
		{
		    rowDisposable.Dispose_IDisposable();
		}
	    }
	}
	return _oReturn;
    }

    /**
    * Get the array list of columns to localize
    */
    public ArrayList<String> GetColumnsToLocalize(DataTable dtData, String sDisplayColumn)
    {
	// Only parameter entities yield columns; for any other type the list stays empty.
	ArrayList<String> attribsToLocalize = new ArrayList<String>();

	if(m_oEntity.get_Type().value__ == EntityType.Parameter.value__)
	{
	    String sAttribName;
	    // Names are split on commas and trimmed. Each one is kept when the table has that column
	    // and its attribute is VarChar or Text.
	    String[] sAttributes = sDisplayColumn.split(",");
	    for (String sAttribName1 : sAttributes)
	    {
		sAttribName = sAttribName1;
		sAttribName = sAttribName.trim();
		if (!sAttribName.equalsIgnoreCase("*"))
		{
		    if (dtData.get_Columns().Contains(sAttribName))
		    {
			// The attribute is looked up with the same trimmed name used for the column test, so
			// these names must be both attribute names and column names.
			if (m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sAttribName).get_Type().value__ == EDataType.VarChar.value__ ||
				m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sAttribName).get_Type().value__ == EDataType.Text.value__)
			{
			    attribsToLocalize.add(sAttribName);
			}
		    }

		}
		else 
		{
		    // A "*" entry instead checks every attribute name of the entity against the table's
		    // columns. A list that holds "*" twice adds the names twice.
		    IEnumerator enumerator = m_oEntity.get_Attributes().get_Keys_IDictionary().GetEnumerator_IEnumerable();
		    while (enumerator.MoveNext_IEnumerator()) 
		    {
			Object key = enumerator.get_Current_IEnumerator();
			//Localize only string columns type
			String sKeyAttribName = system.Objectpeer.ToString(key);
			if (dtData.get_Columns().Contains(sKeyAttribName))
			{
			    if (m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sKeyAttribName).get_Type().value__ == EDataType.VarChar.value__ ||
				    m_oEntity.get_Attributes().get_Item_CAttributesHashTable(sKeyAttribName).get_Type().value__ == EDataType.Text.value__)
			    {
				attribsToLocalize.add(sKeyAttribName);
			    }
			}
		    }
		}
	    }
	}
	// The names appear in the order of the display list, or in the attribute table's key order for
	// "*".
	return attribsToLocalize;
    }
}
