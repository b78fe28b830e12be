/*
 * Builds and renders a login form page, from its control tree up to the final HTML. The
 * constructor loads a shared string resource and the file dependency list once per type.
 * FrameworkInitialize then points the base class at that resource, builds the tree and turns on
 * view-state MAC and request input validation. __BuildControlTree wraps the form between literal
 * and resource-based markup. __BuildControlfrm creates each child through its __BuildControl
 * method and adds it to the form in a fixed order. __Renderfrm fetches those children by position,
 * so the add order and the render indices must stay in step.
 */
package CalveVel.App.Inicio;

import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBase.CRadioButton;

import RenneRa.App.Inicio.Login;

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

/**
 * The child control fields assigned below (lblTitle, txtUsername and so on) are not declared here,
 * so they come from Login. That base class also supplies the authentication checks that
 * __Renderfrm depends on.
 */
public class login_aspx extends Login implements IRequiresSessionState
{
    public static final String AN_iNET = "login_aspx_calvevel_app_inicio";
    public HtmlForm frm;
    public static boolean __initialized;
    /**
     * Holds the string resource read by the first constructor call. It is static, so every
     * instance renders from the same resource.
     */
    public static Object __stringResource;
    
    /**
     * Reports false to the page framework, which means no automatic event support for this page.
     */
    public boolean get_SupportAutoEvents()
    {
        return false;
    }
    
    /**
     * Casts the context's application object to global_asax. Any other application type makes the
     * cast fail at run time.
     */
    public global_asax get_ApplicationInstance()
    {
        return (global_asax)get_Context().get_ApplicationInstance();
    }
    
    /**
     * The empty initial value is always overwritten, so the method returns a fixed directory
     * string.
     */
    public String get_TemplateSourceDirectory()
    {
        String result = "";
        
        
        result = "/BizAgiBPM9/App/Inicio";
        return result;
    }
    
    /**
     * Each __BuildControl method creates one control and stores it in the matching field before
     * configuring it. That way __BuildControlfrm can add the field right after the call returns.
     * The title uses a medium font size, a near-white colour and a single font family name.
     */
    public Control __BuildControllblTitle()
    {
        CLabel ctrl = null;
        String[] names = null;
        ctrl = new CLabel();
        lblTitle = ctrl;
        ctrl.set_ID("lblTitle");
        ctrl.get_Font().set_Size(FontUnit.Parse("Medium", CultureInfo.get_InvariantCulture()));
        ctrl.set_ForeColor(color.get_WhiteSmoke());
        names = new String[1];
        names[0] = "Arial Rounded MT Bold";
        ctrl.get_Font().set_Names(names);
        ctrl.set_Text("Login_WelcomeMessage");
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
        // Tab order runs 1 to 7 across the controls: username, password, domain, login button,
        // then the three image links.
        ctrl.set_TabIndex((short)1);
        ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
        return ctrl;
    }
    
    /**
     * The validator is set to display nothing inline, so a missing username is reported through
     * loginValidationSummary. The error message text is set exactly as written.
     */
    public Control __BuildControlusernameValidator()
    {
        RequiredFieldValidator ctrl = null;
        ctrl = new RequiredFieldValidator();
        usernameValidator = ctrl;
        ctrl.set_ID("usernameValidator");
        ctrl.set_ErrorMessage("llename");
        // This must match the ID given to the username text box, or the validator has no control
        // to check.
        ctrl.set_ControlToValidate("txtUsername");
        ctrl.set_Display(ValidatorDisplay.None);
        return ctrl;
    }
    
    public Control __BuildControllblPassword()
    {
        CLabel ctrl = null;
        ctrl = new CLabel();
        lblPassword = ctrl;
        ctrl.set_ID("lblPassword");
        ctrl.set_Text("Login_Password");
        return ctrl;
    }
    
    public Control __BuildControltxtPassword()
    {
        TextBox ctrl = null;
        ctrl = new TextBox();
        txtPassword = ctrl;
        ctrl.set_ID("txtPassword");
        ctrl.set_TabIndex((short)2);
        ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
        // Password mode makes the browser mask the typed characters.
        ctrl.set_TextMode(TextBoxMode.Password);
        return ctrl;
    }
    
    public Control __BuildControllblDomain()
    {
        CLabel ctrl = null;
        ctrl = new CLabel();
        lblDomain = ctrl;
        ctrl.set_ID("lblDomain");
        ctrl.set_Text("Login_Domain");
        return ctrl;
    }
    
    public Control __BuildControlcbDomains()
    {
        DropDownList ctrl = null;
        ctrl = new DropDownList();
        cbDomains = ctrl;
        ctrl.set_ID("cbDomains");
        ctrl.set_TabIndex((short)3);
        ctrl.set_Width(Unit.Parse("170px", CultureInfo.get_InvariantCulture()));
        return ctrl;
    }
    
    public Control __BuildControlbtnLogin()
    {
        CButton ctrl = null;
        ctrl = new CButton();
        btnLogin = ctrl;
        ctrl.set_ID("btnLogin");
        ctrl.set_TabIndex((short)4);
        ctrl.set_Text("Login_btnLogin");
        ctrl.set_Width(Unit.Parse("80px", CultureInfo.get_InvariantCulture()));
        return ctrl;
    }
    
    /**
     * The summary shows a message box and no on-page summary, so validation errors appear only as
     * a popup list.
     */
    public Control __BuildControlloginValidationSummary()
    {
        ValidationSummary ctrl = null;
        ctrl = new ValidationSummary();
        loginValidationSummary = ctrl;
        ctrl.set_ID("loginValidationSummary");
        ctrl.set_ShowMessageBox(true);
        ctrl.set_ShowSummary(false);
        ctrl.set_DisplayMode(ValidationSummaryDisplayMode.List);
        return ctrl;
    }
    
    public Control __BuildControlrbSaveAccountPassword()
    {
        CRadioButton ctrl = null;
        ctrl = new CRadioButton();
        rbSaveAccountPassword = ctrl;
        ctrl.set_ID("rbSaveAccountPassword");
        ctrl.set_Text("Login_optSaveAccountAndPassword");
        ctrl.set_CssClass("radiologin");
        // All three radio buttons share the group name rbRemember. The browser therefore lets just
        // one of them be selected at a time.
        ctrl.set_GroupName("rbRemember");
        return ctrl;
    }
    
    public Control __BuildControlrbSaveAccount()
    {
        CRadioButton ctrl = null;
        ctrl = new CRadioButton();
        rbSaveAccount = ctrl;
        ctrl.set_ID("rbSaveAccount");
        ctrl.set_Text("Login_optSaveAccountOnly");
        ctrl.set_CssClass("radiologin");
        ctrl.set_GroupName("rbRemember");
        return ctrl;
    }
    
    public Control __BuildControlrbAskAlways()
    {
        CRadioButton ctrl = null;
        ctrl = new CRadioButton();
        rbAskAlways = ctrl;
        ctrl.set_ID("rbAskAlways");
        ctrl.set_Text("Login_optAlwaysAsk");
        ctrl.set_CssClass("radiologin");
        ctrl.set_GroupName("rbRemember");
        return ctrl;
    }
    
    /**
     * The error label is red and the message label is near-white. Both start hidden, so they
     * produce no output unless something sets them visible later.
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
    
    public Control __BuildControllnkChangePassword()
    {
        CImageLink ctrl = null;
        ctrl = new CImageLink();
        lnkChangePassword = ctrl;
        ctrl.set_ID("lnkChangePassword");
        ctrl.set_TabIndex((short)5);
        ctrl.set_Url("ChangeAccountPassword.aspx");
        ctrl.set_ImageUrl("../../img/login/changepassword.gif");
        ctrl.set_AlternateText("Login_ChangePasswordLink");
        ctrl.set_BorderStyle(BorderStyle.None);
        // Validation is turned off for the image links, so following one is not meant to be
        // blocked by the required-username check.
        ctrl.set_CausesValidation(false);
        return ctrl;
    }
    
    public Control __BuildControllnkForgotPassword()
    {
        CImageLink ctrl = null;
        ctrl = new CImageLink();
        lnkForgotPassword = ctrl;
        ctrl.set_ID("lnkForgotPassword");
        ctrl.set_TabIndex((short)6);
        ctrl.set_Url("ForgotPassword.aspx");
        ctrl.set_ImageUrl("../../img/login/forgotpassword.gif");
        ctrl.set_AlternateText("Login_ForgotPasswordLink");
        ctrl.set_BorderStyle(BorderStyle.None);
        ctrl.set_CausesValidation(false);
        return ctrl;
    }
    
    public Control __BuildControllnkLockedAccount()
    {
        CImageLink ctrl = null;
        ctrl = new CImageLink();
        lnkLockedAccount = ctrl;
        ctrl.set_ID("lnkLockedAccount");
        ctrl.set_TabIndex((short)7);
        ctrl.set_Url("LockedAccount.aspx");
        ctrl.set_ImageUrl("../../img/login/unlockaccount.gif");
        ctrl.set_AlternateText("Login_UnlockAccountLink");
        ctrl.set_BorderStyle(BorderStyle.None);
        ctrl.set_CausesValidation(false);
        return ctrl;
    }
    
    /**
     * Children are added in this order, which gives them these indices in __Renderfrm: 0 title,
     * 1–3 username label, box and validator, 4–5 password, 6–7 domain, 8 button, 9 summary, 10–12
     * radio buttons, 13 error label, 14 message label, 15–17 the change, forgot and locked links.
     * Inserting or reordering a control shifts every later index.
     */
    public Control __BuildControlfrm()
    {
        HtmlForm ctrl = null;
        IParserAccessor parser = null;
        ctrl = new HtmlForm();
        frm = ctrl;
        ctrl.set_ID("frm");
        __BuildControllblTitle();
        parser = ctrl;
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
        __BuildControlbtnLogin();
        parser.AddParsedSubObject_IParserAccessor(btnLogin);
        __BuildControlloginValidationSummary();
        parser.AddParsedSubObject_IParserAccessor(loginValidationSummary);
        __BuildControlrbSaveAccountPassword();
        parser.AddParsedSubObject_IParserAccessor(rbSaveAccountPassword);
        __BuildControlrbSaveAccount();
        parser.AddParsedSubObject_IParserAccessor(rbSaveAccount);
        __BuildControlrbAskAlways();
        parser.AddParsedSubObject_IParserAccessor(rbAskAlways);
        __BuildControllblErrorMessage();
        parser.AddParsedSubObject_IParserAccessor(lblErrorMessage);
        __BuildControllblMessage();
        parser.AddParsedSubObject_IParserAccessor(lblMessage);
        __BuildControllnkChangePassword();
        parser.AddParsedSubObject_IParserAccessor(lnkChangePassword);
        __BuildControllnkForgotPassword();
        parser.AddParsedSubObject_IParserAccessor(lnkForgotPassword);
        __BuildControllnkLockedAccount();
        parser.AddParsedSubObject_IParserAccessor(lnkLockedAccount);
        // Instead of the default child rendering, the form uses __Renderfrm, found by reflection
        // with a (HtmlTextWriter, Control) signature. Renaming that method or changing its
        // parameters breaks this lookup.
        ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(login_aspx.class, "__Renderfrm", new Class[]{HtmlTextWriter.class, Control.class})));
        return ctrl;
    }
    
    /**
     * parameterContainer is the form itself. Its children are fetched by the positions fixed in
     * __BuildControlfrm, and the layout table markup is written around them.
     */
    public void __Renderfrm(HtmlTextWriter output, Control parameterContainer)
    {
        // Resource slices are read back to back. Here they cover 0+379=379 and 379+370=749, then
        // 749+352=1101 further down. __BuildControlTree continues from 1101.
        super.WriteUTF8ResourceString(output, 0, 379, true);
        parameterContainer.get_Controls().get_Item(0).RenderControl(output);
        super.WriteUTF8ResourceString(output, 379, 370, true);
        parameterContainer.get_Controls().get_Item(1).RenderControl(output);
        output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t\t</B>\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 25px\" background=\"../../img/login/row_right.jpg\">");
        parameterContainer.get_Controls().get_Item(2).RenderControl(output);
        // The username validator renders in the same cell as the text box, right after it.
        parameterContainer.get_Controls().get_Item(3).RenderControl(output);
        output.Write("</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"WIDTH: 275px; HEIGHT: 24px\" align=\"right\" background=\"../../img/login/row_left.jpg\">");
        parameterContainer.get_Controls().get_Item(4).RenderControl(output);
        output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 25px\" background=\"../../img/login/row_right.jpg\">");
        parameterContainer.get_Controls().get_Item(5).RenderControl(output);
        output.Write("</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\" background=\"../../img/login/row_left.jpg\">");
        parameterContainer.get_Controls().get_Item(6).RenderControl(output);
        output.Write("&nbsp;:&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 25px\" background=\"../../img/login/row_right.jpg\">");
        parameterContainer.get_Controls().get_Item(7).RenderControl(output);
        output.Write("</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"WIDTH: 275px; HEIGHT: 25px\" align=\"right\" background=\"../../img/login/row_left.jpg\"></td>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 25px\" vAlign=\"bottom\" background=\"../../img/login/row_right.jpg\">");
        parameterContainer.get_Controls().get_Item(8).RenderControl(output);
        // The validation summary follows the login button in the same cell.
        parameterContainer.get_Controls().get_Item(9).RenderControl(output);
        super.WriteUTF8ResourceString(output, 749, 352, true);
        parameterContainer.get_Controls().get_Item(10).RenderControl(output);
        // Line breaks separate the three remember-choice radio buttons, indices 10, 11 and 12.
        output.Write("<br>\r\n\t\t\t\t\t\t\t\t\t");
        parameterContainer.get_Controls().get_Item(11).RenderControl(output);
        output.Write("<br>\r\n\t\t\t\t\t\t\t\t\t");
        parameterContainer.get_Controls().get_Item(12).RenderControl(output);
        output.Write("</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 25px\" vAlign=\"bottom\" align=\"center\" background=\"../../img/login/row.jpg\"\r\n\t\t\t\t\t\t\t\t\tcolSpan=\"2\">\r\n\t\t\t\t\t\t\t\t\t");
        // The error label and the message label share one centred row. Each renders only if it has
        // been made visible.
        parameterContainer.get_Controls().get_Item(13).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t\t\t\t\t");
        parameterContainer.get_Controls().get_Item(14).RenderControl(output);
        output.Write("</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<td style=\"HEIGHT: 86px\" vAlign=\"bottom\" align=\"center\" background=\"../../img/login/bottom.jpg\"\r\n\t\t\t\t\t\t\t\t\tcolSpan=\"2\">");
        parameterContainer.get_Controls().get_Item(15).RenderControl(output);
        output.Write("\r\n\t\t\t\t\t\t\t\t\t");
        // The change-password link is always written; the forgot-password link only under PriroVan
        // authentication, and the locked-account link only when account locking is also enabled.
        // The hidden links are still in the control tree, they are just not rendered.
        if (super.IsPriroVanAuthentication())
        {
            parameterContainer.get_Controls().get_Item(16).RenderControl(output);
            output.Write("\r\n\t\t\t\t\t\t\t\t\t");
            // This check is nested, so account locking is consulted only after PriroVan
            // authentication has been confirmed.
            if (super.get_LockAccountEnabled())
            {
                parameterContainer.get_Controls().get_Item(17).RenderControl(output);
                output.Write("\r\n\t\t\t\t\t\t\t\t\t");
            }
            
        }
        
        // This closes the cell, row and tables opened by the earlier markup and resource slices.
        output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
    }
    
    /**
     * The page's children are two head literals, a resource literal, the form and a closing
     * resource literal, in that order.
     */
    public void __BuildControlTree(Control ctrl)
    {
        IParserAccessor parser = null;
        parser = ctrl;
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>LoginBackground</title> \r\n\t\t"));
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
        // This slice starts at 1101, where __Renderfrm's last slice ended, and runs 604 characters
        // to 1705.
        parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(1101, 604, true));
        __BuildControlfrm();
        parser.AddParsedSubObject_IParserAccessor(frm);
        // The final slice runs from 1705 for 325 characters, ending at 2030, the total length
        // registered in FrameworkInitialize.
        parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(1705, 325, true));
    }
    
    public void FrameworkInitialize()
    {
        // This must run before __BuildControlTree, because the resource-based literals and
        // WriteUTF8ResourceString read from this pointer. The length 2030 equals the end of the
        // last slice (1705+325).
        super.SetStringResourcePointer(__stringResource, 2030);
        __BuildControlTree(this);
        // __fileDependencies is filled by the first constructor call, which runs before
        // FrameworkInitialize, so it is set by this point.
        super.set_FileDependencies(__fileDependencies);
        super.set_EnableViewStateMac(true);
        // Request input validation runs as part of initialization, before any page events handle
        // the posted values.
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }
    
    /**
     * Returns a fixed constant, the same for every instance of this page type.
     */
    public int GetTypeHashCode()
    {
        return 851903867;
    }
    
    public static arrayList __fileDependencies;
    
    /**
     * Resetting the flag on class load makes the first constructor call load the resource and
     * dependencies.
     */
    static void initStatic()
    {
        __initialized = false;
    }
    
    static
    {
        initStatic();
    }
    
    /**
     * The __initialized check means the resource read and dependency list are built once and then
     * shared by every later instance. The script timeout, by contrast, is set on every
     * construction.
     */
    public login_aspx()
    {
        arrayList dependencies = null;
        if (!(__initialized))
        {
            // The string resource is looked up by this type's full name, so renaming the class or
            // package changes which resource is read.
            __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Inicio.login_aspx")));
            dependencies = new arrayList();
            Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\Login.aspx"));
            dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
            // The list is published to the static field before the flag is set, so later instances
            // see a filled list.
            __fileDependencies = dependencies;
            __initialized = true;
        }
        
        super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }
}
