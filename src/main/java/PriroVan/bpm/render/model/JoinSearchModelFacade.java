/*
 * Local EJB interface that declares nothing beyond ProcessRequestFacade.
 */
package PriroVan.bpm.render.model;

import javax.ejb.Local;

@Local
public interface JoinSearchModelFacade extends ProcessRequestFacade
{
	
}
