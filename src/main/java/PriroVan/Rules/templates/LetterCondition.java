package PriroVan.Rules.templates;

import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.templates.LetterConditionVO;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

/**
 * This class Handles all of the extra business related to
 * Letter Conditions
 *
 */
public class LetterCondition extends TemplateCondition {

	/**
	 * Class constructor
	 * @param letterCondition letter condition definition
	 * @param xPath xpath where the template id is stored
	 */
	public LetterCondition(LetterConditionVO letterCondition, String xPath) {
		super(letterCondition, xPath);
	}
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.Rules.templates.TemplateCondition#executeActions(PriroVan.Rules.BusinessPolicies.CVocabulary, PriroVan.Defs.BusinessPolicies.PolicyLogger)
	 */
	@Override
	void executeActions(CVocabulary vocabulary, PolicyLogger logger) {
		LetterConditionVO letterCondition = (LetterConditionVO)templateCondition;
		// Stores the template id of this condition in the vocabulary at xPath.
		vocabulary.setValue(xPath, letterCondition.getTemplate().getId());
	}
}
