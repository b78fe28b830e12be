/*
 * Converts policy preconditions in both directions between the catalog Precondition (with its
 * Item) and PreconditionVO. Going to the VO, the Item fields are copied and conditions are mapped
 * through ConditionMapper. Each context and the policy version are reloaded through the catalog
 * resolver before they are mapped, and the resolver also supplies the documentation, override and
 * parent-precondition data. Going back, the basic fields, conditions and contexts are mapped, but
 * no documentation, override or parent-precondition data is written.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionCodeVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.Item;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;

public class PreconditionMapper implements IPreconditionMapper {

	private IERResolver erResolver;
	private ICatalogResolver catalogResolver;
	private ConditionMapper conditionMapper;
	private VocabularyContextMapper contextMapper;
	private PolicyVersionMapper policyVersionMapper;
	
	/**
	 * The sub-mappers are built here from the same two resolvers, so they look up against the same
	 * catalog and entity sources as this mapper.
	 */
	@Inject
	public PreconditionMapper(IERResolver erResolver, ICatalogResolver catalogResolver) {
		super();
		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
		this.conditionMapper = new ConditionMapper(erResolver, catalogResolver);
		this.contextMapper = new VocabularyContextMapper(erResolver, catalogResolver);
		this.policyVersionMapper = new PolicyVersionMapper(catalogResolver);
	}

	@Override
	public PreconditionVO getPreconditionVO(Precondition preconditionBE) {
		PreconditionVO preconditionVO = new PreconditionVO();
		preconditionVO.setDescription(preconditionBE.getItem().getDescription());
		preconditionVO.setDisplayName(preconditionBE.getItem().getDisplayName());
		preconditionVO.setEnabledFromDate(preconditionBE.getItem().getEnabledFromDate());
		preconditionVO.setEnabledToDate(preconditionBE.getItem().getEnabledToDate());
		preconditionVO.setEnabled(preconditionBE.getItem().getEnabled());
		preconditionVO.setPriority(preconditionBE.getItem().getPriority());
		preconditionVO.setUuid(preconditionBE.getId());
		preconditionVO.setName(preconditionBE.getName());
		preconditionVO.setUuidParent(preconditionBE.getParentId());
		
		// The code object starts with root element "Precondition". Conditions and the operator are
		// set before buildPreconditionCodeContent is called, so that call sees the complete code
		// object.
		preconditionVO.setCode(new PreconditionCodeVO());
		preconditionVO.getCode().setRootElement("Precondition");
		preconditionVO.getCode().getConditions().addAll(conditionMapper.loadConditionsVO(preconditionBE.getConditions()));
		// A null operator leaves the code object's default. Otherwise the stored text is parsed as
		// an int, e.g. "2" becomes 2, and non-numeric text throws NumberFormatException.
		if (preconditionBE.getOperator()!=null)
			preconditionVO.getCode().setConditionsOperator(Integer.parseInt(preconditionBE.getOperator()));
		preconditionVO.getCode().buildPreconditionCodeContent();
		
		ArrayList contexts = new ArrayList();
		// Only the ids of the precondition's contexts are used. Each context is reloaded through
		// the catalog resolver and then mapped, so the VO holds the catalog's data rather than the
		// embedded copy.
		for (Context context : preconditionBE.getContexts()) {
			Context contextBusinessEntity = catalogResolver.loadVocabularyContext(context.getId());
			VocabularyContext vocabularyContext = contextMapper.getContextVO(contextBusinessEntity);
			contexts.add(vocabularyContext);
		}
		preconditionVO.setVocabularyContexts(contexts);
		
		preconditionVO.setUuidPolicyDocumentation(catalogResolver.getPolicyDocumentationIdByParent(preconditionBE.getId()));
		preconditionVO.setInOverride(catalogResolver.hasOverride(preconditionBE));
		PolicyVersion businessEntity = catalogResolver.loadPolicyVersion(preconditionBE.getItem().getGuidPolicyVersion());
		PolicyVersionVO policyVersion = policyVersionMapper.getPolicyVersionVO(businessEntity);
		preconditionVO.setPolicyVersion(policyVersion);
		preconditionVO.setUuidParentPrecondition(catalogResolver.loadParentPrecondition(preconditionBE.getParentId()));
		
		// Content is built last, after every field, including the policy version and contexts, has
		// been set.
		preconditionVO.buildPreconditionContent();
		
		return preconditionVO;
	}

	@Override
	public Precondition getPreconditionBE(PreconditionVO preconditionVO) {
		Precondition preconditionBE = new Precondition();
		preconditionBE.setName(preconditionVO.getName());
		preconditionBE.setParentId(preconditionVO.getUuidParent());
		preconditionBE.setId(preconditionVO.getUuid());
		
		// A new Item receives the display and scheduling fields. The end date passes through
		// BAPropertyUtils.net2java and a Date cast, while the start date is copied as is.
		preconditionBE.setItem(new Item());
		preconditionBE.getItem().setDescription(preconditionVO.getDescription());
		preconditionBE.getItem().setDisplayName(preconditionVO.getDisplayName());
		preconditionBE.getItem().setEnabledFromDate(preconditionVO.getEnabledFromDate());
		preconditionBE.getItem().setEnabledToDate((Date)BAPropertyUtils.net2java(preconditionVO.getEnabledToDate()));
		preconditionBE.getItem().setEnabled(preconditionVO.isEnabled());
		preconditionBE.getItem().setPriority(preconditionVO.getPriority());
		// The VO must carry a policy version. Its UUID becomes the Item's policy version guid,
		// which getPreconditionVO later uses to reload the version.
		preconditionBE.getItem().setGuidPolicyVersion(preconditionVO.getPolicyVersion().getUuid());
		
		preconditionBE.getConditions().addAll(conditionMapper.loadConditionsBE((ArrayList) BAPropertyUtils.net2java(preconditionVO.getCode().getConditions())));
		// The int operator is stored as text, e.g. 2 becomes "2", which getPreconditionVO parses
		// back with Integer.parseInt.
		preconditionBE.setOperator(preconditionVO.getCode().getConditionsOperator()+"");
		
		for (VocabularyContext context : preconditionVO.getVocabularyContexts())
			preconditionBE.getContexts().add(contextMapper.getContextBE(context));
		
		return preconditionBE;
	}

}
