/*
 * Turns a BizRule entity into a BooleanExpression by mapping the rule's fields into a
 * BooleanExpressionVO through ComplexPolicyObjectsAssembler. A single factory instance is created
 * on the first getInstance call and reused after that.
 */
package PriroVan.bpm.rules.booleanexpressions;

import PriroVan.Defs.BusinessPolicies.BooleanExpressionVO;
import PriroVan.Defs.BusinessPolicies.ComplexPolicyObjectsAssembler;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.rules.entities.BizRule;

public class BooleanExpressionFactory {
	
	private static final Logger		log							= LoggerFactory.getLogger(BooleanExpressionFactory.class);
	
	private static BooleanExpressionFactory instance = null;
	
	/**
	 * Creates the instance on the first call and returns the same one on every later call.
	 */
	public static BooleanExpressionFactory getInstance() {
		if (instance == null) {
			instance = new BooleanExpressionFactory();
		}
		return instance;
	}

	private BooleanExpressionFactory () {
		// No hay mas trabajo
	}
	
	public BooleanExpression getBooleanExpression(BizRule prirovanRule){	
		log.logParameters ("getBooleanExpression", prirovanRule);
		BooleanExpressionVO vo = getBooleanExpressionVO(prirovanRule);
		
		BooleanExpression booleanExpression = new BooleanExpression(vo);
		log.logReturnValue ("getBooleanExpression", booleanExpression);
		return booleanExpression;
	}
	
	private BooleanExpressionVO getBooleanExpressionVO (BizRule prirovanRule) {
		log.logParameters ("getBooleanExpressionVO", prirovanRule);
		int id = prirovanRule.getIdRule();
		String name = prirovanRule.getRuleDisplayName();
		// Both name and displayName take the rule's display name.
		String displayName = prirovanRule.getRuleDisplayName();
		String description = prirovanRule.getRuleDescription();		
		String ruleCode = prirovanRule.getRuleFormula();
		int idContextEntity = prirovanRule.getIdContextEnt();
		// A null workflow id becomes 0, and a null reuse flag leaves reusable false.
		int idContextWorkflow = (prirovanRule.getIdWorkflow() != null) ? prirovanRule.getIdWorkflow() : 0;
		boolean reusable = false;
			
		if (prirovanRule.getReuseBooleanExpression() != null) {		
			reusable = prirovanRule.getReuseBooleanExpression();
		}
		
		ComplexPolicyObjectsAssembler assembler = new ComplexPolicyObjectsAssembler ();
		BooleanExpressionVO vo = assembler.assembleBooleanExpression(id, name, displayName, description, ruleCode, idContextEntity, idContextWorkflow, reusable);		

		// The rule family is an object; only its id is copied, and only when the family is
		// present.
		if (prirovanRule.getIdRuleFamily() != null) {
			vo.setIdRuleFamily(prirovanRule.getIdRuleFamily().getIdRuleFamily());
		}
		log.logReturnValue ("getBooleanExpressionVO", vo);
		return vo;
	}
}
