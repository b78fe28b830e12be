/*
 * A local interface that pairs UUID-keyed loads with saves for policy rules, decision tables, rule
 * tables and definitions, while render definitions can only be loaded. FilterTestBean implements
 * it by passing each call straight to the catalog service.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.catalog.objects.render.RenderDefinition;

import java.util.UUID;

import javax.ejb.Local;

@Local
public interface FilterTest {

    /**
     * Returns whatever the catalog service loads for this id as a PolicyRule.
     */
    public PolicyRule getPolicyRule(UUID uuid);

    public void savePolicyRule(PolicyRule policyRule);
    
    public DecisionTable getDecisionTable(UUID uuid);
    
    public void saveDecisionTable(DecisionTable decisionTable);

    public RuleTable getRuleTable(UUID uuid);

    public void saveRuleTable(RuleTable ruleTable);

    public Definition getDefinition(UUID uuid);

    public void saveDefinition(Definition definition);

    /**
     * This interface has no matching save for RenderDefinition.
     */
    public RenderDefinition getRenderDefinition(UUID uuid);
    
}
