/*
 * Maps one row of TASKPRECONDITION to a JPA entity. It records a task id and a rule id as plain
 * Integer columns rather than entity links, together with a guid and a dply flag. Its named
 * queries look rows up by key, task, guid or dply value. Identity depends only on
 * idTaskPrecondition, and TaskPreConditionFacadeBean.findBy reaches rows through findByIdTask.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "TASKPRECONDITION")
@NamedQueries(
{
    @NamedQuery(name = "TaskPreCondition.findByIdTaskPrecondition", query = "SELECT t FROM TaskPreCondition t WHERE t.idTaskPrecondition = :idTaskPrecondition"),
    @NamedQuery(name = "TaskPreCondition.findByIdTask", query = "SELECT t FROM TaskPreCondition t WHERE t.idTask = :idTask"),
    @NamedQuery(name = "TaskPreCondition.findByGuidTaskPrecondition", query = "SELECT t FROM TaskPreCondition t WHERE t.guidTaskPrecondition = :guidTaskPrecondition"),
    @NamedQuery(name = "TaskPreCondition.findByDplyTaskPrecondition", query = "SELECT t FROM TaskPreCondition t WHERE t.dplyTaskPrecondition = :dplyTaskPrecondition")
})
public class TaskPreCondition implements Serializable
{
    private static final long serialVersionUID = 1L;
    // The key is set by the caller: no generation strategy is declared, so it must be filled in
    // before persist.
    @Id
    @Column(name = "idTaskPrecondition", nullable = false)
    private Integer idTaskPrecondition;
    // idTask and idRule are plain numbers with no mapped relation, so loading a precondition never
    // loads its Task or its rule.
    @Column(name = "idTask")
    private Integer idTask;
    @Column(name = "idRule")
    private Integer idRule;
    @Column(name = "guidTaskPrecondition", nullable = false)
    private String guidTaskPrecondition;
    // As a primitive it reads 0 until set. The three-argument constructor sets it together with
    // the other columns declared not null.
    @Column(name = "dplyTaskPrecondition", nullable = false)
    private short dplyTaskPrecondition;

    public TaskPreCondition()
    {
    }

    public TaskPreCondition(Integer idTaskPrecondition)
    {
        this.idTaskPrecondition = idTaskPrecondition;
    }

    public TaskPreCondition(Integer idTaskPrecondition, String guidTaskPrecondition, short dplyTaskPrecondition)
    {
        this.idTaskPrecondition = idTaskPrecondition;
        this.guidTaskPrecondition = guidTaskPrecondition;
        this.dplyTaskPrecondition = dplyTaskPrecondition;
    }

    public Integer getIdTaskPrecondition()
    {
        return idTaskPrecondition;
    }

    public void setIdTaskPrecondition(Integer idTaskPrecondition)
    {
        this.idTaskPrecondition = idTaskPrecondition;
    }

    public String getGuidTaskPrecondition()
    {
        return guidTaskPrecondition;
    }

    public void setGuidTaskPrecondition(String guidTaskPrecondition)
    {
        this.guidTaskPrecondition = guidTaskPrecondition;
    }

    public short getDplyTaskPrecondition()
    {
        return dplyTaskPrecondition;
    }

    public void setDplyTaskPrecondition(short dplyTaskPrecondition)
    {
        this.dplyTaskPrecondition = dplyTaskPrecondition;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // The hash comes from the key only, or 0 when the key is null, consistent with equals.
        hash += (idTaskPrecondition != null ? idTaskPrecondition.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TaskPreCondition))
        {
            return false;
        }
        TaskPreCondition other = (TaskPreCondition) object;
        // Two preconditions are equal when both keys are null or both keys are equal. A
        // precondition with key 4 equals any other with key 4, whatever its task or rule.
        if ((this.idTaskPrecondition == null && other.idTaskPrecondition != null) || (this.idTaskPrecondition != null && !this.idTaskPrecondition.equals(other.idTaskPrecondition)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "PriroVan.WFES.DA.entities.TaskPreCondition[idTaskPrecondition=" + idTaskPrecondition + "]";
    }

    public Integer getIdTask()
    {
        return idTask;
    }

    public void setIdTask(Integer idTask) {
        this.idTask = idTask;
    }

    public Integer getIdRule() {
        return idRule;
    }

    public void setIdRule(Integer idRule)
    {
        this.idRule = idRule;
    }
    
}
