/*
 * Chooses the manager that will call a configured web service. Each overload looks up the
 * interface instance, by numeric id or by GUID, and converts its interface's wsType into a
 * WebServiceType. It then builds a SOAPManager or a RESTManager for the work item and xpath
 * context.
 */
package PriroVan.bpm.soa;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstance;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;

public class IntegrationManagerFactory {
    private static final Logger log = LoggerFactory.getLogger(IntegrationManagerFactory.class);

    /**
     * Private constructor; the class only offers static methods.
     */
    private IntegrationManagerFactory(){};

    public static AbstractSOAManager getAbstractSOAManager(CWorkItem workItem, Integer idIntInstance, String xPathContext) {
        BAInterfaceInstanceFacade baInterfaceInstanceFacade = SOAServiceLocator.getInstance().getBAInterfaceInstanceFacade();

        // The lookup and the type conversion run outside the try, so their exceptions reach the
        // caller.
        BAInterfaceInstance soaInterface = baInterfaceInstanceFacade.find(idIntInstance);
        WebServiceType interfaceType = WebServiceType.convert(soaInterface.getIdInterface().getWsType().shortValue());


        AbstractSOAManager result = null;


        // A type other than SOAP or REST, or an exception while constructing a manager, is logged
        // and yields null, so callers must check the result.
        try {
            switch(interfaceType){
                case SOAP:
                    return result = new SOAPManager(workItem, idIntInstance, xPathContext);
                case REST:
                    return result = new RESTManager(workItem, idIntInstance, xPathContext);
                default:
                    throw new IllegalArgumentException("Unknown WebServiceType value: "+interfaceType.name());
            }
        } catch (Exception e)
        {
            log.error(e);
            return result;
        }
    }

    public static AbstractSOAManager getAbstractSOAManager(CWorkItem workItem, String guidInterface, String xPathContext) {
        BAInterfaceInstanceFacade baInterfaceInstanceFacade = SOAServiceLocator.getInstance().getBAInterfaceInstanceFacade();

        BAInterfaceInstance soaInterface = baInterfaceInstanceFacade.findByGuid(guidInterface);
        WebServiceType interfaceType = WebServiceType.convert(soaInterface.getIdInterface().getWsType().shortValue());


        AbstractSOAManager result = null;


        try {
            switch(interfaceType){
                case SOAP:
                    // The manager receives the found instance's numeric id, the same key the
                    // id-based overload passes through directly.
                    return result = new SOAPManager(workItem, soaInterface.getIdInterfaceInstance(), xPathContext);
                case REST:
                    return result = new RESTManager(workItem, soaInterface.getIdInterfaceInstance(), xPathContext);
                default:
                    throw new IllegalArgumentException("Unknown WebServiceType value: "+interfaceType.name());
            }
        } catch (Exception e)
        {
            log.error(e);
            return result;
        }
    }
}
