/*
 * Consumes the element, text and end events of an XML parse and writes their content into an
 * entity graph rooted at a GenericScope object, by setting values, adding or removing relations
 * and linking stored entities. A stack of Element frames follows the open elements and saves the
 * entity class and element name to restore when each one closes. Two dotted paths are built in
 * step: currentXPath is handed to the scope's get, set, add and remove calls, and currentXMLXPath
 * is used only in error details. The wrapper field always holds the metadata of the entity class
 * being filled, so an element name is resolved as a property of that class. Elements nested under
 * a list property are list members, which are matched by key or business key or else newly added.
 */
package PriroVan.bpm.soa;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.GenericScope;
import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.ENumberError;
import PriroVan.Defs.EnvironmentType;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.MasterEntity;
import PriroVan.EntityManager.Entities.ParameterEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Base64Encoder;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.AttributeType;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityBizKey;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.soa.util.SOAFormatUtil;
import PriroVan.bpm.soa.xmlparser.XMLAttributes;
import PriroVan.bpm.soa.xmlparser.XMLObserver;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;
import PriroVan.bpm.xpath.XPathable;

import java.util.Collection;
import java.util.List;
import java.util.Stack;

public class EntityToXMLImpl implements XMLObserver
{
	private static final Logger log = LoggerFactory.getLogger(EntityToXMLImpl.class);
	/**
	 * One frame per open element. lastElementName and lastEntityClass hold the state to restore on
	 * close, propType decides whether nested elements are list members, and xpathContext is set
	 * only for XPath frames so closeXPathNode knows how much path to cut.
	 */
	static class Element
	{
		String lastElementName;
		Class  lastEntityClass;
		String elementName;
		Class  propType;
		String xpathContext;
		public Element(String lastElementName, Class lastEntityClass, String elementName, Class propType, String xpathContext)
		{
			this.lastElementName = lastElementName;
			this.lastEntityClass = lastEntityClass;
			this.propType = propType;
			this.elementName = elementName;
			this.xpathContext = xpathContext;
		}
		@Override
		public String toString()
		{
			return String.format("[%s,%s,%s,%s]", this.lastElementName,this.lastEntityClass,this.propType,this.elementName);
		}
	}
	/**
	 * Entity class being filled; null means the root scope itself, whose metadata then comes from
	 * baseXpathable.
	 */
	Class currentEntityClass;
	XPathable baseXpathable;
	MetadataWrapper wrapper;
	/**
	 * Each pushed frame is popped by closeNode or closeXPathNode when its element ends.
	 */
	Stack<Element> stack = new Stack<Element>();
	String currentElementName;
	Class  currentElementType;
	/**
	 * currentXPath may have "disabled" in place of a disabled property name and holds any XPath
	 * context; currentXMLXPath follows only the XML element names and filters.
	 */
	private String currentXPath;
	private String currentXMLXPath;
	/**
	 * Starting path prefix; closeNode puts currentXPath back to it when the stack empties.
	 */
	String xpathContext;
	PersistenceManager persistenceManager;
	/**
	 * Set by an open "remove" element, so that list members inside it are removed instead of
	 * filled.
	 */
	private boolean removeRelation;
	
	/**
	 * When true, solveFact ignores key and businessKey and always adds a new member, and
	 * startElement skips lookups only for MasterEntity classes.
	 */
	private boolean bIgnoreKeyorBusinessKey;
	
	/**
	 * Constructor with entity
	 * @param entity
	 * @throws SOAException
	 */
	public EntityToXMLImpl(XPathable entity, boolean bIgnoreKeyorBusinessKey) throws SOAException 
	{
		// An empty path makes changeXPathContext push nothing, so parsing starts at the root.
		this(entity, "", bIgnoreKeyorBusinessKey);
	}
	
	
	/**
	 * Constructor with entity and xpath
	 * @param entity
	 * @param xpath
	 * @throws SOAException
	 */
	public EntityToXMLImpl(XPathable entity, String xpath, boolean bIgnoreKeyorBusinessKey) throws SOAException
	{
		log.logParameters("EntityToXMLImpl", entity, xpath);
		// Only GenericScope instances are accepted; any other type gets IllegalArgumentException
		// before any state is set.
		if(entity instanceof GenericScope)
		{
			this.persistenceManager = PersistenceManagerFactory.getPersistenceManager(entity);
			this.wrapper = MetadataWrapperFactory.getMetadataWrapper(entity);
			baseXpathable = entity;
			
			if(xpath==null)
				this.xpathContext = "";
			else
				this.xpathContext = xpath;
			
			currentXPath = "";
			currentXMLXPath = "";
			// "ROOT" is the name closeNode restores when the last frame is popped.
			currentElementName = "ROOT";
		}
		else
		{
			throw new IllegalArgumentException(String.format("Parameter: %s unsupported", entity.getClass().toString()) );
		}
		this.bIgnoreKeyorBusinessKey = bIgnoreKeyorBusinessKey;
		// Must run after wrapper and the paths are set, because the walk resolves the first
		// segment against the root wrapper.
		changeXPathContext(xpathContext);
        		
	}
	/**
	 * Change the XPath context
	 * @param newXpathContext
	 * @throws SOAException 
	 */
	private void changeXPathContext(String newXpathContext) throws SOAException
	{
		log.logParameters("initializeFromXPath");

		// A null or empty context is a no-op: no frame is pushed and the paths stay the same.
		if(newXpathContext!=null && newXpathContext.length()>0)
		{
			String xpath = newXpathContext;
			String sourceElementName = currentElementName;
			Class sourceEntityClass = currentEntityClass;
			String property = null;
			int lastB = -1;
			try {
				// Walks the dotted path one segment at a time. For "order.lines[2].product",
				// "order" is an entity and moves the wrapper into its class, "lines[2]" loses its
				// bracket, and as an indexed List it moves to the element type, then "product" is
				// looked up there. A List segment without a bracket, or a plain value, keeps the
				// current wrapper.
				while(xpath.length()>0)
				{
					if(xpath.indexOf(".")>-1)
					{
						property = xpath.substring(0, xpath.indexOf("."));
						xpath    = xpath.substring(xpath.indexOf(".")+1);						
					}
					else
					{
						property = xpath;
						xpath    = "";
					}
					lastB = property.lastIndexOf("[");
					if(lastB >-1)
						property = property.substring(0,lastB);
					
					try {
						this.currentElementType = wrapper.getPropertyType(property);
						
					} catch (NoSuchFieldException ex) {
						throw new FieldNotFoundException(ENumberError.e914, currentXMLXPath, property, false);
					}
					this.currentElementName = property;
					if(BaseEntity.class.isAssignableFrom(this.currentElementType))
					{
						currentEntityClass = currentElementType;
						wrapper= MetadataWrapperFactory.getMetadataWrapper(currentEntityClass);
					}
					else if(List.class.isAssignableFrom(this.currentElementType) && lastB>-1)
					{
						currentEntityClass = wrapper.getGenericEnclosedType(property);
						currentElementType = currentEntityClass;
						wrapper= MetadataWrapperFactory.getMetadataWrapper(currentEntityClass);
					}					
				}
			}catch (RuntimeException ex) {
				String errormessage = String.format("%s : %s" , 
						CResourceManager.get_RM().GetString("SOA_WFE_InvalidXPath"), 
						newXpathContext );				
				throw new SOAException(ENumberError.e1121, errormessage, true);
			}
			// One frame covers the whole context, however many segments it has, so one closing
			// XPath element undoes it. The saved name and class are those from before the walk.
			stack.add( new Element(sourceElementName, sourceEntityClass, property, currentElementType, newXpathContext) );
			// The whole context string is appended, brackets included, although the brackets were
			// dropped for type lookup.
			this.appendCurrentXPath(newXpathContext);
		}
	}
	private void appendCurrentXPath(String name)
	{
		// The disabled check uses the wrapper as it is now, which after a context change is that
		// of the last segment's type.
		if(wrapper.isDisabledProperty(name))
			name = "disabled";
		this.currentXPath = appendXPath(this.currentXPath, name);
	}
	private void appendCurrentXMLXPath(String name)
	{
		this.currentXMLXPath = appendXPath(this.currentXMLXPath, name);
	}
	/**
	 * Adds a dot only between a non-empty path and a name that is not a "[...]" filter: "" +
	 * "order" gives "order", "order" + "lines" gives "order.lines", "order.lines" + "[id = 5]"
	 * gives "order.lines[id = 5]".
	 */
	private String appendXPath(String xpath, String name)
	{
		if(xpath.length()>0 && !name.startsWith("["))
		{
			xpath+=".";
		}			
		xpath+=name;		
		return xpath;
	}
	
	/**
	 * Cuts currentXPath at the last occurrence of the frame's context and drops a trailing dot.
	 * With "a.b.c" and context "b.c" the index is 2, giving "a." and then "a". currentXMLXPath is
	 * left unchanged because changeXPathContext never extended it.
	 */
	private void closeXPathNode()
	{
		Element xpathElement = stack.pop();
		String xpath = xpathElement.xpathContext;
		int index = currentXPath.lastIndexOf(xpath);
		this.currentXPath = this.currentXPath.substring(0, index);
		if(this.currentXPath.endsWith("."))
		{
			this.currentXPath=this.currentXPath.substring(0,this.currentXPath.length()-1);
		}
		this.currentEntityClass = xpathElement.lastEntityClass;
		this.currentElementName = xpathElement.lastElementName;
		if (currentEntityClass==null)
		{
			this.wrapper = MetadataWrapperFactory.getMetadataWrapper(baseXpathable);
		}
		else
		{
			this.wrapper = MetadataWrapperFactory.getMetadataWrapper(this.currentEntityClass);
		}
		
	}
	
	/**
	 * Handles one element nested in a list property. "remove" only sets the flag; any other name
	 * switches to the list's element type, named by the top frame, then finds or creates the
	 * member.
	 */
	private void processFactElement(String elementName, XMLAttributes attributes) throws AttributeNotFoundException, AttributeException, SOAException, BABeanUtilsException, LogExtendedException
	{
		if(elementName.equalsIgnoreCase("remove"))
		{
			if(log.isDebugEnabled())
				log.debug("Remove flag was found");
			removeRelation = true;
		}
		else
		{
			this.currentElementType=wrapper.getGenericEnclosedType(stack.peek().elementName);
			this.wrapper= MetadataWrapperFactory.getMetadataWrapper(this.currentElementType);
			// solveFact must run before the filter is appended, since it looks up or adds members
			// on the plain list path.
			BaseEntity child = solveFact(attributes);
						
			// Later child elements are then written to that exact member, for example
			// "order.lines[id = 12].qty".
			this.appendCurrentXPath("[id = "+ child.getId() +"]");
			this.appendCurrentXMLXPath("[id = "+ child.getId() +"]");
			stack.add(new Element(this.currentElementName, this.currentEntityClass, elementName, this.currentElementType, null));
			// Set after the push so the frame keeps the previous class to restore.
			currentEntityClass = this.currentElementType;			
			
			// If entity is uploadfile, get fileName
			if(child instanceof FileUploadRecord)
			{
				if(log.isDebugEnabled())
					log.debug("Upload element found");
				String fileName = attributes.getAttribute("fileName");
				if(fileName==null || fileName.length()==0)
					throw new SOAException(ENumberError.e1107, 
							CResourceManager.get_RM().GetString("SOA_EM_FileNameAttributeRequired"),true);						
				baseXpathable.setXPath(this.currentXPath + ".fileName", fileName);
			}
			// Inside a remove block the member is dropped right after it is resolved. deleteEntity
			// defaults to true, and parseBoolean makes any value other than "true", in any letter
			// case, false.
			if (removeRelation)
			{
				boolean delete = true;
				if (attributes.exist("deleteEntity"))
					delete = Boolean.parseBoolean(attributes.getAttribute("deleteEntity"));
				if (log.isDebugEnabled())
					log.debug("Executing the remove of %s", this.currentXPath);
				baseXpathable.removeRelation(this.currentXPath, delete);
			}
		}
	}
	
	/**
	 * Lookup order is businessKey, then key, and both are skipped when attributes is null or the
	 * ignore flag is set. With currentXPath "order.lines" and key="7", the query is
	 * "order.lines[id = 7]". A missing key always throws e922. A missing businessKey throws only
	 * in remove mode; otherwise it falls through and a new member is added.
	 */
	private BaseEntity solveFact(XMLAttributes attributes) throws EntityNotFoundException 
	{
		log.logParameters("solveFact", attributes);
		BaseEntity current;
		
		if(attributes!=null)
		{
			if(!bIgnoreKeyorBusinessKey)
			{
				if(attributes.exist("businessKey"))
				{
					String filter= attributes.getAttribute("businessKey");
					String xpath = this.currentXPath+"["+filter+"]";
					String xmlXpath = this.currentXMLXPath+"["+filter+"]";
					current = (BaseEntity) BAPropertyUtils.getPropertyXPath(baseXpathable, xpath);
					if (current==null && removeRelation)
					{
						String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidKeyOrBusinessKeyToRemove"), xmlXpath);
						throw new EntityNotFoundException(ENumberError.e922,  xmlXpath,errorMessage , true);
					}	
					else if(current!=null)
					{
						log.logReturnValue("solveFact", current);
						return current;
					}
				}
				else if(attributes.exist("key"))
				{
					String filter="id = " + attributes.getAttribute("key");
					String xpath = this.currentXPath+"["+filter+"]";
					String xmlXpath = this.currentXMLXPath+"["+filter+"]";;				
					current = (BaseEntity) BAPropertyUtils.getPropertyXPath(baseXpathable, xpath);
					if (current==null)
					{
						if (removeRelation)
						{
							String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidKeyOrBusinessKeyToRemove"), xmlXpath);
							throw new EntityNotFoundException(ENumberError.e922,  xmlXpath,errorMessage , true);
						}
						else
						{
							String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidKeyOrBusinessKey"), xmlXpath);
							throw new EntityNotFoundException(ENumberError.e922,  xmlXpath,errorMessage , true);
						}
					}
					else  if(current!=null)
					{
						log.logReturnValue("solveFact", current);
						return current;
					}
				}
			}
		}
		// No existing record has been found. So, a new record is created.
		BaseEntity ret = (BaseEntity)baseXpathable.addRelation(this.currentXPath); 
		log.logReturnValue("solveFact", ret);
		return ret;
	}
	
	/**
	 * Looks in the stored entities of currentElementType through the persistence manager, not in
	 * the scope graph. businessKey must match exactly one entity: more gives e916, none gives
	 * e922. key must parse as an Integer, and an unknown id gives e922. With neither attribute the
	 * result is null and the caller assigns nothing.
	 */
	private BaseEntity solveEntity(XMLAttributes attributes) throws SOAException
	{
		log.logParameters("solveEntity", attributes);
		if(attributes!=null && attributes.exist("businessKey"))
		{
			String filter = attributes.getAttribute("businessKey");
			if(log.isDebugEnabled())
				log.debug("Filter: %s",filter);
			List<BaseEntity> current = this.persistenceManager.getEntities(currentElementType, filter);
			if(current!=null)
			{
				// If it has one result it will return it.
				if(current.size() == 1)
				{
					return current.iterator().next();
				}
				// if there is more than one result exception
				else if(current.size() > 1)
				{
					String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_MultipleEntityBusinessKey"), currentElementType.getSimpleName(), filter) ;
					throw new SOAException(ENumberError.e916,errorMessage,true);
				}
				else{
					String elementKey = String.format("%s[id=%s]",currentElementType.getSimpleName(),filter);
					String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidKeyOrBusinessKey"), elementKey);
					throw new EntityNotFoundException(ENumberError.e922 , elementKey, errorMessage , true) ;
				}
			}
		}			
		if(attributes!=null && attributes.exist("key"))
		{
			Integer key = Integer.parseInt(attributes.getAttribute("key"));
			if(log.isDebugEnabled())
				log.debug("Key: %d",key);			
			BaseEntity current = this.persistenceManager.find(currentElementType, key);
			if(current == null)
			{
				String elementKey = String.format("%s[id=%d]", currentElementType.getSimpleName(),key);
				String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidKeyOrBusinessKey"), elementKey);
				throw new EntityNotFoundException(ENumberError.e922, elementKey, errorMessage, true);
			}
			else
			{
				return current;
			}
			
		}
		return null;
	}	

	
	
	
	/** 
	 * Suggestion:
	 * <Element key="" businessKey=""/>
	 * <Element>
	 */
	@Override
	public void startElement(String elementName, XMLAttributes attributes) throws SOAException 
	{
		log.logParameters("startElement", elementName, attributes);
		if(elementName.equalsIgnoreCase("RemoveRelation"))
		{
			// The XPath attribute is relative to the current path. The return skips the name
			// update at the end, so closing RemoveRelation changes nothing.
			String removeRelationXpath = this.appendXPath(currentXPath, attributes.getAttribute("XPath"));
			removeRelation(removeRelationXpath);
			return;
			
		}
		else if(elementName.equalsIgnoreCase("XPath"))
		{
			String newXpathContext = attributes.getAttribute("XPath");
			changeXPathContext(newXpathContext);			
		}
		else if(!this.stack.empty() && this.stack.peek().propType!=null && List.class.isAssignableFrom(this.stack.peek().propType))
		{
			processFactElement(elementName, attributes);
		}
		else 
		{
			try {
				// An unknown property gives FieldNotFoundException e921 with the current path.
				this.currentElementType = wrapper.getPropertyType(elementName);
			} catch (NoSuchFieldException e) {			
				throw new FieldNotFoundException(ENumberError.e921, this.currentXPath ,elementName, true);
			}
			
			
			appendCurrentXPath(elementName);
			appendCurrentXMLXPath(elementName);
			
			// The frame saves the name and class from before this element so closeNode can restore
			// them.
			stack.add(new Element(this.currentElementName, this.currentEntityClass, elementName, this.currentElementType, null));
			
			if(BaseEntity.class.isAssignableFrom(currentElementType))
			{
				this.currentEntityClass = currentElementType;
				wrapper= MetadataWrapperFactory.getMetadataWrapper(currentElementType);
				// Skips the lookup only when the ignore flag is set and the class is a
				// MasterEntity; other entity classes are still resolved.
				if( (attributes.exist("key") || attributes.exist("businessKey")) &&
					(!bIgnoreKeyorBusinessKey || !MasterEntity.class.isAssignableFrom(this.currentEntityClass))
				  )
				{
					BaseEntity relatedEntity = solveEntity(attributes);
					if(relatedEntity!=null)
						setValue(relatedEntity);
				}
			}
			else if(List.class.isAssignableFrom(currentElementType))
			{
			}
		}
		// closeNode pops a frame only when the closing name matches this value.
		this.currentElementName = elementName;
	}


	private void removeRelation(String removeRelationXpath) 
	{
		// Does nothing when the path resolves to null, and always asks for the entity to be
		// deleted as well.
		if ((baseXpathable != null) && (baseXpathable.getXPath(removeRelationXpath) != null))
		{
			baseXpathable.removeRelation(removeRelationXpath, true);
		}
		
	}


	private void setValue(BaseEntity relatedEntity) {
		log.logParameters("setValue", relatedEntity);
		// Points the property at currentXPath to an existing stored entity.
		this.baseXpathable.setXPath(currentXPath, relatedEntity);
	}

	@Override
	public void setValue(String value) throws SOAException 
	{
		log.logParameters("setValue", value);
		// No current type, as after any close, means text outside an open property element is
		// ignored.
		if(this.currentElementType==null)
			return;
		
		// For a ParameterEntity in a CaseScope, the text is a business key value and the parent
		// reference is pointed at the single stored match; no text is written as a field value.
		if(this.currentEntityClass != null && (ParameterEntity.class.isAssignableFrom(this.currentEntityClass)))
		{
			// Checks if is executed in case level.
			if(this.baseXpathable instanceof CaseScope)
			{
				String entityClassName = this.currentEntityClass.getSimpleName();
				Entity entity = MetadataEntitiesServiceLocator.getInstance().getEntityFacade().findByEntName(entityClassName);
				// Only the first business key of the collection is used.
				Collection<EntityBizKey> keys = entity.getEntBizKeyCollection();
				if(!keys.isEmpty())
				{
					EntityBizKey entityBizKey  = keys.iterator().next();
					String filter = getBizKeyFilter(value, entityBizKey);
					List<BaseEntity> entities = persistenceManager.getEntities(this.currentEntityClass, filter);					
					if(entities.isEmpty())
					{
						
						if(log.isDebugEnabled())
							log.debug("Entity: %s with businessKey: %s was not found",entityClassName, filter);
						String entityId = String.format("%s [businessKey=%s]", entityClassName, filter);
						String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidKeyOrBusinessKey"), entityId);
						throw new EntityNotFoundException(ENumberError.e915,entityClassName ,filter, errorMessage , true) ;
					}
					else if(entities.size() == 1)
					{
						if(log.isDebugEnabled())
							log.debug("Entity: %s with businessKey: %s was found",entityClassName, filter);
						BaseEntity baseEntity = entities.iterator().next();
						// The current path ends in the field element, so its parent is the
						// reference: "params.code" becomes "params".
						String xpath=removeLastPath(this.currentXPath);
						baseXpathable.setXPath(xpath, baseEntity);
						return;
					}
					else
					{
						String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_MultipleEntityBusinessKey"), entityClassName, filter);
						throw new MultipleEntitiesFoundException(ENumberError.e916, entityClassName, filter, errorMessage, true);
					}
				}
				else
				{
					String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidParamerEntityOperation"), this.currentEntityClass.getSimpleName());
					throw new EntityOperationException(ENumberError.e1120,this.currentEntityClass.getSimpleName(), errorMessage, true);
				}
			}
			else
			{
				String xpath = removeLastPath(this.currentXPath);
				// Outside case scope, an element directly under the root has no parent path and
				// skips the environment check.
				if (xpath != null && !xpath.trim().isEmpty())
				{
					Integer contentType = ((ParameterEntity)baseXpathable.getXPath(xpath)).getEntityContentType();
					// In production or staging, writing to a parameter entity whose content type
					// is 1 is refused with e1127.
					if((CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.PRODUCTION.value__
					   || CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.STAGING.value__) 
					   && contentType.equals(1)	)
					{
						String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidDevParameterEntityOperation"), this.currentEntityClass.getSimpleName());
						throw new EntityOperationException(ENumberError.e1127,this.currentEntityClass.getSimpleName(), errorMessage, false);
					}
				}	
			}
		}
		
		if(!FileUploadRecord.class.isAssignableFrom(currentElementType)){	
			// The text is converted to the property's Java type before being written, and a failed
			// write becomes SOAException e1121.
			Object obj=SOAFormatUtil.formatFromXML(value,this.currentElementType);
		    try {
				this.baseXpathable.setXPath(currentXPath, obj);
			} catch (AttributeException ex) {
				String errormessage = String.format("%s: %s" , 
							CResourceManager.get_RM().GetString("SOA_WFE_InvalidXPath"), 
							ex.getMessage() );				
				throw new SOAException(ENumberError.e1121, errormessage, true);
			}
		}else{
			
			// Upload content arrives as Base64 and is stored as bytes under ".data".
			byte[] file=Base64Encoder.decode(value);

		  baseXpathable.setXPath(currentXPath + ".data", file);

		}
		
	
		
	}


	/**
	 * String-coded keys are quoted with single quotes doubled: attribute "code" and value O'Neil
	 * give "code= 'O''Neil'", while a numeric key gives "code= 42" unquoted.
	 */
	private String getBizKeyFilter(String value, EntityBizKey entityBizKey) 
	{
		String filter;
		// String business keys are quoted in the filter.
		if(AttributeType.getInstance().getCodeType(entityBizKey.getIdAttrib().getAttribType()).equals("String"))
		{
			filter = String.format(entityBizKey.getIdAttrib().getAttribName()+"= '%s'", value == null ? null : value.replace("'", "''"));
		}
		else
		{
			filter = String.format(entityBizKey.getIdAttrib().getAttribName()+"= %s", value);
		}
		return filter;
	}
	
	
	private void closeNode(String nodeName)
	{
		log.logParameters("endElement", nodeName);
		if(nodeName.equalsIgnoreCase("RemoveRelation"))
		{
			//The node RemoveRelation was closed.
			return;
		}
		else if(nodeName.equalsIgnoreCase("remove") && removeRelation)
		{
			removeRelation = false;
			if(log.isDebugEnabled())
				log.debug("Remove Flag end found");
			this.currentElementName = stack.peek().elementName;
			return;
		}
		
		// Both paths are trimmed before the stack check, so a close that does not match still
		// shortens them.
		currentXPath = removeLastPath(currentXPath);
		currentXMLXPath = removeLastPath(currentXMLXPath);	
		
		if(stack.empty())
			return;
		if(nodeName.equals(this.currentElementName) )
		{
			Element topElement = stack.pop();
			
			// With the stack empty, parsing is back at the root: the path returns to the context
			// prefix and the XML path to empty.
			if(stack.empty())
			{

				this.currentElementName = "ROOT";
				if(baseXpathable instanceof BaseEntity)
				{
					this.currentEntityClass = baseXpathable.getClass();
				}
				else
				{
					this.currentEntityClass = null;
				}
				this.currentXPath=this.xpathContext;
				this.currentXMLXPath = "";
			}
			else
			{
				this.currentEntityClass = topElement.lastEntityClass;
				this.currentElementName = topElement.lastElementName;
			}
			if (currentEntityClass==null)
			{
				this.wrapper = MetadataWrapperFactory.getMetadataWrapper(this.baseXpathable);
			}
			else
			{
				this.wrapper = MetadataWrapperFactory.getMetadataWrapper(this.currentEntityClass);
			}
			// Cleared so text after a closed element is ignored by setValue.
			this.currentElementType = null;
		}
		
	}
	@Override
	public void endElement(String elementName) {
		log.logParameters("endElement", elementName);
		
		// Only XPath elements end through closeXPathNode, since only they push a frame carrying a
		// context.
		if(elementName.equalsIgnoreCase("XPath"))
		{
			closeXPathNode();
		}
		else
		{
			closeNode(elementName);
		}
		
	}
	/**
	 * Removes one level path from the xpath
	 * @param xpath
	 * @return
	 */
	private String removeLastPath(String xpath)
	{
		// Removes the last segment, which is a filter when the last "[" comes after the last dot:
		// "a.b.c" gives "a.b", "a.b[id = 3]" gives "a.b", "a[id = 3]" gives "a", and "a" gives "".
		log.logParameters("removeLastPath", xpath);
		
		int lastDot = xpath.lastIndexOf(".");
		
		if(lastDot > -1)
		{
			int lastB = xpath.lastIndexOf("[");
			if(lastB > lastDot )
			{
				xpath = xpath.substring(0,lastB);
			}
			else
			{
				xpath = xpath.substring(0,lastDot);
			}
		}
		else
		{
			int lastB = xpath.lastIndexOf("[");
			if(lastB > -1)
			{
				xpath = xpath.substring(0,lastB);
			}
			else
			{	
				xpath = "";
			}
		}
		log.logReturnValue("removeLastPath", xpath);
		return xpath;
	}	
}
