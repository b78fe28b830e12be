/*
 * A single-rule policy item that keeps its rule text in the inherited xmlCode and receives its
 * RuleCodeVO later through setRuleCode. createPolicyRule fills the base fields, and
 * buildPolicyRuleContent then points usedVocabulary at the rule code's own map, so the item and
 * its RuleCodeVO share one map. It also carries parent and documentation UUIDs that are separate
 * from the base class's UUID fields.
 */
package PriroVan.Defs.BusinessPolicies;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class PolicyRuleVO extends PolicyItemVO {

    /**
     * uuid stays unset here and must be assigned before rules with equal priority are sorted.
     */
    public static PolicyRuleVO createPolicyRule(int id, int policyId, String policyName, String policyDisplayName, String policyDescription, int policyPriority, boolean policyEnabled, Date enabledFromDate, Date enabledToDate, int idPolDoc, int idParentPrecond, ArrayList alVocabulary, String policyRuleCode, PolicyVersionVO policyVersion) {
        PolicyRuleVO rule = new PolicyRuleVO(id, policyId, policyName, policyDisplayName, policyDescription, policyPriority, policyEnabled, enabledFromDate, enabledToDate, idPolDoc, idParentPrecond, alVocabulary, policyRuleCode, policyVersion);
        return rule;
    }

    private PolicyRuleVO(int id, int policyId, String policyName, String policyDisplayName, String policyDescription, int policyPriority, boolean policyEnabled, Date enabledFromDate, Date enabledToDate, int idPolDoc, int idParentPrecond, ArrayList alVocabulary, String policyRuleCode, PolicyVersionVO policyVersion) {
        this.id = id;
        this.policyItemId = policyId;
        this.name = policyName;
        this.displayName = policyDisplayName;
        this.description = policyDescription;
        this.xmlCode = policyRuleCode;
        this.priority = policyPriority;
        this.enabled = policyEnabled;
        this.enabledFromDate = enabledFromDate;
        this.enabledToDate = enabledToDate;
        this.alVocabularyContexts = alVocabulary;
        this.idPolicyDocumentation = idPolDoc;
        this.idParentPrecondition = idParentPrecond;
        this.policyVersion = policyVersion;
    }

    public PolicyRuleVO() {
        this.id = 0;
        this.policyItemId = 0;
        this.name = "";
        this.displayName = "";
        this.description = "";
        this.xmlCode = "";
        this.priority = 1;
        this.enabled = true;
        this.enabledFromDate = new Date(0);
        this.enabledToDate = new Date(Long.MAX_VALUE);
        this.alVocabularyContexts = new ArrayList();
        idPolicyDocumentation = 0;
        idParentPrecondition = 0;
        ruleCode = null;
    }

    /**
     * setRuleCode must be called first, because with ruleCode null this throws
     * NullPointerException. The map is shared rather than copied, so later changes on either side
     * show in both.
     */
    public void buildPolicyRuleContent() {
        setUsedVocabulary(getRuleCode().getUsedVocabulary());
    }

    public RuleCodeVO getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(RuleCodeVO ruleCode) {
        this.ruleCode = ruleCode;
    }

    public UUID getGuidParent() {
        return guidParent;
    }

    public void setGuidParent(UUID guidParent) {
        this.guidParent = guidParent;
    }

    public UUID getGuidPolicyDocumentation() {
        return guidPolicyDocumentation;
    }

    public void setGuidPolicyDocumentation(UUID guidPolicyDocumentation) {
        this.guidPolicyDocumentation = guidPolicyDocumentation;
    }
    
    private UUID guidParent;
    
    private UUID guidPolicyDocumentation;

    
    /**
     * Code can reach this field directly or through getRuleCode and setRuleCode, and both paths
     * act on the same reference.
     */
    public RuleCodeVO ruleCode;
}
