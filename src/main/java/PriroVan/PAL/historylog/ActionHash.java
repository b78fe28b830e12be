/*
 * Stores history log actions under integer ids handed out by a counter, and keeps a second index
 * from a lowercased lookup key to the ids stored under it. put computes the key with getKey,
 * appends the new id to that key's list and stores the action. The entity, attribute and
 * checkpoint lookups go through that index, and remove drops an id from both maps. Both maps must
 * change together for lookups to stay consistent.
 */
package PriroVan.PAL.historylog;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** 
 * This class is a hash of ScopeAction, kept in insertion order.
 */

class ActionHash implements Serializable{
	private static final Logger log = LoggerFactory.getLogger(ActionHash.class);
	/**
	 * Maps each id to its action and iterates in the order ids were added, which getActions and
	 * HistoryLog.rollback rely on.
	 */
	private LinkedHashMap<Integer, ScopeAction> scopeActions;
    /**
     * Maps each lookup key to its ids, kept in insertion order for that key.
     */
    private HashMap<String,ArrayList<Integer>> keyMap;   
    /**
     * Holds the next id to assign. It starts at 0 and only increases, so clear does not reuse ids.
     */
    private int lastId;
    
    /**
     * Pairs an id with its action so callers can later pass the id to remove.
     */
    public class Entry<T,Y>{
    	private T id;
    	private Y action;
    	
    	Entry(T id,Y action){
    		this.id = id;
    		this.action = action;
    	}
    	public T getId() {
    		return id;
    	}
    	public Y getAction() {
    		return action;
    	}
    }
    
    public ActionHash(){
    	this.scopeActions = new LinkedHashMap<Integer, ScopeAction>();
        this.keyMap = new HashMap<String, ArrayList<Integer>>();        
    }


    public int size() {
        return scopeActions.size();
    }

    public boolean isEmpty() {
        return scopeActions.isEmpty();
    }
   


    /**
     * getKey runs first, so an action of an unsupported type throws before either map changes.
     */
    public void put(ScopeAction action) {
    	log.logParameters("put",action);
    	String key = getKey(action);
        ArrayList<Integer> ids = keyMap.get(key);
        if(ids == null){
            ids = new ArrayList<Integer>();
            keyMap.put(key, ids);
        }
        ids.add(lastId);
        
        scopeActions.put(lastId, action);   
        lastId++;        
    }

 
    public void putAll(Collection<ScopeAction> actions) {
    	log.logParameters("putAll",actions);
    	for(ScopeAction action:actions){
    		put(action);
    	}
    }


    public void clear() {
    	log.logParameters("clear");
        scopeActions.clear();
        keyMap.clear();
    }

    
    /**
     * Builds a fresh list on each call, so callers may remove from it without touching the hash.
     */
    public ArrayList<Entry<Integer,ScopeAction>> getActions(){
    	log.logParameters("getActions");
    	Set<Map.Entry<Integer, ScopeAction>> entrySet = scopeActions.entrySet();
    	ArrayList<Entry<Integer, ScopeAction>> result = new ArrayList<ActionHash.Entry<Integer, ScopeAction>>();
    	for(Map.Entry<Integer, ScopeAction>entry:entrySet){
    		result.add(new Entry<Integer, ScopeAction>(entry.getKey(),entry.getValue()));
    	}
    	log.logReturnValue("getActions", result);
    	return result;
    }
    
    public ArrayList<Entry<Integer,ScopeAction>> getEntityActions(String entClassName,int surrogateKey){
    	log.logParameters("getEntityActions",entClassName,surrogateKey);
    	// Only the class name part is affected by the lowercasing in getActionsByKey, which
    	// matches the key getKey builds; for example "Order" and 7 give "order@7".
    	String key = entClassName+"@"+surrogateKey;
    	ArrayList<Entry<Integer,ScopeAction>> result = getActionsByKey(key);
    	log.logReturnValue("getEntityActions",result);
    	return result;
    }
    
    
    public ArrayList<Entry<Integer,ScopeAction>> getAttributeActions(String attributeName){
    	log.logParameters("getAttributeActions",attributeName);
    	ArrayList<Entry<Integer,ScopeAction>> result = getActionsByKey(attributeName);
    	 log.logReturnValue("getAttributeActions", result);
    	return result;
    }
    
    public ArrayList<Entry<Integer,ScopeAction>> getCheckPointActions(){
    	log.logParameters("getCheckPointActions");
    	ArrayList<Entry<Integer, ScopeAction>> result = getActionsByKey("checkpointaction");
    	log.logReturnValue("getCheckPointActions", result);
    	return result;
    }
    
    /**
     * Returns an empty list, never null, for an unknown key; entries follow the id order stored
     * for that key.
     */
    private ArrayList<Entry<Integer,ScopeAction>> getActionsByKey(String key){
    	log.logParameters("getActionsByKey",key);
    	ArrayList<Integer> ids = keyMap.get(key.toLowerCase());
    	int size = 0;
    	if(ids!=null){
    		size = ids.size();
    	}
    	ArrayList<Entry<Integer,ScopeAction>> result = new ArrayList<ActionHash.Entry<Integer,ScopeAction>>(size);
    	
    	if(ids!=null){
	    	for(Integer id:ids){
	    		ScopeAction action = scopeActions.get(id);
	    		result.add(new Entry<Integer,ScopeAction>(id,action));
	    	}
    	}
    	log.logReturnValue("getActionsByKey",result);
    	return result;
    }
    
    private String getKey(ScopeAction action){
    	
    	// EntityAction is tested before AttributeAction, so a class that is both, such as
    	// AddRelationEntityAction, is indexed by entity and not by attribute name.
    	if(action instanceof EntityAction){
    		EntityAction entityAction = (EntityAction)action;
    		String key = entityAction.getEntityClassName().toLowerCase()+"@"+entityAction.getEntityPrimaryKey();
    		return key;
    	}
    	else if(action instanceof AttributeAction){
    		AttributeAction attributeAction = (AttributeAction)action;
    		return attributeAction.getAttributeName().toLowerCase();
    	}
    	else if(action instanceof CheckpointAction){
    		return "checkpointaction"; // ScopeActions of this type are added always to the same key
    	}
    	else
    		throw new IllegalArgumentException();
    }
    
    /**
     * An id that is not stored leaves action null, which matches no branch in getKey and ends in
     * IllegalArgumentException.
     */
    public ScopeAction remove(int id){
    	log.logParameters("remove",id);
    	Integer iId = id;
    	ScopeAction action = scopeActions.get(iId);    	
		scopeActions.remove(iId);
		String key = getKey(action);
		ArrayList<Integer> ids =  keyMap.get(key);
		if(ids != null){
			ids.remove(iId);
		}
		log.logReturnValue("remove",action);
		return action;
    }
  
}
