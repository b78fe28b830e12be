/*
 * JAX-WS client factory for the discovery endpoint. The class initializer resolves the WSDL
 * address once into a static URL, which every instance built with the no-argument constructor
 * shares. The two-argument constructor lets a caller supply its own WSDL location and service name
 * instead. After construction, a caller asks for the port to get a proxy implementing
 * DiscoveryServicePort, which carries the remote calls.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class DiscoveryService extends Service {

    private final static URL DISCOVERYSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The package directory is only the base for resolving. Because the second argument is
            // an absolute URL, it replaces the base entirely.
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryService.class.getResource(".");
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/DiscoveryService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/DiscoveryService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL could not be built, the warnings are logged and null is stored here, which
        // the no-argument constructor then passes on.
        DISCOVERYSERVICE_WSDL_LOCATION = url;
    }

    public DiscoveryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DiscoveryService() {
        super(DISCOVERYSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "DiscoveryService"));
    }

    /**
     *
     * @return returns DiscoveryServicePort
     */
    @WebEndpoint(name = "DiscoveryServicePort")
    public DiscoveryServicePort getDiscoveryServicePort() {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "DiscoveryServicePort"), DiscoveryServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns DiscoveryServicePort
     */
    @WebEndpoint(name = "DiscoveryServicePort")
    public DiscoveryServicePort getDiscoveryServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "DiscoveryServicePort"), DiscoveryServicePort.class, features);
    }

}
