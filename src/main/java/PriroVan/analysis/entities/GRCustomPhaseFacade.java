package PriroVan.analysis.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface for the custom phases each user defines, mirroring GRCounterFacade.
 */
@Local
public interface GRCustomPhaseFacade {

    public void create(GRCustomPhase gRCustomPhase);

    public void edit(GRCustomPhase gRCustomPhase);

    public void destroy(GRCustomPhase gRCustomPhase);

    public GRCustomPhase find(Integer idCustomPhase);

    /**
     * Sorted by workflow class display name, workflow version and phase name, across all of the
     * user's workflows.
     */
    public List<GRCustomPhase> findByIdUser(Integer idUser);

	public List<GRCustomPhase> findByIdWorkflow(Integer idWorkflow, Integer idUser);

	public List<GRCustomPhase> findAll();

	/**
	 * Checks if exists a custom phase with the specified name defined by the current user
	 * @param idWorkflow
	 * @param idUser
	 * @param cphName
	 * @return true when a custom phase with the specified name was defined by the current user
	 */
	boolean existsForUser(Integer idWorkflow, Integer idUser,
			String cphName);

	/**
	 * Checks if the user has defined another custom phase, different from the given one, with the specified name.
	 * 
	 * @param idCustomPhase
	 * @param idWorkflow
	 * @param idUser
	 * @param cphName
	 * @return true when another custom phase with the specified name was defined by the user.
	 */
	boolean existsForOthers(Integer idCustomPhase, Integer idWorkflow,
			Integer idUser, String cphName);

}
