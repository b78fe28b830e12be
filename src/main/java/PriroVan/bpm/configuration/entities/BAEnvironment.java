/*
 * Maps a BAENVIRONMENT row to a JPA entity that holds a name, a connection string, a
 * current-environment flag and the EnvironmentParameterValue rows that point at it.
 * EnvironmentParameterValue owns the foreign key, and the one-to-many collection here is its
 * inverse side. The named queries filter on one column each. equals, hashCode and toString use
 * idBAEnvironment alone, so an instance put in a HashSet before its id is set is not found again
 * once the id changes.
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
@Table(name = "BAENVIRONMENT")
@NamedQueries({
    // Callers reach these queries by name through createNamedQuery. The JPQL uses entity field
    // names, not column names, so renaming a field means editing the matching query string here.
    @NamedQuery(name = "BAEnvironment.findAll", query = "SELECT b FROM BAEnvironment b"),
    @NamedQuery(name = "BAEnvironment.findByIdBAEnvironment", query = "SELECT e FROM BAEnvironment e WHERE e.idBAEnvironment = :idBAEnvironment"),
    @NamedQuery(name = "BAEnvironment.findByEnvName", query = "SELECT e FROM BAEnvironment e WHERE e.envName = :envName"),
    @NamedQuery(name = "BAEnvironment.findByIsCurrentEnv", query = "SELECT e FROM BAEnvironment e WHERE e.isCurrentEnv = :isCurrentEnv"),
    @NamedQuery(name = "BAEnvironment.findByConnString", query = "SELECT e FROM BAEnvironment e WHERE e.connString = :connString"),
    @NamedQuery(name = "BAEnvironment.findByGuidBAEnvironment", query = "SELECT e FROM BAEnvironment e WHERE e.guidBAEnvironment = :guidBAEnvironment"),
    @NamedQuery(name = "BAEnvironment.findByDplyBAEnvironment", query = "SELECT e FROM BAEnvironment e WHERE e.dplyBAEnvironment = :dplyBAEnvironment")})
public class BAEnvironment implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key has no @GeneratedValue, so the caller must set the id before persisting. The
    // database does not assign it.
    @Id
    @Column(name = "idBAEnvironment", nullable = false)
    private Integer idBAEnvironment;
    @Column(name = "envName")
    private String envName;
    // This is a primitive, so it cannot be null, which matches nullable = false; a new instance
    // starts as false. EnvironmentParameterValueFacadeBean looks up parameter values through
    // environments whose flag is true.
    @Column(name = "isCurrentEnv", nullable = false)
    private boolean isCurrentEnv;
    @Column(name = "connString")
    private String connString;
    @Column(name = "guidBAEnvironment", nullable = false)
    private String guidBAEnvironment;
    // As a primitive short, this column defaults to 0 on an instance built with either of the
    // shorter constructors.
    @Column(name = "dplyBAEnvironment", nullable = false)
    private short dplyBAEnvironment;
    // mappedBy names EnvironmentParameterValue.idBAEnvironment as the owning side. Adding a value
    // to this collection alone writes no foreign key; the value's setIdBAEnvironment must also be
    // called. CascadeType.ALL carries persist, merge, remove and refresh from the environment to
    // each value in the collection, so removing an environment also removes its loaded values.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idBAEnvironment")
    private Collection<EnvironmentParameterValue> environmentParameterValueCollection;

    // JPA needs this no-argument constructor to build instances when it loads rows.
    public BAEnvironment() {
    }

    // Builds an instance carrying only its key. Because equality uses only the id, it equals any
    // loaded environment with the same id.
    public BAEnvironment(Integer idBAEnvironment) {
        this.idBAEnvironment = idBAEnvironment;
    }

    // Fills exactly the columns declared nullable = false. envName, connString and the collection
    // stay null.
    public BAEnvironment(Integer idBAEnvironment, boolean isCurrentEnv, String guidBAEnvironment, short dplyBAEnvironment) {
        this.idBAEnvironment = idBAEnvironment;
        this.isCurrentEnv = isCurrentEnv;
        this.guidBAEnvironment = guidBAEnvironment;
        this.dplyBAEnvironment = dplyBAEnvironment;
    }

    public Integer getIdBAEnvironment() {
        return idBAEnvironment;
    }

    public void setIdBAEnvironment(Integer idBAEnvironment) {
        this.idBAEnvironment = idBAEnvironment;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    // The annotations sit on fields, so JPA uses field access, and the getIsCurrentEnv name has no
    // effect on the mapping.
    public boolean getIsCurrentEnv() {
        return isCurrentEnv;
    }

    public void setIsCurrentEnv(boolean isCurrentEnv) {
        this.isCurrentEnv = isCurrentEnv;
    }

    public String getConnString() {
        return connString;
    }

    public void setConnString(String connString) {
        this.connString = connString;
    }

    public String getGuidBAEnvironment() {
        return guidBAEnvironment;
    }

    public void setGuidBAEnvironment(String guidBAEnvironment) {
        this.guidBAEnvironment = guidBAEnvironment;
    }

    public short getDplyBAEnvironment() {
        return dplyBAEnvironment;
    }

    public void setDplyBAEnvironment(short dplyBAEnvironment) {
        this.dplyBAEnvironment = dplyBAEnvironment;
    }

    // Returns the entity's own collection, not a copy. It is null on a new instance until the
    // setter is called; on a managed instance JPA fills it by default only when it is first
    // accessed.
    public Collection<EnvironmentParameterValue> getEnvironmentParameterValueCollection() {
        return environmentParameterValueCollection;
    }

    public void setEnvironmentParameterValueCollection(Collection<EnvironmentParameterValue> environmentParameterValueCollection) {
        this.environmentParameterValueCollection = environmentParameterValueCollection;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the int value itself, so id 7 gives hash 7, and a null id gives 0.
        hash += (idBAEnvironment != null ? idBAEnvironment.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAEnvironment)) {
            return false;
        }
        BAEnvironment other = (BAEnvironment) object;
        // Returns false when this id is null and the other's is not, or when this id is set and
        // differs. For example, two environments with id 3 and different envName values are equal.
        if ((this.idBAEnvironment == null && other.idBAEnvironment != null) || (this.idBAEnvironment != null && !this.idBAEnvironment.equals(other.idBAEnvironment))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, for example "...BAEnvironment[idBAEnvironment=3]", so logging an
        // instance never touches the relation collection.
        return "PriroVan.bpm.configuration.entities.BAEnvironment[idBAEnvironment=" + idBAEnvironment + "]";
    }
    
}
