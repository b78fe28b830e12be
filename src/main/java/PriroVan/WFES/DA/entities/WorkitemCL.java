/*
 * Maps a row of the WORKITEMCL table, which has nearly the same columns as Workitem and implements
 * the same two work item interfaces, and declares its named queries. The constructor marks each
 * new row closed with flag 1 and extension 0, whereas Workitem starts open. The case is kept as a
 * plain int key rather than a relation, so every query compares w.idCase directly, while the task
 * stays a lazily loaded relation. Equality and hashing rest on idWorkItem alone.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * None of these queries filter on wiClosed. findByCaseAndTask and getCurrentTokenCounter compare
 * the case key as a plain number but reach the task key through the relation.
 * findByIdWorkitemScope names its parameter oldIdWorkitemScope.
 */
@Entity
@Table(name = "WORKITEMCL")
@NamedQueries(
        {   @NamedQuery(name = "WorkitemCL.findByIdWorkItem", query = "SELECT w FROM WorkitemCL w WHERE w.idWorkItem = :idWorkItem"),
            @NamedQuery(name = "WorkitemCL.findByCaseAndTask", query = "SELECT w FROM WorkitemCL w WHERE w.idCase = :idCase AND w.idTask.idTask =:idTask"),
            @NamedQuery(name = "WorkitemCL.findByIdWorkitemScope", query = "SELECT w FROM WorkitemCL w WHERE w.idWorkItemScope = :oldIdWorkitemScope"),
            @NamedQuery(name = "WorkitemCL.getCurrentTokenCounter", query = "SELECT COUNT(w) FROM WorkitemCL w WHERE w.idCase = :idCase AND w.idTask.idTask = :idTask" ),
            @NamedQuery(name = "WorkitemCL.findByIdCase", query = "SELECT w FROM WorkitemCL w WHERE w.idCase = :idCase" )
        })
public class WorkitemCL implements Serializable, WorkItemItem, AbstractWorkitem{
    private static final long serialVersionUID = 1L;

    // The key is assigned by the caller because no generation strategy is declared, and it is the
    // only input to equals and hashCode.
    @Id
    @Column(name = "idWorkItem", nullable = false)
    private Integer idWorkItem;
    // The case is a raw key rather than a Wfcase relation, and as a primitive it reads 0 until it
    // is set.
    @Column(name = "idCase", nullable = false)
    private int idCase;
    // With lazy fetch, the task row is loaded on first access to this field instead of together
    // with the work item.
    @JoinColumn(name = "idTask", referencedColumnName = "idTask")
    @ManyToOne(fetch = FetchType.LAZY)
    private Task idTask;
    @Column(name = "idWorkItemState", nullable = false)
    private int idWorkItemState;
    @Column(name = "wiEntryDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiEntryDate;
    @Column(name = "wiDuration", nullable = false)
    private int wiDuration;
    @Column(name = "wiEstimatedSolutionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiEstimatedSolutionDate;
    @Column(name = "idParentWorkItem")
    private Integer idParentWorkItem;
    // The column is declared non-null here but is nullable in Workitem, and the constructor leaves
    // it unset, so callers set a solution date before the row is written.
    @Column(name = "wiSolutionDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiSolutionDate;
    @Column(name = "wiSubProcMICurrCount")
    private Integer wiSubProcMICurrCount;
    @Column(name = "wiSubProcMICountToWaitFor")
    private Integer wiSubProcMICountToWaitFor;
    @Column(name = "idDeferredByWorkItem")
    private Integer idDeferredByWorkItem;
    @Column(name = "wiExtDuration", nullable = false)
    private int wiExtDuration;
    @Column(name = "wiExtEstimatedSolutionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiExtEstimatedSolutionDate;
    // The constructor sets this to 1, the value that Workitem's queries read as closed.
    @Column(name = "wiClosed")
    private Short wiClosed;
    @Column(name = "idWorkItemScope")
    private Integer idWorkItemScope;
    // This column is a boolean here, where Workitem holds the same column as an int.
    @Column(name = "wiMultiInstanceEnded")
    private boolean wiMultiInstanceEnded;
    @Column(name = "wiParentMIId")
    private int wiParentMIId;
    
    // No entry date is set here, unlike in Workitem, so wiEntryDate stays null until the caller
    // fills it even though its column is non-null.
    public WorkitemCL() {
        this.setWiExtDuration(0);
        this.setWiClosed((short)1);
    }

    public WorkitemCL(Integer idWorkItem) {
        this();
        this.idWorkItem = idWorkItem;
    }

    public Integer getIdWorkItem() {
        return idWorkItem;
    }

    public void setIdWorkItem(Integer idWorkItem) {
        this.idWorkItem = idWorkItem;
    }

    // The primitive field is boxed on return, so this never returns null.
    public Integer getIdCase() {
        return idCase;
    }

    // The argument is unboxed on assignment, so passing null throws NullPointerException.
    public void setIdCase(Integer idCase) {
        this.idCase = idCase;
    }

    public Task getIdTask() {
        return idTask;
    }

    public void setIdTask(Task idTask) {
        this.idTask = idTask;
    }

    public int getIdWorkItemState() {
        return idWorkItemState;
    }

    public void setIdWorkItemState(int idWorkItemState) {
        this.idWorkItemState = idWorkItemState;
    }

    public Date getWiEntryDate() {
        return wiEntryDate;
    }

    public void setWiEntryDate(Date wiEntryDate) {
        this.wiEntryDate = wiEntryDate;
    }

    public int getWiDuration() {
        return wiDuration;
    }

    public void setWiDuration(int wiDuration) {
        this.wiDuration = wiDuration;
    }

    public Date getWiEstimatedSolutionDate() {
        return wiEstimatedSolutionDate;
    }

    public void setWiEstimatedSolutionDate(Date wiEstimatedSolutionDate) {
        this.wiEstimatedSolutionDate = wiEstimatedSolutionDate;
    }

    public Integer getIdParentWorkItem() {
        return idParentWorkItem;
    }

    public void setIdParentWorkItem(Integer idParentWorkItem) {
        this.idParentWorkItem = idParentWorkItem;
    }

    public Date getWiSolutionDate() {
        return wiSolutionDate;
    }

    public void setWiSolutionDate(Date wiSolutionDate) {
        this.wiSolutionDate = wiSolutionDate;
    }

    public Integer getWiSubProcMICurrCount() {
        return wiSubProcMICurrCount;
    }

    public void setWiSubProcMICurrCount(Integer wiSubProcMICurrCount) {
        this.wiSubProcMICurrCount = wiSubProcMICurrCount;
    }

    public Integer getWiSubProcMICountToWaitFor() {
        return wiSubProcMICountToWaitFor;
    }

    public void setWiSubProcMICountToWaitFor(Integer wiSubProcMICountToWaitFor) {
        this.wiSubProcMICountToWaitFor = wiSubProcMICountToWaitFor;
    }

    public Integer getIdDeferredByWorkItem() {
        return idDeferredByWorkItem;
    }

    public void setIdDeferredByWorkItem(Integer idDeferredByWorkItem) {
        this.idDeferredByWorkItem = idDeferredByWorkItem;
    }

    public int getWiExtDuration() {
        return wiExtDuration;
    }

    public void setWiExtDuration(int wiExtDuration) {
        this.wiExtDuration = wiExtDuration;
    }

    public Date getWiExtEstimatedSolutionDate() {
        return wiExtEstimatedSolutionDate;
    }

    public void setWiExtEstimatedSolutionDate(Date wiExtEstimatedSolutionDate) {
        this.wiExtEstimatedSolutionDate = wiExtEstimatedSolutionDate;
    }

    public Short getWiClosed() {
        return wiClosed;
    }

    public void setWiClosed(Short wiClosed) {
        this.wiClosed = wiClosed;
    }

    public Integer getIdWorkItemScope() {
        return idWorkItemScope;
    }

    public void setIdWorkItemScope(Integer idWorkItemScope) {
        this.idWorkItemScope = idWorkItemScope;
    }

    public boolean isWiMultiInstanceEnded() {
        return wiMultiInstanceEnded;
    }

    public void setWiMultiInstanceEnded(boolean wiMultiInstanceEnded) {
        this.wiMultiInstanceEnded = wiMultiInstanceEnded;
    }

    public int getWiParentMIId() {
        return wiParentMIId;
    }

    public void setWiParentMIId(int wiParentMIId) {
        this.wiParentMIId = wiParentMIId;
    }

    // The hash is that of the id alone, and 0 while the id is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idWorkItem != null ? idWorkItem.hashCode() : 0);
        return hash;
    }

    // Items match on id alone, and a Workitem with the same id never equals one of these, because
    // the instanceof check accepts only WorkitemCL.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WorkitemCL)) {
            return false;
        }
        WorkitemCL other = (WorkitemCL) object;
        if ((this.idWorkItem == null && other.idWorkItem != null) || (this.idWorkItem != null && !this.idWorkItem.equals(other.idWorkItem))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.WorkitemCL[idWorkItem=" + idWorkItem + "]";
    }
  
}
