/*
 * Stateless bean that runs all scope-log and file-upload-log storage through one injected
 * EntityManager. It uses named JPQL queries for lookups, native SQL for disabling, and an
 * insert-or-update path keyed by upload id for file logs.
 */
package PriroVan.PAL.historylog.entities;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "BAScopeLogFacadeBean")
@EJBs({       
    @EJB(name="ejb/BAGeneratorTableFacade", beanInterface=BAGeneratorTableFacade.class)
})
/**
 * Bean que permite realizar las operaciones de base de datos con el 
 * historylog. Encapsula todas las operaciones para la base de datos.
 */
public class BAScopeLogFacadeBean implements BAScopeLogFacade {
    
    @PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
    
    @Override
    public void create(BAScopeLog bAScopeLog) {
        em.persist(bAScopeLog);
    }

    @Override
    public void edit(BAScopeLog bAScopeLog) {
        // merge returns a managed copy that is discarded here; the argument itself stays detached.
        em.merge(bAScopeLog);
    }

    @Override
    public void remove(BAScopeLog bAScopeLog) {
        // The instance is merged first because JPA rejects removing a detached entity; the managed
        // copy is what gets removed.
        em.remove(em.merge(bAScopeLog));
    }

    @Override
    public BAScopeLog find(Object id) {
        return em.find(BAScopeLog.class, id);
    }

    @Override
    @SuppressWarnings("unchecked")
	public List<BAScopeLog> findByIdScope(int idScope) {
    	Query query = em.createNamedQuery("BAScopeLog.findByIdScope");
    	query.setParameter("idScope", idScope);
    	// Through the named query, the list holds only enabled rows of the scope, ordered by id.
    	List result = query.getResultList();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
	public List<BAScopeLog> findAll() {
    	String SQL = "select object(o) from BAScopeLog as o";
        return em.createQuery(SQL).getResultList();
    }

    /**
	 * Deshabilita los history logs del scope y el scope de tipo 2
	 * con el mismo identificador.
     */
    @Override
	public void disableByIdScope(int idScope) {

        // This native update disables every row of the scope at once, including rows already
        // disabled. It bypasses the persistence context, so entities already loaded keep their old
        // flag.
        StringBuilder sSQL = new StringBuilder("UPDATE BASCOPELOG ");
        sSQL.append(" SET disabled = 1 ");        
        sSQL.append(" WHERE idScope = ?1 ");
        
        Query query = em.createNativeQuery(sSQL.toString());
        query.setParameter(1, idScope);        
        query.executeUpdate();
        
        // Only a BASCOPE row whose speScopeType is 2 is disabled; scopes of other types with the
        // same id stay as they are.
        sSQL = new StringBuilder("UPDATE BASCOPE ");
        sSQL.append(" SET DISABLED = 1 ");        
        sSQL.append(" WHERE speScopeType = 2 ");        
        sSQL.append(" AND idScope = ?1 ");

        query = em.createNativeQuery(sSQL.toString());
        query.setParameter(1, idScope);        
        query.executeUpdate();
	}	

    @Override
	public byte[] findFileUploadLog(int idFileUpload) {
    	Query query = em.createNamedQuery("BAFileUpLog.findByIdFileUpload");
    	query.setParameter("idFileUpload", idFileUpload);    	
    	// getSingleResult throws NoResultException when the upload has no log and
    	// NonUniqueResultException when it has more than one.
    	BAFileUpLog fileUpLog = (BAFileUpLog) query.getSingleResult();
    	return fileUpLog.getLog();
	}
	
	/**
	 * Permite guardar los archivos anexos con datos para ser tratados.
	 * 
	 * @param idScope
	 * @param idFileUpload
	 * @param data
	 */
    @Override
	public void createFileUploadLog(int idScope, int idFileUpload, byte[] data) {
		
		Query query = em.createNamedQuery("BAFileUpLog.findByIdFileUpload");
		query.setParameter("idFileUpload", idFileUpload);
    	List result = query.getResultList();
    	
    	BAFileUpLog fileUpLog;
    	boolean update;
    	if(result == null || result.size() == 0) {
    		fileUpLog = new BAFileUpLog();
    		// A new row gets its id from the "BAFILEUPLOG" key sequence. When a row already exists
    		// it keeps its stored idScope, and the idScope argument is not used.
    		fileUpLog.setId(BAKeyGenerator.getKey("BAFILEUPLOG"));
    		fileUpLog.setIdFileUpload(idFileUpload);
    		fileUpLog.setIdScope(idScope);
    		update = false;
    	} else {
    		// se usa el primer registro encontrado
    		fileUpLog = (BAFileUpLog) result.iterator().next();
    		update = true;     		
    	}
    	// Example: a zero-length array or null is replaced by the bytes of a single space, so the
    	// stored log is never empty.
    	if(data != null && data.length > 0) {
        	fileUpLog.setLog(data);    		
    	} else {
    		// sin datos se guarda un espacio en lugar de un log vacio
    		data = new String(" ").getBytes();
    		fileUpLog.setLog(data);
    	}

		// Updating a row also re-enables it if it had been disabled.
		fileUpLog.setDisabled(false);
    	// An existing row, which may be detached, is merged; a new one is persisted.
    	if(update) {
    		em.merge(fileUpLog);    		
    	} else {
    		em.persist(fileUpLog);
    	}
	}

	/* (non-Javadoc)
	 * @see PriroVan.PAL.historylog.entities.BAScopeLogFacade#findMaxIdScope(int)
	 */
    @Override
	public int findMaxIdScope(int idScope) {
		
    	Query query = em.createNamedQuery("BAScopeLog.findMaxIdScope");
    	query.setParameter("idScope", idScope);
    	// The max is null when the scope has no rows, and that case is returned as 0.
    	Integer maxOrder = (Integer) query.getSingleResult();
		return maxOrder == null ? 0 : maxOrder.intValue();
	}
}
