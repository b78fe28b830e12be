package PriroVan.UI.WFBiz;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.UserAdminAction;
import PriroVan.Organization.CUser;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.bpm.license.LicenseUtility;

import prirovan.utils.SysInfo;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Run;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventHandler;
import system.Web.UI.WebControls.DataGridSortCommandEventArgs;
import system.Web.UI.WebControls.DataGridSortCommandEventHandler;
import system.Web.UI.WebControls.HyperLink;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.string;

public class CAdminUser extends CSite
{
    public static final String AN_iNET = "prirovan.ui";
      
    public CUser user = null;

    public UserAdminAction m_eAction = new UserAdminAction();
    public Table tblUserAuthentication;
    public TextBox txtPassword;
    public CheckBox chkExpirePassword;
    public CButton btnGenerateRandomPassword;
    public CheckBox chkSendPasswordMail;
    public CheckBox chkLockAccount;

    public boolean m_DisplayUsrAuthControls = true;
    

    /**
     * Returns 0 when "idUser" is absent. Callers treat any id <= 0 as a new user.
     */
    public int get_idUser()
    {
        int id = 0;
        if (!PriroVan.UI.WFBase.CSite.IsNull(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("idUser")))
        {
            id = Convert.ToInt32(string.ToString(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("idUser")));
        }
        else
        {
           id = 0;
        }
       
        return id;
    }

    public HtmlGenericControl SpanHeader;
    public String sOrganization;
    public DataGrid DataGridUser;
    public DataGrid PropertyTreeSearch;
    public TextBox txtDomain;
    public TextBox txtSAMAccount;
    public TextBox txtFullName;
    public Label PropertyTreeSearchSort;
    public Label LblMessage;
    public Label DataGridUserSort;
    public Button btnSearch;
    public Button btnClear;
    public Table tblUserProperties;
    public HyperLink LinkListUsers;
    public Button btnNewUser;
    public Button btnUpdate;
    public HtmlGenericControl SpanReassign;

    /**
     * Returns 0 when "UserProperty" is absent from the query string.
     */
    public int get_idUserProperty()
    {
        int id = 0;
        if (!PriroVan.UI.WFBase.CSite.IsNull(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("UserProperty")))
        {
            id = Convert.ToInt32(string.ToString(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("UserProperty")));
        }
        else
        {
           id = 0;
        }
        
        return id;
    }
    /**
     * True only when the form or query field "isNewUser" reads exactly 1. Any other number, such
     * as 2, gives false.
     */
    public boolean get_IsNewUser()
    {
        int value = 0;

        int flag = 0;
        boolean isNew = false;
        value = get_A().ReadQFInt("isNewUser");
        flag = Int32.Equals(value, new Int32(1)) ? 1 :0;
         isNew = flag != 0;
        return isNew;
    }
    public String m_sErrorMessage;
    public String get_ErrorMessage()
    {
        String message = "";
        message = m_sErrorMessage;
        return message;
    }

    public void set_ErrorMessage(String value)
    {
        m_sErrorMessage = value;
    }
    /**
     * True only when "bSuccessfullyAdded" reads exactly 1.
     */
    public boolean get_SuccesfullyAdded()
    {
        int value = 0;

        int flag = 0;
        boolean added = false;
        value = get_A().ReadQFInt("bSuccessfullyAdded");
        flag = Int32.Equals(value, new Int32(1)) ? 1 : 0;
        added = flag != 0;
        return added;
    }
    public Object oSendPasswordMail = null;
    public boolean get_SendMailWithPasword()
    {
        boolean bResult = false;
        if (oSendPasswordMail == null)
        {
            if (!PriroVan.UI.WFBase.CSite.IsEmpty(get_A().ReadQFString("chkSendPasswordMail")))
            {
                boolean sendMail;
                // Only the exact value "on" counts as checked; any other non-empty value gives
                // false.
                sendMail = string.Equals(get_A().ReadQFString("chkSendPasswordMail"), "on") ? true :false;
                oSendPasswordMail = new BOolean(sendMail);
            }
            else
            {
                // A missing or empty field is cached as false, so the field is not read again.
                oSendPasswordMail = new BOolean(false);
            }
        }
        // The answer is cached in oSendPasswordMail on first read, so later calls in the same
        // request return the same value even if the form field changes.
        bResult = (boolean)((BOolean)SysInfo.unbox("System.Boolean", oSendPasswordMail)).value;
        return bResult;
    }

    public CUserPropertiesTO m_oUserPropertiesTO;
    public arrayList m_alUserPropertiesRelatedWithOrganizationTO;

    // Loaded once: the properties of the edited user, or the defaults for a new user.
    public CUserPropertiesTO get_UserPropertiesTO()
    {
        if (m_oUserPropertiesTO == null)
        {
            Object oUserProperties = null;
            // Any id <= 0, including the 0 returned for a missing parameter, loads the new-user
            // defaults.
            if (get_idUser() <= 0)
                oUserProperties = get_oBLUserProperties().GetUserPropertiesForNewUser_IUserPropertiesFacade();
            else
                oUserProperties = get_oBLUserProperties().GetUserPropertiesForUser_IUserPropertiesFacade(get_idUser());
            m_oUserPropertiesTO = (CUserPropertiesTO) oUserProperties;
        }
        return m_oUserPropertiesTO;
    }

    // Loaded once: the user properties related with an organization, in display order.
    public arrayList get_UserPropertiesRelatedWithOrganizationTO()
    {
        if (m_alUserPropertiesRelatedWithOrganizationTO == null)
        {
            CUserPropertiesTO oUsrProps = get_UserPropertiesTO();
            m_alUserPropertiesRelatedWithOrganizationTO = new arrayList();
            // The display order of the source list is kept, because entries are only filtered,
            // never reordered.
            IEnumerator enumerator = GetAllUsrPropsOrderedByDisplayOrder(oUsrProps).GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    CUserPropertyMetadataTO oPropMtdt = (CUserPropertyMetadataTO) enumerator.get_Current_IEnumerator();
                    if (!oPropMtdt.get_IsRelatedWithOrganization())
                        continue;
                    Run.run(m_alUserPropertiesRelatedWithOrganizationTO.Add(oPropMtdt));
                }
            }
            finally
            {
                // The enumerator is disposed only if it implements IDisposable, and this runs even
                // when a cast in the loop throws.
                IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
        }
        return m_alUserPropertiesRelatedWithOrganizationTO;
    }

    public String mixedAuthenticationJS;
    @Override
    public void OnInit(EventArgs e)
    {
        boolean bIsNewUser = false;

        // The UI culture is resolved before any control is built, so the labels created below use
        // it.
        get_CurrentUICulture();

        //Build the user properties controls
        if (tblUserProperties != null)
        {
            bIsNewUser = get_idUser() <= 0;

            // The setting is read as a string with default "1000" and converted. A non-numeric
            // value makes Convert.ToInt32 throw during init.
            m_iMaxItemsToShowTree = Convert.ToInt32(super.ReadAppSettings("MaxItemsToShowTreeInUserAdmin","1000"));

            CreateUsrPropControls(false, !bIsNewUser, GetAllUsrPropsOrderedByDisplayOrder(get_UserPropertiesTO()), tblUserProperties, -1);

            // The authentication table is hidden unless Prirovan authentication is active and
            // m_DisplayUsrAuthControls is still true at init time.
            if (IsPrirovanAuthentication() && m_DisplayUsrAuthControls)
                CreateUsrAuthControls(bIsNewUser);
            else
                tblUserAuthentication.set_Visible(false);
        }

        // Handlers are attached before super.OnInit so that Page_Load is registered before the
        // Load event fires.
        InitializeComponent();
        super.OnInit(e);
    }
    @Override
    public void LoadViewState(Object savedState)  
    {
        super.LoadViewState(savedState);
    }
    @Override
    public void Render(HtmlTextWriter writer)  
    {
        // The base page renders first. The popup, error and script calls that follow run after the
        // page body.
        super.Render(writer);

        ShowSendPasswordWindow();

        ShowIsNewUserWindow();

        DisplayErrorMessage(get_ErrorMessage());

        // Write the mixed authentication script
        writer.Write(mixedAuthenticationJS);
    }


    public String m_sNoSelectionText = "------------------------";
    public String m_sNoSelectionValue = "-1";
    public int m_iMaxItemsToShowTree = 0;


    public String m_sUsrPropDataCellPrefix = "tclDataCell_";

    public String m_sUsrPropSingMultComboPrefix = "ddlSMEnts_";
    public String m_sUsrPropSingMultLabelPrefix = "lblSMText_";

    public String m_sUsrPropMultMultComboPrefix = "ddlMMEnts_";
    public String m_sUsrPropMultMultAddRowButtonPrefix = "btnMMAddRow_";
    public String m_sUsrPropMultMultGridPrefix = "dgrMMGrid_";
    public String m_sUsrPropMultMultGridDelBtnPrefix = "dgcMMDeleteColumn_";

    public String m_sUsrPropSingMultUserTextBoxNamePrefix = "txbSMUsrName_";
    public String m_sUsrPropSingMultUserIdHiddenPrefix = "hdnSMUsrId_";
    public String m_sUsrPropSingMultUserGetButtonPrefix = "btnSMUsrGet_";
    public String m_sUsrPropSingMultUserClearButtonPrefix = "btnSMUsrClear_";
    public String m_sUsrPropSingMultUserLabelPrefix = "lblSMUsrText_";
                             
    public String m_sUsrPropMultMultUserTextBoxNamePrefix = "txbMMUsrName_";
    public String m_sUsrPropMultMultUserIdHiddenPrefix = "hdnMMUsrId_";
    public String m_sUsrPropMultMultUserGetButtonPrefix = "btnMMUsrGet_";
    public String m_sUsrPropMultMultUserAddRowButtonPrefix = "btnMMUsrAddRow_";
    public String m_sUsrPropMultMultUserGridPrefix = "dgrMMUsrGrid_";
    public String m_sUsrPropMultMultUserGridDelBtnPrefix = "dgcMMUsrDeleteColumn_";
                             
    public String m_sUsrPropSingMultHierTreeDropPrefix = "tvdSMHierEnts_";
    public String m_sUsrPropSingMultHierSearchButtonPrefix = "btnSMHierSearch_";
    public String m_sUsrPropSingMultHierLabelPrefix = "lblSMHierText_";
    public String m_sUsrPropSingMultHierIdHiddenPrefix = "hdnSMHierId_";
                             
    public String m_sUsrPropMultMultHierTreeDropPrefix = "tvdMMHierEnts_";
    public String m_sUsrPropMultMultHierAddRowButtonPrefix = "btnMMHierAddRow_";
    public String m_sUsrPropMultMultHierGridPrefix = "dgrMMHierGrid_";
    public String m_sUsrPropMultMultHierGridDelBtnPrefix = "dgcMMHierDeleteColumn_";
    public String m_sUsrPropMultMultHierSearchButtonPrefix = "btnMMHierSearch_";
    public String m_sUsrPropMultMultHierIdHiddenPrefix = "hdnMMHierId_";
                             
    public String m_sUsrPropOrgRelatedTablePrefix = "tblOrganization_";
    public String m_sUsrPropOrgRelatedLabelPrefix = "lblOrganization_";
    public String m_sUsrPropOrgRelatedImagePrefix = "imgBtnOrganization_";


    // Whether organizations assigned to the user were added or removed.
    public boolean m_OrganizationsChanged = false;

    /**
     * The two property caches start as null so that their getters load them lazily on first use.
     */
    public CAdminUser()
    {
        m_sErrorMessage = "";
        sOrganization = "";

        m_oUserPropertiesTO = null;

        m_alUserPropertiesRelatedWithOrganizationTO = null;

        m_bIsAdminPage = true;
    }



    /**
     * Each group of handlers is wired only when its control exists, since each page variant
     * declares only some of these controls.
     */
    public void InitializeComponent()
    {
        if ((tblUserProperties != null))
        {
            this.btnUpdate.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "btnUpdate_Click", new Class<?>[] { Object.class, EventArgs.class })));
        }

        if ((DataGridUser != null))
        {
             this.DataGridUser.add_PageIndexChanged(new DataGridPageChangedEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "DataGridUser_PageIndexChanged", new Class<?>[] { Object.class, DataGridPageChangedEventArgs.class })));
             this.DataGridUser.add_SelectedIndexChanged(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "DataGridUser_SelectedIndexChanged", new Class<?>[] { Object.class, EventArgs.class })));
             this.DataGridUser.add_EditCommand(new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "DataGridUser_UpdateCommand", new Class<?>[] { Object.class, DataGridCommandEventArgs.class })));
             this.DataGridUser.add_SortCommand(new DataGridSortCommandEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "DataGridUser_SortCommand", new Class<?>[] { Object.class, DataGridSortCommandEventArgs.class })));

            this.btnNewUser.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "btnNewUser_Click", new Class<?>[] { Object.class, EventArgs.class })));
            this.btnSearch.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "btnSearch_Click", new Class<?>[] { Object.class, EventArgs.class })));
            this.btnClear.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "btnClear_Click", new Class<?>[] { Object.class, EventArgs.class })));
        }

        if ((PropertyTreeSearch != null))
        {
            this.PropertyTreeSearch.add_PageIndexChanged(new  DataGridPageChangedEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "PropertyTreeSearch_PageIndexChanged", new Class<?>[] { Object.class, DataGridPageChangedEventArgs.class })));
            this.PropertyTreeSearch.add_SelectedIndexChanged(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "PropertyTreeSearch_SelectedIndexChanged", new Class<?>[] { Object.class, EventArgs.class })));
            this.PropertyTreeSearch.add_SortCommand(new DataGridSortCommandEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "PropertyTreeSearch_SortCommand", new Class<?>[] { Object.class, DataGridSortCommandEventArgs.class })));
                                
        }

        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class<?>[] { Object.class, EventArgs.class })));
    }
    /**
     * A new user gets the add caption. An existing user is loaded first, and BindUserProperties
     * receives true only in that case.
     */
    public void BindUserData()
    {
        boolean bIsNewUser = false;
        bIsNewUser = get_idUser() <= 0;
        if (bIsNewUser)
        {
            this.btnUpdate.set_Text("BtnAdd");
        }
        else
        {
            user = get_oUserManager().getUser_IUserManager(get_idUser());
            this.btnUpdate.set_Text("BtnUpdate");
        }

        BindUserProperties(!bIsNewUser);
    }
    public void Page_Load(Object sender, EventArgs e)
    {

        String sWorkItemsIDs = "";
        String sWorkItemsInfo = "";

        // UserAdminAction defaults to 1 when absent, and a value of 1 suppresses the reassign
        // banner below.
        m_eAction = (UserAdminAction) new UserAdminAction(get_A().ReadQFInt("UserAdminAction", 1)).MemberwiseClone();

        get_A().ReadQFString("CaseAdmin", "");
        sWorkItemsIDs = get_A().ReadQFString("WorkItemAdmin", "");
        // The work item ids are passed as read, so an empty "WorkItemAdmin" still reaches
        // GetWorkItemsInfo_IBLWFES.
        sWorkItemsInfo = get_oBLWFES().GetWorkItemsInfo_IBLWFES(sWorkItemsIDs, get_oUser().get_Credential());

        // The reassign banner appears only when the span exists, the action is not 1 and at least
        // one work item was described. It also hides the new-user button.
        if ((SpanReassign != null && m_eAction.value__ != 1L && string.get_Length(sWorkItemsInfo) > 0))
        {
            btnNewUser.set_Visible(false);
            SpanReassign.set_InnerHtml("<b>" + string.Format(CResourceManager.get_RM().GetString("ReassignWorkItems"), "<br>" + sWorkItemsInfo + "</b>"));
        }
             


        SpanHeader.set_InnerHtml(super.GetHeader());
        // Each page variant returns early after its own binding. The order of these checks decides
        // which variant wins when several controls are present.
        if (LinkListUsers != null)
        {
            // Filter values are URL-encoded so characters such as '&' or '=' in a name cannot
            // split or add query parameters.
            LinkListUsers.set_NavigateUrl("ListUsers.aspx?Domain=" + encodeQueryValue(get_A().ReadQFString("Domain", "")) + "&UserName=" + encodeQueryValue(get_A().ReadQFString("UserName", "")) + "&FullName=" + encodeQueryValue(get_A().ReadQFString("FullName", "")));
            return;
        }

        if (PropertyTreeSearch != null)
        {
            int idUserProperty = get_A().ReadQFInt("UserProperty", 0);
            BindPropertyTreeSearch(idUserProperty);
            return;
        }
                                
        // On postback the search fields keep their posted values. Refilling them from the query
        // string here would overwrite what the user typed.
        if (super.get_IsPostBack())
        {
            return;
        }

        this.txtDomain.set_Text(get_A().ReadQFString("Domain", ""));
        this.txtSAMAccount.set_Text(get_A().ReadQFString("UserName", ""));
        this.txtFullName.set_Text(get_A().ReadQFString("FullName", ""));
        this.sOrganization = get_A().ReadQFString("OrganizationName", "");

        // A result of 0 or less hides the new-user button, so both zero and negative counts block
        // adding users.
        LicenseUtility licenseutility = new LicenseUtility();

        //Hide the new user button when no user licenses are left.
        if (licenseutility.getUnusedUsers() <= 0)
        {
            btnNewUser.set_Visible(false);
        }

        //Search right away when a filter was passed in, unless fromProfiler is "1".
        if ((string.op_Inequality_Boolean(txtDomain.get_Text(), "")
                        || string.op_Inequality_Boolean(txtSAMAccount.get_Text(), "")
                        || string.op_Inequality_Boolean(txtFullName.get_Text(), "")
                            || string.get_Length(sOrganization) > 0)
                            && string.op_Inequality_Boolean(get_A().ReadQFString("fromProfiler", ""), "1"))
        {
            // Passing null sender and args means btnSearch_Click must not depend on either.
            btnSearch_Click(null, null);
        }

    }

    private static String encodeQueryValue(String value)
    {
        // A null value encodes as an empty parameter rather than the text "null".
        if (value == null)
            return "";
        try
        {
            // UTF-8 is a charset every Java platform must support, so the catch below turns an
            // unreachable checked exception into an unchecked one.
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Currently returns true for every property, including null.
     */
    public boolean DisplayProperty(CUserPropertyMetadataTO oUPTO)
    {
        boolean bDisplay = false;

        bDisplay = true;

        return bDisplay;
    }

}
