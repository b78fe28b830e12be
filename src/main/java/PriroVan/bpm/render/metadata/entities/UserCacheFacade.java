/*
 * Local EJB contract for creating, updating, removing and finding UserCache rows, by key, all
 * rows, by user, or by user with render and entity.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UserCacheFacade {
    void create(UserCache userCache);

    void edit(UserCache userCache);

    void destroy(UserCache userCache);

    public UserCache find(Object pk);

    public List findAll();

    public List<UserCache> findBy(int idUser);

    public List<UserCache> findBy(int idUser, Render render, Entity ent);
}
