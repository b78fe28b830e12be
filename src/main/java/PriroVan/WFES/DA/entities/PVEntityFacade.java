/*
 * Local EJB view for copying one case's property rows into the closed-properties table.
 */
package PriroVan.WFES.DA.entities;

import javax.ejb.Local;

@Local
public interface PVEntityFacade {
	public void closeProperties(int procId, String applicationName);
}
