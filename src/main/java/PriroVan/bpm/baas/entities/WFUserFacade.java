package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local view only, so callers must run in the same application.
 */
@Local
public interface WFUserFacade
{

    void create(WFUser wfUser);

    void edit(WFUser wfUser);

    void remove(WFUser wfUser);

    WFUser find(Object id);

    List<WFUser> findAll();

    List<String> getDomains();

    /**
     * Looks up a user by domain and username together.
     */
    WFUser findBy(String domain, String username);

	//Find User by username
    WFUser findByUserName(String username);

    /**
     * The boolean selects users inside or outside the given role; position and skill follow the
     * same pattern.
     */
    List<Number> findIdUsersByIdRole(Integer id, boolean belongsToRole);

    List<Number> findIdUsersByIdPosition(Integer id, boolean belongsToPosition);

    List<Number> findIdUsersByIdSkill(Integer id, boolean belongsToSkill);

    //Obtain user count
    int getUserCount();
    
    /**
     * create a user photo entry
     * @param idUser
     */
    void createUserPhoto(int idUser, byte[] photo);
    
    /**
     * Add the default organizational info to a user
     * @param idUser
     */
    void addDefaultOrg(int idUser);
}
