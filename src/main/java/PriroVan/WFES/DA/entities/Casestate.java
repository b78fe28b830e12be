/*
 * Maps one row of the CASESTATE table, a numeric id with a required name, and offers named queries
 * to look a state up by id or by name. Equality and hashing depend only on idCaseState, in the
 * same way as Casepath.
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
 * Entity class PriroVan.WFES.DA.entities.Casestate
 */
@Entity
@Table(name = "CASESTATE")
@NamedQueries(value = {
        @NamedQuery(name = "Casestate.findByIdCaseState", query = "SELECT c FROM Casestate c WHERE c.idCaseState = :idCaseState"),
        @NamedQuery(name = "Casestate.findByCsName", query = "SELECT c FROM Casestate c WHERE c.csName = :csName") })
public class Casestate implements Serializable {
    private static final long serialVersionUID = 1L;
    // Key assigned by the caller: no generation strategy is declared, so it must be set before
    // persisting.
    @Id
    @Column(name = "idCaseState", nullable = false)
    private Integer idCaseState;
    @Column(name = "csName", nullable = false)
    private String csName;

    // Required by JPA so the provider can instantiate rows.
    public Casestate() {
    }

    public Casestate(final Integer idCaseState) {
        this.idCaseState = idCaseState;
    }

    // Sets both columns declared non-null.
    public Casestate(final Integer idCaseState, final String csName) {
        this.idCaseState = idCaseState;
        this.csName = csName;
    }

    public Integer getIdCaseState() {
        return this.idCaseState;
    }

    public void setIdCaseState(final Integer idCaseState) {
        this.idCaseState = idCaseState;
    }

    public String getCsName() {
        return this.csName;
    }

    public void setCsName(final String csName) {
        this.csName = csName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Id 7 hashes to 7 and a null id hashes to 0, which is consistent with equals comparing
        // ids only.
        hash += (this.idCaseState != null ? this.idCaseState.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        /* check if object is of the right type (handles null as well) */
        if (!(object instanceof Casestate)) {
            return false;
        }

        final Casestate other = (Casestate) object;

        /* check if the id of both objects have the same state */
        if (((this.idCaseState == null) && (other.idCaseState != null)) || ((this.idCaseState != null) && !this.idCaseState.equals(other.idCaseState))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Casestate[idCaseState=" + this.idCaseState + "]";
    }

}
