/*
 * Local EJB contract for storing, editing, removing and looking up UserDimension rows, including
 * per-user listings and checks for duplicate names.
 */
package PriroVan.analysis.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UserDimensionFacade {
    void create(UserDimension userDimension);
    void edit(UserDimension userDimension);
    void destroy(UserDimension userDimension);
    UserDimension find(Integer idUserDimension);
    List<UserDimension> findByIdUser(Integer idUser);
    /**
     * This overload also restricts the result to one Wfclass id; both overloads return rows sorted
     * by dimName.
     */
    List<UserDimension> findByIdUser(Integer idUser, Integer idWfClass);
    List<UserDimension> findAll();
    boolean existsForUser(Integer idUser, String dimName);
    /**
     * Meant for renames: it ignores the row with the given idUserDimension and reports whether any
     * other row of the user already has dimName.
     */
    boolean existsOtherForUser(Integer idUserDimension, Integer idUser, String dimName);
}
