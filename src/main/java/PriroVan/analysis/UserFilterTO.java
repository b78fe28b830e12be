package PriroVan.analysis;

import java.io.Serializable;
import java.util.Collection;

/**
 * A filter the user set on a report: the dimension it filters and the chosen values.
 */
public class UserFilterTO implements Serializable {

    private Integer idDimension;
    private boolean isAdministrable;
    /**
     * The collection is stored as given, not copied, and stays null until set.
     */
    private Collection<String> values;

    public Integer getIdDimension() {
        return idDimension;
    }

    public void setIdDimension(Integer idDimension) {
        this.idDimension = idDimension;
    }

    /**
     * Bean mapping sees this property as isAdministrable, because the getter is isIsAdministrable.
     */
    public boolean isIsAdministrable() {
        return isAdministrable;
    }

    public void setIsAdministrable(boolean isAdministrable) {
        this.isAdministrable = isAdministrable;
    }

    public Collection<String> getValues() {
        return values;
    }

    public void setValues(Collection<String> values) {
        this.values = values;
    }

}
