/*
 * Rewrites a many-to-many bidirectional relation on an XPathable from a
 * MxMBidirectionalRelationValueTO. It first empties the right-side fact on every entity in the
 * right collection. Then, for each left key, it resolves the left entity and its right entities,
 * appends the left entity to each right entity's inverse list, and sets the left entity's fact to
 * the collected right entities.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.jquery.model.data.IValueTO;
import PriroVan.bpm.render.jquery.util.XpathRelationUtil;
import PriroVan.bpm.xpath.XPathable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Strategy to store the data in a Many-to-Many bidirectional
 * relationships
 * 
 */
public class MxMBidirectionalRelationshipDataStorer extends AbstractDataStorer {

	@SuppressWarnings("unchecked")
	@Override
	public void saveData(XPathable xpathable, IValueTO valueTO) {
		MxMBidirectionalRelationValueTO activeValueTO = (MxMBidirectionalRelationValueTO)valueTO;
		
		//Erase old entries
		List<BaseEntity> rightCollection = XpathRelationUtil.getXPathCollection(xpathable, activeValueTO.getRightRelationshipMetadata().getXpath());
		// The clearing must come first: the loop below appends to the right-side lists, so old
		// links would otherwise remain alongside the new ones.
		for (BaseEntity baseEntity : rightCollection) {
			List<BaseEntity> emptyRelation = new ArrayList<BaseEntity>();
			baseEntity.setXPath(activeValueTO.getRightRelationshipMetadata().getFactName(), emptyRelation);
		}
				
		Map<Integer, List<Integer>> relationValue = activeValueTO.getValue();
		for (Integer leftPart : relationValue.keySet()) {
			BaseEntity leftEntity = XpathRelationUtil.getEntityFromCollection(xpathable, activeValueTO.getLeftRelationshipMetadata().getXpath(), leftPart);
			ArrayList<BaseEntity> relations = new ArrayList<BaseEntity>();
			relations.clear();
			
			for (Integer rightPart : relationValue.get(leftPart)) {
				BaseEntity rightEntity = XpathRelationUtil.getEntityFromCollection(xpathable, activeValueTO.getRightRelationshipMetadata().getXpath(), rightPart);
				relations.add(rightEntity);
				
				//Add the right relation
				ArrayList<BaseEntity> inverseRelations = new ArrayList<BaseEntity>(
						(ArrayList<BaseEntity>)rightEntity.getXPath(activeValueTO.getRightRelationshipMetadata().getFactName()));
				// The inverse list is copied into a new ArrayList, extended and set back. With
				// {1=[5,6], 2=[5]}, right entity 5 ends with [left 1, left 2] and right entity 6
				// with [left 1].
				inverseRelations.add(leftEntity);
				rightEntity.setXPath(activeValueTO.getRightRelationshipMetadata().getFactName(), inverseRelations);
			}
			
			leftEntity.setXPath(activeValueTO.getLeftRelationshipMetadata().getFactName(), relations);
			
		}
	}

}
