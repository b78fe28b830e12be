/*
 * Keeps the entities on the right side of a fact in three places: a key DataTable that decides
 * membership and count, the base sorted map from key to entity that is filled as entities are
 * requested, and a cached DataTable of full entity rows that is loaded on demand. Key lookups,
 * index lookups, enumeration and Remove pass keys through GetTypedKey, and entities are fetched
 * through CEntityManager.GetEntity. Add and Remove first write through the fact, then update the
 * key table, the cached rows and the map. Every GetDataTable overload goes to
 * InternalGetDataTable, which reloads only when VerifyFilter sees changed arguments or nothing is
 * cached yet. Single-multiple facts reject Add and Remove, and they are read by the left entity
 * key instead of a key list.
 */
package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;

import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityKeyType;
import Vision.DA.CDAUtil;
import Vision.Util.String.CResources;

import java.io.Serializable;

import system.ArgumentException;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.string;



public class CEntitiesList extends SortedList   implements Serializable {

public static final String AN_iNET = "prirovan.entitymanager";

	/**
	 * Fact whose right entity type every member must have. It is null only after the parameterless
	 * constructor: then get_Item_CEntitiesList serves only entries already in the map, and the
	 * methods that test it throw 'Entity list not set'.
	 */
	public CFact m_oFact ;

	/**
	 * Holds one row per member key, with the key in column 0. Its row count is the list's Count,
	 * and Exists and the key lookup search it, so an entity is a member before it is ever loaded
	 * into the map.
	 */
	public DataTable m_dtEntitiesIDs ;

	/**
	 * Full rows of the members as last loaded by InternalGetDataTable. It stays null until the
	 * first GetDataTable call, and once present Add and Remove keep it in step.
	 */
	public DataTable m_dtEntities ;

	/**
	 * These fields hold the filter and order arguments of the last load; VerifyFilter compares new
	 * arguments against them to decide whether m_dtEntities must be reloaded.
	 */
	public String m_sFilterAttrib  ;

	public int m_idFilterAttrib  ;

	public Object m_oFilterValue  ;

	public String m_sFilterText  ;

	public String m_sOrderAttrib  ;

	public int m_idOrderAttrib  ;


	public CEntitiesList () {
	}


	/**
	 * Requires both a fact and its key table, and sizes the map's capacity from the key count, so
	 * a table with 4 key rows starts Capacity at 4.
	 */
	public CEntitiesList (CFact oFact, DataTable dtEntitiesIDs) {

		String sEmptyText = "";
		String sFilterAttribInit = "";
		int iFilterAttribInit = 0;

		if (oFact == null)
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_InvalidFact",
				"CEntitiesList - Fact object invalid."));

		else
			m_oFact = oFact ;

		if (dtEntitiesIDs == null)
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_IdsInvalid",
				"CEntitiesList - Entities IDs datatable invalid."));

		else
			m_dtEntitiesIDs = dtEntitiesIDs ;

		this.set_Capacity(dtEntitiesIDs.get_Rows().get_Count());

		// The stored filter state becomes empty text, -1 ids and a null value, the same arguments
		// the parameterless GetDataTable forwards. So VerifyFilter reports no change on that call,
		// and the first load happens only because m_dtEntities is still null.
		sFilterAttribInit = sEmptyText = m_sOrderAttrib = sEmptyText;
				m_sFilterText = sEmptyText;
			m_sFilterAttrib = sFilterAttribInit;
		iFilterAttribInit = -1;
			m_idOrderAttrib = iFilterAttribInit;
		m_idFilterAttrib = iFilterAttribInit;
			m_oFilterValue = null;
	}


	/**
	 * With a fact set, the typed key must appear in the key table; the entity is fetched through
	 * CEntityManager and stored in the map on first access, so later calls return the stored
	 * instance. Without a fact, only entries already in the map are found.
	 */
	public CEntity get_Item_CEntitiesList(Object oKey) {

		Object oTypedKey = null;
		CEntity oNew = null;

		if (m_oFact != null)
		{
			oTypedKey = this.GetTypedKey(oKey);

			if (!m_dtEntitiesIDs.get_Rows().Contains(oTypedKey))
				throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotFoundList",   
					"CEntitiesList - Entity not found in internal list."));

			else
			{
				if (super.get_Item(oTypedKey) == null)
				{
					oNew = CEntityManager.GetEntity(m_oFact.get_IdRightEntity(), oTypedKey);
					super.Add(oTypedKey, oNew);
				}

				return (CEntity)super.get_Item(oTypedKey);
			}

		}

		else
		{
			if (super.get_Item(oKey) != null)
			{
				return (CEntity)super.get_Item(oKey);
			}
			else
				throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotFound",  
					"CEntitiesList - Entity not found."));
		}

	}


	/**
	 * Redirects the base positional read to the key table.
	 */
	public Object GetByIndex(int index) {
		return this.GetByIndex_CEntitiesList(index);
	}		
	/**
	 * Index i reads the key in column 0 of key-table row i, so positions follow the key table
	 * rather than the map's sorted order. Capacity is the upper bound, and the entity is fetched
	 * and stored on first access as in get_Item_CEntitiesList.
	 */
	public CEntity GetByIndex_CEntitiesList(int index) {

		Object oKey = null;
		CEntity oNew = null;

		if (m_oFact == null)
		{
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotSet",  
				"CEntitiesList - Entity list not set."));
		}
		else if (index < 0 || index > this.get_Capacity() - 1)
		{
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotFoundList",    
				"CEntitiesList - Entity not found in internal list."));
		}

		else
		{
			oKey = this.GetTypedKey(m_dtEntitiesIDs.get_Rows().get_Item(index).get_Item(0));

			if (super.get_Item(oKey) == null)
			{
				oNew = CEntityManager.GetEntity(m_oFact.get_IdRightEntity(), oKey);
				super.Add(oKey, oNew);
			}

			return (CEntity)super.get_Item(oKey);
		}

	}


	public Object GetDataTableObj() {
		return this.GetDataTable();
	}


	/**
	 * Every overload returns a copy from InternalGetDataTable; arguments an overload does not take
	 * are forwarded as empty text or -1, and this one also passes false for bFillSchema.
	 */
	public DataTable GetDataTable() {
		return this.InternalGetDataTable("", -1, (Object)null, "", "", -1, false);
	}


		public DataTable GetDataTable(boolean bFillSchema) {
		return this.InternalGetDataTable("", -1, (Object)null, "", "", -1, bFillSchema);
	}


	/**
	 * Passing a value with an empty attribute name can end in the 'Filter value without filter
	 * attribute' exception when a reload happens.
	 */
	public DataTable GetDataTable(String sFilterAttrib, Object oFilterValue, boolean bFillSchema) {
		return this.InternalGetDataTable(sFilterAttrib, -1, oFilterValue, "", "", -1, bFillSchema);
	}

	public DataTable GetDataTable(int idFilterAttrib, Object oFilterValue, boolean bFillSchema) {
		return this.InternalGetDataTable("", idFilterAttrib, oFilterValue, "", "", -1, bFillSchema);
	}

	public DataTable GetDataTable(String sFilterText, boolean bFillSchema) {
		return this.InternalGetDataTable("", -1, (Object)null, sFilterText, "", -1, bFillSchema);
	}

	public DataTable GetDataTable(String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib, boolean bFillSchema) {
		return this.InternalGetDataTable(sFilterAttrib, -1, oFilterValue, sFilterText, sOrderAttrib, -1, bFillSchema);
	}

	public DataTable GetDataTable(int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib, boolean bFillSchema) {
		return this.InternalGetDataTable("", idFilterAttrib, oFilterValue, sFilterText, "", idOrderAttrib, bFillSchema);
	}

	/**
	 * Fetches the entity for the key through CEntityManager and hands it to Add(CEntity, int); -1
	 * stands in for idUser when none is given.
	 */
	public boolean Add(Object oNewEntityKeyValue) {
		return this.Add(oNewEntityKeyValue, -1);
	}

	public boolean Add(Object oNewEntityKeyValue, int idUser) {
		CEntity oNewEntity = null;
		boolean bAdd = false;

		oNewEntity = CEntityManager.GetEntity(m_oFact.get_RightEntity().get_Id(), oNewEntityKeyValue);
		bAdd = this.Add(oNewEntity, idUser);
		if (!bAdd)
			oNewEntity.Dispose();

		return bAdd;
	}


	public boolean Add(CEntity oNewEntity) {
		return this.Add(oNewEntity, -1);
	}


		/**
		 * Checks, in this order, that the fact is set, that it is not single-multiple, that the
		 * entity has the fact's right entity id and a surrogate key, and that the key is not yet
		 * in the key table. Each failure throws, so a completed call returns true.
		 */
		public boolean Add(CEntity oNewEntity, int idUser) {

		DataRow drNewEntity = null;
		DataRow drChildEntRow = null;
		DataColumn dcAttrib = null;

		Object[] arrNewKey = null;
		IEnumerator enumColumns = null;
		IDisposable disposableColumns = null;

		if (m_oFact == null)
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotSet",  
				"CEntitiesList - Entity list not set."));

		// relation type Single_Multiple: single-multiple fact
		else if (m_oFact.get_RelationType().value__ == FactRelationType.Single_Multiple.value__)
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_AddDelForbidden",   
				"CEntitiesList - Adding to or deleting entities from a single-multiple fact is forbidden."));

		else if (oNewEntity.get_Id() != m_oFact.get_IdRightEntity() || oNewEntity.get_SurrogateKeyValue() == null)
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_AddInvalid",  
				"CEntitiesList - Entity to add invalid."));

		else if (this.Exists(oNewEntity.get_SurrogateKeyValue()))
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_Already",  
				"CEntitiesList - Entity already present in fact."));

		else
		{
			// The fact records the link first, so if that call throws, the key table, cached rows
			// and map are left untouched.
			m_oFact.AddEntityToTable(oNewEntity.get_SurrogateKeyValue(), idUser);

			arrNewKey = new Object[1];
			arrNewKey[0] = oNewEntity.get_SurrogateKeyValue();
			m_dtEntitiesIDs.get_Rows().Add(arrNewKey);

			// When rows are already cached, each cached column is copied from the entity's first
			// data row into a new row. The next GetDataTable call with unchanged arguments then
			// includes the entity without a reload.
			if (m_dtEntities != null)
			{

				drNewEntity = oNewEntity.GetDataTable().get_Rows().get_Item(0);
				drChildEntRow = m_dtEntities.NewRow();


				enumColumns = m_dtEntities.get_Columns().GetEnumerator();
				try {
					while (enumColumns.MoveNext_IEnumerator()) {
						dcAttrib =(DataColumn)enumColumns.get_Current_IEnumerator();

						drChildEntRow.set_Item(dcAttrib.get_ColumnName(), drNewEntity.get_Item(dcAttrib.get_ColumnName()));
					}
				}

				finally {
					disposableColumns=enumColumns instanceof IDisposable ? (IDisposable)enumColumns : null;
					if (disposableColumns != null) {
						disposableColumns.Dispose_IDisposable();
					}
				}

				m_dtEntities.get_Rows().Add(drChildEntRow);
			}

			
			super.Add(oNewEntity.get_SurrogateKeyValue(), oNewEntity);

			// Capacity grows by one per add; GetByIndex_CEntitiesList uses it as its index bound.
			this.set_Capacity(this.get_Capacity() + 1);

			return true;
		}

	}


	public boolean Remove(CEntity oEntityToDelete, int idUser) {   
		return this.Remove(oEntityToDelete.get_SurrogateKeyValue(), idUser);
	}

	public boolean Remove_CEntitiesList(Object oEntityToDeleteKeyValue) {   
		return this.Remove(oEntityToDeleteKeyValue, -1);
	}

		/**
		 * The key is typed first; then the same fact and single-multiple checks as Add apply, and
		 * the key must be in the key table. The fact deletes the link before any local state
		 * changes.
		 */
		public boolean Remove(Object oEntityToDeleteKeyValue, int idUser) {

		Object oDeleteKeyValueTyped = null;

		oDeleteKeyValueTyped = this.GetTypedKey(oEntityToDeleteKeyValue);

		if (m_oFact == null)
		{
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotSet",  
					"CEntitiesList - Entity list not set."));
		}

		// relation type Single_Multiple: single-multiple fact
		else if (m_oFact.get_RelationType().value__ == FactRelationType.Single_Multiple.value__)
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_AddDelForbidden",    
				"CEntitiesList - Adding to or deleting entities from a single-multiple fact is forbidden."));

		else if (!this.Exists(oDeleteKeyValueTyped))
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotInFact",  
				"CEntitiesList - Entity not found in fact."));

		else
		{
			m_oFact.DeleteEntityFromTable(oDeleteKeyValueTyped, idUser);

			m_dtEntitiesIDs.get_Rows().Remove(m_dtEntitiesIDs.get_Rows().Find(oDeleteKeyValueTyped));

			// Find works on the cached table because InternalGetDataTable makes its first column
			// the primary key; the cached row is removed only if it is present.
			if (m_dtEntities != null && m_dtEntities.get_Rows().Find(oDeleteKeyValueTyped) != null)
				m_dtEntities.get_Rows().Remove(m_dtEntities.get_Rows().Find(oDeleteKeyValueTyped));

			// The map entry exists only if the entity was loaded, and Capacity is lowered only
			// when that entry is removed.
			if (super.get_Count() > 0 && super.ContainsKey(oDeleteKeyValueTyped))
			{
				super.Remove(oDeleteKeyValueTyped);
				this.set_Capacity(this.get_Capacity() - 1);
			}

			return true;
		}

	}


	public boolean Exists(CEntity oEntity) {
		return this.Exists(oEntity.get_SurrogateKeyValue());
	}


	/**
	 * Membership is judged by the key table alone, so an entity that was never loaded still
	 * exists.
	 */
	public boolean Exists(Object oEntityKeyValue) {
		return m_dtEntitiesIDs.get_Rows().Contains(this.GetTypedKey(oEntityKeyValue));
	}


	/**
	 * Returns the enumerator built by GetEnumerator_CEntitiesList over the refreshed map, cast to
	 * a dictionary enumerator.
	 */
	@Override
	public IDictionaryEnumerator GetEnumerator() {
		return (IDictionaryEnumerator)this.GetEnumerator_CEntitiesList();
	}

	
	/**
	 * Walks every key-table row, reads the key from the column named by the right entity's
	 * surrogate key and fetches the entity through CEntityManager, replacing any instance already
	 * in the map. Enumeration therefore touches every member and yields them in the map's sorted
	 * key order.
	 */
	public IEnumerator GetEnumerator_CEntitiesList() {

		DataRow drChild = null;
		Object oTypedKey = null;
		CEntity oChild = null;
		IEnumerator enumRows = null;
		IDisposable disposableRows = null;

		enumRows = m_dtEntitiesIDs.get_Rows().GetEnumerator();

		try {
			while (enumRows.MoveNext_IEnumerator()) {
				drChild =(DataRow)enumRows.get_Current_IEnumerator();
		
				oTypedKey = this.GetTypedKey(drChild.get_Item(m_oFact.get_RightEntity().get_SurrogateKey()));
				oChild = CEntityManager.GetEntity(m_oFact.get_IdRightEntity(), oTypedKey);
		
				// Contains tests the map's keys, so a new key is added and an existing entry is
				// overwritten.
				if (!this.Contains(oTypedKey))
					super.Add(oTypedKey, oChild);
				else
					super.set_Item(oTypedKey, oChild);
			}
		}
		finally {
			disposableRows=enumRows instanceof IDisposable ? (IDisposable)enumRows : null;
			if (disposableRows != null) {
				disposableRows.Dispose_IDisposable();
			}
		}	
		

		return super.get_Values().GetEnumerator_IEnumerable();
	}


	/**
	 * Counts key-table rows, so members that have never been loaded into the map are included.
	 */
	@Override
	public int get_Count() {
		return m_dtEntitiesIDs.get_Rows().get_Count();
	}


	/**
	 * Reloads the rows only when VerifyFilter reports changed arguments or nothing is cached;
	 * otherwise it returns the cached rows. bFillSchema is not among the compared arguments, so a
	 * call that differs only in bFillSchema gets the cached rows.
	 */
	public DataTable InternalGetDataTable(String sFilterAttrib, int idFilterAttribute, Object oFilterValue, String sFilterText, String sOrderAttrib, int idOrderAttribute, boolean bFillSchema) {

		String sIDsList = "";
		String sNewFilterText = "";
		String[] arrIDs = null;
		String[] arrDefaultIDs = null;
		int iIDIndex = 0;
		DataRow drID = null;

		boolean bFilterSet = false;
		IEnumerator enumIDs = null;
		IDisposable disposableIDs = null;

		if (m_oFact == null)
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_NotSet",   
				"CEntitiesList - Entity list not set."));

		else
		{
			bFilterSet = VerifyFilter(sFilterAttrib, idFilterAttribute, oFilterValue, sFilterText, sOrderAttrib,       
			idOrderAttribute);

			if (bFilterSet || m_dtEntities == null)
			{
				sIDsList = "";
				sNewFilterText = sFilterText;
				// single-multiple fact: filter by the left entity key instead of an ID list
				if (m_oFact != null && m_oFact.get_RelationType().value__ == FactRelationType.Single_Multiple.value__)
				{
					// With sFilterText x > 1 and left key 5, this gives '<attribute source column>
					// = <quoted 5> AND (x > 1)'. The column belongs to the right entity attribute
					// looked up by the fact's source, and the key list stays empty.
					sNewFilterText = string.Concat(string.Format("{0} = {1}", m_oFact.get_RightEntity().get_Attributes().get_Item_CAttributesHashTable(m_oFact.get_Source()).get_Source(), CDAUtil.GetQuotedValue(m_oFact.get_LeftEntity().get_SurrogateKeyValue())), string.get_Length(sFilterText) <= 0 ? "" : string.Concat(" AND (", sFilterText, ")"));
				}
				else
				{
					
					if (m_dtEntitiesIDs.get_Rows().get_Count() > 0)
					{
						arrIDs = new String[m_dtEntitiesIDs.get_Rows().get_Count()];

						iIDIndex = 0;
						enumIDs = m_dtEntitiesIDs.get_Rows().GetEnumerator();
						try {
							while (enumIDs.MoveNext_IEnumerator()) {
								drID =(DataRow)enumIDs.get_Current_IEnumerator();
		
								// String keys are quoted in the ID list
								arrIDs[iIDIndex++] = (m_oFact.get_RightEntity().get_SurrogateKeyType().value__ != EntityKeyType.String.value__) ? Objectpeer.ToString(drID.get_Item(0)) : string.Concat("'", Objectpeer.ToString(drID.get_Item(0)), "'");		 
									
							}
						}
						finally {
							disposableIDs=enumIDs instanceof IDisposable ? (IDisposable)enumIDs : null;
							if (disposableIDs != null) {
								disposableIDs.Dispose_IDisposable();
							}
						}
					}
					else
					{
						// An empty key table yields the list -1 rather than an empty list.
						arrDefaultIDs = new String[1];
						arrDefaultIDs[0] = "-1";
						arrIDs = arrDefaultIDs;
					}

					// Each key row gives one item, so keys 3 and 7 give 3,7, while String keys a
					// and b give 'a','b'.
					sIDsList = string.Join(",", arrIDs);				
				}
					
				m_oFact.get_RightEntity().set_FillSchema(bFillSchema);
				// The database read is forced only for source type ClassInterface and is reset to false after
				// the load.
				m_oFact.get_RightEntity().get_TableManager().set_ForceDataTableFromDB(m_oFact.get_RightEntity().get_SourceType().value__ == EntitySourceType.ClassInterface.value__);
				// The name-based read wins over the id-based one: a filter name with a value, or
				// an order name, selects it even when ids are also given. Ids count only when
				// above 0.
				if (string.get_Length(sFilterAttrib) > 0 && oFilterValue != null || string.get_Length(sOrderAttrib) > 0)
					m_dtEntities = m_oFact.get_RightEntity().GetDataTableFromList("*", sIDsList, sFilterAttrib, oFilterValue, sNewFilterText, sOrderAttrib);

				else if (idFilterAttribute > 0 && oFilterValue != null || idOrderAttribute > 0)
					m_dtEntities = m_oFact.get_RightEntity().GetDataTableFromList(0, sIDsList, idFilterAttribute, oFilterValue, sNewFilterText, idOrderAttribute);

				else
				{
					// When neither a filter name nor a filter id is given, a non-null filter value
					// is rejected before any read.
					if (oFilterValue != null)
					{
						throw new CEntityManagerException(CResources.GetResourceString("CEntitiesList_GetDataTable",    
						"CEntitiesList - Invalid GetDataTable() call"), new ArgumentException(                                                                                                                                                                              
						string.Format("Filter value without filter attribute: {0}.", oFilterValue)));                     
					}

					m_dtEntities = m_oFact.get_RightEntity().GetDataTableFromList("*", sIDsList, "", (Object)null, sNewFilterText, "");
				}

				m_oFact.get_RightEntity().get_TableManager().set_ForceDataTableFromDB(false);

				// Making the first column the primary key lets Remove locate cached rows with
				// Find.
				m_dtEntities.get_Constraints().Clear();
				m_dtEntities.get_Constraints().Add(string.Concat("PK_", m_dtEntities.get_TableName()),
				m_dtEntities.get_Columns().get_Item(0),true);
			}

			// A copy is returned, so callers' changes do not reach the cache that Add and Remove
			// keep in step.
			return m_dtEntities.Copy();			
		}

	}


		/**
		 * Compares all six arguments with the stored ones and, when any differs, stores all six
		 * and returns true. For example, after GetDataTable(), a call with filter name Name and
		 * value x differs in both and triggers a reload. The new state is stored before the load
		 * runs.
		 */
		public boolean VerifyFilter(String sFilterAttrib, int idFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib, int idOrderAttrib) {    

		boolean bChanged = false;
		boolean bNew = false;

		if (string.op_Inequality_Boolean(sFilterAttrib, m_sFilterAttrib) || idFilterAttrib != m_idFilterAttrib || !Objectpeer.op_Equals(oFilterValue, m_oFilterValue) || string.op_Inequality_Boolean(sFilterText, m_sFilterText) || string.op_Inequality_Boolean(sOrderAttrib, m_sOrderAttrib)) {
			bChanged = true;
		}
		else {
			bChanged = (idOrderAttrib != m_idOrderAttrib) ? true : false;
		}
		bNew = bChanged;

		if (bNew)
		{
			m_sFilterAttrib = sFilterAttrib;
			m_idFilterAttrib = idFilterAttrib;
			m_oFilterValue = oFilterValue;
			m_sFilterText = sFilterText;

			m_sOrderAttrib = sOrderAttrib;
			m_idOrderAttrib = idOrderAttrib;								
		}

		return bNew;
	}


	/**
	 * Passes the key through CEMUtil.CheckEntityKeyType with the right entity's surrogate key type
	 * and id; lookup, indexing, removal and enumeration all send keys through here.
	 */
	public Object GetTypedKey(Object oKey) {
		return CEMUtil.CheckEntityKeyType(m_oFact.get_RightEntity().get_SurrogateKeyType(), oKey, m_oFact.get_RightEntity().get_Id());
	}


}
