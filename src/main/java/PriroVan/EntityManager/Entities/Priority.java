package PriroVan.EntityManager.Entities;

import PriroVan.PAL.BeanUtils.BABeanUtilsException;

import java.util.List;

/**
 * Business entity of the parametric entity Priority (table PVPRIORITY, surrogate key idPriority): the
 * priorities of the requests.
 */
public class Priority extends ParameterEntity
{
	private String m_code;
	private String m_priorityName;
	private Boolean m_disabled;

	@Override
	public int getIdEnt()
	{
		// The full name is needed because the simple name Priority means this class.
		return PriroVan.EntityManager.Entities.ejb.Priority.ID_ENT;
	}

	@Override
	public String getEntityName()
	{
		return "Priority";
	}

	@Override
	public String getClassName()
	{
		return Priority.class.getName();
	}

	@Override
	public String getSurrogateKey()
	{
		return "idPriority";
	}

	public int getIdPriority()
	{
		return getId();
	}

	public void setIdPriority(int idPriority)
	{
		// The surrogate key lives in the shared id, so this is the same as setId.
		setId(idPriority);
	}

	@Override
	public String getDisplayAttrib()
	{
		return "priorityName";
	}

	/** Entity type 2: parametric entity (PriroVan.Defs.EntityType.Parameter). */
	@Override
	public Integer getEntityType()
	{
		return Integer.valueOf(2);
	}

	/** Content type 2: data (PriroVan.Defs.EntityContentType.Data). */
	@Override
	public Integer getEntityContentType()
	{
		return Integer.valueOf(2);
	}

	@Override
	public Integer getIdAttribByName(String attributeName)
	{
		return EntityMemberSupport.getIdAttribByName(getIdEnt(), attributeName);
	}

	/** No attribute of Priority has a default. */
	@Override
	public Object getDefaultByName(String attributeName) throws BABeanUtilsException
	{
		return null;
	}

	@Override
	public String[] getPropertyNames()
	{
		// This order is the element order of toXML.
		return new String[] {"idPriority", "code", "priorityName", "disabled"};
	}

	@Override
	public Object addRelation(String xpathAddRelation, int id) throws BABeanUtilsException
	{
		return EntityMemberSupport.addRelation(this, xpathAddRelation, id);
	}

	/** Priority has no facts. */
	@Override
	public Object addRelationWithId(String xpathAddRelation, int id, boolean addHistoryLog) throws BABeanUtilsException
	{
		// With no facts, addRelation with a plain name always ends here.
		throw new BABeanUtilsException(String.format("%s is not a fact of Priority", xpathAddRelation));
	}

	/** Priority has no facts. */
	@Override
	public List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException
	{
		throw new BABeanUtilsException(String.format("%s is not a fact of Priority", factName));
	}

	@Override
	public String toXML()
	{
		return EntityMemberSupport.toXML(this);
	}

	public String getCode()
	{
		return m_code;
	}

	public void setCode(String code)
	{
		this.m_code = code;
	}

	public String getPriorityName()
	{
		return m_priorityName;
	}

	public void setPriorityName(String priorityName)
	{
		this.m_priorityName = priorityName;
	}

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
}
