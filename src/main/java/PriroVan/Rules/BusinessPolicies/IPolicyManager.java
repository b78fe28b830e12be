/*
 * Declares the contract for storing and reading business-policy artifacts: vocabulary definitions
 * and contexts, policies and their versions, and the preconditions, rules, rule tables, decision
 * tables and documentation filed under a policy and version. Items are addressed by UUID, while
 * vocabulary, policy and base-entity lookups can also start from integer entity, workflow-class or
 * workflow ids. Create methods return a UUID, and the rule and rule-table create and update
 * methods declare the checked SAXException, so callers must catch or declare it.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.EPolicyChangeType;
import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.defs.EOverridablePolicyObject;
import PriroVan.bpm.defs.VocabularyParentType;
import PriroVan.bpm.policies.PolicyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.xml.sax.SAXException;

public interface IPolicyManager
{
    // Definitions
    UUID addDefinition( VocabularyDefinition vocabularyDefinition);

    void updateDefinition( VocabularyDefinition vocabularyDefinition);

    // Change log
    void addPolicyChangeLog(EPolicyChangeType changeType, int idUser, String itemName, String description,
                            UUID policyGuid, UUID versionGuid, UUID itemGuid, UUID parentGuid, UUID vocabularyGuid);

    // Vocabularies for Applications
    UUID getApplicationVocabularyIdForEntity(int IdEntity);    

    // Policies
    ArrayList<HashMap<String, String>> getAllPolicies();

    /**
     * getPolicies, getVocabularyId and getConstantDefinitions take the same idEntity, idWFClass,
     * idWorkflow triple to identify a scope.
     */
    ArrayList<PolicyVO> getPolicies(int idEntity, int idWFClass, int idWorkflow);

    /**
     * Versions are listed by the policy's UUID; one version is then loaded by its own UUID through
     * loadPolicyVersion.
     */
    ArrayList<PolicyVersionVO> getPolicyVersions( UUID policyGuid);

    PolicyVersionVO loadPolicyVersion(UUID uuidVersion);
    
    // Precondition

    ArrayList<PreconditionVO> getPreconditions( UUID policyGuid, UUID versionGuid);

    /**
     * Loads one precondition by its UUID, whereas getPreconditions lists those of a policy and
     * version pair.
     */
    PreconditionVO loadPrecondition(UUID uuidPrecondition);

    // Rule Table
    ArrayList<PolicyRuleTableVO> getPolicyRuleTables( UUID policyGuid, UUID versionGuid) throws PolicyException;

    // Rules
    ArrayList<PolicyRuleVO> getPolicyRules( UUID policyGuid, UUID versionGuid) throws PolicyException;

    // Decision Tables
    ArrayList<DecisionTableVO> getDecisionTables( UUID policyGuid, UUID versionGuid);

    // Vocabularies    
    ArrayList<UUID> getVocabulariesForWorkflow( int idWorkflow);

    ArrayList<UUID> getVocabulariesForWfClass( int idWfClass);

    ArrayList<UUID> getVocabulariesForApplication( int idApplication);

    ArrayList<UUID> getVocabulariesForPolicy( UUID uuidPolicy);

    /**
     * Two overloads over a list of vocabulary UUIDs; this one also takes a UUID named exclude.
     */
    ArrayList<VocabularyDefinition> getVocabularyDefinitions( ArrayList<UUID> vocabularies, UUID exclude);
    
    ArrayList<VocabularyDefinition> getVocabularyDefinitions( ArrayList<UUID> vocabularies);

    // Contexts
    ArrayList<VocabularyContext> getVocabularyContexts( ArrayList<UUID> vocabularies,
                                                        UUID versionGuid);
    
    /**
     * Contexts come either for one vocabulary UUID or for a list of vocabularies together with a
     * version UUID.
     */
    ArrayList<VocabularyContext> getVocabularyContexts( UUID vocabularyGuid);

    UUID getVocabularyId( int idEntity, int idWFClass, int idWorkflow);

    int getIdBaseEntityForWorkflow(int idWFClass);

    int getIdBaseEntityForPolicy(UUID uuidPolicy);

    ArrayList<VocabularyDefinition> getConstantDefinitions(int idEntity, int idWFClass, int idWorkflow);

    /**
     * Loading a decision table, rule or rule table by UUID declares PolicyException, unlike
     * loadPrecondition and loadPolicyVersion.
     */
    DecisionTableVO loadDecisionTable( UUID uuidDecisionTable) throws PolicyException;

    public void updatePolicyDocumentation( PolicyDocumentationVO policyDocumentation);
    
    PolicyDocumentationVO loadPolicyDocumentation( UUID policyDocumentation);
    
    UUID addPolicyDocumentation(PolicyDocumentationVO policyDocumentation);
    
    /**
     * Takes the owning policy UUID and version UUID and returns a UUID; updatePolicyRule has the
     * same shape.
     */
    UUID addPolicyRule( UUID vPolicyDefinitionGuid, UUID uuidVersion, PolicyRuleVO policyRule) throws SAXException;
    
    UUID updatePolicyRule( UUID vPolicyDefinitionGuid,
						          UUID uuidVersion,
						          PolicyRuleVO policyRule) throws SAXException;
    
    PolicyRuleVO loadPolicyRule(UUID uuidPolicyRule) throws PolicyException;
    
    /**
     * Decision-table writes declare PolicyException rather than the SAXException of the rule and
     * rule-table writes.
     */
    UUID updateDecisionTable( UUID vPolicyDefinitionGuid,
							        UUID uuidVersion,
							        DecisionTableVO decisionTableVO) throws PolicyException;
    
    UUID addDecisionTable( UUID vPolicyDefinitionGuid,
							        UUID uuidVersion,
							        DecisionTableVO decisionTableVO) throws PolicyException;
    
    PolicyRuleTableVO loadPolicyRuleTable(UUID uuidPolicyRuleTable) throws PolicyException;
    
    UUID addPolicyRuleTable( UUID vPolicyDefinitionGuid,
									UUID uuidVersion,
									PolicyRuleTableVO policyruletable) throws SAXException;
    
    UUID updatePolicyRuleTable(UUID vPolicyDefinitionGuid,
									UUID versionGuid,
									PolicyRuleTableVO policyruletable)throws SAXException;
    
    /**
     * Precondition writes declare no exception.
     */
    UUID addPrecondition(UUID vPolicyDefinitionGuid, UUID versionGuid, PreconditionVO precondition);
    
	UUID updatePrecondition(UUID vPolicyDefinitionGuid, UUID versionGuid, PreconditionVO precondition);
    
	VocabularyDefinition loadVocabularyDefinition(UUID uui);
	
	VocabularyContext loadVocabularyContext(UUID uui);

	/**
	 * Takes the kind of overridable object and a policy UUID and reports the outcome as a boolean.
	 */
	boolean resetOverride(EOverridablePolicyObject objectType, UUID policyGuid);
   
    UUID getIdVocabularyForWorkflow(UUID uuidPolicy);
    
    UUID getIdVocabularyForPolicy(UUID uuidVocabulary);
    
    /**
     * Maps a vocabulary parent UUID to a VocabularyParentType value.
     */
    public VocabularyParentType getVocabularyParentType(UUID parentId);
    
    /**
     * Retrieves the global vocabulary uuid
     */
    public ArrayList getGlobalVocabularyUUID();

     /**
      * Policies load by UUID or by name, as vocabulary definitions do through
      * loadVocabularyDefinition and loadVocabularyDefinitionByName.
      */
     PolicyVO loadPolicy(UUID uuidPolicy);

     PolicyVO loadPolicyByName(java.lang.String name);
     
     /**
      * These four return catalog objects rather than VO types, listed under a parent UUID.
      */
     List<Precondition> loadPreconditionByParent(UUID parent);
     
     List<PolicyRule> loadPolicyRulesByParent(UUID parent);
     
     List<RuleTable> loadPolicyRuleTablesByParent(UUID parent);
     
     List<DecisionTable> loadDecisionTablesByParent(UUID parent);
     
     public VocabularyDefinition loadVocabularyDefinitionByName(java.lang.String name);
     
     /**
      * Tests a name against the items under the given version and parent.
      */
     public boolean existsPolicyItemName(UUID version, UUID parent, java.lang.String name); 
     
}
