/*
 * Stateless EJB facade over the WFUser entity, working through a JPA entity manager on the
 * PriroVan.RenderPU unit. Lookups by name use JPQL with both sides uppercased. Membership lookups
 * by role, position or skill use native SQL, and every one of them passes its rows through
 * getIdUsers to get plain numbers. updateAuthenticationInfo is built from find followed by edit.
 * createUserPhoto writes through the user's admin scope inside a registered operation cache, then
 * refreshes the global photo cache.
 */
package PriroVan.bpm.baas.entities;

import PriroVan.Cache.PriroVanCache;
import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CachePrefix;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.PKGenerator;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.entities.EntityFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

/**
 * Declares container references to other beans and to the PriroVanJava data source for lookup by
 * name; only the entity manager is injected into a field here.
 */
@Stateless(mappedName="WFUserFacadeBean")
@EJBs({
	@EJB(name="ejb/ConfigurationManager", beanInterface=ConfigurationManager.class),
	@EJB(name="ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
	@EJB(name="ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
	@EJB(name="ejb/EntityFacade", beanInterface = EntityFacade.class),
	@EJB(name="ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
	@EJB(name="ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class ),
	@EJB(name="ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class),
	@EJB(name="ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class)	
})
@javax.annotation.Resource(
		name="PriroVanJava", 
		type=DataSource.class, 
		authenticationType=Resource.AuthenticationType.CONTAINER, 
		shareable=true, 
		mappedName="PriroVanJava"
)
public class WFUserFacadeBean implements WFUserFacade, WFUserFacadeRemote 
{
	/** Logger */
	private static final Logger log = LoggerFactory.getLogger(WFUserFacadeBean.class);
	
    @PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;

    // Flushing right after persist makes database errors appear in this call rather than later at
    // commit.
    public void create(WFUser wFUser) {
        em.persist(wFUser);
        em.flush();
    }
    

    public void edit(WFUser wFUser) {
        if (wFUser.getUserAuth() != null)
        {
            // A userAuth without an id gets a key from PKGenerator for USERAUTH before the merge;
            // an existing key is kept.
            if ( wFUser.getUserAuth().getIdUserAuth() == null)
            {
		        wFUser.getUserAuth().setIdUserAuth(PKGenerator.getPK("USERAUTH"));
            }
        }
        
        em.merge(wFUser);
    }

    public void remove(WFUser wFUser) {
        // remove needs a managed instance, so the user, which may be detached, is merged first.
        em.remove(em.merge(wFUser));
    }

    public WFUser find(Object idUser) {
        // idUser must be an Integer or the cast throws ClassCastException; find returns null when
        // no row matches.
        return em.find(WFUser.class, (Integer) idUser);
    }
    
    // Precondition: the user must exist and have a userAuth, otherwise this throws
    // NullPointerException; the changes are saved through edit.
    public void updateAuthenticationInfo(int idUser, boolean locked, boolean expired, int failedLoginAttempts, Date lastLogonDate)
    {
    	WFUser wfUser = this.find(idUser);
    	wfUser.getUserAuth().setLocked(locked);
		wfUser.getUserAuth().setExpired(expired);
		wfUser.getUserAuth().setFailedLoginAttempts(failedLoginAttempts);
		wfUser.getUserAuth().setLastLogonDate(lastLogonDate);
    	this.edit(wfUser);
    }
   
	// Uppercasing both sides makes the match case-insensitive, so "corp"/"jdoe" finds a stored
	// "CORP"/"JDoe". Only a missing row maps to null; more than one match propagates
	// NonUniqueResultException.
	public WFUser findBy(String domain, String userName) {
		Query query = em.createQuery("SELECT w FROM WFUser w WHERE UPPER(w.userName) = :userName AND UPPER(w.domain) = :domain");
		query.setParameter("userName", userName.toUpperCase());
		query.setParameter("domain", domain.toUpperCase());
		WFUser wfUser = null;
		try 
		{
			wfUser = (WFUser)query.getSingleResult();
			// The result is discarded; the call touches the userAuth association before the user
			// is returned.
			wfUser.getUserAuth();
		}
		catch (NoResultException ex) 
		{
			wfUser = null;
		}		
		return wfUser;
	}

	// Unlike findBy, this ignores the domain, and duplicates also map to null, so a name present
	// in two domains returns null.
	public WFUser findByUserName(String userName) {	
	    log.logParameters("findByUserName", userName);
		Query query = em.createQuery("SELECT w FROM WFUser w WHERE UPPER(w.userName) = :userName");
		query.setParameter("userName", userName.toUpperCase() );
		WFUser wfUser = null;
		try 
		{
			wfUser = (WFUser)query.getSingleResult();
			wfUser.getUserAuth();
		}
		catch (NoResultException ex) 
		{
		    if (log.isDebugEnabled())
		        log.debug("User Not Found:" + userName);
			wfUser = null;
		}
		catch (NonUniqueResultException ex) 
		{
		    if (log.isDebugEnabled())
		        log.debug("Not unique user with username:" + userName);			
			wfUser = null;
		}
		log.logReturnValue("findByUserName", wfUser);
		return wfUser;
	}
	
    @SuppressWarnings("unchecked")
    public List<WFUser> findAll() {
        return em.createQuery("select w from WFUser w").getResultList();
    }

    /**
     * Get the list of domains of all users except the user with id 1
     * @return List of domains
     */
	public List<String> getDomains() {
	    log.logParameters("getDomains");
		// Domains come back as stored, not uppercased, so values that differ only in case are
		// listed separately.
		List<String> domains = em.createQuery("SELECT DISTINCT wfu.domain FROM WFUser wfu WHERE wfu.idUser <> 1").getResultList(); 
		log.logReturnValue("getDomains", domains);
		return domains;
	}

	// With filerDisabled true, the join on WFUSER keeps only users with enabled = 1; with false,
	// only the link table is read, so disabled users are included.
	public List<Number> findIdUsersByIdRole(Integer idRole, boolean filerDisabled) {
		String sSQL = "";
		if (filerDisabled) {	
			sSQL = "SELECT WFUSER.idUser FROM USERROLE INNER JOIN WFUSER ON USERROLE.idUser = WFUSER.idUser WHERE WFUSER.enabled = 1 AND USERROLE.idRole = ?1";
		}
		else {
			sSQL = "SELECT idUser FROM USERROLE WHERE idRole = ?1";
		}
		Query query = em.createNativeQuery(sSQL);
		query.setParameter(1, idRole);
		List queryResult = query.getResultList();
		return getIdUsers(queryResult);
	}
	
	// Same pattern as findIdUsersByIdRole, using the USERPOSITION link table.
	public List<Number> findIdUsersByIdPosition(Integer idPosition, boolean filerDisabled) {
		String sSQL = "";
		if (filerDisabled) {	
			sSQL = "SELECT WFUSER.idUser FROM USERPOSITION INNER JOIN WFUSER ON USERPOSITION.idUser = WFUSER.idUser WHERE WFUSER.enabled = 1 AND USERPOSITION.idPosition = ?1";
		}
		else {
			sSQL = "SELECT idUser FROM USERPOSITION WHERE idPosition = ?1";
		}
			
		Query query = em.createNativeQuery(sSQL);
		query.setParameter(1, idPosition);
		List queryResult = query.getResultList();
		return getIdUsers(queryResult);
	}

	// Same pattern as findIdUsersByIdRole, using the USERSKILL link table.
	public List<Number> findIdUsersByIdSkill(Integer idSkill, boolean filerDisabled) {
		String sSQL = "";
		if (filerDisabled) {
			sSQL = "SELECT WFUSER.idUser FROM USERSKILL INNER JOIN WFUSER ON USERSKILL.idUser = WFUSER.idUser WHERE WFUSER.enabled = 1 AND USERSKILL.idSkill = ?1";
		}
		else {
			sSQL = "SELECT idUser FROM USERSKILL WHERE idSkill = ?1";
		}
			
		Query query = em.createNativeQuery(sSQL);
		query.setParameter(1, idSkill);
		List queryResult = query.getResultList();
		return getIdUsers(queryResult);
	}
	
	// Native query rows may arrive as bare numbers or as one-column lists; both become Numbers.
	// For example, [[5],[7]] gives [5,7], while a row [3,4] throws IllegalStateException.
	public List<Number> getIdUsers(List queryResult) {
		ArrayList<Number> result = new ArrayList<Number>();
		for (Object element : queryResult) {
			Number num;
			if (element instanceof java.util.List) {
				List list = (List)element;
				if(list.size() != 1) {
					throw new IllegalStateException();
				}
				num = (Number)list.get(0);
			}
			else if (element instanceof Number){
				num = (Number)element;
			}
			else {
				throw new IllegalStateException(
					String.format("The element: %s is not supported, expected java.util.List or java.lang.Number", element.getClass().getName())
				);
			}
			result.add(num);
		}

		return result;
	}
	
	public int getUserCount() {
	    log.logParameters("getUserCount");
		Query createNamedQuery = em.createNamedQuery("WFUser.getUserCount");
		// The named query must return a Long; intValue wraps counts above Integer.MAX_VALUE.
		Long count = (Long)createNamedQuery.getSingleResult();
		log.logReturnValue("getUserCount", count);
		return count.intValue();
	}

    // Order matters: register the operation cache, checkpoint the scope, set values, commit,
    // serialize the history log, then replace the cached photo. The finally block unregisters the
    // cache even when a step throws.
    public void createUserPhoto(int idUser, byte[] fileData) 
    {
    	try 
    	{
    		PriroVanCache.getInstance().registerOperationCache();
    		
    		AdminScope scope = ScopeManager.getScopeManager().getUserAdminScope(idUser);
    		scope.checkPoint();
    		// The stored file name is the user id as text, e.g. 42 becomes "42".
    		scope.setXPath("userPicture.FileName", String.valueOf(idUser));
    		scope.setXPath("userPicture.data", fileData);
    		scope.commitData();
    		
    		HistoryLogManager.serialize();
    		// The old cache entry is removed before the new bytes are stored, so later reads see
    		// the new photo.
    		PriroVanCache.getInstance().removeGlobalData(CachePrefix.USERPHOTO, String.valueOf(idUser));
    		PriroVanCache.getInstance().setGlobalData(CachePrefix.USERPHOTO, String.valueOf(idUser), fileData);
    	}
    	finally
    	{
    		PriroVanCache.getInstance().unregisterOperationCache();
    	}
    }

    public void addDefaultOrg(int idUser) 
    {
		// Links the user to organisation id 1; the single positional parameter fills the idUser
		// placeholder.
		Query nativeQuery = em.createNativeQuery("INSERT INTO USERORG(idUser, idOrg) VALUES (?,1)");
		nativeQuery.setParameter(1, idUser);
		nativeQuery.executeUpdate();
	}    
    
}
