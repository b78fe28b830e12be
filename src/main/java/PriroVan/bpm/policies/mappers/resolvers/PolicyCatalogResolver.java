/*
 * Implements the catalog lookups by delegating each call to one of nine injected catalog services,
 * one per object kind, holding no state besides those references. Most methods forward directly
 * and let the service's result or exception reach the caller. getValidContext and
 * loadParentPrecondition instead turn a null id or any exception into null, and
 * getPolicyDocumentationIdByParent reduces a list to its first element's id.
 */
package PriroVan.bpm.policies.mappers.resolvers;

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
import PriroVan.bpm.policies.services.IContextServices;
import PriroVan.bpm.policies.services.IDecisionTableServices;
import PriroVan.bpm.policies.services.IDefinitionServices;
import PriroVan.bpm.policies.services.IDocumentationServices;
import PriroVan.bpm.policies.services.IPolicyRuleServices;
import PriroVan.bpm.policies.services.IPolicyServices;
import PriroVan.bpm.policies.services.IPolicyVersionServices;
import PriroVan.bpm.policies.services.IPreconditionServices;
import PriroVan.bpm.policies.services.IRuleTableServices;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

public class PolicyCatalogResolver implements ICatalogResolver
{	   
	   IDocumentationServices documentationServices;	   
	   IPolicyServices policyServices;	   
	   IPolicyVersionServices policyVersionServices;	   
	   IDecisionTableServices decisionTableServices;	   
	   IPolicyRuleServices policyRuleServices;	   
	   IRuleTableServices ruleTableServices;	   
	   IPreconditionServices preconditionServices;	   
	   IDefinitionServices definitionServices;	   
	   IContextServices contextServices;	    

	   /**
	    * Guice supplies every service; the parameter order differs from the field order, so a new
	    * service must be matched by name.
	    */
	   @Inject
	   public PolicyCatalogResolver(
                   IDocumentationServices documentationServices,
	               IPolicyServices policyServices, 
	               IPolicyVersionServices policyVersionServices,
                   IDecisionTableServices decisionTableServices, 
                   IPreconditionServices preconditionServices,
                   IPolicyRuleServices policyRuleServices,
	               IRuleTableServices ruleTableServices,
                   IDefinitionServices definitionServices,
	               IContextServices contextServices)
	   {	      
		  this.documentationServices = documentationServices;
	      this.policyServices = policyServices;
	      this.policyVersionServices = policyVersionServices;
	      this.decisionTableServices = decisionTableServices;
	      this.policyRuleServices = policyRuleServices;
	      this.ruleTableServices = ruleTableServices;
	      this.preconditionServices = preconditionServices;
	      this.definitionServices = definitionServices;
	      this.contextServices = contextServices;
	   }

   @Override
   public UUID getPolicyDocumentationIdByParent(UUID guidParent) 
   {
	   // When several documentation records share the parent, only the first in the service's list
	   // is used; an empty list yields null, so callers must handle a missing id.
	   List<PolicyDocumentation> documentationList = this.documentationServices.getByParentId(guidParent);
	   
	   if(documentationList.size()>0)
		   return documentationList.get(0).getId();
	   else
		   return null;
   }
   
   @Override
   public Definition getDefinitionById(UUID id) {
       // The service's behaviour for an unknown id reaches the caller unchanged.
       return definitionServices.getById(id);
       
   }

   /**
    * Each hasOverride overload hands the object to its own kind's service and returns that answer
    * unchanged.
    */
   @Override
   public boolean hasOverride(Policy policy) 
   {
      return policyServices.hasOverride(policy);
   }

   @Override
   public boolean hasOverride(PolicyVersion policyVersion) 
   {
      return policyVersionServices.hasOverride(policyVersion);
   }

   @Override
   public boolean hasOverride(Definition definitionBE) 
   {
      return definitionServices.hasOverride(definitionBE);
   }

   @Override
   public boolean hasOverride(DecisionTable decisionTableBE) 
   {
      return decisionTableServices.hasOverride(decisionTableBE);
   }

   @Override
   public boolean hasOverride(Precondition preconditionBE) 
   {
      return preconditionServices.hasOverride(preconditionBE);
   }

   @Override
   public boolean hasOverride(PolicyRule policyRuleBE) 
   {
      return policyRuleServices.hasOverride(policyRuleBE);
   }

   @Override
   public boolean hasOverride(RuleTable policyRuleTableBE) 
   {
      return ruleTableServices.hasOverride(policyRuleTableBE);
   }

   @Override
   public Definition getByName(String definitionName) 
   {
      // Same definition service as getDefinitionById and the definition overload of hasOverride.
      return definitionServices.getByName(definitionName);
   }

   @Override
   public Context getValidContext(UUID guidContext) 
   {
	   try
	   {
		   // A null id returns null before any service call, and any exception from the lookup
		   // also becomes null, so callers cannot tell a missing context from a failed lookup.
		   if(guidContext == null)
			   return null;
		   else
			   return contextServices.getById(guidContext);
	   }
	   catch (Exception e) 
	   {
	         return null;
	   }  
   }

   @Override
   public UUID loadParentPrecondition(UUID guidParent) 
   {
	   try
	   {
		   if(guidParent == null)
			   return null;
		   else
		   {
			   // The fetched precondition is discarded; the call only checks that it exists, and
			   // the same UUID is returned once it succeeds.
			   preconditionServices.getById(guidParent);
			   
			   return guidParent;
		   }
	   }
       catch (CatalogObjectNotFoundException e){
           return null;
       }
	   catch (Exception e) 
	   {
	         return null;
	   }
   }

   /**
    * Get the policy version record by its GUID.
    * @param guidPolicyVersion the guid of policyVersion that you need.
    * @return the version of policy
    */
   @Override
   public PolicyVersion loadPolicyVersion(UUID guidPolicyVersion)
   {
       // Unlike getValidContext, a null id or failed lookup is not caught here and reaches the
       // caller.
       return this.policyVersionServices.getById(guidPolicyVersion);
   }
   
   
   /**
    * Get the vocabulary context record by its GUID.
    * @param guidVocabularyContext the guid of the vocabulary context that you need.
    * @return the vocabulary context of the policy
    */
   @Override
   public Context loadVocabularyContext(UUID guidVocabularyContext)
   {
       // Same service as getValidContext, but without its null check or exception catch.
       return this.contextServices.getById(guidVocabularyContext);
   }
   
}
