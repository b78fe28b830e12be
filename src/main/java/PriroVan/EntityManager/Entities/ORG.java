package PriroVan.EntityManager.Entities;

import PriroVan.Defs.ESystemTables;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;

import java.util.Date;
import java.util.List;

/**
 * Business entity of the system entity ORG (table ORG, surrogate key idOrg): an organisation with its
 * holiday schema, working time schema and time zone.
 */
public class ORG extends SystemEntity
{
	private String m_orgName;
	private Date m_orgCreationDate;
	/**
	 * A plain id, while the working time schema and time zone are entities loaded on demand.
	 */
	private Integer m_idHolidaySchema;
	private WORKINGTIMESCHEMA m_idWorkingTimeSchema;
	private BATIMEZONE m_idTimeZone;

	/**
	 * The creation date of a new organisation is the current time, as the column default says.
	 */
	public ORG()
	{
		// Every instance starts with the current time until setOrgCreationDate replaces it.
		this.m_orgCreationDate = new Date();
	}

	@Override
	public int getIdEnt()
	{
		return ESystemTables.ORG.getIdEnt();
	}

	@Override
	public String getEntityName()
	{
		return "ORG";
	}

	@Override
	public String getClassName()
	{
		return ORG.class.getName();
	}

	@Override
	public String getSurrogateKey()
	{
		return "idOrg";
	}

	public int getIdOrg()
	{
		return getId();
	}

	@Override
	public String getDisplayAttrib()
	{
		return "orgName";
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

	/**
	 * Only orgCreationDate has a default, the current time; a date default is given as null here.
	 */
	@Override
	public Object getDefaultByName(String attributeName) throws BABeanUtilsException
	{
		return null;
	}

	@Override
	public String[] getPropertyNames()
	{
		// This order is the element order of toXML. Each name must match a getter, or the property
		// read fails.
		return new String[] {"idOrg", "orgName", "orgCreationDate", "idHolidaySchema", "idWorkingTimeSchema", "idTimeZone"};
	}

	@Override
	public Object addRelation(String xpathAddRelation, int id) throws BABeanUtilsException
	{
		// A plain name always ends in the exception of addRelationWithId; only a dotted path can
		// reach another bean.
		return EntityMemberSupport.addRelation(this, xpathAddRelation, id);
	}

	/** ORG has no facts. */
	@Override
	public Object addRelationWithId(String xpathAddRelation, int id, boolean addHistoryLog) throws BABeanUtilsException
	{
		throw new BABeanUtilsException(String.format("%s is not a fact of ORG", xpathAddRelation));
	}

	/** ORG has no facts. */
	@Override
	public List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException
	{
		throw new BABeanUtilsException(String.format("%s is not a fact of ORG", factName));
	}

	@Override
	public String toXML()
	{
		return EntityMemberSupport.toXML(this);
	}

	public String getOrgName()
	{
		return m_orgName;
	}

	public void setOrgName(String orgName)
	{
		this.m_orgName = orgName;
	}

	public Date getOrgCreationDate()
	{
		return m_orgCreationDate;
	}

	public void setOrgCreationDate(Date orgCreationDate)
	{
		this.m_orgCreationDate = orgCreationDate;
	}

	public Integer getIdHolidaySchema()
	{
		return m_idHolidaySchema;
	}

	public void setIdHolidaySchema(Integer idHolidaySchema)
	{
		this.m_idHolidaySchema = idHolidaySchema;
	}

	public WORKINGTIMESCHEMA getIdWorkingTimeSchema()
	{
		// The loaded entity is stored back, so the database is read at most once per reference. A
		// null field stays null.
		this.m_idWorkingTimeSchema = EntityMemberSupport.loadOnDemand(this, this.m_idWorkingTimeSchema);
		return m_idWorkingTimeSchema;
	}

	public void setIdWorkingTimeSchema(WORKINGTIMESCHEMA idWorkingTimeSchema)
	{
		this.m_idWorkingTimeSchema = idWorkingTimeSchema;
	}

	public BATIMEZONE getIdTimeZone()
	{
		// Loaded once and kept, as with the working time schema.
		this.m_idTimeZone = EntityMemberSupport.loadOnDemand(this, this.m_idTimeZone);
		return m_idTimeZone;
	}

	public void setIdTimeZone(BATIMEZONE idTimeZone)
	{
		this.m_idTimeZone = idTimeZone;
	}
}
