/*
 * Declares paired getters and setters for multi-instance settings: a clear-previous flag, a
 * property id, sequential flag, loop cardinality given by type, XPath or integer, ordering
 * attribute and direction, and source and target XPaths. Only accessors are declared, no behavior.
 */
package PriroVan.WFES;

import PriroVan.BusinessEntities.Processes.MultInstanceCardinalityType;

public interface IMultiInstance   
{
	 public boolean isCanClearPrevious();
	 public void setCanClearPrevious(boolean value);
	 
	 public int getIdMultiInstanceProperty();
	 public void setIdMultiInstanceProperty(int value);
	 
	 public boolean getIsSequential();
	 public void setIsSequential(boolean value);
	
	 public MultInstanceCardinalityType getLoopCardinalityType();
	 public void setLoopCardinalityType(MultInstanceCardinalityType value);
	
	 public String getMultiInstanceXPath();
	 public void setMultiInstanceXPath(String value);
		
	 public int getOrderByAttrib();
	 public void setOrderByAttrib(int value);
	
	 public int getOrderDirection();
	 public void setOrderDirection(int value);
	
	 public String getTargetXPath();
	 public void setTargetXPath(String value);
	
	 public String getLoopCardinalityXPath();
	 public void setLoopCardinalityXPath(String value);
	
	 /**
	  * Boxed Integer, so unlike the int accessors it can carry null.
	  */
	 public Integer getLoopCardinalityInteger();
	 public void setLoopCardinalityInteger(Integer value);

	
}
