/*
 * Composite key of the Wfcaseuser entity, embedded as two non-null int columns, idCase and idUser.
 * equals compares both ints and hashCode sums them, giving the key value semantics. JPA needs the
 * no-argument constructor and Serializable for an embedded id.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class WfcaseuserPK implements Serializable {
    /**
     * Primitive ints cannot be null, so a key that was never set reads as 0 rather than null.
     */
    @Column(name = "idCase", nullable = false)
    private int idCase;
    @Column(name = "idUser", nullable = false)
    private int idUser;

    public WfcaseuserPK() {
    }

    public WfcaseuserPK(int idCase, int idUser) {
        this.idCase = idCase;
        this.idUser = idUser;
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Adds the two ids: (10, 3) hashes to 13, and so does (3, 10), which is not equal and only
        // costs a hash collision. Large sums wrap around in int arithmetic without error.
        hash += idCase;
        hash += idUser;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WfcaseuserPK)) {
            return false;
        }
        WfcaseuserPK other = (WfcaseuserPK) object;
        // Both ids must match, and order matters: (10, 3) and (3, 10) are different keys.
        if (this.idCase != other.idCase) {
            return false;
        }
        if (this.idUser != other.idUser) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.WfcaseuserPK[idCase=" + idCase + ", idUser=" + idUser + "]";
    }

}
