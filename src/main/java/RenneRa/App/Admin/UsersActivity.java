/*
 * Calls the inherited InitializeComponent before the base OnInit; otherwise CUsersActivity is used
 * unchanged.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CUsersActivity;

import system.EventArgs;

public class UsersActivity extends CUsersActivity {
	
	public static final String AN_iNET = "rennera";
	
	@Override
	public void OnInit(EventArgs e) {
		super.InitializeComponent();
		super.OnInit(e);
	}
}
