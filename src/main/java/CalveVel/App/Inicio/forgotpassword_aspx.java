/*
 * Builds the control tree and HTML for a password-recovery page on top of ForgotPassword, filling
 * that base class's control fields with the controls it creates. FrameworkInitialize points the
 * base at a shared string resource. It then calls __BuildControlTree, which adds the page head as
 * literals, a slice of that resource, and a form whose children come from a chain of
 * __BuildControl methods. The form renders through __RenderfrmForgotPassword, which interleaves
 * static HTML with the form's children by position and writes its own submit-button markup in
 * place of the two CButton controls. The first constructor call loads the resource and
 * file-dependency list into static fields, which later instances reuse.
 */
package CalveVel.App.Inicio;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Inicio.ForgotPassword;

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
import system.Web.UI.HtmlControls.HtmlTableCell;
import system.Web.UI.HtmlControls.HtmlTableCellCollection;
import system.Web.UI.HtmlControls.HtmlTableRow;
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
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.ValidationSummary;
import system.Web.UI.WebControls.ValidationSummaryDisplayMode;
import system.Web.UI.WebControls.ValidatorDisplay;

/**
 * IRequiresSessionState is the ASP.NET marker interface that gives the page read/write access to
 * session state; it has no members to implement.
 */
public class forgotpassword_aspx extends ForgotPassword implements IRequiresSessionState
{
	public static final String AN_iNET = "forgotpassword_aspx_calvevel_app_inicio";
	/**
	 * These hold the four table cells so that the row builders can add them to a row's cell
	 * collection after the cell builders return: cells 3 and 4 form the secret-question row, and
	 * cells 6 and 7 form the secret-answer row.
	 */
	public HtmlTableCell __control3;
	public HtmlTableCell __control4;
	public HtmlTableCellCollection __control2;
	public HtmlTableCell __control6;
	public HtmlTableCell __control7;
	public HtmlTableCellCollection __control5;
	public HtmlForm frmForgotPassword;
	/**
	 * These three statics are shared by every instance of the page: the first constructor call
	 * sets them, and FrameworkInitialize reads them; the static initializer starts __initialized
	 * at false through static_inet.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static 
	{
		forgotpassword_aspx.static_inet();
	}

	/**
	 * Loads the per-type data once and sets the server script timeout on each new instance; the
	 * control tree itself is not built until FrameworkInitialize runs.
	 */
	public forgotpassword_aspx()
	{
		arrayList dependencies = null;
		// Only while __initialized is false does this read the string resource and build the
		// dependency list; any later instance skips the block and keeps the values already stored.
		if (!forgotpassword_aspx.__initialized)
		{
			forgotpassword_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Inicio.forgotpassword_aspx")));
			dependencies = new arrayList();
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\ForgotPassword.aspx"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			// The list is published to the static field before the flag is set, so the flag
			// turning true means both statics have been assigned.
			forgotpassword_aspx.__fileDependencies = dependencies;
			forgotpassword_aspx.__initialized = true;
		}
		// This runs on every construction, outside the one-time block, so every request's instance
		// applies the same timeout value.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * Returning false means ASP.NET does not bind page event handlers by their method names, so
	 * events are handled only where they are attached explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory()
	{
		return "";
	}

	public Control __BuildControllblTitle()
	{
		CLabel control = null;
		String[] names = null;
		control = new CLabel();
		super.lblTitle = control;
		control.set_ID("lblTitle");
		names = new String[1];
		names[0] = "Arial Rounded MT Bold";
		control.get_Font().set_Names(names);
		control.set_ForeColor(color.get_WhiteSmoke());
		control.set_Text("Login_ForgotPasswordLink");
		control.get_Font().set_Size(FontUnit.Parse("Medium", CultureInfo.get_InvariantCulture()));
		return control;
	}

	/**
	 * Like the other builders, this stores its control in the base-class field before returning
	 * it; the form builder then reads that field, not the return value.
	 */
	public Control __BuildControllblUsername()
	{
		CLabel control = null;
		control = new CLabel();
		super.lblUsername = control;
		control.set_ID("lblUsername");
		control.set_Text("Login_Username");
		return control;
	}

	public Control __BuildControltxtUsername()
	{
		TextBox control = null;
		control = new TextBox();
		super.txtUsername = control;
		control.set_ID("txtUsername");
		control.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		return control;
	}

	/**
	 * Display None keeps the validator's own message out of the page; its failure is reported only
	 * through forgotPasswordValidationSummary. ControlToValidate must match the text box ID
	 * "txtUsername" exactly.
	 */
	public Control __BuildControlusernameValidator()
	{
		RequiredFieldValidator control = null;
		control = new RequiredFieldValidator();
		super.usernameValidator = control;
		control.set_ID("usernameValidator");
		control.set_Display(ValidatorDisplay.None);
		control.set_ControlToValidate("txtUsername");
		return control;
	}

	public Control __BuildControllblDomain()
	{
		CLabel control = null;
		control = new CLabel();
		super.lblDomain = control;
		control.set_ID("lblDomain");
		control.set_Text("Login_Domain");
		return control;
	}

	public Control __BuildControlcbDomains()
	{
		DropDownList control = null;
		control = new DropDownList();
		super.cbDomains = control;
		control.set_ID("cbDomains");
		control.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		return control;
	}

	public Control __BuildControllblSecretQuestion()
	{
		CLabel control = null;
		control = new CLabel();
		super.lblSecretQuestion = control;
		control.set_ID("lblSecretQuestion");
		control.set_Text("Login_SecretQuestion");
		return control;
	}

	/**
	 * This builds the left cell of the secret-question row: right-aligned with the row_left
	 * background, holding the question label followed by a colon and spacing literal.
	 */
	public Control __BuildControl__control3()
	{
		HtmlTableCell control = null;
		IParserAccessor parser = null;
		control = new HtmlTableCell("TD");
		this.__control3 = control;
		control.SetAttribute_IAttributeAccessor("style", "WIDTH: 275px; HEIGHT: 25px");
		control.set_Align("right");
		control.SetAttribute_IAttributeAccessor("background", "../../img/login/row_left.jpg");
		// The builder must run before the add below, because the add reads
		// super.lblSecretQuestion, which only this call assigns; swapping the two would add a null
		// or a control left over from earlier.
		__BuildControllblSecretQuestion();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(super.lblSecretQuestion);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t"));
		return control;
	}

	public Control __BuildControltxtSecretQuestion()
	{
		TextBox control = null;
		control = new TextBox();
		super.txtSecretQuestion = control;
		control.set_ID("txtSecretQuestion");
		control.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		// The question box is read-only, so the user cannot type in it, and unlike the username
		// and answer boxes it has no validator.
		control.set_ReadOnly(true);
		return control;
	}

	public Control __BuildControl__control4()
	{
		HtmlTableCell control = null;
		IParserAccessor parser = null;
		control = new HtmlTableCell("TD");
		this.__control4 = control;
		control.SetAttribute_IAttributeAccessor("style", "HEIGHT: 25px");
		control.SetAttribute_IAttributeAccessor("background", "../../img/login/row_right.jpg");
		__BuildControltxtSecretQuestion();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(super.txtSecretQuestion);
		return control;
	}

	/**
	 * The cells are added in order, label cell first, so the label renders on the left and the
	 * text box on the right.
	 */
	public void __BuildControl__control2(HtmlTableCellCollection cells)
	{
		__BuildControl__control3();
		cells.Add(this.__control3);
		__BuildControl__control4();
		cells.Add(this.__control4);
	}

	/**
	 * The row gets an ID but no attributes of its own; its look comes entirely from the two cells.
	 */
	public Control __BuildControltrSecretQuestionField()
	{
		HtmlTableRow control = null;
		control = new HtmlTableRow();
		super.trSecretQuestionField = control;
		control.set_ID("trSecretQuestionField");
		__BuildControl__control2(control.get_Cells());
		return control;
	}

	public Control __BuildControllblSecretAnswer()
	{
		CLabel control = null;
		control = new CLabel();
		super.lblSecretAnswer = control;
		control.set_ID("lblSecretAnswer");
		control.set_Text("Login_SecretAnswer");
		return control;
	}

	public Control __BuildControl__control6()
	{
		HtmlTableCell control = null;
		IParserAccessor parser = null;
		control = new HtmlTableCell("TD");
		this.__control6 = control;
		control.SetAttribute_IAttributeAccessor("style", "WIDTH: 275px; HEIGHT: 25px");
		control.set_Align("right");
		control.SetAttribute_IAttributeAccessor("background", "../../img/login/row_left.jpg");
		__BuildControllblSecretAnswer();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(super.lblSecretAnswer);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t"));
		return control;
	}

	public Control __BuildControltxtSecretAnswer()
	{
		TextBox control = null;
		control = new TextBox();
		super.txtSecretAnswer = control;
		control.set_ID("txtSecretAnswer");
		control.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		return control;
	}

	public Control __BuildControlsecretAnswerValidator()
	{
		RequiredFieldValidator control = null;
		control = new RequiredFieldValidator();
		super.secretAnswerValidator = control;
		control.set_ID("secretAnswerValidator");
		control.set_Display(ValidatorDisplay.None);
		control.set_ControlToValidate("txtSecretAnswer");
		return control;
	}

	/**
	 * This builds the right cell of the answer row: the answer box, a whitespace literal, then the
	 * required-field validator for txtSecretAnswer, all built in that order and added as the
	 * cell's children.
	 */
	public Control __BuildControl__control7()
	{
		HtmlTableCell control = null;
		IParserAccessor parser = null;
		control = new HtmlTableCell("TD");
		this.__control7 = control;
		control.SetAttribute_IAttributeAccessor("style", "HEIGHT: 25px");
		control.SetAttribute_IAttributeAccessor("background", "../../img/login/row_right.jpg");
		__BuildControltxtSecretAnswer();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(super.txtSecretAnswer);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t"));
		__BuildControlsecretAnswerValidator();
		parser.AddParsedSubObject_IParserAccessor(super.secretAnswerValidator);
		return control;
	}

	public void __BuildControl__control5(HtmlTableCellCollection cells)
	{
		__BuildControl__control6();
		cells.Add(this.__control6);
		__BuildControl__control7();
		cells.Add(this.__control7);
	}

	public Control __BuildControltrSecretAnswerField()
	{
		HtmlTableRow control = null;
		control = new HtmlTableRow();
		super.trSecretAnswerField = control;
		control.set_ID("trSecretAnswerField");
		__BuildControl__control5(control.get_Cells());
		return control;
	}

	/**
	 * The text is the same key that __RenderfrmForgotPassword looks up through CResourceManager
	 * when it writes this button's markup itself.
	 */
	public Control __BuildControlbtnRecoverPassword()
	{
		CButton control = null;
		control = new CButton();
		super.btnRecoverPassword = control;
		control.set_ID("btnRecoverPassword");
		control.set_Text("Login_RecoverPassword");
		control.set_Width(Unit.Parse("130px", CultureInfo.get_InvariantCulture()));
		return control;
	}

	public Control __BuildControlbtnLookupSecretQuestion()
	{
		CButton control = null;
		control = new CButton();
		super.btnLookupSecretQuestion = control;
		control.set_ID("btnLookupSecretQuestion");
		control.set_Text("Login_LookupSecretQuestion");
		control.set_Width(Unit.Parse("130px", CultureInfo.get_InvariantCulture()));
		return control;
	}

	/**
	 * ShowMessageBox true and ShowSummary false mean that validation errors from both
	 * required-field validators appear only in a browser message box, listed one per line, and
	 * never inline.
	 */
	public Control __BuildControlforgotPasswordValidationSummary()
	{
		ValidationSummary control = null;
		control = new ValidationSummary();
		super.forgotPasswordValidationSummary = control;
		control.set_ID("forgotPasswordValidationSummary");
		control.set_ShowMessageBox(true);
		control.set_ShowSummary(false);
		control.set_DisplayMode(ValidationSummaryDisplayMode.List);
		return control;
	}

	/**
	 * The error label and the message label below both start hidden, with red and WhiteSmoke text
	 * respectively; nothing in this class makes them visible.
	 */
	public Control __BuildControllblErrorMessage()
	{
		Label control = null;
		control = new Label();
		super.lblErrorMessage = control;
		control.SetAttribute_IAttributeAccessor("style", "WIDTH:400px");
		control.set_ID("lblErrorMessage");
		control.set_ForeColor(color.get_Red());
		control.set_Visible(false);
		return control;
	}

	public Control __BuildControllblMessage()
	{
		Label control = null;
		control = new Label();
		super.lblMessage = control;
		control.SetAttribute_IAttributeAccessor("style", "WIDTH:400px");
		control.set_ID("lblMessage");
		control.set_ForeColor(color.get_WhiteSmoke());
		control.set_Visible(false);
		return control;
	}

	/**
	 * CausesValidation false lets the user follow this link back to default.htm without the empty
	 * username or answer fields blocking it.
	 */
	public Control __BuildControllnkBackToLogin()
	{
		CImageLink control = null;
		control = new CImageLink();
		super.lnkBackToLogin = control;
		control.set_ID("lnkBackToLogin");
		control.set_BorderStyle(BorderStyle.None);
		control.set_AlternateText("Login_BackToLogin");
		control.set_ImageUrl("../../img/login/backtologin.gif");
		control.set_Url("../../default.htm");
		control.set_CausesValidation(false);
		return control;
	}

	/**
	 * Builds the form and adds its fourteen children in a set order; __RenderfrmForgotPassword
	 * addresses them by position, so reordering, adding or removing any add call here shifts every
	 * index the render method uses.
	 */
	public Control __BuildControlfrmForgotPassword()
	{
		HtmlForm control = null;
		IParserAccessor parser = null;
		control = new HtmlForm();
		this.frmForgotPassword = control;
		control.set_ID("frmForgotPassword");
		control.set_Name("frmForgotPassword");
		// Resulting indices: 0 title, 1 username label, 2 username box, 3 username validator, 4
		// domain label, 5 domain list, 6 question row, 7 answer row, 8 recover button, 9 lookup
		// button, 10 summary, 11 error label, 12 message label, 13 back link.
		__BuildControllblTitle();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(super.lblTitle);
		__BuildControllblUsername();
		parser.AddParsedSubObject_IParserAccessor(super.lblUsername);
		__BuildControltxtUsername();
		parser.AddParsedSubObject_IParserAccessor(super.txtUsername);
		__BuildControlusernameValidator();
		parser.AddParsedSubObject_IParserAccessor(super.usernameValidator);
		__BuildControllblDomain();
		parser.AddParsedSubObject_IParserAccessor(super.lblDomain);
		__BuildControlcbDomains();
		parser.AddParsedSubObject_IParserAccessor(super.cbDomains);
		__BuildControltrSecretQuestionField();
		parser.AddParsedSubObject_IParserAccessor(super.trSecretQuestionField);
		__BuildControltrSecretAnswerField();
		parser.AddParsedSubObject_IParserAccessor(super.trSecretAnswerField);
		__BuildControlbtnRecoverPassword();
		parser.AddParsedSubObject_IParserAccessor(super.btnRecoverPassword);
		__BuildControlbtnLookupSecretQuestion();
		parser.AddParsedSubObject_IParserAccessor(super.btnLookupSecretQuestion);
		__BuildControlforgotPasswordValidationSummary();
		parser.AddParsedSubObject_IParserAccessor(super.forgotPasswordValidationSummary);
		__BuildControllblErrorMessage();
		parser.AddParsedSubObject_IParserAccessor(super.lblErrorMessage);
		__BuildControllblMessage();
		parser.AddParsedSubObject_IParserAccessor(super.lblMessage);
		__BuildControllnkBackToLogin();
		parser.AddParsedSubObject_IParserAccessor(super.lnkBackToLogin);
		// the render method is resolved by name, so it must match __RenderfrmForgotPassword
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(forgotpassword_aspx.class, "__RenderfrmForgotPassword", new Class[] {HtmlTextWriter.class, Control.class})));
		return control;
	}

	/**
	 * Writes the form body by mixing literal HTML and string-resource slices with children picked
	 * by index from parameterContainer, which is the form itself. Children 8 and 9 are never
	 * rendered directly; instead a single hand-built submit input stands in for one of them.
	 */
	public void __RenderfrmForgotPassword(HtmlTextWriter output, Control parameterContainer)
	{
		String action = "";
		String btnTitle = "";
		// The two resource writes take consecutive slices: offset 0 with length 386, then offset
		// 386 with length 398, ending at 784, where the head literal in __BuildControlTree begins.
		super.WriteUTF8ResourceString(output, 0, 386, true);
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		super.WriteUTF8ResourceString(output, 386, 398, true);
		parameterContainer.get_Controls().get_Item(1).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t\t&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp; </B>\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 25px\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(2).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(3).RenderControl(output);
		output.Write("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_left.jpg\" style=\"WIDTH: 275px; HEIGHT: 22px\" align=\"right\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(4).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 23px\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(5).RenderControl(output);
		output.Write("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t");
		// Children 6 and 7 are whole table rows, so the literal HTML around them is only
		// whitespace, unlike the username and domain rows, whose TR/TD markup is written here as
		// text.
		parameterContainer.get_Controls().get_Item(6).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(7).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"WIDTH: 275px; HEIGHT: 38px\" align=\"center\" background=\"../../img/login/row_left.jpg\"></td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 37px\" vAlign=\"bottom\" background=\"../../img/login/row_right.jpg\">\r\n\t\t\t\t\t\t\t\t\t");
		// Visibility of the recover button decides which one button is written. When it is
		// visible, a "Recover password" input is written after a line break; otherwise a "Lookup
		// secret question" input is written with no break. Both use the title from the resource
		// manager.
		if (this.btnRecoverPassword.get_Visible())
		{
			btnTitle = CResourceManager.get_RM().GetString("Login_RecoverPassword");
			action = "\r\n\t\t\t\t\t\t\t\t\t<br><table  cellpadding='0' cellspacing='0' border='0' height='21px' >\r\n";
			// The input's name and id repeat the server button's ID, so the submitted form field
			// has the same name as the CButton built for it. The onclick runs Page_ClientValidate
			// when that function exists and returns its result, which cancels the submit when
			// client validation fails.
			action = new StringBuilder(String.valueOf(action)).append("\t\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t\t<td width='2px' valign='top'><img src='../../img/WorkPortal/wpleftbutton.gif' border='0' width='2' height='21'></td>\r\n").toString();
			action = new StringBuilder(String.valueOf(action)).append("\t\t\t\t\t\t\t\t\t<td nowrap><a class='WPButton' ><input class='WPButtonI BAMnColor' type='submit' name='btnRecoverPassword' value='").append(btnTitle).append("' onclick='if (typeof(Page_ClientValidate) == \"function\") return Page_ClientValidate();' language='javascript' id='btnRecoverPassword' style='width:130'/></a></td>\r\n\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t</table>").toString();
		}
		else
		{
			// In this branch, action is still the empty string set at the top, so the appends
			// build the markup from nothing.
			btnTitle = CResourceManager.get_RM().GetString("Login_LookupSecretQuestion");
			action = new StringBuilder(String.valueOf(action)).append("\r\n\t\t\t\t\t\t\t\t\t<table  cellpadding='0' cellspacing='0' border='0' height='21px' >\r\n").toString();
			action = new StringBuilder(String.valueOf(action)).append("\t\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t\t<td width='2px' valign='top'><img src='../../img/WorkPortal/wpleftbutton.gif' border='0' width='2' height='21'></td>\r\n").toString();
			action = new StringBuilder(String.valueOf(action)).append("\t\t\t\t\t\t\t\t\t<td nowrap><a class='WPButton' ><input class='WPButtonI BAMnColor' type='submit' name='btnLookupSecretQuestion' value='").append(btnTitle).append("' onclick='if (typeof(Page_ClientValidate) == \"function\") return Page_ClientValidate();' language='javascript' id='btnLookupSecretQuestion' style='width:130'/></a></td>\r\n\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t</table>").toString();
		}
		output.Write(action);
		// Index 10 is the validation summary. It renders inside the same cell as the button, right
		// after it.
		parameterContainer.get_Controls().get_Item(10).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 25px\" vAlign=\"bottom\" align=\"center\" background=\"../../img/login/row.jpg\"\r\n\t\t\t\t\t\t\t\t\tcolSpan=\"2\">\r\n\t\t\t\t\t\t\t\t\t");
		// The error and message labels share one centered cell. Since both start hidden, they
		// produce no visible output unless something else shows them.
		parameterContainer.get_Controls().get_Item(11).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(12).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td background=\"../../img/login/bottom.jpg\" style=\"HEIGHT: 86px\" colspan=\"2\" align=\"center\"\r\n\t\t\t\t\t\t\t\t\tvalign=\"bottom\">\r\n\t\t\t\t\t\t\t\t\t");
		// Index 13, the back-to-login link, sits alone in the bottom row; the literal that follows
		// closes every table opened in the static HTML.
		parameterContainer.get_Controls().get_Item(13).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
	}

	/**
	 * Adds the page's top-level children in document order: the doctype and head literals, then
	 * the cache-control meta literal, then a resource slice, then the form, then the closing body
	 * and html tags.
	 */
	public void __BuildControlTree(Control anItem)
	{
		IParserAccessor parser = null;
		parser = anItem;
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>PriroVan Login</title>\r\n\t\t<base target=\"_self\">\r\n\t\t"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		// This slice starts at offset 784, where the render slices end, and runs for 449
		// characters: 784 + 449 = 1233, the size passed to SetStringResourcePointer.
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(784, 449, true));
		// The form and all of its descendants are built here, so after this call every base-class
		// control field used by the render method is set.
		__BuildControlfrmForgotPassword();
		parser.AddParsedSubObject_IParserAccessor(this.frmForgotPassword);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	}

	/**
	 * Sets up the per-request page. The order matters: the resource pointer must be set first,
	 * because __BuildControlTree creates a resource-based literal and the render method later
	 * writes resource slices from that same pointer.
	 */
	public void FrameworkInitialize()
	{
		// This reuses the static resource that the first constructor loaded; if no constructor has
		// run, the static is still null.
		super.SetStringResourcePointer(forgotpassword_aspx.__stringResource, 1233);
		__BuildControlTree(this);
		super.set_FileDependencies(forgotpassword_aspx.__fileDependencies);
		// With the view-state MAC enabled, ASP.NET checks posted view state against a keyed hash
		// and rejects tampered values.
		super.set_EnableViewStateMac(true);
		// This asks the request to validate incoming form, query and cookie input, using ASP.NET's
		// request validation.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	/**
	 * Returns a constant, so every instance of this page type reports the same hash.
	 */
	public int GetTypeHashCode()
	{
		return 1186902490;
	}

	/**
	 * Runs once from the static initializer and leaves __initialized false, so the first
	 * constructor call loads the shared resource and dependency list.
	 */
	static void static_inet()
	{
		forgotpassword_aspx.__initialized = false;
	}
}
