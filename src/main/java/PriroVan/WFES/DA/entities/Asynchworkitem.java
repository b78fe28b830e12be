/*
 * JPA entity for one row of ASYNCHWORKITEM, which tracks a workitem queued for asynchronous
 * processing. Each row holds its retry count, enabled and processing flags, a numeric state,
 * creation and last-process timestamps, and links to its Wfcase and Task. The named queries look
 * rows up by single columns or by case, and the two "processed" queries keep only rows whose
 * awState is not 0. The disabled queries walk from the item through its case and workflow to the
 * WF class, and one of them also narrows by task. Identity, equality and hashing all rest on
 * idAsynchWorkitem alone.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="ASYNCHWORKITEM")
@NamedQueries({@NamedQuery(name="Asynchworkitem.findByIdAsynchWorkitem",query="SELECT a FROM Asynchworkitem a WHERE a.idAsynchWorkitem = :idAsynchWorkitem")
,@NamedQuery(name="Asynchworkitem.findByIdWorkitem",query="SELECT a FROM Asynchworkitem a WHERE a.idWorkitem = :idWorkitem")
,@NamedQuery(name="Asynchworkitem.findByAwCurrentRetries",query="SELECT a FROM Asynchworkitem a WHERE a.awCurrentRetries = :awCurrentRetries")
,@NamedQuery(name="Asynchworkitem.findByAwEnabled",query="SELECT a FROM Asynchworkitem a WHERE a.awEnabled = :awEnabled")
,@NamedQuery(name="Asynchworkitem.findByAwCreationDate",query="SELECT a FROM Asynchworkitem a WHERE a.awCreationDate = :awCreationDate")
,@NamedQuery(name="Asynchworkitem.findByAwLastProcessDate",query="SELECT a FROM Asynchworkitem a WHERE a.awLastProcessDate = :awLastProcessDate")
,@NamedQuery(name="Asynchworkitem.findByAwState",query="SELECT a FROM Asynchworkitem a WHERE a.awState = :awState")
,@NamedQuery(name="Asynchworkitem.findByAwProcessing",query="SELECT a FROM Asynchworkitem a WHERE a.awProcessing = :awProcessing")
,@NamedQuery(name="Asynchworkitem.findByIdCase",query="SELECT a FROM Asynchworkitem a WHERE a.idCase.idCase = :idCase")
,@NamedQuery(name="Asynchworkitem.findByIdWorkItemScope",query="SELECT a FROM Asynchworkitem a WHERE a.idWorkItemScope = :idWorkItemScope")
,@NamedQuery(name="Asynchworkitem.findProcessedByIdCase",query="SELECT a FROM Asynchworkitem a WHERE a.idCase.idCase = :idCase AND a.awState <> 0")
,@NamedQuery(name="Asynchworkitem.findProcessedByWorkItem",query="SELECT a FROM Asynchworkitem a WHERE a.idWorkitem = :idWorkitem AND a.awState <> 0")
,@NamedQuery(name="Asynchworkitem.findDisabledByWfClass",query="SELECT a FROM Asynchworkitem a WHERE a.idCase.idWorkflow.idWFClass.idWfClass = :idWfClass AND a.awEnabled = false")
,@NamedQuery(name="Asynchworkitem.findDisabledByWfClassAndTask",query="SELECT a FROM Asynchworkitem a WHERE a.idTask.idTask = :idTask  AND a.idCase.idWorkflow.idWFClass.idWfClass = :idWfClass AND a.awEnabled = false")})
public class Asynchworkitem implements Serializable, Identifyable{

	private static final long serialVersionUID = 1L;
	// Primary key assigned by the caller, because there is no generated-value annotation, so it
	// must be set before persisting.
	@Id
	@Column(name="IDASYNCHWORKITEM", nullable=false)
	private Integer idAsynchWorkitem;
	// Plain int id of the workitem, not a relationship; findByIdWorkitem and
	// findProcessedByWorkItem match on this column directly.
	@Column(name="IDWORKITEM", nullable=false)
	private int idWorkitem;
	@Column(name="AWCURRENTRETRIES", nullable=false)
	private int awCurrentRetries;
	@Column(name="AWENABLED", nullable=false)
	private boolean awEnabled;
	@Column(name="AWCREATIONDATE", nullable=false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date awCreationDate;
	@Column(name="AWLASTPROCESSDATE")
	@Temporal(TemporalType.TIMESTAMP)
	private Date awLastProcessDate;
	// The findProcessed queries select only rows where this is not 0, so a row left at 0 is never
	// returned by them.
	@Column(name="AWSTATE", nullable=false)
	private short awState;
	@Column(name="AWPROCESSING", nullable=false)
	private boolean awProcessing;
	// Many items may share one case; the idCase queries compare the case's own idCase, so they
	// match on the key value rather than an entity.
	@JoinColumn(name="IDCASE", referencedColumnName="idCase")
	@ManyToOne
	private Wfcase idCase;
	// Nullable Integer, unlike idWorkitem, so a row may have no scope at all.
	@Column(name="IDWORKITEMSCOPE")
	private Integer idWorkItemScope;
	@JoinColumn(name="IDTASK", referencedColumnName="idTask")
	@ManyToOne
	private Task idTask;
        
        // Context bytes stored as a large object; this class only holds them and never reads their
        // content.
        @Lob
        @Column(name="awSubProcessContext")
        private byte[] subProcessContext;
        
	// Starts false on every new instance, whichever constructor builds it.
	@Column(name="bAsynchSubProcess", nullable=true)
        private boolean asynchSubProcess = false;
        
        

	public Asynchworkitem() {
		// Stamps the current time as the creation date, so instances built this way already
		// satisfy the non-null AWCREATIONDATE column.
		this.setAwCreationDate(Calendar.getInstance().getTime());
	}

	public Asynchworkitem(Integer idAsynchWorkitem) {
		// Sets only the key; unlike the no-arg constructor it leaves awCreationDate null, so that
		// date must be set before this instance is persisted.
		this.idAsynchWorkitem = idAsynchWorkitem;
	}

	public Asynchworkitem(Integer idAsynchWorkitem, int idWorkitem, int awCurrentRetries, boolean awEnabled, Date awCreationDate, short awState, boolean awProcessing) {
		// Fills every non-null column except the subprocess fields; awLastProcessDate, case, scope
		// and task stay null.
		this.idAsynchWorkitem = idAsynchWorkitem;
		this.idWorkitem = idWorkitem;
		this.awCurrentRetries = awCurrentRetries;
		this.awEnabled = awEnabled;
		this.awCreationDate = awCreationDate;
		this.awState = awState;
		this.awProcessing = awProcessing;
	}

	public Integer getIdAsynchWorkitem() {
		return idAsynchWorkitem;
	}

	public void setIdAsynchWorkitem(Integer idAsynchWorkitem) {
		this.idAsynchWorkitem = idAsynchWorkitem;
	}

	public int getIdWorkitem() {
		return idWorkitem;
	}

	public void setIdWorkitem(int idWorkitem) {
		this.idWorkitem = idWorkitem;
	}

	public int getAwCurrentRetries() {
		return awCurrentRetries;
	}

	public void setAwCurrentRetries(int awCurrentRetries) {
		this.awCurrentRetries = awCurrentRetries;
	}

	public boolean getAwEnabled() {
		return awEnabled;
	}

	public void setAwEnabled(boolean awEnabled) {
		this.awEnabled = awEnabled;
	}

	public Date getAwCreationDate() {
		return awCreationDate;
	}

	public void setAwCreationDate(Date awCreationDate) {
		this.awCreationDate = awCreationDate;
	}

	public Date getAwLastProcessDate() {
		return awLastProcessDate;
	}

	public void setAwLastProcessDate(Date awLastProcessDate) {
		this.awLastProcessDate = awLastProcessDate;
	}

	public short getAwState() {
		return awState;
	}

	public void setAwState(short awState) {
		this.awState = awState;
	}

	public boolean getAwProcessing() {
		return awProcessing;
	}

	public void setAwProcessing(boolean awProcessing) {
		this.awProcessing = awProcessing;
	}

	public Wfcase getIdCase() {
		return idCase;
	}

	public void setIdCase(Wfcase idCase) {
		this.idCase = idCase;
	}

	public Integer getIdWorkItemScope() {
		return idWorkItemScope;
	}

	public void setIdWorkItemScope(Integer idWorkItemScope) {
		this.idWorkItemScope = idWorkItemScope;
	}

	public Task getIdTask() {
		return idTask;
	}

	public void setIdTask(Task idTask) {
		this.idTask = idTask;
	}

	public int hashCode() {
		// Hashes only the key, consistent with equals; an unsaved instance with a null id hashes
		// to 0, and id 42 hashes to 42 since an Integer hashes to its value.
		int hash = 0;
		hash += (idAsynchWorkitem != null ? idAsynchWorkitem.hashCode() : 0);
		return hash;
	}

	public boolean equals(Object object) {
		if (!(object instanceof Asynchworkitem)) return false;
		Asynchworkitem other = (Asynchworkitem) object;
		// Two instances with null ids are equal because neither test fires; ids 5 and 5 are equal,
		// 5 and 6 return false, and all other fields are ignored.
		if ((this.idAsynchWorkitem == null && other.idAsynchWorkitem != null) || (this.idAsynchWorkitem != null && !this.idAsynchWorkitem.equals(other.idAsynchWorkitem)))
			return false;
		return true;
	}

	public String toString() {
		return "PriroVan.WFES.DA.entities.Asynchworkitem[idAsynchWorkitem=" + idAsynchWorkitem + "]";
	}

	// Exposes the primary key through the Identifyable contract, boxed as Object.
	public Object getId() {
		return this.getIdAsynchWorkitem();
	}

    public byte[] getSubProcessContext() {
        return subProcessContext;
    }

    public void setSubProcessContext(byte[] subProcessContext) {
        this.subProcessContext = subProcessContext;
    }

    public boolean isAsynchSubProcess() {
        return asynchSubProcess;
    }

    public void setAsynchSubProcess(boolean asynchSubProcess) {
        this.asynchSubProcess = asynchSubProcess;
    }
	
	
	
}
