package PriroVan.WFES;

import PriroVan.ContextManager.Scopeable;
import PriroVan.Defs.CUtil;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import system.DBNull;
import system.Objectpeer;
import system.string;

/**
 * Gives rules name-based access to case data, reading through the scope or through the legacy
 * application properties, depending on the process definition.
 */
public class CRuleAttributeHashTable extends system.Collections.hashtable
{
	public static final String AN_iNET = "prirovan.wfes";

	// API WorkItem Object
	public CAPIWorkItem Me;
	
	/**
	 * Scopeable Object
	 */
	public Scopeable m_scope;
	
	public CRuleAttributeHashTable()
	{
		super();
	}
	
	// Called when we want the Attribute Hashtable for Properties and Assigment rules.
	public CRuleAttributeHashTable(Scopeable scope)
	{
		super();
		// When a work item is passed, its scope is used for XPath access and the work item is kept
		// for the legacy path.
		if (scope instanceof CAPIWorkItem)
		{
			Me = (CAPIWorkItem)scope;
			
			//TODO what to do in case CAPIWorkItem is a CaseScope?
			m_scope = Me.get_Scope();
		}
		else
		{
			m_scope = scope;
		}
	}
	
	public synchronized Object get_Item(Object obj)
	{
		return get_Item_CRuleAttributeHashTable(obj);
	}

	private boolean supportsScopes()
	{
		// With no work item there is no process definition to check, so scopes are assumed.
		boolean supports = true;
		if (Me != null)
		{
			supports = Me.get_Case().get_ProcessDefinition().get_SupportsScopes();
		}
		return supports;
	}
	
	public Object get_Item_CRuleAttributeHashTable(Object oKey)
	{
		Object returnValue = null;
		Object value = null;
		if(supportsScopes())
		{
			returnValue = m_scope.getXPath(Objectpeer.ToString(oKey));
			
			// A missing value is returned as DBNull so that .NET-side rule code sees a database
			// null instead of a Java null.
			if (CUtil.isNull(returnValue))
			{
				returnValue = DBNull.Value;
			}
			value = returnValue;
			// Base value needs to be converted to .net
			value = BAPropertyUtils.java2net(value);
			return value;
		}
		else
		{
			// The legacy properties are keyed without a trailing ".id", so "Customer.id" is looked
			// up as "Customer".
			if (string.EndsWith(Objectpeer.ToString(oKey), ".id"))
				oKey = string.Substring(Objectpeer.ToString(oKey), 0, string.get_Length(Objectpeer.ToString(oKey)) - 3);
		
			value = Me.get_Case().get_Properties().get_Item_CApplicationProperties(Objectpeer.ToString(oKey));
			// Base value needs to be converted to .net
			value = BAPropertyUtils.java2net(value);
			return value;
		}
	}

	public void set_Item_CRuleAttributeHashTable(Object oKey, Object value)
	{
		Object val = null;
		
		// .net value needs to be converted to java
		value = BAPropertyUtils.net2java(value);
		if(supportsScopes())
		{
			val = value;
			// DBNull from the rule side is stored as a Java null in the scope.
			if (val instanceof DBNull)
			{
				val = null;
			}
			m_scope.setXPath(Objectpeer.ToString(oKey), val);
		}
		else
		{
			// The legacy path stores the value exactly as it comes from the conversion, without
			// turning DBNull into null.
			Me.get_Case().get_Properties().set_Item_CApplicationProperties(Objectpeer.ToString(oKey), value);
		}
	}	
}
