/*
 * Local EJB contract for creating, updating, removing and querying MultiInstanceGroup entities.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MultiInstanceGroupFacade
{
	void create(MultiInstanceGroup multiInstanceGroup);

	void edit(MultiInstanceGroup multiInstanceGroup);

	void remove(MultiInstanceGroup multiInstanceGroup);

	MultiInstanceGroup find(Object id);

	List<MultiInstanceGroup> findAll();

	/**
	 * The method takes the property's integer key rather than the entity and returns the groups
	 * linked to that property.
	 */
	List<MultiInstanceGroup> findByIdMultiInstanceGroupByIdMiProperty(
	        int idMultiInstanceProperty);
}
