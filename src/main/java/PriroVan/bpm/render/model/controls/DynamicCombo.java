package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * A chain of lists, one per related entity (ListEntity), each filtered by the choice made in the
 * previous one; the combo shows the columns of its last level.
 */
public class DynamicCombo extends List {

	/**
	 * Order matters: each level filters the next, and the last gives the columns. Starts empty.
	 */
	private ArrayList<ListEntity> relatedEntities = new ArrayList<ListEntity>();

	public ArrayList<ListEntity> getRelatedEntities() { return relatedEntities; }
	public void setRelatedEntities(ArrayList<ListEntity> relatedEntities) { this.relatedEntities = relatedEntities; }
}
