/*
 * Carries the data for a many-to-many bidirectional relation: metadata for the left and right
 * sides, and a map from each left key to its list of right keys.
 * MxMBidirectionalRelationshipDataStorer reads the metadata's XPath and fact name to rebuild both
 * sides.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.bpm.render.jquery.model.data.IValueTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MxMBidirectionalRelationValueTO implements IValueTO, Serializable {

	private RelationMetadataTO leftRelationshipMetadata;
	private RelationMetadataTO rightRelationshipMetadata;
	/**
	 * For example, {1=[5,6]} links left entry 1 with right entries 5 and 6.
	 */
	private Map<Integer, List<Integer>> value;
	
	public RelationMetadataTO getLeftRelationshipMetadata() {
		return leftRelationshipMetadata;
	}
	public void setLeftRelationshipMetadata(
			RelationMetadataTO leftRelationshipMetadata) {
		this.leftRelationshipMetadata = leftRelationshipMetadata;
	}
	public RelationMetadataTO getRightRelationshipMetadata() {
		return rightRelationshipMetadata;
	}
	public void setRightRelationshipMetadata(
			RelationMetadataTO rightRelationshipMetadata) {
		this.rightRelationshipMetadata = rightRelationshipMetadata;
	}
	public Map<Integer, List<Integer>> getValue() {
		return value;
	}
	public void setValue(Map<Integer, List<Integer>> value) {
		this.value = value;
	}
	
	
	
	
}
