/*
 * Builds the checkbox node for a vocabulary context inside a CBPVocabularyContextTree. The
 * constructor asks the business-policy layer for the contexts under this one, limited to the
 * tree's vocabularies, and creates a child node for each. Those children repeat the same step, so
 * the whole subtree is built at once and stops where no sub-contexts are returned. When rendered,
 * the node shows a checkbox image that is checked if the tree's selected contexts include this
 * context's UUID.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.EMetadataType;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.BusinessPolicies.Tree.CBPVocabularyContextTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.string;

public class CBPVocabularyContextNode extends CBPGenericNode
{
	public static final String AN_iNET = "prirovan.ui";

	public CBPVocabularyContextTree parentControl;
	public VocabularyContext vocabularyContext;

    public CBPVocabularyContextNode()
    {
    }
    
    public CBPVocabularyContextNode(CBPGenericNode parentNode
    		, CBPVocabularyContextTree parentControl, VocabularyContext vocabularyContext, String sImageBaseDirectory){
    	
    	super(parentControl.get_PageContext(), parentNode, vocabularyContext.getDisplayName(), sImageBaseDirectory);
    	// Unlike CBPProcessNode, the resource manager here is created without the user's locale.
    	ResourceManager resourceManager = new ResourceManager();
    	super.setDisplayName(resourceManager.getMetadataResourceValue(EMetadataType.BAVCONTEXT, "vcontextDisplayName", vocabularyContext.getId(), vocabularyContext.getDisplayName()));

    	arrayList alVocabularyContexts = null;
    	VocabularyContext childVocabularyContext = null;
    	IEnumerator enumerator = null;
        IDisposable disposable = null;
    	
        super.imagePath = string.Concat(sImageBaseDirectory, "vocabularycontext.gif");
        super.onClickSentence = "";
        
        // Both fields are read by GetVocabularyContexts below, so they must be assigned before it
        // is called.
        this.parentControl = parentControl;
        this.vocabularyContext = vocabularyContext;
        super.hideChildren = true;

        alVocabularyContexts = GetVocabularyContexts();

        enumerator = alVocabularyContexts.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                childVocabularyContext = (VocabularyContext)enumerator.get_Current_IEnumerator();
                // Each child receives this node as parent and the same tree, so selection checks
                // throughout the subtree use one shared selection list.
                super.childNodes.Add(new CBPVocabularyContextNode(this, parentControl, childVocabularyContext, sImageBaseDirectory));
            }
        }
        finally
        {
            disposable = (enumerator instanceof IDisposable) ? (IDisposable) enumerator : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
    }

    /**
     * Get children of this vocabulary context node
     */
    public arrayList GetVocabularyContexts(){
    	// The tree's vocabularies are converted to a Java list for the query, and the result is
    	// converted back to the arrayList type the constructor enumerates.
    	ArrayList<VocabularyContext> vocabularyContexts = oPageContext.get_oBLBusinessPolicy().getVocabularyContexts_IBLBusinessPolicy((ArrayList)BAPropertyUtils.net2java(this.parentControl.get_Vocabularies()), this.vocabularyContext.getUuid());
    	return BAPropertyUtils.java2NetArray(vocabularyContexts);
    }

    @Override
    public void GetNodeImage(WPTreeNodeStyle nodeStyle, system.Text.StringBuilder title)
    {
        String sChecked = null;
        
        if (!IsSelected())
        {
        	sChecked = "false";
        }
        else
        {
        	sChecked = "true";
        }

        // BAChecked carries the selection state and BA_VC_ID the context UUID. The click handler
        // receives getVocabularyContextDefinitions as its callback.
        title.AppendFormat("<img class=\"BACheckBox\" BAChecked=\"{0}\" BA_VC_ID=\"{1}\" src=\"{2}\" onclick=\"BACheckBoxClick(this, getVocabularyContextDefinitions)\" />", 
        		sChecked, this.vocabularyContext.getUuid().toString(), super.imagePath);
        	// The second, plain icon is written only when imagePath is non-empty; the checkbox
        	// image above is written in every case.
        	if (string.get_Length(super.imagePath) <= 0)
            {
                return;
            }
        title.AppendFormat("\t<img src='{0}' />\n", super.imagePath);
    }

    /**
     * Indicates if this node is currently selected
     * 
     * @return Selection status of the current node
     */
    public boolean IsSelected()
    {
    	// Matches by UUID equality, not by object identity, so a different VocabularyContext
    	// instance with the same UUID still counts as selected.
    	Iterator iterator = this.parentControl.get_SelectedVocabularyContexts().iterator();
    	while(iterator.hasNext()){
    		VocabularyContext selectedVocabularyContext = (VocabularyContext)iterator.next();
    		if(selectedVocabularyContext.getUuid().equals(this.vocabularyContext.getUuid())){
    			return true;
    		}
    	}
    	return false;
    }
}
