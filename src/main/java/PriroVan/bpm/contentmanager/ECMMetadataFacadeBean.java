/*
 * Stateless EJB that runs one named JPA query per method against the PriroVan.RenderPU persistence
 * unit. It logs the arguments, and for the list methods also the results. The list methods return
 * an empty list when nothing matches, and getECMAttrib returns null.
 */
package PriroVan.bpm.contentmanager;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "ECMMetadataFacadeBean")
public class ECMMetadataFacadeBean implements ECMMetadataFacade {
	/** Logger */
	private static final Logger log = LoggerFactory.getLogger(ECMMetadataFacadeBean.class);

	/**
	 * All queries run in the PriroVan.RenderPU persistence unit, which must include these entities.
	 */
	@PersistenceContext(unitName="PriroVan.RenderPU")
	private EntityManager em;
	
	@Override
	public List<BAECMMetadata> getEcmMetadataByIdRender(int idRender) {
		log.logParameters("getEcmMetadataByIdRender", idRender);
		Query query = em.createNamedQuery("BAECMMetadata.findByIdRender");
		query.setParameter("idRender", idRender);
		// Unchecked cast from the raw Query result list; the named query selects BAECMMetadata, so
		// the elements have that type.
		List<BAECMMetadata> ret = query.getResultList();
		log.logReturnValue("getEcmMetadataByIdRender", ret);
		return ret;
	}

	@Override
	public BAECMAttrib getECMAttrib(int idAttrib) {
		log.logParameters("getECMAttrib", idAttrib);
		BAECMAttrib ecmAttrib = null;
		Query query = em.createNamedQuery("BAECMAttrib.findByIdAttrib");
		query.setParameter("idAttrib", idAttrib);
		try {
			// getSingleResult throws NoResultException when no row matches, and the catch below
			// turns that into null. A NonUniqueResultException from duplicate idAttrib values is
			// not caught and reaches the caller.
			ecmAttrib = (BAECMAttrib) query.getSingleResult();
		} catch (NoResultException ex) {
			ecmAttrib = null;
		}
		return ecmAttrib;
	}
	
	@Override
	public List<BAECMRepParameterValue> getRepositoryParameters(int idRepository) {
		log.logParameters("getRepositoryParameters", idRepository);
		List<BAECMRepParameterValue> parameters = null;
		Query query = em.createNamedQuery("BAECMRepParameterValue.findByRepository");
		query.setParameter("idRepository", idRepository);
		// Returns only parameter values for the environment flagged current.
		parameters = query.getResultList();
		log.logReturnValue("getRepositoryParameters", parameters);
		return parameters;
	}
	
	@Override
	public List<BAECMFolderParameterValue> getFolderParameters(int idFolder) {
		log.logParameters("getFolderParameters", idFolder);
		List<BAECMFolderParameterValue> parameters = null;
		// This query filters on the folder id bound to :idFolder and on the current environment.
		Query query = em.createNamedQuery("BAECMFolderParameterValue.findByRepository");
		query.setParameter("idFolder", idFolder);
		parameters = query.getResultList();
		log.logReturnValue("getFolderParameters", parameters);
		return parameters;
	}
}
