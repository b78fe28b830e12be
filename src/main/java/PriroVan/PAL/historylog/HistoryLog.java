package PriroVan.PAL.historylog;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.historylog.ActionHash.Entry;
import PriroVan.PAL.historylog.listeners.ScopeActionTO;
import PriroVan.PAL.historylog.listeners.ScopeActionTOAssembler;
import PriroVan.PAL.historylog.listeners.ScopeTransactionEventListener;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import Vision.Settings.CSettingsFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the HistoryLog of a process execution. It uses the
 * ActionHash to store the ScopeActions that the engine makes durin the process
 * execution and if an error occurrs it makes a rollback to the last checkpoint.
 */
public class HistoryLog implements Serializable {
	
	private Logger log = LoggerFactory.getLogger(HistoryLog.class);
	// Hash of ScopeActions.
	private ActionHash actions;
	// Private ArrayList for deleted actions.
	private ArrayList<ScopeAction> removedActions;
	// Checkpoint counter
	private int checkpoints;
	// Indicates if the scope action was persisted.
	private boolean serialized;
	// Id scope of the transaction.
	private int idScope;
	// Arraylist for transactionEventsListeners
	private List<ScopeTransactionEventListener> observers;

	/**
	 * Constructor of the Historylog. Initializes the ActionHash and the
	 * checkpoint count to zero.
	 */
	public HistoryLog(int idScope) {
		this.observers = new ArrayList<ScopeTransactionEventListener>();
		this.actions = new ActionHash();
		this.removedActions = new ArrayList<ScopeAction>();
		this.checkpoints = 0;
		
		// The check comes after the fields are set up, but the exception means no instance is ever
		// returned; negative ids pass.
		if (idScope == 0) {
			throw new IllegalArgumentException("IdScope must be greater than 0");
		}
		
		this.idScope  = idScope;
	}

	/**
	 * Store the ScopeAction in the action hash, and make some validations
	 * depending of the type of ScopeAction.
	 */
	public void add(ScopeAction action) {
		if (action instanceof CheckpointAction)
			checkpoints++;

		// The order value is the number of live actions, so after a rollback later actions reuse
		// order numbers of the removed ones.
		int order = actions.size();
		action.setIdScope(idScope);
		action.setOrder(order);
		actions.put(action);
		
		serialized = false;
	}

	

	/**
	 * Removes all the actions back to and including the last check point.
	 * If there's no checkpoints a RollbackException is thrown.
	 */
	public void rollback() throws RollbackException {
		if (!hasCheckPoints()) {			
			throw new RollbackException("There're no checkpoints to rollback to");
		}		
		
		ArrayList<Entry<Integer, ScopeAction>> entries = actions.getActions();
		ArrayList<Entry<Integer, ScopeAction>> entriesToRollBack = new ArrayList<Entry<Integer, ScopeAction>>();		
		// Walks backwards from the newest entry down to and including the latest checkpoint, or
		// down to the first entry.
		int entriesIndex = entries.size() - 1;
				
		while (entriesIndex >= 0) {
			
			Entry<Integer, ScopeAction> lastEntry = entries.get(entriesIndex);
			ScopeAction lastAction = lastEntry.getAction();
			
			entriesToRollBack.add(lastEntry);
			entriesIndex--;
			
			if (lastAction instanceof CheckpointAction) {
				break;
			}
		}
		// Listeners are shown only the actions that were persisted.
		ArrayList<ScopeActionTO> actionsTo =  new ArrayList<ScopeActionTO>();
		for (Entry<Integer, ScopeAction> lastEntry : entriesToRollBack) {			 
			 ScopeAction lastAction = lastEntry.getAction();
			 if(lastAction.getPersisted()) {
				 ScopeActionTO to = ScopeActionTOAssembler.getActionTO(lastAction);
				 actionsTo.add(to);
			 }
        }
		for (ScopeTransactionEventListener listener:observers) {
			listener.beforeRollback(actionsTo);
		}
		for (Entry<Integer, ScopeAction> lastEntry : entriesToRollBack) {			 
			 ScopeAction lastAction = lastEntry.getAction();
			 actions.remove(lastEntry.getId());
			 
			 // Persisted actions are kept, disabled, in removedActions so storage can mark them;
			 // actions never persisted are simply dropped.
			 if (lastAction.getPersisted()){
				 lastAction.setDisabled(true);
				 lastAction.setPersisted(false);	            
				 removedActions.add(lastAction);
			 }
			 
			 entries.remove(lastEntry);			 
        }		
		for (ScopeTransactionEventListener listener:observers) {
			listener.afterRollack(actionsTo);
		}		
		checkpoints--;
		
        
        serialized = false;
	}

	/**
	 * Finds the last checkpoint and removes it. leaving the rollback object
	 * without the information to rollback to any point
	 */
	public void commit() throws CommitException {
		if (!hasCheckPoints()){			
			// With no checkpoint, the setting picks the outcome: missing or 0 returns quietly, 1
			// logs, 2 or anything else throws. A non-numeric value throws NumberFormatException.
			String enabledTrace = CSettingsFactory.getSettings().get_Item("EnableTraceCommitHistoryLog");
			if(enabledTrace!=null){
				CommitException ce = new CommitException("There're no checkpoints to commit");
				int iEnabledTrace = Integer.parseInt(enabledTrace);
				switch (iEnabledTrace) {
				case 0:
					// Nothing to do.
					return;
				case 1:
					log.error("HistoryLog - CommitException",ce);
					// Doesn't throw the exception.
					return;
				case 2:			
				default:
					throw ce; // Default behavior.
				}
			} else {
				return;
			}						
		}
		
		ArrayList<Entry<Integer, ScopeAction>> checkPointActions = actions.getCheckPointActions();
		
		if (checkPointActions.size() > 0) {
			//Last checkpoint of the list
			Entry<Integer, ScopeAction> entry = checkPointActions.get(checkPointActions.size() - 1);
			ScopeAction action = actions.remove(entry.getId());
			
			if(action.getPersisted()){
				removedActions.add(action);
				action.setDisabled(true);
				action.setPersisted(false);
			}
			
			checkpoints--;
		}
		
		serialized = false;
	}

	
	/**
	 * Returns true if there're one o more checkpoints in the rollback object.
	 */
	public boolean hasCheckPoints() {
		return checkpoints > 0;
	}
		

	/**
	 * Returns ArrayList of ScopeAction corresponding to the attribute name
	 */
	public ArrayList<ScopeAction> getAttributeActions(String attributeAction) {
		ArrayList<Entry<Integer, ScopeAction>> attrActions = actions.getAttributeActions(attributeAction);
		return getInnerActions(attrActions);
	}
	
	
	/**
	 * Returns ArrayList of ScopeAction corresponding to the entity name and
	 * surrogateKey (pk)
	 */
	public ArrayList<ScopeAction> getEntityActions(String entName, int surrogateKey) {
		ArrayList<Entry<Integer, ScopeAction>> entityActions = actions.getEntityActions(entName, surrogateKey); 
		return getInnerActions(entityActions);
	}
	

	/**
	 * Returns the ArrayList of all the ScopeActions store in the HistoryLog
	 * object
	 */
	public ArrayList<ScopeAction> getActions() {
		ArrayList<Entry<Integer, ScopeAction>> acts = actions.getActions();
		return getInnerActions(acts);
	}
	
	/**
	 * Returns a copy, so callers cannot change the internal list.
	 */
	protected ArrayList<ScopeAction> getRemovedActions(){
		ArrayList<ScopeAction> res = new ArrayList<ScopeAction>(removedActions);
		return res;
	}	
	
	/**
	 * Add all of the scopeActions in the HistoryLog hash
	 * @param actions
	 */
	public void addAll(ArrayList<ScopeAction> actions) {
		for(ScopeAction action : actions){
			// Each action gets a fresh id and is marked not persisted, so it is stored as new
			// rather than as the copy it came from.
			action.setId(BAKeyGenerator.getKey("SCOPEACTION"));
			action.setPersisted(false);			
			add(action);			
		}
		serialized = false;
	}
	
	/**
	 * Removes all the actions, disabling the persisted ones
	 */
	public void clear() {
		for(ScopeAction action : getActions()){
			if(action.getPersisted()) {
				removedActions.add(action);
			}			
		}
		actions.clear();
		// This loop also runs over actions removed earlier, which are already disabled.
		for(ScopeAction action : removedActions){
			action.setDisabled(true);
			action.setPersisted(false);
		}
		checkpoints = 0;
		serialized = false;
	}	
	
	/**
	 * Serializes the HistoryLog to the persist storage
	 */
	public void serialize() {
		// Skips the write when nothing has changed since the last serialize; every method that
		// changes the log clears this flag.
		if(serialized) return;
		HistoryLogDA da = HistoryLogDAFactory.getHistoryLogDA();
		da.insertActions(getIdScope(),this);
		serialized = true;
	}
	
	public int getIdScope() {
		return idScope;
	}
		
	private  ArrayList<ScopeAction> getInnerActions(ArrayList<Entry<Integer, ScopeAction>> acts){
		ArrayList<ScopeAction> res = new ArrayList<ScopeAction>();

		for(Entry<Integer, ScopeAction> entry : acts){
			res.add(entry.getAction());
		}
		
		return res;
	}
	
    /**
     * Add an observer to the list 
     * @param o
     */
    public void addObserver(ScopeTransactionEventListener o) { 
    	observers.add(o);
    }
    /**
     * Remove a observer from the list
     * @param o
     */
    public void removeObserver(ScopeTransactionEventListener o) { 
    	observers.remove(o);
    }
    /**
     * Retorna la cantidad de puntos de control definidos actualmente
     * @return
     */
    public int getCheckpointsCount(){
    	return checkpoints;
    }
}
