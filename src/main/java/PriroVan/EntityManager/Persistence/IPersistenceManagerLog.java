/*
 * Marker interface with an empty body that only extends PersistenceManager.
 */
package PriroVan.EntityManager.Persistence;

public interface IPersistenceManagerLog extends PersistenceManager
{
}
