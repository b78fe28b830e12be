/*
 * Searches profiles of one of five kinds (position, role, skill, user group, organization) by name
 * text and, for positions, by organization, and shows in a paged grid only those the current user
 * may manage. OnInit wires the handlers, and the first load fills both dropdowns. The search
 * button and page changes both run ExecuteSearch. ExecuteSearch reads the posted values through
 * GetParametersFromRequest, fetches and filters the list, then builds a table through
 * FilterProfilesForPermissionsUser, localizes it and binds it. Choosing a row redirects to the
 * user list page with the current search values in the query string.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Authorization.CUserGroup;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.Organization.COrganizationVO;
import PriroVan.Organization.CPosition;
import PriroVan.Organization.CRole;
import PriroVan.Organization.CSkill;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.Util.DataTableLocalizator;
import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.ArrayList;
import java.util.UUID;

import system.Collections.arrayList;
import system.Data.DataTable;
import system.EventArgs;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.DataGridItemEventArgs;
import system.Web.UI.WebControls.DataGridItemEventHandler;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventHandler;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.ListItem;
import system.eventHandler;
import system.exception;
import system.string;

public class CProfilesAdminSearch extends CSite
{

	/*  PriroVan Intranet*/
	public static final String AN_iNET = "prirovan.ui";
	public CLabel ClabelTitle;
	public CLabel ClabelType;
	public CLabel ClabelName;
	public CButton btnSearch;
	public DataGrid DataGridProfiles;
	public HtmlGenericControl SpanHeader;
	public HtmlGenericControl SpanMessage;
	public DropDownList I_PROFILETYPE;
	public CLabel ClabelOrganization;
	public DropDownList I_ORGANIZATION;
	public HtmlGenericControl divOrg1;
	public HtmlGenericControl divOrg2;

	/**
	 * On the first request only, fills both dropdowns and attaches client handlers. Postbacks
	 * return early because GetProfileTypes appends items, so refilling would add five more type
	 * entries to the list each time.
	 */
	public void My_Page_Load(Object sender, EventArgs e) 
	{
		// If Postback exit
		if(super.get_IsPostBack()) 
		{
			return;
		} 
		
		GetProfileTypes();
		GetOrganizations();
		// Both attributes pass the selected type value to the client function
		// HideShowOrganization, which the PreRender script also calls.
		I_PROFILETYPE.get_Attributes().set_Item("OnChange", "HideShowOrganization(this.options[this.selectedIndex].value);");
		I_PROFILETYPE.get_Attributes().set_Item("OnLoad", "HideShowOrganization(this.options[this.selectedIndex].value);");
	}
	
	public void btnSearch_Click(Object sender, EventArgs e)
	{
		// Going back to page 0 keeps a new search that returns fewer rows from asking for a page
		// past its end.
		DataGridProfiles.set_CurrentPageIndex(0);
		ExecuteSearch();
	}

	public void DataGridProfiles_PageIndexChanged(Object source, DataGridPageChangedEventArgs e) 
	{
		// The grid keeps no data between requests, so the new index is set and the whole search is
		// run again to rebind that page.
		DataGridProfiles.set_CurrentPageIndex(e.get_NewPageIndex() );
		ExecuteSearch();
	}

	public void DataGridProfiles_ItemCommand(Object source, DataGridCommandEventArgs e)
	{
		String[] sParameters;
		String[] arrParamsRedirect;
		sParameters = (String[])null;
		arrParamsRedirect = (String[])null;

		// Get the actual values			
		sParameters = GetParametersFromRequest();

		// Only the Select command redirects. The URL joins the ten pieces below: the clicked row's
		// cell 1 text as IdProfile, its cell 2 text as nameProfile, then the posted type, the
		// posted organization value and the selected organization text.
		if(string.op_Equality_Boolean(e.get_CommandName(), "Select"))
		{//Open other aspx...
			arrParamsRedirect = new String[10];
			arrParamsRedirect[0] = "ProfilesAdminListUser.aspx?IdProfile=";
			arrParamsRedirect[1] = e.get_Item().get_Cells().get_Item(1).get_Text();
			arrParamsRedirect[2] = "&I_PROFILETYPE=";
			arrParamsRedirect[3] = sParameters[0];
			arrParamsRedirect[4] = "&nameProfile=";
			arrParamsRedirect[5] = e.get_Item().get_Cells().get_Item(2).get_Text();
			arrParamsRedirect[6] = "&I_ORGANIZATION=";
			arrParamsRedirect[7] = sParameters[2];
			arrParamsRedirect[8] = "&OrganizationName=";
			arrParamsRedirect[9] = sParameters[3];

			super.get_Response_CSite().Redirect_IHttpResponse(string.Concat(arrParamsRedirect));
		}
	}

	public void DataGridProfiles_ItemDataBound(Object sender, DataGridItemEventArgs e)
	{
		// Header and footer rows have ItemIndex -1 and hold no link button, so only data rows get
		// the localized link text.
		if(e.get_Item().get_ItemIndex() <= -1 )
		{
			return;
		}

		((LinkButton) (e.get_Item().get_Cells().get_Item(0).get_Controls().get_Item(0))).set_Text(CResourceManager.get_RM().GetString( "ItemProfileManage" ));
	}
	
	public void CProfilesAdminSearch_Unload(Object sender, EventArgs e) 
	{
		// Before rendering a startup script (after the form's controls) is registered that applies
		// HideShowOrganization for the selected type, so the organization controls show or hide to
		// match it after each request.
		get_Page().RegisterStartupScript("ocultar", string.Concat("<script language=\"javascript\">HideShowOrganization(", I_PROFILETYPE.get_SelectedValue(), ");</script>"));
	}

	/**
	 * The values "1" to "5" are what ExecuteSearch branches on and what HideShowOrganization
	 * receives, so a change here must be matched there.
	 */
	public void GetProfileTypes()
	{				
		//Fill type list
		I_PROFILETYPE.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("CProfile_Position"), "1"));
		I_PROFILETYPE.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("CProfile_Role"), "2"));
		I_PROFILETYPE.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("CProfile_Skill"), "3"));
		I_PROFILETYPE.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("CProfile_UserGroup"), "4"));
		I_PROFILETYPE.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("CProfile_Organization"), "5"));
		// The name attribute set here matches the form key that GetParametersFromRequest reads.
		I_PROFILETYPE.get_Attributes().set_Item("name","I_PROFILETYPE");

		I_PROFILETYPE.set_SelectedIndex(0);
	}

	public void GetOrganizations()
	{				
		//Get organizations and fill
		I_ORGANIZATION.set_DataSource(get_oOrganizationManager().getOrganizations_IOrganizationManager());
		// The text comes from Name and the value from id. For positions, ExecuteSearch compares
		// this value with each position's organization id.
		I_ORGANIZATION.set_DataTextField("Name");
		I_ORGANIZATION.set_DataValueField("id");
		I_ORGANIZATION.DataBind();
				
		//Select the first profile type; a failure is passed on to Run
		try
		{
			I_PROFILETYPE.set_SelectedIndex(0);
		}
		catch(Exception ex)
		{
			exception.GetException(ex);
		}
	}

	/**
	 * Returns four slots: 0 is the posted profile type, 1 the name text looked up in the whole
	 * Request, 2 the posted organization value, and 3 the text of the selected organization. Slots
	 * 0, 2 and 3 stay null when the form key or the selection is missing.
	 */
	public String[] GetParametersFromRequest()
	{
		String[] sParameters;
		String[] doReturn;

		sParameters = (String[])null;
		doReturn = (String[])null;
		// Get the actual values
		sParameters = new String[4];
		if(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("I_PROFILETYPE") != null)
			sParameters[0] = string.ToString(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("I_PROFILETYPE"));
		sParameters[1] = Objectpeer.ToString(super.get_Request_CSite().get_Item_IHttpRequest("I_PROFILENAME"));
		if(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("I_ORGANIZATION") != null)
			sParameters[2] = string.ToString(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("I_ORGANIZATION"));
		//Get name of Organization based on selected value
		if(I_ORGANIZATION.get_SelectedItem() != null)
			sParameters[3] = I_ORGANIZATION.get_SelectedItem().get_Text();
		doReturn = sParameters;
		return doReturn;
	}

	public void ExecuteSearch()
	{
		String[] sParameters;
		EAuthorizationObjectType oObjectType;
		EAuthorizationObjectType oTempObjectType;
		arrayList arrResult;
		arrayList arrFiltered;
		int iLoop;
		int orgCompatible;
		String typeResource = "";
		String columnToID = null;
		String columnToLocalize = null;
		EMetadataType eMDType = null;

		// gets the actual values
		sParameters = GetParametersFromRequest();
		// Initialize variables
		oObjectType = EAuthorizationObjectType.getValue(-1);
		arrResult = (arrayList)null;

		typeResource = sParameters[0];
		if(typeResource != null)
		{
			typeResource = string.IsInterned(typeResource);
			
			// Each branch picks the list to fetch, the object type, the id and name column names
			// for the result table, and the metadata type used for localization. The organization
			// branch leaves eMDType null.
			if(typeResource.equals("1"))
			{ //Position
				arrResult = get_oUserManager().getPositions_IUserManager();
				oObjectType = EAuthorizationObjectType.Position;
				columnToID = "idPosition";
				columnToLocalize = "posDisplayName";
				eMDType = EMetadataType.ORGPOSITION;				
			}
			else if(typeResource.equals("2"))
			{ //Role
				arrResult = get_oUserManager().getRoles_IUserManager();
				oObjectType = EAuthorizationObjectType.Role;
				columnToID = "idRole";
				columnToLocalize = "roleDisplayName";
				eMDType = EMetadataType.ROLE;
			}
			else if(typeResource.equals("3"))
			{ //Skill
				arrResult = get_oUserManager().getSkills_IUserManager();
				oObjectType = EAuthorizationObjectType.Skill;
				columnToID = "idSkill";
				columnToLocalize = "skillDisplayName";
				eMDType = EMetadataType.SKILL;
			}
			else if(typeResource.equals("4"))
			{ //User Group
				arrResult = get_oBLAuthorization().GetAllUserGroups_IBLAuthorization();
				oObjectType = EAuthorizationObjectType.UserGroup;
				columnToID = "idBAUserGroup";
				columnToLocalize = "userGroupDisplayName";
				eMDType = EMetadataType.BAUSERGROUP;
		
			}
			else if(typeResource.equals("5"))
			{ //Organization
				arrResult = get_oOrganizationManager().getOrganizations_IOrganizationManager();
				oObjectType = EAuthorizationObjectType.Organization;
				columnToID = "IdOrg";
				columnToLocalize = "Name";
			}
		}
		arrFiltered = new arrayList();
		// Keeps items whose name contains the name text in any case. For example "Man" matches
		// "Sales Manager" because both sides are lowercased and IndexOf finds "man" at 6. An empty
		// name text keeps every item, since IndexOf of an empty string is 0.
		for(iLoop = 0; iLoop < arrResult.get_Count(); iLoop++)
		{
			// Add the items according to search parameters
			oTempObjectType = oObjectType;
			// Each case casts the items to its own class, so the code of oObjectType has to agree
			// with the kind of list fetched above.
			switch(oTempObjectType.getCode()){
			case 8:
				// Positions must also belong to the chosen organization. The id returned here is
				// turned into text and compared exactly, so organization 7 matches only a posted
				// value of "7".
				orgCompatible = get_oUserManager().getOrganizationForPosition_IUserManager(((CPosition)(arrResult.get_Item(iLoop))).get_Id());
				
				if((string.Equals(Int32.ToString(orgCompatible), sParameters[2])) && (string.IndexOf(string.ToLower(((CPosition)(arrResult.get_Item(iLoop))).get_Name()), string.ToLower(sParameters[1])) >= 0))
				{ //Lowercasing both sides to ignore case differences
					arrFiltered.Add(arrResult.get_Item(iLoop));
				}
				break;
			case 9:
				if(string.IndexOf(string.ToLower(((CSkill)(arrResult.get_Item(iLoop))).get_Name()), string.ToLower(sParameters[1])) >= 0)
				{ //Lowercasing both sides to ignore case differences
					arrFiltered.Add(arrResult.get_Item(iLoop));
				}
				break;
			case 10:
				if(string.IndexOf(string.ToLower(((CRole)(arrResult.get_Item(iLoop))).get_Name()), string.ToLower(sParameters[1])) >= 0)
				{ //Lowercasing both sides to ignore case differences
					arrFiltered.Add(arrResult.get_Item(iLoop));
				}
				break;
			case 11:
				if(string.IndexOf(string.ToLower(((CUserGroup)(arrResult.get_Item(iLoop))).get_Name()), string.ToLower(sParameters[1])) >= 0)
				{ //Lowercasing both sides to ignore case differences
					arrFiltered.Add(arrResult.get_Item(iLoop));
				}
				break;
			case 12:
				if(string.IndexOf(string.ToLower(((COrganizationVO)(arrResult.get_Item(iLoop))).get_Name()), string.ToLower(sParameters[1])) >= 0)
				{ //Lowercasing both sides to ignore case differences
					arrFiltered.Add(arrResult.get_Item(iLoop));
				}
				break;
			}
		}

		//Filter results for current user permissions
		DataTable dtResult = FilterProfilesForPermissionsUser(arrFiltered, oObjectType, columnToID, columnToLocalize);
		// The no-results message depends on the fetched list. When items exist but none pass the
		// filters, an empty table is bound and the message is cleared.
		if(arrResult.get_Count() == 0)
		{
			SpanMessage.set_InnerHtml(CResourceManager.get_RM().GetString("SearchReturnedNoResults"));
			DataGridProfiles.set_DataSource(null);
			DataGridProfiles.DataBind();
			return;
			}
	
		//Localize the datatable
		if(oObjectType.getCode() != EAuthorizationObjectType.Organization.getCode())
		{
			dtResult = this.LocalizeDataTable(dtResult, columnToID, columnToLocalize, eMDType);
		}

		//Assign result to data grid
		DataGridProfiles.set_DataSource(dtResult);
		DataGridProfiles.DataBind();
		//Localized header for the profile name column
		DataGridProfiles.get_Columns().get_Item(2).set_HeaderText(CResourceManager.get_RM().GetString("CProfile_ProfileName"));

		// Clears any no-results message left from an earlier search.
		SpanMessage.set_InnerHtml("");
	}
	
	/**
	* Function that Filter the Profiles that cannot be managed by current User.
	* This filter is based on the Manage permission of the user on each profile
	* @param arrProfiles
	* The arrayList with the profiles (to be filtered)
	* @param objectType
	* Profile type
	* @return
	* DataTable with the profiles that can be managed by the user (if there are no such profiles
	* an empty DataTable is returned)
	*/
	public DataTable FilterProfilesForPermissionsUser(arrayList arrProfiles, EAuthorizationObjectType objectType, String columnToID, String columnToLocalize)
	{
		arrayList arrResult;
		int i;
		int objectId;
		boolean bHasPermission;
		EAuthorizationPermissionStatus oPermissionStatus;
		DataTable dtResult;

		// The table has three columns: Id, the type-specific id column and the name column. Each
		// row fills them with the id twice and then the display name (Name for organizations), so
		// Id and the id column always hold the same value.
		dtResult = new DataTable();
		dtResult.get_Columns().Add("Id");
		dtResult.get_Columns().Add(columnToID);
		dtResult.get_Columns().Add(columnToLocalize);
		// arrResult is the row buffer for a single profile. It is cleared at the end of each pass,
		// so a row never carries values from the previous profile.
		arrResult = new arrayList();
		objectId = 0;
		// Each profile
		for(i = 0; i < arrProfiles.get_Count(); i++)
		{
			switch(objectType) 
			{
			case Position:
				objectId = ((CPosition)arrProfiles.get_Item(i)).get_Id();
				arrResult.Add(objectId);
				arrResult.Add(objectId);
				arrResult.Add(((CPosition)arrProfiles.get_Item(i)).get_DisplayName());
				break;
			case Role:
				objectId = ((CRole)arrProfiles.get_Item(i)).get_Id();
				arrResult.Add(objectId);
				arrResult.Add(objectId);
				arrResult.Add(((CRole)arrProfiles.get_Item(i)).get_DisplayName());
				break;
			case UserGroup:
				objectId = ((CUserGroup)arrProfiles.get_Item(i)).get_Id();
				arrResult.Add(objectId);
				arrResult.Add(objectId);
				arrResult.Add(((CUserGroup)arrProfiles.get_Item(i)).get_DisplayName());
				break;
			case Skill:
				objectId = ((CSkill)arrProfiles.get_Item(i)).get_Id();
				arrResult.Add(objectId);
				arrResult.Add(objectId);
				arrResult.Add(((CSkill)arrProfiles.get_Item(i)).get_DisplayName());
				break;
			case Organization:
				objectId = ((COrganizationVO)arrProfiles.get_Item(i)).get_Id();
				arrResult.Add(objectId);
				arrResult.Add(objectId);
				arrResult.Add(((COrganizationVO)arrProfiles.get_Item(i)).get_Name());
				break;
			default:
				break;
			}

			bHasPermission = false;
			// The profile id is turned into the UUID that the permission check takes, using the
			// table and column names given here.
			UUID uuid = PrirovanIDUtil.getUUIDByID("WFCLASS", "guidWFClass", "idWfClass",objectId);
			//Get permission for the selected object (profile)
			oPermissionStatus = get_oBLAuthorization().IsPermissionGranted_IBLAuthorization(objectType, uuid, EAuthorizationPermissions.Manage, get_oUser().get_Credential());
			//Only the status at ordinal 1 grants permission
			bHasPermission = oPermissionStatus.ordinal() == 1;
			if(!bHasPermission && oPermissionStatus.ordinal() != 0)
			{
				bHasPermission = false;
			}

			// Only profiles with a granted Manage status get a row. ToArray gives the three values
			// in the same order as the columns.
			if(bHasPermission)
			{
				Object[] sArr = arrResult.ToArray();
				dtResult.get_Rows().Add(sArr);
			}

			arrResult.Clear();
		}

		// Holds no rows when the list is empty or when no profile is granted.
		return dtResult;
	}	

	@Override
	public void OnInit(EventArgs e)
	{
		// InitializeComponent runs before the base OnInit so that every handler, including the
		// Load and PreRender ones, is attached before those events fire.
		InitializeComponent();
		super.OnInit(e);
	}

	
	/**
	* Required method for Designer support - do not modify
	* the contents of this method with the code editor.
	*/
	public void InitializeComponent()
	{
		this.btnSearch.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminSearch.class, "btnSearch_Click", new Class[]{Object.class, EventArgs.class})));
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminSearch.class, "My_Page_Load", new Class[]{Object.class, EventArgs.class})));
		super.add_PreRender(new eventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminSearch.class, "CProfilesAdminSearch_Unload", new Class[]{Object.class, EventArgs.class})));
		this.DataGridProfiles.add_PageIndexChanged(new DataGridPageChangedEventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminSearch.class, "DataGridProfiles_PageIndexChanged", new Class[]{Object.class, DataGridPageChangedEventArgs.class})));
		this.DataGridProfiles.add_ItemCommand(new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminSearch.class, "DataGridProfiles_ItemCommand", new Class[]{Object.class, DataGridCommandEventArgs.class})));
		this.DataGridProfiles.add_ItemDataBound(new DataGridItemEventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminSearch.class, "DataGridProfiles_ItemDataBound", new Class[]{Object.class, DataGridItemEventArgs.class})));
	}

    /**
     * International Localization
     * @param dtData
     * @param columnToIDInDTData
     * @param columnToLocalizeInDTData
     * @param eMDType
     * @return
     */
    private DataTable LocalizeDataTable(DataTable dtData, String columnToIDInDTData, String columnToLocalizeInDTData, EMetadataType eMDType) {

        // With no metadata type the table is left as it is. Column 2 is still renamed to Name
        // below, so the grid always finds the name under that column for every type.
        if (eMDType != null) {
            // Create array list with the columns to localize
            ArrayList<String> alLocalizedColumns = new ArrayList<String>();
            // Only the name column is passed for localization, together with the id column name
            // and the user's locale.
            alLocalizedColumns.add(columnToLocalizeInDTData);

            //Localize the data table
            dtData = DataTableLocalizator.getLocalizedDataTable(this.getUserLocale(), dtData, eMDType, alLocalizedColumns, columnToIDInDTData);
        }

        //Set the name of the localized column
        dtData.get_Columns().get_Item(2).set_ColumnName("Name");

        // May be a different table object from dtData as passed in, so callers use the returned
        // value.
        return dtData;
    }
}
