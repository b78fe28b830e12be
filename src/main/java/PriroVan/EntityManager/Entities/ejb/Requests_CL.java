package PriroVan.EntityManager.Entities.ejb;

import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Persistent form of the closed application entity Requests (unit PriroVan.EntitiesPU): the process data of a closed
 * case of the application "Requests", archived to PVCLRequests (keyed by the case id), which a case's scope reads once
 * the case has left PVRequests (CaseScope.getBaseEntity looks for the entity name with the suffix _CL).
 */
@Entity
@Table(name = "PVCLREQUESTS")
@NamedQueries({
    @NamedQuery(name = "Requests_CL.findAll", query = "SELECT object(e) FROM Requests_CL as e")
})
public class Requests_CL extends ApplicationEntity
{
    private static final long serialVersionUID = 1L;

    private int m_id;
    private String m_subject;
    private Boolean m_approved;
    private Integer m_amount;
    private java.util.Date m_dueDate;
    private Byte m_BAContainsFiles;

    public Requests_CL()
    {
        super();
        setVirtual(false);
    }

    @Override
    public void initialize()
    {
    }

    // No generator: the case id must be set before the row is persisted.
    @Id
    @Column(name = "idCase", nullable = false)
    @Override
    public int getId()
    {
        return m_id;
    }

    @Override
    public void setId(int id)
    {
        this.m_id = id;
    }

    @Transient
    @Override
    public Integer getIdEnt()
    {
        // The closed form reports the entity id of Requests, so both tables count as the same
        // entity.
        return Integer.valueOf(Requests.ID_ENT);
    }

    @Column(name = "subject")
    public String getSubject()
    {
        return m_subject;
    }

    public void setSubject(String subject)
    {
        this.m_subject = subject;
    }

    @Column(name = "approved")
    public Boolean getApproved()
    {
        return m_approved;
    }

    public void setApproved(Boolean approved)
    {
        this.m_approved = approved;
    }

    @Column(name = "amount")
    public Integer getAmount()
    {
        return m_amount;
    }

    public void setAmount(Integer amount)
    {
        this.m_amount = amount;
    }

    @Column(name = "dueDate")
    @javax.persistence.Temporal(javax.persistence.TemporalType.TIMESTAMP)
    public java.util.Date getDueDate()
    {
        return m_dueDate;
    }

    public void setDueDate(java.util.Date dueDate)
    {
        this.m_dueDate = dueDate;
    }

    @Column(name = "BAContainsFiles")
    public Byte getBAContainsFiles()
    {
        return m_BAContainsFiles;
    }

    public void setBAContainsFiles(Byte containsFiles)
    {
        this.m_BAContainsFiles = containsFiles;
    }

    /** The business entity Requests of the closed case (its files are read by the case id, as the open case's are). */
    @Override
    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance)
    {
        // The key names Requests_CL. In a map shared with open cases, case 7 open and case 7
        // closed give two different Requests objects.
        String key = getClass().getName() + "@" + getId();
        if (_reentrance.get(key) != null)
        {
            return _reentrance.get(key);
        }
        // Built as the business entity Requests, so callers handle a closed case the same way as
        // an open one.
        PriroVan.EntityManager.Entities.Requests ret = new PriroVan.EntityManager.Entities.Requests();
        ret.setId(getId());
        ret.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);
        ret.setNew(false);
        ret.setLoaded(true);
        _reentrance.put(key, ret);

        ret.setSubject(this.m_subject);
        ret.setApproved(this.m_approved);
        ret.setAmount(this.m_amount);
        ret.setDueDate(this.m_dueDate);
        return ret;
    }
}
