/*
 * Runs the administration page that sets the default user assigned to a workflow class within an
 * organization. Every load renders the header, feeds the category selector with each application
 * and its categories, and binds the organization combo. Client-side click and change attributes
 * are added only on the first request. Saving reads three values from the request, stores the
 * assignment through the authorization layer, clears the hidden boss id and queues an alert.
 * GetDefaultUserAssignedToWfClass serializes all existing assignments into one string.
 */
package PriroVan.UI.WFBiz;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBiz.WorkPortal.CSelectCategoryItem;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.string;

public class CDefaultAssignationUser extends CSite {
	public CLabel Clabel1;
	public CLabel Clabel3;
	public CLabel Clabel4;
	public CLabel Clabel5;

	public CButton BtnSave;
	public CButton BtnNewUser;

	public TextBox hdnBossUserId;
	public TextBox h_idWFClassUserDefault;
	public TextBox h_AdminDefaultAssign;
	public HtmlGenericControl SpanHeader;
	public DropDownList I_ORGANIZATION;
	
	public void Page_Load(Object sender, EventArgs e) {
		CSelectCategoryItem categoryControl;
		DataSet dsApp;
		int i;
		int idApp;

		this.SpanHeader.set_InnerHtml(super.GetHeader());
		// The control is looked up by id, and the cast requires it to be a CSelectCategoryItem.
		categoryControl = (CSelectCategoryItem) this.FindControl("selectCategoryControl");
		dsApp = this.get_oBLApplication().GetApplication_IBLApplication(0);
		categoryControl.setApplicationInfo(dsApp);
		// The loop makes one category lookup for each row of the first application table, keyed by
		// that row's idApplication.
		for (i = 0; i < dsApp.get_Tables().get_Item(0).get_Rows().get_Count(); i++) {
			idApp = Convert.ToInt32(dsApp.get_Tables().get_Item(0).get_Rows().get_Item(i).get_Item("idApplication"));
			categoryControl.addCategoryInfo(this.get_oBLApplication().GetCategory_IBLApplication(idApp, true),
					this.get_oUser());
			// This call sits inside the loop, so organizations are bound once per application row
			// and not at all when the table has no rows.
			this.GetOrganizations();
		}
		// The attributes below are added only on the first request.
		if (this.get_IsPostBack()) {
			return;
		}
		// The format inserts 0 as UserProperty. The popup opens GetUser.aspx at 650 by 400, and
		// "return false" stops the button from posting back.
		this.BtnNewUser.get_Attributes().set_Item("onclick", string.Format(
				"ShowBAWindowModal('PriroVan',650,400,'GetUser.aspx?UserAdminAction=3&UserProperty={0}', null);return false;",
				new Int32(0)));
		// Changing the hidden boss id submits the form at once.
		this.hdnBossUserId.get_Attributes().Add("onChange", "document.frm.submit();");
		// The form posts only when verifyForm returns true.
		this.BtnSave.get_Attributes().Add("onclick", "return verifyForm();");
	}

	public void BtnSave_Click(Object sender, EventArgs e) {
		String[] sparams;
		sparams = (String[]) null;
		// The order is class, boss user, then organization. Int32.Parse throws if a slot is null
		// because its request key was missing, or if it is not numeric.
		sparams = this.GetParametersFromRequest();

		this.get_oBLAuthorization().setDefaultAssignationUserToProcess_IBLAuthorization(Int32.Parse(sparams[0]),
				Int32.Parse(sparams[1]), Int32.Parse(sparams[2]));
		this.hdnBossUserId.set_Text("");
		// A script block under the key "mensaje" alerts the localized success text followed by
		// "!".
		this.get_Page().RegisterClientScriptBlock(
				"mensaje",
				string.Concat("<script>alert('", CResourceManager.get_RM().GetString("CDefaultUserAssign_Sucess"),
						"!') </script>"));
	}

	/**
	 * Each slot stays null when the request lacks its key.
	 */
	public String[] GetParametersFromRequest() {
		String[] sParameters;
		String[] result;

		result = (String[]) null;
		sParameters = new String[3];

		if (this.get_Request_CSite().get_Item_IHttpRequest("I_idWFClass") != null)
			sParameters[0] = Objectpeer.ToString(this.get_Request_CSite().get_Item_IHttpRequest("I_idWFClass"));
		if (this.get_Request_CSite().get_Item_IHttpRequest("hdnBossUserId") != null)
			sParameters[1] = Objectpeer.ToString(this.get_Request_CSite().get_Item_IHttpRequest("hdnBossUserId"));
		if (this.get_Request_CSite().get_Item_IHttpRequest("I_ORGANIZATION") != null)
			sParameters[2] = Objectpeer.ToString(this.get_Request_CSite().get_Item_IHttpRequest("I_ORGANIZATION"));
		result = sParameters;

		return result;
	}

	public void GetOrganizations() {
		I_ORGANIZATION.set_DataSource(get_oOrganizationManager().getOrganizations_IOrganizationManager());
		I_ORGANIZATION.set_DataTextField("Name");
		I_ORGANIZATION.set_DataValueField("id");
		I_ORGANIZATION.DataBind();
	}

	public String GetDefaultUserAssignedToWfClass() {
		DataTable dtUsers;
		system.Text.StringBuilder strUsers;
		DataRow drUser;
		IEnumerator rowEnumerator;
		IDisposable disposable;

		dtUsers = this.get_oBLAuthorization().getDefaultAssignationUserToAllProcess_IBLAuthorization();
		strUsers = new system.Text.StringBuilder();
		rowEnumerator = dtUsers.get_Rows().GetEnumerator();
		try {
			while (rowEnumerator.MoveNext_IEnumerator()) {
				drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
				// Each row becomes "idWfClass,idUser,fullname,idOrganization@". For example, the
				// row (3, 17, Admin, 2) gives "3,17,Admin,2@". The result keeps its trailing "@"
				// and is empty when there are no rows.
				strUsers.AppendFormat("{0},{1},{2},{3}@", new Object[]{Objectpeer.ToString(drUser.get_Item("idWfClass")),
						Objectpeer.ToString(drUser.get_Item("idUser")), Objectpeer.ToString(drUser.get_Item("fullname")),
						Objectpeer.ToString(drUser.get_Item("idOrganization"))});
			}
		} finally {
			disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		return strUsers.ToString();
	}

	@Override
	public void OnInit(EventArgs e) {

		// Handlers are attached before the base OnInit runs.
		this.InitializeComponent();
		super.OnInit(e);
	}

	public void InitializeComponent() {
		this.add_Load(new eventHandler(this,
				MethodInfo.GetMethodInfo(CDefaultAssignationUser.class, "Page_Load",
				new Class[]{Object.class, EventArgs.class})));
		this.BtnSave.add_Click(new eventHandler(this,
				MethodInfo.GetMethodInfo(CDefaultAssignationUser.class, "BtnSave_Click",
				new Class[]{Object.class, EventArgs.class})));
	}

	public static final String AN_iNET = "prirovan.ui";
}
