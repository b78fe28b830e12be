/*
 * Generates the Java source text of a persistent entity class by filling placeholders in templates
 * from EntityTemplateFactory with values read from Entity metadata. generateCode is the entry
 * point: it fills in, in sequence, the table name, named queries, entity base class, defaults,
 * business keys, identity, members, relations and a generated getBaseEntity method. The protected
 * overrides give per-attribute and per-fact fragments (column, upload, letter, image, relation and
 * join-column code) to the inherited builder. Every substitution uses String.replaceAll, so each
 * placeholder is a regular expression and each inserted value is a replacement string in which '$'
 * and '\\' are read as group references and escapes.
 */
package PriroVan.entitygenerator.builders;

import PriroVan.entitygenerator.metadata.entities.Attrib;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.EntityBizKey;
import PriroVan.entitygenerator.metadata.entities.Fact;
import PriroVan.entitygenerator.metadata.entities.InvalidAttributeException;
import PriroVan.entitygenerator.persistence.defs.AttributeType;
import PriroVan.entitygenerator.persistence.defs.EntType;
import PriroVan.entitygenerator.persistence.defs.FactRelationType;
import PriroVan.entitygenerator.templates.EntityTemplateFactory;
import PriroVan.entitygenerator.templates.Template;
import PriroVan.entitygenerator.util.BAPropertyUtils;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Stateless apart from the cache, column metadata and flags kept by BaseBuilder, so one instance
 * can build many entities in a row.
 */
public class EntityBuilder extends BaseBuilder implements CodeBuilder {
    private static final Logger log = LoggerFactory.getLogger(EntityBuilder.class);

    public EntityBuilder(HashMap<Integer, String> cache,
            List<DBColumnMetadata> attribMetadataList) {
        super(cache, attribMetadataList);
    }

    @Override
    public String generateCode(Entity entity) throws BuilderException {
        // Reads getIdEnt and getEntName before any null check, so a null entity fails here with a
        // NullPointerException.
        log.logParameters("generateCode", entity.getIdEnt(), entity.getEntName());
        Template entityTemplate = EntityTemplateFactory.getInstance()
                .getEntityTemplate();
        String template = entityTemplate.getSource();
        template = template.replaceAll("<<TABLE_NAME>>", entity.getEntSrc());
        template = template.replaceAll("<<NAMED_QUERIES>>", 
                getNamedQueries(entity));
        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());
        // Maps each entity type to the base class name put in the template. A type outside these
        // four throws BuilderException, and a null type makes the switch throw a
        // NullPointerException before the default branch is reached.
        switch (entity.getEntityType()) {
            case APPLICATION :
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>",
                        "ApplicationEntity");
                break;
            case MASTER :
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>",
                        "MasterEntity");
                break;
            case PARAMETER :
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>",
                        "ParameterEntity");
                break;
            case SYSTEM :
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>",
                        "SystemEntity");
                break;
            default:
                throw new BuilderException("Entity (" + entity.getEntName() 
                        + ") without entity type.");
        }
        StringBuilder entityDefaults = new StringBuilder();
        // Parameter entities start enabled: this default line goes ahead of the per-attribute
        // defaults and pairs with the findAllEnabled query and the disabled copy in
        // getEntityAttributesCode.
        if (entity.getEntityType().equals(EntType.PARAMETER)) {
            entityDefaults.append("           setDisabled(false);\n");
        }
        entityDefaults.append(getDefaultValues(entity));
        template = template.replaceAll("<<DEFAULT_VALUES>>",
                entityDefaults.toString());
        template = template.replaceAll("<<ID_ENT>>", entity.getIdEnt()
                .toString());
        StringBuilder businessKeyNames = new StringBuilder();
        // Builds a comma-separated list of quoted attribute names in the collection's iteration
        // order, e.g. keys code and year give "code","year". With no business keys the placeholder
        // becomes an empty string.
        for (EntityBizKey businessKey : entity.getEntBizKeyCollection()) {
            if (businessKeyNames.length() > 0) {
                businessKeyNames.append(",");
            }
            businessKeyNames.append("\"");
            businessKeyNames.append(businessKey.getIdAttrib().getAttribName());
            businessKeyNames.append("\"");
        }
        template = template.replaceAll("<<ENTITY_BUSINESSKEY_ATTRIBUTENAMES>>",
                businessKeyNames.toString());
        template = template.replaceAll("<<ENTITY_ATTRIBUTE_OVERRIDE>>",  
                getEntityAttributeOverride(entity));
        template = template.replaceAll("<<ENTITY_IDENTITY>>",  
                getEntityId(entity));
        template = template.replaceAll("<<ENTITY_MEMBERS>>",  
                getEntityMembers(entity));
        template = template.replaceAll("<<ENTITY_RELATIONS>>",  
                getEntityRelations(entity));
        // This builder never makes virtual entities, so the virtual relation slot is emptied and
        // the flag is set to false.
        template = template.replaceAll("<<VIRTUAL_ENTITY_RELATION>>", "");
        template = template.replaceAll("<<VIRTUAL_FLAG>>", "false");
        // Runs last so the generated getBaseEntity method is inserted after every other
        // placeholder is filled. Its text is never scanned for other placeholders.
        template = template.replaceAll("<<GET_BASEENTITY>>", 
                getBaseEntity(entity));
        log.logReturnValue("generateCode", template);
        return template;
    }
    
    @Override
    protected String getEntityAttributeOverrideCode(Entity entity) {
        Template attribTemplate = EntityTemplateFactory.getInstance()
                .getAttribTemplate();
        String template = attribTemplate.getSource();
        template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>", "");
        template = template.replaceAll("<<SRC_NAME>>", "dsbl" +
                entity.getEntSrc());
        return template;
    }
    
    @Override
    protected String getUploadCode(Attrib attrib) {
        Template attribTemplate = null;
        if (metadata.getECMAttrib(attrib.getIdAttrib()) == null) {
            attribTemplate = EntityTemplateFactory.getInstance()
                    .getUploadTemplate();
        } else {
            attribTemplate = EntityTemplateFactory.getInstance()
                    .getECMUploadTemplate();
        }
        String template = attribTemplate.getSource();
        template = template.replaceAll("<<NAME>>", attrib.getAttribName());
        template = template.replaceAll("<<CAPITALIZED_NAME>>", 
                getCapitalizedName(attrib.getAttribName()));
        template = template.replaceAll("<<ID_ATTRIB>>", attrib.getIdAttrib().
                toString());
        template = template.replaceAll("<<SRC_NAME>>", 
                getDBCaseSensitiveName(attrib.getAttribSrc()));
        return template;
    }
    
    @Override
    protected String getLetterCode(Attrib attrib) {
        Template attribTemplate = EntityTemplateFactory.getInstance()
                .getLetterTemplate();
        String template = attribTemplate.getSource();
        template = template.replaceAll("<<DEFAULT>>", 
                getDefaultValue(attrib));
        template = template.replaceAll("<<NAME>>", attrib.getAttribName());
        template = template.replaceAll("<<CAPITALIZED_NAME>>", 
                getCapitalizedName(attrib.getAttribName()));
        template = template.replaceAll("<<ID_ATTRIB>>", 
                attrib.getIdAttrib().toString());
        template = template.replaceAll("<<SRC_NAME>>", 
                getDBCaseSensitiveName(attrib.getAttribSrc()));
        return template;
    }
    
    @Override
    protected String getImageCode(Attrib attrib) {
        Template attribTemplate = EntityTemplateFactory.getInstance()
                .getImageTemplate();
        String template = attribTemplate.getSource();
        template = template.replaceAll("<<NAME>>", attrib.getAttribName());
        template = template.replaceAll("<<CAPITALIZED_NAME>>", 
                getCapitalizedName(attrib.getAttribName()));
        template = template.replaceAll("<<ID_ATTRIB>>", 
                attrib.getIdAttrib().toString());
        template = template.replaceAll("<<SRC_NAME>>", 
                getDBCaseSensitiveName(attrib.getAttribSrc()));
        return template;
    }
    
    @Override
    protected String getAttribWithIdEntRelatedCode(Entity entity, Attrib attrib) {
        Template attribTemplate = null;
        if (isAttribInSSFact(entity, attrib) == true) {
            attribTemplate = EntityTemplateFactory.getInstance()
                    .getOneToOneTemplate();
        } else {
            attribTemplate = EntityTemplateFactory.getInstance()
                    .getManyToOneTemplate();
        }
        String template = attribTemplate.getSource();
        template = template.replaceAll("<<JOIN_COLUMNS>>",  
                getJoinColumns(entity, attrib));
        return template;
    }
    
    protected String getJoinColumns(Entity entity, Attrib attrib) { 
        StringBuilder joinColumns = new StringBuilder();
        joinColumns.append("@JoinColumns({\n");
        String extSource = null;
        Attrib extAttrib = null;
        Entity entRelated = attrib.getIdEntRelated();
        Collection<EntityBizKey> bizKeys = 
                entRelated.getEntBizKeyCollection();
        // Columns are marked non-updatable and non-insertable exactly when the entity's source
        // type code is 3. The flag is only written in the compound-key branch.
        boolean updatable = entity.getEntSrcType() != 3;
        // The compound-key path applies only when the related entity has business keys and this
        // entity is external. It then needs the related entity to be external as well, and throws
        // UnsupportedOperationException if it is not.
        if ((bizKeys.size() > 0) && entity.isExternal() == true) {
            if (attrib.getIdEntRelated().isExternal() == false) {
               throw new UnsupportedOperationException("Virtual Entities with compound keys "
                       + "cannot be related to non replicated entities.. Entity: " + entity.getEntName() +
                       " Attribute: " + attrib.getAttribName());
            }
            // attribExtSrc holds one comma-separated local external column per business key,
            // consumed in step with the key iteration order. If it has fewer tokens than there are
            // keys, nextToken throws NoSuchElementException.
            StringTokenizer tokenizerExtSource = new StringTokenizer(
                    attrib.getAttribExtSrc(), ",");
            for (EntityBizKey bizKey : bizKeys) {
                joinColumns.append("        @JoinColumn(name = \"");
                String nextKey = tokenizerExtSource.nextToken();
                try {
                    // Each token is resolved to this entity's attribute with that external source.
                    // Its column becomes the join column name, and the matching business key's
                    // column becomes referencedColumnName. For example, tokens "A,B" against keys
                    // K1,K2 pair A with K1 and B with K2.
                    extAttrib = entity.getAttributeByExtSrc(nextKey);
                } catch (InvalidAttributeException e) {
                    String message = String.format(
                        "Error generating the entity: %s, the attribute: %s "
                        + "has a relation with external source: %s not found in the entity",
                        entity.getEntName(), attrib.getAttribName(), nextKey);
                    // Turns the checked lookup failure into an unchecked exception that names the
                    // entity, attribute and missing source.
                    throw new PriroVanRuntimeException(message);
                }
                String extAttribSrc = extAttrib.getAttribSrc();
                joinColumns.append(getDBCaseSensitiveName(extAttribSrc));
                joinColumns.append("\", referencedColumnName=\"");
                extSource = bizKey.getIdAttrib().getAttribSrc();
                joinColumns.append(getDBCaseSensitiveName(extSource));
                joinColumns.append("\"");
                joinColumns.append(", updatable=" + updatable + ", insertable=" + updatable);
                joinColumns.append("),\n");
            }
        } else {
            // The single-column path uses attribSrc as written, without the case-sensitive
            // conversion used in the compound path, and adds no updatable or insertable flags.
            joinColumns.append("        @JoinColumn(name = \"");
            joinColumns.append(attrib.getAttribSrc());
            joinColumns.append("\"");
            joinColumns.append("),\n");
        }
        // Removes the two characters ",\n" after the last @JoinColumn. Both branches always append
        // at least one entry ending that way, so the cut always lands on that separator. For
        // example, '@JoinColumns({\n        @JoinColumn(name = "X"),\n' becomes '...name = "X")'
        // and then gets '\n    })\n' appended.
        joinColumns = new StringBuilder(joinColumns.substring(0, 
                joinColumns.length() - 2));
        joinColumns.append("\n    })\n");
        return joinColumns.toString();
    }
    
    @Override
    protected String getAttribCode(Attrib attrib) {
        Template attribTemplate = EntityTemplateFactory.getInstance()
                .getAttribTemplate();
        String template = attribTemplate.getSource();
        String type = AttributeType.getInstance().getCodeType(
                attrib.getAttribType());
        template = template.replaceAll("<<SRC_NAME>>", 
                getDBCaseSensitiveName(attrib.getAttribSrc()));
        if (type.equals("Date")) {
            template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>",  
                    "    @Temporal(value = TemporalType.TIMESTAMP)\n");
        } else {
            template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>",  "");
        }
        return template;
    }

    @Override
    protected String getRelationCode(Entity entity, Fact fact) 
            throws BuilderException {
        Template factTemplate = null;
        String template = null;
        // A null relation type makes this switch throw a NullPointerException. Any other unlisted
        // type raises BuilderException.
        switch (fact.getFactRelationType()) {
            case SINGLE_MULTIPLE:
                factTemplate = EntityTemplateFactory.getInstance()
                    .getOneToManyTemplate();
                template = factTemplate.getSource();
                // For one-to-many, mappedBy is the property name derived from the fact source,
                // which follows the JavaBeans naming flag held by the base builder.
                template = template.replaceAll("<<MAPPEDBY>>", 
                        BAPropertyUtils.getPropertyAttributeName(fact.getFactSrc(), 
                        useStandardJavaBeans));
                break;
            case MULTIPLE_MULTIPLE:
                factTemplate = null;
                // The mapped-by variant is used only for a bidirectional fact that also has a
                // parent relation. Every other many-to-many fact gets the owning template.
                if (fact.isBidirectional() == true && 
                        fact.getIdParentRelation() != null) {
                    factTemplate = EntityTemplateFactory.getInstance()
                            .getManyToManyMappedByTemplate();
                } else {
                    factTemplate = EntityTemplateFactory.getInstance()
                            .getManyToManyTemplate();
                }
                template = factTemplate.getSource();
                // The left entity's surrogate key column becomes the local join id and the right
                // entity's becomes the remote one. The second argument, true, requests the same
                // form that getEntityId uses for the column name.
                template = template.replaceAll("<<LOCAL_ID>>", 
                        getSurrogateKey(fact.getIdLeftEntity(), true));
                template = template.replaceAll("<<REMOTE_ID>>", 
                        getSurrogateKey(fact.getIdRightEntity(), true));
                // The join table source is the derived property name in upper case.
                template = template.replaceAll("<<SOURCE>>", 
                        BAPropertyUtils.getPropertyAttributeName(fact.getFactSrc(), 
                        useStandardJavaBeans).toUpperCase());
                break;
            case SINGLE_SINGLE:
                // Single-single facts produce no relation code here. The null return means a
                // caller must skip them, because they are mapped from the attribute side through
                // isAttribInSSFact.
                return null;
            default:
                throw new BuilderException("Unsupported Fact type for "
                        + "Entity (" + entity.getEntName() + 
                        "). Fact (" + fact.getFactName() + ")");
        }
        return template;
    }
    
    /**
     * getNamedQueries method Retrieve a list of NamedQueries for an Entity.
     * 
     * @param entity
     *            Entity - Represents a persisted entity.
     * 
     * @return String List of NamedQueries related to the entity.
     */
    protected String getNamedQueries(Entity entity) {
        // Every entity gets a findAll query named after the entity. Only parameter entities also
        // get a findAllEnabled query, separated by a comma and newline. The result always ends
        // with a newline.
        log.logParameters("getNamedQueries", entity);
        StringBuilder templates = new StringBuilder();
        Template queryTemplate = EntityTemplateFactory.getInstance()
                .getNamedQueryTemplate();
        String template = queryTemplate.getSource();

        // Set all entities query by default.
        template = template.replaceAll("<<NAME>>", entity.getEntName()
                + ".findAll");
        template = template.replaceAll("<<QUERY>>",
                "SELECT object(e) FROM " + entity.getEntName() + " as e");

        templates.append(template);

        if (entity.getEntityType().equals(EntType.PARAMETER)) {
            // To add *Enabled* as qualifier we save the current template in
            // templates variable and generate the new one.
            templates.append(",\n");

            // Starts again from the raw template source, because the first copy's placeholders
            // have already been replaced.
            String allEntitiesTemplate = queryTemplate.getSource();
            allEntitiesTemplate = allEntitiesTemplate.replaceAll("<<NAME>>",
                    entity.getEntName() + ".findAllEnabled");
            allEntitiesTemplate = allEntitiesTemplate.replaceAll("<<QUERY>>",
                    "SELECT object(e) FROM " + entity.getEntName()
                            + " as e where e.disabled = false");
            templates.append(allEntitiesTemplate);
        }
        templates.append("\n");
        String namedQueries = templates.toString();
        log.logReturnValue("getNamedQueries", namedQueries);
        return namedQueries;
    }

    /**
     * getEntityId method Returns IdEnt attribute.
     * 
     * @param entity
     *            Entity - Represents a persisted entity.
     * @return String - Java source block of Entity IdEnt attribute.
     * @throws BuilderException 
     */
    protected String getEntityId(Entity entity) throws BuilderException {
        Template identityTemplate = EntityTemplateFactory.getInstance()
                .getIdentityTemplate();
        String template = identityTemplate.getSource();
        // Application entities always use idCase as both the column and property name. The other
        // three types use the surrogate key, in its column form for SRC_NAME and its plain form
        // for NAME.
        switch(entity.getEntityType()) {
            case APPLICATION:
                // default name for ApplicationEntities
                template = template.replaceAll("<<SRC_NAME>>", "idCase");
                template = template.replaceAll("<<NAME>>", "idCase");
                break;
            case MASTER:
            case PARAMETER:
            case SYSTEM:
                String SRC_NAME = getSurrogateKey(entity, true);
                template = template.replaceAll("<<SRC_NAME>>", SRC_NAME);
                template = template.replaceAll("<<NAME>>", getSurrogateKey(entity));
                break;
            default:
                throw new BuilderException("Entity (" + entity.getEntName() 
                        + ") without entity type.");
        }
        // The identity generation annotation is added only when the entity id equals 1, and every
        // other entity gets an empty slot. getIdEnt is unboxed here, so a null id throws a
        // NullPointerException.
        if (entity.getIdEnt() == 1) {
            template = template
                    .replaceAll("<<IDENTITY>>",
                            "    @GeneratedValue(strategy=GenerationType.IDENTITY)\n");
        } else {
            template = template.replaceAll("<<IDENTITY>>", "");
        }
        template = template.replaceAll("<<CAPITALIZED_NAME>>", "Id");
        return template;
    }

    /**
     * Returns true on the first related fact that is single-single and whose non-null source
     * equals the attribute name, and false when no fact matches or the collection is empty.
     */
    protected Boolean isAttribInSSFact(Entity entity, Attrib attrib) {
        Collection<Fact> relatedFacts = entity.getRelatedFactCollection();
        for (Fact fact : relatedFacts) {
            if (fact.getFactRelationType()
                    .equals(FactRelationType.SINGLE_SINGLE) &&
                    fact.getFactSrc() != null &&
                    fact.getFactSrc().equals(attrib.getAttribName())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Retrieve the code from the getBaseEntity method.
     * 
     * @param entity          Entity - Represents a persisted entity.
     * @return String - Java source block of getBaseEntity method.
     * @throws BuilderException 
     */
    protected String getBaseEntity(Entity entity) throws BuilderException {
        // The generated method copies this entity into a new instance in PERSISTED state. It keys
        // a reentrance map by runtime class name, "@" and id, so a cyclic graph returns the copy
        // already being built instead of recursing without end.
        log.logParameters("getBaseEntity", new Object[] { entity });
        StringBuilder entityCode = new StringBuilder();
        entityCode.append("    @Override\n");
        entityCode
        .append("    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance) {\n");
        entityCode
                .append("        if (_reentrance.get(getClass().getName() + \"@\" + getId()) != null) {\n");
        entityCode
                .append("            return _reentrance.get(getClass().getName() + \"@\" + getId());\n");
        entityCode.append("        }\n");
        entityCode
                .append("        PriroVan.EntityManager.Entities."
                        + entity.getEntName() + " ret;\n");
        entityCode
                .append("        ret = new PriroVan.EntityManager.Entities."
                        + entity.getEntName() + "();\n");
        entityCode.append("        ret.setId(getId());\n");
        entityCode
                .append("        ret.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);\n");
        // The new copy is put in the map before its attributes are copied. A relation that leads
        // back to this entity then finds the partial copy, which would not happen if the put came
        // later.
        entityCode
                .append("        _reentrance.put(getClass().getName() + \"@\" + getId(), ret);\n");
        entityCode
                .append("        PriroVan.EntityManager.Entities.BaseEntity _temp = null;\n");
        entityCode.append("\n");
        // Attribute copy lines go between creating the copy and returning it, and they can use the
        // declared _temp variable.
        entityCode.append(getEntityAttributesCode(entity));
        entityCode
                .append("        return ret;\n");
        entityCode.append("    }\n");
        entityCode.append("\n");
        log.logReturnValue("getBaseEntity", entityCode);
        return entityCode.toString();
    }
    
    /**
     * Protected, so a subclass can supply a different related-entity fragment without changing
     * getEntityAttributesCode.
     */
    protected String getRelatedEntityValueCode() {
        return EntityTemplateFactory.getInstance().
                getRelatedEntityValueTemplate().getSource();
    }
    
    /**
     * Returns the unfilled fact value template. Its TYPE, NAME and CAPITALIZED_NAME placeholders
     * are left for the caller to replace.
     */
    protected String getFactValueCode() {
        return EntityTemplateFactory.getInstance().
                getFactValueTemplate().getSource();
    }
    
    private String getEntityAttributesCode(Entity entity) {
        Collection<Attrib> attribs = entity.getAttribCollection();
        StringBuilder entityCode = new StringBuilder();
        for (Attrib attrib : attribs) {
            // Skips the surrogate key attribute because the generated code already copies it
            // through ret.setId(getId()).
            if (attrib.getAttribName().equals(getSurrogateKey(entity))) {
                continue;
            }
            String template = null;
            String capsAttName = getCapitalizedName(attrib.getAttribName());
            if (attrib.getIdEntRelated() != null) {
                // Attribute related to another entity.
                template = getRelatedEntityValueCode();
                // For an external related entity, and only outside ClosedEntityBuilder, the
                // template is replaced by inline code. That code copies only the related id into a
                // new PERSISTED stub, or sets null when there is no related value. It does not
                // follow the relation any further.
                if (attrib.getIdEntRelated().isExternal() == true &&
                        (this instanceof ClosedEntityBuilder) == false) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("        if (get<<CAPITALIZED_NAME>>() != null) {\n");
                    sb.append("            _temp = new PriroVan.EntityManager.Entities.<<TYPE>>();\n");
                    sb.append("            _temp.setId(get<<CAPITALIZED_NAME>>().getId());\n");
                    sb.append("            _temp.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);\n");
                    sb.append("        } else if (get<<CAPITALIZED_NAME>>() == null) {\n");
                    sb.append("            _temp = null;\n");
                    sb.append("        }\n");
                    sb.append("        ret.set<<CAPITALIZED_NAME>>((PriroVan.EntityManager.Entities.<<TYPE>>) _temp);\n");
                    sb.append("\n");
                    template = sb.toString();
                }

                // The same placeholder replacement serves both the factory template and the inline
                // variant, so both must use NAME, CAPITALIZED_NAME and TYPE.
                template = template.replaceAll("<<NAME>>", attrib.getAttribName());
                template = template.replaceAll("<<CAPITALIZED_NAME>>", capsAttName);
                template = template.replaceAll("<<TYPE>>",
                        attrib.getIdEntRelated().getEntName());
                entityCode.append(template);
            } else {
                // Attribute (non relational)
                entityCode.append("        ret.set" + capsAttName + "(this.m_"
                        + attrib.getAttribName() + ");\n");
            }
        }
        // Only parameter entities carry a disabled flag, so only they copy m_disabled.
        if (entity.getEntityType().equals(EntType.PARAMETER)) {
            entityCode.append("        ret.setDisabled(this.m_disabled);\n");
        }
        return entityCode.toString();
    }
    
    private String getEntityFactsCode(Entity entity) throws BuilderException {
        Collection<Fact> facts = entity.getFactCollection();
        StringBuilder entityRelations = new StringBuilder();
        String template = null;
        for (Fact fact : facts) {
            switch(fact.getFactRelationType()) {
                case SINGLE_SINGLE:
                    break;
                case SINGLE_MULTIPLE:
                case MULTIPLE_MULTIPLE:
                    template = getFactValueCode();
                    template = template.replaceAll("<<TYPE>>",
                            fact.getIdRightEntity().getEntName());
                    template = template.replaceAll("<<NAME>>",
                            fact.getFactName());
                    template = template.replaceAll("<<CAPITALIZED_NAME>>",
                            getCapitalizedName(fact.getFactName()));
                    entityRelations.append(template);
                    break;
                default:
                    throw new BuilderException("Unsupported Fact type for "
                            + "Entity (" + entity.getEntName() + 
                            "). Fact (" + fact.getFactName() + ")");
            }
        }
        return entityRelations.toString();
    }
}
