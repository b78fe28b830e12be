/*
 * Persists one link in table STOREDQUERYUSER between a StoredQuery and an integer idUser. This
 * entity owns the join column idStoredQuery, which StoredQuery's user collection maps through
 * mappedBy, so the link is stored only when the idStoredQuery field is set here.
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
@Table(name = "STOREDQUERYUSER")
public class StoredQueryUser implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Filled by a database identity column on insert; null before then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idStoredQueryUser")
    private Integer idStoredQueryUser;
    /**
     * Non-optional: every link needs its StoredQuery set before persisting, and removing that
     * query cascades to the links held in its user collection.
     */
    @JoinColumn(name = "idStoredQuery", referencedColumnName = "idStoredQuery")
    @ManyToOne(optional = false)
    private StoredQuery idStoredQuery;
    @Column(name = "idUser")
    private Integer idUser;

    public StoredQueryUser() {
    }

    public StoredQueryUser(Integer idStoredQueryUser) {
        this.idStoredQueryUser = idStoredQueryUser;
    }

    public Integer getIdStoredQueryUser() {
        return idStoredQueryUser;
    }

    public void setIdStoredQueryUser(Integer idStoredQueryUser) {
        this.idStoredQueryUser = idStoredQueryUser;
    }

    public StoredQuery getIdStoredQuery() {
        return idStoredQuery;
    }

    public void setIdStoredQuery(StoredQuery idStoredQuery) {
        this.idStoredQuery = idStoredQuery;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    @Override
    public int hashCode() {
        // Identity rests only on idStoredQueryUser: two links with key 9 are equal even if their
        // users differ, and all unsaved links share hash 0 and compare equal.
        int hash = 0;
        hash += (idStoredQueryUser != null ? idStoredQueryUser.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StoredQueryUser)) {
            return false;
        }
        StoredQueryUser other = (StoredQueryUser) object;
        if ((this.idStoredQueryUser == null && other.idStoredQueryUser != null) || (this.idStoredQueryUser != null && !this.idStoredQueryUser.equals(other.idStoredQueryUser))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.StoredQueryUser[idStoredQueryUser=" + idStoredQueryUser + "]";
    }
    
}
