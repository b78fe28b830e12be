/*
 * Maps one abort reason record per case id to WFCASEABORTREASON, with a required reason text;
 * WfcaseAbortReasonFacadeBean looks records up through the findByIdCase query declared here.
 * Identity, hashing and getId all rest on idCase alone.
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
@Table(name = "WFCASEABORTREASON")
@NamedQueries({
    @NamedQuery(name = "Wfcaseabortreason.findByIdCase", query = "SELECT w FROM Wfcaseabortreason w WHERE w.idCase = :idCase"),
    @NamedQuery(name = "Wfcaseabortreason.findByAbortReason", query = "SELECT w FROM Wfcaseabortreason w WHERE w.abortReason = :abortReason")})



public class Wfcaseabortreason implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;
    // The key has no generator, so idCase must be set before the record is persisted.
    @Id
    @Column(name = "idCase", nullable = false)
    private Integer idCase;
    // Mapped as NOT NULL, yet the no-argument and one-argument constructors leave it null, so it
    // must be set before the row is written.
    @Column(name = "abortReason", nullable = false)
    private String abortReason;

    public Wfcaseabortreason() {
    }

    public Wfcaseabortreason(Integer idCase) {
        this.idCase = idCase;
    }

    public Wfcaseabortreason(Integer idCase, String abortReason) {
        this.idCase = idCase;
        this.abortReason = abortReason;
    }

    public Integer getIdCase() {
        return idCase;
    }

    public void setIdCase(Integer idCase) {
        this.idCase = idCase;
    }

    public String getAbortReason() {
        return abortReason;
    }

    public void setAbortReason(String abortReason) {
        this.abortReason = abortReason;
    }

    // A record with no id hashes to 0; equals compares the same field, which keeps the two
    // consistent.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idCase != null ? idCase.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Wfcaseabortreason)) {
            return false;
        }
        Wfcaseabortreason other = (Wfcaseabortreason) object;
        if ((this.idCase == null && other.idCase != null) || (this.idCase != null && !this.idCase.equals(other.idCase))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Wfcaseabortreason[idCase=" + idCase + "]";
    }

	// Satisfies Identifyable by returning the case id as the generic identifier.
	@Override
	public Object getId() {
		return getIdCase();
	}

}
