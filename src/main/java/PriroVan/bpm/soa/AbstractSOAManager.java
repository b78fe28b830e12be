/*
 * Runs the shared steps for calling an external service interface on behalf of a workflow work
 * item. The constructor fixes the work item, the interface instance id and the XPath context, and
 * builds the XML helper. loadSOAInterfaceMetadata then reads the connection info, the interface
 * record and the resolved input values. initSOALog starts a log record with start times, URL,
 * method, task and case. logServiceInvoke writes that record on error, or when the elapsed time
 * passes configured limits. The order matters: logServiceInvoke needs soaLogParameter from
 * initSOALog and, on success, soaInterface from loadSOAInterfaceMetadata.
 */
package PriroVan.bpm.soa;

import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.soa.logger.SOALogParameter;
import PriroVan.bpm.soa.logger.SOALogger;
import PriroVan.bpm.soa.metadata.entities.BAEnvParamValueInt;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstance;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceParams;
import PriroVan.bpm.soa.metadata.entities.ConnectionInfo;
import PriroVan.bpm.soa.metadata.entities.ParamDirection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class AbstractSOAManager
        implements IAbstractSOAManager {

    protected EntityManagerSOAFacade entityManagerSOAFacade;
    protected CWorkItem workItem;
    protected String xPathContext;
    protected BAInterfaceInstanceFacade baInterfaceInstanceFacade;
    protected ConnectionInfo connInfo;
    protected BAInterfaceInstance soaInterface;
    protected List<BAInterfaceParams> soaInterfaceParams;
    /**
     * Holds only the resolved values of IN parameters, in the order of the interface's parameter
     * list. Parameters with any other direction leave no slot.
     */
    protected List<Object> paramList;
    protected Integer idIntInstance;
    protected SOAXmlUtil soaXmlUtil;
    protected SOALogParameter soaLogParameter;
    /**
     * Filled by loadTimeParams only when a successful call is logged. It stays 0 until then and
     * keeps its last value if the environment has no matching parameter.
     */
    protected long interfaceThresholdTime;
    protected long webServiceTimeOut;

    /**
     * Constructor
     * 
     * @param workItem
     * @param idIntInstance
     * @param xPathContext
     */
    public AbstractSOAManager(CWorkItem workItem, Integer idIntInstance, String xPathContext) {
        this.workItem = workItem;
        this.idIntInstance = idIntInstance;
        this.xPathContext = xPathContext;
        this.entityManagerSOAFacade = SOAServiceLocator.getInstance().getEntityManagerSOAFacade();
        // The facade is fetched on the line above because SOAXmlUtil receives it here, together
        // with the work item and XPath context it uses to resolve parameter values.
        this.soaXmlUtil = new SOAXmlUtil(this.entityManagerSOAFacade, workItem, xPathContext);
    }

    /**
     * Loads the interface metadata and resolves the input parameters
     * 
     * @throws SOAException
     */
    protected void loadSOAInterfaceMetadata() throws SOAException {

        baInterfaceInstanceFacade = SOAServiceLocator.getInstance().getBAInterfaceInstanceFacade();

        // Obtains the connection information
        connInfo = baInterfaceInstanceFacade.findConnectionInfo(idIntInstance);

        // Obtains the soaInterface
        soaInterface = baInterfaceInstanceFacade.find(idIntInstance);

        // Obtains the Internal params of the soaInterface
        soaInterfaceParams = soaInterface.getBAInterfaceParamsList();

        // Configure the parameters array
        paramList = new ArrayList<Object>();
        Object o = null;
        // Each IN parameter is resolved through soaXmlUtil against the work item's data.
        for (BAInterfaceParams param : soaInterfaceParams) {
            if (param.getParamDirection().equals(ParamDirection.IN)) {
                o = soaXmlUtil.resolveParam(param);
                paramList.add(o);
            }
        }
    }

    /**
     * This method initialize the SOALogParameter
     * 
     */
    protected void initSOALog(String wsdlURL, String methodName) {
        this.soaLogParameter = new SOALogParameter();
        soaLogParameter.setStartTime(Calendar.getInstance().getTime());
        soaLogParameter.setStartTimeMillis(System.currentTimeMillis());
        soaLogParameter.setInterfaceURL(wsdlURL);
        soaLogParameter.setInterfaceMethodName(methodName);
        // Reads the task name and case id from the work item, so the work item must already have
        // its task and process set.
        soaLogParameter.setTaskName(this.workItem.get_Task().get_DisplayName());
        soaLogParameter.setIdCase(this.workItem.get_Process().get_Id());
    }

    /**
     * This method writes the log
     */
    protected void logServiceInvoke(boolean errorInvoke) {
        // On error the record is written as it stands. Time limits are not loaded or checked.
        if (errorInvoke) {
            SOALogger.getInstance().writeSOAlog(soaLogParameter);
        }
        else {
            loadTimeParams();
            // The limit is divided by 1000 with integer division. For example, an
            // InterfaceThresholdTime of 5000 gives 5, so an execution time of 6 writes the record,
            // while 1500 truncates to 1.
            if (soaLogParameter.getExecutionTime() > this.interfaceThresholdTime / 1000) {
                soaLogParameter.setErrorDescription("The threshold time was reached");
                SOALogger.getInstance().writeSOAlog(soaLogParameter);
            }
            // Checked separately from the threshold. A slow call can therefore write the record
            // twice, and the second write carries the timeout text, which replaces the threshold
            // text.
            if (soaLogParameter.getExecutionTime() > this.webServiceTimeOut / 1000) {
                soaLogParameter.setErrorDescription("The timeout was    reached");
                SOALogger.getInstance().writeSOAlog(soaLogParameter);
            }
        }
    }

    /**
     * Load the times of the log
     */
    private void loadTimeParams() {
        // Get parameter values
        for (BAEnvParamValueInt baEnvParamValueInt : this.soaInterface.getIdInterface().getBAEnvParamValueIntList()) {
            String paramName = baEnvParamValueInt.getIdEnvParamInt().getParamName();
            if (paramName != null) {
                if (paramName.equalsIgnoreCase("InterfaceThresholdTime")) {
                    // A null or negative value falls back to 60. A non-numeric value makes
                    // Long.parseLong throw NumberFormatException. For example, "2500" gives 2500
                    // and "-1" gives 60.
                    this.interfaceThresholdTime = baEnvParamValueInt.getParamValue() != null
                            && Long.parseLong(baEnvParamValueInt.getParamValue()) >= 0
                            ? Long.parseLong(baEnvParamValueInt.getParamValue()) : 60;
                }

                if (paramName.equalsIgnoreCase("WebServicesTimeOut")) {
                    this.webServiceTimeOut = baEnvParamValueInt.getParamValue() != null
                            && Long.parseLong(baEnvParamValueInt.getParamValue()) >= 0
                            ? Long.parseLong(baEnvParamValueInt.getParamValue()) : 60;
                }
            }
        }
    }
}
