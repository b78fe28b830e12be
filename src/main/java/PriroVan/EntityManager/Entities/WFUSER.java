package PriroVan.EntityManager.Entities;

import PriroVan.Defs.ESystemTables;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Business entity of the system entity WFUSER (table WFUSER, surrogate key idUser): the users of the
 * organisation. The boss and the delegate are users themselves; the organisations of a user are the
 * fact "organizations" (table USERORG), read when first asked for.
 */
public class WFUSER extends SystemEntity
{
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
	private Boolean m_delegateEnabled;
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
	private List<ORG> m_organizations;

	/**
	 * A new user is enabled, takes assignments, is notified by e-mail, has no delegation switched on,
	 * has its created cases go through the assignment rules and uses work list type 1.
	 */
	public WFUSER()
	{
		// These values must match what getDefaultByName returns for the same attributes.
		this.m_enabled = Boolean.TRUE;
		this.m_enabledForAssignation = Boolean.TRUE;
		this.m_notifByEmail = Boolean.TRUE;
		this.m_delegateEnabled = Boolean.FALSE;
		this.m_createdCasesSkipAssigRules = Boolean.FALSE;
		this.m_idWorkListProcType = Integer.valueOf(1);
	}

	@Override
	public int getIdEnt()
	{
		return ESystemTables.WFUSER.getIdEnt();
	}

	@Override
	public String getEntityName()
	{
		return "WFUSER";
	}

	@Override
	public String getClassName()
	{
		return WFUSER.class.getName();
	}

	@Override
	public String getSurrogateKey()
	{
		return "idUser";
	}

	public int getIdUser()
	{
		return getId();
	}

	@Override
	public String getDisplayAttrib()
	{
		return "fullName";
	}

	/** Entity type 3: system entity. */
	@Override
	public Integer getEntityType()
	{
		return Integer.valueOf(3);
	}

	/** Content type 0: content owned by the platform itself. */
	@Override
	public Integer getEntityContentType()
	{
		return Integer.valueOf(0);
	}

	@Override
	public Integer getIdAttribByName(String attributeName)
	{
		return EntityMemberSupport.getIdAttribByName(getIdEnt(), attributeName);
	}

	@Override
	public Object getDefaultByName(String attributeName) throws BABeanUtilsException
	{
		// Names are compared exactly and with case.
		if ("enabled".equals(attributeName) || "enabledForAssignation".equals(attributeName) || "notifByEmail".equals(attributeName))
		{
			return Boolean.TRUE;
		}
		// "DelegateEnabled" starts with a capital letter, as in getPropertyNames;
		// "delegateEnabled" gets null.
		if ("DelegateEnabled".equals(attributeName) || "createdCasesSkipAssigRules".equals(attributeName))
		{
			return Boolean.FALSE;
		}
		if ("idWorkListProcType".equals(attributeName))
		{
			return Integer.valueOf(1);
		}
		// Every other attribute, the contact fields included, has no default.
		return null;
	}

	@Override
	public String[] getPropertyNames()
	{
		return new String[] {"idUser", "fullName", "userName", "domain", "email", "enabled", "enabledForAssignation",
				"notifByEmail", "notifByMessenger", "notifByCell", "contactEmail", "contactMessenger", "contactCell",
				"wfClassAccessCacheExpiry", "DelegateEnabled", "language", "idBossUser", "idDelegate", "idArea",
				"idLocation", "idPosition", "idWorkListProcType", "idWorkingTimeSchema", "idTimeZone",
				"createdCasesSkipAssigRules", "organizations"};
	}

	@Override
	public Object addRelation(String xpathAddRelation, int id) throws BABeanUtilsException
	{
		return EntityMemberSupport.addRelation(this, xpathAddRelation, id);
	}

	/**
	 * Only "organizations" is a fact of WFUSER; it has no back relation to set.
	 */
	@Override
	public Object addRelationWithId(String xpathAddRelation, int id, boolean addHistoryLog) throws BABeanUtilsException
	{
		// The match ignores case, so "Organizations" is accepted too.
		if (!"organizations".equalsIgnoreCase(xpathAddRelation))
		{
			throw new BABeanUtilsException(String.format("%s is not a fact of WFUSER", xpathAddRelation));
		}
		// Id 0 makes a new ORG. Any other id reads the organisation, or keeps an unloaded
		// reference when it is not found.
		ORG org = (ORG) EntityMemberSupport.relatedInstance(this, "ORG", id);
		// getOrganizations() reads the stored organisations first when the list is not built yet,
		// so the new one is appended to them.
		getOrganizations().add(org);
		// Adding to the list bypasses any setter, so the user is marked modified here.
		setModified(true);
		return org;
	}

	@Override
	public List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException
	{
		if (!"organizations".equalsIgnoreCase(factName))
		{
			throw new BABeanUtilsException(String.format("%s is not a fact of WFUSER", factName));
		}
		// Always rereads and replaces the list, so organisations added but not stored are dropped.
		this.m_organizations = loadOrganizations();
		return this.m_organizations;
	}

	@Override
	public String toXML()
	{
		return EntityMemberSupport.toXML(this);
	}

	/**
	 * The organisations related to this user in USERORG, read through the persistence manager.
	 */
	@SuppressWarnings("unchecked")
	private List<ORG> loadOrganizations()
	{
		// Selects the ORG rows whose id is among the organisations of this user. The user id is
		// bound as a parameter, not pasted into the text.
		WhereExpression where = new WhereExpression(
				"o.id IN (SELECT userOrg.id FROM WFUSER u JOIN u.organizations userOrg WHERE u.id = :idUser)");
		where.createParameter("idUser", Integer.valueOf(getId()));
		try
		{
			// Needs a persistence manager; loadFact calls this without checking for one.
			List<? extends BaseEntity> found = getPersistenceManager().getEntities(ORG.class, where);
			List<ORG> organizations = new ArrayList<ORG>();
			for (BaseEntity org : found)
			{
				// Marked loaded so that loadOnDemand does not read them again.
				org.setLoaded(true);
				organizations.add((ORG) org);
			}
			return organizations;
		}
		catch (PriroVan.Util.InvalidEJBFilterExpresssion ex)
		{
			// Wrapped unchecked because getOrganizations and loadFact do not declare this
			// exception.
			throw new PriroVanRuntimeException(ex);
		}
	}

	//#region attributes

	public String getFullName()
	{
		return m_fullName;
	}

	public void setFullName(String fullName)
	{
		this.m_fullName = fullName;
	}

	public String getUserName()
	{
		return m_userName;
	}

	public void setUserName(String userName)
	{
		this.m_userName = userName;
	}

	public String getDomain()
	{
		return m_domain;
	}

	public void setDomain(String domain)
	{
		this.m_domain = domain;
	}

	public String getEmail()
	{
		return m_email;
	}

	public void setEmail(String email)
	{
		this.m_email = email;
	}

	public Boolean getEnabled()
	{
		return m_enabled;
	}

	public void setEnabled(Boolean enabled)
	{
		this.m_enabled = enabled;
	}

	public Boolean getEnabledForAssignation()
	{
		return m_enabledForAssignation;
	}

	public void setEnabledForAssignation(Boolean enabledForAssignation)
	{
		this.m_enabledForAssignation = enabledForAssignation;
	}

	public Boolean getNotifByEmail()
	{
		return m_notifByEmail;
	}

	public void setNotifByEmail(Boolean notifByEmail)
	{
		this.m_notifByEmail = notifByEmail;
	}

	public Boolean getNotifByMessenger()
	{
		return m_notifByMessenger;
	}

	public void setNotifByMessenger(Boolean notifByMessenger)
	{
		this.m_notifByMessenger = notifByMessenger;
	}

	public Boolean getNotifByCell()
	{
		return m_notifByCell;
	}

	public void setNotifByCell(Boolean notifByCell)
	{
		this.m_notifByCell = notifByCell;
	}

	public String getContactEmail()
	{
		return m_contactEmail;
	}

	public void setContactEmail(String contactEmail)
	{
		this.m_contactEmail = contactEmail;
	}

	public String getContactMessenger()
	{
		return m_contactMessenger;
	}

	public void setContactMessenger(String contactMessenger)
	{
		this.m_contactMessenger = contactMessenger;
	}

	public String getContactCell()
	{
		return m_contactCell;
	}

	public void setContactCell(String contactCell)
	{
		this.m_contactCell = contactCell;
	}

	public Date getWfClassAccessCacheExpiry()
	{
		return m_wfClassAccessCacheExpiry;
	}

	public void setWfClassAccessCacheExpiry(Date wfClassAccessCacheExpiry)
	{
		this.m_wfClassAccessCacheExpiry = wfClassAccessCacheExpiry;
	}

	/**
	 * True when this user's work goes to the delegate (idDelegate).
	 */
	public Boolean getDelegateEnabled()
	{
		return m_delegateEnabled;
	}

	public void setDelegateEnabled(Boolean delegateEnabled)
	{
		this.m_delegateEnabled = delegateEnabled;
	}

	public Integer getLanguage()
	{
		return m_language;
	}

	public void setLanguage(Integer language)
	{
		this.m_language = language;
	}

	public WFUSER getIdBossUser()
	{
		// Loaded on the first call and kept, so the database is read at most once.
		this.m_idBossUser = EntityMemberSupport.loadOnDemand(this, this.m_idBossUser);
		return m_idBossUser;
	}

	public void setIdBossUser(WFUSER idBossUser)
	{
		this.m_idBossUser = idBossUser;
	}

	public WFUSER getIdDelegate()
	{
		// Same on-demand load as the boss.
		this.m_idDelegate = EntityMemberSupport.loadOnDemand(this, this.m_idDelegate);
		return m_idDelegate;
	}

	public void setIdDelegate(WFUSER idDelegate)
	{
		this.m_idDelegate = idDelegate;
	}

	public Integer getIdArea()
	{
		return m_idArea;
	}

	public void setIdArea(Integer idArea)
	{
		this.m_idArea = idArea;
	}

	public Integer getIdLocation()
	{
		return m_idLocation;
	}

	public void setIdLocation(Integer idLocation)
	{
		this.m_idLocation = idLocation;
	}

	public Integer getIdPosition()
	{
		return m_idPosition;
	}

	public void setIdPosition(Integer idPosition)
	{
		this.m_idPosition = idPosition;
	}

	public Integer getIdWorkListProcType()
	{
		return m_idWorkListProcType;
	}

	public void setIdWorkListProcType(Integer idWorkListProcType)
	{
		this.m_idWorkListProcType = idWorkListProcType;
	}

	public Integer getIdWorkingTimeSchema()
	{
		// A plain id here, unlike ORG, which holds the working time schema as an entity.
		return m_idWorkingTimeSchema;
	}

	public void setIdWorkingTimeSchema(Integer idWorkingTimeSchema)
	{
		this.m_idWorkingTimeSchema = idWorkingTimeSchema;
	}

	public Integer getIdTimeZone()
	{
		return m_idTimeZone;
	}

	public void setIdTimeZone(Integer idTimeZone)
	{
		this.m_idTimeZone = idTimeZone;
	}

	public Boolean getCreatedCasesSkipAssigRules()
	{
		return m_createdCasesSkipAssigRules;
	}

	public void setCreatedCasesSkipAssigRules(Boolean createdCasesSkipAssigRules)
	{
		this.m_createdCasesSkipAssigRules = createdCasesSkipAssigRules;
	}

	//#endregion attributes

	//#region facts

	/**
	 * The organisations of the user. A user read from the database gets them from USERORG on the first
	 * call; a new user starts with none.
	 */
	public List<ORG> getOrganizations()
	{
		if (this.m_organizations == null)
		{
			// A NEW user, or one with id 0, gets an empty list without a query. Once built, the
			// list is never null unless set to null.
			if (getBaseEntityState() == STATE.PERSISTED && getId() != 0)
			{
				this.m_organizations = loadOrganizations();
			}
			else
			{
				this.m_organizations = new ArrayList<ORG>();
			}
		}
		return m_organizations;
	}

	public void setOrganizations(List<ORG> organizations)
	{
		// Setting null makes the next getOrganizations() rebuild the list, querying USERORG for a
		// persisted user.
		this.m_organizations = organizations;
	}

	//#endregion facts
}
