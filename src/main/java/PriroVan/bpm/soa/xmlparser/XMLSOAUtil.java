package PriroVan.bpm.soa.xmlparser;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.soa.util.BaseEntityDefinitionTO;
import PriroVan.bpm.soa.util.SOAUtil;
import PriroVan.bpm.xpath.XPathable;

/**
 * An auxiliar class with specific method for Biznagi
 */
public class XMLSOAUtil {

	private static final Logger log = LoggerFactory.getLogger(XMLSOAUtil.class);
	
	/**
	 * Method that handles XMLElements and his RelationAttributes
	 * @param nodeDefinition XMLDefintion defined in the context
	 * @param xPathable XPath identifier to search in mappings[Entity to load]
	 */
	public static void addRelationAttributes(XMLNodeDefinition nodeDefinition, XPathable xPathable) {
	    // The xPathable is not logged; only the node definition is.
	    log.logParameters("addRelationAttributes", nodeDefinition);
		// Null xPathable adds nothing, whereas the overload below requires a non-null definition.
		if (xPathable != null) {
			BaseEntityDefinitionTO baseEntityTO = SOAUtil.getBaseEntityDefinitionTO (xPathable);
			addKeyAttribute(nodeDefinition, baseEntityTO);
			addEntityNameAttribute(nodeDefinition, baseEntityTO);
		}
	}
	
	/**
	 * Method that handles XMLElements and his RelationAttributes
	 * @param nodeDefinition XMLDefintion defined in the context
	 * @param baseEntityDefinitionTO BaseEntity TO to process
	 */
	public static void addRelationAttributes(XMLNodeDefinition nodeDefinition, BaseEntityDefinitionTO baseEntityDefinitionTO) {
	    log.logParameters("addRelationAttributes", nodeDefinition);
		addKeyAttribute(nodeDefinition, baseEntityDefinitionTO);
		addEntityNameAttribute(nodeDefinition, baseEntityDefinitionTO);
	}
	
	/**
	 * Method to add Key Attribute 
	 * @param nodeDefinition XMLDefintion defined in the context
	 * @param baseEntity TO for extract data information
	 */
	public static void addKeyAttribute(XMLNodeDefinition nodeDefinition, BaseEntityDefinitionTO baseEntity){
		// Key is written as its string form; a null key adds no attribute.
		if (baseEntity.getSurrogateKey() != null) {
			nodeDefinition.addAttribute("key", String.valueOf(baseEntity.getSurrogateKey()));  
		}
	}
	
	/**
	 * Method to add Entity Name Attribute 
	 * @param nodeDefinition XMLDefintion defined in the context
	 * @param baseEntity TO for extract data information
	 */
	public static void addEntityNameAttribute(XMLNodeDefinition nodeDefinition, BaseEntityDefinitionTO baseEntity){
		// Null name adds no attribute rather than an empty one.
		if (baseEntity.getBaseEntityName() != null) {
			nodeDefinition.addAttribute("entityName", baseEntity.getBaseEntityName());  
		}
	}
}
