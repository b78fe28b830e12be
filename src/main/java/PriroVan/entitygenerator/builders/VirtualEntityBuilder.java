package PriroVan.entitygenerator.builders;

import PriroVan.entitygenerator.metadata.entities.Attrib;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.EntityBizKey;
import PriroVan.entitygenerator.metadata.entities.Fact;
import PriroVan.entitygenerator.persistence.defs.AttributeType;
import PriroVan.entitygenerator.templates.EntityTemplateFactory;
import PriroVan.entitygenerator.templates.Template;
import PriroVan.entitygenerator.util.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * This class uses the specific templates to generate the virtual enity code
 *
 */
public class VirtualEntityBuilder extends EntityBuilder implements CodeBuilder{

    /**
     * Logger
     */
    private static final Logger log = LoggerFactory.getLogger(VirtualEntityBuilder.class);

    /**
     * creates a new instance.
     *
     * @param dbCaseSensitive
     */
    public VirtualEntityBuilder(HashMap<Integer, String> dbCaseSensitive, List<DBColumnMetadata> attribMetadataList) {
        super(dbCaseSensitive,attribMetadataList);
    }
    
    /**
     * Generates the java code for a given virtual entity
     * 
     * @param entity the entity to be processed
     * @return the entity java code
     * @throws BuilderException this exception is thrown when there's an error generating the code
     */
    public String generateVirtualEntityCode(Entity entity) throws BuilderException {
        // Builds the virtual class, named entity name plus "_Virtual". It uses this builder's
        // overrides for named queries, id and attributes. Each placeholder is filled through
        // replaceAll, so replacement text containing "$" or "\" would be read as regex group
        // syntax.
        log.logParameters("generateVirtualEntityCode", entity.getIdEnt(),entity.getEntName());

        //Builds the entity java code
        Template entityTemplate = EntityTemplateFactory.getInstance().getVirtualEntityTemplate();

        //Get source for the template
        String template=entityTemplate.getSource();
        // For entity "Order", this gives the class name "Order_Virtual". The named query and the
        // virtual relation property assume the same suffix.
        String entityName = entity.getEntName()+"_Virtual";

        //Adds base table name
        template = template.replaceAll("<<TABLE_NAME>>", entity.getEntSrc());

        // Insert the base named queries
        template = template.replaceAll("<<NAMED_QUERIES>>", this.getNamedQueries(entity));

        // Insert the entity name
        template = template.replaceAll("<<ENTITY_NAME>>", entityName);

        // Insert the entity type
        template = template.replaceAll("<<ENTITY_TYPE>>", "VirtualBaseEntity");

        // Gets the default value static variables.
        template = template.replaceAll("<<DEFAULT_VALUES>>", this.getDefaultValues(entity));

        // Gets the entity key relation code
        template = template.replaceAll("<<ENTITY_KEY_RELATION>>", this.getEntityKeyRelation(entity));

        //generates Id and fixes indentation due to being an inner class
        template = template.replaceAll("<<ENTITY_IDENTITY>>", this.getEntityId(entity));

        //generates the attributes and fixes indentation due to being an inner class
        template = template.replaceAll("<<ENTITY_MEMBERS>>", this.getEntityMembers(entity));

        //generates the relations and fixes indentation due to being an inner class
        template = template.replaceAll("<<ENTITY_RELATIONS>>",
                this.getEntityRelations(entity));

        log.logReturnValue("generateVirtualEntityCode",  template);
        return template;
    }

    /**
     * Generates the primary key java code for a given virtual entity
     *
     * @param entity the entity to be processed
     * @return the entity primary key java code
     * @throws BuilderException this exception is thrown when there's an error generating the code
     */
    public String generateVirtualEntityPKCode(Entity entity) throws BuilderException {
        // The primary key class uses the plain entity name and only business key attributes.
        // Equals and hash parts repeat once per key, in collection order.
        log.logParameters("generateVirtualEntityPKCode", entity.getIdEnt(),entity.getEntName());

        //Builds the entity java code
        Template entityPKTemplate = EntityTemplateFactory.getInstance().getEntityPKTemplate();

        //Get source for the template
        String template=entityPKTemplate.getSource();

        // Insert the entity name
        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());

        //generates the attributes and fixes indentation due to being an inner class
        template = template.replaceAll("<<ENTITY_MEMBERS>>", this.getEntityPKMembers(entity));

        //generates the equals code
        template = template.replaceAll("<<ENTITY_EQUALSCODE>>", this.getEntityPKEqualsCode(entity));

        //generates the hash code
        template = template.replaceAll("<<ENTITY_HASHCODE>>", this.getEntityPKHashCode(entity));

        log.logReturnValue("generateVirtualEntityPKCode", template);
        return template;
    }

    /**
     * Generates the java code for a given Entity Key
     * 
     * @param entity the entity to be processed
     * @return the entity java code
     * @throws BuilderException this exception is thrown when there's an error generating the code
     */
    @Override
    public String generateCode(Entity entity) throws BuilderException {
        // Builds the entity key class over table "<source>_EK". It calls the base class named
        // queries and id explicitly, because this class overrides both for the virtual variant.
        log.logParameters("generateEntityKeyCode", entity.getIdEnt(),entity.getEntName());

        //Builds the entity java code
        Template entityTemplate = EntityTemplateFactory.getInstance().getEntityTemplate();

        //Get source for the template
        String template=entityTemplate.getSource();

        //Adds base table name
        template = template.replaceAll("<<TABLE_NAME>>", entity.getEntSrc()+"_EK");

        // Insert the base named queries
        template = template.replaceAll("<<NAMED_QUERIES>>", super.getNamedQueries(entity));

        // Insert the entity name
        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());

        // Insert the entity type name
        switch(entity.getEntityType()) {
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
            // Any entity type outside the four handled ones stops generation, so no template is
            // left with its type placeholder.
            throw new BuilderException("Entity ("+entity.getEntName()+") without entity type.");
        }

        // As the entity key should not have a default value for it's attributes do not create static default value variables.
        template = template.replaceAll("<<DEFAULT_VALUES>>", "");
        
        // Gets the id_ent key
        template = template.replaceAll("<<ID_ENT>>", entity.getIdEnt().toString());
        
        // Gets business key attribute names
        StringBuilder businessKeyNames = new StringBuilder();
        // Builds a comma-separated list of quoted names, e.g. "Code","Year". With no business keys
        // the list is empty.
        for (EntityBizKey businessKey : entity.getEntBizKeyCollection()) {
            // A separator is added only between names, never before the first one.
            if (businessKeyNames.length() > 0) { businessKeyNames.append(","); }
            
            businessKeyNames.append("\"");
            businessKeyNames.append(businessKey.getIdAttrib().getAttribName());
            businessKeyNames.append("\"");
        }

        // Sets the business key attribute names
        template = template.replaceAll("<<ENTITY_BUSINESSKEY_ATTRIBUTENAMES>>", businessKeyNames.toString());

        // Gets the attribute overrides code.
        template = template.replaceAll("<<ENTITY_ATTRIBUTE_OVERRIDE>>", this.getEntityAttributeOverride(entity));
        
        // Gets the id since entity key has another.
        template = template.replaceAll("<<ENTITY_IDENTITY>>", super.getEntityId(entity));
        
        // This key generates business key attributes only.
        template = template.replaceAll("<<ENTITY_MEMBERS>>", this.getEntityPKMembers(entity));
        
        // This key has no relations.
        template = template.replaceAll("<<ENTITY_RELATIONS>>", "");
        
        // Get the virtual relations code.
        template = template.replaceAll("<<VIRTUAL_ENTITY_RELATION>>", this.getEntityVirtualRelation(entity));
        
        // this code resides on the topmost entity key so it's not generated if replicated. 
        boolean virtual = entity.getEntSrcType() == 3 && !entity.getEntReplicated();
        // The flag is true only for source type 3 entities that are not replicated. Replicated
        // ones get false here.
        template = template.replaceAll("<<VIRTUAL_FLAG>>", String.valueOf(virtual));
        
        // get the getBaseEntity implementation or stubs.
        template = template.replaceAll("<<GET_BASEENTITY>>", this.getBaseEntity(entity));

        log.logReturnValue("generateEntityKeyCode",  template);
        return template;
    }
    
    /**
     * Return the getBaseEntity stub, as virtual entities do not support it.
     * @param entity entity to process
     * @return getBaseEntity method code
     * @throws BuilderException exception thrown when there's an error generating the code
     */
    @Override
    protected String getBaseEntity(Entity entity) throws BuilderException {
         //DEBUG
         log.logParameters("getBaseEntity",entity);
         StringBuilder entityCode=new StringBuilder();

         entityCode.append("    @Override\n");
         entityCode.append("    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance) {\n");
         // The generated method always throws, because a virtual entity has no base entity to
         // return.
         entityCode.append("        throw new UnsupportedOperationException(\"Virtual Entities do not support getBaseEntity method implementation.\" + this.toString());\n");
         entityCode.append("    }\n");
         entityCode.append("\n");

         //DEBUG
         log.logReturnValue("getBaseEntity", entityCode );
        
         return entityCode.toString();
        
    }

    /**
     * Gets the NamedQueries
     *
     * @param entity Current entity
     * @return the namedQueries code
     */
    @Override
    protected String getNamedQueries(Entity entity) {

        //Builds the namedQueries
        Template queryTemplate = EntityTemplateFactory.getInstance().getNamedQueryTemplate();
        String template=queryTemplate.getSource();
        // The query name and the FROM clause both rely on the "_Virtual" suffix matching the
        // generated class name.
        template = template.replaceAll("<<NAME>>", entity.getEntName()+"_Virtual.findAll");
        template = template.replaceAll("<<QUERY>>", "SELECT object(e) FROM "+entity.getEntName()+"_Virtual as e");
        return template;
    }

    /**
     * Gets the Attribute overrides. Adds the BAInstanceVirtualState attribute.
     * 
     * @param entity
     * @return
     */
    @Override
    protected String getEntityAttributeOverride(Entity entity) {
        StringBuilder sb = new StringBuilder("");
        // The inherited overrides come first, and the virtual state column is then appended after
        // them.
        String code = super.getEntityAttributeOverride(entity);
        sb.append(code);
        
        // Adds the BAInstanceVirtualState attribute.
        code = getEntityAttributeCode("BAInstanceVirtualState", "BAInstanceVirtualState", "BAInstanceVirtualState", "Integer");
        sb.append(code);
        
        return sb.toString();
    }

    /**
     * Gets the entity id.<br>
     * Gets the embedded identifier for the entity.
     * @param Current entity
     * @return the EntityId code
     */
    @Override
    protected String getEntityId(Entity entity) throws BuilderException {

        //Builds the entity id
        Template identityTemplate = EntityTemplateFactory.getInstance().getEmbeddedIdTemplate();
        String template=identityTemplate.getSource();
        // The virtual entity uses the embedded id template keyed by the entity name, not a
        // surrogate id.
        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());
        return template;
    }

    /**
     * Gets the specific attribute code.
     *
     * @param Attribute to be processed
     * @return the attribute code.
     */
    @Override
    protected String getAttribCode(Attrib attrib) {

        Collection<EntityBizKey> attribBizKeys = attrib.getIdEntityBizKey();

        // If the attribute is a BusinessKey don't print it as the Embedded Id has it.
        if (attribBizKeys != null && attribBizKeys.size() > 0) return "";

        //Builds the attribute java code        
        Template attribTemplate = EntityTemplateFactory.getInstance().getAttribTemplate();
        String template=attribTemplate.getSource();
        String type=AttributeType.getInstance().getCodeType(attrib.getAttribType());  
        template = template.replaceAll("<<SRC_NAME>>", getDBCaseSensitiveName(attrib.getAttribSrc()));
        // Generate temporal annotations if needed
        if(type.equals("Date")){
            template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>", "    @Temporal(value = TemporalType.TIMESTAMP)\n");
        }else {
            template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>", "");
        }

        return template;

    }

    /**
     * Gets the attribute code associated to the entity.<br>
     * Creates a one to one or many to one relation<br>
     * @param entity
     * @param attrib
     * @return
     */
    @Override
    protected String getAttribWithIdEntRelatedCode(Entity entity, Attrib attrib) {

        //Builds the attribute relation code
        Template attribTemplate = null;

        // A one-to-one template is chosen when the attribute belongs to a single-single fact of
        // this entity. Otherwise the relation becomes many-to-one.
        if (isAttribInSSFact(entity, attrib)){
            attribTemplate = EntityTemplateFactory.getInstance().getVirtualOneToOneTemplate();
        }else{
            attribTemplate = EntityTemplateFactory.getInstance().getVirtualManyToOneTemplate();
        }
        String template=attribTemplate.getSource();
        

        //Gets the relation attrib instance
        Entity relatedEntity = attrib.getIdEntRelated();

        // External related entities are referenced through their "_Virtual" class, and their
        // entity key keeps the plain name.
        if (relatedEntity.isExternal()) {
            // Transform entity name to Virtual Entity
            template = template.replaceAll("<<TYPE>>", "<<TYPE>>_Virtual");
            // Runs after the suffix step, so only the relation declaration points to the virtual
            // class while the entity key type keeps the bare name.
            template = template.replaceAll("<<ENTITYKEY_TYPE>>", "<<TYPE>>");
        }

        // Generate the join column if necessary
        template = template.replaceAll("<<JOIN_COLUMNS>>", this.getJoinColumns(entity, attrib));

        return template;
    }

    /**
     * Gets the relation code based on the fact relation type
     *
     * @return the relation code
     * @throws BuilderException this exception is thrown when there's an error generating the code
     */
    @Override
    protected String getRelationCode(Entity entity, Fact fact) throws BuilderException {

        Template factTemplate = null;
        String template = null;

        //Depending on the relation type
        switch(fact.getFactRelationType()){
        case SINGLE_MULTIPLE:
            //Builds the fact relation java code
            factTemplate = EntityTemplateFactory.getInstance().getOneToManyTemplate();
            template=factTemplate.getSource();


            // An external right-hand entity is referenced through its "_Virtual" class.
            if (fact.getIdRightEntity().isExternal()) {
                // Update relation declaration to the virtual entity.
                template = template.replaceAll("<<TYPE>>", "<<TYPE>>_Virtual");
            }

            // Set the bidirectional property
            template = template.replaceAll("<<MAPPEDBY>>", BAPropertyUtils.getPropertyAttributeName(fact.getFactSrc(), this.useStandardJavaBeans));
            break;
        case MULTIPLE_MULTIPLE:
            //Builds the fact relation java code
            factTemplate = null;

            // Logic for multiple to multiple
            if (fact.isBidirectional() && fact.getIdParentRelation()!=null){
                //Builds the fact relation java code
                factTemplate = EntityTemplateFactory.getInstance().getManyToManyMappedByTemplate();
                template=factTemplate.getSource();
                
                // An external right-hand entity is referenced through its "_Virtual" class.
                if (fact.getIdRightEntity().isExternal()) {
                    // Update relation declaration to the virtual entity.
                    template = template.replaceAll("<<TYPE>>", "<<TYPE>>_Virtual");
                }

                // Set the tables keys to get the left and right tables.
                template = template.replaceAll("<<LOCAL_ID>>", getSurrogateKey(fact.getIdLeftEntity(), true));
                template = template.replaceAll("<<REMOTE_ID>>", getSurrogateKey(fact.getIdRightEntity(), true));
                
                //replace source name for mapped by attribute in the owning Entity.
                template = template.replaceAll("<<SOURCE>>", BAPropertyUtils.getPropertyAttributeName(fact.getFactSrc(), this.useStandardJavaBeans).toUpperCase());

            } else {
                // Only the mapped-by side of a bidirectional many-to-many with a parent relation
                // can be generated. Any owning side stops generation with an unchecked exception,
                // not a BuilderException.
                throw new UnsupportedOperationException("Virtual Entities must not have owning ManyToMany relationships. Entity: "+ entity.getEntName() +" Fact: " + fact.getFactName());
            }

            break;
        case SINGLE_SINGLE:
            // One-to-one facts yield null, not an empty string. Callers of this override must
            // accept null.
            return null;
        default:
            throw new BuilderException("Unsupported Fact type for Entity ("+entity.getEntName()+"). Fact ("+fact.getFactName()+")");
        }

        return template;
    }

    /**
     * Generates the letter code.
     * NOT SUPPORTED.
     * @param current attribute
     * @return the attribute code.
     */
    @Override
    protected String getLetterCode(Attrib attrib) {
        // Letter attributes cannot occur on virtual entities, so reaching this method stops
        // generation.
        throw new UnsupportedOperationException("Virtual Entities doesn't have Letter attributes. Entity: "+ attrib.getIdEnt().getEntName() +" Atribute: " + attrib.getAttribName());
    }

    /**
     * Generates the upload code.
     * NOT SUPPORTED.
     * @param current attribute
     * @return the attribute code.
     */
    @Override
    protected String getUploadCode(Attrib attrib) {
        // Upload attributes cannot occur on virtual entities, so reaching this method stops
        // generation.
        throw new UnsupportedOperationException("Virtual Entities doesn't have Upload attributes. Entity: "+ attrib.getIdEnt().getEntName() +" Atribute: " + attrib.getAttribName());
    }

    // ***** SPECIFIC METHODS FOR ENTITY_KEY GENERATION ONLY. *****
    private String getEntityPKEqualsCode(Entity entity) {

        //BusinessKeys
        Collection<EntityBizKey> entBizKeyList = entity.getEntBizKeyCollection();
        
        // Iterates through the keys, and generates the java code
        StringBuilder equalsCode=new StringBuilder();
        Attrib attrib = null;

        for (EntityBizKey bizKey : entBizKeyList ) {
            //Gets the attribute instance
            attrib = bizKey.getIdAttrib();
            //Gets the attribute template and replaces values 
            Template attribTemplate = EntityTemplateFactory.getInstance().getEntityPKEqualsBK();
            String template=attribTemplate.getSource();

            // One equals fragment is produced per key. With no keys the result is empty, and
            // equality then rests on the template alone.
            template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(attrib.getAttribName()));
            equalsCode.append(template);
        }

        return equalsCode.toString();
    }

    private String getEntityPKHashCode(Entity entity) {

        //BusinessKeys
        Collection<EntityBizKey> entBizKeyList = entity.getEntBizKeyCollection();

        // Iterates through the keys, and generates the java code
        StringBuilder equalsCode=new StringBuilder();
        Attrib attrib = null;

        for (EntityBizKey bizKey : entBizKeyList ) {
            //Gets the attribute instance
            attrib = bizKey.getIdAttrib();
            //Gets the attribute template and replaces values
            Template attribTemplate = EntityTemplateFactory.getInstance().getEntityPKHashBK();
            String template=attribTemplate.getSource();

            // One hash fragment per key, in the same order as the equals code.
            template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(attrib.getAttribName()));
            equalsCode.append(template);
        }

        return equalsCode.toString();
    }

    /**
     * Fills one attribute template per business key. Type, name, column and accessor names all
     * come from the key attribute, with no extra annotations.
     */
    private String getEntityPKMembers(Entity entity) {
        //BusinessKeys
        Collection<EntityBizKey> entBizKeyList = entity.getEntBizKeyCollection();

        // Iterates through the keys, and generates the java code
        StringBuilder entityMembers=new StringBuilder();
        String type;
        Attrib attrib = null;

        for (EntityBizKey bizKey : entBizKeyList ) {
            //Gets the attribute instance
            attrib = bizKey.getIdAttrib();
            //Gets the attribute template and replaces values
            Template attribTemplate = EntityTemplateFactory.getInstance().getAttribTemplate();
            String template=attribTemplate.getSource();



            //Gets the attribute type
            type=AttributeType.getInstance().getCodeType(attrib.getAttribType());
            template = template.replaceAll("<<TYPE>>", type);
            template = template.replaceAll("<<NAME>>", attrib.getAttribName());

            // Entity key attributes have no additional annotations.
            template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>", "");
            template = template.replaceAll("<<SRC_NAME>>", getDBCaseSensitiveName(attrib.getAttribSrc()));

            // Capitalize
            template = template.replaceAll("<<CAPITALIZED_NAME>>", getCapitalizedName(attrib.getAttribName()));

            //Append the attribute code
            entityMembers.append(template);
        }

        return entityMembers.toString();
    }

    /**
     * Joins the virtual entity to its "_EK" key through read-only join columns, one per business
     * key column. Each column references the same name on the other side.
     */
    private String getEntityKeyRelation(Entity entity) {
        // Gets the code for the virtual entity class
        Template virtualEntityKeyRelation = EntityTemplateFactory.getInstance().getVirtualEntityKeyRelation();
        String template = virtualEntityKeyRelation.getSource();
        
        // Print entity name
        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());
        
        // Print entitykey name
        String variableName = BAPropertyUtils.getPropertyMethodName(entity.getEntName()+"_EK");
        template = template.replaceAll("<<ATTRIBUTE_NAME_ENTITYKEY>>", variableName);
        
        // Print virtual name
        String virtualAttribute = BAPropertyUtils.getPropertyAttributeName(entity.getEntName()+"_Virtual", useStandardJavaBeans);
        template = template.replaceAll("<<VIRTUAL_PROPERTY_VARIABLE_NAME>>", virtualAttribute);

        String entityKeyJoin = "";
        
        // Generates the joining columns
        Collection<EntityBizKey> entBizKeyCollection = entity.getEntBizKeyCollection();
        for (EntityBizKey bizKey : entBizKeyCollection ) {
            // Both the column name and the referenced column use the same argument ("%1$s"), and
            // the join is read-only on both insert and update.
            String joinColumn = "        @JoinColumn(name = \"%1$s\", referencedColumnName=\"%1$s\", updatable=false, insertable=false),\n";
            entityKeyJoin += String.format(joinColumn, getDBCaseSensitiveName(bizKey.getIdAttrib().getAttribSrc()));

        }
        
        // Removes last comma.
        if (entityKeyJoin.length()>0) {
            // Each join line ends in ",\n", so cutting the last two characters removes only the
            // trailing comma and newline. With keys on columns A and B the text ends "...B\",
            // ...insertable=false)" with no separator. If the line format changes, this cut length
            // must change with it.
            entityKeyJoin = entityKeyJoin.substring(0,entityKeyJoin.length()-2);
        }
        
        template = template.replaceAll("<<JOIN_COLUMN__ENTITYKEY_COLLECTION>>", entityKeyJoin);
        
        return template;
    }

    private String getEntityVirtualRelation(Entity entity) {

        // Non-external entities get no virtual relation code, and the placeholder is cleared.
        if (!entity.isExternal()) return "";

        // Gets the code for the entity key relation
        Template entityKeyRelation = EntityTemplateFactory.getInstance().getEntityKeyRelation();
        String template = entityKeyRelation.getSource();
        
        // Print entity name
        template = template.replaceAll("<<ENTITY_NAME>>", entity.getEntName());
        
        // Print attribute name
        String attributeName = BAPropertyUtils.getPropertyMethodName(entity.getEntName());
        template = template.replaceAll("<<ATTRIBUTE_NAME>>", attributeName);

        String joinColumns = "";
        
        // Generates the joining columns
        Collection<EntityBizKey> entBizKeyCollection = entity.getEntBizKeyCollection();
        for (EntityBizKey bizKey : entBizKeyCollection ) {
            // Unlike the entity key join, this line has no leading indentation.
            String joinColumn = "@JoinColumn(name = \"%1$s\", referencedColumnName=\"%1$s\", updatable=false, insertable=false),\n";
            joinColumns += String.format(joinColumn, getDBCaseSensitiveName(bizKey.getIdAttrib().getAttribSrc()));

        }
        
        // Removes last comma.
        if (joinColumns.length()>0) {
            // Same rule as the entity key join: the format ends in ",\n", so cutting two
            // characters leaves the last @JoinColumn unterminated. An entity with no business keys
            // keeps the empty string and skips the cut.
            joinColumns = joinColumns.substring(0, joinColumns.length()-2);
        }
        
        template = template.replaceAll("<<JOIN_COLUMN__VIRTUAL_COLLECTION>>", joinColumns);
        
        return template;
    }

    // ***** SPECIFIC METHODS FOR ANY ENTITY TYPE GENERATION. *****
    private String getEntityAttributeCode(String attName, String attCapName,
            String srcName, String type) {

        //Gets the attribute template and replaces values
        Template attribTemplate = EntityTemplateFactory.getInstance().getAttribTemplate();
        // The placeholders are filled directly from the arguments, with no type lookup or database
        // case handling.
        String template=attribTemplate.getSource();

        template = template.replaceAll("<<ADDITIONAL_ANNOTATIONS>>", "");
        template = template.replaceAll("<<TYPE>>", type);
        template = template.replaceAll("<<NAME>>", attName);
        template = template.replaceAll("<<CAPITALIZED_NAME>>", attCapName);
        template = template.replaceAll("<<SRC_NAME>>", srcName);

        //Return the attribute code
        return template;
    }

    /**
     * Generates the image code.
     * NOT SUPPORTED.
     * @param current attribute
     * @return the attribute code.
     */
    @Override
    protected String getImageCode(Attrib attrib) {
        // Image attributes cannot occur on virtual entities, so reaching this method stops
        // generation.
        throw new UnsupportedOperationException("Virtual Entities doesn't have Image attributes. Entity: "+ attrib.getIdEnt().getEntName() +" Atribute: " + attrib.getAttribName());
    }
}
