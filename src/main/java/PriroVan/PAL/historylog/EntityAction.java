package PriroVan.PAL.historylog;

/**
 * Action bound to an entity, identified by its class name and primary key.
 */
public interface EntityAction {

	/**
	 * Together with the primary key, this forms the ActionHash lookup key, for example "order@12".
	 */
	String getEntityClassName();

	int getEntityPrimaryKey();

	void setEntityClassName(String className);

	void setEntityPrimaryKey(int pk);
}
