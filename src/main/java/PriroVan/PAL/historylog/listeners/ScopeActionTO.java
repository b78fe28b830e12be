package PriroVan.PAL.historylog.listeners;

/**
 * What a transaction listener is told about one scope action.
 */
public class ScopeActionTO {

	/**
	 * A plain holder with no checks: every field starts null and any value, null included, is
	 * accepted.
	 */
	private ScopeActionType actionType;
	private String attributeName;
	private Object newValue;
	private Object oldValue;
	private String entityClassName;
	/**
	 * Typed Object, so compare keys with equals rather than ==; entityClassName travels beside it.
	 */
	private Object entityPK;

	public ScopeActionType getActionType() {
		return actionType;
	}

	public void setActionType(ScopeActionType actionType) {
		this.actionType = actionType;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public Object getNewValue() {
		return newValue;
	}

	public void setNewValue(Object newValue) {
		this.newValue = newValue;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public void setOldValue(Object oldValue) {
		this.oldValue = oldValue;
	}

	public String getEntityClassName() {
		return entityClassName;
	}

	public void setEntityClassName(String entityClassName) {
		this.entityClassName = entityClassName;
	}

	public Object getEntityPK() {
		return entityPK;
	}

	public void setEntityPK(Object entityPK) {
		this.entityPK = entityPK;
	}
}
