/*
 * Stateless session bean that implements CategoryFacade through a container-injected EntityManager
 * for the PriroVan.RenderPU unit. It logs each call's arguments and, for reads, the result. No
 * method carries a transaction attribute, so the container runs them all under its default,
 * REQUIRED.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "CategoryFacadeBean")
public class CategoryFacadeBean implements CategoryFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    private Logger log = LoggerFactory.getLogger(CategoryFacadeBean.class);

    @Override
    public void create(final Category category) {
        this.log.logParameters("create", category);
        this.em.persist(category);
    }

    @Override
    public void edit(final Category category) {
        this.log.logParameters("edit", category);
        // merge copies the state onto a managed instance and returns that instance; the return
        // value is discarded here, so the caller's object stays detached.
        this.em.merge(category);
    }

    @Override
    public void remove(final Category category) {
        this.log.logParameters("remove", category);
        // remove accepts only a managed instance, so the possibly detached argument is merged
        // first and the managed copy is what gets removed.
        this.em.remove(this.em.merge(category));
    }

    @Override
    public Category find(final Object id) {
        this.log.logParameters("find", id);
        final Category ret = this.em.find(Category.class, id);
        this.log.logReturnValue("find", ret);
        return ret;
    }

    @Override
    public List<Category> findAll() {
        this.log.logParameters("findAll");
        // Loads every row with no paging or ordering.
        final List<Category> ret = this.em.createQuery("select object(o) from Category as o").getResultList();
        this.log.logReturnValue("findAll", ret);
        return ret;
    }

    /**
     * Consult all categories for a application id
     * @param applicationId - integer
     * @return Returns a list of category objects.
     */
    @Override
    public List<Category> findByApplicationId(Integer applicationId) {
        this.log.logParameters("findByApplicationId", applicationId);
        // The named query reaches the key through the idApplication association, comparing
        // idApplication.idApplication to the bound id.
        final Query query = em.createNamedQuery("Category.findByApplicationId");
        query.setParameter("applicationId", applicationId);

        final List<Category> categories = (List<Category>) query.getResultList();
        this.log.logReturnValue("findByApplicationId", categories);

        return categories;
    }
}
