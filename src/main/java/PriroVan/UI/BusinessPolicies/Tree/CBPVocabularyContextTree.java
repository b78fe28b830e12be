/*
 * Renders vocabulary contexts as an HTML tree. The caller supplies vocabulary ids as a platform
 * arrayList. GetHTML converts them to a Java list and asks the page context's business-policy
 * service for the matching contexts. It converts the result back to an arrayList and adds one
 * CBPVocabularyContextNode per context at root level. Every node receives this tree, whose public
 * accessors expose the page context, the vocabularies and the selected contexts. Unlike the other
 * trees, an empty result gets no placeholder row.
 */
package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Node.CBPVocabularyContextNode;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.UUID;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class CBPVocabularyContextTree extends Objectpeer
{
    public static final String AN_iNET = "prirovan.ui";
    public String sPathToBaseDirectory;
    public CSite oPageContext;
    /**
     * Vocabulary ids in platform-collection form; GetHTML casts the converted form to
     * ArrayList<UUID>, so each element must be a UUID.
     */
    public arrayList alVocabularies;
    /**
     * Not read in this class; it is only stored and exposed through
     * get_SelectedVocabularyContexts.
     */
    public ArrayList<VocabularyContext> alSelectedVocabularyContexts ;


	public CBPVocabularyContextTree()
	{
	}


    public CSite get_PageContext()
    {
        return this.oPageContext;
    }
    public void set_PageContext(CSite value)
    {
        this.oPageContext = value;
    }


    public arrayList get_Vocabularies()
    {
        return this.alVocabularies;
    }
    public void set_Vocabularies(arrayList value)
    {
        this.alVocabularies = value;
    }


    public ArrayList<VocabularyContext> get_SelectedVocabularyContexts()
    {
        return this.alSelectedVocabularyContexts;
    }
    public void set_SelectedVocabularyContexts(ArrayList<VocabularyContext> value)
    {
        this.alSelectedVocabularyContexts = value;
    }


	public CBPVocabularyContextTree(CSite oPageContext, arrayList alVocabularies, ArrayList<VocabularyContext> alSelectedVocabularyContexts, String sPathToBaseDirectory)
	{
		this.oPageContext = oPageContext;
		this.alVocabularies = alVocabularies;
		this.alSelectedVocabularyContexts = alSelectedVocabularyContexts;
		this.sPathToBaseDirectory = sPathToBaseDirectory;
	}


    public String GetHTML()
    {
        String sBaseImageDirectory = "";
        arrayList alVocabularyContexts = null;
        WPTree wpTree = null;
        VocabularyContext vocabularyContext = null;
        CBPVocabularyContextNode vocabularyContextNode = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        sBaseImageDirectory = string.Concat(this.sPathToBaseDirectory, "img/BusinessPolicies/");

        ArrayList<UUID> alVocabinput;
        // net2java turns the platform list into a Java list, and the unchecked cast relies on
        // every element being a UUID.
        alVocabinput = (ArrayList<UUID>) BAPropertyUtils.net2java(alVocabularies);

        ArrayList<VocabularyContext> vocabularyContexts;
        // The empty UUID is the second argument. The result passes through java2net and then
        // java2NetArray, so the loop below can walk it with the platform enumerator.
        vocabularyContexts = (ArrayList<VocabularyContext>) BAPropertyUtils.java2net(
                this.oPageContext.get_oBLBusinessPolicy().getVocabularyContexts_IBLBusinessPolicy(alVocabinput, UtilMapper.getEmptyUUID()));

        alVocabularyContexts = BAPropertyUtils.java2NetArray(vocabularyContexts);

        wpTree = new WPTree(string.Concat(this.sPathToBaseDirectory, "img/separador/"), CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_VocabularyContext_Title"));
        wpTree.topMargin = 0;

        enumerator = alVocabularyContexts.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                vocabularyContext = (VocabularyContext)enumerator.get_Current_IEnumerator();
                // A null parent keeps each context at root level, and this tree is handed to the
                // node so it can reach the page context and selections.
                vocabularyContextNode = new CBPVocabularyContextNode(null, this, vocabularyContext, sBaseImageDirectory);
                // Agregar el nodo a la rama padre
                wpTree.rootNodes.Add(vocabularyContextNode);
            }
        }
        finally
        {
            // Runs in finally, and only when the enumerator implements IDisposable, so it is
            // released even if building a node throws.
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }

        return wpTree.GetHTML();
    }

}
