/*
 * Holds one service object and one port for each of four CMIS web-service areas: object,
 * repository, versioning and discovery. It is a plain mutable bean. Each field starts null and is
 * filled only through its setter. Nothing ties a service to its port, so a caller that needs both
 * must set both. There is no synchronization, so an instance shared across threads must be
 * published only after all the setters have run.
 */
package PriroVan.bpm.contentmanagement.cmis10;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningServicePort;

/**
 * Package-private, so only classes in this package can create or read an entry.
 */
class CMISServiceCacheEntry {
 
	/**
	 * The service objects are stored apart from their ports. Each getter returns whatever its
	 * setter last stored, or null if that setter was never called.
	 */
	private ObjectService objectService;
	
	private RepositoryService repositoryService;
	
	private VersioningService versioningService;
	
	/**
	 * The ports are held independently of the services above, so setting a service never fills in
	 * its port.
	 */
	private ObjectServicePort objectServicePort;
	
	private RepositoryServicePort repositoryServicePort;
	
	private VersioningServicePort versioningServicePort;
	
	/**
	 * The discovery pair follows the same pattern as the other three and has no link to them.
	 */
	private DiscoveryService discoveryService;
	
	private DiscoveryServicePort discoveryServicePort;

	public ObjectService getObjectService() {
		return objectService;
	}

	public void setObjectService(ObjectService objectService) {
		this.objectService = objectService;
	}

	public RepositoryService getRepositoryService() {
		return repositoryService;
	}

	public void setRepositoryService(RepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public VersioningService getVersioningService() {
		return versioningService;
	}

	public void setVersioningService(VersioningService versioningService) {
		this.versioningService = versioningService;
	}

	public ObjectServicePort getObjectServicePort() {
		return objectServicePort;
	}

	public void setObjectServicePort(ObjectServicePort objectServicePort) {
		this.objectServicePort = objectServicePort;
	}

	public RepositoryServicePort getRepositoryServicePort() {
		return repositoryServicePort;
	}

	public void setRepositoryServicePort(
			RepositoryServicePort repositoryServicePort) {
		this.repositoryServicePort = repositoryServicePort;
	}

	public VersioningServicePort getVersioningServicePort() {
		return versioningServicePort;
	}

	public void setVersioningServicePort(
			VersioningServicePort versioningServicePort) {
		this.versioningServicePort = versioningServicePort;
	}

	public DiscoveryService getDiscoveryService() {
		return discoveryService;
	}

	public void setDiscoveryService(DiscoveryService discoveryService) {
		this.discoveryService = discoveryService;
	}

	public DiscoveryServicePort getDiscoveryServicePort() {
		return discoveryServicePort;
	}

	public void setDiscoveryServicePort(DiscoveryServicePort discoveryServicePort) {
		this.discoveryServicePort = discoveryServicePort;
	}
}
