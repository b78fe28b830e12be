/*
 * Stateless, read-only lookups of AuthorizationObjectType over the "PriroVan.RenderPU" persistence
 * unit.
 */
package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "AuthorizationObjectTypeFacadeBean")
public class AuthorizationObjectTypeFacadeBean implements AuthorizationObjectTypeFacade
{
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    public AuthorizationObjectType find(int idBAAuthObjectType)
    {
        // em.find returns null when no row has this id.
        return em.find(AuthorizationObjectType.class, idBAAuthObjectType);
    }

    public AuthorizationObjectType findByTypeName(String typeName) {
        Query query = em.createNamedQuery("AuthorizationObjectType.findByTypeName");
        query.setParameter("typeName",typeName);
        // Reads the whole list rather than calling getSingleResult, so a name with no match yields
        // null instead of an exception.
        List<AuthorizationObjectType> result = query.getResultList();
        // One match is returned, zero matches return null, and two or more throw
        // NonUniqueResultException naming the type.
        if (result.size() == 1)
            return result.iterator().next();
        if (result.size() == 0)
            return null;
        String error = String.format("The typeName %s returned multiple values", typeName);
        throw new NonUniqueResultException(error);
    }
}
