/*
 * Maps the WFUSER table to a JPA entity for a user: full name, user name and domain, enable flags,
 * notification choices with matching contact details, lookup ids for area, location, worklist
 * type, working time schema and time zone, and links to other users. Two self-references form a
 * boss hierarchy and a delegate chain, each with an inverse collection on the referenced user. The
 * UserAuth record hangs off a one-to-one that this side does not own but cascades every operation
 * to. The no-argument constructor seeds defaults the other constructors skip, and equality,
 * hashing and toString use only the generated key.
 */
package PriroVan.bpm.baas.entities;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 *
 * Entity class for Entity: WFUser
 */
@Entity
@Table(name = "WFUSER")
@NamedQueries(
{
	// Both parameters must match exactly, so one user name can exist under several domains and
	// still be told apart. getUserCount counts only users whose enabled flag is true, and JPQL
	// COUNT yields a Long.
	@NamedQuery(name = "WFUser.findByUserNameAndDomain", query = "SELECT w FROM WFUser w WHERE w.userName = :userName AND w.domain = :domain"),
    @NamedQuery(name = "WFUser.getUserCount", query = "SELECT COUNT(w) FROM WFUser w WHERE w.enabled = true")
})

public class WFUser implements Serializable
{

    private static final long serialVersionUID = 1L;
    // Identity column that stays null until the row is inserted; the (Integer) constructor builds
    // a reference carrying a known key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idUser", nullable = false)
    private Integer idUser;
    @Column(name = "fullName", nullable = false)
    private String fullName;
    // The only name column mapped as nullable; fullName and domain must be set before persisting.
    @Column(name = "userName")
	private String userName;
    @Column(name = "domain", nullable = false)
    private String domain;
    // A boxed Boolean, so it can be null in memory even though the column is not nullable; the
    // no-argument and four-argument constructors set it.
    @Column(name = "enabled", nullable = false)
    private Boolean enabled;
    @Column(name = "enabledForAssignation")
    private Boolean enabledForAssignation;
    @Column(name = "notifByEmail")
    private Boolean notifByEmail;
    @Column(name = "notifByMessenger")
    private Boolean notifByMessenger;
    @Column(name = "notifByCell")
    private Boolean notifByCell;
    @Column(name = "contactEmail")
    private String contactEmail;
    @Column(name = "contactMessenger")
    private String contactMessenger;
    @Column(name = "contactCell")
    private String contactCell;
    @Column(name = "wfClassAccessCacheExpiry")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date wfClassAccessCacheExpiry;
    // A Short rather than a Boolean, held as stored, and kept separate from the idDelegate link.
    @Column(name = "DelegateEnabled")
    private Short delegateEnabled;
    @Column(name = "language")
    private Integer language;
    // Inverse side of the one-to-one owned by UserAuth.idUser, so the foreign key lives in
    // USERAUTH. Cascade ALL carries persist, merge, remove, refresh and detach on this user over
    // to its UserAuth, and EAGER loads it with every WFUser.
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "idUser", fetch = FetchType.EAGER)
    private UserAuth userAuth;
    // Inverse of idBossUser, holding the users whose boss is this user. Changes to this collection
    // alone are not written; the subordinate's idBossUser must be set. OneToMany loads lazily by
    // default.
    @OneToMany(mappedBy = "idBossUser")
    private Collection<WFUser> wFUserCollection;
    // Owning side of the boss link, stored in this row's idBossUser column; null means the user
    // has no boss.
    @JoinColumn(name = "idBossUser", referencedColumnName = "idUser")
    @ManyToOne
    private WFUser idBossUser;
    // Inverse of idDelegate, holding the users that name this user as their delegate; as with
    // wFUserCollection, only the other user's idDelegate field is written.
    @OneToMany(mappedBy = "idDelegate")
    private Collection<WFUser> wFUserCollection1;
    // Owning side of the delegate link, stored in this row's idDelegate column.
    @JoinColumn(name = "idDelegate", referencedColumnName = "idUser")
    @ManyToOne
    private WFUser idDelegate;
    // These are plain integer ids, not associations, so nothing here loads the related rows or
    // checks that they exist.
    @Column(name = "idArea")
    private Integer idArea;
    @Column(name = "idLocation")
    private Integer idLocation;
    // Not nullable; the no-argument constructor sets it to 1, while the other constructors leave
    // it null.
    @Column(name = "idWorkListProcType", nullable = false)
    private Integer idWorkListProcType;
    @Column(name = "idWorkingTimeSchema")
    private Integer idWorkingTimeSchema;
    @Column(name = "idTimeZone")
    private Integer idTimeZone;
    @Column(name = "createdCasesSkipAssigRules")
    private Boolean createdCasesSkipAssigRules;

    // Seeds defaults for a new user: enabled, email notification on, worklist type 1, available
    // for assignment, and created cases not skipping assignment rules; notification by messenger
    // and cell stay null.
    public WFUser()
    {
        super();
        this.enabled = true;
        this.notifByEmail = true;
        this.idWorkListProcType = new Integer(1);
        this.enabledForAssignation = true;
        this.createdCasesSkipAssigRules = false;
    }

    public WFUser(Integer idUser)
    {
        // Skips the defaults, so enabled and idWorkListProcType stay null; suited to a reference
        // by key, not to persisting as it is.
        this.idUser = idUser;
    }

    public WFUser(Integer idUser, String fullName, String domain, boolean enabled)
    {
        // Sets only the four given fields, and the primitive enabled is autoboxed; notifByEmail,
        // enabledForAssignation, idWorkListProcType and createdCasesSkipAssigRules stay null.
        this.idUser = idUser;
        this.fullName = fullName;
        this.domain = domain;
        this.enabled = enabled;
    }

    /**
     * Retrieves idUser
     *
     * @return a Integer object.
     */
    public Integer getIdUser()
    {
        return this.idUser;
    }

    /**
     * Sets idUser
     *
     * @param idUser
     */
    public void setIdUser(Integer idUser)
    {
        this.idUser = idUser;
    }

    /**
     * Retrieves fullName
     *
     * @return a String object.
     */
    public String getFullName()
    {
        return this.fullName;
    }

    /**
     * Sets fullName
     *
     * @param fullName
     */
    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    /**
     * Retrieves Username
     *
     * @return a String object.
     */
    public String getUserName()
	{
		return userName;
	}

    /**
     * Sets Username
     *
     * @param userName
     */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

    /**
     * Retrieves domain
     *
     * @return a String object.
     */
    public String getDomain()
    {
        return this.domain;
    }

    /**
     * Sets domain
     *
     * @param domain
     */
    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    /**
     * Retrieves enabled
     *
     * @return a Boolean object.
     */
    public Boolean getEnabled()
    {
        return this.enabled;
    }

    /**
     * Sets enabled
     *
     * @param enabled
     */
    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Retrieves enabledForAssignation
     *
     * @return a Boolean object.
     */
    public Boolean getEnabledForAssignation()
    {
        return this.enabledForAssignation;
    }

    /**
     * Sets enabledForAssignation
     *
     * @param enabledForAssignation
     */
    public void setEnabledForAssignation(Boolean enabledForAssignation)
    {
        this.enabledForAssignation = enabledForAssignation;
    }

    /**
     * Retrieves notifByEmail
     *
     * @return a Boolean object.
     */
    public Boolean getNotifByEmail()
    {
        return this.notifByEmail;
    }

    /**
     * Sets notifByEmail
     *
     * @param notifByEmail
     */
    public void setNotifByEmail(Boolean notifByEmail)
    {
        this.notifByEmail = notifByEmail;
    }

    /**
     * Retrieves notifByMessenger
     *
     * @return a Boolean object.
     */
    public Boolean getNotifByMessenger()
    {
        return this.notifByMessenger;
    }

    /**
     * Sets notifByMessenger
     *
     * @param notifByMessenger
     */
    public void setNotifByMessenger(Boolean notifByMessenger)
    {
        this.notifByMessenger = notifByMessenger;
    }

    /**
     * Retrieves notifByCell
     *
     * @return a Boolean object.
     */
    public Boolean getNotifByCell()
    {
        return this.notifByCell;
    }

    /**
     * Sets notifByCell
     *
     * @param notifByCell
     */
    public void setNotifByCell(Boolean notifByCell)
    {
        this.notifByCell = notifByCell;
    }

    /**
     * Retrieves contactEmail
     *
     * @return a String object.
     */
    public String getContactEmail()
    {
        return this.contactEmail;
    }

    /**
     * Sets contactEmail
     *
     * @param contactEmail
     */
    public void setContactEmail(String contactEmail)
    {
        this.contactEmail = contactEmail;
    }

    /**
     * Retrieves contactMessenger
     *
     * @return a String object.
     */
    public String getContactMessenger()
    {
        return this.contactMessenger;
    }

    /**
     * Sets contactMessenger
     *
     * @param contactMessenger
     */
    public void setContactMessenger(String contactMessenger)
    {
        this.contactMessenger = contactMessenger;
    }

    /**
     * Retrieves contactCell
     *
     * @return a String object.
     */
    public String getContactCell()
    {
        return this.contactCell;
    }

    /**
     * Sets contactCell
     *
     * @param contactCell
     */
    public void setContactCell(String contactCell)
    {
        this.contactCell = contactCell;
    }

    /**
     * Retrieves wfClassAccessCacheExpiry
     *
     * @return a java.util.Date object.
     */
    public java.util.Date getWfClassAccessCacheExpiry()
    {
        return this.wfClassAccessCacheExpiry;
    }

    /**
     * Sets wfClassAccessCacheExpiry
     *
     * @param wfClassAccessCacheExpiry
     */
    public void setWfClassAccessCacheExpiry(java.util.Date wfClassAccessCacheExpiry)
    {
        this.wfClassAccessCacheExpiry = wfClassAccessCacheExpiry;
    }

    /**
     * Retrieves delegateEnabled
     *
     * @return a Short object.
     */
    public Short getDelegateEnabled()
    {
        return this.delegateEnabled;
    }

    /**
     * Sets delegateEnabled
     *
     * @param delegateEnabled
     */
    public void setDelegateEnabled(Short delegateEnabled)
    {
        this.delegateEnabled = delegateEnabled;
    }

    /**
     * Retrieves language
     *
     * @return a Integer object.
     */
    public Integer getLanguage()
    {
        return this.language;
    }

    /**
     * Sets language
     *
     * @param language
     */
    public void setLanguage(Integer language)
    {
        this.language = language;
    }

    /**
     * Retrieves userAuth
     *
     * @return a UserAuth object.
     */
    public UserAuth getUserAuth()
    {
        return this.userAuth;
    }

    /**
     * Sets userAuth
     *
     * @param userAuth
     */
    public void setUserAuth(UserAuth userAuth)
    {
        // Sets only the inverse side; the UserAuth's idUser must point back to this user for the
        // link to be stored, though cascade still persists or merges the UserAuth itself.
        this.userAuth = userAuth;
    }

    /**
     * Retrieves wFUserCollection
     *
     * @return a Collection<WFUser> object.
     */
    public Collection<WFUser> getWFUserCollection()
    {
        return this.wFUserCollection;
    }

    /**
     * Sets wFUserCollection
     *
     * @param wFUserCollection
     */
    public void setWFUserCollection(Collection<WFUser> wFUserCollection)
    {
        this.wFUserCollection = wFUserCollection;
    }

    /**
     * Retrieves idBossUser
     *
     * @return a WFUser object.
     */
    public WFUser getIdBossUser()
    {
        return this.idBossUser;
    }

    /**
     * Sets idBossUser
     *
     * @param idBossUser
     */
    public void setIdBossUser(WFUser idBossUser)
    {
        // Changes the stored boss on the next flush; the boss's wFUserCollection in memory is not
        // updated here.
        this.idBossUser = idBossUser;
    }

    /**
     * Retrieves wFUserCollection1
     *
     * @return a Collection<WFUser> object.
     */
    public Collection<WFUser> getWFUserCollection1()
    {
        return this.wFUserCollection1;
    }

    /**
     * Sets wFUserCollection1
     *
     * @param wFUserCollection1
     */
    public void setWFUserCollection1(Collection<WFUser> wFUserCollection1)
    {
        this.wFUserCollection1 = wFUserCollection1;
    }

    /**
     * Retrieves idDelegate
     *
     * @return a WFUser object.
     */
    public WFUser getIdDelegate()
    {
        return this.idDelegate;
    }

    /**
     * Sets idDelegate
     *
     * @param idDelegate
     */
    public void setIdDelegate(WFUser idDelegate)
    {
        // Changes the stored delegate on the next flush; the delegate's wFUserCollection1 in
        // memory is not updated here.
        this.idDelegate = idDelegate;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // The id's own value, or 0 when the id is unset; for example, id 15 hashes to 15.
        hash += (idUser != null ? idUser.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WFUser))
        {
            return false;
        }
        WFUser other = (WFUser) object;
        // Both-null ids fall through to true; a null on one side only, or unequal values, returns
        // false.
        if ((this.idUser == null && other.idUser != null) || (this.idUser != null && !this.idUser.equals(other.idUser)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Prints the key only, so an unsaved user shows idUser=null.
        return "PriroVan.bpm.baas.WFUser[idUser=" + idUser + "]";
    }

    public Integer getIdArea()
    {
        return idArea;
    }

    public void setIdArea(Integer idArea)
    {
        this.idArea = idArea;
    }

    public Integer getIdLocation()
    {
        return idLocation;
    }

    public void setIdLocation(Integer idLocation)
    {
        this.idLocation = idLocation;
    }

    public Integer getIdWorkListProcType()
    {
        return idWorkListProcType;
    }

    public void setIdWorkListProcType(Integer idWorkListProcType)
    {
        this.idWorkListProcType = idWorkListProcType;
    }

    public Integer getIdWorkingTimeSchema()
    {
        return idWorkingTimeSchema;
    }

    public void setIdWorkingTimeSchema(Integer idWorkingTimeSchema)
    {
        this.idWorkingTimeSchema = idWorkingTimeSchema;
    }

    public Integer getIdTimeZone()
    {
        return idTimeZone;
    }

    public void setIdTimeZone(Integer idTimeZone)
    {
        this.idTimeZone = idTimeZone;
    }

    // Boxed and nullable; only the no-argument constructor sets it, to false.
    public Boolean getCreatedCasesSkipAssigRules()
    {
        return createdCasesSkipAssigRules;
    }

    public void setCreatedCasesSkipAssigRules(Boolean createdCasesSkipAssigRules)
    {
        this.createdCasesSkipAssigRules = createdCasesSkipAssigRules;
    }
}
