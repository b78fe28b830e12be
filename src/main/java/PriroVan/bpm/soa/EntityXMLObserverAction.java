package PriroVan.bpm.soa;

import PriroVan.bpm.soa.xmlparser.XSDElementDefinition;

/**
 * Contains the information for the action to be executed. This informaytion is divided in two fields. The first field
 * is the action type. This is an enumerator including all the possible action types. The second field is the node
 * definition associated with this action. This definition contains all the information needed to detail and generate
 * the effectively action.
 */
class EntityXMLObserverAction {
	/** The action type. */
	private EntityXMLObserverActionType actionType;

	/** The node definition. */
	private XSDElementDefinition xsdElementDefinition;

	// Contructor
	EntityXMLObserverAction(EntityXMLObserverActionType actionType, XSDElementDefinition xsdElementDefinition) {
		// Pairs what to do (the action type) with the schema element it applies to; these are the
		// nodes stored in the observer's action tree.
		this.actionType = actionType;
		this.xsdElementDefinition = xsdElementDefinition;
	}

	/**
	 * Gets the action type.
	 * 
	 * @return the actionType
	 */
	EntityXMLObserverActionType getActionType() {
		return actionType;
	}

	/**
	 * Sets the action type.
	 * 
	 * @param actionType the actionType to set
	 */
	void setActionType(EntityXMLObserverActionType actionType) {
		// Type and definition are mutable; the observer reads both again when the action is closed
		// or replayed for collection elements.
		this.actionType = actionType;
	}

	/**
	 * Gets the xsd element definition.
	 * 
	 * @return the xsdElementDefinition
	 */
	XSDElementDefinition getXsdElementDefinition() {
		return xsdElementDefinition;
	}

	/**
	 * Sets the xsd element definition.
	 * 
	 * @param xsdElementDefinition the xsdElementDefinition to set
	 */
	void setXsdElementDefinition(XSDElementDefinition xsdElementDefinition) {
		this.xsdElementDefinition = xsdElementDefinition;
	}
}
