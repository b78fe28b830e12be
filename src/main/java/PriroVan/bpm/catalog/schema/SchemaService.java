/*
 * Answers schema questions about a catalog object type by first asking the injected schema factory
 * for that type's AbstractSchemaRegister, then reading or searching that register's data. Content
 * validation takes a second step: the register's SchemaFormat picks a validator from the validator
 * factory, and that validator checks the content against the register's schema path. The tag
 * lookups scan the register's tag list with commons-collections predicates, so each call makes a
 * linear pass and nothing is cached. The service holds no state beyond the two factories.
 */
package PriroVan.bpm.catalog.schema;

import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;
import PriroVan.bpm.catalog.schema.validation.ISchemaValidator;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.injector.IGenericFactory;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * {@inheritDoc }
 */
public class SchemaService implements ISchemaService {

    /** The system wide schema factory */
    private IGenericFactory<ObjectType, AbstractSchemaRegister> schemaFactory;
    /** The system wide validator factory */
    private IGenericFactory<SchemaFormat, ISchemaValidator> validatorFactory;

    /**
     * Creates object instance
     * @param schemaFactory 
     */
    @Inject
    public SchemaService(IGenericFactory<ObjectType, AbstractSchemaRegister> schemaFactory, IGenericFactory<SchemaFormat, ISchemaValidator> validatorFactory) {
        this.schemaFactory = schemaFactory;
        this.validatorFactory = validatorFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateObjectContent(ObjectType objType, String content) throws SchemaValidationException {
        // The register must be fetched first because both the validator choice and the schema path
        // come from it; registers that don't override getSchemaFormat report XML.
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        ISchemaValidator validator = this.validatorFactory.getInstance(register.getSchemaFormat());
        validator.validate(content, register.getSchemaPath());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateObjectVersion(ObjectType objType, int version) throws SchemaValidationException {
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        // The check is exact equality: with a register keeping the base version 0, passing 1
        // throws with "The current version is 0 and the object's version is 1".
        if (register.getVersion() != version) {
            throw new SchemaValidationException(String.format("Version of content not match. The current version is %d and the object's version is %d", register.getVersion(), version));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TagDefinition loadQueryIndexByName(ObjectType objType, final String tagName) {
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        // find returns the first tag in list order whose name matches, or null when none does; no
        // TagType filter is applied, so a tag of any kind with that name is returned.
        TagDefinition queryIndex = (TagDefinition) CollectionUtils.find(register.getTagsDefinition(), new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                TagDefinition tag = (TagDefinition) o;
                return tag.getName().equals(tagName);
            }
        });
        return queryIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TagDefinition loadQueryIndexByGuid(ObjectType objType, final UUID id) {
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        // A null result means no tag in the register carries this id; the comparison uses
        // UUID.equals on the tag's id.
        TagDefinition queryIndex = (TagDefinition) CollectionUtils.find(register.getTagsDefinition(), new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                TagDefinition tag = (TagDefinition) o;
                return tag.getId().equals(id);
            }
        });
        return queryIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TagDefinition loadReferenceIndexByName(ObjectType objType, final String tagName) {
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        // Same search as loadQueryIndexByName, with no TagType filter, so both methods return the
        // same tag for the same name.
        TagDefinition referenceIndex = (TagDefinition) CollectionUtils.find(register.getTagsDefinition(), new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                TagDefinition tag = (TagDefinition) o;
                return tag.getName().equals(tagName);
            }
        });
        return referenceIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TagDefinition loadReferenceIndexByGuid(ObjectType objType, final UUID id) {
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        // Same search as loadQueryIndexByGuid, so both methods return the same tag for the same
        // id.
        TagDefinition referenceIndex = (TagDefinition) CollectionUtils.find(register.getTagsDefinition(), new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                TagDefinition tag = (TagDefinition) o;
                return tag.getId().equals(id);
            }
        });
        return referenceIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SchemaFormat getSchemaFormat(ObjectType objType) {
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        return register.getSchemaFormat();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TagDefinition> getTagDefinitionsByObjectAndTagType(ObjectType objType, final TagType tagType) {
        AbstractSchemaRegister register = schemaFactory.getInstance(objType);
        // select copies every tag whose type equals tagType into a new collection in list order,
        // so a type with no tags gives an empty list rather than null.
        List<TagDefinition> tagDefinitionList = (List<TagDefinition>) CollectionUtils.select(register.getTagsDefinition(), new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                TagDefinition tag = (TagDefinition) o;
                return tag.getType().equals(tagType);
            }
        });
        return tagDefinitionList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TagDefinition> getInternalTagDefinitions(ObjectType objType) {
        AbstractSchemaRegister register = this.schemaFactory.getInstance(objType);
        // In the base class getInternalTags builds six new TagReference entries on every call,
        // apart from getTagsDefinition, so the lookups above never see them.
        return register.getInternalTags();
    }
}
