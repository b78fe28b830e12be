package PriroVan.UI.WFBiz;

import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstancesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.Organization.COrganizationVO;
import PriroVan.Defs.UserAdminAction;
import PriroVan.Organization.COrganizationException;
import PriroVan.Organization.CUser;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.Controls.CTreeDropDown;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Diagnostics.Debug;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.Label;
import system.string;

/// <summary>
/// Administration class for Users (add/edit/delete).
/// </summary>
public class CAdminUser extends CSite 
{
    /// <summary>
    /// Specifying what action is to be performed. 0-we don't know yet, 1-edit, 2-reassign, 3-noreassign
    /// </summary>
    public UserAdminAction m_eAction = new UserAdminAction();

    /// <summary>
    /// Maximum number of items to show in a data tree
    /// </summary>
	public int m_iMaxItemsToShowTree;
    
    //- Prefix of the variable to show the Data Tree of a Unique Multiple Hierarchical relation
	public String m_sUsrPropSingMultHierTreeDropPrefix;
	public String m_sUsrPropSingMultHierIdHiddenPrefix;
	
	public void UpdateUsrPropSingMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		String organizationSuffix=null;
		String sId="";
		CTreeDropDown tvdTreeDrop=null;
		HtmlInputHidden hdnId=null;
		
		// An id of zero or less means no organization suffix, so control ids are "<propertyId>",
		// or "<propertyId>_<idOrganization>" when an organization is given; for example property 7
		// in organization 3 gives "7_3".
		if (idOrganization<=0) {
			organizationSuffix = "";
		}
		else {
			organizationSuffix = string.Concat("_", new Int32(idOrganization));
		}
		
		sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), organizationSuffix);

		//- If the Property is not editable, ignore it.
		if (!(upUsrPropMtd.get_Editable()))
		{
			return ;
		}

		// When the related values number no more than m_iMaxItemsToShowTree, the page shows a tree
		// drop-down; above that it shows a hidden field holding the chosen id. The control looked
		// up here has to match the one that was rendered.
		if (upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree)//- Show Tree
		{
			tvdTreeDrop = (CTreeDropDown)ctlParentControl.FindControl(m_sUsrPropSingMultHierTreeDropPrefix + sId);
			// Refreshes the selection from the posted tree state before it is read.
			tvdTreeDrop.DoSelectedIndexTreeChanged();
			// An empty tree or an empty selection counts as no value: a required property throws,
			// an optional one is stored as a null value.
			if ((tvdTreeDrop.get_Count()!=0)&&(tvdTreeDrop.get_SelectedValue()!=null && tvdTreeDrop.get_SelectedValue().length()!=0))
			{	
				upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(tvdTreeDrop.get_SelectedValue()));
			}
			else
			{
				if (upUsrPropMtd.get_Required())
				{
					throw new COrganizationException(string.Format(CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."), upUsrPropMtd.get_UserPropertyName()));
				}
				else
				{
					upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
				}
			}
		}
		else //- Show Fields to Edit
		{
			hdnId = (HtmlInputHidden)ctlParentControl.FindControl(m_sUsrPropSingMultHierIdHiddenPrefix + sId);
			// An empty hidden field means nothing was chosen and follows the same
			// required/optional rule as the tree branch.
			if (string.op_Equality_Boolean(hdnId.get_Value(), ""))
			{
				if (upUsrPropMtd.get_Required())
				{
					throw new COrganizationException(string.Format(CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."), upUsrPropMtd.get_UserPropertyName()));
				}
				else
				{
					upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
				}
			}
			else
			{
				upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(hdnId.get_Value()));
			}//- End if
		}//- End if
	}

	/// <summary>
	/// Get users list
	/// </summary>
	/// <param name="sDomain">Domain. A wildcard (%) can be used for searching all </param>
	/// <param name="sUserName">User name. A wildcard (%) can be used for searching all </param>
	/// <param name="sFullName">Full name. A wildcard (%) can be used for searching all </param>
	/// <param name="bOnlyEnabledUsers">Is only enabled users?</param>
	/// <returns>A dataTable with the users</returns>
	public DataTable GetUserListData(String sDomain, String sUserName, String sFullName, boolean bOnlyEnabledUsers, String sOrganizationName)
	{
		arrayList alUsers=null;
		Object o=null;
		CUser user=null;
		DataTable dtUsers=null;
		DataRow r=null;
		IEnumerator enumerator=null;
		IDisposable disposable=null;
    	
		dtUsers = new DataTable("USER");
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Id"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_User"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Domain"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Name"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_EMail"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_EnabledForAssignation"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Enabled"));
		
		//Obtenemos los usuarios
		alUsers = get_oUserManager().getUsersByUserName_IUserManager(sDomain, sUserName, sFullName, sOrganizationName);

		enumerator = alUsers.GetEnumerator();
		try {
			while (enumerator.MoveNext_IEnumerator()) {
				o = enumerator.get_Current_IEnumerator();
				user = (CUser)o;
				r = dtUsers.NewRow();
				
				r.set_Item(0, new Int32(user.get_Id()));
				r.set_Item(1, user.get_UserName());
				r.set_Item(2, user.get_Domain());
				r.set_Item(3, user.get_FullName());
				r.set_Item(4, user.get_Email());
				if (user.get_EnabledForAssignation())
				{	
	                r.set_Item(5, CResourceManager.get_RM().GetString("YesOption"));
				}
				else
				{	
	                r.set_Item(5, CResourceManager.get_RM().GetString("NoOption"));
				}
				if (user.get_Enabled())
				{	
	                r.set_Item(6, CResourceManager.get_RM().GetString("YesOption"));
				}
				else
				{	
	                r.set_Item(6, CResourceManager.get_RM().GetString("NoOption"));
				}
				
				// The enabled filter is applied after each row is built, so disabled users are
				// read but never added.
				if (!bOnlyEnabledUsers)
				{	
					dtUsers.get_Rows().Add(r);
				}
				else
				{
					if (user.get_Enabled())
					{	
						dtUsers.get_Rows().Add(r);
					}
				}
			}
		} finally {
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
    	
		return dtUsers;
	}

	/// <summary>
	/// Bind the user grid
	/// </summary>
	public void BindUserGrid(String sDomain, String sUserName, String sFullName, String sOrganizationName)
	{
		boolean bOnlyEnabledUsers=false;
		boolean bUserLogVisible=false;
		DataTable dtUser = null;
        UserAdminAction actionCopy = new UserAdminAction();

		bOnlyEnabledUsers = false;
		bUserLogVisible = false;
        // Switches on a copy taken with MemberwiseClone, so the switch reads the action as it
        // stood at this moment.
        actionCopy = (UserAdminAction)m_eAction.MemberwiseClone();
    	
		switch ((int)actionCopy.value__)
		{
			// Only a reassignment limits the list to enabled users and hides the log column; edit
			// and the unknown action fall to the default branch.
			case 2: // reassign
				((ButtonColumn)DataGridUser.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkReassign"));
				bOnlyEnabledUsers = true;
				break;
			case 3: // no reassign
				((ButtonColumn)DataGridUser.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkSelect"));
				break;
			default:
				((ButtonColumn)DataGridUser.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkEdit"));
				bUserLogVisible = true;
				break;
		}
		   	
		// replace ' by '' in some of parameters
		sDomain = string.Replace(sDomain, "'", "''");
		sUserName = string.Replace(sUserName, "'", "''");
		sFullName = string.Replace(sFullName, "'", "''");
    	
		//Obtenemos el dataTable con los usuarios que nos interesen
		dtUser = GetUserListData(sDomain, sUserName, sFullName, bOnlyEnabledUsers, sOrganizationName);
    	
		//Le ponemos el sort
		if (DataGridUserSort.get_Text().length() > 0)
		{
			dtUser.get_DefaultView().set_Sort(DataGridUserSort.get_Text());
		} 
    	
		//Enlazamos los datos con el grid de busqueda	
		//Si es una reasignacion no nos interesa mostrar el log del usuario
		DataGridUser.get_Columns().get_Item(1).set_Visible(bUserLogVisible);
    	
		DataGridUser.set_DataSource(dtUser.get_DefaultView());
		DataGridUser.DataBind();
	}

    /// <summary>
    /// Bind the user property search grid for the selected property
    /// </summary>
    public void BindPropertyTreeSearch(int iUserProperty)
    {
        CUserPropertiesTO usrProps=null;
        CUserPropertyMetadataTO propMtd=null;
        CUserPropertyValueTO propVal=null;
        Object sourceValues=null;
        DataTable dtSource=null;

        usrProps = get_UserPropertiesTO();
        propMtd = usrProps.get_Metadata().GetPropertyById(iUserProperty);
		// These asserts act only in debug builds; elsewhere a property id that is not found fails
		// later with a null dereference.
		Debug.Assert((propMtd!=null));
        propVal = usrProps.get_Values().GetValueById(iUserProperty);
		Debug.Assert((propVal!=null));
        ((ButtonColumn)PropertyTreeSearch.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkSelect"));

        // Properties that are not single-multiple take their values from the multiple-multiple
        // metadata. In either case the result is cast to CEntityInstancesTO.
        if (! propMtd.get_IsSingleMultipleRelation()) 
        {
            sourceValues = propMtd.get_MultMultMetadata().get_ValuesToRelate();
        } 
        else 
        {
            sourceValues = propMtd.get_SingMultMetadata().get_ValuesToRelate();
        }

        dtSource = BuildDataTableFromValues((CEntityInstancesTO)sourceValues);
        // Renames the first three columns (id, name, parent) to their localized headers. This
        // relies on BuildDataTableFromValues producing at least these three columns in this order.
        dtSource.get_Columns().get_Item(0).set_ColumnName(CResourceManager.get_RM().GetString("ColumnName_Id"));
        dtSource.get_Columns().get_Item(1).set_ColumnName(CResourceManager.get_RM().GetString("ColumnName_Name"));
        dtSource.get_Columns().get_Item(2).set_ColumnName(CResourceManager.get_RM().GetString("ColumnName_Parent"));
		
        //Le ponemos el sort
        if (PropertyTreeSearchSort.get_Text().length() > 0) 
        {
            dtSource.get_DefaultView().set_Sort(PropertyTreeSearchSort.get_Text());
        }
        PropertyTreeSearch.set_DataSource(dtSource.get_DefaultView());
        PropertyTreeSearch.DataBind();
    }

	/// <param name="alIdOrganizations">arrayList con los identificadores de las organizaciones
	/// de donde queremos obtener los IdEntityInstance de los valores validos para la selccion de
	/// los valores</param>
	public CEntityInstancesTO ExtractRelatedValuesByOrganization(arrayList alIdOrganizations, CEntityInstancesTO eiValuesToRelate)
	{
		CEntityInstancesTO valuesToRelate=null;
		CEntityInstancesTO result=null;
		CEntityInstanceValueNameTO oValue=null;
		CEntityInstanceValueNameTO value=null;
		CEntityInstanceValueNameTO[] oValues=null;
		CEntityInstanceValueNameTO[] allValues=null;
		arrayList alValuesToRelate=null;
		int idOrganization=0;
		int i=0;
		int j=0;
		IEnumerator organizationEnumerator=null;
		IEnumerator valueEnumerator=null;
		IDisposable disposable=null;
		
		valuesToRelate = null;
		oValues = null;
		
		alValuesToRelate = new arrayList();
		
		allValues = eiValuesToRelate.get_AllValues();
		// Keeps each value whose organization matches any id in the list, in the source order. A
		// value with no organization is never kept. If the list holds the same id twice, a
		// matching value is added twice.
		for (j = 0; j < allValues.length; j++)
		{
			oValue = allValues[j];
			organizationEnumerator = alIdOrganizations.GetEnumerator();
			try {
				while (organizationEnumerator.MoveNext_IEnumerator()) {
					idOrganization = ((Int32)SysInfo.unbox("System.Int32", organizationEnumerator.get_Current_IEnumerator())).value;
					if ((oValue.get_IdOrganization() != null) && Convert.ToInt32(oValue.get_IdOrganization()) == idOrganization)
					{
						alValuesToRelate.Add(oValue);
					}
				}
			} finally {
				disposable = organizationEnumerator instanceof IDisposable ? (IDisposable)organizationEnumerator : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
		}
		
		// The array is sized from the matches; if nothing matches it is empty, never null.
		oValues = new CEntityInstanceValueNameTO[alValuesToRelate.get_Count()];
		
		i = 0;
		valueEnumerator = alValuesToRelate.GetEnumerator();
		try {
			while (valueEnumerator.MoveNext_IEnumerator()) {
				value = (CEntityInstanceValueNameTO)valueEnumerator.get_Current_IEnumerator();
				oValues[i] = value;
				i++;
			}
		} finally {
			disposable = valueEnumerator instanceof IDisposable ? (IDisposable)valueEnumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		
		// Copies the source's id, display attribute, surrogate key and parent attribute, so only
		// the value list differs.
		valuesToRelate = new CEntityInstancesTO(eiValuesToRelate.get_Id(), eiValuesToRelate.get_DisplayAttrib(), eiValuesToRelate.get_SurrogateKey(), eiValuesToRelate.get_IdParentAttribute(), oValues);
		
		result = valuesToRelate;
		return result;
	}

	public CEntityInstancesTO ExtractRelatedValuesByOrganization(int idOrganization, CEntityInstancesTO eiValuesToRelate)
	{
		CEntityInstancesTO result=null;
		arrayList alIdOrganizations=null;
		
		alIdOrganizations = new arrayList(1);
		// Boxes the id as Int32 because the list overload unboxes each entry as System.Int32.
		alIdOrganizations.Add(new Int32(idOrganization));

		result = ExtractRelatedValuesByOrganization(alIdOrganizations, eiValuesToRelate);
		
		return result;
	}
 
	public static DataTable GetUserList(String sDomain, String sUserName, String sFullName)
	{
		CAdminUser adminUser=null;
		DataTable result=null;
		DataTable dtUserList=null;
	
		adminUser = new CAdminUser();
		// Always asks for enabled users only, with no organization filter.
		dtUserList = adminUser.GetUserListData(sDomain, sUserName, sFullName, true, null);
	
		adminUser = null;
	
		result = dtUserList;
		return result;
	}
	
	public String sOrganization;

	public String GetOrganizationFilter()
	{
		COrganizationVO org=null;
		int idOrganization=0;
		system.Text.StringBuilder sbFilter=null;
		arrayList alOrganizations=null;
		String sSelected="";
		String result="";
		IEnumerator enumerator=null;
		IDisposable disposable=null;
		
		// An I_ORGANIZATION of zero lists every organization, with an empty first choice. A
		// positive id lists only the organization selected by id or by a case-insensitive name
		// match.
		idOrganization = get_A().ReadQFInt("I_ORGANIZATION", 0);
		sOrganization = get_A().ReadQFString("OrganizationName", "");
		
		sbFilter = new system.Text.StringBuilder();
		
		// When there is only one organization, the filter row is left out and an empty string is
		// returned.
		if (get_oOrganizationManager().isMultiOrganization_IOrganizationManager()) {
			sbFilter.Append("<tr><td><B>");
			sbFilter.Append(CResourceManager.get_RM().GetString("OrganizationName"));
			sbFilter.Append("</B>&nbsp;</td><td>");
          	sbFilter.Append("<SELECT name=\"OrganizationName\" style=\"width:135px;\">");

			if  (idOrganization == 0) {
				sbFilter.Append("<option value=\"\">---------------</option>");
			}
			
			alOrganizations = get_oOrganizationManager().getOrganizations_IOrganizationManager();
			
			enumerator = alOrganizations.GetEnumerator();
			try {
				while (enumerator.MoveNext_IEnumerator()) {
					org = (COrganizationVO)enumerator.get_Current_IEnumerator();
					if (string.Compare(sOrganization, org.get_Name(), true) == 0 || ((idOrganization>0) && (idOrganization == org.get_Id())))
					{	
						sSelected = "selected";
					}
					else
					{	
						sSelected = "";
					}//-- If
					if ((idOrganization == 0) || ((idOrganization>0) && string.get_Length(sSelected) > 0)) {
						// Organization names are HTML-encoded both as the option value and as the
						// displayed text.
						sbFilter.AppendFormat("<option value=\"{0}\" {2}>{1}</option>", htmlEncode(org.get_Name()), htmlEncode(org.get_Name()), sSelected);
					}
				}
			} finally {
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			sbFilter.Append("</SELECT>");
			sbFilter.Append("</td></tr>");
		}
		
		result = sbFilter.ToString();
		
		return result;
		
	}
	
	public DataGrid DataGridUser;
	public DataGrid PropertyTreeSearch;
	public Label DataGridUserSort;
	public Label PropertyTreeSearchSort;
	public CheckBox chkSendPasswordMail;
	

	public void ShowIsNewUserWindow()
	{
		// The message is set only for a new user.
		if (!get_IsNewUser())
		{	
			return;
		}
		set_ErrorMessage(CResourceManager.get_RM().GetString("UserMustBelongToOrganization"));
	}

	public void DisplayErrorMessage(String sMessage)
	{
		system.Text.StringBuilder sbCode=null;
		
		if (sMessage != null && sMessage.length() > 0)
		{	
			sbCode = new system.Text.StringBuilder();
			sbCode.Append("\t\t<script language='javascript'>");
			sbCode.AppendFormat("\t\tvar sMessage = '{0}';", jsStringEncode(sMessage));
			sbCode.Append("\t\t\tDisplayAlert(sMessage);");
			sbCode.Append("\t\t</script>");
			super.get_Response_CSite().Write_IHttpResponse(sbCode.ToString());
		}
		
	}

	private static String htmlEncode(String sValue)
	{
		if (sValue == null)
		{
			return "";
		}
		// Returns "" for null so option text and values are never the literal "null"; otherwise
		// encodes the five HTML-significant characters, leaving the rest as they are.
		StringBuilder sb = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	private static String jsStringEncode(String sValue)
	{
		// Throws on a null message rather than returning an empty string; the only call shown
		// passes a message already checked to be non-empty.
		StringBuilder sb = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029)
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++)
				{
					sb.append('0');
				}
				sb.append(hex);
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public boolean m_OrganizationsChanged;
	
	public void afterUpdateUserAction()
	{
		String sRedirectTo="";
		
		Integer idUser = get_idUser();
		
		// When organizations change, the page reloads the same user, carrying the search filters
		// along. When the password mail is checked it reloads with a success flag. Otherwise it
		// goes back to the list.
		if (m_OrganizationsChanged)
        {
            sRedirectTo = string.Concat(new Object[]{"User.aspx?idUser=", new Int32(idUser.intValue()), "&Domain=", get_A().ReadQFString("Domain", ""), "&UserName=", get_A().ReadQFString("UserName", ""), "&FullName=", get_A().ReadQFString("FullName", "")});
            super.get_Response_CSite().Redirect_IHttpResponse(sRedirectTo);
        }
        else if(chkSendPasswordMail!=null && chkSendPasswordMail.get_Checked())
        {
            // The flag check inside this line is always true here, because this branch is only
            // reached when the box is checked.
            super.get_Response_CSite().Redirect_IHttpResponse("User.aspx?idUser=" + idUser + "&bSuccessfullyAdded=1" + (chkSendPasswordMail.get_Checked() ? "&chkSendPasswordMail=on" : ""), true);
        }
        else
        {
            super.get_Response_CSite().Redirect_IHttpResponse("ListUsers.aspx");
        }
		
			
	}
	
	public void btnUpdate_Click(Object sender, EventArgs e)
	{
		ExecuteUpdate();
	}

	
}
