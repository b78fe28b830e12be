/*
 * Produces a notice shown while the current user is delegating. It looks up the delegate and fills
 * the localized "ActuallyDelegatingTo" text with that user's HTML-encoded name and a link that
 * disables delegation.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Organization.CUser;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CSite;

import system.Int32;
import system.string;
import system.Web.HttpUtility;

public class WPStatusBar extends CSite {
	public static final String AN_iNET = "prirovan.ui";

	public String get_sDelegatesMessage() {
		String sDelegatesMessage="";
		CUser user = null;
		
		sDelegatesMessage = "";
		// No message unless delegation is enabled and the real delegate id is positive. A delegate
		// lookup that returns null also leaves "". For user 42 the link is
		// DisableDelegate.aspx?idUser=42 with the status bar as ReturnURL.
		if (get_oUser().get_Credential().get_DelegateEnabled() && 
				get_oUser().get_Credential().get_IdRealDelegate() > 0) {
			user = get_oUserManager().getUser_IUserManager(get_oUser().get_Credential().get_IdRealDelegate());
			if (user != null) {
			sDelegatesMessage = string.Format(
					string.Concat(
							"<div style=\"height:15px;overflow:hidden\"><b>", 
							CResourceManager.get_RM().GetString("ActuallyDelegatingTo"), 
							" </b></div>"),
					string.Concat(HttpUtility.HtmlEncode(user.get_FullName()), " "),
					string.Concat("../App/ListaDetalle/Forms/DisableDelegate.aspx?idUser=", new Int32(get_oUser().get_idUser()), "&ReturnURL=../../../WorkPortal/WPStatusBar.aspx"));
			user.Dispose();
			}
		}
		
		return sDelegatesMessage;
	}
}
