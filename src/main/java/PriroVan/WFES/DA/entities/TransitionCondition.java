/*
 * JPA entity for a row of TRANSITIONCONDITION, which ties a named condition to a task, a
 * transition and a rule through plain integer columns rather than relationships. Its two list
 * queries filter on one of those integers and return rows in ascending idTransitionCondition
 * order. isElse marks the condition flagged as the else branch. Like Transition, the annotations
 * are on fields, and equality rests on the id alone.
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
 * Entity class for a TransitionCondition
 */
@Entity
@Table(name = "TRANSITIONCONDITION")
@NamedQueries({
    @NamedQuery(name = "TransitionCondition.findByIdTransitionCondition", query = "SELECT t FROM TransitionCondition t WHERE t.idTransitionCondition = :idTransitionCondition"),
    @NamedQuery(name="TransitionCondition.findByTask", query="select object(trc) from TransitionCondition as trc WHERE trc.idTask = :idTask ORDER BY trc.idTransitionCondition"),
    @NamedQuery(name="TransitionCondition.findByTransition", query="select object(trc) from TransitionCondition as trc WHERE trc.idTransition = :idTransition ORDER BY trc.idTransitionCondition")})
public class TransitionCondition implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "idTransitionCondition", nullable = false)
    private Integer idTransitionCondition;
    // idTask and idTransition are raw integers, so the named queries compare numbers directly and
    // no Task or Transition is loaded with a condition.
    @Column(name = "idTask")
    private Integer idTask;
    @Column(name = "idTransition")
    private Integer idTransition;
    @Column(name = "idRule")
    private Integer idRule;
    @Column(name = "tcName", nullable = false)
    private String tcName;
    @Column(name = "tcDisplayName")
    private String tcDisplayName;
    // A primitive boolean mapped to a non-null column, so a condition built with the no-arg
    // constructor is stored as not-else.
    @Column(name = "isElse", nullable = false)
    private boolean isElse;
    @Column(name = "guidTransitionCondition", nullable = false)
    private String guidTransitionCondition;
    @Column(name = "dplyTransitionCondition", nullable = false)
    private short dplyTransitionCondition;

    public TransitionCondition() {
    }

    public TransitionCondition(Integer idTransitionCondition) {
        this.idTransitionCondition = idTransitionCondition;
    }

    // Sets the five columns declared nullable = false; idTask, idTransition, idRule and
    // tcDisplayName stay null until set.
    public TransitionCondition(Integer idTransitionCondition, String tcName, boolean isElse, String guidTransitionCondition, short dplyTransitionCondition) {
        this.idTransitionCondition = idTransitionCondition;
        this.tcName = tcName;
        this.isElse = isElse;
        this.guidTransitionCondition = guidTransitionCondition;
        this.dplyTransitionCondition = dplyTransitionCondition;
    }

    public Integer getIdTransitionCondition() {
        return idTransitionCondition;
    }

    public void setIdTransitionCondition(Integer idTransitionCondition) {
        this.idTransitionCondition = idTransitionCondition;
    }

    public String getTcName() {
        return tcName;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public String getTcDisplayName() {
        return tcDisplayName;
    }

    public void setTcDisplayName(String tcDisplayName) {
        this.tcDisplayName = tcDisplayName;
    }

    // Named getIsElse rather than isElse; with field access this naming has no effect on
    // persistence.
    public boolean getIsElse() {
        return isElse;
    }

    public void setIsElse(boolean isElse) {
        this.isElse = isElse;
    }

    public String getGuidTransitionCondition() {
        return guidTransitionCondition;
    }

    public void setGuidTransitionCondition(String guidTransitionCondition) {
        this.guidTransitionCondition = guidTransitionCondition;
    }

    public short getDplyTransitionCondition() {
        return dplyTransitionCondition;
    }

    public void setDplyTransitionCondition(short dplyTransitionCondition) {
        this.dplyTransitionCondition = dplyTransitionCondition;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idTransitionCondition != null ? idTransitionCondition.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TransitionCondition)) {
            return false;
        }
        TransitionCondition other = (TransitionCondition) object;
        // Only idTransitionCondition is compared, matching hashCode, which returns 0 for a null
        // id.
        if ((this.idTransitionCondition == null && other.idTransitionCondition != null) || (this.idTransitionCondition != null && !this.idTransitionCondition.equals(other.idTransitionCondition))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.TransitionCondition[idTransitionCondition=" + idTransitionCondition + "]";
    }

    // Holds the value that findByTask filters on; null leaves the condition out of every per-task
    // result.
    public Integer getIdTask() {
        return idTask;
    }

    public void setIdTask(Integer idTask) {
        this.idTask = idTask;
    }

    public Integer getIdTransition() {
        return idTransition;
    }

    public void setIdTransition(Integer idTransition) {
        this.idTransition = idTransition;
    }

    public Integer getIdRule() {
        return idRule;
    }

    public void setIdRule(Integer idRule) {
        this.idRule = idRule;
    }
    
}
