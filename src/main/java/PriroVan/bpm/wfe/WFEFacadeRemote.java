package PriroVan.bpm.wfe;

import javax.ejb.Remote;

/**
 * Remote view of the workflow engine facade, bound under its class name
 * (PriroVan.bpm.wfe.WFEFacadeRemote) for the asynchronous work item threads that run outside a
 * component environment; no methods beyond the local interface.
 */
@Remote
public interface WFEFacadeRemote extends WFEFacade {
}
