/*
 * JPA entity for one row of the TASK table, holding a task's scalar settings, links to other Task
 * rows, and links to its workflow, phase, functional area, sub-workflow and multi-instance
 * property, plus its outgoing transitions. The named queries on the class select tasks by id, by
 * workflow with name, display-name or type filters, or as those no transition leads into. Identity
 * rests only on idTask: equals, hashCode, toString and getId all read it, so two instances with
 * the same id count as the same row whatever their other fields hold. Most accessors read or write
 * one field, and each get-style boolean getter delegates to its is-style twin.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Queries that compare t.idWorkflow directly take a Workflow entity as the parameter, while those
 * that compare t.idWorkflow.idWorkflow take the workflow's id value, so callers must bind the
 * matching kind. startTasksWithoutINTransitions takes the same workflow twice: idWorkflow1 as an
 * entity and idWorkflow2 as an id.
 */
@Entity
@Table(name = "TASK")
@NamedQueries({
    // startTasksWithoutINTransitions keeps the workflow's tasks that are not the idTaskTo of any
    // transition in that workflow, leaving out task types 22, 28 and 41; for transitions A->B and
    // B->C it returns A. findByTaskNameTaskDisplayNameTaskType expects the display name under the
    // parameter name signalDisplayName. findTasksForQueryForm inner-joins the workflow, so tasks
    // without one drop out, and it sorts by workflow class display name, then task display name.
    // The display-name queries match when either tskName or tskDisplayName equals its parameter.
    @NamedQuery(name = "Task.findByIdTask", query = "SELECT t FROM Task t WHERE t.idTask = :idTask"),
    @NamedQuery(name = "Task.findByIdWorkflowIdTaskType", query = "SELECT t FROM Task t WHERE t.idWorkflow = :idWorkflow and t.idTaskType " +
            "= :idTaskType"),
    @NamedQuery(name = "Task.startTasksWithoutINTransitions", query = "SELECT t FROM Task t WHERE t.idWorkflow = :idWorkflow1 and t.idTask " +
            "not in (SELECT tr.idTaskTo.idTask FROM Transition tr where tr.idWorkflow.idWorkflow = :idWorkflow2) " +
            "AND t.idTaskType not in(22,28,41)"),
    @NamedQuery(name = "Task.findByIdWorkflowTaskName", query = "SELECT t FROM Task t WHERE t.idWorkflow = :idWorkflow and t.tskName = :tskName"),
    @NamedQuery(name = "Task.findByIdWorkflowTaskNameTaskType", query = "SELECT t FROM Task t WHERE t.idWorkflow = :idWorkflow and " +
            "t.tskName = :tskName and t.idTaskType " +
            "= :idTaskType"),
    @NamedQuery(name = "Task.findByIdWorkflowTaskNameTaskDisplayNameTaskType", query = "SELECT t FROM Task t WHERE t.idWorkflow.idWorkflow = " +
            ":idWorkflow " +
            "and (t.tskName " +
            "= :tskName OR t.tskDisplayName " +
            "= :tskDisplayName) and t.idTaskType = :idTaskType"),
    @NamedQuery(name = "Task.findByIdWorkflowTaskNameTaskDisplayNameIsThrow", query = "SELECT t FROM Task t WHERE t.idWorkflow.idWorkflow = " +
            ":idWorkflow " +
            "and (t.tskName " +
            "= :tskName OR t.tskDisplayName " +
            "= :tskDisplayName) and t.isThrow = 0"),
    @NamedQuery(name = "Task.findByTaskNameTaskDisplayNameTaskType", query = "SELECT t FROM Task t WHERE (t.tskName = :tskName OR " +
            "t.tskDisplayName = " +
            ":signalDisplayName) and t.idTaskType = :idTaskType"),
    @NamedQuery(name = "Task.findTasksForQueryForm", query = "SELECT t FROM Task t INNER JOIN t.idWorkflow w WHERE t.idTaskType in " +
            "(2,7,14,11,21,12) order by w.idWFClass.wfClsDisplayName, t.tskDisplayName"),
            @NamedQuery(name = "Task.findByIdWorkflow", query = "SELECT t FROM Task t WHERE t.idWorkflow.idWorkflow = " +
            ":idWorkflow")
})
public class Task implements Serializable, Identifyable {

    // A fixed serialVersionUID keeps serialized Task instances readable across builds; changing it
    // makes previously serialized data fail to deserialize.
    private static final long serialVersionUID = 1L;
    // The primary key has no generator, so it must be assigned before persisting; a Task made with
    // the no-argument constructor has a null id until then.
    @Id
    @Column(name = "idTask", nullable = false)
    private Integer idTask;
    @Column(name = "tskName", nullable = false)
    private String tskName;
    @Column(name = "tskDisplayName")
    private String tskDisplayName;
    @Column(name = "tskDescription")
    private String tskDescription;
    @Column(name = "tskHelpText")
    private String tskHelpText;
    // Wrapper types such as this Integer can hold null, which stands for an empty column.
    @Column(name = "tskDuration")
    private Integer tskDuration;
    // Columns declared non-null here and below are held as primitives, so on a new Task they read
    // false or 0 rather than null.
    @Column(name = "allowReassign", nullable = false)
    private boolean allowReassign;
    @Column(name = "idSubProcType")
    private Integer idSubProcType;
    @Column(name = "sendNotification", nullable = false)
    private boolean sendNotification;
    @Column(name = "tskCost")
    private BigDecimal tskCost;
    @Column(name = "tskPriority", nullable = false)
    private short tskPriority;
    @Column(name = "tskWaitDelay")
    private Integer tskWaitDelay;
    @Column(name = "tskLowTolerance")
    private Integer tskLowTolerance;
    @Column(name = "tskHighTolerance")
    private Integer tskHighTolerance;
    @Column(name = "isRollbackPoint", nullable = false)
    private boolean isRollbackPoint;
    @Column(name = "tskExtDuration", nullable = false)
    private int tskExtDuration;
    @Column(name = "sendAlarms", nullable = false)
    private boolean sendAlarms;
    @Column(name = "tskIsAsynchTask")
    private Boolean tskIsAsynchTask;
    @Column(name = "tskNumberOfRetries")
    private Integer tskNumberOfRetries;
    @Column(name = "tskRetryInterval")
    private Integer tskRetryInterval;
    @Column(name = "tskShowFeedBack")
    private Boolean tskShowFeedBack;
    @Column(name = "tskAsynchTimeout")
    private Integer tskAsynchTimeout;
    @Column(name = "tskCompensation", nullable = false)
    private boolean tskCompensation;
    @Column(name = "tskTransactional", nullable = false)
    private boolean tskTransactional;
    @Column(name = "tskEmbedded", nullable = false)
    private boolean tskEmbedded;
    @Column(name = "tskScopeEnabled", nullable = false)
    private boolean tskScopeEnabled;
    @Column(name = "tskSingleton", nullable = false)
    private boolean tskSingleton;
    @Column(name = "tskMultiple", nullable = false)
    private boolean tskMultiple;
    @Column(name = "dplyTask", nullable = false)
    private short dplyTask;
    @Column(name = "tskTimerEventDuration")
    private Integer tskTimerEventDuration;
    @Column(name = "tskURLHelp")
    private String tskURLHelp;
    // These four self-references each join to another TASK row through its idTask; a null join
    // column leaves the field null.
    @JoinColumn(name = "idTaskToSync", referencedColumnName = "idTask")
    @ManyToOne
    private Task idTaskToSync;
    @JoinColumn(name = "idCompensationTargetTask", referencedColumnName = "idTask")
    @ManyToOne
    private Task idCompensationTargetTask;
    @JoinColumn(name = "idTaskLinkTo", referencedColumnName = "idTask")
    @ManyToOne
    private Task idTaskLinkTo;
    @JoinColumn(name = "idTaskLinkFrom", referencedColumnName = "idTask")
    @ManyToOne
    private Task idTaskLinkFrom;
    // The int fields from here down are not declared non-null but are still primitives, so an
    // unset value reads as 0 in memory.
    @Column(name = "idSubProcMappingTypeI")
    private int idSubProcMappingTypeI;
    @Column(name = "idSubProcMappingTypeO")
    private int idSubProcMappingTypeO;

    @Column(name = "idMultiInstanceFact")
    private int idMultiInstanceFact;
    @Column(name = "idMultiInstanceGroupByAttrib")
    private int idMultiInstanceGroupByAttrib;
    @Column(name = "idMultiInstanceExitMode")
    private int idMultiInstanceExitMode;
    @Column(name = "idMultiInstanceExitRule")
    private int idMultiInstanceExitRule;

    @Column(name = "idScopeDef")
    private int idScopeDef;

    @Column(name = "tskExpanded")
    private int tskExpanded;

    @Column(name = "idErrorCode")
    private int idErrorCode;

    @Column(name = "idTaskSubType")
    private int idTaskSubType;

    // isThrow is a Boolean and may be null; the IsThrow query keeps only rows whose isThrow is 0.
    @Column(name = "isThrow")
    private Boolean isThrow;

    @Column(name = "MultiInstanceXPath")
    private String multiInstanceXPath;

    @Column(name = "idTaskMessage")
    private int idTaskMessage;

    @Column(name = "idTransitionMessage")
    private int idTransitionMessage;
    @Column(name = "idCaseXPath")
    private String idCaseXPath;


    // The join column here has no referencedColumnName, so JPA joins it to the primary key of
    // Phase.
    @ManyToOne
    @JoinColumn(name = "idPhase")
    private Phase idPhase;

    @ManyToOne
    @JoinColumn(name = "idFunctionalArea")
    private FunctionalArea idFunctionalArea;

    @Column(name = "guidTask")
    private String guidTask;

    // idTaskType is a bare int code, and the named queries filter on it with literal code lists.
    @Column(name = "idTaskType")
    private int idTaskType;

    // The owning workflow, through which most named queries navigate as t.idWorkflow or
    // t.idWorkflow.idWorkflow.
    @ManyToOne
    @JoinColumn(name = "idWorkflow")
    private Workflow idWorkflow;

    @Column(name = "idForm")
    private String idForm;

    // Joins to Wfclass through its idWfClass column, which is named explicitly.
    @ManyToOne
    @JoinColumn(name = "idSubWfClass", referencedColumnName="idWfClass")
    private Wfclass idSubWfClass;

    @ManyToOne
    @JoinColumn(name = "idSubWorkflow")
    private Workflow idSubWorkflow;

    // This is the inverse side of Transition.idTaskFrom: it lists transitions leaving this task,
    // and the link is stored from the Transition side, so changes made only to this list are not
    // written to the database.
    @OneToMany(mappedBy = "idTaskFrom")
    private List<Transition> transitions;

    // Task owns this one-to-one, holding the idMultiInstanceProperty join column.
    @OneToOne
    @JoinColumn(name = "idMultiInstanceProperty", referencedColumnName = "idMultiInstanceProperty")
    private MultiInstanceProperty idMultiInstanceProperty;

    // JPA instantiates the entity through this constructor before filling its fields.
    public Task() {
    }

    // Sets only the key, which is enough for equals and hashCode; every other field keeps its
    // default (null, false or 0).
    public Task(Integer idTask) {
        this.idTask = idTask;
    }

    public Integer getIdTask() {
        return idTask;
    }

    public void setIdTask(Integer idTask) {
        this.idTask = idTask;
    }

    public String getTskName() {
        return tskName;
    }

    public void setTskName(String tskName) {
        this.tskName = tskName;
    }

    public String getTskDisplayName() {
        return tskDisplayName;
    }

    public void setTskDisplayName(String tskDisplayName) {
        this.tskDisplayName = tskDisplayName;
    }

    public String getTskDescription() {
        return tskDescription;
    }

    public void setTskDescription(String tskDescription) {
        this.tskDescription = tskDescription;
    }

    public String getTskHelpText() {
        return tskHelpText;
    }

    public void setTskHelpText(String tskHelpText) {
        this.tskHelpText = tskHelpText;
    }

    public Integer getTskDuration() {
        return tskDuration;
    }

    public void setTskDuration(Integer tskDuration) {
        this.tskDuration = tskDuration;
    }

    // The get-style name delegates to isAllowReassign, so both accessor names read the same field
    // and callers using either property style see one value.
    public boolean getAllowReassign() {
        return isAllowReassign();
    }

    public void setAllowReassign(boolean allowReassign) {
        this.allowReassign = allowReassign;
    }

    public Integer getIdSubProcType() {
        return idSubProcType;
    }

    public void setIdSubProcType(Integer idSubProcType) {
        this.idSubProcType = idSubProcType;
    }

    public boolean getSendNotification() {
        return isSendNotification();
    }

    public void setSendNotification(boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    public BigDecimal getTskCost() {
        return tskCost;
    }

    public void setTskCost(BigDecimal tskCost) {
        this.tskCost = tskCost;
    }

    public short getTskPriority() {
        return tskPriority;
    }

    public void setTskPriority(short tskPriority) {
        this.tskPriority = tskPriority;
    }

    public Integer getTskWaitDelay() {
        return tskWaitDelay;
    }

    public void setTskWaitDelay(Integer tskWaitDelay) {
        this.tskWaitDelay = tskWaitDelay;
    }

    public Integer getTskLowTolerance() {
        return tskLowTolerance;
    }

    public void setTskLowTolerance(Integer tskLowTolerance) {
        this.tskLowTolerance = tskLowTolerance;
    }

    public Integer getTskHighTolerance() {
        return tskHighTolerance;
    }

    public void setTskHighTolerance(Integer tskHighTolerance) {
        this.tskHighTolerance = tskHighTolerance;
    }

    // Same pattern as above: the get-style name delegates to isIsRollbackPoint.
    public boolean getIsRollbackPoint() {
        return isIsRollbackPoint();
    }

    public void setIsRollbackPoint(boolean isRollbackPoint) {
        this.isRollbackPoint = isRollbackPoint;
    }

    public int getTskExtDuration() {
        return tskExtDuration;
    }

    public void setTskExtDuration(int tskExtDuration) {
        this.tskExtDuration = tskExtDuration;
    }

    public boolean getSendAlarms() {
        return isSendAlarms();
    }

    public void setSendAlarms(boolean sendAlarms) {
        this.sendAlarms = sendAlarms;
    }

    public Boolean getTskIsAsynchTask() {
        return tskIsAsynchTask;
    }

    public void setTskIsAsynchTask(Boolean tskIsAsynchTask) {
        this.tskIsAsynchTask = tskIsAsynchTask;
    }

    public Integer getTskNumberOfRetries() {
        return tskNumberOfRetries;
    }

    public void setTskNumberOfRetries(Integer tskNumberOfRetries) {
        this.tskNumberOfRetries = tskNumberOfRetries;
    }

    public Integer getTskRetryInterval() {
        return tskRetryInterval;
    }

    public void setTskRetryInterval(Integer tskRetryInterval) {
        this.tskRetryInterval = tskRetryInterval;
    }

    public Boolean getTskShowFeedBack() {
        return tskShowFeedBack;
    }

    public void setTskShowFeedBack(Boolean tskShowFeedBack) {
        this.tskShowFeedBack = tskShowFeedBack;
    }

    public Integer getTskAsynchTimeout() {
        return tskAsynchTimeout;
    }

    public void setTskAsynchTimeout(Integer tskAsynchTimeout) {
        this.tskAsynchTimeout = tskAsynchTimeout;
    }

    public boolean getTskCompensation() {
        return isTskCompensation();
    }

    public void setTskCompensation(boolean tskCompensation) {
        this.tskCompensation = tskCompensation;
    }

    public boolean getTskTransactional() {
        return isTskTransactional();
    }

    public void setTskTransactional(boolean tskTransactional) {
        this.tskTransactional = tskTransactional;
    }

    public boolean getTskEmbedded() {
        return isTskEmbedded();
    }

    public void setTskEmbedded(boolean tskEmbedded) {
        this.tskEmbedded = tskEmbedded;
    }

    public boolean getTskScopeEnabled() {
        return isTskScopeEnabled();
    }

    public void setTskScopeEnabled(boolean tskScopeEnabled) {
        this.tskScopeEnabled = tskScopeEnabled;
    }

    public boolean getTskSingleton() {
        return isTskSingleton();
    }

    public void setTskSingleton(boolean tskSingleton) {
        this.tskSingleton = tskSingleton;
    }

    public boolean getTskMultiple() {
        return isTskMultiple();
    }

    public void setTskMultiple(boolean tskMultiple) {
        this.tskMultiple = tskMultiple;
    }

    public short getDplyTask() {
        return dplyTask;
    }

    public void setDplyTask(short dplyTask) {
        this.dplyTask = dplyTask;
    }

    public Integer getTskTimerEventDuration() {
        return tskTimerEventDuration;
    }

    public void setTskTimerEventDuration(Integer tskTimerEventDuration) {
        this.tskTimerEventDuration = tskTimerEventDuration;
    }

    public String getTskURLHelp() {
        return tskURLHelp;
    }

    public void setTskURLHelp(String tskURLHelp) {
        this.tskURLHelp = tskURLHelp;
    }

    public Task getIdTaskToSync() {
        return idTaskToSync;
    }

    public void setIdTaskToSync(Task idTaskToSync) {
        this.idTaskToSync = idTaskToSync;
    }

    public Task getIdCompensationTargetTask() {
        return idCompensationTargetTask;
    }

    public void setIdCompensationTargetTask(Task idCompensationTargetTask) {
        this.idCompensationTargetTask = idCompensationTargetTask;
    }

    public Task getIdTaskLinkTo() {
        return idTaskLinkTo;
    }

    public void setIdTaskLinkTo(Task idTaskLinkTo) {
        this.idTaskLinkTo = idTaskLinkTo;
    }

    public Task getIdTaskLinkFrom() {
        return idTaskLinkFrom;
    }

    public void setIdTaskLinkFrom(Task idTaskLinkFrom) {
        this.idTaskLinkFrom = idTaskLinkFrom;
    }

    // Returns the Boolean as stored, possibly null, so callers that unbox it must handle the null
    // case.
    public Boolean getIsThrow() {
        return isThrow;
    }

    public void setIsThrow(Boolean isThrow) {
        this.isThrow = isThrow;
    }

    // Only idTask feeds the hash, so changing the id while the Task sits in a hash-based
    // collection leaves it in the wrong bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, and Integer.hashCode is the value itself, so new Task(7) hashes
        // to 7.
        hash += (getIdTask() != null ? getIdTask().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Task)) {
            return false;
        }
        Task other = (Task) object;
        // Returns false when only this id is null, or when this id is set and differs from the
        // other's; otherwise equal, so new Task(5) equals any Task with id 5, and two tasks with
        // null ids compare equal.
        if ((this.getIdTask() == null && other.getIdTask() != null) || (this.getIdTask() != null && !this.idTask.equals(other.idTask))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so two different unsaved tasks both print idTask=null.
        return "PriroVan.WFES.DA.entities.Task[idTask=" + getIdTask() + "]";
    }

    public Phase getIdPhase() {
        return idPhase;
    }

    public void setIdPhase(Phase idPhase) {
        this.idPhase = idPhase;
    }

    public FunctionalArea getIdFunctionalArea() {
        return idFunctionalArea;
    }

    public void setIdFunctionalArea(FunctionalArea idFunctionalArea) {
        this.idFunctionalArea = idFunctionalArea;
    }

    public String getGuidTask() {
        return guidTask;
    }

    public void setGuidTask(String guidTask) {
        this.guidTask = guidTask;
    }

    public int getIdTaskType() {
        return idTaskType;
    }

    public void setIdTaskType(int idTaskType) {
        this.idTaskType = idTaskType;
    }


    // Satisfies Identifyable by returning the boxed idTask, which is null before an id is
    // assigned.
    @Override
    public Object getId() {
        return this.getIdTask();
    }

    public Workflow getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(Workflow idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

    /**
     * @return the allowReassign
     */
    public boolean isAllowReassign() {
        // Backing read for getAllowReassign; the is-style accessors below play the same role for
        // their get-style twins.
        return allowReassign;
    }

    /**
     * @return the sendNotification
     */
    public boolean isSendNotification() {
        return sendNotification;
    }

    /**
     * @return the isRollbackPoint
     */
    public boolean isIsRollbackPoint() {
        return isRollbackPoint;
    }

    /**
     * @return the sendAlarms
     */
    public boolean isSendAlarms() {
        return sendAlarms;
    }

    /**
     * @return the tskCompensation
     */
    public boolean isTskCompensation() {
        return tskCompensation;
    }

    /**
     * @return the tskTransactional
     */
    public boolean isTskTransactional() {
        return tskTransactional;
    }

    /**
     * @return the tskEmbedded
     */
    public boolean isTskEmbedded() {
        return tskEmbedded;
    }

    /**
     * @return the tskScopeEnabled
     */
    public boolean isTskScopeEnabled() {
        return tskScopeEnabled;
    }

    /**
     * @return the tskSingleton
     */
    public boolean isTskSingleton() {
        return tskSingleton;
    }

    /**
     * @return the tskMultiple
     */
    public boolean isTskMultiple() {
        return tskMultiple;
    }

    public String getIdForm() {
        return idForm;
    }

    public void setIdForm(String idForm) {
        this.idForm = idForm;
    }

    public Wfclass getIdSubWfClass() {
        return idSubWfClass;
    }

    public void setIdSubWfClass(Wfclass idSubWfClass) {
        this.idSubWfClass = idSubWfClass;
    }

    public Workflow getIdSubWorkflow() {
        return idSubWorkflow;
    }

    public void setIdSubWorkflow(Workflow idSubWorkflow) {
        this.idSubWorkflow = idSubWorkflow;
    }

     public int getIdSubProcMappingTypeI() {
        return idSubProcMappingTypeI;
    }

    public void setIdSubProcMappingTypeI(int idSubProcMappingTypeI) {
        this.idSubProcMappingTypeI = idSubProcMappingTypeI;
    }

    public int getIdSubProcMappingTypeO() {
        return idSubProcMappingTypeO;
    }

    public void setIdSubProcMappingTypeO(int idSubProcMappingTypeO) {
        this.idSubProcMappingTypeO = idSubProcMappingTypeO;
    }

    public int getIdMultiInstanceExitRule() {
        return idMultiInstanceExitRule;
    }

    public void setIdMultiInstanceExitRule(int idMultiInstanceExitRule) {
        this.idMultiInstanceExitRule = idMultiInstanceExitRule;
    }

    public int getIdMultiInstanceExitMode() {
        return idMultiInstanceExitMode;
    }

    public void setIdMultiInstanceExitMode(int idMultiInstanceExitMode) {
        this.idMultiInstanceExitMode = idMultiInstanceExitMode;
    }

    public int getIdMultiInstanceGroupByAttrib() {
        return idMultiInstanceGroupByAttrib;
    }

    public void setIdMultiInstanceGroupByAttrib(int idMultiInstanceGroupByAttrib) {
        this.idMultiInstanceGroupByAttrib = idMultiInstanceGroupByAttrib;
    }

    public int getIdMultiInstanceFact() {
        return idMultiInstanceFact;
    }

    public void setIdMultiInstanceFact(int idMultiInstanceFact) {
        this.idMultiInstanceFact = idMultiInstanceFact;
    }

    public int getIdScopeDef() {
        return idScopeDef;
    }

    public void setIdScopeDef(int idScopeDef) {
        this.idScopeDef = idScopeDef;
    }

    public int getIdErrorCode() {
        return idErrorCode;
    }

    public void setIdErrorCode(int idErrorCode) {
        this.idErrorCode = idErrorCode;
    }

    public int getIdTaskSubType() {
        return idTaskSubType;
    }

    public void setIdTaskSubType(int idTaskSubType) {
        this.idTaskSubType = idTaskSubType;
    }

    public int getTskExpanded() {
        return tskExpanded;
    }

    public void setTskExpanded(int tskExpanded) {
        this.tskExpanded = tskExpanded;
    }

    // Returns the entity's list itself, so callers edit the mapped collection directly; on a Task
    // built in code rather than loaded, it is null until setTransitions is called.
    public List<Transition> getTransitions() {
        return transitions;
    }

    public void setTransitions(List<Transition> transitions) {
        this.transitions = transitions;
    }

    public String getMultiInstanceXPath() {
        return multiInstanceXPath;
    }

    public void setMultiInstanceXPath(String multiInstanceXPath) {
        this.multiInstanceXPath = multiInstanceXPath;
    }

    // idTaskMessage and idTransitionMessage are primitive ints, so an unset value reads as 0.
    public int getIdTaskMessage() {
    	return idTaskMessage;
    }

    public void setIdTaskMessage(int idTaskMessage) {
    	this.idTaskMessage = idTaskMessage;
    }

    public int getIdTransitionMessage() {
    	return idTransitionMessage;
    }

    public void setIdTransitionMessage(int idTransitionMessage) {
    	this.idTransitionMessage = idTransitionMessage;
    }

    public String getIdCaseXPath() {
    	return idCaseXPath;
    }

    public void setIdCaseXPath(String idCaseXPath) {
    	this.idCaseXPath = idCaseXPath;
    }

    // Null when the idMultiInstanceProperty column is empty.
    public MultiInstanceProperty getIdMultiInstanceProperty() {
        return idMultiInstanceProperty;
    }

    // Because Task holds the join column, setting this changes the stored link once the entity is
    // flushed.
    public void setIdMultiInstanceProperty(MultiInstanceProperty idMultiInstanceProperty) {
        this.idMultiInstanceProperty = idMultiInstanceProperty;
    }

}
