package PriroVan.UI.WFBiz;
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstancesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.CAuthenticationInfo;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMetadataType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.Util.DataTableLocalizator;
import PriroVan.bpm.license.LicenseUtility;

import java.util.ArrayList;

import system.AsyncCallback;
import system.BOolean;
import system.Data.DataTable;
import system.DelegateHelper;
import system.EventArgs;
import system.IAsyncResult;
import system.Int32;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;
import system.Web.HttpResponse;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TableCell;
import system.Web.UI.WebControls.TableRow;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.VerticalAlign;
import system.eventHandler;

public class CAdminUser extends CSite
{
	public CButton btnGenerateRandomPassword;
	public CheckBox chkExpirePassword;
	public CheckBox chkLockAccount;
	public CheckBox chkSendPasswordMail;

	public Table tblUserAuthentication;
	public TextBox txtPassword;
	public Object oSendPasswordMail;

	public void CreateUsrAuthControls(boolean bNewUser)
	{
		CAuthenticationInfo oAuthInfo = null;

		// With any other authentication type the table stays empty and the checkbox and textbox
		// fields keep whatever they held before, so later code reading them must handle that case.
		if (!IsPrirovanAuthentication())
		{
			return;
		}

		// The stored authentication info for the current user feeds the expired and locked
		// checkboxes; the rows after it dereference it without a null check.
		oAuthInfo = get_oBLAuthentication().LoadAuthenticationInfo_IBLAuthentication(get_idUser());

		// Rows are added in display order: password, expiry, lock, send-mail option, then the
		// hidden user id.
		tblUserAuthentication.get_Controls().Add(GeneratePasswordRow(bNewUser, oAuthInfo));
		tblUserAuthentication.get_Controls().Add(GenerateExpiredAccountRow(oAuthInfo));
		tblUserAuthentication.get_Controls().Add(GenerateLockedAccountRow(oAuthInfo));

		// Send-mail is only preselected for a new user; for an existing user it starts unchecked.
		tblUserAuthentication.get_Controls().Add(GenerateSendPasswordConfirmationRow(bNewUser));
		tblUserAuthentication.get_Controls().Add(GenerateHiddenFieldsRow());
	}

	
	public TableRow GeneratePasswordRow(boolean bNewUser, CAuthenticationInfo oAuthInfo)
	{
		TableRow tRow = null;
		TableRow result = null;
		TableCell tCell = null;
		Label lblPassword = null;
		Label lblSpace = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblPassword = new Label();
		chkExpirePassword = new CheckBox();
		txtPassword = new TextBox();

		lblPassword.set_Text("Password");
		lblPassword.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblPassword);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		txtPassword.set_ID("txtPassword");
		tCell.get_Controls().Add(txtPassword);

		if (bNewUser) 
		{
			// A new user gets a generated password between 8 and 12 characters right away, while
			// an existing user gets an empty box plus a button that generates one on request.
			txtPassword.set_Text(CUtil.GenerateRandomPassword(8, 12));
			chkExpirePassword.set_Checked(true);
		}
		else
		{
			btnGenerateRandomPassword = new CButton();
			btnGenerateRandomPassword.set_CssClass("sbttn");
			btnGenerateRandomPassword.set_Text("BtnRandomPassword");
			// The click handler is bound by name through reflection, so renaming
			// btnGenerateRandomPassword_Click or changing its parameter types breaks this lookup
			// at run time rather than at compile time.
			btnGenerateRandomPassword.add_Click(new eventHandler(this,MethodInfo.GetMethodInfo(CAdminUser.class,"btnGenerateRandomPassword_Click",new Class[] { Object.class, EventArgs.class })));

			lblSpace = new Label();
			lblSpace.set_Text("   ");

			tCell.get_Controls().Add(lblSpace);
			tCell.get_Controls().Add(btnGenerateRandomPassword);
		}

		tRow.get_Controls().Add(tCell);

		result = tRow;

		return result;
	}
	
	public TableRow GenerateSendPasswordConfirmationRow(boolean bNewUser)
	{
		TableRow tRow = null;
		TableRow result = null;
		TableCell tCell = null;
		Label lblSendPasswordMail = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblSendPasswordMail = new Label();
		lblSendPasswordMail.set_Text(CResourceManager.get_RM().GetString("Authentication_SendPasswordToUser"));
		lblSendPasswordMail.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblSendPasswordMail);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		chkSendPasswordMail = new CheckBox();
		chkSendPasswordMail.set_Checked(bNewUser);
		chkSendPasswordMail.set_ID("chkSendPasswordMail");
		tCell.get_Controls().Add(chkSendPasswordMail);
		tRow.get_Controls().Add(tCell);

		result = tRow;

		return result;
	}
	
	public TableRow GenerateExpiredAccountRow(CAuthenticationInfo oAuthInfo)
	{
		TableRow tRow = null;
		TableRow result = null;
		TableCell tCell = null;
		Label lblExpireAccount = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblExpireAccount = new Label();
		lblExpireAccount.set_Text(CResourceManager.get_RM().GetString("Authentication_ExpirePassword"));
		lblExpireAccount.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblExpireAccount);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		chkExpirePassword = new CheckBox();
		chkExpirePassword.set_Checked(oAuthInfo.get_Expired());
		chkExpirePassword.set_ID("chkExpired");
		tCell.get_Controls().Add(chkExpirePassword);
		tRow.get_Controls().Add(tCell);

		result = tRow;

		return result;
	}
	
	public TableRow GenerateLockedAccountRow(CAuthenticationInfo oAuthInfo)
	{
		TableRow tRow = null;
		TableRow result = null;
		TableCell tCell = null;
		Label lblLockAccount = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblLockAccount = new Label();
		lblLockAccount.set_Text(CResourceManager.get_RM().GetString("Authentication_LockAccount"));
		lblLockAccount.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblLockAccount);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);

		chkLockAccount = new CheckBox();
		chkLockAccount.set_Checked(oAuthInfo.get_Locked());
		chkLockAccount.set_ID("chkLockAccount");

		tCell.get_Controls().Add(chkLockAccount);
		tRow.get_Controls().Add(tCell);

		result = tRow;

		return result;
	}
	
	public TableRow GenerateHiddenFieldsRow()
	{
		TableRow tRow = null;
		TableRow result = null;
		TableCell tCell = null;
		HtmlInputHidden hIdUser = null;
		int idUser = 0;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		hIdUser = new HtmlInputHidden();
		// The hidden field carries the edited user's id into the posted form under the fixed id
		// h_idUser.
		hIdUser.set_ID("h_idUser");

		idUser = get_idUser();
		hIdUser.set_Value(Int32.ToString(idUser));

		tCell.get_Controls().Add(hIdUser);
		tRow.get_Controls().Add(tCell);
		result = tRow;

		return result;
	}
	
	/**
	 * Uses the same 8 to 12 length as the new-user path so both kinds of generated password follow
	 * one rule.
	 */
	public void btnGenerateRandomPassword_Click(Object sender, EventArgs e)
	{
		txtPassword.set_Text(CUtil.GenerateRandomPassword(8, 12));
		// Stores false in oSendPasswordMail each time a new password is generated.
		oSendPasswordMail = new BOolean(false);
	}

	public void ShowSendPasswordWindow()
	{
		String sCode = "";

		// The script is only emitted when a password mail was requested and the user was stored
		// successfully, so a failed save never opens the dialog.
		if (get_SendMailWithPasword() && get_SuccesfullyAdded())
		{
			sCode = "\r\n\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t" + 
				"\r\n\t\t\t\t\tfunction showSendPasswordWindow()" + 
				"\r\n\t\t\t\t\t{" + 
				"\r\n\t\t\t\t\t\tvar sQueryString = " + "\"" + "idUser=" + "\"" + " + " + "GetValue(\"idUser\");" + 
				"\r\n\t\t\t\t\t\tmyWnd = window.showModalDialog(\"SendPasswordToUser.aspx?\" + sQueryString, null, " + 
				"\"dialogHeight:330px;dialogWidth:500px;center:yes,scroll:no;status:no;help:no\");" + 
				"\r\n\t\t\t\t\t\t" + 
				"\r\n\t\t\t\t\t\treturn true;" + 
				"\r\n\t\t\t\t\t}" + 
				"\r\n\t\t\t\t\twindow.onload = showSendPasswordWindow;" + 
				"\r\n\t\t\t\t\t</script>";

			super.get_Response_CSite().Write_IHttpResponse(sCode);
		}
	}
	
	public boolean IsPrirovanAuthentication()
	{
		boolean authenticated = false;

		// Only authentication type values 2 and 4 count as handled here; every other value makes
		// CreateUsrAuthControls add no password, expiry, lock or send-mail rows.
		if (get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == 2L)
		{
			authenticated = true;
			return authenticated;
		}
		else if (get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == 4L)
		{
			authenticated = true;
			return authenticated;
		}
		else
		{
			authenticated = false;
			return authenticated;
		}
	}
	
	/**
	 * The surrogate key decides how display values are localized: organization metadata keys go
	 * through metadata localization, the listed system entity keys through entity localization,
	 * and any other key is returned unlocalized.
	 */
	private DataTable GetDataTableDependTypeData(CEntityInstancesTO oValuesToRelate)
	{
		// The key is compared against two fixed markers; GetEntityLocType returns an empty string
		// for unknown keys, which falls through to the plain table.
		if (GetEntityLocType(oValuesToRelate.get_SurrogateKey()).equals("SYSTEMLOC"))
		{
			return LocalizeDataTable(BuildDataTableFromValues(oValuesToRelate), oValuesToRelate);
		}
		else if (GetEntityLocType(oValuesToRelate.get_SurrogateKey()).equals("SYSTEMNOLOC"))
		{
			return LocalizeEntityDataTable(BuildDataTableFromValues(oValuesToRelate), oValuesToRelate);
		}
		else
		{
			return BuildDataTableFromValues(oValuesToRelate);
		}
	}
	
	private DataTable LocalizeDataTable(DataTable dtData, CEntityInstancesTO oValuesToRelate)
	{
		ArrayList<String> alLocalizedColumns = new ArrayList<String>();
		// Only the entity's display attribute column is localized; other columns are kept as they
		// are.
		alLocalizedColumns.add(oValuesToRelate.get_DisplayAttrib());

		// Dropping the first two characters turns a key such as idarea into AREA for the metadata
		// lookup; idposition becomes POSITION, which maps to ORGPOSITION. Only keys already
		// accepted as SYSTEMLOC reach this point, so GetEMetadataType does not throw for them.
		EMetadataType metadataType = GetEMetadataType(oValuesToRelate.get_SurrogateKey().substring(2).toUpperCase());
		dtData = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtData, metadataType, alLocalizedColumns, oValuesToRelate.get_SurrogateKey());

		return dtData;
	}
	
	private DataTable LocalizeEntityDataTable(DataTable dtData, CEntityInstancesTO oValuesToRelate)
	{
		ArrayList<String> localizedColumns = new ArrayList<String>();
		localizedColumns.add(oValuesToRelate.get_DisplayAttrib());

		dtData = DataTableLocalizator.getLocalizedEntityDataTable(getUserLocale(), dtData, oValuesToRelate.get_Id(), localizedColumns, oValuesToRelate.get_SurrogateKey(), false);

		return dtData;
	}

	/**
	 * Matching ignores case; any value outside the five known names throws
	 * IllegalArgumentException instead of returning a default.
	 */
	protected EMetadataType GetEMetadataType(String sCase)
	{
		if (sCase.equalsIgnoreCase("AREA"))
		{
			return EMetadataType.AREA;
		}
		if (sCase.equalsIgnoreCase("ROLE"))
		{
			return EMetadataType.ROLE;
		}
		if (sCase.equalsIgnoreCase("SKILL"))
		{
			return EMetadataType.SKILL;
		}
		if (sCase.equalsIgnoreCase("LOCATION"))
		{
			return EMetadataType.LOCATION;
		}
		if (sCase.equalsIgnoreCase("POSITION"))
		{
			return EMetadataType.ORGPOSITION;
		}
		throw new IllegalArgumentException("Unexpected MetadataType: " + sCase);
	}
	
	private String GetEntityLocType(String surrogateKeyAttrib)
	{
		// Keys are compared ignoring case, so IdArea and IDAREA are treated the same as idarea.
		if (surrogateKeyAttrib.equalsIgnoreCase("idarea") || surrogateKeyAttrib.equalsIgnoreCase("idrole") || surrogateKeyAttrib.equalsIgnoreCase("idskill") || surrogateKeyAttrib.equalsIgnoreCase("idposition") || surrogateKeyAttrib.equalsIgnoreCase("idlocation"))
		{
			return "SYSTEMLOC";
		}
		
		if (surrogateKeyAttrib.equalsIgnoreCase("idlglanguage") || surrogateKeyAttrib.equalsIgnoreCase("idorg") || surrogateKeyAttrib.equalsIgnoreCase("idbatimezone") || surrogateKeyAttrib.equalsIgnoreCase("iduser") || surrogateKeyAttrib.equalsIgnoreCase("idworkingtimeschema") || surrogateKeyAttrib.equalsIgnoreCase("idworklistproctype"))
		{
			return "SYSTEMNOLOC";
		}

		// An empty string means no localization applies to this key.
		return "";
	}

	/**
	 * Typed delegate wrapper whose invocation list receives the parent control, the property
	 * metadata, its value and the organization id.
	 */
	public static class BindMultMultUserPropertiesControls extends MulticastDelegate
	{
		public static final String AN_iNET = "prirovan.ui";

		public BindMultMultUserPropertiesControls()
		{
			// No body.
		}

		public BindMultMultUserPropertiesControls(Object targetObject, int targetMethod)
		{
		}

		public BindMultMultUserPropertiesControls( Object target, MethodInfo method)
                {
                        super(target, method);
                }

		public void Invoke(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
		{
			// The int is boxed because DynamicInvoke takes an object array; argument order must
			// match the target method's parameter order.
			Object[] params = { ctlParentControl, upUsrPropMtd, upUsrPropVal, new Integer(idOrganization) };
			DynamicInvoke(params);
		}


		public IAsyncResult BeginInvoke(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization, AsyncCallback callback, Object state)
		{
			// The callback and state travel at the end of the same array, after the four delegate
			// arguments, as DelegateHelper expects for the asynchronous call.
			Object[] params = { ctlParentControl, upUsrPropMtd, upUsrPropVal, new Integer(idOrganization), callback, state };
			return DelegateHelper.BeginInvoke(this, "Invoke", params);
		}


		public void EndInvoke(IAsyncResult result)
		{
			DelegateHelper.EndInvoke(this, result);
		}

	}

	
    public void renderLicenseData() {

    	HttpResponse response = super.get_Response();

		LicenseUtility util = new LicenseUtility();
		int iAvailableUsers = util.getUnusedUsers();

		// Nothing is rendered while more than two unused user slots remain, so the panel only
		// appears when the license is close to full or already full; for example 3 unused users
		// returns at once, 2 unused users shows the panel.
		if(iAvailableUsers > 2){
			return;
		}

	    int iLicensedUsers = util.getTotalLicensedUsers();
	    

		// The markup is written straight to the response as rows of an enclosing table, so this
		// method must be called where a table row is valid in the page being rendered.
		response.Write("            <tr>");
		response.Write("                <td align=\"center\" colspan=\"2\">");
		response.Write("                    <table id=\"tblLicense\" border=\"0\">");
		response.Write("        <tr>");
		response.Write("                <td>");
		response.Write("                                <table cellspacing=\"1\" cellpadding=\"1\" width=\"300\" border=\"0\">");
		response.Write("                                    <tr>");
		response.Write("                                        <td colspan=\"2\" align=\"center\" class=\"header\">");
		response.Write("                                            <span id=\"CLabel3\" style=\"text-decoration:none;\">");
		response.Write(		CResourceManager.get_RM().GetString("AppLicenseInformation"));
		response.Write("</span>");
		response.Write("                                        </td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                        <td>");
		response.Write("                                            <span id=\"lblLicense\" style=\"text-decoration:none;\">");
		// The first format argument is the number of users already taken and the second the
		// licensed total; with 50 licensed and 2 unused this passes 48 and 50. The resource string
		// must hold two placeholders that accept integers, or String.format throws.
		response.Write(String.format( CResourceManager.get_RM().GetString("AppLicensedUsers"),
									iLicensedUsers - iAvailableUsers, iLicensedUsers));
		response.Write("</span></td>");
		response.Write("                                    </tr>");
		
		// Zero or a negative count of unused users adds the red notice that no more users can be
		// created; with 1 or 2 unused only the usage line is shown.
		if( iAvailableUsers <=0){
            response.Write("<tr><td>");
			response.Write("<span id=\"CLabel3\" style=\"color:red;font-weight:bold;\">");
		response.Write(CResourceManager.get_RM().GetString("LicenseNoMoreNewUsers"));
		response.Write("</span>");
		response.Write("</td></tr>");			
		}
		response.Write("                                    <tr>");
		response.Write("                                        <td align=\"center\" colspan=\"2\">");
		
		response.Write("");
		response.Write("                                            </td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                        <td>");
		response.Write("                                            &nbsp;</td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                    <td align=\"center\" colspan=\"2\">");
		response.Write("                                       <table border=\"0\">");
		response.Write("                                       <tr>");
		response.Write("                                        <td >");
		response.Write("                                            <table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\" >");
		response.Write(" <tr>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wpleftbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write("  <td nowrap>");
		response.Write(		"                <a class=\"WPButton\" ><input class=\"WPButtonI BAMnColor\" type=\"button\" name=\"btnBuy\" onclick=\"window.open('http://www.vendor.example/sp/shop/Redirect.aspx?shopStd=t&lang=en"+"');\" value=\"" + CResourceManager.get_RM().GetString("BtnBuy") + "\" id=\"btnBuy\" class=\"sbttn\" />" +
				   "                </a>");
		response.Write("  </td>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wprightbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write(" </tr>");
		response.Write(" </table>");
		response.Write("");
		response.Write("                                        </td>");
		response.Write("                                        <td >");
		response.Write("                                        <table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\" >");
		response.Write(" <tr>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wpleftbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write("  <td nowrap>");
        response.Write("                <a class=\"WPButton\" ><input class=\"WPButtonI BAMnColor\" type=\"button\" name=\"btnLicense\" onclick=\"location.href='../../App/Admin/Licenses.jsf';\" value=\"" + CResourceManager.get_RM().GetString("Licenses") + "\" id=\"btnLicense\" class=\"sbttn\" />               </a>");
		response.Write("  </td>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wprightbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write(" </tr>");
		response.Write(" </table>");
		response.Write("");
		response.Write("                                        </td>");
        response.Write("                                        </tr>");
        response.Write("                                        </table>");
		response.Write("                                        </td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                        <td>");
		response.Write("                                            &nbsp;</td>");
		response.Write("                                    </tr>");
		response.Write("                                </table>");
		response.Write("                            </td>");
		response.Write("        </tr>");
		response.Write("</table>");
		response.Write("                </td>");
		response.Write("            </tr>");
		

    }

}
