/*
 * Stateless EJB that carries out MultiInstanceGroup persistence on the PriroVan.RenderPU
 * EntityManager. Each method passes its name and arguments to the logger before acting, and the
 * read methods also pass their result afterwards.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "MultiInstanceGroupFacadeBean")
public class MultiInstanceGroupFacadeBean implements MultiInstanceGroupFacade
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	private Logger log = LoggerFactory.getLogger(MultiInstanceGroupFacadeBean.class);

	@Override
    public void create(MultiInstanceGroup multiInstanceGroup)
	{
		log.logParameters("create", multiInstanceGroup);
		// The entity declares no generator, so idMultiInstanceGroup must be set by the caller, and
		// persisting a key that already exists fails at persist or at flush.
		em.persist(multiInstanceGroup);
	}

	@Override
    public void edit(MultiInstanceGroup multiInstanceGroup) 
	{        
		log.logParameters("edit", multiInstanceGroup);
        // merge copies the state into a managed instance and its return value is dropped, so the
        // object passed in stays detached.
        em.merge(multiInstanceGroup);
    }

	@Override
    public void remove(MultiInstanceGroup multiInstanceGroup) 
	{        
		log.logParameters("remove", multiInstanceGroup);
		// remove accepts only managed instances, so the argument is merged first and the managed
		// copy is the one removed.
		em.remove(em.merge(multiInstanceGroup));        
    }

	@Override
    public MultiInstanceGroup find(Object id) 
	{        
		log.logParameters("find", id);
		// The result is null when no row has this key.
		MultiInstanceGroup item = em.find(MultiInstanceGroup.class, id);
		log.logReturnValue("find", item);
		return item;
    }

	@SuppressWarnings("unchecked")
	@Override
    public List<MultiInstanceGroup> findAll() 
	{        
		log.logParameters("findAll");
		// This is JPQL over all groups with no ORDER BY, so groupOrder plays no part in the result
		// order.
		Query query = em.createQuery("select object(o) from MultiInstanceGroup as o");

		List<MultiInstanceGroup> items = (List<MultiInstanceGroup>)query.getResultList();
		log.logReturnValue("findAll", items);
		return items;        
    }

	@SuppressWarnings("unchecked")
	@Override
    public List<MultiInstanceGroup> findByIdMultiInstanceGroupByIdMiProperty(
            int idMultiInstanceProperty) 
	{
		log.logParameters("findByIdMultiInstanceGroupByIdMiProperty", idMultiInstanceProperty);

	    Query qry = em.createNamedQuery("MultiInstanceGroup.findByIdMultiInstanceGroupByIdMiProperty");
	    // the named query compares against the property entity, not its id
	    qry.setParameter("multiInstanceProperty", em.getReference(MultiInstanceProperty.class, idMultiInstanceProperty));

	    List<MultiInstanceGroup> items = (List<MultiInstanceGroup>)qry.getResultList();
	    log.logReturnValue("findByIdMultiInstanceGroupByIdMiProperty", items);
	    return items;
    }
}
