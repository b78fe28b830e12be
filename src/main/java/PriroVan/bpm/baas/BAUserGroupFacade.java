package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.BAUserGroup;

import java.util.List;

import javax.ejb.Local;

/**
 * Facade
 * 
 */
@Local
public interface BAUserGroupFacade {

	// Insert
	public void create(BAUserGroup userGroup);

	// Update
	public void edit(BAUserGroup userGroup);

	// Delete
	public void remove(BAUserGroup userGroup);

	// Find one
	public BAUserGroup find(Integer idBAUserGroup);

	// Find all
	public List<BAUserGroup> findAll();
}
