/*
 * Maps table BACASEACCESSOPEN, where each row pairs a case-access id with a user id, and the
 * findBy named query looks up one such pair. Both int fields carry @Id, and equals and hashCode
 * combine both of them.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Administra el acceso a los casos abiertos
 */
@Entity
@Table(name = "BACASEACCESSOPEN")
@NamedQueries(@NamedQuery(name = "CaseAccessOpen.findBy",
query = "SELECT object(o) FROM CaseAccessOpen o WHERE o.idCaseAccess = :idCaseAccess "
+ "AND o.idUser =:idUser"))
public class CaseAccessOpen implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @Id
    @Column(name = "idCaseAccess", nullable = false)
    private int idCaseAccess;
    @Id
    @Column(name = "idUser", nullable = false)
    private int idUser;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CaseAccessOpen)) {
            return false;
        }
        CaseAccessOpen other = (CaseAccessOpen) object;
        // Equal only when both ids match; the fields are primitive ints, so there is no null case.
        if (this.getIdCaseAccess() == other.getIdCaseAccess() && this.getIdUser() == other.getIdUser()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Example: idCaseAccess 10 and idUser 2 give 7*59+10 = 423, then 423*59+2 = 24959.
        hash = 59 * hash + this.idCaseAccess;
        hash = 59 * hash + this.idUser;
        return hash;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.CaseAccess[idCaseAccess=" + getIdCaseAccess() + ";idUser=" + getIdUser() + "]";
    }

    public int getIdCaseAccess() {
        return idCaseAccess;
    }

    public void setIdCaseAccess(int idCaseAccess) {
        this.idCaseAccess = idCaseAccess;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }
}
