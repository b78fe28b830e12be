/*
 * Adds the owning entity's class name and key to the relation-deleted record. Because it
 * implements EntityAction, ActionHash indexes it as the lowercased class name plus "@" plus the
 * key instead of by attribute name. DeleteFileUploadAction builds on it.
 */
package PriroVan.PAL.historylog;

public class DeleteRelationEntityAction extends DeleteRelationAction 
	implements EntityAction {
	
	private String entityClassName;
	private int entityPrimaryKey;
	
	DeleteRelationEntityAction() {
		super();
	}
	
	public DeleteRelationEntityAction(String entityClassName, int entityPrimaryKey, int entityPkDeleted,
			String attributeName, boolean deleteEntity) {
						
		super(entityPkDeleted, attributeName, deleteEntity);
				
		this.entityClassName = entityClassName;
		this.entityPrimaryKey = entityPrimaryKey;
	}
	
	@Override
	public String getEntityClassName() {
		return entityClassName;
	}

	@Override
	public int getEntityPrimaryKey() {
		return entityPrimaryKey;
	}

	@Override
	public void setEntityClassName(String entityClassName) {
		this.entityClassName = entityClassName;
	}

	@Override
	public void setEntityPrimaryKey(int entityPrimaryKey) {
		this.entityPrimaryKey = entityPrimaryKey;		
	}
}
