/*
 * Template for turning ECMConfigurationParameters into an ECMConfiguration. build creates the
 * configuration and stores the parameters in it, then calls two subclass hooks that set the
 * service addresses and the security type.
 */
package PriroVan.bpm.contentmanagement.cmis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ECMConfiguration;
import PriroVan.bpm.contentmanagement.ECMConfigurationParameters;

public abstract class ECMConfigurationBuilder
{

    ECMConfiguration configuration = null;
    ECMConfigurationParameters parameters = null;
    
    private static final Logger log = LoggerFactory
            .getLogger(ECMConfigurationBuilder.class);

    ECMConfigurationBuilder(ECMConfigurationParameters parameters)
    {
        this.parameters = parameters;
    }

    /**
     * The order matters: both abstract hooks write into configuration, which stays null until
     * buildECMConfiguration runs. Each call starts a new configuration object.
     */
    ECMConfiguration build()
    {
        log.logParameters("build");
        buildECMConfiguration();
        buildServicesAddress();
        buildSecurityInfo();
        return configuration;
    }

    private void buildECMConfiguration()
    {
        log.logParameters("buildECMConfiguration");
        configuration = new ECMConfiguration();
        configuration.setParameters(this.parameters);
    }

    protected abstract void buildServicesAddress();

    protected abstract void buildSecurityInfo();
}
