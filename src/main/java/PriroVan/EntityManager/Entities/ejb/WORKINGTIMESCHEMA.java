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
 * Persistent form of the system entity WORKINGTIMESCHEMA (unit PriroVan.EntitiesPU), mapped by property
 * on table WORKINGTIMESCHEMA with key idWorkingTimeSchema.
 */
@Entity
@Table(name = "WORKINGTIMESCHEMA")
@NamedQueries({
    @NamedQuery(name = "WORKINGTIMESCHEMA.findAll", query = "SELECT object(e) FROM WORKINGTIMESCHEMA as e")
})
public class WORKINGTIMESCHEMA extends SystemEntity
{
    private static final long serialVersionUID = 1L;

    private int m_id;
    private String m_wtsName;
    private String m_wtsDisplayName;

    public WORKINGTIMESCHEMA()
    {
        super();
        setVirtual(false);
    }

    /** No column of WORKINGTIMESCHEMA has a default. */
    @Override
    public void initialize()
    {
    }

    // No generator: the id must be set before the row is persisted.
    @Id
    @Column(name = "idWorkingTimeSchema", nullable = false)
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
        return Integer.valueOf(ESystemTables.WORKINGTIMESCHEMA.getIdEnt());
    }

    @Column(name = "wtsName")
    public String getWtsName()
    {
        return m_wtsName;
    }

    public void setWtsName(String wtsName)
    {
        this.m_wtsName = wtsName;
    }

    @Column(name = "wtsDisplayName")
    public String getWtsDisplayName()
    {
        return m_wtsDisplayName;
    }

    public void setWtsDisplayName(String wtsDisplayName)
    {
        this.m_wtsDisplayName = wtsDisplayName;
    }

    @Override
    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance)
    {
        // The class name in the key keeps this schema apart from rows of other tables with the
        // same id, e.g. "...ejb.WORKINGTIMESCHEMA@2" versus "...ejb.ORG@2".
        String key = getClass().getName() + "@" + getId();
        if (_reentrance.get(key) != null)
        {
            return _reentrance.get(key);
        }
        PriroVan.EntityManager.Entities.WORKINGTIMESCHEMA ret = new PriroVan.EntityManager.Entities.WORKINGTIMESCHEMA();
        ret.setId(getId());
        ret.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);
        ret.setNew(false);
        ret.setLoaded(true);
        // Registered before returning. When several organisations with this schema are converted
        // in one pass, they all reuse this instance.
        _reentrance.put(key, ret);

        ret.setWtsName(this.m_wtsName);
        ret.setWtsDisplayName(this.m_wtsDisplayName);
        return ret;
    }
}
