/*
 * Stateless EJB that implements the UserCache facade on a container-managed EntityManager. create
 * and edit first read the database type from the configuration service. On Oracle they assign a
 * generated key when the row has none. On other databases the key is left null for the identity
 * column to fill. The finders run JPQL or the entity's named queries, and each call logs its
 * parameters through the shared logger.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.PKGenerator;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

/**
 * Declares the two EJB references and the data source in the bean's environment, so lookups by
 * these names resolve inside the container.
 */
@Stateless(name="UserCacheFacadeBean")
@EJBs({
    @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class),
    @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)})
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
public class UserCacheFacadeBean implements UserCacheFacade {
    private Logger log = LoggerFactory.getLogger(UserCacheFacadeBean.class);
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /**
     * @param UserCache userCache
     */
    @Override
    public void create(UserCache userCache) {
    log.logParameters("create", userCache);
    // The configuration is fetched through the service locator on every call, not injected, so a
    // change in database settings takes effect on the next call.
    ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
    DBConfigurable dbProps = configurationManager.getDataBaseProperties();
    //if the DB is oracle then: Call to generate the PK
    if(dbProps.getServerType().equals(ServerType.ORACLE)){
        // The key is assigned only when it is missing, so a caller-supplied key is kept.
        if (userCache != null && userCache.getIdUserCache() == null) {
			userCache.setIdUserCache(BAKeyGenerator.getKey("USERCACHE"));
        }
        }
      // On non-Oracle servers the key is still null here, and the identity column generates it on
      // insert.
      em.persist(userCache);
    }

    /**
     * @param UserCache userCache
     */
    @Override
    public void edit(UserCache userCache) {
    log.logParameters("edit", userCache);
    ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
    DBConfigurable dbProps = configurationManager.getDataBaseProperties();
    //if the DB is oracle then: Call to generate the PK
    if(dbProps.getServerType().equals(ServerType.ORACLE)){
        if (userCache != null && userCache.getIdUserCache() == null) {
			// edit takes its key from PKGenerator.getPK, while create uses BAKeyGenerator.getKey.
			userCache.setIdUserCache(PKGenerator.getPK("USERCACHE"));
        }
        }
        // merge returns a managed copy that is discarded here, so the caller's object stays
        // detached. Only a key set just above shows up on the argument.
        em.merge(userCache);
    }

    /**
     * @param UserCache userCache
     */
    @Override
    public void destroy(UserCache userCache) {
        log.logParameters("destroy",userCache);
        // remove works only on a managed instance, so a detached argument is first merged and the
        // managed copy is removed.
        userCache = em.merge(userCache);
        em.remove(userCache);
    }

    /**
     * @param Object pk
     */
    @Override
    public UserCache find(Object pk) {
        log.logParameters("find",pk);
        // em.find returns null when no row has this key.
        UserCache result = em.find(UserCache.class, pk);
        log.logReturnValue("find",result);
        return result;
    }

    /**
     * @return List
     */
    @Override
    public List findAll() {
        log.logParameters("findAll");
        // The raw List holds UserCache objects. The return value is logged under the name "find",
        // not "findAll".
        List result = em.createQuery("select object(o) from UserCache as o").getResultList();
        log.logReturnValue("find",result);
        return result;
    }

    /**
     * @param int idUser
     * @return List
     */
    @Override
    public List<UserCache> findBy(int idUser) {
    log.logParameters("findBy",idUser);
    Query query = em.createNamedQuery("UserCache.findByIdUser");
    // The int is boxed to an Integer so that it matches the Integer idUser field.
    query.setParameter("idUser", idUser);
    List<UserCache> res = query.getResultList();
    log.logReturnValue("findBy",res);
    return res;
    }

    /**
     * @param int idUser
     * @param Render render
     * @param Entity ent
     * @return List
     */
    @Override
    public List<UserCache> findBy(int idUser, Render render, Entity ent) {
    log.logParameters("findBy",idUser,render,ent);
    Query query = em.createNamedQuery("UserCache.findByIdUserIdRenderIdEntity");
    query.setParameter("idUser", idUser);
    // Entity objects are bound, and they are compared by their keys. A null render or entity
    // matches no row, because an equality test against null is never true in JPQL.
    query.setParameter("idRender", render);
    query.setParameter("idEntity", ent);
    List<UserCache> result = query.getResultList();
    log.logReturnValue("findBy",result);
    return result;
  }
}
