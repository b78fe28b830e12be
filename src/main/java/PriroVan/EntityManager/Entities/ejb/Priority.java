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
 * Persistent form of the parametric entity Priority (unit PriroVan.EntitiesPU): one row of PVPRIORITY,
 * keyed by idPriority (a new row takes its key from the key generator PRIORITY), disabled by dsblPVPRIORITY
 * (ENTITY id 1901).
 */
@Entity
@Table(name = "PVPRIORITY")
@NamedQueries({
    // findAllEnabled compares with false. A row whose dsblPVPRIORITY is null is therefore in
    // findAll but not in findAllEnabled.
    @NamedQuery(name = "Priority.findAll", query = "SELECT object(e) FROM Priority as e"),
    @NamedQuery(name = "Priority.findAllEnabled", query = "SELECT object(e) FROM Priority as e where e.disabled = false")
})
public class Priority extends ParameterEntity
{
    private static final long serialVersionUID = 1L;

    /** The ENTITY id of Priority. */
    public static final int ID_ENT = 1901;

    private int m_id;
    private String m_code;
    private String m_priorityName;
    private Boolean m_disabled;

    public Priority()
    {
        super();
        setVirtual(false);
    }

    /** A new priority is enabled. */
    @Override
    public void initialize()
    {
        // Set on the field, as the setter would do. A priority that is never initialized keeps
        // null and so drops out of findAllEnabled.
        m_disabled = Boolean.FALSE;
    }

    @Id
    @Column(name = "idPriority", nullable = false)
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
        return Integer.valueOf(ID_ENT);
    }

    @Column(name = "code")
    public String getCode()
    {
        return m_code;
    }

    public void setCode(String code)
    {
        this.m_code = code;
    }

    @Column(name = "priorityName")
    public String getPriorityName()
    {
        return m_priorityName;
    }

    public void setPriorityName(String priorityName)
    {
        this.m_priorityName = priorityName;
    }

    @Column(name = "dsblPVPRIORITY")
    @Override
    public Boolean getDisabled()
    {
        return m_disabled;
    }

    @Override
    public void setDisabled(Boolean disabled)
    {
        this.m_disabled = disabled;
    }

    @Override
    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance)
    {
        // Same key and early registration as the other entities. Priority has no relations, so the
        // map only returns an instance already converted in this pass.
        String key = getClass().getName() + "@" + getId();
        if (_reentrance.get(key) != null)
        {
            return _reentrance.get(key);
        }
        PriroVan.EntityManager.Entities.Priority ret = new PriroVan.EntityManager.Entities.Priority();
        ret.setId(getId());
        ret.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);
        ret.setNew(false);
        ret.setLoaded(true);
        _reentrance.put(key, ret);

        ret.setCode(this.m_code);
        ret.setPriorityName(this.m_priorityName);
        // A null disabled state is copied as null, not turned into false.
        ret.setDisabled(this.m_disabled);
        return ret;
    }
}
