package PriroVan.bpm.soa.request;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.soa.SOAException;

import system.Collections.Specialized.NameValueCollection;

/**
 * Helper for assembly a NameValueCollection for quering forms
 *
 */
public class NameValueCollectionAssembler {

    private static final Logger log = LoggerFactory.getLogger(NameValueCollectionAssembler.class);

    /**
     * Neither constant is referenced in this class.
     */
    private enum ParameterType {
        INTERNAL,
        QUERYCONFIGURATION
    };

    private NameValueCollection nameValueCollection = new NameValueCollection();

    /**
     * Constants to be used as parameters (Values)
     */
    public static final String SORTASCENDING = "1";
    public static final String SORTDESCENDING = "0";
    /**
     * Constants needed by QueryEngine to proper work
     */
    public static final String PFXSORT = "S_";
    public static final String PFXINTERNALSORT = "T_";
    public static final String PFXOUTPUT = "U_";
    public static final String PFXINTERNALOUTPUT = "P_";
    public static final String PFXINTERNAL = "I_";
    public static final String PFXAPPROX = "APPROX__";

    /**
     * Add parameter to Query Engine name/value collection (Query Engine)
     */
    private void addQueryEngineParameter(String queryEngineParameterKey, String queryEngineParameterValue) {
        log.logParameters("addQueryEngineParameter", queryEngineParameterKey, queryEngineParameterValue);

        nameValueCollection.Add(queryEngineParameterKey, queryEngineParameterValue);
    }

    /**
     * Assemble parameters to Query Engine from queryInfo entity
     */
    public NameValueCollection getNameValueCollection(SOAQueryRequest queryInfo) throws SOAException {
        log.logParameters("getNameValueCollection", queryInfo);

        // Replaced on each call, so parameters from an earlier request never leak into the next
        // collection.
        nameValueCollection = new NameValueCollection();

        // Process query configuration parameters
        processQueryConfigurationParameters(queryInfo);
        // Process internal parameters
        processInternalParameters(queryInfo);
        // Process xpath parameters
        processXPathParameters(queryInfo);

        log.logReturnValue("getNameValueCollection", nameValueCollection);

        return nameValueCollection;
    }

    /**
     * Creates query parameters
     */
    private void createQueryParameters(SOAQueryParam queryParameter, String parameterName, String value, boolean createAditionalParameters) {
        log.logParameters("createQueryParameters", queryParameter, parameterName, value);

        // XPath parameters carry no main prefix; internal ones get I_ and also use the internal
        // output and sort prefixes.
        String mainPrefix = "";
        String includePrefix = PFXOUTPUT;
        String orderPrefix = PFXSORT;
        // Check the type of the parameter
        if (queryParameter instanceof SOAInternalQueryParam) {
            mainPrefix = PFXINTERNAL;
            includePrefix = PFXINTERNALOUTPUT;
            orderPrefix = PFXINTERNALSORT;
        }

        // Main value
        if (value != null && !value.isEmpty()) {
            String mainParameterName = String.format("%s%s", mainPrefix, parameterName);
            addQueryEngineParameter(mainParameterName, value);
        }
        // Include
        if (queryParameter.getInclude()) {
            //Construct the key to the queryInfo parameter
            String includeParameterName = String.format("%s%s", includePrefix, parameterName);
            //Assigns output in the queryInfo for those entities or attributes that are published
            addQueryEngineParameter(includeParameterName, SORTASCENDING);
        }
        // Ordering
        if (createAditionalParameters) {
            // Unrecognised sort text, anything but ASC or DESC in any case, is silently dropped.
            if (queryParameter.getSort() != null && !queryParameter.getSort().isEmpty()) {
                String sortValue = null;

                // !!! QueryEngine Works with 0 and 1 values for sorting (0 - DESC, 1 - ASC), lets do the proper conversion
                if (queryParameter.getSort().equalsIgnoreCase("ASC")) {
                    sortValue = "1";
                } else if (queryParameter.getSort().equalsIgnoreCase("DESC")) {
                    sortValue = "0";
                }

                // Check whether or not the sort value is proper
                if (sortValue != null) {
                    String sortParameterName = String.format("%s%s", orderPrefix, parameterName);
                    addQueryEngineParameter(sortParameterName, sortValue);
                }
            }
        }
    }

    /**
     * Process a parameter
     */
    private void processParameter(SOAQueryParam queryParameter, String parameterName) {
        log.logParameters("processParameter", queryParameter, parameterName);

        // A range wins over a plain value, and setting approx to false here changes the caller's
        // parameter object.
        if ((queryParameter.getFrom() != null && queryParameter.getFrom().length() > 0)
                || (queryParameter.getTo() != null && queryParameter.getTo().length() > 0)) {

            // To and From
            queryParameter.setApprox(false);

            if (queryParameter.getFrom() != null && queryParameter.getFrom().length() > 0) {
                // FROM__<paramname>
                String fromName = String.format("FROM__%s", parameterName);
                createQueryParameters(queryParameter, fromName, queryParameter.getFrom(), true);
            }

            if (queryParameter.getTo() != null && queryParameter.getTo().length() > 0) {
                // TO__<paramname>
                String toName = String.format("TO__%s", parameterName);
                createQueryParameters(queryParameter, toName, queryParameter.getTo(), true);
            }
        } else {
            // Value
            if (queryParameter.getApprox()) {
                // Example: an approximate "NAME" becomes "APPROX__NAME".
                parameterName = String.format("%s%s", PFXAPPROX, parameterName);
            }

            // A null value throws NullPointerException. Example: "a,b" yields two main entries
            // under the same key, while include and sort entries are added only for "a".
            String[] parameterValues = queryParameter.getValue().split("\\,");

            // Sort parameters only for the first value
            boolean firstValue = true;
            for (String parameterValue : parameterValues) {
                createQueryParameters(queryParameter, parameterName, parameterValue, firstValue);
                firstValue = false;
            }
        }
    }

    /**
     * Process the parameters based on the internal parameters
     */
    private void processInternalParameters(SOAQueryRequest queryInfo) {
        log.logParameters("processInternalParameters", queryInfo);

        if (queryInfo.getParams() != null && queryInfo.getParams().getInternals() != null) {
            //Processing the parameters
            for (SOAQueryParam param : queryInfo.getParams().getInternals()) {
                //Converting the generic to internal parameter
                SOAInternalQueryParam internalParam = (SOAInternalQueryParam) param;
                // Internal names are upper-cased; a null name throws. The cast fails if the list
                // holds another param type.
                String parameterName = internalParam.getName().toUpperCase();

                // Process parameter
                processParameter(internalParam, parameterName);
            }
        }
    }

    /**
     * Process the parameters based on the xpath parameters
     */
    private void processXPathParameters(SOAQueryRequest queryInfo) {
        log.logParameters("processXPathParameters", queryInfo);

        if (queryInfo.getParams() != null && queryInfo.getParams().getXpaths() != null) {
            //Processing the parameters
            for (SOAQueryParam param : queryInfo.getParams().getXpaths()) {
                //Converting the generic to xpath parameter
                SOAXpathQueryParam xpathParam = (SOAXpathQueryParam) param;
                // Dots become double underscores, so "Case.Client" becomes "Case__Client".
                String parameterName = xpathParam.getXpath().replaceAll("\\.", "__");

                // Process parameter
                processParameter(xpathParam, parameterName);
            }
        }
    }

    /**
     * Process the parameters based on the query configuration
     */
    private void processQueryConfigurationParameters(SOAQueryRequest queryRequest) {
        log.logParameters("processQueryConfigurationParameters", queryRequest);

        if (queryRequest.getParameters() != null) {
            // Processing the parameters
            for (SOAQueryParameter queryParameter : queryRequest.getParameters()) {
                //Converting the generic to Parameter
                String parameterName = queryParameter.getName();

                // valueOf throws IllegalArgumentException for names with no matching constant, for
                // example an unknown or misspelled parameter.
                QueryConfigurationParameterType configurationParameterType = QueryConfigurationParameterType.valueOf(parameterName.toUpperCase());

                // Check whether or not the including is requested
                if (configurationParameterType.getInclude()) {
                    // Include parameter
                    addQueryEngineParameter(configurationParameterType.getPrirovanParameterName(), queryParameter.getValue());
                }
            }
        }
    }
}
