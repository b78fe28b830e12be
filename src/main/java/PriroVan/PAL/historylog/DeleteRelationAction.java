/*
 * Records that the entity with key entityPkDeleted was removed from the named relation attribute,
 * with the deleteEntity flag stored as given. The parent receives only the attribute name, with
 * its other two arguments null.
 */
package PriroVan.PAL.historylog;

public class DeleteRelationAction extends AttributeAction {
	
	private int entityPkDeleted;
	
	private boolean deleteEntity;
	
	DeleteRelationAction(){
		super();
	}
	
	public DeleteRelationAction(int entityPkDeleted, String attributeName, boolean deleteEntity) {
		super(attributeName, null, null);
		this.entityPkDeleted = entityPkDeleted;
		this.deleteEntity = deleteEntity;
	}	
	
	public int getEntityPkDeleted() {
		return entityPkDeleted;
	}
	
	public void setEntityPkDeleted(int entityPkDeleted) {
		this.entityPkDeleted = entityPkDeleted;
	}
	
	public boolean getDeleteEntity() {
		return deleteEntity;
	}
	
	public void setDeleteEntity(boolean deleteEntity) {
		this.deleteEntity = deleteEntity;
	}
}
