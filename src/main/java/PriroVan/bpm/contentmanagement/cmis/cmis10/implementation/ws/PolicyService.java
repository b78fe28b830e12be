/*
 * JAX-WS service class for the policy endpoint. One WSDL URL is computed as the class loads and
 * stored in a static final field. The no-argument constructor gives that URL to the base Service
 * along with the policy service QName, while the other constructor takes both from the caller. A
 * PolicyServicePort proxy is then obtained from a constructed instance to make the remote calls.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

public class PolicyService extends Service {

    private final static URL POLICYSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.PolicyService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.PolicyService.class.getResource(".");
            // The second argument is absolute, so the package directory from getResource serves
            // only as a nominal base and does not change the result.
            url = new URL(baseUrl, "http://localhost:8080/alfresco/cmis/PolicyService?wsdl");
        } catch (MalformedURLException e) {
            // After the two warnings the local still holds null, which becomes the stored
            // location.
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/alfresco/cmis/PolicyService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        POLICYSERVICE_WSDL_LOCATION = url;
    }

    public PolicyService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PolicyService() {
        super(POLICYSERVICE_WSDL_LOCATION, new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "PolicyService"));
    }

    /**
     *
     * @return returns PolicyServicePort
     */
    @WebEndpoint(name = "PolicyServicePort")
    public PolicyServicePort getPolicyServicePort() {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "PolicyServicePort"), PolicyServicePort.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to
     * configure on the proxy. Supported features not in the
     * <code>features</code>
     * parameter will have their default values.
     * @return returns PolicyServicePort
     */
    @WebEndpoint(name = "PolicyServicePort")
    public PolicyServicePort getPolicyServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://docs.oasis-open.org/ns/cmis/ws/200908/", "PolicyServicePort"), PolicyServicePort.class, features);
    }

}
