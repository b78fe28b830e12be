/*
 * A rule-table policy item that adds a list of RuleCodeVO entries, columns, a width and height,
 * and parent and documentation UUIDs to the base fields. Instances come either from
 * createPolicyRuleTable, which fills every base field from its arguments, or from the no-argument
 * constructor with empty defaults. BuildPolicyRuleTableContent must run after rulesCode is filled,
 * since it merges each rule's vocabulary into usedVocabulary, which starts empty in both
 * constructors.
 */
package PriroVan.Defs.BusinessPolicies;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class PolicyRuleTableVO extends PolicyItemVO {

    /**
     * This is the only way to reach the full constructor. uuid, columns and the UUID links stay
     * unset, and uuid must be assigned before tables with equal priority are sorted.
     */
    public static PolicyRuleTableVO createPolicyRuleTable(int id, int policyId, String policyName, String policyDisplayName, String policyDescription, int policyPriority, boolean policyEnabled, Date enabledFromDate, Date enabledToDate, int idPolDoc, int idParentPrecond, ArrayList<VocabularyContext> alVocabulary, String policyXmlCode, ArrayList<RuleCodeVO> alRulesCode, PolicyVersionVO policyVersion) {
        PolicyRuleTableVO ruleTable = new PolicyRuleTableVO(id, policyId, policyName, policyDisplayName, policyDescription, policyPriority, policyEnabled, enabledFromDate, enabledToDate, idPolDoc, idParentPrecond, alVocabulary, policyXmlCode, alRulesCode,  policyVersion);
        return ruleTable;
    }

    /**
     * The alRulesCode argument is stored as rulesCode and is used by BuildPolicyRuleTableContent.
     */
    private PolicyRuleTableVO(int id, int policyId, String policyName, String policyDisplayName, String policyDescription, int policyPriority, boolean policyEnabled, Date enabledFromDate, Date enabledToDate, int idPolDoc, int idParentPrecond, ArrayList<VocabularyContext> alVocabulary, String policyXmlCode, ArrayList<RuleCodeVO> alRulesCode, PolicyVersionVO policyVersion) {
        this.id = id;
        this.policyItemId = policyId;
        this.name = policyName;
        this.displayName = policyDisplayName;
        this.description = policyDescription;
        this.priority = policyPriority;
        this.enabled = policyEnabled;
        this.enabledFromDate = enabledFromDate;
        this.enabledToDate = enabledToDate;
        this.alVocabularyContexts = alVocabulary;
        this.xmlCode = policyXmlCode;
        this.idPolicyDocumentation = idPolDoc;
        this.idParentPrecondition = idParentPrecond;
        this.policyVersion = policyVersion;
        this.rulesCode = alRulesCode;
        usedVocabulary = new HashMap();
    }

    /**
     * Defaults are priority 1, enabled, an epoch-to-Long.MAX_VALUE window and empty strings and
     * lists. columns stays null, and editable keeps the true set by the base constructor.
     */
    public PolicyRuleTableVO() {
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
        alVocabularyContexts = new ArrayList();

        this.idPolicyDocumentation = 0;
        this.idParentPrecondition = 0;
        
        rulesCode = new ArrayList();
        usedVocabulary = new HashMap();
        
    }
   
    /**
     * It can be called more than once, because keys already present are kept and only new keys are
     * added.
     */
    public void BuildPolicyRuleTableContent() {
        loadVocabulary();
    }

    /**
     * Rules are read in list order, and each entry is keyed by VocabularyData.getKey(), not by the
     * key it had in the rule's map. The first rule's object wins a shared key, so if rules A and B
     * both carry key X, usedVocabulary holds A's data for X. It needs a non-null rulesCode and a
     * non-null vocabulary map on every rule.
     */
    private void loadVocabulary() {
        HashMap ruleVocabularyData;
        Map.Entry entry;
        VocabularyData data;
        Object o;
        Iterator i;
        for (RuleCodeVO rule : rulesCode) {
            ruleVocabularyData = rule.getUsedVocabulary();
            for (i = ruleVocabularyData.entrySet().iterator(); i.hasNext();) {
                o = i.next();
                entry = (Map.Entry) o;
                data = (VocabularyData) entry.getValue();
                if (!usedVocabulary.containsKey(data.getKey())) {
                    usedVocabulary.put(data.getKey(), data);
                }
            }
        }
    }


    public ArrayList<RuleCodeVO> getRulesCode() {
        return rulesCode;
    }

    /**
     * Only the list reference changes: usedVocabulary keeps entries from the old list and gains
     * new ones only when BuildPolicyRuleTableContent runs again.
     */
    public void setRulesCode(ArrayList<RuleCodeVO> rulesCode) {
        this.rulesCode = rulesCode;
    }

    private ArrayList<RuleCodeVO> rulesCode;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    /**
     * @return the columns
     */
    public ArrayList<GenericColumnVO> getColumns() {
        return columns;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(ArrayList<GenericColumnVO> columns) {
        this.columns = columns;
    }

    /**
     * @return the uuidParent
     */
    public UUID getUuidParent() {
        return uuidParent;
    }

    /**
     * @param uuidParent the uuidParent to set
     */
    public void setUuidParent(UUID uuidParent) {
        this.uuidParent = uuidParent;
    }

    /**
     * @return the uuidPolicyDocumentation
     */
    public UUID getUuidPolicyDocumentation() {
        return uuidPolicyDocumentation;
    }

    /**
     * @param uuidPolicyDocumentation the uuidPolicyDocumentation to set
     */
    public void setUuidPolicyDocumentation(UUID uuidPolicyDocumentation) {
        this.uuidPolicyDocumentation = uuidPolicyDocumentation;
    }

    private int width = 0;

    private int height = 0;

    private ArrayList<GenericColumnVO> columns;

    private UUID uuidParent;
    
    private UUID uuidPolicyDocumentation;
}
