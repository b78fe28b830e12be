package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.EDefinitionType;
import PriroVan.Defs.BusinessPolicies.EPolicyChangeType;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyDoesNotExistException;
import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.ENumberError;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.bpm.catalog.CatalogObjectNotFoundException;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.Policy;
import PriroVan.bpm.catalog.objects.policies.PolicyDocumentation;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.catalog.objects.policies.Vocabulary;
import PriroVan.bpm.defs.EOverridablePolicyObject;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.defs.VocabularyParentType;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.ComparatorPolicyName;
import PriroVan.bpm.policies.mappers.IDecisionTableMapper;
import PriroVan.bpm.policies.mappers.IDefinitionMapper;
import PriroVan.bpm.policies.mappers.IPolicyMapper;
import PriroVan.bpm.policies.mappers.IPolicyRuleMapper;
import PriroVan.bpm.policies.mappers.IPolicyVersionMapper;
import PriroVan.bpm.policies.mappers.IPreconditionMapper;
import PriroVan.bpm.policies.mappers.IRuleTableMapper;
import PriroVan.bpm.policies.mappers.IVocabularyContextMapper;
import PriroVan.bpm.policies.mappers.IVocabularyDefinitionMapper;
import PriroVan.bpm.policies.mappers.PolicyDocumentationMapper;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.policies.services.IContextServices;
import PriroVan.bpm.policies.services.IDecisionTableServices;
import PriroVan.bpm.policies.services.IDefinitionServices;
import PriroVan.bpm.policies.services.IDocumentationServices;
import PriroVan.bpm.policies.services.IPolicyRuleServices;
import PriroVan.bpm.policies.services.IPolicyServices;
import PriroVan.bpm.policies.services.IPolicyVersionServices;
import PriroVan.bpm.policies.services.IPreconditionServices;
import PriroVan.bpm.policies.services.IRuleTableServices;
import PriroVan.bpm.policies.services.IVocabularyServices;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Policy Manager: Facade to get/set policies data
 *
 */
public class PolicyManager implements IPolicyManager {

    private IPolicyMapper policyMapper;
    private IPreconditionMapper preconditionMapper;
    private IPolicyRuleMapper policyRuleMapper;
    private IDecisionTableMapper decisionTableMapper;
    private IRuleTableMapper ruleTableMapper;
    private IVocabularyContextMapper vocabularyContextMapper;
    private IVocabularyDefinitionMapper vocabularyDefinitionMapper;
    private IDefinitionMapper definitionMapper;
    private IPolicyVersionMapper policyVersionMapper;

    //Services
    private IPolicyServices policyServices;
    private IPolicyVersionServices policyVersionServices;
    private IDocumentationServices documentationServices;
    private IPreconditionServices preconditionServices;
    private IPolicyRuleServices policyRuleServices;
    private IDecisionTableServices decisionTableServices;
    private IRuleTableServices ruleTableServices;
    private IVocabularyServices vocabularyServices;
    private IDefinitionServices definitionServices;
    private IContextServices contextServices;

    private IERResolver erResolver;

    /**
     * Initialize all services and mappers
     * 
     */
    @Inject
    public PolicyManager(IPolicyMapper policyMapper,
            IPreconditionMapper preconditionMapper,
            IPolicyRuleMapper policyRuleMapper,
            IDecisionTableMapper decisionTableMapper,
            IRuleTableMapper ruleTableMapper,
            IVocabularyContextMapper vocabularyContextMapper,
            IVocabularyDefinitionMapper vocabularyDefinitionMapper,
            IDefinitionMapper definitionMapper,
            IPolicyVersionMapper policyVersionMapper,
            IPolicyServices policyServices,
            IPolicyVersionServices policyVersionServices,
            IDocumentationServices documentationServices,
            IPreconditionServices preconditionServices,
            IPolicyRuleServices policyRuleServices,
            IDecisionTableServices decisionTableServices,
            IRuleTableServices ruleTableServices,
            IVocabularyServices vocabularyServices,
            IDefinitionServices definitionServices,
            IContextServices contextServices,
            IERResolver erResolver) {
        this.policyMapper = policyMapper;
        this.preconditionMapper = preconditionMapper;
        this.policyRuleMapper = policyRuleMapper;
        this.decisionTableMapper = decisionTableMapper;
        this.ruleTableMapper = ruleTableMapper;
        this.vocabularyContextMapper = vocabularyContextMapper;
        this.vocabularyDefinitionMapper = vocabularyDefinitionMapper;
        this.definitionMapper = definitionMapper;
        this.policyVersionMapper = policyVersionMapper;

        this.policyServices = policyServices;
        this.policyVersionServices = policyVersionServices;
        this.documentationServices = documentationServices;
        this.preconditionServices = preconditionServices;
        this.policyRuleServices = policyRuleServices;
        this.decisionTableServices = decisionTableServices;
        this.ruleTableServices = ruleTableServices;
        this.vocabularyServices = vocabularyServices;
        this.definitionServices = definitionServices;
        this.contextServices = contextServices;

        this.erResolver = erResolver;

    }

    /**
     * Add decision table to a policy version
     *
     * @param idPolicyVersion
     * @param idParentPrecondition
     * @param decisionTable
     * @return identifier of DecisionTable created
     */
    @Override
    public UUID addDecisionTable(UUID idPolicyVersion, UUID idParentPrecondition, DecisionTableVO decisionTable) throws PolicyException {
        //Add ids
        DecisionTable decisionTableBE = decisionTableMapper.getDecisionTableBE(decisionTable);
        // A fresh random id is always assigned here, so any id already carried by the incoming
        // value object is replaced.
        decisionTableBE.setId(UUID.randomUUID());
        // A null parent and the empty UUID both mean "no parent precondition", so the table is
        // attached straight to the policy version.
        if (idParentPrecondition != null && !idParentPrecondition.equals(UtilMapper.getEmptyUUID())) {
            decisionTableBE.setParentId(idParentPrecondition);
        } else {
            decisionTableBE.setParentId(idPolicyVersion);
        }
        //add
        decisionTableServices.add(decisionTableBE);
        return decisionTableBE.getId();
    }

    /**
     * Add a new definition to a vocabulary context
     *
     * @param definition
     * @return UUID definition created
     */
    @Override
    public UUID addDefinition(VocabularyDefinition definition) {
        Definition policyDefinitionBE = definitionMapper.getVocabularyDefinitionBE(definition);
        // These getters are called and their results discarded; the mapped entity keeps the id the
        // mapper gave it.
        definition.getVocabularyContext();
        definition.getIdVocabulary();
        definition.getIdVocabularyContext();

        //add
        definitionServices.add(policyDefinitionBE);
        return policyDefinitionBE.getId();
    }

    /**
     * Add a log with change type for policy objects (Decision tables, policy
     * rules, policies, definition)
     *
     * @param changeType
     * @param idUser
     * @param xmlCodeBefore
     * @param xmlCodeAfter
     * @param idPolicyRule
     * @param idDecisionTable
     * @param idPolicy
     * @param idPolicyVersion
     * @param idDefinition
     */
    @Override
    public void addPolicyChangeLog(EPolicyChangeType changeType, int idUser, String xmlCodeBefore, String xmlCodeAfter, UUID idPolicyRule, UUID idDecisionTable, UUID idPolicy, UUID idPolicyVersion, UUID idDefinition) {
    }

    /**
     * Add Policy document definition
     *
     * @param policyDocumentation policy definition to create
     * @return identifier policy definition created
     */
    @Override
    public UUID addPolicyDocumentation(PolicyDocumentationVO policyDocumentation) {
        PolicyDocumentationMapper policyDocumentationMapper = new PolicyDocumentationMapper();
        PolicyDocumentation businessEntity = policyDocumentationMapper.getPolicyDocumentationBE(policyDocumentation);
        documentationServices.add(businessEntity);
        return businessEntity.getId();
    }

    /**
     * Add Policy rule to policy version definition
     *
     * @param idPolicyVersion
     * @param idParentPrecondition parent precondition identifier, null for
     * policy version parent
     * @param policyRule
     * @return identifier of PolicyRule created
     */
    @Override
    public UUID addPolicyRule(UUID idPolicyVersion, UUID idParentPrecondition, PolicyRuleVO policyRule) throws SAXException {
        //Add ids
        PolicyRule policyRuleBE = policyRuleMapper.getPolicyRuleBE(policyRule);
        // A fresh random id is always assigned, replacing whatever id the mapper copied from the
        // value object.
        policyRuleBE.setId(UUID.randomUUID());
        // Null or the empty UUID for the precondition attaches the rule directly to the policy
        // version.
        if (idParentPrecondition != null && !idParentPrecondition.equals(UtilMapper.getEmptyUUID())) {
            policyRuleBE.setParentId(idParentPrecondition);
        } else {
            policyRuleBE.setParentId(idPolicyVersion);
        }
        //Add
        policyRuleServices.add(policyRuleBE);
        return policyRuleBE.getId();
    }

    /**
     * Add Policy rule table to policy version definition
     *
     * @param idPolicyVersion
     * @param idParentPrecondition precondition identifier, null for policy
     * version parent
     * @param policyRuleTable
     * @return identifier of PolicyRuleTable created
     */
    @Override
    public UUID addPolicyRuleTable(UUID idPolicyVersion, UUID idParentPrecondition, PolicyRuleTableVO policyRuleTable) throws SAXException {
        //Add ids
        RuleTable ruleTableBE = ruleTableMapper.getPolicyRuleTableBE(policyRuleTable);
        // A new random id is assigned on every add; calling this twice with the same value object
        // creates two rule tables.
        ruleTableBE.setId(UUID.randomUUID());
        // Null or the empty UUID for the precondition makes the policy version the parent.
        if (idParentPrecondition != null && !idParentPrecondition.equals(UtilMapper.getEmptyUUID())) {
            ruleTableBE.setParentId(idParentPrecondition);
        } else {
            ruleTableBE.setParentId(idPolicyVersion);
        }
        //Add
        ruleTableServices.add(ruleTableBE);
        return ruleTableBE.getId();
    }

    /**
     * Add precondition to a policy version
     *
     * @param idPolicyVersion
     * @param idParentPrecondition
     * @param precondition
     * @return UUID of Precondition created
     */
    @Override
    public UUID addPrecondition(UUID idPolicyVersion, UUID idParentPrecondition, PreconditionVO precondition) {
        //Add ids
        Precondition preconditionBE = preconditionMapper.getPreconditionBE(precondition);
        // A new random id is assigned on every add, so preconditions are never deduplicated here.
        preconditionBE.setId(UUID.randomUUID());
        // A precondition may be nested under another precondition; null or the empty UUID places
        // it directly under the policy version.
        if (idParentPrecondition != null && !idParentPrecondition.equals(UtilMapper.getEmptyUUID())) {
            preconditionBE.setParentId(idParentPrecondition);
        } else {
            preconditionBE.setParentId(idPolicyVersion);
        }
        //Add
        preconditionServices.add(preconditionBE);
        return preconditionBE.getId();
    }

    /**
     * Get all policies with their versions
     *
     * @return ArrayList with one entry per policy version
     */
    @Override
    public ArrayList<HashMap<String, String>> getAllPolicies() {
        List<Policy> businessEntities = policyServices.getAll();
        ArrayList policyVOS = new ArrayList();
        for (Policy policyBusinessEntity : businessEntities) {
            // Versions are loaded per policy and stored on the policy object before iterating, so
            // one service call is made for each policy.
            policyBusinessEntity.setVersions(policyVersionServices.getByParentId(policyBusinessEntity.getId()));
            // One map is produced per version, so a policy with three versions yields three
            // entries repeating the same name and description, and a policy with no versions
            // yields none.
            for (PolicyVersion policyVersionBusinessEntity : policyBusinessEntity.getVersions()) {
                HashMap htPolicyVersion = new HashMap();
                htPolicyVersion.put("policyName", policyBusinessEntity.getName());
                htPolicyVersion.put("policyDisplayName", policyBusinessEntity.getDisplayName());
                htPolicyVersion.put("policyDescription", policyBusinessEntity.getDescription());
                // The version is turned into a string because every value in the map is a String.
                htPolicyVersion.put("version", policyVersionBusinessEntity.getVersion() + "");
                policyVOS.add(htPolicyVersion);
            }
        }
        return policyVOS;
    }

    /**
     * Get Vocabular for application identifier by application entity
     *
     * @param idApplicationEntity identifier entity of application
     * @return identifier of vocabulary
     */
    @Override
    public UUID getApplicationVocabularyIdForEntity(int idApplicationEntity) {
        ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
        Application result = applicationFacade.findUUIDApplicationByEntity(idApplicationEntity);
        if (result != null) {
            //fetch the vocabulary for application, if not returns the empty UUID
            UUID guidApplication = UUID.fromString(result.getGuidApplication());
            List<Vocabulary> vocabularyBEList = vocabularyServices.getByParentId(guidApplication);
            // Only the first vocabulary under the application is used; when there is none the
            // empty UUID is returned instead of null.
            return vocabularyBEList.size() > 0 ? vocabularyBEList.get(0).getId() : UtilMapper.getEmptyUUID();
        }

        // An entity with no matching application also yields the empty UUID, so callers must test
        // for it rather than for null.
        return UtilMapper.getEmptyUUID();
    }

    /**
     * Get Constant Definitions
     *
     * @param idApplication
     * @param idWfClass
     * @param idWorkflow
     * @return ArrayList of definitions
     */
    @Override
    public ArrayList<VocabularyDefinition> getConstantDefinitions(int idApplication, int idWfClass, int idWorkflow) {
        UUID guidParent = null;
        // Workflow takes precedence over workflow class, which takes precedence over application;
        // only the first id greater than zero is used.
        if (idWorkflow > 0) {
            WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
            Workflow workflow = workflowFacade.find(idWorkflow);
            guidParent = UUID.fromString(workflow.getGuidWorkflow());
        } else if (idWfClass > 0) {
            WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
            Wfclass wfclass = wfclassFacade.find(idWfClass);
            guidParent = UUID.fromString(wfclass.getGuidWFClass());
        } else if (idApplication > 0) {
            ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
            Application application = applicationFacade.find(idApplication);
            guidParent = UUID.fromString(application.getGuidApplication());
        }

        List<Vocabulary> vocabularyList = new ArrayList<Vocabulary>();
        // With no id greater than zero, only the global vocabulary is searched.
        if (guidParent != null) {
            vocabularyList.addAll(vocabularyServices.getByParentId(guidParent));
        } else {
            vocabularyList.add(vocabularyServices.getGlobalVocabulary());
        }

        ArrayList<VocabularyDefinition> vocabularyDefinitions = new ArrayList();
        List<Definition> allDefinitions = new ArrayList();
        for (Vocabulary vocabulary : vocabularyList) {
            allDefinitions.addAll(definitionServices.getByParentId(vocabulary.getId()));

            //The vocabs are related to contexts and contexts elements
            List<Context> contextList = getAllChildrenContext(vocabulary.getId());
            for (Context context : contextList) {
                allDefinitions.addAll(definitionServices.getByParentId(context.getId()));
            }
        }

        for (Definition businessEntity : allDefinitions) {
            // Each definition is fetched again by id before mapping, so the full object is used
            // rather than the shallow one returned by the parent lookup.
            VocabularyDefinition definitionVO = definitionMapper.getVocabularyDefinitionVO(definitionServices.getById(businessEntity.getId()));
            // Only constant definitions are returned; definitions of any other type are dropped.
            if (definitionVO.getDefinitionType() == EDefinitionType.CONSTANT) {
                vocabularyDefinitions.add(definitionVO);
            }
        }

        return vocabularyDefinitions;
    }

    /**
     * Get all children context for a parent context
     *
     * @param guidParent parent context
     * @return List all children context
     */
    private List<Context> getAllChildrenContext(UUID guidParent) {
        List<Context> totalContextList = new ArrayList();
        List<Context> contextList = contextServices.getByParentId(guidParent);
        totalContextList.addAll(contextList);
        for (Context context : contextList) {
            totalContextList.addAll(getAllChildrenContext(context.getId()));
        }

        return totalContextList;
    }

    /**
     * Get all decision tables from policy version or precondition
     *
     * @param guidPolicyVersion policy version identifier
     * @param guidPrecondition precondition identifier only if we need to get
     * decision table children of a precondition
     * @return ArrayList with all decision tables
     */
    @Override
    public ArrayList<DecisionTableVO> getDecisionTables(UUID guidPolicyVersion, UUID guidPrecondition) {
        List<DecisionTable> businessEntities = null;
        // A precondition id that is null or empty falls back to the tables directly under the
        // policy version.
        if (!UtilMapper.isUUIDNullOrEmpty(guidPrecondition)) {
            businessEntities = decisionTableServices.getByParentId(guidPrecondition);
        } else {
            businessEntities = decisionTableServices.getByParentId(guidPolicyVersion);
        }
        ArrayList decisionTablesVO = new ArrayList();
        for (DecisionTable businessEntity : businessEntities) {
            // A table that fails to map is logged and skipped, so the result can be shorter than
            // the number of tables found rather than the call failing.
            try {
                decisionTablesVO.add(decisionTableMapper.getDecisionTableVO(decisionTableServices.getById(businessEntity.getId())));
            } catch (PolicyException ex) {
                Logger.getLogger(PolicyManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return decisionTablesVO;
    }

    /**
     * Return identifier of the entity related with the base application of a
     * policy
     *
     * @param idPolicy
     * @return Identifier of entity
     */
    @Override
    public int getIdBaseEntityForPolicy(UUID idPolicy) {
        Policy policy = policyServices.getById(idPolicy);
        UUID parentGuid = policy.getParentId();
        int idApplication = 0;
        
        WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
        // All three lookups use the same parent guid; only one is expected to match, and the
        // checks below give workflow priority over workflow class and application.
        Workflow workflow = workflowFacade.findByGuidWorkflow(parentGuid.toString());

        WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
        Wfclass wfClass = wfclassFacade.findByGuidWFClass(parentGuid.toString());

        ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
        Application application = applicationFacade.findByUUID(parentGuid.toString());
        if (workflow != null) {
            workflow.setIdWFClass(workflow.getIdWFClass());
            workflow.getIdWFClass().setIdCategory(workflow.getIdWFClass().getIdCategory());
            workflow.getIdWFClass().getIdCategory().setIdApplication(workflow.getIdWFClass().getIdCategory().getIdApplication());
            // Walks workflow to workflow class to category to application to get the application
            // id.
            idApplication = workflow.getIdWFClass().getIdCategory().getIdApplication().getIdApplication();
        } else if (wfClass != null) {
            Category category = wfClass.getIdCategory();
            idApplication = category.getIdApplication().getIdApplication();
        } else if (application != null) {
            idApplication = application.getIdApplication();
        }

        // When no lookup matches, the application id stays 0 and that value is passed on to the
        // entity lookup.
        Entity result = applicationFacade.findEntityByIdApplication(idApplication);

        // Returns 0 when no entity is found.
        return result == null ? 0 : result.getIdEnt().intValue();
    }

    /**
     * Return identifier of the entity related with the base application of
     * Process version
     *
     * @param idWorkflow ProcessVersion identifier
     * @return Identifier of entity
     */
    @Override
    public int getIdBaseEntityForWorkflow(int idWorkflow) {
        WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
        Category category = wfclassFacade.findCategoryByWFId(idWorkflow);
        ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();

        // A category without an application uses application id 0.
        Entity result = applicationFacade.findEntityByIdApplication(category.getIdApplication() == null ? 0 : category.getIdApplication().getIdApplication());

        return result == null ? 0 : result.getIdEnt().intValue();
    }

    /**
     * Get all policies from a specific Base entity, if neither workflow nor
     * wfclass is passed get policies from application
     *
     * @param idApplication
     * @param idWfclass
     * @param idWorkflow
     * @return ArrayList of policies sorted by name
     */
    @Override
    public ArrayList<PolicyVO> getPolicies(int idWfclass, int idApplication, int idWorkflow) {
        UUID guidParent;

        // Workflow takes precedence over workflow class; when both are zero or negative, the
        // application id is used without checking that it is positive.
        if (idWorkflow > 0) {
            WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
            Workflow workflow = workflowFacade.find(idWorkflow);
            guidParent = UUID.fromString(workflow.getGuidWorkflow());
        } else if (idWfclass > 0) {
            WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
            Wfclass wfclass = wfclassFacade.find(idWfclass);
            guidParent = UUID.fromString(wfclass.getGuidWFClass());
        } else {
            ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
            Application application = applicationFacade.find(idApplication);
            guidParent = UUID.fromString(application.getGuidApplication());
        }

        List<Policy> businessEntities = new ArrayList();
        try {
            businessEntities = policyServices.getByParentId(guidParent);
        } catch (CatalogObjectNotFoundException e) {
            //Do nothing
        }
        //Get full loaded policies
        List<Policy> businessEntitiesFullLoaded = new ArrayList();
        for (Policy businessEntity : businessEntities) {
            // Each policy is reloaded by id so that sorting and mapping work on the fully loaded
            // object.
            businessEntitiesFullLoaded.add(policyServices.getById(businessEntity.getId()));
        }

        // Sorted by name using ComparatorPolicyName before mapping.
        Collections.sort(businessEntitiesFullLoaded, new ComparatorPolicyName());
        ArrayList policiesVO = new ArrayList();
        for (Policy businessEntity : businessEntitiesFullLoaded) {
            policiesVO.add(policyMapper.getPolicyVO(businessEntity));
        }

        return policiesVO;
    }

    /**
     * Get all policy rules from policy version or precondition
     *
     * @param guidPolicyVersion policy version identifier
     * @param guidPrecondition precondition identifier only if we need to get
     * policy rule children of a precondition
     * @return ArrayList with all policy rules
     */
    @Override
    public ArrayList<PolicyRuleVO> getPolicyRules(UUID guidPolicyVersion, UUID guidPrecondition) throws PolicyException {
        List<PolicyRule> businessEntities = null;
        if (!UtilMapper.isUUIDNullOrEmpty(guidPrecondition)) {
            businessEntities = policyRuleServices.getByParentId(guidPrecondition);
        } else {
            businessEntities = policyRuleServices.getByParentId(guidPolicyVersion);
        }
        ArrayList policyRulesVO = new ArrayList();
        for (PolicyRule businessEntity : businessEntities) {
            // Each rule is reloaded by id before mapping; unlike getDecisionTables, a mapping
            // failure here is thrown to the caller.
            policyRulesVO.add(policyRuleMapper.getPolicyRuleVO(policyRuleServices.getById(businessEntity.getId())));
        }

        return policyRulesVO;
    }

    /**
     * Get all policy rule tables from policy version or precondition
     *
     * @param guidPolicyVersion policy version identifier
     * @param guidPrecondition precondition identifier only if we need to get
     * rule table children of a precondition
     * @return ArrayList with all rule tables
     */
    @Override
    public ArrayList<PolicyRuleTableVO> getPolicyRuleTables(UUID guidPolicyVersion, UUID guidPrecondition) throws PolicyException {
        List<RuleTable> businessEntities = null;
        if (!UtilMapper.isUUIDNullOrEmpty(guidPrecondition)) {
            businessEntities = ruleTableServices.getByParentId(guidPrecondition);
        } else {
            businessEntities = ruleTableServices.getByParentId(guidPolicyVersion);
        }
        ArrayList ruleTablesVO = new ArrayList();
        for (RuleTable businessEntity : businessEntities) {
            // Each table is reloaded by id; a mapping failure is thrown to the caller rather than
            // skipped.
            ruleTablesVO.add(ruleTableMapper.getPolicyRuleTableVO(ruleTableServices.getById(businessEntity.getId())));
        }

        return ruleTablesVO;
    }

    /**
     * Get PolicyVersions for specific policy
     *
     * @param guidPolicy policy identifier
     * @return ArrayList with policy versions
     */
    @Override
    public ArrayList<PolicyVersionVO> getPolicyVersions(UUID guidPolicy) {
        //Get the businessEntities ids
        List<PolicyVersion> businessEntities = policyVersionServices.getByParentId(guidPolicy);
        ArrayList policiesVO = new ArrayList();
        for (PolicyVersion businessEntity : businessEntities) {
            policiesVO.add(policyVersionMapper.getPolicyVersionVO(policyVersionServices.getById(businessEntity.getId())));
        }

        return policiesVO;
    }

    /**
     * Get all preconditions from policy version or precondition
     *
     * @param guidPolicyVersion
     * @param guidParentPrecondition parent precondition identifier from which
     * we want get the preconditions
     * @return ArrayList with all preconditions
     */
    @Override
    public ArrayList<PreconditionVO> getPreconditions(UUID guidPolicyVersion, UUID guidParentPrecondition) {
        List<Precondition> businessEntities = null;
        // A null or empty parent precondition lists the preconditions at the top level of the
        // policy version.
        if (!UtilMapper.isUUIDNullOrEmpty(guidParentPrecondition)) {
            businessEntities = preconditionServices.getByParentId(guidParentPrecondition);
        } else {
            businessEntities = preconditionServices.getByParentId(guidPolicyVersion);
        }
        ArrayList preconditionsVO = new ArrayList();
        for (Precondition businessEntity : businessEntities) {
            preconditionsVO.add(preconditionMapper.getPreconditionVO(preconditionServices.getById(businessEntity.getId())));
        }

        return preconditionsVO;
    }

    /**
     * Get all vocabularies from application and global vocabularies
     *
     * @param idApplication
     * @return ArrayList of UUID of vocabularies
     */
    @Override
    public ArrayList<UUID> getVocabulariesForApplication(int idApplication) {
        List<Vocabulary> businessEntities = new ArrayList<Vocabulary>();

        // With an id of zero or less, only the global vocabulary is returned.
        if (idApplication > 0) {
            ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
            Application application = applicationFacade.find(idApplication);
            UUID guidApplication = UUID.fromString(application.getGuidApplication());
            businessEntities.addAll(vocabularyServices.getByParentId(guidApplication));
        }
        // The global vocabulary is always added last, after the application vocabularies.
        businessEntities.add(vocabularyServices.getGlobalVocabulary());

        //Add to vocabulary list
        ArrayList<UUID> vocabularies = new ArrayList();
        for (Vocabulary businessEntity : businessEntities) {
            vocabularies.add(businessEntity.getId());
        }

        return vocabularies;
    }

    /**
     * Get all vocabularies from application, work flow, and global vocabularies
     *
     * @param guidPolicy
     * @return ArrayList of UUID of vocabularies
     */
    @Override
    public ArrayList<UUID> getVocabulariesForPolicy(UUID guidPolicy) {
        Policy policy = policyServices.getById(guidPolicy);
        UUID guidParent = policy.getParentId();
        List<Vocabulary> businessEntities = new ArrayList<Vocabulary>();

        //Get all workflows, wfClasses and applications of the guidPolicyParent
        ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
        // The array is read as workflow, workflow class and application in positions 0, 1 and 2; a
        // missing entry is replaced by the empty UUID.
        UUID[] drWorkFlow = applicationFacade.findUUIDsJoinsApplication(guidParent);

        UUID guidWorkflow = drWorkFlow[0] == null ? UtilMapper.getEmptyUUID() : drWorkFlow[0];
        UUID guidWfClass = drWorkFlow[1] == null ? UtilMapper.getEmptyUUID() : drWorkFlow[1];
        UUID guidApplication = drWorkFlow[2] == null ? UtilMapper.getEmptyUUID() : drWorkFlow[2];

        //Identify the parent type and validate the workflow and wfclass UUID
        if (guidParent.equals(guidApplication)) {
            guidWorkflow = UtilMapper.getEmptyUUID();
            guidWfClass = UtilMapper.getEmptyUUID();
        } else if (guidParent.equals(guidWfClass)) {
            guidWorkflow = UtilMapper.getEmptyUUID();
        } else if (guidParent.equals(guidWorkflow)) {
            // A workflow parent keeps the workflow and drops the workflow class, so the class
            // vocabularies are not included.
            guidWfClass = UtilMapper.getEmptyUUID();
        }

        //Obtain vocabularies
        if (!UtilMapper.isUUIDNullOrEmpty(guidWorkflow)) {
            businessEntities.addAll(vocabularyServices.getByParentId(guidWorkflow));
        }
        if (!UtilMapper.isUUIDNullOrEmpty(guidWfClass)) {
            businessEntities.addAll(vocabularyServices.getByParentId(guidWfClass));
        }
        // The application vocabularies are queried even when the application guid is empty.
        businessEntities.addAll(vocabularyServices.getByParentId(guidApplication));
        // The global vocabulary is always appended last, so the result is never empty.
        businessEntities.add(vocabularyServices.getGlobalVocabulary());

        //Add to vocabulary list
        ArrayList vocabularies = new ArrayList();
        for (Vocabulary businessEntity : businessEntities) {
            vocabularies.add(businessEntity.getId());
        }

        return vocabularies;
    }

    /**
     * Get all vocabularies from application, workflow class, work flow, and
     * global vocabularies
     *
     * @param idWorkflow
     * @return ArrayList of UUID of vocabularies
     */
    @Override
    public ArrayList<UUID> getVocabulariesForWorkflow(int idWorkflow) {
        WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
        Workflow workflow = workflowFacade.find(idWorkflow);
        UUID guidWorkflow = UUID.fromString(workflow.getGuidWorkflow());

        Object[] drWorkFlow = workflowFacade.findWFClassAndUUIDApplication(idWorkflow);
        List<Vocabulary> businessEntities = null;
        UUID guidWfClass = null;
        UUID guidApplication = null;
        // Position 0 holds the workflow class and position 1 the application; a missing one leaves
        // its guid null, and that null is passed to the lookup below.
        if (drWorkFlow[0] != null) {
            guidWfClass = UUID.fromString(((Wfclass) drWorkFlow[0]).getGuidWFClass());
        }
        if (drWorkFlow[1] != null) {
            guidApplication = UUID.fromString(((Application) drWorkFlow[1]).getGuidApplication());
        }

        businessEntities = new ArrayList();
        // Ordered from application to workflow class to workflow, then global.
        businessEntities.addAll(vocabularyServices.getByParentId(guidApplication));
        businessEntities.addAll(vocabularyServices.getByParentId(guidWfClass));
        businessEntities.addAll(vocabularyServices.getByParentId(guidWorkflow));
        businessEntities.add(vocabularyServices.getGlobalVocabulary());
        // The global vocabulary was just added, so this block is never entered.
        if (businessEntities.isEmpty()) {
        }

        //Add to vocabulary list
        ArrayList<UUID> vocabularies = new ArrayList();
        for (Vocabulary businessEntity : businessEntities) {
            vocabularies.add(businessEntity.getId());
        }

        return vocabularies;
    }

    /**
     * Get all vocabularies from workflow class, application, and global
     * vocabularies
     *
     * @param idWfClass
     * @return ArrayList of UUID of vocabularies
     */
    @Override
    public ArrayList<UUID> getVocabulariesForWfClass(int idWfClass) {
        WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
        Wfclass wfclass = wfclassFacade.find(idWfClass);
        UUID guidWfClass = UUID.fromString(wfclass.getGuidWFClass());

        Application application = wfclassFacade.findByWFClassUUIDApplication(idWfClass);
        List<Vocabulary> businessEntities = null;
        UUID guidApplication = null;

        if (application != null) {
            guidApplication = UUID.fromString(application.getGuidApplication());
        }

        businessEntities = new ArrayList();
        // A workflow class with no application passes a null guid to this lookup.
        businessEntities.addAll(vocabularyServices.getByParentId(guidApplication));
        businessEntities.addAll(vocabularyServices.getByParentId(guidWfClass));
        businessEntities.add(vocabularyServices.getGlobalVocabulary());

        // The global vocabulary was just added, so this block is never entered.
        if (businessEntities.isEmpty()) {
        }

        //Add to vocabulary list
        ArrayList<UUID> vocabularies = new ArrayList();
        for (Vocabulary businessEntity : businessEntities) {
            vocabularies.add(businessEntity.getId());
        }

        return vocabularies;
    }

    /**
     * Get vocabulary contexts the vocabularies ids passed
     *
     * @param alVocabularies
     * @param guidParentVocabularyContext
     * @return ArrayList<VocabularyContext> of contexts
     */
    @Override
    public ArrayList<VocabularyContext> getVocabularyContexts(ArrayList<UUID> alVocabularies, UUID guidParentVocabularyContext) {
        List<Context> businessEntities = new ArrayList();

        // A parent context takes precedence; the vocabulary list is only used when no parent
        // context is given.
        if (!UtilMapper.isUUIDNullOrEmpty(guidParentVocabularyContext)) {
            businessEntities.addAll(contextServices.getByParentId(guidParentVocabularyContext));
        } else if (alVocabularies.size() > 0) {
            for (UUID guidVocabulary : alVocabularies) {
                businessEntities.addAll(contextServices.getByParentId(guidVocabulary));
            }
        }

        ArrayList vocabularyContexts = new ArrayList();
        for (Context businessEntity : businessEntities) {
            // Each context is reloaded by id before mapping, whereas the single-vocabulary
            // overload maps the objects from the parent lookup directly.
            vocabularyContexts.add(vocabularyContextMapper.getContextVO(contextServices.getById(businessEntity.getId())));
        }

        return vocabularyContexts;
    }

    /**
     * Get vocabulary contexts the vocabularies ids passed
     *
     * @param guidVocabulary
     * @return ArrayList<VocabularyContext> of contexts
     */
    @Override
    public ArrayList<VocabularyContext> getVocabularyContexts(UUID guidVocabulary) {
        List<Context> businessEntities = contextServices.getByParentId(guidVocabulary);

        ArrayList vocabularyContexts = new ArrayList();
        for (Context businessEntity : businessEntities) {
            vocabularyContexts.add(vocabularyContextMapper.getContextVO(businessEntity));
        }

        return vocabularyContexts;
    }

    /**
     * Get all vocabularies definitions for vocabularies identifiers passed
     *
     * @param alVocabularies
     * @return ArrayList of VocabularyDefinition
     */
    @Override
    public ArrayList<VocabularyDefinition> getVocabularyDefinitions(ArrayList<UUID> alVocabularies) {
        return getVocabularyDefinitions(alVocabularies, null);
    }

    /**
     * Get all vocabularies definitions for vocabularies identifiers passed
     *
     * @param alVocabularies
     * @param guidContext context identifier for get all definition of that
     * context
     * @return ArrayList of VocabularyDefinition
     */
    @Override
    public ArrayList<VocabularyDefinition> getVocabularyDefinitions(ArrayList<UUID> alVocabularies, UUID guidContext) {
        // Null or empty vocabulary list returns an empty list even when guidContext is set.
        if (alVocabularies == null || alVocabularies.isEmpty()) {
            return new ArrayList();
        }
        List<Definition> businessEntities = new ArrayList();

        // When a context is given, only its definitions are returned and the vocabulary list is
        // ignored.
        if (guidContext != null) {
            businessEntities = definitionServices.getByParentId(guidContext);
        } else {
            for (UUID guidVocabulary : alVocabularies) {
                businessEntities.addAll(definitionServices.getByParentId(guidVocabulary));
            }
        }

        ArrayList vocabularyDefinitions = new ArrayList();
        for (Definition businessEntity : businessEntities) {
            vocabularyDefinitions.add(definitionMapper.getVocabularyDefinitionVO(definitionServices.getById(businessEntity.getId())));
        }

        return vocabularyDefinitions;
    }

    /**
     * Get vocabulary identifier for workflow, wfclass or application
     *
     * @param idApplication
     * @param idWfClass
     * @param idWorkflow
     * @return Vocabulary identifier
     */
    @Override
    public UUID getVocabularyId(int idApplication, int idWfClass, int idWorkflow) {
        UUID guidParent = null;

        if (idWorkflow > 0) {
            WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
            Workflow workflow = workflowFacade.find(idWorkflow);
            guidParent = UUID.fromString(workflow.getGuidWorkflow());
        } else if (idWfClass > 0) {
            WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
            Wfclass wfclass = wfclassFacade.find(idWfClass);
            guidParent = UUID.fromString(wfclass.getGuidWFClass());
        } else if (idApplication > 0) {
            ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
            Application application = applicationFacade.find(idApplication);
            guidParent = UUID.fromString(application.getGuidApplication());
        }

        //fetch the vocabulary for entity, or the global vocabulary if no entity was given
        List<Vocabulary> vocabularyBEList = new ArrayList();
        // With no id greater than zero, the shallow global vocabularies that have no parent are
        // used.
        if (guidParent == null) {
            vocabularyBEList = vocabularyServices.getShallowGlobalVocabulariesWithoutParent(ObjectType.Vocabulary);
        } else {
            vocabularyBEList = vocabularyServices.getByParentId(guidParent);
        }
        // Only the first vocabulary is used; when there is none the empty UUID is returned.
        return vocabularyBEList.size() > 0 ? vocabularyBEList.get(0).getId() : UtilMapper.getEmptyUUID();
    }

    /**
     * Load decision table from application, note that decision table data not
     * are loaded only decision table information
     *
     * @param guidDecisionTable
     * @return DecisionTableVO decision table
     */
    @Override
    public DecisionTableVO loadDecisionTable(UUID guidDecisionTable) throws PolicyException {
        //Get decision table from application
        DecisionTable businessEntity = decisionTableServices.getById(guidDecisionTable);

        return decisionTableMapper.getDecisionTableVO(businessEntity);
    }

    /**
     * Load decision tables related to a parent entity
     *
     * @param guidParentVersion guid of parent object
     * @return List<DecisionTable>
     */
    @Override
    public List<DecisionTable> loadDecisionTablesByParent(UUID guidParentVersion) {
        List<DecisionTable> businessEntities = decisionTableServices.getByParentId(guidParentVersion);
        return businessEntities;
    }

    /**
     * Load policy from application
     *
     * @param guidPolicy
     * @return PolicyVO with information
     */
    @Override
    public PolicyVO loadPolicy(UUID guidPolicy) {
        //Get Policy from application
        Policy businessEntity = policyServices.getById(guidPolicy);

        return policyMapper.getPolicyVO(businessEntity);
    }

    /**
     * Load policy from application by policy name
     *
     * @param policyName
     * @return PolicyVO with information
     */
    @Override
    public PolicyVO loadPolicyByName(String policyName) {
        //Get Policy from application
        Policy businessEntity = policyServices.getByName(policyName);
        // A missing policy raises BusinessPolicyDoesNotExistException with the error code and the
        // requested name.
        if (businessEntity == null) {
            throw new BusinessPolicyDoesNotExistException("Error Code (" + ENumberError.e425 + ") " + policyName);
        }

        return policyMapper.getPolicyVO(businessEntity);
    }

    /**
     * Load Policy document from application, note that policy documentation not
     * are loaded only Policy documentation information
     *
     * @param guidPolicyDocumentation
     * @return PolicyDocumentationVO Policy document
     */
    @Override
    public PolicyDocumentationVO loadPolicyDocumentation(UUID guidPolicyDocumentation) {
        //Get policy documentation from application
        PolicyDocumentation businessEntity = documentationServices.getById(guidPolicyDocumentation);
        PolicyDocumentationMapper policyDocumentationMapper = new PolicyDocumentationMapper();

        return policyDocumentationMapper.getPolicyDocumentationVO(businessEntity);
    }

    /**
     * Load policy rule from application, note that PolicyRule data not are
     * loaded only poilicy rule information
     *
     * @param guidPolicyRule
     * @return PolicyRuleVO policy rule
     */
    @Override
    public PolicyRuleVO loadPolicyRule(UUID guidPolicyRule) throws PolicyException {
        //Get policy rule from application
        PolicyRule businessEntity = policyRuleServices.getById(guidPolicyRule);

        return policyRuleMapper.getPolicyRuleVO(businessEntity);
    }

    /**
     * Load policyRules related to a parent entity
     *
     * @param guidParentVersion guid of parent object
     * @return List<PolicyRule>
     */
    @Override
    public List<PolicyRule> loadPolicyRulesByParent(UUID guidParentVersion) {
        List<PolicyRule> businessEntities = policyRuleServices.getByParentId(guidParentVersion);
        return businessEntities;
    }

    /**
     * Load policy rule table from application, note that PolicyRuleTable data
     * are loaded only policy rule table information
     *
     * @param guidRuleTable
     * @return PolicyRuleTableVO policy rule table
     */
    @Override
    public PolicyRuleTableVO loadPolicyRuleTable(UUID guidRuleTable) throws PolicyException {
        //Get policy rule table from application
        RuleTable businessEntity = ruleTableServices.getById(guidRuleTable);

        return ruleTableMapper.getPolicyRuleTableVO(businessEntity);
    }

    /**
     * Load policyRuleTables related to a parent entity
     *
     * @param guidParentVersion guid of parent object
     * @return List<RuleTable>
     */
    @Override
    public List<RuleTable> loadPolicyRuleTablesByParent(UUID guidParentVersion) {
        List<RuleTable> businessEntities = ruleTableServices.getByParentId(guidParentVersion);
        return businessEntities;
    }

    /**
     * Load policy version from application, note that policy version data are
     * loaded only policy information
     *
     * @param guidPolicyVersion
     * @return PolicyVersionVO policy version
     */
    @Override
    public PolicyVersionVO loadPolicyVersion(UUID guidPolicyVersion) {
        //Get policy version from application
        PolicyVersion businessEntity = policyVersionServices.getById(guidPolicyVersion);

        return policyVersionMapper.getPolicyVersionVO(businessEntity);
    }

    /**
     * Load precondition from application
     *
     * @param guidPrecondition
     * @return PreconditionVO precondition
     */
    @Override
    public PreconditionVO loadPrecondition(UUID guidPrecondition) {
        //Get precondition from application
        Precondition businessEntity = preconditionServices.getById(guidPrecondition);

        return preconditionMapper.getPreconditionVO(businessEntity);
    }

    /**
     * Load preconditions related to a parent entity
     *
     * @param guidParentVersion guid of parent object
     * @return List<PolicyPrecondition>
     */
    @Override
    public List<Precondition> loadPreconditionByParent(UUID guidParentVersion) {
        List<Precondition> businessEntities = preconditionServices.getByParentId(guidParentVersion);
        return businessEntities;
    }

    /**
     * Load Vocabulary context from application
     *
     * @param guidVocabularyContext
     * @return VocabularyContextVO vocabulary definition
     */
    @Override
    public VocabularyContext loadVocabularyContext(UUID guidVocabularyContext) {
        //Get vocabulary context from application
        Context businessEntity = contextServices.getById(guidVocabularyContext);

        return vocabularyContextMapper.getContextVO(businessEntity);
    }

    /**
     * Load Vocabulary definition from application
     *
     * @param guidDefinition
     * @return VocabularyDefinitionVO vocabulary definition
     */
    @Override
    public VocabularyDefinition loadVocabularyDefinition(UUID guidDefinition) {
        //Get definition from application
        Definition businessEntity = definitionServices.getById(guidDefinition);

        return vocabularyDefinitionMapper.getDefinitionVO(businessEntity);
    }

    /**
     * Load Vocabulary definition By Name from application
     *
     * @param definitionName
     * @return VocabularyDefinitionVO vocabulary definition
     */
    @Override
    public VocabularyDefinition loadVocabularyDefinitionByName(String definitionName) {
        //Get definition from application
        Definition businessEntity = definitionServices.getByName(definitionName);

        return vocabularyDefinitionMapper.getDefinitionVO(businessEntity);
    }

    /**
     * Reset Override object
     *
     * @param objectType object type
     * @param guidObject object guid
     * @return true if operation were correct
     */
    @Override
    public boolean resetOverride(EOverridablePolicyObject objectType, UUID guidObject) {
        // Object types without a case here return false without doing anything.
        switch (objectType) {
            case DEFINITION:
                return definitionServices.resetOverride(guidObject);
            case POLICY:
                return policyServices.resetOverride(guidObject);
            case POLICYVERSION:
                return policyVersionServices.resetOverride(guidObject);
            case POLICYRULE:
                return policyRuleServices.resetOverride(guidObject);
            case POLICYRULETABLE:
                return ruleTableServices.resetOverride(guidObject);
            case DECISIONTABLE:
                return decisionTableServices.resetOverride(guidObject);
            case PRECONDITION:
                return preconditionServices.resetOverride(guidObject);
            default:
                return false;
        }
    }

    /**
     * Update decision table
     *
     * @param idPolicyVersion
     * @param idParentPrecondition
     * @param decisionTable
     * @return identifier of the policy version of the decision table updated
     * @throws PolicyException
     */
    @Override
    public UUID updateDecisionTable(UUID idPolicyVersion, UUID idParentPrecondition, DecisionTableVO decisionTable) throws PolicyException {
        DecisionTable decisionTableBE = decisionTableMapper.getDecisionTableBE(decisionTable);
        // Unlike the add methods, this keeps the id produced by the mapper, so the value object
        // must already carry the id of the stored table.
        if (!UtilMapper.isUUIDNullOrEmpty(idParentPrecondition)) {
            decisionTableBE.setParentId(idParentPrecondition);
        } else {
            decisionTableBE.setParentId(idPolicyVersion);
        }

        //Update table
        decisionTableServices.update(decisionTableBE);
        // Returns the policy version taken from the mapped entity's item, not the idPolicyVersion
        // argument, so a caller that passes one id can get back a different one.
        return decisionTableBE.getItem().getGuidPolicyVersion();
    }

    /**
     * Update definition for the vocabulary context passed
     *
     * @param definition
     */
    @Override
    public void updateDefinition(VocabularyDefinition definition) {
        Definition policyDefinitionBE = definitionMapper.getVocabularyDefinitionBE(definition);

        //update
        definitionServices.update(policyDefinitionBE);
    }

    /**
     * Update Policy Documentation definition to a vocabulary context
     *
     * @param policyDocumentation
     */
    @Override
    public void updatePolicyDocumentation(PolicyDocumentationVO policyDocumentation) {
        PolicyDocumentationMapper policyDocumentationMapper = new PolicyDocumentationMapper();
        PolicyDocumentation policyDocumentationBE = policyDocumentationMapper.getPolicyDocumentationBE(policyDocumentation);

        //update
        documentationServices.update(policyDocumentationBE);
    }

    /**
     * Update PolicyRule info
     *
     * @param idPolicyVersion
     * @param idParentPrecondition
     * @param policyRule
     * @return identifier of the policy version of the rule updated
     * @throws SAXException
     */
    @Override
    public UUID updatePolicyRule(UUID idPolicyVersion, UUID idParentPrecondition, PolicyRuleVO policyRule) throws SAXException {
        PolicyRule policyRuleBE = policyRuleMapper.getPolicyRuleBE(policyRule);
        // The id from the mapped rule is kept, so the update targets the existing rule; only the
        // parent is recomputed.
        if (!UtilMapper.isUUIDNullOrEmpty(idParentPrecondition)) {
            policyRuleBE.setParentId(idParentPrecondition);
        } else {
            policyRuleBE.setParentId(idPolicyVersion);
        }

        //Update object
        policyRuleServices.update(policyRuleBE);
        // Returns the policy version recorded on the mapped item rather than the idPolicyVersion
        // argument.
        return policyRuleBE.getItem().getGuidPolicyVersion();
    }

    /**
     * Update PolicyRuleTable info
     *
     * @param idPolicyVersion
     * @param idParentPrecondition
     * @param policyRuleTable
     * @return identifier of the policy version of the rule table updated
     * @throws SAXException
     */
    @Override
    public UUID updatePolicyRuleTable(UUID idPolicyVersion, UUID idParentPrecondition, PolicyRuleTableVO policyRuleTable) throws SAXException {
        RuleTable ruleTableBE = ruleTableMapper.getPolicyRuleTableBE(policyRuleTable);
        // The mapped id is kept; the parent is reassigned on every update, so passing a different
        // precondition moves the table.
        if (!UtilMapper.isUUIDNullOrEmpty(idParentPrecondition)) {
            ruleTableBE.setParentId(idParentPrecondition);
        } else {
            ruleTableBE.setParentId(idPolicyVersion);
        }

        //Update object
        ruleTableServices.update(ruleTableBE);
        // Returns the policy version recorded on the mapped item rather than the idPolicyVersion
        // argument.
        return ruleTableBE.getItem().getGuidPolicyVersion();
    }

    /**
     * Update Precondition
     *
     * @param idPolicyVersion
     * @param idParentPrecondition
     * @param precondition
     * @return identifier of the policy version of the precondition updated
     */
    @Override
    public UUID updatePrecondition(UUID idPolicyVersion, UUID idParentPrecondition, PreconditionVO precondition) {
        Precondition preconditionBE = preconditionMapper.getPreconditionBE(precondition);

        // The mapped id is kept; passing null or the empty UUID reattaches the precondition to the
        // policy version.
        if (!UtilMapper.isUUIDNullOrEmpty(idParentPrecondition)) {
            preconditionBE.setParentId(idParentPrecondition);
        } else {
            preconditionBE.setParentId(idPolicyVersion);
        }

        //update
        preconditionServices.update(preconditionBE);
        // Returns the policy version recorded on the mapped item rather than the idPolicyVersion
        // argument.
        return preconditionBE.getItem().getGuidPolicyVersion();
    }

    /**
     * Return true if there is another policy item with the policyItemName
     * specified
     *
     * @param idPolicy Id policy
     * @param idPolicyVersion Id PolicyVersion
     * @param policyItemName policy rule name/expression
     * @return true if a decision table, policy rule, rule table or
     * precondition has that name
     */
    @Override
    public boolean existsPolicyItemName(UUID idPolicy, UUID idPolicyVersion, String policyItemName) {
        // The name is checked across all item kinds without regard to idPolicy or idPolicyVersion,
        // so a match in any policy counts.
        if (decisionTableServices.existsByName(policyItemName)) {
            return true;
        }

        if (policyRuleServices.existsByName(policyItemName)) {
            return true;
        }

        if (ruleTableServices.existsByName(policyItemName)) {
            return true;
        }
        if (preconditionServices.existsByName(policyItemName)) {
            return true;
        }

        return false;
    }

    /**
     * Get the IdVocabulary related to one Work flow
     *
     * @param guidWorkflow idWorkflow parent
     * @return guidVocabulary
     */
    @Override
    public UUID getIdVocabularyForWorkflow(UUID guidWorkflow) {
        List<Vocabulary> vocabulary = vocabularyServices.getByParentId(guidWorkflow);
        // Reuses the first vocabulary under the workflow; otherwise creates one named from its new
        // id.
        if (vocabulary.size() > 0) {
            return vocabulary.get(0).getId();
        } else {
            //Generate new guid
            UUID id = UUID.randomUUID();

            Vocabulary voc = new Vocabulary();
            voc.setId(id);
            voc.setName("Vocabulary_" + id);
            voc.setParentId(guidWorkflow);

            vocabularyServices.add(voc);
            return id;
        }
    }

    /**
     * Get the IdVocabulary related to one Policy
     *
     * @param guidPolicy Guid policy parent
     * @return guidVocabulary
     */
    @Override
    public UUID getIdVocabularyForPolicy(UUID guidPolicy) {
        Policy policy = policyServices.getById(guidPolicy);
        UUID guidParent = policy.getParentId();

        //first get all object related with this parent (Work flow or Application)
        List<Vocabulary> vocabulary = vocabularyServices.getByParentId(guidParent);
        // Reuses the first vocabulary under the policy's parent, or creates one; two concurrent
        // calls can each create a vocabulary.
        if (vocabulary.size() > 0) {
            return vocabulary.get(0).getId();
        } else {
            //Generate new guid
            UUID id = UUID.randomUUID();

            Vocabulary voc = new Vocabulary();
            voc.setId(id);
            voc.setName("Vocabulary_" + id);
            voc.setParentId(guidParent);

            vocabularyServices.add(voc);
            return id;
        }
    }

    /**
     * Get the Global vocabulary
     *
     * @return Global vocabulary
     */
    private Vocabulary getGlobalVocabulary() {
        Vocabulary globalVocabulary = vocabularyServices.getGlobalVocabulary();
        return globalVocabulary;
    }

    /**
     * Method to create a new vocabulary
     *
     * @param guidParent parent of the new vocabulary
     * @return Vocabulary object
     */
    private Vocabulary createNewVocabulary(UUID guidParent) {
        //Generate new guid
        UUID newGuid = UUID.randomUUID();
        // The name uses a colon separator, while the inline creations above use an underscore.
        Vocabulary newVocabulary = new Vocabulary(newGuid, "Vocabulary:" + newGuid.toString());
        newVocabulary.setParentId(guidParent);
        vocabularyServices.add(newVocabulary);
        return newVocabulary;
    }

    /**
     * Get the Vocabulary parent type
     *
     * @param vocabularyGuid Vocabulary Guid
     * @return VocabularyParentType: GLOBAL, APPLICATION, PROCESSVERSION or NONE
     */
    @Override
    public VocabularyParentType getVocabularyParentType(UUID vocabularyGuid) {
        VocabularyParentType vocabularyType = VocabularyParentType.NONE;
        Vocabulary vocabulary = vocabularyServices.getById(vocabularyGuid);
        // A vocabulary without a parent is global; a parent that resolves to neither an
        // application nor a workflow leaves NONE.
        if (vocabulary.getParentId() != null) {
            // The application is checked before the workflow, so a parent id that resolves to both
            // is reported as APPLICATION.
            if (erResolver.getApplicationId(vocabulary.getParentId()) != 0) {
                vocabularyType = VocabularyParentType.APPLICATION;
            } else if (erResolver.getWorkflowId(vocabulary.getParentId()) != 0) {
                vocabularyType = VocabularyParentType.PROCESSVERSION;
            }
        } else {
            vocabularyType = VocabularyParentType.GLOBAL;
        }

        return vocabularyType;
    }

    /**
     * Get the global Vocabulary 
     *
     * @return Vocabulary GUID array
     */
    @Override
    public ArrayList getGlobalVocabularyUUID(){
        ArrayList vocabularies = new ArrayList();
        // The list always holds exactly one element, the global vocabulary id.
        vocabularies.add(vocabularyServices.getGlobalVocabulary().getId());

        return vocabularies;
    }
}
