/*
 * Builds and renders a password-change form. The constructor fills class-wide statics once, and
 * FrameworkInitialize points the page at its stored markup before calling __BuildControlTree. That
 * method wraps the form from __BuildControlfrmChangeAccountPassword in literal head and body
 * markup. Each per-control builder creates a control, stores it in an inherited field and sets its
 * ID, and the form builder adds them in a fixed order. __RenderfrmChangeAccountPassword then draws
 * the form, placing table markup between children it fetches by position, so the add order and the
 * render indexes must change together.
 */
package CalveVel.App.Inicio;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Inicio.ChangeAccountPassword;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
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
import system.Web.UI.WebControls.CompareValidator;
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

/**
 * Inherits from ChangeAccountPassword the control fields assigned below and the
 * bSecretQuestionEnabled flag; IRequiresSessionState gives requests for this page read-write
 * session state.
 */
public class changeaccountpassword_aspx extends ChangeAccountPassword implements IRequiresSessionState
{
	public changeaccountpassword_aspx()
	{
		arrayList dependencies = null;
		// Shared statics are filled only on the first construction; later instances reuse the same
		// string resource and dependency list.
		if (!__initialized)
		{
			// Loads the markup text kept for this class; FrameworkInitialize hands it to the base
			// page so resource-based literals and WriteUTF8ResourceString can read slices of it.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Inicio.changeaccountpassword_aspx")));
			// Lists the source files the page depends on; each instance passes this list to
			// set_FileDependencies during FrameworkInitialize.
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Inicio\\ChangeAccountPassword.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs on every construction, not only the first, so each page instance sets the server's
		// script timeout to this value.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
		return;
	}

	/**
	 * Returning false means the framework does not bind Page_ methods to page events by name, so
	 * any event handlers must be attached in code.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/**
	 * Narrows the context's application object to global_asax; the cast throws ClassCastException
	 * if the running application object is of another type.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)(get_Context().get_ApplicationInstance());
	}

	public String get_TemplateSourceDirectory()
	{
		return "";
	}

	/**
	 * The builders below share one pattern: create the control, store it in the inherited field,
	 * set its ID and properties, and return it. The form builder ignores the return value and adds
	 * the field instead, so the field assignment must stay.
	 */
	public Control __BuildControllblTitle()
	{
		CLabel ctrl = null;
		String[] names = null;
		ctrl = new CLabel();
		lblTitle = ctrl;
		ctrl.set_ID("lblTitle");
		names = new String[1];
		names[0] = "Arial Rounded MT Bold";
		ctrl.get_Font().set_Names(names);
		ctrl.set_ForeColor(color.get_WhiteSmoke());
		// The same key is looked up through CResourceManager when the hand-written submit button
		// is rendered.
		ctrl.set_Text("Login_ChangePasswordLink");
		// Font sizes and widths are parsed with the invariant culture, so strings like Medium or
		// 170px mean the same under any server locale.
		ctrl.get_Font().set_Size(FontUnit.Parse("Medium", CultureInfo.get_InvariantCulture()));
		return ctrl;
	}

	public Control __BuildControllblUsername()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		lblUsername = ctrl;
		ctrl.set_ID("lblUsername");
		ctrl.set_Text("Login_Username");
		return ctrl;
	}

	public Control __BuildControltxtUsername()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		txtUsername = ctrl;
		ctrl.set_ID("txtUsername");
		ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		return ctrl;
	}

	/**
	 * Fails when txtUsername is empty; with Display set to None it draws nothing beside the box,
	 * so any message appears only through the validation summary.
	 */
	public Control __BuildControlusernameValidator()
	{
		RequiredFieldValidator ctrl = null;
		ctrl = new RequiredFieldValidator();
		usernameValidator = ctrl;
		ctrl.set_ID("usernameValidator");
		// The target is named by its ID string, so changing txtUsername's ID without changing this
		// string breaks the link.
		ctrl.set_ControlToValidate("txtUsername");
		ctrl.set_Display(ValidatorDisplay.None);
		return ctrl;
	}

	public Control __BuildControllblDomain()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		lblDomain = ctrl;
		ctrl.set_Text("Login_Domain");
		ctrl.set_ID("lblDomain");
		return ctrl;
	}

	public Control __BuildControlcbDomains()
	{
		DropDownList ctrl = null;
		ctrl = new DropDownList();
		cbDomains = ctrl;
		ctrl.set_ID("cbDomains");
		ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		return ctrl;
	}

	public Control __BuildControllblOldPassword()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		lblOldPassword = ctrl;
		ctrl.set_ID("lblOldPassword");
		ctrl.set_Text("Login_OldPassword");
		return ctrl;
	}

	/**
	 * Password mode keeps the typed value out of the rendered markup, so the old password is not
	 * sent back to the browser after a postback.
	 */
	public Control __BuildControltxtPassword()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		txtPassword = ctrl;
		ctrl.set_ID("txtPassword");
		ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		ctrl.set_TextMode(TextBoxMode.Password);
		return ctrl;
	}

	public Control __BuildControllblNewPassword()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		lblNewPassword = ctrl;
		ctrl.set_ID("lblNewPassword");
		ctrl.set_Text("Login_NewPassword");
		return ctrl;
	}

	public Control __BuildControltxtNewPassword()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		txtNewPassword = ctrl;
		ctrl.set_ID("txtNewPassword");
		ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		ctrl.set_TextMode(TextBoxMode.Password);
		return ctrl;
	}

	public Control __BuildControlnewPasswordValidator()
	{
		RequiredFieldValidator ctrl = null;
		ctrl = new RequiredFieldValidator();
		newPasswordValidator = ctrl;
		ctrl.set_ID("newPasswordValidator");
		ctrl.set_ControlToValidate("txtNewPassword");
		ctrl.set_Display(ValidatorDisplay.None);
		return ctrl;
	}

	public Control __BuildControllblNewPasswordConfirmation()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		lblNewPasswordConfirmation = ctrl;
		ctrl.set_ID("lblNewPasswordConfirmation");
		ctrl.set_Text("Login_NewPasswordConfirmation");
		return ctrl;
	}

	public Control __BuildControltxtNewPasswordConfirmation()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		txtNewPasswordConfirmation = ctrl;
		ctrl.set_ID("txtNewPasswordConfirmation");
		ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		ctrl.set_TextMode(TextBoxMode.Password);
		return ctrl;
	}

	/**
	 * Checks the confirmation box against txtNewPassword with the default equality comparison; for
	 * example, a new password abc with confirmation abd fails.
	 */
	public Control __BuildControlpasswordCompareValidator()
	{
		CompareValidator ctrl = null;
		ctrl = new CompareValidator();
		passwordCompareValidator = ctrl;
		ctrl.set_ID("passwordCompareValidator");
		ctrl.set_ControlToValidate("txtNewPasswordConfirmation");
		ctrl.set_Display(ValidatorDisplay.None);
		ctrl.set_ControlToCompare("txtNewPassword");
		return ctrl;
	}

	public Control __BuildControllblSecretQuestion()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		lblSecretQuestion = ctrl;
		ctrl.set_ID("lblSecretQuestion");
		ctrl.set_Text("Login_SecretQuestion");
		return ctrl;
	}

	public Control __BuildControltxtSecretQuestion()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		txtSecretQuestion = ctrl;
		ctrl.set_ID("txtSecretQuestion");
		ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		return ctrl;
	}

	public Control __BuildControlsecretQuestionValidator()
	{
		RequiredFieldValidator ctrl = null;
		ctrl = new RequiredFieldValidator();
		secretQuestionValidator = ctrl;
		ctrl.set_ID("secretQuestionValidator");
		ctrl.set_ControlToValidate("txtSecretQuestion");
		ctrl.set_Display(ValidatorDisplay.None);
		return ctrl;
	}

	public Control __BuildControllblSecretAnswer()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		lblSecretAnswer = ctrl;
		ctrl.set_ID("lblSecretAnswer");
		ctrl.set_Text("Login_SecretAnswer");
		return ctrl;
	}

	public Control __BuildControltxtSecretAnswer()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		txtSecretAnswer = ctrl;
		ctrl.set_ID("txtSecretAnswer");
		ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
		return ctrl;
	}

	public Control __BuildControlsecretAnswerValidator()
	{
		RequiredFieldValidator ctrl = null;
		ctrl = new RequiredFieldValidator();
		secretAnswerValidator = ctrl;
		ctrl.set_ID("secretAnswerValidator");
		ctrl.set_ControlToValidate("txtSecretAnswer");
		ctrl.set_Display(ValidatorDisplay.None);
		return ctrl;
	}

	/**
	 * This control is added to the form at index 20, but the render method never renders that
	 * index. The visible button is the hand-written input, which reuses its ID, caption key and
	 * tab index 4.
	 */
	public Control __BuildControlbtnChangePassword()
	{
		CButton ctrl = null;
		ctrl = new CButton();
		btnChangePassword = ctrl;
		ctrl.set_ID("btnChangePassword");
		ctrl.set_TabIndex((short)4);
		ctrl.set_Text("Login_ChangePasswordLink");
		ctrl.set_Width(Unit.Parse("130px", CultureInfo.get_InvariantCulture()));
		return ctrl;
	}

	/**
	 * Failed validator messages go to a client message box in list form only, since ShowSummary is
	 * false and no inline summary is drawn.
	 */
	public Control __BuildControlchangePasswordValidationSummary()
	{
		ValidationSummary ctrl = null;
		ctrl = new ValidationSummary();
		changePasswordValidationSummary = ctrl;
		ctrl.set_ID("changePasswordValidationSummary");
		ctrl.set_ShowMessageBox(true);
		ctrl.set_ShowSummary(false);
		ctrl.set_DisplayMode(ValidationSummaryDisplayMode.List);
		return ctrl;
	}

	/**
	 * Starts hidden, so it renders nothing until Visible is set to true; the inline style fixes
	 * its width at 400px.
	 */
	public Control __BuildControllblErrorMessage()
	{
		Label ctrl = null;
		ctrl = new Label();
		lblErrorMessage = ctrl;
		ctrl.SetAttribute_IAttributeAccessor("style", "WIDTH:400px");
		ctrl.set_ID("lblErrorMessage");
		ctrl.set_ForeColor(color.get_Red());
		ctrl.set_Visible(false);
		return ctrl;
	}

	/**
	 * Same setup as lblErrorMessage except for its WhiteSmoke colour; also hidden at start.
	 */
	public Control __BuildControllblMessage()
	{
		Label ctrl = null;
		ctrl = new Label();
		lblMessage = ctrl;
		ctrl.SetAttribute_IAttributeAccessor("style", "WIDTH:400px");
		ctrl.set_ID("lblMessage");
		ctrl.set_ForeColor(color.get_WhiteSmoke());
		ctrl.set_Visible(false);
		return ctrl;
	}

	/**
	 * Has CausesValidation set to false, unlike the submit input, whose onclick runs
	 * Page_ClientValidate; the URL leads two folders up to default.htm.
	 */
	public Control __BuildControllnkBackToLogin()
	{
		CImageLink ctrl = null;
		ctrl = new CImageLink();
		lnkBackToLogin = ctrl;
		ctrl.set_Url("../../default.htm");
		ctrl.set_ImageUrl("../../img/login/backtologin.gif");
		ctrl.set_AlternateText("Login_BackToLogin");
		ctrl.set_BorderStyle(BorderStyle.None);
		ctrl.set_ID("lnkBackToLogin");
		ctrl.set_CausesValidation(false);
		return ctrl;
	}

	/**
	 * Each child is built and then appended, giving these form positions: title 0, username row 1
	 * to 3, domain 4 and 5, old password 6 and 7, new password 8 to 10, confirmation 11 to 13,
	 * secret question 14 to 16, secret answer 17 to 19, button 20, summary 21, error and message
	 * labels 22 and 23, back link 24.
	 */
	public Control __BuildControlfrmChangeAccountPassword()
	{
		HtmlForm ctrl = null;
		IParserAccessor parser = null;
		ctrl = new HtmlForm();
		frmChangeAccountPassword = ctrl;
		ctrl.set_ID("frmChangeAccountPassword");
		__BuildControllblTitle();
		// Children are added through IParserAccessor, the same path the framework uses for
		// controls parsed from page markup.
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(lblTitle);
		__BuildControllblUsername();
		parser.AddParsedSubObject_IParserAccessor(lblUsername);
		__BuildControltxtUsername();
		parser.AddParsedSubObject_IParserAccessor(txtUsername);
		__BuildControlusernameValidator();
		parser.AddParsedSubObject_IParserAccessor(usernameValidator);
		__BuildControllblDomain();
		parser.AddParsedSubObject_IParserAccessor(lblDomain);
		__BuildControlcbDomains();
		parser.AddParsedSubObject_IParserAccessor(cbDomains);
		__BuildControllblOldPassword();
		parser.AddParsedSubObject_IParserAccessor(lblOldPassword);
		__BuildControltxtPassword();
		parser.AddParsedSubObject_IParserAccessor(txtPassword);
		__BuildControllblNewPassword();
		parser.AddParsedSubObject_IParserAccessor(lblNewPassword);
		__BuildControltxtNewPassword();
		parser.AddParsedSubObject_IParserAccessor(txtNewPassword);
		__BuildControlnewPasswordValidator();
		parser.AddParsedSubObject_IParserAccessor(newPasswordValidator);
		__BuildControllblNewPasswordConfirmation();
		parser.AddParsedSubObject_IParserAccessor(lblNewPasswordConfirmation);
		__BuildControltxtNewPasswordConfirmation();
		parser.AddParsedSubObject_IParserAccessor(txtNewPasswordConfirmation);
		__BuildControlpasswordCompareValidator();
		parser.AddParsedSubObject_IParserAccessor(passwordCompareValidator);
		__BuildControllblSecretQuestion();
		parser.AddParsedSubObject_IParserAccessor(lblSecretQuestion);
		__BuildControltxtSecretQuestion();
		parser.AddParsedSubObject_IParserAccessor(txtSecretQuestion);
		__BuildControlsecretQuestionValidator();
		parser.AddParsedSubObject_IParserAccessor(secretQuestionValidator);
		__BuildControllblSecretAnswer();
		parser.AddParsedSubObject_IParserAccessor(lblSecretAnswer);
		__BuildControltxtSecretAnswer();
		parser.AddParsedSubObject_IParserAccessor(txtSecretAnswer);
		__BuildControlsecretAnswerValidator();
		parser.AddParsedSubObject_IParserAccessor(secretAnswerValidator);
		__BuildControlbtnChangePassword();
		parser.AddParsedSubObject_IParserAccessor(btnChangePassword);
		__BuildControlchangePasswordValidationSummary();
		parser.AddParsedSubObject_IParserAccessor(changePasswordValidationSummary);
		__BuildControllblErrorMessage();
		parser.AddParsedSubObject_IParserAccessor(lblErrorMessage);
		__BuildControllblMessage();
		parser.AddParsedSubObject_IParserAccessor(lblMessage);
		__BuildControllnkBackToLogin();
		parser.AddParsedSubObject_IParserAccessor(lnkBackToLogin);
		// Replaces the form's default in-order rendering with __RenderfrmChangeAccountPassword,
		// located by name and parameter types; renaming that method or changing its parameters
		// breaks the lookup at run time.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(changeaccountpassword_aspx.class, "__RenderfrmChangeAccountPassword", new Class[]{HtmlTextWriter.class, Control.class})));
		return ctrl;
	}

	/**
	 * parameterContainer is the form, and its children are read by position. Every index here
	 * assumes the add order in __BuildControlfrmChangeAccountPassword, so inserting a control
	 * there shifts all later indexes and misplaces controls in the table.
	 */
	public void __RenderfrmChangeAccountPassword(HtmlTextWriter output, Control parameterContainer)
	{
		// Writes the opening page table from the stored markup; the next slice starts exactly
		// where this one ends, so the title label sits between the two.
		super.WriteUTF8ResourceString(output, 0, 386, true);
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		super.WriteUTF8ResourceString(output, 386, 413, true);
		parameterContainer.get_Controls().get_Item(1).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t\t&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp; </B>\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 25px\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(2).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(3).RenderControl(output);
		output.Write("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_left.jpg\" style=\"WIDTH: 275px; HEIGHT: 22px\" align=\"right\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(4).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 23px\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(5).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_left.jpg\" style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(6).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 25px\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(7).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_left.jpg\" style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(8).RenderControl(output);
		output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 25px\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(9).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(10).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_left.jpg\" style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(11).RenderControl(output);
		output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 25px\">\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(12).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(13).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t");
		// When the flag is false, positions 14 to 19 stay in the control tree, but neither their
		// rows nor their controls are written to the output.
		if (bSecretQuestionEnabled)
		{
			output.Write("\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_left.jpg\" style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\">\r\n\t\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(14).RenderControl(output);
			output.Write("\r\n\t\t\t\t\t\t\t\t\t&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 25px\">\r\n\t\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(15).RenderControl(output);
			output.Write("\r\n\t\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(16).RenderControl(output);
			output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_left.jpg\" style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\">\r\n\t\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(17).RenderControl(output);
			output.Write("\r\n\t\t\t\t\t\t\t\t\t&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD background=\"../../img/login/row_right.jpg\" style=\"HEIGHT: 25px\">\r\n\t\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(18).RenderControl(output);
			output.Write("\r\n\t\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(19).RenderControl(output);
			output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t");
		}
		output.Write("\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"WIDTH: 275px; HEIGHT: 38px\" align=\"right\" background=\"../../img/login/row_left.jpg\"></td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 37px\" vAlign=\"bottom\" background=\"../../img/login/row_right.jpg\">\r\n\t\t\t\t\t\t\t\t\t");
		// The caption is looked up at render time by the same key the CButton was given and is
		// concatenated into the value attribute of the input.
		String btnTitle = CResourceManager.get_RM().GetString("Login_ChangePasswordLink");
		String action = "\r\n\t\t\t\t\t\t\t\t\t<table  cellpadding='0' cellspacing='0' border='0' height='21px' >\r\n";
		action += "\t\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t\t<td width='2px' valign='top'><img src='../../img/WorkPortal/wpleftbutton.gif' border='0' width='2' height='21'></td>\r\n";
		// onclick returns Page_ClientValidate's result only when that script function exists, so a
		// false result stops the submit. The name and id match the CButton's ID,
		// btnChangePassword.
		action += "\t\t\t\t\t\t\t\t\t<td nowrap><a class='WPButton' ><input class='WPButtonI BAMnColor' type='submit' name='btnChangePassword' value='" + btnTitle + "' onclick='if (typeof(Page_ClientValidate) == \"function\") return Page_ClientValidate();' language='javascript' id='btnChangePassword' tabindex='4' /></a></td>\r\n";
		action += "\t\t\t\t\t\t\t\t\t<td width='2px' valign='top'><img src='../../img/WorkPortal/wprightbutton.gif' border='0' width='2' height='21'></td>\r\n\t\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t</table>\r\n";
		output.Write(action);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		// Position 21 is the validation summary; position 20, the CButton, is not rendered here,
		// because the input written above takes its place.
		parameterContainer.get_Controls().get_Item(21).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 25px\" vAlign=\"bottom\" align=\"center\" background=\"../../img/login/row.jpg\"\r\n\t\t\t\t\t\t\t\t\tcolSpan=\"2\">\r\n\t\t\t\t\t\t\t\t\t");
		// Position 22 is the error label and 23 the message label; each writes nothing while it is
		// hidden.
		parameterContainer.get_Controls().get_Item(22).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(23).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td background=\"../../img/login/bottom.jpg\" style=\"HEIGHT: 86px\" colspan=\"2\" align=\"center\"\r\n\t\t\t\t\t\t\t\t\tvalign=\"bottom\">\r\n\t\t\t\t\t\t\t\t\t");
		// Position 24 is the back-to-login link, placed in the bottom row before the page tables
		// are closed.
		parameterContainer.get_Controls().get_Item(24).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
	}

	/**
	 * Fills root in document order: head literals, a literal read from the stored resource, the
	 * form, then the closing body and HTML tags. CreateResourceBasedLiteralControl needs the
	 * resource pointer, which FrameworkInitialize sets before calling this.
	 */
	public void __BuildControlTree(Control root)
	{
		IParserAccessor parser = null;
		parser = root;
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>PriroVan Login</title> \r\n\t\t"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(799, 449, true));
		// The form must be built before it is added, because the builder is what assigns
		// frmChangeAccountPassword.
		__BuildControlfrmChangeAccountPassword();
		parser.AddParsedSubObject_IParserAccessor(frmChangeAccountPassword);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	}

	/**
	 * Call order matters: the resource pointer is set before the tree is built, because both the
	 * resource-based literal and the form's render method read from it.
	 */
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 1248);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// With the view state MAC enabled, the framework rejects posted view state that was
		// altered on the client.
		super.set_EnableViewStateMac(true);
		// Turns on request validation, so markup-like content in form fields, query string or
		// cookies raises an error when that data is read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
		return ;
	}

	/**
	 * Returns a fixed value that the framework uses to recognise this page type, for example when
	 * it checks posted view state.
	 */
	public int GetTypeHashCode()
	{
		return 237668505;
	}

	/**
	 * Called from the static block when the class loads; clearing the flag makes the first
	 * constructor call fill the shared statics.
	 */
	static void initializeStatics()
	{
		__initialized = false;
		return ;
	}

	static
	{
		initializeStatics();
	}


	public static final String AN_iNET = "changeaccountpassword_aspx_calvevel_app_inicio";
	/**
	 * Assigned by __BuildControlfrmChangeAccountPassword; it is null until the control tree has
	 * been built.
	 */
	public HtmlForm frmChangeAccountPassword;
	/**
	 * False until the first constructor call has filled __stringResource and __fileDependencies;
	 * shared by all instances.
	 */
	public static boolean __initialized;
	/**
	 * Markup text for this class, shared by all instances and installed on each page in
	 * FrameworkInitialize together with its size.
	 */
	public static Object __stringResource;
	public static arrayList __fileDependencies;
}
