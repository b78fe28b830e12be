/*
 * Supplies the CWPTreePage overrides for the current user's custom folders. GetQueryData fetches
 * the folders, and CreateNode turns each one into a tree node labelled with its name and case
 * count. GetWPHRef builds the detail-page link, and GetNodeContextMenu renders the create, edit
 * and delete menu.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Render.Util.WPContextMenu;
import PriroVan.Render.Util.WPContextMenuItem;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.WorkPortal.CWPTreePage;
import PriroVan.UI.WFBiz.WorkPortal.WPFolderTreeNode;
import PriroVan.UI.WFBiz.WorkPortal.WPSmartFolderTreeNode;
import PriroVan.Workportal.ValueObject.IWPFolder;
import PriroVan.Workportal.ValueObject.WPFolderTO;

import system.Collections.arrayList;
import system.Int32;
import system.Web.HttpUtility;
import system.string;

public class CWPCustomFolders extends CWPTreePage
{
	public CWPCustomFolders()
	{
		super("");
	}
	
	public static final String AN_iNET = "prirovan.ui";
	
	@Override
	public arrayList GetQueryData()
	{
		return get_oBLWorkPortal().GetWPFolders_IBLWorkPortal(get_oUser().get_idUser());
	}
	
	@Override
	public WPFolderTreeNode CreateNode(IWPFolder oWPQuery, String sFolderLocation)
	{
		String sFolderDisplayName = "";
		WPSmartFolderTreeNode oNode = null;
		
		//Presenta el nombre
		sFolderDisplayName = string.Format("{0} <span class =\"BAHlColor\">[</span><span id=\"CFCounter{1}\">{2}</span><span class =\"BAHlColor\">]</span>", HttpUtility.HtmlEncode(oWPQuery.getName_IWPFolder()), new Int32(oWPQuery.getId_IWPFolder()), new Int32(((WPFolderTO)oWPQuery).getCasesCounter()));
		
		oNode = new WPSmartFolderTreeNode(sFolderDisplayName, GetWPHRef(oWPQuery), "../../img/WorkPortal/Tree/treecustomfolder.gif", sFolderLocation);
		return oNode;
	}
	
	@Override
	public String GetWPHRef(IWPFolder WPQuery)
	{
		// The folder name is URL-encoded for the h_Location parameter, and the process state and
		// user filters are fixed to ALL.
		return string.Format("../ListaDetalle/WPFolderDetail.aspx?h_WPFolder={0}&h_Location={1}&I_PROCESSSTATE=ALL&I_Users=ALL", new Int32(WPQuery.getId_IWPFolder()), HttpUtility.UrlEncode(WPQuery.getName_IWPFolder()));
	}
	
	@Override
	public String GetNodeContextMenu()
	{
		WPContextMenu contextMenu = null;
		
		contextMenu = new WPContextMenu(ContextMenuId);
		// The last argument of each item names the client-side script function that runs when the
		// item is picked.
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuCreate"), "../../img/WorkPortal/ContextMenu/CMCreate.png", "CreateCustomFolder();"));
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuEdit"), "../../img/WorkPortal/ContextMenu/CMEdit.png", "EditCustomFolder();"));
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuDelete"), "../../img/WorkPortal/ContextMenu/CMDelete.png", "DeleteCustomFolder();"));
		return contextMenu.GetHTML();
	}
}
