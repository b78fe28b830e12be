/*
 * Local EJB contract for reading user properties, either all rows or only those shown on one
 * panel.
 */
package PriroVan.bpm.metadata.entities;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

@Local()
public interface UserPropertyFacade {
    List<UserProperty> findProperties();
    Set<UserPropertyTO> getUserProperties(EPanel panel);
}
