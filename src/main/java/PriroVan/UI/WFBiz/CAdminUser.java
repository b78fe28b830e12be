/*
 * Serves several user administration pages. Which designer controls are bound decides the role:
 * DataGridUser for user search, PropertyTreeSearch for a value picker popup, LinkListUsers for a
 * return link, tblUserProperties for the add/edit form. For the form, OnInit builds one table row
 * per user property from its metadata. Each control id is a prefix plus the property id, with an
 * optional "_organizationId" suffix, and the binders, readers and handlers split those ids to find
 * the metadata again. Values are cached in m_oUserPropertiesTO. ExecuteUpdate saves them, while
 * multi-multi rows are saved at once on add or delete and rebound through a delegate.
 */
package PriroVan.UI.WFBiz;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.EUserPropertyType;
import PriroVan.Defs.EAuthenticationType;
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
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.CPropertyComparer;
import PriroVan.Defs.EMetadataType;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.bpm.render.localization.ResourceManager;
import system.Drawing.ColorTranslator;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Threading.thread;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.ImageClickEventArgs;
import system.Web.UI.ImageClickEventHandler;
import system.Web.UI.LiteralControl;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.ImageButton;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.TableCell;
import system.Web.UI.WebControls.TableRow;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.VerticalAlign;
import system.array;
import PriroVan.Organization.COrganizationException;
import PriroVan.UI.Controls.CTreeDropDown;
import PriroVan.UI.WFBase.CButtonColumn;
import PriroVan.UI.WFBase.CHtmlInputButton;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;
import system.Drawing.color;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.GridLines;
import system.Web.UI.WebControls.TextBoxMode;
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstancesTO;
import PriroVan.Defs.CUtil;
import PriroVan.Organization.COrganization;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Diagnostics.Debug;
import system.Web.UI.HtmlControls.HtmlInputText;
import system.Web.UI.WebControls.ListItem;
import system.DOuble;
import system.DateTime;
import system.Globalization.NumberFormatInfo;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesValuesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueSimpleTypeTO;
import system.Globalization.DateTimeFormatInfo;
import system.Globalization.DateTimeStyles;
import system.TypeCode;
import system.exception;
import PriroVan.Defs.Organization.COrganizationVO;
import system.Web.UI.WebControls.ButtonColumn;
import PriroVan.Defs.CaseAdminAction;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.ServerFacade.Facade.BL.BLServiceLocator;
import PriroVan.bpm.baas.AuthenticationTypeGetter;
import PriroVan.bpm.baas.entities.AuthenticationType;
import javax.ejb.EJBException;
import system.Web.HttpUtility;
import PriroVan.Defs.CAuthenticationInfo;
import PriroVan.Util.DataTableLocalizator;
import java.util.ArrayList;
import system.AsyncCallback;
import system.DelegateHelper;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Web.HttpResponse;

/**
 * Extends CSite. The request values, response, UI culture and back-end facades used throughout
 * come through the inherited get_ accessors.
 */
public class CAdminUser extends CSite
{
    public static final String AN_iNET = "prirovan.ui";
      
    /**
     * Loaded by BindUserData only when an existing user is edited, so it stays null for a new
     * user.
     */
    public CUser user = null;

        /// <summary>
    /// Specifying what action is to be performed. 0-we don't know yet, 1-edit, 2-reassign, 3-noreassign
    /// </summary>
public UserAdminAction m_eAction = new UserAdminAction();
    /**
     * Receives the rows built by CreateUsrAuthControls. OnInit hides it when
     * IsPrirovanAuthentication is false or m_DisplayUsrAuthControls is false.
     */
    public Table tblUserAuthentication;
    /**
     * Created in code by GeneratePasswordRow rather than by the page, so it is null until
     * CreateUsrAuthControls has run for this request.
     */
    public TextBox txtPassword;
    /**
     * Assigned by both GeneratePasswordRow and GenerateExpiredAccountRow. The instance kept is the
     * one from GenerateExpiredAccountRow, because CreateUsrAuthControls calls it second, and that
     * is the checkbox placed in the page.
     */
    public CheckBox chkExpirePassword;
    public CButton btnGenerateRandomPassword;
    /**
     * Created by GenerateSendPasswordConfirmationRow. It is read by ExecuteUpdate when a user is
     * created and by afterUpdateUserAction to choose the redirect.
     */
    public CheckBox chkSendPasswordMail;
    public CheckBox chkLockAccount;

    /**
     * Checked in OnInit and in the existing-user branch of ExecuteUpdate together with
     * IsPrirovanAuthentication. Nothing in this class changes it, so it keeps its initial true
     * unless set from outside before OnInit.
     */
    public boolean m_DisplayUsrAuthControls = true;
    

    /**
     * Reads the idUser request value on every call, without caching, and returns 0 when it is
     * absent. Every caller treats a result of 0 or less as "adding a new user" and a positive
     * result as "editing that user".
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

    /**
     * Page_Load fills it with GetHeader on every request without a null check, so every page
     * layout using this class needs this span.
     */
    public HtmlGenericControl SpanHeader;
    /**
     * Organization name filter. Page_Load, btnSearch_Click and GetOrganizationFilter set it from
     * OrganizationName, and it is passed to every BindUserGrid call.
     */
    public String sOrganization;
    /**
     * Present only on the user list layout. InitializeComponent wires the grid events and the
     * search, clear and new-user buttons only when it is non-null.
     */
    public DataGrid DataGridUser;
    /**
     * Present only in the tree search popup. Page_Load binds it from UserProperty and returns
     * before any list or form setup runs.
     */
    public DataGrid PropertyTreeSearch;
    public TextBox txtDomain;
    public TextBox txtSAMAccount;
    public TextBox txtFullName;
    /**
     * Holds the last sort expression for the popup grid between postbacks. Empty text leaves the
     * view in the order BuildDataTableFromValues produced.
     */
    public Label PropertyTreeSearchSort;
    /**
     * Optional on some layouts, so every write checks for null first. Error texts are also copied
     * into m_sErrorMessage so that Render shows them as a client alert.
     */
    public Label LblMessage;
    /**
     * Keeps the user grid sort expression across postbacks. BindUserGrid applies it to the default
     * view whenever it is not empty.
     */
    public Label DataGridUserSort;
    public Button btnSearch;
    public Button btnClear;
    	//{{WFBizControls
public Table tblUserProperties;
    /**
     * When present, Page_Load only sets this link back to the list with the current filters, then
     * returns before tree search or form setup.
     */
    public HyperLink LinkListUsers;
    public Button btnNewUser;
    public Button btnUpdate;
    /**
     * Shows the work items being reassigned. Page_Load fills it only when the action is not Edit
     * and there is work item info.
     */
    public HtmlGenericControl SpanReassign;

    /**
     * Same parsing as get_idUser, applied to the UserProperty request value; returns 0 when
     * absent. DataGridUser_SelectedIndexChanged uses 0 to fall back to the fixed boss-user field
     * names.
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
     * True only when ReadQFInt("isNewUser") equals 1. ExecuteUpdate adds isNewUser=1 to its
     * redirect after creating a user, so this holds on the page shown right after a creation.
     */
    public boolean get_IsNewUser()
    {
        int value = 0;

        int flag = 0;
        value = get_A().ReadQFInt("isNewUser");
        flag = Int32.Equals(value, new Int32(1)) ? 1 :0;
         return flag != 0;
    }
    /**
     * Holds the message Render alerts through DisplayErrorMessage. The constructor clears it and
     * each ExecuteUpdate clears it first. ShowIsNewUserWindow may replace it during Render.
     */
    public String m_sErrorMessage;
    public String get_ErrorMessage()
    {
        return m_sErrorMessage;
    }

    public void set_ErrorMessage(String value)
    {
        m_sErrorMessage = value;
    }
    /**
     * True only when bSuccessfullyAdded equals 1, which afterUpdateUserAction adds to its redirect
     * when the send-mail checkbox was checked.
     */
    public boolean get_SuccesfullyAdded()
    {
        int value = 0;

        int flag = 0;
        value = get_A().ReadQFInt("bSuccessfullyAdded");
        flag = Int32.Equals(value, new Int32(1)) ? 1 : 0;
        return flag != 0;
    }
    /**
     * Lazy cache for get_SendMailWithPasword, holding a boxed BOolean; null means the value has
     * not been read yet. btnGenerateRandomPassword_Click stores false here so that Render skips
     * the send-password window on that postback.
     */
    public Object oSendPasswordMail = null;
    /**
     * Reads chkSendPasswordMail once per request. Exactly "on" gives true; an empty value or any
     * other text gives false. Later calls return the cached value until oSendPasswordMail is
     * replaced.
     */
    public boolean get_SendMailWithPasword()
    {
        if (oSendPasswordMail == null)
        {
            if (!PriroVan.UI.WFBase.CSite.IsEmpty(get_A().ReadQFString("chkSendPasswordMail")))
            {
                boolean sendMail;
                sendMail = string.Equals(get_A().ReadQFString("chkSendPasswordMail"), "on") ? true :false;
                oSendPasswordMail = new BOolean(sendMail);
            }
            else
            {
                oSendPasswordMail = new BOolean(false);
            }
        }
        return ((BOolean)SysInfo.unbox("System.Boolean", oSendPasswordMail)).value;
    }

    /**
     * Shared cache used by all builders, binders, readers and handlers, so they all work on one
     * transfer object. UpdateUserProperties writes edited values into it, and
     * deleteOrganization_DeleteCommand sets it to null to force a reload from the facade.
     */
    public CUserPropertiesTO m_oUserPropertiesTO;
    /**
     * Lazy subset of the cached metadata, holding only the organization-related properties, built
     * by get_UserPropertiesRelatedWithOrganizationTO.
     */
    public arrayList m_alUserPropertiesRelatedWithOrganizationTO;

    // Loaded once: the properties of the edited user, or the defaults for a new user.
    public CUserPropertiesTO get_UserPropertiesTO()
    {
        // An idUser of 0 or less selects the facade's defaults for a new user; a positive id loads
        // that user's stored values. The result is cast to CUserPropertiesTO.
        if (m_oUserPropertiesTO == null)
        {
            Object oUserProperties = null;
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
        // Built from whatever get_UserPropertiesTO returns at its first call. Clearing
        // m_oUserPropertiesTO later does not rebuild this list.
        if (m_alUserPropertiesRelatedWithOrganizationTO == null)
        {
            CUserPropertiesTO oUsrProps = get_UserPropertiesTO();
            m_alUserPropertiesRelatedWithOrganizationTO = new arrayList();
            // Iterates the list sorted by DisplayOrder, so organization-related properties keep
            // the same relative order as in the full form.
            IEnumerator enumerator = GetAllUsrPropsOrderedByDisplayOrder(oUsrProps).GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    CUserPropertyMetadataTO oPropMtdt = (CUserPropertyMetadataTO) enumerator.get_Current_IEnumerator();
                    if (!oPropMtdt.get_IsRelatedWithOrganization())
                        continue;
                    m_alUserPropertiesRelatedWithOrganizationTO.Add(oPropMtdt);
                }
            }
            finally
            {
                // The enumerator is disposed only when it implements IDisposable. Every loop over
                // an arrayList in this class repeats this try/finally pattern.
                IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
        }
        return m_alUserPropertiesRelatedWithOrganizationTO;
    }

        /// <summary>
    /// Javascript included when mixed authentication is used (to verify domain)
    /// </summary>
public String mixedAuthenticationJS;
    /**
     * Dynamic controls are created here, before InitializeComponent and the base OnInit, with the
     * same ids on every request. That lets posted values and view state on a postback be matched
     * to them before Page_Load and the click handlers read them.
     */
    @Override
    public void OnInit(EventArgs e)
    {
        boolean bIsNewUser = false;

        get_CurrentUICulture();

        //Build the user properties controls
        if (tblUserProperties != null)
        {
            // A non-positive id means the form adds a user. CreateUsrPropControls then gets
            // bIncludeMultMultRels false, so multi-multi properties show only a label, because
            // their rows are saved against an existing user id.
            bIsNewUser = get_idUser() <= 0;

            // App setting with default 1000. Hierarchical properties with at most this many values
            // render as a tree drop-down; longer lists use a hidden id plus a search popup. The
            // comparison is <=, so exactly 1000 values still give a tree. It must be read before
            // the controls are built.
            m_iMaxItemsToShowTree = Convert.ToInt32(super.ReadAppSettings("MaxItemsToShowTreeInUserAdmin","1000"));

            // bFillOptions is false, so combos and trees stay empty until the Bind methods fill
            // them. An organization id of -1 means no "_organization" suffix on the top-level
            // control ids.
            CreateUsrPropControls(false, !bIsNewUser, GetAllUsrPropsOrderedByDisplayOrder(get_UserPropertiesTO()), tblUserProperties, -1);

            // The authentication table is hidden unless Prirovan authentication is active and
            // m_DisplayUsrAuthControls is still true at init time.
            if (IsPrirovanAuthentication() && m_DisplayUsrAuthControls)
                CreateUsrAuthControls(bIsNewUser);
            else
                tblUserAuthentication.set_Visible(false);
        }

        // Handlers are wired after the dynamic controls exist. The add and delete handlers of the
        // dynamic controls themselves were attached while they were created.
        InitializeComponent();
        super.OnInit(e);
    }
    @Override
    public void LoadViewState(Object savedState)  
    {
        super.LoadViewState(savedState);
    }
    /**
     * Scripts are written after the base markup, in this order: the send-password popup, then the
     * error alert, then the Mixed-authentication domain script. ShowIsNewUserWindow only sets the
     * error message, so it must run before DisplayErrorMessage for its reminder to be alerted.
     */
    @Override
    public void Render(HtmlTextWriter writer)  
    {
        super.Render(writer);

        ShowSendPasswordWindow();

        ShowIsNewUserWindow();

        DisplayErrorMessage(get_ErrorMessage());

        // Write the mixed authentication script
        writer.Write(mixedAuthenticationJS);
    }


    	// begin custom global variables declaration
public String m_sNoSelectionText = "------------------------";
    /**
     * Text and value of the placeholder item in optional single-multi combos.
     * UpdateUsrPropSingMultControls reads "no value" only when both the selected value and the
     * selected text match these two fields, and BindUsrPropSingMultControls selects the
     * placeholder by this value.
     */
    public String m_sNoSelectionValue = "-1";
        	    /// Maximum number of items to show in a data tree
/// Maximum number of values to show in a tree drop-down
	/// <remarks>If values' counts are at most this number the control will show as a tree drop-down,
	/// otherwise a label and a hidden field are used</remarks>
/// <summary>
    /// Maximum items qty to show tree
    /// </summary>
public int m_iMaxItemsToShowTree = 0;


    	//Control's prefixes
public String m_sUsrPropDataCellPrefix = "tclDataCell_";

    /**
     * All control prefixes end with a single underscore. The readers split ids on '_', taking part
     * 1 as the property id and part 2, when there are three parts, as the organization id. For
     * example, data cell "tclDataCell_31_5" is property 31 in organization 5, and "tclDataCell_31"
     * has no organization. The Create, Bind and Update methods find controls by rebuilding these
     * ids, so they must use identical prefixes.
     */
    public String m_sUsrPropSingMultComboPrefix = "ddlSMEnts_";
    public String m_sUsrPropSingMultLabelPrefix = "lblSMText_";

    	/// <summary>
	/// Prefix for multi-multi combo control
	/// </summary>
public String m_sUsrPropMultMultComboPrefix = "ddlMMEnts_";
    	/// <summary>
	/// Prefix for multi-multi add row button
	/// </summary>
public String m_sUsrPropMultMultAddRowButtonPrefix = "btnMMAddRow_";
    public String m_sUsrPropMultMultGridPrefix = "dgrMMGrid_";
    public String m_sUsrPropMultMultGridDelBtnPrefix = "dgcMMDeleteColumn_";

        	/// Prefix for single-multi user textbox-button control
/// <summary>
    /// Single Multiple User Property TextBox Name Prefix
    /// </summary>
public String m_sUsrPropSingMultUserTextBoxNamePrefix = "txbSMUsrName_";
        	/// Prefix for single-multi user hidden control
/// <summary>
    /// Single Multiple User Property Id Hidden Name Prefix
    /// </summary>
public String m_sUsrPropSingMultUserIdHiddenPrefix = "hdnSMUsrId_";
        /// <summary>
    /// Single Multiple User Property Get Button Name Prefix
    /// </summary>
public String m_sUsrPropSingMultUserGetButtonPrefix = "btnSMUsrGet_";
        /// <summary>
    /// Single Multiple User Property Clear Button Name Prefix
    /// </summary>
public String m_sUsrPropSingMultUserClearButtonPrefix = "btnSMUsrClear_";
        	/// Prefix for single-multi user label 
/// <summary>
    /// Single Multiple User Property Label Name Prefix
    /// </summary>
public String m_sUsrPropSingMultUserLabelPrefix = "lblSMUsrText_";
                             
        	/// Prefix for multi-multi user textbox-button control
/// <summary>
    /// Multiple Multiple User Property TextBox Name Prefix
    /// </summary>
public String m_sUsrPropMultMultUserTextBoxNamePrefix = "txbMMUsrName_";
        	/// Prefix for multi-multi user hidden control
/// <summary>
    /// Multiple Multiple User Property Id Hidden Name Prefix
    /// </summary>
public String m_sUsrPropMultMultUserIdHiddenPrefix = "hdnMMUsrId_";
        /// <summary>
    /// Multiple Multiple User Property Get Button Name Prefix
    /// </summary>
public String m_sUsrPropMultMultUserGetButtonPrefix = "btnMMUsrGet_";
        	/// Prefix for multi-multi user add row button
/// <summary>
    /// Multiple Multiple User Property Add Row Button Name Prefix
    /// </summary>
public String m_sUsrPropMultMultUserAddRowButtonPrefix = "btnMMUsrAddRow_";
        /// <summary>
    /// Multiple Multiple User Property Grid Name Prefix
    /// </summary>
public String m_sUsrPropMultMultUserGridPrefix = "dgrMMUsrGrid_";
    public String m_sUsrPropMultMultUserGridDelBtnPrefix = "dgcMMUsrDeleteColumn_";
                             
        	    //- Prefix of the variable to show the Data Tree of a Unique Multiple Hierarchical relation
/// Prefix for single-multi hierarchical tree
/// <summary>
    /// Single Multiple Hierarchical User Property Tree Drop Name Prefix
    /// </summary>
public String m_sUsrPropSingMultHierTreeDropPrefix = "tvdSMHierEnts_";
        /// <summary>
    /// Single Multiple Hierarchical User Property Search Button Name Prefix
    /// </summary>
public String m_sUsrPropSingMultHierSearchButtonPrefix = "btnSMHierSearch_";
        	/// Prefix for single-multi hierarchical label 
/// <summary>
    /// Single Multiple Hierarchical User Property Label Name Prefix
    /// </summary>
public String m_sUsrPropSingMultHierLabelPrefix = "lblSMHierText_";
        	/// Prefix for single-multi hierarchical hidden control
/// <summary>
    /// Single Multiple Hierarchical User Property Id Hidden Name Prefix
    /// </summary>
public String m_sUsrPropSingMultHierIdHiddenPrefix = "hdnSMHierId_";
                             
        	/// Prefix for multi-multi hierarchical tree
/// <summary>
    /// Multiple Multiple Hierarchical User Property Tree Drop Name Prefix
    /// </summary>
public String m_sUsrPropMultMultHierTreeDropPrefix = "tvdMMHierEnts_";
        	/// Prefix for multi-multi hierarchical add row button
/// <summary>
    /// Multiple Multiple Hierarchical User Property Add Row Button Name Prefix
    /// </summary>
public String m_sUsrPropMultMultHierAddRowButtonPrefix = "btnMMHierAddRow_";
        	/// Prefix for multi-multi hierarchical grid
/// <summary>
    /// Multiple Multiple Hierarchical  User Property Fact Grid Name Prefix
    /// </summary>
public String m_sUsrPropMultMultHierGridPrefix = "dgrMMHierGrid_";
    public String m_sUsrPropMultMultHierGridDelBtnPrefix = "dgcMMHierDeleteColumn_";
        /// <summary>
    /// Multiple Multiple Hierarchical  User Property Search Button Name Prefix
    /// </summary>
public String m_sUsrPropMultMultHierSearchButtonPrefix = "btnMMHierSearch_";
        	/// Prefix for multi-multi hierarchical hidden control
/// <summary>
    /// Multiple Multiple Hierarchical User Property Id Hidden Name Prefix
    /// </summary>
public String m_sUsrPropMultMultHierIdHiddenPrefix = "hdnMMHierId_";
                             
    /**
     * Ids of the per-organization header table, delete link and collapse button are the prefix,
     * property id 26, "_", then the organization id. For example, "imgBtnOrganization_26_7" splits
     * into ["imgBtnOrganization","26","7"], and the handlers read 7 as the organization.
     */
    public String m_sUsrPropOrgRelatedTablePrefix = "tblOrganization_";
    public String m_sUsrPropOrgRelatedLabelPrefix = "lblOrganization_";
    public String m_sUsrPropOrgRelatedImagePrefix = "imgBtnOrganization_";


    // begin event handlers declarations section
// Whether organizations assigned to the user were added or removed.
    public boolean m_OrganizationsChanged = false;

    /**
     * Clears the message, filter and both property caches, which load lazily on first use. It also
     * marks the page as an admin page through the inherited flag.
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
     * Wires handlers only for the controls present on the current layout, so the other pages never
     * touch null controls. Handlers are bound by method name and parameter types through
     * MethodInfo. Renaming a handler or changing its signature therefore breaks the lookup at run
     * time, not at compile time.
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
     * Sets the update button's caption key, loads the edited user when there is one, then fills
     * the property controls. Multi-multi controls are bound only for an existing user, matching
     * the label-only cells OnInit builds for a new user.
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
    /**
     * Order matters here. The action and reassign banner are set on every request; then the
     * list-link and tree-search layouts return early. The search form is initialised only on the
     * first request, while postbacks keep the text box values and rebind through the handlers.
     */
    public void Page_Load(Object sender, EventArgs e)
    {

        String sWorkItemsIDs = "";
        String sWorkItemsInfo = "";

        // UserAdminAction defaults to 1 when the request does not carry it. BindUserGrid and
        // DataGridUser_SelectedIndexChanged switch on the copy stored in m_eAction.
        m_eAction = (UserAdminAction) new UserAdminAction(get_A().ReadQFInt("UserAdminAction", 1)).MemberwiseClone();

        get_A().ReadQFString("CaseAdmin", "");
        sWorkItemsIDs = get_A().ReadQFString("WorkItemAdmin", "");
        // Turns the work item ids from WorkItemAdmin into display info for the acting user's
        // credential. An empty result keeps the reassign banner hidden.
        sWorkItemsInfo = get_oBLWFES().GetWorkItemsInfo_IBLWFES(sWorkItemsIDs, get_oUser().get_Credential());

        // The banner appears only when the layout has SpanReassign, the action is not Edit and
        // there is work item info. btnNewUser is hidden in that case.
        if ((SpanReassign != null && m_eAction.value__ != UserAdminAction.Edit.value__ && string.get_Length(sWorkItemsInfo) > 0))
        {
            btnNewUser.set_Visible(false);
            // The resource text is formatted with a line break plus the work item info as {0}. The
            // result goes in as inner HTML, opened in bold.
            SpanReassign.set_InnerHtml("<b>" + string.Format(CResourceManager.get_RM().GetString("ReassignWorkItems"), "<br>" + sWorkItemsInfo + "</b>"));
        }
             


        SpanHeader.set_InnerHtml(super.GetHeader());
        if (LinkListUsers != null)
        {
            // Each filter is URL-encoded so the list page reopens with the same Domain, UserName
            // and FullName values. Null values become empty strings.
            LinkListUsers.set_NavigateUrl("ListUsers.aspx?Domain=" + encodeQueryValue(get_A().ReadQFString("Domain", "")) + "&UserName=" + encodeQueryValue(get_A().ReadQFString("UserName", "")) + "&FullName=" + encodeQueryValue(get_A().ReadQFString("FullName", "")));
            return;
        }

        if (PropertyTreeSearch != null)
        {
            // UserProperty picks whose values the popup lists; 0 when absent. Paging and sorting
            // reread the same value.
            int idUserProperty = get_A().ReadQFInt("UserProperty", 0);
            BindPropertyTreeSearch(idUserProperty);
            return;
        }
                                
        // On postback the filter boxes keep their posted values, and the grid is rebound only by
        // the search, paging and sorting handlers.
        if (super.get_IsPostBack())
        {
            return;
        }

        this.txtDomain.set_Text(get_A().ReadQFString("Domain", ""));
        this.txtSAMAccount.set_Text(get_A().ReadQFString("UserName", ""));
        this.txtFullName.set_Text(get_A().ReadQFString("FullName", ""));
        this.sOrganization = get_A().ReadQFString("OrganizationName", "");

        // When fewer than one unused user license is left, btnNewUser is hidden. btnNewUser_Click
        // also calls validateNewUser before redirecting.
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
            // Runs the search at once when any filter or an organization name arrived with the
            // request, unless fromProfiler is "1". The handler ignores its sender and arguments,
            // so nulls are passed.
            btnSearch_Click(null, null);
        }

    }

    /**
     * Form-encodes with UTF-8, so a space becomes '+' and '&' becomes "%26". Java always supports
     * UTF-8, so the catch is not expected to run.
     */
    private static String encodeQueryValue(String value)
    {
        if (value == null)
            return "";
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Filter consulted by CreateUsrPropControls together with Visible, the TimeZone name and the
     * organization rule. It returns true for every property, so only those other conditions
     * exclude rows; a subclass can override it.
     */
    public boolean DisplayProperty(CUserPropertyMetadataTO oUPTO)
    {
        return true;
    }

	// Filling the user property fields.
	public void CreateUsrPropControls(boolean bFillOptions, boolean bIncludeMultMultRels, arrayList alUsrProps, Table tblParentControl, int idOrganization)
	{
		// Adds one two-cell row per shown property to tblParentControl: a label on the left and
		// the data controls on the right. Row and cell ids get "_organizationId" when
		// idOrganization is above 0. OnInit calls it with the full sorted list;
		// CreateUsrPropControlsForOrganization calls it again with subsets, whose rows then follow
		// the organization row.
		boolean bRenderOrgFlag = false;
		String sOrgIdSuffix = null;
		TableRow _trwRow = null;
		TableCell _tclLabelCell = null;
		TableCell _tclDataCell = null;
		CUserPropertyMetadataTO _oPropMtd = null;
		boolean _bRenderOrgRelatedProperties = false;
		Label _lblLabel = null;
		IEnumerator enumerator = null;
		int nPropId = 0;
		IDisposable disposable = null;

		// Sets the thread's UI culture from the page before display names, date patterns and
		// resources are resolved for the new controls.
		thread.get_CurrentThread().set_CurrentUICulture(super.get_CurrentUICulture());
		
		enumerator = alUsrProps.GetEnumerator();
		// Resolves each property's localized display name by property id, falling back to the
		// display name in the metadata.
		ResourceManager resourceManager = new ResourceManager(this.getUserLocale());
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				_oPropMtd = (CUserPropertyMetadataTO)enumerator.get_Current_IEnumerator();
				// Organization-related properties are skipped in the full list and shown in
				// subsets. The full list is recognised by its length equalling the metadata count.
				// With 20 properties in all, OnInit's list of 20 skips them, while a subset of 4
				// passed by CreateUsrPropControlsForOrganization renders them.
				if (_oPropMtd.get_IsRelatedWithOrganization())
				{
					//Organization related properties are rendered only when the list is not the full property list
					bRenderOrgFlag = this.get_UserPropertiesTO().get_Metadata().get_Properties().length != alUsrProps.get_Count();
				}
				else
				{
					bRenderOrgFlag = true;
				}
				_bRenderOrgRelatedProperties = bRenderOrgFlag;

				// Hidden, filtered and TimeZone properties get no row, and therefore no data cell.
				// BindUserProperties and UpdateUserProperties, which walk the rows, never see
				// them.
				if ((_oPropMtd.get_Visible()) && (DisplayProperty(_oPropMtd)) && string.op_Inequality_Boolean(_oPropMtd.get_UserPropertyName(),
						"TimeZone") && _bRenderOrgRelatedProperties)
				{
					_tclLabelCell = new TableCell();
					_tclLabelCell.set_VerticalAlign(VerticalAlign.Top);
					_tclLabelCell.set_Width(Unit.Percentage(30));

					if (_oPropMtd.get_IsRelatedWithOrganization() && _oPropMtd.get_IsMultipleMultipleRelation())
					{
						// Indents the labels of per-organization multi-multi properties so they
						// read as part of the organization header above them.
						_tclLabelCell.get_Controls().Add(new LiteralControl("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
					}

					// System-type properties get a CLabel, all others a plain Label. The label is
					// bolded when the property is required.
					if (_oPropMtd.get_UserPropertyType().value__ == EUserPropertyType.System.value__)
					{
						_lblLabel = new CLabel();
					}
					else
					{
						_lblLabel = new Label();
					}
					_lblLabel.get_Font().set_Bold(_oPropMtd.get_Required());
					
					// Looks up the localized name under the property's metadata id; the metadata
					// display name is the fallback text.
					String sUserPropertyDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.USERPROPERTY, "userPropertyDisplayName", _oPropMtd.get_Id(), 
							_oPropMtd.get_UserPropertyDisplayName());
					_lblLabel.set_Text(sUserPropertyDisplayName);							
					_tclLabelCell.get_Controls().Add(_lblLabel);

					_tclDataCell = new TableCell();
					_tclDataCell.set_VerticalAlign(VerticalAlign.Top);
					
					// The property id feeds the data cell id and, separately, the row id. Both
					// must follow the "_"-separated form that the id parsers expect.
					nPropId = _oPropMtd.get_Id();
					//When property is organization related the data cell suffix is the organization id
					if (idOrganization <= 0)
					{
						sOrgIdSuffix = "";
					}
					else
					{
						sOrgIdSuffix = string.Concat("_", new Int32(idOrganization));
					}

					// Property 31 gets data cell id "tclDataCell_31", or "tclDataCell_31_5" inside
					// organization 5. The binders and readers recover the property and the
					// organization from this id.
					_tclDataCell.set_ID(string.Concat(m_sUsrPropDataCellPrefix, Int32.ToString(nPropId), sOrgIdSuffix));
					// Fills the data cell with controls chosen by the relation kind; bFillOptions,
					// bIncludeMultMultRels and the organization id pass through unchanged.
					CreateUsrPropDataControls(_tclDataCell, _oPropMtd, bFillOptions, bIncludeMultMultRels, idOrganization);

					_trwRow = new TableRow();
					//When property is organization related the row suffix is the organization id
					if (idOrganization <= 0)
					{
						sOrgIdSuffix = "";
					}
					else
					{
						sOrgIdSuffix = string.Concat("_", new Int32(idOrganization));
					}

					// Row ids take the form "row_<propertyId>" or
					// "row_<propertyId>_<organizationId>". _ibToggleCollapseOrganization_Click
					// finds an organization's rows by this exact format.
					_trwRow.set_ID(string.Concat("row_", new Int32(_oPropMtd.get_Id()), sOrgIdSuffix));
					_trwRow.get_Cells().Add(_tclLabelCell);
					_trwRow.get_Cells().Add(_tclDataCell);
					//Add the row to the label table
					tblParentControl.get_Rows().Add(_trwRow);
					//If the property is organization (id 26) then the organization related properties are created too
					if (_oPropMtd.get_Id() == 26)
					{
						// Runs right after the organization row is added, so each assigned
						// organization's block sits directly under that row.
						CreateUsrPropControlsForOrganization(bFillOptions, bIncludeMultMultRels, alUsrProps, tblParentControl, _oPropMtd);
					}
				}
			}
		}
		finally
		{
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}
	
	// Filling the organization related user property fields.
	public void CreateUsrPropControlsForOrganization(boolean bFillOptions, boolean bIncludeMultMultRels, arrayList alUsrProps,
			Table tblParentControl, CUserPropertyMetadataTO _oPropMtd)
	{
		// Lays out the organization block below property 26. First come the organization-related
		// single-multi properties, once and without a suffix. Then, for each organization assigned
		// to the user, a header with a delete link, the name and a collapse button, followed by
		// that organization's multi-multi properties. Grey 3-pixel rows bracket the block only
		// when at least one organization is assigned.
		CUserPropertiesTO _oUsrProps = null;
		arrayList alUserPropertiesRelatedWithOrg = null;
		arrayList alUserPropertiesSingleMultiple = null;
		arrayList alUserPropertiesMultipleMultiple = null;
		CUserPropertyMetadataTO _oPropMtdRelatedWithOrg = null;
		CUserPropertyValueTO _oupUsrPropValue = null;
		boolean _bNewUser = false;
		TableRow _trwBeginRow = null;
		TableRow _titleRow = null;
		TableRow _trwRow = null;
		TableRow _trwEndRow = null;
		TableCell _tclBeginCell = null;
		TableCell _cellLeft = null;
		TableCell _cellMiddle = null;
		TableCell _cellRight = null;
		TableCell _tclOrganizationTableCell = null;
		TableCell _tclEndCell = null;
		CEntityInstanceValueNameTO _oValue = null;
		Table _titleTable = null;
		LinkButton lb = null;
		Label _lblOrganizationLabel = null;
		ImageButton _ibToggleCollapseOrganization = null;
		IEnumerator enumeratorRelated = null;
		IDisposable disposable = null;
		CEntityInstanceValueNameTO[] allValues = (CEntityInstanceValueNameTO[])null;
		int nIndex = 0;
		Object[] arrTableId = (Object[])null;
		Object[] arrLabelId = (Object[])null;
		Object[] arrImageId = (Object[])null;

		//Organization only
		if (_oPropMtd.get_Id() != 26)
		{
			// Only property 26 has organization blocks; any other property adds nothing.
			return;
		}

		//Get the current user's properties and organization related properties

		_oUsrProps = this.get_UserPropertiesTO();
		alUserPropertiesRelatedWithOrg = this.get_UserPropertiesRelatedWithOrganizationTO();
		alUserPropertiesSingleMultiple = new arrayList();
		alUserPropertiesMultipleMultiple = new arrayList();

		//Filter single-multiple and multiple-multiple for organization relation
		
		enumeratorRelated = alUserPropertiesRelatedWithOrg.GetEnumerator();
		try
		{
			while (enumeratorRelated.MoveNext_IEnumerator())
			{
				_oPropMtdRelatedWithOrg = (CUserPropertyMetadataTO)enumeratorRelated.get_Current_IEnumerator();
				// Sorts the related properties by relation kind. Organization-related simple-type
				// properties match neither kind and get no row in these blocks.
				if (_oPropMtdRelatedWithOrg.get_IsMultipleMultipleRelation())
				{
					alUserPropertiesMultipleMultiple.Add(_oPropMtdRelatedWithOrg);
				}
				else
				{
					if (_oPropMtdRelatedWithOrg.get_IsSingleMultipleRelation())
					{
						alUserPropertiesSingleMultiple.Add(_oPropMtdRelatedWithOrg);
					}
				}
			}
		}
		finally
		{
			disposable = enumeratorRelated instanceof IDisposable ? (IDisposable)enumeratorRelated : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// The value of property 26 itself. Its multi-multi list holds the organizations currently
		// assigned to the user, and drives the loop below.
		_oupUsrPropValue = _oUsrProps.get_Values().GetValueById(_oPropMtd.get_Id());
		// For a new user, the multi-multi properties inside the blocks become labels, as on the
		// main form. The single-multi rows are built with -1 and therefore have no organization
		// suffix.
		_bNewUser = this.get_idUser() <= 0;

		// Create controls for organization related single-multiple properties
		CreateUsrPropControls(false, !_bNewUser, alUserPropertiesSingleMultiple, tblParentControl, -1);

		//Draw a line if there are organizations related
		if (_oupUsrPropValue.get_MultMultValue().get_AllValues().length > 0)
		{
			// Opening separator row, spanning both columns of the property table.
			_trwBeginRow = new TableRow();

			_tclBeginCell = new TableCell();
			_tclBeginCell.set_ColumnSpan(2);
			_trwBeginRow.get_Cells().Add(_tclBeginCell);
			_trwBeginRow.set_BackColor(ColorTranslator.FromHtml("#DDDDDD"));
			_trwBeginRow.set_Height(Unit.Pixel(3));
			tblParentControl.get_Rows().Add(_trwBeginRow);
		}

		//Get all the organizations
		allValues = _oupUsrPropValue.get_MultMultValue().get_AllValues();
		//For each organization draw an horizontal table
		for (nIndex = 0; nIndex < allValues.length; nIndex++)
		{
			// Each assigned organization's IdValue becomes the suffix of its header controls and
			// of its property controls.
			_oValue = allValues[nIndex];
			
			_titleTable = new Table();
			//The organization id is added to the control id in order to avoid conflict
			
			arrTableId = new Object[4];
			arrTableId[0] = m_sUsrPropOrgRelatedTablePrefix;
			arrTableId[1] = new Int32(_oPropMtd.get_Id());
			arrTableId[2] = "_";
			arrTableId[3] = Objectpeer.ToString(_oValue.get_IdValue());
			// For organization 7, the header table id becomes "tblOrganization_26_7".
			_titleTable.set_ID(string.Concat(arrTableId));
			_titleRow = new TableRow();
			_cellLeft = new TableCell();
			_cellMiddle = new TableCell();
			_cellRight = new TableCell();
			
			_titleTable.get_Rows().Add(_titleRow);
			_titleRow.get_Cells().Add(_cellLeft);
			_titleRow.get_Cells().Add(_cellMiddle);
			_titleRow.get_Cells().Add(_cellRight);

			_titleTable.set_BorderWidth(Unit.Pixel(1));
			_titleTable.set_BackColor(ColorTranslator.FromHtml("#DDDDDD"));
			_titleTable.set_Width(Unit.Percentage(100));

			//Delete option
			
			lb = new LinkButton();
			//The organization id is added to the control id in order to avoid conflict
			arrLabelId = new Object[4];
			arrLabelId[0] = m_sUsrPropOrgRelatedLabelPrefix;
			arrLabelId[1] = new Int32(_oPropMtd.get_Id());
			arrLabelId[2] = "_";
			arrLabelId[3] = Objectpeer.ToString(_oValue.get_IdValue());
			lb.set_ID(string.Concat(arrLabelId));

			// deleteOrganization_DeleteCommand reads the property and organization ids back from
			// this link's id.
			lb.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "deleteOrganization_DeleteCommand", new Class[]
			{
				Object.class,
				EventArgs.class
			})));
			lb.set_Text(CResourceManager.get_RM().GetString("Delete"));

			_cellLeft.get_Controls().Add(lb);
			//Align to the left
			_cellLeft.set_Width(Unit.Pixel(70));
			_cellLeft.set_HorizontalAlign(HorizontalAlign.Left);
			//Organization name
			_lblOrganizationLabel = new Label();
			_lblOrganizationLabel.get_Font().set_Bold(true);
			_lblOrganizationLabel.set_Text(_oValue.get_DisplayName());
			_cellMiddle.get_Controls().Add(_lblOrganizationLabel);
			//Align to the left
			_cellMiddle.set_Width(Unit.Percentage(95));
			_cellMiddle.set_HorizontalAlign(HorizontalAlign.Left);
			//Image button that toggles the collapse of the organization
			_ibToggleCollapseOrganization = new ImageButton();
			//The organization id is added to the control id in order to avoid conflict
			arrImageId = new Object[4];
			arrImageId[0] = m_sUsrPropOrgRelatedImagePrefix;
			arrImageId[1] = new Int32(_oPropMtd.get_Id());
			arrImageId[2] = "_";
			arrImageId[3] = Objectpeer.ToString(_oValue.get_IdValue());
			_ibToggleCollapseOrganization.set_ID(string.Concat(arrImageId));
			// Blocks start expanded, with the up arrow. The click handler compares against the
			// down arrow path, so these image paths must stay in step with it.
			_ibToggleCollapseOrganization.set_ImageUrl("../../img/graphicanalysis/arrow_up.gif");
			_ibToggleCollapseOrganization.add_Click(new ImageClickEventHandler(this, MethodInfo
					.GetMethodInfo(CAdminUser.class, "_ibToggleCollapseOrganization_Click", new Class[]
			{
				Object.class,
				ImageClickEventArgs.class
			})));

			_cellRight.get_Controls().Add(_ibToggleCollapseOrganization);
			//Add the cell to the table row
			_trwRow = new TableRow();
			_tclOrganizationTableCell = new TableCell();
			_tclOrganizationTableCell.get_Controls().Add(_titleTable);
			_tclOrganizationTableCell.set_ColumnSpan(2);
			_tclOrganizationTableCell.set_HorizontalAlign(HorizontalAlign.Justify);
			
			// After the header row come this organization's multi-multi rows. They are built with
			// the organization id, so their ids end in "_<organizationId>" and the collapse button
			// can find them.
			_trwRow.get_Cells().Add(_tclOrganizationTableCell);

			//Add the table to the label table
			tblParentControl.get_Rows().Add(_trwRow);

			//Create organization related multmult properties
			CreateUsrPropControls(false, !_bNewUser, alUserPropertiesMultipleMultiple, tblParentControl,
					Convert.ToInt32(_oValue.get_IdValue()));
		}

		//Draw a line if there are organizations related
		if (_oupUsrPropValue.get_MultMultValue().get_AllValues().length > 0)
		{
			// Closing separator, added under the same condition as the opening one.
			_trwEndRow = new TableRow();

			_tclEndCell = new TableCell();
			_tclEndCell.set_ColumnSpan(2);
			_trwEndRow.get_Cells().Add(_tclEndCell);
			_trwEndRow.set_BackColor(ColorTranslator.FromHtml("#DDDDDD"));
			_trwEndRow.set_Height(Unit.Pixel(3));
			_trwEndRow.get_Style().Add("margin-top", "50px");
			tblParentControl.get_Rows().Add(_trwEndRow);
		}
	}

	// Returns all the user property metadata sorted by display order.
	public arrayList GetAllUsrPropsOrderedByDisplayOrder(CUserPropertiesTO oUsrProps)
	{
		// Copies the metadata array into a new list and sorts it by DisplayOrder through
		// CPropertyComparer, which reads that property by name. A null input gives an empty list.
		arrayList _alResp = null;
		_alResp = new arrayList();
		_alResp.AddRange(oUsrProps != null ? new array(oUsrProps.get_Metadata().get_Properties()) : new array());
		_alResp.Sort(new CPropertyComparer(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO")),
				"DisplayOrder"));
		return _alResp;
	}

	/**
	 * This function creates the web controls to display for a specific User Property.
	 * 
	 * @param upUsrPropMtd Specify the user property metadata to create the web controls.
	 * @param bFillOptions Indicate if options should be filled.
	 */
	public void CreateUsrPropDataControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, boolean bFillOptions,
			boolean bIncludeMultMultRels, int idOrganization)
	{
		// Chooses the builder by relation kind: multi-multi (user, hierarchical or plain), then
		// single-multi (user, hierarchical or plain), otherwise a simple typed input. Without
		// bIncludeMultMultRels a multi-multi property gets only a "SelectAfterUserCreation" label,
		// since adding its rows needs a saved user id.
		CLabel _lblLabel = null;
		if (upUsrPropMtd.get_IsMultipleMultipleRelation())
		{
			// Multiple relationship
			if (bIncludeMultMultRels)
			{
				if (upUsrPropMtd.get_MultMultMetadata().get_IsRelationWithUser())
				{
					CreateUsrPropMultMultUserControls(ctlParentControl, upUsrPropMtd);
				}
				else
				{
					if (upUsrPropMtd.get_MultMultMetadata().get_IsParentChildentity())
					{
						// Parent-Child relationship
						CreateUsrPropMultMultHierControls(ctlParentControl, upUsrPropMtd, bFillOptions, idOrganization);
					}
					else
					{
						CreateUsrPropMultMultControls(ctlParentControl, upUsrPropMtd, bFillOptions);
					}
				}
			}
			else
			{
				_lblLabel = new CLabel();
				_lblLabel.set_Text("SelectAfterUserCreation");
				ctlParentControl.get_Controls().Add(_lblLabel);
			}
		}
		else
		{
			if (upUsrPropMtd.get_IsSingleMultipleRelation())
			{
				if (upUsrPropMtd.get_SingMultMetadata().get_IsRelationWithUser())
				{
					CreateUsrPropSingMultUserControls(ctlParentControl, upUsrPropMtd);
				}
				else
				{
					if (upUsrPropMtd.get_SingMultMetadata().get_IsParentChildentity())
					{
						// Parent-Child relationship
						CreateUsrPropSingMultHierControls(ctlParentControl, upUsrPropMtd, bFillOptions, idOrganization);
					}
					else
					{
						CreateUsrPropSingMultControls(ctlParentControl, upUsrPropMtd, bFillOptions);
					}
				}
			}
			else
			{
				CreateSimpleTypeValueControls(ctlParentControl, upUsrPropMtd);
			}
		}
	}

	public void CreateUsrPropMultMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, boolean bFillOptions)
	{
		// Editable properties get a combo, an add button and a grid; read-only ones get the grid
		// only. Property 26 gets only the add button through
		// CreateUsrPropFactGridControlsOrganization, because its organizations are shown as header
		// blocks, not as grid rows.
		Object oDeleteHandler = null;
		DropDownList _ddlCombo = null;
		if (upUsrPropMtd.get_Editable())
		{
			_ddlCombo = CreateUsrPropComboDropDownControls(ctlParentControl,
					string.Concat(m_sUsrPropMultMultComboPrefix, new Int32(upUsrPropMtd.get_Id())));
			// Filled only when asked and still empty, so a combo that already has items is not
			// filled twice.
			if (bFillOptions && _ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(_ddlCombo, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate(), false);
			}
			ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
		}

		// The organization property (id 26) uses its own fact grid
		if (upUsrPropMtd.get_Id() != 26)
		{
			if (!upUsrPropMtd.get_Editable())
			{
				// With a null handler the grid gets no delete wiring.
				// CreateUsrPropFactGridControls adds no delete column for read-only properties
				// anyway.
				oDeleteHandler = null;
			}
			else
			{
				oDeleteHandler = new DataGridCommandEventHandler(this,
						MethodInfo.GetMethodInfo(CAdminUser.class, "dgdFactGridMultMult_DeleteCommand", new Class[]
						{
							Object.class,
							DataGridCommandEventArgs.class
						}));
			}
			CreateUsrPropFactGridControls(ctlParentControl, upUsrPropMtd.get_Editable(), true,
					string.Concat(m_sUsrPropMultMultAddRowButtonPrefix, new Int32(upUsrPropMtd.get_Id())), new eventHandler(this,
							MethodInfo.GetMethodInfo(
									CAdminUser.class,
									"btnAddFactRowMultMult_Click",
									new Class[]
									{
										Object.class,
										EventArgs.class
									})),
					string.Concat(m_sUsrPropMultMultGridPrefix, new Int32(upUsrPropMtd.get_Id())),
					(DataGridCommandEventHandler)oDeleteHandler);
		}
		else
		{
			if (!upUsrPropMtd.get_Editable())
			{
				oDeleteHandler = null;
			}
			else
			{
				oDeleteHandler = new DataGridCommandEventHandler(this,
						MethodInfo.GetMethodInfo(CAdminUser.class, "dgdFactGridMultMult_DeleteCommand", new Class[]
						{
							Object.class,
							DataGridCommandEventArgs.class
						}));
			}
			CreateUsrPropFactGridControlsOrganization(ctlParentControl, upUsrPropMtd.get_Editable(), true,
					string.Concat(m_sUsrPropMultMultAddRowButtonPrefix, new Int32(upUsrPropMtd.get_Id())), new eventHandler(this,
							MethodInfo.GetMethodInfo(CAdminUser.class, "btnAddFactRowMultMult_Click", new Class[]
							{
								Object.class,
								EventArgs.class
							})), string.Concat(m_sUsrPropMultMultGridPrefix, new Int32(upUsrPropMtd.get_Id())),
					(DataGridCommandEventHandler)oDeleteHandler);
		}
	}

	public void CreateUsrPropSingMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, boolean bFillOptions)
	{
		// Editable properties get a combo, and read-only ones a label that
		// BindUsrPropSingMultControls fills. Ids carry no organization suffix. When filled here,
		// optional properties also get the placeholder item.
		DropDownList _ddlCombo = null;
		Label _lblLabel = null;
		if (upUsrPropMtd.get_Editable())
		{
			_ddlCombo = CreateUsrPropComboDropDownControls(ctlParentControl,
					string.Concat(m_sUsrPropSingMultComboPrefix, new Int32(upUsrPropMtd.get_Id())));
			if (bFillOptions && _ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(_ddlCombo, upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate(),
						!upUsrPropMtd.get_Required());
			}
		}
		else
		{
			_lblLabel = new Label();
			_lblLabel.set_ID(string.Concat(m_sUsrPropSingMultLabelPrefix, new Int32(upUsrPropMtd.get_Id())));
			ctlParentControl.get_Controls().Add(_lblLabel);
		}
	}

    /**
     * Adds one typed input as the data cell's first control; BindSimpleTypeValue and
     * UpdateSimpleTypeValue read it by index 0. Dates also get a label with the expected pattern
     * after the box. The "preset" attribute marks each text box's input kind. Unsupported types
     * throw COrganizationException, which stops OnInit.
     */
    public void CreateSimpleTypeValueControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd) {
        EDataType _eDataType = new EDataType();
        CheckBox _chbCheckBox = null;
        TextBox _txbControl = null;
        TextBox txbMultiline = null;
        TextBox txbInteger = null;
        TextBox txbDecimal = null;
        TextBox txbCurrency = null;
        TextBox txbDate = null;
        String prirovanDomain = "";
        Label _lblControl = null;
        String[] scriptParts = (String[]) null;

        // The data type comes from the metadata. A copy is taken through MemberwiseClone and
        // compared by its numeric value.
        _eDataType = (EDataType) upUsrPropMtd.get_SimpleTypeMetadata().get_Type().MemberwiseClone();
        if (_eDataType.value__ == EDataType.Boolean.value__) {
            _chbCheckBox = new CheckBox();
            _chbCheckBox.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(_chbCheckBox);
        } else if ((_eDataType.value__ == EDataType.VarChar.value__)
                || (_eDataType.value__ == EDataType.Char.value__)) {
            _txbControl = new TextBox();
            _txbControl.set_Width(Unit.Pixel(280));
            _txbControl.get_Style().Add("width", "280px");
            // Text lengths come from the metadata. Numeric boxes allow 50 characters and date
            // boxes 10.
            _txbControl.set_MaxLength(upUsrPropMtd.get_SimpleTypeMetadata().get_MaxLength());
            _txbControl.get_Attributes().set_Item("preset", "texto");
            _txbControl.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(_txbControl);
            // Only for the Domain property under Mixed authentication. The box gets the fixed id
            // ctl_Domain so that the generated script can address it by name.
            if (string.op_Equality_Boolean(upUsrPropMtd.get_UserPropertyName(), "Domain") &&
                    get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.Mixed.value__) {
                prirovanDomain = Objectpeer.ToString(
                        get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("PrirovanDomain"));
                _txbControl.set_ID("ctl_Domain");
                scriptParts = new String[7];
                // The script compares the Domain text box to the configured PrirovanDomain option on
                // every change and once at load. It shows tblUserAuthentication only while they
                // match, so the table must exist in the page under that id.
                scriptParts[0] = "<script languaje=\"javascript\">\r\n\tfunction onDomainChange(){\r\n\t\tif (document.all.";
                scriptParts[1] = _txbControl.get_ID();
                scriptParts[2] = ".value == '";
                scriptParts[3] = prirovanDomain;
                scriptParts[4] = "'){\r\n\t\t\tdocument.all.tblUserAuthentication.style.visibility = 'visible';\r\n\t\t} else {\r\n\t\t\tdocument.all.tblUserAuthentication.style.visibility = 'hidden';\r\n\t\t}\r\n\t}\r\n\tdocument.all.";
                scriptParts[5] = _txbControl.get_ID();
                scriptParts[6] = ".onchange = onDomainChange;\r\n\tonDomainChange();</script>";
                // Kept in mixedAuthenticationJS and written by Render after the page markup. The
                // domain box and tblUserAuthentication therefore exist when the script runs.
                mixedAuthenticationJS = string.Concat(scriptParts);
            }
        } else if ((_eDataType.value__ == EDataType.Text.value__)
                || (_eDataType.value__ == EDataType.NText.value__)) {
            txbMultiline = new TextBox();
            txbMultiline.set_Width(Unit.Pixel(280));
            txbMultiline.get_Style().Add("width", "280px");
            txbMultiline.set_MaxLength(upUsrPropMtd.get_SimpleTypeMetadata().get_MaxLength());
            txbMultiline.set_TextMode(TextBoxMode.MultiLine);
            txbMultiline.get_Attributes().set_Item("preset", "atexto");
            txbMultiline.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbMultiline);
        } else if ((_eDataType.value__ == EDataType.Int.value__)
                || (_eDataType.value__ == EDataType.BigInt.value__)
                || (_eDataType.value__ == EDataType.SmallInt.value__)
                || (_eDataType.value__ == EDataType.TinyInt.value__)) {
            txbInteger = new TextBox();
            txbInteger.set_Width(Unit.Pixel(280));
            txbInteger.get_Style().Add("width", "280px");
            txbInteger.set_MaxLength(50);
            txbInteger.get_Attributes().set_Item("preset", "number");
            txbInteger.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbInteger);
        } else if ((_eDataType.value__ == EDataType.Decimal.value__)
                || (_eDataType.value__ == EDataType.Float.value__)
                || (_eDataType.value__ == EDataType.Numeric.value__)
                || (_eDataType.value__ == EDataType.Real.value__)) {
            txbDecimal = new TextBox();
            txbDecimal.set_Width(Unit.Pixel(280));
            txbDecimal.get_Style().Add("width", "280px");
            txbDecimal.set_MaxLength(50);
            txbDecimal.get_Attributes().set_Item("preset", "number");
            txbDecimal.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbDecimal);
        } else if (_eDataType.value__ == EDataType.Money.value__) {
            txbCurrency = new TextBox();
            txbCurrency.set_Width(Unit.Pixel(280));
            txbCurrency.get_Style().Add("width", "280px");
            txbCurrency.set_MaxLength(50);
            txbCurrency.get_Attributes().set_Item("preset", "currency");
            txbCurrency.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbCurrency);
        } else if ((_eDataType.value__ == EDataType.DateTime.value__)
                || (_eDataType.value__ == EDataType.SmallDateTime.value__)) {
            txbDate = new TextBox();
            txbDate.set_Width(Unit.Pixel(280));
            txbDate.get_Style().Add("width", "280px");
            // Ten characters fits a short date with a four-digit year and two-digit day and month.
            txbDate.set_MaxLength(10);
            txbDate.get_Attributes().set_Item("preset", "shortdate");
            txbDate.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbDate);
            _lblControl = new Label();
            // Shows the culture's short date pattern in parentheses, for example "   (M/d/yyyy)".
            // UpdateSimpleTypeValue parses the text with the same culture.
            _lblControl.set_Text(string.Concat(
                    string.Concat("   (", super.get_CurrentUICulture().get_DateTimeFormat().get_ShortDatePattern()),
                    ")"));
            ctlParentControl.get_Controls().Add(_lblControl);
        } else {
            // The message names the unsupported EDataType member and the property's attribute
            // name.
            throw new COrganizationException(string.Format(
                    CResources.GetResourceString("CAdminUser_UserPropNotSupported",
                            "User Property datatype ({0}) not supported. Attribute {1}."),
                    system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")),
                            new EDataType(_eDataType.value__)),
                    upUsrPropMtd.get_SimpleTypeMetadata().get_Name()));
        }
    }

    /**
     * Create Single Multiple User Property Controls
     *
     * @param ctlParentControl
     * @param upUsrPropMtd
     */
    public void CreateUsrPropSingMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd) {
        // Editable properties get a readonly name box, a hidden id, a get button and a clear
        // button, with ids from the property id only. Read-only properties get a label that the
        // binder fills with the display name.
        Label _lblLabel = null;

        if (upUsrPropMtd.get_Editable()) {
            CreateUsrPropUserSelectControls(ctlParentControl, upUsrPropMtd.get_Id(), string.Concat(
                    m_sUsrPropSingMultUserTextBoxNamePrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropSingMultUserIdHiddenPrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropSingMultUserGetButtonPrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropSingMultUserClearButtonPrefix, new Int32(upUsrPropMtd.get_Id())), true);
        } else {
            _lblLabel = new Label();
            _lblLabel.set_ID(string.Concat(m_sUsrPropSingMultUserLabelPrefix, new Int32(upUsrPropMtd.get_Id())));
            ctlParentControl.get_Controls().Add(_lblLabel);
        }
    }

    /**
     * Create Multiple Multiple User Property Controls
     *
     * @param ctlParentControl
     * @param upUsrPropMtd
     */
    public void CreateUsrPropMultMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd) {
        // Same user picker without a clear button, plus an add button and a grid.
        // btnAddFactRowMultMultUser_Click adds the id that the picker leaves in the hidden field.
        Object ehDeleteHandler = null;

        if (upUsrPropMtd.get_Editable()) {
            CreateUsrPropUserSelectControls(ctlParentControl, upUsrPropMtd.get_Id(), string.Concat(
                    m_sUsrPropMultMultUserTextBoxNamePrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropMultMultUserIdHiddenPrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropMultMultUserGetButtonPrefix, new Int32(upUsrPropMtd.get_Id())), (String) null, false);
            ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
        }

        //Assign delete column
        if (!upUsrPropMtd.get_Editable()) {
            ehDeleteHandler = null;
        } else {
            ehDeleteHandler = new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "dgdFactGridMultMultUser_DeleteCommand", new Class[]{Object.class, DataGridCommandEventArgs.class}));
        }

        CreateUsrPropFactGridControls(ctlParentControl, upUsrPropMtd.get_Editable(), true,
                string.Concat(m_sUsrPropMultMultUserAddRowButtonPrefix, new Int32(upUsrPropMtd.get_Id())),
                new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "btnAddFactRowMultMultUser_Click",
                        new Class[]{Object.class, EventArgs.class})),
                string.Concat(m_sUsrPropMultMultUserGridPrefix, new Int32(upUsrPropMtd.get_Id())),
                (DataGridCommandEventHandler) ehDeleteHandler);
    }

    /**
     * Create Single Multiple Hierarchical User Property Controls
     *
     * @param ctlParentControl
     * @param upUsrPropMtd
     * @param bFillOptions
     * @param idOrganization
     */
    public void CreateUsrPropSingMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd,
                                                  boolean bFillOptions, int idOrganization) {
        // Ids carry the organization suffix. Editable with at most m_iMaxItemsToShowTree values,
        // the property gets a tree drop-down. Longer lists get a hidden id, a label and a button
        // opening SearchInTree.aspx, which writes the chosen id and name back into those two
        // controls. Read-only properties get only the label.
        String sOrgSuffix = null;
        String sId = "";
        CTreeDropDown _tvdTreeDrop = null;
        HtmlInputHidden _hdnId = null;
        Label _lblLabel = null;
        Label lblNoTree = null;
        CHtmlInputButton _btnSearch = null;

        //Id suffix for organization
        if (idOrganization <= 0) {
            sOrgSuffix = "";
        } else {
            sOrgSuffix = string.Concat("_", new Int32(idOrganization));
        }

        sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sOrgSuffix);

        if (upUsrPropMtd.get_Editable()) {
            // With the default limit of 1000, 1000 values give a tree while 1001 values use the
            // search popup.
            if (upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree) {
                _tvdTreeDrop = CreateUsrPropTreeDropDownControls(ctlParentControl, string.Concat(
                        m_sUsrPropSingMultHierTreeDropPrefix, sId), string.Concat(
                        m_sUsrPropSingMultHierSearchButtonPrefix, sId), upUsrPropMtd.get_Id(),
                        upUsrPropMtd.get_IsSingleMultipleRelation());

                if (bFillOptions && _tvdTreeDrop.get_Count() == 0) {
                    FillUsrPropTreeDropDownControls(_tvdTreeDrop,
                            upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate(), null);
                }
            } else {
                //Not displayed as a tree: hidden id, label and a search button that fills them
                _hdnId = new HtmlInputHidden();
                _hdnId.set_ID(string.Concat(m_sUsrPropSingMultHierIdHiddenPrefix, sId));
                ctlParentControl.get_Controls().Add(_hdnId);
                ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
                _lblLabel = new Label();
                _lblLabel.set_ID(string.Concat(m_sUsrPropSingMultHierLabelPrefix, sId));
                ctlParentControl.get_Controls().Add(_lblLabel);
                ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
                _btnSearch = new CHtmlInputButton();
                _btnSearch.set_ID(string.Concat(m_sUsrPropSingMultHierSearchButtonPrefix, sId));

                _btnSearch.set_Value("Search");
                // The popup receives the property id and the ids of the hidden field and the
                // label. PropertyTreeSearch_SelectedIndexChanged fills them through window.opener.
                _btnSearch.get_Attributes().set_Item("onclick", string.Format(
                        "openWindow('SearchInTree.aspx?UserProperty={0}&IdControl={1}&DisplayControl={2}', 650, 400, 'yes', 'no', 'no');",
                        new Int32(upUsrPropMtd.get_Id()), string.Concat(m_sUsrPropSingMultHierIdHiddenPrefix,
                        sId), string.Concat(m_sUsrPropSingMultHierLabelPrefix,
                        sId)));
                ctlParentControl.get_Controls().Add(_btnSearch);
                ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
            }
        } else {
            lblNoTree = new Label();
            lblNoTree.set_ID(string.Concat(m_sUsrPropSingMultHierLabelPrefix, sId));
            ctlParentControl.get_Controls().Add(lblNoTree);
        }
    }

    /**
     * Create Multiple Multiple Hierarchical User Property Controls
     *
     * @param ctlParentControl
     * @param upUsrPropMtd
     * @param bFillOptions
     * @param idOrganization
     */
    public void CreateUsrPropMultMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd,
                                                  boolean bFillOptions, int idOrganization) {
        // Like the single-multi version, but selections become grid rows. With a tree, the visible
        // add button submits the tree selection. Without one, the add button is still built but
        // hidden by style. The popup writes the id into the hidden field and clicks that button,
        // which raises btnAddFactRowMultMultHierNotTree_Click.
        String sOrgSuffix = null;
        boolean _bShowTree = false;
        String sId = "";
        CTreeDropDown _tvdTreeDrop = null;
        HtmlInputHidden _hdnId = null;
        CHtmlInputButton _btnSearch = null;
        Object ehAddRowHandler = null;
        Object ehDeleteHandler = null;

        // Decided once so that the controls, the add button's visibility and the chosen add
        // handler all agree.
        _bShowTree = upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree;

        //Id suffix for organization
        if (idOrganization <= 0) {
            sOrgSuffix = "";
        } else {
            sOrgSuffix = string.Concat("_", new Int32(idOrganization));
        }

        sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sOrgSuffix);

        if (upUsrPropMtd.get_Editable()) {
            if (_bShowTree) {
                _tvdTreeDrop = CreateUsrPropTreeDropDownControls(ctlParentControl, string.Concat(
                        m_sUsrPropMultMultHierTreeDropPrefix, sId), string.Concat(
                        m_sUsrPropMultMultHierSearchButtonPrefix, sId), upUsrPropMtd.get_Id(),
                        upUsrPropMtd.get_IsSingleMultipleRelation());
                if (bFillOptions && _tvdTreeDrop.get_Count() == 0) {
                    FillUsrPropTreeDropDownControls(_tvdTreeDrop,
                            upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate(), null);
                }
            } else {
                //Not displayed as a tree: hidden id and a search button that
                //adds the values selected from the query results
                _hdnId = new HtmlInputHidden();
                _hdnId.set_ID(string.Concat(m_sUsrPropMultMultHierIdHiddenPrefix, sId));
                ctlParentControl.get_Controls().Add(_hdnId);
                ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));

                _btnSearch = new CHtmlInputButton();
                _btnSearch.set_ID(string.Concat(m_sUsrPropMultMultHierSearchButtonPrefix, sId));

                _btnSearch.set_Value("Search");
                _btnSearch.get_Attributes().set_Item("onclick", string.Format(
                        "openWindow('SearchInTree.aspx?UserProperty={0}&IdControl={1}&AddControl={2}', 650, 400, 'yes', 'no', 'no');",
                        new Int32(upUsrPropMtd.get_Id()), string.Concat(m_sUsrPropMultMultHierIdHiddenPrefix,
                        sId), string.Concat(m_sUsrPropMultMultHierAddRowButtonPrefix,
                        sId)));
                ctlParentControl.get_Controls().Add(_btnSearch);
                ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
            }
        }

        //Assign add row handler
        if (!_bShowTree) {
            // The not-tree handler reads the hidden field; the tree handler reads the tree
            // selection.
            ehAddRowHandler = new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "btnAddFactRowMultMultHierNotTree_Click", new Class[]{Object.class, EventArgs.class}));
        } else {
            ehAddRowHandler = new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "btnAddFactRowMultMultHier_Click", new Class[]{Object.class, EventArgs.class}));
        }

        //Assign delete column
        if (!upUsrPropMtd.get_Editable()) {
            ehDeleteHandler = null;
        } else {
            ehDeleteHandler = new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "dgdFactGridMultMultHier_DeleteCommand", new Class[]{Object.class, DataGridCommandEventArgs.class}));
        }

        CreateUsrPropFactGridControls(ctlParentControl, upUsrPropMtd.get_Editable(), _bShowTree,
                string.Concat(m_sUsrPropMultMultHierAddRowButtonPrefix, sId), (eventHandler) ehAddRowHandler,
                string.Concat(m_sUsrPropMultMultHierGridPrefix, sId), (DataGridCommandEventHandler) ehDeleteHandler);
    }

    /**
     * Create User Property Fact Grid Controls
     *
     * @param ctlParentControl
     * @param bEditable
     * @param bVisible
     * @param sAddRowButtonControlId
     * @param ehAddRowButtonClickHandler
     * @param sFactGridControlId
     * @param ehGridButtonDeleteHandler
     */
    public static void CreateUsrPropFactGridControls(Control ctlParentControl, boolean bEditable, boolean bVisible,
                                                     String sAddRowButtonControlId,
                                                     eventHandler ehAddRowButtonClickHandler,
                                                     String sFactGridControlId,
                                                     DataGridCommandEventHandler ehGridButtonDeleteHandler) {
        // Static builder shared by the multi-multi kinds. Editable: an add button, hidden by style
        // yet still present when bVisible is false so script can click it, then the grid with a
        // Delete button column. Read-only: the grid only, with no button and no delete column.
        String sVisibility = null;
        CButton _btnAddFactRow = null;
        DataGrid _dgdFactGrid = null;
        CButtonColumn _dgcDeleteColumn = null;
        if (bEditable) {
            //AddRow Button
            _btnAddFactRow = new CButton();
            _btnAddFactRow.set_ID(sAddRowButtonControlId);
            _btnAddFactRow.set_Text("AddFactRow");
            _btnAddFactRow.add_Click(ehAddRowButtonClickHandler);

            //Show/Hide add row button
            if (!bVisible) {
                sVisibility = "hidden";
            } else {
                sVisibility = "visible";
            }

            _btnAddFactRow.get_Style().Add("visibility", sVisibility);
            ctlParentControl.get_Controls().Add(_btnAddFactRow);
            ctlParentControl.get_Controls().Add(new LiteralControl("<BR>"));
        }

        //Fact Grid
        _dgdFactGrid = new DataGrid();
        _dgdFactGrid.set_ID(sFactGridControlId);
        _dgdFactGrid.set_ShowHeader(false);
        _dgdFactGrid.set_BorderColor(color.get_DarkGray());
        _dgdFactGrid.set_BorderWidth(Unit.Pixel(1));
        _dgdFactGrid.set_CssClass("gridline1");
        _dgdFactGrid.set_CellPadding(2);
        _dgdFactGrid.set_GridLines(GridLines.None);
        _dgdFactGrid.get_AlternatingItemStyle().set_CssClass("gridline2");
        _dgdFactGrid.get_HeaderStyle().get_Font().set_Bold(true);
        _dgdFactGrid.get_HeaderStyle().set_BackColor(color.get_Tan());
        _dgdFactGrid.get_FooterStyle().set_BackColor(color.get_Tan());
        _dgdFactGrid.get_PagerStyle().set_HorizontalAlign(HorizontalAlign.Center);
        _dgdFactGrid.get_PagerStyle().set_ForeColor(color.get_DarkSlateBlue());
        _dgdFactGrid.get_PagerStyle().set_BackColor(color.get_PaleGoldenrod());
        ctlParentControl.get_Controls().Add(_dgdFactGrid);
        ctlParentControl.get_Controls().Add(new LiteralControl("<BR>"));

        if (!bEditable) {
            return;
        }

        //The delete column is created
        _dgcDeleteColumn = new CButtonColumn();
        _dgcDeleteColumn.set_Text("Delete");
        _dgcDeleteColumn.set_CommandName("Delete");
        // The delete handlers read the entity id from cell 1 of the clicked row, the first data
        // column after this button column.
        _dgdFactGrid.get_Columns().Add(_dgcDeleteColumn);
        _dgdFactGrid.add_DeleteCommand(ehGridButtonDeleteHandler);
    }
 // Administration of users.
 // <p>
 // Module: Designer/UI Class: CAdminUser
	
	/**
	 * Creates the usr prop fact grid controls organization.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param bEditable the b editable
	 * @param bVisible the b visible
	 * @param sAddRowButtonControlId the s add row button control id
	 * @param ehAddRowButtonClickHandler the eh add row button click handler
	 * @param sFactGridControlId the s fact grid control id
	 * @param ehGridButtonDeleteHandler the eh grid button delete handler
	 */
	public static void CreateUsrPropFactGridControlsOrganization(Control ctlParentControl, boolean  bEditable, boolean  bVisible, String sAddRowButtonControlId, eventHandler  ehAddRowButtonClickHandler, String sFactGridControlId, DataGridCommandEventHandler  ehGridButtonDeleteHandler)
	{				
		// Organization version of the builder. It adds only the add button, and nothing for
		// read-only properties. No grid is created, so BindUsrPropMultMultControlsOrganization
		// only fills the combo.
		CButton btnAddFactRow = null; //Boton para agregar filas
		String sVisibility;


		if (!bEditable)
		{
			return;
		}

		//Se adiciona el boton para agregar filas
		btnAddFactRow = new CButton();
		btnAddFactRow.set_ID(sAddRowButtonControlId);
		btnAddFactRow.set_Text("AddFactRow");
		btnAddFactRow.add_Click(ehAddRowButtonClickHandler);
		if (! bVisible)
		{
			sVisibility = "hidden";
		}
		else
		{
			sVisibility = "visible";
		}
		btnAddFactRow.get_Style().Add("visibility", sVisibility);
		ctlParentControl.get_Controls().Add(btnAddFactRow);
		ctlParentControl.get_Controls().Add(new LiteralControl("<BR>"));
	}
	
	/**
	 * Creates the usr prop user select controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param iUsrPropId the i usr prop id
	 * @param sNameInputControlId the s name input control id
	 * @param sIdHiddenControlId the s id hidden control id
	 * @param sGetButtonControlId the s get button control id
	 * @param sClearButtonControlId the s clear button control id
	 * @param bIncludeClearButton the b include clear button
	 */
	public static void CreateUsrPropUserSelectControls(Control ctlParentControl, int iUsrPropId, String sNameInputControlId, String sIdHiddenControlId, String sGetButtonControlId, String sClearButtonControlId, boolean  bIncludeClearButton)
	{
		// The name box is readonly in the browser, so a value arrives only through the popup. The
		// get button opens GetUser.aspx with UserAdminAction=3 and the property id. That page's
		// select handler writes the id and name into the single-multi picker fields of that
		// property. The clear button empties both fields on the client.
		HtmlInputText txbName = null;
		HtmlInputHidden hdnId = null;
		CButton btnGet = null;
		CButton btnClear = null;

		txbName = new HtmlInputText();
		txbName.set_ID(sNameInputControlId);
		txbName.set_Size(40);
		txbName.get_Style().Add("float", "left");
		txbName.get_Attributes().set_Item("readonly", "readonly");
		ctlParentControl.get_Controls().Add(txbName);
		ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));

		hdnId = new HtmlInputHidden();
		hdnId.set_ID(sIdHiddenControlId);
		hdnId.get_Style().Add("float", "left");
		ctlParentControl.get_Controls().Add(hdnId);
		ctlParentControl.get_Controls().Add(new LiteralControl("<span style=\'float:left\'>&nbsp;</span> \n"));

		btnGet = new CButton(true);
		btnGet.set_ID(sGetButtonControlId);
		btnGet.set_Text("GetUser");
		// The trailing "return false;" stops the button from posting the form after it opens the
		// dialog.
		btnGet.get_Attributes().set_Item("onclick", string.Format("ShowBAWindowModal(\'PriroVan\',650,400,\'GetUser.aspx?UserAdminAction=3&UserProperty={0}\', null);return false;", new system.Int32(iUsrPropId)));
		ctlParentControl.get_Controls().Add(btnGet);
		btnGet.get_Style().Add("float", "left");
		
		if (!bIncludeClearButton)
		{
			return;
		}

		btnClear = new CButton();
		btnClear.get_Attributes().Add("class", "sbttn");
		btnClear.set_ID(sClearButtonControlId);
		btnClear.set_Text("ClearUser");
		btnClear.get_Attributes().set_Item("onclick", string.Format("document.forms[0].{0}.value=\'\';document.forms[0].{1}.value=\'\';", sNameInputControlId, sIdHiddenControlId));
		btnClear.get_Style().Add("float", "left");
		ctlParentControl.get_Controls().Add(btnClear);
	}

	/**
	 * Creates the usr prop tree drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param sTreeControlId the s tree control id
	 * @param sSearchButtonControlId the s search button control id
	 * @param iUsrPropId the i usr prop id
	 * @param bIsSingleMultipleRelation the b is single multiple relation
	 * @return the c tree drop down
	 */
	public static CTreeDropDown CreateUsrPropTreeDropDownControls(Control ctlParentControl, String sTreeControlId, String sSearchButtonControlId, int iUsrPropId, boolean  bIsSingleMultipleRelation)
	{
		CTreeDropDown tvdTreeDrop = null; // Componente que permite la seleccion de un valor en arbol

		// Adds a 300-pixel tree drop-down without postback on change; its selection is read when
		// the form posts. It starts empty and is filled later by FillUsrPropTreeDropDownControls.
		tvdTreeDrop = new CTreeDropDown();
		tvdTreeDrop.set_ID(sTreeControlId);
		tvdTreeDrop.set_TextWidth(300);
		tvdTreeDrop.set_UseLayer(false);
	    tvdTreeDrop.set_AutoPostBack(false);
		tvdTreeDrop.get_Style().Add("width", "300px");
		ctlParentControl.get_Controls().Add(tvdTreeDrop);

		return tvdTreeDrop;
	}

	/**
	 * Creates the usr prop combo drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param sComboControlId the s combo control id
	 * @return the drop down list
	 */
	public static DropDownList CreateUsrPropComboDropDownControls(Control ctlParentControl, String sComboControlId)
	{
		DropDownList ddlCombo = null; // Campo de tipo combo


		// Adds a 250-pixel combo without items; the fill methods add them later.
		ddlCombo = new DropDownList();
		ddlCombo.set_ID(sComboControlId);
		ddlCombo.set_Width(Unit.Pixel(250));
		ddlCombo.get_Style().Add("width", "250px");
		ctlParentControl.get_Controls().Add(ddlCombo);

		return ddlCombo;
	}

	/**
	 * Fill usr prop combo drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ddlCombo the ddl combo
	 * @param oValuesToRelate the o values to relate
	 * @param bAddNoSelectionItem the b add no selection item
	 */
	public void FillUsrPropComboDropDownControls(DropDownList ddlCombo, CEntityInstancesTO oValuesToRelate, boolean  bAddNoSelectionItem)
	{
		// Binds the values table, localized for known system entities: the display attribute is
		// the text and the surrogate key the value. When asked, the placeholder is inserted at
		// index 0, so it is the default selection.
		ListItem litNoSelectionItem;

		ddlCombo.set_DataSource(GetDataTableDependTypeData(oValuesToRelate));
		ddlCombo.set_DataTextField(oValuesToRelate.get_DisplayAttrib());
		ddlCombo.set_DataValueField(oValuesToRelate.get_SurrogateKey());
		ddlCombo.DataBind();

		if (!bAddNoSelectionItem)
		{
			return;
		}

		litNoSelectionItem = new ListItem(m_sNoSelectionText, m_sNoSelectionValue);
		ddlCombo.get_Items().Insert(0,litNoSelectionItem);
	}

	/**
	 * Fill usr prop tree drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param tvdTreeDrop the tvd tree drop
	 * @param oValuesToRelate the o values to relate
	 * @param oInitialSelectedValue the o initial selected value
	 */
	public void FillUsrPropTreeDropDownControls(CTreeDropDown tvdTreeDrop, CEntityInstancesTO oValuesToRelate, Object oInitialSelectedValue)
	{		
		// Builds the values table, tags root nodes with their organization name when the table has
		// an idOrg column, localizes it, then binds it with key, text and parent columns. The
		// initial selection is passed as text when it is not null.
		DataTable dtData = null;

		//Agrega el nombre de la organizacion a los nodos raiz del arbol
		dtData = BuildDataTableFromValues(oValuesToRelate);
		// The "idOrg" column exists only when BuildDataTableFromValues found a positive
		// organization id on the first value. Only root nodes, those with a null parent, get the
		// organization name, e.g. "Sales&nbsp;&nbsp;(Acme)".
		if (dtData.get_Columns().Contains("idOrg"))
		{
			DataRow drData;
			for (IEnumerator enumRows = dtData.get_Rows().GetEnumerator(); enumRows.MoveNext_IEnumerator();)
			{				
				drData = (DataRow)enumRows.get_Current_IEnumerator();
				// Looks up the row's organization on every row, roots or not; only rows without a
				// parent get the name appended.
				COrganization org = get_oOrganizationManager().getOrganization_IOrganizationManager(Convert.ToInt32(drData.get_Item("idOrg")));
				if ((PriroVan.UI.WFBase.CSite.IsNull(drData.get_Item(oValuesToRelate.get_IdParentAttribute()))))
				{
					drData.set_Item(oValuesToRelate.get_DisplayAttrib(), string.Format("{1}&nbsp;&nbsp;({0})", org.get_Name(), Objectpeer.ToString(drData.get_Item(oValuesToRelate.get_DisplayAttrib()))));
				}				
			}				
		}
		
		// Always goes through LocalizeDataTable. That maps the surrogate key to a metadata type
		// and throws IllegalArgumentException for keys other than area, role, skill, location and
		// position.
		tvdTreeDrop.set_DataSource(LocalizeDataTable(dtData, oValuesToRelate));		
		tvdTreeDrop.set_ValueField(oValuesToRelate.get_SurrogateKey());
		tvdTreeDrop.set_TextField(oValuesToRelate.get_DisplayAttrib());
		tvdTreeDrop.set_ParentField(oValuesToRelate.get_IdParentAttribute());
		tvdTreeDrop.set_ParentNullValue("NULL");
		if (!CUtil.isNull(oInitialSelectedValue))
		{
			tvdTreeDrop.set_InitialSelectedValue(Objectpeer.ToString(oInitialSelectedValue));
		}

		tvdTreeDrop.DataBind();
	}

	/**
	 * Builds the data table from values.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param oValues the o values
	 * @return the data table
	 */
	public DataTable BuildDataTableFromValues(CEntityInstancesTO oValues)
	{
		// Builds a "VALUES" table whose column names are the entity's attribute names, which the
		// fill methods use as text, value and parent fields. Columns: the key, typed like the
		// first value's id (Int32 when there are none); the display string; a parent column when a
		// parent attribute exists; and an Int32 idOrg column when the first value has a positive
		// organization id. Null ids, parents and organizations become DBNull.
		Object keyValue;
		Object parentValue;
		Object orgValue;		
		Type tKeyType = null;

		DataTable dtResp = null; // Return part, datatable

		DataColumn dcId = null; // Column of IdValue
		DataColumn dcName = null; // Column of Display Name
		DataColumn dcParent = null; // Column of Id Parent
		DataColumn dcOrganization = null; //Column of Id organization

		CEntityInstanceValueNameTO oValue; 
		DataRow drRow;

		CEntityInstanceValueNameTO[] aValues;
		int iValue;


		if (oValues.get_AllValues().length > 0)
		{
			// The key type comes from the first value only, so all values are expected to share
			// it.
			tKeyType = Objectpeer.GetType(oValues.get_AllValues()[0].get_IdValue());
		}
		else
		{
			tKeyType = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"));  // Por defecto
		}

		// Inicializa valores
		dtResp = new DataTable();
		dtResp.set_TableName("VALUES");

		dcId = new DataColumn(oValues.get_SurrogateKey(), tKeyType);
		dcName = new DataColumn(oValues.get_DisplayAttrib(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));

		dcParent = null;

		dtResp.get_Columns().Add(dcId);
		dtResp.get_Columns().Add(dcName);
		if( oValues.get_IdParentAttribute() != null )
		{
			dcParent = new DataColumn(oValues.get_IdParentAttribute(), tKeyType);
			dtResp.get_Columns().Add(dcParent);
		}

		dcOrganization = null;
		// Whether idOrg exists depends only on the first value. If the first value has
		// organization 3, every row gets the column; if the first has none, it is left out even
		// when later values have one.
		if ((oValues.get_AllValues() != null) && (oValues.get_AllValues().length>0) && (oValues.get_AllValues()[0].get_IdOrganization() != null) && (	Convert.ToInt32(Objectpeer.ToString(oValues.get_AllValues()[0].get_IdOrganization())) > 0))
		{
			dcOrganization = new DataColumn("idOrg", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
			dtResp.get_Columns().Add(dcOrganization);
		}

		aValues = oValues.get_AllValues();
		for (iValue = 0; iValue < aValues.length; iValue++)
		{
			oValue = aValues[iValue];
			drRow = dtResp.NewRow();
			if (oValue.get_IdValue() == null)
			{
				keyValue = DBNull.Value;
			}
			else
			{
				keyValue = oValue.get_IdValue();
			}
			
			drRow.set_Item(dcId, keyValue);
			drRow.set_Item(dcName, oValue.get_DisplayName());
			if (dcParent != null)
			{
				if (oValue.get_IdParentValue() == null)
				{
					parentValue = DBNull.Value;
				}
				else
				{
					parentValue = oValue.get_IdParentValue();
				}
				
				drRow.set_Item(dcParent, parentValue);
			}

			if( dcOrganization != null )
        	{
				// Missing organizations, and those whose text is empty, are stored as DBNull.
				if ((oValue.get_IdOrganization() != null) && (string.get_Length(Objectpeer.ToString(oValue.get_IdOrganization()))) > 0)
        		{
        			orgValue = oValue.get_IdOrganization();
        		}
    			else
        		{
        			orgValue = DBNull.Value;
        		}
    			drRow.set_Item(dcOrganization, orgValue);
        	}
			
			dtResp.get_Rows().Add(drRow);
		}

		// Acepta los cambios antes de devolver la tabla
		dtResp.AcceptChanges();

		return dtResp;
	}


	/**
	 * Fills the controls of the table "tblUserProperties" with the values of
	 * the user properties.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param bIncludeMultMultRels the b include mult mult rels
	 */
	public void BindUserProperties(boolean  bIncludeMultMultRels)
	{
		// Walks the rows of tblUserProperties, not the metadata, so only properties that got a row
		// are bound. Single-cell rows (organization headers and separators) and cells without an
		// id are skipped. The cell id gives the property and organization ids, and hidden
		// properties are skipped.
		CUserPropertiesTO oUsrProps;
		TableRow trwRow;
		TableCell tclDataCell;
		String[] sIdParts;
		CUserPropertyMetadataTO oPropMtd;
		int idOrganization;		
		CUserPropertyValueTO oPropVal;


		oUsrProps = get_UserPropertiesTO();
				
		for (IEnumerator enumRows = tblUserProperties.get_Rows().GetEnumerator(); enumRows.MoveNext_IEnumerator();)
		{
			trwRow = (TableRow)enumRows.get_Current_IEnumerator();

			// Se ignoran las filas especiales que tienen un solo TD
		    if( trwRow.get_Cells().get_Count() == 1 )
		    {
		        continue;
		    }

			tclDataCell = trwRow.get_Cells().get_Item(1);
			
			if ((tclDataCell.get_ID() == null) || (string.get_Length(tclDataCell.get_ID()) <= 0))
			{
				continue;
			}

			// El Id de la celda trae el Id de la propiedad y, opcionalmente, el de la organizacion
			sIdParts = string.Split(tclDataCell.get_ID(), new char[]{'_'});
			// "tclDataCell_31_5" splits into ["tclDataCell","31","5"], giving property 31 and
			// organization 5; "tclDataCell_31" gives organization -1.
			oPropMtd = oUsrProps.get_Metadata().GetPropertyById(Convert.ToInt32(sIdParts[1]));
			if (sIdParts.length != 3)
			{
				idOrganization = -1; //SIN ORGANIZACION
			}
			else
			{
				idOrganization = Convert.ToInt32(sIdParts[2]);
			}
			
			Debug.Assert(oPropMtd != null);

			oPropVal = oUsrProps.get_Values().GetValueById(oPropMtd.get_Id());
			Debug.Assert(oPropVal != null);

			//Si no esta visible en forma, salir.
			if (!oPropMtd.get_Visible())
			{
				// Hidden properties have no row from CreateUsrPropControls; the check also covers
				// rows added by other code.
				continue;
			}			
		
			BindUserPropertyData(tclDataCell, oPropMtd, oPropVal, bIncludeMultMultRels, idOrganization);
		}
	}

	/**
	 * Enters the user property value in the linked property.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 * @param bIncludeMultMultRels the b include mult mult rels
	 * @param idOrganization the id organization
	 */
	public void BindUserPropertyData(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, boolean  bIncludeMultMultRels, int idOrganization)
	{
		// Mirrors the dispatch in CreateUsrPropDataControls. Multi-multi properties are bound only
		// when bIncludeMultMultRels is set, matching the label-only cells for new users. Property
		// 26 is tested after the user and hierarchical kinds, so it is reached only as a plain
		// multi-multi relation.
		if (upUsrPropMtd.get_IsMultipleMultipleRelation())
		{			
			if (bIncludeMultMultRels)
			{
				if (upUsrPropMtd.get_MultMultMetadata().get_IsRelationWithUser())
				{	
					BindUsrPropMultMultUserControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
				else if (upUsrPropMtd.get_MultMultMetadata().get_IsParentChildentity())
				{	
					BindUsrPropMultMultHierControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
				else if (upUsrPropMtd.get_Id() == 26) //Entidad Organization
				{
					BindUsrPropMultMultControlsOrganization(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
				else
				{
					BindUsrPropMultMultControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
			}
		}
		else if (upUsrPropMtd.get_IsSingleMultipleRelation())
		{
			if (upUsrPropMtd.get_SingMultMetadata().get_IsRelationWithUser())
			{
				BindUsrPropSingMultUserControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
			}
			else if (upUsrPropMtd.get_SingMultMetadata().get_IsParentChildentity())
			{
				BindUsrPropSingMultHierControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
			}
			else
			{
				BindUsrPropSingMultControls(ctlParentControl, upUsrPropMtd, upUsrPropVal);
			}
		}
		else
		{
			BindSimpleTypeValue(ctlParentControl, upUsrPropMtd, upUsrPropVal);
		}
	}

	/**
	 * Enlazado del mult mult
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 * @param idOrganization the id organization
	 */
	public void BindUsrPropMultMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		// Finds the combo and grid by prefix, property id and organization suffix, fills an empty
		// combo, then rebinds the grid from the current multi-multi values. The add and delete
		// handlers also call it through the delegate, passing the values the facade returned. A
		// missing grid ends the method.
		DropDownList ddlCombo;
		DataGrid dgdFactGrid;
		String sId;
		String sOrgSuffix; //Sufijo con el Id de la organización
		
		if (idOrganization <= 0)
		{
			sOrgSuffix = ""; //SIN ORGANIZACION
		}
		else
		{
			sOrgSuffix = string.Concat("_", new Int32(idOrganization));
		}
		
		sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sOrgSuffix);

		if (upUsrPropMtd.get_Editable())
		{
			ddlCombo = (DropDownList)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultComboPrefix, sId));
			if (ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(ddlCombo, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate(), false);
			}
		}

		dgdFactGrid = (DataGrid)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultGridPrefix, sId));
		if (dgdFactGrid == null)
		{
			return;
		}

		dgdFactGrid.set_DataSource(GetDataTableDependTypeData(upUsrPropVal.get_MultMultValue()));
		dgdFactGrid.DataBind();
	}
	
	/**
	 * Bind usr prop mult mult controls organization.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 * @param idOrganization the id organization
	 */
	public void BindUsrPropMultMultControlsOrganization(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		// Organization version: no grid exists, so only an empty combo of an editable property is
		// filled.
		DropDownList ddlCombo;
		String sId;
		String sOrgSuffix; //Sufijo con el Id de la organización

		if (idOrganization <= 0)
		{
			sOrgSuffix = ""; //SIN ORGANIZACION
		}
		else
		{
			sOrgSuffix = string.Concat("_", new Int32(idOrganization));
		}
		
		sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sOrgSuffix);

		if (!upUsrPropMtd.get_Editable())
		{
			return;
		}

		ddlCombo = (DropDownList)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultComboPrefix, sId));
		if (ddlCombo.get_Items().get_Count() != 0)
		{
			return;
		}

		FillUsrPropComboDropDownControls(ddlCombo, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate(), false);
	}
	
	/**
	 * Bind usr prop sing mult controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 */
	public void BindUsrPropSingMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		// Ids have no organization suffix. Editable: fill the combo when empty, then select the
		// stored value. A stored id missing from the list is appended with its display name and
		// selected, so a disabled value still shows. Without a stored value, a required property
		// selects the first item and an optional one the placeholder. Read-only: the label shows
		// the display name.
		DropDownList ddlCombo;
		Object oAtrVal;
		ListItem liSelected;
		Label lblLabel;


		if (upUsrPropMtd.get_Editable())
		{
			ddlCombo = (DropDownList)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultComboPrefix, new system.Int32(upUsrPropMtd.get_Id())));
			if (ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(ddlCombo, upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate(), ! upUsrPropMtd.get_Required());
			}
			oAtrVal = upUsrPropVal.get_SingMultValue().get_IdValue();

			if (! CUtil.isNull(oAtrVal))
			{
				liSelected = ddlCombo.get_Items().FindByValue(Objectpeer.ToString(oAtrVal));
				if (liSelected != null)
		        {
					liSelected.set_Selected(true);
		        }
		        else
				{
					// El valor ya no esta en la lista (desactivado): se agrega para mostrarlo
					Debug.Assert(upUsrPropVal.get_SingMultValue().get_Disabled());

					// The appended item exists only in this combo; it makes the current value
					// visible without offering it to other users.
					liSelected = new ListItem(upUsrPropVal.get_SingMultValue().get_DisplayName(), Objectpeer.ToString(oAtrVal));
					ddlCombo.get_Items().Add(liSelected);
					liSelected.set_Selected(true);
				}
			}
			else
		    {
		    	if (upUsrPropMtd.get_Required())
		        {
		            if (ddlCombo.get_Items().get_Count() > 0)
		            {
		                ddlCombo.get_Items().get_Item(0).set_Selected(true);
		            }

		        }
		        else
				{
		        	// The placeholder exists only when the combo was filled with
		        	// bAddNoSelectionItem true, which is the optional case handled in this branch.
		        	ddlCombo.get_Items().FindByValue(m_sNoSelectionValue).set_Selected(true);
		        }
		    }
		}
		else 
		{
			lblLabel = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultLabelPrefix,new system.Int32(upUsrPropMtd.get_Id())));
			lblLabel.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
		}
	}
/// <summary>
/// Web ui object
/// </summary>

	/// <summary>
	/// Load the controls of simple type properties
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value.</param>
	/// <param name = "ctlParentControl">Control that have internal controls.</param>
	public void BindSimpleTypeValue(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal)
	{
	  // Writes the stored value into the cell's first control, choosing the case by the data type
	  // of the value, not of the metadata. Null values give an unchecked box or empty text.
	  // Numbers in the two floating-point groups use invariant formatting, and dates the current
	  // culture's short date pattern. Codes outside the cases throw COrganizationException.
	  boolean bChecked  =  false;
	  String sValue  =  null;
	  String sValue2  =  null;
	  String sValue3  =  null;
	  String sValue4  =  null;
	  String sValue5  =  null;
	  String sValue6  =  null;
	  EDataType iDataType  =  new EDataType();
	  Object oValue  =  null;
	  CheckBox chbCheckBox  =  null;
	  TextBox txbControl  =  null;
	  TextBox txtTmp  =  null;
	  TextBox txtTmp2  =  null;
	  TextBox txtTmp3  =  null;
	  TextBox txtTmp4  =  null;
	  TextBox txtTmp5  =  null;
	  double dValue  =  0;
	  double dValue2  =  0;
	  DateTime dtValue  =  new DateTime();
	
	  iDataType = (EDataType)upUsrPropVal.get_SimpleTypeValue().get_DataType().MemberwiseClone();
	  oValue = upUsrPropVal.get_SimpleTypeValue().get_Value();
	  // Cases are the numeric codes of EDataType
	  switch ((int)iDataType.value__)
	  {
		// The only case that reads a checkbox; the stored value goes through Convert.ToBoolean.
		case 5:
		{
			chbCheckBox = (CheckBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			  bChecked = Convert.ToBoolean(oValue);
			else
			  bChecked = false;
			chbCheckBox.set_Checked(bChecked);
			break;
		}
	    case 15:
		case 14:
		{
		    txbControl = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			  sValue = Objectpeer.ToString(oValue);
			else
			  sValue = "";
			txbControl.set_Text(sValue);
			break;
		}
	    case 16:
		case 23:
		{
			txtTmp = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			  sValue2 = Objectpeer.ToString(oValue);
			else
			  sValue2 = "";
			txtTmp.set_Text(sValue2);
			break;
		}
	    case 2:
		case 1:
		case 3:
		case 4:
		{
			txtTmp2 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			  sValue3 = Objectpeer.ToString(oValue);
			else
			  sValue3 = "";
			txtTmp2.set_Text(sValue3);
			break;
		}
	    case 6:
		case 10:
		case 7:
		case 11:
		{
			txtTmp3 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			{
				dValue = Convert.ToDouble(oValue);
				// Invariant formatting writes a decimal point whatever the UI culture, so 1234.5
				// shows as "1234.5".
				sValue4 = DOuble.ToString(dValue, NumberFormatInfo.get_InvariantInfo());
			}
			else
			  sValue4 = "";
			txtTmp3.set_Text(sValue4);
			break;
		}
	    case 8:
		{
			txtTmp4 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			{
				dValue2 = Convert.ToDouble(oValue);
				sValue5 = DOuble.ToString(dValue2, NumberFormatInfo.get_InvariantInfo());
			}
			else
			  sValue5 = "";
			txtTmp4.set_Text(sValue5);
			break;
		}
	    case 12:
		case 13:
		{
			txtTmp5 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			{
				dtValue = (DateTime)Convert.ToDateTime(oValue).MemberwiseClone();
				// Uses the same short date pattern that CreateSimpleTypeValueControls shows beside
				// the box and that UpdateSimpleTypeValue parses with.
				sValue6 = dtValue.ToString(super.get_CurrentUICulture().get_DateTimeFormat().get_ShortDatePattern());
			}
			else
			  sValue6 = "";
			txtTmp5.set_Text(sValue6);
			break;
		}
	   	  default:
		  {
	    			throw new COrganizationException(string.Format(CResources.GetResourceString("CAdminUser_UserPropNotSupported","User Property datatype ({0}) not supported. Attribute {1}."), system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), new EDataType(iDataType.value__)), upUsrPropMtd.get_SimpleTypeMetadata().get_Name()));
			}
	
	  }
	}

	/// <summary>
	/// Load the controls of single-multi type with users and organizations
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropSingMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  // Ids carry the organization suffix. Editable: the stored id goes into the hidden field and
	  // the display name into the name box, or both are emptied. Read-only: the label shows the
	  // display name.
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  HtmlInputText txbName  =  null;
	  HtmlInputHidden hdnId  =  null;
	  Object oId  =  null;
	  Label lblLabel  =  null;
	
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	
	  if (upUsrPropMtd.get_Editable())
	  {
		txbName = (HtmlInputText)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserTextBoxNamePrefix, sId));
		hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserIdHiddenPrefix, sId));
		oId = upUsrPropVal.get_SingMultValue().get_IdValue();
	
		if (! (CUtil.isNull(oId)))
		{
			hdnId.set_Value(Objectpeer.ToString(oId));
			txbName.set_Value(upUsrPropVal.get_SingMultValue().get_DisplayName());
		}
		else
		{
			hdnId.set_Value("");
			txbName.set_Value("");
		}
	  }
	  else
	  {
		lblLabel = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserLabelPrefix, sId));
		lblLabel.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
	  }
	}

	/// <summary>
	/// Load the controls of multi-multi type with users and organizations
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropMultMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  // Empties the picker fields on every bind, so a user just added is not left selected, then
	  // rebinds the grid from the property's values through BuildDataTableFromValues without
	  // localization.
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  HtmlInputText txbName  =  null;
	  HtmlInputHidden hdnId  =  null;
	  DataGrid dgdFactGrid  =  null;
	
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	
	  if (upUsrPropMtd.get_Editable())
	  {
		txbName = (HtmlInputText)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultUserTextBoxNamePrefix, sId));
		hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultUserIdHiddenPrefix, sId));
		hdnId.set_Value("");
		txbName.set_Value("");
	  }
	  dgdFactGrid = (DataGrid)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierGridPrefix, sId));
	  dgdFactGrid.set_DataSource(BuildDataTableFromValues(upUsrPropVal.get_MultMultValue()));
	  dgdFactGrid.DataBind();
	}

	/// <summary>
	/// Load the controls of single-multi type with hierarchical entity instances
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropSingMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  // In tree mode, the tree is filled once. For organization-related properties it is limited
	  // to values of the user's organizations, or all values when the user has none, and the
	  // stored id is preselected only if it is among them. The selection is then set from the
	  // stored id. In list mode, the hidden field and label get the id and name. Read-only: label
	  // only.
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  Object oId  =  null;
	  Object oSelectedValue  =  null;
	  CTreeDropDown tvdTreeDrop  =  null;
	  CEntityInstancesTO oValuesToRelate  =  null;
	  CUserPropertiesTO oUserProperties  =  null;
	  CUserPropertyValueTO oUsrPropVal  =  null;
	  arrayList alOrganization  =  null;
	  CEntityInstanceValueNameTO oValueRelated  =  null;
	  Label lblLabel  =  null;
	  Label lblDisplay  =  null;
	  HtmlInputHidden hdnId  =  null;
	  CEntityInstanceValueNameTO oValue  =  null;
	  CEntityInstanceValueNameTO[] aValues  =  (CEntityInstanceValueNameTO[])null;
	  CEntityInstanceValueNameTO[] aRelatedValues  =  (CEntityInstanceValueNameTO[])null;
	  int i2  =  0;
	  int i3  =  0;
	
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	
	  if (upUsrPropMtd.get_Editable())
	  {
		oId = upUsrPropVal.get_SingMultValue().get_IdValue();
	
		if (upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree)
		{
			tvdTreeDrop = (CTreeDropDown)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierTreeDropPrefix, sId));
			if (tvdTreeDrop.get_Count() == 0)
			{
				oValuesToRelate = null;
				oSelectedValue = null;
	
				if (upUsrPropMtd.get_IsRelatedWithOrganization())
				{
					oUserProperties = get_UserPropertiesTO();
					// Property 26 holds the user's organizations; their ids become the filter
					// list.
					oUsrPropVal = oUserProperties.get_Values().GetValueById(26);
					alOrganization = new arrayList();
	
					aValues = oUsrPropVal.get_MultMultValue().get_AllValues();
					for (i2 = 0; i2<aValues.length; i2++)
					{
						oValue = aValues[i2];
						alOrganization.Add(oValue.get_IdValue());
					}
	
					// With organizations 3 and 8, only values whose organization is 3 or 8 stay
					// selectable.
					if (alOrganization.get_Count() > 0)
					  oValuesToRelate = ExtractRelatedValuesByOrganization(alOrganization, upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate());
					else
					  oValuesToRelate = upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate();
	
					aRelatedValues = oValuesToRelate.get_AllValues();
					for (i3 = 0; i3<aRelatedValues.length; i3++)
					{
						oValueRelated = aRelatedValues[i3];
						if (Objectpeer.Equals(oValueRelated.get_IdValue(), upUsrPropVal.get_SingMultValue().get_IdValue()))
						{
							oSelectedValue = upUsrPropVal.get_SingMultValue().get_IdValue();
							break;
						}
					}
				}
				else
				{
					oValuesToRelate = upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate();
					oSelectedValue = upUsrPropVal.get_SingMultValue().get_IdValue();
				}
				FillUsrPropTreeDropDownControls(tvdTreeDrop, oValuesToRelate, oSelectedValue);
			}
			// Runs whether or not the tree was just filled, so the stored id is applied on every
			// bind; an empty value clears the selection.
			if (! (CUtil.isNull(oId)))
			  tvdTreeDrop.set_SelectedValue(Objectpeer.ToString(oId));
			else
			  tvdTreeDrop.set_SelectedValue(null);
		}
		else
		{
			lblLabel = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierLabelPrefix, sId));
			hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierIdHiddenPrefix, sId));
			if (! (CUtil.isNull(oId)))
			{
				hdnId.set_Value(Objectpeer.ToString(oId));
				lblLabel.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
			}
			else
			{
				hdnId.set_Value("");
				lblLabel.set_Text("");
			}
		}
	  }
	  else
	  {
		lblDisplay = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierLabelPrefix, sId));
		lblDisplay.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
	  }
	}

	/// <summary>
	/// Load the controls of multi-multi type with hierarchical entity instances
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropMultMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  // Tree mode fills an empty tree, restricted to this organization's values for
	  // organization-related properties; list mode clears the hidden id. The grid always shows the
	  // property's values, filtered to this organization when organization-related, so each block
	  // lists only its own rows.
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  CEntityInstancesTO oValuesToRelate  =  null;
	  CTreeDropDown tvdTreeDrop  =  null;
	  HtmlInputHidden hdnId  =  null;
	  DataGrid dgdFactGrid  =  null;
	
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	  oValuesToRelate = null;
	
	  if (upUsrPropMtd.get_Editable())
	  {
		if (upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree)
		{
			tvdTreeDrop = (CTreeDropDown)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierTreeDropPrefix, sId));
			if (tvdTreeDrop.get_Count() == 0)
			{
				if (upUsrPropMtd.get_IsRelatedWithOrganization())
				  oValuesToRelate = ExtractRelatedValuesByOrganization(idOrganization, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate());
				else
				  oValuesToRelate = upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate();
				FillUsrPropTreeDropDownControls(tvdTreeDrop, oValuesToRelate, null);
			}
		}
		else
		{
			hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierIdHiddenPrefix, sId));
			hdnId.set_Value("");
		}
	  }
	
	  // Bound for read-only properties too, since the grid also displays the current values.
	  dgdFactGrid = (DataGrid)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierGridPrefix, sId));
	  if (upUsrPropMtd.get_IsRelatedWithOrganization())
		oValuesToRelate = ExtractRelatedValuesByOrganization(idOrganization, upUsrPropVal.get_MultMultValue());
	  else
		oValuesToRelate = upUsrPropVal.get_MultMultValue();
	  dgdFactGrid.set_DataSource(GetDataTableDependTypeData(oValuesToRelate));
	  dgdFactGrid.DataBind();
	}

	/// <summary>
	/// Add new record for user property of enumerate type multi-multi
	/// </summary>
	/// <param name = "sender">Object Source of the event</param>
	/// <param name = "e">Event params</param>
	public void btnAddFactRowMultMult_Click(Object sender, EventArgs e)
	{
	  // Finds the combo by swapping the add-button prefix in the sender's id for the combo prefix,
	  // so "btnMMAddRow_31" becomes "ddlMMEnts_31". The selected value is then added; nothing
	  // happens without a selection.
	  CButton btnAddFactRow  =  null;
	  String sBtnAddFactRowPrefix  =  "";
	  DropDownList ddlCombo  =  null;
	
	  btnAddFactRow = (CButton)sender;
	  sBtnAddFactRowPrefix = m_sUsrPropMultMultAddRowButtonPrefix;
	  ddlCombo = (DropDownList)btnAddFactRow.FindControl(string.Replace(btnAddFactRow.get_ID(), sBtnAddFactRowPrefix, m_sUsrPropMultMultComboPrefix));
	
	  if (ddlCombo.get_SelectedItem() == null)
		return;
	
	  btnAddFactRowGeneric_Click(btnAddFactRow, sBtnAddFactRowPrefix, ddlCombo.get_SelectedItem().get_Value(), new BindMultMultUserPropertiesControls(this,
		MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultControls", new Class[] {Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/// <summary>
	/// Add new record for user property of user multi-multi type
	/// </summary>
	/// <param name = "sender">Object Source of the event</param>
	/// <param name = "e">Event params</param>
	public void btnAddFactRowMultMultUser_Click(Object sender, EventArgs e)
	{
	  // Same prefix swap, reaching the hidden id that the GetUser popup filled. The value is
	  // passed unchecked, and the generic handler skips it only when CUtil.isNull reports it as
	  // null.
	  CButton btnAddFactRow  =  null;
	  String sBtnAddFactRowPrefix  =  "";
	  HtmlInputHidden hdnId  =  null;
	
	  btnAddFactRow = (CButton)sender;
	  sBtnAddFactRowPrefix = m_sUsrPropMultMultUserAddRowButtonPrefix;
	  hdnId = (HtmlInputHidden)btnAddFactRow.FindControl(string.Replace(btnAddFactRow.get_ID(), sBtnAddFactRowPrefix, m_sUsrPropMultMultUserIdHiddenPrefix));
	
	  btnAddFactRowGeneric_Click(btnAddFactRow, sBtnAddFactRowPrefix, hdnId.get_Value(), new BindMultMultUserPropertiesControls(this,
		MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultUserControls", new Class[] {Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/// <summary>
	/// Add new record for user property of hierarchical entity instance multi-multi type
	/// </summary>
	/// <param name = "sender">Object Source of the event</param>
	/// <param name = "e">Event params</param>
	public void btnAddFactRowMultMultHier_Click(Object sender, EventArgs e)
	{
	  // Calls DoSelectedIndexTreeChanged before reading SelectedValue, the same order
	  // UpdateUsrPropSingMultHierControls uses, then adds the selected value.
	  CButton btnAddFactRow  =  null;
	  String sBtnAddFactRowPrefix  =  "";
	  CTreeDropDown tvdTreeDrop  =  null;
	
	  btnAddFactRow = (CButton)sender;
	  sBtnAddFactRowPrefix = m_sUsrPropMultMultHierAddRowButtonPrefix;
	  tvdTreeDrop = (CTreeDropDown)btnAddFactRow.FindControl(string.Replace(btnAddFactRow.get_ID(), sBtnAddFactRowPrefix, m_sUsrPropMultMultHierTreeDropPrefix));
	
	  tvdTreeDrop.DoSelectedIndexTreeChanged();
	  btnAddFactRowGeneric_Click(btnAddFactRow, sBtnAddFactRowPrefix, tvdTreeDrop.get_SelectedValue(), new BindMultMultUserPropertiesControls(this,
		MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultHierControls", new Class[] {Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}
	//}}WFBizControls
/********** begin generated event handlers declarations section ***********/
	//{{WFBizEvents
	/**
	 * Handles the operations to do when a button that adds a row to a factual hierarchical multiple to multiple relation is clicked.
	 *
	 * @param sender the object that raised the event
	 * @param e EventArgs
	 */
	public void btnAddFactRowMultMultHierNotTree_Click(Object sender, EventArgs e) 
	{
		// Raised when the search popup clicks the hidden add button. Reads the id the popup wrote
		// into the hidden field and adds it only when it is not empty.
		CButton _btnAddFactRow = null;
		String _sBtnAddFactRowPrefix = "";
		HtmlInputHidden _hdnId = null;

		_btnAddFactRow = (CButton)sender;
		_sBtnAddFactRowPrefix = m_sUsrPropMultMultHierAddRowButtonPrefix;
		_hdnId = (HtmlInputHidden)(_btnAddFactRow.FindControl(
			string.Replace(_btnAddFactRow.get_ID(), _sBtnAddFactRowPrefix, m_sUsrPropMultMultHierIdHiddenPrefix)));
		if( string.op_Inequality_Boolean(_hdnId.get_Value(), ""))
			btnAddFactRowGeneric_Click(_btnAddFactRow, 
				_sBtnAddFactRowPrefix,
				_hdnId.get_Value(),
				new BindMultMultUserPropertiesControls(this,
					MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultHierControls", new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that adds a row to a factual multiple to multiple relation is clicked.
	 *
	 * @param btnAddFactRow CButton
	 * @param sBtnAddFactRowPrefix String	The string prefix of the control that raised the event.
	 * @param oAddEntityInstanceId Object
	 * @param dBindMethod BindMultMultUserPropertiesControls
	 */
	public void btnAddFactRowGeneric_Click(CButton btnAddFactRow, String sBtnAddFactRowPrefix, Object oAddEntityInstanceId, BindMultMultUserPropertiesControls dBindMethod)
	{
		// Saves the relation at once through AddRelatedEntityToMultMult_IUserPropertiesFacade,
		// recording the acting user, so it needs an existing user. The button id gives the ids:
		// "btnMMHierAddRow_31_5" is property 31, organization 5. The returned values are rebound
		// in the button's parent cell through dBindMethod.
		CUserPropertiesValuesTO _oNewValTO;
		char [] separator = null;
		String [] sIdParts = null;
		int _iIdUserProperty = 0;
		int _iIdOrganization = 0;

		_iIdUserProperty = 0;
		if( get_idUser() > 0 && ! CUtil.isNull(oAddEntityInstanceId))
		{
			separator = new char[1];
			separator[0] = '_';
			// Splitting on '_' requires that the prefix has a single underscore; with two parts
			// the organization becomes -1.
			sIdParts = string.Split(btnAddFactRow.get_ID(), separator);
			_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
			_iIdOrganization =((sIdParts.length != 3) ? -1 : Convert.ToInt32(sIdParts[2]));
			
			_oNewValTO = get_oBLUserProperties().AddRelatedEntityToMultMult_IUserPropertiesFacade(
				get_idUser(), 
				_iIdUserProperty, 
				Convert.ToInt32(oAddEntityInstanceId), 
				get_oUser().get_idUser());

			// A null result leaves the controls as they were.
			if( _oNewValTO != null)
				dBindMethod.Invoke(btnAddFactRow.get_Parent(),  get_UserPropertiesTO().get_Metadata().GetPropertyById(_iIdUserProperty),  _oNewValTO.GetValueById(_iIdUserProperty), _iIdOrganization);
		}
		// Changes to the organizations property force a full update
		if(_iIdUserProperty == 26)
		{
			// _iIdUserProperty stays 0 unless a row was added, so only a real organization add
			// reaches this. The full update then redirects back to the user and rebuilds the
			// organization blocks.
			m_OrganizationsChanged = true;
			this.ExecuteUpdate();
		}
	}

	/** 
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation is clicked.
	 *
	 * @param source Object
	 * @param e DataGridCommandEventArgs
	 */
	public void dgdFactGridMultMult_DeleteCommand(Object source, DataGridCommandEventArgs e)
	{
		// Each delete wrapper passes its grid prefix and the matching Bind method, found by name.
		// That method's parameters must stay (Control, metadata, value, int) for the lookup to
		// succeed.
		dgdFactGridMultMult_DeleteCommand(m_sUsrPropMultMultGridPrefix, e,
			new BindMultMultUserPropertiesControls(this,
				MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultControls", new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation (specific for user relation) is clicked.
	 *
	 * @param source Object
	 * @param e DataGridCommandEventArgs
	 */
	public void dgdFactGridMultMultUser_DeleteCommand(Object source, DataGridCommandEventArgs e)
	{
		dgdFactGridMultMult_DeleteCommand(m_sUsrPropMultMultUserGridPrefix, e,
			new BindMultMultUserPropertiesControls(this,
				MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultUserControls",new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation (hierarchical relation) is clicked.
	 *
	 * @param source Object
	 * @param e DataGridCommandEventArgs
	 */
	public void dgdFactGridMultMultHier_DeleteCommand(Object source, DataGridCommandEventArgs e)
	{
		dgdFactGridMultMult_DeleteCommand(m_sUsrPropMultMultHierGridPrefix, e,
			new BindMultMultUserPropertiesControls(this,
				MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultHierControls", new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation is clicked.
	 *
	 * @param sGridPrefix String
	 * @param e DataGridCommandEventArgs
	 * @param dBindMethod BindMultMultUserPropertiesControls
	 */
	public void dgdFactGridMultMult_DeleteCommand(String sGridPrefix,DataGridCommandEventArgs e, BindMultMultUserPropertiesControls dBindMethod)
	{
		// Removes the clicked row's entity at once through the facade, then rebinds with the
		// returned values. The entity id is cell 1 of the row, and the grid's id gives the
		// property and organization as the add button's id does. Nothing happens for a new user.
		int _idEntityInstance = 0;
		int _iIdUserProperty = 0;
		int _iIdOrganization = 0;
		DataGrid _dgdFactGrid = null;
		char [] separator = null;
		String[] sIdParts = null;
		CUserPropertiesValuesTO _oNewValTO;

		if( get_idUser() > 0)
		{
			// Cell 0 is the Delete button column, so cell 1 is the first data column, the
			// surrogate key from BuildDataTableFromValues.
			_idEntityInstance = Convert.ToInt32(e.get_Item().get_Cells().get_Item(1).get_Text());
			// Goes from the row item up two levels to the DataGrid, relying on the grid's control
			// nesting.
			_dgdFactGrid = (DataGrid)e.get_Item().get_Parent().get_Parent();
			separator = new char[1];
			separator[0] = '_';
			sIdParts = string.Split( _dgdFactGrid.get_ID(), separator );
			_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
			_iIdOrganization =((sIdParts.length != 3) ? -1 : Convert.ToInt32(sIdParts[2]));
			
			_oNewValTO = get_oBLUserProperties().RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(
				get_idUser(), 
				_iIdUserProperty, 
				_idEntityInstance, 
				m_oUser.get_idUser());

			if( _oNewValTO != null)
				dBindMethod.Invoke(_dgdFactGrid.get_Parent(), get_UserPropertiesTO().get_Metadata().GetPropertyById(_iIdUserProperty),  _oNewValTO.GetValueById(_iIdUserProperty), _iIdOrganization);
		}
	}
	//}}WFBizEvents
		
/********** begin custom event handlers section ***********/
	
	/**
	 * Retrieves a CUserPropertiesTO object with data gathered from the user properties edition controls.
	 *
	 * @return an updated CUserPropertiesTO object
	 */
	public CUserPropertiesTO UpdateUserProperties()
	{
		// Reads every visible, editable property's controls back into the cached properties object
		// and returns that same object. Rows are found as in BindUserProperties. A missing
		// required value throws COrganizationException from the reader for that property and stops
		// the loop, so ExecuteUpdate saves nothing.
		int orgId = 0;
		CUserPropertiesTO _upUsrProps = null;
		TableRow _trwRow = null;
		TableCell _tclDataCell = null;
		String[] sIdParts = null;
		int _iIdUserProperty = 0;
		int idOrganization = 0;
		CUserPropertyMetadataTO _upUsrPropMtd;
		CUserPropertyValueTO _upUsrPropVal;
		IEnumerator rowEnum = null;
		char [] separator = null;
		IDisposable disposable = null;

		_upUsrProps = get_UserPropertiesTO();
		try
		{
			
			rowEnum = tblUserProperties.get_Rows().GetEnumerator();
			while(rowEnum.MoveNext_IEnumerator())
			{
				_trwRow = (TableRow)rowEnum.get_Current_IEnumerator();
				// Single-cell rows are organization headers and separators, which hold no property
				// controls.
				if( _trwRow.get_Cells().get_Count() == 1)
					continue;
				_tclDataCell = _trwRow.get_Cells().get_Item(1);
				if( _tclDataCell.get_ID() != null && string.get_Length(_tclDataCell.get_ID()) > 0) 
				{
					separator = new char[1];
					separator[0] = '_';
					sIdParts = string.Split( _tclDataCell.get_ID(), separator );
					_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
					// Three parts mean an organization block row; otherwise the organization is
					// -1.
					orgId = (sIdParts.length != 3) ? -1 : Convert.ToInt32(sIdParts[2]);
					idOrganization = orgId;

					_upUsrPropMtd = _upUsrProps.get_Metadata().GetPropertyById(_iIdUserProperty);
					_upUsrPropVal = _upUsrProps.get_Values().GetValueById(_iIdUserProperty);
					
					// Read-only and hidden properties keep the values loaded from the facade.
					if( _upUsrPropMtd.get_Visible() && _upUsrPropMtd.get_Editable())
						UpdateUserPropertyData((Control)_tclDataCell, _upUsrPropMtd, _upUsrPropVal, idOrganization);
				}
			}
		}
		finally
		{
			disposable = ((rowEnum instanceof IDisposable) ? (IDisposable)rowEnum : null);
			if( disposable != null)
				disposable.Dispose_IDisposable();
		}
	return _upUsrProps;
	}

	/**
	 * Retrieves the CUserPropertyValueTO object with data gathered from the appropriate controls.
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 * @param idOrganization int
	 */
	public void UpdateUserPropertyData(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		// Multi-multi properties return at once because their rows were saved when added or
		// deleted. The rest dispatch like the bind path.
		if( upUsrPropMtd.get_IsMultipleMultipleRelation())
			return;

		if( upUsrPropMtd.get_IsSingleMultipleRelation())
		{
			if( upUsrPropMtd.get_SingMultMetadata().get_IsRelationWithUser())
				UpdateUsrPropSingMultUserControls(ctlParentControl, upUsrPropMtd, upUsrPropVal);
			else if (upUsrPropMtd.get_SingMultMetadata().get_IsParentChildentity())
				UpdateUsrPropSingMultHierControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
			else
				UpdateUsrPropSingMultControls(ctlParentControl, upUsrPropMtd, upUsrPropVal);
		}
		else
			UpdateSimpleTypeValue(ctlParentControl, upUsrPropMtd, upUsrPropVal);
	}

	/**
	 * Retrieves the CUserPropertyValueTO object with data gathered from a single to multiple relation combobox control.
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 */
	public void UpdateUsrPropSingMultControls(Control ctlParentControl,CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		// The selection counts as empty only when both value and text match the placeholder. Then
		// a required property throws, and an optional one gets a value with a null id. Otherwise
		// the selected value string becomes the new id.
		DropDownList _ddlCombo = null;

		if( ! upUsrPropMtd.get_Editable())
			return;
		_ddlCombo = (DropDownList)(ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultComboPrefix, new Int32(upUsrPropMtd.get_Id()))));
		if( string.op_Equality_Boolean(_ddlCombo.get_SelectedItem().get_Value(), m_sNoSelectionValue) && 
			string.op_Equality_Boolean(_ddlCombo.get_SelectedItem().get_Text(), m_sNoSelectionText))
		{
			if( upUsrPropMtd.get_Required())
				throw new COrganizationException( 
					string.Format(CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
					upUsrPropMtd.get_UserPropertyName()));
			
			//Return and leave property value null
			upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
			return;
		}

		upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(_ddlCombo.get_SelectedItem().get_Value()));
	}

	/**
	 * Converts a value contained in a string to another type specified by toType.
	 *
	 * @param valToConvert a string with the value to convert
	 * @param toType
	 * @return an object with the converted value
	 */
	public Object ConvertToType(String valToConvert, TypeCode toType)
	{
		// Only TypeCode.DateTime is parsed, with the fixed invariant pattern yyyy/MM/dd; every
		// other type returns the string unchanged. Any failure is rethrown as an exception naming
		// the localized type, with the original as the inner exception.
		exception ex = null;
		String errMsg = "";
		String typeName = "";
		Object result = null;
		TypeCode typeCopy = new TypeCode();
		try
		{
			typeCopy = (TypeCode)toType.MemberwiseClone();
			// if is a date
			if (typeCopy.value__ == TypeCode.DateTime.value__)
			{
				// The pattern is fixed, so "2020/1/5" with one-digit parts does not match and ends
				// in the catch.
				result = DateTime.ParseExact(valToConvert, "yyyy/MM/dd", DateTimeFormatInfo.get_InvariantInfo());
			}
			else //Type not found, return string value
			{
				result = Convert.ToString(valToConvert);	
			}
		}
		catch (Exception e)
		{
			//Perform another conversion to change from the generic Exception to exception
			ex = exception.GetException(e);
			// Looks up "CAdminUser_Type" plus the type name, for example
			// "CAdminUser_TypeDateTime", falling back to the bare type name.
			errMsg = CResources.GetResourceString("CAdminUser_ErrorConvertingType", "Cannot convert value to a valid {0}");
			typeName = CResources.GetResourceString(string.Concat("CAdminUser_Type", new TypeCode( toType.value__).ToString()), new TypeCode( toType.value__ ).ToString() );
				
			throw new exception(string.Format(errMsg, typeName),ex);
		}
		return result;
	}

	/**
	 * Catches datavalues from controls to be updated to registers in db
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 */
	public void UpdateSimpleTypeValue(Control ctlParentControl,CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		// Reads the cell's first control by the metadata type. Numeric and text inputs are stored
		// as the raw string, leaving conversion to later layers. Empty input throws for required
		// properties and otherwise stores null. Dates are parsed with the current UI culture. The
		// result replaces the value's simple-type object.
		EDataType _eDataType = new EDataType();
		Object _oNewValue;
		CheckBox _chbCheckBox = null;
		TextBox _txbControl = null;
		TextBox txbSixteen = null;
		TextBox txbNumeric = null;
		TextBox txbTextual = null;
		TextBox txbEight = null;
		TextBox txbDateValue = null;

		if( ! upUsrPropMtd.get_Editable())
			return;
		_eDataType = (EDataType)upUsrPropMtd.get_SimpleTypeMetadata().get_Type().MemberwiseClone();
		_oNewValue = null;
		if( _eDataType.value__ == EDataType.Boolean.value__ )
		{
			_chbCheckBox = (CheckBox)ctlParentControl.get_Controls().get_Item(0);
			// A checkbox always gives true or false, never null, so the required flag has no
			// effect for it.
			_oNewValue = new BOolean(_chbCheckBox.get_Checked());
		}
		else if( _eDataType.value__ == EDataType.VarChar.value__ || _eDataType.value__ == EDataType.Char.value__)
		{
			_txbControl = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( _txbControl.get_Text() == null || string.get_Length(_txbControl.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = _txbControl.get_Text();
		}
		else if( _eDataType.value__ == EDataType.Text.value__ )
		{
			txbSixteen = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbSixteen.get_Text() == null || string.get_Length(txbSixteen.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbSixteen.get_Text();
		}

		else if( _eDataType.value__ == EDataType.Int.value__ || _eDataType.value__ == EDataType.BigInt.value__ || _eDataType.value__ == EDataType.SmallInt.value__ 
			|| _eDataType.value__ == EDataType.TinyInt.value__)
		{
			txbNumeric = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbNumeric.get_Text() == null || string.get_Length(txbNumeric.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbNumeric.get_Text();
		}
		else if( _eDataType.value__ == EDataType.Decimal.value__ || _eDataType.value__ == EDataType.Float.value__ || _eDataType.value__ == EDataType.Numeric.value__
			|| _eDataType.value__ == EDataType.Real.value__)
		{
			
			txbTextual = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbTextual.get_Text() == null || string.get_Length(txbTextual.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbTextual.get_Text();
		}
		else if( _eDataType.value__ == EDataType.Money.value__)
		{
			txbEight = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbEight.get_Text() == null || string.get_Length(txbEight.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbEight.get_Text();
		}
		
		
		else if( _eDataType.value__ == EDataType.DateTime.value__ || _eDataType.value__ == EDataType.SmallDateTime.value__)
		{
			// Parsed with the current UI culture, matching the pattern shown beside the box.
			// NoCurrentDateDefault keeps today's date from being filled in when the text holds
			// only a time.
			txbDateValue = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbDateValue.get_Text() == null || string.get_Length(txbDateValue.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = DateTime.Parse(txbDateValue.get_Text(), super.get_CurrentUICulture(), 
					DateTimeStyles.NoCurrentDateDefault);
		}
		else
			throw new COrganizationException( 
				string.Format(
					CResources.GetResourceString("CAdminUser_UserPropNotSupported", "User Property datatype ({0}) not supported. Attribute {1}."),
					system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), new EDataType( _eDataType.value__ ) ),
					upUsrPropMtd.get_SimpleTypeMetadata().get_Name()));
		
		// The new simple-type object pairs the metadata type with the value read, replacing the
		// loaded one.
		upUsrPropVal.set_SimpleTypeValue(new CUserPropertyValueSimpleTypeTO(_eDataType, _oNewValue));
	}

	/**
	 * Retrieves the CUserPropertyValueTO object with data gathered from a single to multiple relation that uses a popup to select the related user.
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 */
	public void UpdateUsrPropSingMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		// The hidden id must be numeric, since it becomes an Int32. An empty field means no user,
		// which throws for required properties. The control is found without an organization
		// suffix.
		HtmlInputHidden _hdnId = null;

		if( ! upUsrPropMtd.get_Editable())
			return;
		_hdnId = (HtmlInputHidden)(ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserIdHiddenPrefix, new Int32(upUsrPropMtd.get_Id()))));
		if( _hdnId.get_Value() != null && string.get_Length(_hdnId.get_Value()) != 0)
			upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(new Int32(Convert.ToInt32(_hdnId.get_Value()))));
		else
		{
			if( upUsrPropMtd.get_Required())
				throw new COrganizationException( 
					string.Format(
					CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
					upUsrPropMtd.get_UserPropertyName()));
			
			upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
		}
	}
/// <summary>
/// Administration class for Users (add/edit/delete).
/// </summary>
	
	public void UpdateUsrPropSingMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		// Reads either the tree or the hidden id, following the same m_iMaxItemsToShowTree test
		// used when the controls were built, with ids that include the organization suffix. The
		// selected value is stored as a string. An empty selection throws for required properties;
		// optional ones store a null id.
		String organizationSuffix=null;
		String sId="";
		CTreeDropDown tvdTreeDrop=null;
		HtmlInputHidden hdnId=null;
		
		if (idOrganization<=0) {
			organizationSuffix = "";
		}
		else {
			organizationSuffix = string.Concat("_", new Int32(idOrganization));
		}
		
		sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), organizationSuffix);

		//- If the Property is not editable, ignore it.
		if (!(upUsrPropMtd.get_Editable()))
		{
			return ;
		}

		if (upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree)//- Show Tree
		{
			tvdTreeDrop = (CTreeDropDown)ctlParentControl.FindControl(m_sUsrPropSingMultHierTreeDropPrefix + sId);
			// Called before SelectedValue is read, as in btnAddFactRowMultMultHier_Click.
			tvdTreeDrop.DoSelectedIndexTreeChanged();
			if ((tvdTreeDrop.get_Count()!=0)&&(tvdTreeDrop.get_SelectedValue()!=null && tvdTreeDrop.get_SelectedValue().length()!=0))
			{	
				upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(tvdTreeDrop.get_SelectedValue()));
			}
			else
			{
				if (upUsrPropMtd.get_Required())
				{
					throw new COrganizationException(string.Format(CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."), upUsrPropMtd.get_UserPropertyName()));
				}
				else
				{
					upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
				}
			}
		}
		else //- Show Fields to Edit
		{
			hdnId = (HtmlInputHidden)ctlParentControl.FindControl(m_sUsrPropSingMultHierIdHiddenPrefix + sId);
			if (string.op_Equality_Boolean(hdnId.get_Value(), ""))
			{
				if (upUsrPropMtd.get_Required())
				{
					throw new COrganizationException(string.Format(CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."), upUsrPropMtd.get_UserPropertyName()));
				}
				else
				{
					upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
				}
			}
			else
			{
				upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(hdnId.get_Value()));
			}//- End if
		}//- End if
	}

	/// <summary>
	/// Get users list
	/// </summary>
	/// <param name="sDomain">Domain. A wildcard (%) can be used for searching all </param>
	/// <param name="sUserName">User name. A wildcard (%) can be used for searching all </param>
	/// <param name="sFullName">Full name. A wildcard (%) can be used for searching all </param>
	/// <param name="bOnlyEnabledUsers">Is only enabled users?</param>
	/// <returns>A dataTable with the users</returns>
	public DataTable GetUserListData(String sDomain, String sUserName, String sFullName, boolean bOnlyEnabledUsers, String sOrganizationName)
	{
		// Builds a seven-column table with localized headers: id, user name, domain, full name,
		// e-mail, and localized yes/no for assignment and for enabled. With bOnlyEnabledUsers,
		// disabled users are dropped after their row is built. The order matters: DataGridUser
		// reads the id from cell 2 and the full name from cell 5, after its button and log
		// columns.
		arrayList alUsers=null;
		CUser user=null;
		DataTable dtUsers=null;
		DataRow r=null;
		IEnumerator enumerator=null;
		IDisposable disposable=null;
    	
		dtUsers = new DataTable("USER");
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Id"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_User"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Domain"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Name"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_EMail"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_EnabledForAssignation"));
		dtUsers.get_Columns().Add(CResourceManager.get_RM().GetString("WFBizCAdminUser_Enabled"));
		
		//Obtenemos los usuarios
		alUsers = get_oUserManager().getUsersByUserName_IUserManager(sDomain, sUserName, sFullName, sOrganizationName);

		// The manager lookup takes all four filters, including the organization name, which may be
		// null as in GetUserList.
		enumerator = alUsers.GetEnumerator();
		try {
			while (enumerator.MoveNext_IEnumerator()) {
				user = (CUser)enumerator.get_Current_IEnumerator();
				r = dtUsers.NewRow();
				
				r.set_Item(0, new Int32(user.get_Id()));
				r.set_Item(1, user.get_UserName());
				r.set_Item(2, user.get_Domain());
				r.set_Item(3, user.get_FullName());
				r.set_Item(4, user.get_Email());
				if (user.get_EnabledForAssignation())
				{	
	                r.set_Item(5, CResourceManager.get_RM().GetString("YesOption"));
				}
				else
				{	
	                r.set_Item(5, CResourceManager.get_RM().GetString("NoOption"));
				}
				if (user.get_Enabled())
				{	
	                r.set_Item(6, CResourceManager.get_RM().GetString("YesOption"));
				}
				else
				{	
	                r.set_Item(6, CResourceManager.get_RM().GetString("NoOption"));
				}
				
				// Rows are always filled first; the enabled filter only decides whether each row
				// is added.
				if (!bOnlyEnabledUsers)
				{	
					dtUsers.get_Rows().Add(r);
				}
				else
				{
					if (user.get_Enabled())
					{	
						dtUsers.get_Rows().Add(r);
					}
				}
			}
		} finally {
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
    	
		return dtUsers;
	}

	/// <summary>
	/// Bind the user grid
	/// </summary>
	public void BindUserGrid(String sDomain, String sUserName, String sFullName, String sOrganizationName)
	{
		// Configures the grid by m_eAction, whose field comment gives 2 as reassign and 3 as
		// no-reassign. Reassign shows a reassign link and enabled users only; 3 shows a select
		// link; every other value shows an edit link and the log column. Then the lookup runs, the
		// stored sort is applied and the grid is bound.
		boolean bOnlyEnabledUsers=false;
		boolean bUserLogVisible=false;
		DataTable dtUser = null;
        UserAdminAction actionCopy = new UserAdminAction();

		bOnlyEnabledUsers = false;
		bUserLogVisible = false;
        // The switch works on a copy of the action taken through MemberwiseClone.
        actionCopy = (UserAdminAction)m_eAction.MemberwiseClone();
    	
		switch ((int)actionCopy.value__)
		{
			case 2: // reassign
				((ButtonColumn)DataGridUser.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkReassign"));
				bOnlyEnabledUsers = true;
				break;
			case 3: // no reassign
				((ButtonColumn)DataGridUser.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkSelect"));
				break;
			default:
				((ButtonColumn)DataGridUser.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkEdit"));
				bUserLogVisible = true;
				break;
		}
		   	
		// replace ' by '' in some of parameters
		sDomain = string.Replace(sDomain, "'", "''");
		// Doubles single quotes in domain, user name and full name, so "a'b" becomes "a''b"; the
		// organization name is passed as is.
		sUserName = string.Replace(sUserName, "'", "''");
		sFullName = string.Replace(sFullName, "'", "''");
    	
		//Obtenemos el dataTable con los usuarios que nos interesen
		dtUser = GetUserListData(sDomain, sUserName, sFullName, bOnlyEnabledUsers, sOrganizationName);
    	
		//Le ponemos el sort
		if (DataGridUserSort.get_Text().length() > 0)
		{
			// The sort text is applied to the view; an empty one leaves the manager's order.
			dtUser.get_DefaultView().set_Sort(DataGridUserSort.get_Text());
		} 
    	
		//Enlazamos los datos con el grid de busqueda	
		//Si es una reasignacion no nos interesa mostrar el log del usuario
		DataGridUser.get_Columns().get_Item(1).set_Visible(bUserLogVisible);
    	
		// Binds the default view, so the sort applies and paging indexes into the sorted rows.
		DataGridUser.set_DataSource(dtUser.get_DefaultView());
		DataGridUser.DataBind();
	}

    /// <summary>
    /// Bind the user property search grid for the selected property
    /// </summary>
    public void BindPropertyTreeSearch(int iUserProperty)
    {
        // Lists every value of the chosen property, from the multi-multi or the single-multi
        // source, with the first three columns renamed to localized Id, Name and Parent. Column 2
        // exists only when the values have a parent attribute, which this popup needs. On
        // selection the grid reads the id from cell 2 and the name from cell 3.
        CUserPropertiesTO usrProps=null;
        CUserPropertyMetadataTO propMtd=null;
        CUserPropertyValueTO propVal=null;
        Object sourceValues=null;
        DataTable dtSource=null;

        usrProps = get_UserPropertiesTO();
        propMtd = usrProps.get_Metadata().GetPropertyById(iUserProperty);
		Debug.Assert((propMtd!=null));
        propVal = usrProps.get_Values().GetValueById(iUserProperty);
		Debug.Assert((propVal!=null));
        ((ButtonColumn)PropertyTreeSearch.get_Columns().get_Item(0)).set_Text(CResourceManager.get_RM().GetString("LnkSelect"));

        // Anything not single-multi is read as multi-multi.
        if (! propMtd.get_IsSingleMultipleRelation()) 
        {
            sourceValues = propMtd.get_MultMultMetadata().get_ValuesToRelate();
        } 
        else 
        {
            sourceValues = propMtd.get_SingMultMetadata().get_ValuesToRelate();
        }

        dtSource = BuildDataTableFromValues((CEntityInstancesTO)sourceValues);
        dtSource.get_Columns().get_Item(0).set_ColumnName(CResourceManager.get_RM().GetString("ColumnName_Id"));
        dtSource.get_Columns().get_Item(1).set_ColumnName(CResourceManager.get_RM().GetString("ColumnName_Name"));
        dtSource.get_Columns().get_Item(2).set_ColumnName(CResourceManager.get_RM().GetString("ColumnName_Parent"));
		
        //Le ponemos el sort
        if (PropertyTreeSearchSort.get_Text().length() > 0) 
        {
            dtSource.get_DefaultView().set_Sort(PropertyTreeSearchSort.get_Text());
        }
        PropertyTreeSearch.set_DataSource(dtSource.get_DefaultView());
        PropertyTreeSearch.DataBind();
    }

	/// <param name="alIdOrganizations">arrayList con los identificadores de las organizaciones
	/// de donde queremos obtener los IdEntityInstance de los valores validos para la selccion de
	/// los valores</param>
	public CEntityInstancesTO ExtractRelatedValuesByOrganization(arrayList alIdOrganizations, CEntityInstancesTO eiValuesToRelate)
	{
		// Keeps the values whose organization equals an id in the list, in their original order;
		// values without an organization are dropped. A value is added once per matching list
		// entry, so a repeated organization id repeats the value. Returns a new CEntityInstancesTO
		// with the same id, display, key and parent attributes.
		CEntityInstancesTO valuesToRelate=null;
		CEntityInstanceValueNameTO oValue=null;
		CEntityInstanceValueNameTO value=null;
		CEntityInstanceValueNameTO[] oValues=null;
		CEntityInstanceValueNameTO[] allValues=null;
		arrayList alValuesToRelate=null;
		int idOrganization=0;
		int i=0;
		int j=0;
		IEnumerator organizationEnumerator=null;
		IEnumerator valueEnumerator=null;
		IDisposable disposable=null;
		
		valuesToRelate = null;
		oValues = null;
		
		alValuesToRelate = new arrayList();
		
		allValues = eiValuesToRelate.get_AllValues();
		for (j = 0; j < allValues.length; j++)
		{
			oValue = allValues[j];
			organizationEnumerator = alIdOrganizations.GetEnumerator();
			try {
				while (organizationEnumerator.MoveNext_IEnumerator()) {
					idOrganization = ((Int32)SysInfo.unbox("System.Int32", organizationEnumerator.get_Current_IEnumerator())).value;
					// The organization id is compared as an int, so "5" and 5 both match
					// organization 5.
					if ((oValue.get_IdOrganization() != null) && Convert.ToInt32(oValue.get_IdOrganization()) == idOrganization)
					{
						alValuesToRelate.Add(oValue);
					}
				}
			} finally {
				disposable = organizationEnumerator instanceof IDisposable ? (IDisposable)organizationEnumerator : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
		}
		
		// The array is sized to the number of matches; no matches give an empty array, not null.
		oValues = new CEntityInstanceValueNameTO[alValuesToRelate.get_Count()];
		
		i = 0;
		valueEnumerator = alValuesToRelate.GetEnumerator();
		try {
			while (valueEnumerator.MoveNext_IEnumerator()) {
				value = (CEntityInstanceValueNameTO)valueEnumerator.get_Current_IEnumerator();
				oValues[i] = value;
				i++;
			}
		} finally {
			disposable = valueEnumerator instanceof IDisposable ? (IDisposable)valueEnumerator : null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		
		valuesToRelate = new CEntityInstancesTO(eiValuesToRelate.get_Id(), eiValuesToRelate.get_DisplayAttrib(), eiValuesToRelate.get_SurrogateKey(), eiValuesToRelate.get_IdParentAttribute(), oValues);
		
		return valuesToRelate;
	}

	/**
	 * Single-organization overload used for per-organization blocks: with 5, only values with
	 * organization 5 remain.
	 */
	public CEntityInstancesTO ExtractRelatedValuesByOrganization(int idOrganization, CEntityInstancesTO eiValuesToRelate)
	{
		arrayList alIdOrganizations=null;
		
		alIdOrganizations = new arrayList(1);
		alIdOrganizations.Add(new Int32(idOrganization));

		return ExtractRelatedValuesByOrganization(alIdOrganizations, eiValuesToRelate);
	}
 
	/**
	 * Static helper that makes a temporary page object to reuse GetUserListData, asking for
	 * enabled users only and no organization filter.
	 */
	public static DataTable GetUserList(String sDomain, String sUserName, String sFullName)
	{
		CAdminUser adminUser=null;
		DataTable dtUserList=null;
	
		adminUser = new CAdminUser();
		dtUserList = adminUser.GetUserListData(sDomain, sUserName, sFullName, true, null);
	
		adminUser = null;
	
		return dtUserList;
	}

	/**
	 * Returns HTML for an organization drop-down row, or an empty string when the installation is
	 * not multi-organization. With I_ORGANIZATION 0 it lists every organization after a blank
	 * option and selects the one named by OrganizationName. With a positive id it lists only the
	 * organizations matching that id or that name. Names are HTML-encoded in both value and text.
	 */
	public String GetOrganizationFilter()
	{
		COrganizationVO org=null;
		int idOrganization=0;
		system.Text.StringBuilder sbFilter=null;
		arrayList alOrganizations=null;
		String sSelected="";
		IEnumerator enumerator=null;
		IDisposable disposable=null;
		
		idOrganization = get_A().ReadQFInt("I_ORGANIZATION", 0);
		sOrganization = get_A().ReadQFString("OrganizationName", "");
		
		sbFilter = new system.Text.StringBuilder();
		
		if (get_oOrganizationManager().isMultiOrganization_IOrganizationManager()) {
			sbFilter.Append("<tr><td><B>");
			sbFilter.Append(CResourceManager.get_RM().GetString("OrganizationName"));
			sbFilter.Append("</B>&nbsp;</td><td>");
          	sbFilter.Append("<SELECT name=\"OrganizationName\" style=\"width:135px;\">");

			// The blank option exists only when no organization id was given, so the search can
			// run without an organization.
			if  (idOrganization == 0) {
				sbFilter.Append("<option value=\"\">---------------</option>");
			}
			
			alOrganizations = get_oOrganizationManager().getOrganizations_IOrganizationManager();
			
			enumerator = alOrganizations.GetEnumerator();
			try {
				while (enumerator.MoveNext_IEnumerator()) {
					org = (COrganizationVO)enumerator.get_Current_IEnumerator();
					// Name match ignores case; an id match needs a positive id.
					if (string.Compare(sOrganization, org.get_Name(), true) == 0 || ((idOrganization>0) && (idOrganization == org.get_Id())))
					{	
						sSelected = "selected";
					}
					else
					{	
						sSelected = "";
					}//-- If
					// With a positive id, non-matching organizations are left out, so the list
					// usually holds only the chosen one.
					if ((idOrganization == 0) || ((idOrganization>0) && string.get_Length(sSelected) > 0)) {
						sbFilter.AppendFormat("<option value=\"{0}\" {2}>{1}</option>", htmlEncode(org.get_Name()), htmlEncode(org.get_Name()), sSelected);
					}
				}
			} finally {
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}
			sbFilter.Append("</SELECT>");
			sbFilter.Append("</td></tr>");
		}
		
		return sbFilter.ToString();
		
	}
	

	/**
	 * On the page shown right after a creation, sets the UserMustBelongToOrganization text as the
	 * error message so Render alerts it. Any earlier message is replaced.
	 */
	public void ShowIsNewUserWindow()
	{
		if (!get_IsNewUser())
		{	
			return;
		}
		set_ErrorMessage(CResourceManager.get_RM().GetString("UserMustBelongToOrganization"));
	}

	/**
	 * Writes a script that puts the message into a JavaScript variable and calls DisplayAlert.
	 * jsStringEncode escapes the message so quotes, backslashes, angle brackets and control
	 * characters cannot end the string or the script block. A null or empty message writes
	 * nothing.
	 */
	public void DisplayErrorMessage(String sMessage)
	{
		system.Text.StringBuilder sbCode=null;
		
		if (sMessage != null && sMessage.length() > 0)
		{	
			sbCode = new system.Text.StringBuilder();
			sbCode.Append("\t\t<script language='javascript'>");
			sbCode.AppendFormat("\t\tvar sMessage = '{0}';", jsStringEncode(sMessage));
			sbCode.Append("\t\t\tDisplayAlert(sMessage);");
			sbCode.Append("\t\t</script>");
			super.get_Response_CSite().Write_IHttpResponse(sbCode.ToString());
		}
		
	}

	/**
	 * Replaces the five HTML-special characters, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 * Null gives an empty string.
	 */
	private static String htmlEncode(String sValue)
	{
		if (sValue == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	private static String jsStringEncode(String sValue)
	{
		StringBuilder sb = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029)
			{
				// Chars are at most four hex digits, so the padding loop runs at most three times.
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++)
				{
					sb.append('0');
				}
				sb.append(hex);
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Chooses the next page after a successful save. Changed organizations go back to this user's
	 * page with the search filters, so the organization blocks are rebuilt. A checked send-mail
	 * box goes back to the user page with the success and send-mail flags, so Render opens the
	 * send-password window. Otherwise the user list opens.
	 */
	public void afterUpdateUserAction()
	{
		String sRedirectTo="";
		
		Integer idUser = get_idUser();
		
		if (m_OrganizationsChanged)
        {
            sRedirectTo = string.Concat(new Object[]{"User.aspx?idUser=", new Int32(idUser.intValue()), "&Domain=", get_A().ReadQFString("Domain", ""), "&UserName=", get_A().ReadQFString("UserName", ""), "&FullName=", get_A().ReadQFString("FullName", "")});
            super.get_Response_CSite().Redirect_IHttpResponse(sRedirectTo);
        }
        else if(chkSendPasswordMail!=null && chkSendPasswordMail.get_Checked())
        {
            // In this branch the box is checked, so the query always ends with
            // chkSendPasswordMail=on.
            super.get_Response_CSite().Redirect_IHttpResponse("User.aspx?idUser=" + idUser + "&bSuccessfullyAdded=1" + (chkSendPasswordMail.get_Checked() ? "&chkSendPasswordMail=on" : ""), true);
        }
        else
        {
            super.get_Response_CSite().Redirect_IHttpResponse("ListUsers.aspx");
        }
		
			
	}
	
	public void btnUpdate_Click(Object sender, EventArgs e)
	{
		ExecuteUpdate();
	}

	/**
	 * Clears the old message, then saves. An existing user gets collected values saved, the cached
	 * user refreshed, password and flags updated when the authentication table is used, then the
	 * follow-up redirect. A new user is created, gets a password record unless authentication is
	 * LDAP, and the page redirects with isNewUser=1. Exceptions, unwrapped from EJBException, show
	 * in LblMessage and are alerted at render.
	 */
	public void ExecuteUpdate ()
	{
		CUser newUser;
		if(LblMessage != null){
			 LblMessage.set_Text("");
			set_ErrorMessage("");
			LblMessage.set_Visible(false);
		}
		// The located authentication facade handles the existing-user save and the password calls;
		// the new-user save goes through get_oBLAuthentication.
		BLServiceLocator locator = BLServiceLocator.getInstance();
		IBLAuthentication iblAuthentication = locator.getBLAuthentication();
		if(get_idUser() > 0){
			// Existing user: update its properties and authentication data
			try
			{
				CUserPropertiesTO upUsrProps = null;
				upUsrProps = UpdateUserProperties();
			    iblAuthentication.UpdateUserProperties(get_idUser(), get_oUser().get_idUser(), get_oBLUserProperties(), upUsrProps);
				get_oUserManager().refreshUser_IUserManager(get_idUser());

				// The same two conditions that decided in OnInit whether the password controls
				// were built.
				if (IsPrirovanAuthentication() && m_DisplayUsrAuthControls)
				{
					iblAuthentication.update(get_idUser(),
					txtPassword.get_Text(),
					chkExpirePassword.get_Checked(),
					chkLockAccount.get_Checked(),
					m_DisplayUsrAuthControls); 
				}
				afterUpdateUserAction();
			}
			catch(Exception e){
				Exception cause = e;
				// EJBException wraps the business exception, so its cause is used to give a
				// readable message.
				if(cause instanceof EJBException){
					cause = (Exception)cause.getCause();
				}
				exception innerException = exception.GetException(cause);
				if(LblMessage != null){
					LblMessage.set_Text(string.Concat(CResourceManager.get_RM().GetString("CouldNotUpdateUser"), ": ", innerException.get_Message()));
					set_ErrorMessage(LblMessage.get_Text());
					LblMessage.set_Visible(true);
				}
			}
		}
		else{
			// New user: create it and redirect to its page
			try	{
				CUserPropertiesTO upUsrProps = null;
				upUsrProps = UpdateUserProperties();
				// The facade returns the new user's id, which the refresh and the password insert
				// need.
				int idUser = get_oBLAuthentication().UpdateUserProperties(get_idUser(), get_oUser().get_idUser(), get_oBLUserProperties(), upUsrProps);
				newUser = get_oUserManager().refreshUser_IUserManager(idUser, true);
				String sAdditionalQS = "";
	            // LDAP users get no local password record, so the query-string part stays empty.
	            if(!AuthenticationTypeGetter.getInstance().getAuthenticationType().equals(AuthenticationType.LDAP)){
	            	sAdditionalQS = iblAuthentication.insert(idUser, txtPassword.get_Text(), chkExpirePassword.get_Checked(), chkLockAccount.get_Checked(), chkSendPasswordMail.get_Checked());
	            }
				// isNewUser=1 makes get_IsNewUser true on the redirected page, which triggers the
				// organization reminder.
				sAdditionalQS = string.Concat(sAdditionalQS, "&isNewUser=1");
				super.get_Response_CSite().Redirect_IHttpResponse(string.Concat("User.aspx?idUser=", 
					new Int32(newUser.get_Id()),
					sAdditionalQS), true);
			
			}
			catch (Exception e)
			{
				Exception cause = e;
				if(cause instanceof EJBException){
					cause = (Exception)cause.getCause();
				} 
				exception innerException = exception.GetException(cause);
				if(LblMessage != null){
					LblMessage.set_Text(string.Concat(CResourceManager.get_RM().GetString("CouldNotCreateUser"), ": ", innerException.get_Message()));
					set_ErrorMessage(LblMessage.get_Text());
					LblMessage.set_Visible(true);
				}
			}
		}
	}

	/**
	 * The grid's edit command opens the log page for the clicked user, whose id is in cell 2,
	 * passing the current search filters.
	 */
	public void DataGridUser_UpdateCommand (Object sender, DataGridCommandEventArgs e)
	{
		String sIdUser = "";
		String[] sParams;
		sParams = null;
		sIdUser = e.get_Item().get_Cells().get_Item(2).get_Text();
		sParams = new String[]{"../Log/PriroVanLog.aspx?logId=ADMINUSER&idUser=", 
			sIdUser, "&Domain=", 
			txtDomain.get_Text(), "&UserName=", 
			txtSAMAccount.get_Text(), "&FullName=", 
			txtFullName.get_Text()};

		super.get_Response_CSite().Redirect_IHttpResponse(string.Concat(sParams));
		throw new exception(string.Concat("pailas", sIdUser));
	}

	/**
	 * Acts on the selected user by m_eAction. Reassign redirects to ItemsAdminAction.aspx with the
	 * case and work item ids, newlines turned into spaces. Select writes the user id and full name
	 * into the opener form and closes the popup. Any other action opens UserAdmin.jsf for that
	 * user.
	 */
	public void DataGridUser_SelectedIndexChanged (Object sender, EventArgs e)
	{
		String sIdUser = "";
		String sRedirectTo = "";
		String _sHdnId = "";
		String _sTxtName = "";
		String sClientScript = "";
		int _idUserProperty  = 0;
		UserAdminAction action  = new UserAdminAction();

		Object[] oParams;
		oParams = null;
		String[] sParams;
		sParams = null;
		String[] sParams2;
		sParams2 = null;

		// Cell 2 holds the user id and cell 5 the full name, after the button and log columns.
		sIdUser = DataGridUser.get_SelectedItem().get_Cells().get_Item(2).get_Text();
		sRedirectTo = "";

		action = (UserAdminAction)m_eAction.MemberwiseClone();
		switch((int) action.value__)
		{
		case 2:
			// Reassign cases to the selected user
			oParams = new Object[]{
				"ItemsAdminAction.aspx?idNewUser=",
				sIdUser,
				"&CaseAdminAction=",
				CaseAdminAction.Reassign,
				"&CaseAdmin=",
				string.Replace(get_A().ReadQFString("CaseAdmin",""), "\n", " "),
				"&WorkItemAdmin=",
				HttpUtility.UrlEncode(string.Replace(get_A().ReadQFString("WorkItemAdmin",""), "\n", " "))
			};
			sRedirectTo = string.Concat(oParams);
			super.get_Response_CSite().Redirect_IHttpResponse(sRedirectTo);
			return;
		case 3:
			// Send the selected user back to the opener form
			if (m_eAction.value__ == UserAdminAction.Select.value__)
			{
				_idUserProperty  = get_idUserProperty();
				// A property id of 0 means the popup was opened for the boss fields hdnBossUserId
				// and txtBossUserName. Otherwise the fields are that property's single-multi
				// picker, such as hdnSMUsrId_31 and txbSMUsrName_31.
				_sHdnId = _idUserProperty != 0 ? string.Concat(m_sUsrPropSingMultUserIdHiddenPrefix, new Int32(get_idUserProperty())) : "hdnBossUserId";
				_sTxtName = _idUserProperty != 0 ? string.Concat(m_sUsrPropSingMultUserTextBoxNamePrefix, new Int32(get_idUserProperty())) : "txtBossUserName";

				// toJsStringContent escapes braces as well, so the later Format call sees only its
				// own {0} and {1} and the values cannot close the quotes.
				sParams2 = new String[] {"<script language=\"JavaScript\">parent.document.forms[0].{0}.value='", 
					toJsStringContent(sIdUser),
					"';parent.document.forms[0].{1}.value='", 
					toJsStringContent(DataGridUser.get_SelectedItem().get_Cells().get_Item(5).get_Text()), 
					"';parent.CloseCurrentWindow(null);</script>"};
				sClientScript = string.Format(string.Concat(sParams2), 
                    _sHdnId,  
                    _sTxtName);
			    // Registered as a client script block, so it runs inside the popup and writes into
			    // the parent page.
			    get_Page().RegisterClientScriptBlock("SelectUser", sClientScript);
			}
			return;
		default:
			sParams = new String[8];
			sParams[0] = "UserAdmin.jsf?idUser=";
			sParams[1] = sIdUser;
			sRedirectTo = string.Concat(sParams);
			super.get_Response_CSite().Redirect_IHttpResponse(sRedirectTo);
			return;
		}
	}

	/**
	 * Moves to the new page and rebinds with the current filters. When user name, domain and full
	 * name are all empty, the user name "%%" is used to list all users; sOrganization is passed as
	 * it stands.
	 */
	public void DataGridUser_PageIndexChanged (Object source, DataGridPageChangedEventArgs e)
	{

		String sFullName = null;
		boolean bGetAll = false;
		DataGridUser.set_CurrentPageIndex(e.get_NewPageIndex());

		// Needs txtFullName to exist; without it the all-users case is never chosen.
		if ((string.get_Length(txtSAMAccount.get_Text()) <= 0) && (string.get_Length(txtDomain.get_Text()) <= 0) && (txtFullName == null || string.get_Length(txtFullName.get_Text()) <= 0) && (txtFullName != null))
		{
			bGetAll = true;
		}
		if(txtFullName != null)
		{
			sFullName = txtFullName.get_Text();
		}
		else
		{
			sFullName = null;
		}

		if(bGetAll)
		{
			BindUserGrid(txtDomain.get_Text(),"%%",sFullName, sOrganization);
		}
		else
		{
			BindUserGrid(txtDomain.get_Text(),txtSAMAccount.get_Text(),sFullName, sOrganization);
		}
	}

	/**
	 * Stores the sort expression in DataGridUserSort, which BindUserGrid applies, then rebinds
	 * with the same filter rules as paging.
	 */
	public void DataGridUser_SortCommand (Object source, DataGridSortCommandEventArgs e)
	{

		String sFullName = null;
		boolean bGetAll = false;
		DataGridUserSort.set_Text(e.get_SortExpression());

		if ((string.get_Length(txtSAMAccount.get_Text()) <= 0) && (string.get_Length(txtDomain.get_Text()) <= 0) && (txtFullName == null || string.get_Length(txtFullName.get_Text()) <= 0) && (txtFullName != null))
		{
			bGetAll = true;
		}

		if(txtFullName != null)
		{
			sFullName = txtFullName.get_Text();
		}
		else
		{
			sFullName = null;
		}
		if(bGetAll)
		{
			BindUserGrid(txtDomain.get_Text(),"%%",sFullName,sOrganization);
		}
		else
		{
			BindUserGrid(txtDomain.get_Text(),txtSAMAccount.get_Text(),sFullName, sOrganization);
		}
	}

	/**
	 * Calls validateNewUser before redirecting to the new-user form; if it throws, the redirect
	 * does not happen.
	 */
	public void btnNewUser_Click (Object sender, EventArgs e)
	{

		LicenseUtility licenseUtility = new LicenseUtility();
		licenseUtility.validateNewUser();
		super.get_Response_CSite().Redirect_IHttpResponse("UserAdmin.jsf");
	}

	/**
	 * Starts a new search from page 0. The user name "%%" is used only when all text boxes and the
	 * organization are empty. Page_Load also calls it directly with null arguments.
	 */
	public void btnSearch_Click(Object sender, EventArgs e)
	{

		String sFullName = null;
		boolean bGetAll = false;

		sOrganization = get_A().ReadQFString("OrganizationName", "");

		//If the textboxes are blank then load all data on grid view
		if (((string.get_Length(txtSAMAccount.get_Text()) <= 0) && (string.get_Length(txtDomain.get_Text()) <= 0) && (txtFullName == null || string.get_Length(txtFullName.get_Text()) <= 0) && (txtFullName != null))
				&& (string.get_Length(sOrganization) <=0))
		{
			bGetAll = true;
		}

		// Resetting the page index keeps a narrower result from opening on a page past its end.
		DataGridUser.set_CurrentPageIndex(0);
		if(txtFullName != null)
		{
			sFullName = txtFullName.get_Text();
		}
		else
		{
			sFullName = null;
		}
		if(bGetAll )
		{
			BindUserGrid(txtDomain.get_Text(),"%%",sFullName,sOrganization);
		}
		else
		{
			BindUserGrid(txtDomain.get_Text(),txtSAMAccount.get_Text(),sFullName,sOrganization);
		}
	}

	/**
	 * Empties the three filter boxes and the grid, by binding a null source.
	 */
	public void btnClear_Click (Object sender, EventArgs e)
	{
		txtDomain.set_Text("");
		txtSAMAccount.set_Text("");
		txtFullName.set_Text("");
        DataGridUser.set_DataSource(null);
		DataGridUser.DataBind();
	}

	/**
	 * Sends the chosen value to the opener page. With DisplayControl set, the single-multi case,
	 * it writes the id into the hidden field and the name into the label, then closes. Otherwise
	 * it writes the id and clicks the AddControl button, which raises
	 * btnAddFactRowMultMultHierNotTree_Click there. The four values come from the request and the
	 * grid and pass through toJsStringContent.
	 */
	public void PropertyTreeSearch_SelectedIndexChanged (Object sender, EventArgs e)
	{
		String _sIdSelected = "";
		String _sDisplaySelected = "";
		String _sIdControl = "";
		String _sDisplayControl = "";
		String _sAddControl = "";
		String sSelectScript = "";

		Object[] oParams = null;
		
		_sIdSelected = PropertyTreeSearch.get_SelectedItem().get_Cells().get_Item(2).get_Text();
		_sDisplaySelected = PropertyTreeSearch.get_SelectedItem().get_Cells().get_Item(3).get_Text();
		_sIdControl = get_A().ReadQFString("IdControl");
		_sDisplayControl = get_A().ReadQFString("DisplayControl", "");
		_sAddControl = get_A().ReadQFString("AddControl", "");

		sSelectScript = "";
		// SearchInTree.aspx is opened with DisplayControl for single-multi properties and with
		// AddControl for multi-multi ones, so exactly one is expected.
		if(string.get_Length(_sDisplayControl) > 0)
		{
			oParams = new Object[]{
				toJsStringContent(_sIdControl), 
				toJsStringContent(_sIdSelected), 
				toJsStringContent(_sDisplayControl), 
				toJsStringContent(_sDisplaySelected)
			};

			sSelectScript = string.Format("<script language=\"JavaScript\">window.opener.document.forms[0]['{0}'].value='{1}';window.opener.document.all['{2}'].innerText='{3}';window.close();</script>",oParams);
		}
		else
		{
			sSelectScript = string.Format("<script language=\"JavaScript\">window.opener.document.forms[0]['{0}'].value='{1}';window.close();window.opener.document.all['{2}'].click();</script>", 
				toJsStringContent(_sIdControl), 
				toJsStringContent(_sIdSelected), 
				toJsStringContent(_sAddControl));
		}
		// Registered under the key "SelectId", so only one selection script is emitted per
		// request.
		get_Page().RegisterClientScriptBlock("SelectId", sSelectScript);
	}

	private static String toJsStringContent(String value)
	{
		if (value == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int idx = 0; idx < value.length(); idx++)
		{
			char c = value.charAt(idx);
			if (Character.isLetterOrDigit(c) || c == '_' || c == ' ' || c == '.' || c == '-')
			{
				sb.append(c);
			}
			else
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Moves to the new page and rebinds the popup for the same UserProperty.
	 */
	public void PropertyTreeSearch_PageIndexChanged (Object source, DataGridPageChangedEventArgs e)
	{

		PropertyTreeSearch.set_CurrentPageIndex(e.get_NewPageIndex());
		BindPropertyTreeSearch(get_A().ReadQFInt("UserProperty", 0));
	}

	/**
	 * Stores the sort expression in PropertyTreeSearchSort and rebinds the popup for the same
	 * UserProperty.
	 */
	public void PropertyTreeSearch_SortCommand (Object source, DataGridSortCommandEventArgs e)
	{
		PropertyTreeSearchSort.set_Text(e.get_SortExpression());
		BindPropertyTreeSearch(get_A().ReadQFInt("UserProperty", 0));
	}

	
	/**
	 * Reads the organization from the button id, flips the arrow and sets Visible on every
	 * organization-related row of that organization. A down arrow means the block is collapsed, so
	 * clicking it shows the rows again. Rows that were not built, and single-multi rows without
	 * the organization suffix, are not found and are skipped. Rows set invisible are left out of
	 * the rendered page.
	 */
	public void _ibToggleCollapseOrganization_Click (Object sender, ImageClickEventArgs e)
	{
		ImageButton imgButton = null;
		String controlId = "";
		String [] sIdParts = null;
		int _iIdOrganization = 0;
		boolean bCollapsed = false;
		
		CUserPropertyMetadataTO _oPropMtd = null;
		
		imgButton = (ImageButton)sender;
		controlId = imgButton.get_ID();
		
		// Control id has the form <prefix>_<idUserProperty>_<idOrganization>
		sIdParts = string.Split(controlId, new char[] {'_'});
		Convert.ToInt32(sIdParts[1]);
		_iIdOrganization = Convert.ToInt32(sIdParts[2]);
		
		// The image path is compared ignoring case, so it must match the path set in this handler
		// and in CreateUsrPropControlsForOrganization.
		bCollapsed = string.Compare(imgButton.get_ImageUrl(), "../../img/graphicanalysis/arrow_down.gif", true) == 0;
		
		String imageUrl = null; 
		if(!bCollapsed){ 
			imageUrl = "../../img/graphicanalysis/arrow_down.gif";
		}else{ 
			imageUrl = "../../img/graphicanalysis/arrow_up.gif"; 
		}
		imgButton.set_ImageUrl(imageUrl);
		
		Control row = null;
		arrayList alUserPropertiesRelatedWithOrg = null;
		
		alUserPropertiesRelatedWithOrg = get_UserPropertiesRelatedWithOrganizationTO();
		
		IEnumerator it = alUserPropertiesRelatedWithOrg.GetEnumerator();
		try
		{
			while (it.MoveNext_IEnumerator())
			{
				_oPropMtd = (CUserPropertyMetadataTO)it.get_Current_IEnumerator();
				
				// Looks rows up by "row_<propertyId>_<organizationId>", the same format
				// CreateUsrPropControls gives organization rows.
				if((row = tblUserProperties.FindControl(string.Format("row_{0}_{1}", new Int32(_oPropMtd.get_Id()), new Int32(_iIdOrganization)))) == null){
					continue;
				}
			 
				row.set_Visible(bCollapsed);
			}
		}
		finally
		{
			IDisposable disposable = it instanceof IDisposable ? (IDisposable) it : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}

	/**
	 * Removes one organization from the user. It refuses when only one is left, removes the
	 * relation through the facade, then removes every multi-multi value of organization-related
	 * properties that belongs to that organization. Organization-related single-multi values are
	 * cleared in the cached object. Then the cache is dropped, the change flagged and
	 * ExecuteUpdate run. Errors show in LblMessage.
	 */
	public void deleteOrganization_DeleteCommand (Object source, EventArgs e)
	{
		String controlId = "";
		String [] sIdParts = null;
		int _iIdUserProperty = 0;
		int idOrganization = 0;
		int i = 0;
		arrayList alUserPropertiesRelatedWithOrg = null;
		CUserPropertiesTO _oUsrProps = null;
		CUserPropertyValueTO _oPropValOrg = null;
		CUserPropertyValueTO _oPropVal = null;
		CUserPropertyMetadataTO _oPropMtd = null;
		CEntityInstancesTO valuesRelated = null;
		CEntityInstanceValueNameTO oValue = null;
		exception ex = null;
		
		try
		{
			controlId = ((LinkButton)source).get_ID();
			
			sIdParts = string.Split(controlId, new char[] {'_'});
			_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
			idOrganization = Convert.ToInt32(sIdParts[2]);
			
			//Get user properties
			alUserPropertiesRelatedWithOrg = get_UserPropertiesRelatedWithOrganizationTO();
			_oUsrProps = get_UserPropertiesTO();
			// Property 26's value lists the organizations the user currently belongs to.
			_oPropValOrg = _oUsrProps.get_Values().GetValueById(_iIdUserProperty);
			
			//Don't delete organization if user belongs to 1 organization only
			if (_oPropValOrg.get_MultMultValue().get_AllValues().length <= 1)
			{
				// A user in organizations 3 and 8 may drop either one; once only one remains, the
				// request ends here with the UserMustBelongToOrganization message.
				throw new exception(CResourceManager.get_RM().GetString("UserMustBelongToOrganization"));
			}
			 
			//Delete organizations relation
			get_oBLUserProperties().RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(get_idUser(), _iIdUserProperty, idOrganization, m_oUser.get_idUser());
			
			IEnumerator it = alUserPropertiesRelatedWithOrg.GetEnumerator();
			try
			{
				while (it.MoveNext_IEnumerator())
				{
					_oPropMtd = (CUserPropertyMetadataTO)it.get_Current_IEnumerator();
					_oPropVal = _oUsrProps.get_Values().GetValueById(_oPropMtd.get_Id());
					
					// Multi-multi values tied to the removed organization are deleted one by one
					// through the facade.
					if (_oPropVal.get_IsMultipleMultipleRelation())
					{
						valuesRelated = ExtractRelatedValuesByOrganization(idOrganization, _oPropVal.get_MultMultValue());
						{
							CEntityInstanceValueNameTO[] allValues = valuesRelated.get_AllValues();
							for (i = 0; i < allValues.length; i++)
							{
								oValue = allValues[i];
							
								get_oBLUserProperties().RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(get_idUser(), _oPropMtd.get_Id(), Convert.ToInt32(oValue.get_IdValue()),this.m_oUser.get_idUser());
							}
						}
					}
					else
					{
						if (_oPropVal.get_IsSingleMultipleRelation())
						{
							_oPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
						}
					}
				}
			}
			finally
			{
				IDisposable disposable = it instanceof IDisposable ? (IDisposable) it : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			
			//Update the user
			m_oUserPropertiesTO = null;
			// The cache was cleared just before, so the update reloads the properties without the
			// removed relations. The flag makes afterUpdateUserAction return to this user's page.
			this.m_OrganizationsChanged = true;
			ExecuteUpdate();
			
			return;
		}
		catch (Exception ex_catch)
		{
			// The caught exception is wrapped through exception.GetException so its message can be
			// shown.
			Exception caught = ex_catch;
			{
				ex = exception.GetException(caught);
			}
			if (LblMessage != null)
			{
				LblMessage.set_Text(string.Concat(CResourceManager.get_RM().GetString("CouldNotUpdateUser"), ": ", ex.get_Message()));
				set_ErrorMessage(LblMessage.get_Text());
				LblMessage.set_Visible(true);
			}
		}
	}

	/**
	 * Adds the password, expired, locked, send-mail and hidden-id rows in that order. The order
	 * matters because GeneratePasswordRow and GenerateExpiredAccountRow both assign
	 * chkExpirePassword, and the second assignment is kept. Authentication info is loaded for
	 * idUser, which is 0 for a new user.
	 */
	public void CreateUsrAuthControls(boolean bNewUser)
	{
		CAuthenticationInfo oAuthInfo = null;

		if (!IsPrirovanAuthentication())
		{
			return;
		}

		// The info supplies the expired and locked states shown in the checkboxes.
		oAuthInfo = get_oBLAuthentication().LoadAuthenticationInfo_IBLAuthentication(get_idUser());

		tblUserAuthentication.get_Controls().Add(GeneratePasswordRow(bNewUser, oAuthInfo));
		tblUserAuthentication.get_Controls().Add(GenerateExpiredAccountRow(oAuthInfo));
		tblUserAuthentication.get_Controls().Add(GenerateLockedAccountRow(oAuthInfo));

		tblUserAuthentication.get_Controls().Add(GenerateSendPasswordConfirmationRow(bNewUser));
		tblUserAuthentication.get_Controls().Add(GenerateHiddenFieldsRow());
	}

	
	/**
	 * New users get a password prefilled from CUtil.GenerateRandomPassword(8, 12). Existing users
	 * get an empty box plus a button that fills one in on request.
	 */
	public TableRow GeneratePasswordRow(boolean bNewUser, CAuthenticationInfo oAuthInfo)
	{
		TableRow tRow = null;
		TableCell tCell = null;
		Label lblPassword = null;
		Label lblSpace = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblPassword = new Label();
		// CreateUsrAuthControls calls GenerateExpiredAccountRow next, which replaces this
		// checkbox; that one is the one placed in the page.
		chkExpirePassword = new CheckBox();
		txtPassword = new TextBox();

		lblPassword.set_Text("Password");
		lblPassword.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblPassword);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		txtPassword.set_ID("txtPassword");
		tCell.get_Controls().Add(txtPassword);

		// An existing user's password box starts empty, and ExecuteUpdate passes whatever text it
		// holds to the update call.
		if (bNewUser) 
		{
			txtPassword.set_Text(CUtil.GenerateRandomPassword(8, 12));
			chkExpirePassword.set_Checked(true);
		}
		else
		{
			// The button is rebuilt each request in OnInit, so its click handler is attached again
			// before the postback event is raised.
			btnGenerateRandomPassword = new CButton();
			btnGenerateRandomPassword.set_CssClass("sbttn");
			btnGenerateRandomPassword.set_Text("BtnRandomPassword");
			btnGenerateRandomPassword.add_Click(new eventHandler(this,MethodInfo.GetMethodInfo(CAdminUser.class,"btnGenerateRandomPassword_Click",new Class[] { Object.class, EventArgs.class })));

			lblSpace = new Label();
			lblSpace.set_Text("   ");

			tCell.get_Controls().Add(lblSpace);
			tCell.get_Controls().Add(btnGenerateRandomPassword);
		}

		tRow.get_Controls().Add(tCell);

		return tRow;
	}
	
	/**
	 * Checked by default for new users. Its id, chkSendPasswordMail, is the same name
	 * get_SendMailWithPasword reads.
	 */
	public TableRow GenerateSendPasswordConfirmationRow(boolean bNewUser)
	{
		TableRow tRow = null;
		TableCell tCell = null;
		Label lblSendPasswordMail = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblSendPasswordMail = new Label();
		lblSendPasswordMail.set_Text(CResourceManager.get_RM().GetString("Authentication_SendPasswordToUser"));
		lblSendPasswordMail.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblSendPasswordMail);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		chkSendPasswordMail = new CheckBox();
		// Existing users start unchecked, so editing a user sends no mail unless the box is
		// ticked.
		chkSendPasswordMail.set_Checked(bNewUser);
		chkSendPasswordMail.set_ID("chkSendPasswordMail");
		tCell.get_Controls().Add(chkSendPasswordMail);
		tRow.get_Controls().Add(tCell);

		return tRow;
	}
	
	/**
	 * Shows the stored expired flag. ExecuteUpdate and the create path pass this box's state to
	 * the authentication facade.
	 */
	public TableRow GenerateExpiredAccountRow(CAuthenticationInfo oAuthInfo)
	{
		TableRow tRow = null;
		TableCell tCell = null;
		Label lblExpireAccount = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblExpireAccount = new Label();
		lblExpireAccount.set_Text(CResourceManager.get_RM().GetString("Authentication_ExpirePassword"));
		lblExpireAccount.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblExpireAccount);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		chkExpirePassword = new CheckBox();
		// The id chkExpired names the posted field of the checkbox kept in chkExpirePassword.
		chkExpirePassword.set_Checked(oAuthInfo.get_Expired());
		chkExpirePassword.set_ID("chkExpired");
		tCell.get_Controls().Add(chkExpirePassword);
		tRow.get_Controls().Add(tCell);

		return tRow;
	}
	
	/**
	 * Shows the stored locked flag; ExecuteUpdate passes this box's state on save.
	 */
	public TableRow GenerateLockedAccountRow(CAuthenticationInfo oAuthInfo)
	{
		TableRow tRow = null;
		TableCell tCell = null;
		Label lblLockAccount = null;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		lblLockAccount = new Label();
		lblLockAccount.set_Text(CResourceManager.get_RM().GetString("Authentication_LockAccount"));
		lblLockAccount.get_Font().set_Bold(true);
		tCell.get_Controls().Add(lblLockAccount);
		tRow.get_Controls().Add(tCell);

		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);

		chkLockAccount = new CheckBox();
		chkLockAccount.set_Checked(oAuthInfo.get_Locked());
		chkLockAccount.set_ID("chkLockAccount");

		tCell.get_Controls().Add(chkLockAccount);
		tRow.get_Controls().Add(tCell);

		return tRow;
	}
	
	/**
	 * Adds a hidden h_idUser field with the edited user's id, 0 for a new user.
	 */
	public TableRow GenerateHiddenFieldsRow()
	{
		TableRow tRow = null;
		TableCell tCell = null;
		HtmlInputHidden hIdUser = null;
		int idUser = 0;

		//Create row with controls
		tRow = new TableRow();
		tCell = new TableCell();
		tCell.set_VerticalAlign(VerticalAlign.Top);
		tCell.set_Width(Unit.Percentage(30));

		hIdUser = new HtmlInputHidden();
		hIdUser.set_ID("h_idUser");

		idUser = get_idUser();
		hIdUser.set_Value(Int32.ToString(idUser));

		tCell.get_Controls().Add(hIdUser);
		tRow.get_Controls().Add(tCell);
		return tRow;
	}
	
	/**
	 * Puts a new password into the box and forces the send-mail cache to false, so Render skips
	 * the send-password window on this postback.
	 */
	public void btnGenerateRandomPassword_Click(Object sender, EventArgs e)
	{
		txtPassword.set_Text(CUtil.GenerateRandomPassword(8, 12));
		oSendPasswordMail = new BOolean(false);
	}

	/**
	 * Only after a successful add with send-mail on: writes a script that, on window load, opens
	 * SendPasswordToUser.aspx as a modal dialog. The user id is read on the client through
	 * GetValue("idUser").
	 */
	public void ShowSendPasswordWindow()
	{
		String sCode = "";

		// Both flags come from the redirect built by afterUpdateUserAction, so the window opens
		// once, on the page reached after saving.
		if (get_SendMailWithPasword() && get_SuccesfullyAdded())
		{
			sCode = "\r\n\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t" + 
				"\r\n\t\t\t\t\tfunction showSendPasswordWindow()" + 
				"\r\n\t\t\t\t\t{" + 
				"\r\n\t\t\t\t\t\tvar sQueryString = " + "\"" + "idUser=" + "\"" + " + " + "GetValue(\"idUser\");" + 
				"\r\n\t\t\t\t\t\tmyWnd = window.showModalDialog(\"SendPasswordToUser.aspx?\" + sQueryString, null, " + 
				"\"dialogHeight:330px;dialogWidth:500px;center:yes,scroll:no;status:no;help:no\");" + 
				"\r\n\t\t\t\t\t\t" + 
				"\r\n\t\t\t\t\t\treturn true;" + 
				"\r\n\t\t\t\t\t}" + 
				"\r\n\t\t\t\t\twindow.onload = showSendPasswordWindow;" + 
				"\r\n\t\t\t\t\t</script>";

			super.get_Response_CSite().Write_IHttpResponse(sCode);
		}
	}
	
	/**
	 * True for both the PriroVan and the Mixed authentication types, so Mixed mode also builds the
	 * password controls; the domain script then shows or hides them. The type is fetched up to
	 * twice per call.
	 */
	public boolean IsPrirovanAuthentication()
	{
		if (get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.PriroVan.value__)
		{
			return true;
		}
		else if (get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.Mixed.value__)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Builds the values table and localizes its display column. Area, role, skill, position and
	 * location keys go through LocalizeDataTable, the other listed system keys through
	 * LocalizeEntityDataTable, and any other key is left unchanged. The key name decides the
	 * route, ignoring case.
	 */
	private DataTable GetDataTableDependTypeData(CEntityInstancesTO oValuesToRelate)
	{
		if (GetEntityLocType(oValuesToRelate.get_SurrogateKey()).equals("SYSTEMLOC"))
		{
			return LocalizeDataTable(BuildDataTableFromValues(oValuesToRelate), oValuesToRelate);
		}
		else if (GetEntityLocType(oValuesToRelate.get_SurrogateKey()).equals("SYSTEMNOLOC"))
		{
			return LocalizeEntityDataTable(BuildDataTableFromValues(oValuesToRelate), oValuesToRelate);
		}
		else
		{
			return BuildDataTableFromValues(oValuesToRelate);
		}
	}
	
	/**
	 * Gets the metadata type from the surrogate key minus its first two characters, so "idRole"
	 * becomes "ROLE". The display column is then localized for the user's locale.
	 */
	private DataTable LocalizeDataTable(DataTable dtData, CEntityInstancesTO oValuesToRelate)
	{
		ArrayList<String> alLocalizedColumns = new ArrayList<String>();
		alLocalizedColumns.add(oValuesToRelate.get_DisplayAttrib());

		EMetadataType metadataType = GetEMetadataType(oValuesToRelate.get_SurrogateKey().substring(2).toUpperCase());
		dtData = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtData, metadataType, alLocalizedColumns, oValuesToRelate.get_SurrogateKey());

		return dtData;
	}
	
	/**
	 * Localizes the display column by entity id for the user's locale, keyed by the surrogate key.
	 */
	private DataTable LocalizeEntityDataTable(DataTable dtData, CEntityInstancesTO oValuesToRelate)
	{
		ArrayList<String> localizedColumns = new ArrayList<String>();
		localizedColumns.add(oValuesToRelate.get_DisplayAttrib());

		dtData = DataTableLocalizator.getLocalizedEntityDataTable(getUserLocale(), dtData, oValuesToRelate.get_Id(), localizedColumns, oValuesToRelate.get_SurrogateKey(), false);

		return dtData;
	}

	/**
	 * POSITION maps to ORGPOSITION. Any other name throws IllegalArgumentException, so only the
	 * keys GetEntityLocType reports as SYSTEMLOC are handled.
	 */
	protected EMetadataType GetEMetadataType(String sCase)
	{
		if (sCase.equalsIgnoreCase("AREA"))
		{
			return EMetadataType.AREA;
		}
		if (sCase.equalsIgnoreCase("ROLE"))
		{
			return EMetadataType.ROLE;
		}
		if (sCase.equalsIgnoreCase("SKILL"))
		{
			return EMetadataType.SKILL;
		}
		if (sCase.equalsIgnoreCase("LOCATION"))
		{
			return EMetadataType.LOCATION;
		}
		if (sCase.equalsIgnoreCase("POSITION"))
		{
			return EMetadataType.ORGPOSITION;
		}
		throw new IllegalArgumentException("Unexpected MetadataType: " + sCase);
	}
	
	/**
	 * Returns "SYSTEMLOC" for idarea, idrole, idskill, idposition and idlocation. It returns
	 * "SYSTEMNOLOC" for idlglanguage, idorg, idbatimezone, iduser, idworkingtimeschema and
	 * idworklistproctype, and "" for any other key, all compared ignoring case.
	 */
	private String GetEntityLocType(String surrogateKeyAttrib)
	{
		if (surrogateKeyAttrib.equalsIgnoreCase("idarea") || surrogateKeyAttrib.equalsIgnoreCase("idrole") || surrogateKeyAttrib.equalsIgnoreCase("idskill") || surrogateKeyAttrib.equalsIgnoreCase("idposition") || surrogateKeyAttrib.equalsIgnoreCase("idlocation"))
		{
			return "SYSTEMLOC";
		}
		
		if (surrogateKeyAttrib.equalsIgnoreCase("idlglanguage") || surrogateKeyAttrib.equalsIgnoreCase("idorg") || surrogateKeyAttrib.equalsIgnoreCase("idbatimezone") || surrogateKeyAttrib.equalsIgnoreCase("iduser") || surrogateKeyAttrib.equalsIgnoreCase("idworkingtimeschema") || surrogateKeyAttrib.equalsIgnoreCase("idworklistproctype"))
		{
			return "SYSTEMNOLOC";
		}

		return "";
	}

	/**
	 * Delegate type for the multi-multi Bind methods. The add and delete handlers create one bound
	 * to this page and to a method found by name; Invoke boxes the organization id and forwards
	 * all four arguments through DynamicInvoke.
	 */
	public static class BindMultMultUserPropertiesControls extends MulticastDelegate
	{
		public static final String AN_iNET = "prirovan.ui";

		public BindMultMultUserPropertiesControls()
		{
			// No body.
		}

		public BindMultMultUserPropertiesControls(Object targetObject, int targetMethod)
		{
		}

		public BindMultMultUserPropertiesControls( Object target, MethodInfo method)
                {
                        super(target, method);
                }

		/**
		 * The arguments are passed in the Bind methods' order, (Control, metadata, value,
		 * organization id), which DynamicInvoke must match.
		 */
		public void Invoke(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
		{
			Object[] params = { ctlParentControl, upUsrPropMtd, upUsrPropVal, new Integer(idOrganization) };
			DynamicInvoke(params);
		}


		/**
		 * Runs the call asynchronously through DelegateHelper, which targets the "Invoke" method
		 * by name.
		 */
		public IAsyncResult BeginInvoke(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization, AsyncCallback callback, Object state)
		{
			Object[] params = { ctlParentControl, upUsrPropMtd, upUsrPropVal, new Integer(idOrganization), callback, state };
			return DelegateHelper.BeginInvoke(this, "Invoke", params);
		}


		public void EndInvoke(IAsyncResult result)
		{
			DelegateHelper.EndInvoke(this, result);
		}

	}

	
    /**
     * Writes a license box straight to the response when two or fewer unused user licenses remain.
     * It shows the used and total counts, a red line when none are left, and buttons to buy
     * licenses or open the license page.
     */
    public void renderLicenseData() {

    	HttpResponse response = super.get_Response();

		LicenseUtility util = new LicenseUtility();
		// More than two unused licenses return at once, so nothing is written in the usual case.
		int iAvailableUsers = util.getUnusedUsers();

		if(iAvailableUsers > 2){
			return;
		}

	    int iLicensedUsers = util.getTotalLicensedUsers();
	    

		response.Write("            <tr>");
		response.Write("                <td align=\"center\" colspan=\"2\">");
		response.Write("                    <table id=\"tblLicense\" border=\"0\">");
		response.Write("        <tr>");
		response.Write("                <td>");
		response.Write("                                <table cellspacing=\"1\" cellpadding=\"1\" width=\"300\" border=\"0\">");
		response.Write("                                    <tr>");
		response.Write("                                        <td colspan=\"2\" align=\"center\" class=\"header\">");
		response.Write("                                            <span id=\"CLabel3\" style=\"text-decoration:none;\">");
		response.Write(		CResourceManager.get_RM().GetString("AppLicenseInformation"));
		response.Write("</span>");
		response.Write("                                        </td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                        <td>");
		response.Write("                                            <span id=\"lblLicense\" style=\"text-decoration:none;\">");
		// Used licenses are total minus unused: 50 licensed with 2 unused shows 48 and 50.
		response.Write(String.format( CResourceManager.get_RM().GetString("AppLicensedUsers"),
									iLicensedUsers - iAvailableUsers, iLicensedUsers));
		response.Write("</span></td>");
		response.Write("                                    </tr>");
		
		// Zero or fewer unused licenses adds the red LicenseNoMoreNewUsers line.
		if( iAvailableUsers <=0){
            response.Write("<tr><td>");
			response.Write("<span id=\"CLabel3\" style=\"color:red;font-weight:bold;\">");
		response.Write(CResourceManager.get_RM().GetString("LicenseNoMoreNewUsers"));
		response.Write("</span>");
		response.Write("</td></tr>");			
		}
		response.Write("                                    <tr>");
		response.Write("                                        <td align=\"center\" colspan=\"2\">");
		
		response.Write("");
		response.Write("                                            </td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                        <td>");
		response.Write("                                            &nbsp;</td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                    <td align=\"center\" colspan=\"2\">");
		response.Write("                                       <table border=\"0\">");
		response.Write("                                       <tr>");
		response.Write("                                        <td >");
		response.Write("                                            <table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\" >");
		response.Write(" <tr>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wpleftbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write("  <td nowrap>");
		response.Write(		"                <a class=\"WPButton\" ><input class=\"WPButtonI BAMnColor\" type=\"button\" name=\"btnBuy\" onclick=\"window.open('http://www.vendor.example/sp/shop/Redirect.aspx?shopStd=t&lang=en"+"');\" value=\"" + CResourceManager.get_RM().GetString("BtnBuy") + "\" id=\"btnBuy\" class=\"sbttn\" />" +
				   "                </a>");
		response.Write("  </td>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wprightbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write(" </tr>");
		response.Write(" </table>");
		response.Write("");
		response.Write("                                        </td>");
		response.Write("                                        <td >");
		response.Write("                                        <table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\" >");
		response.Write(" <tr>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wpleftbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write("  <td nowrap>");
        response.Write("                <a class=\"WPButton\" ><input class=\"WPButtonI BAMnColor\" type=\"button\" name=\"btnLicense\" onclick=\"location.href='../../App/Admin/Licenses.jsf';\" value=\"" + CResourceManager.get_RM().GetString("Licenses") + "\" id=\"btnLicense\" class=\"sbttn\" />               </a>");
		response.Write("  </td>");
		response.Write("  <td width=\"2px\" valign=\"top\">");
		response.Write("    <img src=\"../../img/WorkPortal/wprightbutton.gif\" border=\"0\" width=\"2\" height=\"21\">");
		response.Write("  </td>");
		response.Write(" </tr>");
		response.Write(" </table>");
		response.Write("");
		response.Write("                                        </td>");
        response.Write("                                        </tr>");
        response.Write("                                        </table>");
		response.Write("                                        </td>");
		response.Write("                                    </tr>");
		response.Write("                                    <tr>");
		response.Write("                                        <td>");
		response.Write("                                            &nbsp;</td>");
		response.Write("                                    </tr>");
		response.Write("                                </table>");
		response.Write("                            </td>");
		response.Write("        </tr>");
		response.Write("</table>");
		response.Write("                </td>");
		response.Write("            </tr>");
		

    }

}
