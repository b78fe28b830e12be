/*
 * Stateless bean that reads virtual entities through JPA. Every query targets the entity named by
 * appending _Virtual to the given name, and asks the provider to refresh results from the database
 * instead of serving cached copies.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.InvalidEJBFilterExpresssion;
import PriroVan.bpm.render.metadata.MetadataHelper;
import PriroVan.bpm.render.metadata.entities.EntityFacade;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "VirtualEntityManagerFacadeBean")
@EJBs( { @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
		@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class)
})
public class VirtualEntityManagerFacadeBean implements VirtualEntityManagerFacade {
    @PersistenceContext (unitName="PriroVan.EntitiesPU")
    private EntityManager em;
    
    // The name is appended to the ejb entity package as given, without adding the _Virtual suffix;
    // an unknown class becomes a PriroVanRuntimeException.
    public Object find(String name, Object id) {
        try {
            Class entClass = Class.forName("PriroVan.EntityManager.Entities.ejb." + name);
            Object result = em.find(entClass, id);
            return result;
        } catch (ClassNotFoundException ex) {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    public List executeQuery(String entityName, WhereExpression expression) throws InvalidEJBFilterExpresssion {
        try {
            String sExpression = expression.getExpression();
            // For entityName Order and expression o.code = :c, this yields select object(o) from
            // Order_Virtual o where o.code = :c, and each WhereParameter then binds by name.
            String strQuery = String.format("select object(o) from %1$s o where %2$s", entityName + "_Virtual", sExpression);
            Query query = em.createQuery(strQuery);
            query.setHint("javax.persistence.cache.storeMode", "REFRESH");
            query.setHint("eclipselink.refresh", "true");
            for (WhereParameter parameter : expression.getParameters()) {
                query.setParameter(parameter.getName(), parameter.getValue());
            }
            return query.getResultList();
        } catch (RuntimeException ex) {
            // Any runtime failure, from a malformed query to an unknown parameter, is logged under
            // the PersistenceManagerFacadeBean logger and replaced by InvalidEJBFilterExpresssion.
            Logger.getLogger(PersistenceManagerFacadeBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new InvalidEJBFilterExpresssion();
        }
    }
    
    public List executeQuery(String entityName, String expression) {
        // The raw expression is converted by MetadataHelper and inserted into the query text; no
        // parameters are bound, and failures propagate unchanged.
        expression = MetadataHelper.parseExpressionToEJB(entityName, expression);
        String sql = String.format("select object(o) from %1$s o where %2$s", entityName + "_Virtual", expression);
        Query query = em.createQuery(sql);
        query.setHint("javax.persistence.cache.storeMode", "REFRESH");
        query.setHint("eclipselink.refresh", "true");
        return query.getResultList();
    }
    
    public List executeFindAll(String entityName) {
        // Relies on a named query declared as the name plus _Virtual.findAll, for example
        // Order_Virtual.findAll.
        Query qry = em.createNamedQuery(String.format("%s.findAll", entityName + "_Virtual"));
        qry.setHint("javax.persistence.cache.storeMode", "REFRESH");
        qry.setHint("eclipselink.refresh", "true");
        return qry.getResultList();
    }
    
}
