package PriroVan.PAL.historylog.listeners;

import java.util.List;

/**
 * Subclasses must override beforeCommit and afterCommit, because the base versions throw; the
 * rollback hooks default to doing nothing.
 */
public abstract class ScopeTransactionEventListener {

	/**
	 * This method will be called just before scope commits it's transaction
	 * 
	 * @param actionList
	 */
	public void beforeCommit(List<ScopeActionTO> actionList) {
		// Calling this without an override throws UnsupportedOperationException.
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	/**
	 * This method will be called just after scope commits it's transaction
	 * 
	 * @param actionList
	 */
	public void afterCommit(List<ScopeActionTO> actionList) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	
	/**
	 * This method will be called just before scope rollbacks it's transaction
	 * 
	 * @param actionList
	 */
	public void beforeRollback(List<ScopeActionTO> actionList) {
	
	};
	
	/**
	 * This method will be called just after scope rollbacks it's transaction
	 * 
	 * @param actionList
	 */
	public void afterRollack(List<ScopeActionTO> actionList) {
	
	}
}
