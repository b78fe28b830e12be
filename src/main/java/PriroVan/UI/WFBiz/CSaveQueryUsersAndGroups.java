/*
 * Builds the HTML option list of user groups for a save-query page. Each option's value is the
 * group id and its text is the group's display name localized for the user.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Authorization.CUserGroup;
import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.render.localization.ResourceManager;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class CSaveQueryUsersAndGroups extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Registered as the Load handler but does nothing.
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
	}

	/**
	 * Example: group 5 with display name Sales yields <option value="5">Sales</option>, unless a
	 * localized value replaces the name. No groups gives an empty string.
	 */
	public String GetGroups() {
		arrayList colUserGalleries = null;
		system.Text.StringBuilder sbGroupsOptions = null;
		CUserGroup ug = null;
		IEnumerator items = null;
		IDisposable disposable = null;

		colUserGalleries = this.get_oBLAuthorization().GetAllUserGroups_IBLAuthorization();

		sbGroupsOptions = new system.Text.StringBuilder();

		items = colUserGalleries.GetEnumerator();
		try
		{
			ResourceManager resourceManager = new ResourceManager(getUserLocale());

			while(items.MoveNext_IEnumerator())
			{
				ug = (CUserGroup)(items.get_Current_IEnumerator());
				int idUserGroup = ug.get_Id();
				String userGroupDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.BAUSERGROUP, "userGroupDisplayName", idUserGroup, ug.get_DisplayName());

				sbGroupsOptions.AppendFormat("<option value=\"{0}\">", new Int32(idUserGroup));
				sbGroupsOptions.Append(userGroupDisplayName);
				sbGroupsOptions.Append("</option>");
			}
		}
		finally
		{
			// Disposes the enumerator when it implements IDisposable, even if building an option
			// threw.
			disposable = (items instanceof IDisposable ? (IDisposable) items : null);
			if(disposable != null)
				disposable.Dispose_IDisposable();
		}

		return sbGroupsOptions.ToString();
	}

	@Override
	public void OnInit(EventArgs e)
	{
			InitializeComponent();
			super.OnInit(e);
	}

	public void InitializeComponent()
	{
			super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}

}
