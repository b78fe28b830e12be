package PriroVan.PAL.historylog;

import java.io.Serializable;

/**
 * One change recorded in a scope's history log. Each action has an id from the SCOPEACTION key
 * sequence, the scope it belongs to, its order within the log, whether it has been saved, and
 * whether a rollback has disabled it.
 */
public abstract class ScopeAction implements Serializable {

	/**
	 * The id, scope id and order stay 0 until their setters run; nothing in this class assigns
	 * them.
	 */
	private int id;
	private int idScope;
	private int order;
	private boolean persisted;
	private boolean disabled;

	/**
	 * Both flags start false: a new action is neither persisted nor disabled until a setter says
	 * so.
	 */
	protected ScopeAction() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdScope() {
		return idScope;
	}

	public void setIdScope(int idScope) {
		this.idScope = idScope;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean getPersisted() {
		return persisted;
	}

	public void setPersisted(boolean persisted) {
		this.persisted = persisted;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
