package PriroVan.EntityManager.Entities.ejb;

import PriroVan.Defs.ESystemTables;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Persistent form of the system entity WFUSER (unit PriroVan.EntitiesPU), mapped by property on table
 * WFUSER; the key idUser is an identity column. The boss and the delegate are users, and the
 * organisations of the user are kept in USERORG.
 */
@Entity
@Table(name = "WFUSER")
@NamedQueries({
    @NamedQuery(name = "WFUSER.findAll", query = "SELECT object(e) FROM WFUSER as e")
})
public class WFUSER extends SystemEntity
{
    private static final long serialVersionUID = 1L;

    private int m_id;
    private String m_fullName;
    private String m_userName;
    private String m_domain;
    private String m_email;
    private Boolean m_enabled;
    private Boolean m_enabledForAssignation;
    private Boolean m_notifByEmail;
    private Boolean m_notifByMessenger;
    private Boolean m_notifByCell;
    private String m_contactEmail;
    private String m_contactMessenger;
    private String m_contactCell;
    private Date m_wfClassAccessCacheExpiry;
    private Short m_delegateEnabled;
    private Integer m_language;
    private WFUSER m_idBossUser;
    private WFUSER m_idDelegate;
    private Integer m_idArea;
    private Integer m_idLocation;
    private Integer m_idPosition;
    private Integer m_idWorkListProcType;
    private Integer m_idWorkingTimeSchema;
    private Integer m_idTimeZone;
    private Boolean m_createdCasesSkipAssigRules;
    // Starts empty rather than null, so a new user can take organisations through
    // getOrganizations().add without a prior set.
    private List<ORG> m_organizations = new ArrayList<ORG>();

    public WFUSER()
    {
        super();
        setVirtual(false);
    }

    /**
     * Values of a user created here: enabled, takes assignments, notified by e-mail, no delegation,
     * created cases go through the assignment rules, work list type 1.
     */
    @Override
    public void initialize()
    {
        setEnabled(Boolean.TRUE);
        setEnabledForAssignation(Boolean.TRUE);
        setNotifByEmail(Boolean.TRUE);
        // Goes through the Boolean setter, so the DelegateEnabled column receives 0.
        setDelegateEnabled(Boolean.FALSE);
        setCreatedCasesSkipAssigRules(Boolean.FALSE);
        setIdWorkListProcType(Integer.valueOf(1));
    }

    // IDENTITY: the database assigns idUser on insert. Before that, getId returns 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idUser", nullable = false)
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
        // Transient: the entity id comes from ESystemTables and has no column.
        return Integer.valueOf(ESystemTables.WFUSER.getIdEnt());
    }

    @Column(name = "fullName")
    public String getFullName()
    {
        return m_fullName;
    }

    public void setFullName(String fullName)
    {
        this.m_fullName = fullName;
    }

    @Column(name = "userName")
    public String getUserName()
    {
        return m_userName;
    }

    public void setUserName(String userName)
    {
        this.m_userName = userName;
    }

    @Column(name = "domain")
    public String getDomain()
    {
        return m_domain;
    }

    public void setDomain(String domain)
    {
        this.m_domain = domain;
    }

    @Column(name = "email")
    public String getEmail()
    {
        return m_email;
    }

    public void setEmail(String email)
    {
        this.m_email = email;
    }

    @Column(name = "enabled")
    public Boolean getEnabled()
    {
        return m_enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.m_enabled = enabled;
    }

    @Column(name = "enabledForAssignation")
    public Boolean getEnabledForAssignation()
    {
        return m_enabledForAssignation;
    }

    public void setEnabledForAssignation(Boolean enabledForAssignation)
    {
        this.m_enabledForAssignation = enabledForAssignation;
    }

    @Column(name = "notifByEmail")
    public Boolean getNotifByEmail()
    {
        return m_notifByEmail;
    }

    public void setNotifByEmail(Boolean notifByEmail)
    {
        this.m_notifByEmail = notifByEmail;
    }

    @Column(name = "notifByMessenger")
    public Boolean getNotifByMessenger()
    {
        return m_notifByMessenger;
    }

    public void setNotifByMessenger(Boolean notifByMessenger)
    {
        this.m_notifByMessenger = notifByMessenger;
    }

    @Column(name = "notifByCell")
    public Boolean getNotifByCell()
    {
        return m_notifByCell;
    }

    public void setNotifByCell(Boolean notifByCell)
    {
        this.m_notifByCell = notifByCell;
    }

    @Column(name = "contactEmail")
    public String getContactEmail()
    {
        return m_contactEmail;
    }

    public void setContactEmail(String contactEmail)
    {
        this.m_contactEmail = contactEmail;
    }

    @Column(name = "contactMessenger")
    public String getContactMessenger()
    {
        return m_contactMessenger;
    }

    public void setContactMessenger(String contactMessenger)
    {
        this.m_contactMessenger = contactMessenger;
    }

    @Column(name = "contactCell")
    public String getContactCell()
    {
        return m_contactCell;
    }

    public void setContactCell(String contactCell)
    {
        this.m_contactCell = contactCell;
    }

    @Column(name = "wfClassAccessCacheExpiry")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getWfClassAccessCacheExpiry()
    {
        return m_wfClassAccessCacheExpiry;
    }

    public void setWfClassAccessCacheExpiry(Date wfClassAccessCacheExpiry)
    {
        this.m_wfClassAccessCacheExpiry = wfClassAccessCacheExpiry;
    }

    /**
     * The delegation flag. The column DelegateEnabled is a small integer: 0 is false, any other value
     * true, and null stays null.
     */
    @Transient
    public Boolean getDelegateEnabled()
    {
        Short stored = getDelegateEnabledValue();
        // Example: a stored 2 reads as true, and is written back as 1 once it is set through
        // setDelegateEnabled.
        return stored == null ? null : Boolean.valueOf(stored.shortValue() != 0);
    }

    /**
     * Stores true as 1 and false as 0 through the mapped column property, so the change is seen as a
     * change of that column.
     */
    public void setDelegateEnabled(Boolean delegateEnabled)
    {
        setDelegateEnabledValue(delegateEnabled == null ? null : Short.valueOf(delegateEnabled.booleanValue() ? (short) 1 : (short) 0));
    }

    // This protected Short property is the mapped one. The Boolean pair above is Transient so that
    // DelegateEnabled is not mapped twice.
    @Column(name = "DelegateEnabled")
    protected Short getDelegateEnabledValue()
    {
        return m_delegateEnabled;
    }

    protected void setDelegateEnabledValue(Short delegateEnabled)
    {
        this.m_delegateEnabled = delegateEnabled;
    }

    @Column(name = "language")
    public Integer getLanguage()
    {
        return m_language;
    }

    public void setLanguage(Integer language)
    {
        this.m_language = language;
    }

    // No cascade: the boss must already be a stored user. The relation may point back to this user
    // or form a chain, which getBaseEntity copes with.
    @ManyToOne(cascade = {})
    @JoinColumn(name = "idBossUser", referencedColumnName = "idUser")
    public WFUSER getIdBossUser()
    {
        return m_idBossUser;
    }

    public void setIdBossUser(WFUSER idBossUser)
    {
        this.m_idBossUser = idBossUser;
    }

    // Same rules as the boss: no cascade, and a loop back to this user is possible.
    @ManyToOne(cascade = {})
    @JoinColumn(name = "idDelegate", referencedColumnName = "idUser")
    public WFUSER getIdDelegate()
    {
        return m_idDelegate;
    }

    public void setIdDelegate(WFUSER idDelegate)
    {
        this.m_idDelegate = idDelegate;
    }

    @Column(name = "idArea")
    public Integer getIdArea()
    {
        return m_idArea;
    }

    public void setIdArea(Integer idArea)
    {
        this.m_idArea = idArea;
    }

    @Column(name = "idLocation")
    public Integer getIdLocation()
    {
        return m_idLocation;
    }

    public void setIdLocation(Integer idLocation)
    {
        this.m_idLocation = idLocation;
    }

    // Transient: the position is kept on the instance and copied to the business entity, but it is
    // never read from or written to WFUSER.
    @Transient
    public Integer getIdPosition()
    {
        return m_idPosition;
    }

    public void setIdPosition(Integer idPosition)
    {
        this.m_idPosition = idPosition;
    }

    @Column(name = "idWorkListProcType")
    public Integer getIdWorkListProcType()
    {
        return m_idWorkListProcType;
    }

    public void setIdWorkListProcType(Integer idWorkListProcType)
    {
        this.m_idWorkListProcType = idWorkListProcType;
    }

    // Plain ids here, unlike ORG, which maps the working time schema and the time zone as related
    // entities.
    @Column(name = "idWorkingTimeSchema")
    public Integer getIdWorkingTimeSchema()
    {
        return m_idWorkingTimeSchema;
    }

    public void setIdWorkingTimeSchema(Integer idWorkingTimeSchema)
    {
        this.m_idWorkingTimeSchema = idWorkingTimeSchema;
    }

    @Column(name = "idTimeZone")
    public Integer getIdTimeZone()
    {
        return m_idTimeZone;
    }

    public void setIdTimeZone(Integer idTimeZone)
    {
        this.m_idTimeZone = idTimeZone;
    }

    @Column(name = "createdCasesSkipAssigRules")
    public Boolean getCreatedCasesSkipAssigRules()
    {
        return m_createdCasesSkipAssigRules;
    }

    public void setCreatedCasesSkipAssigRules(Boolean createdCasesSkipAssigRules)
    {
        this.m_createdCasesSkipAssigRules = createdCasesSkipAssigRules;
    }

    // Owning side of USERORG, since there is no mappedBy. Adding or removing an ORG in this list
    // changes the USERORG rows when the user is saved. Without cascade, the organisations
    // themselves must already exist.
    @ManyToMany
    @JoinTable(name = "USERORG",
        joinColumns = @JoinColumn(name = "idUser", referencedColumnName = "idUser"),
        inverseJoinColumns = @JoinColumn(name = "idOrg", referencedColumnName = "idOrg"))
    public List<ORG> getOrganizations()
    {
        return m_organizations;
    }

    public void setOrganizations(List<ORG> organizations)
    {
        this.m_organizations = organizations;
    }

    /**
     * The business entity with the same id and values, marked persisted and loaded; the boss and the
     * delegate are converted as well (each user once per conversion). The organisations are not copied:
     * the business entity reads them when they are first asked for.
     */
    @Override
    public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String, PriroVan.EntityManager.Entities.BaseEntity> _reentrance)
    {
        // Class name plus id keeps users apart from rows of other tables with the same id.
        String key = getClass().getName() + "@" + getId();
        if (_reentrance.get(key) != null)
        {
            return _reentrance.get(key);
        }
        PriroVan.EntityManager.Entities.WFUSER ret = new PriroVan.EntityManager.Entities.WFUSER();
        ret.setId(getId());
        ret.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);
        ret.setNew(false);
        ret.setLoaded(true);
        // Registered before the boss and the delegate are converted. A user who is their own
        // delegate, or two users who are each other's boss, end up with the same instances instead
        // of recursing endlessly.
        _reentrance.put(key, ret);

        ret.setFullName(this.m_fullName);
        ret.setUserName(this.m_userName);
        ret.setDomain(this.m_domain);
        ret.setEmail(this.m_email);
        ret.setEnabled(this.m_enabled);
        ret.setEnabledForAssignation(this.m_enabledForAssignation);
        ret.setNotifByEmail(this.m_notifByEmail);
        ret.setNotifByMessenger(this.m_notifByMessenger);
        ret.setNotifByCell(this.m_notifByCell);
        ret.setContactEmail(this.m_contactEmail);
        ret.setContactMessenger(this.m_contactMessenger);
        ret.setContactCell(this.m_contactCell);
        ret.setWfClassAccessCacheExpiry(this.m_wfClassAccessCacheExpiry);
        // Read through the Boolean form, so the business entity gets null, true or false rather
        // than the stored number.
        ret.setDelegateEnabled(getDelegateEnabled());
        ret.setLanguage(this.m_language);
        // The boss and the delegate use the shared map, so a boss common to many users is
        // converted only once.
        ret.setIdBossUser(getIdBossUser() == null ? null : (PriroVan.EntityManager.Entities.WFUSER) getIdBossUser().getBaseEntity(_reentrance));
        ret.setIdDelegate(getIdDelegate() == null ? null : (PriroVan.EntityManager.Entities.WFUSER) getIdDelegate().getBaseEntity(_reentrance));
        ret.setIdArea(this.m_idArea);
        ret.setIdLocation(this.m_idLocation);
        ret.setIdPosition(this.m_idPosition);
        ret.setIdWorkListProcType(this.m_idWorkListProcType);
        ret.setIdWorkingTimeSchema(this.m_idWorkingTimeSchema);
        ret.setIdTimeZone(this.m_idTimeZone);
        ret.setCreatedCasesSkipAssigRules(this.m_createdCasesSkipAssigRules);
        return ret;
    }
}
