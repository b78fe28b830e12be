/*
 * Builds the HTML for the business policies selector tree. The global vocabulary node is always
 * the first root, followed by one node per application returned by the business layer; a
 * WorkflowException while fetching applications replaces those nodes with a single localized "no
 * applications" node. BASE_IMAGE_DIRECTORY is set at the start of GetSelectorTreeHTML and passed
 * into every node, so GetApplications relies on that method having run first. Three protected
 * methods return context-menu HTML for preconditions, policy items and policies.
 */
package PriroVan.UI.BusinessPolicies;

import PriroVan.Defs.WFES.CApplicationCollection;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.Render.Util.WPContextMenu;
import PriroVan.Render.Util.WPContextMenuItem;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Node.CBPApplicationNode;
import PriroVan.UI.BusinessPolicies.Node.CBPGenericNode;
import PriroVan.UI.BusinessPolicies.Node.CBPVocabularyNode;
import PriroVan.UI.WFBiz.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;

import java.util.Locale;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.string;


public class CBusinessPoliciesSelector extends CSite {

        public final static String AN_iNET = "prirovan.ui";

        /**
         * Null until GetSelectorTreeHTML assigns it from sDots; nodes created before that receive
         * null as their image directory.
         */
        public String BASE_IMAGE_DIRECTORY;

        
        public String GetSelectorTreeHTML()
        {
            WPTree wpTree = null;
            arrayList alApplications = null;
            WPTreeNode applicationNode = null;

            IEnumerator systemCollectionsIEnumerator = null;

            // Must be assigned before GetApplications runs, because each application node is built
            // with this directory.
            BASE_IMAGE_DIRECTORY = string.Concat(sDots, "img/BusinessPolicies/");

            wpTree = new WPTree(string.Concat(sDots, "img/separador/"), CResourceManager.get_RM().GetString("BusinessPolicies"));
            wpTree.topMargin = 0;

            wpTree.rootNodes.Add(new CBPVocabularyNode(this, null, 0, 0, CResourceManager.get_RM().GetString("BusinessPolicies_GlobalVocabulary"), BASE_IMAGE_DIRECTORY));

            try
            {
                // The whole application list is built before any node is added, so an exception
                // here leaves the tree with only the vocabulary node before the catch adds its
                // fallback.
                alApplications = GetApplications(getUserLocale());

                try
                {

                    systemCollectionsIEnumerator = alApplications.GetEnumerator();
                    while (systemCollectionsIEnumerator.MoveNext_IEnumerator())
                    {
                        applicationNode = (WPTreeNode)systemCollectionsIEnumerator.get_Current_IEnumerator();

                        wpTree.rootNodes.Add(applicationNode);
                    }
                }
                finally
                {
                    // The enumerator is disposed whether or not the loop completes.
                    IDisposable disp = systemCollectionsIEnumerator instanceof IDisposable ? (IDisposable) systemCollectionsIEnumerator : null;
                    if (disp != null) disp.Dispose_IDisposable();
                }
            }
            catch (WorkflowException wfEX)
            {
                // Only WorkflowException is caught; other exceptions propagate out of this method
                // and no HTML is returned.
                wpTree.rootNodes.Add(new CBPGenericNode(this, null, CResourceManager.get_RM().GetString("BusinessPolicies_NoApplications"), BASE_IMAGE_DIRECTORY));
            }

            return wpTree.GetHTML();           

        }

        public arrayList GetApplications(Locale currentLocale)
        {
            arrayList alNodes = null;
            CApplicationCollection applicationCollection = null;
            CApplicationVO applicationVO = null;            
            CApplicationVO[] applicationVOs = (CApplicationVO[])null;
            int i = 0;

            alNodes = new arrayList();

            // Applications are fetched for the locale passed in, which GetSelectorTreeHTML takes
            // from getUserLocale().
            applicationCollection = get_oBLBusinessPolicy().getAllApplications_IBLBusinessPolicy(currentLocale);

            applicationVOs = applicationCollection.get_Items();

            // One CBPApplicationNode is created per application, in array order; an empty array
            // yields an empty list, and the tree then shows only the vocabulary node without the
            // "no applications" node.
            for (i = 0; i < (applicationVOs).length; i++)
            {
                applicationVO = applicationVOs[i];

                alNodes.Add(new CBPApplicationNode(this, null, applicationVO, BASE_IMAGE_DIRECTORY));
            }

            return alNodes;
        }




        /**
         * Menu for precondition nodes: four add-child actions, a separator, then documentation,
         * each bound to a client-side script call; labels are localized and icons are resolved
         * from the base directory.
         */
        protected String GetPreconditionContextMenu()
        {
            WPContextMenu contextMenu = null;

            contextMenu = new WPContextMenu("popupPreconditionMenu", 200);
            contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_AddPrecondition"), get_PathToBaseDirectory() + "img/BusinessPolicies/precondition.gif", "addChildPrecondition();"));
            contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_AddPolicyRule"), get_PathToBaseDirectory() + "img/BusinessPolicies/businesspolicyrule.gif", "addChildPolicyRule();"));
            contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_AddDecisionTable"), get_PathToBaseDirectory() + "img/BusinessPolicies/decisiontable.gif", "addChildDecisionTable();"));
            contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_AddRuleGroup"), get_PathToBaseDirectory() + "img/BusinessPolicies/businessruletable.gif", "addChildRuleTable();"));
            contextMenu.AddSeparator();
            contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_Documentation"), get_PathToBaseDirectory() + "img/BusinessPolicies/documentation.gif", "showPolicyItemDocumentation();"));

            return contextMenu.GetHTML();
        }

        /**
         * Has only the documentation entry, bound to showPolicyItemDocumentation().
         */
        protected String GetPolicyItemContextMenu()
        {
            WPContextMenu contextMenu = null;

            contextMenu = new WPContextMenu("popupItemDocumentationMenu", 200);
            contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_Documentation"), get_PathToBaseDirectory() + "img/BusinessPolicies/documentation.gif", "showPolicyItemDocumentation();"));

            return contextMenu.GetHTML();
        }

        /**
         * Same single entry as the item menu, but under its own id and bound to
         * showPolicyDocumentation().
         */
        protected String GetPolicyContextMenu()
        {
            WPContextMenu contextMenu = null;
            
            contextMenu = new WPContextMenu("popupPolicyDocumentationMenu", 200);
            contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("BusinessPolicies_Documentation"), get_PathToBaseDirectory() + "img/BusinessPolicies/documentation.gif", "showPolicyDocumentation();"));

            return contextMenu.GetHTML();
        }
        
}
