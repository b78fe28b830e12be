/*
 * Holds one user property value in up to three shapes: a simple typed value, one related entity
 * instance, or a set of related instances, each guarded by its own flag. The three value getters
 * and the two setters throw InvalidOperationException when their flag is false. The setters set
 * m_bUpdated when they accept a changed value, and get_Updated reports it; both constructors start
 * it false.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

public class CUserPropertyValueTO extends system.Objectpeer
{
    public static final String AN_iNET = "prirovan.defs";
    
	public int m_iId;
	public boolean m_bIsSimpleType;
	public boolean m_bIsSingleMultipleRelation;
	public boolean m_bIsMultipleMultipleRelation;
	public CUserPropertyValueSimpleTypeTO m_oSimpleTypeValue;
	public CEntityInstanceValueNameTO m_oSingMultValue;
	public CEntityInstancesTO m_oMultMultValue;
	public boolean m_bUpdated = false;

	public CUserPropertyValueTO()
	{
	}

	public int get_Id() 
	{
        return this.m_iId;
    }

	public boolean get_IsSimpleType() 
	{
        return this.m_bIsSimpleType;
    }

	public boolean get_IsSingleMultipleRelation() 
	{
        return this.m_bIsSingleMultipleRelation;
    }

	public boolean get_IsMultipleMultipleRelation() 
	{
        return this.m_bIsMultipleMultipleRelation;
    }

	public CUserPropertyValueSimpleTypeTO get_SimpleTypeValue() 
	{
		if (!this.m_bIsSimpleType)
		{
			throw new system.InvalidOperationException();
		}
		return this.m_oSimpleTypeValue;
    }

	public void set_SimpleTypeValue(final CUserPropertyValueSimpleTypeTO value) 
	{
		if (!this.m_bIsSimpleType)
		{
			throw new system.InvalidOperationException();
		}
		// The new value must have the same data type as the stored one, compared with op_Equals;
		// the stored and new value objects must both be non-null here, since methods are called on
		// them.
		if (!system.Objectpeer.op_Equals(this.m_oSimpleTypeValue.get_DataType(), value.get_DataType()))
		{
			throw new system.InvalidOperationException();
		}
		// An equal value is skipped without marking the property updated, but only when the stored
		// inner value passes CUtil.isNull as non-null; a stored null always counts as a change,
		// whatever the new inner value is.
		if(!PriroVan.Defs.CUtil.isNull(this.m_oSimpleTypeValue.get_Value()) && 
		   system.Objectpeer.Equals(this.m_oSimpleTypeValue.get_Value(), value.get_Value()))
		{
			return;
		}
		this.m_bUpdated = true;
		this.m_oSimpleTypeValue = value;
	}

	public CEntityInstanceValueNameTO get_SingMultValue() 
	{
		if (!this.m_bIsSingleMultipleRelation)
		{
			throw new system.InvalidOperationException();
		}
		return this.m_oSingMultValue;
    }

	public void set_SingMultValue(final CEntityInstanceValueNameTO value) 
	{
		if (!this.m_bIsSingleMultipleRelation)
		{
			throw new system.InvalidOperationException();
		}
		// Same skip rule as the simple setter, but only the related instance ids are compared, so
		// a new display name or disabled flag with an unchanged id is ignored.
		if(!PriroVan.Defs.CUtil.isNull(this.m_oSingMultValue.get_IdValue()) &&
		   system.Objectpeer.Equals(this.m_oSingMultValue.get_IdValue(), value.get_IdValue()))
		{
			return;
		}
		this.m_bUpdated = true;
		// Stores a new instance built from the argument's id, display name and disabled flag, not
		// the argument object itself.
		this.m_oSingMultValue = new CEntityInstanceValueNameTO(value.get_IdValue(), value.get_DisplayName(), value.get_Disabled());
	}

	public CEntityInstancesTO get_MultMultValue() 
	{
		if (!this.m_bIsMultipleMultipleRelation)
		{
			throw new system.InvalidOperationException();
		}
		return this.m_oMultMultValue;
    }

	public boolean get_Updated() 
	{
        return this.m_bUpdated;
    }

	public CUserPropertyValueTO(final int iId, final boolean bIsSimpleType, final boolean bIsSingleMultipleRelation, final boolean bIsMultipleMultipleRelation, final CUserPropertyValueSimpleTypeTO oSimpleTypeValue, final CEntityInstanceValueNameTO oSingMultValue, final CEntityInstancesTO oMultMultValue)
	{
		this.m_iId = iId;
		this.m_bIsSimpleType = bIsSimpleType;
		this.m_bIsSingleMultipleRelation = bIsSingleMultipleRelation;
		this.m_bIsMultipleMultipleRelation = bIsMultipleMultipleRelation;
		// Debug checks that each flag is true exactly when its matching value is non-null.
		system.Diagnostics.Debug.Assert(this.m_bIsSimpleType == (oSimpleTypeValue != null));
		system.Diagnostics.Debug.Assert(this.m_bIsSingleMultipleRelation == (oSingMultValue != null));
		system.Diagnostics.Debug.Assert(this.m_bIsMultipleMultipleRelation == (oMultMultValue != null));
		this.m_oSimpleTypeValue = oSimpleTypeValue;
		this.m_oSingMultValue = oSingMultValue;
		this.m_oMultMultValue = oMultMultValue;
		this.m_bUpdated = false;
	}

}
