/*
 * Builds JAX-WS client proxies for the multi-filing endpoint. A static URL for the WSDL is
 * computed once when the class loads and reused by the no-argument constructor. The other
 * constructor takes both the location and the qualified service name from the caller. Callers
 * create the service first and then fetch a MultiFilingServicePort proxy, optionally passing web
 * service features.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class MultiFilingService extends Service {

    private final static URL MULTIFILINGSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.MultiFilingService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.MultiFilingService.class.getResource(".");
            // Resolving an absolute address against the package directory returned by getResource
            // yields the absolute address unchanged, so the base has no effect here.
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/MultiFilingService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/MultiFilingService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned outside the try so the final field is set exactly once, to null when building
        // the URL failed.
        MULTIFILINGSERVICE_WSDL_LOCATION = url;
    }

    public MultiFilingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MultiFilingService() {
        super(MULTIFILINGSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "MultiFilingService"));
    }

    /**
     *
     * @return returns MultiFilingServicePort
     */
    @WebEndpoint(name = "MultiFilingServicePort")
    public MultiFilingServicePort getMultiFilingServicePort() {
        // The namespace and local name must match a port declared in the loaded WSDL; otherwise
        // getPort throws a WebServiceException.
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "MultiFilingServicePort"), MultiFilingServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns MultiFilingServicePort
     */
    @WebEndpoint(name = "MultiFilingServicePort")
    public MultiFilingServicePort getMultiFilingServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "MultiFilingServicePort"), MultiFilingServicePort.class, features);
    }

}
