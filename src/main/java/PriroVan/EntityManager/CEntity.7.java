package PriroVan.EntityManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityLocation;
import PriroVan.Defs.EntitySourceType;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.CEntityClassInterfaceException;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;

import system.ArgumentNullException;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Xml.XmlDocument;
import system.exception;
import system.string;

/**
 * Base for an entity instance. Attribute and fact metadata sit in by-name and by-id tables, key
 * info is split between this instance and m_EntitySharedMD, and loaded values come from
 * m_dtAttribValues.
 */
public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable
{
	public CEntitySharedMD m_EntitySharedMD;

	public EntityLocation m_eEntLocation = new EntityLocation();

	public Object m_oSurrogateKeyValue;

	public boolean m_bDisabled;

	public boolean m_bOldDisabled;

	// Flag: Entity instance is empty. Changes to false when first attribute value is set.
	public boolean m_bEmptyInstance;

	public CAttributesHashTable m_htAttributes;

	public CAttributesHashTable m_htAttributesID;

	public CFactsHashTable m_htFacts;

	public CFactsHashTable m_htFactsID;

	public CAttribute[] m_arrKeyAttribs;

	public CAttribute[] m_arrBizKeyAttribs;

	public DataTable m_dtAttribValues;

	// *****************************************************************************************************************
	// / Gets the Entity metadata information
	// *****************************************************************************************************************
	public void GetAttributesMetaData()
	{
		DataTable dtAttribIds = null;
		system.Text.StringBuilder sbColList = null;
		boolean bKeyFound = false;
		DataRow drAttrib = null;
		CAttribute oAttr = null;
		IEnumerator attribEnumerator = null;
		IDisposable attribDisposable = null;

		try
		{
			dtAttribIds = CEntityDA.GetEntityAttributes(get_Id(), get_Source(), get_SurrogateKey());

			if (dtAttribIds.get_Rows().get_Count() > 0)
			{
				sbColList = new system.Text.StringBuilder(dtAttribIds.get_Rows().get_Count() * 10);
				bKeyFound = false;
				attribEnumerator = dtAttribIds.get_Rows().GetEnumerator();

				try
				{
					while (attribEnumerator.MoveNext_IEnumerator())
					{
						drAttrib = (DataRow) attribEnumerator.get_Current_IEnumerator();
						// A row with idAttrib <= 0 stands for the surrogate key itself. It sets
						// the key type and is not added as an attribute.
						if (Convert.ToInt32(drAttrib.get_Item("idAttrib")) > 0) // If this is not the attribute representing the surrogate key
						{
							oAttr = new CAttribute(drAttrib);
							oAttr.set_ContainingEntity(this);
							// An attribute mapped to the surrogate key column cannot have its
							// value set.
							oAttr.set_SetValueDisabled(string.op_Equality_Boolean(get_SurrogateKey(), oAttr.get_Source()));

							m_htAttributes.InternalAdd(oAttr.get_Name(), oAttr);
							m_htAttributesID.InternalAdd(new Int32(oAttr.get_Id()), oAttr);

							// With a positive threshold, only attributes shorter than it are
							// listed as columns. A threshold of 0 selects all columns through ".*"
							// instead. Any other value lists no entity columns, only the key.
							if (CEMUtil.AttribMaxLengthThreshold > 0 && oAttr.get_MaxLength() < CEMUtil.AttribMaxLengthThreshold)
							{
								// Recorrido optimizado: Se estan tomando las columnas con longitud menor a
								// AttribMaxLengthThreshold y no todas.
								Run.run(sbColList.Append("<BAEntityTable>"));
								Run.run(sbColList.Append("."));
								Run.run(sbColList.Append(oAttr.get_QuotedSource()));
								Run.run(sbColList.Append(","));
							}
						}
						else
						// If this is the key attribute
						{
							m_EntitySharedMD.m_eKeyType = ((EntityKeyType) CEMUtil.GetEntityKeyType(drAttrib).MemberwiseClone());
							bKeyFound = true;
						}
					}
				}
				finally
				{
					attribDisposable = attribEnumerator instanceof IDisposable ? (IDisposable) attribEnumerator : null;
					if (attribDisposable != null)
					{
						attribDisposable.Dispose_IDisposable();
					}
				}

				// If key attribute not found within entity attributes (composite keys), get key attribute metadata
				if (!bKeyFound)
				{
					GetCompositeKeyMetaData();
				}

				// Always set business key info
				GetBusinessKeyMetaData();

				if (CEMUtil.AttribMaxLengthThreshold == 0)
				{
					// Se estan tomando todas las columnas
					Run.run(sbColList.Append("<BAEntityTable>"));
					Run.run(sbColList.Append(".*,"));
				}

				// Add Surrogate key column
				Run.run(sbColList.Insert(0, string.Concat("<BAKeyTable>.", get_SurrogateKey(), ",")));

				// Drops the trailing comma left by the last append. Example: surrogate key "id",
				// short attributes A and B gives
				// "<BAKeyTable>.id,<BAEntityTable>.A,<BAEntityTable>.B". If nothing was appended
				// after the key, the comma removed is the one after the key column.
				m_EntitySharedMD.m_sColList = sbColList.Remove(sbColList.get_Length() - 1, 1).ToString();
			}
		}
		finally
		{
			if (dtAttribIds != null)
			{
				dtAttribIds.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Gets the Entity Composite Key metadata information
	// *****************************************************************************************************************
	public void GetCompositeKeyMetaData()
	{
		DataTable dtKeyAttribs = null;
		int iKeyAttribIdx = 0;
		DataRow drKeyAttrib = null;
		CAttribute oKeyAttrib = null;
		IEnumerator keyEnumerator = null;
		IDisposable keyDisposable = null;

		try
		{
			dtKeyAttribs = CEntityDA.GetEntityKeyAttribs(get_Id());

			// An entity without a surrogate key row must have composite key rows, or loading fails
			// here.
			if (dtKeyAttribs.get_Rows().get_Count() == 0)
			{
				throw new CEntityManagerException(
						string.Format(
								CResources.GetResourceString("CEntity_NoKey",
										"CEntity (Id {0}) - No composite key metadata found for entity."), new Int32(
										get_Id())));
			}

			m_arrKeyAttribs = new CAttribute[dtKeyAttribs.get_Rows().get_Count()];
			m_EntitySharedMD.m_arrsKeyAttribColumns = new String[dtKeyAttribs.get_Rows().get_Count()];
			iKeyAttribIdx = 0;
			keyEnumerator = dtKeyAttribs.get_Rows().GetEnumerator();
			try
			{
				while (keyEnumerator.MoveNext_IEnumerator())
				{
					drKeyAttrib = (DataRow) keyEnumerator.get_Current_IEnumerator();
					// Each key row must name an attribute loaded by GetAttributesMetaData. Key
					// order follows the row order returned for the entity.
					oKeyAttrib = m_htAttributesID.get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drKeyAttrib
							.get_Item("idAttrib"))));

					m_arrKeyAttribs[iKeyAttribIdx] = oKeyAttrib;
					m_EntitySharedMD.m_arrsKeyAttribColumns[iKeyAttribIdx] = oKeyAttrib.get_Source();
					iKeyAttribIdx++;
				}
			}
			finally
			{
				keyDisposable = keyEnumerator instanceof IDisposable ? (IDisposable) keyEnumerator : null;
				if (keyDisposable != null)
				{
					keyDisposable.Dispose_IDisposable();
				}
			}
			m_EntitySharedMD.m_eKeyType = ((EntityKeyType) EntityKeyType.Composite.MemberwiseClone());
		}
		finally
		{
			if (dtKeyAttribs != null)
			{
				dtKeyAttribs.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Gets the Entity Business Key metadata information
	// *****************************************************************************************************************
	public void GetBusinessKeyMetaData()
	{
		DataTable dtBizKeyAttribs = null;
		int iKeyAttribIdx = 0;
		DataRow drBizKeyAttrib = null;
		CAttribute oBizKeyAttrib = null;
		IEnumerator bizKeyEnumerator = null;
		IDisposable bizKeyDisposable = null;

		try
		{
			dtBizKeyAttribs = CEntityDA.GetEntityBizKeyAttribs(get_Id());

			// Save biz key attributes
			m_arrBizKeyAttribs = new CAttribute[dtBizKeyAttribs.get_Rows().get_Count()];
			m_EntitySharedMD.m_arrsBizKeyAttribColumns = new String[dtBizKeyAttribs.get_Rows().get_Count()];
			iKeyAttribIdx = 0;
			bizKeyEnumerator = dtBizKeyAttribs.get_Rows().GetEnumerator();
			try
			{
				while (bizKeyEnumerator.MoveNext_IEnumerator())
				{
					drBizKeyAttrib = (DataRow) bizKeyEnumerator.get_Current_IEnumerator();
					oBizKeyAttrib = m_htAttributesID.get_Item_CAttributesHashTable(new Int32(Convert
							.ToInt32(drBizKeyAttrib.get_Item("idAttrib"))));
					m_arrBizKeyAttribs[iKeyAttribIdx] = oBizKeyAttrib;
					m_EntitySharedMD.m_arrsBizKeyAttribColumns[iKeyAttribIdx] = oBizKeyAttrib.get_Source();
					iKeyAttribIdx++;
				}
			}
			finally
			{
				bizKeyDisposable = bizKeyEnumerator instanceof IDisposable ? (IDisposable) bizKeyEnumerator : null;
				if (bizKeyDisposable != null)
				{
					bizKeyDisposable.Dispose_IDisposable();
				}
			}
		}
		finally
		{
			if (dtBizKeyAttribs != null)
			{
				dtBizKeyAttribs.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Gets the Entity Fact metadata information
	// *****************************************************************************************************************
	public void GetFactsMetadata()
	{
		DataTable dtFacts = null;
		DataRow drFact = null;
		CFact oNewFact = null;
		IEnumerator factEnumerator = null;
		IDisposable factDisposable = null;

		try
		{
			dtFacts = CEntityDA.GetEntityFacts(get_Id());

			// At most one fact with relation type 3 is allowed per entity.
			if (dtFacts.Select(string.Concat("idFactRelationType = ", new Int32(3))).length > 1)
			{
				throw new CEntityManagerException(
						string.Format(
								CResources.GetResourceString("CEntity_SingleFact",
										"CEntity - More than one single-single fact found in entity {0}."),
								new Int32(get_Id())));
			}

			factEnumerator = dtFacts.get_Rows().GetEnumerator();
			try
			{
				while (factEnumerator.MoveNext_IEnumerator())
				{
					drFact = (DataRow) factEnumerator.get_Current_IEnumerator();
					oNewFact = new CFact(drFact, (Object) null);
					oNewFact.set_InternalLeftEntity(this);
					m_htFacts.InternalAdd(oNewFact.get_Name(), oNewFact);
					m_htFactsID.InternalAdd(new Int32(oNewFact.get_Id()), oNewFact);
				}
			}
			finally
			{
				factDisposable = factEnumerator instanceof IDisposable ? (IDisposable) factEnumerator : null;
				if (factDisposable != null)
				{
					factDisposable.Dispose_IDisposable();
				}
			}
		}
		finally
		{
			if (dtFacts != null)
			{
				dtFacts.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Preprocesa el XSD para quitar repeticiones en los nombres de los elementos.
	// *****************************************************************************************************************
	public static String preprocessXsd(XmlDocument xmlSchema)
	{
		String BASIC_PATTERN = "";
		String sElementPart = "";
		String sElementOnly = "";
		String elementToReplace = "";
		String fullElementToReplace = "";
		String fullElementReplaced = "";
		String result = "";
		system.Text.StringBuilder sProcessedXsd = null;
		MatchCollection elementMatches = null;
		arrayList alElements = null;
		hashtable htElementsCount = null;
		hashtable htElementsTokens = null;
		Match elementMatch = null;

		int count = 0;
		int num = 0;
		int i = 0;
		int posInitial = 0;
		IDictionaryEnumerator en = null;
		IEnumerator matchEnumerator = null;
		IDisposable matchDisposable = null;

		// Expresion regular para encontrar todos los elementos del XSD.
		BASIC_PATTERN = "<xs:element(\\s[A-Za-z]+=\"[A-Za-z0-9_]+\")+>";

		sProcessedXsd = new system.Text.StringBuilder(xmlSchema.get_OuterXml());

		// Recoger todos los elementos del XSD
		elementMatches = Regex.Matches(sProcessedXsd.ToString(), BASIC_PATTERN);

		// Obtnenemos los nombres de todos los elementos del XSD
		alElements = new arrayList();

		// Tabla de Elementos y # de Repeticiones: Key = nombre del elemento; Value = # de repeticiones
		htElementsCount = new hashtable();

		// Tabla de Tokens: Key = elemento + _ + 1, _ + 2, ... + n; Value = token
		htElementsTokens = new hashtable();

		matchEnumerator = elementMatches.GetEnumerator();
		try
		{
			while (matchEnumerator.MoveNext_IEnumerator())
			{
				elementMatch = (Match) matchEnumerator.get_Current_IEnumerator();

				// Se recoge solo la parte name de todos los elementos
				// <xs:element name="DataSet">, entonces la salida sera =
				// DataSet"
				sElementPart = string.Substring(elementMatch.get_Value(),
						string.IndexOf(elementMatch.get_Value(), "name=\"") + 6);

				// Solo el nombre del elemento.
				sElementOnly = string.Substring(sElementPart, 0, string.IndexOf(sElementPart, "\""));

				// The first occurrence is stored as token name_1. Each repeat increments the count
				// and is stored as name_n.
				if (alElements.Contains(sElementOnly))
				{
					// Si el elemento ya existe en el ArrayList de Elementos,
					// aumentar la cuenta de # repeticiones.
					if (htElementsCount.ContainsKey(sElementOnly))
					{
						// Obtenemos el numero actual de repeticiones del token actual.
						count = ((Int32) SysInfo.unbox("System.Int32", htElementsCount.get_Item(sElementOnly))).value;
						// Aumentar # repeticiones
						count++;
						// The count is replaced by removing and re-adding the key.
						htElementsCount.Remove(sElementOnly);
						htElementsCount.Add(sElementOnly, new Int32(count));
						// Agregar el token que se repitió
						htElementsTokens.Add(string.Concat(sElementOnly, "_", new Int32(count)),
								elementMatch.get_Value());
					}
				}
				else
				{
					// Si se encuentra un elemento por primera vez,
					// se agrega a ArrayList y Hashtable.
					Run.run(alElements.Add(sElementOnly));
					htElementsCount.Add(sElementOnly, new Int32(1));
					htElementsTokens.Add(string.Concat(sElementOnly, "_1"), elementMatch.get_Value());
				}
			}
		}
		finally
		{
			matchDisposable = matchEnumerator instanceof IDisposable ? (IDisposable) matchEnumerator : null;
			if (matchDisposable != null)
			{
				matchDisposable.Dispose_IDisposable();
			}
		}

		// Modificar todas las repeticiones del elemento que sean mayores a 1.
		en = htElementsCount.GetEnumerator();
		while (en.MoveNext_IEnumerator())
		{
			// Elemento a modificar
			elementToReplace = Objectpeer.ToString(en.get_Key_IDictionaryEnumerator());

			// # de repeticiones del elemento actual
			num = ((Int32) SysInfo.unbox("System.Int32", en.get_Value_IDictionaryEnumerator())).value;

			if (num <= 1)
			{
				continue;
			}
			for (i = 0; i < num; i++)
			{
				// Get full historic token
				// <xs:element name="customertypeid" type="xs:guid" minOccurs="0" />
				fullElementToReplace = Objectpeer.ToString(htElementsTokens.get_Item(string.Concat(elementToReplace,
						"_", new Int32(i + 1))));

				// Obtain string pos of element
				posInitial = string.IndexOf(sProcessedXsd.ToString(), fullElementToReplace);

				// Modificaciones de todos los elementos que se repitan
				// Sumamos a todos los elementos un "___" + numero.
				// Y realizamos el reemplazo
				fullElementReplaced = string
						.Replace(
								fullElementToReplace,
								string.Concat("name=\"", elementToReplace, "\""),
								string.Concat(new Object[]
								{ "name=\"", elementToReplace, "___", new Int32(i + 1), "\"" }));

				// The search window starts at the found position and spans the new length. That is
				// at least as long as the old tag, so it covers the whole tag.
				Run.run(sProcessedXsd.Replace(fullElementToReplace, fullElementReplaced, posInitial,
						string.get_Length(fullElementReplaced)));
			}
		}

		result = sProcessedXsd.ToString();
		return result;
	}

	/**
	 * Loads attribute values filtered by the given where clause. Returns whether values were
	 * loaded.
	 */
	public abstract boolean GetAttributesValues(String sFilterWhereClause);

	// *****************************************************************************************************************
	// / Fills the value of all attributes from the attribute values table
	// *****************************************************************************************************************
	public void FillValuesFromTable(boolean bCachedInstance)
	{
		int locationCode = 0;
		String colNameTemp = null;
		DataRow drAttribValueRow = null;
		CAttribute oAttrib = null;
		String sAttribColName = "";
		String sRelAttribColName = "";
		Object oValue = null;
		boolean bValueSet = false;
		boolean bKeyCompleted = false;
		String[] arrsRelKeyAttribs = null;
		String[] relColumns = null;
		Object[] arrKeyAttribValues = null;
		int iKeyValueIdx = 0;
		int j = 0;
		exception e = null;
		EntityKeyType surrogateKeyType = new EntityKeyType();

		IEnumerator valuesEnumerator = null;
		EntitySourceType sourceType = new EntitySourceType();
		char[] separators = null;
		IDisposable valuesDisposable = null;

		// Get values from passed values row
		drAttribValueRow = m_dtAttribValues.get_Rows().get_Item(0);

		// Enviroment entity location instance fill

		if (this.get_ClosedInstancesTable()) // It is and Environment Entity
		{
			// A nonzero PriroVanAppEntityClosed gives location 2 (closed). Otherwise the location is
			// 1.
			if (Convert.ToInt32(drAttribValueRow.get_Item("PriroVanAppEntityClosed")) != 0) // 0 = false
			{
				locationCode = 2;
			}
			else
			{
				locationCode = 1;
			}
			m_eEntLocation = ((EntityLocation) new EntityLocation(locationCode).MemberwiseClone());
		}
		else
		// Normal Entity
		{
			m_eEntLocation = ((EntityLocation) EntityLocation.NormalEntity.MemberwiseClone());
		}

		// Assign key value
		surrogateKeyType = ((EntityKeyType) get_SurrogateKeyType().MemberwiseClone());
		// Key types 1 and 2 are parsed as integers and type 3 is kept as a string. Type 4 is
		// filled from the key attributes. Any other type leaves m_oSurrogateKeyValue as it was.
		switch ((int) surrogateKeyType.value__)
		{
			case 1:
			case 2:
				m_oSurrogateKeyValue = new Int32(Int32.Parse(Objectpeer.ToString(drAttribValueRow.get_Item(get_SurrogateKey()))));
				break;
			case 3:
				m_oSurrogateKeyValue = Objectpeer.ToString(drAttribValueRow.get_Item(get_SurrogateKey()));
				break;
			case 4:
				SetKeyAttribValues(bCachedInstance);
				break;
		}

		// Assign attributes values
		valuesEnumerator = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (valuesEnumerator.MoveNext_IEnumerator())
			{
				oAttrib = (CAttribute) valuesEnumerator.get_Current_IEnumerator();
				try
				{
					sourceType = ((EntitySourceType) get_SourceType().MemberwiseClone());
					switch ((int) sourceType.value__)
					{
						// External source: uncached rows use the external column names, while
						// cached rows use the internal source names.
						case 3:
							if (!bCachedInstance)
							{
								colNameTemp = oAttrib.get_ExternalSource();
							}
							else
							{
								colNameTemp = oAttrib.get_Source();
							}

							sAttribColName = colNameTemp;
							break;
						default:
							sAttribColName = oAttrib.get_Source();
							break;
					}

					oValue = null;
					bValueSet = false;

					// A reference from an external entity to another external entity is resolved
					// from the related key columns. The related surrogate key is looked up rather
					// than read directly.
					if (oAttrib.get_IdRelatedEntity() > 0 && get_SourceType().value__ == 3
							&& oAttrib.get_RelatedEntity().get_SourceType().value__ == 3 && bCachedInstance == false
							&& oAttrib.get_ExcludeFromExternalSource() == false)
					{
						// If related entity is virtual
						separators = new char[1];
						separators[0] = ',';
						arrsRelKeyAttribs = string.Split(oAttrib.get_ExternalSource(), separators);
						arrKeyAttribValues = new Object[oAttrib.get_RelatedEntity().get_KeyAttributes().length];
						iKeyValueIdx = 0;
						bKeyCompleted = true;

						// Collect the related key values; if any key column is empty the key is incomplete.
						// If the key is complete, then fill.
						relColumns = CEMUtil.GetRelatedEntityKeyAttribColumns(oAttrib);

						for (j = 0; j < relColumns.length; j++)
						{
							sRelAttribColName = relColumns[j];
							if (CUtil.isEmpty(drAttribValueRow.get_Item(sRelAttribColName)))
							{
								bKeyCompleted = false;
								break;
							}
							arrKeyAttribValues[iKeyValueIdx++] = drAttribValueRow.get_Item(sRelAttribColName);
						}

						// If any related key column is empty, the value is still set, but to null.
						// This clears the reference rather than keeping an old value.
						if (bKeyCompleted)
						{
							oValue = this.GetRelatedVirtualEntityKey(oAttrib, arrKeyAttribValues);
						}
						bValueSet = true;
					}
					else if (m_dtAttribValues.get_Columns().Contains(sAttribColName))
					// Only if column exist
					{
						oValue = drAttribValueRow.get_Item(sAttribColName);
						bValueSet = true;
					}

					if (bValueSet)
					{
						oAttrib.set_InternalValue(oValue);
						// Loaded values are marked unchanged so they do not count as user edits.
						oAttrib.set_InternalChanged(false);
						oAttrib.set_ContainingEntity(this);
						if (m_bEmptyInstance && !CUtil.isNull(oAttrib.get_InternalValue()))
						{
							m_bEmptyInstance = false;
						}
					}
				}
				catch (Exception ex)
				{
					Exception wrapped = exception.GetException(ex);
					e = (exception) wrapped;
					// For external entities the stored key data for this instance is deleted
					// before the error is rethrown.
					if (get_SourceType().value__ == 3) // EntitySourceType.External
					{
						// Delete key
						Run.run(CEntityDA.DeleteEntityKeyData(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue,
								getEntityKeySource(), get_KeyAttributeColumns(), GetKeyAttribsData()));
					}

					throw new CEntityManagerException(string.Concat("Could not assign value to Attribute [",
							oAttrib.get_Name(), "]"), e);
				}
			}
		}
		finally
		{
			valuesDisposable = valuesEnumerator instanceof IDisposable ? (IDisposable) valuesEnumerator : null;
			if (valuesDisposable != null)
			{
				valuesDisposable.Dispose_IDisposable();
			}
		}

		// Set EntitySet Disabled flag
		if (get_Type().value__ == 2)
		{
			m_bDisabled = GetDisabledFlag(drAttribValueRow);
		}
		else
		{
			m_bDisabled = false;
		}

		// Records the disabled flag as loaded.
		m_bOldDisabled = m_bDisabled;
	}

	// *****************************************************************************************************************
	// / Gets the surrogate key value of the related virtual entity instance
	// *****************************************************************************************************************
	public Object GetRelatedVirtualEntityKey(CAttribute oAttrib, Object[] arrKeyAttribValues)
	{
		Object oValue = null;
		Object result = null;
		CEntityClassInterfaceException ex = null;
		Object innerException = null;
		boolean bRepEntRelated = true;

		try
		{
			oValue = CEntityManager.GetEntity(oAttrib.get_IdRelatedEntity(), arrKeyAttribValues, bRepEntRelated)
					.get_SurrogateKeyValue();
		}
		catch (CEntityClassInterfaceException _temp0)
		{
			{
				ex = _temp0;
				innerException = ex.get_InnerException();
				// Only an ArgumentNullException cause is turned into a null key. Every other
				// interface error is rethrown.
				if ((innerException instanceof ArgumentNullException ? (ArgumentNullException) innerException : null) != null)
				{
					oValue = null; // null value is possible for related external entities.
				}
				else
				{
					throw ex;
				}
			}
		}

		result = oValue;
		return result;
	}

	public void SetInstanceCache()
	{

	}

	// *****************************************************************************************************************
	// / Sets default values for attributes that are null and were not set
	// *****************************************************************************************************************
	public void SetAttribDefaultValues(boolean bAdded)
	{
		CAttribute oAttrib = null;
		IEnumerator attribEnumerator = null;
		IDisposable attribDisposable = null;

		attribEnumerator = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (attribEnumerator.MoveNext_IEnumerator())
			{
				oAttrib = (CAttribute) attribEnumerator.get_Current_IEnumerator();
				if (CUtil.isNull(oAttrib.get_InternalValue()) && !oAttrib.get_ValueSet())
				{
					oAttrib.set_InternalValue(oAttrib.get_DefaultValue());
				}
			}
		}
		finally
		{
			attribDisposable = attribEnumerator instanceof IDisposable ? (IDisposable) attribEnumerator : null;
			if (attribDisposable != null)
			{
				attribDisposable.Dispose_IDisposable();
			}
		}
	}

	public void SetKeyAttribValues()
	{
		SetKeyAttribValues(false);
	}

	public void SetKeyAttribValues(boolean bCachedInstance)
	{

	}

}
