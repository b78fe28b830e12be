/*
 * Creates and updates workflow users and turns off their delegation, as a stateless EJB that keeps
 * no state of its own besides a static logger and fetches its collaborators from service locators
 * on every call. createUser and updateUser first copy the caller's WFUSER onto the
 * persistence-layer WFUSER through persist. They then store the credentials and evict cached data
 * through persistAuthenticationInfo. That order is required because the credentials and cache keys
 * use the id that persist writes back onto the caller's object. disableDelegation loads a user by
 * id, switches delegation off, saves the user and clears the same caches.
 */
package PriroVan.bpm.render.admin;

import PriroVan.Cache.CCacheManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.WFUSER;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationFacadeLocal;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;

import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * EJB bean to manage user administration.
 * 
 * 
 */
@Stateless(name = "UserAdministrationBean")
@EJBs({@EJB(name = "ejb/BaseEntityManager",
beanInterface = BaseEntityManager.class),
@EJB(name = "ejb/AuthenticationFacadeLocal",
beanInterface = AuthenticationFacadeLocal.class),
@EJB(name = "ejb/WFUserFacade",
beanInterface = WFUserFacade.class),
@EJB(name = "ejb/BAGeneratorTableFacade",
beanInterface = BAGeneratorTableFacade.class),
@EJB(name = "ejb/PersistenceManagerFacade",
beanInterface = PersistenceManagerFacade.class),
@EJB(name = "ejb/ConfigurationManager",
beanInterface = ConfigurationManager.class),
@EJB(name = "ejb/ContentManagerFacade",
beanInterface = ContentManagerFacade.class),
@EJB(name = "ejb/FileUploadFileDA",
beanInterface = FileUploadFileDA.class)})
public class UserAdministrationBean implements UserAdministration
{
    private static Logger log = LoggerFactory.getLogger(UserAdministrationBean.class);

    @Override
    public WFUSER createUser(final WFUSER wfUser, final boolean expiredPassword, final String password, final boolean lockedAccount,
            final boolean skipAssignationRules) {
        log.logParameters("createUser", String.format("Authentication Info for user %d.", wfUser.getId()));
        ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
        DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
        // On Oracle a key for WFUSER is drawn from the generator and set on the caller's object.
        // For an entity not yet persisted, persist draws a further key for the stored record and,
        // after flushing, overwrites this id with the stored record's id.
        if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)) {
            int idUser = BAKeyGenerator.getKey("WFUSER");
            wfUser.setId(idUser);
        }
        // Must run before persistAuthenticationInfo, which keys the credentials on wfUser.getId()
        // as set by persist.
        this.persist(wfUser);

        // Persist the authentication info.
        this.persistAuthenticationInfo(wfUser, password, lockedAccount, expiredPassword);

        // Returns the same object that was passed in, now carrying the stored id.
        return wfUser;
    }

    @Override
    public WFUSER updateUser(final WFUSER wfUser, final boolean expiredPassword, final String password, final boolean lockedAccount,
            final boolean skipAssignationRules) {
        log.logParameters("updateUser", String.format("Authentication Info for user %d.", wfUser.getId()));
        // No key is generated here; persist decides between insert and merge from the entity's
        // BaseEntity state, so a user not yet in PERSISTED state is inserted even by this method.
        this.persist(wfUser);

        // Persist the authentication info.
        this.persistAuthenticationInfo(wfUser, password, lockedAccount, expiredPassword);

        return wfUser;
    }

    /**
     * Recursive get the real delegate user. The real delegate is the user which is responsible to replace the original
     * guy.
     * 
     * @param wfUser
     * @return the real delegate user; retruns null if dont found any real delegate.
     */
    private WFUSER getRealDelegate(final WFUSER wfUser) {
        // A fresh visited list per top-level call means loop detection covers only one chain walk.
        return this.getRealDelegate(wfUser, new ArrayList<Integer>());
    }

    /**
     * Recursive get the real delegate user. The real delegate is the user which is responsible to replace the original
     * guy.
     * 
     * @param wfUser
     * @param reentranceProtection Arraylist for loop protection.
     * @return the real delegate user; retruns null if dont found any real delegate.
     */
    private WFUSER getRealDelegate(final WFUSER wfUser, final ArrayList<Integer> reentranceProtection) {
        // The current id is recorded before any check, so a chain that comes back to any visited
        // user, the starting one included, is caught. Example: 5 delegates to 7 and 7 to 5: the
        // list becomes [5], then [5, 7], then 7's delegate 5 is found and the exception names 5,
        // the first entry.
        reentranceProtection.add(wfUser.getId());

        // A user with delegation off ends the chain; null tells the caller one level down that its
        // own delegate is the final one, and a starting user with delegation off yields null.
        if (!wfUser.getDelegateEnabled()) {
            return null;
        }

        if (wfUser.getDelegateEnabled()) {

            if (reentranceProtection.contains(wfUser.getIdDelegate().getId())) {
                // Infinite loop.
                String message = CResources.GetResourceString("CUserMgrDA_Loop", "There's an infinite loop delegate situation for idUser:");
                throw new RuntimeException(message + reentranceProtection.get(0));
            }

            // Example: 1 delegates to 2, 2 to 3, 3 has delegation off. The call for 3 returns
            // null, so the call for 2 returns 3, and the call for 1 passes that 3 up as next.
            WFUSER next = this.getRealDelegate(wfUser.getIdDelegate(), reentranceProtection);

            if (next == null) {
                // This one is the guy.
                return wfUser.getIdDelegate();
            } else {
                // The guy is upstairs.
                return next;
            }
        }
        return null;
    }

    /**
     * Persists the authentication information associate to the user.
     * 
     * @param wfUser
     * @param password
     * @param lockedAccount
     * @param expiredPassword
     */
    private void persistAuthenticationInfo(final WFUSER wfUser, final String password, final boolean lockedAccount, final boolean expiredPassword) {
        // Fill the info to persist in authentication tables.
        AuthenticationFacadeLocal authenticationFacadeLocal = BaasServiceLocator.getInstance().getAuthenticationFacadeLocal();

        // The credentials and the lock and expiry flags are stored under the user id, with two
        // further text arguments passed as empty strings.
        authenticationFacadeLocal.persistAuthenticationInfo(wfUser.getId(), password, "", "", lockedAccount, expiredPassword);

        // The end of the delegation chain also has its cache entries evicted, alongside the user's
        // own. A delegation loop throws here, after the credentials have already been stored.
        WFUSER realDelegate = this.getRealDelegate(wfUser);
        if (realDelegate != null) {
            this.cleanUpCache(realDelegate);
        }

        this.cleanUpCache(wfUser);
        this.cleanUpGeneralUserCache(wfUser);
    }

    @Override
    public void disableDelegation(final int idWfUser) {
        PersistenceManagerFacade persitenceManagerFacade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
        WFUSER wfUser = (WFUSER) persitenceManagerFacade.find(WFUSER.class, idWfUser);

        // Only a user whose delegation is on is written and evicted; an already disabled user
        // causes no write.
        if (wfUser.getDelegateEnabled()) {
            wfUser.setDelegateEnabled(Boolean.FALSE);
            this.persist(wfUser);
            this.cleanUpCache(wfUser);
            this.cleanUpGeneralUserCache(wfUser);
        }
    }

    /**
     * Persists an entity, without using the session bean.
     * 
     * @param wfUser entity to persist, which is a type of base entity.
     * @return Object of type base entity, which was persisted.
     */
    private PriroVan.EntityManager.Entities.ejb.WFUSER persist(final WFUSER wfUser) {
        log.logParameters("persist", wfUser);
        boolean newEntity;
        BaseEntityManager baseEntityManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
        PriroVan.EntityManager.Entities.ejb.WFUSER wfUserRes;
        // A PERSISTED user is reloaded by id and later merged; any other state builds a new stored
        // record (with a generated key on Oracle) that is later persisted.
        if (wfUser.getBaseEntityState().equals(BaseEntity.STATE.PERSISTED)) {
            // Retriving the object of persisted entity.
            if (log.isDebugEnabled()) {
                log.debug(String.format("The information for user %d will be retrieved", wfUser.getId()));
            }
            wfUserRes = baseEntityManager.find(PriroVan.EntityManager.Entities.ejb.WFUSER.class, wfUser.getId());
            newEntity = false;
        } else {
            // Creates of a new object of the persisted entity.
            wfUserRes = new PriroVan.EntityManager.Entities.ejb.WFUSER();
            ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
            DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
            if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)) {
                wfUserRes.setId(BAKeyGenerator.getKey("WFUSER"));
            }
            newEntity = true;
        }

        String[] propertyNames = wfUser.getPropertyNames();
        if (log.isDebugEnabled()) {
            log.debug("Properties to save: " + Arrays.toString(propertyNames));
        }
        Object value;

        // Every property except the surrogate key is copied by name, reading each value through
        // getXPath and writing it with PropertyUtils.
        for (String propertyName : propertyNames) {

            if (!propertyName.equals(wfUser.getSurrogateKey())) {

                value = wfUser.getXPath(propertyName);

                // A related entity, except a FileUploadRecord, is replaced by the instance the
                // entity manager finds under its simple class name and its "id" property. The
                // stored record then refers to managed entities, while FileUploadRecord values are
                // copied as they are.
                if (value instanceof BaseEntity && !(value instanceof FileUploadRecord)) {
                    String relClassName = value.getClass().getSimpleName();
                    value = baseEntityManager.find(relClassName, PropertyUtils.getProperty(value, "id"));
                } else if (value instanceof Collection) {
                    // Collections are rebuilt element by element into a new list with the same
                    // lookup, so every element needs an "id" property. An empty collection becomes
                    // an empty list, and the caller's collection is left unchanged.
                    ArrayList relation = new ArrayList(((Collection) value).size());

                    for (Object objRel : (Collection) value) {
                        String relClassName = objRel.getClass().getSimpleName();
                        Object elem = baseEntityManager.find(relClassName, PropertyUtils.getProperty(objRel, "id"));
                        relation.add(elem);
                    }
                    value = relation;
                }

                PropertyUtils.setProperty(wfUserRes, propertyName, value);
            }

        }

        if (newEntity) {
            baseEntityManager.persist(wfUserRes);
        } else {
            baseEntityManager.merge(wfUserRes);
        }

        // Flushing writes the insert or update now, before the id is read back, so a database
        // error surfaces inside this call.
        baseEntityManager.flush();

        // Copying the stored id back is how createUser and updateUser obtain the id used for
        // credentials and cache keys.
        wfUser.setId(wfUserRes.getId());
        log.logReturnValue("persist", wfUserRes);

        return wfUserRes;
    }

    // Evicts the per-user global entries USR, UAUTH and APP ("USER_ID_" plus the id). It also
    // evicts the operation-cache EI entry keyed as entity id, a dash, then user id, for example
    // entity 10 and user 42 give "10-42". APPAUTH and CAT are given the key "*".
    private void cleanUpCache(final WFUSER wfUser) {
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USR", String.format("%d", wfUser.getId()));
        CCacheManager.get_OperationCache().Remove_COperationCacheManager("EI",
                String.format("%d-%d", wfUser.getIdEnt(), wfUser.getId()));
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("UAUTH", String.format("%d", wfUser.getId()));
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USR", String.format("%d", wfUser.getId()));
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("APP", "USER_ID_" + wfUser.getId());
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("APPAUTH", "*");
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("CAT", "*");
    }

    private void cleanUpGeneralUserCache(final WFUSER wfUser) {
        // The ET entry of the user's entity id and the USRMGR DOMAINS entry are removed, while
        // USGRP ALL is added with the value "1" rather than removed.
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", String.format("%d", wfUser.getIdEnt()));
        CCacheManager.get_GlobalCache().Add("USGRP", "ALL", "1");
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USRMGR", "DOMAINS");
    }
}
