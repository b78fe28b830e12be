/*
 * Serves a web application's needs around business policies. It reads policies, the items of their
 * versions (preconditions, policy rules, decision tables and policy rule tables), vocabulary
 * definitions and contexts; it writes those items; and it evaluates a policy version on values the
 * caller supplies. Almost every method resolves an IPolicyManager from InjectorFactory on each
 * call and delegates to it, while a few go to CBusinessPoliciesDA, CEntityManager or the catalog
 * services instead. The state shared across calls is the global cache, which holds policies under
 * "POL", vocabulary definitions under "DEF" and vocabulary contexts under "CTX". Each write
 * persists through the manager first, then records a change log entry with before and after text,
 * then evicts the affected cache entry so the next read reloads it.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.EPolicyChangeType;
import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.RuleCodeVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.BusinessPolicies.WorkflowVO;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Rules.BusinessPolicies.DA.CBusinessPoliciesDA;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.bpm.baas.BAAuthConfigurationGroupFacade;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.Vocabulary;
import PriroVan.bpm.defs.EOverridablePolicyObject;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.policies.services.IContextServices;
import PriroVan.bpm.policies.services.IDefinitionServices;
import PriroVan.bpm.policies.services.IVocabularyServices;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.FactFacade;
import PriroVan.bpm.rules.entities.BizRuleFacade;
import PriroVan.bpm.xpath.XPathable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

import org.xml.sax.SAXException;

@Stateless(name = "WebAppPolicyManagerBean")
@EJBs({
    @EJB(name = "ejb/ApplicationFacade", beanInterface = ApplicationFacade.class)
    ,
    @EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class)
    ,
    @EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class)
    ,
    @EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class)
    ,
    @EJB(name = "ejb/FactFacade", beanInterface = FactFacade.class)
    ,
    @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class)
    ,
   @EJB(name = "ejb/BAAuthConfigurationGroupFacade", beanInterface = BAAuthConfigurationGroupFacade.class),@EJB(name = "ejb/BizRuleFacade", beanInterface = BizRuleFacade.class)})
public class WebAppPolicyManagerBean implements IWebAppPolicyManager {

    // <editor-fold defaultstate="collapsed" desc="Public Methods">
    @Override
    public CPolicy getPolicy(UUID idPolicy) {
        // Policies are cached under "POL" with the UUID's string form as the key. getPolicyByName
        // caches under the same UUID key, so one policy sits in the cache under one key.
        CPolicy policy = null;
        //First we try to get the policy from cache
        policy = (CPolicy) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("POL", String.valueOf(idPolicy));
        
        // Resolved before the cache check, so it is obtained even on a hit; the miss branch hands
        // it to the CPolicy constructor.
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        
        // On a miss the VO is loaded and wrapped, and the wrapper is cached before it is returned,
        // so later calls for the same UUID reuse that object until a write method evicts it.
        if (policy == null) {
            PolicyVO policyVo;
            try {
                policyVo = policyManager.loadPolicy(idPolicy);
                policy = new CPolicy(policyVo, policyManager);
                CCacheManager.get_GlobalCache().Add("POL", String.valueOf(idPolicy), policy);
            } catch (PolicyException ex) {
                // A PolicyException from loading or wrapping is logged and not rethrown: the
                // method returns null and caches nothing, so the next call goes back to the
                // manager.
                Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return policy;
    }
    
    @Override
    public CPolicy getPolicyByName(String policyName) {
        // Shares the "POL" region with getPolicy and caches under the UUID key, so write methods
        // evict the policy loaded here.
        CPolicy policy;
        
        // Get the policy from cache
        policy = (CPolicy) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("POL", policyName);
        
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        
        // Create it if it was not found
        if (policy == null) {
            
            PolicyVO policyVO;
            try {
                // Loads the policy VO by its name through the manager.
                policyVO = policyManager.loadPolicyByName(policyName);
                policy = new CPolicy(policyVO, policyManager);
                // The entry is keyed by the loaded policy's UUID, so getPolicy with that UUID
                // later finds this same object, and the write methods, which evict by policy id,
                // remove it.
                CCacheManager.get_GlobalCache().Add("POL", String.valueOf(policyVO.getUuid()), policy);
                
            } catch (PolicyException ex) {
                // On failure the error is logged and the method returns null with nothing cached.
                Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        return policy;
    }
    
    @Override
    public PolicyVO getPolicyFromPolicyItem(PolicyItemVO policyItem) {
        // The policy id comes from the item's version, so the item must carry its PolicyVersionVO;
        // resetOverride relies on this for rules, rule tables, preconditions and decision tables.
        UUID guidPolicy = policyItem.getPolicyVersion().getUuidPolicy();
        
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // Loads straight from the manager and neither reads nor fills the "POL" cache, which holds
        // CPolicy wrappers rather than VOs.
        return policyManager.loadPolicy(guidPolicy);
    }
    
    @Override
    public VocabularyDefinition getVocabularyDefinition(UUID idDefinition) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        
        // A null or empty id returns null before the cache is touched; evalPolicyVersion relies on
        // this null to skip entries that have no usable definition.
        if (UtilMapper.isUUIDNullOrEmpty(idDefinition)) {
            return null;
        }
        
        //First we try to get the definition from cache
        VocabularyDefinition definition = (VocabularyDefinition) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("DEF", String.valueOf(idDefinition));
        if (definition == null) {
            // On a miss the loaded definition is added under "DEF"; updateDefinition and a
            // DEFINITION resetOverride evict that entry.
            definition = policyManager.loadVocabularyDefinition(idDefinition);
            CCacheManager.get_GlobalCache().Add("DEF", String.valueOf(idDefinition), definition);
        }
        return definition;
    }
    
    @Override
    public VocabularyDefinition getVocabularyDefinitionByName(String definitionName) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // A lookup by name bypasses the "DEF" cache and always asks the manager.
        return policyManager.loadVocabularyDefinitionByName(definitionName);
    }
    
    @Override
    public ArrayList<CPolicy> getPolicies(int idProcess, int idApplication, int idWorkflow) {
        
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        ArrayList<PolicyVO> alPoliciesVO = policyManager.getPolicies(idProcess, idApplication, idWorkflow);
        
        ArrayList<CPolicy> alPolicies = new ArrayList<>();
        
        // Each VO is wrapped on its own, and one that fails is logged and dropped, so three VOs
        // with one failing wrapper yield a list of two. None of the wrappers is added to the
        // cache.
        for (PolicyVO policyVO : alPoliciesVO) {
            try {
                alPolicies.add(new CPolicy(policyVO, policyManager));
            } catch (PolicyException ex) {
                Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return alPolicies;
    }
    
    @Override
    public ArrayList getAllPolicies() {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // Returned exactly as the manager gives it, without wrapping in CPolicy and without
        // caching.
        ArrayList alPolicies = policyManager.getAllPolicies();
        
        return alPolicies;
    }
    
    @Override
    public PolicyRuleVO getPolicyRule(UUID idPolicyRule) throws PolicyException {
        PolicyRuleVO result = null;
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            result = policyManager.loadPolicyRule(idPolicyRule);
        } catch (PolicyException ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            // Logged here and rethrown unchanged, so the caller still receives the original
            // exception.
            throw ex;
        }
        return result;
    }
    
    @Override
    public DecisionTableVO getDecisionTable(UUID idDecisionTable) throws PolicyException {
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            return policyManager.loadDecisionTable(idDecisionTable);
        } catch (PolicyException ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    @Override
    public PreconditionVO getPrecondition(UUID idPrecondition) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.loadPrecondition(idPrecondition);
    }
    
    @Override
    public PolicyRuleTableVO getPolicyRuleTable(UUID idPolicyRuleTable) throws PolicyException {
        PolicyRuleTableVO result = null;
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            return policyManager.loadPolicyRuleTable(idPolicyRuleTable);
        } catch (PolicyException ex) {
            // Unlike getPolicyRule and getDecisionTable, a PolicyException here is logged and not
            // rethrown; result is still null and is returned.
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }
    
    @Override
    public ArrayList<VocabularyDefinition> getAvailableVocabulary(UUID idPolicy) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // Two steps: first the vocabulary ids attached to the policy, then the definitions in
        // those vocabularies.
        ArrayList<UUID> alVocabularies = policyManager.getVocabulariesForPolicy(idPolicy);
        return policyManager.getVocabularyDefinitions(alVocabularies);
    }
    
    @Override
    public ArrayList<VocabularyDefinition> getRelatedEntityValues(int idRelatedEntity) {
        Hashtable values;
        ArrayList alElements = new ArrayList();
        CEntity relatedEntity;
        CEntity[] relatedEntities;
        
        // Every instance of the entity type with the given id becomes one Hashtable with two
        // entries.
        relatedEntities = CEntityManager.GetEntity(idRelatedEntity).GetEntityList();
        for (int i = 0; i < relatedEntities.length; i++) {
            relatedEntity = relatedEntities[i];
            values = new Hashtable();
            // "key" holds the instance's surrogate key value.
            values.put("key", relatedEntity.get_SurrogateKeyValue());
            // "displayValue" is the string form of the attribute that the entity's display
            // attribute names; that attribute and its value must be present for toString to
            // succeed.
            values.put("displayValue", relatedEntity.get_Attributes().get_Item_CAttributesHashTable(relatedEntity.get_DisplayAttrib()).get_Value().toString());
            alElements.add(values);
        }
        
        return alElements;
    }
    
    @Override
    public ArrayList getConstantDefinitions(int idApplication, int idProcess, int idWorkflow) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.getConstantDefinitions(idApplication, idProcess, idWorkflow);
    }
    
    @Override
    public ArrayList getApplicationProcesses(int idApplication) {
        // Goes to CBusinessPoliciesDA directly, not through the policy manager.
        return CBusinessPoliciesDA.getApplicationProcesses(idApplication);
    }
    
    @Override
    public ArrayList<WorkflowVO> getProcessWorkflows(int idWfClass) {
        return CBusinessPoliciesDA.getProcessWorkflows(idWfClass);
    }
    
    @Override
    public UUID addPrecondition(UUID idPolicy, UUID idPolicyVersion, UUID idParentPrecondition, PreconditionVO precondition, int idUser) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // Every add method keeps this order: persist through the manager, log the creation, then
        // evict the policy so that readers reload it with the new item.
        UUID idPrecondition = policyManager.addPrecondition(idPolicyVersion, idParentPrecondition, precondition);
        // A creation logs an empty before-text and the item's XML as the after-text. The
        // precondition's UUID goes in the first id slot, and the second slot, which decision
        // tables use, stays null.
        policyManager.addPolicyChangeLog(EPolicyChangeType.PRECOINDITIONCREATION, idUser, "", precondition.getXmlCode(), precondition.getUuid(), null, idPolicy, idPolicyVersion, null);
        //Clean policy from cache
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
        return idPrecondition;
    }
    
    @Override
    public UUID addPolicyRule(UUID idPolicy, UUID idPolicyVersion, UUID idParentPrecondition, PolicyRuleVO policyRule, int idUser) throws PolicyException {
        UUID idPolicyRule = null;
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            // Follows the same persist, log, evict order as addPrecondition.
            idPolicyRule = policyManager.addPolicyRule(idPolicyVersion, idParentPrecondition, policyRule);
            policyManager.addPolicyChangeLog(EPolicyChangeType.POLICYRULECREATION, idUser, "", policyRule.getXmlCode(), policyRule.getUuid(), null, idPolicy, idPolicyVersion, null);
            //Clean policy from cache
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
            return idPolicyRule;
        } catch (SAXException ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            // A SAXException from the manager calls is logged and rethrown as a PolicyException
            // built from its message.
            throw new PolicyException(ex.getMessage());
        }
    }
    
    @Override
    public UUID addDecisionTable(UUID idPolicy, UUID idPolicyVersion, UUID idParentPrecondition, DecisionTableVO decisionTable, int idUser) throws PolicyException {
        UUID idDecisionTable = null;
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            idDecisionTable = policyManager.addDecisionTable(idPolicyVersion, idParentPrecondition, decisionTable);
            // Decision tables put their UUID in the second id slot of the change log, where the
            // other item kinds use the first.
            policyManager.addPolicyChangeLog(EPolicyChangeType.DECISIONTABLECREATION, idUser, "", decisionTable.getXmlCode(), null, decisionTable.getUuid(), idPolicy, idPolicyVersion, null);
            //Clean policy from cache
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
            return idDecisionTable;
        } catch (PolicyException ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            // Logged and rethrown unchanged.
            throw ex;
        }
    }
    
    @Override
    public void updatePolicyRule(PolicyRuleVO policyRule, int idUser) throws PolicyException {
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            // The stored XML is read before the update so that the log's before-text holds the
            // previous code; reading it afterwards would record the new code twice.
            String xmlCodeBefore = policyManager.loadPolicyRule(policyRule.getUuid()).getXmlCode();
            // The update returns the id of the policy version the rule now belongs to, and the log
            // and the policy lookup use that id, not the one passed in.
            UUID idPolicyVersion = policyManager.updatePolicyRule(policyRule.getPolicyVersion().getUuid(), policyRule.getGuidParent(), policyRule);
            PolicyVersionVO policyVersionVO = policyManager.loadPolicyVersion(idPolicyVersion);
            // The policy id comes from the loaded version and drives both the log entry and the
            // "POL" eviction.
            UUID idPolicy = policyVersionVO.getUuidPolicy();
            policyManager.addPolicyChangeLog(EPolicyChangeType.POLICYRULEUPDATE, idUser, xmlCodeBefore, policyRule.getXmlCode(), policyRule.getUuid(), null, idPolicy, idPolicyVersion, null);
            //Clean policy from cache
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
        } catch (Exception ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            // Any exception, including a PolicyException from the manager, is logged and rethrown
            // as a new PolicyException built from its message.
            throw new PolicyException(ex.getMessage());
        }
    }
    
    @Override
    public UUID addPolicyRuleTable(UUID idPolicy, UUID idPolicyVersion, UUID idParentPrecondition, PolicyRuleTableVO policyRuleTable, int idUser) throws SAXException {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // There is no try block here, so a SAXException propagates to the caller as declared.
        UUID idPolicyRuleTable = policyManager.addPolicyRuleTable(idPolicyVersion, idParentPrecondition, policyRuleTable);
        policyManager.addPolicyChangeLog(EPolicyChangeType.POLICYRULETABLECREATION, idUser, "", policyRuleTable.getXmlCode(), policyRuleTable.getUuid(), null, idPolicy, idPolicyVersion, null);
        //Clean policy from cache
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
        return idPolicyRuleTable;
    }
    
    @Override
    public void updateDecisionTable(DecisionTableVO decisionTable, int idUser) throws PolicyException {
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            // Follows the same before-read, update, version lookup, log and evict sequence as
            // updatePolicyRule, but only PolicyException is caught, and it is rethrown unchanged.
            String xmlCodeBefore = policyManager.loadDecisionTable(decisionTable.getUuid()).getXmlCode();
            UUID idPolicyVersion = policyManager.updateDecisionTable(decisionTable.getPolicyVersion().getUuid(), decisionTable.getUuidParent(), decisionTable);
            PolicyVersionVO policyVersionVO = policyManager.loadPolicyVersion(idPolicyVersion);
            UUID idPolicy = policyVersionVO.getUuidPolicy();
            policyManager.addPolicyChangeLog(EPolicyChangeType.DECISIONTABLEUPDATE, idUser, xmlCodeBefore, decisionTable.getXmlCode(), null, decisionTable.getUuid(), idPolicy, idPolicyVersion, null);
            //Clean policy from cache
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
        } catch (PolicyException ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    @Override
    public void updatePrecondition(PreconditionVO precondition, int idUser) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // Follows the same sequence without a try block, so any exception reaches the caller as it
        // was thrown.
        String xmlCodeBefore = policyManager.loadPrecondition(precondition.getUuid()).getXmlCode();
        UUID idPolicyVersion = policyManager.updatePrecondition(precondition.getPolicyVersion().getUuid(), precondition.getUuidParent(), precondition);
        PolicyVersionVO policyVersionVO = policyManager.loadPolicyVersion(idPolicyVersion);
        UUID idPolicy = policyVersionVO.getUuidPolicy();
        policyManager.addPolicyChangeLog(EPolicyChangeType.PRECONDITIONUPDATE, idUser, xmlCodeBefore, precondition.getXmlCode(), precondition.getUuid(), null, idPolicy, idPolicyVersion, null);
        //Clean policy from cache
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
    }
    
    @Override
    public void updatePolicyRuleTable(PolicyRuleTableVO policyRuleTable, int idUser) throws PolicyException {
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            PolicyRuleTableVO oldPolicyRuleTable = policyManager.loadPolicyRuleTable(policyRuleTable.getUuid());
            String xmlCodeBefore = "";
            for (RuleCodeVO ruleCode : oldPolicyRuleTable.getRulesCode()) {
                xmlCodeBefore += "";
            }
            // The update, version lookup, log and eviction follow the same order as in
            // updatePolicyRule.
            UUID idPolicyVersion = policyManager.updatePolicyRuleTable(policyRuleTable.getPolicyVersion().getUuid(), policyRuleTable.getUuidParent(), policyRuleTable);
            PolicyVersionVO policyVersionVO = policyManager.loadPolicyVersion(idPolicyVersion);
            UUID idPolicy = policyVersionVO.getUuidPolicy();
            policyManager.addPolicyChangeLog(EPolicyChangeType.POLICYRULETABLEUPDATE, idUser, xmlCodeBefore, policyRuleTable.getXmlCode(), policyRuleTable.getUuid(), null, idPolicy, idPolicyVersion, null);
            //Clean policy from cache
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("POL", String.valueOf(idPolicy));
        } catch (Exception ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            // Any exception is logged and rethrown as a PolicyException built from its message.
            throw new PolicyException(ex.getMessage());
        }
    }
    
    @Override
    public void updateDefinition(VocabularyDefinition definition, int idUser) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // A null stored constant becomes "", and any other value becomes its string form; this is
        // read before updateDefinition overwrites the stored value.
        String oldValue = (policyManager.loadVocabularyDefinition(definition.getUuid()).getConstantValue() != null) ? policyManager.loadVocabularyDefinition(definition.getUuid()).getConstantValue().toString() : "";
        policyManager.updateDefinition(definition);
        // The before and after texts are small XML elements: with id D, an old value of 5 and a
        // new value of 7 they read <definition id="D" value="5"></definition> and <definition
        // id="D" value="7"></definition>.
        StringBuilder xmlCodeBefore = new StringBuilder("");
        xmlCodeBefore.append("<definition id=\"");
        xmlCodeBefore.append(definition.getUuid().toString() + "\" ");
        xmlCodeBefore.append("value=\"" + oldValue + "\">");
        xmlCodeBefore.append("</definition>");
        StringBuilder xmlCodeAfter = new StringBuilder("");
        xmlCodeAfter.append("<definition id=\"" + definition.getUuid().toString() + "\" ");
        xmlCodeAfter.append("value=\"" + definition.getConstantValue() + "\">");
        xmlCodeAfter.append("</definition>");
        // The item, policy and version slots of the log are null, and the definition's id goes in
        // the last slot.
        policyManager.addPolicyChangeLog(EPolicyChangeType.DEFINITIONCONSTANTUPDATE, idUser, xmlCodeBefore.toString(), xmlCodeAfter.toString(), null, null, null, null, definition.getUuid());
        //Clean vocabulary definition from cache
        CCacheManager.get_GlobalCache().Remove("DEF", String.valueOf(definition.getUuid()));
    }
    
    @Override
    public HashMap<String, VocabularyData> getPolicyVocabulary(String policyName) {
        // Resolves the policy by name, then returns the vocabulary used by its latest version.
        CPolicy policy = getPolicyByName(policyName);
        CPolicyVersion policyVersion = policy.getLastVersion();
        
        return policyVersion.getUsedVocabulary();
    }
    
    @Override
    public HashMap<String, VocabularyData> getPolicyVocabulary(String policyName, int version) {
        CPolicy policy = getPolicyByName(policyName);
        // Does the same lookup, but for the version with the given number.
        CPolicyVersion policyVersion = policy.getVersionByNumber(version);
        
        return policyVersion.getUsedVocabulary();
    }
    
    @Override
    public HashMap evalPolicy(String policyName, HashMap vocabulary) {
        // Evaluates the latest version of the named policy on the given values.
        return evalPolicyVersion(getPolicyByName(policyName).getLastVersion(), vocabulary);
    }
    
    @Override
    public HashMap evalPolicy(String policyName, int version, HashMap vocabulary) {
        // Evaluates the version with the given number on the given values.
        return evalPolicyVersion(getPolicyByName(policyName).getVersionByNumber(version), vocabulary);
    }

    /**
     * Evaluates the version on the given values: each entry carries its definition's id, and the
     * rules read and write them through the definitions' XPaths, as they would on a case's scope.
     * The given entries come back with the values the rules left.
     */
    private HashMap evalPolicyVersion(CPolicyVersion policyVersion, HashMap<String, VocabularyData> vocabulary) {
        // Holds the values keyed by XPath expression; it is final because the anonymous scope
        // below reads and writes it.
        final HashMap<String, Object> values = new HashMap<>();
        // Remembers the XPath each entry maps to, so that results can be copied back to the
        // entries after evaluation.
        HashMap<VocabularyData, String> xPaths = new HashMap<>();
        for (VocabularyData data : vocabulary.values()) {
            VocabularyDefinition definition = getVocabularyDefinition(data.getId());
            // Entries whose definition lookup returns null are left out and keep their given
            // value. Two entries that share a definition map to one XPath and end up with the same
            // value.
            if (definition != null) {
                xPaths.put(data, definition.getxPathExpression());
                values.put(definition.getxPathExpression(), data.getValue());
            }
        }
        // A minimal scope backed by the values map: reads and writes go through XPath strings, and
        // relation operations are refused.
        XPathable scope = new XPathable() {
            @Override
            public Object getXPath(String xPath) {
                // An XPath that no given entry maps to reads as null.
                return values.get(xPath);
            }

            @Override
            public void setXPath(String xPath, Object value) {
                // Rules may write XPaths that no entry maps to; those values stay in the map and
                // are not returned to the caller.
                values.put(xPath, value);
            }

            @Override
            public Object addRelation(String relationPath) {
                // Relations cannot exist on flat given values, so all three relation operations
                // throw.
                throw new UnsupportedOperationException("Given values have no relations: " + relationPath);
            }

            @Override
            public Object addRelation(String relationPath, int notify) {
                throw new UnsupportedOperationException("Given values have no relations: " + relationPath);
            }

            @Override
            public void removeRelation(String relationPath, boolean notify) {
                throw new UnsupportedOperationException("Given values have no relations: " + relationPath);
            }
        };
        // The version runs against the scope; its used vocabulary and an empty map are passed
        // alongside it, and the first argument is null.
        policyVersion.eval(new CVocabulary(null, scope, policyVersion.getUsedVocabulary(), new HashMap<String, Object>()));
        // Copies back the results: each mapped entry receives the value now stored at its XPath.
        // For example, an entry given 30 for "/Age" comes back as 31 if a rule set "/Age" to 31.
        for (java.util.Map.Entry<VocabularyData, String> entry : xPaths.entrySet()) {
            entry.getKey().setValue(values.get(entry.getValue()));
        }
        // The caller's own map is returned, with its VocabularyData objects updated in place.
        return vocabulary;
    }

    
    @Override
    public VocabularyContext getVocabularyContext(UUID idVocabularyContext) {
        // Contexts are cached under "CTX", and no method here evicts that region.
        VocabularyContext context = (VocabularyContext) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("CTX", String.valueOf(idVocabularyContext));
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        
        if (context == null) {
            try {
                context = policyManager.loadVocabularyContext(idVocabularyContext);
                CCacheManager.get_GlobalCache().Add("CTX", String.valueOf(idVocabularyContext), context);
            } catch (Exception e) {
                // Any exception while loading yields null and caches nothing, so the next call
                // tries again.
                return null;
            }
        }
        return context;
    }
    
    @Override
    public PolicyDocumentationVO getPolicyDocumentation(UUID idPolicyDocumentation) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.loadPolicyDocumentation(idPolicyDocumentation);
    }
    
    @Override
    public ArrayList<PolicyRuleVO> getPolicyRules(UUID idPolicyVersion, UUID idParentPrecondition) throws PolicyException {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        
        // The empty list is replaced by the manager's result; on failure the exception is logged
        // and rethrown.
        ArrayList<PolicyRuleVO> result = new ArrayList();
        try {
            result = policyManager.getPolicyRules(idPolicyVersion, idParentPrecondition);
        } catch (PolicyException ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return result;
    }
    
    @Override
    public ArrayList<DecisionTableVO> getDecisionTables(UUID idPolicyVersion, UUID idParentPrecondition) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.getDecisionTables(idPolicyVersion, idParentPrecondition);
    }
    
    @Override
    public ArrayList<PolicyRuleTableVO> getPolicyRuleTables(UUID idPolicyVersion, UUID idParentPrecondition) throws PolicyException {
        try {
            IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
            return policyManager.getPolicyRuleTables(idPolicyVersion, idParentPrecondition);
        } catch (PolicyException ex) {
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    @Override
    public ArrayList<PreconditionVO> getPreconditions(UUID idPolicyVersion, UUID idParentPrecondition) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.getPreconditions(idPolicyVersion, idParentPrecondition);
    }
    
    @Override
    public ArrayList<PolicyItemVO> getPolicyItems(UUID idPolicyVersion, UUID idParentPrecondition) throws PolicyException {
        ArrayList<PolicyItemVO> alPolicyItems = new ArrayList();
        try {
            // Gathered in four calls. A PolicyException from getPolicyRules or getPolicyRuleTables
            // stops the gathering, and the list is returned with what was added so far, unsorted.
            alPolicyItems.addAll(getPreconditions(idPolicyVersion, idParentPrecondition));
            alPolicyItems.addAll(getPolicyRules(idPolicyVersion, idParentPrecondition));
            alPolicyItems.addAll(getDecisionTables(idPolicyVersion, idParentPrecondition));
            alPolicyItems.addAll(getPolicyRuleTables(idPolicyVersion, idParentPrecondition));
            // The merged items are ordered by PolicyItemVO's natural ordering, interleaving the
            // four kinds.
            Collections.sort(alPolicyItems);
            
        } catch (PolicyException ex) {
            // Logged without a rethrow, so the caller gets the partial list.
            Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        return alPolicyItems;
    }
    
    @Override
    public ArrayList<UUID> getVocabulariesForPolicy(UUID idPolicy) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.getVocabulariesForPolicy(idPolicy);
    }
    
    @Override
    public ArrayList<VocabularyContext> getVocabularyContexts(ArrayList alVocabularies, UUID parentVocabularyContextId) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.getVocabularyContexts(alVocabularies, parentVocabularyContextId);
    }
    
    @Override
    public ArrayList<VocabularyDefinition> getVocabularyDefinitions(ArrayList vocabularies) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.getVocabularyDefinitions(vocabularies);
    }
    
    @Override
    public ArrayList getVocabularyContextDefinitions(ArrayList alVocabularies, UUID idVContext) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // Returns the definitions of the given vocabularies, narrowed to the given context id.
        return policyManager.getVocabularyDefinitions(alVocabularies, idVContext);
    }
    
    @Override
    public UUID getVocabularyId(int idApplication, int idWfClass, int idWorkflow) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        // Returns the vocabulary id for the application, workflow class and workflow triple.
        return policyManager.getVocabularyId(idApplication, idWfClass, idWorkflow);
    }
    
    @Override
    public boolean resetOverride(EOverridablePolicyObject objectType, UUID uuidObject, int idUser) throws PolicyException {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        String oldValue = "";
        
        // The old constant value is read before the reset so it reflects the overridden state. A
        // null constant value is recorded as "".
        if (objectType == EOverridablePolicyObject.DEFINITION) {
            Object oldConstant = policyManager.loadVocabularyDefinition(uuidObject).getConstantValue();
            oldValue = (oldConstant != null) ? oldConstant.toString() : "";
        }
        
        // Stays the empty UUID for DEFINITION, which evicts from "DEF" instead of "POL".
        UUID guidPolicyToRemove = UtilMapper.getEmptyUUID();
        
        switch (objectType) {
            case POLICY:
                // For a policy, the object itself is the policy to evict.
                guidPolicyToRemove = uuidObject;
                break;
            case POLICYVERSION:
                // For a version, the owning policy is read from the loaded version.
                PolicyVersionVO policyVersion = policyManager.loadPolicyVersion(uuidObject);
                guidPolicyToRemove = policyVersion.getUuidPolicy();
                break;
            case POLICYRULE:
                try {
                    PolicyRuleVO policyRule = policyManager.loadPolicyRule(uuidObject);
                    // Resolves the owning policy through the rule's version, by way of
                    // getPolicyFromPolicyItem.
                    PolicyVO policy = getPolicyFromPolicyItem(policyRule);
                    guidPolicyToRemove = policy.getUuid();
                } catch (PolicyException ex) {
                    Logger.getLogger(WebAppPolicyManagerBean.class.getName()).log(Level.SEVERE, null, ex);
                    // Logged and rethrown unchanged.
                    throw ex;
                }
                break;
            case POLICYRULETABLE:
                // These three kinds have no catch block, so any exception from loading propagates
                // and no reset happens.
                PolicyRuleTableVO policyRuleTable = policyManager.loadPolicyRuleTable(uuidObject);
                PolicyVO policy = getPolicyFromPolicyItem(policyRuleTable);
                guidPolicyToRemove = policy.getUuid();
                break;
            case PRECONDITION:
                PreconditionVO precondition = policyManager.loadPrecondition(uuidObject);
                policy = getPolicyFromPolicyItem(precondition);
                guidPolicyToRemove = policy.getUuid();
                break;
            case DECISIONTABLE:
                DecisionTableVO decisionTable = policyManager.loadDecisionTable(uuidObject);
                policy = getPolicyFromPolicyItem(decisionTable);
                guidPolicyToRemove = policy.getUuid();
                break;
        }
        
        // The owning policy is resolved before the reset runs, and caches are evicted only when
        // the manager returns true.
        boolean retValue = policyManager.resetOverride(objectType, uuidObject);
        
        if (retValue) {
            switch (objectType) {
                case POLICY:
                case POLICYVERSION:
                case POLICYRULE:
                case POLICYRULETABLE:
                case PRECONDITION:
                case DECISIONTABLE:
                    // Only the "POL" entry keyed by the policy UUID string is evicted. Policies
                    // loaded through getPolicyByName are cached under that same key.
                    CCacheManager.get_GlobalCache().Remove("POL", String.valueOf(guidPolicyToRemove.toString()));
                    break;
                case DEFINITION:
                    // A reset definition is evicted from "DEF" under its own id.
                    CCacheManager.get_GlobalCache().Remove("DEF", String.valueOf(uuidObject.toString()));
                    break;
            }
        }
        return retValue;
    }
    
    @Override
    public boolean existsPolicyItemName(UUID idPolicy, UUID idPolicyVersion, String policyItemName) {
        IPolicyManager policyManager = getIPolicyManagerInstanceForInjetor();
        return policyManager.existsPolicyItemName(idPolicy, idPolicyVersion, policyItemName);
    }
    
    @Override
    public List<Definition> getAllDefinitions() {
        // The catalog lookups use services from the same injector, resolved on each call, and they
        // neither read nor fill the caches used above.
        IDefinitionServices definitionServices = InjectorFactory.getInstance().get(IDefinitionServices.class);
        return definitionServices.getAll();
    }
    
    @Override
    public Definition getDefinition(UUID definitionId) {
        IDefinitionServices definitionServices = InjectorFactory.getInstance().get(IDefinitionServices.class);
        return definitionServices.getById(definitionId);
    }
    
    @Override
    public boolean existsContext(UUID contextId) {
        IContextServices contextServices = InjectorFactory.getInstance().get(IContextServices.class);
        return contextServices.existsById(contextId);
    }
    
    @Override
    public Context getContext(UUID contextId) {
        IContextServices contextServices = InjectorFactory.getInstance().get(IContextServices.class);
        return contextServices.getById(contextId);
    }
    
    @Override
    public Vocabulary getVocabulary(UUID vocabularyId) {
        IVocabularyServices vocabularyServices = InjectorFactory.getInstance().get(IVocabularyServices.class);
        return vocabularyServices.getById(vocabularyId);
    }
    
    // Every method calls this instead of keeping a manager in a field, so each call uses whatever
    // InjectorFactory returns for IPolicyManager at that moment.
    private IPolicyManager getIPolicyManagerInstanceForInjetor() {
        return InjectorFactory.getInstance().get(IPolicyManager.class);
    }
    // </editor-fold>
}
