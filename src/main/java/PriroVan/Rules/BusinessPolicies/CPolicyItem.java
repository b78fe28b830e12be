/*
 * Base for evaluable policy items: each subclass supplies internalEval and its used vocabulary,
 * while this class decides whether and how often internalEval runs. eval checks the enabled flag
 * and date window, then either evaluates once or expands the item's vocabulary contexts.
 * getVocabularyContexts adds every ancestor and links parents, sortVocabularyContexts orders
 * parent before child, and evalVocabularyContexts binds each entity of each context in turn,
 * evaluating once per combination. alCurrentContexts lists xPaths already bound that must not be
 * re-expanded. Items order themselves by their PolicyItemVO.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import system.string;

public abstract class CPolicyItem implements Comparable
{

    public PolicyItemVO policyItem;
    public PolicyVersionVO policyVersion;
    /**
     * Contexts whose xPath counts as already bound; evalVocabularyContexts skips expanding any
     * context listed here.
     */
    public ArrayList<VocabularyContext> alCurrentContexts=new ArrayList<VocabularyContext>() ;

    public CPolicyItem()
    {
    }

    public PolicyItemVO get_VO()
    {
        return policyItem;
    }

    public PolicyVersionVO get_PolicyVersion()
    {
        return policyVersion;
    }

    public ArrayList<VocabularyContext> get_CurrentContexts()
    {
        return alCurrentContexts;
    }
    public void set_CurrentContexts(ArrayList<VocabularyContext> value)
    {
        alCurrentContexts = value;
    }

    public CPolicyItem(PolicyVersionVO policyVersion)
    {
        alCurrentContexts = new ArrayList<VocabularyContext>();
        this.policyVersion = policyVersion;
    }

    public abstract void internalEval(CVocabulary vocabulary, PolicyLogger logger);

    public abstract HashMap<String, VocabularyData> internalGetUsedVocabulary();

    public void eval(CVocabulary vocabulary, PolicyLogger logger)
    {
        ArrayList<VocabularyContext> alVocabularyContexts = null;
        if (isEnabled())
        {
            logger.addEvent(string.Format("[Evaluating policy item {0}]", this.policyItem.getDisplayName()));
            // An item without vocabulary contexts is evaluated exactly once against the vocabulary
            // as it stands.
            if(this.policyItem.getVocabularyContexts().size() == 0)
            	internalEval(vocabulary, logger);
            else
            {
	            alVocabularyContexts = this.getVocabularyContexts();
	            evalVocabularyContexts(alVocabularyContexts, 0, vocabulary, logger);
            }
        } else
        {
            logger.addEvent(string.Format("[Evaluating policy item {0} wasn't evaluated because it isn\u00b4t enabled]", this.policyItem.getDisplayName()));
        }
    }

    /**
     * Replace all contexts in vocabulary to satisfy vocabulary contexts
     * @param alVocabularyContexts
     * @param currentVContext
     * @param vocabulary
     * @param logger
     */
    public void evalVocabularyContexts(ArrayList<VocabularyContext> alVocabularyContexts, int currentVContext, CVocabulary vocabulary, PolicyLogger logger )
    {
        VocabularyContext vocabularyContext = null;
        ArrayList itemContexts = null;
        int i = 0;
        BaseEntity baseEntity = null;
        
        // Base case: every context has a binding, so the item is evaluated for this combination.
        if(currentVContext >= alVocabularyContexts.size())
        {
        	internalEval(vocabulary, logger);
        	return;
        }
        vocabularyContext = alVocabularyContexts.get(currentVContext);
        if(!isInCurrentContext(vocabularyContext.getxPath()))
        {
	        // Each entity the context yields is set into the vocabulary before recursing into the
	        // next context, so the loops nest. Example: a context with 2 entities and a child
	        // context with 3 entities per parent runs internalEval 6 times; a context yielding no
	        // entities ends that branch without evaluating.
	        itemContexts = vocabulary.evalContext(vocabularyContext); 
	        
	        for (i = 0; i < itemContexts.size(); i++)
	        {
	            baseEntity = (BaseEntity)itemContexts.get(i);
	            vocabulary.setContext(vocabularyContext, baseEntity);
	            evalVocabularyContexts(alVocabularyContexts, currentVContext+1, vocabulary, logger);
	        }
        }
        else
        {
        	// An already-bound context is passed over without changing the vocabulary.
        	evalVocabularyContexts(alVocabularyContexts, currentVContext+1, vocabulary, logger);
        }
    }


    public ArrayList<VocabularyContext> getVocabularyContexts() 
    {
        HashMap<String, VocabularyContext> htVocabularyContexts = new HashMap<String, VocabularyContext>();
        ArrayList<VocabularyContext> sortedVocabularyContexts = null;
        VocabularyContext vocabularyContext = null;
        VocabularyContext parentContext = null;
        
        if(this.policyItem.getVocabularyContexts().isEmpty())
        	return new ArrayList<VocabularyContext>();
        for(VocabularyContext originalContext:this.policyItem.getVocabularyContexts())
        {
        	vocabularyContext = originalContext;
	        // Contexts are keyed by xPath, and the first one stored for an xPath is kept.
	        if(!htVocabularyContexts.containsKey(vocabularyContext.getxPath()))
	            htVocabularyContexts.put(vocabularyContext.getxPath(), vocabularyContext);
	
	        parentContext = getParentContext(vocabularyContext);
	        // Walks up to the root, adding each ancestor once and linking every context to its
	        // parent, so the map holds whole chains even when the item declared only the deepest
	        // contexts.
	        while(parentContext!=null)
	        {
	            if(!htVocabularyContexts.containsKey(parentContext.getxPath()))
	                htVocabularyContexts.put(parentContext.getxPath(), parentContext);
	            vocabularyContext.setParentContext(parentContext);
	            vocabularyContext = parentContext;
	            parentContext = getParentContext(vocabularyContext);
	        }
        }

        sortedVocabularyContexts = new ArrayList<VocabularyContext>(); 
        // A null parent starts the sort from the root contexts.
        sortVocabularyContexts(htVocabularyContexts, sortedVocabularyContexts,null);
        
        return sortedVocabularyContexts;
    }

    protected VocabularyContext getParentContext(VocabularyContext vocabularyContext)
    {
    	VocabularyContext parentContext = null;

    	// Virtual contexts carry their parent object; stored ones name it by UUID and are fetched
    	// through the policy manager facade, and a null or empty parent UUID means a root.
    	if(vocabularyContext instanceof VirtualVocabularyContext)
    	{
    		VirtualVocabularyContext virtualContext = (VirtualVocabularyContext)vocabularyContext;
    		parentContext = virtualContext.getParentContext();
    	}
    	else if (!UtilMapper.isUUIDNullOrEmpty(vocabularyContext.getUuidParent()))
    	{
   			IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
    		parentContext = pmFacade.getVocabularyContext(vocabularyContext.getUuidParent());
    	}
    	
    	return parentContext;
    }        
    /**
     * Returns an ordered vocabularyContexts depending on parent-contexts relationship
     * Method contexts are first  
     * @param htVocabularyContexts
     * @param sortedVocabularyContexts
     * @param parentContext
     * @return
     */
    public ArrayList sortVocabularyContexts(HashMap<String, VocabularyContext> htVocabularyContexts, ArrayList<VocabularyContext> sortedVocabularyContexts, VocabularyContext parentContext)
    {
    	ArrayList<VocabularyContext> alMethodContexts = new ArrayList<VocabularyContext>();
    	
    	// Collects the direct children of parentContext, or the contexts without a parent when it
    	// is null, and appends them before recursing into each, so every context lands after its
    	// parent. Example: roots R1, R2 with R1 having child C gives R1, R2, C. Sibling order
    	// follows HashMap iteration, which is unspecified.
    	for (VocabularyContext vocabularyContext:htVocabularyContexts.values())
        {
            if(vocabularyContext.getParentContext()!=null && parentContext != null)
            {
                if(vocabularyContext.getParentContext().equals(parentContext))
                {
                    alMethodContexts.add(vocabularyContext);
                    sortedVocabularyContexts.add(vocabularyContext);
                }
            }
            else
            if(vocabularyContext.getParentContext()== null && parentContext == null)
            {
                alMethodContexts.add(vocabularyContext);
                sortedVocabularyContexts.add(vocabularyContext);
            }
        }
    	
        for (VocabularyContext methodContext:alMethodContexts)
        {
        	sortVocabularyContexts(htVocabularyContexts, sortedVocabularyContexts,methodContext);
        }
        
    	return sortedVocabularyContexts;
    }

    public boolean isInCurrentContext(String xpath)
    {
    	for (VocabularyContext vocabularyContext:alCurrentContexts)
    	{
    		if(vocabularyContext.getxPath().equals(xpath))  
    			return true;
    	}
    	return false;
    }
    public boolean isEnabled()
    {
        boolean result = false;            
        if (!this.policyItem.isEnabled())
        {
            result = false;
        } else            
        if (this.policyItem.getEnabledFromDate().before(new Date()) && this.policyItem.getEnabledToDate().after(new Date()))
        {
            result = true;
        } else
        {
            result = false;
        }
        return result;
    }

    public HashMap<String, VocabularyData> getUsedVocabulary() 
    {
        HashMap<String, VocabularyData> result = null;  
        
        // A disabled item reports null rather than an empty map; CPolicyVersion.getUsedVocabulary
        // skips nulls.
        if(isEnabled())
        {
            result = internalGetUsedVocabulary();
        }
        else
        {
            result = null;
        }
        return result;
    }

    
    @Override
    public int compareTo(Object obj)
    {
        // Ordering is delegated to PolicyItemVO.compareTo; a non-CPolicyItem argument throws
        // ClassCastException.
        CPolicyItem compare = (CPolicyItem)obj;
        return this.policyItem.compareTo(compare.policyItem);
    }
}
