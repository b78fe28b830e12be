/*
 * Maps table BACASEACCESS, where each row pairs a case-access id with a user id, and the findBy
 * named query looks up one such pair. Both int fields carry @Id, and equals and hashCode combine
 * both of them.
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
 * Permite administrar los usuarios que tienen acceso a un caso
 */
@Entity
@Table(name = "BACASEACCESS")
@NamedQueries(@NamedQuery(name = "CaseAccess.findBy", query = "SELECT object(o) FROM CaseAccess o WHERE o.idCaseAccess = :idCaseAccess AND o.idUser =:idUser"))
public class CaseAccess implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "idCaseAccess", nullable = false)
    private int idCaseAccess;

    @Id
    @Column(name = "idUser", nullable = false)
    private int idUser;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CaseAccess)) {
            return false;
        }

        CaseAccess other = (CaseAccess) object;

        // Equal only when both ids match; the fields are primitive ints, so there is no null case.
        if ((this.getIdCaseAccess() == other.getIdCaseAccess()) && (this.getIdUser() == other.getIdUser())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Example: idCaseAccess 3 and idUser 5 give 7*59+3 = 416, then 416*59+5 = 24549.
        hash = 59 * hash + this.idCaseAccess;
        hash = 59 * hash + this.idUser;

        return hash;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.CaseAccessCL[idCaseAccess=" + getIdCaseAccess() + ";idUser=" + getIdUser() + "]";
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
