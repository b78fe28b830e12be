/*
 * Generates Java source for one entity class by loading text templates from
 * BaseEntityTemplateFactory and replacing their <<PLACEHOLDER>> markers with values from the
 * Entity metadata. generateCode is the entry point: it fills the entity template from top to
 * bottom, and most helpers loop over the entity's attributes, facts or business keys, appending
 * one filled snippet per item. The @Override methods build per-attribute and per-relation snippets
 * for inherited code. The metadata field, getCapitalizedName, getDefaultValue, getSurrogateKey and
 * the member and relation section builders are inherited. Metadata problems surface as
 * BuilderException, for example an entity with no known type, an external entity without business
 * keys, or an unsupported fact relation type.
 */
package PriroVan.entitygenerator.builders;

import PriroVan.entitygenerator.metadata.entities.Attrib;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.EntityBizKey;
import PriroVan.entitygenerator.metadata.entities.Fact;
import PriroVan.entitygenerator.persistence.defs.EntType;
import PriroVan.entitygenerator.persistence.defs.FactRelationType;
import PriroVan.entitygenerator.templates.BaseEntityTemplateFactory;
import PriroVan.entitygenerator.templates.Template;
import PriroVan.entitygenerator.util.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import static PriroVan.entitygenerator.templates.BaseEntityTemplateFactory.getInstance;

public class BaseEntityBuilder extends BaseBuilder implements CodeBuilder {
    private static final Logger log = LoggerFactory.getLogger(BaseEntityBuilder.class);

    /**
     * Both arguments go unchanged to the superclass; apart from the static logger this class keeps
     * no state of its own.
     */
    public BaseEntityBuilder(HashMap<Integer, String> cache, List<DBColumnMetadata> attribMetadataList) {
        super(cache, attribMetadataList);
    }

    @Override
    public String generateCode(final Entity entity) throws BuilderException {

        log.logParameters("generateCode", entity.getIdEnt(), entity.getEntName());
        Template entityTemplate = BaseEntityTemplateFactory.getInstance().getEntityTemplate();
        String template = entityTemplate.getSource();

        // replaceAll reads its first argument as a regular expression and its second as a regex
        // replacement, so a '$' or backslash inside an inserted value is not copied literally; the
        // markers themselves contain no regex metacharacters.
        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());

        // Only these four types map to a base class name. Any other value reaches the default and
        // stops generation, and a null type throws NullPointerException in the switch itself.
        switch (entity.getEntityType()) {
            case APPLICATION:
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>", "ApplicationEntity");
                break;

            case MASTER:
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>", "MasterEntity");
                break;

            case PARAMETER:
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>", "ParameterEntity");
                break;

            case SYSTEM:
                template = template.replaceAll("<<ENTITY_TYPE_NAME>>", "SystemEntity");
                break;

            default:
                throw new BuilderException("Entity (" + entity.getEntName() + ") without entity type.");
        }

        // The multi-table block is built only for external entities, and getMultiTable throws when
        // the entity has no business keys, aborting the whole generation; for other entities the
        // marker is cleared so none is left in the output.
        if (entity.isExternal()) {
            template = template.replaceAll("<<MULTITABLE_ANNOTATIONS>>", getMultiTable(entity));
        } else {
            template = template.replaceAll("<<MULTITABLE_ANNOTATIONS>>", "");
        }

        // Every later replaceAll also scans the text inserted by earlier steps, so a marker left
        // inside an inserted snippet would be filled by a later step; the order of these steps
        // therefore matters.
        template = template.replaceAll("<<DEFAULT_VALUES>>", getDefaultValues(entity));
        template = template.replaceAll("<<ID_ENT>>", entity.getIdEnt().toString());
        template = template.replaceAll("<<ENTITY_TYPE>>", "" + entity.getEntType());
        template = template.replaceAll("<<ENTITY_CONTENT_TYPE>>", "" + entity.getEntContentType());

        // addDefaultByName
        template = template.replaceAll("<<ADD_DEFAULTBYNAME>>", getDefaultByName(entity));

        // addIdAttrib
        template = template.replaceAll("<<ADD_IDATTRIB>>", getAddAttrib(entity));

        // getPropertiesNames
        template = template.replaceAll("<<PROPERTY_NAMES>>", getPropertyNames(entity));

        // addFactConditions
        template = template.replaceAll("<<LOADFACT_CONDITIONS>>", getAddFactConditions(entity));

        // loadFactMetaData
        template = template.replaceAll("<<LOADFACT_METHODS>>", getLoadFactMethods(entity));

        // idCase attribute
        template = template.replaceAll("<<IDCASE_PROPERTY>>", entity.getEntityType().equals(EntType.APPLICATION) ? getIdCaseSourceCode() : "");
        // surrogate key attribute
        String surrogateKey = getSurrogateKey(entity);
        // The surrogate key name is computed once and used twice. The int getter is added only for
        // entities that are not APPLICATION, while APPLICATION entities get the idCase property
        // above, so an entity gets one or the other, never both.
        template = template.replaceAll("<<SURROGATE_KEY>>", surrogateKey);
        template = template.replaceAll("<<SURROGATE_KEY_PROPERTY>>", !entity.getEntityType().equals(EntType.APPLICATION) ? getSurrogateKeySourceCode(surrogateKey) : "");

        // display attribute
        template = template.replaceAll("<<DISPLAY_ATTRIB>>", entity.getEntDisplayAttrib() == null ? "null" : "\"" + entity.getEntDisplayAttrib() + "\"");

        template = template.replaceAll("<<ENTITY_ATTRIBUTE_OVERRIDE>>", getEntityAttributeOverride(entity));

        template = template.replaceAll("<<ENTITY_MEMBERS>>", getEntityMembers(entity));

        template = template.replaceAll("<<ENTITY_RELATIONS>>", getEntityRelations(entity));

        // Methods for add relations
        template = template.replaceAll("<<ADD_RELATION>>", getAddRelation(entity));
        // MULTIPLE_MULTIPLE facts go to this separate marker, while <<ADD_RELATION>> covers
        // SINGLE_MULTIPLE facts plus the upload adders.
        template = template.replaceAll("<<ADD_RELATION_MXM>>", getAddRelationMXM(entity));
        template = template.replaceAll("<<GET_ATTRIBUTE_LOCALIZABLE_TEMPLATE>>", getAttributeLocalizableSourceCode(entity));

        // Add virtual flag
        boolean virtual = entity.getEntSrcType() == 3 && !entity.getEntReplicated();
        // The flag is true only when the source type code is 3 and the entity is not replicated;
        // replace matches literally, unlike the replaceAll calls above.
        template = template.replace("<<VIRTUAL_FLAG>>", String.valueOf(virtual));

        log.logReturnValue("generateCode", template);

        return template;
    }

    /**
     * Fills the shared attribute template as a fixed Integer property named idCase, blanking the
     * on-demand, related and external sections that this property does not use.
     */
    private String getIdCaseSourceCode() {
        log.logParameters("getIdCaseSourceCode");
        Template attribTemplate = BaseEntityTemplateFactory.getInstance().getAttribTemplate();
        String template = attribTemplate.getSource();

        template = template.replaceAll("<<NAME>>", "idCase");
        template = template.replaceAll("<<CAPITALIZED_NAME>>", "IdCase");
        template = template.replaceAll("<<TYPE>>", "Integer");
        template = template.replaceAll("<<ATTRIB_ONDEMAND>>", "");
        template = template.replaceAll("<<PRE_ATTRIB_RELATED>>", "");
        template = template.replaceAll("<<ATTRIB_RELATED>>", "");
        template = template.replaceAll("<<EXTERNAL_ANNOTATION>>", "");

        log.logReturnValue("getIdCaseSourceCode", template);
        return template;
    }

    /**
     * Emits a getter named "get" plus getCapitalizedName(surrogateKey) that returns getId(), so
     * the key is exposed under its own name while its value is the generated class's id; the
     * trailing blank line separates it from the next member.
     */
    private String getSurrogateKeySourceCode(String surrogateKey) {
        log.logParameters("getSurrogateKeySourceCode", surrogateKey);
        StringBuilder sb = new StringBuilder();
        sb.append("    public int get");
        sb.append(getCapitalizedName(surrogateKey));
        sb.append("() {\n");
        sb.append("        return getId();\n");
        sb.append("    }\n");
        sb.append("\n");
        log.logReturnValue("getSurrogateKeySourceCode", sb);
        return sb.toString();
    }

    /**
     * Appends one snippet per attribute, in collection order, pairing each name with its numeric
     * id; an empty collection gives an empty string. A fresh template source is fetched on every
     * pass, so each iteration starts from unfilled text.
     */
    private String getAddAttrib(final Entity entity) {
        log.logParameters("getAddAttrib");
        Collection<Attrib> attribs = entity.getAttribCollection();
        StringBuilder addAttribCode = new StringBuilder();
        Template attribTemplate = null;
        String template = null;

        for (Attrib attrib: attribs) {
            attribTemplate = getInstance().getAddAttribTemplate();
            template = attribTemplate.getSource();

            template = template.replaceAll("<<ATTRIB_NAME>>", attrib.getAttribName());
            template = template.replaceAll("<<ID_ATTRIB>>", attrib.getIdAttrib().toString());
            addAttribCode.append(template);
        }
        log.logReturnValue("getAddAttrib", addAttribCode);
        return addAttribCode.toString();
    }

    private String getDefaultByName(final Entity entity) {
        log.logParameters("getDefaultByName");
        Collection<Attrib> attribs = entity.getAttribCollection();
        StringBuilder addAttribCode = new StringBuilder();
        Template attribTemplate = null;
        String template = null;

        for (Attrib attrib: attribs) {
            String defaultValue = getDefaultValue(attrib);
            // A null, empty or whitespace-only default produces no snippet; for example a default
            // of " " is skipped, while "0" emits one.
            if (defaultValue != null && defaultValue.trim().length() > 0) {
                attribTemplate = getInstance().getDefaultAttribTemplate();
                template = attribTemplate.getSource();

                template = template.replaceAll("<<ATTRIB_NAME>>", attrib.getAttribName());
                template = template.replaceAll("<<ATTRIB_DEFAULT>>", getDefaultValue(attrib));
                addAttribCode.append(template);
            }
        }

        log.logReturnValue("getDefaultByName", addAttribCode);
        return addAttribCode.toString();
    }

    /**
     * Builds the body of a method that returns the entity's property names as a Java array
     * literal; for example, attributes a and b with no facts give: return new String[] {"a", "b"};
     */
    private String getPropertyNames(Entity entity) {
        log.logParameters("getPropertyNames");
        StringBuilder propertyNames = new StringBuilder();
        propertyNames.append("        return new String[] {");

        // PARAMETER entities list "disabled" first, ahead of their own attributes.
        if (entity.getEntityType().equals(EntType.PARAMETER)) {
            propertyNames.append("\"disabled\", ");
        }

        Collection<Attrib> attribs = entity.getAttribCollection();

        for (Attrib attrib: attribs) {
            propertyNames.append("\"");
            propertyNames.append(attrib.getAttribName());
            propertyNames.append("\", ");
        }

        Collection<Fact> facts = entity.getFactCollection();
        // With no facts the trailing ", " is cut here. Otherwise fact names are appended first and
        // the cut happens once at the end. A PARAMETER entity with no attributes or facts gives
        // {"disabled"}, and any other entity with none gives {}.
        if (facts.size() <= 0 && propertyNames.toString().endsWith(", ")) {
            propertyNames = new StringBuilder(propertyNames.substring(0, propertyNames.length() - 2));
        } else {
            for (Fact fact: facts) {
                // Only SINGLE_MULTIPLE and MULTIPLE_MULTIPLE facts are listed; SINGLE_SINGLE and
                // any other type fall through the switch without output.
                switch (fact.getFactRelationType()) {
                    case SINGLE_MULTIPLE:
                    case MULTIPLE_MULTIPLE:
                        propertyNames.append("\"");
                        propertyNames.append(fact.getFactName());
                        propertyNames.append("\", ");
                        break;
                }
            }

            if (propertyNames.toString().endsWith(", ")) {
                propertyNames = new StringBuilder(propertyNames.substring(0, propertyNames.length() - 2));
            }
        }

        propertyNames.append("};\n");

        log.logReturnValue("getPropertyNames", propertyNames);
        return propertyNames.toString();
    }

    @Override
    protected String getEntityAttributeOverrideCode(Entity entity) {
        log.logParameters("getEntityAttributeOverrideCode", entity.getIdEnt());
        Template attribTemplate = getInstance().getAttribTemplate();
        String template = attribTemplate.getSource();

        template = template.replaceAll("<<ATTRIB_ONDEMAND>>", "");
        template = template.replaceAll("<<PRE_ATTRIB_RELATED>>", "");
        template = template.replaceAll("<<ATTRIB_RELATED>>", "");
        template = template.replaceAll("<<EXTERNAL_ANNOTATION>>", "");

        log.logReturnValue("getEntityAttributeOverrideCode", template);
        return template;
    }

    @Override
    protected String getUploadCode(Attrib attrib) {
        log.logParameters("getUploadCode", attrib);
        Template attribTemplate = null;
        // A non-null ECM lookup in the inherited metadata selects the ECM upload template;
        // otherwise the plain upload template is used. Both are filled with the same three
        // markers.
        if (metadata.getECMAttrib(attrib.getIdAttrib()) == null) {
            attribTemplate = getInstance().getUploadTemplate();
        } else {
            attribTemplate = getInstance().getECMUploadTemplate();
        }
        String template = attribTemplate.getSource();

        template = template.replaceAll("<<NAME>>", attrib.getAttribName());
        template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(attrib.getAttribName()));
        template = template.replaceAll("<<ID_ATTRIB>>", attrib.getIdAttrib().toString());

        template = externalAttrib(attrib, template);

        log.logReturnValue("getUploadCode", template);
        return template;
    }

    @Override
    protected String getLetterCode(Attrib attrib) {
        log.logParameters("getLetterCode", attrib);
        Template attribTemplate = getInstance().getLetterTemplate();
        String template = attribTemplate.getSource();

        // The default value goes into <<DEFAULT>> before the name markers are filled.
        template = template.replaceAll("<<DEFAULT>>", getDefaultValue(attrib));
        template = template.replaceAll("<<NAME>>", attrib.getAttribName());
        template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(attrib.getAttribName()));
        template = template.replaceAll("<<ID_ATTRIB>>", attrib.getIdAttrib().toString());

        template = externalAttrib(attrib, template);

        log.logReturnValue("getLetterCode", template);
        return template;
    }

    @Override
    protected String getImageCode(Attrib attrib) {
        log.logParameters("getImageCode", attrib);
        Template attribTemplate = getInstance().getImageTemplate();
        String template = attribTemplate.getSource();

        // Unlike the upload and letter variants, this method runs no external-annotation step.
        template = template.replaceAll("<<NAME>>", attrib.getAttribName());
        template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(attrib.getAttribName()));
        template = template.replaceAll("<<ID_ATTRIB>>", attrib.getIdAttrib().toString());

        log.logReturnValue("getImageCode", template);
        return template;
    }

    @Override
    protected String getAttribWithIdEntRelatedCode(Entity entity, Attrib attrib) {
        log.logParameters("getAttribWithIdEntRelatedCode", entity.getIdEnt(), attrib);
        Template attribTemplate = getInstance().getAttribTemplate();
        String template = attribTemplate.getSource();

        // The related entity's type picks the on-demand snippet. APPLICATION and MASTER use the
        // member on-demand template; every other type uses the parameter variant.
        EntType entRelatedType = attrib.getIdEntRelated().getEntityType();

        if (entRelatedType.equals(EntType.APPLICATION) || entRelatedType.equals(EntType.MASTER)) {
            template = template.replaceAll("<<ATTRIB_ONDEMAND>>", getInstance().getMemberOnDemandTemplate().getSource());
        } else {
            template = template.replaceAll("<<ATTRIB_ONDEMAND>>", getInstance().getMemberOnDemandParameterTemplate().getSource());
        }

        if (isAttribInImplicitSSFact(attrib)) {
            template = template.replaceAll("<<PRE_ATTRIB_RELATED>>", getInstance().getPreAttribRelatedTemplate().getSource());
            template = template.replaceAll("<<ATTRIB_RELATED>>", getInstance().getAttribRelatedTemplate().getSource());
            template = template.replaceAll("<<THIS>>", "Id" + entity.getEntName());
        } else {
            template = template.replaceAll("<<PRE_ATTRIB_RELATED>>", "");
            template = template.replaceAll("<<ATTRIB_RELATED>>", "");
        }

        template = externalAttrib(attrib, template);

        log.logReturnValue("getAttribWithIdEntRelatedCode", template);
        return template;
    }

    @Override
    protected String getAttribCode(Attrib attrib) {
        log.logParameters("getAttribCode", attrib);
        // Unlike getEntityAttributeOverrideCode, this method decides the external annotation from
        // the attribute's owning entity; it leaves the name and type markers unfilled.
        Template attribTemplate = getInstance().getAttribTemplate();
        String template = attribTemplate.getSource();

        template = template.replaceAll("<<ATTRIB_ONDEMAND>>", "");
        template = template.replaceAll("<<PRE_ATTRIB_RELATED>>", "");
        template = template.replaceAll("<<ATTRIB_RELATED>>", "");

        template = externalAttrib(attrib, template);

        log.logReturnValue("getAttribCode", template);
        return template;
    }

    @Override
    protected String getRelationCode(Entity entity, Fact fact) throws BuilderException {
        log.logParameters("getRelationCode", entity.getIdEnt(), fact);
        Template factTemplate = null;
        String template = null;

        // SINGLE_MULTIPLE and MULTIPLE_MULTIPLE share one fact template. SINGLE_SINGLE returns
        // null rather than text, and any other type throws.
        switch (fact.getFactRelationType()) {
            case SINGLE_MULTIPLE:
            case MULTIPLE_MULTIPLE:
                factTemplate = getInstance().getFactTemplate();
                template = factTemplate.getSource();

                // The annotation follows the entity passed in, not the fact's right-hand entity.
                if(entity.isExternal()) {
                    template = template.replaceAll("<<EXTERNAL_ANNOTATION>>", "    @External\n");
                } else {
                    template = template.replaceAll("<<EXTERNAL_ANNOTATION>>", "");
                }

                log.logReturnValue("getRelationCode", template);
                return template;

            case SINGLE_SINGLE:
                return null;

            default:
                throw new BuilderException("Unsupported Fact type for Entity (" + entity.getEntName() + "). Fact (" + fact.getFactName() + ")");
        }
    }

    private String externalAttrib(Attrib attrib, String template) {
        // The flag comes from attrib.getIdEnt(), the attribute's own entity, so callers do not
        // pass an entity; the marker is consumed on both branches.
        boolean external = attrib.getIdEnt().isExternal();

        if (external) {
            template = template.replaceAll("<<EXTERNAL_ANNOTATION>>", "    @External\n");
        } else {
            template = template.replaceAll("<<EXTERNAL_ANNOTATION>>", "");
        }

        return template;
    }

    private String getMultiTable(Entity entity) throws BuilderException {
        log.logParameters("getMultiTable", entity.getIdEnt());
        Template attribTemplate = getInstance().getMultiTableTemplate();
        String template = attribTemplate.getSource();

        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());
        // The newline is added here because getJoinColumns strips its own last ",\n".
        template = template.replaceAll("<<JOIN_COLUMNS>>", getJoinColumns(entity) + "\n");

        log.logReturnValue("getMultiTable", template);
        return template;
    }

    private String getJoinColumns(Entity entity) throws BuilderException {
        StringBuilder joinColumns = new StringBuilder();
        String attribName = null;

        Collection<EntityBizKey> attributes = entity.getEntBizKeyCollection();

        // Each business key emits one @TableJoinColumn line. For example, two keys give two lines:
        // the first ends in "),\n", and the last loses its ",\n" to the substring. A null or empty
        // collection throws instead, which also keeps the substring from running on an empty
        // builder.
        if (attributes != null && attributes.size() > 0) {
            for (EntityBizKey bizKey : attributes) {
                attribName = bizKey.getIdAttrib().getAttribName();
                joinColumns.append("            @TableJoinColumn(name=\"");
                // The property name comes from BAPropertyUtils using the inherited
                // useStandardJavaBeans flag and is used for both name and referenced.
                String ejbAttribName = BAPropertyUtils.getPropertyAttributeName(attribName, useStandardJavaBeans);
                joinColumns.append(ejbAttribName);
                joinColumns.append("\", referenced=\"");
                joinColumns.append(ejbAttribName);
                joinColumns.append("\"),\n");
            }
            return joinColumns.substring(0, joinColumns.length() - 2);
        } else {
            throw new BuilderException("Replicated entity without bussinessKey. Entity:" + entity.getEntName());
        }
    }

    private Boolean isAttribInImplicitSSFact(Attrib attrib) {
        return false;
    }

    private String getAddRelation(Entity entity) {
        StringBuilder addRelationCode = new StringBuilder();

        for(Fact fact : entity.getFactCollection()) {
            // Only SINGLE_MULTIPLE facts get an add method here; MULTIPLE_MULTIPLE facts are
            // handled by getAddRelationMXM.
            if(!fact.getFactRelationType().equals(FactRelationType.SINGLE_MULTIPLE))
                continue;
            
            String template = getInstance().getAddRelationTemplate().getSource();
            String type = fact.getIdRightEntity().getEntName();

            template = template.replaceAll("<<NAME>>", fact.getFactName());
            template = template.replaceAll("<<TYPE>>", type);
            template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(fact.getFactName()));

            // With a non-empty fact source, the added object is cast to the right entity's class,
            // the setter for that source is called with this, and attrRelated is set. For example,
            // type Order and source owner give a cast to Order, a call to "set" plus
            // getCapitalizedName("owner"), and attrRelated = "owner". Without a source the marker
            // becomes a bare newline.
            if (fact.getFactSrc() != null && fact.getFactSrc().length() > 0) {
                String backRelation = "((" + type + ")ret).set" + getCapitalizedName(fact.getFactSrc()) + "(this);\n";
                backRelation = backRelation + "            attrRelated = \"" + fact.getFactSrc() + "\";\n";
                template = template.replaceAll("<<BACK_RELATION>>", backRelation);
            }
            else {
                template = template.replaceAll("<<BACK_RELATION>>", "\n");
            }

            addRelationCode.append(template);
        }

        // Upload adders are appended to the same text, so the <<ADD_RELATION>> marker carries both
        // relation and upload methods.
        addRelationCode.append(getAddUpload(entity));

        return addRelationCode.toString();
    }

    private String getAddUpload(Entity entity) {
        Collection<Attrib> attribs = entity.getAttribCollection();
        StringBuilder addUploads = new StringBuilder();

        for (Attrib attrib: attribs) {
            Integer codeType = attrib.getAttribAttributeType();

            // 1002 is the upload attribute type
            if (codeType.intValue() != 1002)
                continue;

            String capsAttName = getCapitalizedName(attrib.getAttribName());
            String template = null;
            // As in getUploadCode, an attribute with an ECM entry gets the ECM adder template and
            // any other gets the plain one.
            if (metadata.getECMAttrib(attrib.getIdAttrib()) == null) {
                template = getInstance().getAddUploadTemplate().getSource();
            } else {
                template = getInstance().getAddECMUploadTemplate().getSource();
            }
            template = template.replaceAll("<<NAME>>", attrib.getAttribName());
            template = template.replaceAll("<<CAPITALIZED_NAME>>", capsAttName);
            template = template.replaceAll("<<ID_ATTRIB>>", attrib.getIdAttrib().toString());

            addUploads.append(template);
        }

        return addUploads.toString();
    }

    /**
     * Works like getAddRelation but handles MULTIPLE_MULTIPLE facts with the with-id template, and
     * adds no back relation or upload code.
     */
    private String getAddRelationMXM(Entity entity) {
        StringBuilder addRelationCode = new StringBuilder();

        for(Fact fact : entity.getFactCollection()) {
            if(!fact.getFactRelationType().equals(FactRelationType.MULTIPLE_MULTIPLE))
                continue;
            
            String template = getInstance().getAddRelationWithIdTemplate().getSource();

            template = template.replaceAll("<<NAME>>", fact.getFactName());
            template = template.replaceAll("<<TYPE>>", fact.getIdRightEntity().getEntName());
            template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(fact.getFactName()));

            addRelationCode.append(template);
        }

        return addRelationCode.toString();
    }

    private String getAddFactConditions(Entity entity) {
        log.logParameters("getAddFactConditions");
        StringBuilder addConditionsCode = new StringBuilder();

        for(Fact fact : entity.getFactCollection()) {
            // This filter matches the one in getLoadFactMethods, so every condition emitted here
            // has a matching load method keyed by the same capitalized fact name.
            if(fact.getFactRelationType() == FactRelationType.SINGLE_SINGLE)
                continue;

            BaseEntityTemplateFactory factory = getInstance();
            Template addFactConditionTemplate = factory.getLoadFactConditionTemplate();
            String template = addFactConditionTemplate.getSource();

            template = template.replaceAll("<<FACT_NAME>>", getCapitalizedName(fact.getFactName()));

            addConditionsCode.append(template);
        }

        log.logReturnValue("getAddFactConditions", addConditionsCode);
        return addConditionsCode.toString();
    }

    protected String getLoadFactMethods(Entity entity) throws BuilderException {
        log.logParameters("getLoadFactMethods");
        StringBuilder addLoadFactMethodCode = new StringBuilder();

        for(final Fact fact : entity.getFactCollection()) {
            if(fact.getFactRelationType() == FactRelationType.SINGLE_SINGLE)
                continue;

            BaseEntityTemplateFactory factory = getInstance();
            Template addLoadFactMethodTemplate = null;

            // External entities get the virtual load template and the others get the regular one.
            // Both are filled with the right entity name as the type, the capitalized fact name
            // and the owning entity name.
            if(entity.isExternal()) {
                addLoadFactMethodTemplate = factory.getLoadFactVirtualMethodTemplate();
            }
            else{
                addLoadFactMethodTemplate = factory.getLoadFactMethodTemplate();
            }

            String template = addLoadFactMethodTemplate.getSource();

            template = template.replaceAll("<<FACT_TYPE>>", fact.getIdRightEntity().getEntName());
            template = template.replaceAll("<<FACT_NAME>>", getCapitalizedName(fact.getFactName()));
            template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());

            addLoadFactMethodCode.append(template);
        }

        log.logReturnValue("getLoadFactMethods", addLoadFactMethodCode);
        return addLoadFactMethodCode.toString();
    }

    protected String getAttributeLocalizableSourceCode(Entity entity) {
        log.logParameters("getAttributeLocalizableSourceCode");
        StringBuilder addCode = new StringBuilder();

        for(Attrib attrib : entity.getAttribCollection()) {
            // Skips the attribute whose source equals the entity's surrogate key and every
            // attribute without language metadata; each remaining attribute gets one snippet
            // carrying its id and name.
            if(attrib.getAttribSrc().equals(entity.getEntSurrogateKey()) || attrib.getLgEntityMetadata() == null)
                continue;

            Template attMDTemplate =getInstance().getIsLocalizableAttributeMetaDataTemplate();
            String template = attMDTemplate.getSource();
            template = template.replaceAll("<<ID_ATTRIB>>", attrib.getIdAttrib().toString());
            template = template.replaceAll("<<ATTRIB_NAME>>", attrib.getAttribName());
            addCode.append(template);
        }

        log.logReturnValue("getAttributeLocalizableSourceCode", addCode);
        return addCode.toString();
    }
}
