/*
 * Maps vocabulary contexts between the catalog Context and the VocabularyContext VO. getContextVO
 * carries the UUIDs across, resolves the parent through the catalog and gets the entity's integer
 * id from the ER resolver. getContextBE rebuilds the xpath and entity references from the integer
 * entity id.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.policies.vo.entities.Entity;
import PriroVan.bpm.policies.vo.entities.XpathElement;

import com.google.inject.Inject;

public class VocabularyContextMapper implements IVocabularyContextMapper {
	private IERResolver erResolver;
	private ICatalogResolver catalogResolver;

	@Inject
	public VocabularyContextMapper(IERResolver erResolver, ICatalogResolver catalogResolver) {
		super();
		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
	}

	@Override
	public VocabularyContext getContextVO(Context context) {
		// The legacy integer ids are passed as 0; the context is identified by the UUIDs set next.
		int contextId = 0;
		int contextEntityId = 0;
		int parentVContextId = 0;
		VocabularyContext legacyContext = new VocabularyContext(contextId, context.getName(), contextEntityId, context.getxPath().getxPathValue(), parentVContextId);
		legacyContext.setUuid(context.getId());
		legacyContext.setUuidEntity(context.getEntity().getId());
		legacyContext.setUuidParent(context.getParentId());
		if (context.getVocabulary() != null)
			legacyContext.setUuidVocabulary(context.getVocabulary().getId());

		// A parent that the catalog resolver does not return as valid is recorded as the empty
		// UUID rather than null.
		Context parentContext = catalogResolver.getValidContext(context.getParentId());
		if (parentContext != null)
			legacyContext.setUuidParentVocabularyContext(parentContext.getId());
		else
			legacyContext.setUuidParentVocabularyContext(UtilMapper.getEmptyUUID());
		
		legacyContext.setIdContextEntity(erResolver.getEntityId(context.getEntity().getId()));
		
		return legacyContext;
	}

	@Override
	public Context getContextBE(VocabularyContext legacyContext) {
		Context context = new Context();
		context.setId(legacyContext.getUuid());
		context.setName(legacyContext.getName());
		context.setParentId(legacyContext.getUuidParent());
		context.setxPath(new XpathElement());
		context.getxPath().setContext(new XpathElement().getContext());
		// The context entity and the global context both get the UUID looked up from the same
		// integer id. An id with no matching entity gives the empty UUID.
		context.getxPath().getContext().setContextEntity(UtilMapper.getEntityUUIDByID(legacyContext.getIdContextEntity()));
		context.getxPath().getContext().setGlobalContext(UtilMapper.getEntityUUIDByID(legacyContext.getIdContextEntity()));
		context.getxPath().setxPathValue(legacyContext.getxPath());
		context.setDescription(legacyContext.getDescription());
		context.setDisplayName(legacyContext.getDisplayName());
		context.setIdVocabulary(legacyContext.getUuidVocabulary());
		
		// Only positive ids are resolved, and the result is written into the passed-in VO, so the
		// caller's object changes. Otherwise the VO's existing entity UUID is kept.
		if (legacyContext.getIdContextEntity() > 0)
			legacyContext.setUuidEntity(erResolver.getEntityId(legacyContext.getIdContextEntity()));
		
		// The Entity built here is attached to the returned context.
		if (!UtilMapper.isUUIDNullOrEmpty(legacyContext.getUuidEntity())) {
			Entity entity = new Entity();
			entity.setId(legacyContext.getUuidEntity());
			context.setEntity(entity);
		}
		
		return context;
	}

	
}
