/*
 * JPA entity for the ROLLBACKSTACK table, where each row ties a case to one work item and a user,
 * keyed by idRollbackStack. Its named queries select rows by key, case, work item or user. One of
 * them returns the highest key for a case, which RollbackStackFacadeBean uses to find the latest
 * rollback point. Equality and hashing rest only on the key.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "ROLLBACKSTACK")
@NamedQueries({
    // The query names begin with Rollbackstack, with a lower-case s, so callers must use that
    // exact spelling. Rollbackstack.findMaxByIdCase returns a single Integer, which is null when
    // the case has no rows.
    @NamedQuery(name = "Rollbackstack.findByIdRollbackStack", query = "SELECT r FROM RollbackStack r WHERE r.idRollbackStack = :idRollbackStack"),
    @NamedQuery(name = "Rollbackstack.findByIdCase", query = "SELECT r FROM RollbackStack r WHERE r.idCase = :idCase"),
    @NamedQuery(name = "Rollbackstack.findByIdWorkItem", query = "SELECT r FROM RollbackStack r WHERE r.idWorkItem = :idWorkItem"),
    @NamedQuery(name = "Rollbackstack.findByIdUser", query = "SELECT r FROM RollbackStack r WHERE r.idUser = :idUser"),
    @NamedQuery(name = "Rollbackstack.findMaxByIdCase", query = "SELECT MAX(o.idRollbackStack) FROM RollbackStack o WHERE o.idCase = :idCase")})
public class RollbackStack implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;
    // Key is set by the caller; no generation strategy is declared, so it must be assigned before
    // persist.
    @Id
    @Column(name = "idRollbackStack", nullable = false)
    private Integer idRollbackStack;
    // These int columns hold 0 after the no-arg and key-only constructors until they are set.
    @Column(name = "idCase", nullable = false)
    private int idCase;
    @Column(name = "idWorkItem", nullable = false)
    private int idWorkItem;
    @Column(name = "idUser", nullable = false)
    private int idUser;

    public RollbackStack() {
    }

    public RollbackStack(Integer idRollbackStack) {
        this.idRollbackStack = idRollbackStack;
    }

    // Sets all four mapped columns at once.
    public RollbackStack(Integer idRollbackStack, int idCase, int idWorkItem, int idUser) {
        this.idRollbackStack = idRollbackStack;
        this.idCase = idCase;
        this.idWorkItem = idWorkItem;
        this.idUser = idUser;
    }

    public Integer getIdRollbackStack() {
        return idRollbackStack;
    }

    public void setIdRollbackStack(Integer idRollbackStack) {
        this.idRollbackStack = idRollbackStack;
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public int getIdWorkItem() {
        return idWorkItem;
    }

    public void setIdWorkItem(int idWorkItem) {
        this.idWorkItem = idWorkItem;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    @Override
    public int hashCode() {
        // Key hash, or 0 when the key is unset, consistent with equals comparing only the key.
        int hash = 0;
        hash += (idRollbackStack != null ? idRollbackStack.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RollbackStack)) {
            return false;
        }
        RollbackStack other = (RollbackStack) object;
        // Equal when both keys are null or both match. For example, RollbackStack(7) equals
        // RollbackStack(7, 1, 2, 3) whatever the other columns hold.
        if ((this.idRollbackStack == null && other.idRollbackStack != null) || (this.idRollbackStack != null && !this.idRollbackStack.equals(other.idRollbackStack))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Rollbackstack[idRollbackStack=" + idRollbackStack + "]";
    }

    @Override
    public Object getId() {
        return getIdRollbackStack();
    }
    
}
