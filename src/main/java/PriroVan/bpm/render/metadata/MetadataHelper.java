package PriroVan.bpm.render.metadata;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators.EqualsOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.VariableLiteral;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.ExpressionEvaluator;
import PriroVan.PAL.Util.CommonUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.ExpressionUtil;
import PriroVan.Util.InvalidEJBFilterExpresssion;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.DBColumnMetadata;
import PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.persistence.NoResultException;

/**
 * Helper to manage common metadata operations
 */
public class MetadataHelper {
	
	/**
	 * Column metadata keyed by entity source; it is filled lazily and only emptied by
	 * cleanMetadataCache.
	 */
	private static Hashtable<String,List<DBColumnMetadata>> metadata = new Hashtable<String,List<DBColumnMetadata>>();

	/**
	 * Fill Attrib object with metadata based in atributemetadata
	 * @param attrib
	 * @return Attribmetadata filled in Attrib.dbcolumnmetadata
	 */
	public static Attrib fillAdditionalMetadata(Attrib attrib){
		//Load additional metadata lazily
		if(!attrib.isDBMetadataLoaded()){
			String key =attrib.getIdEnt().getEntSrc();
			List<DBColumnMetadata> list=null;
			DBColumnMetadata dbColumnMetadata = null;
			// The check and the put are not atomic, so two callers can both load the same entity;
			// the later put wins and both lists come from the same source.
			if (metadata.containsKey(key)){
				list=metadata.get(key);
			}else{
				list = getMetadataFromEntity(key);
				metadata.put(key,list);
			}
			dbColumnMetadata = getColumnMetadataFromList(list, attrib);
			return MetadataHelper.fillAdditionalMetadata(attrib, dbColumnMetadata);
		}
			
		return attrib;
	}

	/**
	 * Fill Attrib object with metadata based in atributemetadata
	 * @param attrib
	 * @param dbColumnMetadata
	 * @return Attribmetadata filled in Attrib.dbcolumnmetadata
	 */
	public static Attrib fillAdditionalMetadata(Attrib attrib, DBColumnMetadata dbColumnMetadata){
		
		attrib.setDbColumnMetadata(dbColumnMetadata);
		return attrib;
		
	}
	
	/**
	 * Retrieves the column metadata of the given entity source
	 * @param entName
	 * @return Column metadata list
	 */
	public static List<DBColumnMetadata> getMetadataFromEntity(String entName){
		
		DBColumnMetadataFacade dbColumnMetadataFacade = MetadataEntitiesServiceLocator.getInstance().getDBColumnMetadataFacade();
		return dbColumnMetadataFacade.findColumnsFromEntity(entName);
		
	}
	
	/**
	 * Finds the column metadata matching the attribute source
	 * @param attribMetadataList
	 * @param attrib
	 * @return Column metadata of the attribute
	 */
	public static DBColumnMetadata getColumnMetadataFromList(List<DBColumnMetadata> attribMetadataList, Attrib attrib){
		
		for(DBColumnMetadata dbColumnMetadata : attribMetadataList){
			if(dbColumnMetadata.getDBColumnMetadataPK().getColumnName().equalsIgnoreCase(attrib.getAttribSrc()))
				return dbColumnMetadata;
		}
		// A name compared case-insensitively with no match is an error rather than a null return.
		throw new NoResultException(attrib.getAttribName() + " not found");
	}
	
	/**
	 * Clean metadata cache
	 */
	public static void cleanMetadataCache()
	{
		// The map is replaced rather than cleared, so callers already holding the old map keep
		// reading it.
		metadata = new Hashtable(); 
	}

	/**
	 * Convert a EJB expression to a virtual attribute
	 * @param attribute	Attribute name
	 * @param idRelatedEntity Entity id 
	 * @return Attribute converted
	 */
	public static String mapVirtualAttributes(String attribute, int idRelatedEntity)
	{
		return mapVirtualAttributes(attribute, idRelatedEntity, false);
	}
	
	/**
	 * Convert a EJB expression to a virtual attribute
	 * @param attribute	Attribute name
	 * @param idRelatedEntity Entity id 
	 * @param literalValues Use external entity key values
	 * @return Attribute converted
	 */
	public static String mapVirtualAttributes(String attribute, int idRelatedEntity, boolean literalValues)
	{
		try 
		{
			EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
			
			// Retrieve the entity 
			Entity currentEntity = entityFacade.find(idRelatedEntity);
			
			String[] properties = attribute.split("\\.");
			
			StringBuilder newAttributeName = new StringBuilder();
			Entity lastEntity = null;
			boolean lastAttributeRelated = false;
			
			// Iterate the properties of the attribute and convert to virtual attributes if necesary
			for(int x=0; x<properties.length; x++)
			{
				String nextProperty = properties[x];
			
				// Check the current entity surrogate key, whether valid
				if(currentEntity.getEntSurrogateKey().equals(nextProperty))
				{
					nextProperty = "id";
				}
				
				// Check whether the current property is an attribute
				if(nextProperty.equals("id")  || nextProperty.equals("pk"))
				{
					if(currentEntity.isExternal())
					{
						if(nextProperty.equals("id"))
						{
							if(lastEntity == null || lastEntity.isExternal()) // Process only if this is the 1st entity or is an external entity
							{							
								String entityPropertyName = BAPropertyUtils.getPropertyAttributeName(currentEntity.getEntName());
								
								newAttributeName.append(entityPropertyName + "_EK.");
							}
						}
						else if(nextProperty.equals("pk"))
						{
							if(lastEntity == null || lastEntity.isExternal() == false) // Process only if last entity wasn't external
							{
								String entityPropertyName = BAPropertyUtils.getPropertyAttributeName(currentEntity.getEntName());
								
								newAttributeName.append(entityPropertyName + "_Virtual.");
							}
						}
					}
					
					newAttributeName.append(nextProperty + ".");
				}
				else 
				{	
					// Get the attribute name
					String attribName = BAPropertyUtils.getPropertyAttributeName(nextProperty);
					Attrib attrib;
					
					try
					{
						// Retrieve the attribute by name, and if not found try with the APS compatible name
						attrib = currentEntity.getAttribute(attribName);
					}
					catch(InvalidAttributeException ex)
					{
						// Retries the lookup with the method-style name; if that fails too, the
						// InvalidAttributeException reaches the outer catch.
						attribName = BAPropertyUtils.getPropertyMethodName(attribName);
						attrib = currentEntity.getAttribute(attribName);
					}
					
					// Chek other considerations for external entity to an internal
					boolean fromEntityKey = false;
					boolean fromVirtual = false;
					
					if(currentEntity.isExternal())
					{
						// Check whether related from an internal entity or cannot fill a relationship from virtual attribute
						if((lastEntity != null && lastEntity.isExternal() == false) || attrib.getIdEntityBizKey() == null || attrib.getIdEntityBizKey().size() <= 0 || attrib.getIdEntRelated() != null)
						{
							// Related from an internal entity with an empty entity key (not an entity key relationship)
							if(lastEntity != null && lastEntity.isExternal() == false && attrib.getIdEntityBizKey() != null && attrib.getIdEntityBizKey().size() == 0)
							{
								fromVirtual = true;
							}
						}
						else
						{
							// Entity key relationship without a related entity
							fromEntityKey = true;
						}
					}
					
					// Check whether an attribute related from an internal entity to an external one
					if(fromEntityKey)
					{
						// Add the primary key pattern
						newAttributeName.append("pk.");
					}
					
					if(fromVirtual)
					{
						// Add the virtual class calculated attribute
						String entityPropertyName = BAPropertyUtils.getPropertyAttributeName(currentEntity.getEntName());
						
						newAttributeName.append(entityPropertyName + "_Virtual.");
					}
					
					newAttributeName.append(nextProperty + ".");
					lastAttributeRelated = false;				
					// Check whether it attribute is related to another entity
					if(attrib.getIdEntRelated() != null)
					{
						// The entity we came from is kept because the external-entity rules depend
						// on whether the previous hop was external.
						lastEntity = currentEntity;
						
						// Get into the related value
						currentEntity = attrib.getIdEntRelated();						
						lastAttributeRelated = true;
					}
				}
			}			
			
			String result = newAttributeName.toString();
			// Remove the trailing "."
			if(result.endsWith("."))
				result = result.substring(0, result.length() - 1);
			// Only when the path ends on a relationship and literal values are requested is ".id"
			// appended, preceded by "<entity>_EK" if the final entity is external and the root or
			// reached from an external one.
			if(lastAttributeRelated)
			{
				if(literalValues)
				{
					if(currentEntity.isExternal() && (lastEntity == null || lastEntity.isExternal())) // Process external attributes only if this is the 1st entity
					{							
						String entityPropertyName = BAPropertyUtils.getPropertyAttributeName(currentEntity.getEntName());
						result += "." + entityPropertyName + "_EK";
					}
					
					result += ".id";
				}
			}
			return result;
		}
		catch(InvalidAttributeException ex)
		{
			throw new PriroVanRuntimeException(ex);
		}
	}

	/**
	 * Returns the attribute from java property
	 * @param currentEntity Root entity of the expression
	 * @param xpath Expression
	 * @return Attribute of the expression
	 */
	public static Attrib getAttributeFromXPath(Entity currentEntity, String xpath)
	{
		String[] xpathSplit = xpath.split("\\.");
		Attrib attrib = null;
		for (String attribName : xpathSplit) {
			try {
				attrib = currentEntity.getAttribute(attribName);
			} catch (InvalidAttributeException ex) {
				throw new RuntimeException(ex);
			} 
			// A segment after a non-relational attribute has a null entity to look up in and fails
			// on the next iteration.
			currentEntity = attrib.getIdEntRelated();
		}
		return attrib;
	}

	/**
	 * Converts Java properties to EJB properties
	 * @param entityName Main entity
	 * @param expression XPath Expression
	 * @return EJB expression
	 */
	public static String parseExpressionToEJB(String entityName, String expression)
	{
		try
		{
			// Null or empty input is returned as is, without parsing.
			if(expression == null || expression.length() == 0)
				return expression;
			
			ExpressionEvaluator evaluator = new ExpressionEvaluator();
			evaluator.parseExpression(expression);
			
			ArrayList listLiterals = evaluator.getVariableLiterals();

			EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();

			// Only the part before the first "_Virtual" is kept, for example "Client_Virtual"
			// becomes "Client".
			if(entityName.endsWith("_Virtual"))
				entityName = entityName.substring(0, entityName.indexOf("_Virtual"));
			
			Entity entity = entityFacade.findByEntName(entityName);
			
			for(Object objLiteral : listLiterals)
			{
				VariableLiteral literal = (VariableLiteral)objLiteral;
				
				String literalName = literal.getName();
				
				// The literal is a parameter, skip it
				if(literalName.startsWith(":"))
					continue;
				
				String[] properties = literalName.split("\\.");
				
				StringBuilder newLiteralName = new StringBuilder();
				
				Entity entRelated = entity;
				
				// The literal should split applying properties
				for(int i=0; i<properties.length; i++)
				{
					String property = properties[i];
					
					Attrib attrib = entRelated.getAttribute(property, true);
					
					// Set the final attribute name
					property = attrib.getAttribName();
					
					String propertyName = BAPropertyUtils.getPropertyAttributeName(property);
					
					entRelated = entRelated.getAttribute(property).getIdEntRelated();
					
					if(newLiteralName.length() != 0)
						newLiteralName.append(".");
					
					newLiteralName.append(propertyName);
				}
				
				// Check whether the literal final is related to an entity
				if(entRelated != null)
				{
					// Retrieve the last operator
					if(literal.getOperator() instanceof EqualsOperator) // Evaluate equals expression
					{
						EqualsOperator equalsOperator = ((EqualsOperator)literal.getOperator());
						
						// A relationship compared with a null operand stays on the relation
						// itself, without ".id", so the filter tests the reference for null.
						if(equalsOperator.getLeftOperand().isNull() || equalsOperator.getRightOperand().isNull()) // Check whether the literal is compared to NULL
						{
							// Do not use also the id in the related, and search by null
						}
						else
						{
							newLiteralName.append(".id");
						}
					}
					else
					{
						newLiteralName.append(".id");
					}
					
					// Check whether external entity
					if(entRelated.isExternal())
					{
						String virtualLiteralName = mapVirtualAttributes(newLiteralName.toString(), entity.getIdEnt());
						newLiteralName = new StringBuilder(virtualLiteralName);
					}
				}
				
				// Check whether the current entity is external
				if(entity.isExternal())
				{
					// Segments are resolved against the root entity here, so the result may pass
					// through mapVirtualAttributes twice when both the related and the root entity
					// are external.
					String virtualLiteralName = mapVirtualAttributes(newLiteralName.toString(), entity.getIdEnt());
					newLiteralName = new StringBuilder(virtualLiteralName);
				}
				
				// Every converted literal is bound to the query alias "o".
				newLiteralName.insert(0, "o.");
				
				literal.getOperator().getToken().toString();
				
				// Each literal is replaced by plain name across the whole expression, so one
				// literal that is a prefix of another can also rewrite part of the longer one.
				expression = CommonUtil.replaceAll(expression, literalName, newLiteralName.toString());
			}
			
			// Clean some thrash produced by the conversion
			expression = expression.replaceAll("(o\\.)+", "o.");
			expression = expression.replaceAll("(\\.id)+", ".id");
			
			return expression;
		}
		catch (ExpressionEvaluatorException ex)
		{
			throw new PriroVanRuntimeException(ex);
		} 
		catch (InvalidAttributeException ex)
		{
			throw new PriroVanRuntimeException(ex);
		}
	}

	/**
	 * Return an EJB query from a xpath query.
	 * Replace literals gets with attributes in virtual mode
	 * @param controlFilter Filter in xpath
	 * @param idRelatedEntity Id entity
	 * @return EJB query
	 */
	public static String getEJBFilterFromXPathFilter(String controlFilter, int idRelatedEntity) throws InvalidEJBFilterExpresssion
	{
		if (controlFilter.length() > 0) {
			// Filters with "[" are rejected before any parsing.
			if (controlFilter.contains("[")) {
				throw new InvalidEJBFilterExpresssion();
			} else {
				try {					
					controlFilter = ExpressionUtil.parseExpressionToXPath(controlFilter);
					ExpressionEvaluator evaluator = new ExpressionEvaluator();
					evaluator.parseExpression(controlFilter);

					ArrayList variableLiterals = evaluator.getVariableLiterals();
					ArrayList<String> resolvedLiterals = new ArrayList<String>();
					for (Object objLiteral : variableLiterals) {
						String literal = objLiteral.toString();
																	
						// Each distinct literal is rewritten once, because one replacement already
						// covers every occurrence of it.
						if(resolvedLiterals.indexOf(literal) == -1)
						{
							String propertyName = BAPropertyUtils.getPropertyAttributeName(literal);
							
							// Convert to a virtual mode
							propertyName = MetadataHelper.mapVirtualAttributes(propertyName, idRelatedEntity, true);														
							
							String ejbLiteral = "o." + propertyName;
	
							controlFilter = CommonUtil.replaceAllIgnoringLiterals(controlFilter, literal, ejbLiteral, false);
							resolvedLiterals.add(literal);							
						}
					}
				} catch (ExpressionEvaluatorException e) {
					throw new InvalidEJBFilterExpresssion(e);
				}
			}
		}
		return ExpressionUtil.parseExpressionToEJB(controlFilter);
	}
}
