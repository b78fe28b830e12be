package PriroVan.bpm.wfe;

import PriroVan.WFES.CProcess;
import PriroVan.bpm.baas.User;

import java.util.ArrayList;

import javax.ejb.Local;

/**
 * Local business interface (java:comp/env/ejb/ProcessManagerFacade) giving who holds a case and
 * which organization it belongs to.
 */
@Local
public interface ProcessManagerFacade {

    /** The users assigned to the open work items of the process, each once, in assignment order. */
    ArrayList<User> getProcessUsers(CProcess process);

    /** The id of the organization of the process, or null when it has none. */
    Integer getProcessOrganization(CProcess process);
}
