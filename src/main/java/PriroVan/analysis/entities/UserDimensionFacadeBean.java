/*
 * Stateless bean that carries out UserDimensionFacade by delegating each call to a
 * container-injected EntityManager and to the named queries declared on UserDimension. Create and
 * edit flush at once, so the identity key and any database constraint errors appear inside the
 * call rather than at commit. The two exists methods turn a COUNT query into a boolean.
 */
package PriroVan.analysis.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "UserDimensionFacadeBean")
public class UserDimensionFacadeBean implements UserDimensionFacade {
    /**
     * The container injects a transaction-scoped EntityManager bound to the PriroVan.RenderPU
     * unit.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public void create(UserDimension userDimension) {
        em.persist(userDimension);
        // The flush forces the INSERT now, so the caller sees the database-assigned
        // idUserDimension on its object right after create returns.
        em.flush();
    }

    @Override
    public void edit(UserDimension userDimension) {
        // merge copies the detached object's state onto a managed copy; the argument itself stays
        // detached.
        em.merge(userDimension);
        em.flush();
    }

    @Override
    public void destroy(UserDimension userDimension) {
        // remove needs a managed instance, so a detached object is first merged and its managed
        // copy is removed.
        em.remove(em.merge(userDimension));
    }

    @Override
    public UserDimension find(Integer idUserDimension) {
        // Returns null when no row has the given key.
        return em.find(UserDimension.class, idUserDimension);
    }

    @Override
    public List<UserDimension> findByIdUser(Integer idUser) {
            Query query = em.createNamedQuery("UserDimension.findByIdUser");
            query.setParameter("idUser", idUser);
            return query.getResultList();
    }

    @Override
    public List<UserDimension> findByIdUser(Integer idUser, Integer idWfClass) {
            Query query = em.createNamedQuery("UserDimension.findByIdUserAndWfclass");
            query.setParameter("idUser", idUser);
            query.setParameter("idWfClass", idWfClass);
            return query.getResultList();
    }

    @Override
    public List<UserDimension> findAll() {
            Query query = em.createNamedQuery("UserDimension.findAll");
            return query.getResultList();
    }

    @Override
    public boolean existsForUser(Integer idUser, String dimName) {
        Query query = em.createNamedQuery("UserDimension.countByUserAndName");
        query.setParameter("idUser", idUser);
        query.setParameter("dimName", dimName);
        // JPQL COUNT yields a Long, so the result is cast before testing whether any matching row
        // exists.
        final Long count = (Long) query.getSingleResult();
        return count != null && count > 0;
    }

    @Override
    public boolean existsOtherForUser(Integer idUserDimension, Integer idUser, String dimName) {
        Query query = em.createNamedQuery("UserDimension.existOtherByIdAndUserAndName");
        // The excluded id goes into the <> condition, so passing a new object's null id compares
        // against null.
        query.setParameter("idUserDimension", idUserDimension);
        query.setParameter("idUser", idUser);
        query.setParameter("dimName", dimName);
        final Long count = (Long) query.getSingleResult();
        return count != null && count > 0;
    }
    
    
}
