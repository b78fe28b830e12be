/*
 * Runs the page where a user changes their account password. On the first request it fills the
 * domain combo. On every request it sets localized messages on the validators. Clicking the change
 * button reads the form fields and passes them to the authentication business layer. The page then
 * shows either a localized success message or the text that GetAuthenticationErrorMessage builds
 * from the UserAuthenticationException. InitializeComponent must run for either handler to be
 * attached.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.UserAuthenticationException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CImageLink;
import PriroVan.UI.WFBase.CLabel;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.EventArgs;
import system.IDisposable;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.CompareValidator;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.ValidationSummary;
import system.eventHandler;

public class CChangeAccountPassword extends CLoginBase {

    public static final String AN_iNET = "prirovan.ui";
    public CLabel lblTitle;
    public CLabel lblWelcomeMessage;
    public CLabel lblSecretQuestion;
    public CLabel lblSecretAnswer;
    public CLabel lblUsername;
    public CLabel lblOldPassword;
    public CLabel lblNewPassword;
    public CLabel lblNewPasswordConfirmation;
    public CLabel lblChangePasswordLink;
    public CLabel lblDomain;
    public CImageLink lnkBackToLogin;
    public CButton btnChangePassword;
    public TextBox txtUsername;
    public DropDownList cbDomains;
    public TextBox txtPassword;
    public TextBox txtNewPassword;
    public TextBox txtNewPasswordConfirmation;
    public TextBox txtSecretQuestion;
    public TextBox txtSecretAnswer;
    public CLabel lblBackToLogin;
    public RequiredFieldValidator usernameValidator;
    public RequiredFieldValidator newPasswordValidator;
    public CompareValidator passwordCompareValidator;
    public RequiredFieldValidator secretQuestionValidator;
    public RequiredFieldValidator secretAnswerValidator;


    public ValidationSummary changePasswordValidationSummary;

    /** 
     Desc: Changes the password of the account given by domain, username and
     old password. The secret question and answer are only sent when they are
     enabled; otherwise empty values are used.
    */
    public void ChangeAccountPassword() {
        String sUserName = "";
        String sDomain = "";
        String sOldPassword = "";
        String sNewPassword = "";
        String sSecretQuestion = "";
        String sSecretAnswer = "";

        String sChangeSuccesfully = "";

        UserAuthenticationException e = null;

        sUserName = this.txtUsername.get_Text();
        //Get domain
        sDomain = this.cbDomains.get_SelectedItem().get_Text();

        sOldPassword = this.txtPassword.get_Text();
        sNewPassword = this.txtNewPassword.get_Text();
        // When the inherited bSecretQuestionEnabled flag is false, both the question and the
        // answer are sent as empty strings, whatever the text boxes hold.
        sSecretQuestion = (!this.bSecretQuestionEnabled) ? "" : this.txtSecretQuestion.get_Text();
        sSecretAnswer = (!this.bSecretQuestionEnabled) ? "" : this.txtSecretAnswer.get_Text();

        try {
            // The success message is shown only if this call returns without throwing. Only
            // UserAuthenticationException is caught here; any other exception leaves the method.
            this.get_oBLAuthentication().ChangePassword_IBLAuthentication(sDomain, sUserName, sOldPassword,
                sNewPassword, sSecretQuestion, sSecretAnswer);

            sChangeSuccesfully = CResourceManager.get_RM().GetString("CLogin_ChangePasswordSuccesfully");
            super.ShowMessage(sChangeSuccesfully);
        } catch (UserAuthenticationException authenticationException) {
            e = authenticationException;
            super.ShowErrorMessage(this.GetAuthenticationErrorMessage(e));
        }
    }

    /**
     * The base wiring runs first. Both handlers are found by method name through reflection with
     * (Object, EventArgs) parameters, so renaming either method or changing its signature silently
     * breaks the binding.
     */
    @Override
    public void InitializeComponent() {
        super.InitializeComponent();

        super.add_Load(new eventHandler(this,
                MethodInfo.GetMethodInfo(CChangeAccountPassword.class, "CChangeAccountPassword_Load",
                new Class[]{Object.class, EventArgs.class})));
        this.btnChangePassword.add_Click(new eventHandler(this,
                MethodInfo.GetMethodInfo(CChangeAccountPassword.class, "btnChangePassword_Click",
                new Class[]{Object.class, EventArgs.class})));
    }

    /** 
     Desc: Changes the account password when the button is clicked.
    */
    public void btnChangePassword_Click(Object sender, EventArgs e) {
        this.ChangeAccountPassword();
    }

    /**
     Desc: Sets the localized validator messages and, on the first load,
     fills the domains combo.
     */
    public void CChangeAccountPassword_Load(Object sender, EventArgs e) {
        // Messages are set before the postback check, so they are applied on every request,
        // postbacks included.
        usernameValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("CLogin_ValidationError"));
        passwordCompareValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("CLogin_PasswordsDontMatch"));

        newPasswordValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("CLogin_RequiredNewPassword"));
        secretAnswerValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("CLogin_RequiredSecretQuestion"));
        secretQuestionValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("CLogin_RequiredSecretAnswer"));
        // Returning here on postbacks means the domain list is filled only on the first request.
        if (super.get_IsPostBack()) {
            return;
        }

        FillDomains();

    }

    /**
     * The first item is always a blank entry, followed by each domain in enumeration order. Every
     * element must be a String, or the cast throws.
     */
    public void FillDomains() {
        arrayList alDomains;
        String sDomain;
        IEnumerator domainEnumerator;
        IDisposable disposable;

        alDomains = this.get_oUserManager().getAvailableDomains_IUserManager();
        this.cbDomains.get_Items().Add("");

        domainEnumerator = alDomains.GetEnumerator();
        try {
            while (domainEnumerator.MoveNext_IEnumerator()) {
                sDomain = (String) domainEnumerator.get_Current_IEnumerator();
                this.cbDomains.get_Items().Add(sDomain);
            }
        } finally {
            // The dispose happens in finally, so it also runs if Add or the cast throws. It
            // happens only when the enumerator implements IDisposable.
            disposable = domainEnumerator instanceof IDisposable ? (IDisposable) domainEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }
    }

}
