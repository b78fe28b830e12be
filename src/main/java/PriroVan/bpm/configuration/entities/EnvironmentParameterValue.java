/*
 * Maps a BAENVPARAMETERVALUE row to a JPA entity that holds one parameter's string value for one
 * environment. It links to BAEnvironment and EnvironmentParameter through many-to-one fields,
 * which own the foreign keys. The field names idBAEnvironment and idEnvParameter hold whole entity
 * references, not integers. Queries filter on the environment's isCurrentEnv flag to choose which
 * row applies, which is how EnvironmentParameterValueFacadeBean resolves a value. equals, hashCode
 * and toString use idEnvParameterValue alone.
 */
package PriroVan.bpm.configuration.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAENVPARAMETERVALUE")
@NamedQueries({
    // The last query in this list walks the path e.idBAEnvironment.isCurrentEnv. JPQL path
    // navigation is an inner join, so a value with no environment never matches it.
    @NamedQuery(name = "EnvironmentParameterValue.findByIdEnvParameterValue", query = "SELECT e FROM EnvironmentParameterValue e WHERE e.idEnvParameterValue = :idEnvParameterValue"),
    @NamedQuery(name = "EnvironmentParameterValue.findByParamValue", query = "SELECT e FROM EnvironmentParameterValue e WHERE e.paramValue = :paramValue"),
    @NamedQuery(name = "EnvironmentParameterValue.findByGuidBAEnvParameterValue", query = "SELECT e FROM EnvironmentParameterValue e WHERE e.guidBAEnvParameterValue = :guidBAEnvParameterValue"),
    @NamedQuery(name = "EnvironmentParameterValue.findByDplyBAEnvParameterValue", query = "SELECT e FROM EnvironmentParameterValue e WHERE e.dplyBAEnvParameterValue = :dplyBAEnvParameterValue"),
    @NamedQuery(name = "EnvironmentParameterValue.findByCurrentEnvironment", query = "SELECT e FROM EnvironmentParameterValue e WHERE e.idBAEnvironment.isCurrentEnv = :isCurrentEnv")})
public class EnvironmentParameterValue implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key has no @GeneratedValue, so the caller must set it before
    // EnvironmentParameterValueFacadeBean.create persists the entity.
    @Id
    @Column(name = "idEnvParameterValue", nullable = false)
    private Integer idEnvParameterValue;
    // This column is nullable. The facade getters return null for a null value and trim any other
    // value.
    @Column(name = "paramValue")
    private String paramValue;
    @Column(name = "guidBAEnvParameterValue", nullable = false)
    private String guidBAEnvParameterValue;
    @Column(name = "dplyBAEnvParameterValue", nullable = false)
    private short dplyBAEnvParameterValue;
    // This side owns the relation, so setting this field is what writes the idBAEnvironment
    // foreign key. The many-to-one has no cascade, so a referenced environment must already be
    // persistent when this value is saved.
    @JoinColumn(name = "idBAEnvironment", referencedColumnName = "idBAEnvironment")
    @ManyToOne
    private BAEnvironment idBAEnvironment;
    // Also the owning side, for the idEnvParameter column, with no cascade. The facade's lookups
    // navigate through this field to paramName or idEnvParameter, so a value with a null parameter
    // is never returned by them.
    @JoinColumn(name = "idEnvParameter", referencedColumnName = "idEnvParameter")
    @ManyToOne
    private EnvironmentParameter idEnvParameter;

    // JPA needs this no-argument constructor to build instances when it loads rows.
    public EnvironmentParameterValue() {
    }

    public EnvironmentParameterValue(Integer idEnvParameterValue) {
        this.idEnvParameterValue = idEnvParameterValue;
    }

    // Fills the key and the two columns declared nullable = false. paramValue and both relations
    // stay null until their setters are called.
    public EnvironmentParameterValue(Integer idEnvParameterValue, String guidBAEnvParameterValue, short dplyBAEnvParameterValue) {
        this.idEnvParameterValue = idEnvParameterValue;
        this.guidBAEnvParameterValue = guidBAEnvParameterValue;
        this.dplyBAEnvParameterValue = dplyBAEnvParameterValue;
    }

    public Integer getIdEnvParameterValue() {
        return idEnvParameterValue;
    }

    public void setIdEnvParameterValue(Integer idEnvParameterValue) {
        this.idEnvParameterValue = idEnvParameterValue;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getGuidBAEnvParameterValue() {
        return guidBAEnvParameterValue;
    }

    public void setGuidBAEnvParameterValue(String guidBAEnvParameterValue) {
        this.guidBAEnvParameterValue = guidBAEnvParameterValue;
    }

    public short getDplyBAEnvParameterValue() {
        return dplyBAEnvParameterValue;
    }

    public void setDplyBAEnvParameterValue(short dplyBAEnvParameterValue) {
        this.dplyBAEnvParameterValue = dplyBAEnvParameterValue;
    }

    public BAEnvironment getIdBAEnvironment() {
        return idBAEnvironment;
    }

    public void setIdBAEnvironment(BAEnvironment idBAEnvironment) {
        this.idBAEnvironment = idBAEnvironment;
    }

    public EnvironmentParameter getIdEnvParameter() {
        return idEnvParameter;
    }

    public void setIdEnvParameter(EnvironmentParameter idEnvParameter) {
        this.idEnvParameter = idEnvParameter;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode returns the int value, so id 40 gives hash 40, and a null id gives 0.
        hash += (idEnvParameterValue != null ? idEnvParameterValue.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EnvironmentParameterValue)) {
            return false;
        }
        EnvironmentParameterValue other = (EnvironmentParameterValue) object;
        // Returns false when this id is null and the other's is not, or when this id is set and
        // differs. Two values with id 40 are equal even if they point at different environments.
        if ((this.idEnvParameterValue == null && other.idEnvParameterValue != null) || (this.idEnvParameterValue != null && !this.idEnvParameterValue.equals(other.idEnvParameterValue))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging an instance reads neither related entity.
        return "PriroVan.bpm.configuration.entities.EnvironmentParameterValue[idEnvParameterValue=" + idEnvParameterValue + "]";
    }
    
}
