package PriroVan.PAL.historylog;

/**
 * An action on one attribute: its name and the values before and after the change.
 */
public abstract class AttributeAction extends ScopeAction {

	private String attributeName;
	private Object newValue;
	private Object oldValue;

	/**
	 * Leaves the name and both values null, for subclasses that fill them through the setters.
	 */
	protected AttributeAction() {
	}

	/**
	 * The new value comes before the old one; swapping the arguments records the change backwards.
	 */
	protected AttributeAction(String attributeName, Object newValue, Object oldValue) {
		this.attributeName = attributeName;
		this.newValue = newValue;
		this.oldValue = oldValue;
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
}
