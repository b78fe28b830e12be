package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class that represents a serie of data for presentations or tabular reports as list or values
 * 
 */
public class SerieData<E> {

  /**
   * Unique identification
   */
  private int id;
  
  /**
   * Name of the serie
   */
  private String serieName;

  /**
   * List of elements of any type
   */
  private List<E> values;
  
  /**
   * Add a value to values list
   * @param value value to add 
   */
  public void addValue(E value) {
    // The list is created lazily, so getValues returns null until the first value is added or a
    // list is set.
    if (this.getValues() == null) {
      this.setValues(new ArrayList<E>());
    }
    this.getValues().add(value);
  }
  
  /**
   * @return the serieName
   */
  public String getSerieName() {
    return serieName;
  }

  /**
   * @param serieName the serieName to set
   */
  public void setSerieName(String serieName) {
    this.serieName = serieName;
  }

  /**
   * @return the values
   */
  public List<E> getValues() {
    return values;
  }

  /**
   * @param values the values to set
   */
  public void setValues(List<E> values) {
    this.values = values;
  }
  
  /**
   * @return the id
   */
  public int getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(int id) {
    this.id = id;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // A null values list prints as null.
    return String.format("SerieData{id=%s, serieName=%s, values=%s}", this.getId(), this.getSerieName(), this.getValues() != null ? Arrays.toString(this.getValues().toArray()) : null);
  }

}
