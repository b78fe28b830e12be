package PriroVan.bpm.soa;

import PriroVan.bpm.soa.xmlparser.XSDElementDefinition;

/**
 * Action used to define the observer actions which contains the metadataWrapper, used to define the entity context when
 * the action is executed, the entity context is the entity used o get the attributes and fact used in actions like
 * Add/Change fact or add/change attribute value.
 */
class EntityXMLObserverMDWrapperAction extends EntityXMLObserverAction {

	/** The metadata wrapper of the entity context. */
	private MetadataWrapper metadataWrapper;

	/**
	 * Instantiates a new entity xml observer action.
	 * 
	 * @param actionType The action type
	 * @param xsdElementDefinition The xsd element definition
	 * @param metadataWrapper The metadata wrapper of the entity context
	 */
	EntityXMLObserverMDWrapperAction(EntityXMLObserverActionType actionType,
		XSDElementDefinition xsdElementDefinition, MetadataWrapper metadataWrapper) {
		// Action whose element opens an entity context; the wrapper holds that entity's metadata
		// and is what lets the factory resolve child elements.
		super(actionType, xsdElementDefinition);
		// Child elements are validated against this wrapper, so it must describe the entity the
		// element opens.
		this.metadataWrapper = metadataWrapper;
	}

	/**
	 * Gets the metadata wrapper.
	 * 
	 * @return the metadataWrapper
	 */
	public MetadataWrapper getMetadataWrapper() {
		return metadataWrapper;
	}
}
