/*
 * Subclass of the system collections arrayList that only forwards its three constructors to the
 * base class.
 */
package PriroVan.Util.Collections;

import system.Collections.ICollection;
import system.Collections.arrayList;

public class ArrayList extends arrayList {

    public ArrayList() {
	super();
    }
    
    public ArrayList(ICollection c) {
    	super(c);
        }
    
    public ArrayList(int capacity){
    	super(capacity);
    }
}
