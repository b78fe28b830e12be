/*
 * Resolves the workflow data-access facades and one DataSource by name through a single naming
 * context, and hands them out as typed references. One instance is built eagerly in a static
 * initializer, which takes its context from PriroVanContext, and getInstance returns it. Each
 * public getter passes an int resource id to the private switch-based lookup. That lookup maps the
 * id to a JNDI name and calls the string lookup on the shared context, and the getter then casts
 * the returned Object to its facade type. Nothing is cached, so every getter call makes a fresh
 * naming lookup, and both naming failures and unknown ids surface as unchecked RuntimeExceptions.
 */
package PriroVan.WFES.DA;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.AssigneeFacade;
import PriroVan.WFES.DA.entities.AssigneeOperationFacade;
import PriroVan.WFES.DA.entities.AssigneeRuleFacade;
import PriroVan.WFES.DA.entities.AsyncStateFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.AsynchwiretryFacade;
import PriroVan.WFES.DA.entities.BAFavoriteFacade;
import PriroVan.WFES.DA.entities.BATagFacade;
import PriroVan.WFES.DA.entities.BAUserDefaultWFClassFacade;
import PriroVan.WFES.DA.entities.BAUserStatisticsCCaseFacade;
import PriroVan.WFES.DA.entities.BAUserStatisticsCaseFacade;
import PriroVan.WFES.DA.entities.BAWiClosedFacade;
import PriroVan.WFES.DA.entities.BizLetterBindingFacade;
import PriroVan.WFES.DA.entities.CaseCommentFacade;
import PriroVan.WFES.DA.entities.CasePathFacade;
import PriroVan.WFES.DA.entities.CategoryFacade;
import PriroVan.WFES.DA.entities.CommentCategoryFacade;
import PriroVan.WFES.DA.entities.CommentFacade;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.ExceptionTransitionFacade;
import PriroVan.WFES.DA.entities.FavoriteFacade;
import PriroVan.WFES.DA.entities.FunctionalAreaFacade;
import PriroVan.WFES.DA.entities.MessageTemplateBindingFacade;
import PriroVan.WFES.DA.entities.MessageTemplateFacade;
import PriroVan.WFES.DA.entities.MultiInstanceGroupFacade;
import PriroVan.WFES.DA.entities.MultiInstancePropertyFacade;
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
import PriroVan.WFES.DA.entities.UserStatisticsFacade;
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
import PriroVan.bpm.render.entities.BAWPThemeFacade;
import PriroVan.bpm.soa.metadata.entities.BAEnvParamValueIntFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class is the where we obtain the references
 * of the entity classes of the WorkFlow EJB
 *
 */
public class WorkFlowServiceLocator
{

    /**
     * Instantiated and accessed from a static context (see getInstance())
     */
    private InitialContext ic;

    /**
     * Resource ids are private final ints with constant initializers, which is what lets them
     * serve as case labels in lookup(int). Each id must be distinct, because two equal values
     * would be a duplicate case label and would not compile. The DataSource takes 0 and the
     * facades use 1 to 59, with some numbers left unassigned.
     */
    private final int DATASOURCE = 0;
    /**
     * Unlike the facade names, this one has no java:comp/env prefix, so it is resolved as given
     * against the context from PriroVanContext.
     */
    private final String DATASOURCE_JNDI = "PriroVanJava";

    /**
     * WorkFlow EJB resources constants.
     */
    private final int ASSIGNATION_LOG_FACADE = 1;
    /**
     * An id and its name string are linked only by the matching case in lookup(int). Declaring a
     * new pair here has no effect until a case maps the id to the name and a getter passes that
     * id.
     */
    private final String ASSIGNATION_LOG_FACADE_JNDI = "java:comp/env/ejb/AssignationlogFacade";

    private final int ASSIGNATION_RULE_FACADE = 2;
    private final String ASSIGNATION_RULE_FACADE_JNDI = "java:comp/env/ejb/AssignationruleFacade";

    private final int ASYNCHWORKITEM_FACADE = 3;
    private final String ASYNCHWORKITEM_FACADE_JNDI = "java:comp/env/ejb/AsynchWorkitemFacade";

    private final int ASYNCHWORKITEMRETRY_FACADE = 4;
    private final String ASYNCHWORKITEMRETRY_FACADE_JNDI = "java:comp/env/ejb/AsynchwiretryFacade";

    private final int CASEPATH_FACADE = 5;
    /**
     * The bound name ends in CasePathBeanFacade rather than matching the facade type name. The
     * container binding must use exactly this string, or getCasePathFacade fails with a wrapped
     * naming error.
     */
    private final String CASEPATH_FACADE_JNDI = "java:comp/env/ejb/CasePathBeanFacade";

    private final int CURRENTASSIGNEE_FACADE = 6;
    private final String CURRENTASSIGNEE_FACADE_JNDI = "java:comp/env/ejb/CurrentassigneeFacade";

    private final int ROLLBACK_STACK_FACADE = 7;
    private final String ROLLBACK_STACK_FACADE_JNDI = "java:comp/env/ejb/RollbackStackFacade";

    private final int WFCASE_FACADE = 8;
    private final String WFCASE_FACADE_JNDI = "java:comp/env/ejb/WfcaseFacade";

    private final int WFCASE_ABORTREASON_FACADE = 9;
    private final String WFCASE_ABORTREASON_FACADE_JNDI = "java:comp/env/ejb/WfcaseAbortReasonFacade";

    private final int WORKITEM_FACADE = 10;
    private final String WORKITEM_FACADE_JNDI = "java:comp/env/ejb/WorkitemFacade";

    private final int WFCASECL_FACADE = 11;
    private final String WFCASECL_FACADE_JNDI = "java:comp/env/ejb/WfcaseclFacade";

    private final int TRANSITIONLOG_FACADE = 12;
    private final String TRANSITIONLOG_FACADE_JNDI = "java:comp/env/ejb/TransitionlogFacade";

    private final int WISTATELOG_FACADE = 13;
    private final String WISTATELOG_FACADE_JNDI = "java:comp/env/ejb/WistatelogFacade";
    
    private final int USERASSIGNCOUNTFACADE = 14;
    private final String USERASSIGNCOUNTFACADE_JNDI = "java:comp/env/ejb/UserAssignCountFacade";
    
    private final int TASK_FACADE = 15;
    private final String TASK_FACADE_JNDI = "java:comp/env/ejb/TaskFacade";
      
    private final int APPLICATION_FACADE = 16;
    private final String APPLICATION_FACADE_JNDI = "java:comp/env/ejb/ApplicationFacade";
    
    private final int ASSIGNEE_FACADE = 17;
    private final String ASSIGNEE_FACADE_JNDI = "java:comp/env/ejb/AssigneeFacade"; 
    
    private final int ASSIGNEE_OPERATION_FACADE = 18;
    private final String ASSIGNEE_OPERATION_FACADE_JNDI = "java:comp/env/ejb/AssigneeOperationFacade";
    
    private final int ASSIGNEE_RULE_FACADE = 19;
    private final String ASSIGNEE_RULE_FACADE_JNDI = "java:comp/env/ejb/AssigneeRuleFacade";
  
    private final int SECUENTIAL_ASSIG_FACADE = 20;
    private final String SECUENTIAL_ASSIG_FACADE_JNDI = "java:comp/env/ejb/SecuentialAssigFacade";
    
    private final int BAUSERDEFAULTWFCLASS_FACADE = 21;
    private final String BAUSERDEFAULTWFCLASS_FACADE_JNDI = "java:comp/env/ejb/BAUserDefaultWFClassFacade";
   
    private final int WFCASEUSER_FACADE = 22;
    private final String WFCASEUSER_FACADE_JNDI = "java:comp/env/ejb/WfcaseuserFacade";

    private final int CATEGORY_FACADE = 23;
    private final String CATEGORY_FACADE_JNDI = "java:comp/env/ejb/CategoryFacade";
    
    private final int WFCONFIG_FACADE = 24;
    private final String WFCONFIG_FACADE_JNDI = "java:comp/env/ejb/WFConfigFacade";
    
    private final int SUBPROCMAPPING_FACADE = 25;
    private final String SUBPROCMAPPING_FACADE_JNDI = "java:comp/env/ejb/SubProcMappingFacade";
    
    /**
     * From here on, ids and names sit in two separate blocks rather than side by side. When adding
     * an entry, put the id in this block and its name in the block below, then wire both into the
     * switch.
     */
    private final int PHASE_FACADE = 26;
    private final int FUNCTIONALAREA_FACADE = 27;
    private final int TRANSITION_FACADE = 28;
    private final int EXCEPTIONTRANSITION_FACADE = 29;
    private final int TRANSITIONCONDITION_FACADE = 30;
    private final int SPLITEXITCOUNTER_FACADE = 31;
    private final int WORKITEMCL_FACADE = 32;
    private final int SUBPROCMULTIINSTCOUNT_FACADE = 33;
    private final int TASKPRECONDITION_FACADE = 34;
    private final int BAWICLOSED_FACADE = 35;
    private final int WFCLASS_FACADE = 36;
    private final int WORKFLOW_FACADE = 37;
    private final int PVENTITY_FACADE = 38;
    /**
     * Ids 39 to 41 are never assigned, so the numbering has a gap. The switch does not need
     * contiguous ids, but passing a value from the gap reaches the default branch and throws.
     */
    private final int ASYNCHSTATEFACADE = 42;
    private final int MSGTEMPLATEBINDING_FACADE = 43;
    private final int BIZLETTERBINDING_FACADE = 44;
    private final int BAENVPARAMVALUEINT_FACADE = 45;
    private final int MESSAGETEMPLATE_FACADE = 46;
    private final int MULTI_INSTANCE_PROPERTY_FACADE = 47;
    private final int MULTI_INSTANCE_GROUP_FACADE = 48;    
    
    /**
     * These names pair by prefix with the ids above, for example PHASE_FACADE (26) with
     * PHASE_FACADE_JNDI. The pairing is made only in the switch.
     */
    private final String PHASE_FACADE_JNDI = "java:comp/env/ejb/PhaseFacade";
    private final String FUNCTIONALAREA_FACADE_JNDI = "java:comp/env/ejb/FunctionalAreaFacade";
    private final String TRANSITION_FACADE_JNDI = "java:comp/env/ejb/TransitionFacade";
    private final String EXCEPTIONTRANSITION_FACADE_JNDI = "java:comp/env/ejb/ExceptionTransitionFacade";
    private final String TRANSITIONCONDITION_FACADE_JNDI = "java:comp/env/ejb/TransitionConditionFacade";
    private final String SPLITEXITCOUNTER_FACADE_JNDI = "java:comp/env/ejb/SplitexitCounterFacade";
    private final String WORKITEMCL_FACADE_JNDI = "java:comp/env/ejb/WorkitemCLFacade";
    private final String SUBPROCMULTIINSTCOUNT_FACADE_JNDI = "java:comp/env/ejb/SubProcMultiInstCountFacade";
    private final String TASKPRECONDITION_FACADE_JNDI = "java:comp/env/ejb/TaskPreConditionFacade";
    private final String BAWICLOSED_FACADE_JNDI = "java:comp/env/ejb/BAWiClosedFacade";
    private final String WFCLASS_FACADE_JNDI = "java:comp/env/ejb/WfclassFacade";
    private final String WORKFLOW_FACADE_JNDI = "java:comp/env/ejb/WorkflowFacade";
    private final String PVENTITY_FACADE_JNDI = "java:comp/env/ejb/PVEntityFacade";
    private final String ASYNCHSTATEFACADE_JNDI = "java:comp/env/ejb/AsyncStateFacade";
    private final String MSGTEMPLATEBINDING_FACADE_JNDI = "java:comp/env/ejb/MessageTemplateBindingFacade";
    private final String BIZLETTERBINDING_FACADE_JNDI = "java:comp/env/ejb/BizLetterBindingFacade";
    private final String BAENVPARAMVALUEINT_FACADE_JNDI = "java:comp/env/ejb/BAEnvParamValueIntFacade";
    private final String MESSAGETEMPLATE_FACADE_JNDI = "java:comp/env/ejb/MessageTemplateFacade";
    private final String MULTI_INSTANCE_PROPERTY_FACADE_JNDI = "java:comp/env/ejb/MultiInstancePropertyFacade";
    private final String MULTI_INSTANCE_GROUP_FACADE_JNDI = "java:comp/env/ejb/MultiInstanceGroupFacade";

    
    /**
     * BAFavoriteFacade
     */
    private final int BAFAVORITE_FACADE = 50;
    /**
     * Id 49 is also never assigned, so this later group runs from 50 to 59.
     */
    private final String BAFAVORITE_FACADE_JNDI = "java:comp/env/ejb/BAFavoriteFacade";
    
    private final int BATAG_FACADE = 51;
    private final String BATAG_FACADE_JNDI = "java:comp/env/ejb/BATagFacade";

    private final int FAVORITE_FACADE = 52;
    private final String FAVORITE_FACADE_JNDI = "java:comp/env/ejb/FavoriteFacade";
    
    /**
     * In this group the name string comes before its id, the reverse of the order used elsewhere.
     * Declaration order has no effect; only the case in the switch binds them.
     */
    private final String BAUSERSTATISTICSCCASE_FACADE_JNDI = "java:comp/env/ejb/BAUserStatisticsCCaseFacade";
    private final int BAUSERSTATISTICSCCASE_FACADE = 53;
    
    /**
     * The ids 54 (BAUSERSTATISTICSCASE) and 53 (BAUSERSTATISTICSCCASE) differ by a single letter
     * in their names. Check both the case labels and the getters when editing either one.
     */
    private final String BAUSERSTATISTICSCASE_FACADE_JNDI = "java:comp/env/ejb/BAUserStatisticsCaseFacade";
    private final int BAUSERSTATISTICSCASE_FACADE = 54;
    
    /**
     * The id is spelled USERSTATISTIC_FACADE while its name constant is
     * USERSTATISTICS_FACADE_JNDI. The switch pairs them explicitly, so the differing spelling does
     * not matter at runtime.
     */
    private final String USERSTATISTICS_FACADE_JNDI = "java:comp/env/ejb/UserStatisticsFacade";
    private final int USERSTATISTIC_FACADE = 55;
    
    /**
     * CaseCommentFacade
     */
    private final int CASE_COMMENT_FACADE = 56;
    /**
     * Like the other ids in the 50s, this one is reached only through its own case and getter.
     * Nothing relies on the numeric order of the ids.
     */
    private final String CASE_COMMENT_FACADE_JNDI = "java:comp/env/ejb/CaseCommentFacade"; 

    /**
     * CommentFacade
     */
    private final int COMMENT_FACADE = 57;
    private final String COMMENT_FACADE_JNDI = "java:comp/env/ejb/CommentFacade"; 

    /**
     * CommentcategoryFacade
     */
    private final int COMMENT_CATEGORY_FACADE = 58;
    private final String COMMENT_CATEGORY_FACADE_JNDI = "java:comp/env/ejb/CommentCategoryFacade";
    

    /**
     * BAWPThemeFacade
     */
    private final int BA_WPTHEME_FACADE = 59;
    /**
     * This facade type comes from a package outside PriroVan.WFES.DA.entities. It is still
     * resolved through the same context, switch and cast as the rest, so it needs a binding under
     * this name in the same naming environment.
     */
    private final String BA_WPTHEME_FACADE_JNDI = "java:comp/env/ejb/BAWPThemeFacade";
    
    
    /**
     * Holds the only instance. It is assigned once in the static block below and never reassigned,
     * so every caller shares one object and the one context inside it.
     */
    private static WorkFlowServiceLocator me;

    /**
     * The instance is created when the class is initialized. The JVM does that once and under its
     * own lock, so getInstance needs no synchronization to publish the instance.
     */
    static
    {
        try
        {
            me = new WorkFlowServiceLocator();
        } catch (NamingException se)
        {
            // Static initializers cannot throw checked exceptions, so a NamingException from the
            // constructor is rethrown unchecked. The class then fails to initialize: the first
            // access raises ExceptionInInitializerError, and later accesses raise
            // NoClassDefFoundError.
            throw new RuntimeException(se);
        }
    }

    /**
     * This class is a singleton. The instance of this
     * class is accessed through the getInstance() method.
     *
     */
    private WorkFlowServiceLocator() throws NamingException
    {
        // Every lookup goes through this one context, so all names resolve in whatever environment
        // PriroVanContext provides.
        ic = PriroVanContext.getContext();
    }

    /**
     * Once class initialization has succeeded, this never returns null. A failed initializer
     * leaves the class unusable rather than leaving this field empty.
     */
    public static WorkFlowServiceLocator getInstance()
    {
        return me;
    }

    /**
     * General lookup method
     *
     */
    private Object lookup(String jndiName) throws NamingException
    {
        // Resolves the name against the shared context on each call, with no cache here. Repeated
        // getter calls therefore repeat the full lookup, and callers that need a facade many times
        // can keep the returned reference.
        Object objRef = ic.lookup(jndiName);
        return objRef;
    }

    /**
     * General lookup method
     *
     */

    private Object lookup(int resource)
    {

        try
        {
            // Each branch returns or throws, so control never falls through to the next case even
            // though there are no break statements.
            switch (resource)
            {
            	// Id 0 yields the DataSource rather than a facade. It uses the only name here
            	// without the java:comp/env prefix.
            	case DATASOURCE:
                	return lookup(DATASOURCE_JNDI);
                case ASSIGNATION_LOG_FACADE:
                    return lookup(ASSIGNATION_LOG_FACADE_JNDI);                
                case ASSIGNATION_RULE_FACADE:
                    return lookup(ASSIGNATION_RULE_FACADE_JNDI);
                case ASYNCHWORKITEM_FACADE:
                    return lookup(ASYNCHWORKITEM_FACADE_JNDI);
                case ASYNCHWORKITEMRETRY_FACADE: 
                    return lookup(ASYNCHWORKITEMRETRY_FACADE_JNDI);
                case CASEPATH_FACADE: 
                    return lookup(CASEPATH_FACADE_JNDI);
                case CURRENTASSIGNEE_FACADE:
                    return lookup(CURRENTASSIGNEE_FACADE_JNDI);
                case ROLLBACK_STACK_FACADE:
                    return lookup(ROLLBACK_STACK_FACADE_JNDI);
                case WFCASE_FACADE:
                    return lookup(WFCASE_FACADE_JNDI);
                case WFCASE_ABORTREASON_FACADE:
                    return lookup(WFCASE_ABORTREASON_FACADE_JNDI);
                case WORKITEM_FACADE:
                    return lookup(WORKITEM_FACADE_JNDI);
                case WFCASECL_FACADE:
                    return lookup(WFCASECL_FACADE_JNDI);
                case TRANSITIONLOG_FACADE:
                    return lookup(TRANSITIONLOG_FACADE_JNDI);
                case WISTATELOG_FACADE:
                    return lookup(WISTATELOG_FACADE_JNDI);
                case USERASSIGNCOUNTFACADE:
                    return lookup(USERASSIGNCOUNTFACADE_JNDI);
                case TASK_FACADE:
                    return lookup(TASK_FACADE_JNDI);
                case APPLICATION_FACADE:
                    return lookup(APPLICATION_FACADE_JNDI);
                case ASSIGNEE_FACADE:
                    return lookup(ASSIGNEE_FACADE_JNDI);
                case ASSIGNEE_OPERATION_FACADE:
                    return lookup(ASSIGNEE_OPERATION_FACADE_JNDI);
                case ASSIGNEE_RULE_FACADE:
                    return lookup(ASSIGNEE_RULE_FACADE_JNDI);
                case SECUENTIAL_ASSIG_FACADE:
                    return lookup(SECUENTIAL_ASSIG_FACADE_JNDI);
                case BAUSERDEFAULTWFCLASS_FACADE:
                    return lookup(BAUSERDEFAULTWFCLASS_FACADE_JNDI);
                case WFCASEUSER_FACADE:
                    return lookup(WFCASEUSER_FACADE_JNDI);
                case CATEGORY_FACADE:
                    return lookup(CATEGORY_FACADE_JNDI);
                case WFCONFIG_FACADE:
                    return lookup(WFCONFIG_FACADE_JNDI);
                case SUBPROCMAPPING_FACADE:
                    return lookup(SUBPROCMAPPING_FACADE_JNDI);
                case PHASE_FACADE:
					return lookup(PHASE_FACADE_JNDI);
				case FUNCTIONALAREA_FACADE:
					return lookup(FUNCTIONALAREA_FACADE_JNDI);
				case TRANSITION_FACADE:
					return lookup(TRANSITION_FACADE_JNDI);
				case EXCEPTIONTRANSITION_FACADE:
					return lookup(EXCEPTIONTRANSITION_FACADE_JNDI);
				case TRANSITIONCONDITION_FACADE:
					return lookup(TRANSITIONCONDITION_FACADE_JNDI);
				case SPLITEXITCOUNTER_FACADE:
					return lookup(SPLITEXITCOUNTER_FACADE_JNDI);
				case WORKITEMCL_FACADE:
					return lookup(WORKITEMCL_FACADE_JNDI);
				case SUBPROCMULTIINSTCOUNT_FACADE:
					return lookup(SUBPROCMULTIINSTCOUNT_FACADE_JNDI);
                case TASKPRECONDITION_FACADE:
                    return lookup(TASKPRECONDITION_FACADE_JNDI);
                case BAWICLOSED_FACADE:
                	return lookup(BAWICLOSED_FACADE_JNDI);
				case WFCLASS_FACADE:
					return lookup(WFCLASS_FACADE_JNDI);
				case WORKFLOW_FACADE:
					return lookup(WORKFLOW_FACADE_JNDI);
				case PVENTITY_FACADE:
					return lookup(PVENTITY_FACADE_JNDI);
                case ASYNCHSTATEFACADE:
                    return lookup(ASYNCHSTATEFACADE_JNDI);
				case MSGTEMPLATEBINDING_FACADE:
					return lookup(MSGTEMPLATEBINDING_FACADE_JNDI);
				case BIZLETTERBINDING_FACADE:
					return lookup(BIZLETTERBINDING_FACADE_JNDI);
				case BAENVPARAMVALUEINT_FACADE:
					return lookup(BAENVPARAMVALUEINT_FACADE_JNDI);
				case MESSAGETEMPLATE_FACADE:
					return lookup(MESSAGETEMPLATE_FACADE_JNDI);
				case MULTI_INSTANCE_PROPERTY_FACADE:
					return lookup(MULTI_INSTANCE_PROPERTY_FACADE_JNDI);
                // The case labels are not in numeric order; for example, 48 sits among the 50s.
                // Dispatch by switch does not depend on label order.
                case BAFAVORITE_FACADE:
                    return lookup(BAFAVORITE_FACADE_JNDI);
                case BATAG_FACADE:
                    return lookup(BATAG_FACADE_JNDI);
                case MULTI_INSTANCE_GROUP_FACADE:
                    return lookup(MULTI_INSTANCE_GROUP_FACADE_JNDI);
                case FAVORITE_FACADE:
                    return lookup(FAVORITE_FACADE_JNDI);
                case BAUSERSTATISTICSCASE_FACADE:
                    return lookup(BAUSERSTATISTICSCASE_FACADE_JNDI);
                case BAUSERSTATISTICSCCASE_FACADE:
                    return lookup(BAUSERSTATISTICSCCASE_FACADE_JNDI);
                case CASE_COMMENT_FACADE:
                    return lookup(CASE_COMMENT_FACADE_JNDI);
                case COMMENT_FACADE:
                    return lookup(COMMENT_FACADE_JNDI);
                case COMMENT_CATEGORY_FACADE:
                    return lookup(COMMENT_CATEGORY_FACADE_JNDI);
                // Id 55 bridges the two spellings, USERSTATISTIC for the id and USERSTATISTICS for
                // the name.
                case USERSTATISTIC_FACADE:
                	return lookup(USERSTATISTICS_FACADE_JNDI);
                case BA_WPTHEME_FACADE:
                	return lookup(BA_WPTHEME_FACADE_JNDI);
                default:
                    // Any id without a case ends here, such as 39 to 41, 49 or anything above 59.
                    // The message embeds the number, so lookup(40) produces "The resource 40 does
                    // not exists". This exception is not a NamingException, so it passes straight
                    // through the catch below.
                    throw new RuntimeException("The resource " + resource + " does not exists");
            }
        } catch (NamingException e)
        {
            // Turns naming failures, such as an unbound name, into an unchecked exception that
            // carries only the original message text. This is why none of the getters declare a
            // throws clause.
            throw new RuntimeException(e.getMessage());
        }

    }

   
    /**
     * Method to obtain the WfcaseFacade
     *
     */
    public WfcaseFacade getWfcaseFacade()
    {
        // Casts the Object returned for id 8 to the facade interface. If the name is bound to an
        // object of another type, the cast throws ClassCastException at this line rather than in
        // the switch.
        return (WfcaseFacade) lookup(WFCASE_FACADE);
    }

    /**
     * Method to obtain the RollbackstackFacade
     *
     */
    public RollbackStackFacade getRollbackstackFacade()
    {
        // The method name is spelled Rollbackstack while the returned type is RollbackStackFacade;
        // the two are tied together by id 7.
        return (RollbackStackFacade) lookup(ROLLBACK_STACK_FACADE);
    }

    /**
     * Method to obtain the WfcaseAbortReasonFacade
     *
     */
    public WfcaseAbortReasonFacade getWfcaseAbortReasonFacade()
    {
        // Goes through id 9 and casts to WfcaseAbortReasonFacade, as the other getters do.
        return (WfcaseAbortReasonFacade) lookup(WFCASE_ABORTREASON_FACADE);
    }

    /**
     * Method to obtain the asynchWorkItemFacade
     *
     */
    public AsynchWorkitemFacade getAsynchWorkItemFacade()
    {
        // Resolved through id 3. A new lookup is made on every call, so this method holds no state
        // of its own.
        return (AsynchWorkitemFacade) lookup(ASYNCHWORKITEM_FACADE);
    }

    /**
     * Method to obtain the CasePathFacade
     *
     */
    public CasePathFacade getCasePathFacade()
    {
        // Goes through id 5, whose bound name is CasePathBeanFacade rather than CasePathFacade.
        return (CasePathFacade) lookup(CASEPATH_FACADE);
    }

    /**
     * Method to obtain the currentAssigneeFacade
     *
     */
    public CurrentassigneeFacade getCurrentassigneeFacade()
    {
        // Goes through id 6.
        return (CurrentassigneeFacade) lookup(CURRENTASSIGNEE_FACADE);
    }

    /**
     * Method to obtain the WorkitemFacade
     *
     */
    public WorkitemFacade getWorkitemFacade()
    {
        // Goes through id 10.
        return (WorkitemFacade) lookup(WORKITEM_FACADE);
    }

    /**
     * Goes through id 1, the lowest facade id. As with every getter here, a missing binding
     * surfaces as a RuntimeException and a wrong type as a ClassCastException.
     */
    public AssignationlogFacade getAssignationlogFacade()
    {
        return (AssignationlogFacade) lookup(ASSIGNATION_LOG_FACADE);
    }

    /**
     * Goes through id 2.
     */
    public AssignationruleFacade getAssignationruleFacade()
    {
        return (AssignationruleFacade) lookup(ASSIGNATION_RULE_FACADE);
    }

    /**
     * The method and type say wiretry while the constants say ASYNCHWORKITEMRETRY; id 4 ties them
     * together.
     */
    public AsynchwiretryFacade getAsynchwiretryFacade()
    {
        return (AsynchwiretryFacade) lookup(ASYNCHWORKITEMRETRY_FACADE);
    }

    /**
     * Goes through id 11.
     */
    public WfcaseclFacade getWfcaseclFacade()
    {
        return (WfcaseclFacade) lookup(WFCASECL_FACADE);
    }

    /**
     * Goes through id 13. The constants are declared with transition log at 12 before this one,
     * but declaration order has no effect.
     */
    public WistatelogFacade getWistatelogFacade()
    {
        return (WistatelogFacade) lookup(WISTATELOG_FACADE);
    }

    /**
     * Goes through id 12.
     */
    public TransitionlogFacade getTransitionlogFacade()
    {
        return (TransitionlogFacade) lookup(TRANSITIONLOG_FACADE);
    }
    
    /**
     * Method to obtain the UserAssignCountFacade
     */
    public UserAssignCountFacade getUserAssignCountFacade() 
    {
    	// Goes through id 14, whose constant name lacks the underscore before FACADE that most
    	// others use.
    	return (UserAssignCountFacade) lookup(USERASSIGNCOUNTFACADE);
    }
    
    /**
     * Method to obtain the TaskFacade
     */
    public TaskFacade getTaskFacade() 
    {
    	// Goes through id 15.
    	return (TaskFacade) lookup(TASK_FACADE);
    }
    
    /**
     * Method to obtain the AssigneeFacade
     */
    public AssigneeFacade getAssigneeFacade()
    {
    	// Goes through id 17.
    	return (AssigneeFacade) lookup(ASSIGNEE_FACADE);
    }
    
    /**
     * Method to obtain the AssigneeOperationFacade
     */
    public AssigneeOperationFacade getAssigneeOperationFacade()
    {
    	// Goes through id 18.
    	return (AssigneeOperationFacade) lookup(ASSIGNEE_OPERATION_FACADE);
    }
    
    /**
     * Method to obtain the AssigneeRuleFacade
     */
    public AssigneeRuleFacade getAssigneeRuleFacade()
    {
    	// Goes through id 19.
    	return (AssigneeRuleFacade) lookup(ASSIGNEE_RULE_FACADE);
    }
    
    /**
     * Method to obtain the ApplicationFacade
     */
    public ApplicationFacade getApplicationFacade()
    {
    	// Goes through id 16.
    	return (ApplicationFacade) lookup(APPLICATION_FACADE);
    }
    
    /**
     * Method to obtain the SecuentialAssigFacade
     */
    public SecuentialAssigFacade getSecuentialAssigFacade()
    {
    	// Goes through id 20. The Secuential spelling appears in the id, the name string and the
    	// type alike, so all three match.
    	return (SecuentialAssigFacade) lookup(SECUENTIAL_ASSIG_FACADE);
    }
    
    /**
     * Method to obtain the BAUserDefaultWFClassFacade
     */
    public BAUserDefaultWFClassFacade getBAUserDefaultWFClassFacade()
    {
    	// Goes through id 21.
    	return (BAUserDefaultWFClassFacade) lookup(BAUSERDEFAULTWFCLASS_FACADE);
    }
    
    /**
     * Method to obtain the WfcaseUserFacade
     */
    public WfcaseuserFacade getWfcaseUserFacade()
    {
    	// The method name capitalizes User while the type is WfcaseuserFacade; id 22 links them.
    	return (WfcaseuserFacade) lookup(WFCASEUSER_FACADE);
    }
    
    /**
     * Method to obtain the CategoryFacade
     */
    public CategoryFacade getCategoryFacade()
    {
    	// Goes through id 23.
    	return (CategoryFacade) lookup(CATEGORY_FACADE);
    }
    
    /**
     * Method to obtain the WFConfigFacade
     */
    public WFConfigFacade getWFConfigFacade()
    {
    	// Goes through id 24.
    	return (WFConfigFacade) lookup(WFCONFIG_FACADE);
    }
    
    /**
     * Method to obtain the SubProcMappingFacade
     */
    public SubProcMappingFacade getSubProcMappingFacade()
    {
    	// Goes through id 25, the last id whose name constant sits directly beside it.
    	return (SubProcMappingFacade) lookup(SUBPROCMAPPING_FACADE);
    }
    
    /**
     * Method to obtain the PhaseFacade
     */
    public PhaseFacade getPhaseFacade(){
		// Goes through id 26, the first id whose name is declared in the separate block of names.
		return (PhaseFacade)lookup(PHASE_FACADE);
	}
    
    /**
     * Method to obtain the FunctionalAreaFacade
     */
    public FunctionalAreaFacade getFunctionalAreaFacade(){
		// Goes through id 27.
		return (FunctionalAreaFacade)lookup(FUNCTIONALAREA_FACADE);
	}
    
    /**
     * Method to obtain the TransitionFacade
     */
    public TransitionFacade getTransitionFacade(){
		// Goes through id 28.
		return (TransitionFacade)lookup(TRANSITION_FACADE);
	}
    
    /**
     * Method to obtain the ExceptionTransitionFacade
     */
    public ExceptionTransitionFacade getExceptionTransitionFacade(){
		// Goes through id 29.
		return (ExceptionTransitionFacade)lookup(EXCEPTIONTRANSITION_FACADE);
	}
    
    /**
     * Method to obtain the TransitionConditionFacade
     */
    public TransitionConditionFacade getTransitionConditionFacade(){
		// Goes through id 30.
		return (TransitionConditionFacade)lookup(TRANSITIONCONDITION_FACADE);
	}
    
    /**
     * Method to obtain the SplitExitCounterFacade
     */
    public SplitexitCounterFacade getSplitExitCounterFacade(){
		// Returns SplitexitCounterFacade through id 31, although the method name capitalizes Exit.
		return (SplitexitCounterFacade)lookup(SPLITEXITCOUNTER_FACADE);
	}
    
    /**
     * Method to obtain the WorkItemClFacade
     */
    public WorkitemCLFacade getWorkItemClFacade(){
		// Returns WorkitemCLFacade through id 32, although the method name is written WorkItemCl.
		return (WorkitemCLFacade)lookup(WORKITEMCL_FACADE);
	}
    
    /**
     * Method to obtain the SubProcMultiInstCountFacade
     */
    public SubProcMultiInstCountFacade getSubProcMultiInstCountFacade(){
		// Goes through id 33.
		return (SubProcMultiInstCountFacade)lookup(SUBPROCMULTIINSTCOUNT_FACADE);
	}
    
    /**
     * Method to obtain the TaskPreconditionFacade
     */
    public TaskPreConditionFacade getTaskPreconditionFacade()
    {
    	// Goes through id 34. The method name writes Precondition while the type writes
    	// PreCondition.
    	return (TaskPreConditionFacade) lookup(TASKPRECONDITION_FACADE);
    }
    
    /**
     * Method to obtain the BAWiClosedFacade
     */
    public BAWiClosedFacade getBAWiClosedFacade()
    {
    	// Goes through id 35.
    	return (BAWiClosedFacade) lookup(BAWICLOSED_FACADE);
    }
    
    /**
     * Returns the WFClassFacade
     * */
    public WfclassFacade getWfclassFacade() 
    {
    	// Goes through id 36.
    	return (WfclassFacade) lookup(WFCLASS_FACADE);
    }
    
    /**
     * Returns the WorkflowFacade
     * */
    public WorkflowFacade getWorkFlowFacade()
    {
    	// The method name is getWorkFlowFacade with a capital F, while the type it returns through
    	// id 37 is WorkflowFacade.
    	return (WorkflowFacade) lookup(WORKFLOW_FACADE);
    }
    
    /**
     * Returns the PVEntityFacade
     * */
    public PVEntityFacade getPVEntityFacade()
    {
    	// Goes through id 38, the last id before the unused 39 to 41.
    	return (PVEntityFacade) lookup(PVENTITY_FACADE);
    }
    /**
     * Method to obtain the ASynch State Facade
     */
    public AsyncStateFacade getAsyncStateFacade()
    {
        // Goes through id 42, the first value after the unused gap. The name string is
        // AsyncStateFacade, without the h used in the constant.
        return (AsyncStateFacade) lookup(ASYNCHSTATEFACADE);
    }
    
    
	/**
     * Method to obtain the Datasource for the current J2EE Container
     *
     */
    public DataSource getDataSource(){
    	// Uses id 0 and the unprefixed name PriroVanJava. If the object bound there is not a
    	// javax.sql.DataSource, this cast throws ClassCastException.
    	return (DataSource)lookup(DATASOURCE);
    }
    
    /**
     * Method to obtain the MessageTemplateBinding
     */
    public MessageTemplateBindingFacade getMessageTemplateBindingFacade()
    {
    	// Goes through id 43, whose constant abbreviates MSGTEMPLATEBINDING while the name string
    	// spells out MessageTemplateBinding.
    	return (MessageTemplateBindingFacade) lookup(MSGTEMPLATEBINDING_FACADE);
    }
    
    /**
     * Method to obtain the BizLetterBindingFacade
     */
    public BizLetterBindingFacade getBizLetterBindingFacade(){
		// Goes through id 44.
		return (BizLetterBindingFacade)lookup(BIZLETTERBINDING_FACADE);
	}
    
    /**
     * Method to obtain the BAEnvParamValueIntFacade
     */
    public BAEnvParamValueIntFacade getBAEnvParamValueIntFacade(){
		// The type comes from a package outside the workflow entities, but it is resolved the same
		// way, through id 45.
		return (BAEnvParamValueIntFacade)lookup(BAENVPARAMVALUEINT_FACADE);
	}
    
    /**
     * Returns the MessageTemplateFacade
     * */
    public MessageTemplateFacade getMessageTemplateFacade()
    {
    	// Goes through id 46.
    	return (MessageTemplateFacade) lookup(MESSAGETEMPLATE_FACADE);
    }
    
    /**
     * Method to obtain the MultiInstancePropertyFacade
     */
    public MultiInstancePropertyFacade getMultiInstancePropertyFacade()
    {
    	// Goes through id 47.
    	return (MultiInstancePropertyFacade) lookup(MULTI_INSTANCE_PROPERTY_FACADE);
    }
    
    /**
     * Method to obtain the MultiInstanceGroupFacade
     */
    public MultiInstanceGroupFacade getMultiInstanceGroupFacade()
    {
    	// Goes through id 48, whose case in the switch sits among the 50s.
    	return (MultiInstanceGroupFacade) lookup(MULTI_INSTANCE_GROUP_FACADE);
    }

   /**
     * Method to obtain the BAFavoriteFacade
     *
     */
    public BAFavoriteFacade getBAFavoriteFacade()
    {
        // Goes through id 50, the first id after the unused 49.
        return (BAFavoriteFacade) lookup(BAFAVORITE_FACADE);
    }
    
  /**
     * Method to obtain the BATagFacade
     *
     */
    public BATagFacade getBATagFacade()
    {
        // Goes through id 51.
        return (BATagFacade) lookup(BATAG_FACADE);
    }
    
   /**
     * Method to obtain the FavoriteFacade
     *
     */
    public FavoriteFacade getFavoriteFacade()
    {
        // Goes through id 52.
        return (FavoriteFacade) lookup(FAVORITE_FACADE);
    }
    
    /**
     * 
     * This method will return the BAUserStatisticsCaseFacade
     * @return BAUserStatisticsCaseFacade
     */
    public BAUserStatisticsCaseFacade getBAUserStatisticsCaseFacade()
    {
    	// Goes through id 54. Do not confuse it with the CCase variant at 53.
    	return (BAUserStatisticsCaseFacade)lookup(BAUSERSTATISTICSCASE_FACADE);
    }
    
    /**
     * 
     * This method will return the BAUserStatisticsCCaseFacade
     * @return BAUserStatisticsCCaseFacade
     */
    public BAUserStatisticsCCaseFacade getBAUserStatisticsCCaseFacade()
    {
    	// Goes through id 53, the CCase variant, which has its own name string.
    	return (BAUserStatisticsCCaseFacade)lookup(BAUSERSTATISTICSCCASE_FACADE);
    }
    
    /**
     * 
     * Method to obtain the CaseCommentFacade
     */
    public CaseCommentFacade getCaseCommentFacade()
    {
    	// Goes through id 56.
    	return (CaseCommentFacade) lookup(CASE_COMMENT_FACADE);
    }
    
    
    /**
     * 
     * Method to obtain the CommentFacade
     */
    public CommentFacade getCommentFacade()
    {
    	// Goes through id 57.
    	return (CommentFacade) lookup(COMMENT_FACADE);
    }
    
    /**
     * 
     * Method to obtain the CommentCategoryFacade 
     */
    public CommentCategoryFacade getCommentCategoryFacade()
    {
    	// Goes through id 58.
    	return (CommentCategoryFacade) lookup(COMMENT_CATEGORY_FACADE);
    }
    
    /**
     * 
     * This method will return the UserStatisticsFacade
     * @return UserStatisticsFacade
     */
    public UserStatisticsFacade getUserStatisticsFacade()
    {
    	// Goes through id 55, which the switch maps to USERSTATISTICS_FACADE_JNDI despite the
    	// shorter spelling of the id.
    	return (UserStatisticsFacade)lookup(USERSTATISTIC_FACADE);
    }
    
    /**
     * 
     * Method to obtain the BAWPThemeFacade
     */
    public BAWPThemeFacade getBAWPThemeFacade()
    {
    	// Goes through id 59, the highest id in use. Adding a facade takes a new unused id, a name
    	// constant, a case in lookup(int) and a getter like this one.
    	return (BAWPThemeFacade) lookup(BA_WPTHEME_FACADE);
    }
    
}
