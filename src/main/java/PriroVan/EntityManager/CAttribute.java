package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.InstanceVirtualStatus;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.Locale;

import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.ICloneable;
import system.IDisposable;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

/**
 * Attribute instance bound to one containing entity. Per-attribute metadata lives in
 * m_AttSharedMD, and the instance value is cached in m_oValue. Clone copies the m_AttSharedMD
 * reference, so a clone and its source share one metadata object.
 */
public class CAttribute extends Objectpeer implements IDisposable, ICloneable
{
	// Assembly name used when resolving platform types
	public static final String AN_iNET = "prirovan.entitymanager";

	public CAttributeSharedMD m_AttSharedMD;
	public Object m_oValue;
	public boolean m_bChanged;
	public CEntity m_oRelatedEntity;
	public CEntity m_oEntity;
	public boolean m_bSetValueDisabled;
	public boolean m_bDisposed;
	public boolean m_bValueSet;

	//*************************************************************
	//Class		: CAttribute
	//Purpose	:
	//*************************************************************
	public CAttribute()
	{
	}
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	public Object Clone_ICloneable()
	{
		return Clone();
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Constructor
	//Purpose		: Class constructor
	//Parameters	: drAttributeMD	: DataRow with the attribute metadata
	//*************************************************************
	public CAttribute(DataRow drAttributeMD)
	{
		InitializeFields();
		SetFieldsFromDataRow(drAttributeMD);
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Dispose
	//Purpose		: Entity and sec resources release
	//*************************************************************
	public void Dispose()
	{
		// Dispose only raises the flag and releases nothing else, so calling it repeatedly is
		// harmless.
		if (m_bDisposed)
			return;

		// Set the disposed flag, so it will not be done twice
		m_bDisposed = true;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_Id
	//Purpose		: Attribute Id
	//*************************************************************
	public int get_Id()
	{
		return m_AttSharedMD.m_idAttrib;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_Name
	//Purpose		: Attribute name
	//*************************************************************
	public String get_Name()
	{
		return m_AttSharedMD.m_sName;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_DisplayName
	//Purpose		: Attribute display name
	//*************************************************************
	public String get_DisplayName()
	{
		return m_AttSharedMD.m_sDisplayName;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_Description
	//Purpose		: Attribute description
	//*************************************************************
	public String get_Description()
	{
		return m_AttSharedMD.m_sDescription;
	}

	public String get_HelpText()
	{
		return m_AttSharedMD.m_sHelpText;
	}


	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_PlatfromType
	//Purpose		: Returns the platform specific type
	//*************************************************************
	public Type get_PlatformType()
	{
		Type type = null;
		EDataType dataType = new EDataType();
		// String is the fallback, so any type code without a case below (for example 9 or 0) maps
		// to System.String.
		type = Type.GetType("System.String", AN_iNET);
		// get_Type already returns a copy, so switching on it cannot alter the shared metadata.
		dataType = (EDataType)get_Type().MemberwiseClone();
		switch ((int)dataType.value__)
		{
			case 1:
				type = Type.GetType("System.Int64", AN_iNET);
				break;
			case 2:
				type = Type.GetType("System.Int32", AN_iNET);
				break;
			case 3:
				type = Type.GetType("System.Int16", AN_iNET);
				break;
			case 4:
				type = Type.GetType("System.String", AN_iNET);
				break;
			case 5:
				type = Type.GetType("System.Boolean", AN_iNET);
				break;
			case 6:
				type = Type.GetType("System.Decimal", AN_iNET);
				break;
			case 7:
				type = Type.GetType("System.Decimal", AN_iNET);
				break;
			case 8:
				type = Type.GetType("System.Decimal", AN_iNET);
				break;
			case 10:
				type = Type.GetType("System.Decimal", AN_iNET);
				break;
			case 11:
				type = Type.GetType("System.Decimal", AN_iNET);
				break;
			case 12:
				type = Type.GetType("System.DateTime", AN_iNET);
				break;
			case 13:
				type = Type.GetType("System.DateTime", AN_iNET);
				break;
			case 14:
				type = Type.GetType("System.String", AN_iNET);
				break;
			case 15:
				type = Type.GetType("System.String", AN_iNET);
				break;
			case 16:
				type = Type.GetType("System.String", AN_iNET);
				break;
			case 17:
				type = Type.GetType("System.Byte[]", AN_iNET);
				break;
			case 18:
				type = Type.GetType("System.Byte[]", AN_iNET);
				break;
			case 19:
				type = Type.GetType("System.Byte[]", AN_iNET);
				break;
			case 20:
				type = Type.GetType("System.Guid", AN_iNET);
				break;
		}
		return type;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_Type
	//Purpose		: Attribute type
	//*************************************************************
	public EDataType get_Type()
	{
		// Returns a copy so that callers cannot change the type stored in the shared metadata
		// through the returned value.
		return (EDataType)m_AttSharedMD.m_eType.MemberwiseClone();
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_DisplayType
	//Purpose		: Attribute display type
	//*************************************************************
	public EFieldType get_DisplayType()
	{
		// Returns a copy for the same reason as get_Type.
		return (EFieldType)m_AttSharedMD.m_eDisplayType.MemberwiseClone();
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_MaxLength
	//Purpose		: Attribute maximum length if applicable
	//*************************************************************
	public int get_MaxLength()
	{
		return m_AttSharedMD.m_iMaxLength;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_Source
	//Purpose		: Attribute source field
	//*************************************************************
	public String get_Source()
	{
		return m_AttSharedMD.m_sSource;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_IdEnt
	//Purpose		: ID for the entity containing this attribute
	//*************************************************************
	public int get_IdEnt()
	{
		return m_AttSharedMD.m_idEntity;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_IdRelatedEntity
	//Purpose		: Entity related to this attribute, if applicable
	//*************************************************************
	public int get_IdRelatedEntity()
	{
		return m_AttSharedMD.m_idRelatedEntity;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_IdCalcRule
	//Purpose		: Calculation rule assigned to this attribute
	//*************************************************************
	public int get_IdCalcRule()
	{
		return m_AttSharedMD.m_idCalcRule;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Set_IdCalcRule
	//Purpose		: Calculation rule assigned to this attribute
	//*************************************************************
	public void set_IdCalcRule( int value)
	{
		// This writes into the shared metadata, so a clone made with Clone sees the change too. It
		// also marks this instance as changed.
		m_AttSharedMD.m_idCalcRule = value;
		m_bChanged = true;
	}

	//*************************************************************
	//Class		: CAttribute
	//Method		: Get_IdConstraintRule
	//Purpose		: Constraint rule assigned to this attribute
	//*************************************************************
	public int get_IdConstraintRule()
	{
		return m_AttSharedMD.m_idConstraintRule;
	}

	//*************************************************************
	//Class		 : CAttribute
	//Method		 : Set_IdConstraintRule
	//Purpose		 : Constraint rule assigned to this attribute
	//*************************************************************
	public void set_IdConstraintRule( int value)
	{
		// This also writes to the shared metadata and marks the instance changed, as
		// set_IdCalcRule does.
		m_AttSharedMD.m_idConstraintRule = value;
		m_bChanged = true;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_DefaultValue
	//Purpose		: Attribute default value
	//*************************************************************
	public Object get_DefaultValue()
	{
		return m_AttSharedMD.m_oDefaultValue;
	}

	/// <summary>
	/// Returns the quoted source for this attribute
	/// </summary>
	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_QuotedSource
	//Purpose		: Returns the quoted source for this attribute
	//*************************************************************
	public String get_QuotedSource()
	{
		// The quoting comes from the default data provider, so the result follows that provider's
		// identifier syntax.
		return CDAUtil.get_DefaultDP().GetQuotedName_IDataProvider(get_Source());
	}


	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_ExternalSource
	//Purpose		: Attribute external source if applicable
	//*************************************************************
	public String get_ExternalSource()
	{
		return m_AttSharedMD.m_sExternalSource;
	}

	//*************************************************************
	//Class		: CAttribute
	//Method		: Get_ExcludeFromExternalSource
	//Purpose		: Should attribute be excluded from external source
	//*************************************************************
	public boolean get_ExcludeFromExternalSource()
	{
		return m_AttSharedMD.m_bExcludeFromExternalSource;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_AutoFillFromExternalSource
	//Purpose		: Should attribute be looked up from external source
	//*************************************************************
	public boolean get_AutoFillFromExternalSource()
	{
		return m_AttSharedMD.m_bAutoFillFromExternalSource;
	}

	//*************************************************************
	//Class		: CAttribute
	//Method		: Get_Value
	//Purpose		: Return attribute instance value attached to specified
	// entity instance
	//*************************************************************
	public Object get_Value()
	{
		// Retrieve instance value, only available for Instance entities
		if ((!m_bValueSet) && (!(m_oEntity.get_NewEntity())))
		{
			m_oValue = GetValue();
			m_bValueSet = true;
		}

		return m_oValue;
	}

	//*************************************************************
	//Class		: CAttribute
	//Method		: Set_Value
	//Purpose		: Set this attribute instance value
	//*************************************************************
	public void set_Value( Object value)
	{
		Object oCurrentValue = null;
		Object oNewValue = null;

		// Modifications to this attribute are disabled
		if (m_bSetValueDisabled)
			return;

		// Retrieve instance value, only available for Instance entities
		if ((!m_bValueSet) && (!(m_oEntity.get_NewEntity())))
		{
			m_oValue = GetValue();
			m_bValueSet = true;
		}

		// A null value and an empty string both count as DBNull for the comparison. Setting ""
		// over an existing null therefore triggers no change.
		if ((!(CUtil.isNull(m_oValue))) && (string.get_Length(Objectpeer.ToString(m_oValue)) > 0))
			oCurrentValue = m_oValue;
		else
			oCurrentValue = DBNull.Value;

		// Get the new value in the correct data type for storage
		oNewValue = CEMUtil.GetNewValue(value, get_Type());

		// Check for a null value submission to a new entity instance. If
		// that is the case, ignore this submission as the attribute has
		// not been created yet
		if (CUtil.isNull(oNewValue) && m_oEntity.get_NewEntity())
		{
			m_bChanged = false;
			return;
		}

		// Only trigger change if attribute value is different
		if (!Objectpeer.Equals(oNewValue, oCurrentValue))
		{
			m_oValue = oNewValue;
			m_bChanged = true;

			// If a change is detected then reset this attribute related
			// entities, in case this has modified their reference
			ResetRelatedEntities();

			// This can call set_Value on key attributes of the same entity. Those calls recurse
			// here only when their own value actually changes.
			UpdateSameExternalSourceAttributes();
		}

		// Mark value as set
		m_bValueSet = true;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_RelatedEntity
	//Purpose		: Get the entity related to this attribute containing
	// the related entity information
	//*************************************************************
	public CEntity get_RelatedEntity()
	{
		// Should normally be called for related attributes only
		if (get_IdRelatedEntity() > 0)
		{
			// The related entity is cached until ResetRelatedEntities clears it. When the value is
			// null, an entity with no key value is fetched instead.
			if (m_oRelatedEntity == null)
			{
				// Get the related entity corresponding to this value
				if (!(CUtil.isNull(m_oValue)))
					m_oRelatedEntity = CEntityManager.GetEntity(get_IdRelatedEntity(), m_oValue);
				else
					m_oRelatedEntity = CEntityManager.GetEntity(get_IdRelatedEntity());
			}
			return m_oRelatedEntity;

		}
		else
		{
			// Attributes with no related entity id (0 or negative) always return null here.
			return null;
		}
	}

	//*************************************************************
	//Class		: CAttribute
	//Method		: Get_Changed
	//Purpose		: Has this attribute instance changed after
	// retrieval from
	// the database?
	//*************************************************************
	public boolean get_Changed()
	{
		return m_bChanged;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_InternalValue
	//Purpose		: Returns cached attribute value, never accesses
	// the
	// database
	//*************************************************************
	public Object get_InternalValue()
	{
		return m_oValue;
	}

	//*************************************************************
	//Class	: CAttribute
	//Method		: Set_InternalValue
	//Purpose		: Sets cached attribute value, use with caution as
	// it
	// skips processing of value in desired data type, here
	// it is forced to be compatible
	//*************************************************************
	public void set_InternalValue( Object value)
	{
		// The value is converted to the attribute type, but m_bChanged is left untouched and
		// attributes that share an external source are not updated. This differs from set_Value.
		m_oValue = CEMUtil.GetNewValue(value, get_Type());
		m_bValueSet = true;

		// If a change is detected then reset this attribute related
		// entities, in case this has modified their reference
		ResetRelatedEntities();
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_InternalChanged
	//Purpose		: Has this attribute instance changed after
	// retrieval from
	// the database?
	//*************************************************************
	public boolean get_InternalChanged()
	{
		return m_bChanged;
	}

	//*************************************************************
	//Class		: CAttribute
	//Method		: Set_InternalChanged
	//Purpose		: Set value for Changed, use with caution
	//*************************************************************
	public void set_InternalChanged( boolean value)
	{
		m_bChanged = value;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_ValueSet
	//Purpose		: Has this attribute value been set?
	//*************************************************************
	public boolean get_ValueSet()
	{
		return m_bValueSet;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Set_ValueSet
	//Purpose		: Set the ValueSet property
	//*************************************************************
	public void set_ValueSet( boolean value)
	{
		m_bValueSet = value;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_ContainingEntity
	//Purpose		: Gets containing entity reference
	//*************************************************************
	public CEntity get_ContainingEntity()
	{
		return m_oEntity;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Set_ContainingEntity
	//Purpose		: Sets containing entity reference
	//*************************************************************
	public void set_ContainingEntity( CEntity value)
	{
		// New entity particulars
		m_oEntity = value;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Get_SetValueDisabled
	//Purpose		: Get the SetValueDisabled property
	//*************************************************************
	public boolean get_SetValueDisabled()
	{
		return m_bSetValueDisabled;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Set_SetValueDisabled
	//Purpose		: Set the SetValueDisabled property
	//*************************************************************
	public void set_SetValueDisabled( boolean value)
	{
		m_bSetValueDisabled = value;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: Clone
	//Purpose		: Object clone
	//*************************************************************
	public Object Clone()
	{
		CAttribute oNewAttribute = null;

		// Clone all non referenced types
		oNewAttribute = (CAttribute)Objectpeer.MemberwiseClone(this);

		// Clone all referenced types
		oNewAttribute.CloneReferences(this);

		return oNewAttribute;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: SetFieldsFromDataRow
	//Purpose		: Fill the class fields from a datarow containing
	// the
	// entity metadata
	//*************************************************************
	public void SetFieldsFromDataRow( DataRow drAttributeMD)
	{
		int iDisplayType = 0;
		Object oDisplayType = null;

		// Fill the attribute using the datarow metadata
		m_AttSharedMD.m_idAttrib = Convert.ToInt32(drAttributeMD.get_Item("idAttrib"));
		m_AttSharedMD.m_sName = (String)drAttributeMD.get_Item("attribName");
		m_AttSharedMD.m_sDisplayName = (String)drAttributeMD.get_Item("attribDisplayName");
		m_AttSharedMD.m_sDescription = CUtil.nullToStr(drAttributeMD.get_Item("attribDescription"));
		m_AttSharedMD.m_sHelpText = CUtil.nullToStr(drAttributeMD.get_Item("attribHelpText"));
		// A null attribType is turned into an enum value by nullToEnum before unboxing. The stored
		// type is a copy.
		m_AttSharedMD.m_eType = (EDataType)((EDataType)SysInfo.unbox("Vision.Defs.EDataType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), drAttributeMD.get_Item("attribType")))).MemberwiseClone();
		oDisplayType = CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EFieldType")), drAttributeMD.get_Item("attribAttributeType"));
		// A missing attribAttributeType gives display type 0.
		if (oDisplayType == null)
			iDisplayType = 0;
		else
			iDisplayType = (int)((EFieldType)SysInfo.unbox("PriroVan.Defs.EFieldType", oDisplayType)).value__;
		m_AttSharedMD.m_eDisplayType = (EFieldType)new EFieldType(iDisplayType).MemberwiseClone();
		m_AttSharedMD.m_sSource = (String)drAttributeMD.get_Item("attribSrc");
		m_AttSharedMD.m_idEntity = Convert.ToInt32(drAttributeMD.get_Item("idEnt"));
		m_AttSharedMD.m_idRelatedEntity = CUtil.nullToInt(drAttributeMD.get_Item("idEntRelated"));
		m_AttSharedMD.m_iMaxLength = CUtil.nullToInt(drAttributeMD.get_Item("CHARACTER_MAXIMUM_LENGTH"));

		// External source is filled or attribute source is used
		if (!(CUtil.isEmpty(drAttributeMD.get_Item("attribExtSrc"))))
			m_AttSharedMD.m_sExternalSource = (String)drAttributeMD.get_Item("attribExtSrc");
		else
			m_AttSharedMD.m_sExternalSource = get_Source();

		// Read exclude and autofill from external source indicators
		if (Convert.ToInt32(drAttributeMD.get_Item("attribExclExtSrc")) == 1)
			m_AttSharedMD.m_bExcludeFromExternalSource = true;
		else
			m_AttSharedMD.m_bExcludeFromExternalSource = false;
		m_AttSharedMD.m_bAutoFillFromExternalSource = (Convert.ToInt32(drAttributeMD.get_Item("attribAutoExtSrc")) == 1);

		// With no column default, m_oDefaultValue keeps the DBNull set by InitializeFields. That
		// is why the constructor must call InitializeFields before this method.
		if (CUtil.isNull(drAttributeMD.get_Item("COLUMN_DEFAULT")))
			return;

		// Get default value for this field
		m_AttSharedMD.m_oDefaultValue = CEMUtil.GetDefaultValueFromExpression(Objectpeer.ToString(drAttributeMD.get_Item("COLUMN_DEFAULT")), get_Type());
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: GetValue
	//Purpose		: Return the attribute value for the entity attached
	// to
	// it as entity
	//*************************************************************
	public Object GetValue()
	{
		// Declare auxiliar variables
		IEntityVirtualDA oEntityDAClass;
		IProviderVirtualDA oProviderDAClass;
		Object response;
		boolean bCacheTimed = false;
		DataTable dtAttCache = null;
		DateTime now = new DateTime();
		DateTime cacheDate = new DateTime();

		oEntityDAClass = null;
		oProviderDAClass = null;
		response = null;

		try
		{
			// Act according to the entity whom this attribute belongs to
			if (m_oEntity.get_SourceType().value__ == EntitySourceType.DBTable.value__)
			{
				// Retrieve value from a database entity
				response = CEntityDA.GetAttributeValue(m_oEntity.get_Source(), m_oEntity.get_SurrogateKey(), m_oEntity.getEntityKeySource(), m_oEntity.get_KeyAttributeColumns(), m_oEntity.get_SurrogateKeyValue(), get_Source(), m_oEntity.get_Type(), m_oEntity.get_ClosedInstancesTable());

			}
			else
			{
				if (m_oEntity.get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
				{
					// When the containing entity reports a new class instance cache, nothing is
					// read and null is returned.
					if (!(get_ContainingEntity().get_NewClassInstanceCache()))
					{
						// If we reach this point, the cached information should be refreshed
						bCacheTimed = false;

						// Verify if the cache is timed
						if ((m_oEntity.get_InstanceCacheTimeOut() > 0) || (m_oEntity.get_GlobalCacheTimeOut() > 0))
						{
							// checks the opportunity to do the validation of global cache first
							if (m_oEntity.get_GlobalCacheTimeOut() >= m_oEntity.get_InstanceCacheTimeOut())
							{
								// checks in the global cache, if needed populate the global cache
								bCacheTimed = CEMUtil.CheckGlobalCacheTimeout(m_oEntity);
								// In this branch, the result of the global check alone decides
								// bCacheTimed.
								if ((!bCacheTimed) && (m_oEntity.get_InstanceCacheTimeOut() > 0))
								{
									bCacheTimed = false;
								}
							}
							else
							{
								// Checks instance caching, getting a date of the attribute
								// retrieve the cache date after validating the cache time for the attribute
								dtAttCache = CEntityDA.GetEntityKeyInfoFromSurrogateKeyValue(m_oEntity.get_Source(), m_oEntity.get_SurrogateKey(), m_oEntity.get_SurrogateKeyValue(), m_oEntity.getEntityKeySource(), m_oEntity.get_KeyAttributeColumns(), m_oEntity.get_Type(), m_oEntity.get_SourceType(), m_oEntity.get_ClosedInstancesTable());
								now = (DateTime)DateTime.get_Now().MemberwiseClone();
								// Row 0 of the key info table is read without a row-count check.
								// The cache date comes from its BAInstanceCacheDate column.
								cacheDate = (DateTime)CEMUtil.GetInstanceCacheDate(dtAttCache.get_Rows().get_Item(0).get_Item("BAInstanceCacheDate")).MemberwiseClone();

								// The elapsed ticks are compared directly with the instance
								// timeout value. For example, a timeout of 600 expires once more
								// than 600 ticks have passed since the cache date.
								if ((now.get_Ticks() - cacheDate.get_Ticks()) > m_oEntity.get_InstanceCacheTimeOut())
									bCacheTimed = true;

								// checks in the global cache, if needed populate the global cache
								if ((!bCacheTimed) && (m_oEntity.get_GlobalCacheTimeOut() > 0))
									bCacheTimed = CEMUtil.CheckGlobalCacheTimeout(m_oEntity);
							}
						}

						// The external provider is used only when every condition holds: the
						// attribute is not excluded, the virtual status is not 101, the entity is
						// not replicated, and the cache has expired. In every other case the
						// database copy is read.
						if ((!(get_ExcludeFromExternalSource())) && (m_oEntity.get_VirtualStatus().value__ != InstanceVirtualStatus.DeletedFromExtSrc.value__) && (!(m_oEntity.get_Replicated())) && (bCacheTimed))
						{
							// The provider class must be created before the entity class, because
							// the entity class is built from it. Both are disposed in the finally
							// block.
							oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(m_oEntity.get_ProviderName(), m_oEntity.get_AssemblyProviderName(), m_oEntity.get_ClassProviderName(), m_oEntity.get_ProviderMetadata());
							oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, m_oEntity.get_AssemblyEntityName(), m_oEntity.get_ClassEntityName(), m_oEntity.get_FullClassEntityName(), m_oEntity.get_EntityMetadata());

							response = oEntityDAClass.GetAttributeValue_IEntityVirtualDA(m_oEntity.get_ExternalSource(), m_oEntity.get_KeyAttributeExternalSources(), m_oEntity.get_KeyAttributeValues(), get_ExternalSource());

						}
						else
						{
							// Retrieve value from a database entity
							response = CEntityDA.GetAttributeValue(m_oEntity.get_Source(), m_oEntity.get_SurrogateKey(), m_oEntity.getEntityKeySource(), m_oEntity.get_KeyAttributeColumns(), m_oEntity.get_SurrogateKeyValue(), get_Source(), m_oEntity.get_Type(), m_oEntity.get_ClosedInstancesTable());

						}
					}
				}
				else
				{
					if (m_oEntity.get_SourceType().value__ == EntitySourceType.Rule.value__)
					{
						// Entity source type not supported: an attribute has to be accessed in a particular way
						throw new CEntityManagerException(string.Format(CResources.GetResourceString("CAttributeDA_TypeNotSupported", "CEntityManager (Table {0}) - Entity source type not supported."), m_oEntity.get_Name()));
					}
					else
						response = null;
				}
			}
		}
		finally
		{
			// Disposal runs even when a read throws, including the exception raised for source
			// type 2.
			if (oEntityDAClass != null)
				oEntityDAClass.Dispose_IDisposable();
			if (oProviderDAClass != null)
				oProviderDAClass.Dispose_IDisposable();
		}

		return response;
	}

	//*************************************************************
	//Class			: CAttribute
	//Method		: InitializeFields
	//Purpose		: Initialize general fields
	//*************************************************************
	public void InitializeFields()
	{
		// Create attribute shared metadata
		m_AttSharedMD = new CAttributeSharedMD();

		// Initialize default value as DBNull
		m_AttSharedMD.m_oDefaultValue = m_oValue = DBNull.Value;

		// Initialize flags
		m_bChanged = m_bValueSet = m_bSetValueDisabled = false;
	}

	//*************************************************************
	//Class		 : CAttribute
	//Method		 : CloneReferences
	//Purpose		 : Clones the object references, only for internal
	// use
	//*************************************************************
	public void CloneReferences( CAttribute oSourceAttribute)
	{
		// Clone the attribute value
		m_oValue = oSourceAttribute.get_Value();
	}



	/// <summary>
	/// Makes sure that the reference for this entity is recalculated, as the
	/// entity key for this attribute has changed
	/// </summary>
	//*************************************************************
	//Class			: CAttribute
	//Method		: ResetRelatedEntities
	//Purpose		: Makes sure that the reference for this entity
	// is recalculated, as the entity key for this attribute has
	// changed
	//*************************************************************
	public void ResetRelatedEntities()
	{
		CFact fact = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		// Reset related entity
		m_oRelatedEntity = null;

		// Check related facts (we start checking those where key attribute is in the right side)
		enumerator = m_oEntity.get_Facts().get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				fact = (CFact)enumerator.get_Current_IEnumerator();

				// Reset right entity
				if ((fact.get_RelationType().value__ == FactRelationType.Single_Single.value__) && (string.op_Equality_Boolean(CEntityManager.GetEntity(fact.get_IdRightEntity()).get_SurrogateKey(), get_Source())))
					// Make sure the right entity is reset
					fact.set_InternalRightEntity(null);
			}
		}
		finally
		{
			// The enumerator is disposed only if it implements IDisposable.
			disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}
	}

	/// <summary>
	/// Update the attributes that shared the same External Source with this one
	/// </summary>
	//*************************************************************
	//Class			: CAttribute
	//Method		: UpdateSameExternalSourceAttributes
	//Purpose		: Update the attributes that shared the same
	// External Source with this one
	//*************************************************************
	public void UpdateSameExternalSourceAttributes()
	{
		// Only changes when entity belongs to a Virtual Proxy
		String[] aExternalSource = null;
		int i = 0;
		int j = 0;
		CAttribute oAtt = null;
		char[] separators = null;
		CAttribute[] keyAttributes = null;

		// This runs only for source type ClassInterface entities whose attribute has both an external source
		// and a related entity.
		if (!((get_ContainingEntity().get_SourceType().value__ == EntitySourceType.ClassInterface.value__) && (string.get_Length(get_ExternalSource()) > 0) && (get_IdRelatedEntity() > 0)))
			return;

			// Can be separated values
		else
		{
			separators = new char[1];
			separators[0] = ',';
			// The external source may list several names separated by commas. Position i in that
			// list pairs with key attribute i of the related entity. For example, "A,B" copies
			// related key 0 into the key attribute whose external source is "A", and related key 1
			// into the one whose external source is "B".
			aExternalSource = string.Split(get_ExternalSource(), separators);
			for (i = 0; i < aExternalSource.length; i++)
			{
				// Find the attributes using the same external sources to change their values
				keyAttributes = get_ContainingEntity().get_KeyAttributes();
				for (j = 0; j < keyAttributes.length; j++)
				{
					oAtt = keyAttributes[j];
					if (string.op_Equality_Boolean(oAtt.get_ExternalSource(), aExternalSource[i]))
						if (!(CUtil.isNull(get_Value())))
							oAtt.set_Value(get_RelatedEntity().get_KeyAttributes()[i].get_Value());
						else
							oAtt.set_Value(null);
				}
			}
		}
	}

	/**
	 * Returns the attribute value as text, localized for parameter entities
	 * with text values.
	 * @param locale locale used for the localized value
	 * @return the localized value
	 */
	public String get_ValueLocalized(final Locale locale) {
		Object defaultValue = this.get_Value();
		String localizedValue = null;
		
		// Localization applies only to parameter entities with non-null Text or VarChar values and
		// a given locale. Every other case returns the plain string form of the value.
		if (m_oEntity.get_Type().value__ == EntityType.Parameter.value__ &&
			defaultValue != null && !defaultValue.equals(DBNull.Value) && 
			(
					(this.get_Type().value__ == EDataType.Text.value__) ||
					(this.get_Type().value__ == EDataType.VarChar.value__)
			) &&
			locale != null
		   ) {
            ResourceManager resourceManager = new ResourceManager(locale);
            localizedValue = Objectpeer.ToString(defaultValue);
            
            // The surrogate key value must be convertible to int, because it is used as the key
            // for the resource lookup.
            int surrogateKeyColumn = Convert.ToInt32(this.m_oEntity.get_SurrogateKeyValue());
            // The plain value is passed to the lookup, so the result can fall back to it.
            localizedValue = resourceManager.getAttributeResourceValue(this.get_IdEnt(), this.get_Name(), surrogateKeyColumn, localizedValue);
		} else
			localizedValue = Objectpeer.ToString(defaultValue);
		
		return localizedValue;		
	}    
}
