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
 * Persistent form of the application entity Requests (unit PriroVan.EntitiesPU): the process data of
 * the seeded application "Requests", one row per case in the application's process variable table
 * PVRequests, keyed by the case id (column idCase; ENTITY id 12).
 */
@Entity
@Table(name = "PVREQUESTS")
@NamedQueries({
    @NamedQuery(name = "Requests.findAll", query = "SELECT object(e) FROM Requests as e")
})
public class Requests extends ApplicationEntity
{
    private static final long serialVersionUID = 1L;

    /** The ENTITY id of Requests. */
    public static final int ID_ENT = 12;

    private int m_id;
    private String m_subject;
    private Boolean m_approved;
    private Integer m_amount;
    private java.util.Date m_dueDate;
    private Byte m_BAContainsFiles;

    public Requests()
    {
        super();
        setVirtual(false);
    }

    /** No column of PVREQUESTS has a default. */
    @Override
    public void initialize()
    {
    }

    // No generator: the case id must be set before the row is persisted. Being the key, it allows
    // at most one row per case.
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
        // Requests_CL reports this same entity id.
        return Integer.valueOf(ID_ENT);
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

    // TIMESTAMP keeps the time of day as well as the date.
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

    /** 1 once a file was stored for the upload attribute files (the files themselves are in BAFILEUPLOAD). */
    @Column(name = "BAContainsFiles")
    public Byte getBAContainsFiles()
    {
        return m_BAContainsFiles;
    }

    public void setBAContainsFiles(Byte containsFiles)
    {
        this.m_BAContainsFiles = containsFiles;
    }

    /** The upload attribute files: its records are kept by the file upload store, not in this table. */
    @Transient
    public java.util.Collection<PriroVan.EntityManager.Entities.FileUploadRecord> getFiles()
    {
        return null;
    }

    // Both transient and Transient: the log is neither stored in a column nor serialized with the
    // entity. After deserialization it is null until one is attached again.
    private transient PriroVan.PAL.historylog.HistoryLog m_historyLog;

    /** The history log BAPropertyUtils.setProperty writes each change to (none unless one is attached). */
    @Transient
    public PriroVan.PAL.historylog.HistoryLog getHistoryLog()
    {
        return m_historyLog;
    }

    public void setHistoryLog(PriroVan.PAL.historylog.HistoryLog historyLog)
    {
        this.m_historyLog = historyLog;
    }

    @Override
    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance)
    {
        // The key names this class. The open and the closed form of one case are therefore
        // separate entries, even with the same case id.
        String key = getClass().getName() + "@" + getId();
        if (_reentrance.get(key) != null)
        {
            return _reentrance.get(key);
        }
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
