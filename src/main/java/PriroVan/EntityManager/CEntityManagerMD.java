package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityContentType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.DA.CEntityDA;

import Vision.Util.String.CResources;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * Entity metadata facade: static helpers that read, check and create entity definitions; the only
 * instance state is the disposed flag.
 */
public class CEntityManagerMD extends Objectpeer implements IDisposable
{

	public static final String AN_iNET ="prirovan.entitymanager";


	public boolean m_bDisposed;

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/**
	 * Idempotent: a second call returns at once, and nothing else is released.
	 */
	public void Dispose()
	{
		if (this.m_bDisposed == true)
		{
			return;
		}

		this.m_bDisposed = true;
	}

	/**
	 * Loads every entity's full metadata, one CEntityManager.GetEntity call per row, so cost grows
	 * with the entity count. An empty catalog gives an empty array, not null.
	 */
	public static CEntity[] GetAllEntities()
	{
		DataTable dtEntIDs = null;
		CEntity[] arrEntities = null;
		int index = 0;
		DataRow drEntId = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposableEnumerator = null;

		// Try to get a datatable containing the IDs of all entities.
		// -----------------------------------------------------------
		try
		{
			// The ID table is disposed in the outer finally even when a GetEntity call throws
			// partway through the loop.
			dtEntIDs = CEntityManagerMD.GetAllEntitiesInfo();

			// Create an array of CEntities.
			// ------------------------------
			arrEntities = new CEntity[dtEntIDs.get_Rows().get_Count()];

			// Now load the array with complete entities's metadata.
			// ------------------------------------------------------
			index = 0;

			rowEnumerator = dtEntIDs.get_Rows().GetEnumerator();
			try
			{
				while (rowEnumerator.MoveNext_IEnumerator())
				{
					drEntId = (DataRow)rowEnumerator.get_Current_IEnumerator();
					// The array was sized from the same row count, so index never runs past its
					// end.
					arrEntities[index++] = CEntityManager.GetEntity(Convert.ToInt32(drEntId.get_Item("idEnt")));
				}
			}
			finally
			{
				// The enumerator is disposed only when it implements IDisposable, as in a C#
				// foreach.
				disposableEnumerator = rowEnumerator instanceof IDisposable ? (IDisposable)rowEnumerator : null;
				if (disposableEnumerator != null)
				{
					disposableEnumerator.Dispose_IDisposable();
				}
			}

			return arrEntities;
		}
		finally
		{
			if (dtEntIDs != null)
			{
				dtEntIDs.Dispose();
			}
		}
	}


	public static DataTable GetAllEntitiesInfo()
	{
		// "1=1" is an always-true filter, so every entity row is returned.
		return CEntityManagerMD.GetAllEntitiesInfo("1=1");
	}

	/**
	 * The filter is passed as a where clause, so it must be a valid condition in the data layer's
	 * query language.
	 */
	public static DataTable GetAllEntitiesInfo(String sWhereFilter)
	{
		DataTable dtEntities = null;
		DataColumn[] keyColumns = null;

		dtEntities = CEntityDA.GetAllEntitiesInfo(sWhereFilter);

		// Rename the table and detach it from its DataSet.
		// ------------------------------------------------------------------------------------
		dtEntities.set_TableName("ENTITY");
		// The table must leave its DataSet before it can be added to another DataSet. This line
		// assumes the data layer returned it inside one; otherwise get_DataSet() gives null and
		// this throws.
		dtEntities.get_DataSet().get_Tables().Remove(dtEntities);

		keyColumns = new DataColumn[1];
		keyColumns[0] = dtEntities.get_Columns().get_Item("idEnt");
		// Setting idEnt as the primary key lets callers find rows by id, and rows with duplicate
		// ids are rejected.
		dtEntities.set_PrimaryKey(keyColumns);

		return dtEntities;
	}

	public static DataTable GetAllAttributesInfo()
	{
		DataTable dtAttributes = null;
		DataColumn[] keyColumns = null;

		dtAttributes = CEntityDA.GetAllAttributesInfo();

		// Rename the table and detach it from its DataSet.
		// ------------------------------------------------------------------------------------
		dtAttributes.set_TableName("ATTRIB");
		// Same detach and key step as for entities, keyed by idAttrib.
		dtAttributes.get_DataSet().get_Tables().Remove(dtAttributes);

		// set the primary key.
		keyColumns = new DataColumn[1];
		keyColumns[0] = dtAttributes.get_Columns().get_Item("idAttrib");
		dtAttributes.set_PrimaryKey(keyColumns);

		return dtAttributes;
	}



	public static DataTable GetAllFactsInfo()
	{
		DataTable dtFacts = null;
		DataColumn[] keyColumns = null;

		dtFacts = CEntityDA.GetAllFactsInfo();

		// Rename the table and detach it from its DataSet.
		// ------------------------------------------------------------------------------------
		dtFacts.set_TableName("FACT");
		// Same detach and key step, keyed by idFact.
		dtFacts.get_DataSet().get_Tables().Remove(dtFacts);

		// set the primary key.
		keyColumns = new DataColumn[1];
		keyColumns[0] = dtFacts.get_Columns().get_Item("idFact");
		dtFacts.set_PrimaryKey(keyColumns);

		return dtFacts;
	}

	public static CEntityMD GetEmptyEntityMD()
	{
		return new CEntityMD();
	}

	public static CAttributeMD GetEmptyAttributeMD(CEntityMD oContainingEntity)
	{
		return new CAttributeMD(oContainingEntity);
	}

	public static CFactMD GetEmptyFactMD()
	{
		return new CFactMD();
	}


	public static CEntityMD GetEntityMD(int idEnt)
	{
		// Get the entity's metadata using the internal method.
		// ----------------------------------------------------
		return new CEntityMD("", idEnt);
	}

	/** 
	Gets the metadata of the entity with the given name.
	Returns:
	CEntityMD containing the entity's metadata.
	*/
	public static CEntityMD GetEntityMD(String sEntName)
	{
		return new CEntityMD(sEntName, -1);
	}

	public static CEntityMD CreateEntity(String sName, EntityType eType, String sSource)
	{
		// Defaults: identity key, no parent (-1), no surrogate key or display attribute, logged.
		// The entity is administrable only when its type is Parameter, which always passes the
		// check in InternalCreateEntity.
		return InternalCreateEntity(sName, "", "", eType, sSource, "", null, EntityKeyType.Identity, -1, "", eType.value__ == EntityType.Parameter.value__, CEMUtil.GetContentTypeFromEntityType(eType), true);
	}

	public static CEntityMD CreateEntity(String sName, String sDisplayName, EntityType eType, String sSource)
	{
		return InternalCreateEntity(sName, sDisplayName, "", eType, sSource, "", null, EntityKeyType.Identity, -1, "", eType.value__ == EntityType.Parameter.value__, CEMUtil.GetContentTypeFromEntityType(eType), true);
	}

	public static CEntityMD CreateEntity(String sName, String sDisplayName, String sDescription, EntityType eType, String sSource, String sSurrogateKey, EntityKeyType eKeyType, int idParentEntity, String sDisplayAttrib)
	{
		return InternalCreateEntity(sName, sDisplayName, sDescription, eType, sSource, sSurrogateKey, null, eKeyType, idParentEntity, sDisplayAttrib, eType.value__ == EntityType.Parameter.value__, CEMUtil.GetContentTypeFromEntityType(eType), true);
	}

	public static CEntityMD CreateEntity(String sName, String sDisplayName, String sDescription, EntityType eType, String sSource, String sEntityKeySource, String sSurrogateKey, EntityKeyType eKeyType, int idParentEntity, String sDisplayAttrib)
	{
		// Unlike the other overloads, this one forwards sEntityKeySource instead of null.
		return InternalCreateEntity(sName, sDisplayName, sDescription, eType, sSource, sSurrogateKey, sEntityKeySource, eKeyType, idParentEntity, sDisplayAttrib, eType.value__ == EntityType.Parameter.value__, CEMUtil.GetContentTypeFromEntityType(eType), true);
	}


	/** 
	Checks if an entity alredy exists.
	Parameters:
	iIdEnt:Id of the entity.
	Returns:
	A boolean value that indicates if the entity alredy exists.
	*/
	public static boolean ExistsEntity(int iIdEnt)
	{
		boolean bResp = false;
		CEntityMD oEntityMD = null;

		bResp = false;
		oEntityMD = null;

		try
		{
			// An entity counts as existing when construction by id succeeds. A failed construction
			// is caught here, so the method returns false.
			oEntityMD = new CEntityMD("", iIdEnt);
			bResp = true;
		}
		catch (Exception e)
		{
			bResp = false;
		}
		finally
		{
			if (oEntityMD != null)
			{
				oEntityMD.Dispose();
			}
		}

		return bResp;
	}


	public static boolean ExistsEntity(String sName)
	{
		// Entity ids are positive; a result of zero or less means no entity has that name.
		return CEntityDA.GetEntityIdByName(sName) > 0;
	}


	/** 
	Returns a DataSet containing the assemblies, classes, systems and providers,
	with the primary key of each table set.
	Returns:
	DataSet filled with the assembly info.
	*/
	public static DataSet GetAssembliesInfo()
	{
		DataSet dsAssemblies = null;
		DataTable dtAssemblies = null;
		DataTable dtClasses = null;
		DataTable dtSystems = null;
		DataTable dtProviders = null;
		DataColumn[] assembliesKey = null;
		DataColumn[] classesKey = null;
		DataColumn[] systemsKey = null;
		DataColumn[] providersKey = null;

		// The DataSet must contain the ASSEMBLY, ASSEMBLYCLASS, SYSTEM and PROVIDER tables. If one
		// is absent, the key setup below fails.
		dsAssemblies = CEntityDA.GetAssembliesAndClassesAndSystems();

		dtAssemblies = dsAssemblies.get_Tables().get_Item("ASSEMBLY");
		dtClasses = dsAssemblies.get_Tables().get_Item("ASSEMBLYCLASS");
		dtSystems = dsAssemblies.get_Tables().get_Item("SYSTEM");
		dtProviders = dsAssemblies.get_Tables().get_Item("PROVIDER");

		assembliesKey = new DataColumn[1];
		assembliesKey[0] = dtAssemblies.get_Columns().get_Item("idAssembly");
		dtAssemblies.set_PrimaryKey(assembliesKey);

		classesKey = new DataColumn[1];
		classesKey[0] = dtClasses.get_Columns().get_Item("idClass");
		dtClasses.set_PrimaryKey(classesKey);

		systemsKey = new DataColumn[1];
		systemsKey[0] = dtSystems.get_Columns().get_Item("idSystem");
		dtSystems.set_PrimaryKey(systemsKey);

		providersKey = new DataColumn[1];
		providersKey[0] = dtProviders.get_Columns().get_Item("idProvider");
		dtProviders.set_PrimaryKey(providersKey);

		return dsAssemblies;
	}


	/**
	 * Creates the physical tables, registers the metadata and returns an in-memory CEntityMD.
	 * Nothing here rolls back tables already created if a later step throws.
	 */
	public static CEntityMD InternalCreateEntity(String sName, String sDisplayName, String sDescription, EntityType eType, String sSource, String sSurrogateKey, String sEntityKeySource, EntityKeyType eKeyType, int idParentEntity, String sDisplayAttrib, boolean bAdministrable, EntityContentType eContentType, boolean bLogged)
	{
		String parameterKeyColumn = null;
		boolean parameterColumnsAdded = false;
		String surrogateKeyName = null;
		String sClosedItemsTable = "";
		int idEnt = 0;
		CEntityMD oEntMD = null;

		// Check parameters.
		// -----------------
		if (string.get_Length(sName) == 0)
		{
			throw new CEntityManagerException(CResources.GetResourceString("CEntityManagerMD_InvalidParam", "CEntityManager - Invalid parameters."));
		}

		// Check the administrable vs entity type.
		// ----------------------------------------
		if (bAdministrable && eType.value__ != EntityType.Parameter.value__)
		{
			throw new CEntityManagerException(CResources.GetResourceString("CEntityManagerMD_Administrable", "CEntityManager - Only parameter entities can be administrable."));
		}

		// If there is no source table, then is the same as the name.
		// -----------------------------------------------------------
		sSource = (string.get_Length(sSource) <= 0 ? sName : sSource);
		sDisplayName = (string.get_Length(sDisplayName) <= 0 ? null : sDisplayName);
		sSurrogateKey = (string.get_Length(sSurrogateKey) <= 0 ? null : sSurrogateKey);

		// Call the CEntityDA class to perform metadata creation at the database level.
		// ------------------------------------------------------------------------------
		if (!CEntityDA.ExistsEntity(sName, sSource)) // ensures that metadata doesn't alredy exists.
		{
			// Type value 0 also needs a closed-items table, created before the main table. The
			// check that the name is free comes first, so an existing table is never overwritten.
			if (eType.value__ == EntityType.Application.value__)
			{
				// Check that the closed items table name is available.
				// -----------------------------------------------------
				sClosedItemsTable = CEMUtil.GetClosedItemsTable(sSource, eType);
				if (CEntityDA.ExistsTable(sClosedItemsTable))
				{
					throw new CEntityManagerException(CResources.GetResourceString("CEntityManagerMD_ClosedItems", "CEntityManager - Closed items table already exists."));
				}

				// Create the closed items table.
				// -----------------------------------------------------------------------------------------
				CEntityDA.CreateEntityTable(sClosedItemsTable, sSurrogateKey, eKeyType);
			}

			// Now create the entity table for the source.
			// ------------------------------------------------------------------
			CEntityDA.CreateEntityTable(sSource, sSurrogateKey, eKeyType);

			// Add the parameter columns for this entity.
			// --------------------------------------------
			if (eType.value__ == EntityType.Parameter.value__)
			{
				if (!CUtil.isEmpty(sSurrogateKey))
				{
					parameterKeyColumn = sSurrogateKey;
				}
				else
				{
					// With no surrogate key, the key column defaults to "id" plus the source; for
					// example, source "Country" gives "idCountry". Line 442 repeats this rule and
					// must stay consistent with it.
					parameterKeyColumn = "id" + sSource;
				}

				parameterColumnsAdded = CEntityDA.AddParameterColumnsToEntityTable(sSource, sSource, parameterKeyColumn, false);

			} // if

			// Register the entity's metadata.
			// ---------------------------------------------------------
			idEnt = CEntityDA.AddEntityMetadata(sName, sDisplayName, sDescription, eType, sSource, EntitySourceType.DBTable, sSurrogateKey, idParentEntity, sDisplayAttrib, bAdministrable, eContentType, bLogged);

			// Ensure standard names for the entity's table constraints.
			// ---------------------------------------------------------
			CEntityDA.SetStandardNamesToEntityTableConstraints(sSource);

			// Now load the created entity metadata values in the return entity metadata object.
			// ----------------------------------------------------------------------------------
			oEntMD = new CEntityMD();
			oEntMD.set_InternalId(idEnt);
			oEntMD.set_Name(sName);
			oEntMD.set_DisplayName(sDisplayName);
			oEntMD.set_Description(sDescription);
			oEntMD.set_Type(eType);
			oEntMD.set_Source(sSource);
			oEntMD.set_SourceType(EntitySourceType.DBTable);
			surrogateKeyName = (sSurrogateKey != null && string.get_Length(sSurrogateKey) > 0) ? sSurrogateKey : "id" + sSource;
			oEntMD.set_SurrogateKey(surrogateKeyName);
			oEntMD.set_InternalSurrogateKeyType(eKeyType);
			oEntMD.set_DisplayAttrib(sDisplayAttrib);
			oEntMD.set_IdParentEntity(idParentEntity);

			// Set the rest of the values.
			// ----------------------------
			oEntMD.set_InternalChanged(false);
			oEntMD.set_Administrable(bAdministrable);
			oEntMD.set_Logged(bLogged);
			oEntMD.set_ContentType(eContentType);
			oEntMD.set_sEntityKeySource(sEntityKeySource);

			return oEntMD;
		}
		else 
		{
			// Exists its metadata.
			// ----------------------
			throw new CEntityManagerException(CResources.GetResourceString("CEntityManagerMD_AlreadyExists", "CEntityManager - Entity alredy exists."));
		}
	}

}
