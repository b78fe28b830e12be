/*
 * Finds a working ECMConfiguration for the given parameters by trial. It builds the plain CMIS
 * variant and probes it with a getRepositories call through CMISServicesFactory. On any exception
 * it repeats the same steps with the SharePoint variant. The first configuration whose probe
 * returns without an exception is returned, and if both probes throw,
 * InvalidConfigurationException is raised.
 */
package PriroVan.bpm.contentmanagement.cmis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ECMConfiguration;
import PriroVan.bpm.contentmanagement.ECMConfigurationParameters;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryServicePort;
import PriroVan.bpm.contentmanagement.cmis10.CMISServicesFactory;
import PriroVan.bpm.contentmanagement.exeptions.InvalidConfigurationException;

public class ECMConfigurationFactory
{

    private static final Logger log = LoggerFactory
            .getLogger(ECMConfigurationFactory.class);

    /**
     * Returns a finished configuration rather than a builder. Both attempts receive the same
     * parameters object.
     */
    public static ECMConfiguration getECMConfigurationBuilder(
            ECMConfigurationParameters parameters)
            throws InvalidConfigurationException
    {
        log.logParameters("getECMConfigurationBuilder", parameters);
        ECMConfigurationBuilder builder = null;
        ECMConfiguration configuration = null;
        boolean configured = false;
        try
        {

            builder = new ECMConfigurationBuilderCMIS(parameters);
            configuration = builder.build();
            CMISServicesFactory servicesFactory = new CMISServicesFactory(
                    configuration);
            RepositoryServicePort service = servicesFactory
                    .getRepositoryService();
            // Used only as a probe. The returned list is discarded, and success means only that no
            // exception was thrown.
            service.getRepositories(null);
            configured = true;

        } catch (Exception ex)
        {
            // Any exception, whether from building, creating the service or the call itself, is
            // swallowed here and its cause is not kept.
            configured = false;
        }
        if (!configured)
        {
            try
            {
                builder = new ECMConfigurationBuilderSharePoint(parameters);
                configuration = builder.build();
                CMISServicesFactory servicesFactory = new CMISServicesFactory(
                        configuration);
                RepositoryServicePort service = servicesFactory
                        .getRepositoryService();
                service.getRepositories(null);
                configured = true;
            } catch (Exception ex)
            {
                configured = false;
            }
        }
        // configured is still false here only when both attempts threw.
        if (!configured)
        {
            throw new InvalidConfigurationException(
                    "Unable to connect to ECM repository");
        } else
        {
            log.logReturnValue("getECMConfigurationBuilder", configuration);
            return configuration;
        }
    }
}
