/*
 * Maps a BAENVPARAMETER row to a JPA entity: a parameter with a name, a default value, a
 * description, a flag for being common to all environments, and the EnvironmentParameterValue rows
 * that give its value per environment. EnvironmentParameterValue owns the foreign key, and this
 * class holds the inverse one-to-many side. EnvironmentParameterValueFacadeBean finds a
 * parameter's value for the current environment by navigating from the value to this entity,
 * matching either paramName or idEnvParameter. equals, hashCode and toString use idEnvParameter
 * alone.
 */
package PriroVan.bpm.configuration.entities;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "BAENVPARAMETER")
@NamedQueries({
    // Each query filters on a single field and is reached by its name string through
    // createNamedQuery. The JPQL uses field names, so renaming a field means editing the matching
    // query here.
    @NamedQuery(name = "EnvironmentParameter.findByIdEnvParameter", query = "SELECT e FROM EnvironmentParameter e WHERE e.idEnvParameter = :idEnvParameter"),
    @NamedQuery(name = "EnvironmentParameter.findByParamName", query = "SELECT e FROM EnvironmentParameter e WHERE e.paramName = :paramName"),
    @NamedQuery(name = "EnvironmentParameter.findByParamDefaultValue", query = "SELECT e FROM EnvironmentParameter e WHERE e.paramDefaultValue = :paramDefaultValue"),
    @NamedQuery(name = "EnvironmentParameter.findByParamDescription", query = "SELECT e FROM EnvironmentParameter e WHERE e.paramDescription = :paramDescription"),
    @NamedQuery(name = "EnvironmentParameter.findByCommonToAllEnvironments", query = "SELECT e FROM EnvironmentParameter e WHERE e.commonToAllEnvironments = :commonToAllEnvironments"),
    @NamedQuery(name = "EnvironmentParameter.findByGuidEnvParameter", query = "SELECT e FROM EnvironmentParameter e WHERE e.guidEnvParameter = :guidEnvParameter"),
    @NamedQuery(name = "EnvironmentParameter.findByDplyEnvParameter", query = "SELECT e FROM EnvironmentParameter e WHERE e.dplyEnvParameter = :dplyEnvParameter")})
public class EnvironmentParameter implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key has no @GeneratedValue, so the caller must assign it before persisting.
    @Id
    @Column(name = "idEnvParameter", nullable = false)
    private Integer idEnvParameter;
    // EnvironmentParameterValueFacadeBean.getParameterValue(String) matches on this field and
    // expects one result. Two parameters with the same name and values in the current environment
    // make that lookup throw NonUniqueResultException.
    @Column(name = "paramName")
    private String paramName;
    // Stored but never read by the facade code in these files. getParameterValue returns null when
    // no value exists and does not fall back to this default.
    @Column(name = "paramDefaultValue")
    private String paramDefaultValue;
    @Column(name = "paramDescription")
    private String paramDescription;
    // The Java field is lowercase and the column is CommonToAllEnvironments. Queries use the field
    // name, as findByCommonToAllEnvironments does. As a primitive it starts as false.
    @Column(name = "CommonToAllEnvironments", nullable = false)
    private boolean commonToAllEnvironments;
    @Column(name = "guidEnvParameter", nullable = false)
    private String guidEnvParameter;
    // As a primitive short, this column is 0 on an instance built with either of the shorter
    // constructors.
    @Column(name = "dplyEnvParameter", nullable = false)
    private short dplyEnvParameter;
    // mappedBy names EnvironmentParameterValue.idEnvParameter as the owning side, so the foreign
    // key is written only from that field, not by adding to this collection. CascadeType.ALL
    // carries persist, merge, remove and refresh to each value in the collection, so removing a
    // parameter also removes its loaded values.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idEnvParameter")
    private Collection<EnvironmentParameterValue> environmentParameterValueCollection;

    // JPA needs this no-argument constructor to build instances when it loads rows.
    public EnvironmentParameter() {
    }

    // Builds an instance carrying only its key. Because equality uses only the id, it equals any
    // loaded parameter with the same id.
    public EnvironmentParameter(Integer idEnvParameter) {
        this.idEnvParameter = idEnvParameter;
    }

    // Fills exactly the columns declared nullable = false. Name, default value, description and
    // the collection stay null.
    public EnvironmentParameter(Integer idEnvParameter, boolean commonToAllEnvironments, String guidEnvParameter, short dplyEnvParameter) {
        this.idEnvParameter = idEnvParameter;
        this.commonToAllEnvironments = commonToAllEnvironments;
        this.guidEnvParameter = guidEnvParameter;
        this.dplyEnvParameter = dplyEnvParameter;
    }

    public Integer getIdEnvParameter() {
        return idEnvParameter;
    }

    public void setIdEnvParameter(Integer idEnvParameter) {
        this.idEnvParameter = idEnvParameter;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamDefaultValue() {
        return paramDefaultValue;
    }

    public void setParamDefaultValue(String paramDefaultValue) {
        this.paramDefaultValue = paramDefaultValue;
    }

    public String getParamDescription() {
        return paramDescription;
    }

    public void setParamDescription(String paramDescription) {
        this.paramDescription = paramDescription;
    }

    // The annotations sit on fields, so JPA uses field access, and this getter's name does not
    // affect the mapping.
    public boolean getCommonToAllEnvironments() {
        return commonToAllEnvironments;
    }

    public void setCommonToAllEnvironments(boolean commonToAllEnvironments) {
        this.commonToAllEnvironments = commonToAllEnvironments;
    }

    public String getGuidEnvParameter() {
        return guidEnvParameter;
    }

    public void setGuidEnvParameter(String guidEnvParameter) {
        this.guidEnvParameter = guidEnvParameter;
    }

    public short getDplyEnvParameter() {
        return dplyEnvParameter;
    }

    public void setDplyEnvParameter(short dplyEnvParameter) {
        this.dplyEnvParameter = dplyEnvParameter;
    }

    // Returns the entity's own collection, not a copy. It is null on a new instance until set; on
    // a managed instance JPA fills it by default only when it is first accessed.
    public Collection<EnvironmentParameterValue> getEnvironmentParameterValueCollection() {
        return environmentParameterValueCollection;
    }

    public void setEnvironmentParameterValueCollection(Collection<EnvironmentParameterValue> environmentParameterValueCollection) {
        this.environmentParameterValueCollection = environmentParameterValueCollection;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode returns the int value, so id 12 gives hash 12, and a null id gives 0.
        // This matches equals, which also uses only the id.
        hash += (idEnvParameter != null ? idEnvParameter.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EnvironmentParameter)) {
            return false;
        }
        EnvironmentParameter other = (EnvironmentParameter) object;
        // Returns false when this id is null and the other's is not, or when this id is set and
        // differs. For example, parameters with id 12 but different names are equal.
        if ((this.idEnvParameter == null && other.idEnvParameter != null) || (this.idEnvParameter != null && !this.idEnvParameter.equals(other.idEnvParameter))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, for example "...EnvironmentParameter[idEnvParameter=12]", so logging
        // never loads the value collection.
        return "PriroVan.bpm.configuration.entities.EnvironmentParameter[idEnvParameter=" + idEnvParameter + "]";
    }
    
}
