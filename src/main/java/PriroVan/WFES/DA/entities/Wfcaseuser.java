/*
 * Maps one row of the WFCASEUSER table, keyed entirely by the embedded WfcaseuserPK, which holds a
 * case id and a user id. The entity has no other fields. Equality, hashing and text form all
 * delegate to that key, and the two named queries filter on one half of it each.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "WFCASEUSER")
@NamedQueries({
    // The query paths run through the embedded key, wfcaseuserPK.idCase or wfcaseuserPK.idUser,
    // because the entity has no top-level fields of its own; either query can return many rows.
    @NamedQuery(name = "Wfcaseuser.findByIdCase", query = "SELECT w FROM Wfcaseuser w WHERE w.wfcaseuserPK.idCase = :idCase"),
    @NamedQuery(name = "Wfcaseuser.findByIdUser", query = "SELECT w FROM Wfcaseuser w WHERE w.wfcaseuserPK.idUser = :idUser")})
public class Wfcaseuser implements Serializable {
    private static final long serialVersionUID = 1L;
    // Composite primary key whose two columns are mapped inside WfcaseuserPK. The application
    // assigns it, so it must be set before persisting.
    @EmbeddedId
    protected WfcaseuserPK wfcaseuserPK;

    public Wfcaseuser() {
    }

    public Wfcaseuser(WfcaseuserPK wfcaseuserPK) {
        this.wfcaseuserPK = wfcaseuserPK;
    }

    // Builds the key from the two ids: (10, 3) gives a key with idCase=10 and idUser=3.
    public Wfcaseuser(int idCase, int idUser) {
        this.wfcaseuserPK = new WfcaseuserPK(idCase, idUser);
    }

    public WfcaseuserPK getWfcaseuserPK() {
        return wfcaseuserPK;
    }

    public void setWfcaseuserPK(WfcaseuserPK wfcaseuserPK) {
        this.wfcaseuserPK = wfcaseuserPK;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Reuses the key's hash, so equal keys give equal hashes; a null key hashes to 0.
        hash += (wfcaseuserPK != null ? wfcaseuserPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Wfcaseuser)) {
            return false;
        }
        Wfcaseuser other = (Wfcaseuser) object;
        // Returns false when only one key is null, or when WfcaseuserPK.equals, which compares
        // both ids, finds the keys different.
        if ((this.wfcaseuserPK == null && other.wfcaseuserPK != null) || (this.wfcaseuserPK != null && !this.wfcaseuserPK.equals(other.wfcaseuserPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Wfcaseuser[wfcaseuserPK=" + wfcaseuserPK + "]";
    }

}
