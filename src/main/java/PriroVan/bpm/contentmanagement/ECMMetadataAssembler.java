/*
 * Turns one CMIS property definition into an ECMMetadataDefinition keyed by the property id,
 * carrying its display name, a mapped metadata type and the required flag. Five CMIS types map one
 * to one. Any other type becomes UNDEFINED when the property is optional, which lets callers drop
 * it. A required property of such a type instead raises InvalidConfigurationException, so a
 * configuration that depends on an unsupported type fails at once rather than being skipped.
 */
package PriroVan.bpm.contentmanagement;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumPropertyType;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDescription;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataType;
import PriroVan.bpm.contentmanagement.exeptions.InvalidConfigurationException;

/**
 * Translates the information of the CMIS object metadata.
 */
class ECMMetadataAssembler {

	private final static Logger log = LoggerFactory.getLogger(ECMMetadataAssembler.class);

	/**
	 * Translates a CMIS definition of property into the general framework to access metadata.
	 * @param property CMIS property definition.
	 * @return Definition of the metadata.
	 * @throws InvalidConfigurationException
	 */
	public static ECMMetadataDefinition getMetadataDefinition(CmisPropertyDefinitionType property) throws InvalidConfigurationException {
		log.logParameters("getMetadataDefinition", property);
		

		ECMMetadataDescription description = new ECMMetadataDescription();
		description.setDescription(property.getDisplayName());

		EnumPropertyType propertyType = property.getPropertyType();

		
		// Switching on a null property type throws NullPointerException, so every definition must
		// carry a type.
		switch (propertyType) {
			case STRING:
				description.setMetadataType(ECMMetadataType.STRING);
				break;
			case DATETIME:
				description.setMetadataType(ECMMetadataType.DATETIME);
				break;
			case INTEGER:
				description.setMetadataType(ECMMetadataType.INTEGER);
				break;
			case DECIMAL:
				description.setMetadataType(ECMMetadataType.DECIMAL);
				break;
			case BOOLEAN:
				description.setMetadataType(ECMMetadataType.BOOLEAN);
				break;
			default:
				// For example, a required property of a CMIS type outside the five above, such as
				// an ID or URI property, stops the whole translation with the formatted message,
				// while the same property marked optional yields an UNDEFINED definition.
				if (property.isRequired()) {
					String message = CResourceManager.get_RM().GetString("CM_MetadataTypeNotSupported");
					message = String.format(message, propertyType.toString());
					throw new InvalidConfigurationException(message);
				} else {
					description.setMetadataType(ECMMetadataType.UNDEFINED);
				}
				break;
		}
		// Set after the switch, so it is recorded for UNDEFINED entries too, and there it is
		// always false.
		description.setRequired(property.isRequired());

		ECMMetadataDefinition definition = new ECMMetadataDefinition(property.getId());
		definition.setMetadataDescription(description);
		log.logReturnValue("ECMMetadataDefinition", definition);
		return definition;
	}
}
