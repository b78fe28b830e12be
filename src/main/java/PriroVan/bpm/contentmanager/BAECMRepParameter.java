/*
 * Maps a BAECMREPPARAMETER row to the definition of one repository parameter, with its name and
 * default value. BAECMRepParameterValue rows reference it and hold the value for each environment.
 */
package PriroVan.bpm.contentmanager;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMREPPARAMETER")
public class BAECMRepParameter implements Serializable {

    /**
     * The key column is idBARepParameter, the name that BAECMRepParameterValue joins on.
     */
    @Id
    @Column(name = "idBARepParameter", nullable = false)
    private int idBARepParameter;

    @Column(name = "paramName", nullable = false)
    private String paramName = null;

    @Column(name = "defaultValue", nullable = false)
    private String defaultValue = null;

    /**
     * Primitive boolean, so an instance built in code starts as false.
     */
    @Column(name = "paramRequired", nullable = true)
    private boolean paramRequired;

    public int getIdBARepParameter() {
        return idBARepParameter;
    }

    public void setIdBARepParameter(int idBARepParameter) {
        this.idBARepParameter = idBARepParameter;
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
}
