/*
 * Calls a REST service configured in interface metadata for a work item and hands the response
 * text to SOAXmlUtil. execute loads the metadata and builds the URL from an environment base URL
 * plus the interface path, filling its {name} placeholders from the work item's scope. It then
 * takes the GET/DELETE path or the POST/PUT path, depending on the configured method. Both paths
 * add Basic authentication when a user name is configured, read the whole UTF-8 response, and log
 * the request and the response. Both also record end times and an error flag in the shared
 * soaLogParameter, on success and on failure alike.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.soa.logger.SOALogger;
import PriroVan.bpm.soa.metadata.entities.BAEnvParamValueInt;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstance;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceParams;
import PriroVan.bpm.soa.metadata.entities.ParamDirection;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.apache.commons.codec.binary.Base64;

public class RESTManager extends AbstractSOAManager {

    /**
     * The full URL is built once per execute call and read by both HTTP paths and by their error
     * messages.
     */
    private String restInvocationURL;
    private static final Logger log = LoggerFactory.getLogger(SOAPManager.class);

    public RESTManager(CWorkItem workItem, Integer idIntInstance, String xPathContext) {
        super(workItem, idIntInstance, xPathContext);
    }


    @Override
    public void execute() throws SOAException {
        // The helper and the metadata are set up before the URL is built, and the URL code reads
        // the inherited soaInterface and soaInterfaceParams fields.
        this.soaXmlUtil = new SOAXmlUtil(entityManagerSOAFacade, workItem, xPathContext);
        loadSOAInterfaceMetadata();

        this.restInvocationURL = getInvocationRESTServiceURL(soaInterface);
        String restMethod = soaInterface.getRESTMethod();

        // Method names match regardless of case, so "get" or "Put" are accepted; any other value
        // raises IllegalArgumentException before any connection is opened.
        if(restMethod.toUpperCase().equals("GET") || restMethod.toUpperCase().equals("DELETE")) // GET or DELETE Method
        {
            executeGETorDELETEMethod(restMethod);
        }else if(restMethod.toUpperCase().equals("POST") || restMethod.toUpperCase().equals("PUT")) // POST or PUT method
        {
            executePOSTorPUTMethod(restMethod);
        }else
            throw new IllegalArgumentException("Unknown RESTMethodType value: "+restMethod);
    }

    /**
     * Get the total webservice URL.
     * @param soaInterface SOA interface.
     * @return The URL for Service consume
     * @throws SOAException In case of exception
     */
    private String getInvocationRESTServiceURL(BAInterfaceInstance soaInterface) throws SOAException {
        log.logParameters("getInvocationRESTServiceURL", soaInterface.toString());

        StringBuilder baseUrl = new StringBuilder("");
        StringBuilder invocationURL = new StringBuilder("");

        for (BAEnvParamValueInt paramValue : soaInterface.getIdInterface().getBAEnvParamValueIntList()) {
            // Takes the value of the first environment parameter whose id is 1 as the base URL; if
            // none matches, the base stays empty and only the service path is used.
            if(paramValue.getIdEnvParamInt().getIdEnvParamInt().longValue()==1L){
                baseUrl.append(paramValue.getParamValue());
                break;
            }
        }

        invocationURL.append(baseUrl);
        if(replaceQueryparamValue(soaInterface.getRESTServiceURL())!=null)
            invocationURL.append(replaceQueryparamValue(soaInterface.getRESTServiceURL()));

        if (log.isDebugEnabled()){
            log.debug("getInvocationRESTServiceURL=" + invocationURL.toString());
        }
        return invocationURL.toString();
    }

    /**
     * Replace query params on invocation URL REST in function of metadata configured
     * @param restServiceURL Url Base
     * @return The Url REST with query params replaced
     */
    private String replaceQueryparamValue(String restServiceURL) throws SOAException {
        if (log.isDebugEnabled()){
            log.logParameters("replaceQueryparamValue", restServiceURL);
        }

        String result = restServiceURL;
        // Each QUERYPARAM parameter replaces every occurrence of {paramName} in the path with the
        // value of its entityOutputXPath, evaluated on the work item's scope; parameters with
        // other directions are ignored.
        for (BAInterfaceParams param : soaInterfaceParams)
        {
            if(param.getParamDirection().equals(ParamDirection.QUERYPARAM))
            {
                String queryValue = this.workItem.get_Scope().getXPath(param.getEntityOutputXPath()).toString();
                // The value is percent-encoded as UTF-8 with spaces as %20, for example "a-b c"
                // becomes "a-b%20c".
                queryValue = URLEncoder.encode(queryValue, StandardCharsets.UTF_8).replace("+", "%20");
                result = result.replace("{"+param.getParamName()+"}",queryValue);
            }
        }

        if (log.isDebugEnabled()){
            log.debug("getInvocationRESTServiceURL=" + result);
        }
        return result;
    }


    private void executeGETorDELETEMethod(String restMethod) throws SOAException {
        boolean errorInvoke = false;

        if (log.isDebugEnabled()){
            log.logParameters("executeGETorDELETEMethod", restMethod);
        }

        StringBuffer sbResponse = new StringBuffer("");
        String encodedAuthenticationString = "";
        try{

            // The invocation log is initialised before any network step; the finally block below
            // completes it with end times and the error flag on every outcome.
            initSOALog(this.restInvocationURL, connInfo.getMethodName());

            URL url = new URL(this.restInvocationURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            // Basic authentication is added only when a user name is configured.
            if (connInfo.getUserName() != null){
                encodedAuthenticationString = getEncodedAuthenticationString();
                con.setRequestProperty("Authorization", "Basic " + encodedAuthenticationString);
            }

            con.setRequestMethod(restMethod.toUpperCase());

            con.connect();

            SOALogger.getInstance().logRequest(this.restInvocationURL, this.workItem, "PrirovanRESTSOARequest");

            InputStream is = con.getInputStream();
            char[] buffer = new char[65536];
            Reader in = new InputStreamReader(is, "UTF-8");
            try {
                // Reads the body in chunks of up to 65536 characters until read returns -1; the
                // reader and the connection are closed even if reading fails.
                for (;;) {
                    int rsz = in.read(buffer, 0, buffer.length);
                    if (rsz > 0) {
                        sbResponse.append(buffer, 0, rsz);
                    }

                    if (rsz < 0){
                        break;
                    }
                }
            } finally {
                in.close();
                con.disconnect();
            }
            String result = sbResponse.toString();
            // The response text is wrapped in a one-element array, the form that the logger and
            // processResult receive.
            Object[] results = new Object[1];
            results[0] = result;
            SOALogger.getInstance().logResponse(results, this.workItem, "PrirovanRESTSOAResponse");
            this.soaXmlUtil.processResult(results, soaInterface);

        }catch (Exception e)
        {
            // Any failure, including an HTTP error status raised by getInputStream, marks the call
            // as failed, records the message, and is rethrown as WebServiceException e1114 naming
            // the URL.
            errorInvoke = true;
            this.soaLogParameter.setErrorDescription(e.getMessage());
            throw new WebServiceException(ENumberError.e1114, "Error executing REST Service: "+this.restInvocationURL, e);

        }
        finally {
            this.soaLogParameter.setEndTime(Calendar.getInstance().getTime());
            this.soaLogParameter.setEndTimeMillis(System.currentTimeMillis());
            logServiceInvoke(errorInvoke);
        }
    }

    private void executePOSTorPUTMethod(String restMethod) throws SOAException {
        boolean errorInvoke = false;

        if (log.isDebugEnabled()){
            log.logParameters("executePOSTorPUTMethod", restMethod);
        }

        String encodedAuthenticationString = "";

        StringBuffer sbResponse = new StringBuffer("");

        try {

           initSOALog(this.restInvocationURL, connInfo.getMethodName());

            // The request body is the string form of the first entry in paramList, encoded as
            // UTF-8; an empty paramList fails here and is reported as e1114.
            InputStream inParam = new ByteArrayInputStream(this.paramList.get(0).toString().getBytes("UTF-8"));

            URL url = new URL(this.restInvocationURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            if (connInfo.getUserName() != null){
                encodedAuthenticationString = getEncodedAuthenticationString();
                con.setRequestProperty("Authorization", "Basic " + encodedAuthenticationString);
            }

            con.setUseCaches(false);

            con.setDoOutput(true);
            con.setRequestMethod(restMethod.toUpperCase());
            // The Content-Type is the interface's configured type with "; charset=utf-8" appended,
            // matching the UTF-8 body bytes.
            con.setRequestProperty("Content-Type", soaInterface.getIdInterface().getContentType()+"; charset=utf-8");

            con.connect();
            OutputStream out = con.getOutputStream();
            char[] buffer = new char[65536];
            byte[] requestBuffer = new byte[1024];
            try {
                // Copies the body in chunks of up to 1024 bytes; a 2500-byte body is written as
                // 1024, 1024 and 452 bytes.
                for (int result = inParam.read(requestBuffer); result != -1; result = inParam.read(requestBuffer)) {
                    out.write(requestBuffer, 0, result);
                }
            } finally {
                // Closing the output stream before getInputStream completes the request body, so
                // the response can then be read.
                out.close();
                inParam.close();
            }

            // Logs the request body rather than the URL, unlike the GET/DELETE path.
            SOALogger.getInstance().logRequest(this.paramList.get(0).toString(), this.workItem, "PrirovanRESTSOARequest");

            // Parses output
            InputStream is = con.getInputStream();
            Reader inResponse = new InputStreamReader(is, "UTF-8");
            try {
                for (;;) {
                    int rsz = inResponse.read(buffer, 0, buffer.length);
                    if (rsz > 0) {
                        sbResponse.append(buffer, 0, rsz);
                    }

                    if (rsz < 0){
                        break;
                    }
                }
            } finally {
                inResponse.close();
                is.close();
                con.disconnect();
            }

            String response = sbResponse.toString();
            Object[] results = new Object[1];
            results[0] = response;
            SOALogger.getInstance().logResponse(results, this.workItem, "PrirovanRESTSOAResponse");
            this.soaXmlUtil.processResult(results, soaInterface);
        }
        catch (Exception e)
        {
            errorInvoke = true;
            this.soaLogParameter.setErrorDescription(e.getMessage());
            throw new WebServiceException(ENumberError.e1114, "Error executing REST Service: "+this.restInvocationURL, e);
        }
        finally {
            this.soaLogParameter.setEndTime(Calendar.getInstance().getTime());
            this.soaLogParameter.setEndTimeMillis(System.currentTimeMillis());
            logServiceInvoke(errorInvoke);
        }
    }


    /**
     * Gets encoded authentication string for Basic Authentication
     * @return A Base64 representing userName:password
     */
    private String getEncodedAuthenticationString() {
        String authStringEnc = "";
        // Joins the user name and password with a colon and Base64-encodes the bytes in the
        // platform default charset; user "a" and password "b" give "a:b", encoded as "YTpi".
        String authString = connInfo.getUserName() + ":" + connInfo.getPassword();
        byte[] authEncBytes = Base64.encodeBase64(authString.getBytes());
        authStringEnc = new String(authEncBytes);

        return authStringEnc;
    }
}
