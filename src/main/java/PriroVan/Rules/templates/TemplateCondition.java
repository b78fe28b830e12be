/*
 * Base for conditions that pair a boolean expression with template actions. The constructor builds
 * the expression, either an always-true expression for id 0 or one loaded from the rule facade,
 * and scopes it to the XPath's parent path. internalEval runs the subclass actions only when the
 * expression holds, and used vocabulary is taken from the expression.
 */
package PriroVan.Rules.templates;

import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.templates.TemplateConditionVO;
import PriroVan.Rules.BusinessPolicies.CPolicyItem;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.rules.booleanexpressions.BooleanExpression;
import PriroVan.bpm.rules.booleanexpressions.BooleanExpressionFactory;
import PriroVan.bpm.rules.booleanexpressions.TrueBooleanExpression;
import PriroVan.bpm.rules.entities.BizRule;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import java.util.HashMap;

public abstract class TemplateCondition extends CPolicyItem{

	//************************************************************************
	// PROPERTIES
	//************************************************************************

	private BooleanExpression booleanExpression;
	TemplateConditionVO templateCondition;
	String xPath;

	//************************************************************************
	// CONSTRUCT
	//************************************************************************

	public TemplateCondition(TemplateConditionVO templateCondition, String xPath)
	{
		this.templateCondition = templateCondition;
		this.xPath = xPath;
		// Id 0 is what the DA layer stores when a condition has no rule, so no rule lookup is
		// done.
		if(templateCondition.getIdBooleanExpression() == 0){
			booleanExpression = new TrueBooleanExpression();
		} else{
			BizRuleFacade bizRuleFacade = RuleServiceLocator.getInstance().getBizRuleFacade();
			BizRule bizRule = bizRuleFacade.find(templateCondition.getIdBooleanExpression());
			booleanExpression = BooleanExpressionFactory.getInstance().getBooleanExpression(bizRule);
		}

		// The expression's context is the path before the last dot. For example,
		// "Case.Client.Name" gives "Case.Client". A path with no dot, or whose only dot is at
		// index 0, sets no context.
		int index = this.xPath.lastIndexOf(".");
		if(index > 0){
			booleanExpression.setxPathContext(this.xPath.substring(0, index));
		}

		// Exposes the expression's value object as this policy item.
		policyItem = booleanExpression.getValueObject();
	}

	//************************************************************************
	// METHODS CORE
	//************************************************************************

	abstract void executeActions(CVocabulary vocabulary, PolicyLogger logger);

	public BooleanExpression getBooleanExpression() {
		return booleanExpression;
	}

	/**
	 * executeActions is reached only when the expression evaluates to true for the given
	 * vocabulary.
	 */
	@Override
	public void internalEval(CVocabulary vocabulary, PolicyLogger logger) {
		if(booleanExpression.evalRule(vocabulary, logger)){
			executeActions(vocabulary, logger);
		}

	}

	@Override
	public HashMap<String, VocabularyData> internalGetUsedVocabulary() {
		return booleanExpression.getUsedVocabulary();
	}

}
