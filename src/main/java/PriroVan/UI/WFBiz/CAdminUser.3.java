package PriroVan.UI.WFBiz;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Organization.COrganizationException;
import PriroVan.UI.Controls.CTreeDropDown;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CButtonColumn;
import PriroVan.UI.WFBase.CHtmlInputButton;

import Vision.Defs.EDataType;
import Vision.Util.String.CResources;
import system.Drawing.color;
import system.EventArgs;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.LiteralControl;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.GridLines;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.TextBoxMode;
import system.Web.UI.WebControls.Unit;
import system.eventHandler;
import system.string;

public class CAdminUser extends CSite {
    /// <summary>
    /// Maximum items qty to show tree
    /// </summary>
    public int m_iMaxItemsToShowTree;
    /// <summary>
    /// Single Multiple User Property TextBox Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultUserTextBoxNamePrefix;
    /// <summary>
    /// Single Multiple User Property Id Hidden Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultUserIdHiddenPrefix;
    /// <summary>
    /// Single Multiple User Property Get Button Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultUserGetButtonPrefix;
    /// <summary>
    /// Single Multiple User Property Clear Button Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultUserClearButtonPrefix;
    /// <summary>
    /// Single Multiple User Property Label Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultUserLabelPrefix;
    /// <summary>
    /// Multiple Multiple User Property TextBox Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultUserTextBoxNamePrefix;
    /// <summary>
    /// Multiple Multiple User Property Id Hidden Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultUserIdHiddenPrefix;
    /// <summary>
    /// Multiple Multiple User Property Get Button Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultUserGetButtonPrefix;
    /// <summary>
    /// Multiple Multiple User Property Add Row Button Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultUserAddRowButtonPrefix;
    /// <summary>
    /// Multiple Multiple User Property Grid Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultUserGridPrefix;
    /// <summary>
    /// Single Multiple Hierarchical User Property Tree Drop Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultHierTreeDropPrefix;
    /// <summary>
    /// Single Multiple Hierarchical User Property Search Button Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultHierSearchButtonPrefix;
    /// <summary>
    /// Single Multiple Hierarchical User Property Label Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultHierLabelPrefix;
    /// <summary>
    /// Single Multiple Hierarchical User Property Id Hidden Name Prefix
    /// </summary>
    public String m_sUsrPropSingMultHierIdHiddenPrefix;
    /// <summary>
    /// Multiple Multiple Hierarchical User Property Tree Drop Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultHierTreeDropPrefix;
    /// <summary>
    /// Multiple Multiple Hierarchical User Property Add Row Button Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultHierAddRowButtonPrefix;
    /// <summary>
    /// Multiple Multiple Hierarchical  User Property Fact Grid Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultHierGridPrefix;
    /// <summary>
    /// Multiple Multiple Hierarchical  User Property Search Button Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultHierSearchButtonPrefix;
    /// <summary>
    /// Multiple Multiple Hierarchical User Property Id Hidden Name Prefix
    /// </summary>
    public String m_sUsrPropMultMultHierIdHiddenPrefix;
    /// <summary>
    /// Javascript included when mixed authentication is used (to verify domain)
    /// </summary>
    public String mixedAuthenticationJS;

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

        // The type is cloned before it is compared, so the code values below are read from a copy
        // and the metadata object is never touched. Each branch covers a fixed set of codes, and
        // any code not listed falls through to the exception.
        _eDataType = (EDataType) upUsrPropMtd.get_SimpleTypeMetadata().get_Type().MemberwiseClone();
        if (_eDataType.value__ == 5L) {
            _chbCheckBox = new CheckBox();
            _chbCheckBox.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(_chbCheckBox);
        } else if ((_eDataType.value__ == 15L)
                || (_eDataType.value__ == 14L)) {
            _txbControl = new TextBox();
            _txbControl.set_Width(Unit.Pixel(280));
            _txbControl.get_Style().Add("width", "280px");
            // Only text types take their length limit from the metadata. The numeric inputs below
            // are capped at 50 characters and dates at 10.
            _txbControl.set_MaxLength(upUsrPropMtd.get_SimpleTypeMetadata().get_MaxLength());
            _txbControl.get_Attributes().set_Item("preset", "texto");
            _txbControl.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(_txbControl);
            // This script is built only for the property named exactly "Domain" and only when the
            // authentication type code is 4. Every other text property leaves
            // mixedAuthenticationJS as it was.
            if (string.op_Equality_Boolean(upUsrPropMtd.get_UserPropertyName(), "Domain") &&
                    get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == 4L) {
                prirovanDomain = Objectpeer.ToString(
                        get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("PrirovanDomain"));
                // The fixed ID ctl_Domain is spliced twice into the script below as
                // document.all.ctl_Domain. Changing the ID here without rebuilding the script
                // leaves the handler bound to nothing.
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
                // The script is only stored in the field here, not added to the page. Whatever
                // renders it must run after this method, and the field keeps the last value set by
                // any call.
                mixedAuthenticationJS = string.Concat(scriptParts);
            }
        } else if ((_eDataType.value__ == 16L)
                || (_eDataType.value__ == 23L)) {
            txbMultiline = new TextBox();
            txbMultiline.set_Width(Unit.Pixel(280));
            txbMultiline.get_Style().Add("width", "280px");
            txbMultiline.set_MaxLength(upUsrPropMtd.get_SimpleTypeMetadata().get_MaxLength());
            txbMultiline.set_TextMode(TextBoxMode.MultiLine);
            txbMultiline.get_Attributes().set_Item("preset", "atexto");
            txbMultiline.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbMultiline);
        } else if ((_eDataType.value__ == 2L)
                || (_eDataType.value__ == 1L)
                || (_eDataType.value__ == 3L)
                || (_eDataType.value__ == 4L)) {
            txbInteger = new TextBox();
            txbInteger.set_Width(Unit.Pixel(280));
            txbInteger.get_Style().Add("width", "280px");
            txbInteger.set_MaxLength(50);
            txbInteger.get_Attributes().set_Item("preset", "number");
            txbInteger.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbInteger);
        } else if ((_eDataType.value__ == 6L)
                || (_eDataType.value__ == 10L)
                || (_eDataType.value__ == 7L)
                || (_eDataType.value__ == 11L)) {
            txbDecimal = new TextBox();
            txbDecimal.set_Width(Unit.Pixel(280));
            txbDecimal.get_Style().Add("width", "280px");
            txbDecimal.set_MaxLength(50);
            txbDecimal.get_Attributes().set_Item("preset", "number");
            txbDecimal.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbDecimal);
        } else if (_eDataType.value__ == 8L) {
            txbCurrency = new TextBox();
            txbCurrency.set_Width(Unit.Pixel(280));
            txbCurrency.get_Style().Add("width", "280px");
            txbCurrency.set_MaxLength(50);
            txbCurrency.get_Attributes().set_Item("preset", "currency");
            txbCurrency.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbCurrency);
        } else if ((_eDataType.value__ == 12L)
                || (_eDataType.value__ == 13L)) {
            txbDate = new TextBox();
            txbDate.set_Width(Unit.Pixel(280));
            txbDate.get_Style().Add("width", "280px");
            txbDate.set_MaxLength(10);
            txbDate.get_Attributes().set_Item("preset", "shortdate");
            txbDate.set_Enabled(upUsrPropMtd.get_Editable());
            ctlParentControl.get_Controls().Add(txbDate);
            _lblControl = new Label();
            // The label shows the current UI culture's short date pattern next to the field, for
            // example "   (M/d/yyyy)". Input is expected in that pattern.
            _lblControl.set_Text(string.Concat(
                    string.Concat("   (", super.get_CurrentUICulture().get_DateTimeFormat().get_ShortDatePattern()),
                    ")"));
            ctlParentControl.get_Controls().Add(_lblControl);
        } else {
            // An unsupported code stops building the whole form rather than skipping the
            // attribute. The message names the type through EDataType and the attribute through
            // the simple type metadata name.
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
        Label _lblLabel = null;

        if (upUsrPropMtd.get_Editable()) {
            // Every control name is the matching prefix plus the property id. The prefix fields
            // must be set before this runs, and each prefix must be different so the IDs stay
            // unique.
            CreateUsrPropUserSelectControls(ctlParentControl, upUsrPropMtd.get_Id(), string.Concat(
                    m_sUsrPropSingMultUserTextBoxNamePrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropSingMultUserIdHiddenPrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropSingMultUserGetButtonPrefix, new Int32(upUsrPropMtd.get_Id())), string.Concat(
                    m_sUsrPropSingMultUserClearButtonPrefix, new Int32(upUsrPropMtd.get_Id())), true);
        } else {
            // A read-only property gets only an empty label with a known ID, so its value can be
            // filled in later by ID.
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
            ehDeleteHandler = (Object) null;
        } else {
            // The handler is bound by method name and parameter types through reflection. Renaming
            // dgdFactGridMultMultUser_DeleteCommand or changing its signature breaks this only
            // when it runs.
            ehDeleteHandler = new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "dgdFactGridMultMultUser_DeleteCommand", new Class[]{Object.class, DataGridCommandEventArgs.class}));
        }

        // A user relation always shows its add-row button. Rows are added through the user select
        // controls, not a tree.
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

        // For property 12 this gives "12" when idOrganization is 0 or negative, and "12_3" for
        // organization 3. Every control ID below is a prefix plus this value, so one property can
        // appear once per organization without ID clashes.
        sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sOrgSuffix);

        if (upUsrPropMtd.get_Editable()) {
            // A tree drop-down is used only while the number of relatable values is at most
            // m_iMaxItemsToShowTree. Above that, a search popup is used instead. If the threshold
            // is 10, then 10 values give a tree and 11 give the popup.
            if (upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree) {
                _tvdTreeDrop = CreateUsrPropTreeDropDownControls(ctlParentControl, string.Concat(
                        m_sUsrPropSingMultHierTreeDropPrefix, sId), string.Concat(
                        m_sUsrPropSingMultHierSearchButtonPrefix, sId), upUsrPropMtd.get_Id(),
                        upUsrPropMtd.get_IsSingleMultipleRelation());

                // Options are filled only on request and only into an empty tree. This keeps a
                // repeated call from adding the same values twice.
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
                // The popup receives the property id plus the IDs of the hidden field and the
                // label. SearchInTree.aspx writes the chosen id and display text back into those
                // two controls, so their IDs must match the ones set just above.
                _btnSearch.get_Attributes().set_Item("onclick", string.Format(
                        "openWindow('SearchInTree.aspx?UserProperty={0}&IdControl={1}&DisplayControl={2}', 650, 400, 'yes', 'no', 'no');",
                        new Int32(upUsrPropMtd.get_Id()), string.Concat(m_sUsrPropSingMultHierIdHiddenPrefix,
                        sId), string.Concat(m_sUsrPropSingMultHierLabelPrefix,
                        sId)));
                ctlParentControl.get_Controls().Add(_btnSearch);
                ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
            }
        } else {
            // It reuses the hierarchical label prefix, so whatever fills the label finds it under
            // the same ID in read-only and popup modes.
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
        String sOrgSuffix = null;
        boolean _bShowTree = false;
        String sId = "";
        CTreeDropDown _tvdTreeDrop = null;
        HtmlInputHidden _hdnId = null;
        CHtmlInputButton _btnSearch = null;
        Object ehAddRowHandler = null;
        Object ehDeleteHandler = null;

        // This is computed before the editable check because the add-row handler choice and button
        // visibility below depend on it even for read-only properties.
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
                // Here the popup receives the add-row button ID instead of a label ID. The search
                // page fills the hidden id and then triggers that button, and the button is
                // created in CreateUsrPropFactGridControls with the same prefix and sId.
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
            ehAddRowHandler = new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "btnAddFactRowMultMultHierNotTree_Click", new Class[]{Object.class, EventArgs.class}));
        } else {
            ehAddRowHandler = new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "btnAddFactRowMultMultHier_Click", new Class[]{Object.class, EventArgs.class}));
        }

        //Assign delete column
        if (!upUsrPropMtd.get_Editable()) {
            ehDeleteHandler = (Object) null;
        } else {
            ehDeleteHandler = new DataGridCommandEventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class,
                    "dgdFactGridMultMultHier_DeleteCommand", new Class[]{Object.class, DataGridCommandEventArgs.class}));
        }

        // _bShowTree is passed as the visibility flag. In popup mode the add-row button is
        // therefore rendered but hidden, and it is triggered only by the search page.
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
        String sVisibility = null;
        CButton _btnAddFactRow = null;
        DataGrid _dgdFactGrid = null;
        CButtonColumn _dgcDeleteColumn = null;
        // The add-row button and the delete column exist only when editable. A read-only grid is
        // display only.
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

            // The button is hidden with CSS visibility instead of being left out. It stays in the
            // page and can still be clicked from script.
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

        // The grid itself is always created so that existing values show in read-only mode. Only
        // the delete column depends on bEditable.
        if (!bEditable) {
            return;
        }

        //The delete column is created
        _dgcDeleteColumn = new CButtonColumn();
        _dgcDeleteColumn.set_Text("Delete");
        // The command name "Delete" is what makes the DataGrid raise DeleteCommand for this
        // column, so the handler added below is reached only through it.
        _dgcDeleteColumn.set_CommandName("Delete");
        _dgdFactGrid.get_Columns().Add(_dgcDeleteColumn);
        // When editable, the delete handler is expected to be non-null. Both callers in this class
        // pass one in that case.
        _dgdFactGrid.add_DeleteCommand(ehGridButtonDeleteHandler);
    }
}
