/*
 * JPA entity for USERASSIGNCOUNT, holding one cached assignment count per user keyed by the user
 * id. UserAssignCountFacadeBean.synchronizeAssignationCount clears the table and refills it with
 * instances built here. equals and hashCode compare idUser only.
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
 *
 * Entity implementation for USERASSIGNCOUNT table.
 */
@Entity
@Table(name = "USERASSIGNCOUNT")
@NamedQueries({
    @NamedQuery(name = "UserAssignCount.findByIdUser", query = "SELECT u FROM UserAssignCount u WHERE u.idUser = :idUser"),
    @NamedQuery(name = "UserAssignCount.findByUserAssignCount", query = "SELECT u FROM UserAssignCount u WHERE u.userAssignCount = :userAssignCount")})

public class UserAssignCount implements Serializable {
    private static final long serialVersionUID = 1L;
    // The user id is the key itself and is not generated, so the table can hold at most one row
    // per user.
    @Id
    @Column(name = "idUser", nullable = false)
    private Integer idUser;
    // The column name starts with a capital letter, unlike the field, and the count defaults to 0
    // when never set.
    @Column(name = "UserAssignCount", nullable = false)
    private int userAssignCount;

    public UserAssignCount() {
    }

    public UserAssignCount(Integer idUser) {
        this.idUser = idUser;
    }

    public UserAssignCount(Integer idUser, int userAssignCount) {
        this.idUser = idUser;
        this.userAssignCount = userAssignCount;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public int getUserAssignCount() {
        return userAssignCount;
    }

    public void setUserAssignCount(int userAssignCount) {
        this.userAssignCount = userAssignCount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null idUser hashes to 0, matching the key-only rule in equals.
        hash += (idUser != null ? idUser.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserAssignCount)) {
            return false;
        }
        UserAssignCount other = (UserAssignCount) object;
        // Users 7 and 7 compare equal whatever counts they carry, and two instances with null ids
        // are also equal.
        if ((this.idUser == null && other.idUser != null) || (this.idUser != null && !this.idUser.equals(other.idUser))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.UserAssignCount[idUser=" + idUser + "]";
    }
    
}
