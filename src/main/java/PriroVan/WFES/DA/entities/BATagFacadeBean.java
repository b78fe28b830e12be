/*
 * Stateful bean that persists tags and runs BATag's named queries in the PriroVan.RenderPU unit.
 * Both public getTags overloads end in the three-argument form. That form picks one of two private
 * query methods according to whether the tag type is TagType.NONE, and each TagType reaches the
 * query as its getValue result.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.vo.TagType;

import java.util.List;

import javax.ejb.Stateful;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateful
public class BATagFacadeBean implements BATagFacade
{
	private Logger log = LoggerFactory.getLogger(BATagFacadeBean.class);
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager				em;
	
	public void create(BATag bATag)
	{
		log.logParameters("create", new Object[] { bATag });
		this.em.persist(bATag);
	}

	public List<BATag> getTags(String tagValue, TagType tagDefinition)
	{		
		// Passing NONE as the type makes the three-argument form choose the plain
		// value-and-definition query.
		return this.getTags(tagValue, tagDefinition, TagType.NONE);
	}

	public List<BATag> getTags(String tagValue, TagType tagDefinition, TagType tagType)
	{
		// Any type other than NONE adds the subquery condition, so a tag is returned only if its
		// object also has a tag whose definition id equals tagType's value.
		if (!TagType.NONE.equals(tagType))
			return this.findTagsByValueAndDefinition(tagValue, tagDefinition, tagType);
		return this.findTagsByValueAndDefinition(tagValue, tagDefinition);
	}
	
	private List<BATag> findTagsByValueAndDefinition(String tagValue, TagType tagDefinition, TagType tagType)
	{
		Query query = this.em.createNamedQuery("batag.findByTagValueAndTagDefinitionInTagType");
		query.setParameter("tagDefinition", tagDefinition.getValue());
		query.setParameter("tagValue", tagValue);
		query.setParameter("tagDefinition2", tagType.getValue());
		List<BATag> baTags = query.getResultList();
		return baTags;
	}
	
	private List<BATag> findTagsByValueAndDefinition(String tagValue, TagType tagDefinition)
	{
		Query query = this.em.createNamedQuery("batag.findByIdTagDefinitionAndTagValue");
		query.setParameter("tagDefinition", tagDefinition.getValue());
		query.setParameter("tagValue", tagValue);
		List<BATag> baTags = query.getResultList();
		
		return baTags;
	}

	public void deleteByGuidTaggedObject(String guidTaggedObject) {
		// A bulk delete of every tag with this GUID in one statement; tag objects already loaded
		// in this bean's persistence context are not updated by it.
		Query query = this.em.createNamedQuery("batag.deleteByGuidTaggedObject");
		query.setParameter("guidTaggedObject", guidTaggedObject);
		query.executeUpdate();
	}
	
	
}
