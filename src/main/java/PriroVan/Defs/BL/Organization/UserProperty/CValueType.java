/*
 * Wraps one object value; the one-argument constructor and set_InternalValue store Java null for
 * anything CUtil.isNull reports as null, so get_InternalValue returns either null or a value that
 * passed that check.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

public class CValueType extends system.Objectpeer
{
    public static final String AN_iNET = "prirovan.defs";
    
	public Object m_oInternalValue = null;

	public Object get_InternalValue() 
	{
        return this.m_oInternalValue;
    }

	public void set_InternalValue(final Object value) 
	{
		if (PriroVan.Defs.CUtil.isNull(value))
		{
			this.m_oInternalValue = null;
		}
		else
		{
			this.m_oInternalValue = value;
		}
	}

	public CValueType()
	{
	}

	public CValueType(final Object oVal)
	{
		if (PriroVan.Defs.CUtil.isNull(oVal))
		{
			this.m_oInternalValue = null;
		}
		else
		{
			this.m_oInternalValue = oVal;
		}
	}

}
