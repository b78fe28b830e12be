package PriroVan.WFES;

import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;

import system.Collections.ICollection;
import system.Collections.IDictionaryEnumerator;
import system.Collections.hashtable;
import system.DBNull;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/// -------------------------------------------------------------------------------------------
/// <summary>
/// Application Properties collection
/// </summary>
/// <remarks>
/// This class implements en EntityCollection derived from IDictionary that acts
/// as a manager for application entity attributes and related stuff. It also provides
/// a dereferencer for the virtual reference system.
/// </remarks>
/// -------------------------------------------------------------------------------------------
public class CApplicationProperties extends hashtable implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes";

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	public CEntity get_ApplicationEntity()
	{
		return this.appEntity;
	}
	public void set_ApplicationEntity(CEntity value)
	{
		appEntity = value;
	}
	public CEntity appEntity = null;
	public boolean disposed = false;

	/// <summary>
	/// Constructor.
	/// </summary>
	public CApplicationProperties()
	{
		super();
	}

	/// <summary>
	///  constructor used to set a current instance data.
	/// </summary>
	public CApplicationProperties(CEntity appEntity)
	{
		this.appEntity = appEntity;
	}

	/// <summary>
	/// Default Item getter indexed by an attribute object
	/// </summary>
	public Object get_Item_CApplicationProperties(Object oKey)
	{
		Object result = null;
		// A key containing a dot is treated as a virtual reference and resolved through the entity
		// manager by entity name and surrogate key, not from the local attributes.
		if (string.IndexOf(Objectpeer.ToString(oKey), ".") >= 0)
		{
			// We assume the key may be a virtual reference to another attribute type.
			result = CEntityManager.getAttrib(appEntity.get_Name(), appEntity.get_SurrogateKeyValue(), Objectpeer.ToString(oKey));
			return result;
		}
		// A null attribute value is reported as DBNull.Value, so callers never receive a Java null
		// for an attribute that exists.
		if (appEntity.get_Attributes().get_Item_CAttributesHashTable(oKey).get_Value() == null)
		{
			result = DBNull.Value;
		}
		else
		{
			result = appEntity.get_Attributes().get_Item_CAttributesHashTable(oKey).get_Value();
		}
		return result;
	}

	/// <summary>
	/// Default Item setter indexed by object
	/// </summary>
	public void set_Item_CApplicationProperties(Object oKey, Object value)
	{
		// Dotted keys are written through the entity manager, mirroring the getter, so that reads
		// and writes of the same key agree.
		if (string.IndexOf(Objectpeer.ToString(oKey), ".") >= 0)
		{
			// first we assume the key is composite as a virtual reference to another attribute.
			CEntityManager.setAttrib(appEntity.get_Name(), appEntity.get_SurrogateKeyValue(), Objectpeer.ToString(oKey), value);
			return;
		}
		// A plain key must name an existing attribute; no attribute is created here.
		appEntity.get_Attributes().get_Item_CAttributesHashTable(oKey).set_Value(value);
	}

	/// <summary>
	/// Gets the number of attributes of the application entity.
	/// </summary>
	@Override
	public int get_Count()
	{
		// Counts are those of the entity's attributes, not of the inherited hashtable, which stays
		// empty.
		return appEntity.get_Attributes().get_Count();
	}

	/// <summary>
	/// Returns a collection with the property keys
	/// </summary>
	@Override
	public ICollection get_Keys()
	{
		return appEntity.get_Attributes().get_Keys();
	}

	/// <summary>
	/// Returns a collection with all the values in the collection.
	/// </summary>
	@Override
	public ICollection get_Values()
	{
		return appEntity.get_Attributes().get_Values();
	}

	/// <summary>
	/// Returns a boolean indicating if a specific attribute is inside the collection
	/// </summary>
	@Override
	public boolean Contains(Object oKey)
	{
		return appEntity.get_Attributes().Contains(oKey);
	}

	/// <summary>
	///  Returns a boolean indicating if a specific attribute is inside the collection
	/// </summary>
	@Override
	public boolean ContainsKey(Object oKey)
	{
		return appEntity.get_Attributes().ContainsKey(oKey);
	}

	/// <summary>
	/// Returns a boolean indicating if a value belongs to one of the attributes.
	/// </summary>
	@Override
	public boolean ContainsValue(Object oValue)
	{
		return appEntity.get_Attributes().ContainsValue(oValue);
	}

	/// <summary>
	/// Returns an Initialized Enumerator of the collection.
	/// </summary>
	@Override
	public IDictionaryEnumerator GetEnumerator()
	{
		return appEntity.get_Attributes().GetEnumerator();
	}

	/// <summary>
	/// Releases the reference to the application entity.
	/// </summary>
	public void Dispose()
	{
		// A repeated call returns at once, so Dispose can be called any number of times.
		if (disposed)
		{
			return;
		}
		if (appEntity != null)
		{
			// After disposal every indexer and collection member fails, because each one
			// dereferences appEntity.
			appEntity = null;
		}
		disposed = true;
	}
}
