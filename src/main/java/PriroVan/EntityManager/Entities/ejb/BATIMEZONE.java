package PriroVan.EntityManager.Entities.ejb;

import PriroVan.Defs.ESystemTables;

import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Persistent form of the system entity BATIMEZONE (unit PriroVan.EntitiesPU), mapped by property on
 * table BATIMEZONE with key idBATimeZone.
 */
@Entity
@Table(name = "BATIMEZONE")
@NamedQueries({
    @NamedQuery(name = "BATIMEZONE.findAll", query = "SELECT object(e) FROM BATIMEZONE as e")
})
public class BATIMEZONE extends SystemEntity
{
    private static final long serialVersionUID = 1L;

    private int m_id;
    private String m_tzName;

    public BATIMEZONE()
    {
        super();
        setVirtual(false);
    }

    /** No column of BATIMEZONE has a default. */
    @Override
    public void initialize()
    {
    }

    // Mapping annotations sit on the getters, so the provider reads and writes state through these
    // properties. There is no generator, so the id must be set before the row is persisted.
    @Id
    @Column(name = "idBATimeZone", nullable = false)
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

    // Transient: the entity id comes from ESystemTables and has no column.
    @Transient
    @Override
    public Integer getIdEnt()
    {
        return Integer.valueOf(ESystemTables.BATIMEZONE.getIdEnt());
    }

    @Column(name = "tzName")
    public String getTzName()
    {
        return m_tzName;
    }

    public void setTzName(String tzName)
    {
        this.m_tzName = tzName;
    }

    @Override
    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance)
    {
        // The class name in the key keeps equal ids of different tables apart, e.g.
        // "...ejb.BATIMEZONE@3" and "...ejb.ORG@3" are separate entries.
        String key = getClass().getName() + "@" + getId();
        if (_reentrance.get(key) != null)
        {
            return _reentrance.get(key);
        }
        PriroVan.EntityManager.Entities.BATIMEZONE ret = new PriroVan.EntityManager.Entities.BATIMEZONE();
        ret.setId(getId());
        ret.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);
        ret.setNew(false);
        ret.setLoaded(true);
        _reentrance.put(key, ret);

        ret.setTzName(this.m_tzName);
        return ret;
    }
}
