/*
 * Local EJB contract for creating, updating, removing and finding MultiInstanceProperty entities
 * by key.
 */
package PriroVan.WFES.DA.entities;

import javax.ejb.Local;

@Local
public interface MultiInstancePropertyFacade
{
	void create(MultiInstanceProperty multiInstanceProperty);

	void edit(MultiInstanceProperty multiInstanceProperty);

	void remove(MultiInstanceProperty multiInstanceProperty);

	MultiInstanceProperty find(Object id);

}
