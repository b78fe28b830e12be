/*
 * Holds one query parameter: a dot-separated attribute path from a root entity, a list of filter
 * values, output and sort settings, search, parameter and data types, and the display attribute
 * and column header. Add lets the first value fix whether the list holds plain values or
 * CFilterRange objects and rejects mixing them, while Clear resets that choice. GetQueryEntity
 * walks the path through attributes' related entities or facts' right entities to the entity that
 * owns the last segment, and GetQueryAttribute and SetDataTypeFromPath build on it.
 * SetColumnHeaderFromPath reads render rows through CEntityQueryDA to fill the column header and
 * display attribute.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.WFES.Query.DA.CEntityQueryDA;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Objectpeer;
import system.string;

public class CQueryParam extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/**
	 * Path segments are joined by '.'; the last segment names the queried attribute and the ones
	 * before it name attributes or facts to follow from the root entity.
	 */
	public String m_sAttributePath;
	/**
	 * Either every entry is a CFilterRange or none is, as long as values arrive through Add;
	 * set_Values replaces the list without that check.
	 */
	public arrayList m_arrValue;
	public byte m_iOutputOrder;
	public byte m_iSortOrder;
	public boolean m_bSortAscending;
	public boolean m_bInclude;
	public ESearchType m_eSearchType = new ESearchType();
	public EParamType m_eParamType = new EParamType();
	public String m_sDisplayAttrib;
	public String m_sColumnHeader;
	public EDataType m_eDataType = new EDataType();
	public int m_iMaxLength;
	private boolean requiredColumn;
	private String displayName;
	/**
	 * Defaults: Int data type, exact search, ascending sort, included in output, and param type
	 * None so that the first Add decides the type. m_iMaxLength stays 0 and displayName stays
	 * null.
	 */
	public CQueryParam ()
	{
		m_sAttributePath = "";
		m_arrValue = new arrayList(10);
		m_eDataType = (EDataType) EDataType.Int.MemberwiseClone();
	
		m_iSortOrder = (byte)0;
		m_iOutputOrder = (byte)0;
	
		m_bSortAscending = true;
		m_bInclude = true;
	
		m_eSearchType = (ESearchType) ESearchType.Exact.MemberwiseClone();
		m_eParamType = (EParamType) EParamType.None.MemberwiseClone();
	
		m_sDisplayAttrib = "";
		m_sColumnHeader = "";
		requiredColumn = false;
	
	}
	
	public String get_AttributePath ()
	{
	
		return m_sAttributePath;
	}
	public void set_AttributePath (String value)
	{
	
		m_sAttributePath = value;
	}

	
	
	/**
	 * Returns the text after the last QueryConsts.AttrSeparator. When the separator is absent,
	 * LastIndexOf gives -1, so iAttrPos becomes 0 and the whole path is returned.
	 */
	public String get_AttributeCol ()
	{
	
		int iAttrPos = 0;
		String attrCol = "";
		
		iAttrPos = string.LastIndexOf(m_sAttributePath,QueryConsts.AttrSeparator) + 1;
		if (iAttrPos > 0)
		{
			attrCol = string.Substring(m_sAttributePath,iAttrPos);
		}
		else
		{
			attrCol = m_sAttributePath;
		}
	
		return attrCol;
	}
	
	public int get_Count ()
	{
	
		return m_arrValue.get_Count();
	}
	
	public byte get_OutputOrder ()
	{
	
		return m_iOutputOrder;
	}
	public void set_OutputOrder_U0 (byte value)
	{
	
		m_iOutputOrder = value;
	}
	
	public byte get_SortOrder ()
	{
	
		return m_iSortOrder;
	}
	public void set_SortOrder_U0 (byte value)
	{
	
		m_iSortOrder = value;
	}
	
	public boolean get_SortAscending ()
	{
	
		return m_bSortAscending;
	}
	public void set_SortAscending (boolean value)
	{
	
		m_bSortAscending = value;
	}
	
	public boolean get_Include ()
	{
	
		return m_bInclude;
	}
	public void set_Include (boolean value)
	{
	
		m_bInclude = value;
	}
	
	public ESearchType get_SearchType ()
	{
	
		ESearchType searchType = new ESearchType();
		searchType = (ESearchType) m_eSearchType.MemberwiseClone();
		return searchType;
	}
	public void set_SearchType (ESearchType value)
	{
	
		m_eSearchType = (ESearchType) value.MemberwiseClone();
	}
	
	public EParamType get_ParameterType ()
	{
	
		EParamType paramType = new EParamType();
		paramType = (EParamType) m_eParamType.MemberwiseClone();
		return paramType;
	}
	public void set_ParameterType (EParamType value)
	{
	
		m_eParamType = (EParamType) value.MemberwiseClone();
	}
	
	public String get_DisplayAttrib ()
	{
	
		return m_sDisplayAttrib;
	}
	public void set_DisplayAttrib (String value)
	{
	
		m_sDisplayAttrib = value;
	}
	
	public String get_ColumnHeader ()
	{
	
		return m_sColumnHeader;
	}
	public void set_ColumnHeader (String value)
	{
	
		m_sColumnHeader = value;
	}
	
	/**
	 * Takes the alias from the display attribute: the text after the first " AS " (upper case,
	 * with spaces), or the whole string if there is none. It then drops the default data
	 * provider's enclosing characters when both ends carry them. With enclose characters '[' and
	 * ']', "T.NAME AS [CustName]" yields "CustName".
	 */
	public String get_DisplayAttribAlias ()
	{
	
		String aliasSource = null;
		int iASPos = 0;
		String sDisplay = "";
	
		char cDBOpen = (char)0;
		char cDBClose = (char)0;
	
		// An empty display attribute must return here, because reading character 0 further down
		// needs at least one character.
		if (string.get_Length(m_sDisplayAttrib) == 0)
		{
			return m_sDisplayAttrib;
		}
	
		//AS keyword
		iASPos = string.IndexOf(m_sDisplayAttrib, " AS ");
		if(iASPos < 0)
		{
			aliasSource = m_sDisplayAttrib;
		}
		else
		{
			// Adding 4 skips the four characters of " AS ".
			aliasSource = string.Substring(m_sDisplayAttrib, iASPos + 4);
		}
		sDisplay = aliasSource;
		// Strip the database enclosing characters around the alias
		cDBOpen = string.get_Chars(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("BeginEnclose"),0);
		cDBClose = string.get_Chars(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("EndEnclose"), 0);
		if ((string.get_Chars(sDisplay,0)) == cDBOpen && (string.get_Chars(sDisplay,string.get_Length(sDisplay) - 1)) == cDBClose)
		{
			// Substring from index 1 with length minus 2 removes exactly the opening and the
			// closing character.
			return string.Substring(sDisplay, 1, string.get_Length(sDisplay) - 2);
		}
		return sDisplay;
	
	}
	
	public arrayList get_Values ()
	{
	
		return m_arrValue;
	}
	public void set_Values (arrayList value)
	{
	
		// A null list is ignored, so the previous values stay in place.
		if (value == null)
		{
			return;
		}
	
		m_arrValue = value;
	}
	
	public EDataType get_DataType ()
	{
	
		EDataType dataType = new EDataType();
		dataType = (EDataType) m_eDataType.MemberwiseClone();
	
		return dataType;
	}
	public void set_DataType (EDataType value)
	{
	
		m_eDataType = (EDataType) value.MemberwiseClone();
	}
	
	public int get_MaxLength ()
	{
	
		return m_iMaxLength;
	}
	public void set_MaxLength (int value)
	{
	
		m_iMaxLength = value;
	}
	
		private String m_sAttributeId = "";
		public String get_AttributeId()
		{
			return m_sAttributeId;
		}
		public void set_AttributeId(String newId)
		{
			m_sAttributeId = newId;
		}
	
		public String getDisplayName()
		{
			return this.displayName;
		}
		public void setDisplayName(String displayName)
		{
			this.displayName = displayName;
		}
	
	
	/**
	 * Values already in the list (by Contains) are skipped silently. While the param type is None,
	 * the first value sets the type code from whether it is a CFilterRange. After that, any value
	 * of the other kind throws CWIQueryException and is not added.
	 */
	public void Add(Object oValue)
	{
		int typeCode = 0;
		if (m_arrValue.Contains(oValue))
		{
			return;
		}
		if (m_eParamType.value__ == EParamType.None.value__)
		{
			if (!(oValue instanceof CFilterRange))
			{
				typeCode = 1;
			}
			else
			{
				typeCode = 2;
			}
			m_eParamType = (EParamType) new EParamType(typeCode).MemberwiseClone();
		}
		else if ((m_eParamType.value__ == EParamType.Range.value__) && !(oValue instanceof CFilterRange) || ((m_eParamType.value__ == EParamType.Value.value__) && (oValue instanceof CFilterRange)))
		{
			throw new CWIQueryException(CResources.GetResourceString("CWorkItemQueryDefs_DiffType", "CQueryParam - Value added has different type to values already added"));
		}
		
		m_arrValue.Add(oValue);
	}
	
	/**
	 * Resetting the type to None lets the next Add choose again between plain values and ranges.
	 */
	public void Clear()
	{
		m_arrValue.Clear();
		m_eParamType = (EParamType) EParamType.None.MemberwiseClone();
	}
	
	public IEnumerator GetEnumerator()
	{
		return m_arrValue.GetEnumerator();
	}
	
	
	/**
	 * Sets the data type to that of the attribute at the end of the path, resolved from the
	 * numeric root entity through GetQueryAttribute.
	 */
	public void SetDataTypeFromPath(int idRootEntity)
	{
		CEntity oEntity = null;
		oEntity = GetQueryEntity(idRootEntity);
		m_eDataType = (EDataType) GetQueryAttribute(idRootEntity).get_Type().MemberwiseClone();
	}
	
	/**
	 * Same purpose as the int overload, but the root entity is given by name and the attribute is
	 * looked up directly with GetAttributeName.
	 */
	public void SetDataTypeFromPath(String sEntity)
	{
		CEntity oEntity = GetQueryEntity(sEntity);
		m_eDataType = oEntity.get_Attributes().get_Item_CAttributesHashTable(GetAttributeName()).get_Type();
	}
	
	/**
	 * Starts at the root entity and follows each path segment in order. A segment that is an
	 * attribute moves to its related entity; otherwise a fact moves to its right entity. A
	 * one-to-one fact or an unknown segment throws ApplicationException. For
	 * "Customer.Address.City" the walk goes through Customer and Address and returns the entity
	 * holding City. A path with a single segment returns the root itself.
	 */
	public CEntity GetQueryEntity (int idRootEntity)
	{
	
		CEntity oEntity = null;
		String[] arrPath = null;
		String[] parts = null;
		String sQueryAttrib = "";
		String sPart = "";
	
		CFact oFact = null;
	
		char[] delimiters = null;
	
		int i = 0;
	
		oEntity = CEntityManager.GetEntity(idRootEntity);
		//The last part of the path is the queried attribute
		delimiters = new char[1];
		delimiters[0] = '.';
	
		arrPath = string.Split(m_sAttributePath,delimiters);
		// The final segment is only remembered here; the loop below does not follow it.
		sQueryAttrib = arrPath[arrPath.length - 1];
	
		if (arrPath.length > 1)
		{
	
			parts = arrPath;
			for (i = 0;i < parts.length;i++)
			{
				sPart = parts[i];
					// The test compares text rather than position, so an earlier segment with the
					// same name as the last one is skipped as well.
					if (string.op_Inequality_Boolean(sPart,sQueryAttrib))
					{
						if (oEntity.get_Attributes().ContainsKey(sPart))
						{
							oEntity = oEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_RelatedEntity();
						}
						else
						{
							if (oEntity.get_Facts().ContainsKey(sPart))
							{
								oFact = oEntity.get_Facts().get_Item_CFactsHashTable(sPart);
	
								if (oFact.get_RelationType().value__ == FactRelationType.Single_Single.value__)
								{
									throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_CannotSearchSSFact","Cannot Search 1-1 Facts"),m_sAttributePath));
								}
								oEntity = oFact.get_RightEntity();
							}
							else
							{
								throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath","Invalid Entity Path"),oEntity.get_Name(),m_sAttributePath));
							}
						}
					}
	
			}
		}
		return oEntity;
	}
	
	/**
	 * Resolves the owning entity with GetQueryEntity and looks the last path segment up among that
	 * entity's attributes.
	 */
	public CAttribute GetQueryAttribute(int idRootEntity)
	{
	
		CEntity oEntity = null;
		String sQueryAttrib = "";
	
		oEntity = GetQueryEntity(idRootEntity);
	
		sQueryAttrib = GetAttributeName();
	
		return oEntity.get_Attributes().get_Item_CAttributesHashTable(sQueryAttrib);
	}
	
	/**
	 * Splits on '.' and returns the last piece; a path without a dot is returned whole.
	 */
	public String GetAttributeName()
	{
		String[] arrPath = null;
	
		char[] delimiters = null;
	
		delimiters = new char[1];
		delimiters[0] = '.';
		arrPath = string.Split(m_sAttributePath,delimiters);
		return arrPath[arrPath.length - 1];
	}
	
	/**
		 * @return Returns the requiredColumn.
		 */
		public boolean isRequiredColumn()
		{
			return requiredColumn;
		}
		/**
		 * @param requiredColumn The requiredColumn to set.
		 */
		public void setRequiredColumn(boolean requiredColumn)
		{
			this.requiredColumn = requiredColumn;
		}
	
	
	/**
	 * Looks for the header in three stages. First it searches the form's renders for a row with
	 * the same attribute id and an XPath equal to the parameter path, ignoring case. If none
	 * matches, it takes renders for the attribute itself: with several rows, it picks the one
	 * whose resolved path matches; with one row, it uses that row; with none, it throws. In each
	 * stage the render's localized display name is preferred and the attribute's display name is
	 * the fallback.
	 */
	public void SetColumnHeaderFromPath(QueryParamInfo stParamInfo, int idQueryForm, int idQueryFormEntity)
	{
	
		ResourceManager resourceManager = new ResourceManager();
		CEntityQueryDA entityQueryDA = null;
		DataTable dtRender = null;
		DataRow drRender = null;
		int idAttrib = 0;
		String sXPath = "";
		String sRenderPath = "";
	
		String[] sRenderPathArray = new String[1];
	
	
		//Obtain attribute id of the query parameter
		idAttrib = CWorkItemQuery.GetQueryParamAttribFromPath(stParamInfo.sPath, idQueryFormEntity);
	
	
		//Obtain all renders of the query form
		entityQueryDA = new CEntityQueryDA();
		dtRender = entityQueryDA.GetRendersForForm(idQueryForm);
	
		//If there is a direct match add its column header to the param
		if (dtRender.get_Rows().get_Count() > 0)
		{
			IEnumerator enumerator;
			enumerator = dtRender.get_Rows().GetEnumerator();
			while (enumerator.MoveNext_IEnumerator())
			{
				drRender = (DataRow) enumerator.get_Current_IEnumerator();
				//If there is no attrib id, move to the next row
				if (CUtil.isNull(drRender.get_Item("idAttrib")))
				{
					// Rows that are not tied to an attribute cannot match a parameter and are
					// skipped.
					continue;
				}
	
				//Get the path from the xpath field
				sXPath = CUtil.nullToStr(drRender.get_Item("XPath"));
	
				// All three conditions must hold: same attribute id, a non-empty XPath, and an
				// XPath equal to the path (the true argument makes the comparison ignore case).
				if (Convert.ToInt32(drRender.get_Item("idAttrib")) == idAttrib && sXPath.length() > 0 && string.Compare(sXPath,stParamInfo.sPath,true) == 0)
				{
					if (!CUtil.isEmpty(drRender.get_Item("rdrDisplayName")))
					{
						set_ColumnHeader(resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", Convert.ToInt32(drRender.get_Item("idRender")), drRender.get_Item("rdrDisplayName").toString()));
	
					}
					else
					{
						set_ColumnHeader(resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", Convert.ToInt32(drRender.get_Item("idAttrib")), CUtil.nullToStr(drRender.get_Item("attribDisplayName"))));
	
					}
	
					set_DisplayAttrib(CUtil.nullToStr(drRender.get_Item("DisplayAttribName")));
					return;
				}
			}
		}
	
		//Get all renders that contain the query param attribute
		dtRender = entityQueryDA.GetRendersForAttrib(idAttrib, stParamInfo.sRangeType.equals(RenderRangeTypePrefix.None) && stParamInfo.sSearchType.equals(RenderSearchTypePrefix.Exact));
	
	
		//If the attribute is found more than once then there is an ambiguous path
		if (dtRender.get_Rows().get_Count() > 1)
		{
			//Locate the render that has the same path as the param
			IEnumerator enumerator = null;
			enumerator = dtRender.get_Rows().GetEnumerator();
			while (enumerator.MoveNext_IEnumerator())
			{
				drRender = (DataRow) enumerator.get_Current_IEnumerator();
				//Get the path represented by the render
				sRenderPath = "";
				if (!CUtil.isNull(drRender.get_Item("AttribName")))
				{
					// Builds the render's path as AttribName, with ".DisplayAttribName" appended
					// when one is set.
					sRenderPath = drRender.get_Item("AttribName").toString();
					if (!CUtil.isNull(drRender.get_Item("DisplayAttribName")))
					{
						sRenderPath = sRenderPath + "." + drRender.get_Item("DisplayAttribName").toString();
					}
				}
				// The one-element array carries the path into GetPathFromRender and brings the
				// resolved path back in element 0, which is read only when the call returns true.
				sRenderPathArray[0] = sRenderPath;
				if (entityQueryDA.GetPathFromRender(sRenderPathArray, Convert.ToInt32(drRender.get_Item("idForm")), idQueryForm))
				{
					sRenderPath = sRenderPathArray[0];
					// A render matches if its resolved path equals the parameter path, or equals
					// the path followed by '.' and the render's display attribute, ignoring case.
					if (stParamInfo.sPath.equalsIgnoreCase(sRenderPath) || (stParamInfo.sPath + "." + CUtil.nullToStr(drRender.get_Item("DisplayAttribName"))).equalsIgnoreCase(sRenderPath))
					{
						if (!CUtil.isEmpty(drRender.get_Item("rdrDisplayName")))
						{
							set_ColumnHeader(resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", Convert.ToInt32(drRender.get_Item("idRender")), drRender.get_Item("rdrDisplayName").toString()));
						}
						else
						{
							set_ColumnHeader(resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", Convert.ToInt32(drRender.get_Item("idAttrib")), CUtil.nullToStr(drRender.get_Item("attribDisplayName"))));
						}
						m_sDisplayAttrib = CUtil.nullToStr(drRender.get_Item("DisplayAttribName"));
						return;
	
					}
				}
			}
			// When several renders exist and none matches, the header and display attribute keep
			// their current values and no exception is thrown.
			return;
		}
		else if (dtRender.get_Rows().get_Count() == 1)
		{
			//The header is the display name of the correspondent render
			drRender = dtRender.get_Rows().get_Item(0);
	
			if (!CUtil.isEmpty(drRender.get_Item("rdrDisplayName")))
			{
				set_ColumnHeader(resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", Convert.ToInt32(drRender.get_Item("idRender")), drRender.get_Item("rdrDisplayName").toString()));
	
			}
			else
			{
				set_ColumnHeader(resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", Convert.ToInt32(drRender.get_Item("idAttrib")), CUtil.nullToStr(drRender.get_Item("attribDisplayName"))));
			}
	
			m_sDisplayAttrib = CUtil.nullToStr(dtRender.get_Rows().get_Item(0).get_Item("DisplayAttribName"));
		}
		else
		{
			//There is not a render for the query parameter
			throw new ApplicationException(CResources.GetResourceString("CQuery_RenderNotFound", "Query - Render associated with query parameter not found."));
		}
	
	}
	
	/**
	 * Returns the entity that holds the attribute of the parameter's path
	 * @param sRootEntity Root entity of the query
	 */
	public CEntity GetQueryEntity(String sRootEntity)
	{
		
		// Same walk as the int overload, except the root entity is found by name.
		CEntity oEntity = CEntityManager.GetEntity(sRootEntity);
		
		// The limit of -1 keeps trailing empty strings, so a path ending in '.' has an empty last
		// segment.
		String[] arrPath = m_sAttributePath.split("\\.", -1);
		String sQueryAttrib = arrPath[arrPath.length-1];
		
		if(arrPath.length > 1)
		{
			for(String sPart : arrPath)
			{
				if(!sPart.equals(sQueryAttrib))
				{					
					if(oEntity.get_Attributes().ContainsKey(sPart))
					{						
						oEntity = oEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_RelatedEntity();
					}
					else
					{
						if(oEntity.get_Facts().ContainsKey(sPart))
						{
							CFact oFact = oEntity.get_Facts().get_Item_CFactsHashTable(sPart);
	
							if (oFact.get_RelationType().value__ == FactRelationType.Single_Single.value__)
							{
								throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_CannotSearchSSFact","Cannot Search 1-1 Facts"),m_sAttributePath));
							}
							
							oEntity = oFact.get_RightEntity();							
						}
						else
						{
							throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath","Invalid Entity Path"),oEntity.get_Name(),m_sAttributePath));
						}
					}	
				}	
			}	
		}
		
		return oEntity;
		
	}
	
	/**
	 * Determine if the attribute is the surrogate key of the root entity
	 * @param sAttribute Attribute name
	 * @param idRootEntity Root entity id
	 */
	public boolean isSurrogateKey(String sAttribute, int idRootEntity)
	{
		// Get the surrogate key attribute name
		CEntity entity = CEntityManager.GetEntity(idRootEntity);
		// The comparison ignores case, and only the root entity's surrogate key is checked; the
		// parameter's own path plays no part.
		if(sAttribute.equalsIgnoreCase(entity.get_SurrogateKey()))
		{
			return true;
		}
		return false;
	}
}
