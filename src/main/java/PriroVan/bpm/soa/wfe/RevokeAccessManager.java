/*
 * Revokes access to one case by passing the case id and the user ids resolved by
 * CaseAccessManager.process to the case-access facade's revoke call.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.CaseAccess.InvalidCaseException;
import PriroVan.CaseAccess.InvalidUserException;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.ArrayList;

/**
 * Clase para el manejo de la revocación de permisos sobre instancias
 *
 */
public class RevokeAccessManager extends CaseAccessManager {
    private final static Logger log = LoggerFactory.getLogger(RevokeAccessManager.class);

    @Override
    protected void processCaseAccess(int idCase, ArrayList<Integer> userIds) throws InvalidUserException, InvalidCaseException {
        log.logParameters("processCaseAccess", idCase, userIds);
        // InvalidUserException and InvalidCaseException from the facade propagate, so process can
        // turn them into the entry's error message.
        CaseAccessManagerFacade facade = WFEServiceLocator.getInstance().getCaseAccessFacade();
        facade.revokeCaseAccessByIdCaseTransactional(idCase, userIds);
    }
}
