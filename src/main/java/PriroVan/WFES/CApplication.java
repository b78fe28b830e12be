package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EAllocationPrinciple;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.WFES.DA.CApplicationDA;

import system.Convert;
import system.DateTime;
import system.Int32;

//------------------------------------------------------------------
// NET definition: public class CApplication : CApplicationVO

//------------------------------------------------------------------
public class CApplication extends CApplicationVO
{
	/**
	 * Registration name for the Objectpeer runtime.
	 */
	public static final String AN_iNET = "prirovan.wfes";

	/// <summary>
	/// Application constructor.
	/// </summary>
	public CApplication(){
	}

	/// <summary>
	/// Creates a new application with the specified name, id, display name, and organization.
	/// </summary>
	/// <param name="iId">Application identifier.</param>
	/// <param name="sName">Example ICO.</param>
	/// <param name="sDisplayName">PriroVan ICO</param>
	/// <param name="dtCreationDate">Creation date.</param>
	/// <param name="iOrganizationId">Organizaiton identifier where the process is assigned.</param>
	public CApplication(int iId, String sName, String sDisplayName, DateTime dtCreationDate, EAllocationPrinciple allocationPrinciple, int iOrganizationId){
		
		// The creation date is copied so later changes by the caller do not reach the application.
		super(iId,sName,sDisplayName,(DateTime)dtCreationDate.MemberwiseClone(),iOrganizationId,allocationPrinciple);
	}

	/// <summary>
	/// Creates a new application with the specified name, id, display name.
	/// The organization identifier defaults to 1.
	/// </summary>
	/// <param name="iId">Application identifier.</param>
	/// <param name="sName">Example ICO.</param>
	/// <param name="sDisplayName">PriroVan ICO.</param>
	/// <param name="dtCreationDate">Creation date.</param>
	public CApplication(int iId, String sName, String sDisplayName, DateTime dtCreationDate, EAllocationPrinciple allocationPrinciple){
		// The organization identifier is fixed at 1.
		super(iId,sName,sDisplayName,(DateTime)dtCreationDate.MemberwiseClone(),1,allocationPrinciple);
	}

	/// <summary>
	/// Gets how many applications are there at the schema.
	/// </summary>
	/// <returns>Integer with the application count.</returns>
	public static int getApplicationCount()
	{
		int iCount = 0;
		CApplicationDA applicationDA = null;
		Object oCount = null;

		applicationDA = null;

		// The count is cached globally under APP/COUNT after the first read, so later changes to
		// the schema are not seen while the entry stays cached.
		oCount = CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("APP", "COUNT");

		try
		{
			if (oCount == null)
			{
				applicationDA = new CApplicationDA();
				
				iCount = applicationDA.getApplicationCount();
				CCacheManager.get_GlobalCache().Add("APP", "COUNT", new Int32(iCount));
			}
			else
			{
				iCount = Convert.ToInt32(oCount);
			}

			return iCount;
		}
		finally
		{
			// The data access object exists only on a cache miss, and is released even when
			// reading the count fails.
			if (applicationDA != null)
			{
				applicationDA.Dispose();
			}
		}
	}
}
