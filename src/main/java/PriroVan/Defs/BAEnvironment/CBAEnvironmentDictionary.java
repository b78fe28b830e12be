package PriroVan.Defs.BAEnvironment;

import system.Collections.DictionaryBase;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.IDisposable;
import system.Int32;

/**Class: CBAEnvironmentDictionary
	Represents a PriroVan dictionary of CBAEnvironment instances.
*/
public class CBAEnvironmentDictionary extends DictionaryBase
{
	public static final String AN_iNET = "prirovan.defs";
	/**Property: Item
	*		Returns a CBAEnvironment instance for the specified environment id.
	*/
	public CBAEnvironment get_Item(int iIdEnv)
	{
		// Keys are boxed Int32 values, so the lookup matches only entries added through the
		// int-keyed methods of this class.
		return (CBAEnvironment)(super.get_Dictionary().get_Item_IDictionary(new Int32(iIdEnv)));
	}

	public void set_Item(int iIdEnv, CBAEnvironment value) 
	{
		super.get_Dictionary().set_Item_IDictionary(new Int32(iIdEnv), value);
	}

	/**Property: Keys
	*		Returns a collection with the keys (environment ids) of the CBAEnvironment instances
	*		of this dictionary.
	*/
	public ICollection get_Keys()
	{
		return super.get_Dictionary().get_Keys_IDictionary();
	}

	/**Property: Values
	*		Returns a collection with CBAEnvironment instances.
	*/
	public ICollection get_Values()
	{
		return super.get_Dictionary().get_Values_IDictionary();
	}

	public void Add(int iIdEnv, CBAEnvironment oVal)
	{
		super.get_Dictionary().Add_IDictionary(new Int32(iIdEnv), oVal);
	}

	public void Add(CBAEnvironment oVal)
	{
		// The environment's own id becomes the key; adding a second environment with the same id
		// fails in the underlying dictionary.
		super.get_Dictionary().Add_IDictionary(new Int32(oVal.get_Id()), oVal);
	}

	public void Remove(int iIdEnv)
	{
		super.get_Dictionary().Remove_IDictionary(new Int32(iIdEnv));
	}

	public boolean Contains(int iIdEnv)
	{
		return super.get_Dictionary().Contains_IDictionary(new Int32(iIdEnv));
	}
    /** 
	*		Returns the environment marked as current, or null if there is none.
	*
	*		@return PriroVan.Defs.BAEnvironment.CBAEnvironment
	*/
	public CBAEnvironment GetCurrentEnv()
	{
		CBAEnvironment _oResp = null;
		CBAEnvironment _oEnv = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;


		_oResp = null;
		enumerator = super.get_Dictionary().get_Values_IDictionary().GetEnumerator_IEnumerable();
		try
		{
			// The first environment flagged as current is returned; if several are flagged, which
			// one wins depends on dictionary order.
			while (enumerator.MoveNext_IEnumerator())
			{
				_oEnv = (CBAEnvironment)(enumerator.get_Current_IEnumerator());
				if (_oEnv.get_IsCurrentEnv())
				{
					_oResp = _oEnv;
					break;
				}
			}
		}
		finally
		{
			// The enumerator is disposed only when it supports IDisposable, even if the loop exits
			// early or throws.
			if (enumerator instanceof IDisposable)
			{
				disposable = (IDisposable)enumerator;
			}
			else
			{
				disposable = null;
			}
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		return _oResp;
	}
}

;
