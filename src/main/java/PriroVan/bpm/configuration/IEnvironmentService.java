/*
 * Contract for environment checks: development mode and database server type.
 */
package PriroVan.bpm.configuration;

import PriroVan.bpm.entitymanager.deploy.ServerType;

public interface IEnvironmentService {

	public boolean isDevelopmentEnvironment();
	
	public ServerType getProvider();
}
