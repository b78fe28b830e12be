/*
 * Maps a BAECMFOLDERPARAMETER row to the definition of one folder parameter: its name, a default
 * value and whether it is required. BAECMFolderParameterValue rows reference it to hold the value
 * for each environment.
 */
package PriroVan.bpm.contentmanager;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMFOLDERPARAMETER")
public class BAECMFolderParameter {

    /**
     * The key column is named idBAFolderParameter, and BAECMFolderParameterValue joins on that
     * exact name.
     */
    @Id
    @Column(name = "idBAFolderParameter", nullable = false)
    private int idBAFolderParameter;

    @Column(name = "paramName", nullable = false)
    private String paramName;

    @Column(name = "defaultValue", nullable = false)
    private String defaultValue;

    /**
     * Primitive boolean, so an unset instance reads as not required.
     */
    @Column(name = "paramRequired", nullable = false)
    private boolean paramRequired;

    public int getIdBAFolderParameter() {
        return idBAFolderParameter;
    }

    public void setIdBAFolderParameter(int idBAFolderParameter) {
        this.idBAFolderParameter = idBAFolderParameter;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isParamRequired() {
        return paramRequired;
    }

    public void setParamRequired(boolean paramRequired) {
        this.paramRequired = paramRequired;
    }
}
