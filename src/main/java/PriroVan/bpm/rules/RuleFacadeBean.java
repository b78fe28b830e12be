/*
 * Stateless EJB that evaluates business rules by passing each request to the RuleEngine singleton,
 * and returns the engine's result. Most methods fetch the current user's credential through a new
 * AuthenticationManager. They also normalize the base and container XPaths by dropping one
 * trailing dot. Engine failures are wrapped in RuleEngineException, except that the container and
 * button variants rethrow CValidationException unchanged. The three-argument evalRule overloads
 * delegate to the matching evalContainerRule with an empty container XPath. Grid validation first
 * splits an optional bracketed list of nested attributes off the expression and builds a DataTable
 * through RuleUtil. The bean keeps no state of its own beyond a static logger.
 */
package PriroVan.bpm.rules;

import PriroVan.Authentication.CCredential;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.Scopeable;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.CValidationException;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.BusinessPolicies.IWebAppPolicyManager;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.BizSequenceValueFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.AssigneeFacade;
import PriroVan.WFES.DA.entities.AssigneeOperationFacade;
import PriroVan.WFES.DA.entities.AssigneeRuleFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.AsynchwiretryFacade;
import PriroVan.WFES.DA.entities.BAUserDefaultWFClassFacade;
import PriroVan.WFES.DA.entities.BAWiClosedFacade;
import PriroVan.WFES.DA.entities.CasePathFacade;
import PriroVan.WFES.DA.entities.CategoryFacade;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.ExceptionTransitionFacade;
import PriroVan.WFES.DA.entities.FunctionalAreaFacade;
import PriroVan.WFES.DA.entities.MultiInstancePropertyFacade;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.PVEntityFacade;
import PriroVan.WFES.DA.entities.PhaseFacade;
import PriroVan.WFES.DA.entities.RollbackStackFacade;
import PriroVan.WFES.DA.entities.SecuentialAssigFacade;
import PriroVan.WFES.DA.entities.SplitexitCounterFacade;
import PriroVan.WFES.DA.entities.SubProcMappingFacade;
import PriroVan.WFES.DA.entities.SubProcMultiInstCountFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.TaskPreConditionFacade;
import PriroVan.WFES.DA.entities.TransitionConditionFacade;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.TransitionlogFacade;
import PriroVan.WFES.DA.entities.UserAssignCountFacade;
import PriroVan.WFES.DA.entities.WFConfigFacade;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WistatelogFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.configuration.entities.EnvParamValueInterfaceFacade;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.SOAMetadataFacade;
import PriroVan.bpm.render.model.entities.UserField;
import PriroVan.bpm.render.model.entities.UserFieldFacade;
import PriroVan.bpm.rules.entities.BizRuleFacade;
import PriroVan.bpm.trace.entities.BATraceFacade;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import system.Data.DataTable;

/**
 * Stateless, so the container may pool instances and hand any of them to any caller. Correct
 * behaviour relies on this class having no instance fields; add none that carry per-call data.
 */
@Stateless(name = "RuleFacadeBean")
@EJBs({
        // Class-level @EJB entries are not injected into fields. Each one only binds a reference
        // name in this bean's environment naming context to the given business interface, and the
        // DataSource @Resource does the same under its own name. A JNDI lookup must use the
        // declared name, which is not always the interface name: CasePathFacade is bound as
        // ejb/CasePathBeanFacade.
        @EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
        @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
        @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
        
        @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
        @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
                        
        // Etapa
        @EJB(name = "ejb/PhaseFacade", beanInterface = PhaseFacade.class),
        
        // Area Funcional
        @EJB(name = "ejb/FunctionalAreaFacade", beanInterface = FunctionalAreaFacade.class),
        @EJB(name = "ejb/TransitionFacade", beanInterface = TransitionFacade.class),
        @EJB(name = "ejb/AssignationlogFacade", beanInterface = AssignationlogFacade.class),
        @EJB(name = "ejb/AssignationruleFacade", beanInterface = AssignationruleFacade.class),
        @EJB(name = "ejb/CurrentassigneeFacade", beanInterface = CurrentassigneeFacade.class),
        @EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class),
        @EJB(name = "ejb/WfcaseAbortReasonFacade", beanInterface = WfcaseAbortReasonFacade.class),
        @EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
        @EJB(name = "ejb/ExceptionTransitionFacade", beanInterface = ExceptionTransitionFacade.class),
        @EJB(name = "ejb/TransitionConditionFacade", beanInterface = TransitionConditionFacade.class),
        @EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class),
        @EJB(name = "ejb/SplitexitCounterFacade", beanInterface = SplitexitCounterFacade.class),
        @EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class),
        @EJB(name = "ejb/SubProcMultiInstCountFacade", beanInterface = SubProcMultiInstCountFacade.class),
        @EJB(name = "ejb/TaskPreConditionFacade", beanInterface = TaskPreConditionFacade.class),
        @EJB(name = "ejb/BAWiClosedFacade", beanInterface = BAWiClosedFacade.class),
        @EJB(name = "ejb/RollbackStackFacade", beanInterface = RollbackStackFacade.class),
        @EJB(name = "ejb/WistatelogFacade", beanInterface = WistatelogFacade.class),
        @EJB(name = "ejb/TransitionlogFacade", beanInterface = TransitionlogFacade.class),
        @EJB(name = "ejb/AsynchWorkitemFacade", beanInterface = AsynchWorkitemFacade.class),
        @EJB(name = "ejb/CasePathBeanFacade", beanInterface = CasePathFacade.class),

        // Asignaciones
        @EJB(name = "ejb/UserAssignCountFacade", beanInterface = UserAssignCountFacade.class),
        @EJB(name = "ejb/AssigneeFacade", beanInterface = AssigneeFacade.class),
        @EJB(name = "ejb/AssigneeOperationFacade", beanInterface = AssigneeOperationFacade.class),
        @EJB(name = "ejb/AssigneeRuleFacade", beanInterface = AssigneeRuleFacade.class),
        @EJB(name = "ejb/SecuentialAssigFacade", beanInterface = SecuentialAssigFacade.class),

        // Application Start
        @EJB(name = "ejb/ApplicationFacade", beanInterface = ApplicationFacade.class),
        @EJB(name = "ejb/WfcaseclFacade", beanInterface = WfcaseclFacade.class),
        @EJB(name = "ejb/CategoryFacade", beanInterface = CategoryFacade.class),
        @EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
        @EJB(name = "ejb/WfcaseuserFacade", beanInterface = WfcaseuserFacade.class),
        @EJB(name = "ejb/BAUserDefaultWFClassFacade", beanInterface = BAUserDefaultWFClassFacade.class),
        @EJB(name = "ejb/WFConfigFacade", beanInterface = WFConfigFacade.class),
        @EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class),

        // Application End 
        @EJB(name = "ejb/SubProcMappingFacade", beanInterface = SubProcMappingFacade.class),
        /*Scope*/
        @EJB(name = "ejb/BAScopeDefFacade", beanInterface = BAScopeDefFacade.class),
        @EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class),
        @EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class),
        @EJB(name = "ejb/PVEntityFacade", beanInterface = PVEntityFacade.class),
        @EJB(name = "ejb/OrgFacade", beanInterface = OrgFacade.class),
        @EJB(name = "ejb/AsynchwiretryFacade", beanInterface = AsynchwiretryFacade.class),
        @EJB(name = "ejb/FileUploadFileDA",beanInterface = FileUploadFileDA.class),
        @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
        @EJB(name = "ejb/EnvParamValueInterfaceFacade", beanInterface = EnvParamValueInterfaceFacade.class),
        @EJB(name = "ejb/BizSequenceValueFacade", beanInterface = BizSequenceValueFacade.class),

        // BEGIN Implementación WebServices Entidades
        @EJB(name = "ejb/WFUserFacade", beanInterface = WFUserFacade.class),
        @EJB(name = "ejb/EntityManagerSOAFacade", beanInterface = EntityManagerSOAFacade.class),
        @EJB(name = "ejb/SOAMetadataFacade", beanInterface = SOAMetadataFacade.class),
        // END Implementación WebServices Entidades
        
        @EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class), 
        
        @EJB(name = "ejb/BizRuleFacade", beanInterface = BizRuleFacade.class),
        
        // Gestor de accesos
        @EJB(name = "ejb/CaseAccessManagerFacade", beanInterface = CaseAccessManagerFacade.class),
        
        // ejb para manejo de archivos en ECM
        @EJB(name = "ejb/FileUploadECMDA",beanInterface = FileUploadECMDA.class),        
        
        @EJB(name = "ejb/BATraceFacade", beanInterface = BATraceFacade.class),
        
        /* Multiple instance*/
        @EJB(name = "ejb/MultiInstancePropertyFacade", beanInterface = MultiInstancePropertyFacade.class),

        // Politicas de negocio
        @EJB(name = "ejb/IWebAppPolicyManager", beanInterface = IWebAppPolicyManager.class)
        })

@Resource(
    name = "PriroVanJava",
    type = DataSource.class,
    authenticationType = Resource.AuthenticationType.CONTAINER,
    shareable = true,
    mappedName = "PriroVanJava")
public class RuleFacadeBean implements RuleFacade {

    // Shared by every instance and thread; used only to record method parameters and return
    // values.
    private static final Logger log = LoggerFactory.getLogger(RuleFacadeBean.class);

    // Evaluates a rule by numeric id with no work item or scope, only the caller's credential.
    // Every exception, including failures while resolving the user, becomes a RuleEngineException.
    // Because CValidationException must be unchecked, it is also wrapped here, whereas the
    // container variants rethrow it as is.
    @Override
    public Object evalRule(int idRule) {

        Object ruleValue = null;
        // Execute the process in the engine
        try {
            // A new AuthenticationManager is built per call. The credential comes from the user it
            // reports as current, so the result depends on the calling thread's authentication
            // context.
            AuthenticationManager authManager = new AuthenticationManager();
            // If get_Credential returns some other type, the cast throws ClassCastException, which
            // the catch below wraps like any other failure.
            CCredential credential = (CCredential) authManager.getCUser().get_Credential();
            ruleValue = RuleEngine.getInstance().evalRule(idRule, credential);
        } catch (Exception e) {
            // The message embeds e.getMessage(), which is concatenated as the text "null" when the
            // cause has no message. The cause is chained for its stack trace.
            throw new RuleEngineException("Error processing Rule =" + idRule + "; Error: " + e.getMessage(), e);

        }
        // Reached only on success, since the catch always throws.
        log.logReturnValue("evalRule", ruleValue);

        return ruleValue;

    }

    // Same flow as the numeric overload, but the rule is identified by UUID. A null UUID appears
    // as "null" in the error text.
    @Override
    public Object evalRule(UUID uuidRule) {

        Object ruleValue = null;
        // Execute the process in the engine
        try {
            AuthenticationManager authManager = new AuthenticationManager();
            CCredential credential = (CCredential) authManager.getCUser().get_Credential();
            ruleValue = RuleEngine.getInstance().evalRule(uuidRule, credential);
        } catch (Exception e) {
            throw new RuleEngineException("Error processing Rule =" + uuidRule + "; Error: " + e.getMessage(), e);

        }
        log.logReturnValue("evalRule", ruleValue);

        return ruleValue;

    }

    // Same flow again, keyed by rule name. The engine resolves the name; this method does not
    // check it for null or blank.
    @Override
    public Object evalRule(String ruleName) {

        Object ruleValue = null;
        // Execute the process in the engine
        try {
            AuthenticationManager authManager = new AuthenticationManager();
            CCredential credential = (CCredential) authManager.getCUser().get_Credential();
            ruleValue = RuleEngine.getInstance().evalRule(ruleName, credential);
        } catch (Exception e) {
            throw new RuleEngineException("Error processing Rule =" + ruleName + "; Error: " + e.getMessage(), e);

        }
        log.logReturnValue("evalRule", ruleValue);
        return ruleValue;

    }

    // Shorthand for evalContainerRule with an empty container XPath. The empty string passes
    // through preProccessXPath unchanged, so the engine sees "". Since the real work happens in
    // evalContainerRule, a CValidationException reaches the caller unwrapped, unlike the
    // one-argument overloads. Parameters are logged here and again by the delegate.
    @Override
    public Object evalRule(int idRule, String baseXpath, CAPIWorkItem apiWorkItem) {

        log.logParameters("evalRule", idRule, baseXpath, apiWorkItem);
        Object ruleValue = this.evalContainerRule(idRule, baseXpath, "", apiWorkItem);
        log.logReturnValue("evalRule", ruleValue);

        return ruleValue;
    }

    // UUID form of the shorthand. Errors follow the UUID container variant, which reports them
    // without a chained cause.
    @Override
    public Object evalRule(UUID uuidRule, String baseXpath, CAPIWorkItem apiWorkItem) {

        log.logParameters("evalRule", uuidRule, baseXpath, apiWorkItem);
        Object ruleValue = this.evalContainerRule(uuidRule, baseXpath, "", apiWorkItem);
        log.logReturnValue("evalRule", ruleValue);

        return ruleValue;
    }

    // Name form of the shorthand, delegating to the String evalContainerRule.
    @Override
    public Object evalRule(String ruleName, String baseXpath, CAPIWorkItem apiWorkItem) {

        log.logParameters("evalRule", ruleName, baseXpath, apiWorkItem);
        Object ruleValue = this.evalContainerRule(ruleName, baseXpath, "", apiWorkItem);
        log.logReturnValue("evalRule", ruleValue);

        return ruleValue;
    }

    // Evaluates a named rule within a container path under a base path for the given work item.
    // The order is: check the work item, normalize both paths, resolve the credential, then call
    // the engine.
    @Override
    public Object evalContainerRule(String ruleName,
            String baseXpath,
            String containerXpath,
            CAPIWorkItem apiWorkItem) {

        log.logParameters("evalContainerRule", ruleName, baseXpath, containerXpath, apiWorkItem);
        Object ruleValue = null;
        try {
            // Check if workitem is null
            if (apiWorkItem == null) {
                // Thrown inside the try, so the generic catch converts it into a
                // RuleEngineException. Callers never receive the IllegalArgumentException itself.
                throw new IllegalArgumentException("ApiWorkItem cannot ben null");
            }
            // For example, "Case.Customer." becomes "Case.Customer", and null becomes "". Both
            // paths are cleaned before the engine joins or resolves them.
            baseXpath = preProccessXPath(baseXpath);
            containerXpath = preProccessXPath(containerXpath);
            // Execute the process in the engine
            AuthenticationManager authManager = new AuthenticationManager();
            CCredential credential = (CCredential) authManager.getCUser().get_Credential();
            ruleValue = RuleEngine.getInstance().evalContainerRule(ruleName, baseXpath, containerXpath,
                    credential, apiWorkItem);
        } catch (CValidationException ve) {
            // This catch sits before the Exception catch. Validation failures therefore keep their
            // own type and message for the caller; with the order reversed, they would be wrapped
            // like engine errors.
            throw ve;
        } catch (Exception e) {
            // For the name form, only the message and cause are passed.
            throw new RuleEngineException("Error processing Rule =" + ruleName + "; Error: " + e.getMessage(), e);

        }
        log.logReturnValue("evalContainerRule", ruleValue);
        return ruleValue;

    }

    // Numeric-id counterpart of the named container evaluation, with the same order of checks and
    // normalization.
    @Override
    public Object evalContainerRule(int idRule,
            String baseXpath,
            String containerXpath,
            CAPIWorkItem aApiWorkItem) {
        
        log.logParameters("evalContainerRule", idRule, baseXpath, containerXpath, aApiWorkItem);
        Object ruleValue = null;
        try {
            // Check if workitem is null
            if (aApiWorkItem == null) {
                // Converted to a RuleEngineException by the generic catch, exactly as in the named
                // variant.
                throw new IllegalArgumentException("ApiWorkItem cannot ben null");
            }
            baseXpath = preProccessXPath(baseXpath);
            containerXpath = preProccessXPath(containerXpath);
            // Execute the process in the engine
            AuthenticationManager authManager = new AuthenticationManager();
            CCredential credential = (CCredential) authManager.getCUser().get_Credential();
            ruleValue = RuleEngine.getInstance().evalContainerRule(idRule, baseXpath, containerXpath,
                    credential, aApiWorkItem);
        } catch (CValidationException ve) {
            throw ve;
        } catch (Exception e) {
            // This constructor also receives the numeric rule id, so the exception carries which
            // rule failed, not just the text.
            throw new RuleEngineException(idRule, "Error processing Rule =" + idRule + "; Error: " + e.getMessage(),
                    e);
        }
        log.logReturnValue("evalContainerRule", ruleValue);
        return ruleValue;

    }

    // Trims at most one trailing dot: "a.b.." yields "a.b.", and "." yields "". Other dots are
    // untouched. Null is mapped to "" so callers and the engine never receive a null path.
    private String preProccessXPath(String xpath) {
        // Remove the ending "." from base xpath or container xpath
        if (xpath == null) {
            xpath = "";
        }
        if (xpath.endsWith(".")) {
            xpath = xpath.substring(0, xpath.length()-1);
        }
        return xpath;
    }

    // Runs a button-triggered rule against a Scopeable instead of a work item. It uses the
    // engine's processButtonRule, but with the same null check, path normalization, credential
    // lookup and exception handling as the container evaluations.
    @Override
    public Object executeButtonRule(int idButtonRule, String xpathBase, String containerXpath, Scopeable scope) {

        log.logParameters("executeButtonRule", idButtonRule, xpathBase, containerXpath, scope);
        Object ruleValue = null;
        try {
            // Check if scope is null
            if (scope == null) {
                // As with the work item checks, a null scope surfaces as a RuleEngineException
                // carrying the idButtonRule.
                throw new IllegalArgumentException("scope cannot ben null");
            }
            xpathBase = preProccessXPath(xpathBase);
            containerXpath = preProccessXPath(containerXpath);
            AuthenticationManager authManager = new AuthenticationManager();
            CCredential credential = (CCredential) authManager.getCUser().get_Credential();
            ruleValue = RuleEngine.getInstance().processButtonRule(idButtonRule,
                    xpathBase, containerXpath, credential, scope);
        } catch (CValidationException ve) {
            throw ve;
        } catch (Exception e) {
            throw new RuleEngineException(idButtonRule,
                    "Error processing Rule =" + idButtonRule + "; Error: " + e.getMessage(), e);
        }
        log.logReturnValue("executeButtonRule", ruleValue);
        return ruleValue;
    }

    // Runs user field code with no credential lookup and no try block, so any engine exception
    // propagates unwrapped. The XPath is also passed as given, without trimming a trailing dot.
    @Override
    public CUserFieldResponse processUserField(String userFieldCode,
            SUserFieldInfo userFieldInfo,
            CUserFieldResponse userFieldResponse,
            CAPIWorkItem apiWorkItem,
            String xpathBase) {
        
        log.logParameters("processUserField", userFieldCode, userFieldInfo, userFieldResponse, apiWorkItem, xpathBase);

        RuleEngine.getInstance().processUserField(userFieldCode,
                userFieldInfo, userFieldResponse, apiWorkItem, xpathBase);
        
        log.logReturnValue("processUserField", userFieldResponse);
        // Returns the caller's own response instance, not a value from the engine, so any result
        // is whatever the engine wrote into that object.
        return userFieldResponse;
    }

    // Evaluates a validation expression over grid rows from the work item, without a credential.
    // An optional prefix lists nested grids: "[Items,Taxes]Total>0" gives nestedAttributes
    // {"Items","Taxes"} and expression "Total>0". Without a leading "[", nestedAttributes stays
    // null.
    @Override
    public Object evalGridValidationRule(String expression, CWorkItem wi, String gridXPath, String xpathContext,
                List<BaseEntity> records) {
        
        // Only the expression and records are logged; the work item and both XPaths are not.
        log.logParameters("evalGridValidationRule", expression, records);
        String[] nestedAttributes = null;
        // The expression must be non-null. A leading "[" needs a matching "]", or indexOf returns
        // -1 and substring throws StringIndexOutOfBoundsException.
        if (expression.startsWith("[")) {
            /* This means that a list of nested grids has been provided. */
            String nestedAttribs = expression.substring(1, expression.indexOf("]"));
            // Names are split on commas with no trimming, so "[A, B]" yields "A" and " B".
            nestedAttributes = nestedAttribs.split(",");
            // Uses the first "]", so the expression keeps everything after it, including any later
            // brackets.
            expression = expression.substring(expression.indexOf("]") + 1);
        }
        
        // RuleUtil turns the records and the grid and context paths into the table that the
        // expression is evaluated against. The optional nested grid names go with them.
        DataTable dt = RuleUtil.getDataTable(wi, gridXPath, xpathContext, records, nestedAttributes);
        // Execute the expression
        Object ruleValue = RuleEngine.getInstance().evalGridValidationExpression(expression, dt);
        log.logReturnValue("evalGridValidationRule", ruleValue);
        return ruleValue;
    }

    // UUID counterpart of the container evaluation, with the same null check, path normalization
    // and pass-through of CValidationException.
    @Override
    public Object evalContainerRule(UUID uuidRule,
            String baseXpath,
            String containerXpath,
            CAPIWorkItem aApiWorkItem) {

        log.logParameters("evalContainerRule", uuidRule, baseXpath, containerXpath, aApiWorkItem);
        Object ruleValue = null;
        try {
            // Check if workitem is null
            if (aApiWorkItem == null) {
                throw new IllegalArgumentException("ApiWorkItem cannot be null");
            }
            baseXpath = preProccessXPath(baseXpath);
            containerXpath = preProccessXPath(containerXpath);
            // Execute the process in the engine
            AuthenticationManager authManager = new AuthenticationManager();
            CCredential credential = (CCredential) authManager.getCUser().get_Credential();
            ruleValue = RuleEngine.getInstance().evalContainerRule(uuidRule, baseXpath, containerXpath,
                    credential, aApiWorkItem);
        } catch (CValidationException ve) {
            throw ve;
        } catch (Exception e) {
            // Builds the exception from the UUID's string form and a message only.
            throw new RuleEngineException(uuidRule.toString(),
                    "Error processing Rule =" + uuidRule + "; Error: " + e.getMessage());
        }

        log.logReturnValue("evalContainerRule", ruleValue);

        return ruleValue;
    }

    // Deprecated path that runs a user field's stored code looked up by GUID, rather than code
    // supplied by the caller. It fetches no credential and wraps no exceptions, and its return
    // value is not logged.
    @Override
    @Deprecated
    public Object ProcessUserfieldRule(UUID guidUserField,
            String userFieldInfo,
            String jsonParamter,
            String xpathBase,
            CAPIWorkItem aPIWorkItem) {
        
        log.logParameters("ProcessUserfieldRule", guidUserField, userFieldInfo, jsonParamter, xpathBase, aPIWorkItem);
        Object ruleValue = null;
        
        // The facade comes from the service locator rather than from this bean's declared
        // references.
        UserFieldFacade userFieldFacade = WFEServiceLocator.getInstance().getUserFieldFacade();
        // The GUID is looked up in its string form, so guidUserField must be non-null.
        UserField userField = userFieldFacade.findByGuid(guidUserField.toString());
        
        CaseScope caseScope = null;
        // A work item is optional. Without one, the engine receives a null case scope along with
        // the null work item.
        if (aPIWorkItem != null) {
            caseScope = aPIWorkItem.get_Scope();
        }
        
        // The user field's stored JSON code is what the engine runs. userFieldInfo and
        // jsonParamter are passed through as plain strings.
        String userFieldJson = userField.getUserFieldCodeJson();
        ruleValue = RuleEngine.getInstance().processUserfieldCode(userFieldJson, userFieldInfo, 
                jsonParamter, caseScope, aPIWorkItem, xpathBase);
        
        return ruleValue;
    }
}
