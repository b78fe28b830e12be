package PriroVan.WFES.Query;

import PriroVan.WFES.Query.DA.CStoredQueryValueDA;

import Vision.Util.String.CResources;

/// <summary>
/// Definition of StoredQueryValue general class. Used by WorkflowQuery.
/// </summary>
public class CStoredQueryValue extends system.Objectpeer implements system.IDisposable
{
	public static final String AN_iNET = "prirovan.wfes.query";
	public int m_idStoredQueryValue;
	public int m_idStoredQuery;
	public int m_idRender;
	public Object m_oValue;
	public int m_idRuleForValue;
	public byte m_iOutputOrder;
	public byte m_iSortOrder;
	public boolean m_bInclude;
	public boolean m_bDisposed;
	public CStoredQueryValueDA m_oStoredQueryValueDA;

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();	
	}

	/// <summary>
	/// Constructor.
	/// </summary>
	public CStoredQueryValue()
	{
		// Loads id -1, so this constructor throws unless exactly one row exists for that id.
		InternalGetStoredQueryValue(-1);
	}

	/// <summary>
	/// Constructor.
	/// 
	/// </summary>
	public CStoredQueryValue(int idStoredQueryValue)
	{
		InternalGetStoredQueryValue(idStoredQueryValue);
	}

	/// <summary>
	/// Destructor.
	/// </summary>
	public void Dispose()
	{
		// Idempotent; only the first call disposes the data access object.
		if (m_bDisposed)
		{
			return;
		}
		m_oStoredQueryValueDA.Dispose();
		m_bDisposed = true;
	}

	/// <summary>
	/// Get value identifier.
	/// 
	/// </summary>
	public int get_Id()
	{
		return m_idStoredQueryValue;
	}

	/// <summary>
	/// Get the saved query identifier.
	/// 
	/// </summary>
	public int get_idStoredQuery()
	{
		return m_idStoredQuery;
	}

	/// <summary>
	/// Save the saved query identifier.
	/// 
	/// </summary>
	public void set_idStoredQuery(int value)
	{
		m_idStoredQuery = value;
	}

	/// <summary>
	/// Get the field identifier.
	/// 
	/// </summary>
	public int get_idRender()
	{
		return m_idRender;
	}

	/// <summary>
	/// Save the field identifier.
	/// 
	/// </summary>
	public void set_idRender(int value)
	{
		m_idRender = value;
	}

	/// <summary>
	/// Get the field value.
	/// 
	/// </summary>
	public Object get_Value()
	{
		return m_oValue;
	}

	/// <summary>
	/// Save the field value.
	/// 
	/// </summary>
	public void set_Value(Object value)
	{
		m_oValue = value;
	}

	/// <summary>
	/// Get the identifier of the rule to extract actual value.
	/// 
	/// </summary>
	public int get_idRuleForValue()
	{
		return m_idRuleForValue;
	}

	/// <summary>
	/// Save the identifier of the rule to extract actual value.
	/// 
	/// </summary>
	public void set_idRuleForValue(int value)
	{
		m_idRuleForValue = value;
	}

	/// <summary>
	/// Get the field position in result records.
	/// 
	/// </summary>
	public byte get_OutputOrder()
	{
		return m_iOutputOrder;
	}

	/// <summary>
	/// Save the field position in result records.
	/// 
	/// </summary>
	public void set_OutputOrder_U0(byte value)
	{
		m_iOutputOrder = value;
	}

	/// <summary>
	/// Get the order for sort records by this field.
	/// 
	/// </summary>
	public byte get_SortOrder()
	{
		return m_iSortOrder;
	}

	/// <summary>
	/// Save the order for sort records by this field.
	/// 
	/// </summary>
	public void set_SortOrder_U0(byte value)
	{
		m_iSortOrder = value;
	}

	/// <summary>
	/// Get the flag that indicates whether to include this field in the result records.
	/// 
	/// </summary>
	public boolean get_IncludeInResults()
	{
		return m_bInclude;
	}

	/// <summary>
	/// Save the flag that indicates whether to include this field in the result records.
	/// 
	/// </summary>
	public void set_IncludeInResults(boolean value)
	{
		m_bInclude = value;
	}

	/// <summary>
	/// Update an existing stored query value.
	/// 
	/// </summary>
	public boolean Update()
	{
		// Writes every current field back, including the value id, so setters take effect only
		// after Update.
		return m_oStoredQueryValueDA.UpdateStoredQueryValue_U56(m_idStoredQueryValue, m_idStoredQuery, m_idRender, m_oValue, m_idRuleForValue, m_iOutputOrder, m_iSortOrder, m_bInclude);
	}

	/// <summary>
	/// Delete an existing stored query value.
	/// 
	/// </summary>
	public boolean Delete()
	{
		// Removes only the database row; a containing CStoredQueryValuesList still holds this
		// object.
		return m_oStoredQueryValueDA.DeleteStoredQueryValue(m_idStoredQueryValue);
	}

	/// <summary>
	/// Initialize the members of this object.
	/// </summary>
	public void InitializeMembers()
	{
		m_oStoredQueryValueDA = new CStoredQueryValueDA();
	}

	/// <summary>
	/// Get the information of the stored query value.
	/// </summary>
	public void InternalGetStoredQueryValue(int idStoredQueryValue)
	{
		system.Data.DataTable dtStoredQueryValue = null;

		InitializeMembers();

		m_idStoredQueryValue = idStoredQueryValue;
		dtStoredQueryValue = m_oStoredQueryValueDA.GetStoredQueryValue(m_idStoredQueryValue);

		//Initialize object fields
		if (dtStoredQueryValue.get_Rows().get_Count() == 1)
		{
			SetFieldsFromDataRow(dtStoredQueryValue.get_Rows().get_Item(0));
		}
		else if (dtStoredQueryValue.get_Rows().get_Count() > 1)
		{
			throw new CStoredQueryException(CResources.GetResourceString("CStoredQuerValue_Duplicated", "CStoredQueryValue - Error in Stored Query Value definition: Key duplicated."));
		}
		else if (dtStoredQueryValue.get_Rows().get_Count() == 0)
		{
			throw new CStoredQueryException(CResources.GetResourceString("CStoredQuerValue_NotFound", "CStoredQueryValue - Stored Query Value not found."));
		}
		dtStoredQueryValue.Dispose();
	}

	/**
	 * Null sqvValue becomes null and null idRuleForValue becomes -1; the order and include columns
	 * must be non-null and the orders must fit a byte, 0 to 255.
	 */
	public void SetFieldsFromDataRow(system.Data.DataRow drStoredQueryValue)
	{
		Object value = null;
		int idRuleForValue = 0;

		m_idStoredQuery = system.Convert.ToInt32(drStoredQueryValue.get_Item("idStoredQuery"));
		m_idRender = system.Convert.ToInt32(drStoredQueryValue.get_Item("idRender"));
		if (system.Objectpeer.op_Equals(drStoredQueryValue.get_Item("sqvValue"), system.DBNull.Value))
		{
			value = null;
		}
		else
		{
			value = drStoredQueryValue.get_Item("sqvValue");
		}
		m_oValue = value;
		if (system.Objectpeer.op_Equals(drStoredQueryValue.get_Item("idRuleForValue"), system.DBNull.Value))
		{
			idRuleForValue = -1;
		}
		else
		{
			idRuleForValue = system.Convert.ToInt32(drStoredQueryValue.get_Item("idRuleForValue"));
		}
		m_idRuleForValue = idRuleForValue;
		m_iOutputOrder = system.Convert.ToByte(drStoredQueryValue.get_Item("sqvOutputOrder"));
		m_iSortOrder = system.Convert.ToByte(drStoredQueryValue.get_Item("sqvSortOrder"));
		m_bInclude = system.Convert.ToBoolean(drStoredQueryValue.get_Item("sqvInclude"));
	}
}
