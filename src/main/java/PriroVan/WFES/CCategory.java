package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAllocationPrinciple;
import PriroVan.Defs.WFES.CCategoryVO;
import PriroVan.WFES.DA.CCategoryDA;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;

import Vision.Util.String.CResources;

import system.Convert;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Category class.
 */
public class CCategory extends CCategoryVO
{
	public static final String AN_iNET = "prirovan.wfes";

	public CApplication application;

	/**
	 * Create a new CCategory instance.
	 */
	public CCategory()
	{
	}

	/**
	 * Application info.
	 */
	public CApplication get_Application()
	{
		// The application is loaded lazily on first access and kept on the instance after that.
		if (application == null)
		{
			this.application = this.getApplication();
		}

		return application;
	}

	/**
	 * Create a new CCategory instance.
	 * @param iId
	 * @param sName
	 * @param sDisplayName
	 * @param sDescription
	 * @param sHelpText
	 * @param iDisplayOrder
	 * @param dtCreationDate
	 * @param iParentCategoryId
	 */
	public CCategory(int iId, String sName, String sDisplayName, String sDescription, String sHelpText, int iDisplayOrder, DateTime dtCreationDate,
			int iParentCategoryId)
	{
		// The creation date is cloned so that the category does not share the caller's DateTime
		// instance.
		super(iId, sName, sDisplayName, sDescription, sHelpText, iDisplayOrder, (DateTime) dtCreationDate.MemberwiseClone(), iParentCategoryId);

		this.application = null;
	}

	public CApplication getApplication()
	{
		CApplication application = null;
		CCategoryDA categoryDA = null;
		DataTable dtApplication = null;

		// Look up application in global cache
		application = (CApplication) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("APP", Int32.ToString(iId));

		// Cache is emty, search result on Category application DB table
		if (application == null)
		{
			categoryDA = new CCategoryDA();
			dtApplication = categoryDA.getApplicationInfo(iId);
			categoryDA.Dispose();

			// Validate result from DA layer
			if (dtApplication.get_Rows().get_Count() <= 0)
			{
				throw new WorkflowException(string.Format(
						CResources.GetResourceString("CCategory_NotExists", "Application does not exist for Category (id:{0})"), new Int32(iId)));
			}

			// Only the first row is used. The appDisplayName column may be null and is converted
			// to a string, while the other columns are converted directly.
			application = new CApplication(Convert.ToInt32(dtApplication.get_Rows().get_Item(0).get_Item("idApplication")),
					Objectpeer.ToString(dtApplication.get_Rows().get_Item(0).get_Item("appName")), CUtil.nullToStr(dtApplication.get_Rows().get_Item(0)
							.get_Item("appDisplayName")), Convert.ToDateTime(dtApplication.get_Rows().get_Item(0).get_Item("appCreationDate")),
					new EAllocationPrinciple(Convert.ToInt32(dtApplication.get_Rows().get_Item(0).get_Item("idAllocPrinciple"))));

			// Update internal cache
			CCacheManager.get_GlobalCache().Add("APP", Int32.ToString(iId), application);
		}

		return application;
	}
}
