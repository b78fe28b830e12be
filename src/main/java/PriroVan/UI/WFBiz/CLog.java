/*
 * Renders a workflow case's log page in four views: activity transitions, users, entities and
 * administrative operations. Views 1 to 3 each have a general list (subview 1) and a detail list
 * (subview 2). Page_Load reads view and subview from the query string and calls showHideLinks,
 * which fills the tab links, header labels, back link and search form. DrawFormLog dispatches on
 * the same iView/iSubview fields to one Draw method; it fetches a DataTable from the log business
 * object, localizes display names, defines grid columns and binds a field-render hook that writes
 * detail links or formatted cells. Every generated link carries idCase, radNumber, view/subview
 * and an encoded ReturnURL, so moving between views keeps the case context.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ETaskType;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Render.Util.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.DataTableLocalizator;
import PriroVan.bpm.render.localization.ResourceManager;

import prirovan.utils.SysInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Web.HttpContext;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.HyperLink;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.exception;
import system.string;

/**
 * Page class for the log screen. OnInit attaches handlers to BtnSearch and BtnClear through
 * InitializeComponent, so those controls must already exist when OnInit runs.
 */
public class CLog extends CSite
{
	
	/**
	 * Tab links, one per view. showHideLinks gives the link of the current view an empty URL and a
	 * bold font, and points the other three at their views.
	 */
	public HyperLink LnkUsers;
	public HyperLink LnkEntities;
	public HyperLink LnkActivities;
	public HyperLink LnkBack;
	public HyperLink LnkAdmin;
	/**
	 * Caption/value pairs for the page header. Values are HTML-encoded query fields, and each view
	 * fills only the pairs it needs.
	 */
	public Label LblTitle1;
	public Label LblLabel1;
	public Label LblTitle2;
	public Label LblLabel2;
	public Label LblTitle3;
	public Label LblLabel3;
	public Label LblTitle4;
	public Label LblLabel4;
	/**
	 * Search form controls, shown only in the detail subviews of views 2 and 3. The text in the
	 * two boxes is passed as filters to the user and entity detail queries.
	 */
	public Label LblSearchTitle1;
	public Label LblSearchTitle2;
	public TextBox TxtSearchField1;
	public TextBox TxtSearchField2;
	public Button BtnSearch;
	public Button BtnClear;
	/**
	 * Selected view: 1 is activities, 2 users, 3 entities, 4 admin. It stays 1 when Page_Load
	 * returns early or the query has no view field.
	 */
	public int iView = 1;
	/**
	 * 1 selects the general list and 2 the detail list. View 4 ignores it.
	 */
	public int iSubview = 1;
	/**
	 * Set by showHideLinks, either from the query or looked up by idCase.
	 * FieldRenderActivityDetails puts this field into its links, so showHideLinks must run before
	 * the activity grid is drawn.
	 */
	public String sRadNumber = "";
	
	public static final String AN_iNET = "prirovan.ui";
	public static String VIEW1;
	public static String VIEW2;
	public static String VIEW3;
	public static String VIEW4;
	
	
	/**
	 * Replaced with a new empty table on each entity or detail draw and handed to the grid through
	 * set_oUserParam, so entries never carry over from one draw to the next.
	 */
	public hashtable entCache;
	
	@Override
    public void OnInit(EventArgs e){
		InitializeComponent();
		
		super.OnInit(e);
	}
	
	public void Page_Load(java.lang.Object sender, EventArgs e){
		
		// Without the tab links there is nothing to configure. iView and iSubview then keep their
		// default of 1.
		if(LnkActivities == null)
			return;
		
		// A missing or unreadable field falls back to 1. For example, log.aspx?view=3&subview=2
		// selects the entity detail list.
		iView = get_A().ReadQFInt("view", 1);

		iSubview = get_A().ReadQFInt("subview", 1);
		
		showHideLinks(iView);

		
	}
	
	public void InitializeComponent(){
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{java.lang.Object.class, EventArgs.class})));
		BtnSearch.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CLog.class, "BtnSearch_Click", new Class[]{java.lang.Object.class, EventArgs.class})));
		BtnClear.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CLog.class, "BtnClear_Click", new Class[]{java.lang.Object.class, EventArgs.class})));
	}
	
	/**
	 * Only trims the two boxes. The filtering is done where DrawUserDetailLog and
	 * DrawEntityDetailLog pass the box text to their queries.
	 */
	public void BtnSearch_Click(java.lang.Object sender, EventArgs e){
		
		 
		TxtSearchField1.set_Text(string.Trim(TxtSearchField1.get_Text()));
		TxtSearchField2.set_Text(string.Trim(TxtSearchField2.get_Text()));
		
		
	}

	/**
	 * With both boxes empty, the next detail query receives empty filters.
	 */
	public void BtnClear_Click(java.lang.Object sender, EventArgs e){
		
		
		TxtSearchField1.set_Text("");
		TxtSearchField2.set_Text("");
		
		
	}


	/**
	 * Sets the header and navigation for one view. Each case points the other views' tabs at
	 * log.aspx with the same idCase, radNumber and ReturnURL, and blanks its own tab.
	 */
	public void showHideLinks(int iView){
		sRadNumber = get_A().ReadQFString("radNumber");
		// Links built by FieldRenderUserDetails and FieldRenderEntityDetails copy radNumber from
		// the query. When it is absent or empty, it is looked up from idCase, which defaults to 0.
		if (sRadNumber == null || string.op_Equality_Boolean(sRadNumber, "")){
			sRadNumber = get_oBLWFES().GetRadNumber_IBLWFES(get_A().ReadQFInt("idCase", 0));
		}
		
		// A view outside 1 to 4 matches no case, so no link or label is set.
		switch (iView){
			case 1:
				LnkActivities.set_NavigateUrl("");
						
				// idCase is copied unchanged from the query. ReturnURL comes from
				// BuildReturnURL(0) and is already encoded, so it stays one parameter value.
				LnkUsers.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=2&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));

				LnkEntities.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=3&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
				
				LnkAdmin.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=4&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
				
				LnkActivities.get_Font().set_Bold(true);

				LblTitle1.set_Text(CResourceManager.get_RM().GetString("LogRadNumber"));
				LblLabel1.set_Text(htmlEncode(sRadNumber));
                	
				// TaskFromDisplayName arrives only through the details link written by
				// FieldRenderActivityDetails, so the second label pair is filled only on the
				// activity detail page.
				if (string.op_Inequality_Boolean(get_A().ReadQFString("TaskFromDisplayName", ""), "")){
					LblTitle2.set_Text(CResourceManager.get_RM().GetString("LogTaskFromDisplayName"));
					LblLabel2.set_Text(htmlEncode(get_A().ReadQFString("TaskFromDisplayName", "")));
				}

				// In the detail subview, the back link returns to the view 1 list. parorden and
				// parpag restore the sort order and page that were active when the details link
				// was built. The search form is hidden in both branches of this view.
				if (iSubview == 2) {
					LnkBack.set_Text(CResourceManager.get_RM().GetString("BackToGeneralLogView"));
					LnkBack.set_NavigateUrl(string.Concat(new String[]{"log.aspx?idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&view=1&orden=", get_A().ReadQFString("parorden", ""), "&pag=", get_A().ReadQFString("parpag", ""), "&ReturnURL=", BuildReturnURL(0)}));

					ShowHideSearchForm(false, 1);

				} else {
					LnkBack.set_Text("");
					LnkBack.set_NavigateUrl("");
                	
					ShowHideSearchForm(false, 1);
				}
                	
				break;

			case 2: 	
				LnkActivities.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=1&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
                	
				LnkUsers.set_NavigateUrl("");

				LnkEntities.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=3&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
                	                
				LnkAdmin.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=4&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));                
					
				LnkUsers.get_Font().set_Bold(true);

				LblTitle1.set_Text(CResourceManager.get_RM().GetString("LogRadNumber"));
				LblLabel1.set_Text(htmlEncode(sRadNumber));
                		
				// Only fullName is tested. userName and position are written even when they are
				// empty, and all three come from the link built by FieldRenderUserDetails.
				if (string.op_Inequality_Boolean(get_A().ReadQFString("fullName", ""), "")){
					LblTitle2.set_Text(CResourceManager.get_RM().GetString("HeaderLogUserFullName"));
					LblLabel2.set_Text(htmlEncode(get_A().ReadQFString("fullName", "")));

					LblTitle3.set_Text(CResourceManager.get_RM().GetString("HeaderLogUserName"));
					LblLabel3.set_Text(htmlEncode(get_A().ReadQFString("userName", "")));

					LblTitle4.set_Text(CResourceManager.get_RM().GetString("HeaderLogUserPosition"));
					LblLabel4.set_Text(htmlEncode(get_A().ReadQFString("position", "")));
				}
                	
				if (iSubview == 2){
					LnkBack.set_Text(CResourceManager.get_RM().GetString("BackToGeneralLogView"));
                    LnkBack.set_NavigateUrl(string.Concat(new String[]{"log.aspx?idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&view=2&orden=", get_A().ReadQFString("parorden", ""), "&pag=", get_A().ReadQFString("parpag", ""), "&ReturnURL=", BuildReturnURL(0)}));
					
					// User detail is one of two pages that show the search form.
					// ShowHideSearchForm sets its captions for view 2.
					ShowHideSearchForm(true, 2);
                    	
				}else{
					LnkBack.set_Text("");
					LnkBack.set_NavigateUrl("");
					ShowHideSearchForm(false, 2);
				}
				
				break;

			case 3:	
				LnkActivities.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=1&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
                	
				LnkUsers.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=2&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
                	
				LnkEntities.set_NavigateUrl("");
                	                
				LnkAdmin.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=4&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
                	
				LnkEntities.get_Font().set_Bold(true);

				LblTitle1.set_Text(CResourceManager.get_RM().GetString("LogRadNumber"));
				LblLabel1.set_Text(htmlEncode(sRadNumber));
                		
				// EntityDisplayName is supplied by the link from FieldRenderEntityDetails.
				if (string.op_Inequality_Boolean(get_A().ReadQFString("EntityDisplayName", ""), "")){
					LblTitle2.set_Text(CResourceManager.get_RM().GetString("LogEntityDisplayName"));
					LblLabel2.set_Text(htmlEncode(get_A().ReadQFString("EntityDisplayName", "")));
				}
                	
				if (iSubview == 2) {
					LnkBack.set_Text(CResourceManager.get_RM().GetString("BackToGeneralLogView"));
					LnkBack.set_NavigateUrl(string.Concat(new String[]{"log.aspx?idCase=", get_A().ReadQFString("idCase"), "&radNumber=",  sRadNumber, "&view=3&orden=", get_A().ReadQFString("parorden", ""), "&pag=", get_A().ReadQFString("parpag", ""), "&ReturnURL=", BuildReturnURL(0)}));

					// Entity detail shows the search form with the captions for view 3.
					ShowHideSearchForm(true, 3);
				}else{
					LnkBack.set_Text("");
					LnkBack.set_NavigateUrl("");
					
					ShowHideSearchForm(false, 3);

				}
				break;

			case 4:
				// The admin view has no subview handling. This case neither sets LnkBack nor calls
				// ShowHideSearchForm.
				LnkActivities.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=1&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
                	
				LnkUsers.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=2&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));
                	                                
				LnkEntities.set_NavigateUrl(string.Concat(new String[]{"log.aspx?view=3&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", sRadNumber, "&ReturnURL=", BuildReturnURL(0)}));

				LnkAdmin.set_NavigateUrl("");
                	
				LnkAdmin.get_Font().set_Bold(true);

				LblTitle1.set_Text(CResourceManager.get_RM().GetString("LogRadNumber"));
				LblLabel1.set_Text(htmlEncode(sRadNumber));
                		
				break;
		}
	}

	/**
	 * All six search controls are switched together. The iView parameter hides the field of the
	 * same name and only chooses the captions; for any value other than 2 or 3 the form shows the
	 * button texts but leaves the search titles as they were.
	 */
	public void ShowHideSearchForm(boolean bShow, int iView){
		if (bShow) {
			LblSearchTitle1.set_Visible(true);
			LblSearchTitle2.set_Visible(true);
			TxtSearchField1.set_Visible(true);
			TxtSearchField2.set_Visible(true);
			BtnSearch.set_Visible(true);
			BtnClear.set_Visible(true);
			
			BtnSearch.set_Text(CResourceManager.get_RM().GetString("BtnSearchLogSearchForm"));
			BtnClear.set_Text(CResourceManager.get_RM().GetString("BtnClearLogSearchForm"));

			// The first box has a different caption per view: entity in the user detail, user in
			// the entity detail. Both queries receive TxtSearchField1 in that first position.
			if (iView == 2){
				LblSearchTitle1.set_Text(CResourceManager.get_RM().GetString("LogSearchByEntity"));
				LblSearchTitle2.set_Text(CResourceManager.get_RM().GetString("LogSearchByAttrib"));
			} else if (iView == 3) {
				LblSearchTitle1.set_Text(CResourceManager.get_RM().GetString("LogSearchByUser"));
				LblSearchTitle2.set_Text(CResourceManager.get_RM().GetString("LogSearchByAttrib"));
			}
		} else {
			LblSearchTitle1.set_Visible(false);
			LblSearchTitle2.set_Visible(false);
			TxtSearchField1.set_Visible(false);
			TxtSearchField2.set_Visible(false);
			BtnSearch.set_Visible(false);
			BtnClear.set_Visible(false);
		}
	}
	
	/**
	 * Builds the encoded ReturnURL that every link carries. When the query has no ReturnURL, it
	 * builds one pointing back to this script, with focus=idRender and possibly a nested return
	 * target, and encodes it with BuildBAURLEncoded. When the query already has one, that value is
	 * passed on, URL-encoded. Every call in this class passes 0.
	 */
	public String BuildReturnURL(int idRender){
		hashtable htQS = null;
		String sRetURL = "";
		String result = "";

		if (string.op_Equality_Boolean(get_A().ReadQFString("ReturnURL", ""), "")){
			
			htQS = new hashtable();
			
			// Wrapped as Int32 because the hashtable stores objects.
			htQS.set_Item("focus", new Int32(idRender));


			// A ReturnURL is also looked up under the hidden-field-prefixed name. Only when that
			// comes back empty is the page's own return URL nested into the query.
			if (string.get_Length(get_A().ReadQFString("ReturnURL", "", string.Concat(PriroVan.UI.WFBase.CMagicForm.pfxHidden, "ReturnURL"))) == 0){
				
				htQS.set_Item("ReturnURL", super.BuildBAURLEncoded(get_ReturnURL()));
			}

			// SCRIPT_NAME is the script path without its query string, so the rebuilt query holds
			// only focus and, possibly, ReturnURL.
			sRetURL = string.Concat(HttpContext.get_Current().get_Request().get_ServerVariables().get_Item("SCRIPT_NAME"), get_A().BuildQueryString(htQS)); 

			result = super.BuildBAURLEncoded(sRetURL);

		} else
		{
			// The existing target is forwarded, so moving between log views does not nest the log
			// page inside its own return URL.
			result = get_A().ReadQFString("ReturnURL", ""); 
			
            try {
				// For example, "a.aspx?x=1&y=2" becomes "a.aspx%3Fx%3D1%26y%3D2", so it stays one
				// value after "&ReturnURL=". Every Java platform must support UTF-8, so the catch
				// only satisfies the checked exception; if it ran, result would keep the unencoded
				// text.
				result = URLEncoder.encode(result,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		return result;
	}
	
	
	/**
	 * Picks the grid to draw from iView and iSubview. For views 1 to 3, a subview other than 1 or
	 * 2 draws nothing, and view 4 always draws the admin log.
	 */
	public void DrawFormLog(){
		switch (iView){
			case 1:

				if (iSubview == 1){
					DrawActivityLog();
				}else if (iSubview == 2){
					DrawActivityDetailLog();
				}
			
				break;

			case 2:

				if (iSubview == 1){
					DrawUserLog();
				}else if (iSubview == 2){
					DrawUserDetailLog();
				}
				
				break;

			case 3:
				
				if (iSubview == 1){
					DrawEntityLog();
				}else if (iSubview == 2){
					DrawEntityDetailLog();
				}
			
				break;

			case 4:
				
				DrawAdminLog();
			    break;
		}
	}

    /**
     * Compares value__ codes rather than references, so an ETaskType built or unboxed from a row's
     * integer still matches the constants. Any code not in the listed five returns false.
     */
    public boolean UserInteractionTaskType(ETaskType taskType)
    {
        boolean isInteraction = false;
        
        // task type codes that involve user interaction
        if (taskType.value__ == ETaskType.Event.value__ || taskType.value__ == ETaskType.Singleton.value__ || taskType.value__ == ETaskType.Start.value__
                || taskType.value__ == ETaskType.Terminate.value__ || taskType.value__ == ETaskType.UserInteraction.value__)
        {
            isInteraction = true;
        }
        else
        {
            isInteraction = false;
        }
        
        return isInteraction;        
    }
	
	/**
	 * Draws the activity log for the idCase in the query. It fills missing user names, optionally
	 * collapses rows whose target task is not interactive, then defines the grid columns and binds
	 * FieldRenderActivityDetails.
	 */
	public void DrawActivityLog(){
		DataTable dtLog = null;
        DataTable dtFiltered=null;
		boolean bShowDetails = false;
        DataRow drLog=null;
        DataRow drCurrent = null;
        DataRow drLogNext=null;
        DataRow drMultiple= null;
        String sTaskTypes;
        int i=0;
        int j=0;
        
		// The single-argument ReadQFInt is used here, with no default value.
		dtLog = get_oBLLog().GetActivityLog_IBLLog(get_A().ReadQFInt("idCase"));

        // Localization runs before filtering, so the display names copied between rows below are
        // already localized.
        dtLog = this.LocalizeDataTable(dtLog);

		bShowDetails = false;

		
		// One pass does two jobs: it fills missing names, and it sets bShowDetails when any row
		// has an idWorkItemFrom.
		IEnumerator rowEnum = dtLog.get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drLog = (DataRow)rowEnum.get_Current_IEnumerator();
                // The fallback from fullName_1 is written into the row itself, before rows are
                // copied into dtFiltered, so the filtered table inherits it.
                if(Objectpeer.op_Equals(drLog.get_Item("fullName"), DBNull.Value))
                {
                    drLog.set_Item("fullName", drLog.get_Item("fullName_1"));
                }
				// Skips only the flag assignment. The fullName fallback above has already been
				// applied.
				if (Objectpeer.op_Equals(drLog.get_Item("idWorkItemFrom"), DBNull.Value)){
					continue;
				}
                
				bShowDetails = true;
			}
		}
		finally
		{
			// Disposes the enumerator when it supports it, matching what a foreach loop does.
			IDisposable disposeIt = (rowEnum instanceof IDisposable) ? (IDisposable)rowEnum : null;
			if (disposeIt != null)
			{
				disposeIt.Dispose_IDisposable();
			}
		}

        // collapse rows of non-interactive task types into the next interactive one
        sTaskTypes= super.ReadAppSettings("HideTaskTypesInStateLog", "");
        // Only the setting value "1" enables collapsing. Any other value, or an empty one, leaves
        // dtLog as returned.
        if (string.get_Length(sTaskTypes)>0 && string.op_Equality_Boolean(sTaskTypes,"1"))
        {            
            // Clone copies only the schema, so dtFiltered starts with no rows.
            dtFiltered = dtLog.Clone();            
            for( i=0; i<dtLog.get_Rows().get_Count();i++)
            {
                drCurrent = dtLog.get_Rows().get_Item(i);
                // The target task type, idTaskTypeTO, decides the branch. For example, take rows
                // A, B and C whose targets are interactive, non-interactive and interactive. A is
                // added; B gets C's TaskToDisplayName and tlEntryDate and is added; C itself is
                // not added.
                if(!UserInteractionTaskType((ETaskType)SysInfo.unbox("PriroVan.Defs.ETaskType",Convert.ToInt32(drCurrent.get_Item("idTaskTypeTO")))))
                {
                  for(j=i+1;j< dtLog.get_Rows().get_Count();j++)
                  {
                      drLogNext = dtLog.get_Rows().get_Item(j);
                      // Moving i forward stops the outer loop from revisiting rows consumed here,
                      // and its i++ then steps past the interactive row that ended the run. If no
                      // later row is interactive, the scan reaches the end and none of those rows
                      // is added.
                      i=j;
                      if(UserInteractionTaskType((ETaskType)SysInfo.unbox("PriroVan.Defs.ETaskType",Convert.ToInt32(drLogNext.get_Item("idTaskTypeTO")))))
                      {                          
                          // The values are written to the original dtLog row before its ItemArray
                          // is copied, so the added row shows the later interactive target and
                          // time.
                          drCurrent.set_Item("TaskToDisplayName",drLogNext.get_Item("TaskToDisplayName"));
                          drCurrent.set_Item("tlEntryDate",drLogNext.get_Item("tlEntryDate"));
                          drCurrent = dtFiltered.get_Rows().Add(drCurrent.get_ItemArray());

                          break;
                      }
                      
                  }    
                }
                else
                {                    
                    // A row is added as is when dtFiltered is empty or its source type,
                    // idTaskType, is interactive. Otherwise the last filtered row is duplicated
                    // and given this row's target and date: after "X to Y", a
                    // non-interactive-source row "Y to Z" adds "X to Z".
                    if( dtFiltered.get_Rows().get_Count() == 0 || UserInteractionTaskType((ETaskType)SysInfo.unbox("PriroVan.Defs.ETaskType",Convert.ToInt32(drCurrent.get_Item("idTaskType")))))
                     {
                         drCurrent = dtFiltered.get_Rows().Add(drCurrent.get_ItemArray());
                     }
                     else
                     {
                         drMultiple = dtFiltered.get_Rows().Add(dtFiltered.get_Rows().get_Item(dtFiltered.get_Rows().get_Count()-1).get_ItemArray());
                         drMultiple.set_Item("TaskToDisplayName",drCurrent.get_Item("TaskToDisplayName"));
                         drMultiple.set_Item("tlEntryDate",drCurrent.get_Item("tlEntryDate"));
                     }
                }				
            }

            dtLog = dtFiltered;
        }

		
		// The Details column needs three things: the setting "1", the tab links present, and at
		// least one row with idWorkItemFrom. Column ID 1 is what FieldRenderActivityDetails
		// responds to.
		if(super.ReadAppSettings("EnableEntityLog") != null && string.op_Equality_Boolean(super.ReadAppSettings("EnableEntityLog"),"1") && LnkActivities != null && bShowDetails == true)
		{
            
			get_GD().AddColumn(new CGridColumn(1, "EntityDetails", CResourceManager.get_RM().GetString("HeaderLogDetails"), dtLog.get_Columns().get_Item("idWorkItemFrom")));
		}

       

		// Columns with ID 0 are not handled by the hook and use the grid's own rendering.
		get_GD().AddColumn(new CGridColumn(0, "TaskFromDisplayName", CResourceManager.get_RM().GetString("HeaderLogTaskFrom"), dtLog.get_Columns().get_Item("TaskFromDisplayName")));
		get_GD().AddColumn(new CGridColumn(0, "TaskToDisplayName", CResourceManager.get_RM().GetString("HeaderLogTaskTo"), dtLog.get_Columns().get_Item("TaskToDisplayName")));
		get_GD().AddColumn(new CGridColumn(0,"fullName", CResourceManager.get_RM().GetString("HeaderLogUser"),dtLog.get_Columns().get_Item("fullName")));
		get_GD().AddColumn(new CGridColumn(0,"tlEntryDate", CResourceManager.get_RM().GetString("HeaderLogEntryDate"),dtLog.get_Columns().get_Item("tlEntryDate")));

		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CLog.class, "FieldRenderActivityDetails", new Class[]{java.lang.Object.class, CFieldRenderHookArgs.class})));

		get_GD().iSize = 40;
		get_GD().set_bDisplayHourInDateTime(true);
		
		get_GD().sTitle = CResourceManager.get_RM().GetString("ActivityLogTitle");

		get_GD().Draw(dtLog);
	}
	
	/**
	 * Handles column ID 1 of the activity grid. It writes a link to the activity detail (view 1,
	 * subview 2) and passes the current orden/pag as parorden/parpag so the back link can restore
	 * them.
	 */
	public void FieldRenderActivityDetails(java.lang.Object sender, CFieldRenderHookArgs e){
		String sCaseId = "";
		String sTaskFromDisplayName = "";
		String sWorkItemFromId = "";
		ETaskType taskType = new ETaskType();
		
		if(e.get_GridColumn() == null)
		{
			return;
		}

		if(e.get_GridColumn().get_ID() == 1)
		{
		
			sCaseId = get_A().ReadQFString("idCase");
			sTaskFromDisplayName = Objectpeer.ToString(e.get_drData().get_Item("TaskFromDisplayName"));

			// The type is taken from the source task, idTaskType, not from the target column used
			// when collapsing rows.
			taskType = (ETaskType) new ETaskType(Convert.ToInt32(e.get_drData().get_Item("idTaskType"))).MemberwiseClone();

			sWorkItemFromId = Objectpeer.ToString(e.get_drData().get_Item("idWorkItemFrom"));			
			
			// Rows with no source work item, or whose source task is Start, get no link. The cell
			// is still marked rendered, so it stays empty.
			if (string.op_Inequality_Boolean(sWorkItemFromId, "") && taskType.value__ != ETaskType.Start.value__)
			{
				get_H().A("log.aspx", "", "", "", string.Concat(new String[]{"?idWorkItemFrom=", sWorkItemFromId, "&TaskFromDisplayName=", sTaskFromDisplayName, "&idCase=", sCaseId, "&radNumber=", sRadNumber, "&view=1&subview=2&parorden=", get_A().ReadQFString("orden", ""), "&parpag=", get_A().ReadQFString("pag", ""), "&ReturnURL=", BuildReturnURL(0)}), CResourceManager.get_RM().GetString("LogDetailsLink"));
			}

			e.set_bFieldRendered(true);
			return;
		}
	}

	/**
	 * Draws the changes recorded for the idWorkItemFrom in the query. The operation cache is
	 * registered before the fetch and always unregistered in finally. External transactions are
	 * committed after drawing, or rolled back before the error is rethrown.
	 */
	public void DrawActivityDetailLog(){
		DataTable dtLog = null;

        try
        {
        
        CCacheManager.RegisterOperationCache();

		dtLog = get_oBLLog().GetActivityDetailLog_IBLLog(get_A().ReadQFInt("idWorkItemFrom"));

        dtLog = this.LocalizeDataTable(dtLog);

		// IDs 1 and 2 send the attribute name and new value cells to FieldRenderAttribValues. IDs
		// 0 use the grid's default rendering.
		get_GD().AddColumn(new CGridColumn(0, "entDisplayName", CResourceManager.get_RM().GetString("HeaderLogEntity"), dtLog.get_Columns().get_Item("entDisplayName")));
		get_GD().AddColumn(new CGridColumn(1, "attribDisplayName", CResourceManager.get_RM().GetString("HeaderLogAttrib"), dtLog.get_Columns().get_Item("attribDisplayName")));
		get_GD().AddColumn(new CGridColumn(2, "alNewValue", CResourceManager.get_RM().GetString("HeaderLogAttribValue"), dtLog.get_Columns().get_Item("alNewValue")));
		get_GD().AddColumn(new CGridColumn(0,"blEntryDate", CResourceManager.get_RM().GetString("HeaderLogEntryDate"),dtLog.get_Columns().get_Item("blEntryDate")));
		
		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CLog.class, "FieldRenderAttribValues", new Class[]{java.lang.Object.class, CFieldRenderHookArgs.class})));

		entCache = new  hashtable();
		get_GD().set_oUserParam(entCache);

		get_GD().iSize = 40;
		get_GD().set_bDisplayHourInDateTime(true);
		
		get_GD().sTitle = CResourceManager.get_RM().GetString("ActivityDetailLogTitle");

		get_GD().Draw(dtLog);

        CEntityManager.CommitExternalTransactions();

        }
        catch(Exception caught)
        {
            // The rethrown error is the exception returned by exception.GetException for the
            // caught one, after the rollback.
            exception ex = exception.GetException(caught);

            CEntityManager.RollbackExternalTransactions();

            throw ex;
        }
        finally
        {
            CCacheManager.UnregisterOperationCache();
        }
	}

	/**
	 * Shared hook for the three detail grids. Column ID 1 writes the attribute name, and column ID
	 * 2 is marked rendered with no output, so its cells stay empty. Other columns fall through to
	 * the grid.
	 */
	public void FieldRenderAttribValues(java.lang.Object sender, CFieldRenderHookArgs e){
	

		if(e.get_GridColumn() == null)
		{
			return;
		}

		if(e.get_GridColumn().get_ID() == 1)
		{
			// A non-empty display name is looked up in the user-locale metadata resources by
			// idAttrib and falls back to the stored name, so such rows must carry a numeric
			// idAttrib. Otherwise attribName is written. If neither is present the cell is empty.
			if(e.get_drData().get_Item("attribDisplayName") != null && !Objectpeer.op_Equals(e.get_drData().get_Item("attribDisplayName"), DBNull.Value) && !string.op_Equality_Boolean(Objectpeer.ToString(e.get_drData().get_Item("attribDisplayName")),""))
            {
        		
			ResourceManager rm = new ResourceManager(getUserLocale());

                    String attribName = Objectpeer.ToString(e.get_drData().get_Item("attribDisplayName"));
                    int idAttrib = Convert.ToInt32(e.get_drData().get_Item("idAttrib"));
                    attribName = rm.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", idAttrib, attribName);
                    RespWrite(attribName);
            }
            else if(e.get_drData().get_Item("attribName") != null && !Objectpeer.op_Equals(e.get_drData().get_Item("attribName"), DBNull.Value))
            {
                RespWrite(Objectpeer.ToString(e.get_drData().get_Item("attribName")));
            }

			e.set_bFieldRendered(true);
			return;
		}
		
		if(e.get_GridColumn().get_ID() == 2)
		{
			e.set_bFieldRendered(true);
			return;
		}
	}

	/**
	 * Draws the administrative operations of the case without localization or an operation cache.
	 * All columns have ID 0, so the hook matches columns by name. Two grid names differ from their
	 * source columns: Administrator shows FullName and Date shows PrirovanLogDate.
	 */
	public void DrawAdminLog(){
		DataTable dtLog = null;
		
		dtLog = get_oBLLog().GetAdminLog_IBLLog(get_A().ReadQFInt("idCase"));

		get_GD().AddColumn(new CGridColumn(0, "Operation", CResourceManager.get_RM().GetString("HeaderLogAdminOperation"), 	dtLog.get_Columns().get_Item("Operation")));
		get_GD().AddColumn(new CGridColumn(0, "Administrator", CResourceManager.get_RM().GetString("HeaderLogAdminAdministrator"), dtLog.get_Columns().get_Item("FullName")));
		get_GD().AddColumn(new CGridColumn(0, "Task", CResourceManager.get_RM().GetString("HeaderLogAdminTask"), 				dtLog.get_Columns().get_Item("Task")));
		get_GD().AddColumn(new CGridColumn(0, "Aditional" , CResourceManager.get_RM().GetString("HeaderLogAdminAditionalInfo"), dtLog.get_Columns().get_Item("AditionalInformation")));
		get_GD().AddColumn(new CGridColumn(0, "Date", CResourceManager.get_RM().GetString("HeaderLogAdminDate"), 					dtLog.get_Columns().get_Item("PrirovanLogDate")));
		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CLog.class, "FieldRenderAdminDetails", new Class[]{java.lang.Object.class, CFieldRenderHookArgs.class})));
		
		get_GD().iSize = 40;
		get_GD().set_bDisplayHourInDateTime(true);

		get_GD().sTitle = CResourceManager.get_RM().GetString("AdminLogTitle");

		get_GD().Draw(dtLog);
	}
	
	/**
	 * Formats two columns of the admin grid: Operation as an icon, and Aditional as formatted
	 * text.
	 */
	public void FieldRenderAdminDetails(java.lang.Object sender, CFieldRenderHookArgs e){
		
		String infoValue = null;
		String image = "";
		String alt = "";
		String sInfo = "";
		String operationCode = "";
		String operationKey = "";
		
		if(e.get_GridColumn() == null)
		{
			return;
		}

		// Codes "1" and "2" get an icon with the AdminLogInvalidate or AdminLogReassign text as
		// alt. Any other code leaves image and alt empty, but the img tag is still written.
		if(string.op_Equality_Boolean(e.get_GridColumn().get_ColumnName(),"Operation") == true)
		{

			image = "";
			alt = "";
			String operation = Objectpeer.ToString(e.get_drData().get_Item("Operation"));
			operationCode = operation;
			if(operation != null){
			operationCode = string.IsInterned(operationCode);
			switch (operationCode) {
				case "1" :
					image = "bombilloanulado.gif";
					alt = CResourceManager.get_RM().GetString("AdminLogInvalidate");
					break ;
				case "2" :
					image = "reasign.gif";
					alt = CResourceManager.get_RM().GetString("AdminLogReassign");
					break;
			}
			}


			get_H().W(string.Format("<img width=\"16\" height=\"16\" src=\"../../img/lista/{0}\" alt=\"{1}\">", image, alt));

			e.set_bFieldRendered(true);
		}
		// The stored text is HTML-encoded first and bold markup from the resources is added
		// afterwards, so only the stored text is escaped.
		if(string.op_Equality_Boolean(e.get_GridColumn().get_ColumnName(),"Aditional") == true)
		{
			if(Objectpeer.op_Equals(e.get_drData().get_Item("AditionalInformation"), DBNull.Value)){
				infoValue="";
			}else{
				infoValue = Objectpeer.ToString(e.get_drData().get_Item("AditionalInformation"));
			}
			sInfo = htmlEncode(infoValue);

			if(string.get_Length(sInfo) > 0){
				
				String operationValue = Objectpeer.ToString(e.get_drData().get_Item("Operation"));
				operationKey = operationValue;
				
				if(operationValue != null)
				{
					operationKey = string.IsInterned(operationKey);
					switch (operationKey) {
						case "1":
							// For code "1", the text gets a bold invalidation-reason caption in
							// front of it.
							sInfo = string.Concat("<b>", CResourceManager.get_RM().GetString("AdminLogInvalidateReason"), ": </b>  ", sInfo);
							break ;
						case "2" :
							// htmlEncode leaves braces alone, so the placeholders survive. For
							// example, "{FROM} u1 {TO} u2" becomes "<b>From</b> u1 <br><b>To</b>
							// u2", with the From and To texts coming from the resource values.
							sInfo = string.Replace(sInfo, "{FROM}", string.Concat("<b>", CResourceManager.get_RM().GetString("AdminLogReassignFrom"), "</b>"));
							sInfo = string.Replace(sInfo, "{TO}", string.Concat("<br><b>", CResourceManager.get_RM().GetString("AdminLogReassignTo"), "</b>"));
							break;
					}
				}
				
			}

			
			// The value is wrapped in a full-width table. An empty value produces an empty cell.
			get_H().W("<table width = \"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>");
			get_H().W(sInfo);
			get_H().W("</td></tr></table>");

			e.set_bFieldRendered(true);
		}
	}
	
	/**
	 * Lists the users who acted on the idCase in the query. With EnableEntityLog set to "1", it
	 * adds a Details column with ID 1 that FieldRenderUserDetails turns into a link.
	 */
	public void DrawUserLog(){
		DataTable dtLog = null;
		
		dtLog = get_oBLLog().GetUserLog_IBLLog(get_A().ReadQFInt("idCase"));

        dtLog = this.LocalizeDataTable(dtLog);

		if(super.ReadAppSettings("EnableEntityLog") != null && string.op_Inequality_Boolean(super.ReadAppSettings("EnableEntityLog"),"") && string.op_Equality_Boolean(super.ReadAppSettings("EnableEntityLog"),"1"))
		{
			get_GD().AddColumn(new CGridColumn(1, "Details", CResourceManager.get_RM().GetString("HeaderLogDetails"), 						dtLog.get_Columns().get_Item("idUser")));
		}

		get_GD().AddColumn(new CGridColumn(0, "fullName", CResourceManager.get_RM().GetString("HeaderLogUserFullName"), 	dtLog.get_Columns().get_Item("fullName")));
		get_GD().AddColumn(new CGridColumn(0, "fullUserName", CResourceManager.get_RM().GetString("HeaderLogUserName"), 				dtLog.get_Columns().get_Item("fullUserName")));
		get_GD().AddColumn(new CGridColumn(0, "posName", CResourceManager.get_RM().GetString("HeaderLogUserPosition"), 		dtLog.get_Columns().get_Item("posName")));

		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CLog.class, "FieldRenderUserDetails", new Class[]{java.lang.Object.class, CFieldRenderHookArgs.class})));
		
		get_GD().iSize = 40;
		get_GD().set_bDisplayHourInDateTime(true);
		
		get_GD().sTitle = CResourceManager.get_RM().GetString("UserLogTitle");

		get_GD().Draw(dtLog);
	}
	
	/**
	 * Writes a link to the user detail (view 2, subview 2). The link carries fullName, userName
	 * and position for the header labels in showHideLinks. radNumber is read from the query rather
	 * than from sRadNumber.
	 */
	public void FieldRenderUserDetails(java.lang.Object sender, CFieldRenderHookArgs e){
		
		if(e.get_GridColumn() == null)
		{
			return;
		}
		
		if(e.get_GridColumn().get_ID() == 1)
		{
			get_H().A("log.aspx", "", "", "", string.Concat(new String[]{"?idUser=", Objectpeer.ToString(e.get_drData().get_Item("idUser")), "&fullName=", Objectpeer.ToString(e.get_drData().get_Item("fullName")), "&userName=", Objectpeer.ToString(e.get_drData().get_Item("fullUserName")), "&position=", Objectpeer.ToString(e.get_drData().get_Item("posName")), "&idCase=", get_A().ReadQFString("idCase"), "&radNumber=", get_A().ReadQFString("radNumber"), "&view=2&subview=2", "&ReturnURL=", BuildReturnURL(0)}), CResourceManager.get_RM().GetString("LogDetailsLink"));
			e.set_bFieldRendered(true);
			return;
		}
	}
	
	/**
	 * Draws the changes made by one user in the case. The filters are idCase, idUser and the two
	 * search boxes. Cache and transaction handling is the same as in DrawActivityDetailLog.
	 */
	public void DrawUserDetailLog(){
		DataTable dtLog = null;

        try
        {
        
        CCacheManager.RegisterOperationCache();
		
		dtLog = get_oBLLog().GetUserDetailLog_IBLLog(get_A().ReadQFInt("idCase"), get_A().ReadQFInt("idUser"), TxtSearchField1.get_Text(), TxtSearchField2.get_Text());

        dtLog = this.LocalizeDataTable(dtLog);

		get_GD().AddColumn(new CGridColumn(0, "entDisplayName", CResourceManager.get_RM().GetString("HeaderLogEntity"), 		dtLog.get_Columns().get_Item("entDisplayName")));
		get_GD().AddColumn(new CGridColumn(1, "attribDisplayName" , CResourceManager.get_RM().GetString("HeaderLogAttrib"), 							dtLog.get_Columns().get_Item("attribDisplayName")));
		get_GD().AddColumn(new CGridColumn(2, "alNewValue", CResourceManager.get_RM().GetString("HeaderLogAttribValue"), 								dtLog.get_Columns().get_Item("alNewValue")));
		get_GD().AddColumn(new CGridColumn(0, "tskDisplayName" , CResourceManager.get_RM().GetString("LogTaskFromDisplayName"), 				dtLog.get_Columns().get_Item("tskDisplayName")));
		get_GD().AddColumn(new CGridColumn(0, "blEntryDate", CResourceManager.get_RM().GetString("HeaderLogEntryDate"), 								dtLog.get_Columns().get_Item("blEntryDate")));
		
		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CLog.class, "FieldRenderAttribValues", new Class[]{java.lang.Object.class, CFieldRenderHookArgs.class})));

		entCache = new  hashtable();
		get_GD().set_oUserParam(entCache);

		get_GD().iSize = 40;
		get_GD().set_bDisplayHourInDateTime(true);
		
		get_GD().sTitle = CResourceManager.get_RM().GetString("UserDetailLogTitle");

		get_GD().Draw(dtLog);

        CEntityManager.CommitExternalTransactions();

        }
        catch(Exception caught)
        {
            exception ex = exception.GetException(caught);

            CEntityManager.RollbackExternalTransactions();

            throw ex;
        }
        finally
        {
            CCacheManager.UnregisterOperationCache();
        }

        
	}

	/**
	 * Lists the entities of the case. With EnableEntityLog set to "1", it adds a Details column
	 * with ID 1 keyed on idEnt for FieldRenderEntityDetails.
	 */
	public void DrawEntityLog(){
		DataTable dtLog = null;
		
		dtLog = get_oBLLog().GetEntityLog_IBLLog(get_A().ReadQFInt("idCase"));

        dtLog = this.LocalizeDataTable(dtLog);

		if(super.ReadAppSettings("EnableEntityLog") != null && string.op_Inequality_Boolean(super.ReadAppSettings("EnableEntityLog"), "") && string.op_Equality_Boolean(super.ReadAppSettings("EnableEntityLog"),"1"))
		{

			get_GD().AddColumn(new CGridColumn(1, "Details", CResourceManager.get_RM().GetString("HeaderLogDetails"), 						dtLog.get_Columns().get_Item("idEnt")));
		}

		get_GD().AddColumn(new CGridColumn(0, "entDisplayName", CResourceManager.get_RM().GetString("HeaderLogEntity"), 	dtLog.get_Columns().get_Item("entDisplayName")));
		
		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CLog.class, "FieldRenderEntityDetails", new Class[]{java.lang.Object.class, CFieldRenderHookArgs.class})));

		entCache = new  hashtable();
		get_GD().set_oUserParam(entCache);

		get_GD().iSize = 40;
		get_GD().set_bDisplayHourInDateTime(true);
		
		get_GD().sTitle = CResourceManager.get_RM().GetString("EntityLogTitle");

		get_GD().Draw(dtLog);
	}

	/**
	 * Writes a link to the entity detail (view 3, subview 2) carrying idEnt, EntityDisplayName and
	 * idSurrogateKey from the row.
	 */
	public void FieldRenderEntityDetails(java.lang.Object sender, CFieldRenderHookArgs e){
		
		if(e.get_GridColumn() == null)
		{
			return;
		}

		if(e.get_GridColumn().get_ID() == 1)
		{
			get_H().A("log.aspx", "", "", "", string.Concat(new String[]{"?idEnt=", Objectpeer.ToString(e.get_drData().get_Item("idEnt")), "&EntityDisplayName=",Objectpeer.ToString(e.get_drData().get_Item("entDisplayName")), "&idSurrogateKey=", Objectpeer.ToString(e.get_drData().get_Item("idSurrogateKey")) , "&idCase=",get_A().ReadQFString("idCase"), "&radNumber=",get_A().ReadQFString("radNumber"), "&view=3&subview=2", "&ReturnURL=", BuildReturnURL(0)}), CResourceManager.get_RM().GetString("LogDetailsLink"));
			e.set_bFieldRendered(true);
			return;
		}
	}

	/**
	 * Draws the changes to one entity in the case. The filters are idCase, idEnt and the two
	 * search boxes. Cache and transaction handling is the same as in the other detail draws.
	 */
	public void DrawEntityDetailLog(){
		
		DataTable dtLog = null;

        try
        {
        
        CCacheManager.RegisterOperationCache();
		
		dtLog = get_oBLLog().GetEntityDetailLog_IBLLog(get_A().ReadQFInt("idCase"), get_A().ReadQFInt("idEnt"), TxtSearchField1.get_Text(), TxtSearchField2.get_Text());

        dtLog = this.LocalizeDataTable(dtLog);

		get_GD().AddColumn(new CGridColumn(1, "attribDisplayName", CResourceManager.get_RM().GetString("HeaderLogAttrib"), 	dtLog.get_Columns().get_Item("attribDisplayName")));
		get_GD().AddColumn(new CGridColumn(2, "alNewValue" , CResourceManager.get_RM().GetString("HeaderLogAttribValue"), 					dtLog.get_Columns().get_Item("alNewValue")));
		get_GD().AddColumn(new CGridColumn(0, "tskDisplayName" , CResourceManager.get_RM().GetString("LogTaskFromDisplayName"), 		dtLog.get_Columns().get_Item("tskDisplayName")));
		get_GD().AddColumn(new CGridColumn(0, "fullName" , CResourceManager.get_RM().GetString("HeaderLogUserFullName"), 			dtLog.get_Columns().get_Item("fullName")));
		get_GD().AddColumn(new CGridColumn(0, "posName" , CResourceManager.get_RM().GetString("HeaderLogUserPosition"), 				dtLog.get_Columns().get_Item("posName")));
		get_GD().AddColumn(new CGridColumn(0, "blEntryDate", CResourceManager.get_RM().GetString("HeaderLogEntryDate"), 					dtLog.get_Columns().get_Item("blEntryDate")));
		
		get_GD().add_EFieldRenderHook(new CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CLog.class, "FieldRenderAttribValues", new Class[]{java.lang.Object.class, CFieldRenderHookArgs.class})));

		entCache = new  hashtable();	
		get_GD().set_oUserParam(entCache);

		get_GD().iSize = 40;
		get_GD().set_bDisplayHourInDateTime(true);
		
		get_GD().sTitle = CResourceManager.get_RM().GetString("EntityDetailLogTitle");

		get_GD().Draw(dtLog);

        CEntityManager.CommitExternalTransactions();

        }
        catch(Exception caught)
        {
            exception ex = exception.GetException(caught);

            CEntityManager.RollbackExternalTransactions();

            throw ex;
        }
        finally
        {
            CCacheManager.UnregisterOperationCache();
        }

	}

    private static String htmlEncode(String value)
    {
        if (value == null)
        {
            return null;
        }
        // "&" is replaced first so the entities added by the later replacements are not encoded
        // again. For example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null value is
        // returned as null.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Replaces neutral display names with user-locale ones. Each step applies only when both its
     * id column and its display column exist, and each result feeds the next step. A null or empty
     * table is returned unchanged.
     */
    private DataTable LocalizeDataTable(DataTable dtNeutralDataTable)
    {
        if (dtNeutralDataTable != null && dtNeutralDataTable.get_Rows().get_Count() > 0)
        {
            ArrayList<String> alLocalizedColumns = new ArrayList<String>();

            if (dtNeutralDataTable.get_Columns().Contains("idAttrib")
                && dtNeutralDataTable.get_Columns().Contains("attribDisplayName"))
            {
                alLocalizedColumns.add("attribDisplayName");
                dtNeutralDataTable = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtNeutralDataTable, EMetadataType.ATTRIB, alLocalizedColumns, "idAttrib");
            }

            // Clearing the list means each call localizes only its own column. Without it, the
            // entity step would also localize attribDisplayName.
            alLocalizedColumns.clear();

            if (dtNeutralDataTable.get_Columns().Contains("idEnt")
                && dtNeutralDataTable.get_Columns().Contains("entDisplayName"))
            {
                alLocalizedColumns.add("entDisplayName");
                dtNeutralDataTable = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtNeutralDataTable, EMetadataType.ENTITY, alLocalizedColumns, "idEnt");
            }

            alLocalizedColumns.clear();

            if (dtNeutralDataTable.get_Columns().Contains("idTask")
                && dtNeutralDataTable.get_Columns().Contains("tskDisplayName"))
            {
                alLocalizedColumns.add("tskDisplayName");
                dtNeutralDataTable = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtNeutralDataTable, EMetadataType.TASK, alLocalizedColumns, "idTask");
            }

            alLocalizedColumns.clear();

            if (dtNeutralDataTable.get_Columns().Contains("idTaskFrom")
                && dtNeutralDataTable.get_Columns().Contains("TaskFromDisplayName"))
            {
                // Task names for the from and to columns are looked up as tskDisplayName
                // resources, keyed by idTaskFrom or idTaskTo, and written into their own display
                // columns.
                dtNeutralDataTable = DataTableLocalizator.getLocalizedDataTableByColumn(getUserLocale(), dtNeutralDataTable, EMetadataType.TASK, "tskDisplayName", "idTaskFrom", "TaskFromDisplayName");
            }

            if (dtNeutralDataTable.get_Columns().Contains("idTaskTo")
                && dtNeutralDataTable.get_Columns().Contains("TaskToDisplayName"))
            {
                dtNeutralDataTable = DataTableLocalizator.getLocalizedDataTableByColumn(getUserLocale(), dtNeutralDataTable, EMetadataType.TASK, "tskDisplayName", "idTaskTo", "TaskToDisplayName");
            }
        }

        return dtNeutralDataTable;
    }

	


}
