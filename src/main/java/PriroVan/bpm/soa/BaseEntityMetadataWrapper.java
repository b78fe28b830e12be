/*
 * Answers metadata questions about an entity class from two sources. Java reflection on the
 * class's public getters supplies property types. The entity metadata record, found by the class's
 * simple name, supplies attribute data types and the name of the disabled flag. getElementType
 * builds on getPropertyType to sort a property into a single related entity, a collection or a
 * plain attribute. getGenericEnclosedType gives the element class of a collection property.
 */
package PriroVan.bpm.soa;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.xpath.XPathable;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

public class BaseEntityMetadataWrapper implements MetadataWrapper {
	private static final Logger log = LoggerFactory.getLogger(BaseEntityMetadataWrapper.class);
	private Class<XPathable> entityClass;
	private Entity baseEntity = null;
	
	/**
	 * Looks the metadata record up lazily by the class's simple name. Only a non-null result is
	 * cached, so a class with no record is looked up again on every call.
	 */
	private Entity getBaseEntity() {
		if (baseEntity == null) {
			String entityName = this.entityClass.getSimpleName();
			baseEntity = MetadataEntitiesServiceLocator.getInstance().getEntityFacade().findByEntName(entityName);
		}
		return baseEntity;
	}
	
	/**
	 * Determina si una propiedad corresponde a la bandera de entidad
	 * deshabilitada
	 * 
	 * @return boolean Indica si es o no es la bandera de disabled
	 */
	@Override
	public boolean isDisabledProperty(String propName) {
		// The prefix test is case-sensitive, but the full-name test is not. For an entity named
		// Customer, "dsblCustomer" is true, "DSBLCustomer" is false and "dsblOther" is false.
		if(!propName.startsWith("dsbl"))
			return false;
		
		if (propName.equalsIgnoreCase("dsbl" + this.getBaseEntity().getEntName()))
			return true;
		
		return false;
	}
	
	private Method getReadMethod(String propName) throws NoSuchMethodException {
		if (isDisabledProperty(propName)) {
			// Every name that passes as the disabled flag is read through a getter named
			// getDisabled, not through a getter named after the property.
			propName = "Disabled";
		}
		else{
			// Upper-cases only the first character, so "name" becomes getName and "idOrg" becomes
			// getIdOrg. An empty name throws StringIndexOutOfBoundsException.
			propName = propName.substring(0, 1).toUpperCase() + propName.substring(1, propName.length());
		}
		
		// getMethod finds only public methods, inherited ones included, and only those that take
		// no arguments.
		Method method = entityClass.getMethod("get" + propName);
		
		return method;
	}
	
	/**
	 * Obtiene el tipo dependiendo del tipo de propiedad
	 * 
	 * @param name
	 * 		Nombre de la propiedad
	 * 
	 * @return Class
	 * 		Tipo de propiedad
	 * 
	 * @throws NoSuchFieldException
	 * 		Si no se encuentra la propiedad
	 * 
	 * @see PriroVan.bpm.soa.MetadataWrapper#getPropertyType(java.lang.String)
	 */
	@Override
	public Class getPropertyType(String name) throws NoSuchFieldException {
		log.logParameters("getPropertyType", name);
		try {
			Method method = this.getReadMethod(name);
			Class returnType = method.getReturnType();
			log.logReturnValue("getPropertyType", returnType);
			return returnType;
		} catch (NoSuchMethodException ex) {
			// Both reflection failures are turned into NoSuchFieldException, so callers handle one
			// checked exception.
			throw new NoSuchFieldException(
					String.format("The field %s does not exist", name));
		} catch (SecurityException ex) {
			throw new NoSuchFieldException(String.format(
					"The field %s can not be accessed. Error: %s", name, ex
							.getMessage()));
		}
	}

	@Override
	public Object getWrappedObject() {
		return entityClass;
	}

	@Override
	public void setWrappedObject(Object obj) {
		if (!(obj instanceof Class))
			throw new IllegalArgumentException(String.format(
					"The %s is not a BaseEntity class.", obj.toString()));
		
		entityClass = (Class)obj;
	}

	@Override
	public DataType getAttributeDataType(String attributeName) throws NoSuchFieldException {
		log.logParameters("getAttributeDataType", attributeName);
		DataType dataType = null;
		try {
			// Uses the entity metadata rather than reflection, so attributeName must match the
			// attribute names in that record.
			dataType = this.getBaseEntity().getAttribute(attributeName).getDataType();
		} catch (InvalidAttributeException ex) {
			throw new NoSuchFieldException(String.format("The field %s does not exist", attributeName));
		}
		log.logReturnValue("getAttributeDataType", dataType);
		return dataType;
	}

	public BaseEntityMetadataWrapper(Class<XPathable> clazz) {
		this.entityClass = clazz;
	}

	/**
	 * Obtiene el tipo del elemento después del objetivo de la ruta
	 * 
	 * @param name
	 * 		Nombre de la propiedad
	 * 
	 * @return MetadataWrapper.ELEMENT_TYPE
	 * 		Tipo de propiedad
	 * 
	 * @throws NoSuchFieldException
	 * 		Si no se encuentra el elemento
	 * 
	 * @see PriroVan.bpm.soa.MetadataWrapper#getElementType(java.lang.String)
	 */
	@Override
	public ELEMENT_TYPE getElementType(String name) throws NoSuchFieldException {
		log.logParameters("getElementType", name);
		Class returnType = this.getPropertyType(name);

		ELEMENT_TYPE ret;
		// BaseEntity is tested first, so a type that is both an entity and a Collection counts as
		// FACT_1_1.
		if (BaseEntity.class.isAssignableFrom(returnType))
			ret = ELEMENT_TYPE.FACT_1_1;
		else if (Collection.class.isAssignableFrom(returnType))
			ret = ELEMENT_TYPE.FACT_1_M;
		else
			ret = ELEMENT_TYPE.ATTRIBUTE;

		log.logReturnValue("getElementType", ret);

		return ret;
	}

	@Override
	public Class getGenericEnclosedType(String propertyName) {
		log.logParameters("getGenericEnclosedType", propertyName);

		try {
			Method readMethod = getReadMethod(propertyName);
			// For a getter returning List<Foo> the first type argument gives Foo. Only the first
			// argument is returned.
			ParameterizedType type = (ParameterizedType) readMethod
					.getGenericReturnType();
			if (type != null) {
				Type[] types = type.getActualTypeArguments();
				if (types.length > 0) {
					Class ret = (Class) types[0];
					log.logReturnValue("getGenericEnclosedType", ret);
					
					return ret;
				}
			}

			log.logReturnValue("getGenericEnclosedType", null);
			return null;
		} catch (NoSuchMethodException ex) {
			// Unlike getPropertyType, a missing getter surfaces here as an unchecked
			// PriroVanRuntimeException.
			throw new PriroVanRuntimeException(ex);
		}
	}
}
