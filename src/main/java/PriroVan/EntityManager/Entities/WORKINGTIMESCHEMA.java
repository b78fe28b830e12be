package PriroVan.EntityManager.Entities;

import PriroVan.Defs.ESystemTables;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;

import java.util.List;

/**
 * Business entity of the system entity WORKINGTIMESCHEMA (table WORKINGTIMESCHEMA, surrogate key
 * idWorkingTimeSchema): a working time schema that organisations refer to.
 */
public class WORKINGTIMESCHEMA extends SystemEntity
{
	private String m_wtsName;
	private String m_wtsDisplayName;

	@Override
	public int getIdEnt()
	{
		// The entity id comes from the system table enumeration, not from metadata.
		return ESystemTables.WORKINGTIMESCHEMA.getIdEnt();
	}

	@Override
	public String getEntityName()
	{
		return "WORKINGTIMESCHEMA";
	}

	@Override
	public String getClassName()
	{
		return WORKINGTIMESCHEMA.class.getName();
	}

	@Override
	public String getSurrogateKey()
	{
		return "idWorkingTimeSchema";
	}

	public int getIdWorkingTimeSchema()
	{
		return getId();
	}

	@Override
	public String getDisplayAttrib()
	{
		// The display attribute is wtsDisplayName, not wtsName.
		return "wtsDisplayName";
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

	/** No attribute of WORKINGTIMESCHEMA has a default. */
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
		return new String[] {"idWorkingTimeSchema", "wtsName", "wtsDisplayName"};
	}

	@Override
	public Object addRelation(String xpathAddRelation, int id) throws BABeanUtilsException
	{
		// A plain name always ends in the exception below; only a dotted path can reach another
		// bean.
		return EntityMemberSupport.addRelation(this, xpathAddRelation, id);
	}

	/** WORKINGTIMESCHEMA has no facts. */
	@Override
	public Object addRelationWithId(String xpathAddRelation, int id, boolean addHistoryLog) throws BABeanUtilsException
	{
		throw new BABeanUtilsException(String.format("%s is not a fact of WORKINGTIMESCHEMA", xpathAddRelation));
	}

	/** WORKINGTIMESCHEMA has no facts. */
	@Override
	public List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException
	{
		throw new BABeanUtilsException(String.format("%s is not a fact of WORKINGTIMESCHEMA", factName));
	}

	@Override
	public String toXML()
	{
		return EntityMemberSupport.toXML(this);
	}

	public String getWtsName()
	{
		return m_wtsName;
	}

	public void setWtsName(String wtsName)
	{
		this.m_wtsName = wtsName;
	}

	public String getWtsDisplayName()
	{
		return m_wtsDisplayName;
	}

	public void setWtsDisplayName(String wtsDisplayName)
	{
		this.m_wtsDisplayName = wtsDisplayName;
	}
}
