/*
 * Runs an administrator-only page that encrypts text with CAppSettings.EncryptString and shows the
 * result. On the first request it translates the validator messages and renders the header.
 * Clicking the button encrypts the first text box into the result box.
 */
package PriroVan.UI.WFBiz;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import Vision.Settings.CAppSettings;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.WebControls.CompareValidator;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.ValidationSummary;
import system.eventHandler;

public class CEncrypt extends CSite {
    public TextBox txtTextToEncrypt;
    public TextBox txtConfirmTextToEncrypt;
    public TextBox txtEncryptedText;
    public CButton btnEncrypt;
    public CLabel lblTextEncryption;
    public CLabel lblTextToEncrypt;
    public CLabel lblConfirmTextToEncrypt;
    public CLabel lblEncryptedText;

    public RequiredFieldValidator rfvTextToEncrypt;
    public RequiredFieldValidator rfvConfirmTextToEncrypt;
    public CompareValidator cvTextToEncrypt;

    public ValidationSummary vsValidationSummary;

    public HtmlGenericControl SpanHeader;

    /**
     This page can only be viewed by administrative users.
    */
    public CEncrypt() {
        // The flag is set in the constructor, before any init or load handler runs.
        this.m_bIsAdminPage = true;
    }

    @Override
    public void OnInit(EventArgs e) {
        this.InitializeComponent();
        super.OnInit(e);
    }

    public void InitializeComponent() {

        this.btnEncrypt.add_Click(new eventHandler(this,
                MethodInfo.GetMethodInfo(CEncrypt.class, "btnEncrypt_Click", new Class[]{Object.class, EventArgs.class})));
        this.add_Load(new eventHandler(this,
                MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }

    public void Page_Load(Object sender, EventArgs e) {
        if (this.get_IsPostBack()) {
            return;
        }
        // Each validator's current ErrorMessage is used as the resource key, and the key is
        // replaced by the translated text. This happens only on the first request.
        this.rfvTextToEncrypt.set_ErrorMessage(CResourceManager.get_RM().GetString(this.rfvTextToEncrypt.get_ErrorMessage()));
        this.rfvConfirmTextToEncrypt.set_ErrorMessage(CResourceManager.get_RM().GetString(this.rfvConfirmTextToEncrypt.get_ErrorMessage()));
        this.cvTextToEncrypt.set_ErrorMessage(CResourceManager.get_RM().GetString(this.cvTextToEncrypt.get_ErrorMessage()));
        this.SpanHeader.set_InnerHtml(super.GetHeader());
    }

    public void btnEncrypt_Click(Object sender, EventArgs e) {
        String sEncryptedText = "";

        // Only the first text box is encrypted.
        sEncryptedText = CAppSettings.EncryptString(this.txtTextToEncrypt.get_Text());
        this.txtEncryptedText.set_Text(sEncryptedText);
    }

    public static final String AN_iNET = "prirovan.ui";
}
