/*
 * Builds, configures and caches the JAX-WS client ports for four CMIS web services (object,
 * versioning, repository and discovery), keyed by ECM configuration. Callers get the singleton
 * through getCmisServiceCache, then ask for a port. Each port getter takes the entry for its
 * configuration from a locked map, then fills that entry lazily. It first creates the Service from
 * a WSDL packaged under /ContentManager/ if none is cached. It then draws a port, adds
 * authentication for the configured security type, points the port at the configured endpoint, and
 * stores it for later calls.
 */
package PriroVan.bpm.contentmanagement.cmis10;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ECMConfiguration;
import PriroVan.bpm.contentmanagement.ECMConfigurationParameters;
import PriroVan.bpm.contentmanagement.cmis.SecurityHandler;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningServicePort;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

/**
 * Clase encargada de cachear los servicios a utilizar.
 */
class CMISServiceCache {
    /**
     * Log de la calse.
     */
    private final static Logger log = LoggerFactory.getLogger(CMISServiceCache.class);

    /**
     * Url de los wsdl relativa a la clase indicada
     */
    private static final String PriroVanCMISServiceURL = "/ContentManager/";

    /**
     * Set once in the static block during class initialization, so getCmisServiceCache returns
     * this same object on every call.
     */
    private static CMISServiceCache instance = null;

    /**
     * Looked up with ECMConfiguration's equals and hashCode. Only getCacheEntry reads or writes
     * this map, and always inside synchronized (cache).
     */
    private final HashMap<ECMConfiguration, CMISServiceCacheEntry> cache = new HashMap<ECMConfiguration, CMISServiceCacheEntry>();

    /**
     * Se inicializa el CMISServiceCacheEntry Singleton.
     */
    static {
        //Se instancia el elemento singleton estaticamente
        instance = new CMISServiceCache();
    }

    /**
     * Constructor privado, de esta manera se evita la instanciacion de un CMISServiceCache
     * desde afuera de la classe.
     */
    private CMISServiceCache() {

    }

    /**
     * Unica forma de obtener una instancia del CMISServiceCache.
     * @return Instancia de <code>CMISServiceCache</code>
     */
    static CMISServiceCache getCmisServiceCache() {
        return instance;
    }

    /**
     * Obtiene la entrada de cache para una configuracion de ECM.
     * @param configuration configuracion de ECM.
     * @return entrada de cache
     */
    private CMISServiceCacheEntry getCacheEntry(ECMConfiguration configuration) {
        log.logParameters("getCacheEntry", configuration);
        // The lookup and the put both run under the lock, so each configuration gets a single
        // entry.
        CMISServiceCacheEntry entry;
        synchronized (cache) {
            entry = cache.get(configuration);
            if (entry == null) {
                // A new entry starts empty; the four port getters fill in its services and ports
                // on first use.
                entry = new CMISServiceCacheEntry();
                cache.put(configuration, entry);
            }
        }

        log.logReturnValue("getCacheEntry", entry);
        return entry;
    }

    /**
     * Because the resource path starts with a slash, Class.getResource resolves it from the
     * classpath root rather than from clazz's package, so clazz only supplies the class loader.
     */
    private URL getServiceURL(Class clazz, String serviceName) {
        URL url = null;

        // For example, serviceName "VersioningService" gives
        // "/ContentManager/VersioningService.wsdl".
        String resource = PriroVanCMISServiceURL + serviceName + ".wsdl";
        // "ObjectService.wsdl"
        url = clazz.getResource(resource);

        // A missing WSDL fails here with a runtime exception naming the service, before any
        // Service object is built.
        if (url == null) {
            throw new PriroVanRuntimeException("Unable to find cmis wsdl description:" + serviceName);
        }

        return url;
    }

    /**
     * Adds a slash only when the base URL lacks one. For example, "ecm/cmis" with "ObjectService"
     * and "ecm/cmis/" with "ObjectService" both give "ecm/cmis/ObjectService". A null base URL
     * throws NullPointerException at endsWith.
     */
    private String getEndPointAddress(ECMConfigurationParameters parameters, String service) {
        log.logParameters("getEndPointAddress", parameters, service);
        String endPointAddress = parameters.getUrl();

        if (!endPointAddress.endsWith("/")) {
            endPointAddress = endPointAddress + "/";
        }
        endPointAddress = endPointAddress + service;

        log.logReturnValue("getEndPointAddress", service);
        return endPointAddress;
    }

    // Configura la seguridad del puerto segun el tipo configurado
    private void configureService(ECMConfiguration configuration, BindingProvider port) {

        // A null security type throws NullPointerException at this switch. Any value other than
        // HEADER or CREDENTIAL ends in IllegalArgumentException.
        switch (configuration.getSecurityType()) {
        case HEADER:
            SecurityHandler securityHandler = new SecurityHandler(
                    configuration.getParameters().getUser(), configuration.getParameters()
                            .getPassword());
            // Binding.getHandlerChain returns a copy, so the list with the SecurityHandler added
            // must be passed back through setHandlerChain. Without that, the user and password are
            // never attached to requests.
            Binding repositoryBinding = port.getBinding();

            List<Handler> repositoryHandlerChain = repositoryBinding.getHandlerChain();
            repositoryHandlerChain.add(securityHandler);
            repositoryBinding.setHandlerChain(repositoryHandlerChain);
            break;
        case CREDENTIAL:
            // The standard JAX-WS username and password keys in the request context give the
            // runtime credentials for HTTP basic authentication.
            port.getRequestContext()
                    .put(BindingProvider.USERNAME_PROPERTY, configuration.getParameters().getUser());
            port.getRequestContext()
                    .put(BindingProvider.PASSWORD_PROPERTY,
                            configuration.getParameters().getPassword());
            break;
        default:
            throw new IllegalArgumentException("Invalid security type");
        }
    }

    /**
     * Obtiene el servicio ObjectServicePort para una configuracion de ECM.
     * @param configuration configuracion de ECM
     * @return object service port
     * {@link ObjectServicePort}
     */
    public ObjectServicePort getObjectServicePort(ECMConfiguration configuration) {
        log.logParameters("getObjectServicePort", configuration);

        // There are two cached levels: the Service, which parses the WSDL, and the port drawn from
        // it. A null port with an existing Service means only a new port is made.
        CMISServiceCacheEntry entry = getCacheEntry(configuration);
        ObjectServicePort objectServicePort = entry.getObjectServicePort();

        if (objectServicePort == null) {
            ObjectService objectService = entry.getObjectService();
            if (objectService == null) {

                URL url = getServiceURL(ObjectService.class, "ObjectService");
                // This namespace and local name must match a service declared in the WSDL, or the
                // Service constructor throws WebServiceException.
                QName serviceName = new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/",
                        "ObjectService");

                objectService = new ObjectService(url, serviceName);

                entry.setObjectService(objectService);
            }

            objectServicePort = objectService.getObjectServicePort();

            // Security and the endpoint are applied before the port is stored, so later callers
            // get a port that is ready to use. These steps run once per configuration unless the
            // entry's port is reset.
            configureService(configuration, (BindingProvider) objectServicePort);

            // Se establece el endpoint
            String endPoingAddress = getEndPointAddress(configuration.getParameters(),
                    configuration
                            .getServicesAddress().getObjectServiceAddress());
            ((BindingProvider) objectServicePort).getRequestContext().put(
                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                    endPoingAddress);
            entry.setObjectServicePort(objectServicePort);
        }

        log.logReturnValue("getObjectServicePort", objectServicePort);
        return objectServicePort;
    }

    /**
       * Obtiene el servicio VersioningServicePort para una configuracion de ECM.
       * @param configuration configuracion de ECM
       * @return versioning service port
       * {@link VersioningServicePort}
       */
    public VersioningServicePort getVersioningServicePort(ECMConfiguration configuration) {
        log.logParameters("getVersioningServicePort", configuration);

        CMISServiceCacheEntry entry = getCacheEntry(configuration);
        VersioningServicePort versioningServicePort = entry.getVersioningServicePort();

        // Uses the same lazy two-level pattern as getObjectServicePort, but reads and writes the
        // entry's versioning service and port.
        if (versioningServicePort == null) {
            VersioningService versioningService = entry.getVersioningService();
            if (versioningService == null) {

                // ObjectService.class only supplies the class loader here, since the WSDL path is
                // absolute.
                URL url = getServiceURL(ObjectService.class, "VersioningService");
                QName serviceName = new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/",
                        "VersioningService");

                versioningService = new VersioningService(url, serviceName);

                entry.setVersioningService(versioningService);
            }

            versioningServicePort = versioningService.getVersioningServicePort();

            // Each port is configured on its own, because request context and handler chain belong
            // to the port, not to the shared Service.
            configureService(configuration, (BindingProvider) versioningServicePort);

            // Se establece el endpoint
            String endPoingAddress = getEndPointAddress(configuration.getParameters(),
                    configuration
                            .getServicesAddress().getVersioningServiceAddress());
            ((BindingProvider) versioningServicePort).getRequestContext().put(
                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                    endPoingAddress);
            entry.setVersioningServicePort(versioningServicePort);
        }

        log.logReturnValue("getVersioningServicePort", versioningServicePort);
        return versioningServicePort;
    }

    /**
       * Obtiene el servicio RepositoryServicePort para una configuracion de ECM.
       * @param configuration configuracion de ECM
       * @return repository service port
       * {@link RepositoryServicePort}
       */
    public RepositoryServicePort getRepositoryServicePort(ECMConfiguration configuration) {
        log.logParameters("getRepositoryServicePort", configuration);

        CMISServiceCacheEntry entry = getCacheEntry(configuration);
        RepositoryServicePort repositoryServicePort = entry.getRepositoryServicePort();

        // As with the other ports, a cached repository port is returned untouched, including its
        // original endpoint and credentials.
        if (repositoryServicePort == null) {
            RepositoryService repositoryService = entry.getRepositoryService();
            if (repositoryService == null) {
                URL url = getServiceURL(ObjectService.class, "RepositoryService");
                QName serviceName = new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/",
                        "RepositoryService");
                repositoryService = new RepositoryService(url, serviceName);
                entry.setRepositoryService(repositoryService);
            }

            repositoryServicePort = repositoryService.getRepositoryServicePort();

            // Authentication must be in place before the first repository call, since
            // getUpdatableProperties in CMISService calls getTypeDefinition on this port.
            configureService(configuration, (BindingProvider) repositoryServicePort);

            // Se establece el endpoint
            String endPoingAddress = getEndPointAddress(configuration.getParameters(),
                    configuration.getServicesAddress()
                            .getRepositoryServiceAddress());

            ((BindingProvider) repositoryServicePort).getRequestContext().put(
                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                    endPoingAddress);

            entry.setRepositoryServicePort(repositoryServicePort);
        }

        log.logReturnValue("getRepositoryServicePort", repositoryServicePort);
        return repositoryServicePort;
    }

    /**
       * Obtiene el servicio DiscoveryServicePort para una configuracion de ECM.
       * @param configuration configuracion de ECM
       * @return discovery service port
       * {@link DiscoveryServicePort}
       */
    DiscoveryServicePort getDiscoveryServicePort(ECMConfiguration configuration) {
        log.logParameters("getDiscoveryServicePort", configuration);

        CMISServiceCacheEntry entry = getCacheEntry(configuration);
        DiscoveryServicePort discoveryServicePort = entry.getDiscoveryServicePort();

        // The discovery port follows the same pattern. searchFile in CMISService sends its CMIS
        // query through it.
        if (discoveryServicePort == null) {
            DiscoveryService discoveryService = entry.getDiscoveryService();
            if (discoveryService == null) {

                URL url = getServiceURL(ObjectService.class, "DiscoveryService");
                QName serviceName = new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/",
                        "DiscoveryService");
                discoveryService = new DiscoveryService(url, serviceName);
                entry.setDiscoveryService(discoveryService);
            }

            discoveryServicePort = discoveryService.getDiscoveryServicePort();

            // Without this step a discovery query would reach the server with no user or password
            // attached.
            configureService(configuration, (BindingProvider) discoveryServicePort);

            // Se establece el endpoint
            String endPoingAddress = getEndPointAddress(configuration.getParameters(),
                    configuration.getServicesAddress()
                            .getDiscoveryServiceAddress());
            ((BindingProvider) discoveryServicePort).getRequestContext().put(
                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                    endPoingAddress);
            // Storing the port means later calls skip WSDL loading, security setup and endpoint
            // resolution for this configuration.
            entry.setDiscoveryServicePort(discoveryServicePort);
        }

        log.logReturnValue("getRepositoryServicePort", discoveryServicePort);
        return discoveryServicePort;
    }
}
