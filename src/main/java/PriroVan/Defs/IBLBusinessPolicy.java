package PriroVan.Defs;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.BusinessPolicies.WorkflowVO;
import PriroVan.Defs.WFES.CApplicationCollection;
import PriroVan.bpm.defs.EOverridablePolicyObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Prirovan Business Logic
 *
 * Contains all methods related to Business Policies management and execution
 */
public interface IBLBusinessPolicy
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";
  /**
   * Returns the policies visible for the given user, process and case, and the credential is
   * passed along with them. Unlike getAllPolicies_IBLBusinessPolicy, this one is scoped and typed
   * to PolicyVO.
   */
  ArrayList<PolicyVO> getPolicies_IBLBusinessPolicy(int idUser, int idProcess, int idCase, ICredential objCredential);  

  /**
   * Retrieve the collection of all Business Policies
   *
   * @ return ArrayList
   */
  ArrayList getAllPolicies_IBLBusinessPolicy();


  /*
  * Determines wheter or not the current user may modify changes in the current policy
  */
  boolean canModifyPolicy_IBLBusinessPolicy(UUID policyId, ICredential objCredential);

  /*
  * A rule contains a conjunction of other entities that represent, depending on their kind,
  * a portion of a logical statement for evaluation
  */
  PolicyRuleVO getPolicyRule_IBLBusinessPolicy(UUID idRule, UUID idPolicy, ICredential credential);

  /**
   * A decision table contains a list of attributes, constants and or expressions
   * to set the values for some variables used internally
   */
  DecisionTableVO getDecisionTable_IBLBusinessPolicy(UUID idDecisionTable, UUID idPolicy, ICredential credential);

  /**
  * A Precondition is a string statement (evaluated on runtime) that will check
  * if the operation for the selected branch may continue or not
  */
  PreconditionVO getPrecondition_IBLBusinessPolicy(UUID idPrecondition, UUID idPolicy, ICredential objCredential);

  /**
  * A Policy rule table is a tabular form to select one of a given number of
  * branches in the policy, depending on the evaluation of a variable or attribute
  * in every set of columns for the same row
  */
  PolicyRuleTableVO getPolicyRuleTable_IBLBusinessPolicy(UUID idRuleTable, UUID idPolicy, ICredential objCredential);


  /**
   * Obtains a list of permissions represented in a value object related to current and specified policy
   *
   * @ return PolicyPermissions
   */
  PolicyPermissions getPolicyPermissions(UUID policyId, ICredential objCredential);


  /**
   * Obtains a String value object for the policy documentation item
   *
   * @ return PolicyDocumentationVO
   */
  PolicyDocumentationVO getPolicyDocumentation(UUID policylId);


  /**
   * Obtains the versions of the specified policy
   *
   * @ return ArrayList
   */
  ArrayList<PolicyVersionVO> getPolicyVersions_IBLBusinessPolicy(UUID policyId); 

  /**
  * Return collection of the available items for the selected policy
  *
  * @param policyId : Business Policy identifier
  */
  ArrayList<PolicyItemVO> getPolicyItems(UUID policyId, UUID idVersion, UUID idParent, ICredential objCredential); 

  /**
  * Retrieves a collection of value objects with the data
  * related with the available vocabulary for the selected attribute
  *
  * @param   idAttribute  Identifier of entity attribute which information will be used
  * @return ArrayList
  */
  ArrayList<VocabularyDefinition> getAvailableVocabulary_IBLBusinessPolicy(UUID idAttribute);


  /**
   * Obtains a list of attribute value objects for the given instance in a process
   *
   * @ return ArrayList
   */
  ArrayList getRelatedEntityValues_IBLBusinessPolicy(int idCase);

  /**
   * Lists constant definitions for one application, narrowed by workflow class and role. All three
   * are int identifiers.
   */
  ArrayList<VocabularyDefinition> getConstantDefinitions_IBLBusinessPolicy(int idApplication, int wfClass, int role);

  /**
   * Looks up a single vocabulary definition by its UUID. The overload below looks it up by name
   * instead.
   */
  VocabularyDefinition getVocabularyDefinition_IBLBusinessPolicy(UUID id);

  /**
   * Looks up a vocabulary definition by name rather than by identifier.
   */
  VocabularyDefinition getVocabularyDefinitionByName_IBLBusinessPolicy(String vocabularyName);

  /**
   * Lists the processes of an application. The list is untyped, so callers must know the element
   * type.
   */
  ArrayList getApplicationProcesses_IBLBusinessPolicy(int idApplication);

  /**
   * Lists the workflows that belong to a process.
   */
  ArrayList<WorkflowVO> getProcessWorkflows(int idProcess);
  
  /**
  * Saves the specified rule
  */
  java.util.UUID addPolicyRule_IBLBusinessPolicy(UUID idPolicy, UUID idItemParent, PolicyRuleVO newRule, int idUser);

  /**
  * Saves the specified decision table
  */
  java.util.UUID addDecisionTable_IBLBusinessPolicy(UUID idPolicy, UUID idItemParent, DecisionTableVO newDecisionTable, int idUser);

  /**
   * Update the specified policy rule
   */
  void updatePolicyRule_IBLBusinessPolicy(PolicyRuleVO polRule, int idUser);

  /**
  * Update the specified decision table
  */
  void updateDecisionTable_IBLBusinessPolicy(DecisionTableVO decisionTable, int idUser);

  /**
  * Update the specified constant definition
  */
  void updateConstantDefinition_IBLBusinessPolicy(VocabularyDefinition constantDefinition, int idUser);

  /**
  * Update the specified precondition
  */
  void updatePrecondition_IBLBusinessPolicy(PreconditionVO precondition, int idUser);

  /**
  * Update the specified policy rule table
  */
  void updatePolicyRuleTable_IBLBusinessPolicy(PolicyRuleTableVO ruleTable, int idUser);

  /**
  * Retrives the collection of available vocabulary item for evaluation
  *
  *  @param vPolicy string with the policy identifier
  *  @result HashMap
  */
  HashMap<String, VocabularyData> getPolicyVocabulary_IBLBusinessPolicy(String vPolicy);
  /**
   * Same as the single-argument overload, but scoped to an entity identifier as well.
   */
  HashMap<String, VocabularyData> getPolicyVocabulary_IBLBusinessPolicy(String vPolicy, int vIdEntity);


  /**
   * Evaluates an instance of a Business Policy and return a map containing a list
   * of decisions and values for output attributes.
   *
   * @param   vPolicy    Policy identifier
   * @param   vData      Map with the data to be used on the policy engine
   * @return HashMap
   */
  HashMap evalPolicy_IBLBusinessPolicy(String vPolicy, HashMap vData);
  /**
   * Same evaluation as the overload above, but scoped to an entity identifier. Both the data map
   * and the result map are raw types.
   */
  HashMap evalPolicy_IBLBusinessPolicy(String vPolicy, int vIdEntity, HashMap vData);

  /**
   * Return a CApplicationCollection with all existents applications
   *
   * @param   oLanguage      Language objetct need for traduce
   */
  CApplicationCollection getAllApplications_IBLBusinessPolicy(Locale oLanguage);

  /**
   * Returns the identifiers of the vocabularies used by the policy. They can be passed on to
   * getVocabularyContexts_IBLBusinessPolicy.
   */
  ArrayList<UUID> getVocabulariesForPolicy_IBLBusinessPolicy(UUID policyId);

  /**
   * The identifier list is a raw ArrayList. Its element type has to match what the implementation
   * expects.
   */
  ArrayList<VocabularyContext> getVocabularyContexts_IBLBusinessPolicy(ArrayList vocabularyIds, UUID policyId);

  /**
   * Resolves a raw list of vocabulary references into their definitions.
   */
  ArrayList<VocabularyDefinition> getVocabularyDefinitions_IBLBusinessPolicy(ArrayList vocabularyList);

  /**
   * Takes a raw list of context identifiers and returns an untyped list of definitions for those
   * contexts within the policy.
   */
  ArrayList getVocabularyContextDefinitions_IBLBusinessPolicy(ArrayList idContext, UUID policyId);

  /**
   * Fetches a single vocabulary context by its UUID.
   */
  VocabularyContext getVocabularyContext_IBLBusinessPolicy(UUID vocContextId);

  /**
   * Lists the functions available in the library for use in policies.
   */
  ArrayList<FunctionVO> getLibraryFunctions();

  /**
   * The credential is typed as Object here, whereas other methods in this interface take
   * ICredential.
   */
  VocabularyPermissions getVocabularyPermissions(int idVocabularyEntity, int idAttribute, int idProcess, Object objCredential);

  /**
   * Adds an item under the given parent within a specific policy version and returns the new
   * item's UUID.
   */
  UUID addPolicyItem(UUID idPolicy, UUID idVersion, UUID idItemParent, PolicyItemVO itemVO, int idUser);

  /**
   * Persists changes to an existing policy item and records the user making them.
   */
  void updatePolicyItem(PolicyItemVO policyVO, int idUser);

  /**
   * Validate exists policy item name
   */
  boolean existsPolicyItemName(UUID idPolicy, UUID idItemParent, String itemName);

  /**
  * Delete the related override task to the policy object (rule, precondition, etc)
  */
  boolean resetOverride(EOverridablePolicyObject policyObjectType, UUID policyObjectDataId, int idUser);

    /**
     * Resolves the policy that owns the given item.
     */
    PolicyVO getPolicyFromPolicyItem(PolicyItemVO policyItem);
}
