/*
 * Stateless bean backing CommentCategoryFacade through an EntityManager on the PriroVan.RenderPU
 * unit, logging parameters and results around each call.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "CommentCategoryFacadeBean")
public class CommentCategoryFacadeBean implements CommentCategoryFacade {


    private Logger log = LoggerFactory.getLogger(CommentCategoryFacadeBean.class);

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /**
     * Gets all the stored comment color categories.
     * @return the comment categories
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<CommentCategory> getCommentCategories() {
        // Under NOT_SUPPORTED the container suspends any caller transaction, so this read runs
        // without one.
        this.log.logParameters("getCommentCategories");
        final Query query = em.createNamedQuery("CommentCategory.findAll");
        final List<CommentCategory> result = (List<CommentCategory>) query.getResultList();
        this.log.logReturnValue("getCommentCategories", result);
        return result;

    }

    @Override
    public void create(final CommentCategory category) {
        this.log.logParameters("create", category);
        // persist needs the id already set, since CommentCategory declares no generated key; a
        // duplicate id fails at persist or at flush.
        this.em.persist(category);
    }

    @Override
    public void update(CommentCategory category) {
        this.log.logParameters("update", category);
        // The managed copy returned by merge is dropped, so the argument remains detached.
        this.em.merge(category);
    }
}
