/*
 * Stateless bean implementing BAScopeFacade with a container-injected EntityManager. Writes run
 * under the default container transaction, while the three reads run outside any transaction.
 */
package PriroVan.ContextManager.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;

@Stateless(name = "BAScopeFacadeBean")
public class BAScopeFacadeBean implements BAScopeFacade {

    @PersistenceContext( unitName = "PriroVan.RenderPU" )
    private EntityManager em;

    @Override
    public void create( BAScope bAScope ) {
        em.persist( bAScope );
    }

    @Override
    public void edit( BAScope bAScope ) {
        em.merge( bAScope );
    }

    @Override
    public void remove( BAScope bAScope ) {
        // Merges first so that a detached argument becomes managed before removal.
        em.remove( em.merge( bAScope ) );
    }

    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public BAScope find( Object id ) {
        return em.find( BAScope.class, id );
    }

    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public List<BAScope> findAll() {
        return em.createQuery( "select object(o) from BAScope as o" ).getResultList();
    }

    /**
     * Returns null both when no row matches and when more than one does, because both exceptions
     * are swallowed.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public BAScope findByIdCaseScopeType( int idCase, int scopeType ) {
        BAScope rScope = null;
        try {
            // The cast to short matches the speScopeType field that the named query compares
            // against.
            rScope = (BAScope) em.createNamedQuery( "BAScope.findByIdCaseScopeType" ).setParameter( "idCase", idCase ).setParameter( "speScopeType", (short)scopeType ).getSingleResult();
        } catch( NoResultException nre ) {

        } catch( NonUniqueResultException nue ) {

        }
        return rScope;
    }
}
