/*
 * Checks and clears overrides for a precondition together with the catalog objects stored beneath
 * it. Both operations fan out from the precondition's id to its child policy rules, rule tables,
 * decision tables and nested preconditions. Each kind of child is handled by its own override
 * helper, paired with the service for that kind. Nested preconditions are handled by passing this
 * service back into the precondition helper, so checks and resets recurse down the precondition
 * tree through hasOverride and resetOverride.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.override.IDecisionTableOverrideHelper;
import PriroVan.bpm.policies.services.override.IPolicyRuleOverrideHelper;
import PriroVan.bpm.policies.services.override.IPreconditionOverrideHelper;
import PriroVan.bpm.policies.services.override.IRuleTableOverrideHelper;

import com.google.inject.Inject;

import java.util.UUID;

public class PreconditionServices extends ServiceBase<Precondition> implements IPreconditionServices {
	private IPolicyRuleOverrideHelper policyRuleOverrideHelper;

	private IRuleTableOverrideHelper ruleTableOverrideHelper;

	private IPreconditionOverrideHelper preconditionOverrideHelper;

	private IDecisionTableOverrideHelper decisionTableOverrideHelper;

	private IPolicyRuleServices policyRuleServices;

	private IDecisionTableServices decisionTableServices;

	private IRuleTableServices ruleTableServices;

	@Inject
	public PreconditionServices(CatalogServiceManager catalogServiceManager,
			IPolicyRuleOverrideHelper policyRuleOverrideHelper,
			IRuleTableOverrideHelper ruleTableOverrideHelper,
			IPreconditionOverrideHelper preconditionOverrideHelper,
			IDecisionTableOverrideHelper decisionTableOverrideHelper,
			IPolicyRuleServices policyRuleServices,
			IDecisionTableServices decisionTableServices,
			IRuleTableServices ruleTableServices) {
		super(catalogServiceManager);

		this.policyRuleOverrideHelper = policyRuleOverrideHelper;
		this.ruleTableOverrideHelper = ruleTableOverrideHelper;
		this.preconditionOverrideHelper = preconditionOverrideHelper;
		this.decisionTableOverrideHelper = decisionTableOverrideHelper;
		this.policyRuleServices = policyRuleServices;
		this.decisionTableServices = decisionTableServices;
		this.ruleTableServices = ruleTableServices;
	}

	/**
	 * Stops at the first hit, in this order: the object's own flag, then child policy rules, rule
	 * tables, decision tables and finally child preconditions. A flagged precondition therefore
	 * costs no child lookups.
	 */
	public boolean hasOverride(Precondition obj) {
		if (obj.isHasOverride()) {
			return true;
		}

		if(policyRuleOverrideHelper.haveChildrenOverrideMode(policyRuleServices, obj.getId(), ObjectType.PolicyRule)) {
			return true;
		}

		if(ruleTableOverrideHelper.haveChildrenOverrideMode(ruleTableServices, obj.getId(), ObjectType.RuleTable)) {
			return true;
		}

		if(decisionTableOverrideHelper.haveChildrenOverrideMode(decisionTableServices, obj.getId(), ObjectType.DecisionTable)) {
			return true;

		}

		// Passing this makes the helper call hasOverride on each child precondition, which in turn
		// searches that child's own children.
		if(preconditionOverrideHelper.haveChildrenOverrideMode(this, obj.getId(), ObjectType.Precondition)) {
			return true;
		}

		return false;
	}

	/**
	 * Loads the precondition by id and deletes it when it carries its own override. It then asks
	 * each helper to reset the flagged children of its kind under the same id.
	 */
	public boolean resetOverride(UUID id) {
		boolean returnValue = true;
		Precondition obj = getById(id);
		if (obj.isHasOverride()) {
			delete(obj.getId());
		}

		returnValue |= policyRuleOverrideHelper.resetOverrideChildrenByParentId(policyRuleServices, obj.getId(), ObjectType.PolicyRule);
		returnValue |= ruleTableOverrideHelper.resetOverrideChildrenByParentId(ruleTableServices, obj.getId(), ObjectType.RuleTable);
		returnValue |= decisionTableOverrideHelper.resetOverrideChildrenByParentId(decisionTableServices, obj.getId(), ObjectType.DecisionTable);
		// With this service as the manager, each flagged child precondition goes through
		// resetOverride again, so the reset walks the whole nested tree.
		returnValue |= preconditionOverrideHelper.resetOverrideChildrenByParentId(this, obj.getId(), ObjectType.Precondition);

		return returnValue;
	}
}
