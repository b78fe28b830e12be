/*
 * Maps vocabulary and column definitions between the catalog Definition object and the
 * DefinitionVO and VocabularyDefinition view objects. Entity links are converted between catalog
 * UUIDs and numeric ER ids through the ER resolver and UtilMapper helpers. The catalog resolver
 * reloads definitions, reports overrides and finds definitions by name when no id is available.
 * The two vocabulary methods mirror each other on the parent id: the BE side stores the context or
 * the vocabulary uuid as the parent, and the VO side falls back to that parent when the vocabulary
 * uuid is empty.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.EDefinitionType;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.serialization.xml.parsers.XPathContext;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.policies.vo.entities.Entity;
import PriroVan.bpm.policies.vo.entities.XpathElement;

import com.google.inject.Inject;

public class DefinitionMapper implements IDefinitionMapper {
	private IERResolver erResolver;
	private ICatalogResolver catalogResolver;

	@Inject
	public DefinitionMapper(IERResolver erResolver, ICatalogResolver catalogResolver) {
		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
	}

	@Override
	public DefinitionVO loadDefinitionVO(Definition definitionBE) {
		// This first entity id comes from the definition as passed in; it is kept only if the
		// reloaded catalog copy below has no entity.
		int relatedEntityId = (definitionBE.getEntity() != null && !UtilMapper.isUUIDNullOrEmpty(definitionBE.getEntity().getId()))
				? erResolver.getEntityId(definitionBE.getEntity().getId())
				: 0;
		int definitionId = 0;
		// The argument is replaced by the catalog copy loaded by its id, so every later read,
		// including the override check, uses the stored definition.
		definitionBE = catalogResolver.getDefinitionById(definitionBE.getId());
		if (definitionBE.getEntity() != null) {
			relatedEntityId = (!UtilMapper.isUUIDNullOrEmpty(definitionBE.getEntity().getId())) ? UtilMapper.getIdEntity(definitionBE.getEntity().getId()) : 0;
		}

		// The numeric id is always 0 here; the definition is identified by the uuid set next.
		DefinitionVO definition = new DefinitionVO(	definitionId, definitionBE.getName(), definitionBE.getDisplayName(),
					definitionBE.getDescription(), definitionBE.getExpressionDataType(),definitionBE.getDestinationUse(), relatedEntityId);
		definition.setUuid(definitionBE.getId());
		definition.setInOverride(this.catalogResolver.hasOverride(definitionBE));
		definition.setVocabulary(definitionBE.getVocabulary());
		return definition;
	}

	@Override
	public Definition getDefinitionBE(DefinitionVO definitionVO) {
		if (definitionVO == null) {
			return null;
		}

		Definition definition = new Definition();

		// Every definition built here is typed CONSTANT, and an entity is always attached, even
		// when the related entity id is 0.
		definition.setDefinitionType(EDefinitionType.CONSTANT);
		definition.setDisplayName(definitionVO.getDisplayName());
		definition.setDescription(definitionVO.getDescription());
		definition.setDestinationUse(definitionVO.getUse());
		Entity entityAux = new Entity();
		entityAux.setId(this.erResolver.getEntityId((definitionVO.getIdRelatedEntity())));

		definition.setEntity(entityAux);
		definition.setExpressionDataType(definitionVO.getDataType());
		definition.setName(definitionVO.getName());
		definition.setVocabulary(definitionVO.getVocabulary());

		// The id is resolved in a fixed order: a non-empty uuid first, then a positive numeric id
		// through the ER resolver, and otherwise a catalog lookup by name. For example, an empty
		// uuid with id 0 falls through to getByName.
		if (!UtilMapper.isUUIDNullOrEmpty(definitionVO.getUuid()))
			definition.setId(definitionVO.getUuid());
		else if (definitionVO.getId() > 0) {
			definition.setId(erResolver.getDefinitionId(definitionVO.getId()));
		}
		else {
			Definition definitionFromDB = this.catalogResolver.getByName(definitionVO.getName());
			definition.setId(definitionFromDB.getId());
		}
		return definition;
	}

	@Override
	public Definition getVocabularyDefinitionBE(VocabularyDefinition vocabularyDefinition) {
		Definition definition = new Definition();

		definition.setDisplayName(vocabularyDefinition.getDisplayName());
		definition.setDescription(vocabularyDefinition.getDescription());
		definition.setDestinationUse(vocabularyDefinition.getUse());
		definition.setDefinitionType(vocabularyDefinition.getDefinitionType());
		// An entity is attached only for a positive related id, unlike getDefinitionBE, which
		// always attaches one.
		if (vocabularyDefinition.getIdRelatedEntity() > 0) {
			Entity entityAux = new Entity();
			entityAux.setId(this.erResolver.getEntityId((vocabularyDefinition.getIdRelatedEntity())));
			definition.setEntity(entityAux);
		}
		definition.setExpressionDataType(vocabularyDefinition.getDataType());
		definition.setName(vocabularyDefinition.getName());
		definition.setxPathExpression(new XpathElement());
		definition.getxPathExpression().setContext(new XPathContext());
		// Both the context entity and the global context are set from the same entity context id.
		definition.getxPathExpression().getContext().setContextEntity(UtilMapper.getEntityUUIDByID(vocabularyDefinition.getIdEntityContext()));
		definition.getxPathExpression().getContext().setGlobalContext(UtilMapper.getEntityUUIDByID(vocabularyDefinition.getIdEntityContext()));
		definition.getxPathExpression().setxPathValue(vocabularyDefinition.getxPathExpression());
		definition.setConstantValue(vocabularyDefinition.getConstantValue());
		definition.setId(vocabularyDefinition.getUuid());
		definition.setName(vocabularyDefinition.getName());

		definition.setVocabulary(vocabularyDefinition.getUuidVocabulary());
		// The parent is the vocabulary context when one is given and otherwise the vocabulary
		// itself; getVocabularyDefinitionVO relies on this when it falls back to the parent id.
		if (!UtilMapper.isUUIDNullOrEmpty(vocabularyDefinition.getUuidVocabularyContext())) {
			definition.setParentId(vocabularyDefinition.getUuidVocabularyContext());
		} else {
			definition.setParentId(vocabularyDefinition.getUuidVocabulary());
		}
		return definition;
	}

	@Override
	public VocabularyDefinition getVocabularyDefinitionVO(Definition vocabularyDefinition) {
		// The numeric ids start as -1, and only the related entity id is replaced below. The xPath
		// expression must be non-null, because its value is read in the constructor call.
		int vocabularyDefinitionId = -1;
		int vocabularyId = -1;
		int relatedEntityId = -1;
		int vocabularyContextId = -1;
		int contextEntityId = -1;
		String constantValue = "";

		// A null constant becomes an empty string; any other value is stored through toString.
		if (vocabularyDefinition.getConstantValue() != null)
			constantValue = vocabularyDefinition.getConstantValue().toString();

		VocabularyDefinition definition = new VocabularyDefinition(vocabularyDefinitionId, vocabularyId, vocabularyDefinition.getDefinitionType(),
				vocabularyDefinition.getName(), vocabularyDefinition.getDisplayName(), vocabularyDefinition.getDescription(),
				vocabularyDefinition.getxPathExpression().getxPathValue(), constantValue, vocabularyDefinition.getExpressionDataType(),
				vocabularyDefinition.getDestinationUse(), relatedEntityId, vocabularyContextId, contextEntityId);

		definition.setInOverride(vocabularyDefinition.isHasOverride());
		if (vocabularyDefinition.getEntity() != null)
		{
			definition.setIdRelatedEntity(this.erResolver.getEntityId(vocabularyDefinition.getEntity().getId()));
		}
		definition.setUuid(vocabularyDefinition.getId());
		// When the vocabulary uuid is empty, the parent id is used, which
		// getVocabularyDefinitionBE set to the context or the vocabulary.
		definition.setUuidVocabulary(!UtilMapper.isUUIDNullOrEmpty(vocabularyDefinition.getVocabulary())
				? vocabularyDefinition.getVocabulary() : vocabularyDefinition.getParentId());
		if (vocabularyDefinition.getEntity() != null){
			definition.setUuidEntity(vocabularyDefinition.getEntity().getId());
		}
		return definition;
	}

}
