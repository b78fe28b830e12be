package PriroVan.analysis.model;

import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.vo.UserQueryTO;

import java.util.List;

import javax.ejb.Local;

/**
 * Local facade for managing saved user query definitions and looking them up by user, by sensor
 * type or all together.
 */
@Local
public interface UserQueryAdminFacade
{

	/**
	 * Creates the user query definition in the system.
	 * 
	 * @param userQuery
	 *            The user query.
	 */
	public void create(UserQueryTO userQuery);

	/**
	 * Updates the user query definition in the system.
	 * 
	 * @param userQuery
	 *            The user query.
	 */
	public void edit(UserQueryTO userQuery);

	/**
	 * Removes the user query definition given its identifier.
	 * 
	 * @param idUserQuery
	 *            User query identifier.
	 */
	public void remove(Integer idUserQuery);

	/**
	 * Finds the user query definition given its identifier.
	 * 
	 * @param idUserQuery
	 *            User query identifier.
	 * @return The user query definition.
	 */
	public UserQueryTO find(Integer idUserQuery);

	/**
	 * Finds a user query definition by its id with detailed
	 * information.
	 * 
	 * @param idUserQuery
	 *            User query identifier.
	 * @param detailed
	 *  		  If true, details are included.
	 * @return The user query definition.
	 */	
	public UserQueryTO find(Integer idUserQuery, boolean detailed);

	/**
	 * Finds all the user Query definitions of the given
	 * userid defined.
	 * 
	 * @param idUser
	 *            User identifier.
	 * @return Query definitions to the user.
	 */
	public List<UserQueryTO> findByIdUser(Integer idUser);

	/**
	 * Finds all user queries in the system.
	 * 
	 * @return Query definitions to the dimensions.
	 */
	public List<UserQueryTO> findAll();

	/**
	 * Finds all the sensors related to the given sensor type.
	 * 
	 * @param sensorType
	 *            User sensor type.
	 * @param idUser
	 *            User identifier.
	 * @return The sensor list.
	 */
	public List<UserQueryTO> findBySensor(SensorType sensorType, Integer idUser);

}
