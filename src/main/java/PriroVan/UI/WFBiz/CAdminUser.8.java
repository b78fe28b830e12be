package PriroVan.UI.WFBiz;

import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstancesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.CaseAdminAction;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Defs.UserAdminAction;
import PriroVan.Organization.CUser;
import PriroVan.ServerFacade.Facade.BL.BLServiceLocator;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.baas.AuthenticationTypeGetter;
import PriroVan.bpm.baas.entities.AuthenticationType;
import PriroVan.bpm.license.LicenseUtility;

import javax.ejb.EJBException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Run;
import system.Web.HttpUtility;
import system.Web.UI.Control;
import system.Web.UI.ImageClickEventArgs;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridSortCommandEventArgs;
import system.Web.UI.WebControls.ImageButton;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TextBox;
import system.exception;
import system.string;

public class CAdminUser extends CSite  {

	public  UserAdminAction m_eAction = new UserAdminAction();

	public  boolean m_DisplayUsrAuthControls;

	public  String m_sUsrPropSingMultUserTextBoxNamePrefix;

	public  String m_sUsrPropSingMultUserIdHiddenPrefix;

	public  boolean m_OrganizationsChanged;

	public TextBox txtDomain;

	public Label LblMessage;

	public Table tblUserProperties;

	public String sOrganization;

	public DataGrid DataGridUser;

	public DataGrid PropertyTreeSearch;

	public TextBox txtSAMAccount;

	public TextBox txtFullName;

	public Label DataGridUserSort;

	public Label PropertyTreeSearchSort;

	public TextBox txtPassword;

	public CheckBox chkExpirePassword;

	public CheckBox chkSendPasswordMail;

	public CheckBox chkLockAccount;

	public CUserPropertiesTO m_oUserPropertiesTO;

	public void ExecuteUpdate ()
	{
		CUser newUser;
		if(LblMessage != null){
			 LblMessage.set_Text("");
			set_ErrorMessage("");
			LblMessage.set_Visible(false);
		}
		BLServiceLocator locator = BLServiceLocator.getInstance();
		IBLAuthentication iblAuthentication = locator.getBLAuthentication();
		if(get_idUser() > 0){
			// Existing user: update its properties and authentication data
			try
			{
				CUserPropertiesTO upUsrProps = null;
				upUsrProps = UpdateUserProperties();
			    iblAuthentication.UpdateUserProperties(get_idUser(), get_oUser().get_idUser(), get_oBLUserProperties(), upUsrProps);
				get_oUserManager().refreshUser_IUserManager(get_idUser());

				// Password, expiry and lock are only written when built-in authentication is
				// active and those controls were shown, so hidden controls never overwrite stored
				// credentials.
				if (IsPrirovanAuthentication() && m_DisplayUsrAuthControls)
				{
					iblAuthentication.update(get_idUser(),
					txtPassword.get_Text(),
					chkExpirePassword.get_Checked(),
					chkLockAccount.get_Checked(),
					m_DisplayUsrAuthControls); 
				}
				afterUpdateUserAction();
			}
			catch(Exception e){
				// EJB calls wrap the business exception, so it is unwrapped one level to show the
				// real message. If getCause is null, cause becomes null and the GetException
				// result then decides what is shown.
				Exception cause = e;
				if(cause instanceof EJBException){
					cause = (Exception)cause.getCause();
				}
				exception innerException = (exception) exception.GetException(cause);
				if(LblMessage != null){
					LblMessage.set_Text(string.Concat(CResourceManager.get_RM().GetString("CouldNotUpdateUser"), ": ", innerException.get_Message()));
					set_ErrorMessage(LblMessage.get_Text());
					LblMessage.set_Visible(true);
				}
			}
		}
		else{
			// New user: create it and redirect to its page
			try	{
				CUserPropertiesTO upUsrProps = null;
				upUsrProps = UpdateUserProperties();
				int idUser = get_oBLAuthentication().UpdateUserProperties(get_idUser(), get_oUser().get_idUser(), get_oBLUserProperties(), upUsrProps);
				newUser = get_oUserManager().refreshUser_IUserManager(idUser, true);
				String sAdditionalQS = "";
	            // Under LDAP, credentials live in the directory, so no local password record is
	            // inserted and the query string starts empty.
	            if(!AuthenticationTypeGetter.getInstance().getAuthenticationType().equals(AuthenticationType.LDAP)){
	            	sAdditionalQS = iblAuthentication.insert(idUser, txtPassword.get_Text(), chkExpirePassword.get_Checked(), chkLockAccount.get_Checked(), chkSendPasswordMail.get_Checked());
	            }
				// The flag is appended after any query fragment returned by insert, so the user
				// page can tell it was just created.
				sAdditionalQS = string.Concat(sAdditionalQS, "&isNewUser=1");
				// The true flag ends the response after the redirect, so nothing after it runs on
				// success.
				super.get_Response_CSite().Redirect_IHttpResponse(string.Concat("User.aspx?idUser=", 
					new Int32(newUser.get_Id()),
					sAdditionalQS), true);
			
			}
			catch (Exception e)
			{
				Exception cause = e;
				if(cause instanceof EJBException){
					cause = (Exception)cause.getCause();
				} 
				exception innerException = (exception) exception.GetException(cause);
				if(LblMessage != null){
					LblMessage.set_Text(string.Concat(CResourceManager.get_RM().GetString("CouldNotCreateUser"), ": ", innerException.get_Message()));
					set_ErrorMessage(LblMessage.get_Text());
					LblMessage.set_Visible(true);
				}
			}
		}
	}

	public void DataGridUser_UpdateCommand (Object sender, DataGridCommandEventArgs e)
	{
		String sIdUser = "";
		String[] sParams;
		sParams = null;
		sIdUser = e.get_Item().get_Cells().get_Item(2).get_Text();
		sParams = new String[]{"../Log/PriroVanLog.aspx?logId=ADMINUSER&idUser=", 
			sIdUser, "&Domain=", 
			txtDomain.get_Text(), "&UserName=", 
			txtSAMAccount.get_Text(), "&FullName=", 
			txtFullName.get_Text()};

		super.get_Response_CSite().Redirect_IHttpResponse(string.Concat(sParams));
		// Runs only if the redirect above returns without ending the request.
		throw new exception(string.Concat("pailas", sIdUser));
	}

	public void DataGridUser_SelectedIndexChanged (Object sender, EventArgs e)
	{
		String sIdUser = "";
		String sRedirectTo = "";
		String _sHdnId = "";
		String _sTxtName = "";
		String sClientScript = "";
		int _idUserProperty  = 0;
		UserAdminAction action  = new UserAdminAction();

		Object[] oParams;
		oParams = null;
		String[] sParams;
		sParams = null;
		String[] sParams2;
		sParams2 = null;

		sIdUser = DataGridUser.get_SelectedItem().get_Cells().get_Item(2).get_Text();
		sRedirectTo = "";

		action = (UserAdminAction)m_eAction.MemberwiseClone();
		// Cases 2 and 3 are matched on the numeric value of the page's admin action; any other
		// value opens the user's admin page.
		switch((int) action.value__)
		{
		case 2:
			// Reassign cases to the selected user
			oParams = new Object[]{
				"ItemsAdminAction.aspx?idNewUser=",
				sIdUser,
				"&CaseAdminAction=",
				CaseAdminAction.Reassign,
				"&CaseAdmin=",
				string.Replace(get_A().ReadQFString("CaseAdmin",""), "\n", " "),
				"&WorkItemAdmin=",
				HttpUtility.UrlEncode(string.Replace(get_A().ReadQFString("WorkItemAdmin",""), "\n", " "))
			};
			sRedirectTo = string.Concat(oParams);
			super.get_Response_CSite().Redirect_IHttpResponse(sRedirectTo);
			return;
		case 3:
			// Send the selected user back to the opener form
			if (m_eAction.value__ == 3L)
			{
				_idUserProperty  = get_idUserProperty();
				// With no user property in play, the target fields fall back to the boss-user
				// pair; otherwise the ids are the configured prefixes plus the property id, e.g.
				// prefix "hdn" and property 12 give "hdn12".
				_sHdnId = _idUserProperty != 0 ? string.Concat(m_sUsrPropSingMultUserIdHiddenPrefix, new Int32(get_idUserProperty())) : "hdnBossUserId";
				_sTxtName = _idUserProperty != 0 ? string.Concat(m_sUsrPropSingMultUserTextBoxNamePrefix, new Int32(get_idUserProperty())) : "txtBossUserName";

				sParams2 = new String[] {"<script language=\"JavaScript\">parent.document.forms[0].{0}.value='", 
					toJsStringContent(sIdUser),
					"';parent.document.forms[0].{1}.value='", 
					toJsStringContent(DataGridUser.get_SelectedItem().get_Cells().get_Item(5).get_Text()), 
					"';parent.CloseCurrentWindow(null);</script>"};
				// The escaped values are concatenated before Format runs, so a brace in the data
				// could be read as a placeholder; toJsStringContent escapes braces, so only {0}
				// and {1} are substituted.
				sClientScript = string.Format(string.Concat(sParams2), 
                    _sHdnId,  
                    _sTxtName);
			    get_Page().RegisterClientScriptBlock("SelectUser", sClientScript);
			}
			return;
		default:
			// Only the first two slots are filled; Concat treats the unused entries as empty, so
			// the URL is just the prefix plus the id.
			sParams = new String[8];
			sParams[0] = "UserAdmin.jsf?idUser=";
			sParams[1] = sIdUser;
			sRedirectTo = string.Concat(sParams);
			super.get_Response_CSite().Redirect_IHttpResponse(sRedirectTo);
			return;
		}
	}

	public void DataGridUser_PageIndexChanged (Object source, DataGridPageChangedEventArgs e)
	{

		String sFullName = null;
		boolean bGetAll = false;
		DataGridUser.set_CurrentPageIndex(e.get_NewPageIndex());

		// The trailing txtFullName != null check makes this false when the full-name box is
		// absent, so a null box never triggers the fetch-all search.
		if ((string.get_Length(txtSAMAccount.get_Text()) <= 0) && (string.get_Length(txtDomain.get_Text()) <= 0) && (txtFullName == null || string.get_Length(txtFullName.get_Text()) <= 0) && (txtFullName != null))
		{
			bGetAll = true;
		}
		if(txtFullName != null)
		{
			sFullName = txtFullName.get_Text();
		}
		else
		{
			sFullName = null;
		}

		if(bGetAll)
		{
			// "%%" is passed as the account name pattern so that empty criteria still list every
			// user.
			BindUserGrid(txtDomain.get_Text(),"%%",sFullName, sOrganization);
		}
		else
		{
			BindUserGrid(txtDomain.get_Text(),txtSAMAccount.get_Text(),sFullName, sOrganization);
		}
	}

	public void DataGridUser_SortCommand (Object source, DataGridSortCommandEventArgs e)
	{

		String sFullName = null;
		boolean bGetAll = false;
		DataGridUserSort.set_Text(e.get_SortExpression());

		if ((string.get_Length(txtSAMAccount.get_Text()) <= 0) && (string.get_Length(txtDomain.get_Text()) <= 0) && (txtFullName == null || string.get_Length(txtFullName.get_Text()) <= 0) && (txtFullName != null))
		{
			bGetAll = true;
		}

		if(txtFullName != null)
		{
			sFullName = txtFullName.get_Text();
		}
		else
		{
			sFullName = null;
		}
		if(bGetAll)
		{
			BindUserGrid(txtDomain.get_Text(),"%%",sFullName,sOrganization);
		}
		else
		{
			BindUserGrid(txtDomain.get_Text(),txtSAMAccount.get_Text(),sFullName, sOrganization);
		}
	}

	public void btnNewUser_Click (Object sender, EventArgs e)
	{

		// License check runs before redirecting; if it throws, the new-user page is not opened.
		LicenseUtility licenseUtility = new LicenseUtility();
		licenseUtility.validateNewUser();
		super.get_Response_CSite().Redirect_IHttpResponse("UserAdmin.jsf");
	}

	public void btnSearch_Click(Object sender, EventArgs e)
	{

		String sFullName = null;
		boolean bGetAll = false;

		sOrganization = get_A().ReadQFString("OrganizationName", "");

		//If the textboxes are blank then load all data on grid view
		if (((string.get_Length(txtSAMAccount.get_Text()) <= 0) && (string.get_Length(txtDomain.get_Text()) <= 0) && (txtFullName == null || string.get_Length(txtFullName.get_Text()) <= 0) && (txtFullName != null))
				&& (string.get_Length(sOrganization) <=0))
		{
			bGetAll = true;
		}

		// A new search restarts at the first page; the old index may not exist in the new result.
		DataGridUser.set_CurrentPageIndex(0);
		if(txtFullName != null)
		{
			sFullName = txtFullName.get_Text();
		}
		else
		{
			sFullName = null;
		}
		if(bGetAll )
		{
			BindUserGrid(txtDomain.get_Text(),"%%",sFullName,sOrganization);
		}
		else
		{
			BindUserGrid(txtDomain.get_Text(),txtSAMAccount.get_Text(),sFullName,sOrganization);
		}
	}

	public void btnClear_Click (Object sender, EventArgs e)
	{
		txtDomain.set_Text("");
		txtSAMAccount.set_Text("");
		txtFullName.set_Text("");
        DataGridUser.set_DataSource(null);
		DataGridUser.DataBind();
	}

	public void PropertyTreeSearch_SelectedIndexChanged (Object sender, EventArgs e)
	{
		String _sIdSelected = "";
		String _sDisplaySelected = "";
		String _sIdControl = "";
		String _sDisplayControl = "";
		String _sAddControl = "";
		String sSelectScript = "";

		Object[] oParams = null;
		
		_sIdSelected = PropertyTreeSearch.get_SelectedItem().get_Cells().get_Item(2).get_Text();
		_sDisplaySelected = PropertyTreeSearch.get_SelectedItem().get_Cells().get_Item(3).get_Text();
		_sIdControl = get_A().ReadQFString("IdControl");
		_sDisplayControl = get_A().ReadQFString("DisplayControl", "");
		_sAddControl = get_A().ReadQFString("AddControl", "");

		sSelectScript = "";
		if(string.get_Length(_sDisplayControl) > 0)
		{
			oParams = new Object[]{
				toJsStringContent(_sIdControl), 
				toJsStringContent(_sIdSelected), 
				toJsStringContent(_sDisplayControl), 
				toJsStringContent(_sDisplaySelected)
			};

			sSelectScript = string.Format("<script language=\"JavaScript\">window.opener.document.forms[0]['{0}'].value='{1}';window.opener.document.all['{2}'].innerText='{3}';window.close();</script>",oParams);
		}
		else
		{
			sSelectScript = string.Format("<script language=\"JavaScript\">window.opener.document.forms[0]['{0}'].value='{1}';window.close();window.opener.document.all['{2}'].click();</script>", 
				toJsStringContent(_sIdControl), 
				toJsStringContent(_sIdSelected), 
				toJsStringContent(_sAddControl));
		}
		get_Page().RegisterClientScriptBlock("SelectId", sSelectScript);
	}

	private static String toJsStringContent(String value)
	{
		if (value == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int idx = 0; idx < value.length(); idx++)
		{
			char c = value.charAt(idx);
			if (Character.isLetterOrDigit(c) || c == '_' || c == ' ' || c == '.' || c == '-')
			{
				sb.append(c);
			}
			else
			{
				// Works per UTF-16 unit, so a surrogate pair becomes two escapes, which JavaScript
				// joins back into one character.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	public void PropertyTreeSearch_PageIndexChanged (Object source, DataGridPageChangedEventArgs e)
	{

		PropertyTreeSearch.set_CurrentPageIndex(e.get_NewPageIndex());
		BindPropertyTreeSearch(get_A().ReadQFInt("UserProperty", 0));
	}

	public void PropertyTreeSearch_SortCommand (Object source, DataGridSortCommandEventArgs e)
	{
		PropertyTreeSearchSort.set_Text(e.get_SortExpression());
		BindPropertyTreeSearch(get_A().ReadQFInt("UserProperty", 0));
	}

	
	public void _ibToggleCollapseOrganization_Click (Object sender, ImageClickEventArgs e)
	{
		ImageButton imgButton = null;
		String controlId = "";
		String [] sIdParts = null;
		int _iIdOrganization = 0;
		boolean bCollapsed = false;
		
		CUserPropertyMetadataTO _oPropMtd = null;
		
		imgButton = (ImageButton)sender;
		controlId = imgButton.get_ID();
		
		// Control id has the form <prefix>_<idUserProperty>_<idOrganization>
		sIdParts = string.Split(controlId, new char[] {'_'});
		// Parses the user property id only to fail early on a malformed control id; the value is
		// not used.
		Convert.ToInt32(sIdParts[1]);
		_iIdOrganization = Convert.ToInt32(sIdParts[2]);
		
		// The down arrow means the rows are currently hidden. Clicking flips the arrow and sets
		// matching rows visible exactly when they were hidden.
		bCollapsed = string.Compare(imgButton.get_ImageUrl(), "../../img/graphicanalysis/arrow_down.gif", true) == 0;
		
		String imageUrl = null; 
		if(!bCollapsed){ 
			imageUrl = "../../img/graphicanalysis/arrow_down.gif";
		}else{ 
			imageUrl = "../../img/graphicanalysis/arrow_up.gif"; 
		}
		imgButton.set_ImageUrl(imageUrl);
		
		Control row = null;
		arrayList alUserPropertiesRelatedWithOrg = null;
		
		alUserPropertiesRelatedWithOrg = get_UserPropertiesRelatedWithOrganizationTO();
		
		IEnumerator it = alUserPropertiesRelatedWithOrg.GetEnumerator();
		try
		{
			while (it.MoveNext_IEnumerator())
			{
				_oPropMtd = (CUserPropertyMetadataTO)it.get_Current_IEnumerator();
				
				// Row ids follow "row_<propertyId>_<orgId>"; properties with no row for this
				// organization are skipped.
				if((row = tblUserProperties.FindControl(string.Format("row_{0}_{1}", new Int32(_oPropMtd.get_Id()), new Int32(_iIdOrganization)))) == null){
					continue;
				}
			 
				row.set_Visible(bCollapsed);
			}
		}
		finally
		{
			// The enumerator is disposed only when it implements IDisposable, mirroring a C#
			// foreach.
			IDisposable disposable = it instanceof IDisposable ? (IDisposable) it : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}

	/**
	 * Removes an organization from the user, plus every value of organization-linked properties
	 * that belongs to it. The control id has the form <prefix>_<idUserProperty>_<idOrganization>.
	 */
	public void deleteOrganization_DeleteCommand (Object source, EventArgs e)
	{
		String controlId = "";
		String [] sIdParts = null;
		int _iIdUserProperty = 0;
		int idOrganization = 0;
		int i = 0;
		arrayList alUserPropertiesRelatedWithOrg = null;
		CUserPropertiesTO _oUsrProps = null;
		CUserPropertyValueTO _oPropValOrg = null;
		CUserPropertyValueTO _oPropVal = null;
		CUserPropertyMetadataTO _oPropMtd = null;
		CEntityInstancesTO valuesRelated = null;
		CEntityInstanceValueNameTO oValue = null;
		exception ex = null;
		
		try
		{
			controlId = ((LinkButton)source).get_ID();
			
			sIdParts = string.Split(controlId, new char[] {'_'});
			_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
			idOrganization = Convert.ToInt32(sIdParts[2]);
			
			//Get user properties
			alUserPropertiesRelatedWithOrg = get_UserPropertiesRelatedWithOrganizationTO();
			_oUsrProps = get_UserPropertiesTO();
			_oPropValOrg = _oUsrProps.get_Values().GetValueById(_iIdUserProperty);
			
			//Don't delete organization if user belongs to 1 organization only
			if (_oPropValOrg.get_MultMultValue().get_AllValues().length <= 1)
			{
				throw new exception(CResourceManager.get_RM().GetString("UserMustBelongToOrganization"));
			}
			 
			//Delete organizations relation
			get_oBLUserProperties().RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(get_idUser(), _iIdUserProperty, idOrganization, m_oUser.get_idUser());
			
			IEnumerator it = alUserPropertiesRelatedWithOrg.GetEnumerator();
			try
			{
				while (it.MoveNext_IEnumerator())
				{
					_oPropMtd = (CUserPropertyMetadataTO)it.get_Current_IEnumerator();
					_oPropVal = _oUsrProps.get_Values().GetValueById(_oPropMtd.get_Id());
					
					if (_oPropVal.get_IsMultipleMultipleRelation())
					{
						// Multi-multi properties lose only the values tied to the removed
						// organization, one removal call per value.
						valuesRelated = ExtractRelatedValuesByOrganization(idOrganization, _oPropVal.get_MultMultValue());
						{
							CEntityInstanceValueNameTO[] ref4 = valuesRelated.get_AllValues();
							for (i = 0; i < ref4.length; i++)
							{
								oValue = ref4[i];
							
								Run.run(get_oBLUserProperties().RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(get_idUser(), _oPropMtd.get_Id(), Convert.ToInt32(oValue.get_IdValue()),this.m_oUser.get_idUser()));
							}
						}
					}
					else
					{
						if (_oPropVal.get_IsSingleMultipleRelation())
						{
							// Single-multi values are cleared in memory only; the change is saved
							// by ExecuteUpdate below.
							_oPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
						}
					}
				}
			}
			finally
			{
				IDisposable disposable = it instanceof IDisposable ? (IDisposable) it : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			
			//Update the user
			m_oUserPropertiesTO = null;
			this.m_OrganizationsChanged = true;
			ExecuteUpdate();
			
			return;
		}
		catch (Exception ex_catch)
		{
			// Any failure, including the one-organization rule, ends up as the "could not update
			// user" message rather than propagating.
			Exception caught = ex_catch;
			{
				ex = (exception) exception.GetException(caught);
			}
			if (LblMessage != null)
			{
				LblMessage.set_Text(string.Concat(CResourceManager.get_RM().GetString("CouldNotUpdateUser"), ": ", ex.get_Message()));
				set_ErrorMessage(LblMessage.get_Text());
				LblMessage.set_Visible(true);
			}
		}
	}

}
