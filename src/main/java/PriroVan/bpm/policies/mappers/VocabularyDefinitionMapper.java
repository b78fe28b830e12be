/*
 * Converts vocabulary definitions between the catalog's Definition business entity and the legacy
 * VocabularyDefinition value object, in both directions. The injected IERResolver translates the
 * related entity between its UUID and its numeric id. The parent link is folded one way and
 * unfolded the other: a parent equal to the vocabulary becomes an empty context UUID, and an empty
 * context UUID maps back to the vocabulary as parent.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.policies.vo.entities.Entity;
import PriroVan.bpm.policies.vo.entities.XpathElement;

import com.google.inject.Inject;

/**
 * This class is responsible of converting vocabulary definition object
 * from business entities to value objects and viceverse.
 */
public class VocabularyDefinitionMapper implements IVocabularyDefinitionMapper {

	/**
	 * Maps the related entity's UUID to its numeric id and back; PolicyERResolver maps 0 or -1 to
	 * the empty UUID.
	 */
	private IERResolver erResolver;
	private ICatalogResolver catalogResolver;

	
	@Inject
	public VocabularyDefinitionMapper(IERResolver erResolver, ICatalogResolver catalogResolver) {
		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
	}

	/**
	 * This method converts definition business entity to 
	 * vocabulary definition value object.
	 * 
	 * @param definition
	 * 					definition to convert
	 * @return definition converted
	 * 					to value object.
	 */
	@Override
	public VocabularyDefinition getDefinitionVO(Definition definition) {
		
		// initialize the vocabulary definition value object.
		VocabularyDefinition vocabularyDefinition;
		// Only the related entity id is resolved: the definition id is fixed at -1 and the other
		// numeric ids at 0, while identity travels in the UUIDs set below.
		int vocabularyDefinitionId = -1;
		int vocabularyId = 0;
		int vocabularyContextId = 0;
		int idEntityContext = 0;
		
		// No entity gives 0; otherwise the entity's UUID is looked up, and PolicyERResolver also
		// returns 0 when nothing matches.
		int relatedEntityId = definition.getEntity() == null ?
								0 : erResolver.getEntityId(definition.getEntity().getId());
		
		// The xPath element and constant value are dereferenced unchecked, so both must be
		// non-null.
		vocabularyDefinition = new VocabularyDefinition(vocabularyDefinitionId,
														vocabularyId,
														definition.getDefinitionType(),
														definition.getName(),
														definition.getDisplayName(),
														definition.getDescription(),
														definition.getxPathExpression().getxPathValue(),
														definition.getConstantValue().toString(),
														definition.getExpressionDataType(),
														definition.getDestinationUse(),
														relatedEntityId,
														vocabularyContextId,
														idEntityContext);
		
		if (definition.getEntity() != null) {
			vocabularyDefinition.setUuidEntity(definition.getEntity().getId());
		}
		
		vocabularyDefinition.setUuid(definition.getId());
		vocabularyDefinition.setUuidVocabulary(definition.getVocabulary());
		// Example: a parent equal to vocabulary V means the definition hangs directly under V, so
		// the context is empty; any other parent is taken as the context. The parent id must be
		// non-null.
		vocabularyDefinition.setUuidVocabularyContext(definition.getParentId().equals(definition.getVocabulary()) ?
				UtilMapper.getEmptyUUID() : definition.getParentId());
		return vocabularyDefinition;
		
	}
	
	/**
	 * This method converts vocabulary definition value object to 
	 * definition business entity.
	 * 
	 * @param legacyDefinition
	 * 					Definition value object to convert.
	 * @return Definition converted to business entity.
	 */
	@Override
	public Definition getDefinitionBE(VocabularyDefinition legacyDefinition) {
		
		Definition definition = new Definition();
	
		// Inverse of the rule in getDefinitionVO: a null or empty context UUID makes the
		// vocabulary the parent, so a round trip restores the same parent.
		definition.setParentId(UtilMapper.isUUIDNullOrEmpty(legacyDefinition.getUuidVocabularyContext()) ? 
				legacyDefinition.getUuidVocabulary() : legacyDefinition.getUuidVocabularyContext());
		
		definition.setDisplayName(legacyDefinition.getDisplayName());	
		definition.setDescription(legacyDefinition.getDescription());
		definition.setDestinationUse(legacyDefinition.getUse());		
		definition.setDefinitionType(legacyDefinition.getDefinitionType());
		definition.setExpressionDataType(legacyDefinition.getDataType());
		definition.setName(legacyDefinition.getName());
		// A new XpathElement is attached first so the next line has an element to write into.
		definition.setxPathExpression(new XpathElement());
		definition.getxPathExpression().setxPathValue(legacyDefinition.getxPathExpression());	
		definition.setConstantValue(legacyDefinition.getConstantValue().toString());
		definition.setId(legacyDefinition.getUuid());
		
		if (legacyDefinition.getUuidVocabulary() != null)
			definition.setVocabulary(legacyDefinition.getUuidVocabulary());
		
		// Only a positive id is resolved; 0 or below leaves the entity unset, matching the 0
		// written for a missing entity.
		if (legacyDefinition.getIdRelatedEntity() > 0)
		{
			Entity entity = new Entity();
			entity.setId(erResolver.getEntityId(legacyDefinition.getIdRelatedEntity()));
			definition.setEntity(entity);
		}
		
		return definition;
	}

}
