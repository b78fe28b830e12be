/*
 * Persists one link in table STOREDQUERYGROUP between a StoredQuery and the integer idBAUserGroup.
 * This side owns the relationship, so the join column idStoredQuery is written from the
 * idStoredQuery field, which StoredQuery's group collection relies on through mappedBy.
 */
package PriroVan.bpm.render.model.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "STOREDQUERYGROUP")
public class StoredQueryGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Generated by an identity column and null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idStoredQueryGroup")
    private Integer idStoredQueryGroup;
    /**
     * Declared non-optional, so a link must reference a StoredQuery before it is persisted; the
     * field holds the StoredQuery entity itself, while its key goes to the idStoredQuery column.
     */
    @JoinColumn(name = "idStoredQuery", referencedColumnName = "idStoredQuery")
    @ManyToOne(optional = false)
    private StoredQuery idStoredQuery;
    @Column(name = "idBAUserGroup")
    private Integer idBAUserGroup;

    public StoredQueryGroup() {
    }

    public StoredQueryGroup(Integer idStoredQueryGroup) {
        this.idStoredQueryGroup = idStoredQueryGroup;
    }

    public Integer getIdStoredQueryGroup() {
        return idStoredQueryGroup;
    }

    public void setIdStoredQueryGroup(Integer idStoredQueryGroup) {
        this.idStoredQueryGroup = idStoredQueryGroup;
    }

    public StoredQuery getIdStoredQuery() {
        return idStoredQuery;
    }

    public void setIdStoredQuery(StoredQuery idStoredQuery) {
        this.idStoredQuery = idStoredQuery;
    }

    public Integer getIdBAUserGroup() {
        return idBAUserGroup;
    }

    public void setIdBAUserGroup(Integer idBAUserGroup) {
        this.idBAUserGroup = idBAUserGroup;
    }

    @Override
    public int hashCode() {
        // Hash and equality use only idStoredQueryGroup: links with keys 4 and 4 are equal
        // whatever their query or group, and unsaved links with null keys equal each other.
        int hash = 0;
        hash += (idStoredQueryGroup != null ? idStoredQueryGroup.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StoredQueryGroup)) {
            return false;
        }
        StoredQueryGroup other = (StoredQueryGroup) object;
        if ((this.idStoredQueryGroup == null && other.idStoredQueryGroup != null) || (this.idStoredQueryGroup != null && !this.idStoredQueryGroup.equals(other.idStoredQueryGroup))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.StoredQueryGroup[idStoredQueryGroup=" + idStoredQueryGroup + "]";
    }
    
}
