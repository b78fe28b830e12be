/*
 * Tracks, for a parent entity identified by simple class name and integer key, which other
 * entities were attached to it through history actions. A parent must first be registered with
 * addDependency. validateDependency then inspects each action and adds child entries to that
 * parent's Dependency, and getDependencies returns the result. State lives in a two-level map from
 * parent name to a map of key to Dependency.
 */
package PriroVan.ContextManager.dependencies;

import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.AddRelationEntityAction;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.SetXPathEntityAction;

import java.util.HashMap;

public class DependencyManager {

	/**
	 * Inner maps use boxed int keys, and lookups must use the same simple-name form that was used
	 * at registration.
	 */
	private HashMap _newEntities = new HashMap();	 
	
	public DependencyManager() {
	
	}
	/**
	 * Registering the same parent twice keeps the first Dependency and the children already
	 * recorded in it.
	 */
	public void addDependency( String parentEntName, int key, ScopeAction action ) {
		
		HashMap dependencies = (HashMap)_newEntities.get(parentEntName);
		if( dependencies == null ) {
			dependencies = new HashMap();
			_newEntities.put( parentEntName, dependencies );
		}
		if( ! dependencies.containsKey(key) ) {
			dependencies.put( key, new Dependency() );
		}
	}
	
	public void validateDependency( ScopeAction action, HashMap entitiesMap ) {
		if( action instanceof EntityAction ) {			
			String parentEntityName = ((EntityAction) action).getEntityClassName();
			// Keeps the text after the last dot, so 'a.b.Order' becomes 'Order'; a name with no
			// dot is unchanged because lastIndexOf returns -1.
			parentEntityName = parentEntityName.substring( 
					parentEntityName.lastIndexOf(".")+1 );
			
			int parentEntityPK = ((EntityAction) action).getEntityPrimaryKey();
			HashMap ids = (HashMap)_newEntities.get(parentEntityName);
			if( ids != null ) {
				Dependency dependencies = (Dependency)ids.get(parentEntityPK);
				if( dependencies != null ) {
					if( action instanceof SetXPathEntityAction ) {
						SetXPathEntityAction entAction = (SetXPathEntityAction)action;
						Object value = entAction.getNewValue();
						if(value instanceof BaseEntity)	{
								
							BaseEntity ent = (BaseEntity) value;
							if(ent.isNew())	{
                                                            String entClassName = ent.getEntityName();
                                                            if(entClassName.indexOf(".") > -1){
                                                                entClassName = entClassName.substring(entClassName.lastIndexOf(".")+1);
                                                            }

                                                                // Builds the lookup key as the upper-cased simple
                                                                // name, '@' and the id; an entity named 'x.Order'
                                                                // with id 7 gives 'ORDER@7'.
                                                                String entKey = entClassName.toUpperCase() + "@" + ent.getId();
								// Verify if the entity was already loaded by entitymanager
								// It wouldn't be an internal entity of another entity created
								if(entitiesMap.containsKey(entKey)) {
									return;
								}
									
								// The name stored here is getEntityName() as returned, not the
								// shortened form used for the lookup key.
								dependencies.addElement( ((BaseEntity)value).getEntityName(),
										((BaseEntity)value).getId() );
							}

						}
					} else if( action instanceof AddRelationEntityAction ) {
						// Add a relation with another new entity
						AddRelationEntityAction addAction = (AddRelationEntityAction)action;
						CEntity parentEntity = CEntityManager.GetEntity(parentEntityName);
						String propertyName = addAction.getAttributeName();
						// Tries the attribute name as given, then the form from
						// getPropertyMethodName; if neither is a fact of the parent, nothing is
						// recorded.
						if( ! parentEntity.get_Facts().ContainsKey(propertyName) ) {
							propertyName = BAPropertyUtils.getPropertyMethodName(propertyName);
						}
						if( parentEntity.get_Facts().ContainsKey(propertyName) ) {
							CFact fact = parentEntity.get_Facts().get_Item_CFactsHashTable(propertyName);
							// Records the name of the fact's right-hand entity together with the
							// key that was added.
							dependencies.addElement( fact.get_RightEntity().get_Name(), addAction.getEntityPkAdded() );						
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the parent name or the key was never registered.
	 */
	public Dependency getDependencies( String parentEntityName, int pkParentEntity ) {
		HashMap dependencies = (HashMap)_newEntities.get(parentEntityName);
		if( dependencies != null ) {
			return (Dependency)dependencies.get(pkParentEntity);
		}
		return null;		
	}
	
}
