package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.bpm.policies.PolicyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A precondition is a policy item that guards a list of nested items: they are evaluated only when
 * its own conditions hold, and nested preconditions recurse through the same constructor.
 */
public class CPrecondition extends CPolicyItem {
    
    //members
    public CPreconditionCode preconditionCode;
    public ArrayList <CPolicyItem> preconditionItems;
    private IPolicyManager policyManager;
    
    //constructor
    public CPrecondition (){
    	super();
    }  

    /**
     * Creates an instance of <code>CPrecondition</code><br>
     *
     * @param precondition precondition instance.
     * @param policyVersion policy version instance.
     * @param policyManager objects persistence manager
     */
    public CPrecondition (PreconditionVO precondition, PolicyVersionVO policyVersion, IPolicyManager policyManager) throws PolicyException{
        super(policyVersion);
        this.policyManager = policyManager;
        
        // policyItem must be set before the loaders run, because each loader queries the manager
        // by this item's uuid.
        policyItem = precondition;
        preconditionCode = new CPreconditionCode(precondition.getCode());
        // The list must exist before the loaders run, since each of them appends to it.
        preconditionItems = new ArrayList<CPolicyItem>();
        
        //load policy items
        loadPolicyRules();
        // Rules, rule tables, decision tables and nested preconditions are appended in that order,
        // but the sort below reorders them, so this load order does not decide evaluation order.
        loadPolicyRuleTables();
        loadDecisionTables();
        loadPreconditions();
        
        //ascending order
        Collections.sort(preconditionItems);
    }
    
    /**
     * Load policy rules.
     * <br><br>
     * @throws PolicyException
     */
    public void loadPolicyRules() throws PolicyException{
        // Obtenemos las reglas de la precondicion
        ArrayList<PolicyRuleVO> alPolicyRulesVO = this.policyManager.getPolicyRules(this.policyVersion.getUuid(), this.policyItem.getUuid());
        for (PolicyRuleVO policyRuleVO : alPolicyRulesVO) {
            CPolicyRule policyRule = new CPolicyRule(policyRuleVO, this.policyVersion);
            this.preconditionItems.add(policyRule);
        }
    }
    
    /**
     * Load policy rule tables.
     * <br><br>
     * @throws PolicyException
     */
    public void loadPolicyRuleTables() throws PolicyException{
        // Obtenemos las tablas de reglas que pertenecen a la precondicion
        ArrayList<PolicyRuleTableVO> alPolicyRuleTablesVO = this.policyManager.getPolicyRuleTables(this.policyVersion.getUuid(), this.policyItem.getUuid());
        for (PolicyRuleTableVO policyRuleTableVO : alPolicyRuleTablesVO) {
            CPolicyRuleTable policyRuleTable = new CPolicyRuleTable(policyRuleTableVO, this.policyVersion); 
            this.preconditionItems.add(policyRuleTable);
        }
    }
    
    /**
     * Load decision tables.
     */
    public void loadDecisionTables(){
        // Obtenemos las tablas de decision que pertenecen a la precondicion
        ArrayList<DecisionTableVO> alDecisionTablesVO = this.policyManager.getDecisionTables(this.policyVersion.getUuid(), this.policyItem.getUuid());
        for (DecisionTableVO decisionTableVO : alDecisionTablesVO) {
            CDecisionTable decisionTable = new CDecisionTable(decisionTableVO, this.policyVersion);
            this.preconditionItems.add(decisionTable);
        }
    }
    
    /**
     * Load preconditions.
     * <br><br>
     * @throws PolicyException 
     */
    public void loadPreconditions() throws PolicyException{
        // Loads the nested preconditions
        ArrayList<PreconditionVO> alPreconditionsVO = this.policyManager.getPreconditions(this.policyVersion.getUuid(), this.policyItem.getUuid());
        for (PreconditionVO preconditionVO : alPreconditionsVO) {
            // Each nested precondition loads its own children in its constructor, so the whole
            // subtree is built here and every level makes its own manager calls.
            CPrecondition precondition = new CPrecondition(preconditionVO, this.policyVersion, this.policyManager);
            this.preconditionItems.add(precondition);
        }
    }

    /**
     * Check if precondition evaluates to TRUE and if it is true then evaluate nested
     * policy items.
     * <br><br>
     * @param vocabulary vocabulary object.
     * @param logger policy logger object.
     */
    @Override
    public void internalEval(CVocabulary vocabulary, PolicyLogger logger) {
        // First we evaluate the precondition
        if (this.preconditionCode.evalCondition(vocabulary, logger)) {
            logger.addEvent(String.format("[Precondition %s true, evaluating subitems]", this.policyItem.getDisplayName()));
            
            // Evaluate the items inside the precondition
            logger.addIndentation();
            // Items run in the order given by the constructor's sort, and each one receives this
            // precondition's contexts before it is evaluated.
            for (CPolicyItem preconditionItem : this.preconditionItems) {
                preconditionItem.set_CurrentContexts(getVocabularyContexts());
                preconditionItem.eval(vocabulary, logger);
            }
            // Indentation is added and removed in pairs; an exception thrown by a child item would
            // skip this call and leave the log indented.
            logger.removeIndentation();
        } else {
            logger.addEvent(String.format("[Precondition %s false]", this.policyItem.getDisplayName()));
        }
    }

    /**
     * The map comes from the precondition code, and nested items' entries are added into it, so
     * that map itself is changed.
     */
    @Override
    public HashMap<String, VocabularyData> internalGetUsedVocabulary() {
        HashMap<String, VocabularyData> usedVocabulary = this.preconditionCode.getUsedVocabulary();

        for (CPolicyItem preconditionItem : this.preconditionItems) {
            HashMap<String, VocabularyData> policyItemVocabulary = preconditionItem.getUsedVocabulary();
            if (policyItemVocabulary != null) {
                for (Map.Entry<String, VocabularyData> entry : policyItemVocabulary.entrySet()) {
                    // On a duplicate key the first entry is kept: the precondition's own entries
                    // win, then earlier items in sorted order.
                    if (!usedVocabulary.containsKey(entry.getKey())) {
                        // Entries taken from nested items have their value cleared before they are
                        // merged, so only entries from this precondition's own code keep a value.
                        entry.getValue().setValue(null);
                        usedVocabulary.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        
        return usedVocabulary;
    }
}
