package PriroVan.bpm.render.jquery.controller.session;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.impl.IController;

import javax.ejb.Local;

/**
 * Api to call controllers
 */
@Local
public interface ControllerFacade {
	/**
	 * Process the request
	 * @param controller the controller type
	 * @param serviceParameters the parameters to render a form. {
	 *  lang = XX => XX being the language code
	 * 	idCase = XX => for open forms from cases
	 * 	idWorkItem = XX => for open forms from workitems
	 * 	idFlow = XX => for open forms from flows
	 * 	idUser=XXX => The user logged in.  FOR TESTS.
	 * 	Other parameters
	 * }
	 * @return 
	 * - the xForm definition for XForms Service
	 * - The page definition for DWR
	 */
	public Object processRequest(IController controller, ServiceParameter serviceParameters);
}
