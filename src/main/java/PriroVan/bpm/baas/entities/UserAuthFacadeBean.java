/*
 * Stateless session bean that carries out UserAuthFacade through a container-injected entity
 * manager; each method maps straight onto one entity manager call or query.
 */
package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 *
 * Session Bean implementation class for Entity: UserAuth
 */
@Stateless(name = "UserAuthFacadeBean")
public class UserAuthFacadeBean implements UserAuthFacade
{

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public void create(UserAuth userAuth)
    {
        em.persist(userAuth);
    }

    @Override
    public void edit(UserAuth userAuth)
    {
        // The managed copy returned by merge is discarded, so the caller's object stays detached
        // after the call.
        em.merge(userAuth);
    }

    @Override
    public void remove(UserAuth userAuth)
    {
        // em.remove accepts only a managed instance, so the argument is merged first and the
        // managed copy that merge returns is the one removed.
        em.remove(em.merge(userAuth));
    }

    @Override
    public UserAuth find(Object id)
    {
        // Returns null when no row has this key.
        return em.find(UserAuth.class, id);
    }

    @Override
    public List<UserAuth> findAll()
    {
        return em.createQuery("select object(o) from UserAuth as o").getResultList();
    }

    @Override
    public UserAuth findByIdUser(Integer id)
    {
        UserAuth userAuth = null;
        try
        {
            Query query = em.createNamedQuery("UserAuth.findByIdUser");
            query.setParameter("idUser", id);
            // A NonUniqueResultException, thrown if more than one row links to the same user, is
            // not caught here and reaches the caller.
            userAuth = (UserAuth) query.getSingleResult();
        } catch (NoResultException ext)
        {
            // When no row is linked, the method returns null, so callers check for null rather
            // than catching an exception.
            userAuth = null;
        }
        return userAuth;
    }
}
