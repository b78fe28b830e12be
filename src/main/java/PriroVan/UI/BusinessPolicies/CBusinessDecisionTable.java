/*
 * Specializes the policy item page for decision tables. The base page's Page_Load calls these
 * hooks: CreatePolicyItem supplies a fresh DecisionTableVO, and LoadPolicyItem fetches one from
 * the business layer and replaces its XML code with the DecisionTableSerializer output for
 * serializer version DEFAULT_SERIALIZER_VERSION. SavePolicyItem adds or updates the item. The
 * other methods build the context-menu HTML and the operator dropdown script that the page emits.
 */
package PriroVan.UI.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.serializers.DecisionTableSerializer;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.SerializerFactoryManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Render.Util.WPContextMenu;
import PriroVan.Render.Util.WPContextMenuItem;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import java.util.ArrayList;
import java.util.UUID;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Int32;
import system.string;


public class CBusinessDecisionTable extends CBusinessPolicyItem {

        public final static String AN_iNET = "prirovan.ui";
        
        /**
         * Casts the shared policyItem field, so it holds a decision table only after Page_Load has
         * filled it through CreatePolicyItem or LoadPolicyItem; any other PolicyItemVO subtype
         * there throws ClassCastException.
         */
        public DecisionTableVO get_DecisionTable()
        {
            return (DecisionTableVO)policyItem;

        }
    
    
    @Override
    public void SavePolicyItem() {

        ISerializerFactory serializerFactory = SerializerFactoryManager.getInstance().getSerializerFactory(DEFAULT_SERIALIZER_VERSION);
        DecisionTableSerializer decisionTableSerializer = new DecisionTableSerializer(serializerFactory, (DecisionTableVO)policyItem);
        decisionTableSerializer.XmlCode = policyItem.getXmlCode();

        UUID idDecisionTable;
        String parentPrecondition;

        // A new item is inserted and the page redirects to itself with the returned idPolicyItem,
        // so the next request takes the load-and-update path; a null parent precondition is sent
        // as an empty query value.
        if (isNew)
        {

            idDecisionTable = get_oBLBusinessPolicy().addPolicyItem(idPolicy, idPolicyVersion, idParentPrecondition, policyItem, get_oUser().get_idUser());
            parentPrecondition = idParentPrecondition != null ? idParentPrecondition.toString() : "";
            get_Response().Redirect("BusinessDecisionTable.aspx?idPolicy=" + idPolicy + "&idPolicyVersion=" + idPolicyVersion + "&idParentPrecondition=" + parentPrecondition + "&idPolicyItem=" + idDecisionTable);
        }
        else
        {
            // Existing items are updated in place with the current user's id, and the page does
            // not redirect.
            get_oBLBusinessPolicy().updatePolicyItem(policyItem, get_oUser().get_idUser());
        }

    }

    @Override
    public PolicyItemVO LoadPolicyItem() {
        // The business layer returns the item as a PolicyItemVO; the serializer below casts it to
        // DecisionTableVO.
        PolicyItemVO policyItem = get_oBLBusinessPolicy().getDecisionTable_IBLBusinessPolicy(idPolicyItem, idPolicy, get_oUser().get_Credential());

        ISerializerFactory serializerFactory = SerializerFactoryManager.getInstance().getSerializerFactory(DEFAULT_SERIALIZER_VERSION);
        DecisionTableSerializer decisionTableSerializer = new DecisionTableSerializer(serializerFactory, (DecisionTableVO)policyItem);
        // The stored XML is replaced with what the serializer produces from the loaded table, so
        // the page receives XML built from the table's content.
        policyItem.setXmlCode(decisionTableSerializer.getXmlCode());

        return policyItem;
    }

    @Override
    public PolicyItemVO CreatePolicyItem() {
        return new DecisionTableVO();
    }

    /**
     * Builds a 200-wide menu named "popupMenuColumn" with one localized delete entry that runs the
     * client-side deleteColumn() script; the icon path is prefixed with the page's base directory.
     */
    public String GetColumnContextMenu() {
        WPContextMenu contextMenu = null;
        contextMenu = new WPContextMenu("popupMenuColumn", 200);
        contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_DecisionTable_DeleteColumn"),
                                                   string.Concat(super.get_PathToBaseDirectory(), "img/WorkPortal/ContextMenu/CMDelete.png"),
                                                   "deleteColumn();"));

        return contextMenu.GetHTML();  
    
    }

    /**
     * Same shape as the column menu, but with id "popupMenuCell", the delete-row label and the
     * deleteCell() script.
     */
    public String GetCellContextMenu() {
        WPContextMenu contextMenu = null;
        contextMenu = new WPContextMenu("popupMenuCell", 200);
        contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_DecisionTable_DeleteRow"),
                                                   string.Concat(super.get_PathToBaseDirectory(), "img/WorkPortal/ContextMenu/CMDelete.png"),
                                                   "deleteCell();"));

        return contextMenu.GetHTML();  
    
    }

    /**
     * Offers two entries in order, add-new-cell (duplicateCell()) and then delete-row
     * (deleteCell()), under the id "popupMenuDuplicableCell".
     */
    public String GetDuplicableCellContextMenu() {
        WPContextMenu contextMenu = null;
        contextMenu = new WPContextMenu("popupMenuDuplicableCell", 200);
        contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_DecisionTable_AddNewCell"),
                                                   string.Concat(super.get_PathToBaseDirectory(), "img/WorkPortal/ContextMenu/CMCreate.png"),
                                                   "duplicateCell();"));

        contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_DecisionTable_DeleteRow"),
                                                   string.Concat(super.get_PathToBaseDirectory(), "img/WorkPortal/ContextMenu/CMDelete.png"),
                                                   "deleteCell();"));

        return contextMenu.GetHTML();          
    }

    /**
     * Differs from the base version in two ways: option text comes from the operator's expression
     * instead of its display name, and the value is written with String.valueOf. For an operator
     * with id 3 and expression ">", it emits oOption3 = document.createElement('OPTION');
     * oOption3.text='>'; oOption3.value='3'; and then adds oOption3 to the named select.
     */
    @Override
    public String GetOperatorComboScript(String operatorComboName)
    {
        arrayList alOperators = null;
        String sCode = "";
        String sNewOption = "";



        // The operator list is converted by java2net and then by java2NetArray into the arrayList
        // that is enumerated below; options are emitted in that list's order.
        ArrayList<OperatorVO> operators = (ArrayList) BAPropertyUtils.java2net(OperatorManager.getInstance().getOperators());
        alOperators = BAPropertyUtils.java2NetArray(operators);
        
        sCode = "";

        IEnumerator EnumOpePro = null;
        try
        {

            EnumOpePro = alOperators.GetEnumerator();
            while (EnumOpePro.MoveNext_IEnumerator())
            {
                OperatorVO operatorVO = (OperatorVO)EnumOpePro.get_Current_IEnumerator();
            	sNewOption = string.Concat("oOption", new Int32(operatorVO.getId()));

                sCode = string.Concat(sCode, sNewOption, " = document.createElement('OPTION');\r\n");
                sCode = string.Concat(new String[] { sCode, sNewOption, ".text='", operatorVO.getExpression(), "';\r\n" });
                sCode = string.Concat(new String[] { sCode, sNewOption, ".value='", String.valueOf(operatorVO.getId()), "';\r\n" });
                sCode = string.Concat(new String[] { sCode, "document.getElementById('", operatorComboName, "').options.add(", sNewOption, ");\r\n" });

            }

        }
        finally
        {
            // The enumerator is disposed in finally, even when building the script throws.
            IDisposable disp = EnumOpePro instanceof IDisposable ? (IDisposable) EnumOpePro : null;
            if (disp != null) disp.Dispose_IDisposable();
        }

        return sCode;
    }


}
