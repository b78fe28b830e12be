/*
 * Declares what a log renderer supplies: it takes request parameters, fetches the log rows, gives
 * titles, headers, visible columns and a back link, and renders individual grid cells.
 */
package PriroVan.UI.Log;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.IBLLog;
import PriroVan.UI.Util.CHTML;

import system.Collections.Specialized.NameValueCollection;
import system.Data.DataTable;

public interface IPriroVanLogRender 
{
	public static final String AN_iNET = "prirovan.ui";
	
	void setParameters_IPriroVanLogRender(NameValueCollection parameters);
	DataTable getLogDataTable_IPriroVanLogRender(IBLLog blLog);
	String getColumnHeader_IPriroVanLogRender(String columnName);
	boolean isColumnEnabled_IPriroVanLogRender(String columnName);
	String getBackButtonText_IPriroVanLogRender();
	String getBackURL_IPriroVanLogRender();
	String getLogTitle_IPriroVanLogRender();
	String getGridTitle_IPriroVanLogRender();
	void renderDetails_IPriroVanLogRender(CFieldRenderHookArgs e, CHTML H);
	
}
