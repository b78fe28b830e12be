package PriroVan.Defs.BL.Organization.UserProperty;

import PriroVan.Defs.EUserPropertyType;

import system.InvalidOperationException;
import system.Objectpeer;

/**
 * The three kind flags decide which of the three typed metadata getters may be read; the
 * constructor does not check that exactly one is set or that the matching object is non-null.
 */
public class CUserPropertyMetadataTO extends Objectpeer
{
	public  CUserPropertyMetadataTO(boolean bIsSimpleType, boolean bIsSingleMultipleRelation, boolean bIsMultipleMultipleRelation, int iId, String sUserPropertyName, String sUserPropertyDisplayName, EUserPropertyType eUserPropertyType, boolean bEditable, boolean bVisible, boolean bRequired, int iDisplayOrder, CUserPropertyMetadataSimpleTypeTO oSimpleTypeMetadata, CUserPropertyMetadataSingMultTO oSingMultMetadata, CUserPropertyMetadataMultMultTO oMultMultMetadata, boolean bUserAdministrable, boolean bRelatedWithOrganization)
	{
		// This default is overwritten a few lines below by a clone of the argument; it only stands
		// as a value until then.
		m_eUserPropertyType = new EUserPropertyType();
		
		m_bIsSimpleType = bIsSimpleType;
		m_bIsSingleMultipleRelation = bIsSingleMultipleRelation;
		m_bIsMultipleMultipleRelation = bIsMultipleMultipleRelation;
		m_iId = iId;
		m_sUserPropertyName = sUserPropertyName;
		m_sUserPropertyDisplayName = sUserPropertyDisplayName;
		// Cloning keeps the stored type separate from the caller's object; a null argument throws
		// here.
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
		boolean isSimpleType = false;
		isSimpleType = m_bIsSimpleType;
		
		return isSimpleType;
	}
	
	public boolean get_IsSingleMultipleRelation()
	{
		boolean isSingleMultipleRelation = false;
		isSingleMultipleRelation = m_bIsSingleMultipleRelation;
		
		return isSingleMultipleRelation;
	}
	
	public boolean get_IsMultipleMultipleRelation()
	{
		boolean isMultipleMultipleRelation = false;
		isMultipleMultipleRelation = m_bIsMultipleMultipleRelation;
		
		return isMultipleMultipleRelation;
	}
	
	public int get_Id()
	{
		int id = 0;
		id = m_iId;
		
		return id;
	}
	
	public String get_UserPropertyName()
	{
		String userPropertyName = "";
		userPropertyName = m_sUserPropertyName;
		
		return userPropertyName;
	}
	
	public String get_UserPropertyDisplayName()
	{
		String userPropertyDisplayName = "";
		userPropertyDisplayName = m_sUserPropertyDisplayName;
		
		return userPropertyDisplayName;
	}
	
	public EUserPropertyType get_UserPropertyType()
	{
		EUserPropertyType type = new EUserPropertyType();
		// Returns a fresh clone on each call, so changing the result does not affect this object.
		type = (EUserPropertyType)m_eUserPropertyType.MemberwiseClone();
		
		return type;
	}
	
	public boolean get_IsUserAdministrable()
	{
		boolean userAdministrable = false;
		userAdministrable = m_bUserAdministrable;
		
		return userAdministrable;
	}
	
	public boolean get_IsRelatedWithOrganization()
	{
		boolean relatedWithOrganization = false;
		relatedWithOrganization = m_bRelatedWithOrganization;
		
		return relatedWithOrganization;
	}
	
	public boolean get_Editable()
	{
		boolean editable = false;
		editable = m_bEditable;
		
		return editable;
	}
	
	public boolean get_Visible()
	{
		boolean visible = false;
		visible = m_bVisible;
		
		return visible;
	}
	
	public boolean get_Required()
	{
		boolean required = false;
		required = m_bRequired;
		
		return required;
	}
	
	public int get_DisplayOrder()
	{
		int displayOrder = 0;
		displayOrder = m_iDisplayOrder;
		
		return displayOrder;
	}
	
	/**
	 * Guarded by m_bIsSimpleType: reading it on a relation property throws
	 * InvalidOperationException even if the object is set. When the flag is true it may still
	 * return null.
	 */
	public CUserPropertyMetadataSimpleTypeTO get_SimpleTypeMetadata()
	{
		CUserPropertyMetadataSimpleTypeTO simpleTypeMetadata = null;
		if (!m_bIsSimpleType)
		{
			throw new InvalidOperationException();
		}
		simpleTypeMetadata = m_oSimpleTypeMetadata;
		
		return simpleTypeMetadata;
	}
	
	/**
	 * Guarded by m_bIsSingleMultipleRelation in the same way.
	 */
	public CUserPropertyMetadataSingMultTO get_SingMultMetadata()
	{
		CUserPropertyMetadataSingMultTO singMultMetadata = null;
		if (!m_bIsSingleMultipleRelation)
		{
			throw new InvalidOperationException();
		}
		singMultMetadata = m_oSingMultMetadata;
		
		return singMultMetadata;
	}
	
	/**
	 * Guarded by m_bIsMultipleMultipleRelation in the same way.
	 */
	public CUserPropertyMetadataMultMultTO get_MultMultMetadata()
	{
		CUserPropertyMetadataMultMultTO multMultMetadata = null;
		if (!m_bIsMultipleMultipleRelation)
		{
			throw new InvalidOperationException();
		}
		multMultMetadata = m_oMultMultMetadata;
		
		return multMultMetadata;
	}
	
	/**
	 * All flags are false here, so every typed metadata getter throws until the fields are set.
	 */
	public CUserPropertyMetadataTO() 
	{
		m_eUserPropertyType = new EUserPropertyType();
	}
	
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
