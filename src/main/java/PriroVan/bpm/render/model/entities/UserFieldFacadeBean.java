package PriroVan.bpm.render.model.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless session bean; the container injects the EntityManager for the "PriroVan.RenderPU" unit.
 */
@Stateless(name = "UserFieldFacadeBean")
public class UserFieldFacadeBean implements UserFieldFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    public void create(UserField user_field) {
        em.persist(user_field);
    }

    public void edit(UserField user_field) {
        em.merge(user_field);
    }

    /**
     * merge returns a managed copy and leaves its argument detached, and that managed copy is what
     * gets passed to remove.
     */
    public void destroy(UserField user_field) {
        em.remove(em.merge(user_field));
    }

    public UserField find(Object pk) {
        return em.find(UserField.class, pk);
    }

    public List findAll() {
        return em.createQuery("select object(o) from UserField as o").getResultList();
    }

    /**
     * Both "no row" and "more than one row" are swallowed, so null is returned in each case and
     * callers cannot tell them apart.
     */
    public UserField findByGuid(String guid) {
        Query q = em.createNamedQuery("UserField.findByGuidUserField");
        q.setParameter("guidUserField", guid);
        UserField ret = null;
        try {
            ret = (UserField) q.getSingleResult();
        } catch (NonUniqueResultException nue) {
        } catch (NoResultException nre) {
        }
        return ret;
    }

}
