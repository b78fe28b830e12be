/*
 * Calls its own empty InitializeComponent before the base OnInit, so it wires no handlers;
 * otherwise CUsersActivityFile is used unchanged.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CUsersActivityFile;

import system.EventArgs;

public class UsersActivityFile extends CUsersActivityFile {
	
	public static final String AN_iNET = "rennera";
	
	@Override
	public void OnInit(EventArgs e) {
		InitializeComponent();
		super.OnInit(e);
	}
	
	public void InitializeComponent() {
		
	}
}
