/*
 * Builds and renders a page for unlocking a locked account: it collects a username, password,
 * domain choice and a required observation, then offers an unlock submit button and a link back to
 * the login page. FrameworkInitialize drives setup: it points the base class at a shared string
 * resource, builds the control tree with __BuildControlTree, and then applies file dependencies,
 * view-state MAC and request validation. The form's render delegate lays out HTML table markup
 * around the form's children, picking each child by its position, so the order in which children
 * are added and the indices used in rendering must match. Static state is filled on the first
 * construction and shared by later instances.
 */
package CalveVel.App.Inicio;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Inicio.LockedAccount;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.FontUnit;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.TextBoxMode;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.ValidationSummary;
import system.Web.UI.WebControls.ValidationSummaryDisplayMode;
import system.Web.UI.WebControls.ValidatorDisplay;

public class lockedaccount_aspx extends LockedAccount implements IRequiresSessionState
{
/**
 * Constant name string for this page class; nothing in this class reads it.
 */
public static final String AN_iNET = "lockedaccount_aspx_calvevel_app_inicio";
/**
 * Set by __BuildControlfrmUnlockAccountPassword and added to the page tree by __BuildControlTree,
 * so it is null until FrameworkInitialize has run.
 */
public HtmlForm frmUnlockAccountPassword;
/**
 * Becomes true after the first constructor call has loaded the string resource and the dependency
 * list, so later instances skip that work.
 */
public static boolean __initialized;
/**
 * Resource handle read once in the constructor; FrameworkInitialize hands it to the base class
 * before any resource-based markup is created or written.
 */
public static Object __stringResource;
/**
 * Dependency list built once in the constructor and passed to set_FileDependencies in
 * FrameworkInitialize.
 */
public static arrayList __fileDependencies;

static
{
	// Runs once per class load and leaves __initialized false, so the first constructor call
	// performs the one-time setup.
	initializeStatics();
}

public lockedaccount_aspx()
{
	arrayList dependencies = null;
	// The check and the flag assignment are not atomic, so two constructors running at once can
	// both enter this block; each then builds its own list and the last one assigned is kept.
	if(!(__initialized))
	{
		__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Inicio.lockedaccount_aspx")));
		dependencies = new arrayList();
		Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\LockedAccount.aspx"));
		dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
		__fileDependencies = dependencies;
		__initialized = true;
	}
	// Runs on every construction, not only the first, so each instance sets the server script
	// timeout to the same value.
	super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
}

public boolean get_SupportAutoEvents()
{
	// Reports false, so the framework does not wire page event handlers by method name; events
	// must be hooked up explicitly.
	return false;
}


public global_asax get_ApplicationInstance()
{
	// The cast throws ClassCastException if the context's application object is not a global_asax.
	return (global_asax)(get_Context().get_ApplicationInstance());
}

public String get_TemplateSourceDirectory()
{
	return "";
}

/**
 * Each __BuildControl method creates one child, stores it in the matching field declared by
 * LockedAccount, and returns it; __BuildControlfrmUnlockAccountPassword calls them and then reads
 * the field rather than the returned value.
 */
public Control __BuildControllblTitle()
{
	CLabel control = null;
	String[] names = ((String[])(null));
	control = new CLabel();
	lblTitle = control;
	control.set_ID("lblTitle");
	names = new String[1];
	names[0] = "Arial Rounded MT Bold";
	control.get_Font().set_Names(names);
	control.set_ForeColor(color.get_WhiteSmoke());
	// The text is a key-like string; the render method looks up this same key through
	// CResourceManager to label the raw submit button it writes.
	control.set_Text("Login_UnlockAccountLink");
	control.get_Font().set_Size(FontUnit.Parse("Medium", CultureInfo.get_InvariantCulture()));
	return control;
}

public Control __BuildControllblUsername()
{
	CLabel control = null;
	control = new CLabel();
	lblUsername = control;
	control.set_ID("lblUsername");
	control.set_Text("Login_Username");
	return control;
}

public Control __BuildControltxtUsername()
{
	TextBox control = null;
	control = new TextBox();
	txtUsername = control;
	control.set_ID("txtUsername");
	control.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
	return control;
}

public Control __BuildControlusernameValidator()
{
	RequiredFieldValidator control = null;
	control = new RequiredFieldValidator();
	usernameValidator = control;
	control.set_ID("usernameValidator");
	// With Display None the validator shows nothing inline; its message reaches the user only
	// through lockedAccountValidationSummary.
	control.set_Display(ValidatorDisplay.None);
	control.set_ControlToValidate("txtUsername");
	return control;
}

public Control __BuildControllblPassword()
{
	CLabel control = null;
	control = new CLabel();
	lblPassword = control;
	control.set_ID("lblPassword");
	control.set_Text("Login_Password");
	return control;
}

public Control __BuildControltxtPassword()
{
	TextBox control = null;
	control = new TextBox();
	txtPassword = control;
	control.set_ID("txtPassword");
	control.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
	// Password mode keeps typed characters masked in the rendered input.
	control.set_TextMode(TextBoxMode.Password);
	return control;
}

public Control __BuildControllblDomain()
{
	CLabel control = null;
	control = new CLabel();
	lblDomain = control;
	control.set_ID("lblDomain");
	control.set_Text("Login_Domain");
	return control;
}

public Control __BuildControlcbDomains()
{
	DropDownList control = null;
	control = new DropDownList();
	cbDomains = control;
	control.set_ID("cbDomains");
	control.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
	return control;
}

public Control __BuildControllblObservation()
{
	CLabel control = null;
	control = new CLabel();
	lblObservation = control;
	control.set_ID("lblObservation");
	control.set_Text("Login_Observation");
	return control;
}

public Control __BuildControltxtObservation()
{
	TextBox control = null;
	control = new TextBox();
	txtObservation = control;
	control.set_ID("txtObservation");
	control.set_Width(Unit.Parse("250px", CultureInfo.get_InvariantCulture()));
	// Multi-line mode renders a text area of 4 rows by 39 columns, while the 250px width also
	// limits its displayed size.
	control.set_TextMode(TextBoxMode.MultiLine);
	control.set_Rows(4);
	control.set_Columns(39);
	return control;
}

public Control __BuildControlobservationValidator()
{
	RequiredFieldValidator control = null;
	control = new RequiredFieldValidator();
	observationValidator = control;
	control.set_ID("observationValidator");
	control.set_Display(ValidatorDisplay.None);
	// Together with usernameValidator, this makes the username and observation the only required
	// inputs; password and domain are not checked here.
	control.set_ControlToValidate("txtObservation");
	return control;
}

/**
 * This button is added to the form as child 11 but is never rendered; the render method writes an
 * equivalent submit input in its place.
 */
public Control __BuildControlbtnUnlockAccount()
{
	CButton control = null;
	control = new CButton();
	btnUnlockAccount = control;
	control.set_ID("btnUnlockAccount");
	control.set_Text("Login_UnlockAccountLink");
	control.set_Width(Unit.Parse("130px", CultureInfo.get_InvariantCulture()));
	return control;
}

public Control __BuildControllockedAccountValidationSummary()
{
	ValidationSummary control = null;
	control = new ValidationSummary();
	lockedAccountValidationSummary = control;
	control.set_ID("lockedAccountValidationSummary");
	control.set_DisplayMode(ValidationSummaryDisplayMode.List);
	// Validation errors are shown only in a message box, because the inline summary is turned off
	// on the next line.
	control.set_ShowMessageBox(true);
	control.set_ShowSummary(false);
	return control;
}

public Control __BuildControllblErrorMessage()
{
	Label control = null;
	control = new Label();
	lblErrorMessage = control;
	control.SetAttribute_IAttributeAccessor("style", "WIDTH:400px");
	control.set_ID("lblErrorMessage");
	control.set_ForeColor(color.get_Red());
	// Starts hidden; it shows only if something later sets Visible to true. It uses red text,
	// while lblMessage uses WhiteSmoke.
	control.set_Visible(false);
	return control;
}

public Control __BuildControllblMessage()
{
	Label control = null;
	control = new Label();
	lblMessage = control;
	control.SetAttribute_IAttributeAccessor("style", "WIDTH:400px");
	control.set_ID("lblMessage");
	control.set_ForeColor(color.get_WhiteSmoke());
	control.set_Visible(false);
	return control;
}

public Control __BuildControllnkBackToLogin()
{
	CImageLink control = null;
	control = new CImageLink();
	lnkBackToLogin = control;
	control.set_ID("lnkBackToLogin");
	control.set_BorderStyle(BorderStyle.None);
	control.set_AlternateText("Login_BackToLogin");
	control.set_ImageUrl("../../img/login/backtologin.gif");
	control.set_Url("../../default.htm");
	// Lets the link back to login work without triggering the required-field checks on username
	// and observation.
	control.set_CausesValidation(false);
	return control;
}

public Control __BuildControlfrmUnlockAccountPassword()
{
	HtmlForm control = null;
	IParserAccessor parser = null;
	control = new HtmlForm();
	frmUnlockAccountPassword = control;
	control.set_ID("frmUnlockAccountPassword");
	parser = control;
	// Children are added in this fixed order, giving indices 0 to 15: lblTitle 0, lblUsername 1,
	// txtUsername 2, usernameValidator 3, lblPassword 4, txtPassword 5, lblDomain 6, cbDomains 7,
	// lblObservation 8, txtObservation 9, observationValidator 10, btnUnlockAccount 11, the
	// summary 12, lblErrorMessage 13, lblMessage 14, lnkBackToLogin 15. Reordering or inserting a
	// child here shifts those indices.
	__BuildControllblTitle();
	parser.AddParsedSubObject_IParserAccessor(lblTitle);
	__BuildControllblUsername();
	parser.AddParsedSubObject_IParserAccessor(lblUsername);
	__BuildControltxtUsername();
	parser.AddParsedSubObject_IParserAccessor(txtUsername);
	__BuildControlusernameValidator();
	parser.AddParsedSubObject_IParserAccessor(usernameValidator);
	__BuildControllblPassword();
	parser.AddParsedSubObject_IParserAccessor(lblPassword);
	__BuildControltxtPassword();
	parser.AddParsedSubObject_IParserAccessor(txtPassword);
	__BuildControllblDomain();
	parser.AddParsedSubObject_IParserAccessor(lblDomain);
	__BuildControlcbDomains();
	parser.AddParsedSubObject_IParserAccessor(cbDomains);
	__BuildControllblObservation();
	parser.AddParsedSubObject_IParserAccessor(lblObservation);
	__BuildControltxtObservation();
	parser.AddParsedSubObject_IParserAccessor(txtObservation);
	__BuildControlobservationValidator();
	parser.AddParsedSubObject_IParserAccessor(observationValidator);
	__BuildControlbtnUnlockAccount();
	parser.AddParsedSubObject_IParserAccessor(btnUnlockAccount);
	__BuildControllockedAccountValidationSummary();
	parser.AddParsedSubObject_IParserAccessor(lockedAccountValidationSummary);
	__BuildControllblErrorMessage();
	parser.AddParsedSubObject_IParserAccessor(lblErrorMessage);
	__BuildControllblMessage();
	parser.AddParsedSubObject_IParserAccessor(lblMessage);
	__BuildControllnkBackToLogin();
	parser.AddParsedSubObject_IParserAccessor(lnkBackToLogin);
	// Replaces the form's default child rendering with __RenderfrmLockedAccountPassword, located
	// by name and parameter types, so renaming that method or changing its signature breaks this
	// lookup.
	control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(lockedaccount_aspx.class, "__RenderfrmLockedAccountPassword", new Class[] {HtmlTextWriter.class, Control.class})));
	return control;
}

public void __RenderfrmLockedAccountPassword(HtmlTextWriter output, Control parameterContainer)
{
	String action = "";
	String btnTitle = "";
	// Writes stretches of the shared string resource loaded in the constructor; the rest of the
	// markup is written from literal strings in this method.
	super.WriteUTF8ResourceString(output, 0, 414, true);
	(parameterContainer.get_Controls().get_Item(0)).RenderControl(output);
	super.WriteUTF8ResourceString(output, 414, 400, true);
	(parameterContainer.get_Controls().get_Item(1)).RenderControl(output);
	output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;</B>\r\n\t\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t\t<TD style=\"HEIGHT: 25px\" background=\"../../img/login/row_right.jpg\">");
	(parameterContainer.get_Controls().get_Item(2)).RenderControl(output);
	output.Write("\r\n\t\t\t\t\t\t\t\t\t\t");
	(parameterContainer.get_Controls().get_Item(3)).RenderControl(output);
	output.Write("</TD>\r\n\t\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t\t<TD style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\" background=\"../../img/login/row_left.jpg\">");
	(parameterContainer.get_Controls().get_Item(4)).RenderControl(output);
	output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t\t<TD style=\"HEIGHT: 25px\" background=\"../../img/login/row_right.jpg\">");
	(parameterContainer.get_Controls().get_Item(5)).RenderControl(output);
	output.Write("</TD>\r\n\t\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t\t<TD style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\" background=\"../../img/login/row_left.jpg\">");
	(parameterContainer.get_Controls().get_Item(6)).RenderControl(output);
	output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t\t<TD style=\"HEIGHT: 25px\" background=\"../../img/login/row_right.jpg\">");
	(parameterContainer.get_Controls().get_Item(7)).RenderControl(output);
	output.Write("</TD>\r\n\t\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t\t<TD style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\" background=\"../../img/login/row_left.jpg\"><B>");
	(parameterContainer.get_Controls().get_Item(8)).RenderControl(output);
	output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;</B>\r\n\t\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t\t<TD style=\"HEIGHT: 25px\" background=\"../../img/login/row_right.jpg\">");
	(parameterContainer.get_Controls().get_Item(9)).RenderControl(output);
	output.Write("\r\n\t\t\t\t\t\t\t\t\t\t");
	(parameterContainer.get_Controls().get_Item(10)).RenderControl(output);
	// the unlock button (control 11) is written as raw HTML instead of being rendered
	CResourceManager resourceManager = CResourceManager.get_RM();
	// If this lookup returns a different string, that string becomes the button's value attribute;
	// it is appended to the markup without HTML encoding.
	btnTitle = resourceManager.GetString("Login_UnlockAccountLink");
	action = "\r\n\t\t\t\t\t\t\t\t\t<br><br><table  cellpadding='0' cellspacing='0' border='0' height='21px' >\r\n";
	action = new StringBuilder(String.valueOf(action)).append("\t\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t\t<td width='2px' valign='top'><img src='../../img/WorkPortal/wpleftbutton.gif' border='0' width='2' height='21'></td>\r\n").toString();
	// The input uses the same name and id as the CButton, btnUnlockAccount, so the submitted form
	// field carries the button's name. The onclick handler runs client validation only when
	// Page_ClientValidate exists and cancels the submit when it returns false.
	action = new StringBuilder(String.valueOf(action)).append("\t\t\t\t\t\t\t\t\t<td nowrap><a class='WPButton' ><input class='WPButtonI BAMnColor' type='submit' name='btnUnlockAccount' value='").append(btnTitle).append("' onclick='if (typeof(Page_ClientValidate) == \"function\") return Page_ClientValidate();' language='javascript' id='btnUnlockAccount' style='width:130px;' /></a></td>\r\n\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t</table><br>").toString();
	output.Write(action);
	(parameterContainer.get_Controls().get_Item(12)).RenderControl(output);
	output.Write("</td>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<td style=\"HEIGHT: 25px\" vAlign=\"bottom\" align=\"center\" background=\"../../img/login/row.jpg\"\r\n\t\t\t\t\t\tcolSpan=\"2\">\r\n\t\t\t\t\t\t\t");
	(parameterContainer.get_Controls().get_Item(13)).RenderControl(output);
	output.Write("\r\n\t\t\t\t\t\t\t");
	(parameterContainer.get_Controls().get_Item(14)).RenderControl(output);
	output.Write("</td>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<td style=\"HEIGHT: 86px\" vAlign=\"bottom\" align=\"center\" background=\"../../img/login/bottom.jpg\"\r\n\t\t\t\t\t\tcolSpan=\"2\">\r\n\t\t\t\t\t\t");
	(parameterContainer.get_Controls().get_Item(15)).RenderControl(output);
	output.Write("</td>\r\n\t\t\t\t</TR>\r\n\t\t\t</table>\r\n\t\t\t</TD></TR></TBODY></TABLE>\r\n\t\t");
	return;
}

/**
 * Adds the page's top-level content in rendering order: head markup as literals, a resource-based
 * literal, the form, and the closing tags. Moving the form changes where it appears in the output.
 */
public void __BuildControlTree(Control control)
{
	IParserAccessor parser = null;
	parser = control;
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>PriroVan Login</title>\r\n\t\t<base target=\"_self\">\r\n\t\t"));
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
	// Creates markup from the string resource, so it depends on SetStringResourcePointer having
	// already run in FrameworkInitialize.
	parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(1077, 449, true));
	__BuildControlfrmUnlockAccountPassword();
	parser.AddParsedSubObject_IParserAccessor(frmUnlockAccountPassword);
	parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
}

public void FrameworkInitialize()
{
	// Must run before __BuildControlTree, which creates a resource-based literal that reads from
	// this resource.
	super.SetStringResourcePointer(__stringResource, 1526);
	__BuildControlTree(this);
	super.set_FileDependencies(__fileDependencies);
	// Turns on the MAC check for view state, so view state altered on the client is rejected on
	// postback.
	super.set_EnableViewStateMac(true);
	// Runs request input validation on every initialization, after the control tree exists.
	super.get_Request_CSite().ValidateInput_IHttpRequest();
}

public int GetTypeHashCode()
{
	return -519074604;
}

static void initializeStatics()
{
	// Only resets the flag; the resource and dependency fields stay null until the first
	// constructor fills them.
	__initialized = false;
}
}
