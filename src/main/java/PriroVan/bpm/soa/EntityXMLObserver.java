package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.TreeNode;
import PriroVan.bpm.soa.xmlparser.XMLAttributes;
import PriroVan.bpm.soa.xmlparser.XMLObserver;
import PriroVan.bpm.soa.xmlparser.XSDElementDefinition;
import PriroVan.bpm.soa.xmlparser.XSDElementDefinitionAssembler;
import PriroVan.bpm.xpath.XPathable;

/**
 * The Class EntityXMLObserver. This observer generates a TreeNode containing the instance of the entity. It has an
 * structure of entities and relations corresponding to the source entity instance rendered into the given schema
 */
public class EntityXMLObserver implements XMLObserver {

	/** The entity processor. */
	private XMLStateManager entityProcessor;

	/** The current action node. */
	private TreeNode<EntityXMLObserverAction> currentActionNode = null;

	/** The action factory. */
	private EntityXMLObserverActionFactory actionFactory;

	/**
	 * SAX listener that turns each xs:element of the schema into an action, keeps those actions in
	 * a tree mirroring the nesting, and drives an XMLStateManager to produce the entity XML.
	 */
	private static final Logger log = LoggerFactory.getLogger(EntityXMLObserver.class);

	/**
	 * When true, file attribute values are added without the extra file data (the flag is passed
	 * negated to addFileAttributeValue).
	 */
	private boolean liteVersion = false;

	/**
	 * Instantiates a new entity xml observer.
	 * 
	 * @param baseXpathable the source instance
	 * @param xpathContext the xpath context of the source instance
	 * @param liteVersion whether the lite version is generated
	 */
	public EntityXMLObserver(XPathable baseXpathable, String xpathContext, boolean liteVersion) {

		// Creates the objects used for obtain the actions depending on the element parsed
		this.actionFactory = new EntityXMLObserverActionFactory(baseXpathable, xpathContext);
		this.entityProcessor = new XMLStateManager(baseXpathable, xpathContext);

		this.liteVersion = liteVersion;
	}

	/** {@inheritDoc} */
	public void setValue(String value) throws SOAException {
		log.logParameters("setValue", value);

		// Whitespace between elements is allowed; any other text inside the schema is rejected
		// with the full path of the current node.
		if (value != null && !value.trim().isEmpty()) {
			// Schema elements cannot contain values
			String fullxPath = this.getFullActionXPath(this.currentActionNode);
			String errorMessage =
				String.format("Invalid Xsl document. Xsl element cannot contain values for node; %s", fullxPath);
			throw new XMLParseException(ENumberError.e1100, errorMessage, false);
		}
	}

	/**
	 * Method used by SAX Handler when a start element is encountered.
	 * 
	 * @param elementName The element name
	 * @param attributes The attributes for the element
	 * @throws SOAException Thrown if any error occurs
	 */
	public void startElement(String elementName, XMLAttributes attributes) throws SOAException {
		log.logParameters("startElement", elementName, attributes);

		EntityXMLObserverAction newAction = null;
		XSDElementDefinition elementDefinition = null;

		// Elements that the assembler does not map to a definition are ignored and do not enter
		// the action tree.
		elementDefinition = XSDElementDefinitionAssembler.getXSDElement(elementName, attributes);

		if (elementDefinition != null) {
			EntityXMLObserverAction currentAction = null;
			EntityXMLObserverAction parentAction = null;

			if (this.currentActionNode != null) {
				currentAction = this.currentActionNode.getContent();

				if (currentActionNode.getParent() != null) {
					// The parent action carries the metadata wrapper needed to resolve the item
					// type of a collection when the current action is a fact context.
					parentAction = currentActionNode.getParent().getContent();
				}
			}

			try {
				// Gets the associated action instance
				newAction = this.actionFactory.getObserverAction(currentAction, parentAction, elementDefinition);
			}

			catch (SOAException ex) {
				// Update the xpath of the exception with the full path of the parsed node

				String fullxPath = this.getFullActionXPath(this.currentActionNode);
				// The failing element's own xpath is appended to the dotted path of its ancestors,
				// giving the location reported in the message.
				fullxPath = fullxPath + elementDefinition.getXpath();

				String messageError = String.format("%s Full XPATH: %s", ex.getMessage(), fullxPath);
				SOANodeException nodeException =
					new SOANodeException(ex.getNumberError(), messageError, ex, ex.getContinueProcessing());
				nodeException.setXpath(fullxPath);

				throw nodeException;
			}

			// The new node becomes current before processing so the next start element nests under
			// it and the matching end element pops back to its parent.
			TreeNode<EntityXMLObserverAction> newActionNode = new TreeNode<EntityXMLObserverAction>(newAction);

			// update the tree
			if (this.currentActionNode != null) {
				this.currentActionNode.addChild(newActionNode);
			}
			this.currentActionNode = newActionNode;

			// Process the return action
			processAction(newAction);
		}
	}

	/**
	 * Builds a dotted path from the root to the given node, each segment followed by a dot; for
	 * nodes Person then Address the result is "Person.Address.". A null node gives an empty
	 * string.
	 */
	private String getFullActionXPath(TreeNode<EntityXMLObserverAction> actionNode) {
		log.logParameters("getFullActionXPath", actionNode);

		StringBuilder fullXPath = new StringBuilder();

		while (actionNode != null) {
			fullXPath.insert(0, ".");
			fullXPath.insert(0, actionNode.getContent().getXsdElementDefinition().getXpath());
			actionNode = actionNode.getParent();
		}

		String xpath = fullXPath.toString();

		log.logReturnValue("getFullActionXPath", xpath);
		return xpath;
	}

	/**
	 * Processes the given action against the xml transformer. This method has the duty to execute all necessary
	 * operations to transform the original xml in the schema zone to the expected node in the parsed xml
	 * 
	 * @param action action to process
	 * @return whether the action was processed
	 * @throws XMLParseException Thrown if any metadata conversion error occurs
	 */
	private boolean processAction(EntityXMLObserverAction action) throws XMLParseException {
		log.logParameters("processAction", action);

		// Only CHANGEFACTCONTEXT can return false, which signals that the collection has no
		// further element and ends the loop in processCollection.
		boolean processed = true;

		// Gets the current state content
		XSDElementDefinition elementDefinition = action.getXsdElementDefinition();

		switch (action.getActionType()) {
			case ADDATTRIBUTEVALUE:
				getEntityProcessor().addAttributeValue(elementDefinition.getXpath(), elementDefinition.isRequired(),
					elementDefinition.getDefaultValue(), elementDefinition.getDataType());
				break;

			case ADDFILEATTRIBUTEVALUE:
				getEntityProcessor().addFileAttributeValue(elementDefinition.getXpath(),
					elementDefinition.isRequired(), !this.liteVersion);
				break;

			case ROOT:
				// nothing to do in this case
				break;

			case SETRELATIONCONTEXT:
				getEntityProcessor().addRelationContext(elementDefinition.getXpath(), elementDefinition.isRequired());
				break;

			case SETFACTCONTEXT:
				getEntityProcessor().addFactContext(elementDefinition.getXpath());
				break;

			case CHANGEFACTCONTEXT:
				processed = getEntityProcessor().changeFactContext(elementDefinition.getXpath());
				break;

			default:
				throw new IllegalArgumentException("Invalid Action Type");
		}

		log.logReturnValue("processAction", processed);
		return processed;
	}

	/**
	 * Processes the already closed action.
	 * 
	 * @param actionToClose The action to close
	 * @throws XMLParseException Thrown if any error occurs
	 */
	private void processActionClosedState(TreeNode<EntityXMLObserverAction> actionToClose) throws XMLParseException {
		// Runs the closing step of an action once its element and all children have been
		// processed.
		log.logParameters("processActionClosedState", actionToClose);

		// Switch the action type
		switch (actionToClose.getContent().getActionType()) {
			// Nothing to do for the specified cases
			case ADDATTRIBUTEVALUE:
			case ADDFILEATTRIBUTEVALUE:
			case ROOT:
				break;

			// Close the actual relation context
			case SETRELATIONCONTEXT:
				getEntityProcessor().closeContext();
				break;

			// Close the actual fact context
			case SETFACTCONTEXT:
				getEntityProcessor().closeContext();
				break;

			case CHANGEFACTCONTEXT:
				// Process the recursive action using this action as parent
				this.processCollection(actionToClose);
				break;

			default:
				throw new RuntimeException("Invalid action type");
		}
	}

	/**
	 * Notification of the end of an element.
	 * 
	 * @param elementName The element name
	 * @throws SOAException Thrown if any error occurs
	 */
	public void endElement(String elementName) throws SOAException {
		log.logParameters("endElement", elementName);

		// Only xs:element ends move the cursor; ends of other schema tags leave the action tree
		// untouched.
		if (elementName.equalsIgnoreCase("xs:element")) {
			// Kept because the cursor moves to the parent before the closing step runs on the node
			// just finished.
			TreeNode<EntityXMLObserverAction> lastActionNode = this.currentActionNode;

			switch (this.currentActionNode.getContent().getActionType()) {
				case ADDATTRIBUTEVALUE:
					this.currentActionNode = this.currentActionNode.getParent();
					break;

				case ADDFILEATTRIBUTEVALUE:
					this.currentActionNode = this.currentActionNode.getParent();
					break;

				case ROOT:
					// Nothing to do in this case, it's the last node in the hierarchy
					break;

				case SETRELATIONCONTEXT:
					this.currentActionNode = this.currentActionNode.getParent();
					break;

				case SETFACTCONTEXT:
					// Check if the current fact node has child. If it does not have, an exception is thrown
					if (this.currentActionNode.getChildren().size() == 0) {
						String messageError =
							String.format("The relation node [%s] does not contain right entity definition node.",
								this.currentActionNode.getContent().getXsdElementDefinition().getXpath());
						throw new XMLDataException(ENumberError.e1101, messageError, false);
					}

					this.currentActionNode = this.currentActionNode.getParent();
					break;

				case CHANGEFACTCONTEXT:
					// The current action is a change context. Closing it processes the whole collection
					// with the child actions already collected
					this.currentActionNode = this.currentActionNode.getParent();

					break;

				default:
					throw new RuntimeException("Invalid action type");
			}

			// Call the method for processing the last action using already closed state
			this.processActionClosedState(lastActionNode);
		}
	}

	/**
	 * Process recursive action for the given element context. This method is used in the processing of the collection
	 * action. Every time the action returned for the process is collection, a new recursive method is executed in the
	 * reader, using as the collection base entity the current collection element found. This process is repeated (in the
	 * abstract way, once for every one of the n elements of the child entity context) to complete the n elements that
	 * exists in the child collection of the context.
	 * 
	 * @param actionNode the action base where the recursive process will be triggered.
	 * @return whether the action was processed
	 * @throws XMLParseException
	 */
	private boolean processRecursiveAction(TreeNode<EntityXMLObserverAction> actionNode) throws XMLParseException {
		log.logParameters("processRecursiveAction", actionNode);

		// Advancing the context for a collection item returns false past the last element; the
		// children are then skipped.
		boolean processed = this.processAction(actionNode.getContent());

		if (processed) {
			for (TreeNode<EntityXMLObserverAction> childAction : actionNode.getChildren()) {
				// Process the child action using this action as parent
				this.processRecursiveAction(childAction);

				// After childs have processed, the node is closed
				this.processActionClosedState(childAction);
			}
		}

		return processed;
	}

	/**
	 * Processes the collection.
	 * 
	 * @param actionNode The action node for the collection
	 * @throws XMLParseException Thrown if a parsing error occurs
	 */
	private void processCollection(TreeNode<EntityXMLObserverAction> actionNode) throws XMLParseException {
		// Repeats the recursive replay of the collection node until advancing the fact context
		// reports that no element is left; the first call also processes the element the parser
		// had just ended.
		log.logParameters("processCollection");

		boolean processed = true;

		// Processes the elements of collection (changing context to the next element)
		// and processing recursively their content. When the processing is false,
		// the collection finishes.
		do {
			processed = this.processRecursiveAction(actionNode);
		}

		while (processed);
	}

	public XMLStateManager getEntityProcessor() {
		return this.entityProcessor;
	}
}
