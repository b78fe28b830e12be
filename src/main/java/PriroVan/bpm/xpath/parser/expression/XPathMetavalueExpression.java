package PriroVan.bpm.xpath.parser.expression;

import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.MetadataScope;
import PriroVan.ContextManager.ScopeAttribute;
import PriroVan.ContextManager.ScopeDefinition;
import PriroVan.ContextManager.ScopeItemDefinition;
import PriroVan.Defs.EMetadataType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CAttributesHashTable;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.CFactsHashTable;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.PropertyTokenizer;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.UUID;

/**
 * <Summary>
 * Class <code>XPathMetavalueExpression</code> gets a metadata value (display name, data type,
 * help text, related entity name, etc.) of the element reached by the xPath parameter
 * <Summary>
 */
public class XPathMetavalueExpression extends AbstractXPathExpression {

	// the cached xPath expression
	private String xPath;
	// Gets a value indicating whether the value will be treated as a localized
	// resource
	@SuppressWarnings("unused")
	private boolean localized;
	// Business object context
	private Object context;
	// the attribute to show
	private ATTRIBUTE attribute;
	// Resource Manager for the xpath
	private ResourceManager resourceManager;
	/**
	 * <Summary>
	 * Enum <code>ATTRIBUTE</code> what attribute use.
	 * <Summary>
	 * <remarks>
	 * Enum to reference what is the attribute to evaluate.
	 * </remarks>
	 */
	enum ATTRIBUTE {
		DISPLAYNAME, DATATYPE, HELPTEXT, RELATEDENTITYNAME, RELATEDENTITYDISPLAYNAME, IDATTRIBUTE, ATTRIBUTEMAXLENGTH;
	}

	/**
	 * <Summary>
	 * Constructor <code>XPathMetavalueExpression</code> initializes a new instance of the
	 * <see cref="XPathMetavalueExpression"/> class.
	 * <Summary>
	 * <param name="context">Business object context</param>
	 * <param name="attribute">Attribute to show</param>
	 * <remarks>
	 * Constructor without xpath
	 * </remarks>
	 */
	public XPathMetavalueExpression(Object context, String attribute, boolean localized) {
		// An empty xPath leaves the tokenizer with nothing to walk, so the metadata is read from
		// the context itself.
		this(context, "", attribute, localized);
	}

	/**
	 * <Summary>
	 * Constructor <code>XPathMetavalueExpression</code> initializes a new instance of the
	 * <see cref="XPathMetavalueExpression"/> class.
	 * <Summary>
	 * <param name="context">Business object context</param>
	 * <param name="xPath">XPath expression</param>
	 * <param name="attribute">Attribute to show</param>
	 * <param name="localized">Gets a value indicating whether the value will be treated as a
	 * localized resource</param>
	 */
	public XPathMetavalueExpression(Object context, String xPath, String attribute, boolean localized) {
		// Surrounding quotes are stripped first, so 'displayName' and "displayName" map to the
		// same attribute as displayName.
		if ((attribute.startsWith("\'") || attribute.startsWith("\""))) {
			attribute = XPathUtil.removeQuotes(attribute);
		}

		// Names are matched case-insensitively; any name not listed here fails at construction, so
		// eval never sees an unknown value.
		if ("displayname".equalsIgnoreCase(attribute)) {
			this.attribute = ATTRIBUTE.DISPLAYNAME;
		} else if ("datatype".equalsIgnoreCase(attribute)) {
			this.attribute = ATTRIBUTE.DATATYPE;
		} else if ("helptext".equalsIgnoreCase(attribute)) {
			this.attribute = ATTRIBUTE.HELPTEXT;
		} else if ("relatedentityname".equalsIgnoreCase(attribute)) {
			this.attribute = ATTRIBUTE.RELATEDENTITYNAME;
		} else if ("relatedentitydisplayname".equalsIgnoreCase(attribute)) {
			this.attribute = ATTRIBUTE.RELATEDENTITYDISPLAYNAME;
		} else if ("idAttribute".equalsIgnoreCase(attribute)) {
			this.attribute = ATTRIBUTE.IDATTRIBUTE;
		} else if ("attribMaxLength".equalsIgnoreCase(attribute)) {
			this.attribute = ATTRIBUTE.ATTRIBUTEMAXLENGTH;
		} else {
			// If we do not support the attribute request, throw a exception
			throw new RuntimeException("Illegal Argument. Unknown attribute " + attribute + ".");
		}

		this.xPath = xPath;
		this.localized = localized;
		this.context = context;
		// A fresh ResourceManager is made here and again on every eval, so localized values are
		// looked up anew on each evaluation.
		resourceManager = new ResourceManager();
	}

	/**
	 * Returns the requested metadata value of the element reached by the xPath.
	 */
	@Override
	public Object eval() {
		// Restore resource manager
		resourceManager = new ResourceManager();
		Object result = null;

		// Evaluate the attribute and return based on the type of attribute
		switch (attribute) {
			case DISPLAYNAME:
				result = getDisplayName();
				break;
			case DATATYPE:
				result = getDataType();
				break;
			case HELPTEXT:
				result = getHelpText();
				break;
			case RELATEDENTITYNAME:
				result = getRelatedEntityName();
				break;
			case RELATEDENTITYDISPLAYNAME:
				result = getRelatedEntityDisplayName();
				break;
			case IDATTRIBUTE:
				result = getIdAttribute();
				break;
			case ATTRIBUTEMAXLENGTH:
				result = getAttributeMaxLength();
				break;
			default:
				// If we do not support the attribute request, throw a exception
				throw new RuntimeException("Illegal Attribute request: " + attribute + ".");
		}

		return result;
	}

	/**
	 * <Summary>
	 * Returns the id of the attribute, or -1 if the element is not an attribute
	 * <Summary>
	 */
	private Object getIdAttribute() {
		// -1 is returned when the path ends on a fact, scope attribute or entity, or on nothing.
		int idAttrib = -1;

		// Get the xPath object
		Object currentElement = getXPathObject();

		if (currentElement instanceof CAttribute) {

			idAttrib = ((CAttribute) currentElement).get_Id();
		}

		return idAttrib;

	}

	/**
	 * <Summary>
	 * Returns the maximun length for character attributes
	 * <Summary>
	 * <remarks>
	 * maximun lenght
	 * </remarks>
	 */
	private Object getAttributeMaxLength() {
		// Zero is returned for anything that is not a CAttribute.
		int maxLength = 0;

		// Get the xPath object
		Object currentElement = getXPathObject();

		if (currentElement instanceof CAttribute) {

			maxLength = ((CAttribute) currentElement).get_MaxLength();
		}

		return maxLength;

	}

	/**
	 * <Summary>
	 * Gets the DisplayName of the current element
	 * <Summary>
	 */
	private String getDisplayName() {

		// Get the xPath object
		Object currentElement = getXPathObject();
		String displayName = "";
		// Attribute and fact names go through the resource lookup with the stored display name as
		// the default, so an unlocalized element still shows its own name.
		if (currentElement instanceof CAttribute) {
			Integer idAttrib = ((CAttribute) currentElement).get_Id();
			displayName = ((CAttribute) currentElement).get_DisplayName();
			displayName =
					resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", idAttrib, displayName);
		} else if (currentElement instanceof CFact) {
			Integer idFact = ((CFact) currentElement).get_Id();
			displayName = ((CFact) currentElement).get_DisplayName();
			displayName = resourceManager.getMetadataResourceValue(EMetadataType.FACT, "factDisplayName", idFact, displayName);
		} else if (currentElement instanceof ScopeAttribute) {
			// fixed attribute of the case
			displayName = ((ScopeAttribute) currentElement).getName();
		} else if (currentElement instanceof CEntity) {
			// an entity
			displayName = ((CEntity) currentElement).get_DisplayAttrib();
		} else {
			// A null element, for example when the path walked past the last known element, ends
			// up here as well.
			throw new RuntimeException("Illegal path");
		}

		return displayName;
	}

	/**
	 * <Summary>
	 * Gets the Datatype of the current attribute
	 * <Summary>
	 * <remarks>
	 * Datatype of the attribute.
	 * </remarks>
	 */
	private Object getDataType() {
		int dataType = -1;

		// The file-name and data parts of a path are matched by text before any lookup, so they
		// never reach getXPathObject. For example, "doc.fileName" gives 15 and "doc.Data" gives
		// 17.
		if (xPath.toLowerCase().equals("filename") || xPath.toLowerCase().endsWith(".filename")) {
			dataType = 15;
		} else if (xPath.toLowerCase().equals("data") || xPath.toLowerCase().endsWith(".data")) {
			dataType = 17;
		} else {
			// Get the xPath object
			Object currentElement = getXPathObject();

			if (currentElement instanceof CAttribute) {
				dataType = (int) ((CAttribute) currentElement).get_Type().value__;
			} else if (currentElement instanceof CFact) {
				// Facts have no data type of their own and report -1.
				dataType = -1;
			} else if (currentElement instanceof ScopeAttribute) {
				dataType = (int) ((ScopeAttribute) currentElement).getItemDefinition().getDataType().value__;
			} else {
				throw new RuntimeException("Illegal path.");
			}
		}

		return dataType;
	}

	/**
	 * <Summary>
	 * Gets the HelpText of the current attribute
	 * <Summary>
	 * <remarks>
	 * Facts and scope attributes have an empty help text
	 * </remarks>
	 */
	private Object getHelpText() {
		// Get the xPath object
		Object currentElement = getXPathObject();
		String helpText = "";

		if (currentElement instanceof CAttribute) {
			Integer idAttrib = ((CAttribute) currentElement).get_Id();
			// Help text is only looked up for attributes with an id of 10000 or more; below that
			// the empty string is returned.
			if (idAttrib.intValue() >= 10000) {
				helpText = ((CAttribute) currentElement).get_HelpText();
				helpText =
						resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribHelpText", idAttrib, helpText);
			}
		} else if ((currentElement instanceof CFact) || (currentElement instanceof ScopeAttribute)) {
			helpText = "";
		} else {
			throw new RuntimeException("Illegal path.");
		}

		return helpText;

	}

	/**
	 * <Summary>
	 * Gets the the name of the related entity
	 * <Summary>
	 * <remarks>
	 * The related entity name
	 * </remarks>
	 */
	private Object getRelatedEntityName() {
		// Get the xPath object
		Object currentElement = getXPathObject();

		if (currentElement instanceof CAttribute) {

			CEntity relatedEntity = ((CAttribute) currentElement).get_RelatedEntity();

			if (relatedEntity != null) {
				return relatedEntity.get_Name();
			} else {
				throw new RuntimeException("The given path does not contain a related entity.");
			}
		} else if (currentElement instanceof CFact) {
			// For a fact, the right entity only has to exist; the fact's own name is returned, not
			// the right entity's name.
			CEntity rightEntity = ((CFact) currentElement).get_RightEntity();

			if (rightEntity != null) {

				// the fact name is returned
				return ((CFact) currentElement).get_Name();
			} else {
				throw new RuntimeException("The given path does not contain a related entity.");
			}
		} else if (currentElement instanceof ScopeAttribute) {
			// An empty but non-null entity name is returned as it stands. The display-name method
			// below rejects empty names too.
			String entityName = ((ScopeAttribute) currentElement).getEntityName();

			if (entityName != null) {
				return entityName;
			} else {
				throw new RuntimeException("The given path does not contain a related entity.");
			}

		} else {
			throw new RuntimeException("Illegal path.");
		}

	}

	/**
	 * <Summary>
	 * Gets the related entity display name
	 * <Summary>
	 * <remarks>
	 * The display name of the related entity
	 * </remarks>
	 */
	private Object getRelatedEntityDisplayName() {

		// Get the xPath object
		Object currentElement = getXPathObject();

		if (currentElement instanceof CAttribute) {

			CEntity relatedEntity = ((CAttribute) currentElement).get_RelatedEntity();

			if (relatedEntity != null) {
				return relatedEntity.get_DisplayAttrib();
			} else {
				throw new RuntimeException("The given path does not contain a related entity.");
			}
		} else if (currentElement instanceof CFact) {

			CEntity rightEntity = ((CFact) currentElement).get_RightEntity();

			if (rightEntity != null) {

				return rightEntity.get_DisplayAttrib();
			} else {
				throw new RuntimeException("The given path does not contain a related entity.");
			}
		} else if (currentElement instanceof ScopeAttribute) {
			// look up the entity the scope attribute refers to
			String entityName = ((ScopeAttribute) currentElement).getEntityName();
			// The entity is looked up by name, and its display attribute is read from it.
			if (entityName != null && !entityName.isEmpty()) {
				CEntity entity = CEntityManager.GetEntity(entityName);
				return entity.get_DisplayAttrib();
			} else {
				throw new RuntimeException("The given path does not contain a related entity.");
			}
		} else if (currentElement instanceof CEntity) {
			return ((CEntity) currentElement).get_DisplayAttrib();
		} else {
			throw new RuntimeException("Illegal path.");
		}

	}

	/**
	 * <Summary>
	 * Gets the xPath object.
	 * <Summary>
	 * <remarks>
	 * The xPath object.
	 * </remarks>
	 */
	private Object getXPathObject() {
		// Business object
		Object currentContext = context;
		// XPath splitter
		PropertyTokenizer tokenizer = new PropertyTokenizer(xPath);
		// Current Element
		Object currentElement = null;

		// A string context is read as an entity GUID, which may be quoted.
		if (currentContext instanceof String) {
			currentContext =
					CEntityManager.getEntity(UUID.fromString(XPathUtil.removeQuotes(
							(String) currentContext)));
		}

		// An entity context is replaced by its metadata entity. That entity is also the result
		// when the xPath is empty.
		if (currentContext instanceof BaseEntity) {
			currentContext = CEntityManager.GetEntity(((BaseEntity) currentContext).getIdEnt());
			currentElement = currentContext;
		}

		if (currentContext instanceof AdminScope) {
			currentContext = CEntityManager.GetEntity(((AdminScope) currentContext).getIdEntity());
		}
		// walk every property of the xpath
		while (tokenizer.hasMoreTokens()) {
			String property = tokenizer.nextToken();

			// Extract the property name if there is an index on it.
			// example: children[1] -> children

			if (property.indexOf("[") > -1) {
				// The index is dropped because only the metadata of the collection is needed, not
				// a particular item.
				property = property.substring(0, property.indexOf("["));
			}
			// the context is a case scope
			if (currentContext instanceof CaseScope) {
				ScopeAttribute scopeAttribute = ((CaseScope) currentContext).findScopeAttribute(property);
				currentElement = scopeAttribute;
				ScopeItemDefinition itemDefinition = scopeAttribute.getItemDefinition();
				Integer itemType = itemDefinition.getItemType();
				Boolean isTemporalValue = itemDefinition.isTemporalValue();
				ScopeDefinition scopeDefinition = itemDefinition.getScopeDefinition();
				String applicationName = scopeDefinition.getApplication();

				// Item types 1 and 3 continue the walk inside an entity. For non-temporal items of
				// type 1, the element becomes the attribute of the application entity that has the
				// same name.
				if (itemType == 1 || itemType == 3) {
					Integer idEntity = itemDefinition.getIdEntity();
					currentContext = CEntityManager.GetEntity(idEntity);

					if (isTemporalValue == false && itemType == 1) {
						CEntity appEntity = CEntityManager.GetEntity(applicationName);
						CAttributesHashTable hashAttributes = appEntity.get_Attributes();
						String attributeName = ((ScopeAttribute) currentElement).getName();
						currentElement = hashAttributes.get_Item(attributeName);
					}
				}
				// Any other item type leaves the context as a CaseScope, so the next token is
				// looked up as a scope attribute again.
				continue;
			}
			if (currentContext instanceof MetadataScope) {
				currentContext = ((MetadataScope) currentContext).getRootEntity();
			}
			// attributes of the current entity
			CAttributesHashTable hashAttribute = ((CEntity) currentContext).get_Attributes();
			boolean containsKey = hashAttribute.ContainsKey(property);
			if (containsKey) {
				// the property is an attribute; continue with its related entity
				currentElement = hashAttribute.get_Item(property);
				// A plain attribute has no related entity, so the context becomes null. Only the
				// last token may name a plain attribute.
				currentContext = ((CAttribute) currentElement).get_RelatedEntity();
			} else {
				// otherwise the property is a fact; continue with its right entity
				CFactsHashTable hashfact = ((CEntity) currentContext).get_Facts();
				currentElement = hashfact.get_Item(property);
				currentContext = ((CFact) currentElement).get_RightEntity();
			}
		}

		return currentElement;
	}

}
