package PriroVan.bpm.soa;

/**
 * Contract for a service invocation that is prepared beforehand and run through execute.
 */
public interface IAbstractSOAManager {

    /**
     * Execute the service operation
     *
     * @throws SOAException
     */
    public void execute() throws SOAException;
}
