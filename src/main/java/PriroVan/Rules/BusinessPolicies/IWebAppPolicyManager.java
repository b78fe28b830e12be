/*
 * Declares the local contract a web application uses to work with business policies. It covers
 * looking up policies by id or name, and listing and reading their rules, decision tables,
 * preconditions and rule tables. It also covers adding and updating those items, reading
 * vocabulary contexts and definitions, and evaluating a named policy against a map of inputs. Only
 * signatures are declared, so the checked exceptions each method lists are the part of the
 * contract callers must handle.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.BusinessPolicies.WorkflowVO;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.Vocabulary;
import PriroVan.bpm.defs.EOverridablePolicyObject;
import PriroVan.bpm.policies.PolicyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.ejb.Local;

import org.xml.sax.SAXException;

/**
 * As an EJB local business interface it is called from within the same application, and arguments
 * such as the HashMaps given to evalPolicy are passed by reference rather than copied.
 */
@Local
public interface IWebAppPolicyManager {
    CPolicy getPolicy(UUID policyId);

    CPolicy getPolicyByName(String policyName);

    VocabularyDefinition getVocabularyDefinition(UUID contextId);

    VocabularyDefinition getVocabularyDefinitionByName(String name);

    /**
     * Policies are selected by an application, process and entity id triple, the same int triple
     * that getConstantDefinitions and getVocabularyId take.
     */
    ArrayList<CPolicy> getPolicies(int applicationId, int processId, int entityId);

    /**
     * The return type is a raw ArrayList, so element types are not checked at compile time and
     * callers must cast what they read.
     */
    ArrayList getAllPolicies();

    PolicyRuleVO getPolicyRule(UUID ruleId) throws PolicyException;

    DecisionTableVO getDecisionTable(UUID policyTableId) throws PolicyException;

    PreconditionVO getPrecondition(UUID preconditionId);

    PolicyRuleTableVO getPolicyRuleTable(UUID ruleTableId) throws PolicyException;

    ArrayList<VocabularyDefinition> getAvailableVocabulary(UUID versionId);

    ArrayList getRelatedEntityValues(int entityId);

    ArrayList<VocabularyDefinition> getConstantDefinitions(int applicationId, int processId, int entityId);

    ArrayList getApplicationProcesses(int applicationId);

    ArrayList<WorkflowVO> getProcessWorkflows(int processId);

    /**
     * Each add method takes the owning policy id, version id and a ruleId plus a position (index
     * or sequence number), and returns a UUID.
     */
    UUID addPrecondition(UUID policyId, UUID versionId, UUID ruleId, PreconditionVO precondition, int index);

    UUID addPolicyRule(UUID policyId, UUID versionId, UUID ruleId, PolicyRuleVO defaultRule, int sequenceNumber) throws PolicyException;

    UUID addDecisionTable(UUID policyId, UUID versionId, UUID ruleId, DecisionTableVO defaultPolicyTable, int sequenceNumber) throws PolicyException;

    /**
     * Update methods take the item and its new position; of the five updates, only this one and
     * updatePolicyRuleTable declare PolicyException.
     */
    void updatePolicyRule(PolicyRuleVO rule, int newOrder) throws PolicyException;

    /**
     * This is the only add method that declares SAXException, so its callers must handle XML
     * parsing failures.
     */
    UUID addPolicyRuleTable(UUID policyId, UUID versionId, UUID ruleId, PolicyRuleTableVO item, int newIndex) throws SAXException;

    void updateDecisionTable(DecisionTableVO item, int newIndex);

    void updatePrecondition(PreconditionVO item, int newIndex);

    void updatePolicyRuleTable(PolicyRuleTableVO item, int newIndex) throws PolicyException;

    void updateDefinition(VocabularyDefinition item, int nIndex);

    HashMap<String, VocabularyData> getPolicyVocabulary(String policyName);

    HashMap<String, VocabularyData> getPolicyVocabulary(String policyName, int userId);

    /**
     * Takes and returns raw HashMaps, so neither key nor value types are fixed by the signature;
     * the overload below adds a userId to the same call.
     */
    HashMap evalPolicy(String policyName, HashMap ht);

    HashMap evalPolicy(String policyName, int userId, HashMap ht);

    VocabularyContext getVocabularyContext(UUID contextId);

    PolicyDocumentationVO getPolicyDocumentation(UUID policyId);

    ArrayList<PolicyRuleVO> getPolicyRules(UUID policyId, UUID versionId) throws PolicyException;

    ArrayList<DecisionTableVO> getDecisionTables(UUID policyId, UUID versionId);

    ArrayList<PolicyRuleTableVO> getPolicyRuleTables(UUID policyId, UUID versionId) throws PolicyException;

    ArrayList<PreconditionVO> getPreconditions(UUID policyId, UUID versionId);

    ArrayList<PolicyItemVO> getPolicyItems(UUID policyId, UUID versionId) throws PolicyException;

    ArrayList<UUID> getVocabulariesForPolicy(UUID policyId);

    ArrayList<VocabularyContext> getVocabularyContexts(ArrayList ids, UUID versionId);

    ArrayList<VocabularyDefinition> getVocabularyDefinitions(ArrayList ids);

    ArrayList getVocabularyContextDefinitions(ArrayList entityIds, UUID versionId);

    UUID getVocabularyId(int applicationId, int processId, int entityId);

    PolicyVO getPolicyFromPolicyItem(PolicyItemVO item) throws PolicyException;

    /**
     * Takes the kind of overridable object, its id and a user id, and reports the outcome only as
     * a boolean.
     */
    boolean resetOverride(EOverridablePolicyObject type, UUID id, int userId) throws PolicyException;

    boolean existsPolicyItemName(UUID versionId, UUID policyId, String name);

    /**
     * These last methods return catalog objects (Definition, Context, Vocabulary) rather than the
     * VO types used by the methods above.
     */
    List<Definition> getAllDefinitions();

    Definition getDefinition(UUID id);

    boolean existsContext(UUID uuid);

    Context getContext(UUID uuid);

    Vocabulary getVocabulary(UUID uuid);
}
