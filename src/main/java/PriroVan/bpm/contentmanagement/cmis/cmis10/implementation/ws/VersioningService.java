/*
 * Creates JAX-WS proxies for the versioning endpoint. A single WSDL URL is built during class
 * initialization and shared through a static field by every instance made with the default
 * constructor. The second constructor replaces it with a caller-supplied location and service
 * name. From a constructed instance, a caller obtains a VersioningServicePort proxy, optionally
 * configured with web service features, to invoke the remote operations.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class VersioningService extends Service {

    private final static URL VERSIONINGSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningService.class.getResource(".");
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/VersioningService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/VersioningService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Set after the try so the final field receives exactly one assignment on either path;
        // when the URL could not be formed, it is null.
        VERSIONINGSERVICE_WSDL_LOCATION = url;
    }

    public VersioningService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public VersioningService() {
        // The base Service locates the service by this QName, so it has to match the service name
        // in the WSDL.
        super(VERSIONINGSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "VersioningService"));
    }

    /**
     *
     * @return returns VersioningServicePort
     */
    @WebEndpoint(name = "VersioningServicePort")
    public VersioningServicePort getVersioningServicePort() {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "VersioningServicePort"), VersioningServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns VersioningServicePort
     */
    @WebEndpoint(name = "VersioningServicePort")
    public VersioningServicePort getVersioningServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "VersioningServicePort"), VersioningServicePort.class, features);
    }

}
