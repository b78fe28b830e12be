/*
 * Extends the relation-added record with the owning entity's class name and key. Because it
 * implements EntityAction, ActionHash files it under that entity's key rather than under the
 * attribute name.
 */
package PriroVan.PAL.historylog;

public class AddRelationEntityAction extends AddRelationAction implements EntityAction {
	private String entityClassName;
	private int entityPrimaryKey;
	
	/**
	 * Leaves entityClassName null and entityPrimaryKey 0 until the setters are called.
	 */
	AddRelationEntityAction() {
		super();
	}
	
	public AddRelationEntityAction(String entityClassName, int entityPrimaryKey, int entityPkAdded, String attributeName) {

		super(entityPkAdded, attributeName);
		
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
