package PriroVan.Rules;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ERuleType;
import PriroVan.Rules.InternalRules.CAssignationRule;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcessDefinition;
import PriroVan.WFES.CProcessDefinitionManager;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.rules.booleanexpressions.BooleanExpressionFactory;
import PriroVan.bpm.rules.entities.BizRule;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import java.util.List;
import java.util.UUID;

import system.Int32;
import system.Objectpeer;

/**
 * Resolves rules by id, name or UUID, caches each resolved rule in the global "RUL" cache, and
 * picks the concrete IRule type through createRule.
 */
public class CRuleManager extends Objectpeer 
{
    private static final Logger log = LoggerFactory.getLogger(CRuleManager.class);

    /**
     * Ids below this value are built as CAssignationRule in createRule, whatever their rule type.
     */
    public static final int MAX_INTERNAL_RULE_NUM = 10000;
    /**
     * Ids 0 and 1000 never reach the cache or the facade: getRule(int) builds a fresh constant
     * rule for them on every call.
     */
    public static final int FALSE_RULE_ID = 0;
    public static final int TRUE_RULE_ID = 1000;
    
    /**
     * Returns an specified rule, if the rule is not in cache get it from the rule facade and add it to the cache.
     * @param iRuleId id of the rule that you are trying to get.
     * @return IRule the rule that you are trying to get.
     */
    public static IRule getRule(int iRuleId)
    {
    	log.logParameters("getRule", iRuleId);
        IRule rule = null;

        // A miss for an id the facade cannot find returns null and caches nothing, so the facade
        // is asked again on the next call.
        switch (iRuleId)
        {
            case FALSE_RULE_ID:
                rule = new CRule(iRuleId, "False", "False", "False", "", "false");
                break;
            case TRUE_RULE_ID:
                rule = new CRule(iRuleId, "True", "True", "True", "", "true");
                break;
            default:
            {
            	// The cache key is the decimal id, e.g. 42 gives key "42" under region "RUL".
            	rule = (IRule)(CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("RUL", Int32.ToString(iRuleId)));
                if (rule == null)
                {
	            	BizRuleFacade bizRuleFacade = RuleServiceLocator
			               .getInstance().getBizRuleFacade();
	
			        BizRule bizRule = bizRuleFacade.find(iRuleId);
                    if (bizRule != null)
                    {
                        rule = createRule(bizRule);
                        CCacheManager.get_GlobalCache().Add("RUL", Int32.ToString(iRuleId), rule);
                    }
                }
                
                break;            	
            }
        }
            

        log.logReturnValue("getRule", rule);
        return rule;
    }
    
    /**
     * Returns an specified rule, if the rule is not in cache get it from the rule facade and add it to the cache.
     * @param sRuleName name of the rule that you are trying to get.
     * @return IRule the rule that you are trying to get.
     */
    public static IRule getRule(String sRuleName)
	{
		log.logParameters("getRule", sRuleName);
		IRule rule = null;
		
		/**
		 * Search for the current working flow.
		 */
		Object objectTaskId = PriroVanCache.getInstance().getOperationalCacheData(
			"CTI", 
			"CTI");
     
		Integer idCurrentWorkFlow = null;
		if (objectTaskId != null) {
			int taskId = ((Integer) objectTaskId).intValue();
     		 
			CProcessDefinition processDefinitionFromTask = 
				CProcessDefinitionManager.getProcessDefinitionFromTask(taskId);
     		 
			//Set the id of the current workflow
			idCurrentWorkFlow = processDefinitionFromTask.get_Id();
		}
		
		//Try to get the rule
		rule = getRule(sRuleName, idCurrentWorkFlow);
		
		log.logReturnValue("getRule", rule);
		return rule;
	}

     /**
     * Returns an specified rule, if the rule is not in cache get it from the rule facade and add it to the cache.
     * @param uuidRule uuid of the rule that you are trying to get.
     * @return rule to the specified uuid.
     */ 
    public static IRule getRule(UUID uuidRule)
    {
		log.logParameters("getRule", uuidRule);
		IRule rule = null;
		
		/**
		 * Search for the current working flow.
		 */
		Object objectTaskId = PriroVanCache.getInstance().getOperationalCacheData(
				"CTI", 
				"CTI");
     
		Integer idCurrentWorkFlow = null;
		if (objectTaskId != null) {
			int taskId = ((Integer) objectTaskId).intValue();
     		 
			CProcessDefinition processDefinitionFromTask = 
				CProcessDefinitionManager.getProcessDefinitionFromTask(taskId);
     		 
			//Set the id of the current workflow
			idCurrentWorkFlow = processDefinitionFromTask.get_Id();
		}
		
		//Try to get the rule
		rule = getRule(uuidRule, idCurrentWorkFlow);
		
		log.logReturnValue("getRule", rule);
		return rule;
    }
    
    /**
     * Returns an specified rule, if the rule is not in cache get it from the rule facade and add it to the cache.
     * @param sRuleName name of the rule that you are trying to get.
     * @param idWorkFlow id of the working flow for which you are looking for receive null if you are looking for
     * workflow-less rules.
     * @return IRule the rule that you are trying to get.
     */
    public static IRule getRule(String sRuleName, Integer idWorkFlow)
	{
		log.logParameters("getRule", sRuleName);
		IRule rule = null;
		
		//Compose the cache name
		String ruleWFID = (idWorkFlow == null) ? 
				"" : "WF" + idWorkFlow.toString();
		
     
		rule = (IRule) PriroVanCache.getInstance().getGlobalData(
				"RUL", sRuleName + ruleWFID);
     
		if (rule == null) {
			BizRuleFacade bizRuleFacade = RuleServiceLocator
			                 .getInstance().getBizRuleFacade();
			
			List<BizRule> bizRules = bizRuleFacade.findByName(sRuleName);
			
			// Matching picks the first entity, in facade order, that either belongs to this
			// workflow or has no workflow. A general rule listed before the workflow's own rule
			// therefore wins.
			if (bizRules.size() > 0) {
				if (idWorkFlow != null) {
					for (BizRule ruleEntity : bizRules) {
						if (ruleEntity.getIdWorkflow() != null) {
							if (ruleEntity.getIdWorkflow().equals(idWorkFlow)) {
								rule = createRule(ruleEntity);						
								break;
							}
						}
						//Check if there is a general rule
						else if (ruleEntity.getIdWorkflow() == null) {
							rule = createRule(ruleEntity);
							break;
						}
					}
				}
				
				// With no match, or with a null workflow, the first entity returned is used,
				// whatever workflow it belongs to.
				if (rule == null) {
					rule = createRule(bizRules.get(0));
				}
			}
			
			
			// This runs even when rule is still null, so an unknown name stores null. Because a
			// null read is treated as a miss, the facade is queried again on later calls.
			PriroVanCache.getInstance().setGlobalData(
					"RUL", 
					sRuleName + ruleWFID, rule);
		}
		
		log.logReturnValue("getRule", rule);
		return rule;
	}

     /**
     * Returns an specified rule, if the rule is not in cache get it from the rule facade and add it to the cache.
     * @param uuidRule uuid of the rule that you are trying to get.
     * @param idWorkFlow id of the working flow for which you are looking for receive null if you are looking for
     * workflow-less rules.
     * @return rule to the specified uuid.
     */ 
    public static IRule getRule(UUID uuidRule, Integer idWorkFlow)
    {
		log.logParameters("getRule", uuidRule);
		IRule rule = null;
		
		//Compose the cache name
		String ruleWFID = (idWorkFlow == null) ? 
				"" : "WF" + idWorkFlow.toString();
		
     
		rule = (IRule) PriroVanCache.getInstance().getGlobalData(
				"RUL", uuidRule + ruleWFID);
     
		if (rule == null) {
			BizRuleFacade bizRuleFacade = RuleServiceLocator
			                 .getInstance().getBizRuleFacade();
			
			List<BizRule> bizRules = bizRuleFacade.findByUUID(uuidRule);
			
			// Same selection order as the name-based overload: first workflow match or general
			// rule, then the first entity as a fallback.
			if (bizRules.size() > 0) {
				if (idWorkFlow != null) {
					for (BizRule ruleEntity : bizRules) {
						if (ruleEntity.getIdWorkflow() != null) {
							if (ruleEntity.getIdWorkflow().equals(idWorkFlow)) {
								rule = createRule(ruleEntity);						
								break;
							}
						}
						//Check if there is a general rule
						else if (ruleEntity.getIdWorkflow() == null) {
							rule = createRule(ruleEntity);
							break;
						}
					}
				}
				
				if (rule == null) {
					rule = createRule(bizRules.get(0));
				}
			}
			
			
			PriroVanCache.getInstance().setGlobalData(
					"RUL", 
					uuidRule + ruleWFID, rule);
		}
		
			
		log.logReturnValue("getRule", rule);
		return rule;
    }
    
    /**
     * Factory method, an implementation of IRule is returned depending on the rule info specified.
     * @param ruleTO rule info.
     * @return IRule instance depending on the info recieved.
     */
    public static IRule createRule(BizRule ruleTO)
    {
    	log.logParameters("createRule", ruleTO);
        IRule rule = null;

        // The id range is checked before the rule type, so a boolean-expression rule with an id
        // below 10000 still becomes a CAssignationRule.
        if (ruleTO.getIdRule().intValue() < MAX_INTERNAL_RULE_NUM)
            rule = new CAssignationRule(ruleTO.getIdRule().intValue(), ruleTO.getRuleName(), ruleTO.getRuleDisplayName(), ruleTO.getRuleDescription(), 
            							ruleTO.getRuleFormula());
         else if (ERuleType.convertToEnum((byte)ruleTO.getIdRuleType()).equals(ERuleType.BOOLEANEXPRESSION))
         	rule = BooleanExpressionFactory.getInstance().getBooleanExpression(ruleTO);
         else
         	rule = new CRule(ruleTO);
        
        log.logReturnValue("createRule", rule);
        return rule;
    }                                        
}
