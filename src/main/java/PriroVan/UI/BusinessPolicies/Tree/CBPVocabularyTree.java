/*
 * Renders the constant definitions of one application, process and workflow as an HTML tree.
 * GetHTML gets them from GetConstantDefinitions, which queries the page context's business-policy
 * service and converts the result into a platform arrayList. It then adds one
 * CBPConstantDefinitionNode per definition at root level, or a placeholder row if none came back.
 * IsEditable asks the same service whether the current user may modify the vocabulary for those
 * three ids.
 */
package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Node.CBPConstantDefinitionNode;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class CBPVocabularyTree extends Objectpeer
{
    public static final String AN_iNET = "prirovan.ui";
    public String sPathToBaseDirectory;
    public int idApplication;
    public int idProcess;
    /**
     * Private with no setter, so only the five-argument constructor sets it; the no-argument
     * constructor leaves it 0.
     */
    private int idWorkflow;
    public CSite oPageContext;
    

	public CBPVocabularyTree()
	{
	}


    public CBPVocabularyTree(CSite oPageContext, int idApplication, int idProcess, int idWorkflow, String sPathToBaseDirectory)
    {
        this.oPageContext = oPageContext;
        this.idApplication = idApplication;
        this.idProcess = idProcess;
        this.idWorkflow = idWorkflow;
        this.sPathToBaseDirectory = sPathToBaseDirectory;
    }


	public String GetHTML()
	{
		String sBaseImageDirectory = "";
		WPTree wpTree = null;
		arrayList alConstantDefinitions = null;
		VocabularyDefinition definition = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

		// The base path is concatenated as is, so "/app/" gives "/app/img/BusinessPolicies/" for
		// the nodes and "/app/img/separador/" for the tree itself.
		sBaseImageDirectory = string.Concat(this.sPathToBaseDirectory, "img/BusinessPolicies/");

		wpTree = new WPTree(string.Concat(this.sPathToBaseDirectory, "img/separador/"), CResourceManager.get_RM().GetString("BusinessPolicies_ConstantDefinitions"));
		wpTree.topMargin = 0;

		alConstantDefinitions = this.GetConstantDefinitions();

        // Walked with the platform enumerator; the cast inside the loop assumes every element is a
        // VocabularyDefinition.
        enumerator = alConstantDefinitions.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                definition = (VocabularyDefinition)enumerator.get_Current_IEnumerator();
                wpTree.rootNodes.Add(new CBPConstantDefinitionNode(this.oPageContext, null, definition, sBaseImageDirectory));
            }
        }
        finally
        {
            // Disposal sits in finally and only applies when the enumerator implements
            // IDisposable, so it happens even if a node constructor throws.
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }

        // Checked after the loop, so an empty result still shows one explanatory row under the
        // title.
        if (alConstantDefinitions.get_Count() == 0)
        {
            wpTree.rootNodes.Add(new WPTreeNode("There are no constant definitions"));
        }

		return wpTree.GetHTML();
	}


    public arrayList GetConstantDefinitions()
    {
        ArrayList<VocabularyDefinition> vocabularyDefinitions;
        // The service's Java list goes through java2net and then java2NetArray, giving GetHTML a
        // collection it can enumerate.
        vocabularyDefinitions = (ArrayList<VocabularyDefinition>) BAPropertyUtils.java2net(
                this.oPageContext.get_oBLBusinessPolicy().getConstantDefinitions_IBLBusinessPolicy(this.idApplication, this.idProcess, this.idWorkflow));

        return BAPropertyUtils.java2NetArray(vocabularyDefinitions);
    }

	public boolean IsEditable()
	{
		// Only the bCanModifyRecords flag of the vocabulary permissions is used, looked up by the
		// same three ids plus the current user's credential.
		return this.oPageContext.get_oBLBusinessPolicy().getVocabularyPermissions(this.idApplication, this.idProcess, this.idWorkflow, this.oPageContext.get_oUser().get_Credential()).bCanModifyRecords;
	}
}
