/*
 * Builder variant that sets plain CMIS service names for discovery, object, repository and
 * versioning, and header-based security. ECMConfigurationFactory tries this variant first and
 * keeps it when its repository probe succeeds.
 */
package PriroVan.bpm.contentmanagement.cmis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.CMISServicesAddress;
import PriroVan.bpm.contentmanagement.ECMConfigurationParameters;
import PriroVan.bpm.contentmanagement.SecurityType;

public class ECMConfigurationBuilderCMIS extends ECMConfigurationBuilder
{
    
    private static final Logger log = LoggerFactory
            .getLogger(ECMConfigurationBuilderCMIS.class);
    
    ECMConfigurationBuilderCMIS(
            ECMConfigurationParameters parameters)
    {
        super(parameters);
    }

    @Override
    protected void buildServicesAddress()
    {
        log.logParameters("buildServicesAddress");
        // Only bare service names are set here; this class adds no host or base path to them.
        CMISServicesAddress servicesAddress = new CMISServicesAddress();
        servicesAddress.setDiscoveryServiceAddress("DiscoveryService");
        servicesAddress.setObjectServiceAddress("ObjectService");
        servicesAddress.setRepositoryServiceAddress("RepositoryService");
        servicesAddress.setVersioningServiceAddress("VersioningService");
        configuration.setServicesAddress(servicesAddress);
    }

    @Override
    protected void buildSecurityInfo()
    {
        log.logParameters("buildSecurityInfo");
        // HEADER security, where the SharePoint variant uses CREDENTIAL instead.
        configuration.setSecurityType(SecurityType.HEADER);
    }
}
