/*
 * Answers metadata questions about a wrapped scope: the element kind, Java property type, enclosed
 * entity class, data type and disabled flag of a named item. setWrappedObject picks the path for
 * all later queries. For an AdminScope it gets a wrapper for the base entity's class from
 * MetadataWrapperFactory, and each query delegates to that wrapper. For a CaseScope the delegate
 * stays null and queries read the scope's item definitions directly. Any other object is rejected.
 */
package PriroVan.bpm.soa;

import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.GenericScope;
import PriroVan.ContextManager.ScopeAttribute;
import PriroVan.ContextManager.ScopeItemDefinition;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import java.util.Date;

/**
 * Encounters and provides metadata information about specific scope
 * 
 * 
 */
public class ScopeMetadataWrapper implements MetadataWrapper {

	private final static Logger log = LoggerFactory
			.getLogger(ScopeMetadataWrapper.class);

	/** Wraps object to extract metadata */
	private Object wrappedObject;

	/**
	 * Non-null only when the wrapped object is an AdminScope; null means the wrapped object is a
	 * CaseScope, which the casts in every query method depend on.
	 */
	MetadataWrapper baseEntityMetadataWrapper;

	/**
	 * Initialize new instance
	 * 
	 * @param scope
	 *            scope for wrap
	 */
	ScopeMetadataWrapper(GenericScope scope) {
		// setWrappedObject validates the scope, picks the delegate and stores the object.
		this.setWrappedObject(scope);
	}

	/** {@inheritDoc} */
	@Override
	public ELEMENT_TYPE getElementType(String name) throws NoSuchFieldException {
		log.logParameters("getElementType", name);
		if (baseEntityMetadataWrapper == null) {
			// This cast holds because setWrappedObject leaves the delegate null only for a
			// CaseScope.
			CaseScope caseScope = (CaseScope) wrappedObject;
			ScopeAttribute scopeAttribute = caseScope.getScopeAttribute(name);
			ELEMENT_TYPE res;
			// Item types 1, 2 and 3 map to FACT_1_1, ATTRIBUTE and FACT_1_M; any other value
			// throws IllegalArgumentException rather than NoSuchFieldException.
			switch (scopeAttribute.getItemDefinition().getItemType()) {
			case 1:
				res = ELEMENT_TYPE.FACT_1_1;
				break;
			case 2:
				res = ELEMENT_TYPE.ATTRIBUTE;
				break;
			case 3:
				res = ELEMENT_TYPE.FACT_1_M;
				break;
			default:
				throw new IllegalArgumentException(
						String.format("The type: %s is not supported.", scopeAttribute
								.getItemDefinition().getItemType()));
			}
			log.logReturnValue("getElementType", res);
			return res;
		}
		return this.baseEntityMetadataWrapper.getElementType(name);
	}

	/** {@inheritDoc} */
	@Override
	public Class getPropertyType(String name) throws NoSuchFieldException {
		log.logParameters("getPropertyType", name);
		if (baseEntityMetadataWrapper == null) {
			CaseScope caseScope = (CaseScope) wrappedObject;
			ScopeItemDefinition itemDefinition = null;
			try {
				itemDefinition = caseScope.getItemDefinition(name);
			} catch (AttributeNotFoundException ex) {
				// Converts the lookup failure to the NoSuchFieldException the interface declares;
				// the original exception is not attached as its cause.
				throw new NoSuchFieldException();
			}
			// Item type 1 refers to an entity
			if (itemDefinition.getItemType() == ScopeItemDefinition.SID_ENTITYATTRIBUTE) {
				try {
					// Entity item types resolve to a generated class named after the entity, for
					// example entity "Customer" gives PriroVan.EntityManager.Entities.Customer.
					return Class.forName("PriroVan.EntityManager.Entities."
							+ itemDefinition.getEntityName());
				} catch (ClassNotFoundException e) {
					throw new PriroVanRuntimeException(e);
				}
			}
			// TODO: Complete the rest of data types
			switch ((int) itemDefinition.getDataType().value__) {
			case 1:
				return Long.class;
			case 2:
				return Integer.class;
			case 3:
				return Short.class;
			case 4:
				return Short.class;
			case 5:
				return Boolean.class;
			case 6:
				return Double.class;
			case 7:
				return Double.class;
			case 8:
				return Double.class;
			case 10:
				return Double.class;
			case 11:
				return Double.class;
			case 12:
				return Date.class;
			case 13:
				return Date.class;
			case 14:
				return Character.class;
			case 15:
				return String.class;
			case 16:
				return String.class;
			case 17:
				return Object.class;
			case 18:
				return Object.class;
			case 19:
				return Object.class;
			case 20:
				return String.class;
			default:
				throw new IllegalArgumentException(String.format(
						"The type: %s is not supported", (int) itemDefinition
								.getDataType().value__));
			}
		} else
			return this.baseEntityMetadataWrapper.getPropertyType(name);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	public Class getGenericEnclosedType(String elementName) {
		log.logParameters("getGenericEnclosedType", elementName);

		try {
			Class ret;
			if (baseEntityMetadataWrapper == null) {
				CaseScope caseScope = (CaseScope) wrappedObject;
				ScopeItemDefinition itemDefinition = caseScope
						.getItemDefinition(elementName);
				// Builds the entity class name from the item's entity name without checking the
				// item type, unlike getPropertyType.
				ret = Class.forName("PriroVan.EntityManager.Entities."
						+ itemDefinition.getEntityName());
			} else {
				ret = this.baseEntityMetadataWrapper
						.getGenericEnclosedType(elementName);
			}
			log.logReturnValue("getGenericEnclosedType", ret);
			return ret;
		} catch (ClassNotFoundException ex) {
			// A missing entity class surfaces as an unchecked PriroVanRuntimeException, not as a
			// declared exception.
			throw new PriroVanRuntimeException(ex);
		}
	}

	/** {@inheritDoc} */
	public Object getWrappedObject() {
		return wrappedObject;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	public void setWrappedObject(Object obj) {
		log.logParameters("setWrappedObject", obj);
		// Cleared first so that rewrapping an AdminScope with a CaseScope does not leave the old
		// delegate answering queries. A null argument fails both instanceof tests and then throws
		// NullPointerException on getClass.
		baseEntityMetadataWrapper = null;
		if (obj instanceof AdminScope) {
			AdminScope adminScope = (AdminScope) obj;
			// The delegate is chosen by the runtime class of the base entity, so entity metadata
			// comes from that class's wrapper.
			this.baseEntityMetadataWrapper = MetadataWrapperFactory.getMetadataWrapper(adminScope.getBaseEntity().getClass());
		} else if (!(obj instanceof CaseScope))
			throw new IllegalArgumentException(String.format(
					"The scope: %s is not supported", obj.getClass().getName()));
		this.wrappedObject = obj;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	public DataType getAttributeDataType(String attributeName)
			throws NoSuchFieldException {
		log.logParameters("getAttributeDataType", attributeName);
		DataType dataType = null;

		if (baseEntityMetadataWrapper == null) {
			CaseScope caseScope = (CaseScope) wrappedObject;
			ScopeItemDefinition itemDefinition = caseScope.getItemDefinition(attributeName);
			// Only user-value items carry a data type here; entity and other item kinds raise
			// PriroVanRuntimeException.
			if (itemDefinition.getItemType() != ScopeItemDefinition.SID_USERVALUE)
				throw new PriroVanRuntimeException(
						"Invalid scope attribute");
			// The code is narrowed to a byte before DataType.convertValue maps it to the enum.
			dataType = DataType.convertValue(
					(byte) itemDefinition.getDataType().value__);
		} else
			dataType = this.baseEntityMetadataWrapper
					.getAttributeDataType(attributeName);
		log.logReturnValue("getAttributeDataType", dataType);
		return dataType;
	}

	/** {@inheritDoc} */
	public boolean isDisabledProperty(String name) {
		// A case scope reports no disabled properties, so the answer is always false without a
		// delegate.
		if (baseEntityMetadataWrapper == null)
			return false;
		else
			return baseEntityMetadataWrapper.isDisabledProperty(name);
	}

}
