/*
 * Shared base for letter and message bindings. It holds a list of template conditions and a chain
 * of vocabulary contexts built from an XPath. loadVocabularyContexts splits the path on dots
 * outside brackets and creates a context each time the accumulated path resolves to a fact on the
 * base entity. eval copies those contexts into every condition's boolean expression before
 * evaluating it, and logs the run to a PolicyLogger. getUsedVocabulary merges the vocabulary that
 * all conditions need and attaches the last context to virtual entries.
 */
package PriroVan.Rules.templates;

import PriroVan.Defs.BusinessPolicies.BooleanExpressionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyContext;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.templates.TemplateBindingVO;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Util.PriroVanRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import system.string;

/**
 * This is the base class for Letters and Messages. It defines some common
 * rules for this two type of entities
 */

public abstract class TemplateBinding
{
	//************************************************************************
	// PROPERTIES
	//************************************************************************

	private TemplateBindingVO templateBinding;
	/**
	 * Filled by subclasses, either through this list or through the setter. eval and
	 * getUsedVocabulary walk it in order.
	 */
	List<TemplateCondition> templateConditions;
	/**
	 * The most recent context created by loadVocabularyContexts. It serves as the parent of the
	 * next context and is attached to virtual vocabulary in getUsedVocabulary. It is not reset
	 * between calls.
	 */
	VocabularyContext lastContext = null;
	int idBaseEntity; //Id of the entity the template is attached to
	/**
	 * An optional extra vocabulary entry, added by getUsedVocabulary only when no condition
	 * already supplies its key.
	 */
	VirtualVocabularyData templateData;
	/**
	 * Rebuilt by each call to loadVocabularyContexts and copied into every condition's expression
	 * on each eval.
	 */
	List<VocabularyContext> vocabularyContexts;

	//************************************************************************
	// CONSTRUCTOR
	//************************************************************************

	public TemplateBinding(TemplateBindingVO templateBinding, int idBaseEntity)
{
		// Both lists start empty, so eval and getUsedVocabulary do nothing useful until subclasses
		// fill the conditions.
		vocabularyContexts = new ArrayList<VocabularyContext>();
		templateConditions = new ArrayList<TemplateCondition>();
		this.templateBinding = templateBinding;
		this.idBaseEntity = idBaseEntity;
	}
//************************************************************************
	// METHODS
	//************************************************************************

	public TemplateBindingVO getTemplateBinding()
{
		return templateBinding;
	}
	public void setTemplateBinding(TemplateBindingVO templateBinding)
{
		this.templateBinding = templateBinding;
	}
	public List<TemplateCondition> getTemplateConditions()
{
		return templateConditions;
	}
	public void setTemplateConditions(List<TemplateCondition> templateConditions)
{
		this.templateConditions = templateConditions;
	}


	/**
	 * Merges vocabulary across conditions: for a duplicate key, the first condition in list order
	 * wins. Each kept entry has its value cleared, and virtual entries are pointed at lastContext.
	 * These objects come from the conditions themselves, so those conditions see the changes.
	 */
	public HashMap<String, VocabularyData> getUsedVocabulary()
	{
		HashMap<String, VocabularyData> usedVocabulary = new HashMap<String, VocabularyData>();

		for (TemplateCondition templateCondition : templateConditions)
		{
			HashMap<String, VocabularyData> itemVocabulary = templateCondition.getUsedVocabulary();
			if (itemVocabulary != null)
			{
				for(Map.Entry<String, VocabularyData> entry : itemVocabulary.entrySet())
				{
					if (!usedVocabulary.containsKey(entry.getKey()))
					{
						VocabularyData data = entry.getValue();
						data.setValue(null);
						if (data instanceof VirtualVocabularyData)
						{
							VirtualVocabularyData vvdata = (VirtualVocabularyData) data;
							vvdata.setVocabularyContext(lastContext);
							usedVocabulary.put(entry.getKey(), vvdata);
						}
						else
							usedVocabulary.put(entry.getKey(), data);
					}
				}
			}
		}

		if (templateData != null && !usedVocabulary.containsKey(templateData.getKey()))
		{
			usedVocabulary.put(templateData.getKey(), templateData);
		}

		return usedVocabulary;
	}

	/**
	 * Takes idCase from the vocabulary parameters, defaulting to 0, for the logger. For each
	 * condition in order, it replaces the expression's vocabulary contexts with this binding's
	 * contexts and then evaluates it. An exception stops the remaining conditions, is logged, and
	 * is rethrown wrapped.
	 */
	public void eval(CVocabulary vocabulary)
{
		int idCase = 0;
		if(vocabulary.get_Parameters().containsKey("idCase")){
			idCase = (Integer)vocabulary.get_Parameters().get("idCase");
		}
		PolicyLogger logger = new PolicyLogger(templateBinding.getName(), idCase);
		boolean _bSuceeded = true;
		logger.start();
		logger.addEvent(string.Format("[Evaluating template binding {0}]", templateBinding.getDisplayName()));
	    logger.addIndentation();
		try
        {
			for(TemplateCondition templateCondition : templateConditions)
			{
				BooleanExpressionVO beVO = templateCondition.getBooleanExpression().getValueObject();
				
				// The existing context list is cleared and reused rather than replaced, so
				// contexts from an earlier eval do not accumulate.
				if(beVO.getVocabularyContexts() != null){
					beVO.getVocabularyContexts().clear();
				} else{
					beVO.setVocabularyContexts(new ArrayList<VocabularyContext>());
				}
				
				for(VocabularyContext context : vocabularyContexts){
					beVO.getVocabularyContexts().add(context);
				}
				templateCondition.eval(vocabulary, logger);
			}
        }
        catch (Exception e)
        {
        	_bSuceeded = false;
        	logger.resetIndentation();
        	logger.addEvent(String.format("[ERROR Evaluating template binding %s --> %s]", templateBinding.getDisplayName(), e.getMessage()));
            logger.addEvent(e.getMessage());
            throw new PriroVanRuntimeException(e);
        }
        finally
        {
        	// This runs on both success and failure, so the file log is always written once
        	// logging has started.
        	logger.removeIndentation();
             logger.end();
            logger.createFileLog();
        }

	}

	/**
	 * Each part is appended both to the full path from the root and to the segment since the last
	 * fact. When the full path resolves to a fact, a context is created for that segment and the
	 * segment is reset. For example, with parts A, B, C where only A.B is a fact, a context "A.B"
	 * is created and "C" is returned.
	 */
	protected String loadVocabularyContexts(String xPath){
		vocabularyContexts = new ArrayList<VocabularyContext>();
		CEntity entity = CEntityManager.GetEntity(this.idBaseEntity);
        List<String> xPathParts = splitXPathParts(xPath);
        String currentXPath = "";
        String fullXPath = "";

		for(String xPathPart : xPathParts){
			currentXPath = currentXPath.length() == 0 ? xPathPart : currentXPath + "." + xPathPart;
			fullXPath = fullXPath.length() == 0 ? xPathPart : fullXPath + "." + xPathPart;
			String attPath = BACEntityManagerUtil.convertXPathToMetadata(fullXPath);

			CFact oFact = BACEntityManagerUtil.GetEMFactXPath(entity, attPath);
			if( oFact != null)
			{
				// The new context points at the right-hand entity of the fact and chains to the
				// previous context as its parent.
				VirtualVocabularyContext vocabularyContext = new VirtualVocabularyContext(currentXPath, oFact.get_IdRightEntity(), lastContext);
				vocabularyContexts.add(vocabularyContext);
				lastContext = vocabularyContext;
				currentXPath =  "";
			}
		}

		// This is the trailing path after the last resolved fact, or the whole path if none
		// resolved.
		return currentXPath;
	}

	 /// <summary>
    /// Method for parse a XPath string and return a collection are xpath elements
    /// </summary>
    /// <param name="inputXPath">XPath expression</param>
    private List<String> splitXPathParts(String inputXPath)
    {
        // Dots inside square brackets stay part of the element. For example, "a[x.y].b" becomes
        // "a[x.y]" and "b". Two adjacent separating dots yield an empty element.
        List<String> retval = new ArrayList<String>();
        boolean insidefilter = false;
        StringBuilder buffer = new StringBuilder();
        for (char c : inputXPath.toCharArray())
        {
            // A separating dot is not copied into the buffer; it only ends the current element.
            if (c != '.' || insidefilter)
            {
                buffer.append(c);
            }
            if (c == '[')
            {
                insidefilter = true;
            }else if (c == ']')
            {
            	insidefilter = false;
            }else if (c == '.' && !insidefilter)
            {
                retval.add(buffer.toString());
                buffer = new StringBuilder();
            }

        }
        // Only a non-empty trailing buffer is added, so a path ending in a dot gives no empty last
        // element.
        if(!buffer.toString().equals("")){
        	retval.add(buffer.toString());
        }

        return retval;
    }

}
