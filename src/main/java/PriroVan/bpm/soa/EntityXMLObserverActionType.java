package PriroVan.bpm.soa;

/**
 * The Enum EntityXMLObserverActionType. Here all the different types of observer action are defined
 */
enum EntityXMLObserverActionType {

	/** Type used to indicate that the current action is a set relation context. */
	SETRELATIONCONTEXT,

	/** Type used to indicate that the current action is a set fact context. */
	SETFACTCONTEXT,

	/** Type used to indicate that the current action is a change fact context. */
	CHANGEFACTCONTEXT,

	/** Type used to indicate that the current action is an add attribute value. */
	ADDATTRIBUTEVALUE,

	/** Type used to indicate that the current action is an add file attribute value. */
	ADDFILEATTRIBUTEVALUE,

	/** Type used to indicate that the current action is the root action. */
	ROOT;

}
