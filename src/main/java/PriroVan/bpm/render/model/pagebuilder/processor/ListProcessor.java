package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.ContextManager.CaseScope;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.data.ScopeDataModule;

import java.util.ArrayList;

public class ListProcessor extends BaseListProcessor {

	public ListProcessor(GenericControl control) {
		super(control);
	}
	
	/** {@inheritDoc} */
	@Override
	protected void processValue() {
		
		super.processValue();
		
	 	// A String value is parsed as a numeric id, so a non-numeric string throws
	 	// NumberFormatException.
	 	List list = (List)m_control;
		
		if(list.getValue() != null){
			
			int id = 0;	
			
			if (list.getValue() instanceof String)
				id = Integer.parseInt((String) list.getValue());
			else if (list.getValue() instanceof Integer)
				id = (Integer) list.getValue();
			else if (list.getValue() instanceof BaseEntity)
				;// Nada por hacer
			else
				throw new MetadataException(list.getId(), 
						String.format("The type %s is not supported as default value", list.getValue().getClass()));
			
			// If the current object is not a BaseEntity
			// we must obtain the related entity from persistence
			if (!(list.getValue() instanceof BaseEntity) && m_dataModule instanceof ScopeDataModule) {
				
				// Ids are turned into entities only inside a case scope; other data modules keep
				// the raw id as the value.
				ScopeDataModule scopeDataModule = (ScopeDataModule) m_dataModule;
				
				// Only a case scope is supported for the lookup; any other scope type throws.
				if (!(scopeDataModule.getScope() instanceof CaseScope))
					throw new UnsupportedOperationException(String.format("this operation is not supported with %s", 
							scopeDataModule.getScope().getClass().getName()));
				
				CaseScope scope = (CaseScope) scopeDataModule.getScope();
				
				// Obtenemos la entidad asociada dado el id
				BaseEntity entity = 
						PersistenceManagerFactory.getPersistenceManager(scope)
							.find(list.getIdRelatedEntity(), id);
				
				// Update the current default value to BaseEntity object 
				list.setValue(entity);
			}
		}
	}
	
	
	/** {@inheritDoc} */
	@Override
	protected void postprocessControl() {
		super.postprocessControl();
		
		List list = (List) m_control;
		
		// Filtered lists inside a JoinGrid skip loading their values here
		if ( 
				list.getParentControl() instanceof JoinGrid
				&& list.getFilter()!=null )
			return;
		
		
		java.util.List<BaseEntity> entities = new ArrayList<BaseEntity>();
		
		// A list that cannot be edited starts empty and ends up holding at most the current value.
		if (list.getEditable())
			entities = getListValues();
		
		// Ensure the default values do exist on the list
		updateListFromValue(entities);
		
		// This runs after updateListFromValue, so the selected value always appears among the
		// options.
		list.setListValues(
			getListTOValues(entities));
		
	}
	
	/**
	 * Adds the current value as a new element on the list, when it does not exist on it.
	 * 
	 * @param entities
	 */
	private void updateListFromValue(java.util.List<BaseEntity> entities){
		// The value here is a BaseEntity, an Integer or a numeric String; a String would already
		// have become an entity in a case scope, otherwise it is parsed as an id below.
		List list = (List) m_control;
		
		// Determine current active value
		Object value = list.getValue();
		
		if (value == null)
			return;
		
		BaseEntity actualValue = null;
		int id = -1;

		// Dependiendo del tipo del objeto obtenemos el id
		if ( value instanceof BaseEntity ) {
			actualValue = (BaseEntity) value;
			id = actualValue.getId();
		} else {
			id = Integer.parseInt(value.toString());
		}
		
		boolean exists = false;

		// A negative id counts as "no value", so nothing is added.
		if (id >= 0) {
			for (BaseEntity baseEntity : entities) {
				if (baseEntity.getId() == id) {
					exists = true;
					break;
				}
			}						
			
			if (!exists) {
				if (actualValue != null) {
					entities.add(actualValue);
				} else {					
					// An id with no matching option is fetched from persistence, here without a
					// scope argument.
					BaseEntity entity = 
							PersistenceManagerFactory.getPersistenceManager()
								.find(list.getIdRelatedEntity(), id);
					
					entities.add(entity);
				}
			}
		}
	}
}
