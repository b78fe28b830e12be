package PriroVan.entitygenerator.builders;

import PriroVan.entitygenerator.metadata.entities.Attrib;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.Fact;
import PriroVan.entitygenerator.templates.EntityTemplateFactory;
import PriroVan.entitygenerator.templates.Template;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.HashMap;
import java.util.List;

/**
 * Implements {@link CodeBuilder} to generate Java source code for closed entities
 */
public class ClosedEntityBuilder extends EntityBuilder implements CodeBuilder {

    /**
     * This logger is obtained for EntityBuilder.class, so closed entity entries are logged under
     * that name.
     */
    private static final Logger log = LoggerFactory.getLogger(EntityBuilder.class);

    public ClosedEntityBuilder(HashMap<Integer, String> cache, List <DBColumnMetadata> attribMetadataList) {
        super(cache, attribMetadataList);
    }
    
    /**
     * Implements {@link CodeBuilder#generateCode(Entity)}.
     * Generates a JPA (Java Persistence API) entity code for a given Entity.
     * @param entity The closed Entity to generate JPA code for.
     * @return String containing Java source code for the given closed Entity
     */
    public String generateCode(Entity entity) throws BuilderException {
        log.logParameters("generateCode", entity.getIdEnt(), entity.getEntName() + "_CL");

        Template entityTemplate = EntityTemplateFactory.getInstance().getClosedEntityTemplate();
        String template = entityTemplate.getSource();
        // The first two characters of the entity source are replaced with "PVCL", so "XXOrder"
        // becomes "PVCLOrder". A source shorter than two characters throws
        // StringIndexOutOfBoundsException.
        String tableName = "PVCL"+entity.getEntSrc().substring(2);
        String entityName = entity.getEntName() + "_CL";

        // The replaceAll replacement strings are read as regex replacements, so a '$' or '\' in
        // generated text would be taken as a group reference or escape.
        template = template.replaceAll("<<TABLE_NAME>>", tableName);
        template = template.replaceAll("<<NAMED_QUERIES>>", getNamedQueries(entity));
        template = template.replaceAll("<<ENTITY_NAME>>", entityName);

        template = template.replaceAll("<<ID_ENT>>", entity.getIdEnt().toString());
        template = template.replaceAll("<<ENTITY_IDENTITY>>", getEntityId(entity));
        // Members and relations are built through the overridden hooks below, which give every
        // closed entity an int id column and closed relation templates.
        template = template.replaceAll("<<ENTITY_MEMBERS>>", getEntityMembers(entity));
        template = template.replaceAll("<<ENTITY_RELATIONS>>", getEntityRelations(entity));
        template = template.replaceAll("<<GET_BASEENTITY>>", getBaseEntity(entity));

        log.logReturnValue("generateCode", template);
        return template;
    }

    /**
     * Overrides {@link EntityBuilder#getNamedQueries(Entity)}
     * adds entity name to findAll named query.
     */
    protected String getNamedQueries(Entity entity) {
        Template queryTemplate = EntityTemplateFactory.getInstance().getNamedQueryTemplate();
        String template = queryTemplate.getSource();

        // The "_CL" suffix keeps this query name apart from the findAll of the plain entity with
        // the same name.
        template = template.replaceAll("<<NAME>>", entity.getEntName() + "_CL.findAll");
        template = template.replaceAll("<<QUERY>>", "SELECT object(e) FROM " + entity.getEntName() + "_CL as e");
        return  template;
    }

    /**
     * Overrides {@link EntityBuilder#getEntityId(Entity)}.
     * Generates the identity code, using idCase as the key.
     * @param entity The closed Entity to generate the ID for
     * @return The generated String containing the java source code
     *
     */
    protected String getEntityId(Entity entity) throws BuilderException{
        // The closed entity is always keyed on idCase, whatever the entity's own identity
        // attribute is. IDENTITY is left empty, so no identity generation annotation is added.
        Template identityTemplate = EntityTemplateFactory.getInstance().getIdentityTemplate();
        String template = identityTemplate.getSource();

        template = template.replaceAll("<<SRC_NAME>>", "idCase");
        template = template.replaceAll("<<NAME>>", "idCase");
        template = template.replaceAll("<<CAPITALIZED_NAME>>",  "Id");
        template = template.replaceAll("<<IDENTITY>>", "");

        return template;
    }

     /**
     * Overrides {@link EntityBuilder#getAttribWithIdEntRelatedCode(Entity, Attrib)}.
     */
    protected String getAttribWithIdEntRelatedCode(Entity entity, Attrib attrib) {
        Template attribTemplate = null;
        String template = null;

        attribTemplate = EntityTemplateFactory.getInstance().getAttribTemplate();
        template = attribTemplate.getSource();

        template = template.replaceAll("<<TYPE>>", "int");
        template = template.replaceAll("<<SRC_NAME>>", getDBCaseSensitiveName(attrib.getAttribSrc()));
        template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>", "");
        return template;
    }

    /**
     * Overrides {@link EntityBuilder#getRelationCode(Entity, Fact)}.
     */
    protected String getRelationCode(Entity entity, Fact fact) throws BuilderException {
        Template factTemplate = null;
        String template = null;

        switch (fact.getFactRelationType()) {
            case SINGLE_MULTIPLE:
            case MULTIPLE_MULTIPLE:
                factTemplate = EntityTemplateFactory.getInstance().getClosedFactTemplate();
                template = factTemplate.getSource();
                template = template.replaceAll("<<SURROGATE_KEY>>", "id" + fact.getIdRightEntity().getEntName());
                return template;
            case SINGLE_SINGLE:
                return null; // No relation code for single-single facts
            default:
                throw new BuilderException("Unsupported Fact type for Entity (" + entity.getEntName() +
                    "). Fact (" + fact.getFactName()+")");
        }
    }

    /**
     * Overrides {@link EntityBuilder#getRelatedEntityValueCode()}
     */
    protected String getRelatedEntityValueCode() {
        return EntityTemplateFactory.getInstance().getClosedRelatedEntityValueTemplate().getSource();
    }

    /**
     * Overrides {@link EntityBuilder#getFactValueCode()}
     */
    protected String getFactValueCode() {
        return EntityTemplateFactory.getInstance().getClosedFactValueTemplate().getSource();
    }
}
