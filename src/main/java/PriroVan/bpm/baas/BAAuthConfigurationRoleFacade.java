package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.BAAuthConfigurationRole;

import java.util.List;

import javax.ejb.Local;

/**
 * Facade
 * 
 */
@Local
public interface BAAuthConfigurationRoleFacade {

	// Insert
	public void create(BAAuthConfigurationRole authConfigurationRole);

	// Update
	public void edit(BAAuthConfigurationRole authConfigurationRole);

	// Delete
	public void remove(BAAuthConfigurationRole authConfigurationRole);
	
	// Find one
	public BAAuthConfigurationRole find(Integer idBAAuthConfRole);

	// Find all
	public List<BAAuthConfigurationRole> findAll();
}
