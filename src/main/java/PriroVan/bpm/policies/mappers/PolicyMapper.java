package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.bpm.catalog.objects.policies.Policy;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

import com.google.inject.Inject;

import java.util.UUID;

/**
 * {@link IPolicyMapper Interface implementation}.  
 * Provides utilities to convert the polymorphic Policy VO and BE objects.
 * 
 */
public class PolicyMapper implements IPolicyMapper{
	
	/**
	 * Resolver that maps between legacy integer ids and UUIDs of the application, workflow class
	 * and workflow.
	 */
	private IERResolver erResolver;
	private ICatalogResolver catalogResolver;

	@Inject
	public PolicyMapper(IERResolver erResolver, ICatalogResolver catalogResolver){

		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
	}

	/* (non-Javadoc)
	 * @see IPolicyMapper#getPolicyVO(Policy)
	 */
	@Override
	public PolicyVO getPolicyVO(Policy policy){

		
		/* Properties used in legacy Policy VO */ 
		int applicationId=0;
		int workflowClassId=0;
		int workflowId=0;
		int idPolicyDoc=0;
		int policyId=0;
		/* Determine the type of the object and if the parent is an application ( E-R) workflow class or workflow */
		applicationId = erResolver.getApplicationId(policy.getParentId());
		// A parent matched as an application is not looked up as a workflow class or workflow;
		// each later lookup runs only while every earlier one returned 0.
		if (applicationId ==0){
			workflowClassId = erResolver.getWorkflowClassId(policy.getParentId());
		}
		// At most one of the three legacy ids is non-zero; if none match, all three stay 0.
		if (applicationId == 0 && workflowClassId == 0){
			workflowId = erResolver.getWorkflowId(policy.getParentId()); 
		}

		/* Build the VO object */
		PolicyVO legacyPolicy = new PolicyVO(policyId, 
				policy.getName(),
				policy.getDisplayName(),
				policy.getDescription(), 
				applicationId, 
				workflowClassId, 
				workflowId, 
				idPolicyDoc);
		// The legacy integer policy id passed above is always 0; the UUID set here is what
		// identifies the policy.
		legacyPolicy.setUuid(policy.getId());
		legacyPolicy.setUuidPolicyDocumentation(this.catalogResolver.getPolicyDocumentationIdByParent(policy.getId()));
		legacyPolicy.setInOverride(catalogResolver.hasOverride(policy));
		return legacyPolicy;
	}

	/* (non-Javadoc)
	 * @see IPolicyMapper#getPolicyBE(PolicyVO)
	 */
	@Override
	public Policy getPolicyBE(PolicyVO legacyPolicy){
		Policy policy = new Policy();
		policy.setId(legacyPolicy.getUuid());
		policy.setName(legacyPolicy.getName());
		policy.setDisplayName(legacyPolicy.getDisplayName());
		policy.setDescription(legacyPolicy.getDescription());
		// Determine the parentId depending on the kind of parent
		UUID parentId = UtilMapper.getEmptyUUID();
		// Checked from most to least specific: a VO with both a workflow id and an application id
		// gets the workflow as parent. If no id is positive, the parent stays the empty UUID from
		// UtilMapper.
		if (legacyPolicy.getIdWorkflow() > 0) {
			parentId = erResolver.getWorkflowId(legacyPolicy.getIdWorkflow());
		} else if (legacyPolicy.getIdWfClass() > 0){
			parentId = erResolver.getWorkflowClassId(legacyPolicy.getIdWfClass());
		} else if(legacyPolicy.getIdApplication() > 0){
			parentId = erResolver.getApplicationId(legacyPolicy.getIdApplication());
		}
		policy.setParentId(parentId);
		return policy;
	}

}
