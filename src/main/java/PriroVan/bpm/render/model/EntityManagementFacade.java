/*
 * Local facade whose processAction runs in a new transaction, suspending any transaction the
 * caller has.
 */
package PriroVan.bpm.render.model;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Local
public interface EntityManagementFacade extends ProcessRequestFacade
{
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public EntityManagementResponse processAction(RequestInfo requestInfo);
}
