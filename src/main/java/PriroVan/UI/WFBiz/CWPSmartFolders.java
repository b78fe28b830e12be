/*
 * Supplies the CWPTreePage overrides for the current user's saved queries, shown as smart folders.
 * GetQueryData loads the queries, and CreateNode labels each one and links it through GetWPHRef.
 * GetWPHRef passes the query through UpdateQPQueryString and fills in the placeholders of the
 * returned query string. GetNodeContextMenu renders create, edit and delete actions.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Render.Util.WPContextMenu;
import PriroVan.Render.Util.WPContextMenuItem;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.WorkPortal.CWPTreePage;
import PriroVan.UI.WFBiz.WorkPortal.WPFolderTreeNode;
import PriroVan.UI.WFBiz.WorkPortal.WPSmartFolderTreeNode;
import PriroVan.Workportal.ValueObject.IWPFolder;
import PriroVan.Workportal.ValueObject.WPQueryTO;

import system.Collections.arrayList;
import system.Convert;
import system.DateTime;
import system.Int32;
import system.Web.HttpUtility;
import system.string;

public class CWPSmartFolders extends CWPTreePage
{
	public CWPSmartFolders()
	{
		super("SF");
	}
	
	public static final String AN_iNET = "prirovan.ui";
	
	@Override
	public arrayList GetQueryData()
	{
		return get_oBLWorkPortal().GetWPQueries_IBLWorkPortal(get_oUser().get_idUser());
	}
	
	@Override
	public WPFolderTreeNode CreateNode(IWPFolder oWPQuery, String sFolderLocation)
	{
		String name = "";
		WPSmartFolderTreeNode oNode = null;
		
		//Presenta el nombre
		name = oWPQuery.getName_IWPFolder();
		
		// A query without a name gets a localized label whose key is CWPSmartFolder followed by
		// its id; a user-given name is HTML-encoded instead.
		if (name == null || name.length() == 0)
		{
			name = CResourceManager.get_RM().GetString("CWPSmartFolder" + oWPQuery.getId_IWPFolder());
		}
		else
		{
			name = HttpUtility.HtmlEncode(name);
		}
		
		oNode = new WPSmartFolderTreeNode(name, GetWPHRef(oWPQuery), "../../img/WorkPortal/Tree/TreeSmartFolder.png", sFolderLocation);
		return oNode;
	}
	
	@Override
	public String GetWPHRef(IWPFolder WPQuery)
	{
		int iMonthIndex = 0;
		int iLastIndex = 0;
		int userId = 0;
		String sHRef = "";
		String sMonths = "";
		DateTime oDate = new DateTime();
		WPQuery.getId_IWPFolder();
		// The cast requires each folder to be a WPQueryTO, and the link is taken from the object
		// that UpdateQPQueryString returns, not from the one passed in.
		WPQuery = (IWPFolder) get_oBLWorkPortal().UpdateQPQueryString_IBLWorkPortal( (WPQueryTO) WPQuery);
		sHRef = ((WPQueryTO)WPQuery).getQueryString();
		
		// ${CREATORLOGINNAME} and ${IDUSER} are replaced by the current user's login name and
		// numeric id wherever they appear.
		sHRef = string.Replace(sHRef, "${CREATORLOGINNAME}", get_oUser().get_Username());
		userId = get_oUser().get_idUser();
		sHRef = string.Replace(sHRef, "${IDUSER}", Int32.ToString(userId));
		
		
		// Only the n of the first [Months:n] token is read, but Replace swaps every identical
		// token. For example, [Months:3] becomes today's date minus three months, written as
		// yyyy/MM/dd and HTML-encoded.
		iMonthIndex = string.IndexOf(sHRef, "[Months:");
		if (iMonthIndex != -1)
		{
			iMonthIndex = iMonthIndex + "[Months:".length();
			iLastIndex = string.IndexOf(sHRef, "]", iMonthIndex);
			sMonths = string.Substring(sHRef, iMonthIndex, (iLastIndex - iMonthIndex));
			
			// Reemplaza [Months:n] por la fecha de hoy menos n meses en formato yyyy/MM/dd
			oDate = (DateTime) DateTime.get_Today().MemberwiseClone();
			oDate = (DateTime) oDate.AddMonths(-1 * Convert.ToInt32(sMonths)).MemberwiseClone();
			sHRef = string.Replace(sHRef, "[Months:" + sMonths + "]", HttpUtility.HtmlEncode(oDate.ToString("yyyy/MM/dd")));
		}
		
		return sHRef;
	}
	
	@Override
	public String GetNodeContextMenu()
	{
		WPContextMenu contextMenu = null;
		
		contextMenu = new WPContextMenu(ContextMenuId);
		// Each item runs the named client-side script function for smart folders.
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuCreate"), "../../img/WorkPortal/ContextMenu/CMCreate.png", "CreateSmartFolder();"));
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuEdit"), "../../img/WorkPortal/ContextMenu/CMEdit.png", "EditSmartFolder();"));
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuDelete"), "../../img/WorkPortal/ContextMenu/CMDelete.png", "DeleteSmartFolder();"));
		return contextMenu.GetHTML();
	}
}
