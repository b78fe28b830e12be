/*
 * Base page for editing one policy item. OnInit registers Page_Load, which reads the ids from the
 * request and then creates or loads the item through the overridable CreatePolicyItem and
 * LoadPolicyItem hooks. When bSavePolicyItem is posted, it copies the toolbox properties, the
 * posted XML and the vocabulary contexts into the item and calls SavePolicyItem. Finally it hands
 * the item to the toolbox. The base hooks do nothing or return null, so a subclass must override
 * them. Helpers emit the operator dropdown script and the item's XML escaped for a JavaScript
 * string.
 */
package PriroVan.UI.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.CommonUtil;
import PriroVan.Render.Util.WPContextMenu;
import PriroVan.Render.Util.WPContextMenuItem;
import PriroVan.UI.BusinessPolicies.Control.CPolicyItemToolbox;
import PriroVan.UI.WFBiz.CSite;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.string;


public class CBusinessPolicyItem extends CSite {

        public final static String AN_iNET = "prirovan.ui";

        /**
         * Version key that subclasses pass to the serializer factory.
         */
        public static final int DEFAULT_SERIALIZER_VERSION = 0;

        /**
         * Filled by Page_Load; IsEditable and GetPolicyItemXML dereference it, so they are valid
         * only after Page_Load.
         */
        public PolicyItemVO policyItem;


        
        /**
         * True when the request carries no idPolicyItem or an empty one.
         */
        public boolean isNew = false;

        public UUID idPolicy;
        protected UUID idPolicyVersion;
        protected UUID idParentPrecondition;
        public UUID idPolicyItem;

        public CPolicyItemToolbox itemToolbox;

        @Override
        public void OnInit(EventArgs e) {
            // Registers the Page_Load handler on the Load event before the base initialization
            // runs.
            InitializeComponent();
            super.OnInit(e);
        }

        public void InitializeComponent() {
            super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CBusinessPolicyItem.class, "Page_Load",
                    new Class[] { Object.class, EventArgs.class })));
        }

        public void Page_Load(Object sender, EventArgs e) {
            boolean bSavePolicyItem = false;

            idPolicy = get_A().ReadQFUuid("idPolicy");
            idPolicyVersion = get_A().ReadQFUuid("idPolicyVersion");
            // Only the parent precondition falls back to the empty UUID when absent; the other ids
            // have no default.
            idParentPrecondition = get_A().ReadQFUuid("idParentPrecondition", UtilMapper.getEmptyUUID());
            idPolicyItem = get_A().ReadQFUuid("idPolicyItem");

            bSavePolicyItem = false;

            isNew = UtilMapper.isUUIDNullOrEmpty(idPolicyItem);
            if (isNew) {
                policyItem = CreatePolicyItem();

                // A new item is linked to the requested policy version, built from the policy
                // version id, 0 and the policy id.
                PolicyVersionVO policyVersion = new PolicyVersionVO(idPolicyVersion, 0, idPolicy);
                policyItem.setPolicyVersion(policyVersion);                
            }
            else {
                policyItem = LoadPolicyItem();
            }

            // Convert.ToBoolean is called only when the field is non-empty; an absent or empty
            // field leaves the flag false.
            if (string.get_Length(get_A().ReadQFString("bSavePolicyItem")) > 0) {
                bSavePolicyItem = Convert.ToBoolean(get_A().ReadQFString("bSavePolicyItem"));
            }

            if (bSavePolicyItem) {
                // Posted toolbox values overwrite the created or loaded values before the save, so
                // an existing item keeps its identity but takes the edited properties.
                policyItem.setName(itemToolbox.get_ItemProperties().get_ItemName());
                policyItem.setDisplayName(itemToolbox.get_ItemProperties().get_DisplayName());
                policyItem.setDescription(itemToolbox.get_ItemProperties().get_Description());
                policyItem.setPriority(itemToolbox.get_ItemProperties().get_Priority());
                policyItem.setEnabled(itemToolbox.get_ItemProperties().get_ItemEnabled());
                policyItem.setEnabledFromDate((Date)BAPropertyUtils.net2java(itemToolbox.get_ItemProperties().get_EnabledFromDate()));
                policyItem.setEnabledToDate((Date)BAPropertyUtils.net2java(itemToolbox.get_ItemProperties().get_EnabledToDate()));
                policyItem.setXmlCode(get_A().ReadQFString("policyItemXml"));
                // Replaces the item's vocabulary contexts with those named in the posted
                // comma-separated id list.
                policyItem.setVocabularyContexts(GetVocabularyContexts(get_A().ReadQFString("selectedVocabularyContexts")));

                SavePolicyItem();
            }

            // Runs on every request, after any save, so the toolbox shows the item as it now
            // stands.
            LoadControls();
        }

        public void SavePolicyItem() {
            
        }

        public PolicyItemVO LoadPolicyItem() {
            return null;
        }

        public PolicyItemVO CreatePolicyItem() {
            return null;
        }

        /**
         * Splits the text on commas and resolves each part through the business layer. For
         * example, two UUID texts joined by a comma yield a list of two contexts, in that order.
         * Parts are not trimmed, so a part with a space or any non-UUID text makes UUID.fromString
         * throw IllegalArgumentException. Empty input returns an empty list.
         */
        public ArrayList<VocabularyContext> GetVocabularyContexts(String sVocabularyContexts) {
            String[] sAlVocabularyContexts = (String[])null;
            String sVocabularyContextId = "";
            int i = 0;
            char[] separators = (char[])null;

            UUID uuidVocabularyContext;
            String[] parts = (String[])null;

            if (string.get_Length(sVocabularyContexts) == 0) {
                return new ArrayList<VocabularyContext>();
            }

            ArrayList<VocabularyContext> alVocabularyContexts = new ArrayList<VocabularyContext>();

            separators = new char[1];
            separators[0] = ',';
            sAlVocabularyContexts = string.Split(sVocabularyContexts, separators);

            parts = sAlVocabularyContexts;
            for (i = 0; i < (parts).length; i++) {
                sVocabularyContextId = parts[i];
                uuidVocabularyContext = UUID.fromString(sVocabularyContextId);
                alVocabularyContexts.add(get_oBLBusinessPolicy().getVocabularyContext_IBLBusinessPolicy(uuidVocabularyContext));
            }

            return alVocabularyContexts;
        }

        /**
         * The item must be set on the toolbox before it loads its controls.
         */
        public void LoadControls() {
            itemToolbox.set_PolicyItem(policyItem);            
            itemToolbox.LoadControls();
        }

        public String GetArgumentContextMenu() {
            WPContextMenu contextMenu = null;

            contextMenu = new WPContextMenu("popupMenuArgument", 200);
            contextMenu.AddItem(new WPContextMenuItem("ResetArgument", string.Concat(super.get_PathToBaseDirectory(),
                    "img/WorkPortal/ContextMenu/CMDelete.png"), "resetArgument(this);"));

            return contextMenu.GetHTML();
        }

        /**
         * Emits one JavaScript block per operator that creates an OPTION, sets its text to the
         * operator's display name and its value to the operator id, and appends it to the named
         * select element.
         */
        public String GetOperatorComboScript(String operatorComboName) {
            arrayList alOperators = null;
            String sCode = "";
            String sNewOption = "";

            ArrayList<OperatorVO> operators = (ArrayList) BAPropertyUtils.java2net(OperatorManager.getInstance().getOperators());
            alOperators = BAPropertyUtils.java2NetArray(operators);

            sCode = "";

            IEnumerator EnumOpePro = null;
            try {

                EnumOpePro = alOperators.GetEnumerator();
                while (EnumOpePro.MoveNext_IEnumerator()) {
                    OperatorVO operatorVO = (OperatorVO)EnumOpePro.get_Current_IEnumerator();
                    sNewOption = string.Concat("oOption", new Int32(operatorVO.getId()));

                    sCode = string.Concat(sCode, sNewOption, " = document.createElement('OPTION');\r\n");
                    sCode = string.Concat(new String[] { sCode, sNewOption, ".text='", operatorVO.getDisplayName(), "';\r\n" });
                    sCode = string.Concat(new Object[] { sCode, sNewOption, ".value='", new Int32(operatorVO.getId()), "';\r\n" });
                    sCode = string.Concat(new String[] { sCode, "document.getElementById('", operatorComboName, "').options.add(", sNewOption, ");\r\n" });

                }

            }
            finally {
                // The enumerator is disposed in finally, even when building the script throws.
                IDisposable disp = EnumOpePro instanceof IDisposable ? (IDisposable)EnumOpePro : null;
                if (disp != null)
                    disp.Dispose_IDisposable();
            }

            return sCode;
        }        

        /**
         * Returns the item's XML escaped for embedding inside a quoted JavaScript string; a null
         * XML code is returned as null.
         */
        public String GetPolicyItemXML() {
            return escapeJavaScriptString(policyItem.getXmlCode());
        }

        private static String escapeJavaScriptString(String value) {
            if (value == null) {
                return value;
            }
            StringBuilder sb = new StringBuilder(value.length() + 16);
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '\\') {
                    sb.append("\\\\");
                } else if (c == '\'') {
                    sb.append("\\'");
                } else if (c == '"') {
                    sb.append("\\\"");
                } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        public boolean IsEditable() {
            return policyItem.isEditable();
        }


        /**
         * Looks up the policy that owns the given item through the business layer and returns that
         * policy's UUID.
         */
        public UUID GetPolicyId(PolicyItemVO policyItem) {
            PolicyVO policy = get_oBLBusinessPolicy().getPolicyFromPolicyItem(policyItem);
            return policy.getUuid();
        }

}
