/*
 * Writes a business definition as a single <definition> element with no content, and rebuilds a
 * DefinitionVO from such an element. Only the display name is XML-escaped on output. The data type
 * and use are stored as numeric codes through convert() and read back with Byte.parseByte and the
 * matching convertValue. The factory passed to the constructor is not kept.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.bpm.defs.DataType;

import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DefinitionSerializer implements IDefinitionSerializer {

    public DefinitionSerializer(ISerializerFactory factory) {
    }

    public String getXmlCode(DefinitionVO definition) {
        // The version attribute is always written as 0 and no description attribute is written, so
        // loadDefinition reads an empty description from XML produced here.
        String sXml = "<definition id=\"" + definition.getUuid() + "\" " +
                "name=\"" + definition.getName() + "\" " +
                "displayName=\"" + StringEscapeUtils.escapeXml10(definition.getDisplayName()) + "\" " +
                "dataType=\"" + definition.getDataType().convert() + "\" " +
                "use=\"" + definition.getUse().convert() + "\" " +
                "idRelatedEntity=\"" + definition.getIdRelatedEntity() + "\" " +
                "version = \"" + 0 + "\" >" +
                "</definition>" +
                "";
        return sXml;
    }

    public DefinitionVO loadDefinition(Node definitionNode) {
        Element elementNode = (Element) definitionNode;

        DefinitionVO definition = new DefinitionVO();

        // Optional attributes that are absent or empty fall back to defaults: idRelatedEntity to
        // 0, and displayName and description to an empty string.
        int idRelatedEntity = ((elementNode.getAttribute("idRelatedEntity") != null) && (!elementNode.getAttribute("idRelatedEntity").isEmpty())) ? Integer.parseInt(elementNode.getAttribute("idRelatedEntity")) : 0;
        String displayName =  ((elementNode.getAttribute("displayName") != null) && (!elementNode.getAttribute("displayName").isEmpty())) ? elementNode.getAttribute("displayName") : "";
        String description =  ((elementNode.getAttribute("description") != null) && (!elementNode.getAttribute("description").isEmpty()) ) ? elementNode.getAttribute("description") : "";

        // The numeric id is set to -1 on load, and the definition is identified by the UUID from
        // the id attribute instead.
        definition.setId(-1);
        definition.setName(elementNode.getAttribute("name"));
        definition.setDisplayName(displayName);
        definition.setDescription(description);
        // dataType and use are required: a missing or empty attribute makes Byte.parseByte throw
        // NumberFormatException, and a malformed id makes UUID.fromString throw
        // IllegalArgumentException.
        definition.setDataType(DataType.convertValue(Byte.parseByte(elementNode.getAttribute("dataType"))));
        definition.setUse(EDestinationUse.convertValue(Byte.parseByte(elementNode.getAttribute("use"))));
        definition.setIdRelatedEntity(-1);
        definition.setUuid(UUID.fromString(elementNode.getAttribute("id")));
        // This replaces the -1 set above, so the definition ends with the parsed or defaulted
        // idRelatedEntity.
        definition.setIdRelatedEntity(idRelatedEntity);
        return definition;
    }
}
