/*
 * Hands out CMIS web-service ports for one ECM configuration by fetching each from the
 * CMISServiceCache singleton, passing that configuration. The four getters follow the same steps:
 * log the call, ask the cache for the port, and turn any RuntimeException from it into a checked
 * CMISServiceConfigurationException. That exception names the service and carries a localized
 * connection-error message. The getter then logs and returns the port. The factory keeps no port
 * itself, so every call goes back to the cache.
 */
package PriroVan.bpm.contentmanagement.cmis10;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ECMConfiguration;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningServicePort;
import PriroVan.bpm.contentmanagement.exeptions.CMISServiceConfigurationException;

public class CMISServicesFactory 
{

	 /**
	  * Set only by the constructor and passed to the cache on every lookup. It is also attached to
	  * any exception thrown, so a handler can see which configuration failed.
	  */
	 private ECMConfiguration configuration;

	 private static final Logger log = LoggerFactory.getLogger(CMISServicesFactory.class);

	 public CMISServicesFactory(ECMConfiguration configuration) 
	 {
		 this.configuration = configuration;
	 }

	 public ObjectServicePort getObjectService()
	    throws CMISServiceConfigurationException 
	    {
	   	 
	    	log.logParameters("getObjectService");
	    	
		   	ObjectServicePort objectServicePort = null;
		   	
		   	try
	   		{
		   		// Only RuntimeException is caught; errors pass through unchanged. A null returned
		   		// by the cache is logged and returned as it is.
		   		objectServicePort = CMISServiceCache.getCmisServiceCache().getObjectServicePort(this.configuration);
	   		}
	   		catch (RuntimeException ex)
	   		{
	   			// The literal service name lets a caller tell which of the four lookups failed.
	   			// The message text comes from the resource key CM_ServiceConectionException, the
	   			// same key for all four.
	   			throw new CMISServiceConfigurationException(ex,this.configuration,"ObjectService",
	   					CResourceManager.get_RM().GetString("CM_ServiceConectionException"));
	   		}

	     	log.logReturnValue("getObjectService", objectServicePort);
	     	return (objectServicePort);
      }

	  public VersioningServicePort getVersioningService()
	          throws CMISServiceConfigurationException 
	  {
	      	log.logParameters("getVersioningService");

	     	VersioningServicePort versioningServicePort = null;
	   		try
	   		{
	   			versioningServicePort = CMISServiceCache.getCmisServiceCache().getVersioningServicePort(this.configuration);
	   		}
	   		catch (RuntimeException ex)
	   		{
	   			throw new CMISServiceConfigurationException(ex,this.configuration,"VersioningService",
	   					CResourceManager.get_RM().GetString("CM_ServiceConectionException"));
	   		}
	     	log.logReturnValue("getVersioningService", versioningServicePort);
	     	return (versioningServicePort);
    }
	  
	  public RepositoryServicePort getRepositoryService()
	          throws CMISServiceConfigurationException 
	  {     
	      	log.logParameters("getRepositoryService");
		  
		  	RepositoryServicePort repositoryServicePort = null;
	   		try
	   		{
	   			repositoryServicePort = CMISServiceCache.getCmisServiceCache().getRepositoryServicePort(this.configuration);
	   		}
	   		catch (RuntimeException ex)
	   		{
	   			throw new CMISServiceConfigurationException(ex,this.configuration,"RepositoryService",
	   					CResourceManager.get_RM().GetString("CM_ServiceConectionException"));
	   		}
	     	log.logReturnValue("getRepositoryService", repositoryServicePort);	
	     	return (repositoryServicePort);
     }
	  
	  /**
	   * Package-private, unlike the other three getters, so discovery ports can be reached only
	   * from this package.
	   */
	  DiscoveryServicePort getDiscoveryService()
	          throws CMISServiceConfigurationException 
	  {      
		  	log.logParameters("getDiscoveryService");
		  	DiscoveryServicePort discoveryServicePort = null;
	       	
	       	try
	   		{
	   			// Passes the field without this., which is the same value the other getters use.
	   			discoveryServicePort = CMISServiceCache.getCmisServiceCache().getDiscoveryServicePort(configuration);
	   		}
	   		catch (RuntimeException ex)
	   		{
	   			throw new CMISServiceConfigurationException(ex,this.configuration,"DiscoveryService",
	   					CResourceManager.get_RM().GetString("CM_ServiceConectionException"));
	   		}
		  	
	     	log.logReturnValue("getDiscoveryService", discoveryServicePort);		  
	     	return (discoveryServicePort);
      }
}
