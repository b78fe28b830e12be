/*
 * Business-layer entry point for viewing, editing and evaluating business policies and their
 * vocabularies. Most methods fetch the policy manager facade from WFEServiceLocator on each call,
 * forward to it, and for single-item reads combine the result with the caller's permissions from
 * CUserAuthorizationManager. The methods with the _IBLBusinessPolicy suffix are thin interface
 * entry points onto the plain methods. No instance state is kept, so calls need no order and share
 * nothing but the static logger. Failure handling varies by method: some log a PolicyException and
 * return null, false or a partial list, two update methods log and rethrow, and the rest let
 * exceptions propagate.
 */
package PriroVan.BL;

import PriroVan.Authentication.CCredential;
import PriroVan.Authorization.CUserAuthorizationManager;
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
import PriroVan.Defs.IBLBusinessPolicy;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.PolicyPermissions;
import PriroVan.Defs.VocabularyPermissions;
import PriroVan.Defs.WFES.CApplicationCollection;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.BusinessPolicies.CPolicy;
import PriroVan.Rules.BusinessPolicies.CPolicyVersion;
import PriroVan.Rules.BusinessPolicies.IWebAppPolicyManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.bpm.defs.EOverridablePolicyObject;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.logging.Level;

import org.xml.sax.SAXException;

import system.Objectpeer;

public class CBLBusinessPolicy extends Objectpeer implements IBLBusinessPolicy {
    public static final String AN_iNET = "prirovan.bl";

    /**
     * Project logger used only by the two getPolicyVocabulary overloads to record parameters and
     * return values; every other method logs failures through java.util.logging instead.
     */
    private static final Logger log = LoggerFactory.getLogger(CBLBusinessPolicy.class);

    /**
     * Each method with the _IBLBusinessPolicy suffix passes its arguments unchanged to the plain
     * method of the same name further down and returns that method's result, so behaviour,
     * permission checks and error handling all live in the plain methods.
     */
    @Override
    public ArrayList<PolicyVO> getPolicies_IBLBusinessPolicy(int idProcess, int idApplication, int idWorkflow, ICredential oCredential) {
        return getPolicies(idProcess, idApplication, idWorkflow, oCredential);
    }

    @Override
    public ArrayList getAllPolicies_IBLBusinessPolicy() {
        return getAllPolicies();
    }

    @Override
    public boolean canModifyPolicy_IBLBusinessPolicy(UUID idPolicy, ICredential oCredential) {
        return canModifyPolicy(idPolicy, oCredential);
    }

    @Override
    public PolicyRuleVO getPolicyRule_IBLBusinessPolicy(UUID idPolicyRule, UUID idPolicy, ICredential oCredential) {
        return getPolicyRule(idPolicyRule, idPolicy, oCredential);
    }

    @Override
    public DecisionTableVO getDecisionTable_IBLBusinessPolicy(UUID idDecisionTable, UUID idPolicy, ICredential oCredential) {
        return getDecisionTable(idDecisionTable, idPolicy, oCredential);
    }

    @Override
    public PreconditionVO getPrecondition_IBLBusinessPolicy(UUID idPrecondition, UUID idPolicy, ICredential oCredential) {
        return getPrecondition(idPrecondition, idPolicy, oCredential);
    }

    @Override
    public PolicyRuleTableVO getPolicyRuleTable_IBLBusinessPolicy(UUID idPolicyRuleTable, UUID idPolicy, ICredential oCredential) {
        return getPolicyRuleTable(idPolicyRuleTable, idPolicy, oCredential);
    }

    @Override
    public ArrayList<PolicyVersionVO> getPolicyVersions_IBLBusinessPolicy(UUID idPolicy) {
        return getPolicyVersions(idPolicy);
    }

    /**
     * The precondition id given here reaches the facade as the parent precondition whose child
     * items are listed.
     */
    public ArrayList<PolicyItemVO> getPolicyItems_IBLBusinessPolicy(UUID idPolicy, UUID idPolicyVersion, UUID idPrecondition, ICredential oCredential) {
        return getPolicyItems(idPolicy, idPolicyVersion, idPrecondition, oCredential);
    }

    @Override
    public ArrayList<VocabularyDefinition> getAvailableVocabulary_IBLBusinessPolicy(UUID idPolicy) {
        return getAvailableVocabulary(idPolicy);
    }

    @Override
    public ArrayList getRelatedEntityValues_IBLBusinessPolicy(int idRelatedEntity) {
        return getRelatedEntityValues(idRelatedEntity);
    }

    @Override
    public ArrayList<VocabularyDefinition> getConstantDefinitions_IBLBusinessPolicy(int idApplication, int idProcess, int idWorkflow) {
        return getConstantDefinitions(idApplication, idProcess, idWorkflow);
    }

    @Override
    public VocabularyDefinition getVocabularyDefinition_IBLBusinessPolicy(UUID idDefinition) {
        return getVocabularyDefinition(idDefinition);
    }

    @Override
    public VocabularyDefinition getVocabularyDefinitionByName_IBLBusinessPolicy(String definitionName) {
        return getVocabularyDefinitionByName(definitionName);
    }

    @Override
    public ArrayList getApplicationProcesses_IBLBusinessPolicy(int idApplication) {
        return getApplicationProcesses(idApplication);
    }

    @Override
    public UUID addPolicyRule_IBLBusinessPolicy(UUID PolicyId, UUID PolicyVersionId, PolicyRuleVO policyRule, int userId) {
        return addPolicyRule(PolicyId, PolicyVersionId, policyRule, userId);
    }

    @Override
    public UUID addDecisionTable_IBLBusinessPolicy(UUID PolicyId, UUID PolicyVersionId, DecisionTableVO decisionTableVO, int userId) {
        return addDecisionTable(PolicyId, PolicyVersionId, decisionTableVO, userId);
    }

    @Override
    public void updatePolicyRule_IBLBusinessPolicy(PolicyRuleVO policyRuleVO, int userId) {
        updatePolicyRule(policyRuleVO, userId);
    }

    @Override
    public void updateDecisionTable_IBLBusinessPolicy(DecisionTableVO decisionTableVO, int userId) {
        updateDecisionTable(decisionTableVO, userId);
    }

    @Override
    public void updateConstantDefinition_IBLBusinessPolicy(VocabularyDefinition definition, int userId) {
        updateConstantDefinition(definition, userId);
    }

    @Override
    public void updatePrecondition_IBLBusinessPolicy(PreconditionVO pCV, int userId) {
        updatePrecondition(pCV, userId);
    }

    @Override
    public void updatePolicyRuleTable_IBLBusinessPolicy(PolicyRuleTableVO pRTVO, int userId) {
        updatePolicyRuleTable(pRTVO, userId);
    }

    @Override
    public HashMap<String, VocabularyData> getPolicyVocabulary_IBLBusinessPolicy(String policyName) {
        return getPolicyVocabulary(policyName);
    }

    @Override
    public HashMap<String, VocabularyData> getPolicyVocabulary_IBLBusinessPolicy(String policyName, int idPolicyDefinitionVersion) {
        return getPolicyVocabulary(policyName, idPolicyDefinitionVersion);
    }

    @Override
    public HashMap evalPolicy_IBLBusinessPolicy(String policyName, HashMap vocabulary) {
        return evalPolicy(policyName, vocabulary);
    }

    @Override
    public HashMap evalPolicy_IBLBusinessPolicy(String policyName, int version, HashMap vocabulary) {
        return evalPolicy(policyName, version, vocabulary);
    }

    @Override
    public CApplicationCollection getAllApplications_IBLBusinessPolicy(Locale locale) {
        return getAllApplications(locale);
    }

    @Override
    public ArrayList<UUID> getVocabulariesForPolicy_IBLBusinessPolicy(UUID idPolicy) {
        return getVocabulariesForPolicy(idPolicy);
    }

    @Override
    public ArrayList<VocabularyContext> getVocabularyContexts_IBLBusinessPolicy(ArrayList alVocabularies, UUID vocabularyContextId) {
        return getVocabularyContexts(alVocabularies, vocabularyContextId);
    }

    @Override
    public ArrayList<VocabularyDefinition> getVocabularyDefinitions_IBLBusinessPolicy(ArrayList alVocabularies) {
        return getVocabularyDefinitions(alVocabularies);
    }

    @Override
    public ArrayList getVocabularyContextDefinitions_IBLBusinessPolicy(ArrayList alVocabularies, UUID vocabularyContextId) {
        return getVocabularyContextDefinitions(alVocabularies, vocabularyContextId);
    }

    @Override
    public VocabularyContext getVocabularyContext_IBLBusinessPolicy(UUID vocabularyContextId) {
        return getVocabularyContext(vocabularyContextId);
    }

    /**
     * Dispose is empty because the class holds no instance resources, so both disposal calls have
     * no effect and the object stays usable afterwards.
     */
    public void Dispose_IDisposable() {
        Dispose();
    }

    public void Dispose()
    {

    }

    /**
     * Loads every policy for the process, application and workflow ids, keeps only those the
     * credential's authorization allows, then converts each kept CPolicy to its PolicyVO. For
     * example, if the facade returns five policies and the caller is authorized for two, the
     * result holds two value objects. The list is never null, and nothing here catches exceptions.
     */
    public ArrayList<PolicyVO> getPolicies(int idProcess, int idApplication, int idWorkflow, ICredential oCredential) {
        ArrayList<CPolicy> alPolicies = null;
        ArrayList<CPolicy> alAuthorizedPolicies = null;
        ArrayList<PolicyVO> valueObjects = new ArrayList<PolicyVO>();
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            alPolicies = pmFacade.getPolicies(idProcess, idApplication, idWorkflow);
            // Filtering runs on the domain objects before conversion, so a policy the caller may
            // not see never becomes a value object.
            alAuthorizedPolicies = CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).GetAuthorizedPolicies(alPolicies);
            for(CPolicy cPolicy : alAuthorizedPolicies)
            {
                valueObjects.add(cPolicy.get_VO());
            }

        return valueObjects;
    }

    /**
     * Returns the facade's list as it comes, with no credential and no authorization filtering,
     * unlike getPolicies.
     */
    public ArrayList getAllPolicies() {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getAllPolicies();
    }

    /**
     * Answers from the caller's authorization alone. The policy itself is not loaded.
     */
    public boolean canModifyPolicy(UUID idPolicy, ICredential oCredential) {
        return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).CanModifyPolicy(idPolicy);
    }

    /**
     * Loads the whole CPolicy and maps each of its versions to a value object in the order
     * get_PolicyVersions yields them. No credential is checked, and exceptions from the facade
     * propagate.
     */
    public ArrayList<PolicyVersionVO> getPolicyVersions(UUID idPolicy) {
        ArrayList<PolicyVersionVO> valueObjects = new ArrayList<PolicyVersionVO>();
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            CPolicy policy = pmFacade.getPolicy(idPolicy);

            for(CPolicyVersion policyVersion : policy.get_PolicyVersions())
            {
                valueObjects.add(policyVersion.get_VO());
            }
        
        return valueObjects;
    }

    /**
     * Lists the items under one parent precondition in one policy version. idPolicy is not sent to
     * the facade; it serves only the permission lookup, so the caller must pass the policy that
     * owns idPolicyVersion for the flag to be meaningful.
     */
    @Override
    public ArrayList<PolicyItemVO> getPolicyItems(UUID idPolicy, UUID idPolicyVersion, UUID idParentPrecondition, ICredential oCredential) {
        ArrayList<PolicyItemVO> alPolicyItems = null;
        try {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            alPolicyItems = pmFacade.getPolicyItems(idPolicyVersion, idParentPrecondition);

            // Checks editing permissions
            boolean bEditable = CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).GetPolicyPermissions(idPolicy).bCanModifyRecords;

            // The same editable flag, taken from the policy's bCanModifyRecords permission, is put
            // on every item in the list. The single-item getters read the same permission through
            // CanModifyPolicy.
            for (PolicyItemVO policyItem : alPolicyItems)
                policyItem.setEditable(bEditable);
            
            return alPolicyItems;

        } catch (PolicyException ex) {
            // Returns whatever alPolicyItems held when the exception was thrown. That is null if
            // the facade call failed, or otherwise the list as fetched.
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return alPolicyItems;
        }
    }

    /**
     * Fetches the rule by its own id and marks it editable when the caller may modify idPolicy.
     * The policy id comes from the caller and is not derived from the rule.
     */
    public PolicyRuleVO getPolicyRule(UUID idPolicyRule, UUID idPolicy, ICredential oCredential) {
        PolicyRuleVO policyRuleVO = null;
        PolicyRuleVO result = null;

        try {
            boolean bEditable = false;
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            policyRuleVO = pmFacade.getPolicyRule(idPolicyRule);

            // Checks editing permissions
            bEditable = CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).CanModifyPolicy(idPolicy);

            policyRuleVO.setEditable(bEditable);

            // result is set only after the flag is applied, so a PolicyException anywhere above
            // makes the catch return null rather than a rule whose flag was never set.
            result = policyRuleVO;

            return result;
            
        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
    }

    /**
     * Same pattern as getPolicyRule: fetch by id, set the editable flag from CanModifyPolicy on
     * idPolicy, and return null after logging a PolicyException.
     */
    public DecisionTableVO getDecisionTable(UUID idDecisionTable, UUID idPolicy, ICredential oCredential) {
        DecisionTableVO decisionTableVO = null;
        DecisionTableVO result = null;
        
        try {
            boolean bEditable = false;
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            decisionTableVO = pmFacade.getDecisionTable(idDecisionTable);

            // Checks editing permissions
            bEditable = CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).CanModifyPolicy(idPolicy);

            decisionTableVO.setEditable(bEditable);

            result = decisionTableVO;

            return result;

        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
    }

    /**
     * Same fetch-and-flag steps as the other single-item getters, but without a try block. Any
     * failure from the facade or the authorization lookup reaches the caller instead of turning
     * into null.
     */
    public PreconditionVO getPrecondition(UUID idPrecondition, UUID idPolicy, ICredential oCredential) {
        PreconditionVO preconditionVO = null;
        boolean bEditable = false;
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        preconditionVO = pmFacade.getPrecondition(idPrecondition);

        // Checks editing permissions
        bEditable = CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).CanModifyPolicy(idPolicy);

        preconditionVO.setEditable(bEditable);

        return preconditionVO;
    }

    /**
     * Rule-table variant of the getter pattern. It returns null after logging a PolicyException,
     * because result is assigned only once the flag is set.
     */
    public PolicyRuleTableVO getPolicyRuleTable(UUID idPolicyRuleTable, UUID idPolicy, ICredential oCredential) {
        PolicyRuleTableVO policyRuleTableVO = null;
        PolicyRuleTableVO result = null;

        try {
            boolean bEditable = false;
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            policyRuleTableVO = pmFacade.getPolicyRuleTable(idPolicyRuleTable);

            // Checks editing permissions
            bEditable = CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).CanModifyPolicy(idPolicy);

            policyRuleTableVO.setEditable(bEditable);

            result = policyRuleTableVO;

            return result;

        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
    }

    /**
     * The vocabulary lookups from here on are plain pass-throughs to the facade with no credential
     * and no permission check.
     */
    public ArrayList<VocabularyDefinition> getAvailableVocabulary(UUID idPolicy) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getAvailableVocabulary(idPolicy);
    }

    public ArrayList getRelatedEntityValues(int idRelatedEntity) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getRelatedEntityValues(idRelatedEntity);
    }

    /**
     * The parameter order is application, process, workflow, unlike getPolicies, which takes
     * process first. The facade receives the ids in this method's order.
     */
    public ArrayList<VocabularyDefinition> getConstantDefinitions(int idApplication, int idProcess, int idWorkflow) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getConstantDefinitions(idApplication, idProcess, idWorkflow);
    }

    public VocabularyDefinition getVocabularyDefinition(UUID idDefinition) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getVocabularyDefinition(idDefinition);
    }

    public VocabularyDefinition getVocabularyDefinitionByName(String definitionName) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getVocabularyDefinitionByName(definitionName);
    }

    public ArrayList getApplicationProcesses(int idApplication) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getApplicationProcesses(idApplication);
    }

    /**
     * The workflow class id goes to the facade unchanged. There is no catch here.
     */
    @Override
    public ArrayList<WorkflowVO> getProcessWorkflows(int idWfClass)
    {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        return pmFacade.getProcessWorkflows(idWfClass);
    }

    /**
     * Returns the facade's id for the new rule. If a PolicyException is thrown, it is logged and
     * null is returned, so callers must treat null as a failed add.
     */
    public UUID addPolicyRule(UUID idPolicy, UUID idPolicyVersion, PolicyRuleVO policyRuleVO, int userId) {
        UUID idRule = null;
        try
        {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            idRule = pmFacade.addPolicyRule(idPolicy, idPolicyVersion, idPolicyVersion, policyRuleVO, userId);
            return idRule;
        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return idRule;
        }
    }

    /**
     * Returns the new decision table's id, or null after a logged PolicyException, matching
     * addPolicyRule.
     */
    public UUID addDecisionTable(UUID idPolicy, UUID idPolicyVersion, DecisionTableVO decisionTableVO, int userId) {
        UUID idTable = null;
        try
        {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            idTable = pmFacade.addDecisionTable(idPolicy, idPolicyVersion, idPolicyVersion, decisionTableVO, userId);
            return idTable;
        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return idTable;
        }
    }

    /**
     * A PolicyException is logged and rethrown, so the caller learns that the update failed.
     */
    public void updatePolicyRule(PolicyRuleVO policyRuleVO, int userId) {
        try
        {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            pmFacade.updatePolicyRule(policyRuleVO, userId);
        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * There is no catch here, so facade exceptions reach the caller directly. updatePolicyRule
     * differs in that it logs before rethrowing.
     */
    public void updateDecisionTable(DecisionTableVO decisionTableVO, int userId) {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        pmFacade.updateDecisionTable(decisionTableVO, userId);
    }

    /**
     * Like updateDecisionTable, failures propagate without being logged.
     */
    public void updatePrecondition(PreconditionVO precondition, int userId) {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        pmFacade.updatePrecondition(precondition, userId);
    }

    /**
     * A PolicyException is logged and rethrown, so the caller learns that the update failed.
     */
    public void updatePolicyRuleTable(PolicyRuleTableVO oPolicyRuleTable, int userId) {
        try {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            pmFacade.updatePolicyRuleTable(oPolicyRuleTable, userId);
        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Sent to the facade's general updateDefinition. Nothing here checks that the definition is a
     * constant.
     */
    public void updateConstantDefinition(VocabularyDefinition definition, int userId) {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        pmFacade.updateDefinition(definition, userId);
    }

    /**
     * Logs the name, asks the facade for the policy's vocabulary map, logs the map, and returns it
     * unchanged.
     */
    public HashMap<String, VocabularyData> getPolicyVocabulary(String policyName) {
        log.logParameters("getPolicyVocabulary", policyName);

        HashMap<String, VocabularyData> vocabularies = null;
      
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        vocabularies = pmFacade.getPolicyVocabulary(policyName);
        
        log.logReturnValue("getPolicyVocabulary", vocabularies);

        return  vocabularies;
    }

    public HashMap<String, VocabularyData> getPolicyVocabulary(String policyName, int idPolicyDefinitionVersion) {
        // The version is boxed with Integer.valueOf so it can be handed to the logger alongside
        // the name. The facade receives the primitive.
        log.logParameters("getPolicyVocabulary", policyName, Integer.valueOf(idPolicyDefinitionVersion));

        HashMap<String, VocabularyData> vocabularies = null;
        
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        vocabularies = pmFacade.getPolicyVocabulary(policyName, idPolicyDefinitionVersion);

        log.logReturnValue("getPolicyVocabulary", vocabularies);

        return vocabularies;
    }

    /**
     * The caller's vocabulary map is passed to the facade, and the facade's result map is
     * returned. There is no logging or catch.
     */
    public HashMap evalPolicy(String policyName, HashMap vocabulary) {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        return pmFacade.evalPolicy(policyName, vocabulary);
    }

    /**
     * Same as the two-argument overload, but the version number selects which policy version the
     * facade evaluates.
     */
    public HashMap evalPolicy(String policyName, int version, HashMap vocabulary) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.evalPolicy(policyName, version, vocabulary);
    }

    /**
     * Unlike the other lookups, this one asks the workflow manager's shared WfManager rather than
     * the policy manager facade, passing the locale through.
     */
    public CApplicationCollection getAllApplications(Locale locale) {
            return CWorkflowManager.WfManager.getApplications(locale);
    }

    /**
     * The facade's list is held in a raw ArrayList and returned as ArrayList<UUID> without
     * checking, so its elements are whatever the facade put in.
     */
    public ArrayList<UUID> getVocabulariesForPolicy(UUID idPolicy) {
        ArrayList vocabularyIds = null;
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            vocabularyIds = pmFacade.getVocabulariesForPolicy(idPolicy);
        
        return vocabularyIds;
    }

    public ArrayList<VocabularyContext> getVocabularyContexts(ArrayList alVocabularies, UUID vocabularyContextId) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getVocabularyContexts(alVocabularies, vocabularyContextId);
    }

    /**
     * As with getVocabulariesForPolicy, the raw list from the facade is returned unchecked as
     * ArrayList<VocabularyDefinition>.
     */
    public ArrayList<VocabularyDefinition> getVocabularyDefinitions(ArrayList alVocabularies) {
        ArrayList definitions = null;
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            definitions = pmFacade.getVocabularyDefinitions(alVocabularies);
        
        return definitions;
    }

    public ArrayList getVocabularyContextDefinitions(ArrayList alVocabularies, UUID vocabularyContextId) {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getVocabularyContextDefinitions(alVocabularies, vocabularyContextId);
    }

    public VocabularyContext getVocabularyContext(UUID vocabularyContextId)
    {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            return pmFacade.getVocabularyContext(vocabularyContextId);
    }

    /**
     * Always throws UnsupportedOperationException, so no caller ever gets a function list from
     * this class.
     */
    @Override
    public ArrayList<FunctionVO> getLibraryFunctions() {
        throw new UnsupportedOperationException("This method should not be used");
    }

    /**
     * First resolves the vocabulary id for the application, process and workflow triple through
     * the facade, then asks the caller's authorization for that vocabulary's permissions.
     */
    @Override
    public VocabularyPermissions getVocabularyPermissions(int applicationId, int processId, int workflowId, Object oCredential)
    {
        UUID vocabularyId;
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();

            vocabularyId = pmFacade.getVocabularyId(applicationId, processId, workflowId);
            // The credential is typed as Object and cast to CCredential here. An argument of any
            // other type fails with a ClassCastException before any permission is read.
            return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization((CCredential) oCredential).GetVocabularyPermissions(vocabularyId);
    }

    /**
     * Returns the permission object itself, the same one getPolicyItems reads bCanModifyRecords
     * from.
     */
    @Override
    public PolicyPermissions getPolicyPermissions(UUID policyId, ICredential oCredential)
    {
        return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).GetPolicyPermissions(policyId);
    }

    /**
     * Dispatches on the item's runtime type to the facade's matching add method, passing
     * parentPreconditionId so the item is added under that precondition. The precondition branch
     * has no catch. The rule and decision table branches log a PolicyException, and the rule table
     * branch logs a SAXException; each then falls through to the final return.
     */
    @Override
    public UUID addPolicyItem(UUID policyId, UUID policyVersionId, UUID parentPreconditionId, PolicyItemVO policyItem, int iUserId)
    {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        if (policyItem instanceof PreconditionVO)
            return pmFacade.addPrecondition(policyId, policyVersionId, parentPreconditionId, (PreconditionVO)policyItem, iUserId);
        else if (policyItem instanceof PolicyRuleVO)
        {
            try {
                return pmFacade.addPolicyRule(policyId, policyVersionId, parentPreconditionId, (PolicyRuleVO)policyItem, iUserId);
            } catch (PolicyException ex) {
                java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else if (policyItem instanceof DecisionTableVO)
        {
            try {
                return pmFacade.addDecisionTable(policyId, policyVersionId, parentPreconditionId, (DecisionTableVO)policyItem, iUserId);
            } catch (PolicyException ex) {
                java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else if (policyItem instanceof PolicyRuleTableVO)
        {
            try {
                return pmFacade.addPolicyRuleTable(policyId, policyVersionId, parentPreconditionId, (PolicyRuleTableVO)policyItem, iUserId);
            } catch (SAXException ex) {
                java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Reached after a logged failure in one of the three caught branches, and also for a null
        // item or any other PolicyItemVO subtype, since instanceof is false for null.
        return UtilMapper.getEmptyUUID();
    }

    /**
     * A null item matches none of the instanceof tests, so it is ignored just like an unknown
     * type.
     */
    @Override
    public void updatePolicyItem(PolicyItemVO policyItem, int iUserId)
    {
        // Dispatches to the typed update methods: preconditions and decision tables are updated
        // without a catch, rule and rule table update failures are logged and rethrown, so every
        // failure reaches the caller. An item of any other type is silently ignored.
        if (policyItem instanceof PreconditionVO)
            updatePrecondition((PreconditionVO)policyItem, iUserId);
        else if (policyItem instanceof PolicyRuleVO)
            updatePolicyRule((PolicyRuleVO)policyItem, iUserId);
        else if (policyItem instanceof DecisionTableVO)
            updateDecisionTable((DecisionTableVO)policyItem, iUserId);
        else if (policyItem instanceof PolicyRuleTableVO)
            updatePolicyRuleTable((PolicyRuleTableVO)policyItem, iUserId);

    }

    /**
     * Looks up documentation by its own id through the facade, with no credential and no catch.
     */
    @Override
    public PolicyDocumentationVO getPolicyDocumentation(UUID idPolicyDocumentation)
    {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        return pmFacade.getPolicyDocumentation(idPolicyDocumentation);

    }

    /**
     * Sends the policy id, version id and name straight to the facade and returns its answer. No
     * credential is checked.
     */
    @Override
    public boolean existsPolicyItemName(UUID policyId, UUID policyVersionId, String sPolicyItemName) {
        IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
        return pmFacade.existsPolicyItemName(policyId, policyVersionId, sPolicyItemName);
    }

    /**
     * Returns false both when the facade reports false and after a logged PolicyException. A false
     * result therefore cannot tell a failed call from a reset that did not happen.
     */
    @Override
    public boolean resetOverride(EOverridablePolicyObject objectType, UUID UUIDObject, int userId)
    {
        boolean result = false;
        try {
                IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
                result = pmFacade.resetOverride(objectType, UUIDObject, userId);
                return result;
        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
    }

    /**
     * Asks the facade which policy owns the item. After logging a PolicyException it returns null.
     */
    @Override
    public PolicyVO getPolicyFromPolicyItem(PolicyItemVO policyItem)
    {
        PolicyVO result = null;
        try {
            IWebAppPolicyManager pmFacade = WFEServiceLocator.getInstance().getPolicyManagerFacade();
            result = pmFacade.getPolicyFromPolicyItem(policyItem);
            return result;
        } catch (PolicyException ex) {
            java.util.logging.Logger.getLogger(CBLBusinessPolicy.class.getName()).log(Level.SEVERE, null, ex);
            return result;
        }
    }
}
