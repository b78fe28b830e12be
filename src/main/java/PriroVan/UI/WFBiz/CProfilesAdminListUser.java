/*
 * Lists the users attached to one profile and lets an administrator add or remove them; a profile
 * is a position, role, skill, user group or organization, coded "1" to "5".
 * GetParametersFromRequest turns the query string into a five-slot array that every handler reads.
 * GetUserForProfile loads the users for that type and id, then binds the grid or shows a
 * no-results message. Delete commands from the grid and changes to the hidden hdnBossUserId box
 * call the matching remove or add method. Each then resets to the first page and rebinds, and
 * exceptions are shown as text in SpanMessage.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Authorization.CUserGroup;
import PriroVan.Organization.COrganizationException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import system.Collections.arrayList;
import system.EventArgs;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Run;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.DataGridItemEventArgs;
import system.Web.UI.WebControls.DataGridItemEventHandler;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventHandler;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.exception;
import system.string;

public class CProfilesAdminListUser extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	public CLabel ClabelTitle;
	public DataGrid DataGridProfiles;
	public HtmlGenericControl SpanMessage;
	public CButton btnReturn;
	public CButton btnNewUser;
	public TextBox hdnBossUserId;
	public HtmlGenericControl SpanProfileSelected;
	
	
	/**
	 * Runs only on the first request; grid paging, deletes and adds rebind the list from their own
	 * handlers.
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		String[] sparam = (String[])null;
		
		if (super.get_IsPostBack())
			return ;
		////////Gets form parameters
		sparam = GetParametersFromRequest();
		
		////////obtain users by options
		GetUserForProfile(sparam[1], sparam[0]);
		
		// For a position, the GetUser dialog URL also carries the organization id and name,
		// URL-encoded so values with spaces or ampersands don't break the query string.
		if (string.op_Equality_Boolean(sparam[0], "1"))
		{
			btnNewUser.get_Attributes().set_Item("onclick", string.Format("ShowBAWindowModal('PriroVan',650,400,'GetUser.aspx?UserAdminAction=3&UserProperty={0}&I_ORGANIZATION={1}&OrganizationName={2}&fromProfiler=1', AddUser);return false;", new Int32(0), urlEncode(sparam[3]), urlEncode(sparam[4])));
		}
		else
		{
			btnNewUser.get_Attributes().set_Item("onclick", string.Format("ShowBAWindowModal('PriroVan',650,400,'GetUser.aspx?UserAdminAction=3&UserProperty={0}', AddUser);return false;", new Int32(0)));
		}
		// The dialog fills this hidden box; submitting on change posts back and fires
		// hdnBossUserId_TextChanged, which adds the chosen user.
		hdnBossUserId.get_Attributes().Add("onChange", "document.frm.submit();");
		// The profile name comes from the query string and is HTML-escaped before going into
		// markup.
		SpanProfileSelected.set_InnerHtml(string.Concat("<b>", htmlEncode(sparam[2]), "</b>"));
	}
	
	public void DataGridProfiles_ItemCommand(Object source, DataGridCommandEventArgs e)
	{
		String[] sParameters = (String[])null;
		String[] sparam = (String[])null;
		exception ex = null;
		String sProfileType = "";
		
		// Only the grid's Delete command is handled; any other command name is ignored.
		if (!string.op_Equality_Boolean(e.get_CommandName(), "Delete"))
			return ;
		
		////////////////////////////////////////////Call to Profiles Type. When the type its position the parameter is 1
		sParameters = GetParametersFromRequest();
		
		try
		{
			String sTypeRef = sParameters[0];
			sProfileType = sTypeRef;
			if (sTypeRef != null)
			{
				sProfileType = string.IsInterned(sProfileType);
				// For every type, cell 1 of the clicked row is parsed as the user id and
				// sParameters[1] as the profile id; an unknown or missing type removes nothing but
				// still rebinds.
				if (sProfileType.equals("1"))
				{
					///////////////Call to position. Remove the record
					get_oUserManager().removePosition_IUserManager(Int32.Parse(e.get_Item().get_Cells().get_Item(1).get_Text()), Int32.Parse(sParameters[1]));
				}
				else if (sProfileType.equals("2"))
				{
					///////////////Call to roles. Remove the record
					get_oUserManager().removeRole_IUserManager(Int32.Parse(e.get_Item().get_Cells().get_Item(1).get_Text()), Int32.Parse(sParameters[1]));
				}
				else if (sProfileType.equals("3"))
				{
					///////////////Call to skills. Remove the record
					get_oUserManager().removeSkill_IUserManager(Int32.Parse(e.get_Item().get_Cells().get_Item(1).get_Text()), Int32.Parse(sParameters[1]));
				}
				else if (sProfileType.equals("4"))
				{
					///////////////Call to usergroup. Remove the record
					get_oUserManager().removeUserGroup_IUserManager(Int32.Parse(e.get_Item().get_Cells().get_Item(1).get_Text()), Int32.Parse(sParameters[1]));
				}
				else if (sProfileType.equals("5"))
				{
					///////////////Call to organization. Remove the record
					get_oUserManager().removeOrganization_IUserManager(Int32.Parse(e.get_Item().get_Cells().get_Item(1).get_Text()), Int32.Parse(sParameters[1]));
				}
			}
			
			// Back to page 0 because a removal can shrink the list so the current page no longer
			// exists.
			DataGridProfiles.set_CurrentPageIndex(0);
			sparam = GetParametersFromRequest();
			GetUserForProfile(sparam[1], sparam[0]);
		}
		catch (COrganizationException oOrgException)
		{
			Run.run(oOrgException);
			// An organization exception is shown as a fixed resource message instead of the
			// exception's own text.
			SpanMessage.set_InnerHtml(CResourceManager.get_RM().GetString("UserMustBelongToOrganization"));
		}
		catch (Exception oException)
		{
			ex = exception.GetException(oException);
			// Any other failure, such as a non-numeric id passed to Int32.Parse, shows its message
			// in place of the grid update.
			SpanMessage.set_InnerHtml(ex.get_Message());
		}
	}
	
	public void DataGridProfiles_ItemDataBound(Object sender, DataGridItemEventArgs e)
	{
		// Header and footer rows have an item index of -1 and get no Delete link; only data rows
		// do.
		if (e.get_Item().get_ItemIndex() <= -1)
			return ;
		
		((LinkButton)e.get_Item().get_Cells().get_Item(0).get_Controls().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("Delete"));
		((LinkButton)e.get_Item().get_Cells().get_Item(0).get_Controls().get_Item(0)).get_Attributes().Add("onclick", string.Concat("return confirm('", CResourceManager.get_RM().GetString("ConfirmDelete"), "');"));
	}
	
	public void btnReturn_Click(Object sender, EventArgs e)
	{
		super.get_Response_CSite().Redirect_IHttpResponse("ProfilesAdminSearch.aspx");
	}
	
	public void DataGridProfiles_PageIndexChanged(Object source, DataGridPageChangedEventArgs e)
	{
		String[] sparam = (String[])null;
		
		// The grid is rebound after setting the new page, since it keeps no data between requests.
		DataGridProfiles.set_CurrentPageIndex(e.get_NewPageIndex());
		
		sparam = GetParametersFromRequest();
		GetUserForProfile(sparam[1], sparam[0]);
		
	}
	
	public void hdnBossUserId_TextChanged(Object sender, EventArgs e)
	{
		AddUserProlife();
	}
	
	public String[] GetParametersFromRequest()
	{
		String[] sParameters = (String[])null;
		String[] sResult = (String[])null;
		
		// Slots are [type, idProfile, nameProfile, I_ORGANIZATION, OrganizationName]; a parameter
		// missing from the query string leaves its slot null.
		sParameters = new String[5];
		
		/////////PROFILE TYPE: POSITION, ROLE, SKILL, USERGROUP, ORGANIZATION
		/////////nameProfile: Name of the Profile selected
		/////////idProfile: Identification of the Profile selected
		
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("I_PROFILETYPE") != null)
		{
			sParameters[0] = string.ToString(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("I_PROFILETYPE"));
		}
		
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("idProfile") != null)
		{
			sParameters[1] = string.ToString(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("idProfile"));
		}
		
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("nameProfile") != null)
		{
			sParameters[2] = string.ToString(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("nameProfile"));
		}
		
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("I_ORGANIZATION") != null)
		{
			sParameters[3] = string.ToString(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("I_ORGANIZATION"));
		}
		
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("OrganizationName") != null)
		{
			sParameters[4] = string.ToString(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("OrganizationName"));
		}
		
		sResult = sParameters;
		return sResult;
		
	}
	
	/**
	 * Callers pass the id first and the type second, e.g. I_PROFILETYPE=2&idProfile=7 leads to
	 * getUsersByRole_IUserManager(7).
	 */
	public void GetUserForProfile(String idProfile, String oObjectType)
	{
		arrayList arrUsers = null;
		String sType = "";
		
		arrUsers = new arrayList();
		
		////////////////////////////////////////Calls by oProfileType. Request the Users for the selected Profile
		
		String sTypeRef = oObjectType;
		sType = sTypeRef;
		// A null or unknown type leaves the list empty, which falls through to the no-results
		// message.
		if (sTypeRef != null)
		{
			sType = string.IsInterned(sType);
			if (sType.equals("1"))
			{
				//////////////Get position
				arrUsers = get_oUserManager().getUsersByPosition_IUserManager(Int32.Parse(idProfile));
			}
			else if (sType.equals("2"))
			{
				//////////////Get role
				arrUsers = get_oUserManager().getUsersByRole_IUserManager(Int32.Parse(idProfile));
			}
			
			else if (sType.equals("3"))
			{
				///////////////Get Skill
				arrUsers = get_oUserManager().getUsersBySkill_IUserManager(Int32.Parse(idProfile));
			}
			else if (sType.equals("4"))
			{
				/////////////Get Usergroup
				CUserGroup userGroup = (CUserGroup)get_oBLAuthorization().GetUserGroup(Int32.Parse(idProfile));
				// User groups return only ids, so each user is fetched one by one to fill the same
				// kind of list the other branches return.
				List<Integer> userIds = userGroup.GetUsers();
				for (int id: userIds)
				{
					arrUsers.Add(get_oUserManager().getUser_IUserManager(id));
				}
			}
			else if (sType.equals("5"))
			{
				/////////////////Get Organization
				arrUsers = get_oUserManager().getUsersByOrganization_IUserManager(Int32.Parse(idProfile));
			}
		}
		
		//////////////////////Bind the results
		if (arrUsers.get_Count() == 0)
		{
			//////////No values
			SpanMessage.set_InnerHtml(CResourceManager.get_RM().GetString("SearchReturnedNoResults"));
			// The grid is hidden rather than shown empty, and the message replaces any previous
			// text.
			DataGridProfiles.set_Visible(false);
			
			
		}
		else
		{
			///////////Fill the DataGrid
			DataGridProfiles.set_Visible(true);
			// Column 2's header is localized on every bind.
			DataGridProfiles.get_Columns().get_Item(2).set_HeaderText(CResourceManager.get_RM().GetString("User Name"));
			DataGridProfiles.set_DataSource(arrUsers);
			DataGridProfiles.DataBind();
			SpanMessage.set_InnerHtml("");
		}
		
	}
	
	
	public void AddUserProlife()
	{
		String[] sParameters = (String[])null;
		String[] sparam = (String[])null;
		exception ex = null;
		String sProfileType = "";
		
		// Read from the posted form; an empty value means no user was picked and nothing is added.
		if (string.op_Inequality_Boolean(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("hdnBossUserId"), ""))
		{
			////////////////////////////////////////////Call to Profiles Type. When the type its position the parameter is 1
			sParameters = GetParametersFromRequest();
			
			try
			{
				String sTypeRef = sParameters[0];
				sProfileType = sTypeRef;
				if (sTypeRef != null)
				{
					sProfileType = string.IsInterned(sProfileType);
					// As with deletes, the posted hidden value is parsed as the user id and
					// sParameters[1] as the profile id, with the same five type codes.
					if (sProfileType.equals("1"))
					{
						///////////////Call to position. Insert the record
						get_oUserManager().addPosition_IUserManager(Int32.Parse(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("hdnBossUserId")), Int32.Parse(sParameters[1]));
					}
					else if (sProfileType.equals("2"))
					{
						///////////////Call to roles. Insert the record
						get_oUserManager().addRole_IUserManager(Int32.Parse(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("hdnBossUserId")), Int32.Parse(sParameters[1]));
					}
					else if (sProfileType.equals("3"))
					{
						///////////////Call to skills. Insert the record
						get_oUserManager().addSkill_IUserManager(Int32.Parse(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("hdnBossUserId")), Int32.Parse(sParameters[1]));
					}
					else if (sProfileType.equals("4"))
					{
						///////////////Call to usergroup. Insert the record
						get_oUserManager().addUserGroup_IUserManager(Int32.Parse(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("hdnBossUserId")), Int32.Parse(sParameters[1]));
					}
					else if (sProfileType.equals("5"))
					{
						///////////////Call to organization. Insert the record
						get_oUserManager().addOrganization_IUserManager(Int32.Parse(super.get_Request_CSite().get_Form_IHttpRequest().get_Item("hdnBossUserId")), Int32.Parse(sParameters[1]));
					}
				}
				
				// Returns to page 0 so the list reloads from the start, including the user just
				// added.
				DataGridProfiles.set_CurrentPageIndex(0);
				////////obtain users by options
				sparam = GetParametersFromRequest();
				GetUserForProfile(sparam[1], sparam[0]);
			}
			catch (Exception oException)
			{
				ex = exception.GetException(oException);
				SpanMessage.set_InnerHtml(ex.get_Message());
			}
			
		}
		else
		{
			// InnerText is used, so the posted value is shown as plain text rather than markup.
			SpanMessage.set_InnerText(string.Concat("USUARIO: ", super.get_Request_CSite().get_Form_IHttpRequest().get_Item("hdnBossUserId")));
		}
	}
	
	
	@Override
	public void OnInit(EventArgs e)
	{
		// Handlers are attached before the base init so Load, grid events and the hidden box
		// change reach this page.
		InitializeComponent();
		super.OnInit(e);
	}
	
	
	/**
	 * <summary> Required method for Designer support - do not modify the contents of this method with the code editor. </summary>
	*/
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminListUser.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
		DataGridProfiles.add_ItemCommand(new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminListUser.class, "DataGridProfiles_ItemCommand", new Class[]{Object.class, DataGridCommandEventArgs.class})));
		DataGridProfiles.add_ItemDataBound(new DataGridItemEventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminListUser.class, "DataGridProfiles_ItemDataBound", new Class[]{Object.class, DataGridItemEventArgs.class})));
		DataGridProfiles.add_PageIndexChanged(new DataGridPageChangedEventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminListUser.class, "DataGridProfiles_PageIndexChanged", new Class[]{Object.class, DataGridPageChangedEventArgs.class})));
		btnReturn.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminListUser.class, "btnReturn_Click", new Class[]{Object.class, EventArgs.class})));
		hdnBossUserId.add_TextChanged(new eventHandler(this, MethodInfo.GetMethodInfo(CProfilesAdminListUser.class, "hdnBossUserId_TextChanged", new Class[]{Object.class, EventArgs.class})));
		
	}
	
	/**
	 * Escapes a value for output as HTML text; null stays null.
	 */
	private static String htmlEncode(String value)
	{
		if (value == null)
			return null;
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again; "a<b" becomes "a&lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * Encodes a value for use in a URL query string; null stays null.
	 */
	private static String urlEncode(String value)
	{
		if (value == null)
			return null;
		try
		{
			// Spaces become "+" and reserved characters are percent-encoded, e.g. "A & B" becomes
			// "A+%26+B".
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			// Every Java platform must support UTF-8, so in practice this branch is not reached;
			// it returns an empty string.
			return "";
		}
	}
	
}
