/*
 * Embeddable composite key of three non-null int columns (idUser, idWfClass, idOrganization), with
 * equals and hashCode built on all three values. Both read the fields directly, so a key changed
 * through its setters after it was placed in a hash-based collection is no longer found under its
 * old hash.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class BAUserDefaultWFClassPK implements Serializable {
	@Column(name = "idUser", nullable = false)
    private int idUser;
	
	@Column(name = "idWfClass", nullable = false)
    private int idWfClass;
	
	@Column(name = "idOrganization", nullable = false)
    private int idOrganization;

    public BAUserDefaultWFClassPK() {
    }

    public BAUserDefaultWFClassPK(int idUser, int idWfClass, int idOrganization) {
        this.idUser = idUser;
        this.idWfClass = idWfClass;
        this.idOrganization = idOrganization;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public int getIdWfClass() {
        return idWfClass;
    }

    public void setIdWfClass(int idWfClass) {
        this.idWfClass = idWfClass;
    }

    public int getIdOrganization() {
        return idOrganization;
    }

    public void setIdOrganization(int idOrganization) {
        this.idOrganization = idOrganization;
    }

    @Override
    public int hashCode() {
        // The hash is the plain sum of the three ids, so keys holding the same numbers in
        // different slots collide: (1,2,3) and (3,2,1) both hash to 6, and equals then tells them
        // apart.
        int hash = 0;
        hash += idUser;
        hash += idWfClass;
        hash += idOrganization;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAUserDefaultWFClassPK)) {
            return false;
        }
        BAUserDefaultWFClassPK other = (BAUserDefaultWFClassPK) object;
        // A null or foreign-typed argument has already returned false through instanceof; from
        // here each of the three fields must match exactly.
        if (this.idUser != other.idUser) return false;
        if (this.idWfClass != other.idWfClass) return false;
        if (this.idOrganization != other.idOrganization) return false;
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.BAUserDefaultWFClassPK[idUser=" + idUser + ", idWfClass=" + idWfClass + ", idOrganization=" + idOrganization + "]";
    }

}
