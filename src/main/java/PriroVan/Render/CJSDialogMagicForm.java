package PriroVan.Render;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityMD;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CEntityManagerMD;
import PriroVan.Render.Util.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.util.UUID;

import system.BYte;
import system.Collections.DictionaryEntry;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.Globalization.DateTimeStyles;
import system.IDisposable;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.Random;
import system.Reflection.MethodInfo;
import system.TimeSpan;
import system.ValueType;
import system.Web.HttpUtility;
import system.exception;
import system.string;

import utils.ByrefPtr;

//----------------------------------------------------------------------------------
//Purpose: JoinSearch Dialog
//----------------------------------------------------------------------------------
public class CJSDialogMagicForm extends CMagicForm implements IMagicForm
{
	public static final String AN_iNET = "prirovan.render";
	
	public static String sJSDFilterFieldName;
	
	public int m_idEnt;
	public DataTable dtResults;
	public hashtable htParams; //hashtable to store parameters images and pages
	public String sSearchAttrib; //attribute to search at
	public String sSearchCriteria; //criteria string
	public boolean bFirstTime;
	public int iOpenedNumber;
	public CEntity oEntJsDialog;
	public int idJoinSearchForm; 
	public String sJSDFilter;
	public boolean bSearchAttributeFound;
	public String sSelectLabel;
	public String sTabName;
	public boolean closingWindow;
	public boolean m_bShowNewButton ;

	public CJSDialogMagicForm()
	{
	}

	@Override
	public void RenderForm_IMagicForm(){
		this.RenderForm();
	}
	@Override
	public SPropertyForm FillPropertyVars_IMagicForm(DataRow drPD, DataTable dtPD, boolean bEditable){
		return this.FillPropertyVars(drPD, dtPD, bEditable);
	}
	@Override
	public void AppendVerifyScript_IMagicForm(SPropertyForm sPF, ByrefPtr sPFRef){
		this.AppendVerifyScript(sPF, sPFRef);
	}
	@Override
	public void RenderPropertyDescEdit_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext){
		this.RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
	}
	@Override
	public void RenderPropertyDesc_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext){
		this.RenderPropertyDesc(dtPD, bEditable, sEntityContext);
	}
	@Override
	public void ProcessForm_IMagicForm(){
		this.ProcessForm();
	}
	@Override
	public void ProcessForm_IMagicForm(boolean bDefaultForm){
		this.ProcessForm(bDefaultForm);
	}
	@Override
	public void dApplicationInternal_IMagicForm(int idOrg, ISite PageContext){
		this.dApplicationInternal(idOrg, PageContext);
	}
	@Override
	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext){
		this.dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext);
	}
	@Override
	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes){
		this.dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext, processTypes);
	}
	@Override
	public void dDateTime_IMagicForm(Object sDisplay, Object sName, Object sValue, boolean bHour){
		this.dDateTime(sDisplay, sName, sValue, bHour);
	}
	@Override
	public void dText_IMagicForm(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc){
		this.dText(sDisplay, sName, sValue, iLong, sDesc);
	}
	@Override
	public void dText_IMagicForm(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc, Object sNamePrefix){
		this.dText(sDisplay, sName, sValue, iLong, sDesc, sNamePrefix);
	}
	@Override
	public void dNumeric_IMagicForm(Object sDisplay, Object sName, Object sValue){
		this.dNumeric(sDisplay, sName, sValue);
	}
	@Override
	public void dNumeric_IMagicForm(Object sDisplay, Object sName, Object sValue, Object sNamePrefix){
		this.dNumeric(sDisplay, sName, sValue, sNamePrefix);
	}
	@Override
	public void dMoney_IMagicForm(Object sDisplay, Object sName, Object sValue){
		this.dMoney(sDisplay, sName, sValue);
	}
	@Override
	public String RequiredJS_IMagicForm(SPropertyForm sPF){
		return this.RequiredJS(sPF);
	}
	@Override
	public String GetItemSeparator_IMagicForm(String sTagContent, String sCaption){
		return this.GetItemSeparator(sTagContent, sCaption);
	}


	public static EFieldType MapRenderType(EDataType dataType, int idEntRelated) 
	{
		EFieldType result = new EFieldType();
		EDataType dt = new EDataType();
		dt = (EDataType) dataType.MemberwiseClone();
		
		switch((int) dt.value__)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 10:
			case 11:
			{
				if (idEntRelated > 0)
				{
					result = (EFieldType) EFieldType.Combo.MemberwiseClone();
				}
				else
				{
					result = (EFieldType) EFieldType.Numeric.MemberwiseClone();
				}
				return result;
			}
			case 5:
			{
				result = (EFieldType) EFieldType.YesNo.MemberwiseClone();
				return result;
			}
			case 8:
			{
				if (idEntRelated > 0)
				{
					result = (EFieldType) EFieldType.Combo.MemberwiseClone();
				}
				else
				{
					result = (EFieldType) EFieldType.Money.MemberwiseClone();
				}
				return result;
			}
			case 12:
			case 13:
			{
				result = (EFieldType) EFieldType.Date.MemberwiseClone();
				return result;
			}
			case 14:
			case 15:
			case 16:
			{
				if (idEntRelated > 0)
				{
					result = (EFieldType) EFieldType.Combo.MemberwiseClone();
				}
				else
				{
					result = (EFieldType) EFieldType.Text.MemberwiseClone();
				}
				return result;
			}
			
			case 17:
			case 18:
			case 19:
			{
				result = (EFieldType) EFieldType.Text.MemberwiseClone();
				return result;
			}
			
			default:
			{
				if (idEntRelated > 0)
				{
					result = (EFieldType) EFieldType.Combo.MemberwiseClone();
				}
				else
				{
					result = (EFieldType) EFieldType.Text.MemberwiseClone();
				}
				return result;
			}
		}
	}
 
	/**
	 * General constructor
	 * @param PageContext
	 */
	public CJSDialogMagicForm(ISite PageContext)
	{
		super(PageContext);
		htParams = new hashtable();
		bSearchAttributeFound = false;
		sSelectLabel = "";
		sTabName=null;
		closingWindow = false;
		m_bShowNewButton = false;
		sTabName = CResourceManager.get_RM().GetString("JoinSearchTabName");
		sSelectLabel = CResourceManager.get_RM().GetString("LnkSelect");
		
	}

	/**
	 * General method of the class
	 */
	@Override
	public void ProcessForm()
	{
		try
		{
			CCacheManager.RegisterOperationCache();
			this.PrivateProcessForm();
			CEntityManager.CommitExternalTransactions();
		}
		finally
		{
			CCacheManager.UnregisterOperationCache();
		}
	}

	/**
	 * Prints the header of the page
	 */
	@Override
	public void Header()
	{				
		H.W(string.Concat("<form action=\"", sPagUp, "\" method=\"post\" NAME=\"frm\"><table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">\r"));
	}

	/**
	 * Process the form
	 */
	public void PrivateProcessForm()
	{
		boolean firstTimeFlag = false;
		String sButton="";
		Object oSelectedInstanceKey = null;
		DataTable dtEnt = null;
		
		//Get submit button
		sButton = A.ReadQFString(MagicFormDefs.pfxHidden + "Button");

		//Get Entity ID and other general parameters
		m_idEnt = A.ReadQFInt("idEnt");
		sSearchAttrib = A.ReadQFString("sSearchAttrib");
		sSearchCriteria = HttpUtility.UrlDecode(A.ReadQFString("sSearch"));		
		firstTimeFlag = !string.op_Inequality_Boolean(A.ReadQFString(MagicFormDefs.pfxHidden + "Opened"), "");
		bFirstTime = firstTimeFlag;
		idJoinSearchForm = A.ReadQFInt("idJoinSearchForm");
		oSelectedInstanceKey = A.ReadQFString("SelectedInstance");
		if (!bFirstTime)
		{
			iOpenedNumber = A.ReadQFInt(MagicFormDefs.pfxHidden + "Opened");
		}

		if (!CUtil.isEmpty(oSelectedInstanceKey))
		{
			if(ProcessSelectedInstance(oSelectedInstanceKey))
				return;

			sButton = sBtnSearch;
		}
		//Create entity for working with it
        this.set_oEntity(CEntityManager.GetEntity(m_idEnt));
		oEntJsDialog = this.get_oEntity();
		//Controls page flow accordding with the state of the component
		this.ProcessButton(sButton,null,0);
		if(closingWindow == true)
			return;
		//Prints the form
		this.get_oEntity().set_FillSchema(true);
		dtEnt = this.get_oEntity().GetDataTable() ;
		dtEnt.set_TableName("CASE"); 
		GetCaseDataSet().get_Tables().Add(dtEnt);

			
		H.Form("frm", "", "POST", "");
		Header();
		RenderForm();
		m_bShowNewButton=A.ReadQFInt("AllowNew",0)==1? true: false;
		Buttons(true);
		UserScript();
				
		VerifyForm();
		    
		Footer();
		
		//Triggers the search when a criteria was received for a rendered attribute
		if(string.get_Length(sSearchCriteria) > 0 && string.get_Length(sSearchAttrib) > 0 && bFirstTime && bSearchAttributeFound)
		{
			H.W("<SCRIPT language=javascript>GetObject(\"btnSearch\").onclick();</SCRIPT>");
		}
		//If there are results show grid
		if(this.dtResults == null)
			return ;
		DrawResultsGrid(dsCase);
	}
	/**
	 * Fills an object of type SPropertyForm
	 * @param drPD
	 * @param dtPD
	 * @param bEditable
	 * @return a SPropertyForm object
	 */
	@Override
	public SPropertyForm FillPropertyVars(DataRow drPD, DataTable dtPD, boolean bEditable)
	{
		int renderType = 0;
		SPropertyForm sPF = new SPropertyForm();
		SPropertyForm copy = new SPropertyForm();
		sPF = (SPropertyForm) super.FillPropertyVars(drPD, dtPD, bEditable).MemberwiseClone();
		//Fields in JoinSearch wizard must not be necessarily required
		sPF.iRequired = 0;
		//The search fields post under the attribute's own name (CalculateResults, VerifyForm), the auxiliar ones as a search list
		sPF.sNamePrefix = IsAuxiliarField(sPF.sName) ? MagicFormDefs.pfxSearchList : "";
		if (!IsAuxiliarField(sPF.sName))
		{
			if (sPF.iEditable != 0)
				renderType = sPF.iType;
			else
				renderType = 7;
			sPF.iType = renderType;
			drPD.set_Item("IdRenderGroup", new Int32(1));
		}
		else
		{
			drPD.set_Item("IdRenderGroup", new Int32(2));
		}
		drPD.set_Item("IdRenderTab", new Int32(1));
		copy = (SPropertyForm) sPF.MemberwiseClone(); 
		return copy;
	}
	/**
	 * Builds the separator of a group of items
	 * @param sTagContent
	 * @param sCaption
	 * @return the item separator 
	 */
	@Override
	public String GetItemSeparator(String sTagContent, String sCaption)
	{
		if (string.op_Equality_Boolean(sTagContent, "2"))
		{
			return super.GetItemSeparator(sTagContent, CResourceManager.get_RM().GetString("SimpleList_Selection_Header"));
		}
		ResourceManager resourceManager = new ResourceManager(this.m_PageContext.getUserLocale());
		String sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", 
																					 oEntJsDialog.get_Id(), oEntJsDialog.get_DisplayName());
		return super.GetItemSeparator(sTagContent, sLocalizedEntityDisplayName);
		
	}
	/**
	 * Create a hidden attribute in the page
	 * @param sPF Properties of the field
	 * @param oValue Value of the field
	 */
	@Override
	public   void dHidden(SPropertyForm sPF, Object oValue)
	{
		String valueText = null;
		String[] parts =null;
		parts = new String[8];
		parts[0] = "<input Type=hidden name=\"";
		parts[1] = sPF.sNamePrefix;
		parts[2] = sPF.sName;
		parts[3] = "\" Value=\"";
		if (CMagicForm.IsNull(oValue))
		{
			valueText= "";
		}
		else
		{
			valueText=Objectpeer.ToString(oValue);
		}
		
		parts[4] = valueText;
		parts[5]= "\"";
		parts[6] = GetJSPropChangeCtrl((SPropertyForm) sPF.MemberwiseClone());
		parts[7]=">";
		H.W(string.Concat(parts));

	}
	/**
	 * Prints fields of a form
	 * @param dtPD Table containing the filtered attributes of a result set
	 * @param bEditable Boolean specifying if a field is editable or not
	 * @param sEntityContext Entity name/ surrogate akey
	 */
	@Override
	public void RenderPropertyDesc(DataTable dtPD, boolean bEditable, String sEntityContext)
	{
		super.RenderPropertyDesc(dtPD, bEditable, sEntityContext);
		return ;
	}
	@Override
	public void RenderPropertyDesc_IMagicForm()
	{
		super.RenderPropertyDesc();
	}
	/**
	 * Updates the settings of a form
	 * @param bDefaultForm boolean pointing if it is a new form
	 */
	@Override
	public void ProcessForm(boolean bDefaultForm)
	{
		super.ProcessForm(bDefaultForm);
	}
	/**
	 * 
	 * @param sDisplay Attributes's displayname
	 * @param sName Name of the attribute
	 * @param sValue Value of the Attribute
	 * @param iLong Attribut's length 
	 * @param sDesc
	 * @param sNamePrefix Prefix to display the attributes's name
	 */
	@Override
	public  void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc, Object sNamePrefix)
	{
		super.dText(sDisplay,sName,sValue,iLong,sDesc,sNamePrefix);		
	}
	@Override
	public  void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc)
	{
		super.dText(sDisplay,sName,sValue,iLong,sDesc);		
	}
	@Override
	public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
	{
		super.dCategoryInternal(idApplication,  bRedirectOnSingleCat,  PageContext, processTypes);
	}
	@Override
	public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
	{
		super.dCategoryInternal(idApplication,  bRedirectOnSingleCat,  PageContext);
	}
	@Override
	public void dApplicationInternal(int idOrg, ISite PageContext)
	{
		super.dApplicationInternal(idOrg,  PageContext);
	}
	@Override
	public void dDateTime(Object sDisplay, Object sName, Object sValue, boolean bHour)
	{
		super.dDateTime(sDisplay,sName,sValue,bHour);
	}
	@Override
	public void AppendVerifyScript( SPropertyForm sPF, ByrefPtr sPFRef)
	{
		ByrefPtr sPFHolder = new ByrefPtr(sPF);
		super.AppendVerifyScript(sPF, sPFHolder);
		sPF = (SPropertyForm)sPFHolder.obj;
		sPFRef.obj = sPF;
	}
	/**
	 * Calls a JS required method
	 * @param sPF Contais the atributes's properties and arguments
	 * @return JS Required Method
	 */
	@Override
	public String RequiredJS(SPropertyForm sPF)
	{
		return super.RequiredJS((SPropertyForm) sPF.MemberwiseClone());
	}

	/**
	 * Prints a field of type Money
	 * @param sDisplay
	 * @param sName
	 * @param sValue
	 */
	@Override
	public void dMoney(Object sDisplay, Object sName, Object sValue)
	{
		super.dMoney(sDisplay,sName,sValue);
	}
	@Override
	public void  RenderPropertyDescEdit(DataTable dtPD, boolean bEditable, String sEntityContext)
	{
		super.RenderPropertyDesc(dtPD,bEditable, sEntityContext);
	}
	@Override
	public void dNumeric(Object sDisplay, Object sName, Object sValue, Object sNamePrefix)
	{
		super.dNumeric(sDisplay,sName,sValue,sNamePrefix);
	}
	@Override
	public void dNumeric(Object sDisplay, Object sName, Object sValue)
	{
		super.dNumeric(sDisplay,sName,sValue);
	}
	@Override
	public void dNumeric(SPropertyForm sPF, ByrefPtr sPFRef)
	{
		ByrefPtr sPFHolder = new ByrefPtr(sPF);
		super.dNumeric(sPF, sPFHolder);
		sPF = (SPropertyForm)sPFHolder.obj;
		sPFRef.obj = sPF;
	}

 
	/**
	 * Prints all the fields and header of the form
	 */
	@Override
	public void RenderForm()
	{
		super.RenderForm(); 
	}

	@Override
	public void dLink(SPropertyForm sPF, String sEntityContext)
	{

	}
	@Override
	public void dLetter(SPropertyForm sPF, int idAttrib, String sEntityContext)
	{
		
	}
	@Override
	public void dLetter(SPropertyForm sPF, int idAttrib, String sEntityContext, boolean bLetterEditable)
	{
		
	}
	@Override
	public void dJoinGrid(SPropertyForm sPF, String sEntityContext)
	{
		
	}
	@Override
	public void dJoinSearchDialog(SPropertyForm sPF)
	{
		
	}
	@Override
	public void dJoinSearchNumber(SPropertyForm sPF)
	{
			
	}
	@Override
	public void dInternalField(SPropertyForm sPF, ByrefPtr sPFRef, DataRow drPD, DataRow drItem, DataColumn dcItem, Object oItemVal)
	{
		sPFRef.obj = sPF;
	}
	@Override
	public void dNestedForm(SPropertyForm sPF, String sEntityContext)
	{

	}
	@Override
	public void Ballon(String sBallonTitle, String sBallonText)
	{
		//not implemented
		return ;
	}

	// not implemented
	@Override
	public String GetJSHelpCtrl(SPropertyForm sPF)
	{
		return "";
	}
	/**
	 * Retrieves the value of an auxiliary field
	 * @param sValue name of the field
	 * @return the auxiliary value, none by default
	 */
	public Object GetAuxiliarFieldValue(String sValue)
	{
	 return null;
	}

	@Override
	public Object GetAttId(SPropertyForm sPF, ByrefPtr sPFRef)
	{
		boolean bDummy = false;
		Object result = null;
		bDummy = false;
		
		ByrefPtr sPFHolder = new ByrefPtr(sPF);
		ByrefPtr dummyHolder = new ByrefPtr(bDummy ? 1 : 0);
		result = GetAttId(sPF, sPFHolder, bDummy, dummyHolder);
		sPF = (SPropertyForm)sPFHolder.obj;
		bDummy = dummyHolder.value == 1.0;

		sPFRef.obj = sPF;
		return result;
	}
	
	/**
	 * Gets attribute's ID
	 * @param sPF Contains the specific data of the form
	 * @param sPFRef Receives the form data
	 * @param bValueFromRenderDefault
	 * @param renderDefaultRef Receives whether the value comes from the render default
	 * @return the Attribute's id
	 */
	@Override
	public Object GetAttId(SPropertyForm sPF, ByrefPtr sPFRef, boolean bValueFromRenderDefault, ByrefPtr renderDefaultRef)
	{
		Object result = null;
		bValueFromRenderDefault = false;
		
		ByrefPtr sPFHolder = new ByrefPtr(sPF);
		result = GetAttValue(sPF, sPFHolder);
		sPF = (SPropertyForm)sPFHolder.obj;

		sPFRef.obj = sPF;
		
		renderDefaultRef.value = bValueFromRenderDefault ? 1 : 0;
		
		return result;
	}

	@Override
	public Object GetAttValue(SPropertyForm sPF, ByrefPtr sPFRef)
	{
		boolean bDummy = false;
		Object result = null;
		bDummy = false;
		
		ByrefPtr sPFHolder = new ByrefPtr(sPF);
		ByrefPtr dummyHolder = new ByrefPtr(bDummy ? 1 : 0);
		result = GetAttValue(sPF, sPFHolder, bDummy, dummyHolder);
		sPF = (SPropertyForm)sPFHolder.obj;
		
		bDummy = dummyHolder.value == 1.0;

		sPFRef.obj = sPF;
		return result;
	}

	/**
	 * Gets the value of an attribute from the posted form or from the search criteria
	 * @param sPF Attribute's properties
	 * @param sPFRef 
	 * @param bValueFromRenderDefault Boolean pointing if the value comes from the render default
	 * @param renderDefaultRef
	 * @return the value of an attribute
	 */
	@Override
	public Object GetAttValue(SPropertyForm sPF, ByrefPtr sPFRef, boolean bValueFromRenderDefault, ByrefPtr renderDefaultRef)
	{
		Object oItemVal = null;
		Object result = null;
		bValueFromRenderDefault = false;
		oItemVal = null;
		if (sPF.idAttrib > 0)
		{
			//Gets the attributes value differently according to the kind oof attribute
			if (!IsAuxiliarField(sPF.sName))
			{
				if (string.get_Length(A.ReadQFString(string.Concat(sPF.sNamePrefix, sPF.sName))) > 0)
				{
					oItemVal = super.FormatValue(A.ReadQFString(string.Concat(sPF.sNamePrefix, sPF.sName)), super.GetAttType(string.Concat(sPF.sNamePrefix, sPF.sName)));
				}
				else if (string.get_Length(sSearchCriteria) > 0 && string.get_Length(sSearchAttrib) > 0 && bFirstTime && string.op_Equality_Boolean(oEntJsDialog.get_AttributesID().get_Item_CAttributesHashTable(new Int32(sPF.idAttrib)).get_Name(), sSearchAttrib))
				{
					oItemVal = sSearchCriteria;
					bSearchAttributeFound = true;
				}
			}
			else
			{
				oItemVal = GetAuxiliarFieldValue(sPF.sName);
			}
		}
		if (IsNull(oItemVal))
		{
			oItemVal = GetDefaultValue(sPF, renderDefaultRef);
			if (oItemVal != null)
				bValueFromRenderDefault = true;
		}
		
		result = oItemVal;
		
		sPFRef.obj = sPF;
		renderDefaultRef.value = bValueFromRenderDefault ? 1 : 0;
		
		return result;
	}

	@Override
	public void PreRenderField(SPropertyForm sPF, ByrefPtr sPFRef, Object oItemVal, ByrefPtr itemValRef, String sEntityContext)
	{
		if (IsAuxiliarField(sPF.sName))
		{
			oItemVal = GetAuxiliarFieldValue(sPF.sName);

			sPFRef.obj = sPF;
			itemValRef.obj = oItemVal;
				
			return ;
		}
		if (string.get_Length(sPF.sName) <= 0)
		{
			sPFRef.obj = sPF;
			itemValRef.obj = oItemVal;
			return ;
		}
		sPF.iMaxLength = super.GetAttMaxLength(string.Concat(get_sXpathPrefix(), sPF.sNamePrefix, sPF.sName));
		sPFRef.obj = sPF;
		itemValRef.obj = oItemVal;
	}
	
	/**
	 * Creates the TabHeader for the dialog
	 * @param dtPD
	 * @return ArrayList of PropertyTabs
	 */
	@Override
	public arrayList GetPropertyTab(DataTable dtPD)
	{
		arrayList alPrpTab = null;
 
		CMagicForm.PropertyTab sPrpTab = new CMagicForm.PropertyTab();
		
		alPrpTab = new arrayList();
		sPrpTab = new CMagicForm.PropertyTab();
		sPrpTab.srdrTabDisplayName = sTabName;
		sPrpTab.srdrTabDisplayOrder = "1";
		alPrpTab.Add(sPrpTab);
		
		return alPrpTab;
	}
	/**
	 * Creates fields not visible on the dialog
	 * @param bDefaultForm
	 */
	public void AdditionalHiddenFields(boolean bDefaultForm)
	{
		//left empty on purpuse
	}
	/**
	 * Creates the toolbar's button for the dialog
	 * @param bDefaultForm
	 */
	@Override
	public void Buttons(boolean bDefaultForm)
	{
		Random oRnd = null;
		DateTime now1 = new DateTime();
		DateTime now2 = new DateTime();

		//Prints the toolbar
		H.W( "<tr><td colspan=\"2\">");
			
		//Hidden fields
		dHidden("idEnt", (new Int32(m_idEnt)));
		dHidden("Button", "");
		dHidden("URL", "");
		dHidden("Focus", "");
		dHidden("ReturnURL", this.m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility( this.get_ReturnURL()));
		dHidden("BA_JSDFilter", "");
		
		
		AdditionalHiddenFields(bDefaultForm);
		//Forces an open counter to invalidate cache
		if (bFirstTime)
		{
			now1 = (DateTime) DateTime.get_Now().MemberwiseClone();
			now2 = (DateTime) DateTime.get_Now().MemberwiseClone();
			oRnd = new Random(now1.get_Minute() + now2.get_Millisecond());
			iOpenedNumber = oRnd.Next(); 
		}
			
		dHidden("Opened",(new Int32(iOpenedNumber)));

		RenderButtons();
		
		H.W( "</td></tr>");		
		
	}
	
	public void RenderButtons()
	{
		H.W("<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
		H.W("<tr>");
		H.WPButtonCell("button","btnBack",m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnBack),"","sbttn","onclick='closeWindow();'");
		H.WPButtonCell("button","btnSearch",m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnSearch),"","sbttn","onclick='VerifyForm(this);'");
		
		if (m_bShowNewButton == true)
			H.WPButtonCell("button","btnNew",CResourceManager.get_RM().GetString("TitleNew"),"","sbttn","onclick='CreateNew();'");
		H.W("</tr></table>");
	}
	
	

	/**
	 * Determines the navigation flow of the page
	 * @param sButton Pressed button
	 * @param htItem Hash table containing the value of the form fields
	 * @param idTask
	 */
	@Override
	public void ProcessButton(String sButton, hashtable htItem, int idTask)
	{
		
		//Strings to parse the returnurl
		String sQSURL = "";
		String sKey = "";
		String sValue = "";
		String[] sParams = null;
		int iCount = 0;
		int i = 0;
			
		if (string.op_Equality_Boolean(sButton, sBtnSave))
		{
			//Get initial parameters declared in the ReturnURL
			sQSURL = A.ReadQFString(MagicFormDefs.pfxHidden + "URL");
			if (string.get_Length(sQSURL) > 0 && string.op_Inequality_Boolean(sQSURL, "noredirect"))
			{
				
				{
					char[] qChars;
					qChars = new char[1];
					qChars[0] = '?';
					
					char[] ampChars;
					ampChars = new char[1];
					ampChars[0] = '&';
					sParams = string.Split(string.Split(sQSURL, qChars)[1], ampChars);
				}
				
				iCount = sParams.length;
				for(i = 0; i < iCount; i++)
				{
					
					{
						char[] eqKeyChars;
						eqKeyChars = new char[1];
						eqKeyChars[0] = '=';
						sKey= string.Split(sParams[i], eqKeyChars)[0];
					}
					
					{
						char[] eqValueChars;
						
						eqValueChars = new char[1];
						eqValueChars[0] = '=';
						
						sValue = string.Split(sParams[i], eqValueChars)[1];
					}
					
					if (htParams.Contains(sKey))
						htParams.set_Item(sKey, sValue);
					else
						htParams.Add(sKey, sValue);					
				}
			}
			this.dtResults = (DataTable) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("JSD", Int32.ToString(iOpenedNumber));
			//If there are no results then calculate query results and store on cache
			if(this.dtResults == null)
			{
				this.dtResults = this.CalculateResults();
				CCacheManager.get_GlobalCache().Add("JSD", Int32.ToString(iOpenedNumber), dtResults );
			}
			return;
		}
		else if (string.op_Equality_Boolean(sButton, sBtnSearch))
		{
			//Calculate results and stores on cache
			this.dtResults = this.CalculateResults();
			CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("JSD", Int32.ToString(iOpenedNumber));//remove the previous one
			CCacheManager.get_GlobalCache().Add("JSD", Int32.ToString(iOpenedNumber), dtResults, new TimeSpan(0, 0, 3, 0, 0), CacheItemPriority.Low);//keep a short-time copy
			return;
		}
	}
	/**
	 * Writes the client script that validates and submits the form
	 */
	@Override
	public void VerifyForm()
	{
		String[] partsA;
		partsA=null;
		String[] partsB;
		partsB=null;
		Object[] partsC;
		partsC=null;

		H.W("\r\r<script language=\"JavaScript\" src=\"../../js/businesskeys.js\"></script>\r");		
		H.W("\r\r<script language=\"JavaScript\">\r");			
		H.W(string.Format("SetValue(\"{0}{1}\", parent.parent.BAWindowParam[1]);\r",MagicFormDefs.pfxHidden,"BA_JSDFilter"));
		partsA = new String[5];
		partsA[0]="var dtToday = new Date(); if (document.frm.";
		partsA[1]=MagicFormDefs.pfxHidden;
		partsA[2]="CreationDate) { var dtCreacion = new Date(GetValue(\"";
		partsA[3]=MagicFormDefs.pfxHidden;
		partsA[4]="CreationDate\")); }var bOnSubmit = false;\r";
		H.W(string.Concat(partsA));
		H.W("function VerifyForm(sBtn) { \r");
		H.W(string.Concat("\tif (bOnSubmit) { alert(\"", CResourceManager.get_RM().GetString("ProcessingPleaseWait"), "\"); return false; } bValidar = false;\r"));
		
		H.W("\tvar bFilled = false;\r\n");
		H.W("\tvar i;\r\n");
		H.W("\tfor( i = 0; document.frm[i] != null; i++ )\r\n");
		H.W("\t{\r\n");
		H.W("\t\tvar obj = document.frm[i]\r\n");
		H.W("\t\tif(obj.name != null)\r\n");
		H.W("\t\t{\r\n");
		H.W("\t\t\tif (obj.name.substr(1, 1) != '_' && obj.name.substr(0, 3) != 'btn')\r\n");
		H.W("\t\t\t{\r\n");
		H.W("\t\t\t\tif (obj.value != '')\r\n");
		H.W("\t\t\t\t\tbFilled = true;\r\n");
		H.W("\t\t\t}\r\n");
		H.W("\t\t}\r\n");
		H.W("\t}\r\n");
		H.W("\tif (!bFilled)\r\n");
		H.W("\t{\r\n");
		H.W(string.Concat("\t\talert('",CResourceManager.get_RM().GetString("JoinSearchValidation")  , "');\r\n"));
		H.W(		"\t\treturn false;\r\n");
		H.W("\t}\r\n");
		
		partsB = new String[9];
		partsB[0]="\tif (sBtn!=null && document.frm.";
		partsB[1]= MagicFormDefs.pfxHidden;
		partsB[2]= "Button) { SetValue(\"";
		partsB[3]= MagicFormDefs.pfxHidden;
		partsB[4]= "Button\", sBtn.value); if (GetValue(\"";
		partsB[5]= MagicFormDefs.pfxHidden;
		partsB[6]= "Button\") == \"";
		partsB[7]= sBtnSubmit;
		partsB[8]= "\") bValidar = true; } \r";
		H.W(string.Concat(partsB));
		if (this.get_bPromptUserConfirmation())
			H.W(string.Concat("\tif (bValidar && !confirm(\"", CResourceManager.get_RM().GetString("ConfirmMessage"), "\")) { return false; }\r"));
		
		H.W(	"\tbOnSubmit = true; document.frm.submit(); document.body.style.cursor=\"wait\"; return true;\r");
		H.W("}\r");
		H.W("function BAExecuteBehavioursAndActions() { } \r");
		H.W("function closeWindow(){\n");
		H.W("\tparent.parent.CloseCurrentWindow(null);\n");
		H.W("}\n");
		H.W("function BASubmitOnChance(idRender) { \r");
		H.W(string.Format("\tSetValue(\"{0}URL\", \"noredirect\"); SetValue(\"{0}Focus\", idRender); SetValue(\"{0}Button\", \"{1}\"); VerifyForm(null);\r",MagicFormDefs.pfxHidden,sBtnSave));
		H.W("}\r");

		//Creates a request variable for the create new option in the Join Dialog
		H.W("function CreateNew(){\r");
		partsC = new Object[7];
		partsC[0]="\tDisplayNewEntityWindow('../Admin/Entity.aspx?idEntity=";
		partsC[1]=new Int32(m_idEnt);
		partsC[2]="&idSurrogateKey=-1&Action=New&referer=joinsearch&sSearchAttrib=";
		partsC[3]= CEntityMagicForm.escapeJs(HttpUtility.UrlEncode(sSearchAttrib));
		partsC[4]= "&idForm=";
		 UUID guidForm = this.GetEntityMetaData(m_idEnt).get_IdAddForm();
		partsC[5]=(guidForm != null ? guidForm.toString() : "");
		partsC[6]="');\r";
		H.W(string.Concat(partsC));
		H.W("\tToggleMainWindow();\r");
		H.W("}\r");
		H.W("</script>\r");
	}
	/**
	 * 
	 * @param idEntity
	 * @return the Metadata associated with an entity of tyoe CEntityMD
	 */
	public CEntityMD GetEntityMetaData(int idEntity)
	{
		return CEntityManagerMD.GetEntityMD(idEntity);
	}
	
	

	/**
	 * Renders the Search Grid
	 * @param sender
	 * @param e
	 */
	@Override
	public void FieldRenderGrid(Object sender, CFieldRenderHookArgs e)
	{
		Object finalAttObj = null;
		String sAddedQueryString = "";
		JSDGridParam oJSDGParam = new JSDGridParam();
		Object oDisplayAttribId = null;
		CAttribute oAtt = null;
		CAttribute oFinalAtt = null;


		//Render the 'Select' Column
		if (e.get_GridColumn() != null && e.get_GridColumn().get_ID() == -4)
		{
			//Appends the SelectedInstance variable to the current URL
			if (string.IndexOf(this.m_PageContext.get_URL_ISite(), '?') != -1)
				sAddedQueryString = string.Concat("&SelectedInstance=", e.get_drData().get_Item(oEntJsDialog.get_SurrogateKey()));
			else
				sAddedQueryString = string.Concat("?SelectedInstance=", e.get_drData().get_Item(oEntJsDialog.get_SurrogateKey()));
			H.A(this.m_PageContext.get_URL_ISite(), "", "", "", sAddedQueryString, sSelectLabel);
			e.set_bFieldRendered(true);
			return;
		}
		
		//Specific code for rendering fields in the grid
		oJSDGParam = (JSDGridParam) ((JSDGridParam) SysInfo.unbox("PriroVan.Render.CJSDialogMagicForm+JSDGridParam", e.get_GridColumn().get_UserData())).MemberwiseClone();
		//If related entity exist try to catch its display name
		if ((!IsNull(e.get_dcData()) && !IsNull(oJSDGParam)) && oJSDGParam.oAttribute.get_IdRelatedEntity() > 0)
		{
			//Gets the displayAttributes from the display attribute column	
			oDisplayAttribId = oJSDGParam.oDataRow.get_Item("idDisplayAttrib");
			if (IsEmpty(e.get_drData().get_Item(e.get_dcData().get_Ordinal())))
				return ;
			oAtt = CEntityManager.GetEntity(oJSDGParam.oAttribute.get_IdEnt(), e.get_drData().get_Item(0)).get_AttributesID().get_Item_CAttributesHashTable(new Int32(oJSDGParam.oAttribute.get_Id()));
			if (oDisplayAttribId != null && (!Objectpeer.op_Equals(oDisplayAttribId,DBNull.Value)))
			{
					finalAttObj = oAtt.get_RelatedEntity().get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(oDisplayAttribId)));
			}
			else
			{
				finalAttObj = oAtt.get_RelatedEntity().get_Attributes().get_Item_CAttributesHashTable(oAtt.get_RelatedEntity().get_DisplayAttrib()) ;
			}
			oFinalAtt = (CAttribute) finalAttObj;
			//and render it
			H.WEnc(oFinalAtt.get_ValueLocalized(this.m_PageContext.getUserLocale()));
			e.set_bFieldRendered(true);
			return;
		}
	}
	public boolean ProcessSelectedInstance(Object oSelectedInstanceKey)
	{
		//Publish the selecteds value to java script hosted in the ajax host
		H.W("<SCRIPT LANGUAGE=\"javascript\">");
		
		H.W(string.Format("parent.parent.BAWindowParam[0].text  = \"{0}\";",CEntityMagicForm.escapeJs(Convert.ToString(CEntityManager.GetEntity(m_idEnt, oSelectedInstanceKey).get_Attributes().get_Item_CAttributesHashTable(sSearchAttrib).get_Value()))));
		H.W(string.Format("parent.parent.BAWindowParam[0].value = \"{0}\";", CEntityMagicForm.escapeJs(Convert.ToString(oSelectedInstanceKey))));
		H.W("parent.parent.CloseCurrentWindow(parent.parent.BAWindowParam);");
		H.W("</SCRIPT>");
		return true;
	}
	/**
	 * Hook for subclasses to add data to the form DataSet
	 * @param dsData DataSet
	 */
	public void AddAditionalData(DataSet dsData)
	{
		//Please override...

	}
	/**
	 * Generate a default Form with the search attribute of the entity
	 * @return dsData Dataset 
	 */
	public DataSet CreateDefaultForm()
	{

		system.Enum displayType = null;
		DataSet dsData = null;
		DataTable dtPD = null;
		CAttribute oAtt = null;
		DataRow drPD = null;
		dsData = new DataSet();
		dtPD = m_oItem.GetRenderData(0, "PD");
		dsData.get_Tables().Add( m_oItem.GetRenderRelatedData(0, "PD", "URVA"));
		dsData.get_Tables().Add( m_oItem.GetRenderRelatedData(0, "PD", "URBV"));
		dsData.get_Tables().Add( m_oItem.GetRenderRelatedData(0, "PD", "URAC"));
		dsData.get_Tables().Add( m_oItem.GetRenderRelatedData(0, "PD", "URAT"));
		dsData.get_Tables().Add(dtPD);
		
		if (oEntJsDialog.get_Attributes().Contains(sSearchAttrib))
		{
			oAtt = oEntJsDialog.get_Attributes().get_Item_CAttributesHashTable(sSearchAttrib);
            String sLocalizedAttribDisplayName = "";            
            ResourceManager resourceManager = new ResourceManager(this.m_PageContext.getUserLocale());
            sLocalizedAttribDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", oAtt.get_Id(), oAtt.get_DisplayName());
            if (CMagicForm.IsEmpty(sLocalizedAttribDisplayName))
            {
                sLocalizedAttribDisplayName = oAtt.get_Name();
            }
            drPD = dtPD.NewRow();
			drPD.set_Item("idRender", new Int32(0));
			drPD.set_Item("idAttrib", new Int32(oAtt.get_Id()));
			drPD.set_Item("attribName", oAtt.get_Name());
			drPD.set_Item("attribSrc", oAtt.get_Source());
			drPD.set_Item("rdrDisplayName", sLocalizedAttribDisplayName);
			drPD.set_Item("rdrDescription", resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDescription", oAtt.get_Id(), oAtt.get_Description()));
			drPD.set_Item("rdrHelpText", resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribHelpText", oAtt.get_Id(), oAtt.get_HelpText()));            
			if (oAtt.get_DisplayType().value__ != 0 && oAtt.get_DisplayType().value__ != EFieldType.Text.value__)
				displayType = oAtt.get_DisplayType();
			else
				displayType = MapRenderType(oAtt.get_Type(), oAtt.get_IdRelatedEntity());
			drPD.set_Item("rdrType", new Int32((int) displayType.value__));
			if (oAtt.get_IdRelatedEntity() > 0)
				drPD.set_Item("idEntRelated", new Int32(oAtt.get_IdRelatedEntity()));
			drPD.set_Item("rdrRequired", new Int32(0)); //not required from a JSD
			drPD.set_Item("rdrEditable", new Int32(1));
			drPD.set_Item("rdrVisible", new Int32(1)); 
			drPD.set_Item("rdrTypeDisplayField", new Int32(1));
			drPD.set_Item("rdrSubmitOnChange", new Int32(0));
			drPD.set_Item("rdrLineBreak", new Int32(1)); //Search in one clumn by default
			drPD.set_Item("rdrLabelAlign", new BYte((byte) 1));
			drPD.set_Item("rdrValueAlign", new BYte((byte) 1));
			dtPD.get_Rows().Add(drPD);
		}
		
		return dsData;
	}
	

	public void DrawResultsGrid(DataSet dsData)
	{
		int startPage = 0;
		CGrid oGrid = null;
		DataRow drPD = null;
		String sColumnSource = "";
		CAttribute oAtt = null;
		JSDGridParam oJSDGParam = null;
		IEnumerator rowEnum = null;
		IDisposable disposable = null;
		
		//Create and Draw the Grid
		oGrid = new CGrid(this.m_PageContext);
		oGrid.add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(this, "FieldRenderGrid", new Class[] { Object.class, CFieldRenderHookArgs.class})));
		oGrid.m_bSaveForm = true;
		//Set a special parameter for the JoinGridStarter (JoinGridParam)
		CMagicForm.JoinGridParam joinParam = new CMagicForm.JoinGridParam();

		oGrid.set_oUserParam(joinParam);
		if (!htParams.Contains("pag"))
		{
				startPage = 0;
		}
		else
		{
			startPage = Convert.ToInt32(htParams.get_Item("pag"));
		}
		oGrid.iActualPag = startPage;
		
		if (!htParams.Contains("orden"))
		{
			oGrid.sOrden = "";
		}
		else
		{
			oGrid.sOrden = Objectpeer.ToString(htParams.get_Item("orden"));
		}
		//Create first column (it must be a hyperlink passing SelectedInstance as a variable)
		
		oGrid.AddColumn(new CGridColumn(- 4, "Select", sSelectLabel, null));
		//For each column in the Render (Property Description)
		
		rowEnum = dsData.get_Tables().get_Item("PD").get_Rows().GetEnumerator();
		try
		{
			ResourceManager resourceManager = new ResourceManager(this.m_PageContext.getUserLocale());
			while (rowEnum.MoveNext_IEnumerator())
			{
				drPD = (DataRow) rowEnum.get_Current_IEnumerator();
				sColumnSource = Objectpeer.ToString(drPD.get_Item("attribSrc"));
				//Skip virtual fields
				if (IsAuxiliarField(sColumnSource) || string.op_Equality_Boolean(sColumnSource, ""))
					continue;
				//export attribute name, source and id	
				oAtt = oEntJsDialog.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drPD.get_Item("attribName")));
				oJSDGParam = new JSDGridParam();
				oJSDGParam.oAttribute = oAtt;
				oJSDGParam.oDataRow = drPD;
				// if this column is not visible then jump to the next
				if (!Convert.ToBoolean(drPD.get_Item("rdrVisible")))
					continue;
				
                //Set the the atributte' display
                String sLocalizedValue = null; 
                if (IsEmpty(drPD.get_Item("rdrDisplayName")))
                {
                    sLocalizedValue = Objectpeer.ToString(drPD.get_Item("attribDisplayName"));
                    int idAttrib = Convert.ToInt32(drPD.get_Item("idAttrib"));
                    sLocalizedValue = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", idAttrib, sLocalizedValue);
                }
                else
                {
                    sLocalizedValue = Objectpeer.ToString(drPD.get_Item("rdrDisplayName"));
                    int idRender = Convert.ToInt32(drPD.get_Item("idRender"));
                    sLocalizedValue = resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", idRender, sLocalizedValue);
                }
                
				oGrid.AddColumn(new CGridColumn(Convert.ToInt32(drPD.get_Item("idAttrib")), Objectpeer.ToString(drPD.get_Item("attribName")), sLocalizedValue,
					dtResults.get_Columns().get_Item(sColumnSource), oJSDGParam));
			}
		}
		finally
		{
			disposable=(rowEnum instanceof IDisposable ? (IDisposable) rowEnum : null);
			if(disposable!=null)
				disposable.Dispose_IDisposable();
		}
		H.W("<DIV align=\"center\">");
		oGrid.Draw(dtResults);
		//If I didn't show all results then show a message
		if (dtResults.get_ExtendedProperties().ContainsKey("RealRowCount") && Convert.ToInt32(dtResults.get_ExtendedProperties().get_Item("RealRowCount")) != dtResults.get_Rows().get_Count())
		{
			H.W(string.Concat("<br><font size = '2'>", string.Format(CResourceManager.get_RM().GetString("First_N_Rows"), new Int32(dtResults.get_Rows().get_Count()    ), dtResults.get_ExtendedProperties().get_Item("RealRowCount")), "</font>"));
		}

		H.W("</DIV>");		return;
	}

    /**
	 * Determines if a field is of kind external
	 * @param sField String to check
	 * @return A boolean response
	 */
	public boolean IsAuxiliarField(String sField)
	{
		return false;
	}	
	/**
	 * Calculates results from the query.
	 * First calulate related values, then the entity query.
	 * @return Results DataTable
	 */
	public DataTable CalculateResults()
	{
	 DataTable dtValues = null;
		hashtable htRelatedValues = null;
		hashtable htValues = null;
		arrayList alColumnsToAdd = null;
		NameValueCollection nmPostData = null;
		system.Text.StringBuilder sbFilters = null;
		int iParams = 0;
		int i = 0;
		int iIndex = 0;
		int iMaxNumberOfRows = 0;
		int iCount = 0;
		int colIndex = 0;
		String sKey = "";
		String sValue = "";
		String sKeyPref = "";
		String sMainAttrib = "";
		String sRemoteAttrib = "";
		String sRemoteFilter = "";
		String sFilterPattern = "";
		String sColumnName = "";
		String sOrderAttrib = "";
		boolean bNeedsRelatedDisplay = false;
		boolean bNeedsFilter = false;
		CAttribute oAttrib = null;
		CAttribute mainAttributeRef = null;
		CEntity oEnt = null;
		EDataType relType = new EDataType();
		EDataType mainType = new EDataType();
		
		htRelatedValues = new hashtable();
		alColumnsToAdd = new arrayList();
		//Parses the results from the user's selection form the FORM
		nmPostData = this.m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
		sbFilters = new system.Text.StringBuilder();
		iParams = nmPostData.get_Count();
		if (iParams > 0)
		{
			for(i = 0; i < iParams; i++)
			{
				//Parameter name
				sKey = nmPostData.GetKey(i);
				//Parameter Value
				sValue = nmPostData.get_Item(i);
				// Depending on the ke (pfxHidden...) we need to use diferent
				// combinations of key and value
				sKeyPref = string.Substring(sKey, 0, 2);
				sMainAttrib = "";
				sRemoteAttrib = "";
				sRemoteFilter = "";
				bNeedsRelatedDisplay = false;
				bNeedsFilter = string.get_Length(sValue) > 0;
				if (string.op_Equality_Boolean(sKeyPref, MagicFormDefs.pfxHidden))
				{
					if (string.op_Equality_Boolean(sKey, MagicFormDefs.pfxHidden + "BA_JSDFilter"))
					{
						sJSDFilter = HttpUtility.UrlDecode(sValue);
					}
				}
				else if (!IsAuxiliarField(sKey))//Cuando es un campo no virtual
				{
					if (string.IndexOf(sKey, "__") != -1) // Calculated and related values
					{
						iIndex = string.IndexOf(sKey, "__");
						//get main attribute and remote attribute names
						sMainAttrib = string.Substring(sKey, 0, iIndex);
						sRemoteAttrib = string.Substring(sKey, iIndex + 2, string.get_Length(sKey) - iIndex - 2);
						if (!CMagicForm.IsEmpty(sValue))
						{
							oAttrib = oEntJsDialog.get_Attributes().get_Item_CAttributesHashTable(sMainAttrib).get_RelatedEntity().get_Attributes().get_Item_CAttributesHashTable(sRemoteAttrib);
							relType = (EDataType) oAttrib.get_Type().MemberwiseClone();
							//depending on the related type we need to build the remote filter

							switch ((int) relType.value__)
							{
								case 5:
								{
									sRemoteFilter = string.Format("{0} = {1}", oAttrib.get_Source(), Int32.ToString(Convert.ToInt32(sValue)));
									break;
								}
								case 12:
								{
									sRemoteFilter = BuildDateTimeFilter(sValue, oAttrib.get_Source());
									break;
								}
								default:
								{
									sRemoteFilter = string.Format("{0} LIKE '{1}{2}%'", sRemoteAttrib, GetFullLikeOperator(), CUtil.resolveQuote(sValue));
									break;
								}
							}
						}
						bNeedsRelatedDisplay = true;
					}
					else //In other cases we need a different filter
					{
						sMainAttrib = sKey;
						mainAttributeRef = oEntJsDialog.get_Attributes().get_Item_CAttributesHashTable(sMainAttrib);
						if (mainAttributeRef.get_IdRelatedEntity() > 0)
						{
							oEnt = CEntityManager.GetEntity(mainAttributeRef.get_IdRelatedEntity());
							if (bNeedsFilter)
							{
								if (oEnt.get_SurrogateKeyType().value__ != EntityKeyType.String.value__)
								{
									sFilterPattern = "{0} = {1}";
									sValue = Int64.ToString(Convert.ToInt64(sValue));
								}
								else
								{
									sFilterPattern = "{0} = '{1}'";
								}
								
								sbFilters.AppendFormat(string.Concat(sFilterPattern, " AND "), mainAttributeRef.get_Source(), CUtil.resolveQuote(sValue));
								sRemoteFilter = string.Format(sFilterPattern, oEnt.get_SurrogateKey(), sValue);
							}
						}
						else if (bNeedsFilter)
						{
							mainType = (EDataType) mainAttributeRef.get_Type().MemberwiseClone();
							switch ((int) mainType.value__)
							{
								case 5:
								{
									sbFilters.AppendFormat("{0} = {1} AND ", mainAttributeRef.get_Source(), Int32.ToString(Convert.ToInt32(sValue)));
									break;
								}
								case 12:
								{
									if (!CMagicForm.IsEmpty(sValue))
										sbFilters.Append(BuildDateTimeFilter(sValue, mainAttributeRef.get_Source()) + "AND ");
									break;
								}
								default:
								{
									sbFilters.AppendFormat("{0} LIKE '{1}{2}%' AND ", mainAttributeRef.get_Source(), GetFullLikeOperator(), CUtil.resolveQuote(sValue));
									break;
								}
							}
						}
					}
					if (bNeedsRelatedDisplay)
					{
						//generate the new column name
						sColumnName = string.Concat(sMainAttrib, "__", sRemoteAttrib);
						//get the related value for the given remote attribute
						htValues = GetRelatedValues(sMainAttrib, sRemoteAttrib, sRemoteFilter, alColumnsToAdd);
						//and add it to the hashtable
						if (bNeedsFilter)
							htRelatedValues.Add("F_" + sColumnName, htValues);
						else
							htRelatedValues.Add(sColumnName, htValues);
					}//End if related display needed
				} //End If not auxiliar field				
			} //End 'for' parsing params
		} //End if there are params
		//Adds static JSDFilter
		sJSDFilter = string.Trim(sJSDFilter);
		if (string.get_Length(sJSDFilter) > 0)
			sbFilters.Append(sJSDFilter + " AND ");
		//Clear last 'and'
		if (sbFilters.get_Length() > 0)
			sbFilters.Remove(sbFilters.get_Length() - 4, 4);
		//Calculates order attribute
		sOrderAttrib = "";
		if (string.get_Length(A.ReadQFString("orden")) > 0)
			sOrderAttrib = oEntJsDialog.get_AttributesID().get_Item_CAttributesHashTable(new Int32(A.ReadQFInt("orden"))).get_Name();
		//Inteact with the entity running the query and filling the results.
		iMaxNumberOfRows = A.ReadQFInt("iTopNRecords",  - 1);
		dtValues = oEntJsDialog.GetDataTable("*", "", null, sOrderAttrib, sbFilters.ToString(), iMaxNumberOfRows);
		iCount = alColumnsToAdd.get_Count();
		for (colIndex = 0; colIndex < iCount; colIndex++)
			dtValues.get_Columns().Add((DataColumn) alColumnsToAdd.get_Item(colIndex));
		dtValues = MergeResults(dtValues, htRelatedValues);//get the related values
		
		return dtValues;
	}
	/**
	 * Merges the results obtained from the related tables and main table result
	 * @param dtData Initial result data table
	 * @param htRelatedValues Hash table with related values
	 * @return Merged results
	 */
	public DataTable MergeResults(DataTable dtData, hashtable htRelatedValues)
	{
		IEnumerator oEnum = null;
		boolean bFilter = false;
		DictionaryEntry oEntry = new DictionaryEntry();
		hashtable htValues = null;
		String sKey = "";
		String sRemoteAttrib = "";
		String sMainAttrib = "";
		String sHtKey = "";
		int iIndex = 0;
		int iRows = 0;
		int i = 0;
		CAttribute oAttrib = null;

		oEnum = htRelatedValues.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator())//for all the hash tables
		{
			bFilter = false;
			
			oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", oEnum.get_Current_IEnumerator())).MemberwiseClone();
			htValues = (hashtable) oEntry.get_Value();
			sKey = Objectpeer.ToString(oEntry.get_Key());
			//check for filter flag
			if (string.op_Equality_Boolean(string.Substring(sKey, 0, 2), "F_"))
			{
				bFilter = true;
				sKey = string.Substring(sKey, 2);
			}
			
			iIndex = string.IndexOf(sKey, "__");
			sRemoteAttrib = string.Substring(sKey, iIndex + 2);
			sMainAttrib = string.Substring(sKey, 0, iIndex);
			//get the attribute
			oAttrib = oEntJsDialog.get_Attributes().get_Item_CAttributesHashTable(sMainAttrib);
			
				oAttrib.get_RelatedEntity().get_Attributes().get_Item_CAttributesHashTable(sRemoteAttrib);
			iRows = dtData.get_Rows().get_Count();
			for (i = 0; i < iRows; i++) //for all the attributes set the related value
			{
				sHtKey = Objectpeer.ToString((dtData.get_Rows().get_Item(i).get_Item(oAttrib.get_Source())));
				if (!htValues.ContainsKey(sHtKey) && bFilter)
				{
					dtData.get_Rows().get_Item(i).Delete();
				}
				else if (((htValues.get_Item(sHtKey)) != null) && (!Objectpeer.op_Equals(htValues.get_Item(sHtKey),DBNull.Value)))
				{
					dtData.get_Rows().get_Item(i).set_Item(sKey, Objectpeer.ToString(htValues.get_Item(sHtKey)));
				}
			}
			dtData.AcceptChanges();
		}
		return dtData;
	}
	/**
	 * Returns the operator to use for filtering.
	 * @return operator to use
	 */
	public String GetFullLikeOperator()
	{
		String operatorText = null;
		if (! string.Equals(A.ReadQFString("AllowFullLike"), "true"))
			{operatorText = "";}
		else
			{operatorText = "%";}
 return operatorText;
	}

	/**
	 * Calculates the related values for a given attribute and loads them in a hashtable whose
	 * keys are the values of the main attributes.
	 * @param sMainAttrib Main attribute in this entity
	 * @param sRemoteAttrib Remote attribute in the related entity
	 * @param sFilter Filter to apply over the related column
	 * @param alColumnsToAdd To store the data table to be added through all the calculation process
	 * @return Related values
	 */
	public hashtable GetRelatedValues(String sMainAttrib, String sRemoteAttrib, String sFilter, arrayList alColumnsToAdd)
	{
		String keyText = null;
		CAttribute oAttrib = null;
		CEntity oRelEnt = null;
		String sColumnName = "";
		String sHtKey = "";
		DataTable dtRelValues = null;
		int iRows = 0;
		int j = 0;
		int keyInt = 0;
		DataColumn dcColumn = null;
		hashtable htValues = null;


		oAttrib = oEntJsDialog.get_Attributes().get_Item_CAttributesHashTable(sMainAttrib);
		oRelEnt = CEntityManager.GetEntity(oAttrib.get_IdRelatedEntity());
		
		sColumnName = string.Concat(sMainAttrib, "__", sRemoteAttrib);
		dtRelValues = oRelEnt.GetDataTable("*", "", null, "", sFilter);
		iRows = dtRelValues.get_Rows().get_Count();
		dcColumn = new DataColumn(sColumnName, dtRelValues.get_Columns().get_Item(sRemoteAttrib).get_DataType());
		alColumnsToAdd.Add(dcColumn);
		htValues = new hashtable(); //the related value hash table
		for (j = 0; j < iRows; j++)
		{
			if (oRelEnt.get_SurrogateKeyType().value__ != EntityKeyType.String.value__)
			{
				keyInt = Convert.ToInt32(dtRelValues.get_Rows().get_Item(j).get_Item(oRelEnt.get_SurrogateKey()));
				keyText = Int32.ToString(keyInt);
			}
			else
			{
				keyText = Objectpeer.ToString(dtRelValues.get_Rows().get_Item(j).get_Item(oRelEnt.get_SurrogateKey()));
			}
			sHtKey = keyText;
			htValues.Add(sHtKey, dtRelValues.get_Rows().get_Item(j).get_Item(sRemoteAttrib));
		}
		
		return htValues;
		
	}

	/**
	 * For datetime values, creates an appropriate filter string.
	 * @param sValue DateTime value to be substituted
	 * @param sSource Field to filter
	 * @return Filter in where clause format
	 */
	public String BuildDateTimeFilter(String sValue, String sSource)
	{
		DateTime dtValue = new DateTime();
		DateTime dtStartDay = new DateTime();
		DateTime dtEndDay = new DateTime();
		dtValue = (DateTime) DateTime.Parse(sValue, this.m_PageContext.get_CurrentUICulture_ISite(), DateTimeStyles.NoCurrentDateDefault).MemberwiseClone();
		//getting start and end of day.
		dtStartDay = new DateTime(dtValue.get_Year(), dtValue.get_Month(), dtValue.get_Day(), 0, 0, 0, 0);
		dtEndDay = new DateTime(dtValue.get_Year(), dtValue.get_Month(), dtValue.get_Day(), 23, 59, 59, 999);
		return string.Format("({0} >= {1} AND {0} <= {2}) ", sSource, CDAUtil.GetQuotedValue(dtStartDay.ToString(this.m_PageContext.get_CurrentUICulture_ISite())),
			CDAUtil.GetQuotedValue(dtEndDay.ToString(this.m_PageContext.get_CurrentUICulture_ISite())));
	}
	/**
	 * Parameter attached to each column of the results grid
	 */
	public static class JSDGridParam extends ValueType
	{
		public static final String AN_iNET = "prirovan.render";
		
		public CAttribute oAttribute;
		public DataRow oDataRow;
	}
	
	/**
	 * Fetch the FormInfo of the JoinSearchFormDefinition.
	 * @return the form DataSet
	 */
	public  DataSet GetCaseDataSet()
	{
		Object source = null;
		if(this.dsCase == null)
		{
			if (this.idJoinSearchForm <= 0 )
			{
				//Generates a default form based on the properties of the JoinSearch Entity properties
				source = this.CreateDefaultForm();
			}
			else
			{
				//Fetches the form info
				source = this.m_oItem.GetFormInfo(idJoinSearchForm, null);
				
			}
			this.dsCase = (DataSet)source;
			this.AddAditionalData(dsCase);
		}
		return this.dsCase;
	}
	/**
	 * Gets attributes's form (render).
	 * @param idAttrib 
	 * @return the properties of the render of the attribute
	 */
	public   SPropertyForm GetPropertyForm(int idAttrib)
	{
		DataTable dtForm = null;
		DataRow drRender = null;
		SPropertyForm result = new SPropertyForm();

		IEnumerator rowEnum = null;
		IDisposable disposable = null;
		//Fetch the dtform from the caseDS
		dtForm = this.GetCaseDataSet().get_Tables().get_Item("PD");
		
		rowEnum = dtForm.get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drRender = (DataRow) rowEnum.get_Current_IEnumerator();
				//if the attribid matches return the result.
				if (Convert.ToInt32(drRender.get_Item("idAttrib")) == idAttrib)
				{
					result = (SPropertyForm) this.FillPropertyVars(drRender, dtForm, true).MemberwiseClone();
				return result;
				}
			}
		}
		finally
		{
			disposable=(rowEnum instanceof IDisposable ? (IDisposable) rowEnum : null);
		if(disposable!=null)
			disposable.Dispose_IDisposable();
		}
		//Not found, exception.
		throw new exception("Render not found in Form");
	}

}
