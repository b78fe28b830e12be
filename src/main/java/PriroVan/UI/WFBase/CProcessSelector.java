/*
 * Renders the HTML for picking an application and then a category path through linked drop-down
 * lists, plus helpers that write single form rows for yes/no radios, checkboxes, document links
 * and a letter-editing button. The static entry points get the page's magic form instance and call
 * its internal methods, so the instance the page returns decides the rendering. The instance
 * methods load data through the inherited item object, write through H or the page context, and
 * may redirect when only one choice exists. Category rendering adds a deepest level built from the
 * WORKFLOW table, so workflow versions are listed under their workflow classes.
 */
package PriroVan.UI.WFBase;

import PriroVan.Defs.EProcessType;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CLetter;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.Data.DataViewRowState;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.ValueType;
import system.string;

/// <summary>
/// Construye el selector de procesos
/// </summary>
public  class CProcessSelector extends PriroVan.Render.CMagicForm
{
	public static final String AN_iNET = "prirovan.ui";


public  static class InternalField extends ValueType
{
	public static final String AN_iNET = "prirovan.ui";
	
	public static String idCase;
	public static String RadNumber;
	public static String idWfClass;
	public static String ProcessState;
	public static String TaskState;
	public static String CreationDate;
	public static String ExpiryDate;
	public static String ExpiredDays;
	public static String ExtendedExpiryDate;
	public static String TaskCreationDate;
	public static String SolutionDate;
	public static String idApp;
	public static String idCategory;
	public static String idTask;
	public static String idPrevTask;
	public static String idUser;
	public static String UserLoginName;
	public static String UserFullName;
	public static String UserPosition;
	public static String idCreator;
	public static String CreatorLoginName;
	public static String CreatorFullName;
	public static String CreatorPosition;
	public static String idPrevAssigned;
	public static String PrevAssignedLoginName;
	public static String PrevAssignedFullName;
	public static String PrevAssignedPosition;
	public static String Users;
	public static String wiSolutionDate;
	public static String TaskTypes;}

  public  static class InternalFieldPath extends ValueType
  {
	public static final String AN_iNET = "prirovan.ui";

	public static String idCase;
	public static String RadNumber;
	public static String idWfClass;
	public static String TaskState;
	public static String CreationDate;
	public static String ExpiryDate;
	public static String TaskCreationDate;
	public static String SolutionDate;
	public static String idApp;
	public static String idCategory;
	public static String idTask;
	public static String idUser;
	public static String UserLoginName;
	public static String UserFullName;
	public static String UserPosition;
	public static String idCreator;
	public static String CreatorLoginName;
	public static String CreatorFullName;
	public static String CreatorPosition;
	public static String wiSolutionDate;}

  public static  String pfxHidden;
public static  String pfxEntity;
public static  String pfxFact;
public static  String pfxJoinSrch;
public static  String pfxEvent;
public static  String pfxInternal;
public static  String pfxOutput;
public static  String pfxInternalOutput;
public static  String pfxSort;
public static  String pfxInternalSort;
public static  String SortAscending;
public static  String SortDescending;
public static  String SortNone;
public static  String StateAll;
public static  String UserInteractionTaskTypes;

/**
 * Runs static_inet when the class loads, so the prefix and sort fields below are filled from
 * MagicFormDefs before any rendering method reads them.
 */
static 
{
	static_inet();
}

public CProcessSelector()	{
}

/// <summary>
/// Render a Yes/No selector contro
/// </summary>
/// <param name="sDisplay">Control title</param>
/// <param name="sName">Control name</param>
/// <param name="sValue">Null, 1 ó 0</param>

public  void dSiNo(Object sDisplay, Object sName, Object sValue)
{
	int value=0;

	Object[] caseExpr1=null;
	Object[] caseExpr2=null;
	Object[] caseExpr3=null;
	Object[] caseExpr4=null;

	Object[] caseExpr5=null;
	Object[] caseExpr6=null;

	// Opens a two-column table row: the bold label takes 40% of the width and the inputs take the
	// other 60%.
	H.W(string.Concat("<tr><td width=\"40%\"><b>", sDisplay, ":</b></td><td width=\"60%\">"));
	// When a value is present it is read as an integer: 0 checks No and 1 checks Yes. Any other
	// integer writes no radios at all, only the row's opening and closing. With no value, both
	// radios are written unchecked.
	if(A.HasValue(sValue)	)
	{
		value=Convert.ToInt32(sValue);
		switch (value)	{
			case 0:
				caseExpr1=new Object[6];
				caseExpr1[0]=CResourceManager.get_RM().GetString("YesOption");
				// Both radios share the name sName, so the browser submits only one of them,
				// either 1 or 0.
				caseExpr1[1]=" <input type=radio name=";
				caseExpr1[2]=sName;
				caseExpr1[3]=" id=\"";
				caseExpr1[4]=sName;
				caseExpr1[5]="\" Value=\"1\" >\r";
				H.W(string.Concat(caseExpr1));
				caseExpr2=new Object[7];
				caseExpr2[0]="&nbsp;";
				caseExpr2[1]=CResourceManager.get_RM().GetString("NoOption");
				caseExpr2[2]=" <input type=radio name=";
				caseExpr2[3]=sName;
				caseExpr2[4]=" id=\"";
				caseExpr2[5]=sName;
				caseExpr2[6]="\" Value='0' CHECKED>&nbsp;&nbsp;\r";
				H.W(string.Concat(caseExpr2));
				break;
	
			case 1:
				caseExpr3=new Object[6];
				caseExpr3[0]=CResourceManager.get_RM().GetString("YesOption");
				caseExpr3[1]=" <input type=radio name=";
				caseExpr3[2]=sName;
				caseExpr3[3]=" id=\"";
				caseExpr3[4]=sName;
				caseExpr3[5]="\" Value=\"1\" CHECKED>\r";
				H.W(string.Concat(caseExpr3));
				caseExpr4=new Object[7];
				caseExpr4[0]="&nbsp;";
				caseExpr4[1]=CResourceManager.get_RM().GetString("NoOption");
				caseExpr4[2]=" <input type=radio name=";
				caseExpr4[3]=sName;
				caseExpr4[4]=" id=\"";
				caseExpr4[5]=sName;
				caseExpr4[6]="\" Value='0'>&nbsp;&nbsp;\r";
				H.W(string.Concat(caseExpr4));
				break;
		}
	}
	else
	{
		caseExpr5=new Object[6];
		caseExpr5[0]=CResourceManager.get_RM().GetString("YesOption");
		caseExpr5[1]=" <input type=radio name=";
		caseExpr5[2]=sName;
		caseExpr5[3]=" id=\"";
		caseExpr5[4]=sName;
		caseExpr5[5]="\" Value=\"1\">\r";
		H.W(string.Concat(caseExpr5));
		caseExpr6=new Object[7];
		caseExpr6[0]="&nbsp;";
		caseExpr6[1]=CResourceManager.get_RM().GetString("NoOption");
		caseExpr6[2]=" <input type=radio name=";
		caseExpr6[3]=sName;
		caseExpr6[4]=" id=\"";
		caseExpr6[5]=sName;
		caseExpr6[6]="\" Value=\"0\">&nbsp;&nbsp;\r";
		H.W(string.Concat(caseExpr6));
	}

	H.W("</td></tr>\r");
}

public  void dCheck(Object sDisplay, Object sName, Object sValue)
{

	Object[] caseExpr7=null;
	Object[] caseExpr8=null;
	Object[] caseExpr9=null;
	// Null gives an unchecked box. Only the integer 1 gives a checked box; any other number gives
	// an unchecked one. The box always carries value 1, so a browser sends nothing for sName when
	// it is left unchecked. These rows go through m_PageContext rather than H.
	if(PriroVan.Render.CMagicForm.IsNull(sValue))
	{
		caseExpr7=new Object[5];
		caseExpr7[0]="<tr><td width=\"40%\"><b>";
		caseExpr7[1]=sDisplay;
		caseExpr7[2]=":</b></td><td width=\"60%\"><input type=checkbox name=\"";
		caseExpr7[3]=sName;
		caseExpr7[4]="\" value=1></td></tr>";
		m_PageContext.RespWrite_ISite(string.Concat(caseExpr7));
		return;
	}

	if(Convert.ToInt32(sValue) == 1)
	{
		caseExpr8=new Object[5];
		caseExpr8[0]="<tr><td width=\"40%\"><b>";
		caseExpr8[1]=sDisplay;
		caseExpr8[2]=":</b></td><td width=\"60%\"><input type=checkbox name=\"";
		caseExpr8[3]=sName;
		caseExpr8[4]="\" value=1 checked></td></tr>";
		m_PageContext.RespWrite_ISite(string.Concat(caseExpr8));
		return;
	}

	else
	{
		caseExpr9=new Object[5];
		caseExpr9[0]="<tr><td width=\"40%\"><b>";
		caseExpr9[1]=sDisplay;
		caseExpr9[2]=":</b></td><td width=\"60%\"><input type=checkbox name=\"";
		caseExpr9[3]=sName;
		caseExpr9[4]="\" value=1></td></tr>";
		m_PageContext.RespWrite_ISite(string.Concat(caseExpr9));
		
	}
}

public  void dLink(Object sDisplay, Object sName, Object sValue)
{
	Object[] caseExpr10=null;
		
	// sValue is written into href without quotes as the link target. The link text is fixed, and
	// target _blank opens the document in a new window.
	caseExpr10=new Object[5];
	caseExpr10[0]="<tr><td width=\"40%\"><b>";
	caseExpr10[1]=sDisplay;
	caseExpr10[2]=":</b></td><td width=\"60%\"><a href=";
	caseExpr10[3]=sValue;
	caseExpr10[4]=" target=\"_blank\">Ver documento</a></td></tr>";
	m_PageContext.RespWrite_ISite(string.Concat(caseExpr10));

			}


public  void dLetter(Object sDisplay)
{
	Object[] caseExpr11=null;
	
	
	// The button opens the letter editor in a 760x540 popup for the inherited idCase, with
	// GetTemplate=true added to the query.
	caseExpr11=new Object[5];
	caseExpr11[0]="<tr><td width=\"40%\"><b>";
	caseExpr11[1]=sDisplay;
	caseExpr11[2]=":</b></td><td width=\"60%\"><input type=\"button\" name=\"btnCarta\" value=\"EDITAR CARTA\" class=\"sbttn\" onClick=\"window.open('../cartas/EditarCarta.aspx?idCase=";
	caseExpr11[3]=new Int32(idCase);
	caseExpr11[4]="&GetTemplate=true','mywindow','width=760,height=540,resizable=yes,scrollbars=yes');\"><br></td></tr>";
	
	m_PageContext.RespWrite_ISite(string.Concat(caseExpr11));

	}

/// <summary>
/// Render el arbol de Categoría
/// </summary>
/// <param name="processTypes">Selección del tipo </param>

///1.OBJETIVO: Mostrar las categorias de proceso, teniendo en cuenta el access de cada categoria para luego
///si solo hay una unica categoria se redireccionen los DropDownList realizar el shift entre ellos

///2.PROCEDIMIENTO
//Ejecutar GetCategory

// 3.PARAMETROS
//NOMBRE: Tipo de Parametro: Entrada,Salida
//idApplication: Entrada
// bRedirectOnSingleCat: Entrada
// PageContext: Entrada
// processTypes: Entrada


 @Override
 public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
 {
	DataSet dsCat=null;
	DataRow[] drwfClass=(DataRow[])null;


	// The CATEGORY table of the result must hold the iswfClass and idwfAccessType columns used by
	// the filter below.
	dsCat=m_oItem.GetCategory(idApplication);
	drwfClass=dsCat.get_Tables().get_Item("CATEGORY").Select("iswfClass = 1 AND idwfAccessType = 1");

	// Redirects to radicar.aspx only when the flag is set and exactly one category is both a
	// workflow class and of access type 1. The parameter name, pfxInternal plus IDCATEGORY1,
	// matches the first level list written by dCategory.
	if(bRedirectOnSingleCat && drwfClass.length == 1)
	PageContext.get_Response_ISite().Redirect_IHttpResponse(string.Format("radicar.aspx?{0}={1}", string.Concat(CMagicForm.pfxInternal, "IDCATEGORY1"), Objectpeer.ToString(drwfClass[0].get_Item("idCategory"))));

	// The lists are still rendered after a redirect request; whether that output is sent depends
	// on the response object.
	dCategory(idApplication, PageContext, dsCat, processTypes);
}


public void dCategory(int idApplication, ISite PageContext, DataSet dsCat, EProcessType processTypes)
{
	int listFlags=0;
	int listFlagsRoot=0;
	boolean singleSelect=false;


	DataTable dtAppLevel=null;
	DataTable dtWorkflowVersions=null;
	DataView dvCat=null;
	DataView dvAppLevel=null;
	int iMaxLevel=0;
	int idAppMaxLevel=0;
	int iLevel=0;
	int iCat=0;
	int nextLevel=0;
	DataRow drNewAppLevel=null;
	DataRow dr=null;
	DataRow drNewVersion=null;
	IDataProvider dataProvider=null;
	String sIdAppField="";
	String sIdCatField="";
	String sonChange="";
	String sAccessFilter="";
	String sProcessTypeFilter="";
	IEnumerator rowEnumerator=null;
	IDisposable disposable=null;

	Object[] caseExpr12=null;

	// Works on copies, so the extra level and version rows added below leave the caller's DataSet
	// unchanged.
	dtAppLevel=dsCat.get_Tables().get_Item("APPLEVEL").Copy();
	// With no application levels, it writes a single row with the ApplicationNotDefined message
	// and renders no lists.
	if(dtAppLevel.get_Rows().get_Count() == 0){
	H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
	H.W(string.Concat("<tr><td>", CResourceManager.get_RM().GetString("ApplicationNotDefined"), "</td></tr>"));
	H.W("</table>");
	return;}


	dvCat=new DataView();
	dvCat.set_Table(dsCat.get_Tables().get_Item("CATEGORY").Copy());

	// Sorting by appLevel descending and taking the first row gives the deepest level, e.g. levels
	// 1, 2 and 3 give 3. The next line takes the application of the first row at that level.
	iMaxLevel=Convert.ToInt32(dtAppLevel.Select("", "appLevel DESC")[0].get_Item("appLevel"));
	idAppMaxLevel=Convert.ToInt32(dtAppLevel.Select(string.Concat("appLevel = ", new Int32(iMaxLevel)))[0].get_Item("idApplication"));
	// Keeps only that application's levels, sorted by appLevel, so the header for level n is read
	// at view index n-1. Because it is a view on the live table, it also shows the row added
	// below.
	dvAppLevel=new DataView(dtAppLevel, string.Concat("idApplication = ", new Int32(idAppMaxLevel)), "appLevel", DataViewRowState.CurrentRows);



	// Appends a level one deeper, labelled with the WfVersion resource, to hold workflow versions.
	// With a deepest level of 3, the new row is level 4 and iMaxLevel becomes 4.
	drNewAppLevel=dtAppLevel.NewRow();
	drNewAppLevel.BeginEdit();
	drNewAppLevel.set_Item("idApplication", new Int32(idAppMaxLevel));
	drNewAppLevel.set_Item("appLevel", new Int32(iMaxLevel + 1));
	drNewAppLevel.set_Item("appLevelName", CResourceManager.get_RM().GetString("WfVersion"));
	drNewAppLevel.EndEdit();
	dtAppLevel.get_Rows().Add(drNewAppLevel);
	iMaxLevel++;


	dataProvider=CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	dtWorkflowVersions=dataProvider.RunQuery_IDataProvider("SELECT idWorkflow, idWfClass, wfVersion FROM WORKFLOW", "WORKFLOW").get_Tables().get_Item(0);
	rowEnumerator = dtWorkflowVersions.get_Rows().GetEnumerator();
	try
	{
	while(rowEnumerator.MoveNext_IEnumerator())
	{
		// Each WORKFLOW row becomes a category at the new level, with its workflow class as
		// parent, so picking a class one level up lists its versions. For example, idWorkflow 7
		// with idWfClass 12 becomes category 7 under 12, named by its wfVersion.
		dr=(DataRow)rowEnumerator.get_Current_IEnumerator();

		drNewVersion=dvCat.get_Table().NewRow();
		drNewVersion.BeginEdit();
		drNewVersion.set_Item("idCategory", new Int32(Convert.ToInt32(dr.get_Item("idWorkflow"))));
		drNewVersion.set_Item("catName", dr.get_Item("wfVersion"));
		drNewVersion.set_Item("catDisplayName", dr.get_Item("wfVersion"));
		drNewVersion.set_Item("catDescription", dr.get_Item("wfVersion"));
		drNewVersion.set_Item("idParentCategory", dr.get_Item("idWfClass"));
		drNewVersion.set_Item("catDisplayOrder", new Int32(1));
		drNewVersion.set_Item("idApplication", new Int32(idAppMaxLevel));
		drNewVersion.set_Item("appLevel", new Int32(iMaxLevel));
		drNewVersion.set_Item("isWfClass", new Int32(1));
		drNewVersion.set_Item("idWfAccessType", new Int32(1));
		drNewVersion.set_Item("display", new Int32(1));
		drNewVersion.EndEdit();
		dvCat.get_Table().get_Rows().Add(drNewVersion);

	}
	}
	finally
	{
	// The enumerator is disposed in finally, so it is released even if adding a row throws.
	disposable=rowEnumerator instanceof IDisposable?(IDisposable)rowEnumerator:null;
	if(disposable != null) disposable.Dispose_IDisposable();}

	sIdAppField=string.Concat(CMagicForm.pfxInternal, "IDAPPLICATION");
	sIdCatField=string.Concat(CMagicForm.pfxInternal, "IDCATEGORY");
	sonChange="";
	H.W("<table width='400'>");
	// An idApplication of -1 adds an application list. Its onChange empties every category list
	// and then fills level 1 from the chosen application.
	if(idApplication == -1)
	{
		H.W("<tr>");
		H.W(string.Format("<td width='40%' valign='top'><b>{0}</b></td>", CResourceManager.get_RM().GetString("Applications")));
		H.W("<td valign='top'>");
		for(iLevel=1; iLevel <= iMaxLevel; iLevel++)
		{
			sonChange=string.Concat(sonChange, string.Format("document.forms[0].{0}{1}.options.length=0;", sIdCatField, new Int32(iLevel)));
		}
		sonChange=string.Concat(sonChange, string.Format("changeOption('{0}', '{1}{2}', '0');", sIdAppField, sIdCatField, new Int32(1)));
		H.DVDepListBox(true, sIdAppField, 5, "0", dsCat.get_Tables().get_Item("APPLICATION").get_DefaultView(), 0, 2, 0, null, true, 0, true, "", "", 0, string.Concat(" onChange=\"", sonChange, "\""));
		H.W("</td></tr>");
	}

   	// Both filters are empty, so only the appLevel condition below narrows the view.
   	sAccessFilter="";
	sProcessTypeFilter="";


	for(iCat=1; iCat <= iMaxLevel; iCat++)
	{
		caseExpr12=new Object[4];
		caseExpr12[0]="appLevel = ";
		caseExpr12[1]=new Int32(iCat);
		caseExpr12[2]=sProcessTypeFilter;
		caseExpr12[3]=sAccessFilter;

		// The same view is refiltered for each level, so the list and array below each see only
		// that level's rows.
		dvCat.set_RowFilter(string.Concat(caseExpr12));

//Ordenando el dataView para acomodo en el DropDownList
		dvCat.set_Sort("catDisplayOrder");
		H.W("<tr>");
		H.W(string.Format("<td width='40%' valign='top'><b>{0}</b></td>", dvAppLevel.get_Item(iCat - 1).get_Item("appLevelName")));
		H.W("<td valign='top'>");
		sonChange="";
		// Empties every deeper list, so lists below do not keep options from the previous choice.
		for(nextLevel=iCat + 1; nextLevel <= iMaxLevel; nextLevel++)
		{
			sonChange=string.Concat(sonChange, string.Format("document.forms[0].{0}{1}.options.length=0;", sIdCatField, new Int32(nextLevel)));
		}

		if(iCat < iMaxLevel)
		{
			// Fills the next list from this one; the deepest list has no next list. With 4 levels
			// and iCat 2, lists 3 and 4 are emptied, then list 3 is filled from list 2.
			sonChange=string.Concat(sonChange, string.Format("changeOption('{0}{1}','{0}{2}','0');", sIdCatField,  new Int32(iCat), new Int32(iCat + 1)));
		}

		// Shows the description of the chosen category, taken from the DescCat array written for
		// the same level.
		sonChange=string.Concat(sonChange, string.Format("showProbDesc('{0}{1}', 'DescCat{1}', 0, 1);", sIdCatField,  new Int32(iCat)));

		// Level 1 gets flags 0 when an application id is given and 7 (1|4|2) otherwise. Deeper
		// levels always get 6.
		if(iCat != 1)
		{
			listFlags=2 | 4;
		}
		else
		{
			if(idApplication > 0) listFlagsRoot=0; else listFlagsRoot=1 | 4 | 2;
			listFlags=listFlagsRoot;
		}


		// Only the first list, and only for a known application, is passed true here; every deeper
		// list gets false.
		if(iCat == 1) singleSelect=idApplication > 0; else singleSelect=false;

		// Each list is named pfxInternal plus IDCATEGORY plus its level, e.g. IDCATEGORY1 for the
		// top one.
		H.DVDepListBox(true, string.Concat(sIdCatField, new Int32(iCat)), 5, "0", dvCat, 0, 2, listFlags, null, singleSelect, 0, true, "", "", iCat, string.Concat(" onChange=\"", sonChange, "\""));
		// Writes the DescCat array read by showProbDesc. Its label comes from row iCat-1 of
		// dtAppLevel in table order, not from the sorted view.
		H.GenArray(string.Concat("DescCat",new Int32(iCat)), dvCat, 0, 2, 0, dtAppLevel.get_Rows().get_Item(iCat - 1).get_Item("appLevelName"));
		H.W("</td></tr>");
	}

	/* Clean the memory */
	dvCat=null;
	dsCat=null;
	H.W("</table>");
}

/// <summary>
/// Render aplications
/// </summary>
/// <param name="idOrg">Organization id</param>
/// <param name="PageContext">Context</param>
public static void dApplication(int idOrg, ISite PageContext)
{
	// Dispatch to metamethod
	((IMagicForm)PageContext.GetMagicFormInstance_ISite()).dApplicationInternal_IMagicForm(idOrg, PageContext);
}

 /// <summary>
 /// Render categories
 /// </summary>
 /// <param name="idApplication">Application id</param>
 /// <param name="bRedirectOnSingleCat">Indica si se redirecciona cuando solo hay una categoria</param>
 /// <param name="PageContext">Context</param>
public static void dCategory(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
{
// Dispatch to metamethod
((IMagicForm)PageContext.GetMagicFormInstance_ISite()).dCategoryInternal_IMagicForm(idApplication, bRedirectOnSingleCat, PageContext);

}



 /**
  * Unlike the other static overloads, it builds a new CProcessSelector on the page context instead
  * of using the page's form instance, so this class's own dCategoryInternal always runs.
  */
 public  static void dCategory(int idApplication,boolean bRedirectOnSingleCat,ISite PageContext,	EProcessType processTypes)
 {
	 CProcessSelector	caseExpr13=new CProcessSelector(PageContext);
	 caseExpr13.dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext, processTypes);}

 /// <summary>
 /// Construye un objeto para HTML que maneja la tabla de la applicacion almacenado en el dataset
 /// </summary>
 /// <param name="idOrg">Organization id</param>
 /// <param name="PageContext">Context</param>
 @Override
 public void dApplicationInternal(int idOrg, ISite PageContext)
{

	DataSet dsApp=null;

	// The page context is cast to CSite to reach its item object and, below, its writer.
	dsApp=((CSite) PageContext).get_oItem().GetApplication(idOrg);

	// When the organization has exactly one application, it redirects to category.aspx with that
	// application's id. The list box below is still written after the redirect request.
	if(dsApp.get_Tables().get_Item("Application").get_Rows().get_Count() == 1)PageContext.get_Response_ISite().Redirect_IHttpResponse(string.Concat("category.aspx?idApp=", Objectpeer.ToString(dsApp.get_Tables().get_Item("Application").get_Rows().get_Item(0).get_Item("idApplication"))));

	((CSite) PageContext).get_H().DSListBox(true, "idApp", 5, "1", dsApp, 0, 2, 0, false, "", "", 1, "", "Application");
}

 /// <summary>
 /// Método que gestiona la apertura de categorias
 /// </summary>
 /// <param name="idApplication">Application id</param>
 /// <param name="bRedirectOnSingleCat">Si solo hay una categoria redirige a ella</param>
 /// <param name="PageContext">Context</param>



 @Override
 public  void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
 {
	 // Uses EProcessType.Process as the process type when the caller gives none.
	 dCategory(idApplication, bRedirectOnSingleCat, PageContext, EProcessType.Process);
 }

public CLetter GetLetterInstance(int idCase,int idWFClass,int idAttrib,int idLetter,int idEntity,int idKey)
{
	return new CLetter(idCase,idWFClass,idAttrib,idLetter,idEntity,idKey);
	
	}

 /**
  * Copies the shared prefix and sort constants from MagicFormDefs into this class's static fields.
  */
 static void static_inet()
{
	pfxHidden=MagicFormDefs.pfxHidden;
	pfxEntity=MagicFormDefs.pfxEntity;
	pfxFact=MagicFormDefs.pfxFact;
	pfxJoinSrch=MagicFormDefs.pfxJoinSrch;
	pfxEvent=MagicFormDefs.pfxEvent;
	pfxInternal=MagicFormDefs.pfxInternal;
	pfxOutput=MagicFormDefs.pfxOutput;
	pfxInternalOutput=MagicFormDefs.pfxInternalOutput;
	pfxSort=MagicFormDefs.pfxSort;
	pfxInternalSort=MagicFormDefs.pfxInternalSort;
	SortAscending=MagicFormDefs.SortAscending;
	SortDescending=MagicFormDefs.SortDescending;
	SortNone=MagicFormDefs.SortNone;
}

 public CProcessSelector(ISite PageContext)	{
super(PageContext);
}


}
