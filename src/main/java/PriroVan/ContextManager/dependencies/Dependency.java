/*
 * Records, per entity name, the set of integer keys linked to one parent, and flattens them into
 * ChildEntity objects on request. Keys are boxed into a TreeSet, so duplicates collapse and each
 * name's keys come out in ascending order.
 */
package PriroVan.ContextManager.dependencies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class Dependency {

	private HashMap _elements = new HashMap();

	public HashMap getElements() {
		return _elements;
	}

	public void setElements(HashMap _elements) {
		this._elements = _elements;
	}
	
	/**
	 * Creates the set for a name on first use; adding a key that is already present leaves the set
	 * unchanged.
	 */
	void addElement( String entName, int pk ) {		
		TreeSet set = (TreeSet)_elements.get(entName);
		if( set == null ) {			
			set = new TreeSet();
			_elements.put( entName, set );
		}
		set.add(pk);		
	}
	
	boolean contains( String entName, int pk ) {
		TreeSet set = (TreeSet)_elements.get(entName);
		if( set == null ) {
			return false;
		}
		return set.contains(pk);
	}
        
        /**
         * Name order follows the HashMap and is not defined; within a name, keys ascend. For
         * example, keys 9 and 3 under 'Item' yield Item/3 and then Item/9.
         */
        public ArrayList getChildEntities(){
            ArrayList<ChildEntity> children = new ArrayList<ChildEntity>();
            ArrayList<String> entitiesNames = new ArrayList<String>(_elements.keySet());
            for(String entityName : entitiesNames){
                TreeSet set = (TreeSet)_elements.get(entityName);                
                Iterator it = set.iterator();
                while( it.hasNext()) {
                    int pk = (Integer)it.next();                    
                    ChildEntity child = new ChildEntity();
                    child.setEntName(entityName);
                    child.setKey(pk);
                    children.add(child);
                }
            }
            return children;
        }
}
