/*
 * Ordinary task event that, when processed for a work item, runs at most one bound action, chosen
 * in a fixed priority order: a rule, then a business policy version, an integration interface
 * instance, a letter binding, a message template binding, and finally a document template binding.
 * The policy, letter and message paths build a vocabulary from the work item, its scope, the
 * binding's used vocabulary and an idCase parameter before evaluating. Disposal releases the rule
 * once, guarded by the inherited disposed flag.
 */
package PriroVan.WFES;

import PriroVan.Defs.BusinessPolicies.VirtualVocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.ETaskEventType;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.BusinessPolicies.CPolicy;
import PriroVan.Rules.BusinessPolicies.CPolicyVersion;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Rules.BusinessPolicies.IWebAppPolicyManager;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.templates.LetterBinding;
import PriroVan.Rules.templates.MessageTemplateBinding;
import PriroVan.Rules.templates.MessageTemplateManager;
import PriroVan.Rules.templates.TemplateBindingManager;
import PriroVan.Rules.templates.TemplateCondition;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.soa.AbstractSOAManager;
import PriroVan.bpm.soa.IntegrationManagerFactory;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.documenttemplates.DocumentTemplatesException;
import PriroVan.documenttemplates.IDocumentTemplatesFacade;

import Vision.Settings.CSettingsFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import system.IDisposable;
import system.Int32;
import system.exception;

/**
 * Ordinary task event.
 */
public class COrdinaryTaskEvent extends CTaskEvent implements IDisposable
{
    /**
     * The logger.
     */
    private static final Logger log = LoggerFactory.getLogger(COrdinaryTaskEvent.class);
    /**
     * Initializes a new instance of the <see cref="COrdinaryTaskEvent"/> class.
     */
    public COrdinaryTaskEvent()
    {
    }

    /**
     * <summary>
     *      Performs application-defined tasks associated with releasing, or
     *      resetting unmanaged resources.
     * </summary>
     */
    @Override
    public void Dispose()
    {
        // A second call returns at once, so the rule is released only the first time.
        if (disposed) return;
        if (rule != null)
            rule.Dispose_IRule();
        disposed = true;
    }

    /**
     * Dispose
     */
    @Override
    public void Dispose_IDisposable()
    {

        // Routes the interface disposal name through Dispose so both share the one-time guard.
        Dispose();
    }

    /**
     * Initializes a new instance of the <see cref="COrdinaryTaskEvent"/> class.
     * iId
     * eventType
     * taskEvtTime
     * taskEvtOrder
     * iRuleId
     * iPolicyId
     * @param iPolicyVersionId The i version type identifier.
     * @param iInterfaceInstanceId The interface instance identifier.
     */
    public COrdinaryTaskEvent(int iId, ETaskEventType eventType,
            int taskEvtTime, int taskEvtOrder,
            int iRuleId, UUID iPolicyId, UUID iPolicyVersionId, int iInterfaceInstanceId,
            int iLetterBindingId, int iMessageBindingId, UUID documentTemplateBindingId)
    {
        // All ids go to the base event, and processEvent then treats a null rule, a zero int id,
        // or a null or empty UUID as unbound.
        super(iId, eventType, taskEvtTime, taskEvtOrder, iRuleId, iPolicyId, iPolicyVersionId, iInterfaceInstanceId,
                iLetterBindingId, iMessageBindingId, documentTemplateBindingId);
    }

    /**
     * <summary>Processes the event for the work item: runs the rule, policy, interface,
     * letter, message template or document template bound to it.</summary>
     */
    @Override
    public void processEvent(CWorkItem workItem)
    {
        // Parameters are logged before anything else, even when the work item is null.
        log.logParameters("processEvent", workItem);

        CPolicy policy = null;
        CPolicyVersion policyVersion = null;
        HashMap<String, Object> htParameters = null;
        HashMap<String, VocabularyData> htValues = null;
        CVocabulary vocabulary = null;
        Object[] ruleArgs = null;

        // A null work item makes the whole call a no-op.
        if (workItem != null)
        {
            // The branches are exclusive: a bound rule wins even if policy, interface or template
            // ids are also set.
            if (this.rule != null)
            {
                // The rule gets two arguments in fixed order, API work item then process
                // properties, the same shape the timer event uses.
                ruleArgs = new Object[2];
                ruleArgs[0] = workItem.get_APIWorkItem();
                ruleArgs[1] = workItem.get_Process().get_Properties();
                CRuleEngine.processRule(rule, ruleArgs);

            }
            else if (!UtilMapper.isUUIDNullOrEmpty(this.getPolicyVersionId()))
            {
                // The policy and its version are fetched before the scope check, so a failing
                // lookup surfaces ahead of the scope-support error.
                IWebAppPolicyManager policyManager = WFEServiceLocator.getInstance().getPolicyManagerFacade();
                policy = policyManager.getPolicy(this.policyId);
                policyVersion = policy.getVersion(this.policyVersionId);

                // Validations.
                if (!workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
                {
                    // The vocabulary below is built on the work item's scope, so a definition
                    // without scope support is rejected.
                    throw new exception("The process must support scopes to use business policies");
                }

                // Gets used vocabulary.
                htValues = policyVersion.getUsedVocabulary();
                htParameters = new HashMap<String, Object>();
                // The case id is wrapped in Int32 here, while the letter and message paths store
                // the plain int.
                htParameters.put("idCase", new Int32(workItem.get_APIWorkItem().get_Case().get_Id()));

                // The vocabulary combines the API work item, its scope, the policy version's used
                // vocabulary and the idCase parameter, and eval then runs the policy against it.
                vocabulary =
                        new CVocabulary(workItem.get_APIWorkItem(),
                                workItem.get_Scope(),
                                htValues,
                                htParameters);

                // Make the call to execute process policy.
                policyVersion.eval(vocabulary);
            }
            else if (this.iInterfaceInstanceId != 0)
            {
                // Checked SOA errors are wrapped in the runtime SOA exception, so processEvent
                // keeps its unchecked signature.
                try
                {
                    // Gets the execution manager to properly handle the specified service mark up.
                    AbstractSOAManager manager = IntegrationManagerFactory.getAbstractSOAManager(workItem, Integer.valueOf(this.iInterfaceInstanceId), "");
                    manager.execute();
                }
                catch (SOAException e)
                {
                    throw new SOARuntimeException(e);
                }
            }
            else if (this.iLetterBindingId != 0)
            {
                // The scope's base entity selects which letter binding is loaded, and this lookup
                // precedes the scope-support check below.
                int idBaseEntity = workItem.get_Scope().getBaseEntity().getIdEnt();
                LetterBinding letterBinding = TemplateBindingManager.getLetterBinding(
                        this.iLetterBindingId, idBaseEntity);

                if (!workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
                {
                    throw new RuntimeException("The process must support scopes to use letter bindings");
                }

                // Gets used vocabulary.
                htValues = letterBinding.getUsedVocabulary();
                htParameters = new HashMap<String, Object>();
                // Same vocabulary shape as the policy path, but based on the letter binding's used
                // vocabulary, with idCase added as a plain int.
                htParameters.put("idCase", workItem.get_APIWorkItem().get_Case().get_Id());

                vocabulary = new CVocabulary(
                        workItem.get_APIWorkItem(),
                        workItem.get_Scope(),
                        htValues,
                        htParameters);

                // Make the call to generate the letter.
                letterBinding.eval(vocabulary);
            }
            else if (this.iMessageBindingId != 0)
            {
                // Checks whether the system is enable to send emails.
                String enabled = CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail");

                // An absent EnableEmail setting counts as enabled; any value other than "1" skips
                // sending without error.
                if (enabled == null || enabled.equals("1"))
                {
                    // Process message template binding
                    this.processMessageTemplateBinding(workItem, this.iMessageBindingId);
                }
            }
            else if (!UtilMapper.isUUIDNullOrEmpty(this.documentTemplateBindingId))
            {
                // Generate documents
                IDocumentTemplatesFacade documentTemplate = WFEServiceLocator.getInstance().getDocumentTemplatesFacade();

                try
                {
                    // The document is generated for the case id and work item id under the
                    // process's working credential, using this event's template binding UUID.
                    documentTemplate.createDocument(
                            workItem.get_APIWorkItem().get_Case().get_Id(),
                            workItem.get_Id(),
                            this.documentTemplateBindingId,
                            workItem.get_Process().get_WorkingCredential(),
                            "",
                            "",
                            null,
                            null);
                }
                catch (DocumentTemplatesException ex)
                {
                    // Only the document template failure is converted to an unchecked exception,
                    // and its cause is kept.
                    throw new RuntimeException("The document template cannot be generated", ex);
                }
            }
        }
    }

    /**
     * Process the message template binding.
     */
    private void processMessageTemplateBinding(CWorkItem workItem, int iMessageBindingId)
    {
        log.logParameters("processMessageTemplateBinding", workItem, Integer.valueOf(iMessageBindingId));

        // Like letters, message bindings need scope support, and the check runs before any
        // assignee or binding lookup.
        if (!workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
        {
            throw new RuntimeException("The process must support scopes to use letter bindings");
        }

        // Get current assignee email, this execute message binding first to current assignee only.
        String currentAssigneeEmail = "";

        // Only the first assignee's email is passed to the binding lookup; with no assignees the
        // empty string is used.
        if (workItem.get_Assignees().size() > 0)
        {
            currentAssigneeEmail = workItem.get_Assignees().get(0).get_Email();
        }

        // Gets used vocabulary.
        MessageTemplateBinding messageTemplateBinding =
                MessageTemplateManager.getMessagetemplateBinding(
                        iMessageBindingId,
                        workItem.get_Scope(),
                        currentAssigneeEmail);

        HashMap<String, VocabularyData> htValues = messageTemplateBinding.getUsedVocabulary();

        // Gets used vocabulary in the boolean expression.
        TemplateCondition condition;
        VirtualVocabularyData vocabularyData;

        // Starts empty; idCase is added later through the vocabulary's own parameter map.
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        // Unlike the other paths, this vocabulary is built from the work item itself rather than
        // its API view.
        CVocabulary vocabulary =
                new CVocabulary(
                        workItem,
                        workItem.get_Scope(),
                        htValues,
                        parameters);

        vocabulary.get_Parameters().put("idCase", workItem.get_APIWorkItem().get_Case().get_Id());

        // For each condition, only the first used-vocabulary entry in the map's iteration order is
        // inspected, and it is cast to the virtual vocabulary type.
        for (TemplateCondition tmpTemplateCondition : messageTemplateBinding.getTemplateConditions())
        {
            condition = tmpTemplateCondition;

            HashMap<String, VocabularyData> hash =
                    condition.getBooleanExpression().getValueObject()
                            .getUsedVocabulary();

            if (hash != null && !hash.isEmpty())
            {
                // The v_variable voc used on boolean expression belongs to the base entity and it has to used on the mail
                // so in order to wildcards can be replaced just the base entity wildcards.
                vocabularyData = (VirtualVocabularyData) ((Map.Entry) hash.entrySet().iterator().next()).getValue();

                // The context is cleared only when it is set and its entity id differs from the
                // expression's context entity; matching or absent contexts stay as they are.
                if (vocabularyData.getVocabularyContext() != null
                        && vocabularyData.getVocabularyContext().getIdContextEntity() != condition.getBooleanExpression().getValueObject().getIdContextEntity())
                {
                    vocabularyData.setVocabularyContext(null);
                }
            }
        }

        // Make the call to generate the letter.
        messageTemplateBinding.eval(vocabulary);
    }
}
