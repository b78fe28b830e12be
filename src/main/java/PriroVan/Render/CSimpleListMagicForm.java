/*
 * A selection dialog that collects a set of entity keys across postbacks and, on finish, passes
 * the chosen items back to the opener window as generated script. get_oSelectedItemsIds builds the
 * key list once from posted values, plus the original values on the first pass and any key just
 * picked through a grid row's select link. GetSelectedItemsString turns the keys into an SQL
 * in-list. GetAuxiliarFieldValue uses that list to query the entity and serialize
 * "key,text;key,text". GetItemsHTML parses that format back into item markup and a comma-separated
 * key list.
 */
package PriroVan.Render;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import prirovan.utils.SysInfo;

import system.BYte;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.Text.StringBuilder;
import system.Web.HttpUtility;
import system.string;

import utils.ByrefPtr;

public class CSimpleListMagicForm extends CJSDialogMagicForm
{
    public static final String AN_iNET = "prirovan.render";
    /**
     * Name of the auxiliary field that carries the serialized selection; the posted copy is read
     * under this name prefixed with MagicFormDefs.pfxSearchList.
     */
    public String sSelectedItemsText;
    /**
     * Name of the hidden field that a grid row's select link fills with that row's key; it is
     * written as h_ plus this name and read back with MagicFormDefs.pfxHidden.
     */
    public String sSelectedInstance;
    /**
     * Cached key list, null until the first get_oSelectedItemsIds call builds it.
     */
    public arrayList m_oSelectedItemsIds;

    public CSimpleListMagicForm(ISite PageContext)
    {
        super(PageContext);
        sSelectedItemsText = "BASelectedItems";
        sSelectedInstance = "BASelectedInstance";
        m_oSelectedItemsIds = null;
        // Link text for the per-row select link drawn in FieldRenderGrid.
        sSelectLabel = CResourceManager.get_RM().GetString("LnkSelectSimpleList");
    }
    /**
     * Reports false without acting on the key; selection is gathered through the hidden field
     * instead.
     */
    @Override
    public boolean ProcessSelectedInstance(Object oSelectedInstanceKey)
    {

        return false;
    }

    @Override
    public boolean IsAuxiliarField(String sField)
    {

        // Both the bare name and its pfxSearchList-prefixed form count as auxiliary, so the posted
        // copy is treated the same as the field itself.
        if (!string.op_Equality_Boolean(sField, string.Concat(MagicFormDefs.pfxSearchList, sSelectedItemsText))
                && !string.op_Equality_Boolean(sField, sSelectedItemsText))
        {
            return false;
        }
        return true;
    }
    /**
     * Joins the selected keys with commas for use inside an SQL "in (...)". String-keyed entities
     * get each key quoted through CUtil.resolveQuote, so keys a and b give 'a','b'. Other key
     * types are parsed as Int64 and reprinted, so 7 and 12 give 7,12, and a non-numeric key makes
     * Convert.ToInt64 throw. An empty selection gives "".
     */
    public String GetSelectedItemsString()
    {

        StringBuilder sIds = null;
        String sId = "";

        IEnumerator enumerator = null;
        IDisposable disposable = null;
        sIds = new StringBuilder();
        enumerator = get_oSelectedItemsIds().GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                sId = (String)enumerator.get_Current_IEnumerator();
                if (sIds.get_Length() != 0)
                {
                    sIds.Append(",");
                }
                sIds.Append(m_oEntity.get_SurrogateKeyType().value__ == EntityKeyType.String.value__ ? "'" + CUtil.resolveQuote(sId) + "'" : Int64.ToString(Convert.ToInt64(sId)));
            }
        }
        finally
        {
            // Disposes the enumerator when it supports it, as a foreach would.
            disposable = (enumerator) instanceof IDisposable ? (IDisposable) enumerator : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
        return sIds.ToString();
    }
    /**
     * Builds the key list on first use and caches it, so posted values that change later in the
     * same request are not seen. Empty entries are dropped. Duplicates within the posted list are
     * kept; only the hidden new key is checked with Contains. Example: posted "3,5",
     * OriginalValues "5" on the first pass, and hidden "8" give 3,5,5,8. A hidden "5" would not be
     * added again.
     */
    public arrayList get_oSelectedItemsIds()
    {
        String sSelectedValues = "";
        String sItem = "";
        String sNewItem = "";
        String[] sItemsCopy = (String[]) null;
        char[] aSeparator = (char[]) null;
        int i = 0;

        if (m_oSelectedItemsIds == null)
        {
            m_oSelectedItemsIds = new arrayList();
            sSelectedValues = A.ReadQFString(string.Concat(MagicFormDefs.pfxSearchList, sSelectedItemsText));
            // On the first pass the original values are merged in, so keys that were already
            // selected start out chosen.
            if (bFirstTime)
            {
                sSelectedValues = string.Concat(sSelectedValues, ",", A.ReadQFString("OriginalValues"));
            }
            aSeparator = new char[1];
            // 44 is the comma character.
            aSeparator[0] = 44;
            sItemsCopy = string.Split(sSelectedValues, aSeparator);
            for (i = 0; i < sItemsCopy.length; i += 1)
            {
                sItem = sItemsCopy[i];
                if (string.op_Inequality_Boolean(sItem, ""))
                {
                    m_oSelectedItemsIds.Add(sItem);
                }
            }
            // The key set by a row's select link on the previous submit joins the list here.
            sNewItem = A.ReadQFString(string.Concat(MagicFormDefs.pfxHidden, sSelectedInstance), "");
            if (string.op_Inequality_Boolean(sNewItem, "") && !m_oSelectedItemsIds.Contains(sNewItem))
            {
                m_oSelectedItemsIds.Add(sNewItem);
            }
        }
        return m_oSelectedItemsIds;
    }
    @Override
    public void AdditionalHiddenFields(boolean bDefaultForm)
    {
        // The hidden select-instance field is emitted empty each time, so a key only arrives when
        // a row link sets it.
        dHidden(sSelectedInstance, "");
    }
    @Override
    public void ProcessButton(String sButton, hashtable htItem, int idTask)
    {
        String sValue = "";
        String sHTMLItems = "";
        StringBuilder sIdLists = null;

        // Only the finish button is handled here. It builds the items markup and key list from the
        // current selection, writes them into the opener's BAWindowParam[0] text and value, marks
        // it Done and closes the window. Every other button goes to the base class.
        if (string.op_Equality_Boolean(sButton, sBtnFinish))
        {
            H.W("<SCRIPT LANGUAGE=\"javascript\">");
            sValue = Objectpeer.ToString(GetAuxiliarFieldValue(sSelectedItemsText));
            H.W("var oOption = document.createElement(\"OPTION\");\r");
            sIdLists = new StringBuilder();

            // ByrefPtr stands in for a by-reference argument; GetItemsHTML stores the builder in
            // obj, and it is read back on the next line.
            ByrefPtr idListsRef = new ByrefPtr(sIdLists);
            sHTMLItems = GetItemsHTML(sValue, sIdLists, idListsRef, true);
            sIdLists = (StringBuilder) idListsRef.obj;
            // Backslashes are escaped before quotes so the markup fits in a double-quoted script
            // string. Reversing the order would double the backslashes just added in front of
            // quotes.
            sHTMLItems = string.Replace(string.Replace(sHTMLItems, "\\", "\\\\"), "\"", "\\\"");
            H.W(string.Format("parent.parent.BAWindowParam[0].text  = \"{0}\";", sHTMLItems));
            H.W(string.Format("parent.parent.BAWindowParam[0].value = \"{0}\";", sIdLists.ToString()));
            H.W("parent.parent.BAWindowParam[0].Done ='1';\r");
            H.W("parent.parent.CloseCurrentWindow(parent.parent.BAWindowParam)");
            H.W("</SCRIPT>");
            // Flags that this response closes the dialog window.
            closingWindow = true;
        }
        else
        {
            super.ProcessButton(sButton, htItem, idTask);
        }
    }
    /**
     * Only the selected-items field has a value; any other name yields null. Returns "" when
     * nothing is selected, without running a query.
     */
    @Override
    public Object GetAuxiliarFieldValue(String sField)
    {
        Object oValue = null;
        StringBuilder sbValue = null;
        String sSelectedItemsString = "";
        String sOrderAttrib = "";

        DataTable dtData = null;
        DataRow dtrData = null;

        IEnumerator rowEnumerator = null;
        IDisposable disposable = null;
        oValue = null;
        // Example: rows with key 7 and text Ana, and key 9 and text Luis, serialize as
        // "7,Ana;9,Luis"; a null display value becomes five spaces.
        if (string.op_Equality_Boolean(sField, sSelectedItemsText))
        {
            sbValue = new StringBuilder();
            sSelectedItemsString = GetSelectedItemsString();
            if (string.op_Inequality_Boolean(sSelectedItemsString, ""))
            {
                // Sets the inherited sSearchAttrib field from the request; AddAditionalData also
                // reads this field to find the display attribute.
                sSearchAttrib = A.ReadQFString("sSearchAttrib");
                sOrderAttrib = A.ReadQFString("orden");
                if (string.op_Inequality_Boolean(sOrderAttrib, ""))
                {
                    // The "orden" value is an attribute id and is converted here to the attribute
                    // name used for sorting; if it is empty, no order is applied.
                    sOrderAttrib = get_oEntity().get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(sOrderAttrib))).get_Name();
                }
                else
                {
                    sOrderAttrib = "";
                }
                // Only the order and filter arguments are set; the filter keeps rows whose
                // surrogate key is in the selected list.
                dtData = m_oEntity.GetDataTable("*", "", "", sOrderAttrib, string.Format("{0} in ({1})", m_oEntity.get_SurrogateKey(), sSelectedItemsString));
                rowEnumerator = dtData.get_Rows().GetEnumerator();
                try
                {
                    while (rowEnumerator.MoveNext_IEnumerator())
                    {
                        dtrData = (DataRow)rowEnumerator.get_Current_IEnumerator();
                        if (sbValue.get_Length() != 0)
                        {
                            sbValue.Append(";");
                        }
                        sbValue.Append(Objectpeer.ToString(dtrData.get_Item(m_oEntity.get_SurrogateKey())));
                        sbValue.Append(",");
                        if (!Objectpeer.op_Equals(dtrData.get_Item(sSearchAttrib), DBNull.Value))
                        {
                            sbValue.Append(Objectpeer.ToString(dtrData.get_Item(sSearchAttrib)));
                        }
                        else
                        {
                            sbValue.Append("     ");
                        }
                    }
                }
                finally
                {
                    disposable = (rowEnumerator) instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                    if (disposable != null)
                    {
                        disposable.Dispose_IDisposable();
                    }
                }
            }
            oValue = sbValue.ToString();
        }
        return oValue;
    }
    @Override
    public void AddAditionalData(DataSet dsData)
    {
        DataRow drPD = null;
        CAttribute oAtt = null;

        // Adds one row to the "PD" table describing the selected-items field as an editable,
        // visible, optional SearchList field. Its attribute id comes from sSearchAttrib on
        // oEntJsDialog.
        drPD = dsData.get_Tables().get_Item("PD").NewRow();
        oAtt = oEntJsDialog.get_Attributes().get_Item_CAttributesHashTable(sSearchAttrib);
        drPD.set_Item("idRender", new Int32(0));
        drPD.set_Item("idAttrib", new Int32(oAtt.get_Id()));
        drPD.set_Item("attribName", sSelectedItemsText);
        drPD.set_Item("attribSrc", sSelectedItemsText);
        drPD.set_Item("rdrDisplayName", CResourceManager.get_RM().GetString("ItemsSimpleList"));
        drPD.set_Item("rdrDescription", CResourceManager.get_RM().GetString("ItemsSimpleList"));
        drPD.set_Item("rdrHelpText", "");
        drPD.set_Item("rdrType", new Int32(Convert.ToInt32(EFieldType.SearchList)));
        drPD.set_Item("rdrRequired", new Int32(0));
        drPD.set_Item("rdrEditable", new Int32(1));
        drPD.set_Item("rdrVisible", new Int32(1));
        drPD.set_Item("rdrTypeDisplayField", new Int32(1));
        drPD.set_Item("rdrSubmitOnChange", new Int32(0));
        drPD.set_Item("rdrLineBreak", new Int32(1));
        drPD.set_Item("rdrLabelAlign", new BYte((byte) 1));
        drPD.set_Item("rdrValueAlign", new BYte((byte) 1));
        dsData.get_Tables().get_Item("PD").get_Rows().Add(drPD);
    }
    @Override
    public void RenderButtons()
    {
        // Draws the finish and search buttons with HTML-encoded labels; both run VerifyForm on
        // click.
        H.W("<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
        H.W("<tr>");
        H.WPButtonCell("button", "btnFinish",
                m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnFinish), "", "sbttn", "onclick='VerifyForm(this);'");
        H.WPButtonCell("button", "btnSearch",
                m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnSearch), "", "sbttn", "onclick='VerifyForm(this);'");
        H.W("</tr></table>");
    }
    @Override
    public void FieldRenderGrid(Object sender, CFieldRenderHookArgs e)
    {
        Object oAttSource = null;
        StringBuilder sbSelectItem = null;
        JSDGridParam oJSDGParam = new JSDGridParam();
        Object oDisplayAttribId = null;
        CAttribute oAtt = null;
        CAttribute oFinalAtt = null;

        // Column id -4 is the select column. Its link puts the row's surrogate key into the h_
        // hidden field and calls BASubmitOnChance(-1), so get_oSelectedItemsIds picks the key up
        // on the next request.
        if (e.get_GridColumn() != null && e.get_GridColumn().get_ID() == -4)
        {
            sbSelectItem = new StringBuilder("javascript:");

            sbSelectItem.AppendFormat("SetValue('h_{0}',{1})", sSelectedInstance, e.get_drData().get_Item(oEntJsDialog.get_SurrogateKey()));
            sbSelectItem.AppendFormat(";BASubmitOnChance(-1)", new Object[0]);

            H.A(sbSelectItem.ToString(), "", "", "", "", sSelectLabel);

            e.set_bFieldRendered(true);
        }
        else
        {
            // Other columns carry a JSDGridParam in their user data. A member-wise clone is used,
            // so the column's own instance is left unchanged.
            oJSDGParam = (JSDGridParam) ((JSDGridParam) SysInfo.unbox("PriroVan.Render.CJSDialogMagicForm+JSDGridParam",
                    e.get_GridColumn().get_UserData())).MemberwiseClone();
            if (!CMagicForm.IsNull(e.get_dcData()) && !CMagicForm.IsNull(oJSDGParam))
            {

                // Only related-entity attributes with a non-empty cell are drawn here; for the
                // rest the field is left unmarked.
                if (oJSDGParam.oAttribute.get_IdRelatedEntity() > 0)
                {
                    oDisplayAttribId = oJSDGParam.oDataRow.get_Item("idDisplayAttrib");
                    if (!CMagicForm.IsEmpty(e.get_drData().get_Item(e.get_dcData().get_Ordinal())))
                    {
                        // The entity is loaded using the row's first column as its key, and the
                        // attribute is then looked up by id.
                        oAtt = CEntityManager.GetEntity(oJSDGParam.oAttribute.get_IdEnt(), e.get_drData().get_Item(0)).get_AttributesID().get_Item_CAttributesHashTable(new Int32(oJSDGParam.oAttribute.get_Id()));
                        // A display attribute id in the column's data row wins; otherwise the
                        // related entity's default DisplayAttrib is used.
                        if (oDisplayAttribId != null && !Objectpeer.op_Equals(oDisplayAttribId, DBNull.Value))
                        {
                            oAttSource = oAtt.get_RelatedEntity().get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(oDisplayAttribId)));
                        }
                        else
                        {
                            oAttSource = oAtt.get_RelatedEntity().get_Attributes().get_Item_CAttributesHashTable(oAtt.get_RelatedEntity().get_DisplayAttrib());
                        }
                        oFinalAtt = (CAttribute) oAttSource;
                        H.W(oFinalAtt.get_Value());
                        e.set_bFieldRendered(true);
                    }
                }
            }
        }
    }

    /**
     * Parses "key,text;key,text" into one div per item and appends each key to sIdLists,
     * comma-separated after any existing content. Entries are split only at the first comma, so
     * text may contain commas. An entry with no comma is skipped. Example: "7,Ana;9,Luis" gives
     * two divs and the keys "7,9". The same builder is also stored in refIdLists.obj.
     */
    public static String GetItemsHTML(String sItems, StringBuilder sIdLists, ByrefPtr refIdLists, boolean bEditable)
    {
        String sPrefix = null;
        StringBuilder sHTMLItems = null;
        boolean bFirsItem = false;
        String[] sOptions = (String[]) null;
        String[] aListItems = (String[]) null;
        String sListItem = "";
        String sResult = "";
        char[] aListSeparator = (char[]) null;
        char[] aOptionSeparator = (char[]) null;
        int i = 0;

        sHTMLItems = new StringBuilder();
        bFirsItem = true;
        if (string.op_Inequality_Boolean(sItems, ""))
        {
            aListSeparator = new char[1];
            // 59 is the semicolon character that separates items.
            aListSeparator[0] = 59;
            aListItems = string.Split(sItems, aListSeparator);
            for (i = 0; i < aListItems.length; i += 1)
            {
                sListItem = aListItems[i];
                if (!(string.op_Inequality_Boolean(sListItem, "")))
                {
                    continue;
                }
                aOptionSeparator = new char[1];
                aOptionSeparator[0] = 44;
                sOptions = string.Split(sListItem, aOptionSeparator, 2);
                if (sOptions.length == 2)
                {
                    sHTMLItems.Append("<div class=\"BASimpleListItem\" ");
                    // Editable lists get a context-menu handler on each item.
                    if (bEditable)
                    {
                        sHTMLItems.Append("oncontextmenu=\"showSearchListCMenu(event)\" ");
                    }
                    if (!bFirsItem)
                    {
                        sPrefix = "";
                    }
                    else
                    {
                        sPrefix = "&nbsp;";
                    }
                    // Placeholder {2} is the prefix, so only the first item starts with &nbsp;.
                    // The display text is HTML-encoded, and the key goes in as the idSelectedItem
                    // value.
                    sHTMLItems.AppendFormat("idSelectedItem={0}>{2}{1}; &nbsp;</div> ", sOptions[0], HttpUtility.HtmlEncode(sOptions[1]), sPrefix);
                    bFirsItem = false;
                    if (sIdLists.get_Length() != 0)
                    {
                        sIdLists.Append(",");
                    }
                    sIdLists.Append(sOptions[0]);
                }
            }
        }
        sResult = sHTMLItems.ToString();
        refIdLists.obj = sIdLists;
        return sResult;
    }

    /**
     * Sets none of the field defaults that the ISite constructor assigns, so the field-name
     * strings stay null.
     */
    public CSimpleListMagicForm() {
	}
}
