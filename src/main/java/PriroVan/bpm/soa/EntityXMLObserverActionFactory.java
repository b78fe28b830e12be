package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.soa.util.BaseEntityDefinitionTO;
import PriroVan.bpm.soa.util.SOAUtil;
import PriroVan.bpm.soa.xmlparser.XSDElementDefinition;
import PriroVan.bpm.xpath.XPathable;

/**
 * This is the factory to obtain an EntityXMLObserverAction from an EntityXMLObserverAction and a current
 * XSDElementDefinition. This factory create the new action using information from a current action, or a null current
 * action. The unique action with null current action is a root action and is the first required in all render requests.
 * For execute a render process, the factory makes the action in each processing and so in each start/endElement
 * operation.
 */
class EntityXMLObserverActionFactory {

	/** The log generator. */
	private static final Logger log = LoggerFactory.getLogger(EntityXMLObserverActionFactory.class);

	/** The actual entity being reader. */
	private XPathable baseXPathable;

	/**
	 * Path of the source instance inside its owner; used with baseXPathable to locate the root
	 * entity and its metadata.
	 */
	private String xpathContext;

	/**
	 * Instantiates a new entity xml observer action factory.
	 * 
	 * @param baseXPathable the source instance
	 * @param xpathContext the xpath context of the source instance
	 */
	public EntityXMLObserverActionFactory(XPathable baseXPathable, String xpathContext) {
		this.baseXPathable = baseXPathable;
		this.xpathContext = xpathContext;
	}

	/**
	 * Obtain a valid EntityXMLObserverAction from a current action and the XSDElementDefinition of the parsed node.
	 * 
	 * @param currentAction the current action
	 * @param parentAction the parent action
	 * @param elementDefinition the element definition
	 * @return the entity xml observer action
	 * @throws SOAException Thrown if any error occurs
	 */
	EntityXMLObserverAction getObserverAction(EntityXMLObserverAction currentAction,
		EntityXMLObserverAction parentAction, XSDElementDefinition elementDefinition) throws SOAException {
		// Chooses the next action from the enclosing action: a null current action means the
		// element must be the root; inside a fact context the element must be the collection item;
		// inside an entity context its kind comes from the entity metadata.
		log.logParameters("getObserverAction", currentAction, parentAction, elementDefinition);

		EntityXMLObserverAction nextAction = null;

		if (currentAction == null) {
			nextAction = createRootAction(elementDefinition);
		}

		else {
			try {
				// Analyze the type of access to the specified element (attribute, fact, relation)
				// using the actual state (relation or fact)
				// Check the context entity to get the fact name and the future
				// collectionClass
				if (currentAction.getActionType().equals(EntityXMLObserverActionType.SETFACTCONTEXT)) {
					// This is an inner element of the actual fact type. The id of the element
					// is the same of the fact name and has different type
					String factName = currentAction.getXsdElementDefinition().getXpath();

					// Gets the actual entity class and compare the value of the enclosed type
					// with the inner element id. This is to verify that all entity contained in a
					// collection has the same type of the collection.
					MetadataWrapper metadataWrapper =
						((EntityXMLObserverMDWrapperAction) parentAction).getMetadataWrapper();

					// The collection's item type is looked up on the entity that owns the fact,
					// which is why the parent action must carry a metadata wrapper.
					Class collectionClass = metadataWrapper.getGenericEnclosedType(factName);

					// The child of a fact element must be named exactly after the simple class
					// name of the collection item type.
					if (!collectionClass.getSimpleName().equals(elementDefinition.getXpath())) {
						String errorMessage =
							String
								.format(
									"The relation [%s] defined in the xsl parameter is malformed. It only can contains nodes of type [%s].",
									factName, collectionClass.getSimpleName());
						throw new XMLDataException(ENumberError.e1101, errorMessage, false);
					}

					// Create the change fact context action
					nextAction = createChangeFactContextAction(collectionClass, elementDefinition);
				} else if (currentAction instanceof EntityXMLObserverMDWrapperAction) {
					// Association between the current element context entity and the interested
					// child of this in the new element
					EntityXMLObserverMDWrapperAction currentEntityAction =
						(EntityXMLObserverMDWrapperAction) currentAction;

					// Gets the metadata element type from the parsed xpath
					MetadataWrapper.ELEMENT_TYPE elementType =
						currentEntityAction.getMetadataWrapper().getElementType(elementDefinition.getXpath());

					// Generates the inner element depending on the type of the element and the current entity
					switch (elementType) {
						// The metadata data type is stored on the element definition so
						// ADDATTRIBUTEVALUE can format the value by it.
						case ATTRIBUTE:

							// Get the specified attribute data type for the parse dataType
							DataType dataType =
								currentEntityAction.getMetadataWrapper().getAttributeDataType(
									elementDefinition.getXpath());

							// Sets the dataType to the current elementDefiniion
							elementDefinition.setDataType(dataType);
							// Return the created action
							nextAction = createAddAttributeActionAction(elementDefinition);
							break;

						case FACT_1_1:
							Class relationClass =
								currentEntityAction.getMetadataWrapper().getPropertyType(elementDefinition.getXpath());
							nextAction = createRelationAction(relationClass, elementDefinition);
							break;

						case FACT_1_M:
						case FACT_M_N:

							// Get the generic type from the collection field definition
							Class collectionClass =
								currentEntityAction.getMetadataWrapper().getGenericEnclosedType(
									elementDefinition.getXpath());

							// If the assignable class is FileUpload, client program must have another xsl for this
							// type of information.
							if (collectionClass.isAssignableFrom(FileUploadRecord.class)
								|| collectionClass.isAssignableFrom(ECMFileUploadRecord.class)) {
								// Collections of file upload records are written as file attribute
								// values rather than opened as a fact context.
								nextAction = this.createAddFileAttributeActionAction(elementDefinition);
							}

							else {
								nextAction = createFactAction(elementDefinition);
							}

							break;

						default:
							throw new RuntimeException("Invalid metadata element type");
					}
				}

				else {
					// Reached when the current action carries no metadata wrapper (an attribute,
					// file attribute or fact element), which cannot contain child elements.
					String errorMessage =
						String
							.format(
								"Invalid xsd entity context. The element [%s] is not a valid context and cannot contain childs of type [%s].",
								parentAction.getXsdElementDefinition().getXpath(), elementDefinition.getXpath());
					throw new XMLDataException(ENumberError.e1102, errorMessage, false);
				}
			}

			catch (NoSuchFieldException ex) {
				String errorMessage =
					String
						.format(
							"Invalid attribute or fact xpath. Unable to find fact or attribute [%s] for node [%s].",
							elementDefinition.getXpath(), currentAction.getXsdElementDefinition().getXpath());
				// Metadata lookups report unknown names by NoSuchFieldException; it is converted
				// to a metadata error naming both the missing xpath and its enclosing node.
				throw new XMLMetadataException(ENumberError.e1103, errorMessage, elementDefinition.getXpath(), ex, false);
			}
		}

		log.logReturnValue("getObserverAction", nextAction);
		return nextAction;
	}

	/**
	 * Create an action for changing de actual fact context
	 * 
	 * @param rightEntityClass The right entity class
	 * @param xsdElementDefinition The xsd element definition
	 * @return The new change fact context entity action
	 */
	private static EntityXMLObserverAction createChangeFactContextAction(Class rightEntityClass,
		XSDElementDefinition xsdElementDefinition) {
		// Each collection item action carries the metadata of the item class, so its children
		// resolve against that entity.
		log.logParameters("createChangeFactContextAction", rightEntityClass, xsdElementDefinition);

		// Return the action for changing the fact context
		MetadataWrapper rightEntityMDWrapper =
			PriroVan.bpm.soa.MetadataWrapperFactory.getMetadataWrapper(rightEntityClass);
		EntityXMLObserverMDWrapperAction action =
			new EntityXMLObserverMDWrapperAction(EntityXMLObserverActionType.CHANGEFACTCONTEXT, xsdElementDefinition,
				rightEntityMDWrapper);

		log.logReturnValue("createChangeFactContextAction", action);
		return action;
	}

	/**
	 * Creates the root definition.
	 * 
	 * @param xsdElementDefinition The xsd element definition
	 * @return The root action
	 * @throws XMLDataException Thrown if the element is not a root action
	 */
	private EntityXMLObserverMDWrapperAction createRootAction(XSDElementDefinition xsdElementDefinition)
		throws XMLDataException {
		// The root xs:element must be named after the base entity of the source instance; any
		// other name fails with e1104.
		log.logParameters("createRootAction", xsdElementDefinition);

		EntityXMLObserverMDWrapperAction action = null;

		// This is the root action. It can only appears one time at the beginning of the process.
		BaseEntityDefinitionTO baseEntityDefinitionTO = SOAUtil.getBaseEntityDefinitionTO(
			this.baseXPathable, this.xpathContext);

		// Check if the root definition is the correct type
		if (baseEntityDefinitionTO.getBaseEntityName().equals(xsdElementDefinition.getXpath())) {
			// Get the metadata wrapper
			MetadataWrapper metadataWrapper =
				PriroVan.bpm.soa.MetadataWrapperFactory.getMetadataWrapperFromXPath(this.baseXPathable,
					this.xpathContext);
			action =
				new EntityXMLObserverMDWrapperAction(EntityXMLObserverActionType.ROOT, xsdElementDefinition,
					metadataWrapper);

			log.logReturnValue("createRootAction", action);
			return action;
		}

		String errorMessage =
			String.format("The xsd root element must be of type: [%s].", baseEntityDefinitionTO
				.getBaseEntityName());
		throw new XMLDataException(ENumberError.e1104, errorMessage, false);
	}

	/**
	 * Creates the add attribute action
	 * 
	 * @param elementDefinition The element definition
	 * @return The ADD Attribute action
	 */
	private EntityXMLObserverAction createAddAttributeActionAction(XSDElementDefinition elementDefinition) {
		log.logParameters("createAddAttributeActionAction", elementDefinition);

		EntityXMLObserverAction action =
			new EntityXMLObserverAction(EntityXMLObserverActionType.ADDATTRIBUTEVALUE, elementDefinition);

		log.logReturnValue("createAddAttributeActionAction", action);
		return action;
	}

	/**
	 * Creates the add file attribute action
	 * 
	 * @param elementDefinition The element definition
	 * @return The ADD File Attribute action
	 */
	private EntityXMLObserverAction createAddFileAttributeActionAction(XSDElementDefinition elementDefinition) {
		log.logParameters("createAddFileAttributeActionAction", elementDefinition);

		EntityXMLObserverAction action =
			new EntityXMLObserverAction(EntityXMLObserverActionType.ADDFILEATTRIBUTEVALUE, elementDefinition);

		log.logReturnValue("createAddFileAttributeActionAction", action);
		return action;
	}

	/**
	 * Creates a new entity xml observer action for add the relation context to the actual one
	 * 
	 * @param entityClass The entity class
	 * @param elementDefinition The element definition
	 * @return The new relation action
	 */
	private EntityXMLObserverAction createRelationAction(Class entityClass, XSDElementDefinition elementDefinition) {
		// A one-to-one relation opens a context whose metadata is that of the related class, used
		// to resolve the relation's children.
		log.logParameters("createRelationAction", entityClass, elementDefinition);
		// Get the metadata wrapper for the new child
		MetadataWrapper entityClassMDWrapper = PriroVan.bpm.soa.MetadataWrapperFactory.getMetadataWrapper(entityClass);
		EntityXMLObserverMDWrapperAction action =
			new EntityXMLObserverMDWrapperAction(EntityXMLObserverActionType.SETRELATIONCONTEXT, elementDefinition,
				entityClassMDWrapper);

		log.logReturnValue("createRelationAction", action);
		return action;
	}

	/**
	 * Creates the fact action.
	 * 
	 * @param elementDefinition the elementDefinition
	 * @return the entity xml observer action
	 */
	private EntityXMLObserverAction createFactAction(XSDElementDefinition elementDefinition) {

		// Fact context actions carry no metadata of their own; the item type is resolved later
		// from the owning entity through the parent action.
		log.logParameters("createFactAction", elementDefinition);

		EntityXMLObserverAction action =
			new EntityXMLObserverAction(EntityXMLObserverActionType.SETFACTCONTEXT, elementDefinition);

		log.logReturnValue("createFactAction", action);
		return action;
	}

}
