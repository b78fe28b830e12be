/*
 * Subclass of the system collections hashtable that adds no behavior of its own; every constructor
 * passes its arguments straight to the matching base constructor.
 */
package PriroVan.Util.Collections;

import system.Collections.IComparer;
import system.Collections.IDictionary;
import system.Collections.IHashCodeProvider;
import system.Collections.hashtable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

public class Hashtable extends hashtable {

    public Hashtable() {
	super();
    }
    
    public Hashtable(int capacity){
    	super(capacity);
    }
    
    public Hashtable(int capacity, float loadFactor){
    	super(capacity,loadFactor);
    }
    
    /**
     * Unlike the five-argument form, this overload takes no load factor and always passes 1.0f
     * along with the given hash code provider and comparer.
     */
    public Hashtable(int capacity,
            IHashCodeProvider _hcp,
            IComparer _comparer){
    	super(capacity, 1.0f, _hcp, _comparer);
    }
    
    public Hashtable(int capacity,
            float loadFactor,
            IHashCodeProvider _hcp,
            IComparer _comparer){
    	super(capacity, loadFactor, _hcp, _comparer);
    }
    
    public Hashtable(IDictionary d){
    	super(d);
    }
    
    public Hashtable(IDictionary d, IHashCodeProvider hcp, IComparer comparer){
    	super(d, hcp, comparer);
    }
    
    public Hashtable(IDictionary d, float loadFactor){
    	super(d, loadFactor);
    }
    
    /**
     * Deserialization constructor: the serialized state and streaming context go unchanged to the
     * base class.
     */
    public Hashtable(SerializationInfo info, StreamingContext context){
    	super(info, context);
    }
    
    public Hashtable(IDictionary d, float loadFactor,
            IHashCodeProvider _hcp,
            IComparer _comparer){
    	super(d, loadFactor, _hcp, _comparer);
    }
    
    /**
     * Only a hash code provider and a comparer are given; capacity and load factor are left to the
     * base constructor.
     */
    public Hashtable(IHashCodeProvider hcp,
            IComparer comparer){
    	super(hcp, comparer);
    }
}
