package PriroVan.Cache.DoubleKeyImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Two-level map: the first key selects an inner map, the second key selects the value within it.
 */
public class DoubleDictionary<PK, K,V> implements Iterable<DoubleKeyValuePair<PK,K,V>> 
{
	
	private HashMap<PK,HashMap<K, V>> collections;
	/**
	 * Total number of values across all inner maps; kept in step by add and both remove methods.
	 */
	private int size = 0;
	
   public int count()
   {
       return size;
   }
   
   public DoubleDictionary() 
   {
	   collections = new HashMap<PK,HashMap<K, V>>();
	}
   
   /// <summary>
   /// Receives p1 and p2 and verify if both keys are in the collection to return it
   /// </summary>
   /// <param name="p1">First key</param>
   /// <param name="p2">Second key</param>
   /// <returns>Register from the matching keys</returns>
   public V getDoubleDictionaryValue(PK p1,K p2)
   {
	   V value = null;
	   // Returns null both when a key is absent and when null is the stored value.
	   if(collections.containsKey(p1))
	   {
		   HashMap<K,V> col = collections.get(p1);
		   if(col.containsKey(p2))
			   value = col.get(p2);
	   }
	   return value;
   }

   /// <summary>
   /// Receives p1 and p2 and the value is added or updated into the inner map of p1
   /// </summary>
   /// <param name="p1">First key</param>
   /// <param name="p2">Second key</param>
   /// <param name="value">value to be added or updated</param>
   private void setDoubleDictionaryValue(PK p1,K p2,V value)
   {
	   HashMap<K,V> col;
	   // The existence check and the creation of the inner map happen under the same lock, so
	   // concurrent first adds for the same p1 share one inner map.
	   synchronized(collections)
	   {
		   col = collections.get(p1);
		   if(col == null)
		   {
		   col = new HashMap<K,V>();
		   collections.put(p1,col);
		   }
	   }
	   synchronized(col){
		   // Only a new second key increases size; replacing an existing value leaves the count
		   // unchanged.
		   if(col.containsKey(p2))
			   col.put(p2, value);
		   else
		   {
			   col.put(p2, value);
			   size++;
		   }
	   }
   }

   public boolean containsKey(PK p1,K p2)
   {
	   if(!collections.containsKey(p1))
		   return false;
	   HashMap<K,V> col = collections.get(p1);
	   return col.containsKey(p2);
   }

   public void add(PK p1,K p2,V value)
   {
	   setDoubleDictionaryValue(p1,p2,value);
   }

   /// <summary>
   /// Removes the item for p1 and p2, trying the key as given, then lower case, then upper case
   /// </summary>
   public void remove(PK p1,K p2)
   {
	   HashMap<K,V> col;
	   K p2Valid;
	   if(collections.containsKey(p1)){
		   col = collections.get(p1);
		   // Falls back to the lower case, then the upper case, form of the key; with a key "Ab",
		   // the entry "ab" is removed if present, otherwise "AB".
		   if(col.containsKey(p2))
			   p2Valid = p2;
		   else if(col.containsKey(p2.toString().toLowerCase()))
			   p2Valid = (K)p2.toString().toLowerCase();
		   else
			   p2Valid = (K)p2.toString().toUpperCase();
		   synchronized(col)
		   {
			   if(col.containsKey(p2Valid))
			   {
				   col.remove(p2Valid);
				   size--;
			   }
		   }
	   }
   }
   
   /// <summary>
   /// Removes all items for specified P1
   /// </summary>
   /// <param name="p1"></param>
   public void remove(PK p1)
   {
	   if(collections.containsKey(p1))
	   {
		   HashMap<K,V> col = collections.get(p1);
		   synchronized(col)
		   {
			   // Subtracts the whole inner map's count before clearing it, so size stays equal to
			   // the sum of the inner map sizes.
			   size -= col.size();
			   col.clear();
		   }
		   synchronized(collections)
		   {
			   collections.remove(p1);
		   }
	   }
   }

   public void clear()
   {
       Iterator it = collections.entrySet().iterator();
       while(it.hasNext())
       {
     	  Map.Entry<PK,HashMap<K,V>> collection = (Map.Entry<PK,HashMap<K,V>>)it.next();
     	  HashMap<K,V> col = collection.getValue();
           // Remove the data
           synchronized(col)
           {
               col.clear();
           }
       }

       // Remove the collection
       synchronized(collections)
       {
           collections.clear();
       }

       size = 0;
   }

	@Override
	public Iterator<DoubleKeyValuePair<PK,K,V>> iterator() {
		// Copies every pair into a list first, so the returned iterator is a snapshot and later
		// changes do not affect it.
		List<DoubleKeyValuePair<PK,K,V>> result=new ArrayList<DoubleKeyValuePair<PK,K,V>>();
		Iterator<Map.Entry<PK,HashMap<K,V>>> iter=collections.entrySet().iterator();
		Map.Entry<PK,HashMap<K,V>> mapEntry;
		PK pk;
		while (iter.hasNext()) {
			mapEntry=iter.next();
			pk=mapEntry.getKey();
			HashMap<K,V> element= mapEntry.getValue();
			Set<Entry<K, V>> subEntry=element.entrySet();
			Iterator<Entry<K, V>> iterSubEntry= subEntry.iterator();
			while(iterSubEntry.hasNext()){
				Entry<K, V> subEntryElement=iterSubEntry.next();
				DoubleKeyValuePair<PK,K,V> pair=new DoubleKeyValuePair<PK,K,V>(pk,subEntryElement.getKey(),
						subEntryElement.getValue());
				result.add(pair);
			}
		}
		return result.iterator();
		
		
	}
}
