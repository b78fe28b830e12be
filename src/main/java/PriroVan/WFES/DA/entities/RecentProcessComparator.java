/*
 * Sorts statistics entries by weight, highest first, then by idWFClass ascending. For example,
 * weights 5 and 3 put 5 first, and equal weights with classes 7 and 2 put 2 first.
 */
package PriroVan.WFES.DA.entities;

import java.util.Comparator;

public class RecentProcessComparator implements Comparator<BAUserStatisticsCCase> {

  @Override
  public int compare(BAUserStatisticsCCase o1, BAUserStatisticsCCase o2) {
    if(o1.getWeight() < o2.getWeight())
      return 1;
    if(o1.getWeight() > o2.getWeight())
      return -1;
    if(o1.getIdWFClass() > o2.getIdWFClass())
      return 1;
    if(o1.getIdWFClass() < o2.getIdWFClass())
      return -1;
    return 0;
  }
  
}
