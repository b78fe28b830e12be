package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class that represent an Pie chart or graphics
 * 
 */
public class Pie extends Chart {

  /**
   * List of values
   */
  private List<PieValue> valueList;
  
  /**
   * @see PriroVan.analysis.model.reports.Chart#Chart()
   */
  public Pie() {
    super();
  }

  /**
   * Add a value to values list
   * @param value value to add 
   */
  public void addValue(PieValue value) {
    // The list is created lazily, so getValueList returns null until the first value is added or a
    // list is set.
    if (this.getValueList() == null) {
      this.setValueList(new ArrayList<PieValue>());
    }
    this.getValueList().add(value);
  }
  
  /**
   * @return the valueList
   */
  public List<PieValue> getValueList() {
    return valueList;
  }

  /**
   * @param valueList the valueList to set
   */
  public void setValueList(List<PieValue> valueList) {
    this.valueList = valueList;
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // A null value list prints as null.
    return String.format("Pie{caption=%s, alias=%s, valueList=%s}", this.getCaption(), this.getAlias(), this.getValueList() != null ? Arrays.toString(this.getValueList().toArray()) : null);
  }

}
