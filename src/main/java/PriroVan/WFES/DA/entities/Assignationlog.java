/*
 * Maps one row of ASSIGNATIONLOG, which ties a user to a workflow, case, task and work item at a
 * timestamp, with an optional log type. The named queries declared on the class give one equality
 * lookup per column plus a bulk delete by work item. AssignationlogFacadeBean resolves
 * findByIdCase and removeByIdWorkItem by name, so those names and their parameter names must stay
 * in step with it. Identity for equals, hashCode and getId rests on idAssigLog alone, so the other
 * columns can change without altering how instances compare.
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
 * Entity object for table ASSIGNATIONLOG.
 */
@Entity
@Table(name = "ASSIGNATIONLOG")
@NamedQueries( 
{
	// Each query binds one named parameter spelled like the field it filters; JPQL refers to
	// entity field names, so renaming a field means editing the matching query string as well.
	@NamedQuery(name = "Assignationlog.findByIdAssigLog", query = "SELECT a FROM Assignationlog a WHERE a.idAssigLog = :idAssigLog"),
	@NamedQuery(name = "Assignationlog.findByIdWorkflow", query = "SELECT a FROM Assignationlog a WHERE a.idWorkflow = :idWorkflow"),
	@NamedQuery(name = "Assignationlog.findByIdCase", query = "SELECT a FROM Assignationlog a WHERE a.idCase = :idCase"),
	@NamedQuery(name = "Assignationlog.findByIdTask", query = "SELECT a FROM Assignationlog a WHERE a.idTask = :idTask"),
	@NamedQuery(name = "Assignationlog.findByIdWorkItem", query = "SELECT a FROM Assignationlog a WHERE a.idWorkItem = :idWorkItem"),
	@NamedQuery(name = "Assignationlog.findByIdUser", query = "SELECT a FROM Assignationlog a WHERE a.idUser = :idUser"),
	@NamedQuery(name = "Assignationlog.findByAlEntryDate", query = "SELECT a FROM Assignationlog a WHERE a.alEntryDate = :alEntryDate"),
	@NamedQuery(name = "Assignationlog.findByIdAssignationLogType", query = "SELECT a FROM Assignationlog a WHERE a.idAssignationLogType = :idAssignationLogType"),
	@NamedQuery(name = "Assignationlog.removeByIdWorkItem", query = "DELETE FROM Assignationlog a WHERE a.idWorkItem = :idWorkItem")
})
public class Assignationlog implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;
    // Primary key with no generation strategy, so the caller must assign it before the entity is
    // persisted; being an Integer, it can be null until then.
    @Id
    @Column(name = "idAssigLog", nullable = false)
    private Integer idAssigLog;
    @Column(name = "idWorkflow", nullable = false)
    private int idWorkflow;
    @Column(name = "idCase", nullable = false)
    private int idCase;
    @Column(name = "idTask", nullable = false)
    private int idTask;
    @Column(name = "idWorkItem", nullable = false)
    private int idWorkItem;
    @Column(name = "idUser", nullable = false)
    private int idUser;
    // TIMESTAMP keeps both the date and the time of the entry, not just the day.
    @Column(name = "alEntryDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date alEntryDate;
    // The only column not declared nullable = false, and the full constructor never sets it, so it
    // stays null unless setIdAssignationLogType is called; countByProcess filters on it.
    @Column(name = "idAssignationLogType")
    private Short idAssignationLogType;

    /**
     * Constructor by default.
     */
    public Assignationlog() 
    {
    }

    /**
     * Constructor.
     * @param idAssigLog the id assignation log.
     */
    public Assignationlog(Integer idAssigLog) 
    {
        this.idAssigLog = idAssigLog;
    }

    /**
     * Constructor.
     * @param idAssigLog the id assignation log.
     * @param idWorkflow the id workflow.
     * @param idCase the id case.
     * @param idTask the id task.
     * @param idWorkItem the id work item.
     * @param idUser the id user.
     * @param alEntryDate the entry date.
     */
    public Assignationlog(Integer idAssigLog, int idWorkflow, int idCase, int idTask, int idWorkItem, int idUser, Date alEntryDate) 
    {
        this.idAssigLog = idAssigLog;
        this.idWorkflow = idWorkflow;
        this.idCase = idCase;
        this.idTask = idTask;
        this.idWorkItem = idWorkItem;
        this.idUser = idUser;
        this.alEntryDate = alEntryDate;
    }

    public Integer getIdAssigLog() 
    {
        return idAssigLog;
    }

    public void setIdAssigLog(Integer idAssigLog) 
    {
        this.idAssigLog = idAssigLog;
    }

    public int getIdWorkflow() 
    {
        return idWorkflow;
    }

    public void setIdWorkflow(int idWorkflow) 
    {
        this.idWorkflow = idWorkflow;
    }

    public int getIdCase() 
    {
        return idCase;
    }

    public void setIdCase(int idCase) 
    {
        this.idCase = idCase;
    }

    public int getIdTask() 
    {
        return idTask;
    }

    public void setIdTask(int idTask) 
    {
        this.idTask = idTask;
    }

    public int getIdWorkItem() 
    {
        return idWorkItem;
    }

    public void setIdWorkItem(int idWorkItem) 
    {
        this.idWorkItem = idWorkItem;
    }

    public int getIdUser() 
    {
        return idUser;
    }

    public void setIdUser(int idUser) 
    {
        this.idUser = idUser;
    }

    public Date getAlEntryDate() 
    {
        return alEntryDate;
    }

    public void setAlEntryDate(Date alEntryDate) 
    {
        this.alEntryDate = alEntryDate;
    }

    public Short getIdAssignationLogType() 
    {
        return idAssignationLogType;
    }

    public void setIdAssignationLogType(Short idAssignationLogType) 
    {
        this.idAssignationLogType = idAssignationLogType;
    }

    @Override
    public int hashCode() 
    {
        // The hash depends only on the key, matching equals; an instance whose key is still null
        // hashes to 0, and its hash changes once a key is set, so it must not sit in a hash-based
        // collection across that change.
        int hash = 0;
        hash += ( idAssigLog != null ? idAssigLog.hashCode() : 0 );
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        if ( !( object instanceof Assignationlog ) ) 
        {
            return false;
        }
        
        // Returns false when exactly one key is null or both keys differ, otherwise true. Example:
        // two fresh Assignationlog() instances both have null keys and compare equal, and two logs
        // with key 7 compare equal even if every other column differs.
        Assignationlog other = (Assignationlog) object;
        if ( ( this.idAssigLog == null && other.idAssigLog != null ) || 
        	 ( this.idAssigLog != null && !this.idAssigLog.equals(other.idAssigLog ) ) )
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString() 
    {
        return "PriroVan.WFES.DA.entities.Assignationlog[idAssigLog=" + idAssigLog + "]";
    }

	@Override
	public Object getId() 
	{
		// Satisfies Identifyable by returning the boxed key, which is null until one is assigned.
		return getIdAssigLog();
	}

}
