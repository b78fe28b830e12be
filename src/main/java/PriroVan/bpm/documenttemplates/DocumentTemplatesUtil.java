/*
 * Turns a document template Mapping into one string: its layout followed by a Mapping element that
 * holds the functions and one Map element per link, all wrapped in a doc element. When the
 * functions include CaseNumber or CaseId entries, updateMapping first merges them into a single
 * CaseInfo function and rewrites the layout to match. The link loop then uses the returned ids to
 * redirect those links. Entity-sourced paths are resolved against entity metadata by
 * generateMappingString.
 */
package PriroVan.bpm.documenttemplates;

import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.catalog.objects.documenttemplates.MappingItem;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 *         Helper methods that build the mapping and layout XML of document templates
 */
public class DocumentTemplatesUtil {

	/**
	 * process the Mapping object of the input and create a string in the format
	 * required
	 */			  			  
	public static String convertToMappingInfoAndLayoutXml(Mapping mapping,
			String contextEntityName, String documentRootName) {
		String result = "";
		String mappingInfo = "";
		String maps = "";
		String functions = null;
		String layout = null;
		int idToReuse = -1;
		List<Integer> idsCaseNumber = new ArrayList<Integer>();
		List<Integer> idsCaseId = new ArrayList<Integer>();
		// With no links, nothing is built, not even the layout, and the empty string is returned.
		if (mapping.getLinks() == null || mapping.getLinks().size() <= 0) {
			return result;
		}
		String entityApplicationName = contextEntityName;
		
		
		// This is a plain substring test on the functions text. The five results come back in an
		// Object array and are unpacked by index.
		if(mapping.getFunctions().contains("CaseNumber")||mapping.getFunctions().contains("CaseId")){
			Object[] update = updateMapping(idsCaseNumber, idsCaseId, mapping, functions, layout, idToReuse);
			idsCaseNumber = (List<Integer>)update[0];
			idsCaseId = (List<Integer>)update[1];
			idToReuse = (Integer)update[2];
			functions = update[3].toString();
			layout = update[4].toString();
		
		}
		else{
			functions = mapping.getFunctions();
			layout = mapping.getLayout();
			
		}
		
		//Each link must be transformed into a <Map /> string
		for (MappingItem item : mapping.getLinks()) {
			
			// An id other than -1 means the source is a function, not an entity field. A missing
			// position defaults to "1" throughout the loop.
			if (item.getIdFunction() != -1) {
				if(idToReuse != -1 && (idsCaseNumber.contains(item.getIdFunction()) || idsCaseId.contains(item.getIdFunction()))){
					// Links that point at any merged case function are redirected to the reused
					// id: "2RI:CaseNumber" for case-number ids, "1RI:CaseID" otherwise.
					String caseFunction = idsCaseNumber.contains(item.getIdFunction()) ? "2RI:CaseNumber" : "1RI:CaseID" ; 
					maps += String
							.format("<Map fromField=\"%s\" fromId=\"%s\" ",
									caseFunction,
									idToReuse);
				}else{
					if(item.getSpecialFunctionValue() != null && !item.getSpecialFunctionValue().isEmpty()){
						maps += String
								.format("<Map fromField=\"%sRI:%s\" fromId=\"%s\" ",
										(item
												.getFromPosition() == null) ? "1"
												: item.getFromPosition(), toXmlString(item.getSpecialFunctionValue()),
										item.getIdFunction());			
					}else{
						maps += String
						.format("<Map fromField=\"%sRI: \" fromId=\"%s\" ",
								(item
										.getFromPosition() == null) ? "1"
										: item.getFromPosition(), 
								item.getIdFunction());
					}
				}
			} else {
				// Entity-sourced links get no fromId. With context Case and resolved path
				// Client.Name, the field becomes 1RI:Case.Client.Name.
				maps += String
						.format("<Map fromField=\"%sRI:%s.%s\" ",
								(item
										.getFromPosition() == null) ? "1" : item
										.getFromPosition(),
								entityApplicationName, generateMappingString(item
										.getFromField().getXpath()
										.getxPathValue(), contextEntityName));

			}
					// Each from part ends in a space so the toField attribute can follow it
					// directly. The target side mirrors the source logic, without the case
					// redirection.
					if (item.getIdFunctionTo() != -1) {
						if (item.getSpecialFunctionValueTo() != null
								&& !item.getSpecialFunctionValueTo().isEmpty()) {
							maps += String
							.format("toField=\"%sRI:%s\" toId=\"%s\" />",
									(item.getToPosition() == null) ? "1" : item
											.getToPosition(),
									 toXmlString(item.getSpecialFunctionValueTo()),
									item.getIdFunctionTo());
						} else {
							maps += String
									.format("toField=\"%sRI: \" toId=\"%s\" />",
											(item.getToPosition() == null) ? "1"
													: item.getToPosition(),
											item.getIdFunctionTo());
						}
					} else {
						maps += String.format("toField=\"%sRI:%s.%s\" />",
								(item.getToPosition() == null) ? "1" : item
										.getToPosition(), documentRootName,
								item.getToField().getXpath());
					}
			
		}
		// Null or empty functions produce an empty Functions element.
		if (functions != null && !functions.isEmpty()) {
			mappingInfo += String.format(
					"<Mapping><Functions>%s</Functions>" +
					"<Links fromPriroVan=\"True\" toPriroVan=\"False\">%s</Links></Mapping>",
					functions, maps);
		} else {
			mappingInfo += String.format(
					"<Mapping><Functions />" +
					"<Links fromPriroVan=\"True\" toPriroVan=\"False\">%s</Links></Mapping>",
					maps);
		}
		result = String.format("<doc>%s%s</doc>", layout, mappingInfo);
		result = result.trim();
    
		return result;
	}
	
	/**
	 * Reads the original functions and layout from the mapping. The incoming list, text and id
	 * arguments are overwritten, and only the returned array carries results. The reused id is the
	 * first CaseNumber id, or the first CaseId id if there is no CaseNumber id.
	 */
	private static Object[] updateMapping(List<Integer> idsCaseNumber, List<Integer> idsCaseId,  
			Mapping mapping, String functions, String layout, int idToReuse){
		idsCaseNumber = getIdFromFunction(mapping.getFunctions(), "CaseNumber");
		idsCaseId = getIdFromFunction(mapping.getFunctions(), "CaseId");
		idToReuse = idsCaseNumber.size() > 0 ? idsCaseNumber.get(0) : idsCaseId.get(0);
		functions = removeIdFromFunction(mapping.getFunctions(), "CaseNumber");
		functions = removeIdFromFunction(functions,"CaseId");
		functions += String.format("<Function name=\"CaseInfo\" id=\"%s\" />",
				idToReuse);
		// Every listed node is removed, including the reused one, which is then reinserted from
		// the untouched layout. The reused node ends up first and the other case nodes are gone.
		layout = removeIdFromLayout(mapping.getLayout(), idsCaseId);
		layout = removeIdFromLayout(layout, idsCaseNumber);
		// substring(8) skips the eight characters of the opening Layout tag, so the layout must
		// begin with exactly that tag.
		layout = String.format("<Layout>%s%s",
				getIdFromLayout(mapping.getLayout(), idToReuse),
				layout.substring(8));
			
		Object[] result = new Object[5];
		result[0] = idsCaseNumber;
		result[1] = idsCaseId;
		result[2] = idToReuse;
		result[3] = functions;
		result[4] = layout;
		
		return result;
		
	}
	
	/**
	 * The offset 21 covers the fixed text around the name: 15 characters before it and 6 after.
	 * The index therefore lands on the first digit of the id. For a CaseNumber function with id
	 * "7", one pass reads 7 and then cuts the text just past the closing quote. The loop repeats
	 * while the name still occurs.
	 */
	private static List<Integer> getIdFromFunction(String mappingFunctions, String functionName) {
			List<Integer> ids = new ArrayList<Integer>();
		
		while (mappingFunctions.contains(functionName)) {
			int indexOfStringpart = mappingFunctions.indexOf("Function name=\""
					+ functionName + "\" id=\"") + 21 + functionName.length();
			int numberLenght = mappingFunctions.substring(indexOfStringpart)
					.indexOf("\"");

			
			ids.add(Integer.parseInt(mappingFunctions.substring(indexOfStringpart,
					indexOfStringpart + numberLenght)));
			mappingFunctions = mappingFunctions.substring(indexOfStringpart
					+ numberLenght + 2);
		}
		
		 return ids;
			
			
		}
	/**
	 * Deletes each self-closing Function element with this name. The start is the opening bracket.
	 * The 17 skips that bracket, the 15-character prefix and the quote after the name. The cut
	 * then runs to the first following slash, plus two characters for "/>".
	 */
	private static String removeIdFromFunction(String xmlString, String functionName){
		String result = xmlString;	
		while (result.contains(functionName)) {
			int indexOfStringpart = result.indexOf("Function name=\"" + functionName
					+ "\"") - 1;
			int partLenght = result.substring(indexOfStringpart + 17 + functionName.length()).indexOf("/") 
							+ 17 + functionName.length() + 2;
			result = result.substring(0, indexOfStringpart)
					+ result.substring(indexOfStringpart + partLenght);
		}
		return result;
		
		
	}

	/**
	 * Each search includes the closing quote, so id 1 never matches id 12. The node is cut from
	 * its bracket through the first "/>", and each listed id must have such a node.
	 */
	private static String removeIdFromLayout(String xmlString, List<Integer> idToRemove){
		String result = xmlString;	
		for(Integer id : idToRemove){
			int indexOfStringpart = result.indexOf(String.format("CollapsingRecordNode id=\"%s\"",id)) - 1;
			int partLenght = result.substring(indexOfStringpart).indexOf("/") + 2;
			result = result.substring(0, indexOfStringpart)
					+ result.substring(indexOfStringpart + partLenght);
		}
		return result;
		
		
	}
	private static String getIdFromLayout(String xmlString, int id){
		String result = xmlString;	
		
			int indexOfStringpart = result.indexOf(String.format("CollapsingRecordNode id=\"%s\"",id)) - 1;
			int partLenght = result.substring(indexOfStringpart).indexOf("/") + 2;
			result = result.substring(indexOfStringpart, indexOfStringpart + partLenght);
		return result;
		
		
	}
	
	/**
	 * Get a Catalog value item and transform into the mapping string format
	 * @param catalogXpath the value on the Xpath field of the CatalogItem
	 * @param contextEntityName formal qualifier of the entity context (included on the mapping string)
	 * @return the mapping string value for this xpath
	 */
	private static String generateMappingString(String catalogXpath, String contextEntityName) {
		String result = "";
		String lastEntity = "";
        // The split uses the xpath without any "|" suffix.
        String[] xpathParts = catalogXpath.split("\\|")[0].split("\\.");
		Fact fact = null;
        String entityName = contextEntityName;
        String completeEntityName = contextEntityName;
        boolean includeXpath = false;
        
        if(catalogXpath.contains("|"))
        {
        	catalogXpath = catalogXpath.split("\\|")[0];
        }
        
        EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity entity = entityFacade.findByEntName(entityName);
        
        // Walks the xpath parts starting from the context entity. An attribute with a related
        // entity moves the walk into that entity. A fact stops the lookups and appends its right
        // entity name after its part. Anything else simply stops the lookups, but every part is
        // still copied. Example: Client relates Case to Customer, and Customer has a fact Accounts
        // pointing to Account; then Client.Accounts gives .Client.Accounts.Account.
        if(entity != null){
	        boolean ignoreLookupEntity = false;
	        for(String xpathPart : xpathParts){  
	        	if(!ignoreLookupEntity){	                 
		            fact = getFact(entity.getFactCollection(), xpathPart);
		            if(fact != null){
		                 includeXpath = true;
		                 ignoreLookupEntity = true;
		            }else{
		            	//Lookup the attribute data, and then take the related entity.
		            	Attrib attr = getAtrribute(entity.getAttribCollection(), xpathPart);
		            	
		            	if(attr != null && attr.getIdEntRelated() != null){
		            		entity = attr.getIdEntRelated();
		            	}else{
		            		ignoreLookupEntity = true;
		            	}		            			            	
		            }      
	        	}
	            
	            completeEntityName += '.' + xpathPart;
	            result += '.' + xpathPart;
	            if(includeXpath){
	            	lastEntity = (fact != null && fact.getIdRightEntity() != null) ? fact.getIdRightEntity().getEntName() : "";
					result += '.' + lastEntity;
	                includeXpath = false;
	            }	    
	        }
        }
        
        // Drops the leading dot. If the path ends on the fact, the appended entity name is removed
        // again, so the example yields Client.Accounts, while Client.Accounts.Balance keeps
        // Account in the middle.
        result = result.substring(1);
        
        String[] resultParts = result.split("\\.");
        if(!UtilMapper.isNullOrEmpty(lastEntity) && resultParts[resultParts.length - 1].equals(lastEntity)){
            result = result.substring(0, result.lastIndexOf('.'));
        }
        
		return result;

	}
	
	/**
	 * Retrieves a fact with the provided name, or null if not found.
	 * @param facts Collection<Fact>
	 * @param factName String
	 * @return Fact, if not found, then returns null
	 */
	private static Fact getFact(Collection<Fact> facts, String factName){
		// Uses an exact, case-sensitive name match, and the first match wins. A null collection or
		// no match yields null; getAtrribute follows the same rules.
		Fact result = null;
		if(facts != null){
			for(Fact fact:facts){
				if(fact.getFactName().equals(factName)){
					result = fact;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Retrieves an attribute with the provided name, or null if not found.
	 * @param attributes Collection<Attrib>
	 * @param attributeName String
	 * @return Attrib, if not found, then returns null
	 */
	private static Attrib getAtrribute(Collection<Attrib> attributes, String attributeName){
		Attrib result = null;
		if(attributes != null){
			for(Attrib attr: attributes){
				if(attr.getAttribName().equals(attributeName)){
					result = attr;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Replaces xml invalid characters in xml strings
	 */
	public static String toXmlString(String value) {    
		String result = value;
	   
	    // The ampersand must be replaced first, or the entities produced by the later replacements
	    // would be escaped again. For example, a<b becomes a&lt;b, and apostrophes are left
	    // unchanged.
	    result = result.replace("&", "&amp;");
	    result = result.replace("<", "&lt;");
	    result = result.replace(">", "&gt;");
	    result = result.replace("\"", "&quot;");

	    return result;
	}
}
