/*
 * Serializable holder for one item: a key, a map of values indexed by xpath string, a virtual flag
 * and a linked BaseEntity. Values go in through addValue or setValues and are read back through
 * getValue, which rejects xpaths it does not hold.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.PriroVanRuntimeException;

import java.io.Serializable;
import java.util.HashMap;

public class ItemValueTO implements Serializable
{
	  private Object key;
	
	  /**
	   * Starts as an empty map; setValues stores the given map reference in its place, so later
	   * changes through either side are shared.
	   */
	  private HashMap<String, Object> values = new HashMap<String, Object>();
	  
	  private boolean virtual;
	  
	  private BaseEntity baseEntity;

	  public Object getKey() {
	    return key;
	  }
	
	  public void setKey(Object val) {
	    this.key = val;
	  }
	
	  public HashMap<String, Object> getValues() {
	    return values;
	  }
	
	  public void setValues(HashMap<String, Object> val) {
	    this.values = val;
	  }
	  
	  public void addValue(String xpath, Object value){
		  values.put(xpath, value);
	  }
	  
	  /**
	   * A null or empty xpath returns null. An xpath missing from the map throws
	   * PriroVanRuntimeException, while a key mapped to null returns null.
	   */
	  public Object getValue(String xpath){
		  if (xpath != null && xpath.length() > 0){
			  if (values.containsKey(xpath))
			  {
				  return values.get(xpath);					
			  }
			  else{
				  throw new PriroVanRuntimeException("Invalid item xpath: " + xpath);
			  }
		  }
		  else{
			  return null;
		  }
	  }
	  
	  /**
	   * @return the boolean value which indicates if the object is virtual or not
	   */
	  public boolean isVirtual()
	  {
	    return virtual;
	  }
	  
	  /**
	   * @param virtual the boolean value which indicates if the object is virtual or not
	   */
	  public void setVirtual(boolean virtual)
	  {
	    this.virtual = virtual;
	  }
	  
	  public BaseEntity getBaseEntity() 
	  {
		return baseEntity;
	  }

	  public void setBaseEntity(BaseEntity baseEntity)
	  {
		this.baseEntity = baseEntity;
	  }
	  
}
