/*
 * Local EJB contract for fetching one BATrace or every BATrace.
 */
package PriroVan.bpm.trace.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BATraceFacade {
     public BATrace findByIdBATrace();
     public List<BATrace> findByAllBATrace();

}
