/*
 * JAX-WS client for the repository endpoint. When the class loads, the static initializer resolves
 * the WSDL address once and stores it. The no-argument constructor passes that stored URL and the
 * repository service QName to the base Service, and the other constructor lets a caller choose
 * both. The getters then yield a RepositoryServicePort proxy through which remote requests are
 * sent.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class RepositoryService extends Service {

    private final static URL REPOSITORYSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The result of getResource is used only as a base. An absolute spec such as the one
            // below overrides it entirely, so even a null base is accepted.
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryService.class.getResource(".");
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/RepositoryService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/RepositoryService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        REPOSITORYSERVICE_WSDL_LOCATION = url;
    }

    public RepositoryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public RepositoryService() {
        super(REPOSITORYSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "RepositoryService"));
    }

    /**
     *
     * @return returns RepositoryServicePort
     */
    @WebEndpoint(name = "RepositoryServicePort")
    public RepositoryServicePort getRepositoryServicePort() {
        // The port QName must match a port in the WSDL; otherwise getPort throws a
        // WebServiceException.
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "RepositoryServicePort"), RepositoryServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns RepositoryServicePort
     */
    @WebEndpoint(name = "RepositoryServicePort")
    public RepositoryServicePort getRepositoryServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "RepositoryServicePort"), RepositoryServicePort.class, features);
    }

}
