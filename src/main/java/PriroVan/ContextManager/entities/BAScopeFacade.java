/*
 * Local EJB contract for BAScope persistence, adding a lookup of one scope by case id and type.
 */
package PriroVan.ContextManager.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAScopeFacade {

    void create( BAScope bAScope );

    void edit( BAScope bAScope );

    void remove( BAScope bAScope );

    BAScope find( Object id );

    List<BAScope> findAll();

    BAScope findByIdCaseScopeType( int idCase, int scopeType );
}
