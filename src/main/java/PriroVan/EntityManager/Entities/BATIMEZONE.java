package PriroVan.EntityManager.Entities;

import PriroVan.Defs.ESystemTables;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;

import java.util.List;

/**
 * Business entity of the system entity BATIMEZONE (table BATIMEZONE, surrogate key idBATimeZone): a
 * time zone that organisations refer to.
 */
public class BATIMEZONE extends SystemEntity
{
	/**
	 * This is null until setTzName is called.
	 */
	private String m_tzName;

	@Override
	public int getIdEnt()
	{
		return ESystemTables.BATIMEZONE.getIdEnt();
	}

	@Override
	public String getEntityName()
	{
		return "BATIMEZONE";
	}

	@Override
	public String getClassName()
	{
		return BATIMEZONE.class.getName();
	}

	@Override
	public String getSurrogateKey()
	{
		// This must match the first name in getPropertyNames.
		return "idBATimeZone";
	}

	/**
	 * This is an alias for getId; the key has no field of its own.
	 */
	public int getIdBATimeZone()
	{
		return getId();
	}

	@Override
	public String getDisplayAttrib()
	{
		// This must name a property listed in getPropertyNames.
		return "tzName";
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

	/** No attribute of BATIMEZONE has a default. */
	@Override
	public Object getDefaultByName(String attributeName) throws BABeanUtilsException
	{
		return null;
	}

	@Override
	public String[] getPropertyNames()
	{
		// The key comes first, then tzName. Each name must match a getter on this class.
		return new String[] {"idBATimeZone", "tzName"};
	}

	@Override
	public Object addRelation(String xpathAddRelation, int id) throws BABeanUtilsException
	{
		return EntityMemberSupport.addRelation(this, xpathAddRelation, id);
	}

	/** BATIMEZONE has no facts. */
	@Override
	public Object addRelationWithId(String xpathAddRelation, int id, boolean addHistoryLog) throws BABeanUtilsException
	{
		// This always throws, whatever the id or the history flag.
		throw new BABeanUtilsException(String.format("%s is not a fact of BATIMEZONE", xpathAddRelation));
	}

	/** BATIMEZONE has no facts. */
	@Override
	public List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException
	{
		// This always throws, for any fact name.
		throw new BABeanUtilsException(String.format("%s is not a fact of BATIMEZONE", factName));
	}

	@Override
	public String toXML()
	{
		return EntityMemberSupport.toXML(this);
	}

	public String getTzName()
	{
		return m_tzName;
	}

	public void setTzName(String tzName)
	{
		this.m_tzName = tzName;
	}
}
