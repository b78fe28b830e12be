/*
 * Writes one inline JavaScript block that builds a category menu on the client from the rows of a
 * category DataView. ShowMenu first emits configuration variables for colors, images and labels.
 * It then emits the bm_Desc and bm_Help arrays, keyed by category id, for workflow-class rows, and
 * a btnClick function that stores the chosen id in a page variable. Last come the menu calls:
 * CreateMenu, then one recursive AddFolder/AddLeaf/CloseMenuEdition sequence per top-level folder,
 * then MenuStart. Every step reads the DataView, HTML writer and site context passed to the
 * four-argument constructor.
 */
package PriroVan.UI.Menu;

import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ISite;
import PriroVan.Render.Util.CHTML;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.render.localization.ResourceManager;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRowView;
import system.Data.DataView;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class CCatMenu extends Objectpeer 
{
	public static final String AN_iNET = "prirovan.ui";
	/**
	 * Category rows read through the columns iswfClass, idCategory, idParentCategory, catName,
	 * catDescription and catHelpText. Its RowFilter is also the base filter for every child view
	 * built in DispCatTree and PrintMenuCreation.
	 */
	public DataView m_dvCategory;
	public CHTML H;
	/**
	 * Name of a JavaScript variable, inserted verbatim into btnClick as the left side of an
	 * assignment.
	 */
	public String m_TargetVar;
	
	// Context
	public ISite m_pContext;
	
	// Menu localizable strings
	public String mS_Radicate;
	public String mS_MenuTitle;
	public String mS_NoItems;
	public String mS_Description;
	
	// Menu images
	public String mS_ImgDir;
	public String mS_FolderImg;
	public String mS_LeafImg;
	/**
	 * PrintImgConfig reads indices 0 to 6 into f_EIA, f_EDA, f_I, f_D, f_EIAB, f_A and f_EDAB, so
	 * the array needs at least seven entries.
	 */
	public String[] m_TableBorderImgs;
	
	/**
	 * Leaves every field null, so the fields must be assigned before ShowMenu, which dereferences
	 * H first.
	 */
	public CCatMenu() 
	{
	}
	
	public CCatMenu(DataView dvCat, String targetVar, CHTML html, ISite pContext) 
	{
		String[] tableBorderImgs = (String[])null;
		// Labels are looked up once, at construction, from the resource manager returned by
		// CResourceManager.get_RM.
		mS_Radicate = CResourceManager.get_RM().GetString("StartProcess");
		mS_MenuTitle = CResourceManager.get_RM().GetString("SelectProcess");
		mS_NoItems = CResourceManager.get_RM().GetString("NoItemsInFolder");
		mS_Description = CResourceManager.get_RM().GetString("ProcessDescription");
		mS_ImgDir = "../../img/tmenu/";
		mS_FolderImg = "folder2.ico";
		mS_LeafImg = "wfclass.ico";
		tableBorderImgs = new String[7];
		tableBorderImgs[0] = "trans.gif";
		tableBorderImgs[1] = "trans.gif";
		tableBorderImgs[2] = "trans.gif";
		tableBorderImgs[3] = "trans.gif";
		tableBorderImgs[4] = "trans.gif";
		tableBorderImgs[5] = "trans.gif";
		tableBorderImgs[6] = "trans.gif";
		m_TableBorderImgs = tableBorderImgs;
		m_dvCategory = dvCat;
		H = html;
		m_TargetVar = targetVar;
		m_pContext = pContext;
	}
	
	/**
	 * JavaScript runs top to bottom, so emitting the variables, arrays and btnClick before
	 * PrintMenuCreation means they are already defined when CreateMenu through MenuStart execute
	 * in this same block.
	 */
	public void ShowMenu() 
	{
		H.W("<script type='text/javascript'>");
			PrintColorConfig();
			PrintImgConfig();
			PrintStringConfig();
			PrintDescriptions();
			PrintHelpText();
			PrintRespFunction();
			PrintMenuCreation();
		H.W("</script>");
	}
		
	public void PrintColorConfig() 
	{
		String sColorConfig = "";
		// Six background colors pair by index with six font colors, and nMenuColors matches that
		// length of 6.
		sColorConfig = " var arrMenuColors = new Array('#DAE9FF', '#C4CDDF', '#AEBBD1', '#899ebe', '#637ea9', '#ededed'); var arrFontColors\t= new Array('black', 'blue', 'black', 'blue', 'black', 'blue'); var nMenuColors\t= 6; ";
		H.W(sColorConfig);
	}
	
	public void PrintImgConfig() 
	{
		String sImgConfig = "";
		String[] imgParts = (String[])null;
		imgParts = new String[21];
		imgParts[0] = " var dirTableImgs = \"";
		imgParts[1] = mS_ImgDir;
		imgParts[2] = "\"; var folderImg\t = \"";
		imgParts[3] = mS_FolderImg;
		imgParts[4] = "\"; var leafImg\t\t = \"";
		imgParts[5] = mS_LeafImg;
		imgParts[6] = "\"; var f_EIA = \"";
		imgParts[7] = m_TableBorderImgs[0];
		imgParts[8] = "\";\tvar f_EDA = \"";
		imgParts[9] = m_TableBorderImgs[1];
		imgParts[10] = "\"; var f_I   = \"";
		imgParts[11] = m_TableBorderImgs[2];
		imgParts[12] = "\"; var f_D   = \"";
		imgParts[13] = m_TableBorderImgs[3];
		imgParts[14] = "\";\tvar f_EIAB= \"";
		imgParts[15] = m_TableBorderImgs[4];
		imgParts[16] = "\"; var f_A   = \"";
		imgParts[17] = m_TableBorderImgs[5];
		imgParts[18] = "\"; var f_EDAB= \"";
		imgParts[19] = m_TableBorderImgs[6];
		imgParts[20] = "\";";
		// With the constructor defaults this yields text such as var dirTableImgs =
		// "../../img/tmenu/"; var folderImg = "folder2.ico"; and so on through var f_EDAB=
		// "trans.gif";.
		sImgConfig = string.Concat(imgParts);
		H.W(sImgConfig);
	}
	
	
	public void PrintStringConfig() 
	{
		String sStringConfig = "";
		String[] stringParts = (String[])null;
		stringParts = new String[9];
		stringParts[0] = " var btnText    = \"";
		stringParts[1] = mS_Radicate;
		stringParts[2] = "\"; var menuTitle  = \"";
		stringParts[3] = mS_MenuTitle;
		stringParts[4] = "\"; var noItemsStr = \"";
		stringParts[5] = mS_NoItems;
		stringParts[6] = "\"; var sDescription = \"";
		stringParts[7] = mS_Description;
		stringParts[8] = "\";";
		// Each label is placed between double quotes exactly as returned by the resource lookup.
		sStringConfig = string.Concat(stringParts);
		H.W(sStringConfig);
	}
	
	/*Writes descriptions array for all categories*/
	private void PrintDescriptions() 
	{
		// Builds the whole bm_Desc assignment text first and writes it with a single H.W call
		// after the enumerator is disposed.
		String sDescriptions = "";
		String strCurDesc = "";
		String strLine = "";
		DataRowView drvCat = null;
		IEnumerator catEnumerator = null;
		String[] lineParts = (String[])null;
		IDisposable disposable = null;
		sDescriptions = " var bm_Desc = new Array(); ";
		catEnumerator = m_dvCategory.GetEnumerator();
		try {
			// Init resource manager:
			ResourceManager resourceManager = new ResourceManager(m_pContext.getUserLocale());
			
			while (catEnumerator.MoveNext_IEnumerator()) 
			{
				drvCat = (DataRowView)catEnumerator.get_Current_IEnumerator();
				// Only rows whose iswfClass converts to 1 get an entry; folders and any other
				// value are skipped.
				if (Convert.ToInt32(drvCat.get_Item("iswfClass")) != 1) 
				{
					continue;
				}
				else 
				{
					
					String sLocalizedCatDescription = resourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catDescription", Convert.ToInt32(drvCat.get_Item("idCategory")), String.valueOf(drvCat.get_Item("catDescription")));					
					// The localized text is HTML-encoded before going into the JavaScript string
					// literal.
					strCurDesc = m_pContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sLocalizedCatDescription);
					lineParts = new String[5];
					lineParts[0] = " bm_Desc[";
					lineParts[1] = Objectpeer.ToString(drvCat.get_Item("idCategory"));
					lineParts[2] = "]  = \"";
					lineParts[3] = strCurDesc;
					lineParts[4] = "\";";
					strLine = string.Concat(lineParts);
					// For idCategory 12 with description A & B this appends: bm_Desc[12]  = "A
					// &amp; B";
					sDescriptions = string.Concat(sDescriptions, strLine);
				}
			}
		}
		finally {
			// Runs even when the loop throws, disposing the enumerator whenever it implements
			// IDisposable.
			disposable = catEnumerator instanceof IDisposable ? (IDisposable)catEnumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		
		H.W(sDescriptions);
	}
		
		/*Writes help text array for all categories*/
	private void PrintHelpText() 
	{
		// Same flow as PrintDescriptions, but it reads catHelpText and fills bm_Help.
		String sHelps = "";
		String strCurHelp = "";
		String strLine = "";
		DataRowView drvCat = null;
		IEnumerator catEnumerator = null;
		String[] lineParts = (String[])null;
		IDisposable disposable = null;
		sHelps = " var bm_Help = new Array(); ";
		catEnumerator = m_dvCategory.GetEnumerator();
		try 
		{
			// Init resource manager:
			ResourceManager resourceManager = new ResourceManager(m_pContext.getUserLocale());
			
			while (catEnumerator.MoveNext_IEnumerator()) 
			{
				drvCat = (DataRowView)catEnumerator.get_Current_IEnumerator();
				if (Convert.ToInt32(drvCat.get_Item("iswfClass")) != 1) 
				{
					continue;
				}
				else 
				{
					
					String sLocalizedCatHelpText = resourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catHelpText", Convert.ToInt32(drvCat.get_Item("idCategory")), String.valueOf(drvCat.get_Item("catHelpText")));					
					strCurHelp = m_pContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sLocalizedCatHelpText);
					lineParts = new String[5];
					lineParts[0] = " bm_Help[";
					lineParts[1] = Objectpeer.ToString(drvCat.get_Item("idCategory"));
					lineParts[2] = "]  = \"";
					lineParts[3] = strCurHelp;
					lineParts[4] = "\";";
					strLine = string.Concat(lineParts);
					sHelps = string.Concat(sHelps, strLine);
				}
			}
		}
		finally {
			disposable = catEnumerator instanceof IDisposable ? (IDisposable)catEnumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		
		H.W(sHelps);
	}
		
	public void PrintRespFunction() 
	{
		String sRespFunction = "";
		// For targetVar selId this emits: function btnClick(id){ selId = id;}
		sRespFunction = string.Concat(" function btnClick(id){ ", m_TargetVar, " = id;}");
		H.W(sRespFunction);
	}
		
		/*returns the Jscript needed to create categories tree recursively
		Just a group of AddFolder/AddLeaf calls bounded by a CloseMenuEdition call*/
	public String DispCatTree(DataRowView drvCat) 
	{
		// Returns the calls for one folder: its AddFolder, then its children in view order, then
		// one closing CloseMenuEdition.
		String sTree = "";
		String curFilter = "";
		String treeBeforeLeaf = "";
		DataView dvCatTemp = null;
		DataRowView drvSubCat = null;
		int iswfClass = 0;
		IEnumerator subCatEnumerator = null;
		String[] leafParts = (String[])null;
		IDisposable disposable = null;
		
		// Add this category to the tree
		sTree = string.Concat("AddFolder(\"", m_pContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(drvCat.get_Item("catName"))), "\"); ");
		
		// Get the subcategories corresponding to this category
		curFilter = m_dvCategory.get_RowFilter();
		dvCatTemp = new DataView(m_dvCategory.get_Table());
		// The child view starts from the whole table and ANDs the current base filter with the
		// parent id, so subfolders obey the same filter as the top level.
		dvCatTemp.set_RowFilter(string.Concat(curFilter, " And idParentCategory = ", Objectpeer.ToString(drvCat.get_Item("idcategory"))));
		
		// Get subCats (if any) and recall this function to build their menu
		subCatEnumerator = dvCatTemp.GetEnumerator();
		try 
		{
			while (subCatEnumerator.MoveNext_IEnumerator()) 
			{
				drvSubCat = (DataRowView)subCatEnumerator.get_Current_IEnumerator();
				iswfClass = Convert.ToInt32(drvSubCat.get_Item("iswfClass"));
				// A value of 0 means a folder, which recurses. Any other value becomes an AddLeaf
				// carrying the row's idCategory.
				if (iswfClass == 0) 
				{
					// Subcat
					sTree = string.Concat(sTree, DispCatTree(drvSubCat));
				}
				else 
				{
					// Leaf
					treeBeforeLeaf = sTree;
					leafParts = new String[6];
					leafParts[0] = treeBeforeLeaf;
					leafParts[1] = "AddLeaf(\"";
					leafParts[2] = m_pContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(drvSubCat.get_Item("catName")));
					leafParts[3] = "\", ";
					leafParts[4] = Objectpeer.ToString(drvSubCat.get_Item("idCategory"));
					leafParts[5] = " ); ";
					// The leaf call is appended after everything built so far, keeping siblings in
					// enumeration order.
					sTree = string.Concat(leafParts);
				}
			}
		}
		finally {
			disposable = subCatEnumerator instanceof IDisposable ? (IDisposable)subCatEnumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		
		// End the subCat
		sTree = string.Concat(sTree, "CloseMenuEdition(); ");
		
		return sTree;
	}
		
	/*Writes menu contents to page*/
	public void PrintMenuCreation() 
	{
		String sMenu = "";
		String curFilter = "";
		DataView dvCatTemp = null;
		DataRowView drvCat = null;
		IEnumerator catEnumerator = null;
		IDisposable disposable = null;
		sMenu = " CreateMenu(); ";
		curFilter = m_dvCategory.get_RowFilter();
		dvCatTemp = new DataView(m_dvCategory.get_Table());
		// Roots are only parentless folders (iswfClass = 0). A parentless leaf row therefore never
		// appears in the menu.
		dvCatTemp.set_RowFilter(string.Concat(curFilter, " And idParentCategory IS NULL And iswfClass = 0" ));
		catEnumerator = dvCatTemp.GetEnumerator();
		try 
		{
			while (catEnumerator.MoveNext_IEnumerator()) 
			{
				drvCat = (DataRowView)catEnumerator.get_Current_IEnumerator();
				sMenu = string.Concat(sMenu, DispCatTree(drvCat));
			}
		}
		finally {
			disposable = catEnumerator instanceof IDisposable ? (IDisposable)catEnumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		
		// When there are no root folders, the output is just CreateMenu(); MenuStart();
		sMenu = string.Concat(sMenu, " MenuStart(); ");
		H.W(sMenu);
	}
}
