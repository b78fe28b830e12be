/*
 * Local EJB view for the create, edit, remove and find operations on EnvironmentParameterValue.
 * Two getParameterValue overloads give one parameter's trimmed value in the environment flagged
 * current, looked up by name or by parameter id.
 */
package PriroVan.bpm.configuration.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface EnvironmentParameterValueFacade {

    void create(EnvironmentParameterValue environmentParameterValue);

    void edit(EnvironmentParameterValue environmentParameterValue);

    void remove(EnvironmentParameterValue environmentParameterValue);

    EnvironmentParameterValue find(Object id);

    List<EnvironmentParameterValue> findAll();

    /**
     * Returns null both when there is no row and when the stored value is null.
     */
    String getParameterValue(String key);
    
    String getParameterValue(int idParameter);
}
