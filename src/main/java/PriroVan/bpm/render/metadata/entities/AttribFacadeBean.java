package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Attrib Facade enterprise bean. This class is a Stateless Session bean that
 * implements the Facade design pattern for Attrib.
 *
 * All methods that access the Attrib entity should be implemented into this class
 * provided a simplified and avoiding duplicate code. This should be the only
 * bean that access the entity manager for the Attrib.
 */
@Stateless(name = "AttribFacadeBean")
public class AttribFacadeBean implements AttribFacade {

	/**
	 * Entity manager resource
	 */
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.AttribFacade#find(java.lang.Object)
	 */
	@Override
	public Attrib find(Object pk) {
		// Returns null when there is no row with this key.
		return em.find(Attrib.class, pk);
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.AttribFacade#findByNameAndIdEnt(java.lang.String, java.lang.Integer)
	 */
	@Override
	public Attrib findByNameAndIdEnt(String name, Integer idEntity) {
		try {
			Query query = em.createNamedQuery("Attrib.findByNameAndIdEnt");
	
			query.setParameter("attName", name);
			query.setParameter("idEnt", idEntity);
	
			return (Attrib) query.getSingleResult();
		} catch (NoResultException nre){
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.AttribFacade#findByNameAndUUIDEnt(java.lang.String, java.lang.String)
	 */
	@Override
	public Attrib findByNameAndUUIDEnt(String name, String uuid) {
		try {
			Query query = em.createNamedQuery("Attrib.findByNameAndUUIDEnt");
	
			query.setParameter("attName", name);
			query.setParameter("guidEnt", uuid);
	
			return (Attrib) query.getSingleResult();
		} catch (NoResultException nre){
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.AttribFacade#getAttribNameByUUIDAttrib(java.lang.String)
	 */
	@Override
	public String getAttribNameByUUIDAttrib(String uuid) {
		try {
			Query query = em.createNamedQuery("Attrib.getAttribNameByUUIDAttrib");
	
			query.setParameter("guidAttrib", uuid);
	
			return (String) query.getSingleResult();
		} catch (NoResultException nre){
			return null;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Attrib> findAll() {
		return em.createQuery("select object(o) from Attrib as o").getResultList();
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.AttribFacade#findAvailableForDimensionByIdEnt(java.lang.Integer)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Attrib> findAvailableForDimensionByIdEnt(Integer idEntity) {
		
		// Related entities
		Query query = em.createNamedQuery("Attrib.findWithRelatedEntityByIdEnt");
		query.setParameter("idEnt", idEntity);
		// Results from the related-entity query come first, in that query's ORDER BY; boolean
		// attributes are appended after them unsorted.
		List<Attrib> result = query.getResultList();
		
		// Boolean attributes
		query = em.createNamedQuery("Attrib.findByTypeAndIdEnt");
		query.setParameter("idEnt", idEntity);
		// Type code 5 is treated as boolean here; it must match the value stored in attribType.
		query.setParameter("attType", 5); // boolean
		List<Attrib> booleanAttributes = query.getResultList();
		// Both lists are simply joined, so an attribute that matches both queries appears twice.
		result.addAll(booleanAttributes);
		
		return result;
	}
}
