package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.BAAuthConfigurationGroup;

import java.util.List;

import javax.ejb.Local;

/**
 * Facade
 * 
 */
@Local
public interface BAAuthConfigurationGroupFacade {

	// Insert
	public void create(BAAuthConfigurationGroup authConfigurationGroup);

	// Update
	public void edit(BAAuthConfigurationGroup authConfigurationGroup);

	// Delete
	public void remove(BAAuthConfigurationGroup authConfigurationGroup);

	// Find one
	public BAAuthConfigurationGroup find(Integer idBAAuthConfGroup);

	// Find all
	public List<BAAuthConfigurationGroup> findAll();
}
