/*
 * Supplies JAX-WS proxies for the relationship endpoint. The class initializer works out the WSDL
 * address a single time and keeps it in a static field that every default-constructed instance
 * shares. The two-argument constructor instead uses whatever location and service name the caller
 * gives. Each instance then hands out RelationshipServicePort proxies, plain or configured with
 * web service features.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class RelationshipService extends Service {

    private final static URL RELATIONSHIPSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RelationshipService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RelationshipService.class.getResource(".");
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/RelationshipService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/RelationshipService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned once, after the try, so the static final field is definitely assigned whether
        // the URL was built or the exception left it null.
        RELATIONSHIPSERVICE_WSDL_LOCATION = url;
    }

    public RelationshipService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public RelationshipService() {
        // Uses the shared static location, so a failed URL build at class load reaches the base
        // Service as null.
        super(RELATIONSHIPSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "RelationshipService"));
    }

    /**
     *
     * @return returns RelationshipServicePort
     */
    @WebEndpoint(name = "RelationshipServicePort")
    public RelationshipServicePort getRelationshipServicePort() {
        // getPort fails with a WebServiceException if the loaded WSDL has no port under this
        // namespace and local name.
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "RelationshipServicePort"), RelationshipServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns RelationshipServicePort
     */
    @WebEndpoint(name = "RelationshipServicePort")
    public RelationshipServicePort getRelationshipServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "RelationshipServicePort"), RelationshipServicePort.class, features);
    }

}
