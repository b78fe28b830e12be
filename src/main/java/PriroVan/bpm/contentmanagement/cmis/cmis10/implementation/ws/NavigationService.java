/*
 * Client entry point for the navigation endpoint under JAX-WS. Class loading fixes one WSDL URL in
 * a static field. The no-argument constructor hands it to the base Service together with the
 * navigation service QName, and the two-argument constructor overrides both. The port getters then
 * return a NavigationServicePort proxy whose methods send the remote requests, with or without
 * extra features.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class NavigationService extends Service {

    private final static URL NAVIGATIONSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.NavigationService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.NavigationService.class.getResource(".");
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/NavigationService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/NavigationService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // On a MalformedURLException the local stays null, so this field holds null and every
        // default-constructed instance receives a null WSDL location.
        NAVIGATIONSERVICE_WSDL_LOCATION = url;
    }

    public NavigationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public NavigationService() {
        // The QName has to equal the service name declared in the WSDL, since the base class looks
        // the service up by it.
        super(NAVIGATIONSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "NavigationService"));
    }

    /**
     *
     * @return returns NavigationServicePort
     */
    @WebEndpoint(name = "NavigationServicePort")
    public NavigationServicePort getNavigationServicePort() {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "NavigationServicePort"), NavigationServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns NavigationServicePort
     */
    @WebEndpoint(name = "NavigationServicePort")
    public NavigationServicePort getNavigationServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "NavigationServicePort"), NavigationServicePort.class, features);
    }

}
