/*
 * Maps one row of the WORKITEM table to a JPA entity and declares the named queries that other
 * code runs against it. Most queries select open items by testing wiClosed = 0, a few test for 1,
 * and some ignore the flag, so this Short decides which rows count as live work. The no-argument
 * constructor fills the mandatory columns with defaults, and the id constructors call it first so
 * that they override only what they are given. Identity, hashing and getId all rest on idWorkItem
 * alone, and assignees link back to an item through the Currentassignee side of the relation.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Queries that filter by case or task go through the relations as wi.idCase.idCase and
 * wi.idTask.idTask, since both fields hold entities rather than raw keys. getCurrentTokenCounter
 * counts every item of a case and task, open or closed, while the two parent-based counters have
 * identical text and count only the open children of one parent. findByDefferredByWorkItemId
 * returns the distinct deferring ids of the other open items on the same case and task, leaving
 * out the item passed as idWorkItem.
 */
@Entity
@Table(name = "WORKITEM")
@NamedQueries({
    // This lookup adds wiClosed = 0, so a closed item with the given id yields no row.
    // findByUserAndCase keeps the open items of the case that have a Currentassignee row for the
    // user with deleted = 0. findByCaseAndTask sorts by idWorkItem, so the lowest open id comes
    // first. findSubProcessList filters on a fixed set of task type numbers written into the query
    // text, so changing that set means editing the string.
    @NamedQuery(name = "Workitem.findByIdWorkItem", query = "SELECT w FROM Workitem w WHERE w.idWorkItem = :idWorkItem AND w.wiClosed = 0"),
    @NamedQuery(name = "Workitem.findByCase", query = "SELECT wi FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.wiClosed = 0"),
    @NamedQuery(name = "Workitem.findClosedByCase", query = "SELECT wi FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.wiClosed = 1"),
    @NamedQuery(name = "Workitem.findAllByCase", query = "SELECT wi FROM Workitem wi WHERE wi.idCase.idCase = :idCase"),
    @NamedQuery(name = "Workitem.findAllByCaseAndTask", query = "SELECT wi FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.idTask.idTask = :idTask"),
    @NamedQuery(name = "Workitem.findByCaseAndTask", query = "SELECT wi FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.idTask.idTask = :idTask AND wi.wiClosed = 0 ORDER BY wi.idWorkItem"),
    @NamedQuery(name = "Workitem.findByWiEntryDate", query = "SELECT w FROM Workitem w WHERE w.wiEntryDate = :wiEntryDate"),
    @NamedQuery(name = "Workitem.findByWiDuration", query = "SELECT w FROM Workitem w WHERE w.wiDuration = :wiDuration"),
    @NamedQuery(name = "Workitem.findByWiEstimatedSolutionDate", query = "SELECT w FROM Workitem w WHERE w.wiEstimatedSolutionDate = :wiEstimatedSolutionDate"),
    @NamedQuery(name = "Workitem.findByIdParentWorkItem", query = "SELECT w FROM Workitem w WHERE w.idParentWorkItem = :idParentWorkItem"),
    @NamedQuery(name = "Workitem.findByWiSubProcMICurrCount", query = "SELECT w FROM Workitem w WHERE w.wiSubProcMICurrCount = :wiSubProcMICurrCount"),
    @NamedQuery(name = "Workitem.findByWiSubProcMICountToWaitFor", query = "SELECT w FROM Workitem w WHERE w.wiSubProcMICountToWaitFor = :wiSubProcMICountToWaitFor"),
    @NamedQuery(name = "Workitem.findByIdDeferredByWorkItem", query = "SELECT w FROM Workitem w WHERE w.idDeferredByWorkItem = :idDeferredByWorkItem AND w.wiClosed = 0"),
    @NamedQuery(name = "Workitem.findByWiExtDuration", query = "SELECT w FROM Workitem w WHERE w.wiExtDuration = :wiExtDuration"),
    @NamedQuery(name = "Workitem.findByWiExtEstimatedSolutionDate", query = "SELECT w FROM Workitem w WHERE w.wiExtEstimatedSolutionDate = :wiExtEstimatedSolutionDate"),
    @NamedQuery(name = "Workitem.findByWiClosed", query = "SELECT w FROM Workitem w WHERE w.wiClosed = :wiClosed"),
    @NamedQuery(name = "Workitem.findByWiSolutionDate", query = "SELECT w FROM Workitem w WHERE w.wiSolutionDate = :wiSolutionDate"),
    @NamedQuery(name = "Workitem.findByIdWorkItemScope", query = "SELECT w FROM Workitem w WHERE w.idWorkItemScope = :idWorkItemScope"),
    @NamedQuery(name = "Workitem.getCurrentTokenCounter", query = "SELECT COUNT(wi) FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.idTask.idTask = :idTask "),
    @NamedQuery(name = "Workitem.getCurrentTokenCounterByIdCase", query = "SELECT COUNT(wi) FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.wiClosed = 0"),
    @NamedQuery(name = "Workitem.getCurrentTokenCounterByParentWorkItem", query = "SELECT COUNT(wi) FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.idParentWorkItem = :idParentWorkItem AND wi.wiClosed = 0"),
    @NamedQuery(name = "Workitem.getCurrentTokenNumberOnPredecesors", query = "SELECT COUNT(wi) FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.idParentWorkItem = :idParentWorkItem AND wi.wiClosed = 0"),
    @NamedQuery(name = "Workitem.findByDefferredByWorkItemId", query = "SELECT DISTINCT wi.idDeferredByWorkItem FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.idTask.idTask = :idTask AND wi.idWorkItem <> :idWorkItem AND wi.wiClosed = 0"),
    @NamedQuery(name = "Workitem.findByUserAndCase", query = "SELECT wi FROM Workitem wi WHERE wi.idWorkItem IN ( SELECT ca.currentassigneePK.idWorkItem FROM Currentassignee ca WHERE ca.currentassigneePK.idWorkItem IN  (SELECT wiCase.idWorkItem FROM Workitem wiCase WHERE wiCase.idCase.idCase = :idCase AND wiCase.wiClosed = 0) AND  ca.currentassigneePK.idUser = :idUser AND ca.deleted = 0)"),
    @NamedQuery(name = "Workitem.findByIdWorkitemScope", query = "SELECT wi FROM Workitem wi WHERE wi.idWorkItemScope = :oldIdWorkitemScope"),
    @NamedQuery(name = "Workitem.findSubProcessList", query = "SELECT wi FROM Workitem wi WHERE wi.idCase.idCase = :idCase AND wi.wiClosed = 0 AND wi.idTask.idTaskType IN (2,7,14,11,21,12)"),
    @NamedQuery(name = "Workitem.getActivityMultiInstanceWorkItemsByParent", query = "SELECT w FROM Workitem w WHERE w.wiParentMIId = :wiParentMIId")
})
public class Workitem implements Serializable, WorkItemItem, Identifyable, AbstractWorkitem{
    private static final long serialVersionUID = 1L;
    
    // The primary key is assigned by the caller because no generation strategy is declared, so an
    // item needs its id before it is persisted. equals and hashCode use nothing else.
    @Id
    @Column(name = "idWorkItem", nullable = false)
    private Integer idWorkItem;
    // The column is declared non-null, and the no-argument constructor stamps the current time so
    // that a fresh item already satisfies it.
    @Column(name = "wiEntryDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiEntryDate;
    // The no-argument constructor sets this non-null column to 1, while wiExtDuration starts at 0.
    @Column(name = "wiDuration", nullable = false)
    private int wiDuration;
    @Column(name = "wiEstimatedSolutionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiEstimatedSolutionDate;
    // The parent is held as a plain id, not a relation, so the parent-based queries compare the
    // number directly and never load the parent row.
    @Column(name = "idParentWorkItem")
    private Integer idParentWorkItem;
    @Column(name = "wiSubProcMICurrCount")
    private Integer wiSubProcMICurrCount;
    @Column(name = "wiSubProcMICountToWaitFor")
    private Integer wiSubProcMICountToWaitFor;
    // This is the plain id of the deferring item. findByIdDeferredByWorkItem returns only the open
    // items that point at a given id.
    @Column(name = "idDeferredByWorkItem")
    private Integer idDeferredByWorkItem;
    @Column(name = "wiExtDuration", nullable = false)
    private int wiExtDuration;
    @Column(name = "wiExtEstimatedSolutionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiExtEstimatedSolutionDate;
    // The queries read 0 as open and 1 as closed, and the no-argument constructor starts every new
    // item at 0.
    @Column(name = "wiClosed")
    private Short wiClosed;
    @Column(name = "wiSolutionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date wiSolutionDate;
    @Column(name = "idWorkItemScope")
    private Integer idWorkItemScope;
    // Many items reference one case through the idCase join column, and queries reach the key as
    // idCase.idCase.
    @JoinColumn(name = "idCase", referencedColumnName = "idCase")
    @ManyToOne
    private Wfcase idCase;
    @JoinColumn(name = "idTask", referencedColumnName = "idTask")
    @ManyToOne
    private Task idTask;    
    // This is a primitive int, so an item whose state was never set reads and stores 0.
    @Column(name = "idWorkItemState")
    private int idWorkItemState;    
    // This is the inverse side of the link: Currentassignee owns the foreign key through its
    // idWorkitem field, so adding to this list alone writes nothing. New items start with an empty
    // list, not null.
    @OneToMany(mappedBy = "idWorkitem")
    private List<Currentassignee> currentAssignees;
    // This column is stored as an int here, whereas WorkitemCL keeps the same column as a boolean,
    // so copying between the two needs a conversion.
    @Column(name = "wiMultiInstanceEnded")
    private int wiMultiInstanceEnded;
    // This primitive defaults to 0, so calling getActivityMultiInstanceWorkItemsByParent with 0
    // also returns every item never given a parent id.
    @Column(name = "wiParentMIId")
    private int wiParentMIId;
    
    // The constructor sets entry time to now, duration to 1, extension to 0, the closed flag to 0
    // and an empty assignee list, so callers can add assignees without a null check.
    public Workitem() {
        this.setWiEntryDate(Calendar.getInstance().getTime());
        this.setWiDuration(1);
        this.setWiExtDuration(0);
        this.setWiClosed((short)0);
        this.currentAssignees = new ArrayList<Currentassignee>();
    }

    // Running the defaults first keeps them in place and adds only the id.
    public Workitem(Integer idWorkItem) {
        this();
        this.idWorkItem = idWorkItem;
    }

    // This starts from the defaults and then overwrites the entry date and both durations, so a
    // null wiEntryDate replaces the current-time default.
    public Workitem(Integer idWorkItem, Date wiEntryDate, int wiDuration, int wiExtDuration) {
        this();
        this.idWorkItem = idWorkItem;
        this.wiEntryDate = wiEntryDate;
        this.wiDuration = wiDuration;
        this.wiExtDuration = wiExtDuration;
    }

    public Integer getIdWorkItem() {
        return idWorkItem;
    }

    public void setIdWorkItem(Integer idWorkItem) {
        this.idWorkItem = idWorkItem;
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

    public Date getWiSolutionDate() {
        return wiSolutionDate;
    }

    public void setWiSolutionDate(Date wiSolutionDate) {
        this.wiSolutionDate = wiSolutionDate;
    }

    public Integer getIdWorkItemScope() {
        return idWorkItemScope;
    }

    public void setIdWorkItemScope(Integer idWorkItemScope) {
        this.idWorkItemScope = idWorkItemScope;
    }

    public Wfcase getIdCase() {
        return idCase;
    }

    public void setIdCase(Wfcase idCase) {
        this.idCase = idCase;
    }

    // The hash uses only the id, so every item without one hashes to 0, and an item's hash changes
    // once its id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idWorkItem != null ? idWorkItem.hashCode() : 0);
        return hash;
    }

    // Ids alone are compared: two instances with id 5 but different dates are equal. Two instances
    // whose ids are both null are also equal, because neither condition in the id check returns
    // false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Workitem)) {
            return false;
        }
        Workitem other = (Workitem) object;
        if ((this.idWorkItem == null && other.idWorkItem != null) || (this.idWorkItem != null && !this.idWorkItem.equals(other.idWorkItem))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Workitem[idWorkItem=" + idWorkItem + "]";
    }

    // This meets Identifyable by returning the id as an Object, which is null until the id is set.
    @Override
    public Object getId() {
        return this.getIdWorkItem();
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

    public List<Currentassignee> getCurrentAssignees() {
        return currentAssignees;
    }

    public void setCurrentAssignees(List<Currentassignee> currentAssignees) {
        this.currentAssignees = currentAssignees;
    }

    public int getWiMultiInstanceEnded() {
        return wiMultiInstanceEnded;
    }

    public void setWiMultiInstanceEnded(int wiMultiInstanceEnded) {
        this.wiMultiInstanceEnded = wiMultiInstanceEnded;
    }

    public int getWiParentMIId() {
        return wiParentMIId;
    }

    public void setWiParentMIId(int wiParentMIId) {
        this.wiParentMIId = wiParentMIId;
    }
}
