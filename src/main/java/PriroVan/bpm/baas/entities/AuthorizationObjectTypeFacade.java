/*
 * Local EJB contract for looking up authorization object types by id or by type name.
 */
package PriroVan.bpm.baas.entities;

import javax.ejb.Local;

@Local
public interface AuthorizationObjectTypeFacade
{
    AuthorizationObjectType find(int idBAAuthObjectType);

    AuthorizationObjectType findByTypeName(String typeName);
}
