/*
 * Holds one selectable entity value: a raw identifier wrapped in a CValueType, an optional display
 * name, a disabled flag, and optional parent and organization identifiers given as CValueType.
 * Each value constructor first resets the flag and optional references, then wraps the id and
 * fills only the fields its parameters cover, so omitted parents or organizations stay null. The
 * getters unwrap the CValueType fields through get_InternalValue.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import system.Objectpeer;

public class CEntityInstanceValueNameTO extends Objectpeer
{
	/**
	 * Leaves m_oIdValue and the other references null and m_bDisabled false.
	 */
	public CEntityInstanceValueNameTO()
	{
	}
	
	/**
	 * Unlike the parent and organization getters, this one has no null check, so it relies on a
	 * constructor that takes an id.
	 */
	public Object get_IdValue()
	{
		return m_oIdValue.get_InternalValue();
	}
	
	public String get_DisplayName()
	{
		return m_sDisplayName;
	}
	
	public boolean get_Disabled()
	{
		return m_bDisabled;
	}
	
	/**
	 * Example: built with the two-argument constructor, m_oIdParentValue is null and this returns
	 * null instead of calling get_InternalValue.
	 */
	public Object get_IdParentValue()
	{
		Object temp = null;
		
		if ( m_oIdParentValue == null)
		{
			temp = null;
		}
		else
		{
			temp = m_oIdParentValue.get_InternalValue();
		}
		
		return temp;
	}
	
	public Object get_IdOrganization()
	{
		Object temp = null;
		
		if ( m_oIdOrganization == null) 
		{
			temp = null;
		}
		else
		{
			temp = m_oIdOrganization.get_InternalValue();
		}
		
		return temp;
	}
	
	/// <summary>
	/// Empty Value, Display Name is not include.
	/// </summary>
	public CEntityInstanceValueNameTO(Object oIdValue) 
	{
		m_bDisabled = false;
		m_oIdParentValue = null;
		m_oIdOrganization = null;
		
		m_oIdValue = new CValueType(oIdValue);
		m_sDisplayName = null;
	}
	
	/// <summary>
	/// The Disabled is False as default value.
	/// </summary>
	public CEntityInstanceValueNameTO(Object oIdValue, String sDisplayName)
	{
		m_bDisabled = false;
		m_oIdParentValue = null;
		m_oIdOrganization = null;
		
		m_oIdValue = new CValueType(oIdValue);
		m_sDisplayName = sDisplayName;
	}
	
	/// <summary>
	/// Value with Display Name and Disabled flag.
	/// </summary>
	public CEntityInstanceValueNameTO(Object oIdValue, String sDisplayName, boolean bDisabled)
	{
		m_bDisabled = false;
		m_oIdParentValue = null;
		m_oIdOrganization = null;
		
		m_oIdValue = new CValueType(oIdValue);
		m_sDisplayName = sDisplayName;
		// Only the two constructors with a boolean parameter take this flag from the caller; the
		// parent-value constructors always leave it false.
		m_bDisabled = bDisabled;
	}
	
	/// <summary>
	/// Value with Display Name, Disabled flag and Organization.
	/// </summary>
	public CEntityInstanceValueNameTO(Object oIdValue, String sDisplayName, boolean bDisabled, CValueType oIdOrganization)
	{
		m_bDisabled = false;
		m_oIdParentValue = null;
		m_oIdOrganization = null;
		
		m_oIdValue = new CValueType(oIdValue);
		m_sDisplayName = sDisplayName;
		m_bDisabled = bDisabled;
		m_oIdOrganization = oIdOrganization;
	}
	
	/// <summary>
	/// Value with Display Name and parent value.
	/// </summary>
	public CEntityInstanceValueNameTO(Object oIdValue, String sDisplayName, CValueType oIdParentValue)
	{
		m_bDisabled = false;
		m_oIdParentValue = null;
		m_oIdOrganization = null;
		
		m_oIdValue = new CValueType(oIdValue);
		m_sDisplayName = sDisplayName;
		m_oIdParentValue = oIdParentValue;
	}
	
	/// <summary>
	/// Value with Display Name, parent value and Organization.
	/// </summary>
	public CEntityInstanceValueNameTO(Object oIdValue, String sDisplayName, CValueType oIdParentValue, CValueType oIdOrganization)
	{
		m_bDisabled = false;
		m_oIdParentValue = null;
		m_oIdOrganization = null;
		
		m_oIdValue = new CValueType(oIdValue);
		m_sDisplayName = sDisplayName;
		m_oIdParentValue = oIdParentValue;
		m_oIdOrganization = oIdOrganization;
	}

	public CValueType m_oIdValue;
	public String m_sDisplayName;
	public boolean m_bDisabled;
	/**
	 * Unlike m_oIdValue, which is wrapped from a raw object, the parent and organization wrappers
	 * are stored exactly as passed in.
	 */
	public CValueType m_oIdParentValue;
	public CValueType m_oIdOrganization;
	
    public final static String AN_iNET = "prirovan.defs";   
}
