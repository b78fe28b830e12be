/*
 * Local EJB contract that returns the stored parameter values of one interface in the current
 * environment.
 */
package PriroVan.bpm.soa.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAEnvParamValueIntFacade {
    List<BAEnvParamValueInt> findCurrentByInterface(Integer idInterface);
}
