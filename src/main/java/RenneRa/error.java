/*
 * Bare error page with a lblError label. OnInit hooks an empty Page_Load to Load by reflection, so
 * nothing in this class sets the label.
 */
package RenneRa;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.Page;
import system.Web.UI.WebControls.Label;
import system.eventHandler;

public class error extends Page {
	
	public static final String AN_iNET = "rennera";
	public Label lblError;
	
	public void Page_Load(Object sender, EventArgs e) {
		
	}
	
	@Override
	public void OnInit(EventArgs e) {
		InitializeComponent();
		super.OnInit(e);
	}
	
	public void InitializeComponent() {
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(error.class, "Page_Load", new Class[]{ Object.class, EventArgs.class})));
	}
}
