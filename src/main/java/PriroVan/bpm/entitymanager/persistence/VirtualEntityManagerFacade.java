/*
 * Local bean contract for reading the _Virtual counterpart entities by full scan, filter
 * expression or identifier.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.Util.InvalidEJBFilterExpresssion;

import java.util.List;

import javax.ejb.Local;

@Local
public interface VirtualEntityManagerFacade {
    List executeFindAll(String entityName);
    List executeQuery(String entityName, String expression);
    List executeQuery(String entityName, WhereExpression expression) throws InvalidEJBFilterExpresssion;
    Object find (String name, Object id);
}
