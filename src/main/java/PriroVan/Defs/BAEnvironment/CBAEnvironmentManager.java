/*
 * Turns rows from CBAEnvironmentManagerDA into CBAEnvironment objects: one by id, the single row
 * flagged current, or every row in a dictionary keyed by id. Each row maps the idBAEnvironment,
 * envName, idEnvType and isCurrentEnv columns onto the four-argument constructor. A private static
 * instance caches the current environment, which GetCurrentEnvironmentType loads on first use and
 * then reuses without going back to the data layer. Missing or ambiguous data raises
 * CBAEnvironmentException.
 */
package PriroVan.Defs.BAEnvironment;

import PriroVan.Defs.BAEnvironment.DA.CBAEnvironmentManagerDA;
import PriroVan.Defs.BAEnvironment.Exceptions.CBAEnvironmentException;
import PriroVan.Defs.EnvironmentType;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**Class: CBAEnvironmentManager
	Represents a manager class for PriroVan Environments
*/
public class CBAEnvironmentManager extends Objectpeer
{

	public static final int DEV_ENVIRONMENT_ID = 1;
	public static final int PROD_ENVIRONMENT_ID = 2;

	/**
	 * Created at class load; its currentEnvironment field is the cache read by
	 * GetCurrentEnvironmentType, separate from that field on any other instance.
	 */
	private static final CBAEnvironmentManager instance = new CBAEnvironmentManager();
	/**
	 * Stays null until GetCurrentEnvironment succeeds on this instance; a throw leaves the
	 * previous value in place.
	 */
	private CBAEnvironment currentEnvironment = null;

	public static final String AN_iNET = "prirovan.defs";
	
	/**Function:
	*		Returns the PriroVan environment with the specified id.
	*/
	public CBAEnvironment GetEnvironment(int iId)
	{
		CBAEnvironmentManagerDA _oDA = null;
		DataTable _dtEnv = null;
		DataRow _drEnv = null;


		_oDA = new CBAEnvironmentManagerDA();
		_dtEnv = _oDA.GetEnvironment(iId);

		// An empty table means the id has no row; when there are several rows, only row 0 is read.
		if (_dtEnv.get_Rows().get_Count() == 0)
		{
			throw new CBAEnvironmentException(string.Format("PriroVan Environment id:{0} does not exists.", new Int32(iId)));
		}
		_drEnv = _dtEnv.get_Rows().get_Item(0);
		return new CBAEnvironment(Convert.ToInt32(_drEnv.get_Item("idBAEnvironment")), Objectpeer.ToString(_drEnv.get_Item("envName")), new EnvironmentType(Convert.ToInt32(_drEnv.get_Item("idEnvType"))), Convert.ToBoolean(_drEnv.get_Item("isCurrentEnv")));
	}

	/**Function:
	*		Returns the current PriroVan environment and keeps it as the cached current environment.
	*/
	public CBAEnvironment GetCurrentEnvironment()
	{
		CBAEnvironmentManagerDA _oDA = null;
		DataTable _dtEnv = null;
		DataRow _drEnv = null;
		CBAEnvironment _oResp = null;


		_oDA = new CBAEnvironmentManagerDA();
		_dtEnv = _oDA.GetCurrentEnvironment();

		// Exactly one row must be flagged current; zero rows and two or more rows both throw here,
		// before the cache is touched.
		if (_dtEnv.get_Rows().get_Count() == 0)
		{
			throw new CBAEnvironmentException("There are no any PriroVan Environment marked as current.");
		}
		if (_dtEnv.get_Rows().get_Count() > 1)
		{
			throw new CBAEnvironmentException("There are more than one PriroVan Environment marked as current.");
		}
		_drEnv = _dtEnv.get_Rows().get_Item(0);

		_oResp = new CBAEnvironment(Convert.ToInt32(_drEnv.get_Item("idBAEnvironment")), Objectpeer.ToString(_drEnv.get_Item("envName")), new EnvironmentType(Convert.ToInt32(_drEnv.get_Item("idEnvType"))), Convert.ToBoolean(_drEnv.get_Item("isCurrentEnv")));
		// Stored only after the row count check, so the cache never holds an environment from an
		// ambiguous result.
		currentEnvironment = _oResp;
		return _oResp;
	}

    /** 
	*		Returns all the PriroVan environments keyed by environment id.
	*
	*		@return PriroVan.Defs.BAEnvironment.CBAEnvironmentDictionary
	*/
	public CBAEnvironmentDictionary GetAllEnvironments()
	{
		CBAEnvironmentManagerDA _oDA = null;
		DataTable _dtEnv = null;
		DataColumn _dcId = null;
		DataColumn _dcName = null;
		DataColumn _dcEnvType = null;
		DataColumn _dcIsCurrEnv = null;
		CBAEnvironmentDictionary _aoResp = null;
		DataRow _drEnv = null;
		CBAEnvironment _oEnv = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;


		_oDA = new CBAEnvironmentManagerDA();
		_dtEnv = _oDA. GetAllEnvironments();
		// Columns are resolved once by name and reused for every row in the loop.
		_dcId = _dtEnv.get_Columns().get_Item("idBAEnvironment");
		_dcName = _dtEnv.get_Columns().get_Item("envName");
		_dcEnvType = _dtEnv.get_Columns().get_Item("idEnvType");
		_dcIsCurrEnv = _dtEnv.get_Columns().get_Item("isCurrentEnv");
		_aoResp = new CBAEnvironmentDictionary();
		enumerator = _dtEnv.get_Rows().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				_drEnv = (DataRow)(enumerator.get_Current_IEnumerator());
				_oEnv = new CBAEnvironment(Convert.ToInt32(_drEnv.get_Item(_dcId)), Objectpeer.ToString(_drEnv.get_Item(_dcName)), new EnvironmentType(Convert.ToInt32(_drEnv.get_Item(_dcEnvType))), Convert.ToBoolean(_drEnv.get_Item(_dcIsCurrEnv)));
				// Keyed by the environment id, so two rows with the same id make the dictionary's
				// Add reject the second key.
				_aoResp.Add(_oEnv);
			}
		}
		finally
		{
			// Runs even when a row conversion throws, disposing the enumerator only if it
			// implements IDisposable.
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
		return _aoResp;
	}
	
	/**
	 * Returns true if the data access layer reports the application in any production environment.
	 */
	public static boolean ExistsAppInProdEnvironments(){
		
		CBAEnvironmentManagerDA da = new CBAEnvironmentManagerDA();
		DataTable dtApp = da.ExistsAppInProdEnvironments();
		// Any returned row counts as a match; the row contents are not read.
		if (dtApp.get_Rows().get_Count()>0)
			return true;
		
		return false;
	}
	
	/**
	 * Gets the current Environment type for this installation, loading the current environment on first use.
	 * @return a copy of the current environment type
	 */
	public static EnvironmentType GetCurrentEnvironmentType() {
		
		// The outer check skips locking once the cache is filled; the inner check under the lock
		// stops two threads that both saw null from loading twice.
		if (instance.currentEnvironment == null)
		{
			synchronized(instance)
			{
				if (instance.currentEnvironment == null)
				{
					instance.GetCurrentEnvironment();
				}
			}

		}
		
		// Returns a copy, so callers cannot change the cached type; if loading threw, the cache
		// stays null and the next call tries again.
		return instance.currentEnvironment.get_EnvType();
	}
}

;
