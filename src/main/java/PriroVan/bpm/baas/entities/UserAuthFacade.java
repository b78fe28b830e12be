/*
 * Local EJB contract for creating, updating, removing and looking up UserAuth rows, including a
 * lookup by the linked user's id.
 */
package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UserAuthFacade
{

    void create(UserAuth userAuth);

    void edit(UserAuth userAuth);

    void remove(UserAuth userAuth);

    UserAuth find(Object id);

    UserAuth findByIdUser(Integer id);

    List<UserAuth> findAll();
}
