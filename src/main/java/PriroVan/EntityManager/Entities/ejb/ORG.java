package PriroVan.EntityManager.Entities.ejb;

import PriroVan.Defs.ESystemTables;

import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Persistent form of the system entity ORG (unit PriroVan.EntitiesPU), mapped by property on table ORG
 * with key idOrg; the working time schema and the time zone are related entities.
 */
@Entity
@Table(name = "ORG")
@NamedQueries({
    @NamedQuery(name = "ORG.findAll", query = "SELECT object(e) FROM ORG as e")
})
public class ORG extends SystemEntity
{
    private static final long serialVersionUID = 1L;

    private int m_id;
    private String m_orgName;
    private Date m_orgCreationDate;
    private Integer m_idHolidaySchema;
    private WORKINGTIMESCHEMA m_idWorkingTimeSchema;
    private BATIMEZONE m_idTimeZone;

    public ORG()
    {
        super();
        setVirtual(false);
    }

    /**
     * An organisation created here is dated now, as the column default says.
     */
    @Override
    public void initialize()
    {
        // The date comes from the clock of this process, not from the database.
        setOrgCreationDate(new Date());
    }

    @Id
    @Column(name = "idOrg", nullable = false)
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
        return Integer.valueOf(ESystemTables.ORG.getIdEnt());
    }

    @Column(name = "orgName")
    public String getOrgName()
    {
        return m_orgName;
    }

    public void setOrgName(String orgName)
    {
        this.m_orgName = orgName;
    }

    @Column(name = "orgCreationDate")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getOrgCreationDate()
    {
        return m_orgCreationDate;
    }

    public void setOrgCreationDate(Date orgCreationDate)
    {
        this.m_orgCreationDate = orgCreationDate;
    }

    // Held as a plain id, unlike the schema and the time zone, so no holiday schema is loaded or
    // converted with the organisation.
    @Column(name = "idHolidaySchema")
    public Integer getIdHolidaySchema()
    {
        return m_idHolidaySchema;
    }

    public void setIdHolidaySchema(Integer idHolidaySchema)
    {
        this.m_idHolidaySchema = idHolidaySchema;
    }

    // No cascade: saving an organisation neither inserts nor updates its working time schema, so
    // the referenced row must already exist.
    @ManyToOne(cascade = {})
    @JoinColumn(name = "idWorkingTimeSchema", referencedColumnName = "idWorkingTimeSchema")
    public WORKINGTIMESCHEMA getIdWorkingTimeSchema()
    {
        return m_idWorkingTimeSchema;
    }

    public void setIdWorkingTimeSchema(WORKINGTIMESCHEMA idWorkingTimeSchema)
    {
        this.m_idWorkingTimeSchema = idWorkingTimeSchema;
    }

    // As with the schema, the time zone must already be stored. Only the idTimeZone column is
    // written from this side.
    @ManyToOne(cascade = {})
    @JoinColumn(name = "idTimeZone", referencedColumnName = "idBATimeZone")
    public BATIMEZONE getIdTimeZone()
    {
        return m_idTimeZone;
    }

    public void setIdTimeZone(BATIMEZONE idTimeZone)
    {
        this.m_idTimeZone = idTimeZone;
    }

    /**
     * The business entity with the same id and values, marked persisted and loaded, its working time
     * schema and time zone converted with it.
     */
    @Override
    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance)
    {
        // Class name plus id: one entry per row of ORG in the map shared by the whole conversion.
        String key = getClass().getName() + "@" + getId();
        if (_reentrance.get(key) != null)
        {
            return _reentrance.get(key);
        }
        PriroVan.EntityManager.Entities.ORG ret = new PriroVan.EntityManager.Entities.ORG();
        ret.setId(getId());
        ret.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);
        ret.setNew(false);
        ret.setLoaded(true);
        // Registered before the related entities are converted, so a chain that leads back to this
        // organisation gets this instance instead of recursing.
        _reentrance.put(key, ret);

        ret.setOrgName(this.m_orgName);
        ret.setOrgCreationDate(this.m_orgCreationDate);
        ret.setIdHolidaySchema(this.m_idHolidaySchema);
        // The schema and the time zone go through the same map. A schema or time zone shared by
        // several organisations becomes one business object per conversion.
        ret.setIdWorkingTimeSchema(getIdWorkingTimeSchema() == null ? null
                : (PriroVan.EntityManager.Entities.WORKINGTIMESCHEMA) getIdWorkingTimeSchema().getBaseEntity(_reentrance));
        ret.setIdTimeZone(getIdTimeZone() == null ? null
                : (PriroVan.EntityManager.Entities.BATIMEZONE) getIdTimeZone().getBaseEntity(_reentrance));
        return ret;
    }
}
