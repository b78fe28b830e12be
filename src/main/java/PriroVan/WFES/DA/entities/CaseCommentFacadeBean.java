/*
 * Stateless bean implementing CaseCommentFacade over the PriroVan.RenderPU persistence unit. The
 * lookup runs outside any transaction, while create and update use the container's default
 * transaction attribute.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "CaseCommentFacadeBean")
public class CaseCommentFacadeBean implements CaseCommentFacade {
    
    private Logger log = LoggerFactory.getLogger(CasePathFacadeBean.class);
    
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    /**
     * Obtiene un registro CaseComment a partir de su nro de radicado.
     * @param radNumber
     * @return 
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public CaseComment findByRadNumber(String radNumber) {
        log.logParameters("findByRadNumber", radNumber);
        CaseComment caseComment = null;
        // The named query matches radNumber exactly.
        Query query = em.createNamedQuery("CaseComment.findByRadNumber");
        query.setParameter("radNumber", radNumber);
        try {
            // No row leaves the result null through the empty catch; more than one row is rethrown
            // wrapped in a RuntimeException.
            caseComment = (CaseComment) query.getSingleResult();
        } catch (NoResultException ex) {
            //Retorna null
        } catch (NonUniqueResultException ex) {
            throw new RuntimeException(ex);
        }
        log.logReturnValue("findByRadNumber", caseComment);
        return caseComment;
    }
    
    /**
     * Crea un nuevo registro CaseComment.
     * @param caseComment 
     */
    @Override
    public void create(CaseComment caseComment) {
        log.logParameters("create", caseComment);
        // persist needs a new instance, and CaseComment has no generated id, so the caller must
        // set idCaseComment first.
        em.persist(caseComment);
    }

    /**
     * Actualiza un registro CaseComment.
     * @param caseComment 
     */
    @Override
    public void update(CaseComment caseComment) {
        log.logParameters("update", caseComment);
        // merge copies the state onto a managed instance; the argument itself stays unmanaged and
        // the merged result is not returned.
        em.merge(caseComment);
    }

}
