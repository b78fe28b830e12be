/*
 * Creates a throwaway instance of the given class by reflection and asks it for its type: the
 * control definition type when it is an IResourceResolver, or the metadata object type when it is
 * a MetadataObject.
 */
package PriroVan.bpm.catalog.util;

import PriroVan.bpm.catalog.MetadataException;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.datastore.resource.ControlDefinitionType;
import PriroVan.bpm.catalog.objects.render.IResourceResolver;
import PriroVan.bpm.defs.ObjectType;

public class GenericTypeHelper {

	/**
	 * Obtiene el tipo de Control definido para una clase generica
	 */
	public static <T> ControlDefinitionType getControlDefType (Class<T> type){
		IResourceResolver resResolver;
		try {
			// Needs an accessible no-argument constructor; instantiation and access failures
			// become MetadataException, but a class that is not an IResourceResolver fails the
			// cast with an unwrapped ClassCastException.
			resResolver = (IResourceResolver) type.newInstance();
			return resResolver.getControlDefType();
		} catch (InstantiationException ex) {
			throw new MetadataException(ex);
		} catch (IllegalAccessException ex) {
			throw new MetadataException(ex);
		}
	}
	
	/**
	 * Obtiene el tipo de Metadata definido para una clase 
	 * generica
	 */
	public static <T> ObjectType getObjectType (Class<T> type){
		MetadataObject mObject;
		try {
			mObject = (MetadataObject) type.newInstance();
			return mObject.getType();
		} catch (InstantiationException ex) {
			throw new MetadataException(ex);
		} catch (IllegalAccessException ex) {
			throw new MetadataException(ex);
		}
	}
}
