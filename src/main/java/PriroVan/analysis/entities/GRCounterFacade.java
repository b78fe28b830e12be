package PriroVan.analysis.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface for creating, changing, deleting and looking up the counters each user
 * defines.
 */
@Local
public interface GRCounterFacade {

    void create(GRCounter gRCounter);

    void edit(GRCounter gRCounter);

    void destroy(GRCounter gRCounter);

    GRCounter find(Integer idCounter);

    /**
     * Returns the user's counters across all workflows, sorted by workflow class display name,
     * workflow version and counter name.
     */
    List<GRCounter> findByIdUser(Integer idUser);

	List<GRCounter> findByIdWorkflow(Integer idWorkflow, Integer idUser);

	List<GRCounter> findAll();

	/**
	 * Checks if exists a counter with the specified name defined by the current user
	 * @param idWorkflow
	 * @param idUser
	 * @param counterName
	 * @return true when a counter with the specified name was defined by the current user
	 */
	boolean existsForUser(Integer idWorkflow, Integer idUser,
			String counterName);

	/**
	 * Checks if the user has defined another counter, different from the given one, with the specified name.
	 * 
	 * @param idCounter
	 * @param idWorkflow
	 * @param idUser
	 * @param counterName
	 * @return true when another counter with the specified name was defined by the user.
	 */
	boolean existsForOthers(Integer idCounter, Integer idWorkflow,
			Integer idUser, String counterName);

}
