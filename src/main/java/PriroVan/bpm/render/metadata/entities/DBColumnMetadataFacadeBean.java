package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * DBColumnMetadata Facade enterprise bean. This class is a Stateless Session bean that
 * implements the Facade design pattern for DBColumnMetadata.
 *
 * All methods that access the DBColumnMetadata entity should be implemented into this class
 * provided a simplified and avoiding duplicate code. This should be the only
 * bean that access the entity manager for the DBColumnMetadata.
 */
@Stateless(name = "DBColumnMetadataFacadeBean")
public class DBColumnMetadataFacadeBean implements DBColumnMetadataFacade {

	/**
	 * Entity manager resource
	 */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade#create(PriroVan.bpm.render.metadata.entities.DBColumnMetadata)
	 */
    @Override
    public void create(DBColumnMetadata dBColumnMetadata) {
        em.persist(dBColumnMetadata);
    }

    /* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade#edit(PriroVan.bpm.render.metadata.entities.DBColumnMetadata)
	 */
    @Override
    public void edit(DBColumnMetadata dBColumnMetadata) {
        // merge copies the state onto a managed instance; the argument itself is not made managed.
        em.merge(dBColumnMetadata);
    }

    /* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade#destroy(PriroVan.bpm.render.metadata.entities.DBColumnMetadata)
	 */
    @Override
    public void destroy(DBColumnMetadata dBColumnMetadata) {
        // remove needs a managed instance, so a detached argument is merged first and the merged
        // copy is removed.
        DBColumnMetadata merged = em.merge(dBColumnMetadata);
        em.remove(merged);
    }

    /* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade#find(PriroVan.bpm.render.metadata.entities.DBColumnMetadataPK)
	 */
    @Override
    public DBColumnMetadata find(DBColumnMetadataPK pk) {
    	// Unlike AttribFacadeBean, NoResultException is not caught here, so a missing column
    	// propagates to the caller.
    	Query query = em.createNamedQuery("DBColumnMetadata.findByPK");
    	// A null pk throws NullPointerException here, before any query runs.
    	query.setParameter("tableName", pk.getTableName());
    	query.setParameter("columnName", pk.getColumnName());
    	
    	return (DBColumnMetadata) query.getSingleResult();
    }

    /* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade#findColumnsFromEntity(java.lang.String)
	 */
    @Override
    @SuppressWarnings("unchecked")
	public List<DBColumnMetadata> findColumnsFromEntity(String entityName) {
    	Query query = em.createNamedQuery("DBColumnMetadata.findByTableName");
    	query.setParameter("tableName", entityName);
    	
    	return query.getResultList();
    }

    /**
     * Not declared on DBColumnMetadataFacade, so local-interface callers cannot reach it.
     */
    @SuppressWarnings("unchecked")
	public List findAll() {
        return em.createQuery("select object(o) from DBColumnMetadata as o").getResultList();
    }

}
