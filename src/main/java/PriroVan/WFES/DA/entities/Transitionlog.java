/*
 * JPA entity for one TRANSITIONLOG row, recording which user took which transition on which case
 * and when, with optional source and target work item ids and a type code. The named queries
 * select rows by single columns, and one of them bulk-deletes rows by target work item;
 * TransitionlogFacadeBean runs that delete in removeBy. Identity in equals, hashCode and getId
 * rests on idTransitionLog alone.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 *
 * Entity implementation for TRANSITIONLOG table.
 */
@Entity
@Table(name = "TRANSITIONLOG")
@NamedQueries({
    // Each finder binds a parameter named after its column. The delete query's parameter is called
    // idWorkItem but is matched only against idWorkItemTo, so rows that hold that id only in
    // idWorkItemFrom are kept.
    @NamedQuery(name = "Transitionlog.findByIdTransitionLog", query = "SELECT t FROM Transitionlog t WHERE t.idTransitionLog = :idTransitionLog"),
    @NamedQuery(name = "Transitionlog.findByIdCase", query = "SELECT t FROM Transitionlog t WHERE t.idCase = :idCase"),
    @NamedQuery(name = "Transitionlog.findByIdTransition", query = "SELECT t FROM Transitionlog t WHERE t.idTransition = :idTransition"),
    @NamedQuery(name = "Transitionlog.findByIdUser", query = "SELECT t FROM Transitionlog t WHERE t.idUser = :idUser"),
    @NamedQuery(name = "Transitionlog.findByTlEntryDate", query = "SELECT t FROM Transitionlog t WHERE t.tlEntryDate = :tlEntryDate"),
    @NamedQuery(name = "Transitionlog.findByIdWorkItemFrom", query = "SELECT t FROM Transitionlog t WHERE t.idWorkItemFrom = :idWorkItemFrom"),
    @NamedQuery(name = "Transitionlog.findByIdWorkItemTo", query = "SELECT t FROM Transitionlog t WHERE t.idWorkItemTo = :idWorkItemTo"),
    @NamedQuery(name = "Transitionlog.findByIdTransitionType", query = "SELECT t FROM Transitionlog t WHERE t.idTransitionType = :idTransitionType"),
    @NamedQuery(name = "Transitionlog.removeByIdWorkItem", query = "DELETE FROM Transitionlog t WHERE t.idWorkItemTo = :idWorkItem")})
public class Transitionlog implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;
    // There is no generation annotation, so the caller must assign idTransitionLog before the
    // entity is persisted.
    @Id
    @Column(name = "idTransitionLog", nullable = false)
    private Integer idTransitionLog;
    // These primitive int fields default to 0 when never set, so the non-null columns get 0 rather
    // than a rejected null.
    @Column(name = "idCase", nullable = false)
    private int idCase;
    @Column(name = "idTransition", nullable = false)
    private int idTransition;
    @Column(name = "idUser", nullable = false)
    private int idUser;
    // TIMESTAMP keeps both the date and the time of day.
    @Column(name = "tlEntryDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date tlEntryDate;
    // These are boxed types so that the optional columns can hold null.
    @Column(name = "idWorkItemFrom")
    private Integer idWorkItemFrom;
    @Column(name = "idWorkItemTo")
    private Integer idWorkItemTo;    
    @Column(name = "idTransitionType")
    private Short idTransitionType;

    public Transitionlog() {
    }

    // Sets only the key, leaving the required columns at 0 and a null date.
    public Transitionlog(Integer idTransitionLog) {
        this.idTransitionLog = idTransitionLog;
    }

    // Fills every non-nullable column, while the work item ids and type stay null until set.
    public Transitionlog(Integer idTransitionLog, int idCase, int idTransition, int idUser, Date tlEntryDate) {
        this.idTransitionLog = idTransitionLog;
        this.idCase = idCase;
        this.idTransition = idTransition;
        this.idUser = idUser;
        this.tlEntryDate = tlEntryDate;
    }

    public Integer getIdTransitionLog() {
        return idTransitionLog;
    }

    public void setIdTransitionLog(Integer idTransitionLog) {
        this.idTransitionLog = idTransitionLog;
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public int getIdTransition() {
        return idTransition;
    }

    public void setIdTransition(int idTransition) {
        this.idTransition = idTransition;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public Date getTlEntryDate() {
        return tlEntryDate;
    }

    public void setTlEntryDate(Date tlEntryDate) {
        this.tlEntryDate = tlEntryDate;
    }

    public Integer getIdWorkItemFrom() {
        return idWorkItemFrom;
    }

    public void setIdWorkItemFrom(Integer idWorkItemFrom) {
        this.idWorkItemFrom = idWorkItemFrom;
    }

    public Integer getIdWorkItemTo() {
        return idWorkItemTo;
    }

    public void setIdWorkItemTo(Integer idWorkItemTo) {
        this.idWorkItemTo = idWorkItemTo;
    }

    public Short getIdTransitionType() {
        return idTransitionType;
    }

    public void setIdTransitionType(Short idTransitionType) {
        this.idTransitionType = idTransitionType;
    }

    @Override
    public int hashCode() {
        // Built from the key only, so every instance whose id is still null hashes to 0.
        int hash = 0;
        hash += (idTransitionLog != null ? idTransitionLog.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Transitionlog)) {
            return false;
        }
        Transitionlog other = (Transitionlog) object;
        // Only the keys are compared, so two logs with null ids are equal, and a log with id 5
        // equals any other log with id 5 whatever its other fields hold; instanceof already
        // returns false for null.
        if ((this.idTransitionLog == null && other.idTransitionLog != null) || (this.idTransitionLog != null && !this.idTransitionLog.equals(other.idTransitionLog))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Transitionlog[idTransitionLog=" + idTransitionLog + "]";
    }

    @Override
    public Object getId() {
        return this.getIdTransitionLog();
    }
}
