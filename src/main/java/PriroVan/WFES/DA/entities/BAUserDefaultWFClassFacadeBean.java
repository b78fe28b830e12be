package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless facade over BAUserDefaultWFClass; each call logs its arguments before reaching the
 * entity manager.
 */
@Stateless(name="BAUserDefaultWFClassFacadeBean")
public class BAUserDefaultWFClassFacadeBean implements BAUserDefaultWFClassFacade {
    @PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(	BAUserDefaultWFClassFacadeBean.class);

    public void create(BAUserDefaultWFClass bAUserDefaultWFClass) {
        log.logParameters("create",new Object[]{bAUserDefaultWFClass});
        
        em.persist(bAUserDefaultWFClass);
    }

    /**
     * Reemplaza el registro: elimina el existente y lo vuelve a crear con un insert
     * nativo, asignando el nuevo usuario y conservando la clase de workflow y la
     * organización de la llave.
     */
    public void edit(BAUserDefaultWFClass bAUserDefaultWFClass, int newUser) {
    	// Only the old record is logged here; the new user id is not.
    	log.logParameters("edit",new Object[]{bAUserDefaultWFClass});
    	
    	// Se elimina el dato existente
    	remove(bAUserDefaultWFClass);
    	
    	// Se crea un query para poder enviar todos los parámetros con los que debe
    	// quedar el objeto por parámetro, recordando que el objeto anterior ya fue borrado.
    	Query query = em.createNativeQuery("insert into bauserdefaultwfclass "+
	             "(IDUSER,IDWFCLASS,IDORGANIZATION) values (?,?,?)");
    	
    	// Parameter order must match the column list IDUSER, IDWFCLASS, IDORGANIZATION of the
    	// native insert.
    	query.setParameter(1, newUser); // Se establece el nuevo usuario
    	// Workflow class and organization come from the key of the removed record, so only the
    	// user part of the key changes.
    	query.setParameter(2, bAUserDefaultWFClass.getBAUserDefaultWFClassPK().getIdWfClass());
    	query.setParameter(3,bAUserDefaultWFClass.getBAUserDefaultWFClassPK().getIdOrganization());
    	
    	// Se persiste el objeto
    	query.executeUpdate();
    }

    public void remove(BAUserDefaultWFClass bAUserDefaultWFClass) {
        log.logParameters("remove",new Object[]{bAUserDefaultWFClass});
        
        // Merging first lets a detached instance be removed; remove on a detached entity would
        // throw.
        em.remove(em.merge(bAUserDefaultWFClass));
    }

    /**
     * Returns null when no row matches the given key.
     */
    public BAUserDefaultWFClass find(Object id) {
        log.logParameters("find",new Object[]{id});
        
        BAUserDefaultWFClass ret = em.find(BAUserDefaultWFClass.class, id);
        
        log.logReturnValue("find",ret);
        return ret;
    }

    @SuppressWarnings(value={"unchecked"})
    public List<BAUserDefaultWFClass> findAll() {
        log.logParameters("findAll");
        
        List<BAUserDefaultWFClass> ret = (List<BAUserDefaultWFClass>)em.createQuery("select object(o) from BAUserDefaultWFClass as o").getResultList();
        
        log.logReturnValue("findAll",ret);
        return ret;
    }
    
    @SuppressWarnings(value={"unchecked"})
	public List<BAUserDefaultWFClass> findByClassOrg(int idWfClass,
			int idOrganization) {
    	
    	log.logParameters("findByClassOrg", idWfClass, idOrganization);
    	
    	// The named query is not declared in the shown entities, so its name must match the one
    	// declared on BAUserDefaultWFClass.
    	Query query = em.createNamedQuery("BAUserDefaultWFClass.findByClassOrg");
    	query.setParameter("idWfClass", idWfClass);
    	query.setParameter("idOrganization", idOrganization);
    	
    	List<BAUserDefaultWFClass> ret =  query.getResultList();
    	
    	log.logReturnValue("findByClassOrg", ret);
		return ret;
	}    

}
