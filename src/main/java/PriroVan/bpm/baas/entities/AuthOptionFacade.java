/*
 * Local EJB contract for creating, editing, removing and listing AuthOption rows, plus lookups of
 * the configured authentication type and of an option value by name.
 */
package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface AuthOptionFacade {
    void create(AuthOption authOption);

    void edit(AuthOption authOption);

    void remove(AuthOption authOption);

    AuthOption find(AuthenticationOption id);

    List<AuthOption> findAll();

    AuthenticationType getAuthenticationType();

    String getAuthOptionValue(String optionName);
}
