/*
 * Records that the entity with key entityPkAdded joined the named relation attribute. The parent
 * receives only that name, with its other two arguments null.
 */
package PriroVan.PAL.historylog;

public class AddRelationAction extends AttributeAction {
	private int entityPkAdded;
	
	AddRelationAction() {
		super();
	}
	 
	public AddRelationAction(int entityPkAdded, String attributeName) {
		
		super(attributeName, null, null);
		
		this.entityPkAdded = entityPkAdded;
	}

	public int getEntityPkAdded() {
		return entityPkAdded;
	}

	public void setEntityPkAdded(int entityPkAdded) {
		this.entityPkAdded = entityPkAdded;
	}
}
