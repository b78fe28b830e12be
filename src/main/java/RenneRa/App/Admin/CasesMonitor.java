/*
 * Adds public fields for the case monitor's controls to the inherited page and adds no logic. Each
 * filter (area, role, skill, location and position) gets a selector, a button, a grid and a hidden
 * input. There are also labels, a redirect hidden field and a user-information checkbox.
 */
package RenneRa.App.Admin;

import PriroVan.UI.Controls.CTreeDropDown;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBiz.CCasesMonitor;

import system.Web.UI.HtmlControls.HtmlInputCheckBox;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DropDownList;

/**
 * This class is for case monitoring.
 */
public class CasesMonitor extends CCasesMonitor {
	
	public static final String AN_iNET = "rennera";
	public CLabel Clabel2;
	public CLabel Clabel3;
	public CLabel Clabel4;
	public Button btnArea;
	public DataGrid dgArea;
	public HtmlInputHidden h_Area;
	public DropDownList ddlArea;
	public DropDownList ddlRole;
	public Button btnRole;
	public DataGrid dgRole;
	public HtmlInputHidden h_Role;
	public CLabel Clabel5;
	public DropDownList ddlSkill;
	public Button btnSkill;
	public DataGrid dgSkill;
	public HtmlInputHidden h_Skill;
	public CTreeDropDown tddLocation;
	public Button btnLocation;
	public DataGrid dgLocation;
	public HtmlInputHidden h_Location;
	public CLabel Clabel6;
	public CLabel Clabel7;
	public CTreeDropDown tddPosition;
	public Button btnPosition;
	public DataGrid dgPosition;
	public HtmlInputHidden h_Position;
	public CLabel CLABEL8;
	public HtmlInputHidden h_redirect;
	public HtmlInputCheckBox chkOnlyUserInformation;
	public CLabel CLabel1;
	
	/**
	 * Empty, so this class wires no handlers of its own.
	 */
	public void InitializeComponent_CasesMonitor() {
		
	}
}
