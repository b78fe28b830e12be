/*
 * Maps one row of the TASKEVENT table to a JPA entity that belongs to exactly one Task and may
 * also link to a business rule, a message template binding and a letter binding. The scalar
 * columns hold a time, an event type id, an order, a guid and a dply flag as plain values.
 * Identity, hashing and the text form depend only on idTaskEvent. The findAll named query lists
 * every row.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.rules.entities.BizRule;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "TASKEVENT")
@NamedQueries(
{
    // Returns every TaskEvent row with no filter and no ORDER BY, so the rows come back in
    // whatever order the database yields.
    @NamedQuery(name = "TaskEvent.findAll", query = "SELECT t FROM TaskEvent t")
})
public class TaskEvent implements Serializable
{
    private static final long serialVersionUID = 1L;
    // The primary key is set by the caller: no generation strategy is declared, so the id must be
    // filled in before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "idTaskEvent")
    private Integer idTaskEvent;
    // tskEvTime and idTaskEventType are boxed Integers and may be null, unlike the primitive short
    // columns below.
    @Column(name = "tskEvTime")
    private Integer tskEvTime;
    @Column(name = "idTaskEventType")
    private Integer idTaskEventType;
    // This column is marked non-optional. As a primitive it can never be null, and it starts at 0
    // when the no-argument constructor is used.
    @Basic(optional = false)
    @Column(name = "tskEvOrder")
    private short tskEvOrder;
    @Basic(optional = false)
    @Column(name = "guidTaskEvent")
    private String guidTaskEvent;
    @Basic(optional = false)
    @Column(name = "dplyTaskEvent")
    private short dplyTaskEvent;
    // idRule, idMessageTemplateBinding and idBizLetterBinding keep the JPA default optional =
    // true. Each foreign key may therefore be null, and each field holds the referenced entity
    // rather than its number.
    @JoinColumn(name = "idRule", referencedColumnName = "idRule")
    @ManyToOne
    private BizRule idRule;
    @JoinColumn(name = "idMessageTemplateBinding", referencedColumnName = "idMessageTemplateBinding")
    @ManyToOne
    private MessageTemplateBinding idMessageTemplateBinding;
    @JoinColumn(name = "idBizLetterBinding", referencedColumnName = "idBizLetterBinding")
    @ManyToOne
    private BizLetterBinding idBizLetterBinding;
    // This is the only required association: optional = false means a TaskEvent cannot be stored
    // without its Task.
    @JoinColumn(name = "idTask", referencedColumnName = "idTask")
    @ManyToOne(optional = false)
    private Task idTask;

    public TaskEvent()
    {
    }

    public TaskEvent(Integer idTaskEvent)
    {
        this.idTaskEvent = idTaskEvent;
    }

    // Fills the id and the three columns marked non-optional. The associations, including the
    // required Task, still have to be set through setters before the entity is persisted.
    public TaskEvent(Integer idTaskEvent, short tskEvOrder, String guidTaskEvent, short dplyTaskEvent)
    {
        this.idTaskEvent = idTaskEvent;
        this.tskEvOrder = tskEvOrder;
        this.guidTaskEvent = guidTaskEvent;
        this.dplyTaskEvent = dplyTaskEvent;
    }

    public Integer getIdTaskEvent()
    {
        return idTaskEvent;
    }

    public void setIdTaskEvent(Integer idTaskEvent)
    {
        this.idTaskEvent = idTaskEvent;
    }

    public Integer getTskEvTime()
    {
        return tskEvTime;
    }

    public void setTskEvTime(Integer tskEvTime)
    {
        this.tskEvTime = tskEvTime;
    }

    public Integer getIdTaskEventType()
    {
        return idTaskEventType;
    }

    public void setIdTaskEventType(Integer idTaskEventType)
    {
        this.idTaskEventType = idTaskEventType;
    }

    public short getTskEvOrder()
    {
        return tskEvOrder;
    }

    public void setTskEvOrder(short tskEvOrder)
    {
        this.tskEvOrder = tskEvOrder;
    }

    public String getGuidTaskEvent()
    {
        return guidTaskEvent;
    }

    public void setGuidTaskEvent(String guidTaskEvent)
    {
        this.guidTaskEvent = guidTaskEvent;
    }

    public short getDplyTaskEvent()
    {
        return dplyTaskEvent;
    }

    public void setDplyTaskEvent(short dplyTaskEvent)
    {
        this.dplyTaskEvent = dplyTaskEvent;
    }

    public BizRule getIdRule()
    {
        return idRule;
    }

    public void setIdRule(BizRule idRule)
    {
        this.idRule = idRule;
    }

    public MessageTemplateBinding getIdMessageTemplateBinding()
    {
        return idMessageTemplateBinding;
    }

    public void setIdMessageTemplateBinding(MessageTemplateBinding idMessageTemplateBinding)
    {
        this.idMessageTemplateBinding = idMessageTemplateBinding;
    }

    public BizLetterBinding getIdBizLetterBinding()
    {
        return idBizLetterBinding;
    }

    public void setIdBizLetterBinding(BizLetterBinding idBizLetterBinding)
    {
        this.idBizLetterBinding = idBizLetterBinding;
    }

    public Task getIdTask()
    {
        return idTask;
    }

    public void setIdTask(Task idTask)
    {
        this.idTask = idTask;
    }

    @Override
    public int hashCode()
    {
        // The hash comes from the id alone, or 0 when the id is null. This matches equals, so
        // events that are equal share a hash.
        int hash = 0;
        hash += (idTaskEvent != null ? idTaskEvent.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TaskEvent))
        {
            return false;
        }
        TaskEvent other = (TaskEvent) object;
        // Returns false when exactly one id is null or when the ids differ. Two events with id 7
        // are equal whatever their other fields hold, and two events that both have a null id are
        // also equal.
        if ((this.idTaskEvent == null && other.idTaskEvent != null) || (this.idTaskEvent != null && !this.idTaskEvent.equals(other.idTaskEvent)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Shows only the id, so the text stays the same whatever the column and association values
        // are.
        return "PriroVan.WFES.DA.entities.TaskEvent[idTaskEvent=" + idTaskEvent + "]";
    }
    
}
