/*
 * Local EJB view for reading EnvParamValueInterface rows by key, all together, or as the distinct
 * value strings for one parameter id.
 */
package PriroVan.bpm.configuration.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface EnvParamValueInterfaceFacade {

    EnvParamValueInterface find(Object id);

    List<EnvParamValueInterface> findAll();

    List<String> findDistinctValuesByIdParam(Integer idEnvParam);
    
}
