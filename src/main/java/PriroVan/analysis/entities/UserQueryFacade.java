/*
 * Local EJB contract for storing, editing, removing and looking up UserQuery rows by key, by user,
 * or by referenced sensor.
 */
package PriroVan.analysis.entities;

import PriroVan.analysis.defs.SensorType;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UserQueryFacade {
    void create(UserQuery userQuery);
    void edit(UserQuery userQuery);
    void destroy(UserQuery userQuery);
    UserQuery find(Integer idUserQuery);
    List<UserQuery> findByIdUser(Integer idUser);
    List<UserQuery> findAll();
    /**
     * sensorType chooses which sensor column sensorId is matched against.
     */
    List<UserQuery> findBySensor(SensorType sensorType, Integer sensorId);
}
