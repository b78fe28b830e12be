/*
 * Holds one sort key for BaseEntityComparer: the path of the value to compare, the direction, and
 * an optional localizator used to read that value. A list of these units is applied in order.
 */
package PriroVan.EntityManager.Entities;

import PriroVan.EntityManager.I18N.IEntityLocalizator;

/**
 * This class is a helper for the sort function
 * 
 *
 */
public class BEComparerUnit {
  private String xpath;
  /**
   * True sorts ascending and false descending, as applied in BaseEntityComparer.innerCompare.
   */
  private boolean orderType;
  /**
   * May stay null, in which case the comparer falls back to its default localizator.
   */
  private IEntityLocalizator entityLocalizator;
    
  
  public BEComparerUnit(){}
  
  public BEComparerUnit(String xpath, boolean orderType){
    this.xpath = xpath;
    this.orderType = orderType;
  }
  
  public String getXpath() {
    return xpath;
  }
  
  public void setXpath(String xpath) {
    this.xpath = xpath;
  }
  
  public boolean getOrderType() {
    return orderType;
  }
  
  public void setOrderType(boolean orderType) {
    this.orderType = orderType;
  }

    /**
     * @return the entityLocalizator
     */
    public IEntityLocalizator getEntityLocalizator() {
        return entityLocalizator;
    }

    /**
     * @param entityLocalizator the entityLocalizator to set
     */
    public void setEntityLocalizator(IEntityLocalizator entityLocalizator) {
        this.entityLocalizator = entityLocalizator;
    }
}
