/*
 * Builder variant whose service addresses end in .svc/basic and whose security type is CREDENTIAL.
 * ECMConfigurationFactory falls back to it when listing repositories through the plain CMIS
 * configuration throws an exception.
 */
package PriroVan.bpm.contentmanagement.cmis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.CMISServicesAddress;
import PriroVan.bpm.contentmanagement.ECMConfigurationParameters;
import PriroVan.bpm.contentmanagement.SecurityType;

public class ECMConfigurationBuilderSharePoint extends ECMConfigurationBuilder
{
    
    private static final Logger log = LoggerFactory
            .getLogger(ECMConfigurationBuilderSharePoint.class);
    
    ECMConfigurationBuilderSharePoint(
            ECMConfigurationParameters parameters)
    {
        super(parameters);
    }

    @Override
    protected void buildServicesAddress()
    {
        log.logParameters("buildServicesAddress");
        // Same four services as the CMIS builder, each name followed by .svc/basic, e.g.
        // ObjectService becomes ObjectService.svc/basic.
        CMISServicesAddress servicesAddress = new CMISServicesAddress();
        servicesAddress.setDiscoveryServiceAddress("DiscoveryService.svc/basic");
        servicesAddress.setObjectServiceAddress("ObjectService.svc/basic");
        servicesAddress.setRepositoryServiceAddress("RepositoryService.svc/basic");
        servicesAddress.setVersioningServiceAddress("VersioningService.svc/basic");
        configuration.setServicesAddress(servicesAddress);
    }

    @Override
    protected void buildSecurityInfo()
    {
        log.logParameters("buildSecurityInfo");
        // Credential-based security replaces the header security of the CMIS builder.
        configuration.setSecurityType(SecurityType.CREDENTIAL);
    }

}
