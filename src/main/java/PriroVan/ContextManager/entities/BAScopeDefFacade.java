/*
 * Local EJB contract for creating, updating, removing and reading BAScopeDef entities, either
 * singly by id or all at once.
 */
package PriroVan.ContextManager.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAScopeDefFacade {

    void create(BAScopeDef bAScopeDef);

    void edit(BAScopeDef bAScopeDef);

    void remove(BAScopeDef bAScopeDef);

    BAScopeDef find(Object id);

    List<BAScopeDef> findAll();
    
}
