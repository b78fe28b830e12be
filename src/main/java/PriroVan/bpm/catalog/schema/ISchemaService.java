package PriroVan.bpm.catalog.schema;

import PriroVan.bpm.defs.ObjectType;

import java.util.List;
import java.util.UUID;

/**
 * Contains methods to validate and get information over prirovan objects
 */
public interface ISchemaService {

    /**
     * Validates object content according to the object type and its schema
     * @param objType
     * @param content
     * @throws SchemaValidationException
     */
    void validateObjectContent(ObjectType objType, String content) throws SchemaValidationException;

    /**
     * Validates the versions of the content recieved and the uploaded version
     * @param objType The type of the object
     * @param version The version of the object
     */
    void validateObjectVersion(ObjectType objType, int version) throws SchemaValidationException;

    /**
     * Loads the query index information by name in the object 
     * @param objType Object type
     * @param tagName Tag name
     * @return  The query index information
     */
    TagDefinition loadQueryIndexByName(ObjectType objType, String tagName);

    /**
     * Loads the query index information by id in the object 
     * @param objType Object type
     * @param tagId Tag id
     * @return  The query index information
     */
    TagDefinition loadQueryIndexByGuid(ObjectType objType, UUID tagId);

    /**
     * Loads the reference index information by name in the object 
     * @param objType Object type
     * @param tagName Tag name
     * @return  The Reference index information
     */
    TagDefinition loadReferenceIndexByName(ObjectType objType, String tagName);

    /**
     * Loads the reference index information by id in the object 
     * @param objType Object type
     * @param tagId Tag id
     * @return  The Reference index information
     */
    TagDefinition loadReferenceIndexByGuid(ObjectType objType, UUID tagId);

    /**
     * Gets the object schema format
     * @param objType Object type
     * @return  Schema format
     */
    SchemaFormat getSchemaFormat(ObjectType objType);

    /**
     * Gets a list of tag definition by object type and tag type 
     * @param objType Object type
     * @param tagType Tag type
     * @return  List of tag definition
     */
    List<TagDefinition> getTagDefinitionsByObjectAndTagType(ObjectType objType, TagType tagType);

    /**
     * Gets a list with all the object internal tag definitions 
     * @param objType Object type
     * @return  List of internal tag definition
     */
    List<TagDefinition> getInternalTagDefinitions(ObjectType objType);
}
