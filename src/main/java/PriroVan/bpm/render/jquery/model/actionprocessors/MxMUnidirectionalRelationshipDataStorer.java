/*
 * Replaces the relation at the value object's XPath on an XPathable. An existing relation
 * collection is removed first, then each id in the value is added through addRelation in iteration
 * order.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.jquery.model.data.IValueTO;
import PriroVan.bpm.xpath.XPathable;

import java.util.ArrayList;

/**
 * Strategy to store the data in a Many-to-Many unidirectional
 * relationships
 * 
 */
public class MxMUnidirectionalRelationshipDataStorer extends AbstractDataStorer {

	@SuppressWarnings("unchecked")
	@Override
	public void saveData(XPathable xpathable, IValueTO valueTO) {
		MxMUnidirectionalRelationValueTO activeValueTO = (MxMUnidirectionalRelationValueTO)valueTO;
		
		ArrayList<BaseEntity> currentRelation = (ArrayList<BaseEntity>)xpathable.getXPath(activeValueTO.getXpath());
		
		// Removes the current instance from the collection.
		if (currentRelation != null) {
			xpathable.removeRelation(activeValueTO.getXpath(), false);
		}
		
		// With an empty value the loop adds nothing, so only the removal step takes effect.
		for (Integer relationId : activeValueTO.getValue()) {
			xpathable.addRelation(activeValueTO.getXpath(), relationId);
		}

	}

}
