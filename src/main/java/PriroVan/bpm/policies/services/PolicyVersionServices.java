/*
 * Catalog-backed service for policy versions whose override handling spans the version and four
 * kinds of child objects: policy rules, rule tables, preconditions and decision tables. Each kind
 * has an injected override helper and service, and every helper call passes that service, the
 * version's id and the matching ObjectType. hasOverride returns on the first hit, while
 * resetOverride deletes the version by id when its flag is set and then runs the reset helper for
 * every child kind.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.override.IDecisionTableOverrideHelper;
import PriroVan.bpm.policies.services.override.IPolicyRuleOverrideHelper;
import PriroVan.bpm.policies.services.override.IPreconditionOverrideHelper;
import PriroVan.bpm.policies.services.override.IRuleTableOverrideHelper;

import com.google.inject.Inject;

import java.util.UUID;

public class PolicyVersionServices extends ServiceBase<PolicyVersion>
		implements IPolicyVersionServices {

	/**
	 * Helpers and services are paired by kind; each helper call takes the service of the same
	 * kind, so changing one kind means changing both its field and its calls.
	 */
	private IPolicyRuleOverrideHelper policyRuleOverrideHelper;
	private IRuleTableOverrideHelper ruleTableOverrideHelper;
	private IPreconditionOverrideHelper preconditionOverrideHelper;
	private IDecisionTableOverrideHelper decisionTableOverrideHelper;
	private IPolicyRuleServices policyRuleServices;
	private IDecisionTableServices decisionTableServices;
	private IRuleTableServices ruleTableServices;
	private IPreconditionServices preconditionServices;

	@Inject
	public PolicyVersionServices(
			IPolicyRuleOverrideHelper policyRuleOverrideHelper,
			IRuleTableOverrideHelper ruleTableOverrideHelper,
			IPreconditionOverrideHelper preconditionOverrideHelper,
			IDecisionTableOverrideHelper decisionTableOverrideHelper,
			IPolicyRuleServices policyRuleServices,
			IDecisionTableServices decisionTableServices,
			IRuleTableServices ruleTableServices,
			IPreconditionServices preconditionServices,
			CatalogServiceManager catalog) {
		super(catalog);
		this.policyRuleOverrideHelper = policyRuleOverrideHelper;
		this.ruleTableOverrideHelper = ruleTableOverrideHelper;
		this.preconditionOverrideHelper = preconditionOverrideHelper;
		this.decisionTableOverrideHelper = decisionTableOverrideHelper;
		this.policyRuleServices = policyRuleServices;
		this.decisionTableServices = decisionTableServices;
		this.ruleTableServices = ruleTableServices;
		this.preconditionServices = preconditionServices;
	}

	@Override
	public boolean hasOverride(PolicyVersion version) {
        // The version's own flag is checked first, so no child kind is queried when it is set.
        if (version.isHasOverride()) {
            return true;
        }

        // Child checks run in the order rules, rule tables, preconditions, decision tables and
        // stop at the first kind that reports an override.
        if (policyRuleOverrideHelper.haveChildrenOverrideMode(
                policyRuleServices, version.getId(), ObjectType.PolicyRule)) {
            return true;
        }

        if (ruleTableOverrideHelper.haveChildrenOverrideMode(ruleTableServices,
                version.getId(), ObjectType.RuleTable)) {
            return true;
        }

        if (preconditionOverrideHelper.haveChildrenOverrideMode(
                preconditionServices, version.getId(), ObjectType.Precondition)) {
            return true;
        }

        if (decisionTableOverrideHelper.haveChildrenOverrideMode(
                decisionTableServices, version.getId(),
                ObjectType.DecisionTable)) {
            return true;
        }

        return false;
	}

	@Override
	public boolean resetOverride(UUID idPolicyVersion) {
        boolean returnValue = true;

        PolicyVersion version = this.getById(idPolicyVersion);
        if (version.isHasOverride()) {
            this.delete(version.getId());
        }

        //Reset the overrides of the version's children
        returnValue |= policyRuleOverrideHelper.resetOverrideChildrenByParentId(
                policyRuleServices, version.getId(), ObjectType.PolicyRule);
        // The |= operator evaluates both sides, so each of the four child resets runs no matter
        // what the earlier ones returned.
        returnValue |= ruleTableOverrideHelper.resetOverrideChildrenByParentId(
                ruleTableServices, version.getId(), ObjectType.RuleTable);
        returnValue |= decisionTableOverrideHelper
                .resetOverrideChildrenByParentId(decisionTableServices,
                        version.getId(), ObjectType.DecisionTable);
        returnValue |= preconditionOverrideHelper
                .resetOverrideChildrenByParentId(preconditionServices,
                        version.getId(), ObjectType.Precondition);

        return returnValue;
	}

}
