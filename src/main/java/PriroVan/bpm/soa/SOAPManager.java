package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.soa.logger.SOALogger;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Calls the SOAP service of an interface instance: the input parameters are resolved from the
 * case, the operation named by the connection data is invoked through WebServiceManager, and the
 * results are written back into the case. Slow and failed calls are logged.
 */
public class SOAPManager extends AbstractSOAManager {

    private static final Logger log = LoggerFactory.getLogger(SOAPManager.class);

    public SOAPManager(CWorkItem workItem, Integer idIntInstance, String xPathContext) {
        super(workItem, idIntInstance, xPathContext);
    }

    @Override
    public void execute() throws SOAException {
        log.logParameters("execute", idIntInstance, xPathContext);

        // The steps below read connInfo, paramList and soaInterface, so the metadata is loaded
        // first.
        loadSOAInterfaceMetadata();

        boolean errorInvoke = false;
        // Started before the try: the finally block writes end time and result into the log
        // started here.
        initSOALog(connInfo.getWsdlURL(), connInfo.getMethodName());
        try {
            String url = connInfo.getWsdlURL();
            // Adds ?wsdl unless it is already there, ignoring case. A URL ending in /Svc becomes
            // /Svc?wsdl; one ending in ?WSDL is kept.
            if (url != null && !url.toLowerCase().endsWith("?wsdl")) {
                url = url + "?wsdl";
            }
            WebServiceManager manager = new WebServiceManager(url, connInfo.getMethodName());
            manager.setUserName(connInfo.getUserName());
            manager.setPassword(connInfo.getPassword());
            // Parameters are set by position, in the order of paramList.
            for (int i = 0; i < paramList.size(); i++) {
                manager.setParameter(i, paramList.get(i));
            }

            SOALogger.getInstance().logRequest(Arrays.toString(paramList.toArray()), this.workItem, "PrirovanSOAPSOARequest");
            Object[] results = manager.invoke();
            SOALogger.getInstance().logResponse(results, this.workItem, "PrirovanSOAPSOAResponse");

            soaXmlUtil.processResult(results, soaInterface);
        } catch (SOAException ex) {
            errorInvoke = true;
            soaLogParameter.setErrorDescription(ex.getMessage());
            throw ex;
        } catch (RuntimeException ex) {
            errorInvoke = true;
            soaLogParameter.setErrorDescription(ex.getMessage());
            throw new WebServiceException(ENumberError.e1114, "Error executing SOAP Service: " + connInfo.getWsdlURL(), ex);
        } finally {
            // Runs on success and on failure, so every call is logged with its end time and error
            // flag.
            soaLogParameter.setEndTime(Calendar.getInstance().getTime());
            soaLogParameter.setEndTimeMillis(System.currentTimeMillis());
            logServiceInvoke(errorInvoke);
        }
    }
}
