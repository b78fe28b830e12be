/*
 * Declares the catalog lookups that mappers use while converting: loading versions, contexts,
 * definitions and precondition parents by UUID, fetching a definition by name, finding the first
 * documentation id under a parent, and asking whether a catalog object of each policy kind has an
 * override.
 */
package PriroVan.bpm.policies.mappers.resolvers;

import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.Policy;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.catalog.objects.policies.RuleTable;

import java.util.UUID;

public interface ICatalogResolver {
	
	   public UUID getPolicyDocumentationIdByParent(UUID guidParent);

	   public PolicyVersion loadPolicyVersion(UUID uuidPolicyVersionParent);
	
	   public Context loadVocabularyContext(UUID uuidVocabularyContextParent);

	   /**
	    * One overload per catalog object kind; PolicyCatalogResolver sends each to the matching
	    * service.
	    */
	   public boolean hasOverride(Policy policy);

	   public boolean hasOverride(PolicyVersion policyVersion);

	   public boolean hasOverride(Definition definitionBE);

	   public boolean hasOverride(DecisionTable decisionTableBE);

	   public boolean hasOverride(Precondition preconditionBE);

	   public boolean hasOverride(PolicyRule policyRuleBE);

	   public boolean hasOverride(RuleTable policyRuleTableBE);
	
	   public Definition getByName(String definitionName);
	
	   public Context getValidContext(UUID guidContext);

	   UUID loadParentPrecondition(UUID guidParent);

	   Definition getDefinitionById(UUID id);
}
