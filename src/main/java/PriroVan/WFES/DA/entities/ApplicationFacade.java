/*
 * Declares the local business interface through which callers reach the application facade bean:
 * create, edit and remove, lookups by name, GUID and linked entity, and a GUID search across
 * levels.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.render.metadata.entities.Entity;

import java.util.List;
import java.util.UUID;

import javax.ejb.Local;

@Local
public interface ApplicationFacade
{
	public void create(Application application);
	public void edit(Application application);
	public void remove(Application application);
	public Application find(Object pk);
	public List<Application> findAll();
	public List<Application> findApplications();
	public Application findByApplicationName(String appName);
	public Application findByUUID(String uuid);
	/**
	 * The implementation returns three slots in the order workflow, class, application.
	 */
	public UUID[] findUUIDsJoinsApplication(UUID uuidObject);
	public Application findUUIDApplicationByEntity(int idApplicationEntity);
	public Entity findEntityByIdApplication(int id);
}
