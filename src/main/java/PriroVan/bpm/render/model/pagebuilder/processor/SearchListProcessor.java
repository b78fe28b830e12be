/*
 * Builds a search list's displayed values from the entity list held as its value. After the
 * inherited post-processing, the entities are narrowed by the control's filter expression when one
 * is set. They are then sorted by the order attribute when it is not blank, and finally converted
 * into list transfer values.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.SearchList;

import java.util.List;

/**
 * Processor for search lists.
 */
public class SearchListProcessor extends BaseListProcessor {

	public SearchListProcessor(GenericControl control) {
		super(control);
	}

	/** {@inheritDoc} */
	@Override
	protected void postprocessControl() {
		super.postprocessControl();
		
		SearchList searchList = (SearchList)m_control;
		
		// This is an unchecked cast, and nothing here checks the element type.
		List<BaseEntity> entities = (List<BaseEntity>) searchList.getValue();

		// Apply the filter defined on the control, if any
		String filterExpression = searchList.getFilter();
		
		// An empty filter string counts as no filter.
		if (filterExpression!=null && filterExpression.length()>0){
			entities = (List<BaseEntity>) BAPropertyUtils.filterCollection(entities, filterExpression);
		}

		String orderAttrib = searchList.getOrderAttrib();
		// Because of trim(), a whitespace-only order attribute skips sorting, whereas the filter
		// check above does not trim.
		if (orderAttrib!=null && orderAttrib.trim().length()>0){			
			entities = doSort(entities, orderAttrib);
		}

		// Set the list values from the entity instances
		searchList
			.setListValues(
					getListTOValues(entities));
		
	}
}
