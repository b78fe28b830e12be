/*
 * Persists a saved query in table STOREDQUERY: a required name, an optional description, a form
 * id, an all-users flag, a process state and a user id, plus three child collections of user
 * links, group links and values. Each child holds the foreign key in its own idStoredQuery field,
 * and every collection cascades all operations, so persisting, merging or removing a query does
 * the same to the children it currently holds. The named queries here are run by
 * StoredQueryFacadeBean, and equals and hashCode rest solely on the generated key.
 */
package PriroVan.bpm.render.model.entities;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "STOREDQUERY")
@NamedQueries({
    // Named queries use entity field names, not column names; existStoredQueryName returns a Long
    // count rather than entities, which the facade compares with zero.
    @NamedQuery(name = "StoredQuery.findAll", query = "SELECT s FROM StoredQuery s"),
    @NamedQuery(name = "StoredQuery.findByIdStoredQuery", query = "SELECT s FROM StoredQuery s WHERE s.idStoredQuery = :idStoredQuery"),
    @NamedQuery(name = "StoredQuery.findBySqName", query = "SELECT s FROM StoredQuery s WHERE s.sqName = :sqName"),
    @NamedQuery(name = "StoredQuery.findBySqDescription", query = "SELECT s FROM StoredQuery s WHERE s.sqDescription = :sqDescription"),
    @NamedQuery(name = "StoredQuery.findByIdQueryForm", query = "SELECT s FROM StoredQuery s WHERE s.idQueryForm = :idQueryForm"),
    @NamedQuery(name = "StoredQuery.findBySqSearchAllUsers", query = "SELECT s FROM StoredQuery s WHERE s.sqSearchAllUsers = :sqSearchAllUsers"),
    @NamedQuery(name = "StoredQuery.findBySqProcessState", query = "SELECT s FROM StoredQuery s WHERE s.sqProcessState = :sqProcessState"),
    @NamedQuery(name = "StoredQuery.existStoredQueryName", query = "SELECT count(s) FROM StoredQuery s WHERE s.sqName = :sqName")})
public class StoredQuery implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key comes from a database identity column, so it stays null after construction until the
    // row is inserted; the facade flushes on create to get it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idStoredQuery")
    private Integer idStoredQuery;
    // Declared non-optional, so the name must be set before persisting.
    @Basic(optional = false)
    @Column(name = "sqName")
    private String sqName;
    @Column(name = "sqDescription")
    private String sqDescription;
    @Column(name = "idQueryForm")
    private Integer idQueryForm;
    @Column(name = "sqSearchAllUsers")
    private Boolean sqSearchAllUsers;
    @Column(name = "sqProcessState")
    private Integer sqProcessState;
    @Column(name = "idUser")
    private Integer idUser;
    // mappedBy makes StoredQueryUser.idStoredQuery the owning side: adding a child to this
    // collection alone does not write its foreign key, because the child's own field must point
    // back at this query.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idStoredQuery")
    private Collection<StoredQueryUser> storedQueryUserCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idStoredQuery")
    private Collection<StoredQueryGroup> storedQueryGroupCollection;
    // As with the user links, removing a query cascades removal to every value in this collection,
    // and each value must reference this query through its own idStoredQuery field.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idStoredQuery")
    private Collection<StoredQueryValue> storedQueryValueCollection;

    public StoredQuery() {
    }

    // Builds a reference from the key only; the other fields stay null.
    public StoredQuery(Integer idStoredQuery) {
        this.idStoredQuery = idStoredQuery;
    }

    public StoredQuery(Integer idStoredQuery, String sqName) {
        this.idStoredQuery = idStoredQuery;
        this.sqName = sqName;
    }

    public Integer getIdStoredQuery() {
        return idStoredQuery;
    }

    public void setIdStoredQuery(Integer idStoredQuery) {
        this.idStoredQuery = idStoredQuery;
    }

    public String getSqName() {
        return sqName;
    }

    public void setSqName(String sqName) {
        this.sqName = sqName;
    }

    public String getSqDescription() {
        return sqDescription;
    }

    public void setSqDescription(String sqDescription) {
        this.sqDescription = sqDescription;
    }

    public Integer getIdQueryForm() {
        return idQueryForm;
    }

    public void setIdQueryForm(Integer idQueryForm) {
        this.idQueryForm = idQueryForm;
    }

    public Boolean getSqSearchAllUsers() {
        return sqSearchAllUsers;
    }

    public void setSqSearchAllUsers(Boolean sqSearchAllUsers) {
        this.sqSearchAllUsers = sqSearchAllUsers;
    }

    public Integer getSqProcessState() {
        return sqProcessState;
    }

    public void setSqProcessState(Integer sqProcessState) {
        this.sqProcessState = sqProcessState;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public Collection<StoredQueryUser> getStoredQueryUserCollection() {
        return storedQueryUserCollection;
    }

    public void setStoredQueryUserCollection(Collection<StoredQueryUser> storedQueryUserCollection) {
        this.storedQueryUserCollection = storedQueryUserCollection;
    }

    public Collection<StoredQueryGroup> getStoredQueryGroupCollection() {
        return storedQueryGroupCollection;
    }

    public void setStoredQueryGroupCollection(Collection<StoredQueryGroup> storedQueryGroupCollection) {
        this.storedQueryGroupCollection = storedQueryGroupCollection;
    }

    public Collection<StoredQueryValue> getStoredQueryValueCollection() {
        return storedQueryValueCollection;
    }

    public void setStoredQueryValueCollection(Collection<StoredQueryValue> storedQueryValueCollection) {
        this.storedQueryValueCollection = storedQueryValueCollection;
    }

    @Override
    public int hashCode() {
        // Hashes the key alone, so every instance without a key hashes to 0, and a key of 7 hashes
        // to 7.
        int hash = 0;
        hash += (idStoredQuery != null ? idStoredQuery.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StoredQuery)) {
            return false;
        }
        StoredQuery other = (StoredQuery) object;
        // Instances are equal when both keys are null or both keys are equal. For example, keys 3
        // and 3 match, 3 and null do not, and two unsaved instances with null keys match each
        // other. A null argument fails the instanceof test and returns false.
        if ((this.idStoredQuery == null && other.idStoredQuery != null) || (this.idStoredQuery != null && !this.idStoredQuery.equals(other.idStoredQuery))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, e.g. ending in [idStoredQuery=5].
        return "PriroVan.bpm.render.metadata.entities.StoredQuery[idStoredQuery=" + idStoredQuery + "]";
    }
    
}
