package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.data.ScopeDataModule;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * <p><b>Class provides the definition for transactional operations in the Model Module.</b></p>
 * <p><b>Divide by persistence (data) and workflow execution operations.</b></p>
 *
 */
@Local
public interface ModelFacade extends ProcessRequestFacade {

	/**
     * Creates a new workitem and returns a workflow case object
     * @param info Request object information
     * @param control Link control with a new case
     * @return Object with case execution information
     * @throw RenderException If there's an error performing special execution
     */
    public ResponseInfo newCase(RequestInfo info,int control) throws RenderException;

    /**
     * Creates a new workitem and executes a relevant action over the value selected workitem
     * @param info Request object information
     * @throw InvalidCaseStateException If the assigned workitem is null
     * @throw RenderException If there's an error performing special execution
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public WFCaseResponse processWFCase(RequestInfo info) throws InvalidCaseStateException, RenderException;

    /**
     * Removes the navigation bar object associated with a user
     */
    public void cleanNavigationBarCache();

    /**
     * Saves all entity instances contained in the data module and validates all
     * file upload fields and rules changes
     * @param dm Data module
     * @param info Request object information
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void saveRequestInfoData(ScopeDataModule dm,RequestInfo info);
}
