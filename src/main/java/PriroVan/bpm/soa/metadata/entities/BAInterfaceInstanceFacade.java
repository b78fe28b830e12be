/*
 * Local EJB contract for reading BAInterfaceInstance rows by key, in full and by guid, and for
 * resolving their connection settings.
 */
package PriroVan.bpm.soa.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAInterfaceInstanceFacade {

    BAInterfaceInstance find(Object id);

    List<BAInterfaceInstance> findAll();

    BAInterfaceInstance findByGuid(String guid);

    ConnectionInfo findConnectionInfo(Object id);

}
