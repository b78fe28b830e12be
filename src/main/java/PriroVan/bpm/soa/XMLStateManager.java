/*
 * Builds an XML tree from an entity graph as a caller walks through it. Each add call resolves a
 * value against the entity on top of a context stack and attaches a node under a cursor node.
 * addRelationContext and addFactContext push a context and move the cursor down; closeContext pops
 * one and moves the cursor back up, so every open call must be paired with a close. A fact context
 * is walked by calling changeFactContext until it returns false, which gives each collection
 * element its own node. Nodes start hidden and are shown when data is present or the item is
 * required.
 */
package PriroVan.bpm.soa;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.I18N.DefaultEntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.soa.util.BaseEntityDefinitionTO;
import PriroVan.bpm.soa.util.SOAFormatUtil;
import PriroVan.bpm.soa.util.SOAUtil;
import PriroVan.bpm.soa.xmlparser.XMLNodeDefinition;
import PriroVan.bpm.soa.xmlparser.XMLSOAUtil;
import PriroVan.bpm.soa.xmlparser.XMLTreeNode;
import PriroVan.bpm.xpath.XPathable;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class XMLStateManager {
	private XMLTreeNode rootNode = null;
	/**
	 * Cursor where the next node is attached. Relation and fact calls move it down, and
	 * closeContext moves it up.
	 */
	private XMLTreeNode currentNode = null;
	private IEntityLocalizator entityLocalizator = null;
	/**
	 * Runs parallel to the cursor: the top entry holds the entity that every lookup uses. The
	 * constructor pushes the bottom entry.
	 */
	private Stack<XMLStateManagerContext> stateManagerContexts = new Stack<XMLStateManagerContext>();
	private static final Logger log = LoggerFactory.getLogger(XMLStateManager.class);

	/**
	 * The root context holds baseXPathable, or what xpathContext resolves to on it when
	 * xpathContext is non-empty, and its XPath is null. The root node's name and relation
	 * attributes come from SOAUtil's definition for the same pair.
	 */
	public XMLStateManager(XPathable baseXPathable, String xpathContext) {
		log.logParameters("XMLStateManager", baseXPathable, xpathContext);
		XMLStateManagerContext context;
		XPathable mainEntity = baseXPathable;
		
		if(xpathContext != null && xpathContext.length() > 0){
			mainEntity = (XPathable)baseXPathable.getXPath(xpathContext);
		}
		
		context = new XMLStateManagerContext(mainEntity, null);
		stateManagerContexts.add(context);
		
		BaseEntityDefinitionTO baseEntityDefinitionTO = SOAUtil.getBaseEntityDefinitionTO(baseXPathable, xpathContext);
		
		XMLNodeDefinition rootDefinition = new XMLNodeDefinition(baseEntityDefinitionTO.getBaseEntityName());
		XMLSOAUtil.addRelationAttributes(rootDefinition, baseEntityDefinitionTO);
		
		rootNode = new XMLTreeNode(rootDefinition);
		currentNode = rootNode;
		entityLocalizator = new DefaultEntityLocalizator();
	}

	private XPathable getCurrentXpathableContext() {
		log.logParameters("getCurrentXpathableContext");
		// Reads the top of the stack without removing it. java.util.Stack throws
		// EmptyStackException if closeContext has popped every context, including the
		// constructor's.
		XPathable xpathableContext = stateManagerContexts.peek().getXpathableContext();
		log.logReturnValue("getCurrentXpathableContext", xpathableContext);
		return xpathableContext;
	}

	/**
	 * Adds a new context for the XML Tree with the possibility of having a
	 * relationship attribute.
	 * 
	 * @param attributeXPath
	 * @param required
	 */
	public void addRelationContext(String attributeXPath, boolean required) {
		log.logParameters("addRelationContext", attributeXPath, required);
		XPathable newContextEntity = null;
		
		XPathable currentXpathableContext = this.getCurrentXpathableContext();
		
		// With no current entity, the new context also gets a null entity, so everything opened
		// below it resolves to nothing.
		if(currentXpathableContext != null){
			newContextEntity = (XPathable)currentXpathableContext.getXPath(attributeXPath);
		}
		
		XMLStateManagerContext newContext = new XMLStateManagerContext(newContextEntity, attributeXPath);
		stateManagerContexts.add(newContext);
		
		XMLNodeDefinition relationDefinition = new XMLNodeDefinition(attributeXPath);
		XMLTreeNode relationNode = new XMLTreeNode(relationDefinition);
		relationNode.setVisible(false);

		XMLSOAUtil.addRelationAttributes(relationDefinition, newContextEntity);
		
		// The node stays hidden only when the parent context has no entity and the relation is not
		// required. A null entity under a real parent still shows as an empty element.
		if(newContextEntity != null || required || currentXpathableContext != null){
			relationNode.setVisible(true);
		}

		// The cursor moves into the relation node, so a matching closeContext must follow to climb
		// back out.
		currentNode.addChild(relationNode);
		currentNode = relationNode;
	}
	
	
	
	/**
	 * Adds a particular attribute to the XML Tree, using its localized value
	 * (or the default value) formatted for XML.
	 * 
	 * @param attributeXPath
	 * @param required
	 * @param defaultValue
	 * @param dataType
	 */
	public void addAttributeValue(String attributeXPath, boolean required, String defaultValue, DataType dataType) throws XMLParseException {
		log.logParameters("addAttributeValue", attributeXPath, required, defaultValue, dataType);
		XMLNodeDefinition attributeValue = new XMLNodeDefinition(attributeXPath);
		
		XMLTreeNode attributeNode = new XMLTreeNode(attributeValue);
		attributeNode.setVisible(false);

		XPathable currentEntityContext = this.getCurrentXpathableContext();
		Object value = null;
		
		if(currentEntityContext != null)
		{
			value = entityLocalizator.getLocalizedValue(currentEntityContext, attributeXPath);
		}
		
		// The default is used only when the lookup gives null or no entity is open. The chosen
		// value is formatted according to dataType before it is stored.
		if(value == null)
		{
			value = defaultValue;
		}
		
		if(value != null)
		{
			String xmlValue = SOAFormatUtil.formatToXML(value, dataType);
			attributeValue.setValue(xmlValue);
		}
		
		// Added as a leaf: the cursor does not move, so no closeContext is needed.
		currentNode.addChild(attributeNode);
		
		// Shown when there is an entity, a value or a requirement. For example, no entity, a null
		// default and required false leave the element hidden.
		if(currentEntityContext != null || value != null || required){
			attributeNode.setVisible(true);
			attributeNode.forceVisibility();
		}
	}
	
	/**
	 * Creates a new FactContext for the particular XMLStateManager 
	 * @param factXPath
	 */
	public void addFactContext(String factXPath)
	{
		log.logParameters("addFactContext");
		List<XPathable> collection = new ArrayList<XPathable>();
		XPathable currentEntityContext = this.getCurrentXpathableContext();
		
		// Without an entity, the fact context iterates an empty list. With one, getXPath must
		// return a List of XPathable; a null result makes the XMLStateManagerFactContext
		// constructor throw IllegalArgumentException.
		if(currentEntityContext != null)
		{
			collection = (List<XPathable>)currentEntityContext.getXPath(factXPath);
			if(log.isDebugEnabled())
				log.debug("Setting fact context to collection:", collection);
		}
		
		XMLStateManagerFactContext factContext = new XMLStateManagerFactContext(collection, factXPath);
		stateManagerContexts.add(factContext);
		
		XMLNodeDefinition relationDefinition = new XMLNodeDefinition(factXPath);
		XMLTreeNode relationNode = new XMLTreeNode(relationDefinition);

		// The cursor moves to the fact node, and changeFactContext puts element nodes beneath it.
		// That extra level is why closeContext climbs twice for this context.
		currentNode.addChild(relationNode);
		currentNode = relationNode;
	}
	
	/**
	 * Adds a list of files to the XML Tree. 
	 * @param attributeXPath
	 * @param required
	 * @param includeContent
	 * @throws XMLParseException
	 */
	public void addFileAttributeValue(String attributeXPath, boolean required, boolean includeContent) throws XMLParseException {
		log.logParameters("addFileAttributeValue", attributeXPath, required);
		XMLNodeDefinition attributeValue = new XMLNodeDefinition(attributeXPath);
		
		XMLTreeNode attributeNode = new XMLTreeNode(attributeValue);
		attributeNode.setVisible(false);
		
		XPathable currentEntityContext = this.getCurrentXpathableContext();
		List<FileUploadRecord> files = null;
		
		if(currentEntityContext != null){
			// The localized value is cast to a list of FileUploadRecord, so the attribute must
			// resolve to such a list or to null.
			files = (List<FileUploadRecord>)entityLocalizator.getLocalizedValue(currentEntityContext, attributeXPath);
		}
		
		
		if(files != null){
			// Each record becomes one File child carrying its fileName. For example, two records
			// give two File children and make the attribute visible.
			for(FileUploadRecord file : files){
				XMLNodeDefinition fileNodeValue = new XMLNodeDefinition("File");
				fileNodeValue.addAttribute("fileName", file.getFileName());
				
				// In case of not including files
				String fileContent = "";

				// Without includeContent, the File element keeps an empty value; with it, the
				// bytes are stored as Base64 text.
				if (includeContent)
					fileContent = SOAFormatUtil.encodeBase64(file.getData());
				
				fileNodeValue.setValue(fileContent);
		
				XMLTreeNode fileNode = new XMLTreeNode(fileNodeValue);
				fileNode.setVisible(true);
				attributeNode.addChild(fileNode);
			}
		}

		currentNode.addChild(attributeNode);
				
		// Unlike addAttributeValue, an open entity alone does not show this node: it needs at
		// least one file, or required.
		if(attributeNode.getChildren().size() > 0 || required){
			attributeNode.setVisible(true);
			attributeNode.forceVisibility();
		}
	}
	
	/**
	 * Tries to move forward in the FactContext. If it cannot move forward, will try
	 * to create the current level even with no parameters. 
	 * 
	 * @param rightEntityName -> This name is used when the Fact does not have any available data.
	 */
	public boolean changeFactContext(String rightEntityName) {
		log.logParameters("changeFactContext", rightEntityName);
		boolean canChange = false;
		XMLStateManagerContext currentContext = stateManagerContexts.peek();
		
		// Valid only when the top context is the fact context itself. Any relation context opened
		// under an element must be closed first, or this throws.
		if(!(currentContext instanceof XMLStateManagerFactContext)){
			// This case nobody in their right mind should ever go through.
			throw new RuntimeException("Invalid Fact Context");
		}
		
		XMLStateManagerFactContext factContext = (XMLStateManagerFactContext)currentContext;
		// initialized is false only before the first call, because every call sets it to true at
		// the end.
		boolean isFirstElement = !factContext.isInitialized();
		
		if(factContext.hasNext()){
			factContext.next();
			canChange = true;
		}		
		
		if(canChange){
			// Each collection element must be a BaseEntity, and its entity name becomes the
			// element node's name.
			BaseEntity rightElementContext = (BaseEntity)factContext.getXpathableContext();
			XMLNodeDefinition relationDefinition = new XMLNodeDefinition(rightElementContext.getEntityName());
			XMLTreeNode relationNode = new XMLTreeNode(relationDefinition);
			XMLSOAUtil.addRelationAttributes(relationDefinition, rightElementContext);
			
			// From the second element on, the cursor still sits on the previous element, so it
			// climbs to the fact node and adds a sibling. For example, a collection of two gives
			// the results true, true, false.
			if(!isFirstElement){
				currentNode = (XMLTreeNode)currentNode.getParent();
			}
			
			currentNode.addChild(relationNode);
			currentNode = relationNode;
		} else {
			// First Element and couldn't do anything...
			if(isFirstElement){
				// With an empty collection, the first call adds a placeholder named
				// rightEntityName and hides the fact node. The cursor then still ends one level
				// below the fact node, which keeps it in step with closeContext's two-level climb.
				XMLNodeDefinition relationDefinition = new XMLNodeDefinition(rightEntityName);
				XMLTreeNode relationNode = new XMLTreeNode(relationDefinition);
				
				currentNode.addChild(relationNode);
				currentNode.setVisible(false);
				currentNode = relationNode;
			}
		}
		
		factContext.setInitialized(true);
		log.logReturnValue("changeFactContext", canChange);
		return canChange;
	}
	
	
	
	
	/**
	 * Closes the current state for the StateManager
	 */
	public void closeContext(){
		log.logParameters("closeContext");
		// Pops first, then climbs one level. For a fact context it climbs once more, past the
		// element or placeholder node, to the fact node's parent.
		XMLStateManagerContext pop = stateManagerContexts.pop();
		currentNode = (XMLTreeNode)currentNode.getParent();
		
		if(pop instanceof XMLStateManagerFactContext){
			currentNode = (XMLTreeNode)currentNode.getParent();
		}		
	}

	
	
	/**
	 * Gets the root for the XMLTree. 
	 * @return XMLTreeNode
	 */
	public XMLTreeNode getRootNode() {
		log.logParameters("getRootNode");
		return rootNode;
	}

}
