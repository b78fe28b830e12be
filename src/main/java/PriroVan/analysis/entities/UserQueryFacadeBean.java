/*
 * Stateless bean that carries out UserQueryFacade with a container-injected EntityManager and the
 * named queries declared on UserQuery. Create first looks up the name and inserts only when no row
 * has it; edit and create flush at once. findBySensor maps a SensorType to the matching named
 * query before binding the sensor id.
 */
package PriroVan.analysis.entities;

import PriroVan.analysis.defs.SensorType;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "UserQueryFacadeBean")
public class UserQueryFacadeBean implements UserQueryFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public void create(UserQuery userQuery) {
        // Only persisted when no query with the same name exists yet
        Query query = em.createNamedQuery("UserQuery.findByQryName");
        // The lookup filters on qryName alone, so a name held by any user blocks the insert, not
        // only one held by the same user.
        query.setParameter("qryName", userQuery.getQryName());
        List<UserQuery> savedQueries = query.getResultList();
        // When the name is already taken nothing is written and no error is raised, so the
        // caller's object keeps a null idQuery; that null is the only sign of a skipped insert.
        if (savedQueries != null && savedQueries.isEmpty()) {
            em.persist(userQuery);
            em.flush();
        }
    }

    @Override
    public void edit(UserQuery userQuery) {
        em.merge(userQuery);
        em.flush();
    }

    @Override
    public void destroy(UserQuery userQuery) {
        // Merging first gives remove the managed instance it needs when the object passed in is
        // detached.
        em.remove(em.merge(userQuery));
    }

    @Override
    public UserQuery find(Integer idUserQuery) {
        return em.find(UserQuery.class, idUserQuery);
    }

    @Override
    public List<UserQuery> findByIdUser(Integer idUser) {
            Query query = em.createNamedQuery("UserQuery.findByIdUser");
            query.setParameter("idUser", idUser);
            return query.getResultList();
    }

    @Override
    public List<UserQuery> findAll() {
            Query query = em.createNamedQuery("UserQuery.findAll");
            return query.getResultList();
    }

    @Override
    public List<UserQuery> findBySensor(SensorType sensorType, Integer sensorId) {
        // The switch must assign query on every path that reaches setParameter; any other path
        // throws, and a null sensorType fails in the switch itself with NullPointerException.
        Query query = null;
        switch (sensorType){
            case STOPWATCH:
                query = em.createNamedQuery("UserQuery.findByStopwatch");
                break;
            case COUNTER:
                query = em.createNamedQuery("UserQuery.findByCounter");
                break;
            default:
                // Only STOPWATCH and COUNTER have a matching query; any other constant fails here
                // before a database call is made.
                throw new UnsupportedOperationException("SensorType not supported." + sensorType);
        }
        // Both sensor queries name their parameter idSensor, so one binding serves either branch.
        query.setParameter("idSensor", sensorId);
        return query.getResultList();
    }
    
    
}
