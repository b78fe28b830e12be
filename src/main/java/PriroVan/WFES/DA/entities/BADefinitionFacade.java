/*
 * Local EJB contract for fetching a Badefinition by its primary key.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.render.entities.Badefinition;

import javax.ejb.Local;

@Local
public interface BADefinitionFacade {
	public Badefinition find(java.lang.Object id);
}
