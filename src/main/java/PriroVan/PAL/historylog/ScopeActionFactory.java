/*
 * Builds every kind of scope action and gives each a fresh id drawn from the "SCOPEACTION" key
 * sequence. Only the two set-value factories change their input: they pass the new value through
 * transform, which turns entities into stub copies holding just id, pk and baseEntityState, and
 * copies collections into new lists. The old value is stored as given. Relation, checkpoint and
 * file-upload actions take only keys, names and flags, so they are built directly.
 */
package PriroVan.PAL.historylog;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.PriroVanRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Permite crear todos los tipos de ScopeAction, dando las syntactic sugar
 * necesarias para crear la accion de manera correcta y con argumentos 
 * coherentes.
 */
public class ScopeActionFactory {

	
	/**
	 * Transforma una entidad lazy completa a una entidad lazy partial.
	 * Las entidades LetterUploadRecord se retornan sin cambios.
	 */
	private static Object transformEntity(Object newValue) {
		try {
			// The match is a substring test on the full class name, so any class whose name
			// contains "LetterUploadRecord" skips the stub step.
			if (newValue.getClass().getName().indexOf("LetterUploadRecord") == -1) {
				Object emptyEntity;
				// FileUploadRecord classes are built through their no-argument constructor and get
				// only the id copied; every other entity is built by createEntityInstance from its
				// class name and id.
				if (newValue.getClass().getName().indexOf("FileUploadRecord") == -1) {
					String className = newValue.getClass().getName();
					// The id property must hold a non-null Integer, because unboxing a null here
					// throws NullPointerException.
					int id = (Integer) PropertyUtils.getProperty(newValue, "id");				
					emptyEntity = BAPropertyUtils.createEntityInstance(className, id); 
				} else {
					// The class needs an accessible no-argument constructor; a failure is wrapped
					// in PriroVanRuntimeException below.
					emptyEntity = newValue.getClass().newInstance();
					PropertyUtils.setProperty(emptyEntity, "id", 
							PropertyUtils.getProperty(newValue, "id"));		
				}
				// Both branches then copy pk and baseEntityState, so the stub keeps the entity's
				// identity and state while dropping the other fields.
				PropertyUtils.setProperty(emptyEntity, "pk", 
						PropertyUtils.getProperty(newValue, "pk"));					
				PropertyUtils.setProperty(emptyEntity, "baseEntityState", 
						PropertyUtils.getProperty(newValue, "baseEntityState"));										
				newValue = emptyEntity;
			}
			return newValue;
		} catch (InstantiationException e) {
			throw new PriroVanRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	
	/**
	 * Only entities from the PriroVan.EntityManager.Entities package, or elements of a collection,
	 * are reduced to stubs; other values pass through unchanged. A collection is always copied
	 * into a new ArrayList.
	 */
	private static Object transform(Object newValue) {
		// A null value is returned unchanged. The package test runs before the collection test, so
		// an entity class that is also a Collection is stubbed as one entity and not walked.
		if (newValue != null 
				&& newValue.getClass().getName().startsWith("PriroVan.EntityManager.Entities")) {
			newValue = transformEntity(newValue);
		} else {
			if (newValue != null
					&& newValue instanceof Collection) {
				// The copy is always an ArrayList in the source iterator's order, so a Set or
				// other collection type is not kept.
				ArrayList newCollection = new ArrayList();
				Iterator iter = ((Collection) newValue).iterator();
				while (iter.hasNext()) {
					Object element = iter.next();
					// Each element goes through transform, so only entities become stubs; nulls
					// and other values are copied as they are.
					element = transform(element);
					newCollection.add(element);
				}
				newValue = newCollection;
			}
		}
		return newValue;
	}

	
	/**
	 * Only newValue is transformed; oldValue goes into the action exactly as passed.
	 */
	public static SetXPathAction getSetXPathAction(String attributeName,
			Object newValue, Object oldValue) {
		newValue = transform(newValue);
		SetXPathAction action = new SetXPathAction(attributeName, newValue, oldValue);
		// All factories draw from the same "SCOPEACTION" sequence, so ids are unique across action
		// types.
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;
	}

	public static SetXPathEntityAction getSetXPathEntityAction(
			String entityClassName, int entityPk, String attributeName,
			Object newValue, Object oldValue) {
		newValue = transform(newValue);
		SetXPathEntityAction action = new SetXPathEntityAction(entityClassName, 
				entityPk, attributeName, newValue, oldValue);
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;
	}
	
	
	/**
	 * The deleteEntity flag is passed through unchanged to the action.
	 */
	public static DeleteRelationAction getDeleteRelationAction(int entityPkDeleted,
			String attributeName, boolean deleteEntity) {
		DeleteRelationAction action = 
				new DeleteRelationAction(entityPkDeleted, attributeName, deleteEntity);
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;
	}


	public static DeleteRelationEntityAction getDeleteRelationEntityAction(
			String entityClassName, int entityPk, int entityPkDeleted,
			String attributeName, boolean deleteEntity) {
		DeleteRelationEntityAction action = new DeleteRelationEntityAction(entityClassName, entityPk,
				entityPkDeleted, attributeName, deleteEntity);
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;
	}	
	
	

	public static AddRelationAction getAddRelationAction(int entityPkAdded,
			String attributeName) {
		AddRelationAction action = new AddRelationAction(entityPkAdded, 
				attributeName);
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;
	}


	public static AddRelationEntityAction getAddRelationEntityAction(
			String entityClassName, int entityPk, int entityPkAdded,
			String attributeName) {
		AddRelationEntityAction action = new AddRelationEntityAction(entityClassName, entityPk,
				entityPkAdded, attributeName);
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;
	}	
	

	/**
	 * The checkpoint carries no data of its own but still gets an id like every other action.
	 */
	public static CheckpointAction getCheckpointAction() {
		CheckpointAction action = new CheckpointAction();
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;
	}


	/**
	 * Beyond the relation keys, this action also records the file name and the attribute id.
	 */
	public static DeleteFileUploadAction getDeleteFileUploadAction(
			String entityClassName, int entityPk, int entityPkDeleted,
			String attributeName, String fileName, int idAttrib) {
		DeleteFileUploadAction action = new DeleteFileUploadAction(
				entityClassName, entityPk, entityPkDeleted, attributeName,
				fileName, idAttrib);
		action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
		return action;

	}


}
