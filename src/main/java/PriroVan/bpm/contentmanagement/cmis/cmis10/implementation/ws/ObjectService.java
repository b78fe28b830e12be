/*
 * Provides JAX-WS proxies for the object endpoint. The WSDL location is settled once in the class
 * initializer and kept in a static field for all instances created with the default constructor. A
 * caller can bypass it by passing its own URL and service name. Obtaining a port after
 * construction yields an ObjectServicePort proxy for the remote operations.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class ObjectService extends Service {

    private final static URL OBJECTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // getResource(".") may return null, yet the URL constructor still works here because
            // an absolute spec needs no base.
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectService.class.getResource(".");
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/ObjectService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/ObjectService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned after the try so that the final static field is definitely assigned on both the
        // success path and the failure path.
        OBJECTSERVICE_WSDL_LOCATION = url;
    }

    public ObjectService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ObjectService() {
        super(OBJECTSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "ObjectService"));
    }

    /**
     *
     * @return returns ObjectServicePort
     */
    @WebEndpoint(name = "ObjectServicePort")
    public ObjectServicePort getObjectServicePort() {
        // The port QName must name a port in the WSDL, or getPort throws a WebServiceException.
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "ObjectServicePort"), ObjectServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns ObjectServicePort
     */
    @WebEndpoint(name = "ObjectServicePort")
    public ObjectServicePort getObjectServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "ObjectServicePort"), ObjectServicePort.class, features);
    }

}
