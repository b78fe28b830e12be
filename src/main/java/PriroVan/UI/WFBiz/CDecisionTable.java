/*
 * Backs the decision table page of a business policy. It registers Form_Load during init and
 * exposes the held DecisionTableVO. It splits a rules-code XML string into one string per rule. It
 * also builds the HTML for the column, cell and duplicable-cell context menus, whose items call
 * client-side script functions.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.Render.Util.WPContextMenu;
import PriroVan.Render.Util.WPContextMenuItem;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.EventArgs;
import system.IDisposable;
import system.IO.StringReader;
import system.Reflection.MethodInfo;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.eventHandler;

public class CDecisionTable extends CSite {
    public static final String AN_iNET = "prirovan.ui";
    public DecisionTableVO decisionTable;
    public boolean isNew = false;
    public int idDecisionTable;
    public int idPolicy;
    public int idPolicyVersion;

    @Override
    public void OnInit(EventArgs e) {
        // The Load handler is registered before the base OnInit runs.
        this.InitializeComponent();
        super.OnInit(e);
    }

    public void InitializeComponent() {
        super.add_Load(new eventHandler(this,
                MethodInfo.GetMethodInfo(CDecisionTable.class, "Form_Load", new Class[]{Object.class, EventArgs.class})));
    }

    public void Form_Load(Object sender, EventArgs e) {
    }

    public void SaveDecisionTable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String GetDecisionTableXML() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public DecisionTableVO GetDecisionTableVO() {
        // Returns the field as is, which is null until something assigns decisionTable.
        return this.decisionTable;
    }

    /**
     Splits a rules code XML into the inner XML of each rule code node
     @param rulesCodeXml Rules code XML
     @return List with the inner XML of each rule code
    */
    public arrayList GetRulesCodeArray(String rulesCodeXml) {
        arrayList alRulesCode = null;
        XmlDocument xmlDoc = null;
        StringReader reader = null;
        XmlNode rulesCodeNode = null;
        XmlNode ruleCodeNode = null;
        String ruleCodeXml = "";
        IEnumerator nodeEnumerator = null;
        IDisposable disposable = null;

        alRulesCode = new arrayList();
        xmlDoc = new XmlDocument();
        reader = new StringReader(rulesCodeXml);
        // The whole string is parsed at once, and malformed XML throws here.
        xmlDoc.Load(reader);
        // Node 0 is taken as the wrapper element, so the XML must begin with that element. An XML
        // declaration or comment placed before it would become node 0 instead.
        rulesCodeNode = xmlDoc.get_ChildNodes().get_ItemOf(0);

        nodeEnumerator = rulesCodeNode.get_ChildNodes().GetEnumerator();
        try {
            while (nodeEnumerator.MoveNext_IEnumerator()) {
                ruleCodeNode = (XmlNode) nodeEnumerator.get_Current_IEnumerator();
                // Only the inner XML is kept, so each rule's own tags are dropped. For example,
                // "<rules><rule><a/></rule><rule>x</rule></rules>" yields "<a/>" and "x".
                ruleCodeXml = ruleCodeNode.get_InnerXml();
                alRulesCode.Add(ruleCodeXml);
            }
        } finally {
            // The dispose runs in finally even if reading a node throws.
            disposable = nodeEnumerator instanceof IDisposable ? (IDisposable) nodeEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alRulesCode;
    }

    public String GetDefinitionComboScript(String definitionComboName, EDestinationUse destinationUse) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String GetColumnContextMenu() {
        WPContextMenu contextMenu = null;

        // The menu is identified as "popupMenuColumn" and is 200 wide. Each item is given a label,
        // an icon path and the script to run.
        contextMenu = new WPContextMenu("popupMenuColumn", 200);
        contextMenu.AddItem(new WPContextMenuItem("Delete Column", "../../img/WorkPortal/ContextMenu/cmdelete.gif", "deleteColumn();"));
        return contextMenu.GetHTML();
    }

    public String GetCellContextMenu() {
        WPContextMenu contextMenu = null;

        contextMenu = new WPContextMenu("popupMenuCell", 200);
        contextMenu.AddItem(new WPContextMenuItem("Delete Row", "../../img/WorkPortal/ContextMenu/cmdelete.gif", "deleteCell();"));
        return contextMenu.GetHTML();
    }

    public String GetDuplicableCellContextMenu() {
        WPContextMenu contextMenu = null;

        contextMenu = new WPContextMenu("popupMenuDuplicableCell", 200);
        // Items appear in the order they are added, so "Add new cell" comes before "Delete Row".
        contextMenu.AddItem(new WPContextMenuItem("Add new cell", "../../img/WorkPortal/ContextMenu/cmcreate.gif", "duplicateCell();"));
        contextMenu.AddItem(new WPContextMenuItem("Delete Row", "../../img/WorkPortal/ContextMenu/cmdelete.gif", "deleteCell();"));
        return contextMenu.GetHTML();
    }

    public String GetOperatorComboScript(String operatorComboName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
