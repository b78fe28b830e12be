/*
 * Describes one user property: id, name, display name, EUserPropertyType, display order, and
 * editable, visible, required, user-administrable and organization flags, plus type-specific
 * detail. Three independent booleans say which detail kind applies, and each of the three detail
 * getters throws InvalidOperationException unless its own flag is true. The constructor stores
 * every argument as given except the property type, which it keeps as a MemberwiseClone, and it
 * does not check that the flags agree with which detail objects are non-null.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import PriroVan.Defs.EUserPropertyType;

import system.InvalidOperationException;
import system.Objectpeer;

public class CUserPropertyMetadataTO extends Objectpeer
{
	public  CUserPropertyMetadataTO(boolean bIsSimpleType, boolean bIsSingleMultipleRelation, boolean bIsMultipleMultipleRelation, int iId, String sUserPropertyName, String sUserPropertyDisplayName, EUserPropertyType eUserPropertyType, boolean bEditable, boolean bVisible, boolean bRequired, int iDisplayOrder, CUserPropertyMetadataSimpleTypeTO oSimpleTypeMetadata, CUserPropertyMetadataSingMultTO oSingMultMetadata, CUserPropertyMetadataMultMultTO oMultMultMetadata, boolean bUserAdministrable, boolean bRelatedWithOrganization)
	{
		m_eUserPropertyType = new EUserPropertyType();
		
		m_bIsSimpleType = bIsSimpleType;
		m_bIsSingleMultipleRelation = bIsSingleMultipleRelation;
		m_bIsMultipleMultipleRelation = bIsMultipleMultipleRelation;
		m_iId = iId;
		m_sUserPropertyName = sUserPropertyName;
		m_sUserPropertyDisplayName = sUserPropertyDisplayName;
		// eUserPropertyType must be non-null, since MemberwiseClone is called on it.
		m_eUserPropertyType = (EUserPropertyType)eUserPropertyType.MemberwiseClone();
		m_bEditable = bEditable;
		m_bVisible = bVisible;
		m_bRequired = bRequired;
		m_iDisplayOrder = iDisplayOrder;
		m_oSimpleTypeMetadata = oSimpleTypeMetadata;
		m_oSingMultMetadata = oSingMultMetadata;
		m_oMultMultMetadata = oMultMultMetadata;
		m_bUserAdministrable = bUserAdministrable;
		m_bRelatedWithOrganization = bRelatedWithOrganization;
	}
	
	public boolean get_IsSimpleType()
	{
		return m_bIsSimpleType;
	}
	
	public boolean get_IsSingleMultipleRelation()
	{
		return m_bIsSingleMultipleRelation;
	}
	
	public boolean get_IsMultipleMultipleRelation()
	{
		return m_bIsMultipleMultipleRelation;
	}
	
	public int get_Id()
	{
		return m_iId;
	}
	
	public String get_UserPropertyName()
	{
		return m_sUserPropertyName;
	}
	
	public String get_UserPropertyDisplayName()
	{
		return m_sUserPropertyDisplayName;
	}
	
	public EUserPropertyType get_UserPropertyType()
	{
		EUserPropertyType type = new EUserPropertyType();
		// Returns a clone, so the caller gets an instance separate from the one stored.
		type = (EUserPropertyType)m_eUserPropertyType.MemberwiseClone();
		
		return type;
	}
	
	public boolean get_IsUserAdministrable()
	{
		return m_bUserAdministrable;
	}
	
	public boolean get_IsRelatedWithOrganization()
	{
		return m_bRelatedWithOrganization;
	}
	
	public boolean get_Editable()
	{
		return m_bEditable;
	}
	
	public boolean get_Visible()
	{
		return m_bVisible;
	}
	
	public boolean get_Required()
	{
		return m_bRequired;
	}
	
	public int get_DisplayOrder()
	{
		return m_iDisplayOrder;
	}
	
	public CUserPropertyMetadataSimpleTypeTO get_SimpleTypeMetadata()
	{
		// Example: a property built with bIsSimpleType false throws here even if a non-null
		// oSimpleTypeMetadata was passed; with the flag true it returns null if null was passed.
		if (!m_bIsSimpleType)
		{
			throw new InvalidOperationException();
		}
		return m_oSimpleTypeMetadata;
	}
	
	public CUserPropertyMetadataSingMultTO get_SingMultMetadata()
	{
		// Same guard as the simple-type getter, keyed on m_bIsSingleMultipleRelation.
		if (!m_bIsSingleMultipleRelation)
		{
			throw new InvalidOperationException();
		}
		return m_oSingMultMetadata;
	}
	
	public CUserPropertyMetadataMultMultTO get_MultMultMetadata()
	{
		// Because the flags are independent, one property may pass more than one of the three
		// guards.
		if (!m_bIsMultipleMultipleRelation)
		{
			throw new InvalidOperationException();
		}
		return m_oMultMultMetadata;
	}
	
	/**
	 * Leaves every flag false, so each type-specific getter throws until the public fields are
	 * set.
	 */
	public CUserPropertyMetadataTO() 
	{
		m_eUserPropertyType = new EUserPropertyType();
	}
	
	/**
	 * These fields are public, so the getter guards hold only for callers that go through the
	 * getters.
	 */
	public boolean m_bIsSimpleType;
	public boolean m_bIsSingleMultipleRelation;
	public boolean m_bIsMultipleMultipleRelation;
	public int m_iId;
	public String m_sUserPropertyName;
	public String m_sUserPropertyDisplayName;
	public EUserPropertyType m_eUserPropertyType;
	public boolean m_bUserAdministrable;
	public boolean m_bRelatedWithOrganization;
	public boolean m_bEditable;
	public boolean m_bVisible;
	public boolean m_bRequired;
	public int m_iDisplayOrder;
	public CUserPropertyMetadataSimpleTypeTO m_oSimpleTypeMetadata;
	public CUserPropertyMetadataSingMultTO m_oSingMultMetadata;
	public CUserPropertyMetadataMultMultTO m_oMultMultMetadata;
	
    public final static String AN_iNET = "prirovan.defs";	
}
