package PriroVan.Defs;

/**
 * Permissions for a query form render
 */
public class QueryFormPermissions
{

	/**
	 * Every permission starts false until its setter is called.
	 */
	private boolean CanViewData;

	private boolean CanExportData;

	private boolean CanAnalizeData;



	/**
	 * iNet attribute name = bCanAnalizeData
	 */
	public boolean bCanAnalizeData()
	{
		return CanAnalizeData;
	}
	public void setCanAnalizeData(boolean canAnalizeData)
	{
		CanAnalizeData = canAnalizeData;
	}

	/**
	 * iNet attribute name = bCanExportData
	 */
	public boolean bCanExportData()
	{
		return CanExportData;
	}
	public void setCanExportData(boolean canExportData)
	{
		CanExportData = canExportData;
	}

	/**
	 * iNet attribute name = bCanViewData
	 */
	public boolean bCanViewData()
	{
		return CanViewData;
	}
	public void setCanViewData(boolean canViewData)
	{
		CanViewData = canViewData;
	}
}
